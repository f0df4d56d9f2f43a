/*
 * Starts one of three web view activities, passing the page title and URL as the web_title and
 * web_url extras.
 */
package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.bralaro.goldprice.m000.ui.WebView_baseA;
import net.bralaro.goldprice.m000.ui.WebView_baseB;
import net.bralaro.goldprice.advert.ui.X5WebviewA;

public class WebViewUtils {
	/**
	 * Starts the activity without checking title or url.
	 */
	public static void open(Context context,String title,String url){
		Intent htmlintent = new Intent(context,WebView_baseA.class);
		htmlintent.putExtra("web_title", title);
		htmlintent.putExtra("web_url", url);
		context.startActivity(htmlintent);
	}

	/**
	 * Adds come4 only when it is non-empty, and starts nothing at all when url is empty.
	 */
	public static void openAD(Context context,String come4,String title,String url){
		Intent htmlintent = new Intent(context,X5WebviewA.class);
		if (!TextUtils.isEmpty(come4))
			htmlintent.putExtra("come4", come4);

		if (!TextUtils.isEmpty(url)) {
			htmlintent.putExtra("web_title", title);
			htmlintent.putExtra("web_url", url);
		    context.startActivity(htmlintent);
		}
	}

	public static void openb(Context context,String title,String url){
		Intent htmlintent = new Intent(context,WebView_baseB.class);
		htmlintent.putExtra("web_title", title);
		htmlintent.putExtra("web_url", url);
		context.startActivity(htmlintent);
	}
}
