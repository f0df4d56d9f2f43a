/*
 * Draws a labelled two-colour split bar whose split point follows current. setProgress animates
 * current from 0 to the clamped buy share over 600 ms, and each animation frame triggers a redraw.
 * Leaving the window stops the animation and sets current to the final share, so a later draw
 * shows the end state.
 */
package net.bralaro.goldprice.m502.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.bralaro.goldprice.m000.tools.DensityUtil;

/**
 * Sentiment bar of one symbol: the name above, then a bar split into the buy share (left) and the
 * sell share (right), both in per cent. setProgress runs the bar up from 0 to the buy share.
 */
public class LoadingCustomView extends View {
    private static final int COLOR_BUY = 0xFFE61E14;
    private static final int COLOR_SELL = 0xFF19A15F;
    private static final int COLOR_TEXT = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String name = "";
    /** Buy share 0..100 as drawn; the sell share is the rest. */
    private float buy = 0;
    /**
     * The value actually drawn. It trails buy while the animation runs.
     */
    private float current = 0;
    private ValueAnimator animator;

    public LoadingCustomView(Context context) {
        this(context, null);
    }

    public LoadingCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(DensityUtil.dip2px(context, 12));
    }

    public void setProgress(String name, float buy) {
        this.name = name == null ? "" : name;
        // Clamped, so 120 draws as 100% buy and -5 as 0%.
        this.buy = Math.max(0, Math.min(100, buy));
        // A running animation is cancelled so that two animators never write current at once. The
        // new one restarts from 0, not from the old position.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, this.buy);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Runs only when an animator exists, so a view never given a share keeps drawing 0.
            current = buy;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textH = fm.descent - fm.ascent;
        float top = getPaddingTop();

        // 名称
        paint.setColor(COLOR_TEXT);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(name, left, top - fm.ascent, paint);

        // 多空比例条
        float barTop = top + textH + DensityUtil.dip2px(getContext(), 4);
        // The bar fills the space left below the name, but it is at least one text line tall even
        // when the view is shorter.
        float barBottom = Math.max(barTop + textH, getHeight() - getPaddingBottom());
        // Example: with a content width of 300 px and current at 60, the split sits 180 px right
        // of the left padding.
        float split = left + w * current / 100f;
        paint.setColor(COLOR_BUY);
        rect.set(left, barTop, split, barBottom);
        canvas.drawRect(rect, paint);
        paint.setColor(COLOR_SELL);
        rect.set(split, barTop, left + w, barBottom);
        canvas.drawRect(rect, paint);

        // Percent labels inside the bar, buy on the left and sell on the right.
        float textY = (barTop + barBottom) / 2 - (fm.ascent + fm.descent) / 2;
        float pad = DensityUtil.dip2px(getContext(), 4);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.LEFT);
        // Each label is rounded on its own. For example, 62.5 shows 63% on the left and
        // Math.round(37.5) shows 38% on the right.
        canvas.drawText(Math.round(current) + "%", left + pad, textY, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(Math.round(100 - current) + "%", left + w - pad, textY, paint);
    }
}
