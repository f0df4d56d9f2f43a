/*
 * Callbacks around a screenshot, one when it starts and two when it ends.
 */
package net.bralaro.goldprice.m312.interfaces;

public interface TakeViewsListener {
    /**
     * 截图开始
     */
    void shotStart();

    /**
     * 截图结束
     */
    void shotEndView();

    /**
     * 截图结束
     */
    void shotEndBitmap(String captureName);
}
