/*
 * Shows a list of ETF quantity records in a RecyclerView, with one row per record plus a footer
 * row after the last record for load-more status. Binding a row formats its publish time and calls
 * getItemFluctuate, which works out the record's change against the next record and caches the
 * result in the record itself. The footer's look depends on msg, which setLoadMsg replaces before
 * redrawing only the footer. The adapter keeps the caller's list object rather than a copy, so
 * records added to it appear after a notify call.
 */
package net.bralaro.goldprice.m312.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m312.data.EtfData;
import net.bralaro.goldprice.m312.holder.EtfHolder;

public class EtfAdapter extends RecyclerView.Adapter<EtfHolder> {

    private Context context;
    /**
     * The initial value also acts as the all-loaded marker: while msg equals it, the footer hides
     * its progress bar and text and does not take clicks.
     */
    private String msg="已全部加载完！";
    private double fluctuateD;
    private ArrayList<EtfData> listData;

    /**
     * Indexed by view type: 0 is the footer layout and 1 the data row layout, matching
     * getItemViewType and the number passed to EtfHolder.
     */
    private int[] layouts = {R.layout.newsmore, R.layout.adapter_etf_item};

    public EtfAdapter(Context context, ArrayList<EtfData> mList) {
        this.context = context;
        listData = mList;
        notifyDataSetChanged();

    }

    /**
     * Takes a data position only; the footer position equals the list size and has no record
     * behind it.
     */
    public EtfData getItem(int position) {
        return listData.get(position);
    }




    @Override
    public int getItemCount() {
        // 有数据时额外加一行作为加载更多的底部行
        return listData == null || listData.size() == 0 ? 0 : listData.size()+1;
    }

    /**
     * The last record has nothing after it, so its change is forced to zero. Any other record is
     * computed once, as its quantity minus the next record's quantity: 1000.50 and 998.25 give
     * 2.25. The double and the formatted string are then stored on the record so later binds reuse
     * them.
     */
    public String getItemFluctuate(int pos) {
        if (pos == listData.size()-1) {
            getItem(pos).fluctuate = "0.00";
            getItem(pos).fluctuateD = 0.00;
            getItem(pos).quantity = Const.df2.format(new BigDecimal(getItemQuantity(pos)));
            return getItem(pos).fluctuate;
        }

        if (TextUtils.isEmpty(getItem(pos).fluctuate)) {
            BigDecimal quantityNow = new BigDecimal(getItemQuantity(pos));
            BigDecimal quantityLast = new BigDecimal(getItemQuantity(pos+1));
            BigDecimal sub = quantityNow.subtract(quantityLast);
            getItem(pos).quantity = Const.df2.format(quantityNow);
            fluctuateD = FormatUtils.parseDouble(sub.toString());
            getItem(pos).fluctuateD = fluctuateD;
            getItem(pos).fluctuate = Const.df2.format(fluctuateD);
        }
        return getItem(pos).fluctuate;
    }

    public String getItemQuantity(int pos) {
        return getItem(pos).quantity;
    }

    public String getItemTime(int pos) {
        return TimeUtils.getTimeLongToStr("yyyy-MM-dd HH:mm", FormatUtils.getLong(getItem(pos).publish_date));
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds one row, so the last position is the footer, one past the last record.
        return (position == getItemCount()-1) ? 0 : 1;
    }



    @Override
    public void onBindViewHolder(EtfHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            if ("已全部加载完！".equals(msg)) {
                holder.newsmore_pb.setVisibility(View.GONE);
                holder.itemView.setClickable(false);
                holder.newsmore.setText("");
            } else {
                holder.newsmore_pb.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                if (TextUtils.isEmpty(msg)) {
                    holder.newsmore.setText("");
                } else {
                    holder.newsmore.setText(msg);

                }
            }
        } else {
            // getItemTime returns the date and the hour and minute joined by one space, so the
            // split yields exactly two parts.
            String[] time = getItemTime(position).split(" ");
            holder.etf_item_time.setText(time[0]);
            holder.etf_time.setText(time[1]);
            holder.etf_item_fluctuate.setText(getItemFluctuate(position));
            holder.etf_item_quantity.setText(getItem(position).quantity);
            // fluctuateD is read after getItemFluctuate, so the colour uses the freshly computed
            // value; zero takes the neutral colour.
            if (getItem(position).fluctuateD > 0) {
                holder.etf_item_fluctuate.setTextColor(context.getColor(R.color.etfUp));
            } else if (getItem(position).fluctuateD < 0) {
                holder.etf_item_fluctuate.setTextColor(context.getColor(R.color.etfDown));
            } else {
                holder.etf_item_fluctuate.setTextColor(context.getColor(R.color.ishareItem));
            }

        }

    }
    public void setLoadMsg(String msg) {
        this.msg = msg;
        // Only the footer row is rebound; the data rows keep their current views.
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public EtfHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EtfHolder(LayoutInflater.from(context).inflate(layouts[viewType], viewGroup, false), viewType);
    }
}
