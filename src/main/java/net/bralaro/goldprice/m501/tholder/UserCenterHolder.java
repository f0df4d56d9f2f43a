/*
 * Holds the child views of one RecyclerView row, looked up once when the holder is built so
 * binding code can read them as public fields. The type argument picks which ids are resolved.
 * Type 0 fills the account summary fields: balance, equity, the margins, the risk rate and two
 * plain views. Types 2 and 4 fill the order row fields, including the llInfo block and its
 * showHideMore button. Any other type resolves nothing, so every view field except paramView stays
 * null.
 */
package net.bralaro.goldprice.m501.tholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;

public class UserCenterHolder extends RecyclerView.ViewHolder {

    public View paramView;
    public TextView tv_balance,tv_currentequity,tv_availablemargin,tv_usedmargin,tv_riskrate;
    public View view2,view1;

    public TextView code_tv,buysell_tv,units,textView1,arrow_tv,textView2,textView3;
    public ImageButton showHideMore;
    public LinearLayout llInfo;
    public TextView ticketid_tv,time,tvName2,tvName4,tvValue1,tvValue2,tvValue3,tvValue4;


    public UserCenterHolder(View paramView,int type) {
        super(paramView);
        // Kept so binding code can reach the whole row, for example to set a click listener,
        // whatever the type.
        this.paramView = paramView;

        // The type must match the layout that was inflated, since findViewById returns null for
        // ids the layout lacks.
        if (type==0){
            tv_balance = paramView.findViewById(R.id.tv_balance);
            tv_currentequity = paramView.findViewById(R.id.tv_currentequity);
            tv_availablemargin = paramView.findViewById(R.id.tv_availablemargin);
            tv_usedmargin = paramView.findViewById(R.id.tv_usedmargin);
            tv_riskrate = paramView.findViewById(R.id.tv_riskrate);
            view2 = paramView.findViewById(R.id.view2);
            view1 = paramView.findViewById(R.id.view1);
        }

        if (type==2||type==4){
            code_tv = paramView.findViewById(R.id.code_tv);
            buysell_tv = paramView.findViewById(R.id.buysell_tv);
            units = paramView.findViewById(R.id.units);
            textView1 = paramView.findViewById(R.id.textView1);
            arrow_tv = paramView.findViewById(R.id.arrow_tv);
            textView2 = paramView.findViewById(R.id.textView2);
            textView3 = paramView.findViewById(R.id.textView3);
            showHideMore = paramView.findViewById(R.id.showHideMore);
            llInfo = paramView.findViewById(R.id.llInfo);

            ticketid_tv = paramView.findViewById(R.id.ticketid_tv);
            time = paramView.findViewById(R.id.time);
            tvName2 = paramView.findViewById(R.id.tvName2);
            tvName4 = paramView.findViewById(R.id.tvName4);
            tvValue1 = paramView.findViewById(R.id.tvValue1);
            tvValue2 = paramView.findViewById(R.id.tvValue2);
            tvValue3 = paramView.findViewById(R.id.tvValue3);
            tvValue4 = paramView.findViewById(R.id.tvValue4);
        }


    }

}
