/*
 * Shrinks the text in 1-pixel steps, starting from the size set at construction and going down to
 * 8sp, until the text measured as a single line fits between the paddings. refit runs when the
 * text changes and when the width changes. It measures with a copy of the view's paint, so the
 * view's own size is set at most once per fit.
 */
package net.bralaro.goldprice.m000.widget.autofittext;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text, from the size the layout gives down to 8sp, until one line
 * of it fits the width.
 */
public class AutofitTextView extends AppCompatTextView {

    /**
     * Read once in the constructor; every refit starts again from it, so a text size set later
     * from outside does not become the new upper bound.
     */
    private float maxTextSize;
    private float minTextSize;
    private final TextPaint fitPaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                getResources().getDisplayMetrics());
    }

    private void refit(CharSequence text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so the fit waits until onSizeChanged supplies a
        // real width.
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        fitPaint.set(getPaint());
        float size = maxTextSize;
        fitPaint.setTextSize(size);
        // The test comes before each decrement, so the final size can go up to 1px below
        // minTextSize, for example 8.5 to 7.5 when the minimum is 8. Long text at the minimum
        // stays too wide.
        while (size > minTextSize && fitPaint.measureText(text, 0, text.length()) > available) {
            size -= 1;
            fitPaint.setTextSize(size);
        }
        // Skips the call when the size is unchanged, which avoids a needless relayout. super is
        // called with pixel units because size is already in pixels.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(text, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width matters to the fit, so a change in height alone does not trigger a refit.
        if (w != oldw) {
            refit(getText(), w);
        }
    }
}
