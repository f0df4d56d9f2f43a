/*
 * ImageSpan that draws its drawable centred vertically on the text line instead of on the
 * baseline.
 */
package net.bralaro.goldprice.m111.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(@NonNull Drawable b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, final int top, int y, final int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The offset is the midpoint of ascent and descent, less half the drawable height. With y
        // 100, ascent -40, descent 10 and a 30 px drawable, the midpoint is 85 and the image spans
        // 70 to 100.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
