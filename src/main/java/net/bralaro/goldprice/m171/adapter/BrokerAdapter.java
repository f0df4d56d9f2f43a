/*
 * Turns a list of BrokerData into rows of the m171_broker_item layout, with a recommended style
 * and a regular style. The constructor stores the Context and the list. onCreateViewHolder
 * inflates a row and BrokerVH looks up its views once. onBindViewHolder fills those views for one
 * position and attaches two click targets: the open button goes to a web view for the broker's app
 * value, and the whole row goes to BrokerDetailA. getItemCount treats a null list as empty.
 */
package net.bralaro.goldprice.m171.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m171.ui.BrokerDetailA;

public class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.BrokerVH> {

    private Context context;
    /**
     * Kept as the same list object the caller passed, not a copy, so edits to it show only after
     * the caller notifies the adapter.
     */
    private List<BrokerData> brokerDataList;


    @Override
    public void onBindViewHolder(@NonNull BrokerVH vh, int pos) {
        BrokerData data = brokerDataList.get(pos);
        vh.tv_title.setText(data.getName());
        vh.tv_star.setText(data.getScore());
        // Both branches set the same badge, background, score visibility and title padding. Views
        // are recycled, so a row last bound as recommended would otherwise keep its badge and tint
        // when reused for a regular broker.
        if (data.isRecom) {
            vh.vip_img.setVisibility(View.VISIBLE);
            vh.itemView.setBackgroundColor(context.getColor(R.color.fx_broker_recom));
            vh.tv_star.setVisibility(View.GONE);
            vh.tv_star1.setVisibility(View.GONE);
            // The top padding comes from DensityUtil.dip2px(context, 10). The else branch resets
            // it to zero so a recycled row does not keep it.
            vh.tv_title.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
        } else {
            vh.vip_img.setVisibility(View.GONE);
            vh.itemView.setBackgroundColor(context.getColor(R.color.W0));
            vh.tv_star.setVisibility(View.VISIBLE);
            vh.tv_star1.setVisibility(View.VISIBLE);
            vh.tv_title.setPadding(0, 0, 0, 0);
        }

        // Non-empty tags are joined with "  |  ". For example, taga "A", tagb "B" and an empty
        // tagc give "A  |  B".
        String taga = data.getTaga();
        if (!TextUtils.isEmpty(data.getTagb())) {
            taga = taga+"  |  "+ data.getTagb();
        }
        if (!TextUtils.isEmpty(data.getTagc())) {
            taga = taga+"  |  "+ data.getTagc();
        }
        vh.tv_content.setText(taga);

        // The activity label and the divider are hidden on every bind, whatever the data holds.
        vh.tv_act.setVisibility(View.GONE);
        vh.line.setVisibility(View.GONE);

        // The logo comes from the logob field. goldprice_default is passed as the default image.
        LoadImgUtils.loadBitmap(context, data.logob, vh.logoImage, R.drawable.goldprice_default);


        // The listener is set again on every bind and replaces the one a recycled view held. The
        // click therefore uses the data for the current position.
        vh.tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes an empty string, the label "直达", the broker's getApp() value and "1" to
                // IntentStartA.toWebViewAD.
                IntentStartA.toWebViewAD(context,"","直达", data.getApp(), "1");
            }
        });



        // A row tap passes the broker id to BrokerDetailA in a Bundle under the key "bid".
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("bid", data.getBid());
                IntentStartA.toA(context, bundle, BrokerDetailA.class);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brokerDataList == null ? 0 : brokerDataList.size();
    }

    public BrokerAdapter(Context context, List<BrokerData> brokerDataList) {
        this.context = context;
        this.brokerDataList = brokerDataList;
    }

    @NonNull
    @Override
    public BrokerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout params resolve.
        return new BrokerVH(LayoutInflater.from(context).inflate(R.layout.m171_broker_item, parent, false));
    }

    class BrokerVH extends RecyclerView.ViewHolder {
        ImageView logoImage, vip_img;
        TextView tv_title, tv_content, tv_star, tv_star1, tv_open, tv_act;
        View line;

        public BrokerVH(@NonNull View vi) {
            super(vi);
            logoImage = vi.findViewById(R.id.logo_img);
            tv_title = vi.findViewById(R.id.tv_title);
            tv_content = vi.findViewById(R.id.tv_content);
            tv_star = vi.findViewById(R.id.tv_star);
            tv_star1 = vi.findViewById(R.id.tv_star1);
            line = vi.findViewById(R.id.line);
            tv_act = vi.findViewById(R.id.tv_act);
            tv_open = vi.findViewById(R.id.tv_open);
            vip_img = vi.findViewById(R.id.vip_img);
        }
    }
}
