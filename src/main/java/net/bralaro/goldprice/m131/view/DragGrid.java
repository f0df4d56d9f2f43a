/*
 * Lets the user reorder grid cells by long-press dragging, and remove a cell by dropping it below
 * the grid. Each ACTION_DOWN seen in onInterceptTouchEvent stores the touch point and installs a
 * long-click listener bound to that event. A long click snapshots the cell into a bitmap and shows
 * it enlarged in a floating window, then hides the cell. Later touch events move that window,
 * slide the cells between the old and new slot one step, and report the swap when the last slide
 * ends. The adapter must be a DragAdapter, and every cell must contain R.id.text_test.
 */
package net.bralaro.goldprice.m131.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m131.adapter.DragAdapter;

public class DragGrid extends GridView {
    /**
     * 各个Item的height，width
     */
    private int itemHeight;
    private int itemWidth;
    private ItemOperateListener itemOperateListener;

    private boolean isItemLongClick = false;

    /**
     * Measuring with a huge AT_MOST height makes the grid as tall as all its rows, so it does not
     * scroll by itself inside a scrolling parent.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置全部layout的大小
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 设置长按Item监听
     *
     * @param event 按下时的触屏事件
     */
    public void setOnItemClickListener(final MotionEvent event) {

        // Replaced on every ACTION_DOWN, so the long click always uses the coordinates of the
        // press that started it.
        this.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                return onClickListener(event, position);
            }
        });
    }

    /**
     * 长按后开始拖动
     */
    private boolean onClickListener(MotionEvent event, int position) {
        // Negative positions, including an invalid one, start no drag.
        if (position < 0) {
            return false;
        }

        // The cell at position 0 is fixed and can never be dragged.
        if (position == 0) {
            return false;
        }

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        startPosition = position;
        dragPosition = startPosition;
        if (dragPosition <= 0) {
            return false;
        }
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible position.
        ViewGroup dragger = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());
        TextView dragTV = dragger.findViewById(R.id.text_test);
        dragTV.setSelected(true);
        dragTV.setEnabled(false);
        // Cell size is kept for OnMove, which turns spacing into fractions of a cell.
        itemHeight = dragger.getHeight();
        itemWidth = dragger.getWidth();
        if (dragPosition != AdapterView.INVALID_POSITION) {
            // Offset of the press inside the cell: a press at x=130 in a cell whose left is 100
            // gives 30, so the floating image stays under the same point of the finger.
            win_view_x = windowX - dragger.getLeft();
            win_view_y = windowY - dragger.getTop();
            dragOffsetX = (int) (event.getRawX() - x);
            dragOffsetY = (int) (event.getRawY() - y);
            dragItemView = dragger;
            // Clearing the cache first forces a fresh snapshot; the bitmap is a copy of the
            // current cell drawing.
            dragger.destroyDrawingCache();
            dragger.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(dragger.getDrawingCache());
            mVibrator.vibrate(50);
            startDrag(bm, (int) event.getRawX(), (int) event.getRawY());
            // The adapter is told to hide the drop item, and the real cell is made invisible while
            // the copy floats.
            hideDropItem();
            dragger.setVisibility(View.INVISIBLE);
            isMoving = false;
            //不允许父视图打断触屏事件
            this.requestDisallowInterceptTouchEvent(true);
        }
        // Always returns false, so the long click is reported as not consumed.
        return false;
    }

    /**
     * exchange is called after the slide animation ends, clickItem on a tap, and removeItem when a
     * cell is dropped below the grid.
     */
    public interface ItemOperateListener {
        /**
         * 调换了GridView中的顺序
         *
         * @param oldPosition
         * @param newPosition
         */
        void exchange(int oldPosition, int newPosition);

        /**
         * 点击GridView中的Item
         *
         * @param position
         */
        void clickItem(int position);

        /**
         * 移除DragGridView中的某个值
         *
         * @param parent
         * @param postion
         */
        void removeItem(AdapterView<?> parent, int postion);
    }

    public ItemOperateListener getItemOperateListener() {
        return itemOperateListener;
    }

    /**
     * 用户保存正在拖动的Item的View
     */
    private View dragImageView = null;
    private ViewGroup dragItemView = null;
    /**
     * 按下的点到所在item的左上角的距离
     */
    private int win_view_x;
    private int win_view_y;

    // 按下点的X坐标值
    public int windowX;
    // 按下点的Y坐标值
    public int windowY;

    /**
     * Remainder and nRows are filled by initData; nColumns is the column count used in the row
     * math.
     */
    private int Remainder; // 余数
    private int nRows; // 行数
    private int nColumns = 4;// 默认列数
    private boolean isMoving = false;
    /**
     * The floating image is 1.3 times the cell: a 100px wide cell gives a 130px wide window.
     */
    private double dragScale = 1.3;

    /**
     * 震动器
     */
    private Vibrator mVibrator;

    /**
     * Created in startDrag, so both stay null until the first drag.
     */
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    /**
     * 根据数据的长度 初始化 分组
     */
    private int itemTotalCount;

    /**
     * Must be called with the item count before the row count and removal threshold mean anything.
     */
    public void initData(int itemTotalCount) {
        this.itemTotalCount = itemTotalCount;
        initData();
    }

    public void initData() {
        // Rows by rounding up: 10 items in 4 columns gives quotient 2, remainder 2, so 3 rows; 3
        // items give 1 row, and 0 items still give 1.
        if (itemTotalCount > nColumns) {
            Remainder = itemTotalCount % nColumns;
            int quotient = itemTotalCount / nColumns;
            if (Remainder == 0) {
                nRows = quotient;
            } else {
                nRows = quotient + 1;
            }
        } else {
            Remainder = itemTotalCount;
            nRows = 1;
        }
        // Before layout the threshold is estimated as rows plus two times 42dp, so 3 rows give
        // 210dp in pixels; after layout it is the grid's bottom.
        if (getTop()==0||getBottom()==0){
            dragViewOutHight = (nRows + 2) * dip42px;
        }else {
            dragViewOutHight=getBottom();
        }
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 拖动的起始位置
     */
    private int startPosition;
    /**
     * 拖动的结束位置
     */
    private int dropPosition;
    /**
     * 当前拖动的Item所在的位置
     */
    public int dragPosition;
    /**
     * 动画时候，catch一下下次上升位置
     */
    private int holdPosition;
    private int mHorizontalSpacing = 15;
    private int mVerticalSpacing = 15;
    int dragOffsetX;// 触摸点屏幕坐标与控件内坐标在X方向的偏移量
    int dragOffsetY;// 触摸点屏幕坐标与控件内坐标在Y方向的偏移量

    /**
     * Default threshold is 90dp until initData runs; mHorizontalSpacing is in pixels from here on.
     */
    public void init(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mHorizontalSpacing = DensityUtil.dip2px(context, mHorizontalSpacing);
        dragViewOutHight = DensityUtil.dip2px(context, 90);
        dip42px = DensityUtil.dip2px(context, 42);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A second tap on the same position is ignored until setOnItemClick changes the
                // stored position.
                if (itemOperateListener != null && i != onItemClick) {
                    onItemClick = i;
                    itemOperateListener.clickItem(i);
                }
            }
        });
    }

    /**
     * 当新增或删除后  需要主动调用  此方法
     */
    public void initDataSet() {
        // An empty adapter keeps the previous count, so the row math never runs on zero from the
        // adapter.
        itemTotalCount = getCount()>0?getCount():itemTotalCount;
        initData();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only records and re-binds, then defers to GridView, so interception works as it normally
        // would.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            windowX = (int) ev.getX();
            windowY = (int) ev.getY();
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isItemLongClick() {
        return isItemLongClick;
    }

    public void setItemLongClick(boolean itemLongClick) {
        isItemLongClick = itemLongClick;
    }

    /**
     * 交换GridView中的数据
     */
    public void OnMove(int x, int y) {
        // Runs only while no slide is running; it finds the cell under the finger and slides every
        // cell between the drag slot and that cell by one slot.
        int tempPosition = pointToPosition(x, y);
        // Rejects the fixed first cell, points outside any cell, and the cell already being
        // dragged.
        if (tempPosition <= 0 || tempPosition == AdapterView.INVALID_POSITION
                || tempPosition == dragPosition) {
            return;
        }
        dropPosition = tempPosition;
        if (dragPosition != startPosition) {
            dragPosition = startPosition;
        }
        int MoveNum = 0;
        // 确定一下开始拖动view的位置
        if (dragPosition == startPosition && dragPosition != dropPosition) {
            // Signed distance: dragging from 2 to 5 gives 3, so cells 3, 4 and 5 each move back
            // one slot.
            MoveNum = dropPosition - dragPosition;
        }
        if (MoveNum == 0) {
            return;
        }
        int moveCount = Math.abs(MoveNum);
        ((ViewGroup) getChildAt(dragPosition)).setVisibility(View.INVISIBLE);
        ViewGroup moveView = null;
        Animation moveAnimation = null;
        float xValue = 0, yValue = 0;

        // One cell plus spacing as a fraction of the cell: width 200px and spacing 30px give
        // 30/200 + 1 = 1.15.
        xValue = (float) mHorizontalSpacing / itemWidth + 1;
        yValue = (float) mVerticalSpacing / itemHeight + 1;
        Log.d("x_vlaue", "x_vlaue = " + xValue);
        for (int i = 0; i < moveCount; i++) {
            float toXValue;
            float toYValue;
            // 当Item需要向前移的时候 A B C D，如果 第二位置B 移到第四位置D，那么需要 C D 位置向前移动
            if (MoveNum > 0) {
                holdPosition = dragPosition + i + 1;
                // 移动View的动画
                if (dragPosition / nColumns == holdPosition / nColumns) {
                    toXValue = -xValue;
                    toYValue = 0;
                } else {
                    if (holdPosition % 4 == 0) {
                        toXValue = xValue * (4 - 1);
                        toYValue = -yValue;
                    } else {
                        toXValue = -xValue;
                        toYValue = 0;
                    }
                }
            } else {
                // 当Item需要向后移的时候 A B C D，如果 第四位置D 移到第二位置B，那么需要 B C 位置向后移动
                holdPosition = dragPosition - i - 1;
                // 移动View的动画
                if (dragPosition / nColumns == holdPosition / nColumns) {
                    toXValue = xValue;
                    toYValue = 0;
                } else {
                    if ((holdPosition + 1) % 4 == 0) {
                        toXValue = -xValue * (4 - 1);
                        toYValue = yValue;
                    } else {
                        toXValue = xValue;
                        toYValue = 0;
                    }
                }
            }
            moveView = (ViewGroup) getChildAt(holdPosition);
            moveAnimation = getMoveAnimation(toXValue, toYValue);
            moveView.startAnimation(moveAnimation);
            // Only the animation of the drop cell is remembered, so the swap is reported once,
            // when that slide ends.
            if (holdPosition == dropPosition) {
                LastAnimationID = moveAnimation.toString();
            }
            moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // isMoving blocks further OnMove calls from onTouchEvent until the swap is
                    // reported.
                    isMoving = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 最后一个动画结束后再交换数据
                    if (animation.toString().equalsIgnoreCase(LastAnimationID)) {
                        // After the swap the drop slot becomes the new start, so the next move is
                        // measured from there.
                        if (itemOperateListener != null)
                            itemOperateListener.exchange(startPosition, dropPosition);
                        startPosition = dropPosition;
                        dragPosition=dropPosition;
                        isMoving = false;
                    }
                }
            });
        }


    }


    private String LastAnimationID;

    /**
     * Offsets are in multiples of the view's own size; fill-after holds cells in their new spot
     * until the adapter redraws.
     */
    public Animation getMoveAnimation(float toXValue, float toYValue) {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, toXValue,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, toYValue);
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setDuration(300);
        return mTranslateAnimation;
    }

    /**
     * Drop threshold in this view's y: a drag that leaves every cell below this line is marked for
     * removal.
     */
    private int dragViewOutHight;
    private int dip42px;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are only handled here while a floating image exists; otherwise the grid handles
        // them as usual.
        if (dragImageView != null && dragPosition != AdapterView.INVALID_POSITION) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    windowX = (int) ev.getX();
                    windowY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Reset on every move, so removal reflects only the last position of the
                    // finger.
                    isDragViewRemove = false;
                    onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                    if (!isMoving) {
                        // 拖出范围之外则标记为移除，否则移动位置
                        if (pointToPosition(x, y) == AdapterView.INVALID_POSITION) {
                            if (y > dragViewOutHight) {
                                isDragViewRemove = true;
                            }
                        } else
                            OnMove(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //移除拖动镜像
                    stopDrag();
                    onDrop(x, y);
                    this.requestDisallowInterceptTouchEvent(false);
                    // Removal uses the last drag position, then the row count and threshold are
                    // recomputed for the smaller data set.
                    if (isDragViewRemove && itemOperateListener != null) {
                        isDragViewRemove = false;
                        itemOperateListener.removeItem(this, dragPosition);
                        initDataSet();//删除后需要主动调用 initDataSet方法
                    }
                    break;
                // A cancel tears the drag down like a release but never removes a cell.
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    onDrop(x, y);
                    this.requestDisallowInterceptTouchEvent(false);
                    isDragViewRemove = false;
                    break;
            }
        }
        // The event is always passed on to GridView as well.
        return super.onTouchEvent(ev);
    }

    private boolean isDragViewRemove;

    /*
     * 从界面上面移动正在被拖动的view
     */
    private void onDrag(int x, int y, int rawX, int rawY) {
        if (dragImageView != null) {
            windowParams.alpha = 0.6f;
            // Raw position minus the press offset keeps the image under the finger; alpha 0.6
            // makes it see-through while moving.
            windowParams.x = rawX - win_view_x;
            windowParams.y = rawY - win_view_y;
            windowManager.updateViewLayout(dragImageView, windowParams);
        }
    }

    // 拖动item成功后，停止拖动
    private void onDrop(int x, int y) {
        // The adapter is cast to DragAdapter, so any other adapter throws here.
        dropPosition = pointToPosition(x, y);
        DragAdapter gridAdapter = (DragAdapter) this.getAdapter();
        // 显示gridview拖拽成功后的View
        gridAdapter.setShowDropItem(true);
        gridAdapter.notifyDataSetChanged();
    }

    // 准备拖动初始化拖动项的图像
    public void startDrag(Bitmap bm, int x, int y) {
        // Clears any leftover image, so at most one floating window exists.
        stopDrag();
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = x - win_view_x;
        windowParams.y = y - win_view_y;

        windowParams.width = (int) (dragScale * bm.getWidth());
        windowParams.height = (int) (dragScale * bm.getHeight());

        // Not touchable, so touches still reach the grid; layout-in-screen lets raw screen
        // coordinates place the window.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        ImageView iv = new ImageView(getContext());

        iv.setImageBitmap(bm);
        windowManager = (WindowManager) getContext().getSystemService("window");
        windowManager.addView(iv, windowParams);
        dragImageView = iv;
    }

    // 停止拖动，将镜像移除
    private void stopDrag() {
        // Safe to call repeatedly: after the first removal the field is null and nothing happens.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    // 开始拖动时，隐藏拖放位置的item
    private void hideDropItem() {
        ((DragAdapter) getAdapter()).setShowDropItem(false);
    }

    public void setItemOperateListener(ItemOperateListener itemOperateListener) {
        this.itemOperateListener = itemOperateListener;
    }

    /**
     * Starts at -1 so the first tap on any position is reported.
     */
    private int onItemClick = -1;


    public void setOnItemClick(int onItemClick) {
        this.onItemClick = onItemClick;
    }

}
