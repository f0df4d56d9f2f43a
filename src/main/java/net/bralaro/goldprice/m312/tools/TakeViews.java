/*
 * Captures one or more views as bitmaps, stacks them top to bottom into one long PNG, saves it and
 * reports the path to a TakeViewsListener. The context-taking takeViewsShot overloads first decide
 * whether an earlier file can be reported again or a new file name is needed.
 * takeViewsShot(View...) then stores each view's bitmap in an LruCache under the keys "0", "1",
 * ... and adds up the total height. createBitmap merges and saves on a new thread, frees every
 * part and ends with shotEndBitmap. isTakeViewShotting blocks a second capture until that call;
 * long RecyclerViews are drawn by binding new view holders per position, not from what is on
 * screen.
 */
package net.bralaro.goldprice.m312.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.version.ApkTools;
import net.bralaro.goldprice.m312.interfaces.TakeViewsListener;

/**
 * 多view截取长图片
 * 参数1：Context context 上下文
 * 参数2：String flag 截取图片id(注意：这id很重要，同一个activity/fragment里面标识不一样，否则会截取出同一张图片)
 * 参数3：TakeViewsListener 回调方法
 * 参数4：接下来是一个view数组
 */
public class TakeViews {

    /**
     * Height in pixels of the grey dotted strip placed between the head rows and the rows near the
     * visible position of a long RecyclerView; it is also added to height.
     */
    private static final int DEFAULT_BITMAP_HEIGHT = 80;

    private int size;
    /**
     * Width of the merged image, taken from the first non-null view after it is captured; -1 means
     * no view has set it yet, and recyclerBitmapCenter then uses the text width instead.
     */
    private int with;
    /**
     * Running sum of the heights of the stored parts; saveBitmap uses it as the height of the
     * merged bitmap.
     */
    private int height;
    /**
     * When true, a repeat request with the same tag can report the earlier file instead of
     * capturing again.
     */
    private boolean isOnlyImage = true;//是否只保留一张

    private Context context;
    /**
     * Parts waiting to be merged, keyed by their capture order as decimal strings; null outside a
     * capture, so putDrawingCache then stores nothing.
     */
    private LruCache<String, Bitmap> bitmaps;
    /**
     * The merged image; recycled and set back to null once the file is written.
     */
    private Bitmap newBitmap = null;
    /**
     * Next key to store under, which also equals the number of parts stored in this capture.
     */
    private int putKey;
    /**
     * Wait in ms before merging and before the final callback: 20 after a capture of plain views,
     * 200 when a RecyclerView was among them.
     */
    private long sleepTimeMillis;

    /**
     * Generated name of the output file; reused as is when a forced capture repeats the same tag.
     */
    private String fileName;
    private String fileDescription;
    private String fileFolder;//文件夹名
    /**
     * Unix time in seconds, cast to int, set by initFileName; stays 0 until a file has been named,
     * so the reuse check (>= 10) fails on the first request.
     */
    private int currentTimeMillis = 0;
    /**
     * Tag of the file named last; a new request with the same tag can reuse that file.
     */
    private String flag;
    /**
     * Set by onDestroyActivity; from then on shotEndBitmap no longer calls the listener.
     */
    public boolean isDestroyActivity;
    /**
     * True from shotStart until shotEndBitmap, or until the end of a capture that stored nothing.
     */
    public boolean isTakeViewShotting;

    private TakeViewsListener listener;

    public TakeViews() {
        this.height = 0;
        this.newBitmap = null;
        this.sleepTimeMillis = 200;
        this.putKey = 0;
    }

