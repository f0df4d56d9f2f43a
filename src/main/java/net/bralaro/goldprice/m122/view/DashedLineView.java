/*
 * Draws a dashed line like DashedLine but never reads XML attributes, so every instance starts as
 * a grey, horizontal, 6-on 6-off line. Callers customise it only through initDashedLine or
 * setLineColor. Both update the paint color and invalidate, so onDraw redraws from the new field
 * values.
 */
package net.bralaro.goldprice.m122.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 通用虚线绘制
 *
 *
 */
public class DashedLineView extends View {

    private Paint paint = null;
    private Path path = null;
    private PathEffect effects = null;
    private int orientation = 0; // default - horizontal
    /**
     * Default grey; initDashedLine or setLineColor replace it.
     */
    private int lineColor = Color.parseColor("#bdbdbd");
    private float lineLength = 6;
    private float spaceLength = 6;

    public DashedLineView(Context context) {
        // Passes null attrs, so even the base View receives no layout attributes.
        super(context, null);
        setCustomAttributes();
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // attrs reach only the base View's own attributes; none of this class's fields are read
        // from them.
        setCustomAttributes();
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomAttributes();
    }

    private void setCustomAttributes() {
        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
    }

    /**
     * Lengths and orientation take effect on the next onDraw, which invalidate schedules.
     */
    public void initDashedLine(float lineLength,float spaceLength, int lineColor, int orientation) {
        this.lineLength = lineLength;
        this.spaceLength = spaceLength;
        this.lineColor = lineColor;
        this.orientation = orientation;
        paint.setColor(lineColor);
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Path is reused across draws and cleared before each one.
        path.reset();
        path.moveTo(0, 0);
        if (orientation == 0) {
            // 0 runs the line along y=0 across the full width; any other orientation runs it down
            // x=0 for the full height.
            path.lineTo(getWidth(), 0);
        } else {
            path.lineTo(0, getHeight());
        }

        // The dash effect is rebuilt on every draw from the current fields, and phase 1 shortens
        // the first dash by one unit.
        effects = new DashPathEffect(new float[]{lineLength, spaceLength}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

    public void setLineColor(int lineColor){
        this.lineColor = lineColor;
        paint.setColor(lineColor);
        invalidate();
    }

}
