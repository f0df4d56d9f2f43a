/*
 * Lays out children from left to right and starts a new row when the next child, with its
 * horizontal margins, would not fit in the width. onMeasure measures each child and adds up row
 * widths and heights to report its own size. onLayout then repeats the same row-breaking pass on
 * those measured sizes, storing each row's views and height in mAllViews and mLineHeight before
 * placing them. Both passes need every child's layout params to be MarginLayoutParams.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行FlowLayout
 */
public class FlowLayout extends ViewGroup {

	/**
	 * 按行保存所有的子View
	 */
	private List<List<View>> mAllViews = new ArrayList<List<View>>();

	/**
	 * 记录每一行的高度
	 */
	private List<Integer> mLineHeight = new ArrayList<Integer>();

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and onLayout
	 * rely on; a child added with plain LayoutParams would fail those casts.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	/**
	 * The row lists are rebuilt on every layout pass from the sizes recorded in onMeasure, and
	 * rows wrap against getWidth() with padding ignored.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 清空上次的记录
		mAllViews.clear();
		mLineHeight.clear();
		// 每一行可用的宽度
		int width = getWidth();

		int lineWidth = 0;
		int lineHeight = 0;

		// 当前一行的childView
		List<View> lineViews = new ArrayList<View>();

		int childCount = getChildCount();

		// 处理每一个孩子
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// 如果已经需要换行
			if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
				// 记录这一行lineHeight
				mLineHeight.add(lineHeight);
				// 记录这一行childView
				mAllViews.add(lineViews);

				// A child wider than the whole width makes the wrap test true even on an empty
				// row, so an empty row of height 0 is recorded before it; it shifts nothing
				// because its height is 0.
				lineWidth = 0;
				lineHeight = 0;
				lineViews = new ArrayList<View>();
			}

			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			// lineHeight is reset when a new row starts, so each row keeps its own height.
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

			lineViews.add(child);
		}

		// 处理最后一行
		mLineHeight.add(lineHeight);
		// The loop never closes the last row, so it is added here; with no children this leaves
		// one empty row of height 0.
		mAllViews.add(lineViews);

		// 设置子View的位置
		int left = 0;
		int top = 0;

		int lineNums = mAllViews.size();
		for (int i = 0; i < lineNums; i++) {
			lineViews = mAllViews.get(i);
			lineHeight = mLineHeight.get(i);

			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);
				// GONE children are skipped when placed but were still counted when rows were
				// split, so their measured width and margins still take part in the row breaks.
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
			}

			left = 0;
			// Each row starts at the left edge and at the sum of the heights of the rows above it,
			// e.g. rows 40 and 30 high put the third row at top 70.
			top += lineHeight;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		// 排列子View
		int width = 0;
		int height = 0;

		int lineWidth = 0;
		int lineHeight = 0;

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			// 测量child的宽度和高度
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			// getMeasuredWidth()不包含margin，需要另外加上
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// view占用的实际宽度
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// view占用的实际高度
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			// Example: with sizeWidth 300 and three children each 120 wide including margins, the
			// first two make a row of 240 and the third would reach 360, so it opens a second row.
			if (lineWidth + childWidth > sizeWidth) {

				// 当前width
				width = Math.max(width, Math.max(lineWidth, childWidth));
				// 历史的height
				height += lineHeight;

				// 另起一行
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				// 未换行
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// 如果已经是最后一个子View
			if (i == childCount - 1) {
				// The final row is only added when the last child is reached; with no children,
				// width and height stay 0.
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}

		}

		// An EXACTLY spec keeps the size it was given; otherwise the layout reports the widest row
		// and the sum of the row heights.
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
	}

}
