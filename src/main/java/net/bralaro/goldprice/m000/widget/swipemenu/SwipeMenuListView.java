/*
 * Wraps the adapter so that each row view sits inside a SwipeRow, which holds the content plus a
 * strip of buttons laid out just past its right edge. Opening a row means scrolling it
 * horizontally by up to the strip's width. Touch handling shares state across
 * onInterceptTouchEvent, onTouchEvent and startDrag: ACTION_DOWN records the point and the row, a
 * mostly horizontal move beyond the touch slop starts a drag, and the release snaps the row open
 * or shut. One row at a time is tracked in openRow; closeOpenRow slides it back and forgets it,
 * and MenuAdapter clears it when that row view is reused.
 */
package net.bralaro.goldprice.m000.widget.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A list whose rows slide left under the finger to show the buttons of their swipe menu. A button
 * tap reports the row position, its menu and the button index; the row closes again unless the
 * listener returns true. A tap elsewhere while a row is open only closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Called only when a new SwipeRow is built; a reused row keeps the menu it was first built
     * with.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    /**
     * The row under the last ACTION_DOWN, or null when the touch hit no row or a view that is not
     * a SwipeRow, such as a header.
     */
    private SwipeRow touchRow;
    private SwipeRow openRow;
    /**
     * Coordinates of ACTION_DOWN in the list; drag distances are measured from here.
     */
    private float downX, downY;
    /**
     * The row's scrollX when the drag began, so a row that is already partly or fully open moves
     * on from where it is.
     */
    private int startScroll;
    /**
     * True from the first accepted horizontal move until ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging;
    /**
     * Set when ACTION_DOWN closed an open row; every later event of that gesture is swallowed.
     */
    private boolean closingTouch;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // After this, getAdapter returns the wrapper; getWrappedAdapter gives back the caller's
        // adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition returns an adapter position; subtracting the first visible position
        // turns it into a child index.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.slideTo(0);
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                closingTouch = false;
                touchRow = rowAt(downX, downY);
                // While a row is open, only its buttons take taps; any other touch closes it.
                if (openRow != null && !(touchRow == openRow && downX >= getWidth() - openRow.getScrollX())) {
                    closeOpenRow();
                    closingTouch = true;
                    // Taking the gesture here means its later events, ACTION_DOWN included, go to
                    // this list's onTouchEvent, where closingTouch swallows them.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting once the drag starts takes the rest of the gesture away from the
                // row's child views.
                if (startDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swallowing the whole closing gesture keeps the list from scrolling or firing a click.
        if (closingTouch) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // The offset is startScroll plus how far the finger has moved left. For
                    // example, startScroll 0, down at 500 and now at 380 gives 120; setOffset
                    // clamps the result to [0, menuWidth].
                    touchRow.setOffset(startScroll + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The row opens when pulled past half its menu, else it slides back.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        // openRow is set at once, while the slide is still running, so an
                        // ACTION_DOWN during the animation already treats the row as open. With a
                        // 300px menu, a release at 160 opens the row and a release at 140 shuts
                        // it.
                        touchRow.slideTo(touchRow.menuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.slideTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        // A row without buttons has a measured width of 0 and never drags, so the list scrolls as
        // usual.
        if (touchRow == null || touchRow.menuWidth() == 0) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The move must go beyond the slop and be more horizontal than vertical; dx 20 with dy 25,
        // for example, stays a list scroll. Moves in either direction qualify, and setOffset
        // limits how far the row goes.
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        dragging = true;
        startScroll = touchRow.getScrollX();
        // The list drops its pressed row and pending click.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        // Stops ancestors from intercepting the rest of this gesture while the row is being
        // dragged.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    public interface OnMenuItemClickListener {
        /**
         * index is the button's place in the SwipeMenu's order, counting from 0; position is the
         * row's adapter position at its last bind.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * A row: the adapter's view with the menu buttons laid out to its right.
     */
    private class SwipeRow extends ViewGroup {

        private View content;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        /**
         * Updated by MenuAdapter on every bind, so a button tap reports the position the row
         * currently shows.
         */
        private int position;
        /**
         * The slide that is running, if any; it is cancelled before a new slide starts and when
         * the row is reused.
         */
        private ValueAnimator animator;

        SwipeRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            // Buttons are added left to right in menu order, each as wide as its item and as tall
            // as the row.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                FrameLayout button = new FrameLayout(getContext());
                button.setBackground(item.getBackground());
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                button.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null
                                || !onMenuItemClickListener.onMenuItemClick(position, SwipeRow.this.menu, index)) {
                            // Closes whichever row is tracked as open and clears openRow.
                            closeOpenRow();
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
            setContent(content);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            // Index 0 keeps the content as the first child; any old content was removed just
            // before, so the row never holds two.
            addView(content, 0);
        }

        int menuWidth() {
            // The measured width is 0 until the row's first measure, so a swipe cannot start
            // before layout.
            return menuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            // Clamps the offset: 400 with a 300px menu becomes 300, and a negative value becomes
            // 0.
            scrollTo(Math.max(0, Math.min(offset, menuWidth())), 0);
        }

        void slideTo(int offset) {
            if (animator != null) {
                animator.cancel();
            }
            // The slide starts from the current scroll, so a half-open row covers only the
            // remaining distance; the previous slide was cancelled above, so two animators never
            // fight.
            animator = ValueAnimator.ofInt(getScrollX(), offset);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // The content gets exactly the list's width; its height follows its own layout params,
            // or wrap_content when it has none.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            // An unspecified width makes the strip as wide as all its buttons together, and its
            // height is forced to the content's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The strip sits from x = width onward, outside the visible area until scrollX brings
            // it in.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /**
     * Wraps the list's adapter so that each of its views sits in a SwipeRow.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // Only a SwipeRow is reused. The wrapped adapter gets the row's current content as its
            // convertView, so it can recycle that view too.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                View content = adapter.getView(position, row.content, parent);
                // When the wrapped adapter returns a different view, it is swapped into the row.
                if (content != row.content) {
                    row.setContent(content);
                }
                // A reused row starts closed.
                if (row == openRow) {
                    openRow = null;
                }
                if (row.animator != null) {
                    row.animator.cancel();
                }
                // After the slide is cancelled, the row is reset to 0 at once, without animation.
                row.scrollTo(0, 0);
            } else {
                // A new row gets a fresh menu from the creator; with no creator the menu stays
                // empty and the row never drags.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are passed through, so the list only reuses rows among items of the same
            // type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
