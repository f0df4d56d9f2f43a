/*
 * Draws a row of page dots for a ViewPager and moves a highlighted dot as the pager scrolls.
 * setViewPager stores the pager and calls pointTabStrip, which reads the adapter's page count and
 * installs an internal listener on the pager. When there is more than one page, it also stacks a
 * row of plain dot ImageViews under a SlidingTabPointStrip inside one RelativeLayout. The internal
 * listener passes each page position and scroll fraction to the strip, which redraws the
 * highlight, then hands the position to scrollToTab and forwards the event to the optional outside
 * listener. All sizes come from one 5dp unit computed in the constructor.
 */
package net.bralaro.goldprice.m110.views;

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
	private int pointViewOffset = 12; // px
	private int pointViewHeight = 12; // px
	private int pointViewHalfH = 12; // px

	private int count = 0;
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
	private ViewPager mViewPager;

	public SlidingTabPoint(Context context) {
		this(context, null);
	}

	public SlidingTabPoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabPoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// One dot unit is 5dp in pixels; at density 2.0 that is 10 px, giving height 10, half 5
		// and scroll offset 10, and each dot cell is two units wide.
		int px5 = (int) (5 * getResources().getDisplayMetrics().density);
		pointViewHeight = px5;
		pointViewHalfH = px5/2;
		pointViewOffset = px5;
		
		mTabStrip = new SlidingTabPointStrip(context);
		mTabStrip.setPointViewHeight(pointViewHeight);
		/**
		 * 占位置
		 */
		SlidingTabPointStrip imgView = new SlidingTabPointStrip(context);
		// A placeholder six units wide and one unit tall gives the view a size before any pager is
		// set; pointTabStrip removes it with removeAllViews when it builds the dots.
		addView(imgView, pointViewHeight*6,pointViewHeight);
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Ignores callbacks until dots exist and drops positions outside the page range.
			if(count==0 || position<0 || position>=count) return;
			
			mTabStrip.onViewPagerPageChanged(position, positionOffset);

			// The pager's scroll fraction is scaled to one dot unit, so with a 10 px unit a
			// fraction of 0.5 gives 5 px.
			int imgOffsetPx = (int)(pointViewHeight * positionOffset);
			scrollToTab(position, imgOffsetPx);
						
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
			// Only an idle selection, such as a jump with no drag, moves the highlight here,
			// because during a drag onPageScrolled already tracks every step.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				mTabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageSelected(position);
			}
		}
	}

	/**
	 * Set the listener which will be called when the
	 * current tab page is changed.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Outside code must register here, because pointTabStrip puts its own listener on the
		// pager in place of any earlier one.
		mViewPagerPageChangeListener = listener;
	}

	/**
	 * Set the {@link ViewPager}
	 */
	public void setViewPager(ViewPager viewPager) {
		// Clearing the strip first means a repeated call with a new pager never keeps children
		// from the previous one.
		mTabStrip.removeAllViews();
		this.mViewPager = viewPager;
		if (viewPager != null) {
			notifyPointTabStrip();
		}
	}
		/**
		 * Needs setViewPager to have been called with a pager; negative positions are ignored.
		 */
		public void setCurrentItem(int p){
			if(p>= 0 ){
				this.mViewPager.setCurrentItem(p);
			}
		}
	
	private void pointTabStrip(){
		if(mViewPager == null){
			count = 0;
			mTabStrip.setPointCount(0);
			mTabStrip.invalidate();
			return;
		}else{
			// The pager must already have an adapter, since its page count sets how many dots are
			// built.
			count = mViewPager.getAdapter().getCount();
		}
		
		mViewPager.setOnPageChangeListener(new InternalViewPagerListener());

		// With zero or one page no dots are built and the strip keeps whatever count it had
		// before.
		if (count > 1) {
			mTabStrip.setPointCount(count);

			LinearLayout containerLay=new LinearLayout(getContext());
			containerLay.setOrientation(LinearLayout.HORIZONTAL);
			
			/**
			 * 点的集合
			 */
			for (int i = 0; i < count; i++) {
				ImageView tabView = createDefaultTabView(getContext());
				containerLay.addView(tabView, pointViewHeight*2, pointViewHeight);
			}
			// Removes the placeholder or a previous dot row so only the new layout stays in this
			// scroll view.
			removeAllViews();
			
			RelativeLayout lineLay=new RelativeLayout(getContext());
			lineLay.setGravity(RelativeLayout.CENTER_IN_PARENT);
			
			// The strip may still sit in the RelativeLayout from an earlier build, and a view can
			// have only one parent, so that old parent is emptied first.
			ViewGroup parentTab= (RelativeLayout) mTabStrip.getParent();
			if(parentTab!=null){
				parentTab.removeAllViews();
			}
			// The dot row and the strip get the same size and overlap in the RelativeLayout, so
			// the highlight is drawn over the plain dots; with 4 pages and a 10 px unit both are
			// 80 by 10 px.
			lineLay.addView(containerLay, pointViewHeight * 2 * count, pointViewHeight);
			lineLay.addView(mTabStrip, pointViewHeight * 2 * count, pointViewHeight);
			addView(lineLay, pointViewHeight * 2 * count, pointViewHeight);
			mTabStrip.onViewPagerPageChanged(0, 0f);
		}
	}

	/**
	 * Returns without scrolling when the strip has no child views or the index falls outside them.
	 */
	private void scrollToTab(int imgIndex, int offsetPx) {
		final int tabStripChildCount = mTabStrip.getChildCount();
		if (tabStripChildCount == 0 || imgIndex < 0 || imgIndex >= tabStripChildCount) return;

		// The centre of dot i is at unit*(2i+1), so with unit 10, half 5 and i = 2 the left edge
		// is 50 - 5 = 45, and the offset below then reduces it to 35.
		int imgLeft = pointViewHeight * ( 2 * imgIndex +1) - pointViewHalfH + offsetPx;
		if (imgIndex > 0 || offsetPx > 0) {
			// If we’re not at the first child and are mid-scroll, make sure we obey the offset
			imgLeft -= pointViewOffset;
		}

		scrollTo(imgLeft, 0);
	}

	protected ImageView createDefaultTabView(Context context) {
		ImageView textView = new ImageView(context);
		textView.setTag("tabImgView");
		// Half a unit of padding on each side centres a one-unit dot inside its two-unit cell.
		textView.setPadding(pointViewHalfH, 0, pointViewHalfH, 0);
		textView.setImageResource(R.drawable.point_nomal);
		return textView;
	}

	/**
	 * if add point, use it
	 */
	public void notifyPointTabStrip() {
		pointTabStrip();
	}

	/**
	 * remove all child view
	 */
	public void notifyRemoveAllView(){
		// Does nothing unless a pager is set, and it always drops the pager reference at the end,
		// so setViewPager is needed again before the dots are rebuilt.
		if(mViewPager!=null){
			if(getChildCount()>0){
				count = 0;
				mTabStrip.setPointCount(0);
				mTabStrip.invalidate();
				removeAllViews();
				removeAllViewsInLayout();
				if(mViewPager.getAdapter()!=null){
					mViewPager.getAdapter().notifyDataSetChanged();
				}
			}
			mViewPager = null;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Brings the scroll position in line with the pager's current page once the view is on
		// screen.
		if (mViewPager != null) {
			// Scroll to the current page once attached
			scrollToTab(mViewPager.getCurrentItem(), 0);
		}
	}



}
