package net.bralaro.goldprice.m131.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import net.bralaro.goldprice.R;

/**
 * Holder of InfoListAdapter's three row types; only the views of its own type are looked up.
 * type 0: head (image pager with its title and dots, price grid), 1: load-more footer, 2: news row.
 */
public class NewsListHolder extends RecyclerView.ViewHolder {

    public View paramView;
    // head
    public ViewPager header;
    public TextView titleTop;
    public RadioGroup imgnews_rg;
    public RecyclerView rv_price;
    public FixedSpeedScroller scroller;
    // footer
    public TextView newsmore;
    public ProgressBar newsmore_pb;
    // news row
    public TextView title;
    public TextView time;
    public ImageView image;

    public NewsListHolder(View paramView, int type) {
        super(paramView);
        this.paramView = paramView;
        // type decides which views are looked up; the fields of the other types stay null.
        if (type == 0) {
            header = (ViewPager) paramView.findViewById(R.id.header);
            titleTop = (TextView) paramView.findViewById(R.id.titleTop);
            imgnews_rg = (RadioGroup) paramView.findViewById(R.id.imgnews_rg);
            rv_price = (RecyclerView) paramView.findViewById(R.id.rv_price);
            // Without a header pager there is no scroller, so scroller may be null for a head row.
            if (header != null) {
                scroller = new FixedSpeedScroller(paramView.getContext());
                scroller.attach(header);
            }
        } else if (type == 1) {
            newsmore = (TextView) paramView.findViewById(R.id.newsmore);
            newsmore_pb = (ProgressBar) paramView.findViewById(R.id.newsmore_pb);
        } else {
            title = (TextView) paramView.findViewById(R.id.title);
            time = (TextView) paramView.findViewById(R.id.time);
            image = (ImageView) paramView.findViewById(R.id.image);
        }
    }

    /**
     * Page-change scroller of the head pager with a settable duration (800 ms while rotating,
     * 300 ms after a touch).
     */
    public static class FixedSpeedScroller extends Scroller {
        /**
         * Default duration in ms; setmDuration changes it for scrolls started afterwards.
         */
        private int mDuration = 800;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setmDuration(int duration) {
            this.mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The given duration is ignored, so the pager's own computed durations are replaced by
            // mDuration too.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        // ViewPager keeps its scroller in a private field; without it the default speed stays.
        void attach(ViewPager pager) {
            try {
                // If the field is not found the error is only printed and setmDuration then
                // changes nothing.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(pager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
