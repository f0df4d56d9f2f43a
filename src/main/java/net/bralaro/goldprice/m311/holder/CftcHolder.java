/*
 * Caches the child views of one CFTC list row so an adapter can fill them without repeated
 * lookups. The constructor's type picks the layout: 0 binds a footer text and progress bar, and
 * any other value binds the thirteen report cells. Only the chosen branch's fields are assigned
 * and the rest stay null, so callers must read only the fields that match the type they passed.
 */
package net.bralaro.goldprice.m311.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ViewHolder;

/**
 * CFTC持仓报表
 */

public class CftcHolder extends RecyclerView.ViewHolder {
    /**
     * Report-row cells, assigned only when the constructor receives a non-zero type.
     */
    public TextView cftc_item_time;
    public TextView cftc_item_ncpLong;
    public TextView cftc_item_ncpShort;
    public TextView cftc_item_ncpSpreadL;
    public TextView cftc_item_ncpSpreadS;
    public TextView cftc_item_cpLong;
    public TextView cftc_item_cpShort;
    public TextView cftc_item_trpLong;
    public TextView cftc_item_trpShort;
    public TextView cftc_item_nrpLong;
    public TextView cftc_item_nrpShort;
    public TextView cftc_item_openInterset;
    public TextView cftc_item_netcashSpread;

    public CftcHolder(View view, int type) {
        super(view);
        // Type 0 is the footer variant; every other value, negative ones included, takes the
        // report-row branch.
        if(type==0){
            newsmore = ViewHolder.<TextView>get(view, R.id.newsmore);
            newsmore_pb = ViewHolder.<ProgressBar>get(view, R.id.newsmore_pb);
        }else {
            cftc_item_time = ViewHolder.<TextView>get(view, R.id.cftc_item_time);
            cftc_item_ncpLong = ViewHolder.<TextView>get(view, R.id.cftc_item_ncpLong);
            cftc_item_ncpShort = ViewHolder.<TextView>get(view, R.id.cftc_item_ncpShort);
            cftc_item_ncpSpreadL = ViewHolder.<TextView>get(view, R.id.cftc_item_ncpSpreadL);
            cftc_item_ncpSpreadS = ViewHolder.<TextView>get(view, R.id.cftc_item_ncpSpreadS);
            cftc_item_cpLong = ViewHolder.<TextView>get(view, R.id.cftc_item_cpLong);
            cftc_item_cpShort = ViewHolder.<TextView>get(view, R.id.cftc_item_cpShort);
            cftc_item_trpLong = ViewHolder.<TextView>get(view, R.id.cftc_item_trpLong);
            cftc_item_trpShort = ViewHolder.<TextView>get(view, R.id.cftc_item_trpShort);
            cftc_item_nrpLong = ViewHolder.<TextView>get(view, R.id.cftc_item_nrpLong);
            cftc_item_nrpShort = ViewHolder.<TextView>get(view, R.id.cftc_item_nrpShort);
            cftc_item_openInterset = ViewHolder.<TextView>get(view, R.id.cftc_item_openInterset);
            cftc_item_netcashSpread = ViewHolder.<TextView>get(view, R.id.cftc_item_netcashSpread);
        }

    }

    /**
     * Footer views, declared after the constructor but assigned only in its type 0 branch.
     */
    public TextView newsmore;
    public ProgressBar newsmore_pb;
}
