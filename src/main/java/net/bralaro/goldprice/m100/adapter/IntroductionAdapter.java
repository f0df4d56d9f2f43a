/*
 * Shows a fixed array of image views as pages of a ViewPager and closes the hosting screen from
 * the last page. Each page is the array element at its position, added at index 0 of the
 * container. The last image gets a click listener that finishes the Activity with a fade. The
 * context must be an Activity, because onClick2Out casts it.
 */
package net.bralaro.goldprice.m100.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public class IntroductionAdapter extends PagerAdapter {

    private ImageView[] mImageViews;
    private Context context;
    private String comeFrom;

    public IntroductionAdapter(Context context, ImageView[] mImageViews, String comeFrom) {
        this.context = context;
        this.mImageViews = mImageViews;
        this.comeFrom = comeFrom;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same array element that instantiateItem added for this position; the modulo
        // keeps the index inside the array.
        container.removeView(mImageViews[position % mImageViews.length]);
    }

    @Override
    public int getCount() {
        return mImageViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // A position past the array length finishes the Activity before any page is built.
        if (position > mImageViews.length) {
            onClick2Out();
        }

        if (position <= mImageViews.length - 1) {
            // Inserting at index 0 makes the new page child 0, which the getChildAt(0) lookup
            // below relies on.
            container.addView(mImageViews[position % mImageViews.length], 0);
        } else {
            View views = new View(context); // 防止滑動到最後一頁時，沒有內容會直接退出
            views.setBackgroundColor(0x00000000);
            return views;
        }

        // With three images, only position 2 gets the listener, attached to the view just inserted
        // at child 0.
        if (position == mImageViews.length - 1) { // 点击最后一张图片退出引导页
            container.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick2Out();
                }
            });
        }

        // The page view itself is the key, so isViewFromObject can match by identity.
        return mImageViews[position % mImageViews.length];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 设置插画页可以点击进入应用
     */
    private void onClick2Out() {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
