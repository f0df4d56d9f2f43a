package net.bralaro.goldprice.m122.interfaces;

import android.view.MotionEvent;

/**
 * k线图的滑动事件.
 */
public interface OnChartScrolling {
	/**
	 * @param e 滑动事件
	 * @param xItem 当前索引 
	 * @param mLastXItem 上一个索引
	 */
	public void onChartScrolling(MotionEvent e, float xItem, float mLastXItem);
}
