/*
 * Callback that receives a float array when a colour-tone choice is made.
 */
package net.bralaro.goldprice.m125.colors;

/**************************************
 * 色调界面的选择后的回调接口
 **************************************/
public interface ColorInterface {
    void onlickView(float values[]);
}
