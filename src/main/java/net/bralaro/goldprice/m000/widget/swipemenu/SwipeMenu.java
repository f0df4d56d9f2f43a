package net.bralaro.goldprice.m000.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row of a SwipeMenuListView shows when swiped left, in order.
 */
public class SwipeMenu {

    /**
     * Items keep the order they were added in. getMenuItems returns this same list, so changes
     * made through it reach the menu.
     */
    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
