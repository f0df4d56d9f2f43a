/*
 * Draws a pivot point table: row 0 is a header and each later row shows one PivotPointData entry.
 * The data comes either as a ready list or from TransPivotPoint.transform applied to a daily
 * KLineBean. viewTypeLand picks the landscape or portrait layout when holders are created, and
 * themeMode (0 or 1) indexes the colour and background tables built in the constructor. The header
 * and the data rows each have their own landscape and portrait binding method, with the data index
 * offset by one because of the header row.
 */
package net.bralaro.goldprice.m122.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.PivotPointData;
import net.bralaro.goldprice.m122.tools.TransPivotPoint;

public class PivotPointAdapter extends RecyclerView.Adapter<PivotPointAdapter.MyViewHolder>  {
    private List<PivotPointData> listData;
    private Context context;
    private boolean viewTypeLand;
    private int themeMode;
    /**
     * Number of data entries; with the header row, the last adapter position equals listSize.
     */
    private int listSize;
    /**
     * Working field that each data-row bind overwrites.
     */
    private PivotPointData pointData;
    /**
     * Only the first three of the four resistance and support views in each holder are filled.
     */
    private int ppCountSR = 3;//阻力支撑点位个数
    /**
     * Copied from each entry as it is bound; columns at or beyond this count show "--".
     */
    private int postGroupCount = 1;//每天的阻力支撑值个数

    /**
     * Indexed [themeMode][0 for the name column, 1 for the header's resistance and support cells].
     */
    private int [][] tvColors;
    /**
     * Indexed [themeMode][0 header shape, 1 middle row colour, 2 last row shape].
     */
    private int [][] tvBgColors;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public View line;
        public View convertView;
        public TextView type_name;
        public TextView pivot_point;
        public TextView[] pivot_point_r;
        public TextView[] pivot_point_s;

