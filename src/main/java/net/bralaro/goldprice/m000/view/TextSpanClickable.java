/*
 * A span that paints its text in one fixed colour with no underline and passes taps on to the
 * listener it was given.
 */
package net.bralaro.goldprice.m000.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable piece of text in the given colour, without underline.
 */
public class TextSpanClickable extends ClickableSpan {

    private int color;
    private View.OnClickListener listener;

    public TextSpanClickable(int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The listener is called without a null check, so it must be non-null.
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs each time the span is drawn and replaces the default link colour and underline.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
