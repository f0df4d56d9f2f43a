/*
 * Extends ListView so rows carrying delete, to-top and drag buttons can be acted on once a
 * DropListener is set. On a press, onInterceptTouchEvent picks the button by horizontal position.
 * Delete is reported at once, while to-top and drag capture the row as a bitmap and show it in a
 * floating window. While that floating view exists, onTouchEvent owns the gesture: a drag moves
 * the image, collapses the source row and scrolls near the edges. When the gesture finishes, the
 * image is removed, drop(from, to) is reported and row heights are restored.
 */
package net.bralaro.goldprice.m501.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import net.bralaro.goldprice.R;

public class EditDragListView extends ListView {
    private int mUpperBound;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private int dragndropBackgroundColor = -1;
    private int dragndropBackgroundColorNight = -15000543;
    private int mLowerBound;
   
    /**
     * Default values only; each press over a row replaces both heights with that row's measured
     * height.
     */
    private int mItemHeightHalf = 56;
   
    private int mItemHeightNormal = 112;
    /**
     * Difference between the screen y and the list y of the press; it is added so the floating
     * window, placed in screen terms, lines up with the row.
     */
    private int mCoordOffset;
    private ImageView mDragView;
    private Bitmap mDragBitmap;
    /**
     * Current target position during a drag; it starts equal to mFirstDragPos, the row the drag
     * began on.
     */
    private int mDragPos;
    private int mFirstDragPos;
    /**
     * Distance from the press to the top of the pressed row, so the floating image keeps the same
     * offset under the finger.
     */
    private int mDragPoint;
    private int mHeight;
    private final int mTouchSlop;
    private Rect mTempRect = new Rect();
    private DropListener mDropListener;
    public boolean isToTop = false;
    public boolean isDrop = false;
    public boolean isChecked = false;
    private boolean isCome4Price = false;

    /**
     * toTop is called as soon as the to-top button is pressed, and the finish step later also
     * reports drop(from, 0) for it.
     */
    public interface DropListener {
        void drop(int from, int to);

        void toTop(int position);

        void checkDeleteItem(View item, int position);
    }

