/*
 * A horizontally scrolling tab bar driven by a ViewPager. setViewPager or notifyAdapter clears the
 * SlidingTabStrip child, installs one internal page-change listener on the pager and builds one
 * tab view per adapter page. Pager scroll events then move both the strip's indicator and this
 * view's scroll position, and are passed on to the listener given to setOnPageChangeListener. Text
 * size, padding, layout, avgWidthCount, setDrawables and setTitleOffset are read only while tabs
 * are built, so set them before setViewPager or call notifyAdapter afterwards. The strip reports
 * its width back through onWidthChange, which resets the title offset against screenWidthHalf.
 */
package net.bralaro.goldprice.m131.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;

public class SlidingTabLayout extends HorizontalScrollView implements SlidingTabStrip.TabStripWidthChangeListener {
    /**
     * Fallback text size in sp, used when textSize is not positive at build time.
     */
    private static int TAB_VIEW_TEXT_SIZE_SP = 16;
    private static final int TAB_VIEW_PADDING_DIPS_LEFT = 10;
    private static final int TAB_VIEW_PADDING_DIPS_TOP = 8;
    /**
     * Initial scroll offset in dp; at density 2 this gives 160 px.
     */
    private static final int TITLE_OFFSET_DIPS = 80;
    private InternalViewPagerListener viewPagerListener;
    private final SlidingTabStrip mTabStrip;
    private int mTitleOffset;
    /**
     * -1 means unset; populateTabStrip replaces any non-positive value with TAB_VIEW_TEXT_SIZE_SP.
     */
    private int textSize = -1;
    /**
     * Adapters with fewer pages than this get tabs stretched to share the width; others get
     * wrap-content tabs.
     */
    private int avgWidthCount = 6;
    /**
     * Left/top padding in dp; negative values fall back to the defaults when tabs are built.
     */
    private int leftPadding = -1;
    private int topPadding = -1;
    /**
     * screenWidthHalf is only set by setTitleOffset; tab building treats twice its value as the
     * width to share. padding_lr and padding_tb hold the padding in pixels.
     */
    private int screenWidthHalf, padding_lr, padding_tb;
    private int mTitlePaddingLR = 0;
    private int mTabViewLayoutId = 0;
    private int mTabViewTextViewId = 0;
    /**
     * Enables the theme's selectable background on default tabs when no per-tab drawables are set.
     */
    public boolean isRippleEffect = true;
    private boolean isDrawBackground = false;
    /**
     * When true, default tabs put their text at bottom centre instead of centre.
     */
    public boolean TextGravityButtom = false;
    /**
     * When true, every tab is wrap-content with padding, whatever the page count.
     */
    public boolean isScrolled = false;
    /**
     * Set by onTouchEvent and read by isFling.
     */
    public ScrollType scrollType = ScrollType.IDLE;

    private int[] textcolorResid;

    /**
     * Per-tab background resources, chosen by position modulo the array length.
     */
    private int[] drawablesResid;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    private TabOnClickListener tabOnClickListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public void setThemeMode(int primarycolor, int playstatecolor, int transparency) {
        mTabStrip.setThemeMode(primarycolor, playstatecolor, transparency);
    }

