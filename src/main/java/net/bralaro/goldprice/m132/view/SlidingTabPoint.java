/*
 * Horizontal scroll view that draws one dot per ViewPager page, with a highlight dot that slides
 * between them. setViewPager reads the adapter's page count, builds a row of plain dot images and
 * stacks SlidingTabPointStrip over it at the same size. It also installs a page-change listener
 * that passes the position and swipe fraction to the strip and scrolls this view. Those events are
 * then forwarded to an optional outer listener. All geometry derives from one height of 5dp, and
 * each dot cell is twice as wide as it is high.
 */
package net.bralaro.goldprice.m132.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;

public class SlidingTabPoint extends HorizontalScrollView {
	private final SlidingTabPointStrip mTabStrip;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
	/**
	 * These defaults are replaced in the constructor once the display density is known.
	 */
	private int pointViewOffset = 12;
	private int pointViewHeight = 12;
	private int pointViewHalfH = 12;
	private int count = 0;

	public SlidingTabPoint(Context context) {
		this(context, null);
	}

	public SlidingTabPoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabPoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setHorizontalScrollBarEnabled(false);
		// Disable the Scroll Bar
		// Make sure that the Tab Strips fills this View
		setFillViewport(true);
		// The value is rounded down. At density 3 the height is 15, the half height 7 and the
		// scroll offset 15.
		pointViewHeight = (int) (5 * getResources().getDisplayMetrics().density);
		pointViewHalfH = pointViewHeight/2;
		pointViewOffset = pointViewHeight;

        mTabStrip = new SlidingTabPointStrip(context);
        mTabStrip.setPointViewHeight(pointViewHeight);

		SlidingTabPointStrip TemptabStrip = new SlidingTabPointStrip(context);
		// This placeholder is six dot-heights wide and is removed only when a pager with more than
		// one page is attached.
		addView(TemptabStrip, pointViewHeight*6, pointViewHeight);
	}

	private void pointTabStrip() {
		// The pager must already have an adapter, or this dereferences null.
		this.count = mViewPager.getAdapter().getCount();
		// This sets the pager's single legacy listener, replacing any set on it directly. Outer
		// listeners should be registered through this view instead.
		mViewPager.setOnPageChangeListener(new InternalViewPagerListener());
		// With zero or one page no dots are built and the placeholder stays.
		if (count>1) {
			mTabStrip.setPointCount(count);
			LinearLayout tabTempView = new LinearLayout(getContext());
			tabTempView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < count; i++) {
				
				ImageView tabView = createDefaultTabView(getContext());
				// Each cell is 2h wide and h high, and the image is padded by half h on each side.
				tabTempView.addView(tabView, pointViewHeight*2, pointViewHeight);
			}

			this.removeAllViews();
			RelativeLayout tabStripView = new RelativeLayout(getContext());
			tabStripView.setGravity(RelativeLayout.CENTER_IN_PARENT);
        
			// The strip may still sit in the container from an earlier call, and a view with a
			// parent cannot be added again.
			ViewGroup tabContainer = (RelativeLayout)mTabStrip.getParent();
			if(tabContainer != null){
				tabContainer.removeAllViews();
			}
			
			// Both layers get the same size so the strip's coordinates line up with the dots. For
			// example, 4 pages at h=15 give a 120 by 15 area.
			tabStripView.addView(tabTempView, pointViewHeight*2*count, pointViewHeight);
			tabStripView.addView(mTabStrip, pointViewHeight*2*count, pointViewHeight);
			addView(tabStripView, pointViewHeight*2*count, pointViewHeight);
			// Draws the highlight at the first dot right after building.
			mTabStrip.onViewPagerPageChanged(0, 0);
		}
	}
	
	public void notifyPointTabStrip() {
		pointTabStrip();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViewPager!=null) {
			// Restores the scroll position for the current page when the view is attached.
			scrollToTab(mViewPager.getCurrentItem(), 0);
		}
		
	}
	
    protected ImageView createDefaultTabView(Context context) {
    	ImageView imgView = new ImageView(context);
    	imgView.setTag("tabImgView");
    	imgView.setPadding(pointViewHalfH, 0, pointViewHalfH, 0);
    	imgView.setImageResource(R.drawable.circlea_point_32px);
        return imgView;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.mViewPagerPageChangeListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		mTabStrip.removeAllViews();

		this.mViewPager = viewPager;
		if (viewPager != null) {
			notifyPointTabStrip();
		}
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int tabCount = count;
			// Ignores positions outside the page count, including every position before a pager is
			// attached.
			if (tabCount == 0 || position < 0 || position >= tabCount) {
				return;
			}
			mTabStrip.onViewPagerPageChanged(position, positionOffset);
			// The scroll moves by the swipe fraction of one dot height. For example, 0.5 at h=15
			// gives 7 pixels.
			int scrollOffset = (int) (pointViewHeight * positionOffset);
			scrollToTab(position, scrollOffset);

			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			mScrollState = state;
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// During a drag or settle, onPageScrolled already moves the highlight. When idle, as
			// on a jump without scrolling, this snaps the highlight directly.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				mTabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}

			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageSelected(position);
			}
		}

	}

	private void scrollToTab(int position, int offset) {
		final int tabStripChildCount = mTabStrip.getChildCount();
		if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
			return;
		}
		
		// A dot's centre lies at h*(2p+1), and subtracting half h gives its left edge. For
		// example, p=2, h=15 and half=7 give 68.
		int newScrollX = pointViewHeight*(2*position+1) - pointViewHalfH + offset;
		// Away from the first dot at rest, a further dot height is subtracted so the target sits
		// one step in from the left edge. For example, 68 becomes 53.
		scrollTo(position>0||offset>0 ? newScrollX-pointViewOffset : newScrollX, 0);
	}

	public void setCurrentItem(int position) {
		// Negative positions are ignored, and a pager must already be set.
		if (position>=0) {
			mViewPager.setCurrentItem(position);
		}
		
	}
	
}
