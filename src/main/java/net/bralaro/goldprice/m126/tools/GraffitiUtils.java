/*
 * Dispatches a GraffitiData to the CanvasUtil routine for its type, passing the item's paint and
 * coordinates. LINE items are the exception: they are drawn from their stored path, so their
 * coordinates are not read here.
 */
package net.bralaro.goldprice.m126.tools;

import android.graphics.Canvas;

import net.bralaro.goldprice.m126.data.GraffitiData;

public class GraffitiUtils {
	
	public static void drawData(Canvas canvas, GraffitiData data) {
		// data.type must be set, since a switch on a null enum throws NullPointerException; LINE
		// needs path and paint, the other types need paint and coordinates.
		switch (data.type) {
		case LINE:
			canvas.drawPath(data.path, data.paint);
			break;
		case LINE_ARROW:
			drawLineArrow(canvas, data);
			break;
		case LINE_PARALLEL:
			drawLineParallel(canvas, data);
			break;
		case ELLIPSE:
			drawEllipse(canvas, data);
			break;
		case RECTANGLE:
			drawRect(canvas, data);
			break;
		case TEXT:
			drawText(canvas, data);
			break;
		default:
			break;
		}
	}

	public static void drawEllipse(Canvas canvas, GraffitiData data) {
		CanvasUtil.drawEllipse(canvas, data.paint, data.coordinates);
	}
	
	public static void drawLine(Canvas canvas, GraffitiData data) {
		CanvasUtil.drawLine(canvas, data.paint, data.coordinates);
	}
	
	public static void drawLineArrow(Canvas canvas, GraffitiData data) {
		CanvasUtil.drawLineArrow(canvas, data.paint, data.coordinates);
	}
	
	public static void drawLineParallel(Canvas canvas, GraffitiData data) {
		CanvasUtil.drawLineParallel(canvas, data.paint, data.coordinates);
	}
	
	public static void drawRect(Canvas canvas, GraffitiData data) {
		CanvasUtil.drawRect(canvas, data.paint, data.coordinates);
	}
	
	public static void drawText(Canvas canvas, GraffitiData data) {
		CanvasUtil.drawText(canvas, data);
	}
	
	
}
