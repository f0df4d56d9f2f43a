/*
 * Shows a list of BrokerData in the m171_broker_item1 layout. Tags go into tv_act and the brief
 * text into tv_content. The score is hidden for recommended brokers, and also for regular brokers
 * whose score is empty. Tapping a row opens BrokerDetailA with the broker id. There is no separate
 * open button, so each row has only one click target. The Context and the list are stored from the
 * constructor, and a null list counts as empty.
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

public class BrokerAdapter1 extends RecyclerView.Adapter<BrokerAdapter1.BrokerVH> {

    private Context context;
    private List<BrokerData> brokerDataList;


    @Override
    public void onBindViewHolder(@NonNull BrokerVH vh, int pos) {
        BrokerData data = brokerDataList.get(pos);
        vh.tv_title.setText(data.getName());
        vh.tv_star.setText(data.getScore());
        // Every state change in one branch is undone in the other, because recycled holders carry
        // visibility, background and padding over from their previous position.
        if (data.isRecom) {
            vh.vip_img.setVisibility(View.VISIBLE);
            vh.itemView.setBackgroundColor(context.getColor(R.color.fx_broker_recom));
            vh.tv_star.setVisibility(View.GONE);
            vh.tv_star1.setVisibility(View.GONE);
            vh.tv_title.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
        } else {
            vh.vip_img.setVisibility(View.GONE);
            vh.itemView.setBackgroundColor(context.getColor(R.color.W0));
            vh.tv_star.setVisibility(View.VISIBLE);
            vh.tv_star1.setVisibility(View.VISIBLE);
            // The score views are first shown and then hidden again when the score is empty. A
            // regular broker with a score of "" therefore shows no star row at all.
            if (TextUtils.isEmpty(data.getScore())) {
                vh.tv_star.setVisibility(View.GONE);
                vh.tv_star1.setVisibility(View.GONE);
            }
            vh.tv_title.setPadding(0, 0, 0, 0);
        }

        // Tags are joined with "  |  ", skipping an empty tagb or tagc. For example, "A", "" and
        // "C" give "A  |  C".
        String taga = data.getTaga();
        if (!TextUtils.isEmpty(data.getTagb())) {
            taga = taga+"  |  "+ data.getTagb();
        }
        if (!TextUtils.isEmpty(data.getTagc())) {
            taga = taga+"  |  "+ data.getTagc();
        }
        vh.tv_act.setText(taga);
        // Unlike the other broker list, tv_content holds the brief and the tag line goes into
        // tv_act.
        vh.tv_content.setText(data.brief);

        LoadImgUtils.loadBitmap(context, data.logob, vh.logoImage, R.drawable.goldprice_default);


        // The listener is reattached on every bind so it captures this position's data. The bid
        // travels to BrokerDetailA in a Bundle under the key "bid".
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
        // A null list gives zero rows, so the adapter can be built before any data arrives.
        return brokerDataList == null ? 0 : brokerDataList.size();
    }

    public BrokerAdapter1(Context context, List<BrokerData> brokerDataList) {
        this.context = context;
        this.brokerDataList = brokerDataList;
    }

    @NonNull
    @Override
    public BrokerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrokerVH(LayoutInflater.from(context).inflate(R.layout.m171_broker_item1, parent, false));
    }

    class BrokerVH extends RecyclerView.ViewHolder {
        ImageView logoImage, vip_img;
        TextView tv_title, tv_content, tv_star, tv_star1, tv_act;

        public BrokerVH(@NonNull View vi) {
            super(vi);
            logoImage = vi.findViewById(R.id.logo_img);
            tv_title = vi.findViewById(R.id.tv_title);
            tv_content = vi.findViewById(R.id.tv_content);
            tv_star = vi.findViewById(R.id.tv_star);
            tv_star1 = vi.findViewById(R.id.tv_star1);
            tv_act = vi.findViewById(R.id.tv_act);
            vip_img = vi.findViewById(R.id.vip_img);
        }
    }
}