        public MyViewHolder(View convertView) {
            super(convertView);
            this.convertView=convertView;
            line = convertView.findViewById(R.id.line);
            type_name =  convertView.findViewById(R.id.type_name);
            pivot_point =  convertView.findViewById(R.id.pivot_point);
            pivot_point_r = new TextView[]{convertView.findViewById(R.id.pivot_point_r1),
                    convertView.findViewById(R.id.pivot_point_r2),
                    convertView.findViewById(R.id.pivot_point_r3),
                    convertView.findViewById(R.id.pivot_point_r4)};
            pivot_point_s = new TextView[]{convertView.findViewById(R.id.pivot_point_s1),
                    convertView.findViewById(R.id.pivot_point_s2),
                    convertView.findViewById(R.id.pivot_point_s3),
                    convertView.findViewById(R.id.pivot_point_s4)};
        }
    }

    public PivotPointAdapter(Context context, DecimalFormat formatDot,
                             KLineBean dayBean,boolean viewTypeLand,boolean themeMode) {
        // Converts the daily bar into pivot rows first and then delegates to the list constructor.
        this(context,new TransPivotPoint(context, formatDot).transform(dayBean),viewTypeLand,themeMode);
    }

    public PivotPointAdapter(Context context, List<PivotPointData> listData, boolean viewTypeLand, boolean themeMode) {
        this.context = context;
        this.listData = listData;
        this.viewTypeLand = viewTypeLand;
        // True maps to 1, which selects the night entries in both tables; false selects the day
        // entries.
        this.themeMode = themeMode ? 1: 0;
        this.listSize = listData == null ? 0:listData.size();
        tvColors = new int[][]{
                {
                        R.color.aim_item_text_ps_r_day,R.color.aim_item_text_ps_s_day
                },{
                        R.color.aim_item_text_ps_r_night,R.color.aim_item_text_ps_s_night
                }
        };

        tvBgColors = new int[][]{{
                R.drawable.shape_pp_tl_day, R.color.aim_item_pp_title_bg_day, R.drawable.shape_pp_cl_day
        },{
                R.drawable.shape_pp_tl_night, R.color.aim_item_pp_title_bg_night, R.drawable.shape_pp_cl_night
        }};
    }

    
    public void setListData(DecimalFormat formatDot,
                            KLineBean dayBean, boolean viewTypeLand, boolean themeMode) {
        // Converts the daily bar with a new TransPivotPoint and delegates to the list overload,
        // which refreshes the table.
        setListData(new TransPivotPoint(context, formatDot).transform(dayBean), viewTypeLand, themeMode);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView ;
        // The layout is fixed when a holder is created, so a later change to viewTypeLand only
        // reaches newly created holders.
        if(viewTypeLand){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_pivot_point_l,parent,false);
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_pivot_point,parent,false);
        }

        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.type_name.setTextColor(context.getResources().getColor(tvColors[themeMode][0]));

        // Position 0 is the header and has no divider line above it.
        if(position == 0){
            holder.type_name.setBackgroundResource(tvBgColors[themeMode][0]);
            holder.line.setVisibility(View.GONE);
            if(viewTypeLand){
                createViewLand(holder);
            }else{
                createView(holder);
            }
        }else{
            // With 3 entries there are 4 rows: positions 1 and 2 get the plain middle colour,
            // position 3 gets the last-row shape, and entries 0, 1 and 2 are read as position - 1.
            holder.type_name.setBackgroundResource(position == listSize ? tvBgColors[themeMode][2]:tvBgColors[themeMode][1]);
            if(viewTypeLand){
                createViewLand(holder,position -1);
            }else{
                createView(holder,position -1);
            }
        }
    }

    private void createView(MyViewHolder holder) {
        // The header is a fixed 72 dp tall in portrait, against 44 dp in landscape.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context,72));
        holder.itemView.setLayoutParams(layoutParams);
        holder.type_name.setText(context.getString(R.string.pivot_point));
        holder.pivot_point.setTextSize(16);
        for(int i = 0; i < ppCountSR; i++){
            holder.pivot_point_r[i].setTextSize(16);
            holder.pivot_point_s[i].setTextSize(16);
            holder.pivot_point_r[i].setTextColor(context.getResources().getColor(tvColors[themeMode][1]));
            holder.pivot_point_s[i].setTextColor(context.getResources().getColor(tvColors[themeMode][1]));
        }
    }

    /**
     * Fills one data row in portrait; the body matches the landscape version and only the layout
     * file differs.
     */
    private void createView(MyViewHolder holder ,int position) {
        pointData = listData.get(position);
        postGroupCount = pointData.postGroupCount;
        holder.type_name.setText(String.valueOf(pointData.ppName));
        holder.pivot_point.setText(pointData.poivotPointStr);
        for(int i = 0; i < ppCountSR; i++){
            // For example, with postGroupCount 2, columns 0 and 1 show postDrags[i] and
            // postSupports[i], and column 2 shows "--".
            if(i < postGroupCount){
                holder.pivot_point_r[i].setText(String.valueOf(pointData.postDrags[i]));
                holder.pivot_point_s[i].setText(String.valueOf(pointData.postSupports[i]));
            }else{
                holder.pivot_point_r[i].setText("--");
                holder.pivot_point_s[i].setText("--");
            }
        }
    }

    private void createViewLand(MyViewHolder holder) {
        holder.type_name.setText(context.getString(R.string.pivot_point));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context,44));
        // convertView is the same view as itemView, so this sizes the whole header row.
        holder.convertView.setLayoutParams(layoutParams);
        holder.pivot_point.setTextSize(16);
        for(int i = 0; i < ppCountSR; i++){
            holder.pivot_point_r[i].setTextSize(16);
            holder.pivot_point_s[i].setTextSize(16);
            holder.pivot_point_r[i].setTextColor(context.getResources().getColor(tvColors[themeMode][1]));
            holder.pivot_point_s[i].setTextColor(context.getResources().getColor(tvColors[themeMode][1]));
        }
    }

    private void createViewLand(MyViewHolder holder,int position) {
        pointData = listData.get(position);
        postGroupCount = pointData.postGroupCount;
        holder.type_name.setText(String.valueOf(pointData.ppName));
        holder.pivot_point.setText(pointData.poivotPointStr);
        for(int i = 0; i < ppCountSR; i++){
            if(i < postGroupCount){
                holder.pivot_point_r[i].setText(String.valueOf(pointData.postDrags[i]));
                holder.pivot_point_s[i].setText(String.valueOf(pointData.postSupports[i]));
            }else{
                holder.pivot_point_r[i].setText("--");
                holder.pivot_point_s[i].setText("--");
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows nothing, so the header never appears alone; otherwise there
        // is one extra row for the header.
        return (listData != null && listData.size() !=0 ) ? listData.size() + 1 :0;
    }

    /**
     * Replaces the data, orientation and theme together and refreshes listSize so the last-row
     * background stays correct.
     */
    public void setListData(List<PivotPointData> listData, boolean viewTypeLand, boolean themeMode) {
        this.listData = listData;
        this.viewTypeLand = viewTypeLand;
        this.themeMode = themeMode ? 1: 0;
        this.listSize = listData == null ? 0:listData.size();
        notifyDataSetChanged();
    }

    /**
     * Drops the data so getItemCount returns 0 and the table empties, header included.
     */
    public void clear() {
        listData = null;
        listSize = 0;
        notifyDataSetChanged();
    }

}
