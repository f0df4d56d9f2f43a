/*
 * Draws a thin horizontal bar in two parts, a filled part and a grey rest, with the percentage
 * text in a gap where the filled part ends. setProgress clamps the value and asks for a redraw.
 * onMeasure makes the view one text line tall plus padding. onDraw works out every position from
 * the current width and progress each time it runs, so nothing is cached between frames.
 */
package net.bralaro.goldprice.m000.version;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download progress of the update dialog: a bar with the percentage written at its head.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    /**
     * Always within 0..MAX, because setProgress is the only writer.
     */
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used in onDraw to turn the 3dp gap and the 2dp bar height into pixels.
     */
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(0xD2, 0xA8, 0x38));
        unreachedPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        textPaint.setColor(Color.rgb(0xD2, 0xA8, 0x38));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from the text's ascent and descent, so the percentage fits; the 2dp bar
        // is drawn centred inside that height.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // The width is taken from the spec whatever its mode, while the height is resolved against
        // the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 3 * density;
        float barHeight = 2 * density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The filled part spans only the width left after the text and its two gaps, so at 100%
        // the text ends flush with the right edge. For example, with left 0, right 300, text 30
        // wide and gap 3, the track is 264: at 50% reachedEnd is 132, the text starts at 135 and
        // the grey part starts at 168.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / MAX;
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // just enough to centre the glyphs on centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // At 100% unreachedStart equals right exactly, so the grey part is skipped.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
