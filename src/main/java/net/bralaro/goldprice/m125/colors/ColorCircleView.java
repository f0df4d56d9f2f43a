/*
 * Draws a filled circle with an optional border ring and optional centred text, for the
 * colour-tone screen. The constructor sets the border and text colours from the night-theme
 * setting and a default fill colour. Only the width is read, so the circle sits at (centre,
 * centre) and fits a square view. The setters only store values. Of them, only setColorBackground
 * calls invalidate(), so the other setters show on the next redraw.
 */
package net.bralaro.goldprice.m125.colors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m000.tools.DensityUtil;

/**************************************
 * 色调界面的圆形边框和文字的View
 **************************************/
public class ColorCircleView extends View {

    private final Context context;
    private final Paint paint;
    private String textCircle;
    private int colorCircle;
    private int colorText;
    private int circleBorder = 2;
    private int radiusMultiple = 1; //半径的倍数
    /**
     * Fill colour drawn first under the ring and the text.
     */
    private int colorBackground;

    public ColorCircleView(Context context) {
        this(context, null);
    }

    public ColorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        paint.setStyle(Paint.Style.STROKE); //线的风格
        if (ColorThemeSP.isThemeNightPrice(getContext())) {
            this.colorCircle = Color.parseColor("#ffbfbfc0");
        } else {
            this.colorCircle = Color.parseColor("#ff616161");
        }
        this.colorText = this.colorCircle;
        this.colorBackground = Color.parseColor("#ffe51c23");
    }

    /**
     * Converts dp to pixels by delegating to DensityUtil.
     */
    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        // Example: width 100 and radiusMultiple 2 give centre 50 and radius 25; a radiusMultiple
        // of 0 would divide by zero.
        int centre = width / 2;
        int radius = centre / radiusMultiple;
        float radiusSize = radius;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorBackground);
        // A single Paint is reused for the fill, the ring and the text, so the style, colour and
        // width are reset before each shape.
        paint.setStrokeWidth(1);
        canvas.drawCircle(centre, centre, radiusSize, paint);

        // A border colour of 0 or a border width of 0 or less skips the ring, leaving just the
        // fill.
        if ((colorCircle != 0) && (circleBorder > 0)) {
            paint.setStyle(Paint.Style.STROKE); //风格为空心
            paint.setColor(colorCircle);
            paint.setStrokeWidth(this.circleBorder);
            canvas.drawCircle(centre, centre, radiusSize, paint);
        }

        if (!TextUtils.isEmpty(textCircle)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
            // Paint.setTextSize is in pixels, so the text does not scale with screen density.
            paint.setTextSize(22);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // This centres text vertically around y = centre; with top -20 and bottom 5, the
            // baseline is centre + 7.
            int baseline = centre - (fontMetrics.top + fontMetrics.bottom) / 2;
            // The x coordinate is the centre, matching the circle for any radiusMultiple.
            canvas.drawText(textCircle, centre, baseline, paint);
        }
        super.onDraw(canvas);
    }

    public void setCircleBorder(int circleBorder) {
        this.circleBorder = circleBorder; //圆形边框的像素宽度
    }

    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
        // Only this setter redraws at once; other changes wait for the next invalidate.
        invalidate();
    }

    public void setColorCircle(int colorCircle) {
        this.colorCircle = colorCircle; //圆形边框的颜色
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
    }

    public void setRadiusMultiple(int radiusMultiple) {
        this.radiusMultiple = radiusMultiple;
    }

    public void setText(String text) {
        this.textCircle = text;
    }
}
