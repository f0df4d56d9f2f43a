/*
 * Callback for showing a chosen date as text and for handing back a Button by its index.
 */
package net.bralaro.goldprice.m141.interfaces;

import android.widget.Button;

/**
 * 用户获取已选日期和 赋值已选日期
 */
public interface CalendarDateListener
{
    void showDate(String date);

    Button getButton(int index);
}
