/*
 * Edits which instruments are shown and in what order. The shown rows sit in a drag-reorderable
 * list and the hidden rows are kept aside, both loaded from ManagerTradeDB by setListData. The
 * adapter is backed by listData, so drops and deletions change that list directly. Tapping a row
 * toggles its check mark, always leaving at least one row unchecked. The delete button starts a
 * Handler loop that walks indices from the end, moves checked rows into listDataHide with delays,
 * then saves both lists and reloads them. Back, from either the key or the button, writes the
 * shown rows followed by the hidden rows to the database before finishing.
 */
package net.bralaro.goldprice.m501.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.tdb.ManagerTradeDB;
import net.bralaro.goldprice.m501.tools.Minitools;
import net.bralaro.goldprice.m501.view.EditDragListView;

/**
 * 功能描述: 品种编辑管理界面。【可移动】
 */
public class TEditDragA extends BaseACA {

    /**
     * Assigned in onCreate before the adapter is built, because the adapter constructor and
     * getView both inflate this layout.
     */
    private int layoutId;
    private ImageView deleteBtn;
    private EditDragListView mListView;
    private DraggableArrayAdapter adapter = null;

    private ProgressDialog mProgressDialog;

    // 数据
    ArrayList<TradePrice> listData;
    /**
     * Filled as a side effect of setListData, and receives rows removed by deleteItem so they are
     * still written back to the database.
     */
    ArrayList<TradePrice> listDataHide;

