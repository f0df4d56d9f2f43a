/*
 * Turns a list of findData entries into report tiles and opens EiaOilNonFarmA with a Bundle when a
 * tile is tapped. The adapter position indexes both the list and IDXIDS, so the list has to be in
 * the same order as the ids. The first two tiles pass only the ETF key. The others pass an id, a
 * title, a unit and a subtitle under the eia_param_* keys. The screen is started through
 * IntentStartA.toA.
 */
package net.bralaro.goldprice.m311.adapter;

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
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m311.data.findData;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m313.ui.EiaOilNonFarmA;

/**
 * The five report tiles of the Find page (gold ETF, silver ETF, non-farm, unemployment, Fed rate):
 * latest value with its unit and time; a tap opens the report.
 */
public class FindAdapter extends RecyclerView.Adapter<FindAdapter.FindVH> {
    /**
     * Report ids in tile order; they are the ids FindA reads the latest values with.
     */
    private static final String[] IDXIDS = {Const312.EIA_PARAM_IDXID_GOLD_ETF, Const312.EIA_PARAM_IDXID_SILVER_ETF,
            "112015032410000289", "112015032410000402", "112015032410040953"};

    /**
     * Used both to inflate the rows and to start the report screen on a tap.
     */
    private Context context;
    /**
     * The caller's list is kept by reference, so a caller that fills it later has to notify the
     * adapter for the new values to show.
     */
    private List<findData> list;

    public FindAdapter(Context context, List<findData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Looks up the four tile views once per inflated row so that binding does not search the
     * layout again.
     */
    class FindVH extends RecyclerView.ViewHolder {
        ImageView find_item_img;
        TextView find_item_name, find_item_value, find_item_time;

        FindVH(@NonNull View v) {
            super(v);
            find_item_img = v.findViewById(R.id.find_item_img);
            find_item_name = v.findViewById(R.id.find_item_name);
            find_item_value = v.findViewById(R.id.find_item_value);
            find_item_time = v.findViewById(R.id.find_item_time);
        }
    }

    @NonNull
    @Override
    public FindVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for its layout params.
        return new FindVH(LayoutInflater.from(context).inflate(R.layout.item_find, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FindVH holder, final int position) {
        final findData data = list.get(position);
        // A picture of 0 is treated as no image, and the image view is left untouched.
        if (data.picture != 0) {
            holder.find_item_img.setImageResource(data.picture);
        }
        holder.find_item_name.setText(data.name);
        // The value stays "--" until FindA's request for the tile returns.
        holder.find_item_value.setText(TextUtils.isEmpty(data.value) ? "--" : data.value + data.unit);
        // A null time is shown as an empty string rather than the text "null".
        holder.find_item_time.setText(data.time == null ? "" : data.time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Positions 0 and 1 are the two ETF tiles and send a single id under the ETF key;
                // for example, position 1 sends IDXIDS[1], the silver ETF id.
                if (position < 2) {
                    bundle.putString(Const312.ETF_PARAM_EN, IDXIDS[position]);
                } else {
                    // Positions 2 to 4 send the id together with the tile's own name and unit, and
                    // the same name goes in as both title and subtitle. Each tappable position
                    // needs an IDXIDS entry, so the list holds at most five tiles.
                    bundle.putString("eia_param_idxid", IDXIDS[position]);
                    bundle.putString("eia_param_title", data.name);
                    bundle.putString("eia_param_unit", data.unit);
                    bundle.putString("eia_second_title", data.name);
                }
                IntentStartA.toA(context, bundle, EiaOilNonFarmA.class);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
