/*
 * Feeds a list of strings to an AbsListView. Each row is built in code as a TextView with green
 * text on the normal background, and a view handed back by the list is reused.
 */
package net.bralaro.goldprice.m129.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;

public class GraphAnalysisDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds only the most recently returned view, because each getView call overwrites it.
     */
    private TextView textView;
    private List<String> list;

    public GraphAnalysisDetailAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling happens only when a new view is built. A reused view keeps the styling it
        // already has, and only its text changes.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 3.0F));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(context.getColor(R.color.bg_normal_expired));
            textView.setTextColor(context.getColor(R.color.green));
            textView.setTextSize(15);
        } else {
            // The cast holds because this adapter only ever creates TextViews.
            textView = (TextView) convertView;
        }
        // getCount reports 0 for a null list, so this line is reached only when the list exists.
        textView.setText(list.get(position));
        return textView;
    }


}
