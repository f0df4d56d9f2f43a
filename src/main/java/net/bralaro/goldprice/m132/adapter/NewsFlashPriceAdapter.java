/*
 * Shows a short row of price quotes inside the news page: each row displays a name, last price,
 * change and change rate, coloured by the entry's colour index. Tapping a row opens the price
 * detail screen with the full list given to setData and the row's index in that list. The red and
 * green sets swap when the user's chart setting asks for the reverse convention.
 */
package net.bralaro.goldprice.m132.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m132.holder.NewsFlashPriceHolder;
import net.bralaro.goldprice.R;

/**品种新闻 */
public class NewsFlashPriceAdapter extends RecyclerView.Adapter<NewsFlashPriceHolder> {

    /**item字体颜色*/
    private int[] text_color = new int[]{R.color.text_hq_red, R.color.colorGreen, R.color.color_flat};
    /**item背景*/
    private int[] bg_drawable = new int[]{R.drawable.label_red, R.drawable.label_green,
            R.drawable.label_grey};
    /**价格变化图标*/
    private int[] updownFlag = new int[]{R.drawable.index_hong_up, R.drawable.index_hong_down, R.drawable.index_ping};

    private Context context;

    private List<PriceData> listDataAdapter;

    private String[] selects;

    private String customUdp;
    private int page = 0;
    private List<PriceData> allListData = new ArrayList<>();

    public NewsFlashPriceAdapter(Context context, List<PriceData> listDataAdapter,
                                 String[] selects) {
        this.context = context;
        this.listDataAdapter = listDataAdapter;
        this.selects = selects;
        // 设置红绿颜色
        if (PriceSettingSP.getChartUpDownColorType(context) == 1) {
            // Chart colour type 1 swaps the first two entries of all three arrays, so indices 0
            // and 1 trade colours and icons while the flat entry at index 2 stays.
            text_color = new int[]{R.color.colorGreen, R.color.text_hq_red, R.color.color_flat};
            bg_drawable = new int[]{R.drawable.label_green,
                    R.drawable.label_red, R.drawable.label_grey};
            updownFlag = new int[]{R.drawable.index_lv_up, R.drawable.index_lv_down, R.drawable.index_ping};
        }
    }

    @Override
    public void onBindViewHolder(NewsFlashPriceHolder holderd, final int position) {
        String name = getItem(position).getPrice_name();
        holderd.priceName.setText(name);// 标题
        // getLast_textcolor indexes bg_drawable, text_color and updownFlag, so it must be 0, 1 or
        // 2; index 2 is the flat entry, which also hides the arrow icon.
        holderd.priceName.setBackgroundResource(bg_drawable[getItem(position)
                .getLast_textcolor()]);// 背景
        String new_time = TimeUtils.getTimeToString(getItem(position)
                .getPrice_quotetime(), "HH:mm:ss");

        holderd.priceTime.setText(new_time);
        holderd.priceTime.setVisibility(View.GONE);

        holderd.priceLast.setText(getItem(position).getPrice_last());// 当前
        holderd.priceLast.setTextColor(context.getResources().getColor(
                text_color[getItem(position).getLast_textcolor()]));

        if (getItem(position).getLast_textcolor() == 2) {// 颜色类型为2时不设图标
            holderd.priceUpdownFlag.setVisibility(View.GONE);
        } else {
            holderd.priceUpdownFlag.setVisibility(View.VISIBLE);
            holderd.priceUpdownFlag.setImageResource(updownFlag[getItem(position)
                    .getLast_textcolor()]);
        }

        holderd.priceUpdown.setText(getItem(position).getPrice_updown());// 涨跌点
        holderd.priceUpdown.setTextColor(context.getResources().getColor(
                text_color[getItem(position).getLast_textcolor()]));

        holderd.priceUpdownRate.setText(getItem(position).getPrice_updownrate()
                + "%");// 涨跌
        holderd.priceUpdownRate.setTextColor(context.getResources().getColor(
                text_color[getItem(position).getLast_textcolor()]));

        // The detail screen gets page * 3 + position as the index into allListData, treating each
        // page as three entries of that list. Example: page 2, position 1 gives 7. customUdp, page
        // and allListData are read at click time.
        holderd.paramView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1.进入一个分类价格
                IntentStartA.toPriceInfo(context, "hq", "mainNewsA", "custom",
                        customUdp, getItem(position).getPrice_excode(), getItem(position).getPrice_name(), page * 3 + position, allListData);
            }
        });
    }

    @Override
    public NewsFlashPriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewsFlashPriceHolder spBundleViewHolder = new NewsFlashPriceHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_newsflash_price_item, parent, false));
        return spBundleViewHolder;
    }

    public PriceData getItem(int position) {
        return listDataAdapter.get(position);
    }

    /**
     * Swaps the list but redraws only position, so the other rows must be unchanged.
     */
    public void setNotifyDataSetChanged(List<PriceData> listData, String[] selects, int position) {
        this.listDataAdapter = listData;
        this.selects = selects;
        notifyItemChanged(position);
    }

    public void setNotifyDataSetChanged(List<PriceData> listData, String[] selects) {
        this.listDataAdapter = listData;
        this.selects = selects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type only, matching the single layout inflated in onCreateViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        return listDataAdapter == null ? 0 : listDataAdapter.size();
    }

    /**
     * Must be called before a tap for the detail screen to get the full list, the custom value and
     * the page; until then allListData is empty, customUdp null and page 0.
     */
    public void setData(List<PriceData> listData, String customUdp, int page) {
        this.allListData = listData;
        this.customUdp = customUdp;
        this.page = page;
    }
}
