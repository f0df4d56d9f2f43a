/*
 * Pages through a list of prebuilt views in a ViewPager, with each page's view serving as its own
 * key.
 */
package net.bralaro.goldprice.m110.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class WindowAdapter extends PagerAdapter {

    private Context context;
    private List<View> viewlist;

    public WindowAdapter(Context context, List<View> viewlist) {
        this.context = context;
        this.viewlist = viewlist;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The guard skips removal when the list has been replaced by a shorter one.
        if (viewlist != null && position < viewlist.size()) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return viewlist == null ? 0 : viewlist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(viewlist.get(position));
        return viewlist.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces the views without calling notifyDataSetChanged; getCount reads the new list the
     * next time the pager asks for it.
     */
    public void setAdapter(Context context,List<View> viewlist) {
        this.context = context;
        this.viewlist = viewlist;
    }

}
