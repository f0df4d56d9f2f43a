/*
 * Caches the child views of one home page row, choosing which views to look up from the type
 * passed to the constructor. Each type fills its own subset of the public fields, and every field
 * outside that subset stays null. Code reading a field must therefore use it only with the
 * matching type.
 */
package net.bralaro.goldprice.m111.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import net.bralaro.goldprice.R;

public class HomePageVH extends RecyclerView.ViewHolder {
    /**
     * Kept for every type, unlike the other fields, so the whole row view is reachable even when
     * the type matches no branch.
     */
    public final View paramView;
    public BGABanner banner,broker_shop_banner;//轮播
    public CardView cv_card;
    public RecyclerView rv_price,signal_recyclerView;
    public View btn_gold,btn_IB,img_content;
    public ImageView img_signal;
    public ImageView imgAD1,imgAD2;
    public TextView title,tv_time;
    public TextView tv_arrow;
    public ImageView img_flag;

    public HomePageVH(View itemView, int type) {
        super(itemView);
        this.paramView = itemView;
        // Types 0 to 5 are handled; any other value binds nothing but paramView.
        if (type == 0) {
            banner = itemView.findViewById(R.id.bga_banner);//轮播
            cv_card = itemView.findViewById(R.id.cv_card);//report_card_layout
            btn_gold = itemView.findViewById(R.id.btn_gold);
            btn_IB = itemView.findViewById(R.id.btn_IB);
            img_signal = itemView.findViewById(R.id.img_signal);
        }else if (type == 1) {
            rv_price = itemView.findViewById(R.id.rv_price);
            broker_shop_banner = itemView.findViewById(R.id.broker_shop_banner);//轮播
            img_content =  itemView.findViewById(R.id.img_content);//轮播
            imgAD1 = itemView.findViewById(R.id.img_ad1);//轮播广告
            imgAD2 = itemView.findViewById(R.id.img_ad2);//轮播广告
        }else if (type == 2||type == 3) {
            title = itemView.findViewById(R.id.news_head);
            img_flag = itemView.findViewById(R.id.img_flag);
        }else if (type == 4||type == 5) {//"快讯"
            title = itemView.findViewById(R.id.tv_title);
            tv_arrow = itemView.findViewById(R.id.tv_arrow);
            signal_recyclerView =  itemView.findViewById(R.id.signal_recyclerView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
