/*
 * Callback interface with a single no-argument method, checkIndex.
 */
package net.bralaro.goldprice.m129.interfaces;

public interface CheckIndexListener
{
    void checkIndex();
}
