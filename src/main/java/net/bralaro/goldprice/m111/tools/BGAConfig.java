/*
 * Settings read by the banner helpers, with defaults of 3 slides, 5000 ms per slide and no
 * interval array. setIntervalArray keeps the caller's array, so helpers that write per-slide
 * delays write into that array.
 */
package net.bralaro.goldprice.m111.tools;

/**
 * 轮播参数配置
 */
public class BGAConfig {
    private int mPlayInterval= 5000;
    private int mBannerCount=3;
    private int[] mIntervals;

    public int getBannerCount() {
        return mBannerCount;
    }

    public int[] getIntervals() {
        return mIntervals;
    }

    public int getPlayInterval() {
        return mPlayInterval;
    }

    public void setBannerCount(int bannerCount) {
        mBannerCount = bannerCount;
    }

    public void setIntervalArray(int[] intervalArray) {
        mIntervals = intervalArray;
    }

    public void setPlayInterval(int playInterval) {
        mPlayInterval = playInterval;
    }
}