    public EditDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDropListener(DropListener l) {
        this.mDropListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.mDropListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            int i = (int) event.getX();
            int y = (int) event.getY();
            int itemnum = pointToPosition(i, y);
            if (itemnum != -1) {
                // item buttons: delete | to top | drag
                ViewGroup item = (ViewGroup) getChildAt(itemnum - getFirstVisiblePosition());
                this.mItemHeightNormal = item.getHeight();
                this.mItemHeightHalf = item.getHeight() / 2;
                this.mDragPoint = y - item.getTop();
                this.mCoordOffset = ((int) event.getRawY()) - y;

                // delete
                View dragu = item.findViewById(R.id.btn_del);
                Rect rect = this.mTempRect;
                rect.left = dragu.getLeft();
                rect.right = dragu.getRight();
                rect.top = dragu.getTop();
                rect.bottom = dragu.getBottom();
                // Buttons are tested by x only, in the order delete, to-top, drag: a press
                // anywhere in the row whose x lies strictly between a button's left and right
                // edges selects it.
                if (rect.left < i && i < rect.right) {
                    this.mDropListener.checkDeleteItem(dragu, itemnum);
                    return false;
                }

                // to top
                View topParp = item.findViewById(R.id.btn_top);
                Rect rect2 = this.mTempRect;
                rect2.left = topParp.getLeft();
                rect2.right = topParp.getRight();
                rect2.top = topParp.getTop();
                rect2.bottom = topParp.getBottom();
                if (rect2.left < i&& i < rect2.right) {
                    this.mDropListener.toTop(itemnum);
                    item.setDrawingCacheEnabled(true);
                    item.buildDrawingCache(true);
                    this.isToTop = true;
                    startDragging(Bitmap.createBitmap(item.getDrawingCache()), y);
                    this.mDragPos = itemnum;
                    this.mFirstDragPos = this.mDragPos;
                    this.mHeight = getHeight();
                    item.setDrawingCacheEnabled(false);
                    return false;
                }

                // drag
                View drap = item.findViewById(R.id.btn_drap);
                Rect tempRect = this.mTempRect;
                tempRect.left = drap.getLeft();
                tempRect.right = drap.getRight();
                tempRect.top = drap.getTop();
                tempRect.bottom = drap.getBottom();
                if (tempRect.left < i && i < tempRect.right) {
                    item.setDrawingCacheEnabled(true);
                    // 创建一个可重复利用的图像缓存。
                    // 当您将此标志设置为 true 时，视图系统会创建一个缓存位图供其自行使用，
                    // 然后每当请求视图内容时都返回该位图，只要该视图内容不失效。
                    // 设置为 false 时，视图系统会释放该位图。
                    item.buildDrawingCache(true);
                    this.isDrop = true;
                    startDragging(Bitmap.createBitmap(item.getDrawingCache()), y);
                    this.mDragPos = itemnum;
                    this.mFirstDragPos = this.mDragPos;
                    this.mHeight = getHeight();
                    int touchSlop = this.mTouchSlop;
                    // The auto-scroll zones default to the top and bottom thirds but are narrowed
                    // so that the press point lies outside them. For example, with height 900,
                    // slop 24 and y 100, the upper bound is min(76, 300) = 76 and the lower bound
                    // is max(124, 600) = 600, so the list does not scroll until the finger moves.
                    this.mUpperBound = Math.min(y - touchSlop, this.mHeight / 3);
                    this.mLowerBound = Math.max(y + touchSlop, (this.mHeight * 2) / 3);
                    item.setDrawingCacheEnabled(false);
                    return false;
                } else {
                    stopDragging();
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes over only while a floating view exists; startDragging sets mDragView and
        // stopDragging clears it.
        if (this.mDropListener != null && this.mDragView != null) {
            int action = event.getAction();
            switch (action) {
                case 0:
                case 2:
                    break;
                // Action codes 1 and 3 finish the gesture. The floating view is removed first, and
                // drop is reported only if mDragPos is a valid adapter position: a drag reports
                // its current target and a to-top press reports 0. These codes then fall through
                // to default and consume the event, as do all codes other than 0 and 2.
                case 1:
                case 3:
                    Rect rect = this.mTempRect;
                    this.mDragView.getDrawingRect(rect);
                    stopDragging();
                    if (!(this.mDropListener == null || this.mDragPos < 0 || this.mDragPos >= getCount())) {
                        if (this.isDrop) {
                            this.isDrop = false;
                            this.mDropListener.drop(this.mFirstDragPos, this.mDragPos);
                        }
                        if (this.isToTop) {
                            this.isToTop = false;
                            this.mDropListener.drop(this.mFirstDragPos, 0);
                        }
                    }
                    unExpandViews(false);
                default:
                    return true;
            }
            // Only codes 0 and 2 reach this point, and only a plain drag follows the finger; a
            // to-top image stays in place until release.
            if (this.isDrop && !this.isToTop) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                dragView(x, y);
                int itemnum = getItemForPosition(y);
                if (itemnum >= 0) {
                    if (action == 0 || itemnum != this.mDragPos) {
                        this.mDragPos = itemnum;
                        doExpansion();
                    }
                    int speed = 0;
                    adjustScrollBounds(y);
                    // Speed grows nearer the edge: with height 900 and bounds 300 and 600, y 700
                    // gives 4, y 800 (past 750) gives 16, y 200 gives -4 and y 100 (below 150)
                    // gives -16.
                    if (y > this.mLowerBound) {
                        if (y > (this.mHeight + this.mLowerBound) / 2) {
                            speed = 16;
                        } else {
                            speed = 4;
                        }
                    } else if (y < this.mUpperBound) {
                        if (y < this.mUpperBound / 2) {
                            speed = -16;
                        } else {
                            speed = -4;
                        }
                    }
                    if (speed != 0) {
                        // Scrolls by re-anchoring the row at mid-height with its top shifted by
                        // speed; if mid-height hits no row, a point lower by the divider height
                        // plus 64 is tried.
                        int mCenter = this.mHeight / 2;
                        int pos = pointToPosition(0, mCenter);
                        if (pos == -1) {
                            pos = pointToPosition(0, mCenter + (getDividerHeight() + 64));
                        }
                        View v = getChildAt(pos - getFirstVisiblePosition());
                        if (v != null) {
                            setSelectionFromTop(pos, v.getTop() - speed);
                        }
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void adjustScrollBounds(int y) {
        // Once the finger crosses back past a third line, that bound returns to its default, which
        // undoes the narrowing set when the drag began.
        if (y >= this.mHeight / 3) {
            this.mUpperBound = this.mHeight / 3;
        }
        if (y <= (this.mHeight * 2) / 3) {
            this.mLowerBound = (this.mHeight * 2) / 3;
        }
    }

    /**
     * Resets every child to normal height and visibility. When no child is left, a deletion first
     * re-sets the adapter while keeping the scroll position. layoutChildren then runs and the same
     * index is retried, so rows added by the layout pass are reset too. The loop ends once there
     * is no child at that index even after layout.
     */
    private void unExpandViews(boolean deletion) {
        int mFirstVisiblePosition;
        int topOffset;
        int i = 0;
        while (true) {
            View v = getChildAt(i);
            if (v == null) {
                if (deletion) {
                    mFirstVisiblePosition = getFirstVisiblePosition();
                    topOffset = getChildAt(0).getTop();
                    setAdapter(getAdapter());
                    setSelectionFromTop(mFirstVisiblePosition, topOffset);
                }

                layoutChildren();
                View v2 = getChildAt(i);
                if (v2 == null) {
                    return;
                }
                ViewGroup.LayoutParams params = v2.getLayoutParams();
                params.height = this.mItemHeightNormal;
                v2.setLayoutParams(params);
                v2.setVisibility(View.VISIBLE);
                i++;

            } else {
                ViewGroup.LayoutParams params2 = v.getLayoutParams();
                params2.height = this.mItemHeightNormal;
                v.setLayoutParams(params2);
                v.setVisibility(View.VISIBLE);
                i++;
            }
        }

    }

    private void doExpansion() {
        int firstVisiblePosition = getFirstVisiblePosition();
        // Null when the starting row has scrolled out of view; then no child matches and every row
        // gets normal height.
        View firstDragView = getChildAt(this.mFirstDragPos - getFirstVisiblePosition());
        int i = 0;
        while (true) {
            View v = getChildAt(i);
            if (v == null) {
                return;
            }
            int height = this.mItemHeightNormal;
            int visibility = View.VISIBLE;
            boolean isFirstDragPos = v.equals(firstDragView);
            // The starting row keeps its space but is hidden while the target is still that row,
            // and shrinks to 1 pixel once the target moves away.
            if (isFirstDragPos) {
                if (this.mDragPos == this.mFirstDragPos) {
                    visibility = View.INVISIBLE;
                } else {
                    height = 1;
                }
            }

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = height;
            v.setLayoutParams(params);
            v.setVisibility(visibility);
            i++;
        }


    }

    private int getItemForPosition(int y) {
        // Measures from half a row above the floating image's top. For example, with mDragPoint
        // 30, half height 56 and y 300, adjustedy is 214. If a row found there is at or above the
        // starting row, the next position is returned; a row below it is returned as is.
        int adjustedy = (y - this.mDragPoint) - this.mItemHeightHalf;
        int pos = myPointToPosition(0, adjustedy);
        if (pos >= 0) {
            if (pos <= this.mFirstDragPos) {
                return pos + 1;
            }
        } else if (adjustedy < 0) {
            return 0;
        }
        return pos;
    }

    private void dragView(int x, int y) {
        // Only y changes, using the same formula as startDragging, so the image moves vertically
        // with the finger.
        this.mWindowParams.alpha = 1.0f;
        this.mWindowParams.y = (y - this.mDragPoint) + this.mCoordOffset;
        this.mWindowManager.updateViewLayout(this.mDragView, this.mWindowParams);
    }

    private int myPointToPosition(int x, int y) {
        Rect frame = this.mTempRect;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).getHitRect(frame);
            if (frame.contains(x, y)) {
                return getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    private void startDragging(Bitmap bm, int y) {
        // Removes any earlier floating view so that only one exists at a time.
        stopDragging();
        this.mWindowParams = new WindowManager.LayoutParams();
        this.mWindowParams.gravity = 48;
        this.mWindowParams.x = 0;
        this.mWindowParams.y = (y - this.mDragPoint) + this.mCoordOffset;
        this.mWindowParams.height = -2;
        this.mWindowParams.width = -2;
        this.mWindowParams.flags = 280;
        this.mWindowParams.format = -3;
        this.mWindowParams.windowAnimations = 0;
        ImageView v = new ImageView(getContext());
        v.setBackgroundColor(this.dragndropBackgroundColor);
        v.setImageBitmap(bm);
        this.mDragBitmap = bm;
        this.mWindowManager = (WindowManager) getContext().getSystemService("window");
        this.mWindowManager.addView(v, this.mWindowParams);
        this.mDragView = v;
    }

    private void stopDragging() {
        if (this.mDragView != null) {
            ((WindowManager) getContext().getSystemService("window")).removeView(this.mDragView);
            // The drawable is cleared before the bitmap is recycled below.
            this.mDragView.setImageDrawable(null);
            this.mDragView = null;
        }
        if (this.mDragBitmap != null) {
            this.mDragBitmap.recycle();
            this.mDragBitmap = null;
        }
    }

    public void setCome4Price(boolean isCome4Price) {
        this.isCome4Price = isCome4Price;
    }
}
