/*
 * Draws a candlestick chart on a TextureView from a background thread, with a moving-average or
 * Bollinger overlay in the upper area and one chosen indicator (MACD, VOL, KDJ, RSI, OBV, CCI, PSY
 * or WR) in the lower area. Once the surface is available, a thread runs a loop every 200 ms:
 * setIndex recomputes full-length series over the whole candle list, updateData and setIndex_touch
 * narrow the price and indicator ranges to the visible window, and drawVieW2 paints one frame. The
 * visible window is the shared pair points (first visible candle) and draw_points (number of
 * candles shown). One-finger drags shift the window, pinches resize it, and a long press switches
 * to a crosshair that reports the touched candle to a DrawKValueListener. The synchronized methods
 * make the drawing thread and the touch thread take turns on this shared state, and candles appear
 * only after a caller supplies data through updateData(List, int) and sets the init flag.
 */
package net.bralaro.goldprice.m121.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m121.data.KData;
import net.bralaro.goldprice.m121.interfaces.DrawKValueListener;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.R;

/**
 * Serves as the Runnable of its own drawing thread and as its own SurfaceTextureListener. The
 * constructor registers the object, the surface callbacks start and stop the thread, and run
 * repeats the compute-and-draw pass on that thread while touch handling runs on the UI thread.
 */
public class TextureView_kline extends TextureView implements Runnable, TextureView.SurfaceTextureListener {
    /**
     * Left x of the legend texts. drawVieW2 sets it through getX_value, and the finger-up paths
     * reset it to d2px_diff.
     */
    private float x_value;
    /**
     * Horizontal step between Bollinger and lower-indicator legend entries, equal to a quarter of
     * tableWidth and recomputed every frame.
     */
    private float x_diff;
    /**
     * Vertical offset added to the centres of the legend dots; the constructor copies it from
     * offY_move so the dots line up with the text.
     */
    private float y_diff;
    /**
     * Offset that, added to a line's y, gives a baseline that centres mPaint_move text on that
     * line; the constructor shows a worked value.
     */
    private float offY_move;
    /**
     * Finger y while in crosshair mode; drawVieW2 converts it back into a price for the horizontal
     * crosshair line and the price tag.
     */
    private float y;
    /**
     * Canvas size, read from the locked canvas at the start of each frame, so a resize takes
     * effect on the next frame without any callback work.
     */
    private float width;
    private float height;
    /**
     * Bottom edge of the plotting area (height minus bottomWhite). The lower indicator area ends
     * here, and its values are measured upward from it.
     */
    private float maxH;
    /**
     * Height of the lower indicator area: what is left of maxH after the candle area, topWhite and
     * the midHeight gap.
     */
    private float tradeHeight;
    /**
     * Width of the plot between leftWhite and the right label column; every x position is a
     * fraction of it.
     */
    private float tableWidth;
    private float tableHeight;
    /**
     * Width of one candle slot in pixels, equal to tableWidth / draw_points. Slot i of the window
     * is centred at leftWhite + i * interval + interval / 2.
     */
    private float interval;
    /**
     * Loop condition of run. doDrawView sets it before starting a thread, and doDestroyView clears
     * it to end the loop.
     */
    private boolean isThreadRunning = true;
    /**
     * The surface currently held. Non-null means a thread may be started and frames may be drawn;
     * it is cleared again when the surface is destroyed.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Most recently created drawing thread; run sets it to null when its loop catches an
     * exception.
     */
    Thread threads;
    /**
     * Counts the threads created by doDrawView so that each one gets a distinct name.
     */
    int count;
    /**
     * Canvas locked for the frame in progress; the finally block of drawVieW2 posts it back.
     */
    private Canvas canvas;
    /**
     * Height of the candle area: 70 percent of the space between topWhite and maxH.
     */
    private float kHeight;
    /**
     * Holds either the name of the lower indicator (with the MA overlay on top) or "BOLL". With
     * "BOLL", setIndex builds only the Bollinger bands and no lower series. The empty string
     * before the first data makes updateData choose MACD.
     */
    private String index = "";
    /**
     * True while the price overlay is MA5/MA10/MA20 and false while it is Bollinger; setIndex and
     * setIndex_touch set it from the name they receive.
     */
    private boolean indexMA = true;
    /**
     * drawVieW2 always draws the frame, grid and labels, but candles, overlays, indicator lines
     * and legends only when this is true; setInitFlag is its only writer.
     */
    private boolean initFlag = false;//初始化k线图时填入所有数据的标志
    /**
     * Base of the range sentinels. Most indicator ranges start at plus or minus maxValue, or ten
     * times it, so the first real value replaces them.
     */
    private float maxValue = Float.valueOf("1000000");
    /**
     * Averages of the close over 5, 10 and 20 candles, one entry per candle of ls, holding 0 where
     * fewer candles exist than the window. The lists are cleared and refilled in place rather than
     * replaced.
     */
    private List<Float> maSet1list;//移动平均数据
    private List<Float> maSet2list;
    private List<Float> maSet3list;
    /**
     * Window lengths of the three moving averages. The MA overlay is drawn only when every list
     * holds more than CMA20 entries.
     */
    private final int CMA5 = 5;
    private final int CMA10 = 10;
    private final int CMA20 = 20;
    /**
     * Entries [0] and [1] are the short and long EMA lengths. Entry [2] is how many DIFF values
     * are averaged to seed DEA.
     */
    private final int[] macdParam = {12, 26, 9};//macd的各项参数
    /**
     * Window lengths of the three volume averages kept in rows 0 to 2 of volData.
     */
    private final int[] volParam = {5, 10, 20};//vol的各项参数
    /**
     * Entry [0] is the high/low lookback. Entries [1] and [2] are the smoothing divisors of K and
     * D, and setIndex replaces either with 3 if it is not positive.
     */
    private final int[] kdjParam = {9, 3, 3};//kdj的各项参数
    /**
     * One lookback per RSI series, in the same order as the rows of rsiData and the
     * RSI6/RSI12/RSI24 legend texts.
     */
    private final int[] rsiParam = {6, 12, 24};//rsi的各项参数
    /**
     * Entry [0] is the averaging window of the middle band. Entry [1] is the multiple of the
     * standard deviation that is added and subtracted to form the outer bands.
     */
    private final int[] bollParam = {26, 2};//boll的各项参数
    private final int[] obvParam = {12};//obv的各项参数
    /**
     * Window of the typical-price average and the mean deviation used in the CCI branch.
     */
    private final int[] cciParam = {14};//cci的各项参数
    /**
     * The PSY branch counts rising closes over psyParam[0] changes.
     */
    private final int[] psyParam = {12, 24};//psy的各项参数
    /**
     * One lookback per WR series, in the order of wrData's rows and the WR10/WR6 legend texts.
     */
    private final int[] wrParam = {10, 6};//wr的各项参数
    /**
     * Each indicator array is indexed [series][candle], and the candle axis is as long as ls, so
     * index i lines up with ls.get(i). setIndex nulls all of them and refills only the selected
     * one. Entries before an indicator has enough history hold 0.
     */
    private float[][] macdData;           //macd指数
    /**
     * Rows 0 to 2 hold the volume averages; row 3 holds each candle's raw volume, which the bars
     * use.
     */
    private float[][] volData;
    private float[][] cciData;
    private float[][] rsiData;
    private float[][] kdjData;
    private float[][] bollData;
    private float[][] obvData;
    private float[][] psyData;
    private float[][] wrData;
    /**
     * Index in ls of the leftmost visible candle; the window spans points to points + draw_points
     * - 1. The default of 38 applies only until updateData replaces it.
     */
    private int points = 38;
    private Paint mPaint = null;
    /**
     * Price range of the upper area, rebuilt from highs, lows and overlay values. Zeros are
     * skipped when lowering minPrice, so averages with too little history do not stretch the scale
     * down to 0.
     */
    private float maxPrice = 0;
    private float minPrice = Float.valueOf("1000000");
    /**
     * Range of the lower indicator over the visible window; each indicator branch resets it to a
     * sentinel before scanning its series.
     */
    private float maxZB = -1000000F;
    private float minZB = 1000000F;
    /**
     * Margins in pixels converted with DensityUtil.dip2px: nothing on the left and top, a thin
     * strip at the bottom, and rightWhite, which reserves the column where axis labels and the
     * crosshair price tag are written.
     */
    private float leftWhite;
    private float rightWhite;
    private float topWhite;
    private float bottomWhite;
    /**
     * Gap between the candle area and the lower indicator area; two frame lines bound it.
     */
    private float midHeight;
    /**
     * Crosshair x, snapped by onTouchEvent to the centre of the touched candle slot; it is -1
     * until the first crosshair move.
     */
    public float x = -1;
    /**
     * Candles, oldest first: every average sums ls.get(i - j) going backwards, so higher indices
     * are later candles.
     */
    public List<KData> ls = null;
    /**
     * Slot number of the touched candle within the window, so points + n is its index in ls;
     * moveLine reads it each frame.
     */
    private int n = 1;
    private int color_text = Color.parseColor("#858fb3");
    private int color_text_press = Color.parseColor("#1f2e5b");
    /**
     * Colours of the first, second and third line of each overlay and indicator, reused for the
     * matching legend dots and texts.
     */
    private int color_line1;
    private int color_line2;
    private int color_line3;
    private int color_line_press;

    private int color_dkgreen;//实体K线图下跌部分的颜色
    /**
     * Set to 10 from finger down until finger up and to -10 otherwise; the crosshair lines and the
     * price tag are drawn only while it is positive.
     */
    private int drawLineCount = -10;//计算操作者是在进行点击还是拖动操作
    private int draw_points = 0;//当前需绘制的点数
    /**
     * Absolute index of the candle under the crosshair, written by moveLine. drawVieW2 uses it for
     * the legends when it is greater than 0.
     */
    private int current_point = -1;//记录当前点击处的点的序列
    /**
     * Measured in candles. updateData subtracts it from points, so a positive value moves the
     * window toward older candles; it is cleared once applied.
     */
    private int offset = 0;//记录拖动k线图的偏移量
    /**
     * True while more than one pointer is down. It switches onTouchEvent from dragging to pinch
     * zoom and suppresses crosshair tracking.
     */
    private boolean multiPointer = false;//是多点触碰的标志
    private boolean opentouch2 = false;
    private boolean touch2 = false;
    private int count_opentouch2 = 0;
    /**
     * Crosshair mode, entered by a long press and left on finger up, on a second finger, or on any
     * new touch. While it is true, dragging does not move the window and the finger position
     * selects a candle instead.
     */
    private boolean choiceline = false;

    protected PointF startPoint;// 初始手指触控点
    protected PointF startPointA;// 初始手指触控点A
    protected PointF startPointB;// 初始手指触控点B
    protected float olddistance = 0.0F;// 初始A,B间距
    protected float newdistance = 0.0F;// 移动中A,B间距
    private GestureDetector gestureDetector;// 定义手势检测器实例

    /**
     * Background colour, chosen by theme in the constructor and painted over the whole canvas at
     * the start of each frame.
     */
    int BG_COLOR;
    /**
     * Translucent grey behind the price tag at the right end of the crosshair's horizontal line.
     */
    private int trans_gray;

    private int thread_sleep_time = 200;
    /**
     * Set to true by updateData(int) whenever the window reaches the last candle of ls; read
     * through getRight2edge.
     */
    private boolean right2edge;

    /**
     * Grey for frame lines, horizontal grid lines and default label text; the night theme replaces
     * it with a resource colour.
     */
    private int temp_write = Color.argb(255, 100, 100, 100);
    private int temp_write2 = Color.argb(255, 60, 60, 60);
    private int lan_q = Color.argb(120, 50, 180, 230);//淡蓝色
    /**
     * Uptime in milliseconds of the last single tap that did not open the landscape view; 0 before
     * any tap, so the first tap never counts as a double tap.
     */
    private long timeOfClickSystemBack;
    /**
     * Number pattern passed to FormatUtils.getDecimalFormat to format price labels, axis values
     * and MA legends.
     */
    private String decimal;

    /**
     * Radius of the coloured dots in front of the upper legends.
     */
    private int d2px_radius;
    /**
     * Small gap used to inset legend text from its dot or edge and to pad label baselines.
     */
    private int d2px_diff;
    /**
     * Set through setMovable. When false, onTouchEvent passes events only to the gesture detector,
     * and the upper legends are not drawn.
     */
    private boolean moveflag;
    /**
     * Converted x of the previous touch event; only x is used, and 0 means there is no previous
     * position yet.
     */
    private PointF oldPonit;

    /**
     * Gates the upper legends and the value legends of the lower indicator; without it, only the
     * indicator title with its parameters is shown.
     */
    private boolean show_macd;
    /**
     * Price formatter, built only when a pattern is given. It is called only inside drawVieW2's
     * try blocks, so when it is missing the label strings keep their "0.00" defaults.
     */
    private DecimalFormat df_base;
    /**
     * Receives the touched candle with the previous close, reports and changes whether its display
     * is shown, and opens the landscape view on double tap.
     */
    DrawKValueListener drawHighOpenListener;

