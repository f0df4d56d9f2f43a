/*
 * Loads the watch list of the table named by flag, in display order, shows it in a drag list, and
 * writes it back with saveDB on back and after each delete. The list on screen, the adapter and
 * the saved data all share listData, because ArrayAdapter edits the list it was given in place;
 * drop, delete and save therefore see the same order. Ticked rows are kept in checked, which
 * decides both the row colours and whether the delete button shows.
 */
package net.bralaro.goldprice.m123.ui;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m123.model.PriceCustom;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m501.view.EditDragListView;

/**
 * 功能描述: 自选编辑界面。Watch-list editor: drag to reorder, swipe to move to the top, tick and
 * delete; the order is saved on back. Same screen as m501 TEditDragA, on the customprice table.
 */
public class EditCustomDragA extends BaseACA {

    /**
     * Set in onCreate before the adapter is built, because DraggableArrayAdapter reads it in its
     * constructor.
     */
    private int layoutId;
    private ImageView deleteBtn;
    private EditDragListView mListView;
    private DraggableArrayAdapter adapter = null;
    /** The "flag" extra of the list that opened the editor; names the table. */
    private String flag;

    // 数据, in the order the watch list shows (the table stores it reversed).
    private ArrayList<PriceCustom> listData;
    /**
     * Holds item objects rather than positions, so a tick stays with its row when the row is
     * dragged.
     */
    private Set<PriceCustom> checked = new HashSet<>();

    private EditDragListView.DropListener onDrop = new EditDragListView.DropListener() {
        @Override
        public void checkDeleteItem(View v, int position) {
            checkItem(position);
        }

        @Override
        public synchronized void drop(int from, int to) {
            // A remove followed by an insert at the target; for example, moving index 1 to 3 turns
            // [A,B,C,D,E] into [A,C,D,E] and then into [A,C,D,B,E].
            PriceCustom item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);
            mListView.deferNotifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

        // 置顶: the list reports drop(position, 0) on release, which moves the row.
        @Override
        public synchronized void toTop(int position) {
            MyApplication.setToast(getShowName(adapter.getItem(position)) + getString(R.string.swipe_after_toast));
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
        flag = getIntent().getStringExtra("flag");
        // A missing or empty extra falls back to "hq".
        if (TextUtils.isEmpty(flag)) {
            flag = "hq";
        }
        deleteBtn = findViewById(R.id.delete_btn);

        ManagerCustomDB db = new ManagerCustomDB(this, flag);
        // The database is closed right after the read; from then on the screen works only on
        // listData until saveDB.
        listData = db.query4AllReverse();
        db.closeDB();

        mListView = findViewById(R.id.list_view);
        adapter = new DraggableArrayAdapter();
        mListView.setAdapter(adapter);
        mListView.setDropListener(onDrop);
        // 长按无效
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        findViewById(R.id.main_market_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // 删除选中
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every ticked item is taken out through the adapter, and the change is written at
                // once rather than waiting for back.
                for (PriceCustom item : checked) {
                    adapter.remove(item);
                }
                checked.clear();
                deleteBtn.setVisibility(View.GONE);
                mListView.deferNotifyDataSetChanged();
                adapter.notifyDataSetChanged();
                saveDB();
            }
        });
    }

    // Chinese name for CN, traditional for ZH, English otherwise.
    private String getShowName(PriceCustom item) {
        if (TextUtils.equals(MyApplication.lang, "CN")) {
            return item.getCodename();
        } else if (TextUtils.equals(MyApplication.lang, "ZH")) {
            // Falls back to the Chinese name when the traditional one is empty.
            return TextUtils.isEmpty(item.getHkname()) ? item.getCodename() : item.getHkname();
        }
        // Falls back to the code when the English name is empty.
        return TextUtils.isEmpty(item.getEnname()) ? item.getCode() : item.getEnname();
    }

    private class DraggableArrayAdapter extends ArrayAdapter<PriceCustom> {

        public DraggableArrayAdapter() {
            // Passing listData itself means every adapter edit also lands in the list that saveDB
            // writes.
            super(EditCustomDragA.this, layoutId, listData);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A view is inflated only when there is none to reuse; every field below is set again
            // on each bind, because a reused view still shows its last item.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(layoutId, parent, false);
            }
            CheckBox checkBox = row.findViewById(R.id.delete_check_box);
            RelativeLayout itemRv = row.findViewById(R.id.drag_item_rv);
            PriceCustom item = getItem(position);
            boolean isChecked = checked.contains(item);
            checkBox.setChecked(isChecked);
            itemRv.setBackgroundColor(getResources().getColor(isChecked ? R.color.drag_item_yes_choice_bg : R.color.drag_item_no_choice_bg));
            // A new listener is attached on each bind so that it captures this bind's position.
            row.findViewById(R.id.linearLayout3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkItem(position);
                }
            });
            TextView name = row.findViewById(R.id.drag_item_tv_title);
            name.setText(getShowName(item));
            TextView code = row.findViewById(R.id.drag_item_tv_code);
            code.setText(item.getCode());
            return row;
        }
    }

    private synchronized void checkItem(int position) {
        PriceCustom item = adapter.getItem(position);
        // remove returns false when the item was not ticked, so the item is added instead; each
        // tap flips the tick.
        if (!checked.remove(item)) {
            checked.add(item);
        }
        // The delete button is shown while at least one row is ticked.
        deleteBtn.setVisibility(checked.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    // The table is stored reversed (the lists read it back to front).
    private void saveDB() {
        ManagerCustomDB db = new ManagerCustomDB(this, flag);
        db.updateOldCustom(listData);
        db.closeDB();
    }

    // 返回事件
    private void onBack() {
        // Saves before finishing, so the order from drags is kept even when nothing was deleted.
        saveDB();
        finish();
    }
}
