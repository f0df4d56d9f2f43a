/*
 * Callback for a K-line chart: it reports a click with x, display type, index list and chart
 * count, and sets, shows, hides and queries the open/high/close value labels for each display
 * type.
 */
package net.bralaro.goldprice.m129.interfaces;

import java.util.ArrayList;

import net.bralaro.goldprice.m122.bean.KLineBean;

public interface DrawKValueListener3 {
    void onClickEventChart(int x, int typeShow, ArrayList<Integer> indexChart, int chartCount);

    /* 选中开高收盘线上显示值 */
    void setHighOpenValue(KLineBean kbean, int typeShow, float... args);

    /* 显示开高收盘线上值 */
    void showHighOpenValue(int typeShow);

    /* 隐藏开高收盘线上值 */
    void hideHighOpenValue(int typeShow);

    /* 是否开高收盘线上显示值 */
    boolean isVisible(int typeShow);
}