    /**
     * Font size of the axis labels and the legends.
     */
    int textSize;
    /**
     * Small insets that keep the lowest labels of each area above that area's bottom edge.
     */
    int textSizeWhite;
    int textSizeWhite_bottom;
    /**
     * Paints are built once here and reused every frame. mPaint is reconfigured for almost every
     * element, so each drawing step sets the colour, width, style and effect it relies on.
     */
    private Paint mPaint_bg;
    private Paint mPaint_text;
    private Paint mPaint_move;
    private Paint mPaint_move_bg;
    /**
     * Dash pattern for the horizontal grid lines, applied to mPaint just before the grid is drawn.
     */
    private PathEffect effects2;
    private Paint mPaint_bg_dash;
    /**
     * Path that receives the vertical grid segments before they are drawn with the dashed paint.
     */
    private Path path_bg_dash;

    /**
     * Only fields are prepared here: theme colours, pixel sizes and paints. Drawing starts later,
     * from onSurfaceTextureAvailable, which this object receives because it registers itself as
     * the listener.
     */
    public TextureView_kline(Context context, DrawKValueListener drawHighOpenListener,
                             String decimal) {
        super(context);
        // listener is a field with an initializer, and field initializers run before the
        // constructor body, so it is already set when the detector is created.
        gestureDetector = new GestureDetector(listener);
        this.decimal = decimal;
        oldPonit = new PointF(0, 0);
        // With a null pattern df_base stays null, and the later formatting calls throw inside the
        // drawing try blocks.
        if (decimal != null) {
            df_base = FormatUtils.getDecimalFormat(decimal);
        }
        // Registering the view as its own listener is what later starts and stops the drawing
        // thread.
        this.setSurfaceTextureListener(this);
        this.drawHighOpenListener = drawHighOpenListener;
        // The night theme swaps the background, the frame/grid grey and both text colours; the
        // three line colours are the same in both themes.
        if (ColorThemeSP.isThemeNightPrice(context)) {
            BG_COLOR = getResources().getColor(R.color.W_night);
            temp_write = getResources().getColor(R.color.candle_write_night);
            color_text_press = getResources().getColor(R.color.dim_title_night);
            color_text = getResources().getColor(R.color.dk_color_text_night);
        } else {
            BG_COLOR = getResources().getColor(R.color.W1);
            temp_write = Color.argb(255, 100, 100, 100);
            color_text_press = getResources().getColor(R.color.detail_title);
            color_text = getResources().getColor(R.color.dk_color_text);
        }
        mPaint = new Paint();
        color_line1 = getResources().getColor(R.color.dk_line1);
        color_line2 = getResources().getColor(R.color.dk_line2);
        color_line3 = getResources().getColor(R.color.dk_line3);
        color_line_press = Color.GRAY;
        trans_gray = Color.argb(220, 100, 100, 100);
        color_dkgreen = Color.rgb(37, 155, 36);//实体K线图下跌部分的颜色

        topWhite = DensityUtil.dip2px(context, 0);
        bottomWhite = DensityUtil.dip2px(context, 1);

        midHeight = DensityUtil.dip2px(context, 8);

        leftWhite = DensityUtil.dip2px(context, 0);
        // rightWhite leaves the column right of the grid where the price labels, indicator
        // extremes and the crosshair price tag are written.
        rightWhite = DensityUtil.dip2px(context, 61);

        d2px_diff = DensityUtil.dip2px(context, 3);
        // d2px_radius is still 0 here
        x_value = leftWhite + d2px_radius;

        // Radius of the legend dots.
        d2px_radius = DensityUtil.dip2px(context, 2);

        textSize = DensityUtil.dip2px(context, 10);

        // Insets for label baselines near the bottom of the candle and indicator areas.
        textSizeWhite = DensityUtil.dip2px(context, 2);
        textSizeWhite_bottom = DensityUtil.dip2px(context, 2);
        mPaint_bg = new Paint();
        mPaint_bg.setStyle(Paint.Style.FILL);
        mPaint_bg.setStrokeWidth(1);
        mPaint_bg.setColor(temp_write);
        mPaint_bg.setAntiAlias(true);

        mPaint_text = new Paint();
        mPaint_text.setAntiAlias(true);
        mPaint_text.setColor(temp_write);
        mPaint_text.setStyle(Paint.Style.FILL);
        mPaint_text.setPathEffect(null);
        mPaint_text.setStrokeWidth(1);
        mPaint_text.setTextSize(textSize);
        mPaint_text.setTextAlign(Paint.Align.LEFT);

        mPaint_move = new Paint();
        mPaint_move.setStyle(Paint.Style.FILL);
        mPaint_move.setColor(Color.BLACK);
        mPaint_move.setStrokeWidth(1);
        mPaint_move.setTextSize(DensityUtil.dip2px(context, 12));
        mPaint_move.setTextAlign(Paint.Align.LEFT);
        // Centring offset from the font metrics. With top = -11 and bottom = 3, (3 - -11) / 2 - 3
        // = 4, so drawing text at a centre line plus 4 centres it vertically.
        Paint.FontMetrics fontMetrics_move = mPaint_move.getFontMetrics();
        float bottom_move = fontMetrics_move.bottom;//距离基准线下面的距离
        float top_move = fontMetrics_move.top;//距离基准线上面的距离
        offY_move = (bottom_move - top_move) / 2 - bottom_move;
        // The legend dots use the same offset so they sit level with the legend text.
        y_diff = offY_move;

        mPaint_move_bg = new Paint();
        // The second setStyle call below overrides this one, so the paint fills.
        mPaint_move_bg.setStyle(Paint.Style.STROKE);
        mPaint_move_bg.setColor(trans_gray);//半透明的灰色
        mPaint_move_bg.setStyle(Paint.Style.FILL);

        // Dashes of 6 on and 8 off, shifted by a phase of 1, used for the horizontal grid lines.
        float[] valueAll = new float[]{6, 8, 6, 8,};
        effects2 = new DashPathEffect(valueAll, 1);//虚线

        mPaint_bg_dash = new Paint();
        mPaint_bg_dash.setStyle(Paint.Style.STROKE);
        mPaint_bg_dash.setColor(temp_write2);
        // The vertical grid uses its own dashed paint in the darker temp_write2, drawn through
        // path_bg_dash.
        mPaint_bg_dash.setPathEffect(new DashPathEffect(new float[]{6, 8, 6, 8,}, 1));
        path_bg_dash = new Path();
    }

    /**
     * Installs a new candle list and shows its last draw_points candles. With 100 candles and
     * draw_points 40, points becomes 60, so the window is 60..99; a list shorter than draw_points
     * starts at 0. It then rebuilds all series through setIndex, keeping the current choice.
     */
    public synchronized void updateData(List<KData> ls, int draw_points) {
        this.ls = ls;
        points = ls.size() - draw_points;
        // A list shorter than draw_points would otherwise give a negative start index.
        if (points < 0) points = 0;

        this.draw_points = draw_points;
        // tableWidth is measured in drawVieW2, so before the first frame this is 0;
        // updateData(int) recomputes interval on every pass of the loop.
        interval = tableWidth / draw_points;
        // An empty index means nothing has been chosen yet. While the Bollinger overlay is active,
        // setIndex receives "BOLL" again so the bands are rebuilt for the new list.
        if ("".equals(index)) {
            setIndex("MACD");
        } else {
            if (indexMA) {
                setIndex(index);
            } else {
                setIndex("BOLL");
            }
        }
    }

    /**
     * Start x of the upper legends: leftWhite plus the small gap d2px_diff.
     */
    private float getX_value(float x) {
        float x_value;
        x_value = leftWhite + d2px_diff;
        return x_value;

    }

    /**
     * Start x of the lower-indicator legends; every indicator name gives the same inset, leftWhite
     * plus d2px_diff.
     */
    private float getX_value(float x, String index) {
        float x_value;
        if ("KDJ".equals(index) || "MACD".equals(index) || "VOL".equals(index) || "RSI".equals
                (index) || "OBV".equals(index) || "CCI".equals(index) || "PSY".equals(index) ||
                "WR".equals(index))
            x_value = leftWhite + d2px_diff;
        else {
            x_value = leftWhite + d2px_diff;
        }
        return x_value;
    }

    /**
     * Applies a drag offset and a new visible count, then recomputes the price range of the
     * visible window only. The order matters: offset is subtracted before clamping, and the clamp
     * keeps points + draw_points within ls.size() so the loop below stays in range. MA entries
     * missing from a shorter MA list count as 0. Any exception is swallowed and the previous range
     * stays.
     */
    public synchronized void updateData(int draw_points) {
        try {
            this.draw_points = draw_points;
            if (this.ls == null)
                return;
            // Example: points 60 with a drag offset of 3 gives 57, which shows three candles
            // further back.
            points = points - offset;
            offset = 0;
            // Upper clamp: with 100 candles and 40 visible, points can be at most 60, so the last
            // possible window is 60..99.
            if (points > ls.size() - this.draw_points) {
                points = ls.size() - this.draw_points;
            }
            // A zero or negative start, after dragging past the oldest candle or when the list is
            // shorter than the window, pins the window to the beginning.
            if (points <= 0)
                points = 0;
            // The window now touches the newest candle.
            if (points + this.draw_points >= ls.size()) {
                right2edge = true;
            }
            // Recomputed here because tableWidth (after a resize) and draw_points (after a pinch)
            // may both have changed since the last pass.
            interval = tableWidth / this.draw_points;
            // recompute the price range of the visible candles
            maxPrice = 0;
            minPrice = Float.valueOf("1000000");
            for (int i = points; i < points + this.draw_points; i++) {
                float k_low = FormatUtils.getFloat(ls.get(i).getK_low());
                float k_high = FormatUtils.getFloat(ls.get(i).getK_high());
                float ma5 = i < maSet1list.size() ? maSet1list.get(i) : 0;
                float ma10 = i < maSet2list.size() ? maSet2list.get(i) : 0;
                float ma20 = i < maSet3list.size() ? maSet3list.get(i) : 0;

                if (maxPrice < k_high) {
                    maxPrice = k_high;
                }
                if (maxPrice < ma5) {
                    maxPrice = ma5;
                }
                if (maxPrice < ma10) {
                    maxPrice = ma10;
                }
                if (maxPrice < ma20) {
                    maxPrice = ma20;
                }

                // Zeros come from averages without enough history, so they are left out of the
                // minimum. The maximum needs no such guard, because a 0 never raises it.
                if (minPrice > k_low && k_low != 0) {
                    minPrice = k_low;
                }
                if (minPrice > ma5 && ma5 != 0) {
                    minPrice = ma5;
                }
                if (minPrice > ma10 && ma10 != 0) {
                    minPrice = ma10;
                }
                if (minPrice > ma20 && ma20 != 0) {
                    minPrice = ma20;
                }
            }

            // setIndex_touch only rescans ranges over arrays that setIndex already built, so a
            // drag or pinch recomputes no series.
            if ("".equals(index)) {
                setIndex_touch("MACD");
            } else {
                if (indexMA) {
                    setIndex_touch(index);
                } else {
                    setIndex_touch("BOLL");
                }
            }
        } catch (Exception e) {
            //let it go
        }
    }

    /**
     * Re-applies the current window with any pending drag offset; the drawing loop calls it each
     * pass, and drags and fixRangeWhenUDP call it directly.
     */
    public synchronized void updateData() {

        updateData(draw_points);
    }

    /**
     * A new Thread object is created on every call, but it is started only when a surface is held.
     * Otherwise the object is dropped, and onSurfaceTextureAvailable starts another one later.
     */
    public void doDrawView() {
        threads = new Thread(this);
        count++;
        threads.setName("kline draw - " + count);
        if (surfaceTexture != null) {
            isThreadRunning = true;
            threads.start();
        }
    }