    public void setTitleColor(int defaultColor) {
        mTabStrip.setTitleColor(defaultColor);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setThemeMode(boolean istransparency) {
        mTabStrip.setThemeMode(istransparency);
    }

    public void setTitleColor(int color, int selectedColor) {
        mTabStrip.setTitleColor(color, selectedColor);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Converts the dp offset to pixels; onWidthChange and setTitleOffset may replace it later.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        // Lets the strip call onWidthChange whenever its width changes.
        mTabStrip.setOnTabStripWidthChangeListener(this);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * @param count 一屏容纳多少个
     */
    private int getDividedWidth(int count) {
        // Splits the full width evenly, e.g. screenWidthHalf 540 and count 4 give 270 px.
        return (screenWidthHalf * 2) / count;
    }

    private int getDividedWidthWarp(int count) {
        return (screenWidthHalf * 2) / count;
    }

    /**
     * Set the {@link OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stored only; InternalViewPagerListener calls it after updating the strip and scroll
        // position.
        mViewPagerPageChangeListener = listener;
    }

    public void setLineColor(int color) {
        mTabStrip.setLineColor(color);
    }

    private void populateTabStrip() {
        if (textSize <= 0) {
            textSize = TAB_VIEW_TEXT_SIZE_SP;
        }
        if (leftPadding < 0) {
            leftPadding = TAB_VIEW_PADDING_DIPS_LEFT;
        }
        if (topPadding < 0) {
            topPadding = TAB_VIEW_PADDING_DIPS_TOP;
        }
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px, e.g. 10 dp at density 3 gives 30 px.
        padding_lr = (int) (leftPadding * density);
        padding_tb = (int) (topPadding * density);

        // The strip uses the same pixel padding when drawing the selection.
        mTabStrip.mSelectedPaddingLR = padding_lr;
        mTabStrip.mSelectedPaddingTB = padding_tb;

        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        mTabStrip.setGravity(Gravity.CENTER_VERTICAL);

        {
            final int adapterCount = adapter.getCount();

            // Decides stretched versus wrap-content layout, e.g. 4 pages with avgWidthCount 6
            // gives divided tabs.
            final boolean divided = adapterCount < avgWidthCount;

            final View[] tabs = new View[adapterCount];
            final float[] tabWidths = new float[adapterCount];
            float tempTotalWidth = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                final View tabView;
                final TextView tabTitleView;
                // A custom layout needs mTabViewTextViewId to name a TextView inside it; that view
                // is tagged "tvintab" like the default tabs.
                if (mTabViewLayoutId != 0) {
                    tabView = inflater.inflate(mTabViewLayoutId, mTabStrip, false);
                    tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                    tabTitleView.setTag("tvintab");
                } else {
                    tabView = tabTitleView = createDefaultTabView(getContext(), i, divided);
                }
                tabTitleView.setText(adapter.getPageTitle(i));
                tabView.setOnClickListener(tabClickListener);

                tabs[i] = tabView;
                // Measures the title's text width with the tab's own paint, so text size must
                // already be applied; getPageTitle must not return null here.
                final float w = tabTitleView.getPaint().measureText(adapter.getPageTitle(i).toString());
                tabWidths[i] = w;
                tempTotalWidth += w;
            }

            // Extra width per tab so all tabs together fill twice screenWidthHalf: with 540, 4
            // tabs and titles totalling 400 px, (1080 - 400) / 4 = 170 px each. It is negative
            // when the titles are wider than that.
            final int divided_width = (int) ((screenWidthHalf * 2 - tempTotalWidth) / adapterCount);
            this.mTitlePaddingLR = divided_width;
            for (int i = 0; i < adapterCount; i++) {
                // isScrolled takes precedence over the divided layout.
                if (isScrolled) {
                    tabs[i].setPadding(padding_lr, this.padding_tb, padding_lr, this.padding_tb);
                    if (isDrawBackground) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                        // The 12 dp left margin leaves room between tabs when backgrounds are
                        // drawn.
                        lp.setMargins((int) (12 * density), 0, 0, 0);
                        mTabStrip.addView(tabs[i], lp);
                    } else {
                        mTabStrip.addView(tabs[i], LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    }
                } else {
                    if (divided) {
                        int w = (int) (tabWidths[i] + divided_width);
                        if (isDrawBackground) {
                            // Takes the 12 dp margin out of the width so that width plus margin
                            // stays w.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w - (int) (12 * density), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins((int) (12 * density), 0, 0, 0);
                            mTabStrip.addView(tabs[i], lp);
                        } else {
                            mTabStrip.addView(tabs[i], w, LayoutParams.MATCH_PARENT);
                        }
                    } else {
                        tabs[i].setPadding(padding_lr, this.padding_tb, padding_lr, this.padding_tb);
                        if (isDrawBackground) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins((int) (12 * density), 0, 0, 0);
                            mTabStrip.addView(tabs[i], lp);
                        } else {
                            mTabStrip.addView(tabs[i], LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls so that the tab's left edge plus positionOffset sits mTitleOffset px from this
     * view's left edge, except for tab 0 at rest, which scrolls fully left; e.g. left 600, offset
     * 0 and mTitleOffset 160 give scrollTo(440).
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Sets the associated view pager. Note that the assumption here is
     * that the pager content (number of tabs and tab titles) does not change after this call has been
     * made.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        notifyAdapter();
    }

    public void notifyAdapter() {
        // Clearing first means repeated calls rebuild the tabs rather than adding duplicates; with
        // no pager the strip stays empty.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            // Add our custom OnPageChangeListener to the ViewPager
            if (viewPagerListener == null) {
                // One listener instance is reused across rebuilds.
                viewPagerListener = new InternalViewPagerListener();
            }
            mViewPager.setOnPageChangeListener(viewPagerListener);
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setmTabViewLayout(int, int)}.
     */
    protected TextView createDefaultTabView(Context context, int position, boolean divided) {
        TextView textView = new TextView(context);
        textView.setTag("tvintab");

        if (TextGravityButtom) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
        // Also pushes the current text size to the strip, once per default tab.
        mTabStrip.setTextSize(textSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(getResources().getColor(R.color.color_999_ffffff));
        final TypedValue tv = new TypedValue();
        // Resolves the theme's selectable background, used only when ripple is on and no per-tab
        // drawables are set.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
        if (drawablesResid != null && drawablesResid.length > 0) {
            // Cycles the drawables, e.g. 3 drawables over 5 tabs gives tabs 3 and 4 the first and
            // second drawables.
            textView.setBackgroundResource(drawablesResid[position % drawablesResid.length]);
        } else if (isRippleEffect) {
            textView.setBackgroundResource(tv.resourceId);
        }
        textView.setAllCaps(false);
        return textView;
    }

    enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last reported scroll state; it starts at 0, which equals SCROLL_STATE_IDLE.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            // Ignores positions that have no built tab, e.g. events arriving before
            // populateTabStrip or after an empty rebuild.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // Converts the swipe fraction into pixels across the current tab, e.g. 0.5 over a 200
            // px tab gives 100, so the bar follows the finger.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only when idle, such as a programmatic page change; during a drag onPageScrolled
            // already moves the indicator and scroll.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the tapped tab's index by object identity among the strip's children.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    mViewPager.setCurrentItem(i);
                    if (null != tabOnClickListener) {
                        tabOnClickListener.onTabClick(i);
                    }
                    return;
                }
            }
        }
    }

    public boolean isFling() {
        return scrollType == ScrollType.FLING;
    }

    /**
     * Returns the x position of the tab's right edge plus positionOffset, relative to the current
     * scroll, or 0 for an invalid index; e.g. left 300, width 200 and scrollX 100 give 400.
     */
    public int getPositionX(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return 0;
        }
        int targetScrollX = 0;
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            targetScrollX = selectedChild.getLeft() + positionOffset + selectedChild.getWidth();
        }
        return targetScrollX - getScrollX();
    }

    public int getTitleOffset() {
        return mTitleOffset;
    }

    public void setTabOnClickListener(TabOnClickListener tabOnClickListener) {
        this.tabOnClickListener = tabOnClickListener;
    }

    public interface TabOnClickListener {
        void onTabClick(int index);
    }

    /**
     * Title text size in sp.
     */
    public void setTextSize(int textSize) {
        // Stored for tabs built later and also pushed to the strip right away.
        this.textSize = textSize;
        mTabStrip.setTextSize(textSize);
    }

    public void setAvgWidthCount(int avgCount) {
        avgWidthCount = avgCount;
    }

    /**
     * Set the Title View Horizontal Padding.
     */
    public void setTextViewHorizontalPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setTextViewVeriticalPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Negative indexes are ignored; a pager must already be set.
     */
    public void setCurrentItem(int index) {
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Restores the scroll position to the pager's current page once attached.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // MOVE marks a touch scroll and UP marks a fling, whatever the velocity; other actions
        // keep the previous type.
        if (action == MotionEvent.ACTION_MOVE) {
            scrollType = ScrollType.TOUCH_SCROLL;
        } else if (action == MotionEvent.ACTION_UP) {
            scrollType = ScrollType.FLING;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onWidthChange(int width) {
        // Offsets scrolling by half the strip's reported width, e.g. screenWidthHalf 540 and width
        // 300 give 390.
        this.mTitleOffset = screenWidthHalf - (width / 2);
    }

    /**
     * Sets both the scroll offset and the half width used for divided tabs; call it before the
     * tabs are built.
     */
    public void setTitleOffset(int offset) {
        this.mTitleOffset = offset;
        this.screenWidthHalf = offset;
    }

    public void setTextSizeChange(boolean change) {
        if (mTabStrip != null)
            mTabStrip.isDrawTextSizeChange = change;
    }

    public void setDrawBottomLine(boolean isDrawSelectedBottomLine) {
        if (mTabStrip != null) {
            // Turning the bottom line on also turns on selection drawing; turning it off leaves
            // selection drawing as it was.
            if (isDrawSelectedBottomLine == true)
                mTabStrip.isDrawSelected = true;
            mTabStrip.isDrawSelectedBottomLine = isDrawSelectedBottomLine;
        }
    }

    public void setDrawBottomLineAnimation(boolean isDrawBottomLineAnimation) {
        if (mTabStrip != null) {
            // Enabling the animation also enables selection drawing and the bottom line.
            if (isDrawBottomLineAnimation == true) {
                mTabStrip.isDrawSelected = true;
                mTabStrip.isDrawSelectedBottomLine = true;
            }
            mTabStrip.isDrawBottomLineAnimation = isDrawBottomLineAnimation;
        }
    }

    public void setSelectedDrawables(@DrawableRes int[] drawablesResid) {
        this.drawablesResid = drawablesResid;
        if (mTabStrip != null) {
            // The strip's gradual change is on only when no drawables are supplied.
            mTabStrip.isDrawGradualChange = drawablesResid == null;
            mTabStrip.setSelectedDrawables(drawablesResid);
        }
    }

    public void setDrawables(int drawablesResid, int drawablesResid_normal) {
        if (mTabStrip != null) {
            mTabStrip.setDrawables(drawablesResid, drawablesResid_normal);
            // isDrawBackground is only read while tabs are built, so call this before setViewPager
            // or notifyAdapter.
            isDrawBackground = true;
        }
    }

    public void setDrawSelected(boolean isDrawSelected) {
        if (mTabStrip != null) {
            mTabStrip.isDrawSelected = isDrawSelected;
        }
    }

    public void setSelectedDrawable(Bitmap shader) {
        if (mTabStrip != null) {
            // A non-null bitmap forces selection drawing and turns off the bottom-line animation;
            // null is still passed to the strip.
            if (shader != null) {
                mTabStrip.isDrawSelected = true;
                mTabStrip.isDrawBottomLineAnimation = false;
            }
            mTabStrip.setSelectedDrawable(shader);
        }
    }

    public void setDrawTextBold(boolean isBold) {
        if (mTabStrip != null) {
            mTabStrip.isDrawTextBold = isBold;
        }
    }

    /**
     * Read only when tabs are built; the text view id must exist in the inflated layout.
     */
    public void setmTabViewLayout(@LayoutRes int tabViewLayoutId, @IdRes int tabViewTextViewId) {
        this.mTabViewLayoutId = tabViewLayoutId;
        this.mTabViewTextViewId = tabViewTextViewId;
    }
}
