/*
 * Lists KLineAnalyseData rows, each with a name and two signal columns. tv_duo shows the duo_str
 * label in the bull colour when seeDuo is set. tv_kong shows the kong_str label in the bear colour
 * when seeKong is set. Otherwise each column shows "--" in the theme text colour. The theme is
 * read once, when the adapter is constructed.
 */
package net.bralaro.goldprice.m129.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m129.data.KLineAnalyseData;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class KLineAnalyseAdapter extends RecyclerView.Adapter<KLineAnalyseAdapter.KAnalysisHolder> {
    private Context context;

    private List<KLineAnalyseData> list;

    /**
     * Holds a colour resource id, not a colour value, and ContextCompat resolves it on each bind.
     * The constructor sets it to white for the night theme and black otherwise.
     */
    private int textColor =R.color.white;

    public KLineAnalyseAdapter(Context context,List<KLineAnalyseData> list){
        this.context = context;
        this.list = list;
        if(ColorThemeSP.isThemeNightPrice(context)){
            textColor =R.color.white;
        }else {
            textColor =R.color.black;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull KAnalysisHolder holder, int position) {
        KLineAnalyseData data = list.get(position);
        // The name always uses the theme colour, while the signal columns may switch to the bull
        // or bear colour.
        holder.tv_name.setTextColor(ContextCompat.getColor(context,textColor));
        holder.tv_name.setText(data.name);
        // Both branches set the text and the colour, so a recycled holder carries nothing over
        // from an earlier row.
        if(data.seeDuo){
            holder.tv_duo.setTextColor(ContextCompat.getColor(context,R.color.chart_bull_line));
            holder.tv_duo.setText(context.getResources().getString(R.string.duo_str));
        }else {
            holder.tv_duo.setTextColor(ContextCompat.getColor(context,textColor));
            // "--" marks a column whose signal flag is false.
            holder.tv_duo.setText("--");
        }
        if(data.seeKong){
            holder.tv_kong.setTextColor(ContextCompat.getColor(context,R.color.chart_bear_line));
            holder.tv_kong.setText(context.getResources().getString(R.string.kong_str));
        }else {
            holder.tv_kong.setTextColor(ContextCompat.getColor(context,textColor));
            // Same fallback as the tv_duo column, using the theme colour.
            holder.tv_kong.setText("--");
        }
    }

    @NonNull
    @Override
    public KAnalysisHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored one.
        return new KAnalysisHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kline_analye_item,parent,false));
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class KAnalysisHolder extends RecyclerView.ViewHolder{

        TextView tv_name;

        TextView tv_duo;

        TextView tv_kong;

        public KAnalysisHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duo = itemView.findViewById(R.id.tv_duo);
            tv_kong = itemView.findViewById(R.id.tv_kong);
        }
    }
}
