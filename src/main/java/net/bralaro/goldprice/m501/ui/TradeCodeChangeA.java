/*
 * Shows a vertical list of PriceData codes passed in by the launching intent, marks the selected
 * entry with a flag image, and hands the chosen index back to the caller. The start index comes
 * from the "trade_price_position" extra. Tapping a row replaces currentPosition and rebinds every
 * row so only the tapped row shows its flag. Both the system back action and the back view go
 * through onBackPressed, which sets the result.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;

public class TradeCodeChangeA extends BaseACA {
    private Context context;
    /**
     * Index into listData of the selected row; it is 0 when the intent carries no position, and it
     * is the value returned to the caller.
     */
    private int currentPosition = 0;
    private List<PriceData> listData;
    private RecyclerView listView;

    @Override
    public void onBackPressed() {
        // The result (code 1, extra "currentPosition") is set before super.onBackPressed finishes
        // the activity, so the caller receives it.
        Intent intent = new Intent();
        intent.putExtra("currentPosition", this.currentPosition);
        setResult(1, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.trade_code_change);
        // May be null when the extra is absent; getItemCount then reports zero rows, so
        // onBindViewHolder never reads from it.
        this.listData = getIntent().getParcelableArrayListExtra("trade_price_list");
        this.currentPosition = getIntent().getIntExtra("trade_price_position", 0);
        this.listView = (RecyclerView) findViewById(R.id.recyclerview);
        this.listView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        MyAdapter myAdapter = new MyAdapter();
        this.listView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TradeCodeChangeA.this.onBackPressed();
            }
        });
    }

    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private MyAdapter() {
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(TradeCodeChangeA.this.context).inflate(R.layout.trade_code_change_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
            PriceData priceData = TradeCodeChangeA.this.listData.get(position);
            viewHolder.tv_code.setText(priceData.getPrice_code());
            // Both branches are needed because holders are recycled and would otherwise keep the
            // flag visibility of an earlier row.
            if (TradeCodeChangeA.this.currentPosition == position) {
                viewHolder.img_flag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_flag.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // position is the value captured at bind time; for example, with row 0
                    // selected, tapping row 2 sets currentPosition to 2 and the full rebind moves
                    // the flag from row 0 to row 2.
                    TradeCodeChangeA.this.currentPosition = position;
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return TradeCodeChangeA.this.listData == null ? 0 : TradeCodeChangeA.this.listData.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_flag;
        TextView tv_code;

        public ViewHolder(View view) {
            super(view);
            this.tv_code = (TextView) view.findViewById(R.id.tv_code);
            this.img_flag = (ImageView) view.findViewById(R.id.img_flag);
        }
    }
}
