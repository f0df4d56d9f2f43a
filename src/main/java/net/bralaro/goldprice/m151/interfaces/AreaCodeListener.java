/*
 * Declares two callbacks that bind a RecyclerView holder at a position, one for titles and one for
 * list data.
 */
package net.bralaro.goldprice.m151.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface AreaCodeListener {

    void setTitle(RecyclerView.ViewHolder holder, int position);

    void setListDate(RecyclerView.ViewHolder holder, int position);
}
