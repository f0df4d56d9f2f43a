package net.bralaro.goldprice.m000.interfaces;

/**
 * Implemented by a host activity that shows a progress indicator while its fragments load.
 */
public interface LoadStateListener {
    /**
     * Called when a fragment starts loading.
     */
    void progressVisible();

    /**
     * Called once that loading has ended.
     */
    void progressGone();
}
