/*
 * Draws one dashed line along the top edge (orientation 0) or the left edge (any other value) of
 * the view, spanning its full width or height. The XML constructors read the orientation, color
 * and dash lengths from the DashedLine styleable and then build the Paint. initDashedLine and
 * setLineColor change those settings later and request a redraw. onDraw rebuilds the path and the
 * dash effect from the current fields on every draw.
 */
package net.bralaro.goldprice.m122.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import net.bralaro.goldprice.R;

/**
 * 布局内用
 *
 */
public class DashedLine extends View {

    /**
     * Grey used both as the field default and as the fallback when the layout gives no lineColor.
     */
    private final int DEFAULT_LINE_COLOR = Color.parseColor("#bdbdbd");

    private Paint paint = null;
    private Path path = null;
    private PathEffect effects = null;
    /**
     * onDraw treats 0 as horizontal and every other value as vertical.
     */
    private int orientation = 0; // default - horizontal
    private int lineColor = DEFAULT_LINE_COLOR;
    /**
     * Dash and gap lengths in canvas units; both stay 6 unless the layout or initDashedLine sets
     * them.
     */
    private float lineLength = 6;
    private float spaceLength = 6;

    /**
     * This constructor reads no attributes, so the default settings are used.
     */
    public DashedLine(Context context) {
        super(context);
        // Builds the paint from the field defaults, since no AttributeSet is available here.
        setCustomAttributes();
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs, 0);
    }

    public DashedLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DashedLine, defStyle, 0);

        // defStyle is passed as the default style attribute with no default style resource, so a
        // theme style can also supply these values.
        orientation = a.getInteger(R.styleable.DashedLine_orientation, 0);
        // The fallback here is DEFAULT_LINE_COLOR, so a layout without lineColor gets the
        // default grey line.
        lineColor = a.getColor(R.styleable.DashedLine_lineColor, DEFAULT_LINE_COLOR);
        // When an attribute is missing, the current field value (6) is kept.
        lineLength = a.getFloat(R.styleable.DashedLine_lineLength, lineLength);
        spaceLength = a.getFloat(R.styleable.DashedLine_spaceLength, spaceLength);

        // Must run after the attributes are read, because the paint copies lineColor when it is
        // created.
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
     * Only the color has to be pushed into the paint here; the lengths and orientation are read on
     * the next onDraw, which invalidate schedules. Every constructor has already built the paint.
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

        // The path is reset on each draw, so only the current segment is drawn.
        path.reset();
        path.moveTo(0, 0);
        if (orientation == 0) {
            path.lineTo(getWidth(), 0);
        } else {
            path.lineTo(0, getHeight());
        }

        // The intervals {dash, gap} repeat along the path, and phase 1 starts one unit into the
        // pattern. With 6 and 6, the line opens with a 5-unit dash and then a 6-unit gap.
        effects = new DashPathEffect(new float[]{lineLength, spaceLength}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

    /**
     * Changes only the color; the dash settings and orientation stay as they are.
     */
    public void setLineColor(int lineColor){
        this.lineColor = lineColor;
        paint.setColor(lineColor);
        invalidate();
    }

}
