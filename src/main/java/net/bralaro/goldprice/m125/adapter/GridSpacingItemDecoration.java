/*
 * Gives RecyclerView grid items offsets so that the gaps between columns come out equal. The
 * offsets are based on an item's column, which is its adapter position modulo spanCount. The
 * listed spanLookups positions first shift that position forward by the cells their rows leave
 * empty. With includeEdge, the outer edges and the first row also get spacing. Without it, only
 * gaps between items do.
 */
package net.bralaro.goldprice.m125.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**************************************
 * RecyclerView网格布局的item间距装饰
 **************************************/
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;  //列数
    private int spacing;    //间隔
    /**
     * Adapter positions in ascending order; the loop below stops at the first one greater than the
     * shifted position, so unsorted values are skipped.
     */
    private int[] spanLookups;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int... spanLookups) {
        this.spanCount = spanCount; // 列数
        this.spacing = spacing; // item 之间的间隔
        this.spanLookups = spanLookups; //需要按跨列数修正位置的item
        this.includeEdge = includeEdge; //头尾是否需要间距
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (spanLookups != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int adjustPosition = position;
            // Each listed item at or before the position adds spanCount minus its span size.
            // Example: spanCount 3, spanLookups {0} and item 0 spanning 1 gives position 1 → 3, so
            // it is placed in column 0 of the next row.
            for (int spanLookupPos : spanLookups) {
                if (adjustPosition < spanLookupPos) {
                    break;
                }
                adjustPosition += (spanCount - spanSizeLookup.getSpanSize(spanLookupPos));
            }
            position = adjustPosition;
        }

        int column = position % spanCount; // item column

        if (includeEdge) { // 头尾包含间距
            // Integer division after multiplying keeps the sums even. With spanCount 3 and spacing
            // 30, columns get left/right 30/10, 20/20 and 10/30, so every gap adds to 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row gets top spacing; every row gets bottom spacing, so rows are
            // separated by one spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, columns get left/right 0/20, 10/10 and 20/0: outer
            // edges are 0 and inner gaps 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Rows after the first get top spacing, so nothing is added above the first row or
            // below the last.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
