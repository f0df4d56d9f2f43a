/*
 * Lists selectable time zones and marks with a checked icon the row whose name equals
 * TimeUtils.selectTimeZone. Tapping a row changes the selection in four steps. It updates the
 * shared static TimeUtils.selectTimeZone, saves the zone as JSON in the gold_price_htsetting
 * preferences, sets the JVM default TimeZone and redraws every row so the check mark moves.
 */
package net.bralaro.goldprice.m152.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;
import java.util.TimeZone;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m152.data.TimeZoneResponse;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.TimeZoneVH> {
    private Context context;

    private List<TimeZoneResponse.TimeZoneData> zoneList;

    @Override
    public int getItemCount() {
        return zoneList == null ? 0 : zoneList.size();
    }

    @NonNull
    @Override
    public TimeZoneVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeZoneVH(LayoutInflater.from(context).inflate(R.layout.item_time_zone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TimeZoneVH holder, int position) {
        final TimeZoneResponse.TimeZoneData data = zoneList.get(position);
        holder.rb_type.setText(data.name);
        // Only the entry whose name is exactly this literal is relabelled, to the localized
        // time_zone_gmt string plus " UTC+0". Every other entry keeps its name as given.
        if (TextUtils.equals("世界时间 UTC+0", data.name)) {
            holder.rb_type.setText(context.getString(R.string.time_zone_gmt) + " UTC+0");
        }

        Drawable drawable = null;
        // Selection is matched by name rather than by object, so a zone restored from stored JSON
        // still shows as checked. TimeUtils.selectTimeZone must be non-null whenever rows are
        // bound.
        if (TextUtils.equals(data.name, TimeUtils.selectTimeZone.name))
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_check_checked);
        else
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_check_unchecked);
        // setCompoundDrawables draws nothing for a drawable with no bounds, so a 20dp by 20dp box
        // is set first.
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));

        // The icon goes in the right-hand slot, after the zone name.
        holder.rb_type.setCompoundDrawables(null, null, drawable, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TimeUtils.selectTimeZone = data;
                Gson gson = new Gson();
                String josn = gson.toJson(data);
                // commit writes synchronously, so the JSON is stored before the JVM default time
                // zone changes on the next line.
                context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).edit().putString("timezone_json1", josn).commit();

                TimeZone.setDefault(TimeUtils.selectTimeZone.getTimeZone());
                // A full refresh is used because the row that was checked before, wherever it is
                // in the list, must lose its icon.
                notifyDataSetChanged();
            }
        });
    }


    class TimeZoneVH extends RecyclerView.ViewHolder {
        public TextView rb_type;

        public TimeZoneVH(View inflate) {
            super(inflate);
            rb_type = ViewHolder.get(inflate, R.id.time_zone_name);
        }
    }

    public TimeZoneAdapter(Context context, List<TimeZoneResponse.TimeZoneData> list) {
        this.context = context;
        this.zoneList = list;
    }

    public interface CheckListener {
        void check(TimeZoneResponse.TimeZoneData data);
    }
}
