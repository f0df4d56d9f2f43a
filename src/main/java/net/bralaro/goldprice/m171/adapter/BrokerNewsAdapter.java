/*
 * Lists broker news items from BrokerData in the m171_broker_news_item layout. Each item shows an
 * image card, a title, a pinned badge and a publish time. The image uses picture first, falls back
 * to the logo, and hides the card when both are empty. A row tap passes nid, title and publish to
 * IntentStartA.toNewsDetail under the tag "news_broker". onCreateViewHolder sets the DIN typeface
 * on the time view once per holder, and onBindViewHolder fills the rest.
 */
package net.bralaro.goldprice.m171.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m171.data.BrokerData;

public class BrokerNewsAdapter extends RecyclerView.Adapter<BrokerNewsAdapter.BrokerVH> {

    private Context context;
    private List<BrokerData> brokerDataList;


    @Override
    public void onBindViewHolder(@NonNull BrokerVH vh, int pos) {
        BrokerData data = brokerDataList.get(pos);

        // Source order is picture, then logo, then no image. For example, an empty picture with a
        // non-empty logo loads the logo. The card is made visible again in both loading branches,
        // since a recycled row may have hidden it.
        if (!TextUtils.isEmpty(data.picture)) {
            vh.cv_card.setVisibility(View.VISIBLE);
            LoadImgUtils.loadBitmap(context, data.picture, vh.logoImage, R.drawable.goldprice_default);
        } else if (TextUtils.isEmpty(data.getLogo())) {
            vh.cv_card.setVisibility(View.GONE);
        } else {
            vh.cv_card.setVisibility(View.VISIBLE);
            LoadImgUtils.loadBitmap(context, data.getLogo(), vh.logoImage, R.drawable.goldprice_default);
        }

        vh.tv_title.setText(data.title);

        // The badge shows only when top is exactly the string "1". TextUtils.equals treats a null
        // top as not equal, so the badge is hidden.
        if (TextUtils.equals("1", data.top)) {
            vh.vip_img.setVisibility(View.VISIBLE);
        } else {
            vh.vip_img.setVisibility(View.GONE);
        }


        // publish goes through TimeUtils.getTimeToString with the pattern "MM-dd HH:mm", so the
        // month, day, hour and minute are shown without a year.
        vh.tv_time.setText(TimeUtils.getTimeToString(data.publish,"MM-dd HH:mm"));

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each bind so the tap opens the news item now at this
                // position.
                IntentStartA.toNewsDetail(context, data.nid, data.title, data.publish, "", "", "news_broker");
            }
        });
    }

    @Override
    public int getItemCount() {
        return brokerDataList == null ? 0 : brokerDataList.size();
    }

    public BrokerNewsAdapter(Context context, List<BrokerData> brokerDataList) {
        this.context = context;
        this.brokerDataList = brokerDataList;
    }

    @NonNull
    @Override
    public BrokerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BrokerVH vh = new BrokerVH(LayoutInflater.from(context).inflate(R.layout.m171_broker_news_item, parent, false));
        // The font is loaded from assets in onCreateViewHolder, not in onBindViewHolder. It is
        // therefore read once per new holder instead of on every scroll bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
        vh.tv_time.setTypeface(typeface);
        return vh;
    }

    class BrokerVH extends RecyclerView.ViewHolder {
        ImageView logoImage,vip_img;
        CardView cv_card;
        TextView tv_title, tv_time;

        public BrokerVH(@NonNull View vi) {
            super(vi);
            cv_card = vi.findViewById(R.id.cv_card);
            logoImage = vi.findViewById(R.id.logo_img);
            tv_title = vi.findViewById(R.id.tv_title);
            tv_time = vi.findViewById(R.id.tv_time);
            vip_img = vi.findViewById(R.id.vip_img);
        }
    }
}
