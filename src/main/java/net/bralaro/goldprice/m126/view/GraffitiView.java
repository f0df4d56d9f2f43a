/*
 * A drawing view that lets the user sketch freehand lines, other shapes and text over a background
 * bitmap stretched to the view's size. Touch events build one in-progress GraffitiData (path,
 * paint, type, text, coordinates), which onDraw paints on top of an offscreen bitmap. On release
 * the shape is drawn into that bitmap through GraffitiUtils.drawData and appended to a static list
 * that every instance shares. Layout changes rescale the background and replay the list, and undo
 * removes the last entry and replays. A listener supplies text, the orientation flag and storage
 * of the list across window focus changes.
 */
package net.bralaro.goldprice.m126.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m126.data.GraffitiData;
import net.bralaro.goldprice.m126.data.GraffitiType;
import net.bralaro.goldprice.m126.interfaces.GraffitiListener;
import net.bralaro.goldprice.m126.tools.GraffitiUtils;

public class GraffitiView extends View {
    /**
     * Original background; only stored here and rescaled into bitmapMatrix on each changed layout.
     */
    private Bitmap bitmap;//外部设置进来
    /**
     * Mutable ARGB_8888 copy of bitmap at exactly screenWidth by screenHeight; initBg copies it
     * again as the drawing surface.
     */
    private Bitmap bitmapMatrix;//适配大小后的Bitmap
    /**
     * Offscreen surface that mCanvas draws into, holding the background plus committed shapes;
     * onDraw assumes initBg has created it.
     */
    private Bitmap mBitmap;
    /**
     * Static, so it is shared by every GraffitiView and outlives a single view; it holds committed
     * shapes in drawing order for replay.
     */
    private static List<GraffitiData> saveDatas;
    /**
     * Shape under construction; it stays referenced after commit, which is why setStrokeWidth
     * checks whether the list already contains it.
     */
    private GraffitiData graffitiData;
    private GraffitiListener listener;
    /**
     * 屏幕的宽高
     */
    private int screenWidth = 0, screenHeight = 0;
    private Paint mBitmapPaint;// 画布的画笔
    /**
     * 当前的画笔 笔刷粗细
     */
    private Paint mPaint;
    /**
     * Last point accepted into the path; touch_move uses it as the curve control point.
     */
    private float mX, mY;//临时点坐标
    private Canvas mCanvas;
    private Path mPath;
    /**
     * 当前画笔的颜色 笔刷的粗细
     */
    public int colorPaint = Color.WHITE;
    private GraffitiType type = GraffitiType.LINE;
    private String textStr;
    private int textSize = 16;

    public float strokeWidth = 3;

    //是否要在onLayout方法里面init
    private boolean canInitOnLayout;

    /**
     * In TEXT mode an odd count means a text box was placed and awaits its text. The next down or
     * a saveEditText call makes it even. A non-text down resets it to 0.
     */
    private int editTextDownCount = 0;
    /**
     * For shapes: start x, start y, end x, end y. For text: anchor x, anchor y, then the view
     * width and height.
     */
    public float coordinates[];
    /**
     * Minimum movement in pixels before touch_move adds a segment; also the initial end offset, so
     * a tap still gives a 4 by 4 extent.
     */
    private static final float TOUCH_TOLERANCE = 4;

    public GraffitiView(Context context) {
        super(context);
    }

    public GraffitiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GraffitiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean hasSaveData() {
        return saveDatas != null && saveDatas.size() > 0;
    }

