/*
 * Static drawing helpers for graffiti shapes, each given by two points as separate values or as an
 * array read in the order startX, startY, endX, endY. Rectangles and ellipses first sort the
 * points into ordered bounds. Arrows draw the line plus a triangular head built by rotating the
 * line's direction with rotateVec; parallel lines offset the segment to both sides along its
 * normal; text is laid out as wide as the stored box and drawn at its first point.
 */
package net.bralaro.goldprice.m126.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import net.bralaro.goldprice.m126.data.GraffitiData;

public class CanvasUtil {
	/**
	 * The arrowhead sides are rotated ±atan(4/10) ≈ 21.8° from the line and each is sqrt(10² + 4²)
	 * ≈ 10.77 units long.
	 */
	private static final double ARROW_L = 4;
	
	private static final double ARROW_H = 10;
	
	/**
	 * Distance of each drawn line from the input segment, so the two parallel lines are 32 units
	 * apart.
	 */
	private static final float LINE_BETWEEN = 16.0F;

	/**
	 * The array overloads read indices 0 to 3, so each array needs at least four values.
	 */
	public static void drawEllipse(Canvas canvas, Paint paint, float[] coordinates) {
		drawEllipse(canvas, paint, coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
	}
	
	public static void drawLine(Canvas canvas, Paint paint, float[] coordinates) {
		drawLine(canvas, paint, coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
	}
	
	public static void drawLineArrow(Canvas canvas, Paint paint, float[] coordinates) {
		drawLineArrow(canvas, paint, coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
	}
	
	public static void drawLineParallel(Canvas canvas, Paint paint, float[] coordinates) {
		drawLineParallel(canvas, paint, coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
	}
	
	public static void drawRect(Canvas canvas, Paint paint, float[] coordinates) {
		drawRect(canvas, paint, coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
	}
	
	/**
	 * Sorts the points into ordered bounds: start (50, 80) and end (10, 20) give left 10, top 20,
	 * right 50, bottom 80.
	 */
	public static void drawEllipse(Canvas canvas, Paint paint, float pointStartX, float pointStartY, float pointEndX, float pointEndY) {
		float left = pointStartX;
		float right = pointEndX;

		if (pointStartX > pointEndX) {
			left = pointEndX;
			right = pointStartX;
		}
		float top = pointStartY;
		float bottom = pointEndY;

		if (pointStartY > pointEndY) {
			top = pointEndY;
			bottom = pointStartY;
		}
		canvas.drawOval(left, top, right, bottom, paint);
	}

	public static void drawLine(Canvas canvas, Paint paint, float pointStartX, float pointStartY, float pointEndX, float pointEndY) {
		Path path = new Path();
		path.moveTo(pointStartX, pointStartY);
		path.lineTo(pointEndX, pointEndY);
		path.close();
		
		canvas.drawPath(path, paint);
	}

	public static void drawLineArrow(Canvas canvas, Paint paint, float pointStartX , float pointStartY,  float pointEndX , float pointEndY) {
		// Returns without drawing when paint is null, because the head step below reads and sets
		// the paint's stroke width.
		if (paint == null) {
			return;
		}
		canvas.drawLine(pointStartX, pointStartY, pointEndX, pointEndY, paint);
		double radian = Math.atan(ARROW_L/10d);
		
		double y = Math.sqrt(ARROW_H*ARROW_H + ARROW_L*ARROW_L);
		// Both vectors point from start toward end, scaled to the side length and turned ±21.8°;
		// subtracting them from the end point puts the head's base corners behind the tip. For (0,
		// 0) to (100, 0), v1 is (10, 4), giving corners (90, -4) and (90, 4). If start equals end
		// the vector has zero length and rotateVec divides by zero.
		float[] v1 = rotateVec(pointEndX - pointStartX, pointEndY - pointStartY, radian, true, (float)y);
		float[] v2 = rotateVec(pointEndX - pointStartX, pointEndY - pointStartY, -radian, true, (float)y);

		float pointLeftX = pointEndX - v1[0];
		float pointLeftY = pointEndY - v1[1];
		
		float pointRightX = pointEndX - v2[0];
		float pointRightY = pointEndY - v2[1];
		
		Path path = new Path();
		path.moveTo(pointEndX, pointEndY);
		path.lineTo(pointLeftX, pointLeftY);
		path.lineTo(pointRightX, pointRightY);
		path.close();
		// The head is drawn with stroke width 1 and the caller's width is put back afterwards, so
		// the paint leaves this call unchanged.
		float strokeWidth = paint.getStrokeWidth();
		paint.setStrokeWidth(1);
		canvas.drawPath(path, paint);
		paint.setStrokeWidth(strokeWidth);
	}
	
	public static void drawLineParallel(Canvas canvas, Paint paint, float pointStartX , float pointStartY,  float pointEndX , float pointEndY) {
		float[][] pays = parallel(LINE_BETWEEN, pointStartX, pointStartY, pointEndX, pointEndY);
		float[] pay1 = pays[0];
		float[] pay2 = pays[1];
		
		Path path = new Path();
		path.moveTo(pay1[0], pay1[1]);
		path.lineTo(pay1[2], pay1[3]);
		path.close();
		canvas.drawPath(path, paint);
		
		path = new Path();
		path.moveTo(pay2[0], pay2[1]);
		path.lineTo(pay2[2], pay2[3]);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	public static void drawRect(Canvas canvas, Paint paint, float pointStartX, float pointStartY, float pointEndX, float pointEndY) {
		float left = pointStartX;
		float right = pointEndX;

		if (pointStartX > pointEndX) {
			left = pointEndX;
			right = pointStartX;
		}
		float top = pointStartY;
		float bottom = pointEndY;

		if (pointStartY > pointEndY) {
			top = pointEndY;
			bottom = pointStartY;
		}
		canvas.drawRect(left, top, right, bottom, paint);
	}
	
	public static void drawCircle(Canvas canvas, Paint paint, float cx, float cy, float radius) {
		canvas.drawCircle(cx, cy, radius, paint);
	}
	
	/**
	 * Empty text is replaced by a single space before layout; text wraps to the box width |x2 -
	 * x1| and the canvas is shifted to the first point, then restored so later drawing keeps the
	 * original origin.
	 */
	public static void drawText(Canvas canvas, GraffitiData data) {
		String text = data.text;
		if (TextUtils.isEmpty(text)) {
			text = " ";
		}
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(data.paint.getColor());
		textPaint.setTextSize(data.paint.getTextSize());
		textPaint.setAntiAlias(true); // 去锯齿
		StaticLayout myStaticLayout = new StaticLayout(text, textPaint, getWidth(data), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		canvas.save();
		canvas.translate(data.coordinates[0], data.coordinates[1]);
		myStaticLayout.draw(canvas);
		canvas.restore();// 回复画布到初始位置

	}
	
	/**
	 * Estimates columns and rows from the bounds of a two-character sample, defaulting to 32 and
	 * 56: a 200-unit-wide box with a 40-unit sample gives 10 columns, and rows are height * 2 /
	 * sample height plus 1.
	 */
	private static int[] getColumnRow(GraffitiData data) {
		int[] columnRow = new int[] {32, 56};
		Rect bounds = new Rect();
		data.paint.getTextBounds("文字", 0, 2, bounds);

		if(bounds.width() > 0) {
			int column = getWidth(data)*2/bounds.width();
			if(column>0) {
				columnRow[0] = column;
			}
		}
		if(bounds.height() > 0) {
			int row = (int)Math.abs(data.coordinates[3]-data.coordinates[1])*2/bounds.height();
			if(row>0) {
				columnRow[1] = row+1;
			}
		}
		return columnRow;
	}
	
	private static int getWidth(GraffitiData data) {
		return (int)Math.abs(data.coordinates[2]-data.coordinates[0]);
	}
	
	/**
	 * Returns two segments offset by lineBetween on each side of the input, each as startX,
	 * startY, endX, endY. The angle comes from absolute deltas; a vertical line has lineW 0, so
	 * lineH / 0 is infinity and atan gives π/2, making dX = 16 and dY ≈ 0. A horizontal line from
	 * (0, 0) to (100, 0) gives dX 0 and dY 16, i.e. lines at y = -16 and y = 16.
	 */
	private static float[][] parallel(float lineBetween, float pointStartX , float pointStartY,  float pointEndX , float pointEndY) {
		float [][] pay = new float[2][4];
		
		float lineW = Math.abs(pointStartX-pointEndX);
		float lineH = Math.abs(pointStartY-pointEndY);
		
		double radian = Math.atan(lineH/lineW);
		float dX = (float) (lineBetween * Math.sin(radian));
		float dY = (float) (lineBetween * Math.cos(radian));
		
		float startX, startY, endX, endY;
		// Orders the points so start is the left one; the sign step below relies on this ordering.
		if(pointStartX>pointEndX) {
			startX = pointEndX;
			startY = pointEndY;
			
			endX = pointStartX;
			endY = pointStartY;
		}else {
			startX = pointStartX;
			startY = pointStartY;
			
			endX = pointEndX;
			endY = pointEndY;
		}
		
		// When the segment runs downward on screen from its left end, dY is negated so that (dX,
		// dY) stays perpendicular to the segment rather than mirrored across it.
		dY = startY<endY ? -dY:dY;
		
		pay[0][0] = startX-dX;
		pay[0][1] = startY-dY;
		pay[0][2] = endX-dX;
		pay[0][3] = endY-dY;
		
		pay[1][0] = startX+dX;
		pay[1][1] = startY+dY;
		pay[1][2] = endX+dX;
		pay[1][3] = endY+dY;
		
		return pay;
	}
	
	/*  
	dx、dy带标记的向量,例如dx=sb.x-fc.x、dy=sb.y-fc.y
	radian 角度(弧度制)
	isNormalize 是否标准化
	w 标准化后向量的长度
	*/
	public static float[] rotateVec(float dx, float dy, double radian, boolean isNormalize, float w) {
		// Standard 2D rotation of (dx, dy) by radian; with isNormalize the result is scaled to
		// length w, and a zero input vector makes mag 0, so the division gives NaN.
		float ux =  (float) (dx * Math.cos(radian) - dy * Math.sin(radian));
		float uy =  (float) (dx * Math.sin(radian) + dy * Math.cos(radian));
		
		if(isNormalize) {
		     //单位化向量并乘以希望的长度w --> (ux,uy) * w/sqrt(ux^2+uy^2)
		     float mag = (float) (Math.sqrt(ux*ux+uy*uy));
		     return new float[] {ux/mag * w, uy/mag * w};
		}
		return new float[] {ux, uy};
	}
}
