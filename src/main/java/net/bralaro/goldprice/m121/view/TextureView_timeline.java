/*
 * Draws an intraday price line onto a TextureView surface from a background thread that redraws
 * every 200 ms. updateData and updateNew fill the entry list, running volume-weighted averages and
 * price/volume extremes, and draw() reads that state; all three are synchronized on the view, so a
 * frame never sees a half-updated list. onSurfaceTextureAvailable stores the surface and starts
 * the thread, and onSurfaceTextureDestroyed clears the surface and the running flag. Each frame
 * paints the background, border and dashed grid, and only when initFlag is set joins consecutive
 * closes into a line scaled around lastClose.
 */
package net.bralaro.goldprice.m121.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m121.data.KData;
import net.bralaro.goldprice.m121.interfaces.DrawValueListener;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class TextureView_timeline extends TextureView implements
		TextureView.SurfaceTextureListener, Runnable {
	/**
	 * Created anew by each doDrawView call; set to null only when run() leaves through an
	 * InterruptedException.
	 */
	Thread threads;
	private SurfaceTexture surfaceTexture;
	/**
	 * Loop condition of run(); doDestroyView clears it and doDrawView sets it again just before
	 * starting a thread.
	 */
	private boolean isThreadRunning = true;
	private Canvas canvas;
	/**
	 * Until setInitFlag(true), draw() paints only the background, border and grid.
	 */
	private boolean initFlag = false;
	/**
	 * Receives the base price and half-range from each updateNew call.
	 */
	private DrawValueListener drawValueListener;

	/**
	 * Reads the line color from PriceSettingSP, where Color.parseColor throws
	 * IllegalArgumentException on a string it cannot parse. It then picks the background and grid
	 * colors by theme, converts the margins from dp to pixels and builds the paints once for every
	 * frame.
	 */
	public TextureView_timeline(Context context,
			DrawValueListener drawValueListener) {
		super(context);
		setSurfaceTextureListener(this);
		this.drawValueListener = drawValueListener;
		color_price_line = Color.parseColor(PriceSettingSP
				.getColorTime(context));
		if (ColorThemeSP.isThemeNightPrice(context)) {
			BG_COLOR = this.getResources().getColor(R.color.color_bg_board_2);
			temp_write = this.getResources().getColor(R.color.bg_color_3);
		} else {
			BG_COLOR = this.getResources().getColor(R.color.color_bg_sd2_n);
			temp_write = Color.argb(255, 100, 100, 100);// 一般背景内线颜色
		}
		textSize = DensityUtil.dip2px(context, 12);
		textSizeWhite = DensityUtil.dip2px(context, 2);
		bottomWhite = DensityUtil.dip2px(context, 1);
		leftWhite = DensityUtil.dip2px(context, 0);
		rightWhite = DensityUtil.dip2px(context, 1);
		topWhite = DensityUtil.dip2px(context, 0);
		mPaint_bg = new Paint();
		mPaint_bg.setStyle(Style.FILL);
		mPaint_bg.setStrokeWidth(1);
		mPaint_bg.setColor(temp_write);

		mPaint_bg_dash = new Paint();
		mPaint_bg_dash.setStyle(Style.STROKE);
		mPaint_bg_dash.setColor(temp_write2);
		// Dash pattern of 6 px drawn and 8 px skipped, starting 1 px into the pattern.
		mPaint_bg_dash.setPathEffect(new DashPathEffect(
				new float[] { 6, 8, 6, 8 }, 1));
		path_bg_dash = new Path();
		mPaint_text = new Paint();
		mPaint_text.setStyle(Style.FILL);
		mPaint_text.setPathEffect(null);
		mPaint_text.setStrokeWidth(1);
		mPaint_text.setAntiAlias(true);
		mPaint_text.setTextSize(textSize);
		// Example: font metrics top -11 and bottom 3 give fontHeight 14 and offY 7 - 3 = 4, the
		// baseline shift that centres text on a y coordinate.
		fontHeight = mPaint_text.getFontMetrics().bottom
				- mPaint_text.getFontMetrics().top;
		offY = fontHeight / 2 - mPaint_text.getFontMetrics().bottom;
		x_a = leftWhite - textSizeWhite;
		mPaint_move_bg = new Paint();
		mPaint_move_bg.setStyle(Style.STROKE);
		mPaint_move_bg.setColor(Color.RED);
		mPaint_move_bg.setColor(trans_gray);
		mPaint_move_bg.setStyle(Style.FILL);

		mPaint = new Paint();
		mPaint.setStyle(Style.FILL);
		mPaint.setPathEffect(null);
		mPaint.setStrokeWidth(1);
		mPaint.setAntiAlias(true);
	}

	int textSize;
	int textSizeWhite;
	/**
	 * Margins in pixels around the plot area; every one of them feeds the frame geometry that
	 * draw() computes.
	 */
	private float bottomWhite;
	private float leftWhite;
	private float rightWhite;
	private float topWhite;
	/**
	 * Recomputed from the canvas size at the start of each drawn frame.
	 */
	private float height;
	private float width;
	private float tableWidth;
	private float kHeight;
	private float maxH;
	private float tradeHeight;
	private Paint mPaint_bg;
	private Paint mPaint_bg_dash;
	private Path path_bg_dash;
	private Paint mPaint_text;
	float fontHeight;
	float offY;
	float x_a;
	private Paint mPaint_move_bg;
	/**
	 * Number of horizontal slots the width is divided into; setPoints and setCode replace it.
	 */
	private int points = 38;
	private float interval;
	/**
	 * updateData reseeds these from the first entry, while updateNew only widens them and never
	 * resets them.
	 */
	private float maxPrice = 0;
	private float minPrice = 1000000;
	private float lastClose = 0;
	private KData lastUpdateData = null;
	private float maxTradeVolume = 0;
	private float tmpMaxTradeVol;
	private float tmpMinprice;
	private float tmpMaxprice;
	/**
	 * Half-height of the price band centred on lastClose, set in updateNew and again in each
	 * draw().
	 */
	private float qujian;

	/**
	 * The 300 ms sleep is longer than the loop's 200 ms pause, which gives the drawing thread time
	 * to see the cleared flag and leave its loop; this method does not join the thread.
	 */
	public synchronized void doDestroyView() {
		isThreadRunning = false;
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a surface the new Thread is stored but never started.
	 */
	public synchronized void doDrawView() {
		threads = new Thread(this);
		if (surfaceTexture != null) {
			isThreadRunning = true;
			threads.start();
		}
	}

	/**
	 * Centre of the vertical price scale; it stays 0 until set.
	 */
	public void setLastClose(float lastClose) {
		this.lastClose = lastClose;
	}

	/**
	 * Returned by the overridden getX in place of the view's position.
	 */
	public float x = -1;
	// 数据内容
	public List<KData> ls = null;
	/**
	 * Entry i holds sum(close*volume)/sum(volume) over entries 0..i. Example: closes 10 and 12
	 * with volumes 1 and 3 give 10, then (10 + 36) / 4 = 11.5. A zero running volume gives 0/0 =
	 * NaN.
	 */
	public List<Float> shareAverage = null;
	private String timePeriod = "";
	private Paint mPaint = null;
	private int BG_COLOR;
	private int n = 1;
	int temp_write = Color.argb(255, 100, 100, 100);
	int temp_write2 = Color.argb(255, 60, 60, 60);
	private int trans_gray = Color.argb(255, 100, 100, 100);
	private int color_dkgreen = Color.rgb(37, 155, 36);
	private int color_price_line;

	/**
	 * Keeps a reference to the caller's list and recomputes the averages and extremes from
	 * scratch; an empty list leaves all earlier state unchanged.
	 */
	public synchronized void updateData(List<KData> ls) {
		// 横坐标刻度：

		if (ls.isEmpty())
			return;
		this.ls = ls;
		shareAverage = new ArrayList<Float>();

		// tableWidth is only set inside draw(), which also recomputes interval every frame.
		// Example: tableWidth 380 and points 38 give 10 px per point.
		interval = (float) tableWidth / (float) points;
		// Seeds the extremes from the first entry; an empty list returns early above.
		maxPrice = tmpMaxprice = getFloat(this.ls.get(0).getK_high());
		minPrice = tmpMinprice = getFloat(this.ls.get(0).getK_low());
		maxTradeVolume = tmpMaxTradeVol = getFloat(this.ls.get(0).getK_volume());

		// Running numerator (close times volume) and denominator (volume) of the weighted average.
		float fenzi = 0;
		float fenmu = 0;
		for (int i = 0; i < this.ls.size(); i++) {
			float vol = getFloat(this.ls.get(i).getK_volume());
			fenzi += getFloat(this.ls.get(i).getK_close()) * vol;
			fenmu += vol;
			shareAverage.add(fenzi / fenmu);
			tmpMinprice = getFloat(this.ls.get(i).getK_low());
			tmpMaxprice = getFloat(this.ls.get(i).getK_high());
			tmpMaxTradeVol = getFloat(this.ls.get(i).getK_volume());

			if (maxPrice < tmpMaxprice)
				maxPrice = tmpMaxprice;
			if (minPrice > tmpMinprice)
				minPrice = tmpMinprice;
			if (maxTradeVolume < tmpMaxTradeVol)
				maxTradeVolume = tmpMaxTradeVol;
		}
		// A non-null lastUpdateData makes updateNew overwrite the last entry instead of only
		// recomputing.
		this.lastUpdateData = this.ls.get(this.ls.size() - 1);
	}

	/**
	 * Requires updateData to have set ls first, otherwise this.ls.size() throws
	 * NullPointerException. Fields are copied into the existing last entry, so the caller's list
	 * object is changed in place.
	 */
	public synchronized void updateNew(KData newKline) {
		if (lastUpdateData != null) {

			List<KData> del_ls = this.ls;
			KData lastKdata = del_ls.get(del_ls.size() - 1);
			lastKdata.setK_average(newKline.getK_average());
			lastKdata.setK_close(newKline.getK_close());
			lastKdata.setK_date(newKline.getK_date());
			lastKdata.setK_high(newKline.getK_high());
			lastKdata.setK_low(newKline.getK_low());
			lastKdata.setK_open(newKline.getK_open());
			lastKdata.setK_volume(newKline.getK_volume());
		}
		shareAverage = new ArrayList<Float>();

		float fenzi = 0;
		float fenmu = 0;
		for (int i = 0; i < this.ls.size(); i++) {
			fenzi += getFloat(this.ls.get(i).getK_close())
					* getFloat(this.ls.get(i).getK_volume());
			fenmu += getFloat(this.ls.get(i).getK_volume());
			shareAverage.add(fenzi / fenmu);
			tmpMinprice = getFloat(this.ls.get(i).getK_low());
			tmpMaxprice = getFloat(this.ls.get(i).getK_high());
			tmpMaxTradeVol = getFloat(this.ls.get(i).getK_volume());

			if (maxPrice < tmpMaxprice)
				maxPrice = tmpMaxprice;
			if (minPrice > tmpMinprice)
				minPrice = tmpMinprice;
			if (maxTradeVolume < tmpMaxTradeVol)
				maxTradeVolume = tmpMaxTradeVol;
		}

		// Example: lastClose 100, maxPrice 103 and minPrice 98 give 3 and 2, so qujian is 3 and
		// the band spans 97 to 103.
		float tmp = Math.abs(maxPrice - lastClose);
		float tmp1 = Math.abs(lastClose - minPrice);
		qujian = Math.max(tmp, tmp1);
		drawValueListener.setPriceArrange(lastClose, qujian);
		this.lastUpdateData = newKline;
	}

	/**
	 * Only the first surface starts drawing; later calls are ignored while one is stored.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		if (surfaceTexture == null) {
			surfaceTexture = surface;
			doDrawView();
		}
	}

	/**
	 * Returns 0 for null or unparsable text, because any exception from Float.valueOf is caught.
	 */
	public float getFloat(String value) {
		float f = 0;
		try {
			f = Float.valueOf(value);
		} catch (Exception e) {

		}
		return f;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Cleared before stopping the loop so a pending draw() skips locking the canvas; returning
		// true lets TextureView release the SurfaceTexture.
		surfaceTexture = null;
		doDestroyView();
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * An interruption ends the loop, sets the thread's interrupt flag again and clears threads.
	 */
	@Override
	public void run() {
		try {
			for (; !Thread.currentThread().isInterrupted() && isThreadRunning;) {
				draw();
				Thread.sleep(200);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			threads = null;
		}

	}

	public synchronized void draw() {
		try {
			if (surfaceTexture != null) {
				canvas = lockCanvas();
				canvas.drawColor(BG_COLOR);

				height = canvas.getHeight();
				width = canvas.getWidth();
				// Example: canvas height 500 and bottomWhite 2 give maxH 498, and with topWhite 0,
				// kHeight 498.
				maxH = height - bottomWhite;
				kHeight = maxH - topWhite;
				tableWidth = width - rightWhite - leftWhite;
				interval = (float) tableWidth / (float) points;
				canvas.drawLine(leftWhite, kHeight + topWhite, width
						- rightWhite, kHeight + topWhite, mPaint_bg);// 第三条线
				canvas.drawLine(leftWhite, maxH, width - rightWhite, maxH,
						mPaint_bg);// 底线
				canvas.drawLine(leftWhite, topWhite, width - rightWhite,
						topWhite, mPaint_bg);// 第二条强线
				canvas.drawLine(leftWhite, maxH, leftWhite, topWhite, mPaint_bg);
				canvas.drawLine(width - rightWhite, maxH, width - rightWhite,
						topWhite, mPaint_bg);
				// the grid path is rebuilt every frame
				path_bg_dash.reset();
				// Dashed rows at one, two and three quarters of kHeight; i == 4 would lie on the
				// solid line at kHeight + topWhite, and i == 5 sits tradeHeight / 2 below it.
				for (int i = 1; i < 6; i++) {
					if (i == 4) {
					} else {
						if (i == 5) {
							path_bg_dash.moveTo(leftWhite, topWhite + kHeight
									+ tradeHeight / 2);
							path_bg_dash.lineTo(
									width - rightWhite,
									topWhite + kHeight + tradeHeight / 2);
						} else {
							path_bg_dash.moveTo(leftWhite, topWhite + kHeight
									* i / 4);
							path_bg_dash.lineTo(width - rightWhite, topWhite
									+ kHeight * i / 4);

						}
						canvas.drawPath(path_bg_dash, mPaint_bg_dash);
					}
				}
				// Dashed columns at one, two and three quarters of tableWidth.
				for (int m = 1; m < 4; m++) {
					path_bg_dash.moveTo(leftWhite + tableWidth * m / 4,
							topWhite);
					path_bg_dash.lineTo(leftWhite + tableWidth * m / 4, height
							- bottomWhite);
					canvas.drawPath(path_bg_dash, mPaint_bg_dash);
				}
				// Plots prices in the band lastClose ± qujian onto kHeight pixels. Example:
				// kHeight 400 and qujian 5 give 40 px per price unit, so a close of lastClose + 5
				// lands on topWhite. qujian is recomputed here from the current range each frame.
				qujian = Math.max(Math.abs(maxPrice - lastClose),
						Math.abs(lastClose - minPrice));
				// When qujian is 0 this float division yields Infinity.
				double rate = kHeight / (qujian * 2);
				if (initFlag) {
					this.mPaint_text.setColor(Color.RED);
					this.mPaint_text.setTextSize(textSize);
					this.mPaint_text.setTextAlign(Align.RIGHT);
					float top = this.mPaint_text.getFontMetrics().bottom;
					mPaint.setStyle(Style.STROKE);
					// 绘制分时图
					int lLen = ls.size();
					// Bounded by both sizes, so a list longer than the averages is plotted only as
					// far as the averages reach.
					for (int i = 0; i < lLen && i < shareAverage.size(); i++) {
						if (i > 0 && shareAverage.size() > 0) {
							mPaint.setColor(color_price_line);
							mPaint.setStrokeWidth(2);
							canvas.drawLine(
									leftWhite + i * interval + interval / 2
											- interval,
									(float) (topWhite
											+ kHeight
											- (getFloat(ls.get(i - 1)
													.getK_close()) - (lastClose - qujian))
											* rate),
									leftWhite + i * interval + interval / 2,
									(float) (topWhite
											+ kHeight
											- (getFloat(ls.get(i).getK_close()) - (lastClose - qujian))
											* rate), mPaint);

						}
						mPaint.setStrokeWidth(1);
						mPaint.setColor(Color.RED);
						if (i > 0) {
							if (getFloat(ls.get(i - 1).getK_close()) > getFloat(ls
									.get(i).getK_close())) {
								mPaint.setColor(color_dkgreen);
							}
						}

					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// Posts whatever was drawn even after an exception, and ignores a failure while
			// unlocking.
			if (canvas != null) {
				try {
					unlockCanvasAndPost(canvas);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets touches pass on unhandled.
		return false;
	}

	/**
	 * Sets points from strPoints, as setPoints does.
	 */
	public void setCode(String code, String strPoints, String prec) {
		this.points = FormatUtils.getInt(strPoints);
	}

	/**
	 * Returns the stored x field rather than the view's on-screen position; setX below stores the
	 * value without moving the view.
	 */
	@Override
	public float getX() {
		return x;
	}

	public void setN(int i) {
		this.n = i;
	}

	public int getN() {
		return n;
	}

	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	public void setPoints(String strPoints) {
		this.points = FormatUtils.getInt(strPoints);
	}

	public boolean isInitFlag() {
		return initFlag;
	}

	@Override
	public void setX(float x) {
		this.x = x;
	}
}
