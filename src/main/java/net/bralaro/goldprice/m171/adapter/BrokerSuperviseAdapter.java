/*
 * Lists a broker's regulators, showing each one's flag image, its grade, and its name with the
 * abbreviation in parentheses. The row layout is picked when a holder is created: the CN layout
 * when MyApplication.lang is "CN", and the English layout for any other value. Holders created
 * earlier keep the layout they were inflated with. Both layouts must provide img_flag, tv_grade
 * and tv_name for BrokerVH.
 */
package net.bralaro.goldprice.m171.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m171.data.BrokerData;

public class BrokerSuperviseAdapter extends RecyclerView.Adapter<BrokerSuperviseAdapter.BrokerVH> {

    /**
     * Both fields are public, so outside code can swap the context or the list. The adapter then
     * needs notifying to redraw.
     */
    public Context context;
    public List<BrokerData.regulator> regulatorList;


    @Override
    public void onBindViewHolder(@NonNull BrokerVH vh, int pos) {
        BrokerData.regulator data = regulatorList.get(pos);

        // The flag loads from getFlag(), and goldprice_default is passed as the default image.
        LoadImgUtils.loadBitmap(context, data.getFlag(), vh.img_flag, R.drawable.goldprice_default);

        vh.tv_grade.setText(data.getGrade());

        // For example, a name "X" with abbreviation "Y" shows "X(Y)".
        vh.tv_name.setText(data.getName()+"("+data.getAbbr()+")");

    }

    @Override
    public int getItemCount() {
        return regulatorList == null ? 0 : regulatorList.size();
    }

    public BrokerSuperviseAdapter(Context context, List<BrokerData.regulator> regulatorList) {
        this.context = context;
        this.regulatorList = regulatorList;
    }

    @NonNull
    @Override
    public BrokerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used. The choice depends only on the language value at creation time,
        // with "CN" selecting the Chinese layout.
        if (!TextUtils.equals(MyApplication.lang, "CN")) {
            return new BrokerVH(LayoutInflater.from(context).inflate(R.layout.m171_broker_regulation_item_en, parent, false));
        } else {
            return new BrokerVH(LayoutInflater.from(context).inflate(R.layout.m171_broker_regulation_item, parent, false));
        }
    }

    class BrokerVH extends RecyclerView.ViewHolder {
        ImageView img_flag;
        TextView tv_grade, tv_name;

        public BrokerVH(@NonNull View vi) {
            super(vi);
            img_flag = vi.findViewById(R.id.img_flag);
            tv_grade = vi.findViewById(R.id.tv_grade);
            tv_name = vi.findViewById(R.id.tv_name);
        }
    }
}
