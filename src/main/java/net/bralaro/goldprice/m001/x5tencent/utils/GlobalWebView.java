package net.bralaro.goldprice.m001.x5tencent.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: pages open inside it, with JavaScript and DOM storage on. Screens that need
 * more set their own clients and settings on top.
 */
public class GlobalWebView extends WebView {

    /**
     * JavaScript is on for every instance. A screen that needs it off must turn it off itself.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public GlobalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a client, a link tapped in the page would leave for the system browser.
        setWebViewClient(new WebViewClient());
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages use local and session storage.
        settings.setDomStorageEnabled(true);
    }
}
