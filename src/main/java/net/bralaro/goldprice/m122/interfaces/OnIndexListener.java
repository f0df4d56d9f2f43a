/*
 * Callback reporting a selection by group index and child index.
 */
package net.bralaro.goldprice.m122.interfaces;

public interface OnIndexListener {

	public void indexChecked(int groupPosition,int childPosition);
}
