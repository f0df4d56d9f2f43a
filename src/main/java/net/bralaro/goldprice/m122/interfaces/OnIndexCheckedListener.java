/*
 * Callback fired with the list position of a selected indicator.
 */
package net.bralaro.goldprice.m122.interfaces;

/**
 * 选中指标后，回调该接口.
 */
public interface OnIndexCheckedListener {
	public void indexChecked(int position);
}
