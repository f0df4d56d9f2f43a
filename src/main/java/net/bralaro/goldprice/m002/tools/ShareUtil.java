/*
 * Opens the share popup for a web page in day mode: a web-view ShareConfig with the title as text,
 * no image and no listener, so its copy, refresh and browser rows stay inert.
 */
package net.bralaro.goldprice.m002.tools;

import android.content.Context;

import net.bralaro.goldprice.m002.ui.ShareConfig;

public class ShareUtil {
    public static void shareWebView(Context context,String title,String webviewUrl){
        ShareConfig shareConfig=new ShareConfig(context, ShareConfig.SHARETYPE_WEBVIEW,title,null);
        shareConfig.setWebpageUrl(webviewUrl);
        shareConfig.setImg_savepath(null);
        shareConfig.setImg_url(null);
        shareConfig.show();
    }
}
