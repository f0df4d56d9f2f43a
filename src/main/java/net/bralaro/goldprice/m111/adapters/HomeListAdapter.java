/*
 * Binds news entries to one of three row layouts, chosen by column and position. For column
 * "FX01", row 0 is a headline with an inline icon, rows 1 to 3 are short entries with a leading
 * icon, and every other row is a standard row with title, time and an optional picture. A tap
 * either goes to ShowAD2ViewUtils for ad entries (nid "0") or opens the news detail through
 * IntentStartA. Standard rows also save the tapped news id in SharedPreferences, keyed by column,
 * and grey the title through the item's readState.
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m111.holder.HomeListVH;
import net.bralaro.goldprice.m111.tools.CenterImageSpan;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.tools.OrderUtil;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListVH> {

    /**
     * These constants are also indexes into the layouts array, so their values and the array order
     * must stay in step.
     */
    public static final int TYPE_LIST_DATA1 = 0;
    public static final int TYPE_TOUTIAO = 1;
    public static final int TYPE_JIANJIE = 2;

    private Context context;
    private String news_column;
    private List<InfoItem> listData;
    private final int[] layouts = new int[]{
            R.layout.m131_1_layout_home_list_item,
            R.layout.m131_1_layout_home_toutiao_item,
            R.layout.m131_2_layout_news_list_item
    };
    private SharedPreferences prefs_read;
    private SharedPreferences.Editor editor;

    public HomeListAdapter(Context context, String news_column, List<InfoItem> listData) {
        this.context = context;
        this.news_column = news_column;
        this.listData = listData;
        // Read ids are kept in a private preferences file and survive app restarts.
        prefs_read = context.getSharedPreferences("goldprice_prefs_read_news",Context.MODE_PRIVATE);
        editor = prefs_read.edit();
    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only column "FX01" uses the headline and short layouts; every other column uses the
        // standard layout on every row.
        if (TextUtils.equals(news_column,"FX01") ){
            if ( position == 0 ){
                return TYPE_TOUTIAO;
            }else if(position < 4){
                return TYPE_JIANJIE;
            }
        }
        return TYPE_LIST_DATA1;
    }

    @Override
    public HomeListVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        HomeListVH vh = new HomeListVH(inflater.inflate(layouts[viewType],viewGroup,false),viewType);

        if(viewType == TYPE_LIST_DATA1) {
            // The number font is loaded from assets once for each standard holder created, and
            // only for standard holders.
            Typeface numType = Typeface.createFromAsset(context.getAssets(),"fonts/DIN-Regular-2.otf");
            vh.time.setTypeface(numType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(HomeListVH vh, int position) {

        final InfoItem item = listData.get(position);
        switch (getItemViewType(position)) {
            case TYPE_JIANJIE:
                vh.title.setText(item.title);
                Drawable dr;
                // Ad entries (nid "0") get a 16dp note icon, and news entries get a 14dp icon.
                if (TextUtils.equals("0",item.nid)){
                    dr = ContextCompat.getDrawable(context, R.drawable.ic_zhushi);
                    dr.setBounds(0, 0, DensityUtil.dip2px(context,16), DensityUtil.dip2px(context,16));
                }else{
                    dr = ContextCompat.getDrawable(context, R.drawable.ic_jian);
                    dr.setBounds(0, 0, DensityUtil.dip2px(context,14), DensityUtil.dip2px(context,14));
                }

                vh.title.setCompoundDrawables(dr, null, null, null);
                // Only row 3, the last short entry, shows the divider; the other rows set it to
                // GONE because holders are reused.
                if (position==3){
                vh.jian_line.setVisibility(View.VISIBLE);
                }else{
                    vh.jian_line.setVisibility(View.GONE);
                }
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Short rows send any entry with nid "0" to the ad handler, even when it
                        // has no web address.
                        if (item.nid.equals("0")){
                            ShowAD2ViewUtils.onClickItemAD(context,item.key,item.title,item.web,item.andopen);
                        }else{
                                IntentStartA.toNewsDetail(context, item.nid, item.title, item.publish, item.picture, "FX01", "FX01");
                        }
                    }
                });
                break;
            case TYPE_TOUTIAO:
                // The first of the two leading spaces is replaced by the icon span, and the second
                // separates the icon from the text.
                String title = "  " + item.title;
                Drawable toutiao_icon = ContextCompat.getDrawable(context, R.drawable.toutiao_icon);
                toutiao_icon.setBounds(0, 0, DensityUtil.dip2px(context,37), DensityUtil.dip2px(context,18));
                CenterImageSpan span = new CenterImageSpan(toutiao_icon);
                SpannableString spanString = new SpannableString(title);
                spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                vh.title.setText(spanString);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Headline and standard rows treat nid "0" as an ad only when it has a web
                        // address; otherwise they open news detail.
                        if(item.nid.equals("0") && !TextUtils.isEmpty(item.web)){
                            ShowAD2ViewUtils.onClickItemAD(context,item.key,item.title,item.web,item.andopen);
                        }else{
                            IntentStartA.toNewsDetail(context, item.nid, item.title, item.publish, item.picture, "FX01", "FX01");
                        }
                    }
                });
                break;
            case TYPE_LIST_DATA1:
            default:
                vh.title.setText(item.title);
                setTitleColor(vh.title,item.readState);

                // Ad rows show their flag text where news rows show the publish time.
                if("0".equals(item.nid)){
                    vh.time.setText(item.flag);
                }else{
                    String time = TimeUtils.getTimeToString(item.publish, "MM-dd HH:mm");
                    vh.time.setText(time);
                }

                vh.image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Visibility is set in both branches because a reused holder may have hidden or
                // shown the picture for an earlier item.
                if (!TextUtils.isEmpty(item.picture)) {
                    LoadImgUtils.loadBitmap(context,item.picture,vh.image, R.mipmap.goldprice_defaultimg);
                    vh.image.setVisibility(View.VISIBLE);
                }else{
                    vh.image.setVisibility(View.GONE);
                }
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.nid.equals("0") && !TextUtils.isEmpty(item.web)){
                            ShowAD2ViewUtils.onClickItemAD(context,item.key,item.title,item.web,item.andopen);
                        }else{
                            // The id is recorded before the detail screen opens, so the row is
                            // already grey when the user comes back.
                            recordReadedNewsid(item,position);
                            IntentStartA.toNewsDetail(context, item.nid, item.title, item.publish, item.picture, "FX01", "FX01");
                        }
                    }
                });
                break;
        }

    }

    private void recordReadedNewsid(final InfoItem item, final int pos) {



        String news_id = item.nid;
        // Ids are stored as one comma-joined string per column: starting from an empty string,
        // reading 56 gives ",56", and reading 78 after that gives ",56,78".
        String newsidArray = prefs_read.getString("read_news_id" + news_column, "");

        //检测是否记录过浏览过的新闻ID，没有则记录
        if(!OrderUtil.isContains(newsidArray,news_id)){
            item.readState = 1;
            // Rebinding only this row lets setTitleColor apply the read colour straight away.
            notifyItemChanged(pos);
            newsidArray += "," + news_id;

            // apply writes to disk in the background and does not block the click.
            editor.putString("read_news_id"+news_column,newsidArray).apply();
        }

    }


    /**
     * 新闻已读状态的标题颜色
     * @param readStatus
     */
    private void setTitleColor(TextView newsTitle,int readStatus){
        // readState 1 means read and gives grey; any other value gives the unread black.
        if(readStatus == 1){
            newsTitle.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        }else{
            newsTitle.setTextColor(context.getResources().getColor(R.color.black_333333));
        }
    }

    /**
     * The new items carry their own readState, which sets the title colour on the next bind.
     */
    public void setListData(List<InfoItem> list){
        this.listData = list;
        notifyDataSetChanged();
    }
}
