/*
 * Generic callback that receives a loaded result, which may be null.
 */
package net.bralaro.goldprice.m501.interfaces;

public interface DataNetworkEnd <T> {
    void loadEnd(T t);
}
