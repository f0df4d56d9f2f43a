package net.bralaro.goldprice.m000.interfaces;

/**
 * Called when a network load has finished, whether or not it succeeded.
 */
public interface LoadNetworkEnd {
    /**
     * Carries no result; implementations read any loaded data from elsewhere.
     */
    void loadEnd();
}
