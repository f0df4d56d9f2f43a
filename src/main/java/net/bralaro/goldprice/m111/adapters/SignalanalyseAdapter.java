/*
 * Lists chart-analysis signals in a RecyclerView, one card per GraphAnalyseData, showing brief
 * text, logo, publish time and an instrument label. onBindViewHolder picks the label's text,
 * colour and background from the item's bs value and from the app-wide MyApplication.lang setting.
 * The same data therefore looks different when the language is "CN" than when it is any other
 * value.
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
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.R;

public class SignalanalyseAdapter extends RecyclerView.Adapter<SignalanalyseAdapter.SignalanalyseVH> {
private Context context;
    private List<GraphAnalyseData> signalanalyse;
    public SignalanalyseAdapter(Context context, List<GraphAnalyseData> signalanalyse) {
        this.context = context;
        this.signalanalyse = signalanalyse;
    }
    @Override
    public int getItemCount() {
    // A null list gives zero rows rather than an exception.
    return signalanalyse == null ? 0 : signalanalyse.size();
    }
    @NonNull
@Override
    public SignalanalyseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.card_signal_analyse, parent, false);
    return new SignalanalyseVH(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final SignalanalyseAdapter.SignalanalyseVH holder, int position) {
        final GraphAnalyseData signalanalyseData = signalanalyse.get(position);
            holder.tv_content.setText(signalanalyseData.getBrief());
            // The logo is loaded through LoadImgUtils, with signal_logo_default passed as the
            // default drawable for the holder's image view.
            LoadImgUtils.loadBitmap(context, signalanalyseData.getLogo(), holder.price_img, R.drawable.signal_logo_default);
            // The pubtime value is turned into a Long and formatted with the pattern MM-dd
            // HH:mm:ss, so the year is not shown.
            holder.time.setText(TimeUtils.getTimeLongToStr("MM-dd HH:mm:ss", Long.valueOf(signalanalyseData.getPubtime())));
            // bs: "1" = up, "2" = down, anything else = neutral
            if (TextUtils.equals(MyApplication.lang, "CN")) {
                // Up case: a ▲ prefix, red text and the up background; code X with name Y becomes
                // "▲ X/Y".
                if(TextUtils.equals(signalanalyseData.getBs(), "1")){
                    holder.price_name.setText("▲ "+ signalanalyseData.getCode() + "/" + signalanalyseData.getName());
                    holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.text_hq_red));
                    holder.price_name.setBackgroundResource(R.drawable.signal_bg_up);
                } else if(TextUtils.equals(signalanalyseData.getBs(), "2")){
                    holder.price_name.setText("▼ "+ signalanalyseData.getCode() + "/" + signalanalyseData.getName());
                    holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    holder.price_name.setBackgroundResource(R.drawable.signal_bg_down);
                } else {
                    holder.price_name.setText(signalanalyseData.getCode() + "/" + signalanalyseData.getName());
                    holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.title_text_day));
                    holder.price_name.setBackgroundResource(R.drawable.signal_bg_flat);
                }
            } else {
                // Non-CN branch: the same three cases, but the label has no name, so a down signal
                // with code X reads "▼ X".
                if(TextUtils.equals(signalanalyseData.getBs(), "1")){
                    holder.price_name.setText("▲ "+ signalanalyseData.getCode() );
                    holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.text_hq_red));
                    holder.price_name.setBackgroundResource(R.drawable.signal_bg_up);
                } else if(TextUtils.equals(signalanalyseData.getBs(), "2")){
                    holder.price_name.setText("▼ "+ signalanalyseData.getCode() );
                    holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    holder.price_name.setBackgroundResource(R.drawable.signal_bg_down);
                } else {
                    holder.price_name.setText(signalanalyseData.getCode());
                    holder.price_name.setTextColor(ContextCompat.getColor(context, R.color.title_text_day));
                    holder.price_name.setBackgroundResource(R.drawable.signal_bg_flat);
                }
            }
    }
    /**
     * Holds the four views of card_signal_analyse. They are looked up once when the holder is
     * created, so binding only sets their contents.
     */
    public class SignalanalyseVH extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public TextView price_name;
        public TextView time;
        public ImageView price_img;
        public SignalanalyseVH(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            price_name = itemView.findViewById(R.id.price_name);
            time = itemView.findViewById(R.id.time);
            price_img = itemView.findViewById(R.id.price_img);
        }
    }
}
