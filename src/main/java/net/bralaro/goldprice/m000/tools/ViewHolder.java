/*
 * Caches findViewById results per parent view in a SparseArray stored as that view's tag, so
 * repeated lookups by id skip the tree search.
 */
package net.bralaro.goldprice.m000.tools;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    /**
     * The view's tag must be empty or already this cache; any other tag makes the cast fail.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int viewId) {
        SparseArray<View> viewHold = (SparseArray<View>) view.getTag();
        if (viewHold == null) {
            viewHold = new SparseArray<>();
            view.setTag(viewHold);
        }
        View childerView = viewHold.get(viewId);
        if (childerView == null) {
            childerView = view.findViewById(viewId);
            viewHold.put(viewId, childerView);
        }
        return (T) childerView;
    }
}
