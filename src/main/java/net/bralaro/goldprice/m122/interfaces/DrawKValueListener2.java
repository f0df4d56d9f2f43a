/*
 * Callback contract for a K-line chart: set, hide, show and query the high/low value marker, and
 * turn a tapped x,y point into bar data.
 */
package net.bralaro.goldprice.m122.interfaces;

import net.bralaro.goldprice.m122.bean.KLineBean;

public interface DrawKValueListener2 {

	/**
	 * 设置K线图上最高和最低值
	 */
	public void setHighOpenValue(KLineBean klineData, float... kvalue);

	/**
	 * 隐藏K线图上显示最高和最低值
	 */
	public void hideHighOpenValue();

	/**
	 * 显示K线图上显示最高和最低值
	 */
	public void showHighOpenValue();
	
	/**
	 * 显示K线图上显示最高和最低值是否显示
	 */
	public boolean isVisible();

	/**
	 * 转换坐标点 把图上的值 转对应的K线数据和 对应的金额 
	 */
    public void onClickEventChart(int x, int y);
   
}
