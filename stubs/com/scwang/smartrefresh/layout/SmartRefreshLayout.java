// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a plain pull-to-refresh / pull-to-load-more layout
// around its content child, with a drawn spinner as header and footer.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No nested scrolling is handled here, unlike the real SmartRefreshLayout, which also implements
 * NestedScrollingParent; only the intercept and touch path below moves the content.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int headerHeight;
    private final float radius;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int state = IDLE;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int backColor = Color.TRANSPARENT;
    private int accentColor = 0xFF999999;
    private float offset, downX, downY, lastY;
    private int pullDir;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        radius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStrokeWidth(3 * density);
        setWillNotDraw(false);
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** colors[0] paints the header/footer background, colors[1] the spinner. */
    @Override
    public RefreshLayout setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            backColor = colors[0];
        }
        if (colors.length > 1) {
            accentColor = colors[1];
        }
        invalidate();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    /** Shows the header and calls the refresh listener. */
    @Override
    public boolean autoRefresh() {
        return startRefresh(true);
    }

    /** Shows the header without calling the refresh listener. */
    @Override
    public boolean autoRefreshAnimationOnly() {
        return startRefresh(false);
    }

    private void startLoadMore() {
        state = LOADING;
        animateTo(-headerHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    private boolean startRefresh(boolean notify) {
        if (state != IDLE) {
            return false;
        }
        state = REFRESHING;
        animateTo(headerHeight);
        if (notify && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    private boolean canPull(int dir) {
        // A pull is refused here unless the matching listener is set, while the real layout lets a
        // pull down start a refresh whenever refresh is enabled, listener or not.
        boolean allowed = dir > 0 ? refreshListener != null : enableLoadMore && loadMoreListener != null;
        if (!allowed || !isEnabled() || state != IDLE) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-dir)) {
                return false;
            }
        }
        return true;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        int dir = dy > 0 ? 1 : -1;
        if (!canPull(dir)) {
            return false;
        }
        pullDir = dir;
        lastY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDir == 0) {
                    startDrag(ev);
                }
                break;
            default:
                break;
        }
        return pullDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDir = 0;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (pullDir == 0 && !startDrag(ev)) {
                    return true;
                }
                float next = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                setOffset(pullDir > 0 ? Math.max(0, Math.min(next, 2 * headerHeight))
                        : Math.min(0, Math.max(next, -2 * headerHeight)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDir > 0 && offset >= headerHeight) {
                    startRefresh(true);
                } else if (pullDir < 0 && -offset >= headerHeight) {
                    startLoadMore();
                } else if (pullDir != 0) {
                    animateTo(0);
                }
                pullDir = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // The content may scroll on its own, but a pull at its edge stays ours; the parents still hear of it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float h = Math.abs(offset);
        if (h < 1) {
            return;
        }
        float top = offset > 0 ? 0 : getHeight() + offset;
        if (backColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backColor);
            canvas.drawRect(0, top, getWidth(), top + h, paint);
        }
        float r = Math.min(radius, h / 3);
        float cx = getWidth() / 2f, cy = top + h / 2f;
        boolean busy = state != IDLE;
        arc.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(accentColor);
        canvas.drawArc(arc, busy ? (SystemClock.uptimeMillis() % 1000) * 0.36f : -90,
                busy ? 270 : 300 * Math.min(1f, h / headerHeight), false, paint);
        if (busy) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(state == REFRESHING ? headerHeight : state == LOADING ? -headerHeight : 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