    /*
     * 保存图片到SD卡
     */
    public void saveFile() {
        // Runs on the worker thread started by createBitmap: writes the PNG, asks the media
        // scanner to index it, then frees the parts and the merged bitmap.
        String sdPath = saveFile(context, newBitmap, fileFolder, fileName);
        saveImgToGallery(context, sdPath, fileName, fileDescription);
        // Must come after the PNG is written, because a recycled bitmap can no longer be
        // compressed.
        recycleBitmap();
        try {
            Thread.sleep(sleepTimeMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The listener is called on the worker thread, not the UI thread; this also clears the
        // busy flag.
        shotEndBitmap(sdPath);
    }

    /**
     * 截取view
     *
     * @param view 截取的view
     * @return 截取后的view变成bitmap
     */
    public Bitmap takeScreenShot(View view) {
        // The result is made from the drawing cache with Bitmap.createBitmap before
        // destroyDrawingCache releases that cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 截取ScrollView
     *
     * @param scrollView 截取的ScrollView
     * @return 截取后的ScrollView变成bitmap
     */
    public Bitmap takeScreenShot(ScrollView scrollView) {
        // Height is the sum of the direct children's heights, so for a ScrollView it is the full
        // content height, not the viewport; with no children it is 0 and createBitmap throws.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取LinearLayout
     *
     * @param linearLayout 截取的LinearLayout
     * @return 截取后的LinearLayout变成bitmap
     */
    public Bitmap takeScreenShot(LinearLayout linearLayout) {
        // Only child heights are summed; padding, margins and dividers are not counted in the
        // bitmap height.
        int height = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            height += linearLayout.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        linearLayout.draw(canvas);
        return bitmap;
    }

    /**
     * 截取ListView
     *
     * @param listView 截取的ListView
     * @return 截取后的ListView变成bitmap
     */
    public Bitmap takeScreenShot(ListView listView) {
        // getChildCount covers only the rows currently laid out, so the bitmap holds about the
        // visible rows, not the whole adapter.
        int height = 0;
        for (int i = 0; i < listView.getChildCount(); i++) {
            height += listView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        listView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取RecyclerView
     *
     * @param recyclerView 截取的RecyclerView
     * @return 截取后的RecyclerView变成bitmap
     */
    public Bitmap takeScreenShot(RecyclerView recyclerView) {
        // As with ListView, only the attached children count, so rows scrolled away are not
        // included.
        int height = 0;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            height += recyclerView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(recyclerView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        recyclerView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取长RecyclerView
     *
     * @param recyclerView 截取的RecyclerView
     */
    public void takeScreenShot2(RecyclerView recyclerView) {
        // Runs the full capture, merge and save path for this one view, so context, fileName and
        // listener must already be set by an earlier context-taking call.
        takeViewsShot(recyclerView);
    }

    /**
     * 截取长RecyclerView
     *
     * @param recyclerView 截取的RecyclerView
     * @return 截取后的RecyclerView变成bitmap
     */
    public Bitmap takeScreenShot2(RecyclerView recyclerView, int tempIndex) {
        // Builds a long image by scrolling the real RecyclerView page by page and drawing each
        // drawing-cache snapshot below the previous one.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        Bitmap bigBitmap = null;
        if (adapter != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();

            // Number of rows to cover, capped by the adapter's item count.
            int size = Math.min(tempIndex, adapter.getItemCount());
            // measure(0, 0) passes size 0 in UNSPECIFIED mode, so the measured height below is the
            // list's unconstrained height; it is kept in childWidth and used as the scroll step
            // per page.
            recyclerView.measure(0, 0);
            int childWidth = recyclerView.getMeasuredHeight();

            // Create a new view holder
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(first));
            // One view holder of the first visible item's type gives a row height; cacheHeight
            // assumes every row is that tall, e.g. 120 px × 10 rows = 1200 px.
            final View child = holder.itemView;
            child.measure(0, 0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            int onceChildHeight = child.getHeight();
            int cacheHeight = onceChildHeight * size;

            boolean flag = false;
            int scrollDistance = 0;

            // Scrolls up by just one page, so a list scrolled further down does not reach the top
            // here.
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.scrollBy(0, -childWidth);
            }

            // RGB_565 has no alpha, so the list background colour is painted first when it is a
            // plain ColorDrawable.
            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), cacheHeight, Bitmap.Config.RGB_565);
            Canvas cacheCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                cacheCanvas.drawColor(lColor);
            }

            // Each pass draws the current page at scrollDistance and scrolls one page on; the loop
            // ends at the bottom or, setting flag, once the first visible row passes tempIndex.
            while (recyclerView.canScrollVertically(1)) {
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.buildDrawingCache();
                Bitmap viewBitmap = recyclerView.getDrawingCache();
                cacheCanvas.drawBitmap(viewBitmap, 0f, scrollDistance, null);
                scrollDistance = scrollDistance + childWidth;
                recyclerView.setDrawingCacheEnabled(false);// must do this to clear drawing cache
                recyclerView.scrollBy(0, childWidth);

                int n = llm.findFirstVisibleItemPosition();
                if (n > tempIndex) {
                    flag = true;
                    break;
                }
            }

            //处理多截取的高度
            int cutYHeight = childWidth - (cacheHeight - scrollDistance);
            if (!flag && cutYHeight > 0) {
                recyclerView.setDrawingCacheEnabled(true);
                Bitmap viewBitmap = recyclerView.getDrawingCache();

                int exceedBitmapCount = viewBitmap.getHeight();
                Rect rectSrc = new Rect(0, cutYHeight, viewBitmap.getWidth(), exceedBitmapCount);
                Rect rectDst = new Rect(0, scrollDistance, bigBitmap.getWidth(), bigBitmap.getHeight());

                cacheCanvas.drawBitmap(viewBitmap, rectSrc, rectDst, null);
            }

            // Puts the list back at the row that was first visible before the capture.
            recyclerView.scrollToPosition(first);//恢复初始状态
            return bigBitmap;
        }

        // Null when there is no adapter or the layout manager is not a LinearLayoutManager.
        return bigBitmap;
    }

    public void takeViewsShot(Context context, String tag, TakeViewsListener listener, View... views) {
        // Not forced, so an existing file for the same tag is reported again.
        takeViewsShot(context, tag, false, listener, views);
    }

    public void takeViewsShot(Context context, String tag, boolean isForce, TakeViewsListener listener, View... views) {
        // Uses the folder "ScreenShotLong".
        takeViewsShot(context, "ScreenShotLong", tag, isForce, listener, views);
    }

    /**
     * Reports the earlier file without capturing only if isOnlyImage is set, a file was named
     * before, it still exists, the tag matches and isForce is false. A forced repeat deletes it
     * and captures again under the same name; any other case names a new file first.
     */
    public void takeViewsShot(Context context, String folderName, String fileName, boolean isForce, TakeViewsListener listener, View... views) {
        this.context = context;
        this.fileFolder = folderName;
        this.listener = listener;
        // Built from the version name, the tag and the current date; passed on to
        // saveImgToGallery.
        this.fileDescription = "黄金价格分享图片" + ApkTools.getVersionName(context) + fileName + TimeUtils.getDateThis(context);
        if (isOnlyImage && !TextUtils.isEmpty(this.fileName) && this.currentTimeMillis >= 10) {
            String sdPath = getPath(context, folderName, this.fileName);
            File fileSD = new File(sdPath);
            if (fileSD.exists()) {
                if (TextUtils.equals(fileName, this.flag)) {
                    if (isForce) {
                        fileSD.delete();
                        takeViewsShot(views);
                    } else {
                        // Reports the old path straight away; shotStart is not called and the busy
                        // flag is cleared.
                        shotEndBitmap(sdPath);
                    }
                } else {
                    initFileName(fileName);
                    takeViewsShot(views);
                }
            } else {
                initFileName(fileName);
                takeViewsShot(views);
            }
        } else {
            initFileName(fileName);
            takeViewsShot(views);
        }
    }

    private void initFileName(String flag) {
        // Seconds, not milliseconds, so two calls with the same tag in the same second produce the
        // same file name.
        this.currentTimeMillis = (int) (System.currentTimeMillis() / 1000L);
        this.fileName = "HTTakeShotShare" + ApkTools.getVersionName(context) + flag + this.currentTimeMillis + ".png";
        this.flag = flag;
    }

    /**
     * 回收Bitmap
     */
    private void recycleBitmap() {
        // putCount counts every put since this cache was made, which is one per key here, so keys
        // 0 to putCount − 1 are visited; entries already evicted return null and are skipped.
        if (bitmaps != null) {
            int size = bitmaps.putCount();
            for (int i = 0; i < size; i++) {
                Bitmap top = bitmaps.get(String.valueOf(i));
                if (top != null) {
                    bitmaps.remove(String.valueOf(i));
                    if (!top.isRecycled()) {
                        top.recycle();
                    }
                }
            }

            // Dropping the cache makes putDrawingCache ignore parts until the next capture creates
            // a new one.
            bitmaps = null;
        }

        if (newBitmap != null) {
            if (!newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            newBitmap = null;
        }
    }

    /**
     * Ignored while a capture is running; the busy flag is cleared in shotEndBitmap, or after
     * shotEndView when no view stored anything. Views are captured in array order, and null
     * entries are skipped.
     */
    public void takeViewsShot(View... views) {
        if (isTakeViewShotting) return;

        if (views != null && views.length > 0) {
            // Sets the busy flag, shows a toast and calls the listener's shotStart.
            shotStart();
            // Reset so the first view captured in this run sets the width.
            with = -1;
            height = 0;
            int len = views.length;

            // 使用缓存的最大值为虚拟机最大值的1/8
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            // A new cache per run, so parts from an earlier capture are never merged in.
            bitmaps = new LruCache<>(maxSize);
            putKey = 0;
            boolean flag = true;
            for (int i = 0; i < len; i++) {
                View view = views[i];
                if (view != null) {
                    // Key the next part of this view will get; compared with putKey below to see
                    // whether one was stored.
                    int part = putKey;
                    if (view instanceof LinearLayout) {
                        LinearLayout viewLinearLayout = (LinearLayout) view;
                        putDrawingCache(takeScreenShot(viewLinearLayout));
                    } else if (view instanceof ScrollView) {
                        ScrollView viewScrollView = (ScrollView) view;
                        putDrawingCache(takeScreenShot(viewScrollView));
                    } else if (view instanceof ListView) {
                        ListView viewListView = (ListView) view;
                        putDrawingCache(takeScreenShot(viewListView));
                    } else if (view instanceof RecyclerView) {
                        // A RecyclerView capture sets its own part count and a longer wait, so
                        // those settings at the end of this method are skipped.
                        flag = false;
                        sleepTimeMillis = 200;
                        RecyclerView recyclerView = (RecyclerView) view;
                        takeScreenShot(recyclerView, i);
                    } else {
                        putDrawingCache(takeScreenShot(view));
                    }

                    // Every part is drawn at x = 0 into an image this wide, so a wider part is cut
                    // at the right edge.
                    if (with < 0) {
                        with = views[i].getWidth();
                    }

                    // The part this view stored, if any (a list adds its rows' heights itself).
                    if (putKey > part && !(view instanceof RecyclerView)) {
                        height = height + bitmaps.get(String.valueOf(part)).getHeight();
                    }
                }
            }
            // True only when no RecyclerView was among the views.
            if (flag) {
                size = len;
                sleepTimeMillis = 20;
            }
            // With nothing stored there is no merge: the listener gets shotEndView but never
            // shotEndBitmap.
            if (putKey > 0) {
                createBitmap();
            } else {
                shotEndView();
                isTakeViewShotting = false;
            }
        }
    }

    public void takeScreenShot(RecyclerView recyclerView, int size) {
        // Default limit of 200 rows for the head section.
        takeScreenShot(recyclerView, size, 200);
    }

    /**
     * Picks rows to render: itemSize is the visible span, at least 10. Example: max 500, first
     * 300, last 312 gives itemSize 12 and limit 200; since first > limit, rows 0–23, a separator,
     * then rows 300–311 are stored. With first ≤ limit, rows 0 to limit − 1 are stored.
     */
    public void takeScreenShot(RecyclerView recyclerView, int size, int limit) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (adapter == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) manager;
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();

        int max = adapter.getItemCount();
        int itemSize = Math.max(10, last - first);
        int headCount, start, end;
        // A limit smaller than the visible span is replaced by 30 rows, or fewer if the adapter is
        // shorter.
        if (limit < itemSize) {
            limit = Math.min(30, max);
        } else {
            limit = Math.min(limit, max);
        }

        // 头部截取headCount条，若当前可见位置超过limit，再截取从可见位置开始的一段
        if (first > limit) {
            end = first + itemSize;
            if (end > max) {
                // Near the end the tail has fewer rows, and the head takes the shortfall; e.g. max
                // 320, first 315, itemSize 12: head 24 + 12 − 5 = 31 rows, tail rows 315–319.
                headCount = itemSize * 2 + itemSize - (max - first);
                end = max;
            } else {
                headCount = itemSize * 2;
            }
            start = first;
        } else {
            start = limit;
            end = limit;
            headCount = limit;
        }

        // Part count: the head rows plus tail rows plus the size argument, and one more below for
        // the separator.
        this.size = size + headCount + end - start;
        for (int i = 0; i < headCount; i++) {
            recyclerBitmapCache(recyclerView, adapter, i);
        }

        // The separator goes in only when a separate tail section follows.
        if (first > limit) {
            this.size++;
            recyclerBitmapCenter();
            for (int i = start; i < end; i++) {
                recyclerBitmapCache(recyclerView, adapter, i);
            }
        }
        // The merge is started by takeViewsShot once every view has been captured.
    }

    /**
     * Binds a new view holder off screen for one position, measures it at the list's exact width
     * and its natural height, then stores its drawing cache as the next part.
     */
    public void recyclerBitmapCache(RecyclerView rv, RecyclerView.Adapter adapter, int position) {
        // Create a new view holder
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        // Bind view to holder
        adapter.onBindViewHolder(holder, position);
        // Measure and layout view
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();

        // The cache bitmap is stored without copying; each call creates its own holder, so parts
        // do not share one cache.
        putDrawingCache(holder.itemView.getDrawingCache());

        // The row height is added even when putDrawingCache stored nothing.
        height += holder.itemView.getMeasuredHeight();
    }

    /**
     * Draws the grey break strip DEFAULT_BITMAP_HEIGHT tall with a centred row of dots at baseline
     * y = 40; without a known width it is four times the dots' text width wide.
     */
    public void recyclerBitmapCenter() {
        //接下来画断开的中间线(高度80）
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        Rect bounds = new Rect();
        paint.getTextBounds("······", 0, 6, bounds);

        int tempWith = with;
        if (tempWith < 0) {
            tempWith = bounds.width() * 4;
        }
        Bitmap BitmapCenter = Bitmap.createBitmap(tempWith, DEFAULT_BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas centerCanvas = new Canvas(BitmapCenter);
        centerCanvas.drawColor(Color.LTGRAY);
        centerCanvas.drawText("······", tempWith / 2, 40, paint);
        putDrawingCache(BitmapCenter);
        height += DEFAULT_BITMAP_HEIGHT;
    }

    public void createBitmap() {
        // shotEndView runs on the calling thread; the busy flag stays set until shotEndBitmap
        // after the save.
        shotEndView();
        new Thread() {
            @Override
            public void run() {
                saveBitmap();
            }
        }.start();
    }

    /**
     * Base is the app's external Pictures directory when storage is mounted, otherwise the data
     * directory; the app_name_directory resource is appended with no separator added, then folder
     * and file name.
     */
    public String getPath(Context context, String folderName, String fileName) {
        String sdPath;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            sdPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            sdPath = Environment.getDataDirectory().getPath();
        }

        sdPath = sdPath + context.getString(R.string.app_name_directory) + File.separator + folderName + File.separator + fileName;
        return sdPath;
    }

    public void onDestroyActivity() {
        isDestroyActivity = true;
    }

    public void putDrawingCache(Bitmap bitmap) {
        // Keys are only used when a bitmap is stored, so they stay dense from 0 to putKey − 1.
        if (bitmaps == null || bitmap == null) return;
        bitmaps.put(String.valueOf(putKey++), bitmap);
    }

    /**
     * Runs on the worker thread; createBitmap throws if with or height is not above 0.
     */
    public void saveBitmap() {
        try {
            Thread.sleep(sleepTimeMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 创建一个Bitmap对象,该对象的高度是所有的截屏图片高度之和，宽度以第一个bitmap为准。
        newBitmap = Bitmap.createBitmap(with, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Opaque white, so any area not covered by a part shows white.
        canvas.drawColor(Color.argb(255, 255, 255, 255));
        Bitmap temp;
        int bottom = 0;
        // Parts are drawn in key order, each right below the last; an evicted part is skipped and
        // the parts after it move up.
        int size = bitmaps.putCount();
        for (int i = 0; i < size; i++) {
            temp = bitmaps.get(String.valueOf(i));
            if (temp != null) {
                canvas.drawBitmap(temp, 0, bottom, null);
                bottom = bottom + temp.getHeight();
            }
        }
        bitmaps.createCount();
        canvas.save();
        // Writes, scans, frees the bitmaps and reports the path.
        saveFile();
    }

    /**
     * 保存图片到指定文件夹
     *
     * @param context    上下文
     * @param bitmap     需要保存的bitmap
     * @param folderName 保存的文件夹名称
     * @param fileName   保存的文件名称
     * @return 保存后的文件路径地址
     */
    public String saveFile(Context context, Bitmap bitmap, String folderName, String fileName) {
        // The folder and file name are joined under the base chosen by getPath.
        String sdPath = getPath(context, folderName, fileName);
        return saveFile(bitmap, sdPath);
    }

    /**
     * 保存图片到SD卡
     *
     * @param bitmap
     * @param sdPath
     * @return 保存后的文件路径地址
     */
    public String saveFile(Bitmap bitmap, String sdPath) {
        // When bitmap is null nothing is written, yet the path is still returned and later
        // reported.
        if (bitmap != null) {//当bitmap为空时候 应该是报错
            File fileSD = new File(sdPath);
            File f = fileSD.getParentFile();
            // Makes the grandparent first, then the parent directory of the target file.
            if (!f.exists()) {//文件目录不存在
                if (!fileSD.getParentFile().getParentFile().exists()) {//文件目录的父目录不存在
                    if (fileSD.getParentFile().getParentFile().mkdirs()) {
                        fileSD.getParentFile().mkdirs();
                    }
                } else {
                    fileSD.getParentFile().mkdirs();
                }
            }

            // An existing file with this name is removed before the new image is written.
            if (fileSD.exists()) {
                fileSD.delete();//删除已存在文件
            } else {
                try {
                    fileSD.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(fileSD);
                bos = new BufferedOutputStream(fos);
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sdPath;
    }

    /**
     * 通知图库扫描保存的图片
     *
     * @param context
     * @param sdPath
     * @param fileName
     * @param fileDetail
     */
    public void saveImgToGallery(Context context, String sdPath, String fileName, String fileDetail) {
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sdPath)));
    }

    public void shotEndBitmap(String sdPath) {
        // The listener is skipped once the activity is marked destroyed or when context or
        // listener is missing; the busy flag is cleared in every case.
        if (!isDestroyActivity && context != null && listener != null) {
            listener.shotEndBitmap(sdPath);
        }
        isTakeViewShotting = false;
    }

    public void shotEndView() {
        // Signals that capture is done and only merging and saving remain.
        if (listener != null) listener.shotEndView();
    }

    public void shotStart() {
        // The toast and the listener call run on the calling thread.
        isTakeViewShotting = true;
        MyApplication.setToast("图片保存中...");
        if (listener != null) listener.shotStart();
    }

    /**
     * 将RecyclerView的全部条目依次绘制成一张长图（以第0种类型的ViewHolder绑定所有位置）
     *
     * @param rv 截取的RecyclerView
     * @return 绘制后的bitmap
     */
    public Bitmap takeScreenShotRV2(RecyclerView rv) {
        int iHeight = 0;
        // Needs a non-null adapter; with 0 items the bitmap height is 0 and createBitmap throws.
        final int count = rv.getAdapter().getItemCount();

        // Create a new view holder
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        // Bind view to holder
        rv.getAdapter().onBindViewHolder(holder, 0);
        // Measure and layout view
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured and laid out once for row 0, so every row is drawn into a slot as tall as row
        // 0; e.g. 100 px × 8 rows = 800 px.
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

        // Create a bitmap to draw to
        Bitmap bitmap = Bitmap.createBitmap(rv.getMeasuredWidth(), holder.itemView.getMeasuredHeight() * count,
                Bitmap.Config.ARGB_8888);

        // Create the canvas
        Canvas canvas = new Canvas(bitmap);

        // Fill the canvas with white and create a paint
        Paint paint = new Paint();
        // White background under the rows.
        canvas.drawColor(Color.WHITE);

        // Draw first View
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, iHeight, paint);
        // The cache is freed after each draw, so the next build shows the holder's new binding.
        holder.itemView.setDrawingCacheEnabled(false);
        holder.itemView.destroyDrawingCache();
        iHeight += holder.itemView.getMeasuredHeight();

        // For each child in adapter
        for (int i = 1; i < count; i++) {
            // The one holder of view type 0 is rebound for each later position, whatever that
            // item's own type is.
            rv.getAdapter().onBindViewHolder(holder, i);

            // Draw child
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            canvas.drawBitmap(holder.itemView.getDrawingCache(), 0f, iHeight, paint);
            iHeight += holder.itemView.getMeasuredHeight();
            holder.itemView.setDrawingCacheEnabled(false);
            holder.itemView.destroyDrawingCache();
        }

        return bitmap;
    }

}
