/*
 * Single callback that reports a price range as a minimum and a maximum float.
 */
package net.bralaro.goldprice.m121.interfaces;

public interface DrawValueListener {
    public void setPriceArrange(float min, float max);
}
