package net.bralaro.goldprice.m131.interfaces;

import net.bralaro.goldprice.m131.holder.NewsListHolder;

/**
 * Row callbacks of a news list with a head row and a load-more footer (InfoListAdapter).
 */
public interface BodyHeadFootListener {

    /**
     * Each call gets a holder built for that row type; its other fields are null.
     */
    void setHead(NewsListHolder holder, int position);

    void setListDate(NewsListHolder holder, int position);

    void setLoading(NewsListHolder holder, int position);
}
