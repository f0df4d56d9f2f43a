/*
 * Binds each CountryIndexData to a row of four text views and forwards taps to an optional
 * listener. The listener may be set at any time, because each click reads the field when it
 * happens. The adapter keeps the list it was given and reads it directly when counting and
 * binding.
 */
package net.bralaro.goldprice.m141.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m141.data.CountryIndexData;

/**
 * Indicators of one country: name, previous, forecast and actual value; a tap hands the row to
 * the listener (the indicator explanation page).
 */
public class CountryIndexAdapter extends RecyclerView.Adapter<CountryIndexAdapter.IndexVH> {
    private Activity activity;
    private List<CountryIndexData> listData;
    private LayoutInflater inflater;
    private onClickItemListener listener;

    /**
     * Receives the tapped row's view and the data object bound to that row.
     */
    public interface onClickItemListener {
        void onClickItem(View view, CountryIndexData data);
    }

    public CountryIndexAdapter(Activity activity, List<CountryIndexData> listData, LayoutInflater inflater) {
        this.activity = activity;
        this.listData = listData;
        // A null inflater falls back to one built from the activity, so callers may pass null.
        this.inflater = inflater != null ? inflater : LayoutInflater.from(activity);
    }

    public void setOnclickItemListener(onClickItemListener listener) {
        this.listener = listener;
    }

    class IndexVH extends RecyclerView.ViewHolder {
        TextView tv_kpi_desc, tv_kpi_precious, tv_kpi_survey, tv_kpi_actual;

        IndexVH(@NonNull View v) {
            super(v);
            tv_kpi_desc = v.findViewById(R.id.tv_kpi_desc);
            tv_kpi_precious = v.findViewById(R.id.tv_kpi_precious);
            tv_kpi_survey = v.findViewById(R.id.tv_kpi_survey);
            tv_kpi_actual = v.findViewById(R.id.tv_kpi_actual);
        }
    }

    @NonNull
    @Override
    public IndexVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndexVH(inflater.inflate(R.layout.item_country_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IndexVH holder, int position) {
        // Final so the click handler below can hold this row's data; a reused holder gets a new
        // handler on every bind.
        final CountryIndexData data = listData.get(position);
        holder.tv_kpi_desc.setText(data.kpi_desc);
        // The previous, forecast and actual values go through show, while the name is set as
        // given.
        holder.tv_kpi_precious.setText(show(data.kpi_precious));
        holder.tv_kpi_survey.setText(show(data.kpi_survey));
        holder.tv_kpi_actual.setText(show(data.kpi_actual));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (listener != null) {
                    listener.onClickItem(v, data);
                }
            }
        });
    }

    // Missing values show "--".
    private String show(String value) {
        // TextUtils.isEmpty is true for both null and "", so both show "--"; a value made only of
        // spaces is shown as it is.
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }
}
