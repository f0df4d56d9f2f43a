/*
 * A plain holder for one bar's open, high, low, close, volume and time. setBean fills every field
 * in one call, taking the time first, unlike the order of the fields.
 */
package net.bralaro.goldprice.m122.bean;

/**
 * 一根K线（或分时的一个点）：开、高、低、收、量与时间（unix 秒）
 */
public class KLineBean {
    public float open;
    public float high;
    public float low;
    public float close;
    public float vol;
    public long dateUnix;

    public void setBean(long dateUnix, float open, float high, float low, float close, float vol) {
        this.dateUnix = dateUnix;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.vol = vol;
    }
}
