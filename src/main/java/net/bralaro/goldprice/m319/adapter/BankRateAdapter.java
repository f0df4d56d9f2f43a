/*
 * Binds a list of BankRateData to item_bank_rate rows. Each row shows the code with its code name,
 * the quote time formatted as MM-dd, and one text per rate term: NN, 1W, 2W and 1M through 12M.
 * Empty or null rates appear as "--" through holderSetText. The adapter keeps the caller's list
 * reference rather than a copy, so later edits to that list show only after the adapter is
 * notified.
 */
package net.bralaro.goldprice.m319.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m319.data.BankRateData;

public class BankRateAdapter extends RecyclerView.Adapter<BankRateAdapter.BankRateVH> {

    private Context context;

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<BankRateData> listdata;

    /**
     * TextUtils.isEmpty is true for both null and "", so either one renders as "--"; for example,
     * a missing 6M rate shows "--" in tv6m.
     */
    private void holderSetText(TextView textView, String str) {
        if (TextUtils.isEmpty(str)) {
            textView.setText("--");
        } else {
            textView.setText(str);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws no rows instead of failing.
        return listdata == null ? 0 : listdata.size();
    }

    public BankRateAdapter(Context context, List<BankRateData> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @NonNull
    @Override
    public BankRateVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_rate, parent, false);
        return new BankRateVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankRateVH holder, int position) {
        // Out-of-range positions are skipped and the reused row keeps its old text; note that this
        // line reads listdata without a null check.
        if (position >= 0 && position < listdata.size()) {
            BankRateData bankRateData = listdata.get(position);
            // String concatenation prints a null part as the text "null"; for example, code X with
            // no name shows "X(null)".
            holder.tvCodeName.setText(bankRateData.getCode() + "(" + bankRateData.getCodeName() + ")");
            // The int QuoteTime is turned into a string by appending "", and TimeUtils then
            // formats it with the MM-dd pattern.
            holder.tvTime.setText(TimeUtils.getTimeToString(bankRateData.getQuoteTime() + "", "MM-dd"));
            holderSetText(holder.tvNn, bankRateData.getNN());
            holderSetText(holder.tv1w, bankRateData.getWeek1());
            holderSetText(holder.tv2w, bankRateData.getWeek2());
            holderSetText(holder.tv1m, bankRateData.getMonth1());
            holderSetText(holder.tv2m, bankRateData.getMonth2());
            holderSetText(holder.tv3m, bankRateData.getMonth3());
            holderSetText(holder.tv4m, bankRateData.getMonth4());
            holderSetText(holder.tv5m, bankRateData.getMonth5());
            holderSetText(holder.tv6m, bankRateData.getMonth6());
            holderSetText(holder.tv7m, bankRateData.getMonth7());
            holderSetText(holder.tv8m, bankRateData.getMonth8());
            holderSetText(holder.tv9m, bankRateData.getMonth9());
            holderSetText(holder.tv10m, bankRateData.getMonth10());
            holderSetText(holder.tv11m, bankRateData.getMonth11());
            holderSetText(holder.tv12m, bankRateData.getMonth12());
        }
    }

    /**
     * Inner, non-static holder, so each instance keeps a reference to its adapter; all views are
     * looked up once here, so binding does no lookups.
     */
    class BankRateVH extends RecyclerView.ViewHolder {
        TextView tvCodeName, tvTime, tvNn, tv1w, tv2w, tv1m, tv2m, tv3m,
                tv4m, tv5m, tv6m, tv7m, tv8m, tv9m, tv10m, tv11m, tv12m;
        ColorCircleView circle;

        public BankRateVH(View itemView) {
            super(itemView);
            tvCodeName = (TextView) itemView.findViewById(R.id.tv_code_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvNn = (TextView) itemView.findViewById(R.id.tv_nn);
            tv1w = (TextView) itemView.findViewById(R.id.tv_1w);
            tv2w = (TextView) itemView.findViewById(R.id.tv_2w);
            tv1m = (TextView) itemView.findViewById(R.id.tv_1m);
            tv2m = (TextView) itemView.findViewById(R.id.tv_2m);
            tv3m = (TextView) itemView.findViewById(R.id.tv_3m);
            tv4m = (TextView) itemView.findViewById(R.id.tv_4m);
            tv5m = (TextView) itemView.findViewById(R.id.tv_5m);
            tv6m = (TextView) itemView.findViewById(R.id.tv_6m);
            tv7m = (TextView) itemView.findViewById(R.id.tv_7m);
            tv8m = (TextView) itemView.findViewById(R.id.tv_8m);
            tv9m = (TextView) itemView.findViewById(R.id.tv_9m);
            tv10m = (TextView) itemView.findViewById(R.id.tv_10m);
            tv11m = (TextView) itemView.findViewById(R.id.tv_11m);
            tv12m = (TextView) itemView.findViewById(R.id.tv_12m);
            // The circle is styled once when the holder is created and is never changed during
            // binding, so every row draws the same circle.
            circle = (ColorCircleView) itemView.findViewById(R.id.circle);
            circle.setRadiusMultiple(2);
            circle.setCircleBorder(0);
            circle.setColorBackground(Color.parseColor("#264ab8"));
        }
    }
}