    /**
     * Sets canInitOnLayout so the next changed layout does first-time setup; it keeps an existing
     * static list rather than replacing it.
     */
    private void init() {
        canInitOnLayout = true;

        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        }
        if (saveDatas == null) {
            saveDatas = new ArrayList<>();
        }

    }

    /**
     * Starts a fresh shape with a new path, a new coordinate array and a paint built from the
     * current type, colour and width. onTouchEvent must call this before writing coordinates,
     * because it allocates the array.
     */
    private void initData() {
        mPath = new Path();
        coordinates = new float[4];
        mPaint = initPaint();
        graffitiData = new GraffitiData();
        graffitiData.path = mPath;
        graffitiData.paint = mPaint;
        graffitiData.type = type;
        graffitiData.text = "";
        graffitiData.coordinates = coordinates;
        listener.onTouchEvent2Change(colorPaint, type);
    }

    /**
     * TEXT and LINE_ARROW fill and use half the width, so strokeWidth 3 gives 1.5; other types
     * stroke at full width. Only TEXT sets a text size.
     */
    private Paint initPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (type == GraffitiType.TEXT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth/2);
            paint.setTextSize(textSize);
        } else if (type == GraffitiType.LINE_ARROW) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth/2);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
        paint.setColor(colorPaint);
        return paint;
    }

    /**
     * 当界面从横屏到竖屏或者从竖屏到横屏 等其他屏幕发生变化的时候
     */
    private void onLayouthanged() {
        // Rescales the original background to the new view size, rebuilds the bitmap and draws the
        // saved shapes on top.
        setBitmapMatrix(bitmap);//初始化背景图片
        // Order matters: initBg copies bitmapMatrix, so it must be rescaled first.
        redrawOnBitmap();
    }

    /**
     * 直接重画保存的数据,不重画背景
     */
    private void redrawDataOnBitmap() {
        // The empty replacement has a null type, so onDraw draws nothing extra. Shapes are drawn
        // over whatever mCanvas already holds, so callers wanting a clean result run initBg first,
        // as redrawOnBitmap does.
        graffitiData = new GraffitiData();
        if (hasSaveData()) {
            for (GraffitiData data : saveDatas) {
                GraffitiUtils.drawData(mCanvas, data);
            }
        }
        invalidate();
    }

    private void redrawOnBitmap() {
        initBg();
        redrawDataOnBitmap();
    }


    /**
     * 把当前图形画到画布上并保存
     */
    private void saveDatas() {
        // Burns the shape into mBitmap permanently, then records the same object for later
        // replays.
        GraffitiUtils.drawData(mCanvas, graffitiData);
        saveDatas.add(graffitiData);
    }


    /**
     * 用于保存非实时的图形
     */
    private void saveGraffitiDataText() {
        // Incrementing turns an odd count even, closing the text entry; the shape is committed
        // only if it has text.
        editTextDownCount++;
        if (!TextUtils.isEmpty(graffitiData.text)) {
            saveDatas();
            invalidate();
        }
    }

    /**
     * 设置文本内容 从listener取最新的Text
     */
    private void setEditText() {
        if (graffitiData != null && listener != null) graffitiData.text = listener.getTextStr();
    }


    /**
     * 投影到saveDatas中
     *
     * @param x up时的x坐标
     * @param y up时的y坐标
     */
    private void touch_up(float x, float y) {
        // For LINE, closes the path with a straight segment to the release point. A TEXT shape
        // with no text yet returns before committing.
        if (type == GraffitiType.LINE) {
            mX = x;
            mY = y;
            mPath.lineTo(x, y);
        }
        //文本类型如果没有输入文字,不保存
        if (graffitiData != null && graffitiData.type != null && type == GraffitiType.TEXT
                && TextUtils.isEmpty(graffitiData.text)) {
            return;
        }
        saveDatas();
    }

    /**
     * Copies textStr into the current shape for a live preview; it does not commit.
     */
    private void touch_up() {
        if (graffitiData == null) return;
        graffitiData.text = textStr;
        invalidate();

    }

    public void saveEditText() {
        if (type == GraffitiType.TEXT) {
            // Commits only while a text box is open, that is, the count is odd; the text is pulled
            // from the listener.
            if (editTextDownCount % 2 == 1) {
                setEditText();
                saveGraffitiDataText();
            }
        }
    }

    /**
     * Same as the public version, but uses the given string instead of asking the listener.
     */
    private void saveEditText(String textStr) {
        if (type == GraffitiType.TEXT) {
            if (editTextDownCount % 2 == 1) {
                graffitiData.text = textStr;
                saveGraffitiDataText();
            }
        }
    }


    private void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Skips moves under 4 pixels on both axes. From (0,0) to (10,2) it adds quadTo(0,0,5,1)
        // and then moves mX to 10, which smooths the stroke through midpoints.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * 起始位置 保存坐标点
     */
    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
    }

    /**
     * Returns the live static list, so changes through it affect every view.
     */
    public List<GraffitiData> getSaveDatas() {
        return saveDatas;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Acts only when the listener reports the orientation state. Losing focus hands the list
        // to the listener and empties it; gaining focus restores it through setSaveDatas, which
        // also replays it.
        if (listener == null || !listener.getOrientationState()) return;
        if (hasWindowFocus) {
            setSaveDatas(listener.onRestoreInstanceDatas());
            listener.onRestoreInstanceAfter();
        } else {
            listener.onSvaeInstanceDatas(saveDatas);
            if (hasSaveData()) {
                saveDatas.clear();
            }
        }

    }

    /**
     * 初始化背景画布
     */
    public void initBg() {
        // Uses a copy of the scaled background, or else a blank transparent bitmap of the view
        // size, which needs positive dimensions. The canvas is reused and pointed at the new
        // bitmap.
        if (bitmapMatrix != null) {
            mBitmap = Bitmap.createBitmap(bitmapMatrix, 0, 0,
                    bitmapMatrix.getWidth(), bitmapMatrix.getHeight()).copy(Bitmap.Config.ARGB_8888, true);
        } else {
            mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);//创建一个位图
        }
        if (mCanvas == null) {
            mCanvas = new Canvas(mBitmap);
        } else {
            mCanvas.setBitmap(mBitmap);
        }
    }

    /**
     * 清空保存的数据
     */
    public void initSaveDatas() {
        // Clearing also empties the list for anyone holding the old reference from getSaveDatas.
        if (hasSaveData()) {
            saveDatas.clear();
        }
        saveDatas = new ArrayList<>();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs before the first layout, so onLayout sees canInitOnLayout set.
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Committed content first, then the in-progress shape, so the preview never enters mBitmap
        // until release.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);//绘制前景
        if (graffitiData != null && graffitiData.type != null) {
            GraffitiUtils.drawData(canvas, graffitiData);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first changed layout after attach builds the background without replaying shapes.
        // Later changed layouts rescale and replay; unchanged layouts only refresh the size.
        if (canInitOnLayout && changed) {
            canInitOnLayout = false;
            screenWidth = getMeasuredWidth();
            screenHeight = getMeasuredHeight();
            //1.第一次进入调用, 初始化背景
            setBitmapMatrix(bitmap);//初始化背景图片
            initBg();
        } else if (changed) {
            screenWidth = getMeasuredWidth();
            screenHeight = getMeasuredHeight();
            //发生变化 重新绘制所有的背景
            onLayouthanged();
        } else {
            screenWidth = getMeasuredWidth();
            screenHeight = getMeasuredHeight();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In TEXT mode an odd down starts a text shape anchored at the touch and stores
                // the view size. An even down pulls the typed text into the shape, and ACTION_UP
                // then commits it.
                if (type == GraffitiType.TEXT) {

                    editTextDownCount++;
                    if (editTextDownCount % 2 == 1) {
                        initData();
                        coordinates[0] = x;
                        coordinates[1] = y;
                        coordinates[2] = screenWidth;
                        coordinates[3] = screenHeight;
                        if (listener != null) listener.setTextCoordinate(x, y);
                    } else {
                        //点击画图完再双击的时候 获取textStr
                        if (graffitiData != null) {
                            if (listener != null) graffitiData.text = listener.getTextStr();
                        }
                    }
                } else {
                    // The end point starts offset by the tolerance, so a tap has no zero-size
                    // extent; the count reset makes the next TEXT tap odd.
                    initData();
                    coordinates[0] = x;
                    coordinates[1] = y;
                    coordinates[2] = x + TOUCH_TOLERANCE;
                    coordinates[3] = y + TOUCH_TOLERANCE;
                    editTextDownCount = 0;
                    if (type == GraffitiType.LINE) {
                        touch_start(x, y);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Text boxes do not follow drags.
                if (type != GraffitiType.TEXT) {
                    coordinates[2] = x;
                    coordinates[3] = y;
                    if (type == GraffitiType.LINE) {
                        touch_move(x, y);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:

                if (type != GraffitiType.TEXT) {
                    coordinates[2] = x;
                    coordinates[3] = y;
                }
                // Commits every non-text shape, and a text shape only if it already has text.
                touch_up(x, y);
                invalidate();
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }


    private void testLog(String str) {
    }

    public void saveToSDCard() {
        // Writes mBitmap, the background plus committed shapes but not the in-progress one, as
        // PNG; the quality value is ignored for PNG. Failures are only printed.
        String filename = Environment.getExternalStorageDirectory().toString() + "/android/data/test.png";

        try {
            FileOutputStream out = new FileOutputStream(new File(filename));
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * 计算图片 外部只传Bitmap进来
     */
    public void setBitmapMatrix(Bitmap bitmap) {
        // Without a bitmap or a positive view size the previous bitmapMatrix is kept.
        if (bitmap == null || screenWidth <= 0 || screenHeight <= 0) return;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Equal sizes get a plain mutable copy. Otherwise each axis is scaled on its own, without
        // keeping the aspect ratio: a 1000x500 bitmap in a 1000x1000 view gets x 1 and y 2.
        if (screenWidth == bitmapWidth && screenHeight == bitmapHeight) {

            bitmapMatrix = Bitmap.createBitmap(bitmap, 0, 0,
                    screenWidth, screenHeight).copy(Bitmap.Config.ARGB_8888, true);
        } else {
            Matrix matrix = new Matrix();
            /*
             *x/y--缩放比例
             */
            float x = (float) screenWidth / bitmapWidth;
            float y = (float) screenHeight / bitmapHeight;
            matrix.postScale(x, y);
            bitmapMatrix = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix,
                    true).copy(Bitmap.Config.ARGB_8888, true);

        }
    }

    /**
     * Only stores the bitmap; it shows after the next changed layout or setSaveDatas.
     */
    public void setBtimap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 设置画笔类型
     */
    public void setGraffitiType(GraffitiType type) {
        // Affects the next shape started by initData, not the current one.
        this.type = type;
    }

    public void setListener(GraffitiListener listener) {
        this.listener = listener;
    }

    /**
     * 设置画笔色值
     */
    public void setPaintColor(int colorPaint) {
        // Like the type, applies from the next shape on.
        this.colorPaint = colorPaint;
    }

    public void setPaintTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Null or empty input is ignored and the current list stays. Otherwise the entries replace the
     * static list and the bitmap is rebuilt from the background.
     */
    public void setSaveDatas(List<GraffitiData> list) {
        if (list != null && list.size() > 0) {
            if (saveDatas == null) {
                saveDatas = new ArrayList<>();
            } else {
                saveDatas.clear();
            }
            saveDatas.addAll(list);
            onLayouthanged();
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Updates the live paint only while the current shape is uncommitted, so committed shapes
        // keep their width; the same half-width rule as initPaint applies.
        if (mPaint != null && graffitiData != null && graffitiData.paint == mPaint
                && (saveDatas == null || !saveDatas.contains(graffitiData))) {
            boolean half = graffitiData.type == GraffitiType.TEXT || graffitiData.type == GraffitiType.LINE_ARROW;
            mPaint.setStrokeWidth(half ? strokeWidth / 2 : strokeWidth);
        }
    }

    /**
     * Stores the text and previews it on the current shape.
     */
    public void setTextStr(String textStr) {
        this.textStr = textStr;
        touch_up();
    }

    public void undo() {
        if (hasSaveData()) {

            // Drops the newest shape, notifies the listener, then rebuilds from the background so
            // the removed shape disappears.
            saveDatas.remove(saveDatas.size() - 1);
            listener.onTouchEvent2Change(colorPaint, type);
            redrawOnBitmap();
        }
    }
}
