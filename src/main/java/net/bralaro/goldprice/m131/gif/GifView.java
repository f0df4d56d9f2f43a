/*
 * Draws a GIF resource decoded into an android.graphics.Movie and loops it on the view's animation
 * frames. setGifImage decodes the resource, resets the start time and requests layout and a
 * redraw. onMeasure takes its size from setShowDimension first and from the movie second. onDraw
 * picks the frame from the elapsed uptime and scales it to fill the view.
 */
package net.bralaro.goldprice.m131.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF resource in a fixed box (the "speaking" mark of the live news). COVER shows the
 * first frame until the movie is decoded; the other types wait for the whole image.
 */
public class GifView extends View {

    public enum GifImageType {
        WAIT_FINISH, SYNC_DECODER, COVER
    }

    private Movie movie;
    private long movieStart = 0;
    /**
     * Stays -1 until setShowDimension gets two positive values; after that, onMeasure ignores the
     * parent's constraints.
     */
    private int showWidth = -1;
    private int showHeight = -1;
    private GifImageType imageType = GifImageType.SYNC_DECODER;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifImageType(GifImageType type) {
        this.imageType = type;
    }

    /**
     * Size in pixels the frames are scaled into.
     */
    public void setShowDimension(int width, int height) {
        // Zero or negative sizes are ignored, and the previous box is kept.
        if (width > 0 && height > 0) {
            showWidth = width;
            showHeight = height;
            requestLayout();
        }
    }

    public void setGifImage(int resId) {
        try {
            InputStream is = getResources().openRawResource(resId);
            movie = Movie.decodeStream(is);
            is.close();
        } catch (Exception e) {
            movie = null;
        }
        // Zero means "not started", so the next onDraw takes its own time as frame 0.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else if (movie != null && movie.width() > 0) {
            setMeasuredDimension(movie.width(), movie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // Example: with a duration of 1000 ms and 2500 ms elapsed since the start, the frame time
        // is 500.
        int duration = movie.duration();
        // COVER keeps the first frame when the movie has no timing.
        int relTime = duration > 0 ? (int) ((now - movieStart) % duration) : 0;
        movie.setTime(relTime);
        canvas.save();
        // Width and height are scaled independently, so the frame fills the view and stretches
        // when the aspect ratios differ.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // A timed movie schedules the next frame only while the view is visible. A movie without
        // timing is drawn once per invalidate.
        if (duration > 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
