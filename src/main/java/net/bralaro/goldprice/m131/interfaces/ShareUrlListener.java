package net.bralaro.goldprice.m131.interfaces;

import net.bralaro.goldprice.m000.interfaces.BrowserRefreshListener;

/**
 * The news page tells its host the link to share; the host is also the share panel's
 * refresh/browser listener.
 */
public interface ShareUrlListener extends BrowserRefreshListener {

    /**
     * Called by the news page with the link its share panel should use.
     */
    void setSharedUrl(String url);
}
