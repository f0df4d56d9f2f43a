package net.bralaro.goldprice.m000.ui;

/**
 * The web page screen opened for the user licence, the privacy policy and message links.
 */
public class WebView_baseB extends WebView_baseA {
}
