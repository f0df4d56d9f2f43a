/*
 * Grid view that replaces the parent's height limit in the measure pass, so it reports its full
 * content height and leaves scrolling to an enclosing container.
 */
package net.bralaro.goldprice.m121.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//高度按全部内容测量，不滚动
public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by two keeps the size inside the bits a MeasureSpec holds,
        // because the top two bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
