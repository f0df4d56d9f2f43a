package net.bralaro.goldprice.m000.interfaces;

/**
 * Called on the main thread with the text a background request returned (null when it failed).
 */
public interface LoadAsyncTaskEndStr {
    /**
     * Runs on the main thread, so the implementation may update views directly.
     */
    void loadEnd(String result);
}
