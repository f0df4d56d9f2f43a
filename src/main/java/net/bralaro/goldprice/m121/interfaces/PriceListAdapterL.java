/*
 * Single callback that fills a RecyclerView holder with the data for one list position.
 */
package net.bralaro.goldprice.m121.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface PriceListAdapterL {

    public void setListDate(RecyclerView.ViewHolder holder, int position);

}
