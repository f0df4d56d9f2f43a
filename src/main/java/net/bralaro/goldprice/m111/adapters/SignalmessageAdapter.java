/*
 * Lists trade signals in a RecyclerView, one card_signal_message card per SignalData. Each card
 * shows the name, code, price, tp1 and sl values, a direction label, the update time and a logo.
 * Text comes straight from the item, and the name is hidden when the app-wide MyApplication.lang
 * is not "CN".
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.R;

public class SignalmessageAdapter extends RecyclerView.Adapter<SignalmessageAdapter.SignalmessageVH> {
    private Context context;
    private List<SignalData> signalmessage;

    public SignalmessageAdapter(Context context, List<SignalData> signalmessage) {
        this.context = context;
        this.signalmessage = signalmessage;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return signalmessage == null ? 0 : signalmessage.size();
    }

    @NonNull
    @Override
    public SignalmessageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_signal_message, parent, false);
        return new SignalmessageVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignalmessageAdapter.SignalmessageVH holder, int position) {
        final SignalData signalmessageDate = signalmessage.get(position);
        holder.tv_name.setText(signalmessageDate.getName());
        holder.tv_code.setText(signalmessageDate.getCode());
        holder.tv_open.setText(signalmessageDate.getPrice());
        // tp1 is shown in tv_tg and sl in tv_tp; keep this pairing in step with the card layout
        // when editing either one.
        holder.tv_tg.setText(signalmessageDate.getTp1());
        holder.tv_tp.setText(signalmessageDate.getSl());
        // Outside the CN language the name view is set to GONE, which removes it from the layout
        // and leaves the code as the only identifier.
        if (!TextUtils.equals(MyApplication.lang, "CN")) {
            holder.tv_name.setVisibility(View.GONE);
        }
        // The update time uses the pattern MM-dd HH:mm, so the seconds and the year are dropped.
        holder.tv_time.setText(TimeUtils.getTimeToString(signalmessageDate.getUpdateUnixtime(), "MM-dd HH:mm"));
        LoadImgUtils.loadBitmap(context, signalmessageDate.getLogo(), holder.price_img, R.drawable.signal_logo_default);
        // Direction is a two-way choice. Only the exact string "SELL" shows the bearish text in
        // the bear colour; every other value, including null or a lowercase "sell", shows bullish.
        if(TextUtils.equals(signalmessageDate.getDirection(), "SELL")){
            holder.tv_bs.setText(context.getResources().getString(R.string.view_trend_bearish));
            holder.tv_bs.setTextColor(ContextCompat.getColor(context, R.color.msg_bear));
        } else {
            holder.tv_bs.setText(context.getResources().getString(R.string.view_trend_bullish));
            holder.tv_bs.setTextColor(ContextCompat.getColor(context, R.color.msg_bull));
        }
    }

    /**
     * Caches the eight views of card_signal_message when the holder is created, so each bind only
     * updates their content.
     */
    public class SignalmessageVH extends RecyclerView.ViewHolder {

        public TextView tv_code;
        public TextView tv_name;
        public TextView tv_open;
        public TextView tv_tg;
        public TextView tv_tp;
        public TextView tv_bs;
        public TextView tv_time;
        public ImageView price_img;

        public SignalmessageVH(View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_open = itemView.findViewById(R.id.tv_open);
            tv_tg = itemView.findViewById(R.id.tv_tg);
            tv_tp = itemView.findViewById(R.id.tv_tp);
            tv_bs = itemView.findViewById(R.id.tv_bs);
            price_img = itemView.findViewById(R.id.price_img);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

    }
}