    /**
     * Clears the loop flag, then waits 300 ms, longer than run's 200 ms sleep, so the loop usually
     * sees the flag before the caller goes on to give up the surface.
     */
    public void doDestroyView() {
        isThreadRunning = false;
        try {
            Thread.sleep(300);// 0.3秒的延迟
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints one frame. It lays out the areas from the canvas size, draws the frame and grid,
     * then, when initFlag is set and more than points + 1 candles exist, the candles, overlay,
     * lower indicator and legends, and finally the crosshair and price labels. Each stage has its
     * own try, so a failure in the candle stage still leaves the labels. Being synchronized, it
     * cannot interleave with updateData or setIndex.
     */
    private synchronized void drawVieW2() {
        try {
            if (surfaceTexture != null) {
                canvas = lockCanvas();
                canvas.drawColor(BG_COLOR);
                // Calculate position parameters
                height = canvas.getHeight();
                width = canvas.getWidth();
                maxH = height - bottomWhite;
                this.kHeight = (maxH - topWhite) * 0.7f;
                tradeHeight = maxH - kHeight - topWhite - midHeight;
                tableWidth = width - rightWhite - leftWhite;

                x_diff = (float) (tableWidth / 4);
                // Draw the frame
                canvas.drawLine(leftWhite, maxH, width - rightWhite, maxH, mPaint_bg);
                canvas.drawLine(leftWhite, topWhite, width - rightWhite, topWhite, mPaint_bg);
                canvas.drawLine(leftWhite, topWhite, leftWhite, topWhite + kHeight, mPaint_bg);
                canvas.drawLine(leftWhite, maxH - tradeHeight, leftWhite, maxH, mPaint_bg);
                canvas.drawLine(width - rightWhite, topWhite, width - rightWhite, topWhite + kHeight, mPaint_bg);
                canvas.drawLine(width - rightWhite, maxH - tradeHeight, width - rightWhite, maxH, mPaint_bg);
                canvas.drawLine(leftWhite, topWhite + kHeight, width - rightWhite, topWhite + kHeight, mPaint_bg);
                canvas.drawLine(leftWhite, topWhite + kHeight + midHeight, width - rightWhite, topWhite + kHeight + midHeight, mPaint_bg);

                // Three dashed horizontal lines split the candle area into quarters, lining up
                // with the five price labels drawn later.
                mPaint.setPathEffect(effects2);
                mPaint.setColor(temp_write);
                //绘制表格
                for (int i = 1; i < 4; i++) {
                    //横向的表格线
                    canvas.drawLine(leftWhite, topWhite + kHeight * i / 4, width - rightWhite, topWhite + kHeight * i / 4, mPaint);
                }

                // Three vertical dashed lines at quarter widths, limited to the candle area.
                for (int i = 1; i < 4; i++) {
                    //竖表格线
                    path_bg_dash.moveTo(leftWhite + tableWidth * i / 4, topWhite);
                    path_bg_dash.lineTo(leftWhite + tableWidth * i / 4, topWhite + kHeight);
                    canvas.drawPath(path_bg_dash, mPaint_bg_dash);
                }

                // middle line of the indicator area
                canvas.drawLine(leftWhite, topWhite + kHeight + midHeight + tradeHeight / 2, width - rightWhite,
                        topWhite + kHeight + midHeight + tradeHeight / 2, mPaint);

                // Price axis labels, from top to bottom
                String zero = "0.00";
                // Each label stays "0.00" unless the formatting in the candle stage succeeds, so a
                // frame without data still shows placeholder labels.
                String w = "0.00";
                String yText = "0.00";
                String xText = "0.00";
                String v = "0.00";
                // Same centring offset as offY_move, but for the label paint; label positions
                // below are built from multiples of it.
                float baseLineY = (mPaint_text.getFontMetrics().bottom - mPaint_text.getFontMetrics().top) / 2 - mPaint_text.getFontMetrics().bottom;
                float number1, number2, number3, number5;

                // Five evenly spaced labels from top to bottom. With max 1300 and min 1260,
                // number2 is 1290, the middle label is 1280 and number3 is 1270.
                number1 = maxPrice;//最大值
                number5 = minPrice;//最小值
                number2 = (float) (maxPrice - (maxPrice - minPrice) / 4);
                number3 = (float) ((maxPrice - minPrice) / 4 + minPrice);

                // indicator range; MACD makes it symmetric around zero while drawing
                float zbMax = maxZB;
                // Copies, so the symmetric adjustment in the MACD branch affects only this frame's
                // scale and labels and leaves the scanned maxZB/minZB as they are.
                float zbMin = minZB;

                // Pixels per price unit in the candle area: kHeight 558 over a 40-unit range gives
                // 13.95. A price p is drawn at topWhite + kHeight - (p - minPrice) * oneLength.
                double oneLength = kHeight / (maxPrice - minPrice);
                if (isInitFlag()) {
                    // Candles are drawn only when the list extends at least two entries past
                    // points.
                    if (ls.size() > points + 1) {
                        try {
                            zero = String.valueOf(df_base.format(number1));
                            w = String.valueOf(df_base.format(number2));
                            yText = String.valueOf(df_base.format((number1 + number5) / 2));
                            xText = String.valueOf(df_base.format(number3));
                            v = String.valueOf(df_base.format(number5));

                            // If the lowest label parses to 0, all five labels revert to
                            // placeholders.
                            if (FormatUtils.parseDouble(v) == 0) {
                                zero = "0.00";
                                w = "0.00";
                                yText = "0.00";
                                xText = "0.00";
                                v = "0.00";
                            }

                            // mPaint still carries the dash effect from the grid, so it is reset
                            // to a solid, filled, 1-pixel, right-aligned style before the candle
                            // loop.
                            mPaint.setColor(Color.RED);
                            mPaint.setAntiAlias(true);
                            mPaint.setStyle(Paint.Style.FILL);
                            mPaint.setPathEffect(null);
                            mPaint.setStrokeWidth(1);
                            mPaint.setTextSize(textSize);
                            mPaint.setTextAlign(Paint.Align.RIGHT);
                            mPaint.setColor(Color.RED);
                            // data index whose values are shown in the legends
                            int choiceIndex = points + draw_points - 1;
                            if (choiceline) {
                                if (current_point > 0) choiceIndex = current_point;
                            }
                            if (choiceIndex > ls.size() - 1) {
                                choiceIndex = ls.size() - 1;
                            }

                            // One pass per visible slot i. The candle is ls.get(points + i), and
                            // its centre x is leftWhite + i * interval + interval / 2, for example
                            // 70 for i = 3 and interval 20. Line segments drawn in this slot run
                            // from the previous slot's centre to this one.
                            for (int i = 0; i < draw_points; i++) {
                                KData kData = ls.get(points + i);

                                float open = FormatUtils.getFloat(kData.getK_open());
                                float close = FormatUtils.getFloat(kData.getK_close());
                                float lowest = FormatUtils.getFloat(kData.getK_low());
                                float highest = FormatUtils.getFloat(kData.getK_high());

                                // values below the lowest axis label are raised to it
                                if (open < Float.parseFloat(v)) {
                                    open = Float.parseFloat(v);
                                    kData.setK_open(v);
                                }
                                if (close < Float.parseFloat(v)) {
                                    close = Float.parseFloat(v);
                                    kData.setK_close(v);
                                }
                                if (lowest < Float.parseFloat(v)) {
                                    lowest = Float.parseFloat(v);
                                    kData.setK_low(v);
                                }
                                if (highest < Float.parseFloat(v)) {
                                    highest = Float.parseFloat(v);
                                    kData.setK_high(v);
                                }

                                // A positive diff means the close is below the open (falling,
                                // drawn green); a negative diff means rising (red); equal open and
                                // close is also drawn red.
                                float diff = open - close;

                                if (diff < 0) {
                                    mPaint.setColor(Color.RED);
                                    mPaint.setStrokeWidth(2);
                                } else if (diff > 0) {
                                    mPaint.setColor(color_dkgreen);

                                    mPaint.setStrokeWidth(2);
                                } else {
                                    mPaint.setColor(Color.RED);
                                    mPaint.setStrokeWidth(2);
                                }
                                // Wick from high to low at the slot centre. Example: high 1290,
                                // minPrice 1260 and oneLength 13.95 put its top 418.5 px above the
                                // bottom of the candle area.
                                canvas.drawLine(leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight - (highest - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight - (lowest - minPrice) * oneLength), mPaint);

                                // Body: a line as wide as the slot minus 2 px, from open to close,
                                // read back from the KData after any raising.
                                mPaint.setStrokeWidth(interval - 2);
                                canvas.drawLine(leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight - (FormatUtils.getFloat
                                        (kData.getK_open()) - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight - (FormatUtils.getFloat
                                        (kData.getK_close()) - minPrice) * oneLength), mPaint);
                                // Rising candles taller than 4 px get a second, narrower red line
                                // inset 1 px at each end. Flat candles get a line from 1 px above
                                // to 1 px below the price so they stay visible.
                                if (diff < 0 && (close - open) * oneLength > 4) {
                                    mPaint.setStrokeWidth(interval - 6);
                                    mPaint.setColor(Color.RED);
                                    canvas.drawLine(leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight - (FormatUtils.getFloat
                                            (kData.getK_open()) - minPrice) * oneLength) - 1, leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight -
                                            (FormatUtils.getFloat(kData.getK_close()) - minPrice) * oneLength) + 1, mPaint);
                                } else if (diff == 0) {
                                    mPaint.setStrokeWidth(interval - 2);
                                    canvas.drawLine(leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight - (FormatUtils.getFloat
                                            (kData.getK_open()) - minPrice) * oneLength) - 1, leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight -
                                            (FormatUtils.getFloat(kData.getK_close()) - minPrice) * oneLength) + 1, mPaint);
                                }

                                // Overlay segments need a previous slot, so slot 0 draws none. A
                                // series value of 0 at the previous index (too little history)
                                // skips the segment.
                                if (i > 0) {
                                    if (!indexMA) {
                                        mPaint.setStrokeWidth(1);

                                        mPaint.setStyle(Paint.Style.FILL);
                                        mPaint.setColor(color_line1);

                                        if (bollData[0][i + points - 1] != 0)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, (float) (topWhite + kHeight - (bollData[0][i + points
                                                            - 1] - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite +
                                                    kHeight - (bollData[0][i + points] - minPrice) * oneLength), mPaint);

                                        mPaint.setColor(color_line2);
                                        if (bollData[1][i + points - 1] != 0)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, (float) (topWhite + kHeight - (bollData[1][i + points
                                                            - 1] - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite +
                                                    kHeight - (bollData[1][i + points] - minPrice) * oneLength), mPaint);

                                        mPaint.setColor(color_line3);
                                        if (bollData[2][i + points - 1] != 0)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, (float) (topWhite + kHeight - (bollData[2][i + points
                                                            - 1] - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite +
                                                    kHeight - (bollData[2][i + points] - minPrice) * oneLength), mPaint);

                                    } else {
                                        mPaint.setStrokeWidth(1);
                                        // The MA overlay is drawn only once every list holds more
                                        // than 20 entries.
                                        if (maSet1list.size() > CMA20 && maSet2list.size() > CMA20 && maSet3list.size() > CMA20) {
                                            mPaint.setStyle(Paint.Style.FILL);
                                            mPaint.setColor(color_line1);
                                            if (maSet1list.get(i + points - 1) != 0)
                                                canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, (float) (topWhite + kHeight - (maSet1list.get
                                                                (i + points - 1) - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight -
                                                        (maSet1list.get(i + points) - minPrice) * oneLength), mPaint);

                                            mPaint.setColor(color_line2);
                                            if (maSet2list.get(i + points - 1) != 0)
                                                canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, (float) (topWhite + kHeight - (maSet2list.get(i + points -
                                                                1) - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight -
                                                        (maSet2list.get(i + points) - minPrice) * oneLength), mPaint);

                                            mPaint.setColor(color_line3);
                                            if (maSet3list.get(i + points - 1) != 0)
                                                canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, (float) (topWhite + kHeight - (maSet3list.get(i + points -
                                                                1) - minPrice) * oneLength), leftWhite + i * interval + interval / 2, (float) (topWhite + kHeight -
                                                        (maSet3list.get(i + points) - minPrice) * oneLength), mPaint);
                                        }

                                    }
                                }

                                // Worked cases: with max 4 and min -2, zbMax = 4, zbMin = -4,
                                // macdLevel = tradeHeight / 8 and point1 = -4, so a value of 0
                                // maps to maxH - 4 * macdLevel, the middle of the area. With max 1
                                // and min -3, the second branch gives zbMin -3, zbMax 3 and point1
                                // -3, which again puts 0 at the middle.
                                if ("MACD".equals(index)) {
                                    if (i < draw_points) {
                                        float point1;
                                        float macdLevel;
                                        float lastMax = zbMax;
                                        float lastMin = zbMin;

                                        if (Math.abs(lastMax) > Math.abs(lastMin)) {

                                            point1 = lastMax;
                                            zbMin = -point1;
                                            macdLevel = tradeHeight / (2 * point1);
                                            zbMax = point1;
                                            if (this.maxZB > 0) {
                                                point1 = 0 - point1;
                                            }
                                        } else {
                                            zbMin = lastMin;
                                            zbMax = -zbMin;
                                            macdLevel = tradeHeight / (2 * zbMin);
                                            if (this.minZB > 0) {
                                                point1 = 0 - zbMin;
                                            } else {
                                                point1 = zbMin;
                                            }
                                        }

                                        // The second branch divides by a negative zbMin, so the
                                        // absolute value restores a positive scale.
                                        macdLevel = Math.abs(macdLevel);
                                        // MACD histogram
                                        mPaint.setStrokeWidth(4);
                                        // Bars start at the middle line. Negative bars are green
                                        // and extend down, positive bars red and up, with a height
                                        // of tradeHeight / 2 * value / extreme. Example: -2 with
                                        // zbMin -4 reaches a quarter of tradeHeight below the
                                        // middle.
                                        if (macdData[2][i + points] < 0) {

                                            mPaint.setColor(Color.rgb(37, 155, 36));

                                        } else {
                                            mPaint.setColor(Color.RED);
                                        }

                                        if (macdData[2][i + points] < 0) {
                                            canvas.drawLine(leftWhite + i * interval + interval / 2, maxH - tradeHeight / 2, +leftWhite + i * interval + interval / 2, +maxH - tradeHeight / 2 - tradeHeight / 2 * (macdData[2][i + points] / Math.abs(zbMin)), mPaint);
                                        } else {
                                            canvas.drawLine(leftWhite + i * interval + interval / 2, maxH - tradeHeight / 2, +leftWhite + i * interval + interval / 2, +maxH - tradeHeight / 2 - tradeHeight / 2 * (macdData[2][i + points] / Math.abs(zbMax)), mPaint);
                                        }
                                        //Draw the zero value line
                                        mPaint.setStrokeWidth(interval - 2);
                                        mPaint.setColor(color_line3);
                                        canvas.drawLine(leftWhite + i * interval + interval / 2, (float) (maxH - tradeHeight / 2 - 0.5), +leftWhite + i * interval + interval / 2, (float) (maxH - tradeHeight / 2 + 0.5),
                                                mPaint);
                                        mPaint.setStrokeWidth(1);
                                        if (i > 0) {
                                            mPaint.setColor(color_line1);
                                            // DIF is drawn only where points + i is at least 27,
                                            // so its first segment starts at index 26, the first
                                            // non-zero DIF. DEA is likewise drawn from 35,
                                            // starting at index 34, its first non-zero value.
                                            if (points >= 35 - 8 || i >= 35 - 8 - points)
                                                canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (macdData[0][i + points - 1] - point1) * macdLevel, leftWhite + i * interval + interval / 2, +maxH - (macdData[0][i + points] - point1) * macdLevel, mPaint);

                                            mPaint.setColor(color_line2);
                                            if (points >= 35 || i >= 35 - points)
                                                canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (macdData[1][i + points - 1] - point1) * macdLevel, leftWhite + i * interval + interval / 2, +maxH - (macdData[1][i + points] - point1) * macdLevel, mPaint);
                                        }
                                    }
                                }

                                // Volume bars rise from maxH, scaled so that the highest visible
                                // volume fills tradeHeight. zbMax 5000 and tradeHeight 215 give
                                // 0.043 px per unit, so a volume of 2500 is 107.5 px tall.
                                if ("VOL".equals(index) && i < draw_points) {
                                    float max_mult_hole;
                                    max_mult_hole = tradeHeight / zbMax;
                                    if (diff < 0) {
                                        mPaint.setColor(Color.RED);
                                    } else {
                                        mPaint.setColor(Color.rgb(37, 155, 36));
                                    }
                                    mPaint.setStrokeWidth(interval - 2);
                                    canvas.drawLine(leftWhite + i * interval + interval / 2, maxH, +leftWhite + i * interval + interval / 2, +maxH - volData[3][points + i] * max_mult_hole, mPaint);
                                    // Rising candles get a second, narrower bar inset 1 px from
                                    // each end.
                                    if (diff < 0) {
                                        mPaint.setStrokeWidth(interval - 4);
                                        canvas.drawLine(leftWhite + i * interval + interval / 2, maxH - 1, +leftWhite + i * interval + interval / 2, +maxH - volData[3][points + i] * max_mult_hole + 1,
                                                mPaint);
                                    }

                                    mPaint.setStrokeWidth(1);
                                    // Each volume average is joined only where its previous value
                                    // lies strictly between 0 and the visible maximum.
                                    if (i > 0) {
                                        mPaint.setColor(color_line1);
                                        //为了去除因为浮点计算带来的误差
                                        if (volData[0][points + i - 1] > 0 && volData[0][points + i - 1] < maxZB)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (volData[0][i + points - 1]) * max_mult_hole, leftWhite + i * interval + interval / 2, +maxH - (volData[0][i + points]) * max_mult_hole, mPaint);

                                        mPaint.setColor(color_line2);
                                        if (volData[1][points + i - 1] > 0 && volData[1][points + i - 1] < maxZB)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (volData[1][i + points - 1]) * max_mult_hole, leftWhite + i * interval + interval / 2, +maxH - (volData[1][i + points]) * max_mult_hole, mPaint);

                                        mPaint.setColor(color_line3);
                                        if (volData[2][points + i - 1] > 0 && volData[2][points + i - 1] < maxZB)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (volData[2][i + points - 1]) * max_mult_hole, leftWhite + i * interval + interval / 2, +maxH - (volData[2][i + points]) * max_mult_hole, mPaint);
                                    }

                                }

                                // The mapping puts minZB at maxH and maxZB at the top of the area;
                                // lines are drawn where points + i is at least 9.
                                if ("KDJ".equals(index) && i < draw_points) {
                                    float max_mult_KDJ = Math.abs(tradeHeight / (maxZB - minZB));
                                    mPaint.setStrokeWidth(1);
                                    if (i > 0) {
                                        if (points >= 9 || i >= 9 - points) {

                                            mPaint.setColor(color_line1);
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (kdjData[0][i + points - 1] - minZB) * max_mult_KDJ, leftWhite + i * interval + interval / 2, +maxH - (kdjData[0][i + points] - minZB) * max_mult_KDJ, mPaint);

                                            mPaint.setColor(color_line2);
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (kdjData[1][i + points - 1] - minZB) * max_mult_KDJ, leftWhite + i * interval + interval / 2, +maxH - (kdjData[1][points + i] - minZB) * max_mult_KDJ, mPaint);

                                            mPaint.setColor(color_line3);
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (kdjData[2][i + points - 1] - minZB) * max_mult_KDJ, leftWhite + i * interval + interval / 2, +maxH - (kdjData[2][i + points] - minZB) * max_mult_KDJ, mPaint);
                                        }
                                    }

                                }

                                // Same mapping as KDJ; a 0 at the previous index (no RSI value
                                // yet) skips the segment.
                                if ("RSI".equals(index) && i < draw_points) {
                                    float max_mult_RSI = Math.abs(tradeHeight / (maxZB - minZB));
                                    mPaint.setStrokeWidth(1);
                                    if (i > 0) {

                                        mPaint.setColor(color_line1);
                                        if (rsiData[0][i + points - 1] != 0) {
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (rsiData[0][i + points - 1] - minZB) * max_mult_RSI, leftWhite + i * interval + interval / 2, +maxH - (rsiData[0][i + points] - minZB) * max_mult_RSI, mPaint);
                                        }
                                        mPaint.setColor(color_line2);
                                        if (rsiData[1][i + points - 1] != 0) {
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (rsiData[1][i + points - 1] - minZB) * max_mult_RSI, leftWhite + i * interval + interval / 2, +maxH - (rsiData[1][i + points] - minZB) * max_mult_RSI, mPaint);
                                        }
                                        mPaint.setColor(color_line3);
                                        if (rsiData[2][i + points - 1] != 0) {
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (rsiData[2][i + points - 1] - minZB) * max_mult_RSI, leftWhite + i * interval + interval / 2, +maxH - (rsiData[2][i + points] - minZB) * max_mult_RSI, mPaint);
                                        }

                                    }

                                }

                                // OBV
                                if ("OBV".equals(index) && i < draw_points) {
                                    // A single OBV line, drawn from the second slot on, with no
                                    // start-up check.
                                    float max_mult_OBV = Math.abs(tradeHeight / (maxZB - minZB));
                                    mPaint.setStrokeWidth(1);
                                    if (i > 0) {

                                        mPaint.setColor(color_line1);
                                        canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (obvData[0][i + points - 1] - minZB) * max_mult_OBV, leftWhite + i * interval + interval / 2, +maxH - (obvData[0][i + points] - minZB) * max_mult_OBV, mPaint);
                                    }

                                }

                                // CCI
                                if ("CCI".equals(index) && i < draw_points) {
                                    // CCI lines start where points + i reaches 13; the PSY block
                                    // below uses the same threshold.
                                    float max_mult_CCI = Math.abs(tradeHeight / (maxZB - minZB));
                                    mPaint.setStrokeWidth(1);
                                    if (i > 0) {
                                        if (points >= 13 || i >= 13 - points) {
                                            mPaint.setColor(color_line1);
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (cciData[0][i + points - 1] - minZB) * max_mult_CCI, leftWhite + i * interval + interval / 2, +maxH - (cciData[0][points + i] - minZB) * max_mult_CCI, mPaint);
                                        }
                                    }

                                }

                                // PSY
                                if ("PSY".equals(index) && i < draw_points) {
                                    float max_mult_PSY = Math.abs(tradeHeight / (maxZB - minZB));
                                    mPaint.setStrokeWidth(1);
                                    if (i > 0) {
                                        if (points >= 13 || i >= 13 - points) {
                                            mPaint.setColor(color_line1);
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (psyData[0][i + points - 1] - minZB) * max_mult_PSY, leftWhite + i * interval + interval / 2, +maxH - (psyData[0][i + points] - minZB) * max_mult_PSY, mPaint);
                                        }
                                    }

                                }

                                // WR
                                if ("WR".equals(index) && i < draw_points) {
                                    // Both WR lines share the scanned range; a 0 at the previous
                                    // index skips the segment.
                                    float max_mult_WR = Math.abs(tradeHeight / (maxZB - minZB));
                                    mPaint.setStrokeWidth(1);
                                    if (i > 0) {

                                        mPaint.setColor(color_line1);
                                        if (wrData[0][i + points - 1] != 0)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (wrData[0][i + points - 1] - minZB) * max_mult_WR, leftWhite
                                                    + i * interval + interval / 2, +maxH - (wrData[0][i + points] - minZB) * max_mult_WR, mPaint);
                                        mPaint.setColor(color_line2);
                                        if (wrData[1][i + points - 1] != 0)
                                            canvas.drawLine(leftWhite + i * interval + interval / 2 - interval, +maxH - (wrData[1][i + points - 1] - minZB) * max_mult_WR, leftWhite + i * interval + interval / 2, +maxH - (wrData[1][i + points] - minZB) * max_mult_WR, mPaint);
                                    }

                                }

                            }

                            // Legends of the price chart
                            if (moveflag && show_macd) {
                                // The upper legends need both moveflag and show_macd.
                                x_value = getX_value(x);
                                mPaint_move_bg.setColor(getResources().getColor(R.color.W1));

                                if (indexMA) {
                                    mPaint.setTextAlign(Paint.Align.LEFT);
                                    mPaint.setColor(color_line1);
                                    canvas.drawCircle(x_value,
                                            topWhite + textSizeWhite_bottom + y_diff,
                                            d2px_radius,
                                            mPaint);
                                    mPaint.setColor(color_line2);
                                    // MA entries are laid out by measured width. The MA10 dot and
                                    // text follow the width of the MA5 text plus 20 px, and MA20
                                    // follows the width of both texts plus 40 px.
                                    float x_ma10 = mPaint.measureText("MA5:" +
                                            df_base.format(maSet1list.get(choiceIndex)));
                                    canvas.drawCircle(x_value + x_ma10 + 20,
                                            topWhite + textSizeWhite_bottom + y_diff,
                                            d2px_radius,
                                            mPaint);
                                    float x_ma20 = mPaint.measureText("MA5:" +
                                            df_base.format(maSet1list.get(choiceIndex)) +
                                            "MA10:" +
                                            df_base.format(maSet2list.get(choiceIndex)));
                                    mPaint.setColor(color_line3);
                                    canvas.drawCircle(x_value +
                                                    x_ma20 + 40,
                                            topWhite + textSizeWhite_bottom + y_diff,
                                            d2px_radius,
                                            mPaint);
                                    mPaint.setColor(color_text);
                                    canvas.drawText("MA5:" + df_base.format(maSet1list.get(choiceIndex)),
                                            x_value + d2px_diff,
                                            topWhite + textSize, mPaint);

                                    canvas.drawText("MA10:" +
                                                    df_base.format(maSet2list.get(choiceIndex)),
                                            x_value +
                                                    x_ma10 +
                                                    d2px_diff + 20,
                                            topWhite + textSize,
                                            mPaint);

                                    canvas.drawText("MA20:" +
                                                    df_base.format(maSet3list.get(choiceIndex)),
                                            x_value +
                                                    x_ma20 + d2px_diff + 40,
                                            topWhite + textSize, mPaint);
                                } else {
                                    // The Bollinger legends sit at fixed quarter-width steps
                                    // instead of measured widths.
                                    mPaint.setTextAlign(Paint.Align.LEFT);
                                    mPaint.setColor(color_line1);
                                    canvas.drawCircle(x_value,
                                            topWhite + textSizeWhite_bottom + y_diff,
                                            d2px_radius,
                                            mPaint);

                                    mPaint.setColor(color_line2);
                                    canvas.drawCircle(x_value + x_diff,
                                            topWhite + textSizeWhite_bottom + y_diff,
                                            d2px_radius,
                                            mPaint);

                                    mPaint.setColor(color_line3);
                                    canvas.drawCircle(x_value +
                                                    x_diff * 2,
                                            topWhite + textSizeWhite_bottom + y_diff,
                                            d2px_radius,
                                            mPaint);

                                    mPaint.setColor(color_text);
                                    canvas.drawText("MID:" + FormatUtils.formatFloat00(bollData[0][choiceIndex]),
                                            x_value + d2px_diff,
                                            topWhite + textSize,
                                            mPaint);

                                    canvas.drawText("UPPER:" +
                                                    FormatUtils.formatFloat00(bollData[1][choiceIndex]),
                                            x_value +
                                                    x_diff + d2px_diff,
                                            topWhite + textSize,
                                            mPaint);

                                    canvas.drawText("LOWER:" +
                                                    FormatUtils.formatFloat00(bollData[2][choiceIndex]),
                                            x_value +
                                                    x_diff * 2 + d2px_diff,
                                            topWhite + textSize,
                                            mPaint);
                                }
                            }
                            // Baseline of the lower legends: one text size below the top of the
                            // indicator area, plus d2px_diff / 3, which is integer division (9
                            // gives 3).
                            float y_text = maxH - tradeHeight + textSize + d2px_diff / 3;

                            //bottom indicator data display
                            mPaint_move_bg.setColor(getResources().getColor(R.color.W1));
                            // Each indicator block writes its range in the right column, maximum
                            // at the top and minimum at the bottom. It then shows either the
                            // values at choiceIndex (crosshair mode with show_macd) or its title
                            // with parameters.
                            boolean MACD = "MACD".equals(index);
                            if (MACD) {

                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                // These are the symmetric zbMax and zbMin from the candle loop, so
                                // the MACD labels match the drawn scale.
                                canvas.drawText(df_base.format(
                                        zbMax),
                                        width - rightWhite + 2f,
                                        maxH - tradeHeight +
                                                (baseLineY * 2), mPaint);

                                canvas.drawText(df_base.format(
                                        zbMin),
                                        width - rightWhite + 2f,
                                        maxH - textSizeWhite, mPaint);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("DIF:" +
                                                    FormatUtils.formatFloat00(macdData[0][choiceIndex]),
                                            x_value + d2px_diff,
                                            y_text,
                                            mPaint);

                                    mPaint.setColor(color_line2);
                                    canvas.drawText("DEA:" +
                                                    FormatUtils.formatFloat00(macdData[1][choiceIndex]),
                                            x_value + x_diff + d2px_diff,
                                            y_text,
                                            mPaint);

                                    mPaint.setColor(color_line3);
                                    canvas.drawText("MACD:" +
                                                    FormatUtils.formatFloat00(macdData[2][choiceIndex]),
                                            x_value +
                                                    x_diff * 2 + d2px_diff,
                                            y_text,
                                            mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("MACD(12,26,9)", x_value + d2px_diff, y_text, mPaint);

                                }
                            }

                            boolean VOL = "VOL".equals(index);
                            if (VOL) {

                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(String.valueOf(FormatUtils.formatFloat00(zbMax)),
                                        width - rightWhite,
                                        maxH - tradeHeight +
                                                (baseLineY * 2), mPaint);

                                // The bottom of the volume area is labelled 0 because bars and
                                // averages are drawn up from there.
                                canvas.drawText("0", width - rightWhite + 2f, maxH - textSizeWhite, mPaint);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("MA1:" + FormatUtils.formatFloat00(volData[0][choiceIndex]), x_value + d2px_diff, y_text, mPaint);

                                    mPaint.setColor(color_line2);
                                    canvas.drawText("MA2:" + FormatUtils.formatFloat00(volData[1][choiceIndex]), x_value + x_diff + d2px_diff, y_text, mPaint);

                                    mPaint.setColor(color_line3);
                                    canvas.drawText("MA3:" + FormatUtils.formatFloat00(volData[2][choiceIndex]), x_value + x_diff * 2 + d2px_diff, y_text, mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("VOL(5,10,20)", x_value + d2px_diff, y_text, mPaint);

                                }
                            }

                            // KDJ
                            boolean KDJ = "KDJ".equals(index);
                            if (KDJ) {
                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(String.valueOf(FormatUtils.formatFloat00(zbMax)),
                                        width - rightWhite + 2f,
                                        maxH - tradeHeight +
                                                (baseLineY * 2), mPaint);
                                canvas.drawText(String.valueOf(FormatUtils.formatFloat00(zbMin)), width - rightWhite + 2f, maxH - textSizeWhite, mPaint);

                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("K:" + FormatUtils.formatFloat00(kdjData[0][choiceIndex]), x_value + d2px_diff, y_text, mPaint);

                                    mPaint.setColor(color_line2);
                                    canvas.drawText("D:" + FormatUtils.formatFloat00(kdjData[1][choiceIndex]), x_value + x_diff + d2px_diff, y_text, mPaint);

                                    mPaint.setColor(color_line3);
                                    canvas.drawText("J:" + FormatUtils.formatFloat00(kdjData[2][choiceIndex]), x_value + x_diff * 2 + d2px_diff, y_text, mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("KDJ(9,3,3)", x_value + d2px_diff, y_text, mPaint);

                                }
                            }

                            // RSI
                            boolean RSI = "RSI".equals(index);
                            if (RSI) {
                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(String.valueOf(FormatUtils.formatFloat00(zbMax)),
                                        width - rightWhite + 2f,
                                        maxH - tradeHeight +
                                                (baseLineY * 2), mPaint);

                                canvas.drawText(String.valueOf(FormatUtils.formatFloat00(zbMin)),
                                        width - rightWhite + 2f,
                                        maxH - textSizeWhite, mPaint);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("RSI6:" + FormatUtils.formatFloat00(rsiData[0][choiceIndex]), x_value + d2px_diff, y_text, mPaint);

                                    mPaint.setColor(color_line2);
                                    canvas.drawText("RSI12:" + FormatUtils.formatFloat00(rsiData[1][choiceIndex]), x_value + x_diff + d2px_diff, y_text, mPaint);

                                    mPaint.setColor(color_line3);
                                    canvas.drawText("RSI24:" + FormatUtils.formatFloat00(rsiData[2][choiceIndex]), x_value + x_diff * 2 + d2px_diff, y_text, mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("RSI(6,12,24)", x_value + d2px_diff, y_text, mPaint);

                                }
                            }

                            // OBV
                            boolean OBV = "OBV".equals(index);
                            if (OBV) {
                                x_value = getX_value(x, index);
                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(String.valueOf(FormatUtils
                                                .formatFloat00(zbMax)),
                                        width - rightWhite + 2f,
                                        maxH - tradeHeight +
                                                (baseLineY * 2),
                                        mPaint);

                                canvas.drawText(String.valueOf(FormatUtils
                                        .formatFloat00(zbMin)), width - rightWhite + 2f, maxH
                                        - textSizeWhite, mPaint);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("OBV:"
                                            + FormatUtils.formatFloat00(obvData[0][choiceIndex]), x_value
                                            + d2px_diff, y_text, mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("OBV(12)", x_value + d2px_diff, y_text,
                                            mPaint);

                                }
                            }

                            // CCI
                            boolean CCI = "CCI".equals(index);
                            if (CCI) {
                                x_value = getX_value(x, index);
                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(String.valueOf(FormatUtils
                                                .formatFloat00(zbMax)),
                                        width - rightWhite + 2f,
                                        maxH - tradeHeight +
                                                (baseLineY * 2),
                                        mPaint);

                                canvas.drawText(String.valueOf(FormatUtils
                                        .formatFloat00(zbMin)), width - rightWhite + 2f, maxH
                                        - textSizeWhite, mPaint);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("CCI:"
                                            + FormatUtils.formatFloat00(cciData[0][choiceIndex]), x_value
                                            + d2px_diff, y_text, mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("CCI(14)", x_value + d2px_diff, y_text,
                                            mPaint);

                                }
                            }

                            // PSY
                            boolean PSY = "PSY".equals(index);
                            if (PSY) {
                                x_value = getX_value(x, index);
                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(String.valueOf(FormatUtils
                                                .formatFloat00(zbMax)),
                                        width - rightWhite + 2f,
                                        maxH - tradeHeight +
                                                (baseLineY * 2),
                                        mPaint);
                                canvas.drawText(String.valueOf(FormatUtils
                                        .formatFloat00(zbMin)), width - rightWhite + 2f, maxH
                                        - textSizeWhite, mPaint);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("PSY:"
                                            + FormatUtils.formatFloat00(psyData[0][choiceIndex]), x_value
                                            + d2px_diff, y_text, mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("PSY(12)", x_value + d2px_diff, y_text,
                                            mPaint);

                                }
                            }

                            // WR
                            boolean WR = "WR".equals(index);
                            if (WR) {
                                mPaint.setColor(color_text_press);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(String.valueOf(FormatUtils
                                                .formatFloat00(zbMax)),
                                        width - rightWhite + 2f,
                                        maxH - tradeHeight +
                                                (baseLineY * 2),
                                        mPaint);
                                canvas.drawText(String.valueOf(FormatUtils
                                        .formatFloat00(zbMin)), width - rightWhite + 2f, maxH
                                        - textSizeWhite, mPaint);
                                mPaint.setTextAlign(Paint.Align.LEFT);
                                if (choiceline && show_macd) {
                                    mPaint.setColor(color_line1);
                                    canvas.drawText("WR10:"
                                            + FormatUtils.formatFloat00(wrData[0][choiceIndex]), x_value
                                            + d2px_diff, y_text, mPaint);

                                    mPaint.setColor(color_line2);
                                    canvas.drawText("WR6:"
                                            + FormatUtils.formatFloat00(wrData[1][choiceIndex]), x_value
                                            + x_diff + d2px_diff, y_text, mPaint);

                                } else {
                                    mPaint.setColor(color_text);
                                    canvas.drawText("WR(10,6)", x_value + d2px_diff, y_text,
                                            mPaint);

                                }
                            }
                            // Leaves mPaint filled for moveLine and the crosshair drawing below.
                            mPaint.setStyle(Paint.Style.FILL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A separate try, so the crosshair and the price labels are still drawn when the
                // candle stage threw.
                try {
                    // moveLine also shows or hides the listener's display, so it runs every frame
                    // whether or not initFlag is set.
                    moveLine(canvas, ls);

                    // price axis labels on the right side
                    mPaint_text.setColor(color_text_press);
                    // The top label sits two centring offsets below the top edge, the middle three
                    // sit on their grid lines, and the lowest sits just above the bottom of the
                    // candle area.
                    canvas.drawText(zero, width - rightWhite + 2, topWhite + baseLineY * 2, mPaint_text);
                    canvas.drawText(w, width - rightWhite + 2, topWhite + baseLineY + kHeight * 1 / 4, mPaint_text);
                    canvas.drawText(yText, width - rightWhite + 2, topWhite + baseLineY + kHeight * 2 / 4, mPaint_text);
                    canvas.drawText(xText, width - rightWhite + 2, topWhite + baseLineY + kHeight * 3 / 4, mPaint_text);
                    canvas.drawText(v, width - rightWhite + 2, topWhite - textSizeWhite + kHeight, mPaint_text);

                    if (ls != null) {
                        FormatUtils.getFloat(ls.get(ls.size() - 1).getK_close());

                        mPaint_text.setTextAlign(Paint.Align.LEFT);
                        mPaint_text.setColor(Color.WHITE);

                        // price at the touched height, shown at the right edge
                        float y_value = (float) (number1 - (y - topWhite) / oneLength);
                        if (y_value <= this.maxPrice && y_value >= this.minPrice) {
                            // Draws a horizontal crosshair line across the plot, a translucent tag
                            // in the right column three centring offsets tall, and the price in
                            // white on the tag.
                            if (choiceline && drawLineCount > 0) {
                                mPaint.setColor(color_line_press);
                                canvas.drawLine(leftWhite, y, width - rightWhite, y, mPaint);
                                mPaint_move_bg.setColor(trans_gray);
                                canvas.drawRect(width - rightWhite, (float) (y - baseLineY * 1.5),
                                        width - leftWhite, (float) (y + baseLineY * 1.5), mPaint_move_bg);
                                canvas.drawText(String.valueOf(df_base.format(y_value)),
                                        width - rightWhite,
                                        y + baseLineY, mPaint_text);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posting in finally releases the locked canvas even after an exception; any failure
            // while posting is ignored.
            if (canvas != null) {
                try {
                    unlockCanvasAndPost(canvas);
                } catch (Exception ignored) {
                }
            }
        }
        // Any drag offset not applied by updateData during this frame is discarded.
        offset = 0;
    }

    /**
     * In crosshair mode with a finger down and n inside the list, it draws the vertical line at x
     * through both areas and reports candle points + n with the close of the candle before it,
     * then records that index in current_point. Otherwise it hides the listener's display if
     * shown. drawHighOpenListener is used unconditionally, so it must be non-null.
     */
    public void moveLine(Canvas canvas, List<KData> list) {
        if (choiceline && n <= list.size() - 1 && drawLineCount > 0) {
            if (!drawHighOpenListener.isVisible()) {
                drawHighOpenListener.showHighOpenValue();
            }
            mPaint.setColor(color_line_press);
            // The vertical line spans from the top of the candle area to the bottom of the
            // indicator area.
            canvas.drawLine(x, topWhite, x, kHeight + topWhite + midHeight + tradeHeight, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            // At absolute index 0 there is no earlier candle, so the candle's own close stands in
            // as the previous close.
            if (points + n == 0) {
                drawHighOpenListener.setHighOpenValue(list.get(points + n), list.get(points + n).getK_close());
            } else {
                drawHighOpenListener.setHighOpenValue(list.get(points + n), list.get(points + n - 1).getK_close());
            }
            current_point = points + n;
        } else if (drawHighOpenListener.isVisible()) {
            drawHighOpenListener.hideHighOpenValue();
        }
    }

    public boolean getChoiceline() {
        return choiceline;
    }

    /**
     * Distance between the first two pointers; offsets of 30 and 40 give 50. It is called only
     * when at least two pointers are down.
     */
    protected float calcDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (moveflag == false) {
            return gestureDetector.onTouchEvent(event);
        }
        // 将触屏信息反馈给手势监视此类处理

        gestureDetector.onTouchEvent(event);
        // The pointer count is checked again on every event.
        multiPointer = event.getPointerCount() > 1;
        float minDistance = DensityUtil.px2dip(getContext(), 10.0F);
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch allows the crosshair to draw and shortens thread_sleep_time.
                    drawLineCount = 10;
                    thread_sleep_time = 50;
                    // falls through to the move handling
                case MotionEvent.ACTION_MOVE:
                    if (multiPointer) {
                        newdistance = calcDistance(event);// 计算两点间距
                        if (newdistance > minDistance) {
                            float xValueA = event.getX(0);
                            float xValueB = event.getX(1);
                            // zoom only when the fingers move apart or together, not in the same direction
                            if (!((startPointA.x >= xValueA && startPointB.x >= xValueB)
                                    || (startPointA.x <= xValueA && startPointB.x <= xValueB))
                                    && Math.abs(newdistance - olddistance) > minDistance) {
                                // Spreading shows 2 fewer candles, down to 27; pinching shows 2
                                // more, up to ls.size() - 5. The new count goes through
                                // updateData, so points is clamped again.
                                if (newdistance > olddistance) {
                                    if (draw_points - 2 >= 27)
                                        updateData(draw_points - 2);
                                } else {
                                    if (draw_points + 2 <= ls.size() - 5)
                                        updateData(draw_points + 2);
                                }
                                offset = 0;
                                olddistance = newdistance;
                            }
                            // The start points follow the fingers, so direction is judged against
                            // the previous event rather than the first one.
                            startPointA = new PointF(event.getX(0), event.getY(0));// A初始坐标点
                            startPointB = new PointF(event.getX(1), event.getY(1));
                        }
                    } else {//不是多点触碰就拖住左右拖动
                        // One-finger drag, only outside crosshair mode and when a previous x
                        // exists. offset is half the converted x change, truncated toward zero (3
                        // gives 1, -3 gives -1), and updateData applies it at once.
                        int eventX = DensityUtil.px2dip(getContext(), event.getX());
                        if (oldPonit.x != eventX && oldPonit.x != 0 &&
                                choiceline == false) {
                            offset = (int) (eventX - oldPonit.x) / 2;
                            updateData();
                        }
                    }

                    // Stored for pinch and drag events alike, so the next move compares with this
                    // one.
                    oldPonit.x = DensityUtil.px2dip(getContext(), event.getX());
                    break;
                // Finger up ends the touch: the crosshair and price tag stop drawing, drag
                // tracking starts fresh, and crosshair mode ends.
                case MotionEvent.ACTION_UP:
                    drawLineCount = -10;
                    oldPonit.x = 0;
                    thread_sleep_time = 200;
                    setChoiceline(false);
                    x_value = d2px_diff;

                    break;
                // Second finger down: the spread and both positions are recorded only if the
                // fingers are far enough apart; the move case compares against them.
                case MotionEvent.ACTION_POINTER_DOWN:
                    olddistance = calcDistance(event);
                    if (olddistance > minDistance) {
                        startPointA = new PointF(event.getX(0), event.getY(0));// A初始坐标点
                        startPointB = new PointF(event.getX(1), event.getY(1));
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    multiPointer = false;
                    setChoiceline(false);
                    x_value = d2px_diff;

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Crosshair tracking clamps the finger x to the centres of the first and last slot, turns
        // it into a slot number and snaps it to that slot's centre. Example: leftWhite 0, interval
        // 20 and x 73 give n = 3 and x = 70.
        if (multiPointer == false) {
            if (choiceline) {
                float tempX = event.getX();
                try {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_MOVE:
                            if ((tempX - leftWhite - interval / 2) <= 0) {
                                tempX = leftWhite + interval / 2;
                            } else if (tempX > width - rightWhite - interval / 2) {
                                tempX = width - rightWhite - interval / 2;
                            }
                            n = (int) (((tempX - leftWhite)) / interval);
                            float x = n * interval + interval / 2 + leftWhite;
                            y = event.getY();
                            // These setters store the snapped slot and the finger position, which
                            // the drawing thread reads in the next frame.
                            setN(n);
                            setX(x);
                            setY(y);
                            break;
                        case MotionEvent.ACTION_UP:
                            setChoiceline(false);
                            x_value = d2px_diff;
                            break;
                        case MotionEvent.ACTION_DOWN:
                            drawLineCount = 10;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Each pass recomputes every series for the current choice (setIndex), re-applies the window
     * (updateData), paints a frame and sleeps 200 ms. Any exception, including the
     * InterruptedException that sleep throws when the thread is interrupted, marks the thread as
     * interrupted, so the next check ends the loop.
     */
    @Override
    public void run() {
        while (true) {
            try {
                if (Thread.currentThread().isInterrupted() || !isThreadRunning) {
                    break;
                } else {
                    // Recomputing from ls on every pass picks up any change to the candles held in
                    // that list.
                    setIndex(index);
                    updateData();
                    drawVieW2();
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                Thread.currentThread().interrupt();
                threads = null;
            }
        }
    }

    public int getPoints() {
        return points;
    }

    /**
     * Advances the window by one candle only when points is above 100; otherwise it does nothing.
     */
    public void setPoins() {
        if (points <= 100) {
        } else {
            points++;
        }
    }

    /**
     * getX, setX, getY and setY are overridden to read and write the crosshair position, so on
     * this view they neither report nor move the view's own position.
     */
    @Override
    public float getX() {
        return x;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    /**
     * The Boolean parameter is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public void setChoiceline(Boolean choiceline) {
        this.choiceline = choiceline;
    }

    public boolean isInitFlag() {
        return initFlag;
    }

    /**
     * Must be set to true before candles, overlays and legends are drawn.
     */
    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public void setMovable(boolean moveflag) {
        this.moveflag = moveflag;
    }

    /**
     * Rebuilds over the whole of ls the overlay implied by the name (BOLL or MA) and the chosen
     * lower indicator, and scans their ranges from points to the end of the list; updateData then
     * narrows them to the window. With no list it returns after nulling the arrays, and any
     * exception leaves whatever was built so far.
     */
    public synchronized void setIndex(String index) {
        try {
            this.macdData = null;
            this.volData = null;
            this.kdjData = null;
            this.rsiData = null;
            this.bollData = null;
            this.obvData = null;
            this.cciData = null;
            this.psyData = null;
            if (ls == null) return;
            // Bollinger branch: the middle band is the 26-candle average of the close, 0 for the
            // first 25 candles. maxPrice and minPrice are not reset here, so the bands only widen
            // the range already held.
            if ("BOLL".equals(index)) {
                this.index = index;
                indexMA = false;
                bollData = new float[3][ls.size()];
                float[] mid = bollData[0];//移动平均值
                float[] upper = bollData[1];//移动平均线加上标准差与倍数的乘积
                float[] lower = bollData[2];//移动平均线减去标准差与倍数的乘积
                for (int i = 0; i < ls.size(); i++) {
                    float totalVal = 0;
                    if (i >= bollParam[0] - 1) {
                        for (int j = 0; j < bollParam[0]; j++) {
                            totalVal += FormatUtils.getFloat(ls.get(i - j).getK_close());
                        }
                        totalVal /= bollParam[0];
                    }
                    mid[i] = totalVal;
                }
                // Running sum of squared deviations. The seed covers candles 25 to 49, and the
                // first band at 50 adds its own square, giving 26 terms. last_diff, the square of
                // the oldest term, is subtracted on the next pass, so the window stays at 26. Each
                // square uses the middle band of its own candle.
                float sum_diff = 0;
                float last_diff = 0;
                for (int i = bollParam[0] - 1; i < bollParam[0] + bollParam[0] - 2; i++) {
                    float diff_val = FormatUtils.getFloat(ls.get(i).getK_close()) - mid[i];
                    sum_diff += (diff_val * diff_val);
                }
                for (int i = bollParam[0] + bollParam[0] - 2; i < ls.size(); i++) {
                    float diff_val = FormatUtils.getFloat(ls.get(i).getK_close()) - mid[i];
                    sum_diff = sum_diff - last_diff + (diff_val * diff_val);
                    float diff = (float) Math.sqrt(sum_diff / (float) bollParam[0]);
                    // The bands are mid plus and minus bollParam[1] times the deviation, so upper
                    // and lower stay 0 for candles before index 50.
                    upper[i] = mid[i] + diff * bollParam[1];
                    lower[i] = mid[i] - diff * bollParam[1];
                    // Bands from points onward widen the price range, skipping entries still at 0.
                    if (i >= points && upper[i] != 0 && lower[i] != 0) {
                        maxPrice = maxPrice > upper[i] ? maxPrice : upper[i];
                        minPrice = minPrice < lower[i] ? minPrice : lower[i];
                    }
                    diff_val = FormatUtils.getFloat(ls.get(i - bollParam[0] + 1).getK_close()) -
                            mid[i - bollParam[0] + 1];
                    last_diff = diff_val * diff_val;
                }
            } else {
                this.index = index;
                indexMA = true;
                // MA branch: the lists are reused and refilled in place.
                if (maSet1list != null)
                    maSet1list.clear();
                else
                    maSet1list = new ArrayList<Float>();

                if (maSet2list != null)
                    maSet2list.clear();
                else
                    maSet2list = new ArrayList<Float>();

                if (maSet3list != null)
                    maSet3list.clear();
                else
                    maSet3list = new ArrayList<Float>();

                // Each average is a fresh sum over its window. Closes 10, 11, 12, 13 and 14 at
                // indices 0..4 give ma5 = 12 at index 4; ma10 and ma20 stay 0 until indices 9 and
                // 19.
                for (int i = 0; i < ls.size(); i++) {
                    float ma5 = 0;
                    if (i >= CMA5 - 1) {
                        for (int j = 0; j < CMA5; j++) {
                            ma5 += FormatUtils.getFloat(ls.get(i - j).getK_close());
                        }
                        ma5 = ma5 / CMA5;
                    }
                    float ma10 = 0;
                    if (i >= CMA10 - 1) {
                        for (int j = 0; j < CMA10; j++) {
                            ma10 += FormatUtils.getFloat(ls.get(i - j).getK_close());
                        }
                        ma10 = ma10 / CMA10;
                    }
                    float ma20 = 0;
                    if (i >= CMA20 - 1) {
                        for (int j = 0; j < CMA20; j++) {
                            ma20 += FormatUtils.getFloat(ls.get(i - j).getK_close());
                        }
                        ma20 = ma20 / CMA20;
                    }

                    maSet1list.add(ma5);
                    maSet2list.add(ma10);
                    maSet3list.add(ma20);
                }
                // price range of the chart from the candles and moving averages
                maxPrice = 0;
                minPrice = Float.valueOf("1000000");//初始化为最大值
                for (int i = points; i < ls.size(); i++) {
                    float k_low = FormatUtils.getFloat(ls.get(i).getK_low());
                    float k_high = FormatUtils.getFloat(ls.get(i).getK_high());
                    float ma5 = maSet1list.get(i);
                    float ma10 = maSet2list.get(i);
                    float ma20 = maSet3list.get(i);
                    if (i >= points) {

                        if (maxPrice < k_high) {
                            maxPrice = k_high;
                        }
                        if (maxPrice < ma5) {
                            maxPrice = ma5;
                        }
                        if (maxPrice < ma10) {
                            maxPrice = ma10;
                        }
                        if (maxPrice < ma20) {
                            maxPrice = ma20;
                        }

                        if (minPrice > k_low && k_low != 0) {
                            minPrice = k_low;
                        }
                        if (minPrice > ma5 && ma5 != 0) {
                            minPrice = ma5;
                        }
                        if (minPrice > ma10 && ma10 != 0) {
                            minPrice = ma10;
                        }
                        if (minPrice > ma20 && ma20 != 0) {
                            minPrice = ma20;
                        }
                    }
                }
            }

            if ("MACD".equals(index)) {

                // Sentinels far outside any value, so the first DIF replaces both.
                maxZB = -10 * maxValue;
                minZB = 10 * maxValue;

                macdData = new float[3][ls.size()];

                for (int i = 0; i < 3; i++) {
                    // A list shorter than any MACD length leaves macdData all zeros and ends
                    // setIndex at this point.
                    if (macdParam[i] > ls.size() || macdParam[i] < 1)
                        return;
                }
                float[] diffs = macdData[0];
                float[] deas = macdData[1];
                float[] macds = macdData[2];

                float[] mean = new float[3];//smoothing factors of the moving averages
                float[] nn = {0, 0, 0};
                float[] paramn = new float[3];
                for (int i = 0; i < 3; i++) {
                    paramn[i] = macdParam[i];
                    // Example factors: about 0.154 for a period of 12 and about 0.074 for 26.
                    mean[i] = (2.0f / (paramn[i] + 1.0f));
                    nn[i] = 0.0f;
                }

                float rxp1 = 0, rxp2 = 0, macd = 0;
                for (int i = 0; i < ls.size(); i++) {
                    float totalVal = FormatUtils.getFloat(ls.get(i).getK_close());
                    // short EMA
                    if (i < paramn[0]) {
                        rxp1 += totalVal;
                        if (i == (int) paramn[0] - 1) {
                            rxp1 /= paramn[0];
                        }
                    } else {
                        rxp1 = (totalVal - rxp1) * mean[0] + rxp1;
                    }
                    // long EMA
                    if (i < paramn[1]) {
                        rxp2 += totalVal;
                        if (i == (int) paramn[1] - 1) {
                            rxp2 /= paramn[1];
                        }
                    } else {
                        rxp2 = (totalVal - rxp2) * mean[1] + rxp2;
                    }

                    // DIFF is kept from index 26 on, when both EMAs are running; earlier entries
                    // are 0.
                    if (i >= paramn[0] - 1 && i >= paramn[1]) {
                        macd = rxp1 - rxp2;
                    } else {
                        macd = 0.0F;
                    }

                    diffs[i] = macd;

                    // 求出本期DIFF的最大、小值
                    if (i >= points) {
                        if (this.maxZB <= diffs[i]) {
                            this.maxZB = diffs[i];
                        }
                        if (this.minZB >= diffs[i]) {
                            this.minZB = diffs[i];
                        }
                    }

                    // DEA
                    if (i < paramn[1] + paramn[2]) {
                        nn[2] += macd;
                        if (i == (int) (paramn[1] + paramn[2] - 1)) {
                            deas[i] = nn[2] / paramn[2];
                        } else {
                            deas[i] = 0;
                        }
                    } else {
                        deas[i] = (float) ((macd - deas[i - 1]) * 0.2) + deas[i - 1];
                    }

                    //求出本期DEA的最大、小值
                    if (i >= points) {
                        if (this.maxZB <= deas[i]) {
                            this.maxZB = deas[i];
                        }
                        if (this.minZB >= deas[i]) {
                            this.minZB = deas[i];
                        }
                    }

                    // The histogram value is DIFF minus DEA, and all three series feed the range.
                    macds[i] = diffs[i] - deas[i];

                    //求出本期MACD的最大、小值
                    if (i >= points) {
                        if (this.maxZB <= macds[i]) {
                            this.maxZB = macds[i];
                        }
                        if (this.minZB >= macds[i]) {
                            this.minZB = macds[i];
                        }
                    }
                }
            }

            if ("VOL".equals(index)) {
                // Volume branch: only maxZB is reset, because bars and averages are drawn up from
                // 0.
                volData = new float[4][ls.size()];
                maxZB = -10 * maxValue;
                float[] prices = volData[3];//原始成交量
                float[] price1 = volData[0];
                float[] price2 = volData[1];
                float[] price3 = volData[2];
                for (int i = 0; i < ls.size(); i++) {
                    float totalVal = 0;
                    prices[i] = FormatUtils.getFloat(ls.get(i).getK_volume());

                    if (i >= points) {
                        if (this.maxZB < prices[i]) {
                            this.maxZB = prices[i];
                        }
                    }

                    // Three simple averages of volume, each 0 until its window is full.
                    if (i >= volParam[0] - 1) {
                        for (int j = 0; j < volParam[0]; j++) {
                            totalVal += prices[i - j];
                        }
                        totalVal /= volParam[0];
                    }
                    price1[i] = totalVal;
                    totalVal = 0;
                    if (i >= volParam[1] - 1) {
                        for (int j = 0; j < volParam[1]; j++) {
                            totalVal += prices[i - j];
                        }
                        totalVal /= volParam[1];
                    }
                    price2[i] = totalVal;
                    totalVal = 0;
                    if (i >= volParam[2] - 1) {
                        for (int j = 0; j < volParam[2]; j++) {
                            totalVal += prices[i - j];
                        }
                        totalVal /= volParam[2];
                    }
                    price3[i] = totalVal;
                }
            }

            // KDJ branch. The seed takes the highest high and lowest low of the first 9 candles,
            // and K, D and J start at the seed RSV, or at 50 when that range is flat.
            if ("KDJ".equals(index)) {

                kdjData = new float[3][ls.size()];
                maxZB = -10 * maxValue;
                minZB = (float) 10 * maxValue;
                int param1 = kdjParam[0];
                int param2 = kdjParam[1];
                int param3 = kdjParam[2];
                float[] kdjk = kdjData[0];
                float[] kdjd = kdjData[1];
                float[] kdjj = kdjData[2];

                // Non-positive divisors are replaced so the recursion below never divides by 0.
                if (param2 <= 0) param2 = 3;
                if (param3 <= 0) param3 = 3;

                float H, L;
                float RSV;
                //first day
                H = FormatUtils.getFloat(ls.get(param1 - 1).getK_high());
                L = FormatUtils.getFloat(ls.get(param1 - 1).getK_low());

                for (int i = param1 - 1; i >= 0; i--) {
                    if (H < FormatUtils.getFloat(ls.get(i).getK_high()))
                        H = FormatUtils.getFloat(ls.get(i).getK_high());
                    if (L > FormatUtils.getFloat(ls.get(i).getK_low()))
                        L = FormatUtils.getFloat(ls.get(i).getK_low());
                }
                float K, D, J;
                if (H <= L) {
                    K = D = J = 50;
                } else {
                    K = (FormatUtils.getFloat(ls.get(param1 - 1).getK_close()) - L) / (H - L) * 100;
                    D = K;
                    J = K;
                }
                kdjk[param1 - 1] = K;
                kdjd[param1 - 1] = D;
                kdjj[param1 - 1] = J;

                // Indices 0..param1-1, including param1-1, are then set to 0, so the recursion
                // starts from K and D of 0 at that index while RSV starts from the seed.
                for (int i = 0; i < param1; i++) {
                    kdjk[i] = 0;
                    kdjd[i] = 0;
                    kdjj[i] = 0;
                }

                RSV = K;
                // RSV before the most recent one, reused when the range is flat
                float lastRSV = K;
                // From candle 9 on, H and L cover candles i-8..i. Example: previous K 50, previous
                // D 50 and RSV 80 give K = 2/3 * 50 + 80/3 = 60, D = 60/3 + 2/3 * 50 = 53.33 and J
                // = 3 * 60 - 2 * 53.33 = 73.33.
                for (int i = param1; i < ls.size(); i++) {
                    H = FormatUtils.getFloat(ls.get(i).getK_high());
                    L = FormatUtils.getFloat(ls.get(i).getK_low());
                    for (int j = i - 1; j > i - param1; j--) {
                        if (H < FormatUtils.getFloat(ls.get(j).getK_high())) {
                            H = FormatUtils.getFloat(ls.get(j).getK_high());
                        }
                        if (L > FormatUtils.getFloat(ls.get(j).getK_low())) {
                            L = FormatUtils.getFloat(ls.get(j).getK_low());
                        }
                    }
                    if (H <= L) {
                        RSV = lastRSV;
                    } else {
                        float newRSV = (FormatUtils.getFloat(ls.get(i).getK_close()) - L) / (H - L) * 100;
                        lastRSV = RSV;
                        RSV = newRSV;
                    }
                    kdjk[i] = ((param2 - 1.0f) * kdjk[i - 1]) / param2 + RSV / 1.0f / param2;
                    kdjd[i] = kdjk[i] / param3 + kdjd[i - 1] * (param3 - 1) / param3;
                    kdjj[i] = 3 * kdjk[i] - 2 * kdjd[i];
                    //求出本期KDJ的最大、小值
                    if (i >= points) {
                        if (this.maxZB < kdjk[i]) {
                            this.maxZB = kdjk[i];
                        }
                        if (this.maxZB < kdjd[i]) {
                            this.maxZB = kdjd[i];
                        }
                        if (this.maxZB < kdjj[i]) {
                            this.maxZB = kdjj[i];
                        }
                        if (this.minZB > kdjk[i]) {
                            this.minZB = kdjk[i];
                        }
                        if (this.minZB > kdjd[i]) {
                            this.minZB = kdjd[i];
                        }
                        if (this.minZB > kdjj[i]) {
                            this.minZB = kdjj[i];
                        }
                    }
                }
            }

            /*
             * RSI
             * 公式：
             * RSI(n)=A/(A+B)*100
             * A为n日内收盘涨幅之和；B为n日内收盘跌幅之和（取正值）
             */
            if ("RSI".equals(index)) {
                // RSI branch: maxZB starts at 0 and minZB at maxValue.
                rsiData = new float[3][ls.size()];
                maxZB = 0;
                minZB = maxValue;
                float[] A = new float[3];
                float[] B = new float[3];
                //Calculate the first value
                for (int i = 0; i < 3; i++) {
                    // First value of each series: gains go into A and losses into B over the
                    // changes between candles 0..n-1, and the result is stored at index n-1. A
                    // window without any change gives 50.
                    for (int j = 1; j < rsiParam[i]; j++) {
                        if (FormatUtils.getFloat(ls.get(j).getK_close()) > FormatUtils.getFloat(ls.get(j - 1).getK_close())) {
                            A[i] += FormatUtils.getFloat(ls.get(j).getK_close()) - FormatUtils.getFloat(ls.get(j - 1).getK_close());
                        } else {
                            B[i] += FormatUtils.getFloat(ls.get(j - 1).getK_close()) - FormatUtils.getFloat(ls.get(j).getK_close());
                        }
                    }
                    if (A[i] + B[i] == 0) {
                        rsiData[i][rsiParam[i] - 1] = 50;
                    } else {
                        rsiData[i][rsiParam[i] - 1] = A[i] / (A[i] + B[i]) * 100;
                    }
                }

                //Continue to calculate the next value
                float[] A2 = new float[3];
                float[] B2 = new float[3];
                // Rolling update from index n on. A2/B2 hold the change that leaves the window,
                // computed on the previous pass, so each window keeps n changes: at i = n the
                // window is changes 1..n, and A2/B2 then become change 1, which is removed at n +
                // 1.
                for (int i = 1; i < ls.size(); i++) {
                    for (int j = 0; j < 3; j++) {
                        if (i < rsiParam[j]) {
                            continue;
                        } else {
                            A[j] -= A2[j];
                            B[j] -= B2[j];
                            if (FormatUtils.getFloat(ls.get(i).getK_close()) > FormatUtils.getFloat(ls.get(i - 1).getK_close())) {
                                A[j] += FormatUtils.getFloat(ls.get(i).getK_close()) - FormatUtils.getFloat(ls.get(i - 1).getK_close());
                            } else {
                                B[j] += FormatUtils.getFloat(ls.get(i - 1).getK_close()) - FormatUtils.getFloat(ls.get(i).getK_close());
                            }
                            // A window with no change repeats the previous RSI value.
                            if (A[j] + B[j] == 0) {
                                rsiData[j][i] = rsiData[j][i - 1];
                            } else {
                                rsiData[j][i] = A[j] / (A[j] + B[j]) * 100;
                            }

                            A2[j] = 0;
                            B2[j] = 0;
                            if (FormatUtils.getFloat(ls.get(i - rsiParam[j] + 1).getK_close()) > FormatUtils.getFloat(ls.get(i - rsiParam[j]).getK_close())) {
                                A2[j] = FormatUtils.getFloat(ls.get(i - rsiParam[j] + 1).getK_close()) - FormatUtils.getFloat(ls.get(i - rsiParam[j]).getK_close());
                            } else {
                                B2[j] = FormatUtils.getFloat(ls.get(i - rsiParam[j]).getK_close()) - FormatUtils.getFloat(ls.get(i - rsiParam[j] + 1).getK_close());
                            }

                            //The maximum and minimum values of the calculated
                            if (i >= points) {
                                if (maxZB < rsiData[j][i]) {
                                    maxZB = rsiData[j][i];
                                }
                                if (minZB > rsiData[j][i]) {
                                    minZB = rsiData[j][i];
                                }
                            }
                        }

                    }
                }
            }

            // OBV branch: sumVolume accumulates close times volume from candle 0. Each rising
            // close adds a thousandth of that running total to the line, each falling close
            // subtracts it, and an unchanged close carries the line over. The line starts at 0.
            if ("OBV".equals(index)) {
                obvData = new float[2][ls.size()];
                maxZB = -1 * maxValue;
                minZB = 1 * maxValue;
                float sumVolume = 0;
                obvData[0][0] = 0.0f; //Set to 0

                sumVolume = FormatUtils.getFloat(ls.get(0).getK_close()) * FormatUtils.getFloat(ls.get(0).getK_volume());

                for (int i = 1; i < ls.size(); i++) {
                    sumVolume += FormatUtils.getFloat(ls.get(i).getK_close()) * FormatUtils.getFloat(ls.get(i).getK_volume());
                    if (FormatUtils.getFloat(ls.get(i).getK_close()) > FormatUtils.getFloat(ls.get(i - 1).getK_close())) {
                        obvData[0][i] = obvData[0][i - 1] + sumVolume / 1000;
                    } else if (FormatUtils.getFloat(ls.get(i).getK_close()) < FormatUtils.getFloat(ls.get(i - 1).getK_close())) {
                        obvData[0][i] = obvData[0][i - 1] - sumVolume / 1000;
                    } else {
                        obvData[0][i] = obvData[0][i - 1];
                    }

                    //求出本期OBV的最大、小值
                    if (i >= points) {
                        if (this.maxZB < obvData[0][i]) {
                            this.maxZB = obvData[0][i];
                        }
                        if (this.minZB > obvData[0][i]) {
                            this.minZB = obvData[0][i];
                        }
                    }
                }
            }

            if ("CCI".equals(index)) {
                cciData = new float[2][ls.size()];
                maxZB = -1 * maxValue;
                minZB = 1 * maxValue;
                //TypList=(high+low+close)/3
                //MA=MA(TypList,N)
                //MD=AVEDEV(TypList,N)...AVEDEV is the average deviation
                //CCI=(TypList-MA)/(0.015*MD)
                double sumVolume = 0;
                // Index 0 of the CCI row is 0; row 1 holds the 14-candle average of the typical
                // price from index 13 on.
                cciData[0][0] = 0.0f;

                // Seeds the sum with the typical prices of candles 0..12.
                for (int i = 0; i < cciParam[0] - 1; i++) {
                    sumVolume += (FormatUtils.getFloat(ls.get(i).getK_high()) + FormatUtils.getFloat(ls.get(i).getK_low()) + FormatUtils.getFloat(ls.get(i).getK_close())) / 3;
                }
                // moving average of the typical price
                float sumVolume_old = 0;
                // Rolling sum: at index 13 it adds the 14th typical price (candles 0..13).
                // sumVolume_old then holds candle 0's typical price, which is removed at 14, so
                // every average covers 14 candles.
                for (int i = cciParam[0] - 1; i < ls.size(); i++) {
                    sumVolume -= sumVolume_old;
                    sumVolume += (FormatUtils.getFloat(ls.get(i).getK_high()) + FormatUtils.getFloat(ls.get(i).getK_low()) + FormatUtils.getFloat(ls.get(i).getK_close())) / 3;
                    cciData[1][i] = (float) (sumVolume / cciParam[0]);
                    sumVolume_old = (FormatUtils.getFloat(ls.get(i - cciParam[0] + 1).getK_high()) + FormatUtils.getFloat(ls.get(i - cciParam[0] + 1).getK_low()) + FormatUtils.getFloat(ls.get(i - cciParam[0] + 1).getK_close())) / 3;

                }
                double md;
                // mean deviation
                cciData[0][cciParam[0] - 2] = 0.0f;
                // md sums absolute deviations over the 14 candles. Dividing it by 14 inside the
                // denominator makes the result (TP - mean) / (0.015 * mean deviation). An md of 0
                // repeats the previous value, which is why index 12 is set to 0 first.
                for (int i = cciParam[0] - 1; i < ls.size(); i++) {
                    md = 0;
                    for (int j = i - cciParam[0] + 1; j <= i; j++) {
                        md += Math.abs(((FormatUtils.getFloat(ls.get(j).getK_high()) + FormatUtils.getFloat(ls.get(j).getK_low()) + FormatUtils.getFloat(ls.get(j).getK_close())) / 3) - cciData[1][i]);
                    }
                    if (md == 0.0d) {// avoid dividing by zero
                        cciData[0][i] = cciData[0][i - 1];
                    } else {
                        cciData[0][i] = (float) (((FormatUtils.getFloat(ls.get(i).getK_high()) + FormatUtils.getFloat(ls.get(i).getK_low()) + FormatUtils.getFloat(ls.get(i).getK_close())) / 3 - cciData[1][i]) / ((md * 0.015) / cciParam[0]));
                    }

                    //求出本期CCI的最大、小值
                    if (i >= points) {
                        if (this.maxZB < cciData[0][i]) {
                            this.maxZB = cciData[0][i];
                        }
                        if (this.minZB > cciData[0][i]) {
                            this.minZB = cciData[0][i];
                        }
                    }
                }
            }

            // PSY branch: aa counts rising closes among the 11 changes up to candle 11. Each later
            // candle adds its own change, making 12, stores aa / 12 * 100, then removes the oldest
            // change, the one ending at candle i - 11. Example: 6 rises in the window give 50.
            if ("PSY".equals(index)) {
                psyData = new float[2][ls.size()];
                maxZB = -1 * maxValue;
                minZB = 1 * maxValue;
                //昨天与今天收盘价比较，上涨计为1，否则为0。
                double aa = 0.0;

                for (int i = 1; i < psyParam[0]; i++) {
                    if (FormatUtils.getFloat(ls.get(i).getK_close()) > FormatUtils.getFloat(ls.get(i - 1).getK_close())) {
                        aa += 1;
                    }
                }

                double bb;
                for (int i = psyParam[0]; i < ls.size(); i++) {
                    if (FormatUtils.getFloat(ls.get(i).getK_close()) > FormatUtils.getFloat(ls.get(i - 1).getK_close())) {
                        aa += 1;
                    }
                    psyData[0][i] = (float) (aa / psyParam[0] * 100.0);

                    bb = 0.0;
                    if (FormatUtils.getFloat(ls.get(i - psyParam[0] + 1).getK_close()) > FormatUtils.getFloat(ls.get(i - psyParam[0]).getK_close())) {
                        bb += 1;
                    }
                    aa -= bb;
                    //求出本期PSY的最大、小值
                    if (i >= points) {
                        if (this.maxZB < psyData[0][i]) {
                            this.maxZB = psyData[0][i];
                        }
                        if (this.minZB > psyData[0][i]) {
                            this.minZB = psyData[0][i];
                        }
                    }
                }
            }

            if ("WR".equals(index)) {
                wrData = new float[2][ls.size()];
                maxZB = -1 * maxValue;
                minZB = 1 * maxValue;
                float H, L;    //最高价，最低价
                float H2, L2;
                float C;    //收盘价
                // WR branch: for each lookback n and start k, H and L span candles k..k+n-1, and C
                // is the last close in that span. (H - C) * 100 / (H - L) is stored at the
                // window's last index; H 110, L 100 and C 104 give 60. Indices before n - 1 stay
                // 0.
                for (int i = 0; i < 2; i++) {

                    for (int k = 0; k < ls.size(); k++) {
                        // Stops once the window would run past the end of ls.
                        if (k + wrParam[i] - 1 >= ls.size()) break;
                        H = FormatUtils.getFloat(ls.get(k).getK_high());
                        L = FormatUtils.getFloat(ls.get(k).getK_low());
                        C = FormatUtils.getFloat(ls.get(k + wrParam[i] - 1).getK_close());

                        for (int j = k; j <= k + wrParam[i] - 1; j++) {
                            H2 = FormatUtils.getFloat(ls.get(j).getK_high());
                            L2 = FormatUtils.getFloat(ls.get(j).getK_low());
                            if (H < H2) H = H2;
                            if (L > L2) L = L2;
                        }
                        wrData[i][k + wrParam[i] - 1] = (float) ((H - C) * 100 / (H - L));

                        if (k >= points) {
                            if (this.maxZB < wrData[i][k]) {
                                this.maxZB = wrData[i][k];
                            }
                            if (this.minZB > wrData[i][k]) {
                                this.minZB = wrData[i][k];
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 触摸事件中调用的更新数据
     *
     * @param index
     */
    public void setIndex_touch(String index) {
        // Narrows ranges to the visible window using the arrays setIndex built, without computing
        // any series. It is not synchronized itself and relies on being called from the
        // synchronized updateData. For BOLL it only widens the price range with bands inside the
        // window from index 50, where the bands become non-zero.
        if ("BOLL".equals(index)) {
            this.index = index;
            indexMA = false;
            float[] bollData_up = bollData[1];
            float[] bollData_down = bollData[2];
            int paramDiff = bollParam[0] + bollParam[0] - 2;
            for (int i = paramDiff; i < ls.size(); i++) {
                if (i < points || i >= points + draw_points) continue;

                if (maxPrice < bollData_up[i])
                    maxPrice = bollData_up[i];
                if (minPrice > bollData_down[i])
                    minPrice = bollData_down[i];
            }
        } else {
            this.index = index;
            indexMA = true;
        }

        // Range over DIF, DEA and the histogram inside the window; DIF is also read at the candle
        // just before the window.
        if ("MACD".equals(index)) {

            maxZB = -10 * maxValue;
            minZB = 10 * maxValue;

            for (int i = 0; i < 3; i++) {
                if (macdParam[i] > ls.size() || macdParam[i] < 1)
                    return;
            }
            float[] diffs = macdData[0];
            float[] deas = macdData[1];
            float[] macds = macdData[2];

            for (int i = 0; i < ls.size(); i++) {
                if (i >= points - 1 && i < draw_points + points) {
                    //求出本期DIFF的最大、小值
                    if (this.maxZB <= diffs[i]) {
                        this.maxZB = diffs[i];
                    }
                    if (this.minZB >= diffs[i]) {
                        this.minZB = diffs[i];
                    }
                }
                if (i >= points && i < draw_points + points) {
                    //求出本期DEA的最大、小值
                    if (this.maxZB <= deas[i]) {
                        this.maxZB = deas[i];
                    }
                    if (this.minZB >= deas[i]) {
                        this.minZB = deas[i];
                    }
                }
                if (i >= points && i < points + draw_points) {
                    //求出本期MACD的最大、小值
                    if (this.maxZB <= macds[i]) {
                        this.maxZB = macds[i];
                    }
                    if (this.minZB >= macds[i]) {
                        this.minZB = macds[i];
                    }
                }
            }

        }

        // Only the maximum visible volume is needed, since the scale starts at 0.
        if ("VOL".equals(index)) {
            maxZB = -10 * maxValue;
            float[] prices = volData[3];
            for (int i = 0; i < ls.size(); i++) {
                if (i >= points && i < points + draw_points) {
                    //Find the maximum value of the volume
                    if (this.maxZB < prices[i]) {
                        this.maxZB = prices[i];
                    }
                }
            }
        }

        // K, D and J values inside the window, from index 9 on.
        if ("KDJ".equals(index)) {
            maxZB = -10 * maxValue;
            minZB = (float) 10 * maxValue;
            int param1 = kdjParam[0];
            float[] kdjk = kdjData[0];
            float[] kdjd = kdjData[1];
            float[] kdjj = kdjData[2];

            for (int i = param1; i < ls.size(); i++) {
                if (i >= points && i < points + draw_points) {
                    //Calculate the maximum and minimum values of this KDJ
                    if (this.maxZB < kdjk[i]) {
                        this.maxZB = kdjk[i];
                    }
                    if (this.maxZB < kdjd[i]) {
                        this.maxZB = kdjd[i];
                    }
                    if (this.maxZB < kdjj[i]) {
                        this.maxZB = kdjj[i];
                    }
                    if (this.minZB > kdjk[i]) {
                        this.minZB = kdjk[i];
                    }
                    if (this.minZB > kdjd[i]) {
                        this.minZB = kdjd[i];
                    }
                    if (this.minZB > kdjj[i]) {
                        this.minZB = kdjj[i];
                    }
                }
            }
        }

        // All three RSI series inside the window; maxZB restarts at 0 as in setIndex.
        if ("RSI".equals(index)) {
            maxZB = 0;
            minZB = maxValue;
            //Recalculate the maximum and minimum values of the displayed phase rsi value
            for (int i = 1; i < ls.size(); i++) {
                for (int j = 0; j < 3; j++) {
                    if (i >= points && i < points + draw_points) {
                        //Find the maximum and minimum values of this phase RSI
                        if (maxZB < rsiData[j][i]) {
                            maxZB = rsiData[j][i];
                        }
                        if (minZB > rsiData[j][i]) {
                            minZB = rsiData[j][i];
                        }
                    }
                }
            }
        }

        // The OBV line values inside the window, from index 1 on.
        if ("OBV".equals(index)) {
            maxZB = -1 * maxValue;
            minZB = 1 * maxValue;
            float[] prices = obvData[0];
            for (int i = 1; i < ls.size(); i++) {
                if (i >= points && i < points + draw_points) {
                    //Find the maximum and minimum values of this phase OBV
                    if (this.maxZB < prices[i]) {
                        this.maxZB = prices[i];
                    }
                    if (this.minZB > prices[i]) {
                        this.minZB = prices[i];
                    }
                }
            }
        }

        // CCI values inside the window, from index 13, the first computed one.
        if ("CCI".equals(index)) {
            maxZB = -1 * maxValue;
            minZB = 1 * maxValue;
            float[] prices = cciData[0];
            for (int i = cciParam[0] - 1; i < ls.size(); i++) {
                if (i >= points && i < points + draw_points) {
                    //求出本期CCI的最大、小值
                    if (this.maxZB < prices[i]) {
                        this.maxZB = prices[i];
                    }
                    if (this.minZB > prices[i]) {
                        this.minZB = prices[i];
                    }
                }
            }
        }

        // PSY values inside the window, from index 12, the first computed one.
        if ("PSY".equals(index)) {
            maxZB = -1 * maxValue;
            minZB = 1 * maxValue;
            float[] prices = psyData[0];
            for (int i = psyParam[0]; i < ls.size(); i++) {
                if (i >= points && i < points + draw_points) {
                    //求出本期PSY的最大、小值
                    if (this.maxZB < prices[i]) {
                        this.maxZB = prices[i];
                    }
                    if (this.minZB > prices[i]) {
                        this.minZB = prices[i];
                    }
                }
            }
        }

        // Both WR series inside the window, from index 1 on.
        if ("WR".equals(index)) {
            maxZB = -1 * maxValue;
            minZB = 1 * maxValue;

            for (int i = 0; i < 2; i++) {
                for (int j = 1; j < ls.size(); j++) {
                    if (j >= points && j < points + draw_points) {
                        //求出本期WR的最大、小值
                        if (this.maxZB < wrData[i][j]) {
                            this.maxZB = wrData[i][j];
                        }
                        if (this.minZB > wrData[i][j]) {
                            this.minZB = wrData[i][j];
                        }
                    }

                }
            }
        }
    }

    /**
     * Turns the value legends on or off; the flag is read on every frame.
     */
    public void showMACD(boolean show) {
        this.show_macd = show;
    }

    /**
     * Gesture callbacks: only touch down, single tap and long press have effects here.
     */
    private GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Every new touch leaves crosshair mode until a long press turns it on again.
            setChoiceline(false);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // a second tap within 500 ms opens the landscape price view
            if (0 != timeOfClickSystemBack
                    && SystemClock.uptimeMillis()
                    - timeOfClickSystemBack < 500) {
                drawHighOpenListener.toPriceLand();
            } else {
                // Otherwise this tap becomes the reference for the next one.
                timeOfClickSystemBack = SystemClock.uptimeMillis();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press turns on crosshair mode; onTouchEvent then tracks the finger, and
            // drawVieW2 shows the crosshair lines and the touched candle's values.
            setChoiceline(true);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    /**
     * Called with a new price range. A value outside the current minPrice..maxPrice triggers a
     * rescan of the window; for example, with a range of 1260..1300, a new low of 1255 calls
     * updateData.
     */
    public void fixRangeWhenUDP(float currentMin, float currentMax) {
        if (currentMin < minPrice || currentMax > maxPrice) {
            updateData();
        }
    }

    public boolean getRight2edge() {
        return right2edge;
    }

    /**
     * A surface starts drawing when none is held. The reference is cleared on destruction, so a
     * later new surface starts a new thread here.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            doDrawView();

        }
    }

    /**
     * Nothing to do here: drawVieW2 reads the canvas size on every frame.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The loop is stopped before the reference is cleared. Returning true tells TextureView
        // that it may release the surface itself.
        doDestroyView();
        surfaceTexture = null;

        return true;
    }

    /**
     * Nothing to do for each update.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