    private EditDragListView.DropListener onDrop = new EditDragListView.DropListener() {
        // 选择删除
        @Override
        public void checkDeleteItem(View v, int position) {
            checkItem(v, position);
        }

        @Override
        public synchronized void drop(int from, int to) {
            // Moves one row by removing and re-inserting it; for example, with [A, B, C], drop(0,
            // 2) removes A to give [B, C] and then inserts it at 2, giving [B, C, A].
            TradePrice item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);
            // 重新 初始化数据
            mListView.deferNotifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

        @Override
        public synchronized void toTop(int position) {
            // Only shows a toast with the row's name; the list order is not changed here.
            MyApplication.setToast(adapter.getItem(position).getName() + getString(R.string.swipe_after_toast));
        }
    };

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_edit);
        layoutId = R.layout.edit_list_item;
        deleteBtn = findViewById(R.id.delete_btn);

        // 初始化数据
        listData = setListData();
        if (listDataHide == null) {
            listDataHide = new ArrayList<>();
        }
        mListView = findViewById(R.id.list_view);
        adapter = new DraggableArrayAdapter();
        mListView.setAdapter(adapter);
        mListView.setDropListener(onDrop); // 删除 移动事件
        // 长按无效
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed, so it does not act as a click
                // of its own.
                return false;
            }
        });
        findViewById(R.id.main_market_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mProgressDialog = new ProgressDialog(this);
        // 删除事件
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Minitools.getInstance().showProgressDialog(mProgressDialog, "删除中...");
                // Starts at size, one past the last index; that first step fails the bounds check
                // in the handler and only waits 200 ms.
                handlerCount = listData.size();
                handler.sendEmptyMessage(9903);
            }
        });
    }

    /**
     * Number of rows currently checked; checkItem keeps it below the row count.
     */
    private int checkCount = 0;
    /**
     * Index the delete loop will inspect next; it goes negative when the walk is done.
     */
    private int handlerCount = -1;
    /**
     * A Handler without an explicit Looper binds to the creating thread's looper, so these steps
     * run on the UI thread. Message 9900 reloads the lists and 9903 performs one step of the
     * delete walk.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 9900:
                    checkCount = 0;
                    listData.clear();
                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter holds this exact list object; setListData also refreshes
                    // listDataHide.
                    listData.addAll(setListData());
                    adapter.notifyDataSetChanged();
                    break;
                case 9903:
                    // Walking backwards keeps the indices not yet visited valid after a removal.
                    // For example, with [A, B, C] and B, C checked, starting at 3: index 3 is
                    // skipped, 2 removes C, 1 removes B, 0 keeps A, and -1 finishes.
                    if (handlerCount >= 0) {
                        if (handlerCount < adapter.getCount() && adapter.getItem(handlerCount).isChecked()) {
                            deleteItem(handlerCount);
                            handler.sendEmptyMessageDelayed(9903, 400);
                        } else {
                            handler.sendEmptyMessageDelayed(9903, 200);
                        }
                        handlerCount--;
                    } else if (handlerCount < 0) {
                        // 页面刷新
                        mListView.deferNotifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                        checkCount = 0;
                        // Saves the remaining rows and the enlarged hidden list before the reload
                        // that message 9900 triggers 200 ms later.
                        deleteData();
                        deleteBtn.setVisibility(View.GONE);

                        // 200毫秒后发送更新信息
                        handler.removeMessages(9903);
                        // 刷新页面
                        handler.sendEmptyMessageDelayed(9900, 200);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class DraggableArrayAdapter extends ArrayAdapter<TradePrice> {

        public DraggableArrayAdapter() {
            // Backed by listData itself, so adapter add and remove calls change that list.
            super(TEditDragA.this, layoutId, listData);
        }

        public ArrayList<TradePrice> getList() {
            return listData;
        }

        // listView的实现方法实例
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // Reuses recycled rows, so every state-dependent property below has to be set on each
            // call, not only on fresh rows.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(layoutId, parent, false);
            }

            CheckBox checkBox = row.findViewById(R.id.delete_check_box);
            RelativeLayout itemRv = row.findViewById(R.id.drag_item_rv);
            TradePrice item = getItem(position);

            // Both branches set the check box and the background, because a recycled row may carry
            // the other state.
            if (item.isChecked()) {
                checkBox.setChecked(true);
                itemRv.setBackgroundColor(getResources().getColor(R.color.drag_item_yes_choice_bg)); // item被选中的背景色
            } else {
                itemRv.setBackgroundColor(getResources().getColor(R.color.drag_item_no_choice_bg)); // item未被选中的背景色
                checkBox.setChecked(false);
            }
            // The listener is replaced on each bind so it captures the row's current position.
            row.findViewById(R.id.linearLayout3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkItem(position);
                }
            });

            TextView name = row.findViewById(R.id.drag_item_tv_title);
            name.setText(getItem(position).getName());

            TextView code = row.findViewById(R.id.drag_item_tv_code);
            code.setText(getItem(position).getCode());
            // In languages other than CN and ZH the name view is hidden and only the code stays
            // visible.
            if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
                TextView name2 = row.findViewById(R.id.drag_item_tv_title);
                name2.setVisibility(View.GONE);
            }

            return row;
        }
    }

    private synchronized void checkItem(View itemView, final int position) {
    }

    /**
     * Unchecking always works, but checking is refused once checkCount reaches count minus one.
     * For example, with 4 rows and 3 checked, 3 < 3 fails and a toast appears instead, so at least
     * one row always survives deletion. The delete button is shown only while checkCount is
     * positive.
     */
    private synchronized void checkItem(final int position) {
        TradePrice data = adapter.getItem(position);
        if (data.isChecked()) {
            data.setChecked(false);
            checkCount -= 1;
        } else if (checkCount < adapter.getCount() - 1) {
            data.setChecked(true);
            checkCount += 1;
        } else {
            data.setChecked(false);
            MyApplication.setToast(getString(R.string.last_one_toast));
        }
        if (checkCount > 0) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            checkCount = 0;
            deleteBtn.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }


    // 保存删除后的数据
    private void deleteData() {
        // Writes the adapter's rows in their on-screen order, followed by every hidden row,
        // including the ones just deleted.
        ArrayList<TradePrice> data = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            data.add(adapter.getItem(i));
        }
        data.addAll(listDataHide);
        ManagerTradeDB db = new ManagerTradeDB(getContext());
        db.updateAll(data);
        db.closeDB();
    }

    private void deleteItem(int position) {
        TradePrice item = adapter.getItem(position);
        adapter.remove(item);
        // The row is given flag "2" and kept in listDataHide instead of being discarded, so
        // deleteData still writes it back.
        item.setFlag("2");
        listDataHide.add(item);
    }

    // 返回事件
    private void onBack() {
        // 保存更新
        updataDB();
        finish();
    }

    // 获取显示数据
    private ArrayList<TradePrice> setListData() {
        // Returns the shown rows and, as a side effect, replaces listDataHide with the hidden rows
        // from the same query session.
        ManagerTradeDB db = new ManagerTradeDB(TEditDragA.this);
        // 页面显示
        ArrayList<TradePrice> show = db.queryShow();
        // 隐藏数据
        listDataHide = db.queryHide();
        db.closeDB();
        return show;
    }

    // 更新数据库
    private void updataDB() {
        // Appends the hidden rows onto the adapter's own list right before finish, so the database
        // receives the shown rows in their current order followed by the hidden rows.
        listData.addAll(listDataHide);
        ManagerTradeDB db = new ManagerTradeDB(getContext());
        db.updateAll(listData);
        db.closeDB();
    }
}
