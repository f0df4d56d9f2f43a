package net.bralaro.goldprice.advert.ui;

import net.bralaro.goldprice.m000.ui.WebView_baseA;

/**
 * The web page screen of an advert ("come4" names the advert slot).
 */
public class X5WebviewA extends WebView_baseA {
}
