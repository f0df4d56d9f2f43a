package net.bralaro.goldprice.m131.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row callbacks of a list with a load-more footer: the host binds the data rows and the footer.
 */
public interface BodyFootListener {

    /**
     * Binds a data row at its adapter position; setLoading binds the footer row.
     */
    void setListDate(RecyclerView.ViewHolder holder, int position);

    void setLoading(RecyclerView.ViewHolder holder, int position);
}
