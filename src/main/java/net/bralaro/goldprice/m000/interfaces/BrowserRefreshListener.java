package net.bralaro.goldprice.m000.interfaces;

/**
 * Implemented by the web pages that the share panel can reload or open in the system browser.
 */
public interface BrowserRefreshListener {
    /**
     * Reloads the page currently shown; browserUrl opens it in the system browser.
     */
    void refreshView();

    void browserUrl();
}
