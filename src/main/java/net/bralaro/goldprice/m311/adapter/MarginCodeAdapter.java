/*
 * Lists the PriceData entries of the margin calculator by a name chosen from MyApplication.lang.
 * The row at currentPosition is drawn in the primary color and every other row in dark grey. A tap
 * passes the row index to the OnIndexListener, with 0 as the second argument. currentPosition is
 * set only in the constructor, so changing the highlighted row requires building a new adapter.
 */
package net.bralaro.goldprice.m311.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;

/**
 * Products of the margin calculator; the current one is marked, a tap reports the index.
 */
public class MarginCodeAdapter extends RecyclerView.Adapter<MarginCodeAdapter.CodeVH> {
    private Context context;
    private List<PriceData> listData;
    /**
     * This is the row drawn in the primary color. An index outside the list leaves every row grey.
     */
    private int currentPosition;
    /**
     * Only the index reaches the listener, so it has to read the product from its own list.
     */
    private OnIndexListener listener;

    public MarginCodeAdapter(Context context, List<PriceData> listData, int currentPosition, OnIndexListener listener) {
        this.context = context;
        this.listData = listData;
        this.currentPosition = currentPosition;
        this.listener = listener;
    }

    class CodeVH extends RecyclerView.ViewHolder {
        TextView tv_name;

        CodeVH(@NonNull View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
        }
    }

    @NonNull
    @Override
    public CodeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CodeVH(LayoutInflater.from(context).inflate(R.layout.item_margin_select, parent, false));
    }

    // Chinese name for CN, traditional for ZH, the code otherwise.
    private String getName(PriceData data) {
        if (TextUtils.equals(MyApplication.lang, "CN")) {
            return data.getPrice_name();
        } else if (TextUtils.equals(MyApplication.lang, "ZH") && !TextUtils.isEmpty(data.getHkname())) {
            return data.getHkname();
        }
        // This branch is reached for any other language and also for ZH when the hk name is empty.
        // For example, lang "ZH" with an empty hkname shows getPrice_code(), not the CN name.
        return data.getPrice_code();
    }

    @Override
    public void onBindViewHolder(@NonNull CodeVH holder, final int position) {
        holder.tv_name.setText(getName(listData.get(position)));
        // The color is set on every bind, not only for the highlighted row, because a recycled
        // holder would otherwise keep the highlight from an earlier row.
        holder.tv_name.setTextColor(ContextCompat.getColor(context, position == currentPosition ? R.color.colorPrimary : R.color.black_333333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time; the second argument is
                // always 0 for this list.
                listener.indexChecked(position, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listData == null ? 0 : listData.size();
    }
}
