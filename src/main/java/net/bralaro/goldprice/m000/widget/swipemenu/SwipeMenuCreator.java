package net.bralaro.goldprice.m000.widget.swipemenu;

/**
 * Fills the swipe menu of each new row.
 */
public interface SwipeMenuCreator {
    /**
     * Called once for each newly built row. Reused rows keep the menu they were created with.
     */
    void create(SwipeMenu menu);
}
