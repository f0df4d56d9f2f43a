/*
 * Renders a row of tab titles and draws a selection marker that slides between tabs as a pager
 * scrolls. A pager callback calls onViewPagerPageChanged, which records the current and previous
 * tab indices and the scroll offset, then requests a redraw. onDraw then restyles the TextView
 * tagged "tvintab" inside every child and paints the marker between the current tab and the next
 * one, in proportion to the offset. Most setters only store values that the next draw reads;
 * setLineColor and the setThemeMode variants also recolour the indicator paint at once.
 */
package net.bralaro.goldprice.m131.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

// This class draws the selection indicator underneath the tabs.
 class SlidingTabStrip extends LinearLayout {

    /**
     * Values assigned once in the constructor: the indicator thickness in dp, plus the day and
     * night colour sets that setThemeMode(boolean) copies into the working colour fields.
     */
    private final int SELECTED_INDICATOR_THICKNESS_DIPS;
    private final int DEFAULT_SELECTED_TITLE_COLOR;
    private final int DEFAULT_SELECTED_TITLE_COLOR_NIGHT;
    private final int DEFAULT_TITLE_COLOR;
    private final int DEFAULT_TITLE_COLOR_NIGHT;
    private final int DEFAULT_LINE_COLOR;
    private final int DEFAULT_LINE_COLOR_NIGHT;

    /**
     * Background resource ids for the selected and unselected title views in onDrawGradualChange;
     * 0 means the background is left untouched.
     */
    private int drawableSelect;
    private int drawableNormal;

    /**
     * Current tab index and the index before it. onViewPagerPageChanged shifts the old value into
     * mSelectedPositionLast only when the index changes, so the two can be equal.
     */
    private int mSelectedPosition = 0;
    private int mSelectedPositionLast = 0;
    /**
     * Scroll fraction from mSelectedPosition toward the next tab, as passed by the caller.
     * mSelectionOffsetLast holds the previous frame's value so the animated bottom line can tell
     * which way the scroll is moving.
     */
    private float mSelectionOffset;
    private float mSelectionOffsetLast = 0;
    // 渐变颜色
    public boolean isDrawGradualChange = true;

    // 改变字号
    public boolean isDrawTextSizeChange = false;
    /**
     * Chooses between a size scaled by the offset and a fixed step of textSizeBeewteen in the
     * text-size branch of onDrawGradualChange.
     */
    private boolean isDrawTextSizeChangeAnimation = false;

    // 加粗
    public boolean isDrawTextBold = false;

    // 选中下划线
    public boolean isDrawSelected = false;
    /**
     * Sub-modes of isDrawSelected: a short bottom line, which can stretch while scrolling, versus
     * a drawable or an outline around the whole tab.
     */
    public boolean isDrawSelectedBottomLine = false;
    public boolean isDrawBottomLineAnimation = false;// 是否有下滑动画
    /**
     * Half-length of the bottom line in dp. The constructor converts it to pixels and stores it in
     * mSelectedLineDrawLength, replacing the initial 20.
     */
    private static final float DEFAULT_DRAW_LINE_LENGTH = 8;
    private int mSelectedLineDrawLength = 20;
    public int mSelectedPaddingLR = 20;
    public int mSelectedPaddingTB = 20;
    /**
     * Padding in dp. The constructor converts it to pixels for both mSelectedPaddingLR and
     * mSelectedPaddingTB.
     */
    private static final float DEFAULT_DRAW_LINE_PADDIN = 10;


    /**
     * Indicator thickness in pixels. It is the height of every bottom-line rectangle drawn in
     * onDrawGradualChange.
     */
    private final int mSelectedIndicatorThickness;
    private final Paint mSelectedIndicatorPaint;

    /**
     * Step in sp added to or taken from the title sizes while the pager scrolls.
     */
    private final int textSizeBeewteen = 3;
    /**
     * Title sizes in sp. setTextSize(size) resets them to size+3 for the selected tab and size for
     * the others.
     */
    private int textSizeSeletct = 16;// = 16;
    private int textSizeDefault = 17;// = 17;

    private int drawables[];
    /**
     * When not null, this bitmap is stretched over the selected tab in place of the painted line
     * or outline.
     */
    private Bitmap mSelectedDrawable;

    private int mSelectedTitleColor = 0xFF333333;
    private int mDefaultTitleColor = 0xFFAAAAAA;

    private int mLineColor = 0xFFFE5139;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        SELECTED_INDICATOR_THICKNESS_DIPS = 3;
        DEFAULT_SELECTED_TITLE_COLOR = 0xFF333333;
        DEFAULT_SELECTED_TITLE_COLOR_NIGHT = 0XFFFFFFFF;
        DEFAULT_TITLE_COLOR = 0XFFAAAAAA;
        DEFAULT_TITLE_COLOR_NIGHT = 0XFF989FB7;
        DEFAULT_LINE_COLOR = 0XFFFE5139;
        DEFAULT_LINE_COLOR_NIGHT = 0XFFFFFFFF;

        // A LinearLayout skips onDraw by default. Clearing the flag lets onDraw run, and all title
        // restyling happens there.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        // On a density-2.0 screen, for example, the 10 dp padding becomes 20 px, the 8 dp
        // half-length 16 px and the 3 dp thickness 6 px. The int casts drop any fraction.
        mSelectedPaddingLR = mSelectedPaddingTB = (int) (density * DEFAULT_DRAW_LINE_PADDIN);
        mSelectedLineDrawLength = (int) (density * DEFAULT_DRAW_LINE_LENGTH);
        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);

        mSelectedIndicatorPaint = new Paint();
        // The paint starts with the mLineColor field's initial value; setThemeMode or setLineColor
        // can replace it later.
        mSelectedIndicatorPaint.setColor(getLineColor());

    }

    /**
     * Stores both title colours. onDraw reads them on every frame, so they show on the next
     * redraw.
     */
    public void setTitleColor(int selectedTitleColor, int defaultTitleColor) {
        mSelectedTitleColor = selectedTitleColor;
        mDefaultTitleColor = defaultTitleColor;
        this.initColors();
    }

    /**
     * true selects the night colour set and false the day set. The shared setThemeMode() then
     * pushes the line colour into the paint.
     */
    public void setThemeMode(boolean isChange) {

        if (isChange) {
            mSelectedTitleColor = DEFAULT_SELECTED_TITLE_COLOR_NIGHT;
            mDefaultTitleColor = DEFAULT_TITLE_COLOR_NIGHT;
            mLineColor = DEFAULT_LINE_COLOR_NIGHT;
        } else {
            mSelectedTitleColor = DEFAULT_SELECTED_TITLE_COLOR;
            mDefaultTitleColor = DEFAULT_TITLE_COLOR;
            mLineColor = DEFAULT_LINE_COLOR;

        }
        setThemeMode();
    }

    public void setThemeMode(int selectedTitleColor, int defaultTitleColor,
                             int lineColor) {

        mSelectedTitleColor = selectedTitleColor;
        mDefaultTitleColor = defaultTitleColor;
        mLineColor = lineColor;

        setThemeMode();
    }

    /**
     * Only the line colour must be copied into the paint. Title colours are read from fields each
     * frame.
     */
    public void setThemeMode() {

        this.initColors();
        mSelectedIndicatorPaint.setColor(mLineColor);
    }

    /**
     * Mixes each channel linearly: ratio 1 gives color1 and ratio 0 gives color2. For example, red
     * values 200 and 100 at ratio 0.25 give 200*0.25 + 100*0.75 = 125. Alpha is not carried over,
     * so the result is opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Ignores the offset and returns the plain selected colour. Titles therefore switch colour in
     * one step rather than fading.
     */
    private int getChangeColor(float mSelectionOffset) {
        return getSelectedTitleColor();
    }

    /**
     * Ignores the offset and returns the plain default title colour.
     */
    private int getChangeColor2(float mSelectionOffset) {
        return getDefaultTitleColor();
    }

    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private int getColorDefault(float mSelectionOffset) {
        int color[] = new int[3];
        for (int i = 0; i < 3; i++) {
        }
        return Color.rgb(color[0], color[1], color[2]);
    }

    private int getColorSelect(float mSelectionOffset) {
        int color[] = new int[3];
        for (int i = 0; i < 3; i++) {
        }
        return Color.rgb(color[0], color[1], color[2]);
    }

    private void initColors() {

    }

    public int getDefaultTitleColor() {
        return mDefaultTitleColor;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public Bitmap getSelectedDrawable() {
        return mSelectedDrawable;
    }

    public int[] getSelectedDrawables() {
        return drawables;
    }

    public int getSelectedTitleColor() {
        return mSelectedTitleColor;
    }

    public int getmSelectedLineDrawLength() {
        return mSelectedLineDrawLength;
    }

    /**
     * The flag is read on every draw. true runs the full restyle with the moving indicator; false
     * only recolours titles and sets their selected state.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isDrawGradualChange) {
            onDrawGradualChange(canvas);
        } else {
            onDrawBackgroud(canvas);
        }
    }

    // 改变背景
    protected void onDrawBackgroud(Canvas canvas) {
        // Paints nothing on the canvas. It marks each title selected or not, which lets
        // state-based drawables on the TextView respond, and sets its colour. Each child must
        // contain a TextView tagged "tvintab", or the cast or method call fails.
        int childCount = getChildCount();
        if (childCount > 0) {
            TextView tvTitle;
            for (int i = 0; i < childCount; i++) {
                tvTitle = ((TextView) getChildAt(i)
                        .findViewWithTag("tvintab"));
                tvTitle.setSelected(mSelectedPosition == i);
                if (mSelectedPosition == i) {
                    tvTitle.setTextColor(getSelectedTitleColor());
                } else {
                    tvTitle.setTextColor(getDefaultTitleColor());
                }
            }
        }
    }

    // 改变颜色
    protected void onDrawGradualChange(Canvas canvas) {
        // First pass: reset every title to the default colour, size and background. The later
        // steps then only restyle the tabs involved; without this reset, earlier selections would
        // keep their look.
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                ((TextView) getChildAt(i).findViewWithTag("tvintab"))
                        .setTextColor(getDefaultTitleColor());
                ((TextView) getChildAt(i).findViewWithTag("tvintab"))
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDefault);
                // A title whose text is exactly "----" is forced to white. The same check runs
                // again for the selected tab.
                if (TextUtils.equals(((TextView) getChildAt(i).findViewWithTag("tvintab")).getText().toString(), "----")) {
                    ((TextView) getChildAt(i).findViewWithTag("tvintab"))
                            .setTextColor(0xffffffff);
                }
                if (drawableNormal != 0) {
                    ((TextView) getChildAt(i).findViewWithTag("tvintab"))
                            .setBackgroundResource(drawableNormal);
                }
            }

            // mSelectedPosition must be a valid child index, because the result is dereferenced
            // without a check.
            View selectedTitle = getChildAt(mSelectedPosition);

            ((TextView) selectedTitle.findViewWithTag("tvintab"))
                    .setTextColor(getSelectedTitleColor());
            if (TextUtils.equals(
                    ((TextView) selectedTitle.findViewWithTag("tvintab")).getText().toString(),
                    "----")) {
                ((TextView) selectedTitle.findViewWithTag("tvintab"))
                        .setTextColor(0xffffffff);
            }
            if (drawableSelect != 0) {
                ((TextView) selectedTitle.findViewWithTag("tvintab"))
                        .setBackgroundResource(drawableSelect);
            }
            // The indicator bounds start at the selected tab's own edges.
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int colorSelect = getSelectedTitleColor();
            int colorDefault = getSelectedTitleColor();
            // Bounds are interpolated only while scrolling and only when a next tab exists. For
            // example, offset 0.25 with the current tab spanning 0..100 and the next spanning
            // 100..160 gives left = 25 + 0 = 25 and right = 40 + 75 = 115.
            if (mSelectionOffset > 0f
                    && mSelectedPosition < (getChildCount() - 1)) {

                if (colorSelect != colorDefault) {
                    blendColors(colorDefault, colorSelect, mSelectionOffset);
                }

                View nextTitle = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * nextTitle.getLeft()) + (int) ((1.0f - mSelectionOffset)
                        * left);
                right = (int) (mSelectionOffset * nextTitle.getRight()) + (int) ((1.0f - mSelectionOffset)
                        * right);

                // Reports the interpolated width on every scrolling frame. The field is called
                // without a null check, so a listener must be set before the pager scrolls.
                tabStripWidthChangeListener.onWidthChange(right - left);
            }

            // At rest (offset 0), the previous tab goes back to the default size and the current
            // tab gets the selected colour and size. While scrolling, the sizes depend on whether
            // the previous index is above or below the current one.
            if (isDrawTextSizeChange) {
                if (mSelectionOffset == 0) {
                    if (mSelectedPositionLast != mSelectedPosition)
                        ((TextView) getChildAt(mSelectedPositionLast)
                                .findViewWithTag("tvintab")).setTextSize(
                                TypedValue.COMPLEX_UNIT_SP, textSizeDefault);
                    ((TextView) getChildAt(mSelectedPosition)
                            .findViewWithTag("tvintab"))
                            .setTextColor(getSelectedTitleColor());
                    ((TextView) getChildAt(mSelectedPosition)
                            .findViewWithTag("tvintab")).setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, textSizeSeletct);
                } else {
                    // With the fixed step and setTextSize(14) (selected 17, default 14),
                    // size_select is 17 - 3 = 14 and size_default is 14 + 3 = 17. The tab being
                    // left therefore shows the default size, and the tab being approached shows
                    // the selected size.
                    float size_select;
                    float size_default;
                    if (mSelectedPositionLast > mSelectedPosition) {
                        size_select = isDrawTextSizeChangeAnimation ? textSizeSeletct
                                - mSelectionOffset * textSizeBeewteen : textSizeSeletct
                                - textSizeBeewteen;
                        size_default = isDrawTextSizeChangeAnimation ? textSizeDefault
                                + mSelectionOffset * textSizeBeewteen
                                : textSizeDefault + textSizeBeewteen;
                        ((TextView) getChildAt(mSelectedPositionLast)
                                .findViewWithTag("tvintab"))
                                .setTextColor(getChangeColor2(1 - mSelectionOffset));
                        ((TextView) getChildAt(mSelectedPositionLast)
                                .findViewWithTag("tvintab"))
                                .setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                        size_select);
                        ((TextView) getChildAt(mSelectedPosition)
                                .findViewWithTag("tvintab"))
                                .setTextColor(getChangeColor(mSelectionOffset));
                        ((TextView) getChildAt(mSelectedPosition)
                                .findViewWithTag("tvintab"))
                                .setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                        size_default);
                    } else {
                        // When moving forward, the current tab takes size_select and the tab after
                        // it takes size_default. The code expects a tab at mSelectedPosition + 1
                        // whenever the offset is not zero.
                        if (mSelectedPositionLast != mSelectedPosition) {
                            size_select = isDrawTextSizeChangeAnimation ? textSizeSeletct
                                    - mSelectionOffset * textSizeBeewteen
                                    : textSizeSeletct - textSizeBeewteen;
                            ((TextView) getChildAt(mSelectedPositionLast)
                                    .findViewWithTag("tvintab"))
                                    .setTextColor(getChangeColor(mSelectionOffset));
                            ((TextView) getChildAt(mSelectedPosition)
                                    .findViewWithTag("tvintab"))
                                    .setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                            size_select);
                        }
                        size_default = isDrawTextSizeChangeAnimation ? textSizeDefault
                                + mSelectionOffset * textSizeBeewteen
                                : textSizeDefault + textSizeBeewteen;
                        ((TextView) getChildAt(mSelectedPosition)
                                .findViewWithTag("tvintab"))
                                .setTextColor(getChangeColor2(mSelectionOffset));

                        ((TextView) getChildAt(mSelectedPosition + 1)
                                .findViewWithTag("tvintab"))
                                .setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                        size_default);

                    }
                }
            }
            // Indicator modes: an animated bottom line, a fixed short bar, a stretched bitmap, or
            // an outline. All of them use the interpolated left and right bounds.
            if (isDrawSelected) {
                int hianim = selectedTitle.getHeight();
                if (isDrawSelectedBottomLine) {
                    if (isDrawBottomLineAnimation) {
                        // At rest, a line of twice mSelectedLineDrawLength is centred on the tab.
                        // While scrolling, the left end stretches by LENGTH*offset as the offset
                        // grows, and the right end by LENGTH*(1-offset) as it shrinks. For
                        // example, middle 100, half-length 16, LENGTH 80 and a rising offset of
                        // 0.5 draw from 44 to 116.
                        int middle = (left + right) / 2;

                        int LENGTH = right - left;
                        if (mSelectionOffset == 0) {
                            canvas.drawRect(middle - mSelectedLineDrawLength,
                                    hianim - mSelectedIndicatorThickness, middle
                                            + mSelectedLineDrawLength, hianim,
                                    mSelectedIndicatorPaint);
                            // Resetting the stored offset at rest means the next scroll's first
                            // frame counts as a rising offset.
                            mSelectionOffsetLast = 0;
                        } else {
                            if (mSelectionOffsetLast < mSelectionOffset) {
                                canvas.drawRect(middle - mSelectedLineDrawLength
                                                - LENGTH * mSelectionOffset,
                                        hianim - mSelectedIndicatorThickness, middle
                                                + mSelectedLineDrawLength, hianim,
                                        mSelectedIndicatorPaint);
                            } else {
                                canvas.drawRect(middle - mSelectedLineDrawLength,
                                        hianim - mSelectedIndicatorThickness, middle
                                                + mSelectedLineDrawLength + LENGTH
                                                * (1.0f - mSelectionOffset), hianim,
                                        mSelectedIndicatorPaint);

                            }
                            mSelectionOffsetLast = mSelectionOffset;
                        }
                    } else {
                        // The bitmap is stretched across the interpolated bounds, inset 18 px from
                        // the top and bottom of the tab.
                        if (getSelectedDrawable() != null)
                            drawImage(canvas, getSelectedDrawable(), left, 18,
                                    right - left, hianim - 36);
                        else{
                            /*选中块向上移动*/
                            int middle = (left + right) / 2;
                            // A fixed 60 px bar centred on the tab, with its bottom edge at 92% of
                            // the tab height.
                            canvas.drawRect(
                                    middle - 30,
                                    hianim * 0.92f - mSelectedIndicatorThickness,
                                    middle + 30, hianim * 0.92f,
                                    mSelectedIndicatorPaint);

                        }
                    }
                } else {
                    if (getSelectedDrawable() != null)
                        drawImage(canvas, getSelectedDrawable(), left, 18,
                                right - left, hianim - 36);
                    else {
                        // Draws an outline inset 4 px vertically. The style is set back to FILL
                        // afterward because every other mode shares this paint and draws filled
                        // rectangles.
                        mSelectedIndicatorPaint.setStyle(Paint.Style.STROKE);
                        canvas.drawRect(left, 4f, right, hianim - 4,
                                mSelectedIndicatorPaint);
                        mSelectedIndicatorPaint.setStyle(Paint.Style.FILL);
                    }
                }
            }

            TextView tvBold;
            // Fake bold is cleared on the previously selected title, which is then invalidated so
            // it redraws, and is set on the current title.
            if (isDrawTextBold) {
                if (mSelectedPositionLast != mSelectedPosition) {
                    tvBold = (TextView) getChildAt(mSelectedPositionLast)
                            .findViewWithTag("tvintab");
                    tvBold.getPaint().setFakeBoldText(false);
                    tvBold.postInvalidate();
                }
                tvBold = (TextView) getChildAt(mSelectedPosition).findViewWithTag("tvintab");
                tvBold.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * The index is stored only when it changes, so mSelectedPositionLast keeps the tab from before
     * the latest switch. The offset is stored on every call, and invalidate() schedules onDraw.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        if (mSelectedPosition != position) {
            mSelectedPositionLast = mSelectedPosition;
            mSelectedPosition = position;
        }
        mSelectionOffset = positionOffset;
        invalidate();
    }

    /**
     * Takes effect on the next draw. Passing 0 for either id leaves that group's backgrounds
     * unchanged.
     */
    public void setDrawables(int drawableSelect, int drawableNormal) {
        this.drawableSelect = drawableSelect;
        this.drawableNormal = drawableNormal;
    }

    /**
     * Unlike the title colour setters, this recolours the indicator paint immediately.
     */
    public void setLineColor(int linecolor) {
        mLineColor = linecolor;
        mSelectedIndicatorPaint.setColor(mLineColor);
    }

    /**
     * Null until setOnTabStripWidthChangeListener is called; onDrawGradualChange calls it during
     * any scroll.
     */
    private TabStripWidthChangeListener tabStripWidthChangeListener;

    public void setOnTabStripWidthChangeListener(
            TabStripWidthChangeListener tabStripWidthChangeListener) {
        this.tabStripWidthChangeListener = tabStripWidthChangeListener;
    }

    /**
     * Stretches the whole bitmap into the rectangle at (x, y) of size w by h, using no paint.
     */
    public static void drawImage(Canvas canvas, Bitmap image, int x, int y, int w, int h) {
        Rect dst = new Rect();// 图片 >>目标矩形
        // dst 这个是绘图表面的坐标系统 ( 不是图片 )
        dst.left = x;
        dst.top = y;
        dst.right = x + w;
        dst.bottom = y + h;
        canvas.drawBitmap(image, null, dst, null);

    }

    public static void drawImage(Canvas canvas, Bitmap image, int x, int y,
                                 int w, int h, int x1, int y1) {
        Rect src = new Rect();// 图片 >>原矩形
        Rect dst = new Rect();// 图片 >>目标矩形

        src.left = x1;
        src.top = y1;
        src.right = x1 + w;
        src.bottom = y1 + h;
        // dst 这个是绘图表面的坐标系统 ( 不是图片 )
        dst.left = x;
        dst.top = y;
        dst.right = x + w;
        dst.bottom = y + h;
        canvas.drawBitmap(image, null, dst, null);
    }

    public void setSelectedDrawable(Bitmap selectedDrawable) {
        this.mSelectedDrawable = selectedDrawable;
    }

    public void setSelectedDrawables(@DrawableRes int[] selectedDrawable) {
        this.drawables = selectedDrawable;
    }

    /**
     * The selected size is always 3 sp larger than the default. For example, 14 gives 17 selected
     * and 14 default. The new sizes apply from the next draw.
     */
    public void setTextSize(int size) {
        this.textSizeSeletct = size + 3;
        this.textSizeDefault = size;
    }

    /**
     * Changes only the selected colour. The default title colour keeps its current value.
     */
    public void setTitleColor(int selectedTitleColor) {
        this.mSelectedTitleColor = selectedTitleColor;
        this.initColors();
    }

    /**
     * The value is used as-is, in pixels. The dp conversion the constructor applies is not
     * repeated here.
     */
    public void setmSelectedLineDrawLength(int mSelectedLineDrawLength) {
        this.mSelectedLineDrawLength = mSelectedLineDrawLength;
    }

    /**
     * Receives the interpolated indicator width in pixels on each scrolling frame.
     */
    public interface TabStripWidthChangeListener {
        public void onWidthChange(int width);
    }

}
