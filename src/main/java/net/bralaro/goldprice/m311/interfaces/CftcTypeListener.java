/*
 * Callbacks from CFTC content to its host: mode change, refresh, title.
 */
package net.bralaro.goldprice.m311.interfaces;

/**
 * Cftc类型监听
 */
public interface CftcTypeListener {

    void comparType(boolean isVisble);
    void requestNotify();
    void setTitle(String title);
}
