/*
 * Lists the instruments that ManagerTradeDB reports as hidden in a vertical RecyclerView. Tapping
 * a row calls update2Show for it, removes it from the in-memory list and refreshes the adapter. An
 * empty-view image is shown when nothing is hidden, either at start or after the last row is
 * tapped. The list is loaded in onCreate before the views are set up, and the emptiness check runs
 * after initView because it needs the image view assigned there.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.tdb.ManagerTradeDB;

/**
 * 功能描述:【行情编辑】点击可以加入顶部显示
 */
public class THide2ShowA extends BaseACA {
    private Context context;
    private MyAdapter adapter;
    private RecyclerView listView;
    private ImageView imageView;
    /**
     * Loaded once by setListData; the adapter reads it directly for its count and bindings, and
     * removing rows on tap shrinks it.
     */
    ArrayList<TradePrice> listDataHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.market_item_book);

        // setListData then initView, in this order, must both run before the check below, which
        // uses imageView assigned in initView.
        setListData();
        initView();
        // 无数据时提示并显示空视图
        if (listDataHide == null || listDataHide.size() == 0) {
            MyApplication.setToast(getString(R.string.book_empty));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        findViewById(R.id.main_market_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        listView = findViewById(R.id.book_recycler);

        imageView = findViewById(R.id.empty_view);

        //通过setLayoutManager方法设置RecyclerView  3 种效果  --  布局管理器
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)); // 调整横向或者纵向

        //创建适配器
        adapter = new MyAdapter();

        //设置适配器
        listView.setAdapter(adapter);

    }

    private void setListData() {
        ManagerTradeDB db = new ManagerTradeDB(context);

        // 隐藏数据
        listDataHide = db.queryHide();
        db.closeDB();
    }

    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        //绑定数据
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The name and the code are filled on every bind, and the name is hidden outside CN
            // and ZH, the same rule as in the edit screen.
            TradePrice data = listDataHide.get(position);
            holder.tv_name.setText(data.getName());
            holder.tv_code.setText(data.getCode());
            if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
                holder.tv_name.setVisibility(View.GONE);
            }

            // The position is captured at bind time, and notifyDataSetChanged after each removal
            // rebinds every row, so later taps use the updated indices.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked before the removal, so a size of 1 means the row being tapped is the
                    // last one and the empty view should appear.
                    if (listDataHide.size() == 1) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    ManagerTradeDB db = new ManagerTradeDB(context);
                    // The database is updated first, using the row still at this position, before
                    // the row is removed from the in-memory list.
                    db.update2Show(listDataHide.get(position));
                    db.closeDB();
                    listDataHide.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        //创建ViewHolder，返回每个Item的View
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.market_item_book_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty, so the adapter shows zero rows when no hidden data was
            // loaded.
            return listDataHide == null ? 0 : listDataHide.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_code;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.book_tv_title);
            tv_code = itemView.findViewById(R.id.book_tv_code);
        }
    }
}
