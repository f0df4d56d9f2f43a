/*
 * Binds a list of PriceData rows to a RecyclerView and, when isCustom is set, adds one trailing
 * row that opens EditCustomDragA. Full binds of price rows are handed to the PriceListAdapterL
 * passed in. The payload bind redraws only the last price and the change column, choosing amount
 * or rate by temp_position. The row count comes from listData, isCustom and isShow. The adapter
 * clears and refills the very list object the caller supplied.
 */
package net.bralaro.goldprice.m121.adatper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.holder.PriceListH;
import net.bralaro.goldprice.m121.interfaces.PriceListAdapterL;
import net.bralaro.goldprice.m123.ui.EditCustomDragA;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 行情报价界面 - 适配器
 */

public class PriceListAdapter extends RecyclerView.Adapter<PriceListH> {

    private Context context;
    /**
     * The caller's list, held by reference; setNotifyDataSetChanged and the add-row click change
     * it in place, so the caller sees those changes.
     */
    private List<PriceData> listData;
    private String flag, selected;
    private boolean isCustom;   // 是否自定义
    private PriceListAdapterL priceListAdapterL;
    /**
     * Background resources indexed by PriceData.getUpdown_textcolor(), so the array needs an entry
     * for every index an item can report.
     */
    private int[] bg_drawable;
    /**
     * Three color resource ids; only the third differs between the night and day themes, and
     * setStateColor replaces the whole array.
     */
    private int[] text_color;
    private int temp_position = 0;  // 0：涨跌额；1：涨跌幅；其它：涨跌额
    private int upDownColorMode;    // 涨跌颜色模式
    private int udpPromptMode;     // 更新提示模式

    /**
     * Payload strings for partial binds: PAYLOAD_CHANGE redraws price and change, and any other
     * non-empty payload only restores full alpha.
     */
    public final String PAYLOAD_CHANGE = "payloadChange";
    public final String PAYLOAD_RCOLOR = "payloadResumeColor";

    public final static int TYPE_LIST_DATA = 0;
    /**
     * Type of the trailing add/edit row, which exists only when isCustom is true.
     */
    public final static int TYPE_LOADING = 1;

    /**
     * When false, getItemCount reports 0 and nothing is shown, while listData is left as it is.
     */
    private boolean isShow = true;  // 是否显示

    public PriceListAdapter(Context context, List<PriceData> listData, String flag,
                            String selected, boolean isCustom, int[] bgColor, PriceListAdapterL priceListAdapterL) {
        super();
        this.context = context;
        this.listData = listData;
        this.flag = flag;
        this.selected = selected;
        this.isCustom = isCustom;
        this.bg_drawable = bgColor;
        this.priceListAdapterL = priceListAdapterL;

        if (ColorThemeSP.isThemeNightPrice(context)) {
            text_color = new int[]{R.color.color_trade_title, R.color.color_red_origin, R.color.color_price_night};
        } else {
            text_color = new int[]{R.color.color_trade_title, R.color.color_red_origin, R.color.color_price_main};
        }
    }

    public PriceData getItem(int position) {
        // Out-of-range positions fall back to the first item: with size 3, position 3 (the add
        // row) returns item 0. On an empty list, get(0) throws IndexOutOfBoundsException.
        return listData.size() > position ? listData.get(position) : listData.get(0);
    }


    @NonNull
    @Override
    public PriceListH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new PriceListH(LayoutInflater.from(context).inflate(R.layout.item_list_custom, parent, false), viewType);
        } else {
            if (ColorThemeSP.isThemeNightPrice(context)) {
                PriceListH vh = new PriceListH(LayoutInflater.from(context).inflate(R.layout.item_price_night, parent, false), viewType);
                // Night rows get the DIN font from assets on the code, last price and change
                // views, loaded again for each holder created; day rows keep the layout's font.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
                vh.tv_code.setTypeface(typeface);
                vh.tv_last.setTypeface(typeface);
                vh.tv_other.setTypeface(typeface);
                return vh;
            } else {
                return new PriceListH(LayoutInflater.from(context).inflate(R.layout.item_price, parent, false), viewType);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PriceListH holder, int position) {

        // Names are hidden for any language other than CN or ZH; nothing here sets them back to
        // visible.
        if (!TextUtils.equals(MyApplication.lang, "CN")
                && !TextUtils.equals(MyApplication.lang, "ZH")) {
            if (holder.tv_name != null)
                holder.tv_name.setVisibility(View.GONE);
        }
        if (getItemViewType(position) != TYPE_LOADING) {
            // Data rows are filled entirely by the listener, which receives the holder and
            // position.
            priceListAdapterL.setListDate(holder, position);
        } else {
            if (holder.edit_custom_iv != null && holder.edit_custom_tv != null) {
                if (ColorThemeSP.isThemeNightPrice(context)) {
                    holder.edit_custom_iv.setImageResource(R.mipmap.ic_default_add2);
                    holder.edit_custom_tv.setTextColor(Color.parseColor("#637184"));
                } else {
                    holder.edit_custom_iv.setImageResource(R.mipmap.ic_default_add1);
                    holder.edit_custom_tv.setTextColor(Color.parseColor("#ABB1C5"));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the shared list drops getItemCount to 0, the add row included,
                    // before the editor opens; the list has to be refilled afterwards, for example
                    // through setNotifyDataSetChanged.
                    listData.clear();
                    notifyDataSetChanged();

                    Bundle bundle = new Bundle();
                    bundle.putString("flag", flag);
                    IntentStartA.toA(context, bundle, EditCustomDragA.class);
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull PriceListH holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind through the listener; otherwise only the first payload is
        // examined.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (getItemViewType(position) == TYPE_LIST_DATA) {
                Object payload = payloads.get(0);
                if (!TextUtils.isEmpty(payload.toString())) {
                    if (TextUtils.equals(payload.toString(), PAYLOAD_CHANGE)) {
                        PriceData item = getItem(position);
                        holder.tv_last.setText(item.getPrice_last());
                        holder.tv_other.setAlpha(0.8f);
                        // getUpdown_textcolor() serves twice: it indexes bg_drawable, and when it
                        // is 0 a "+" is put before the value.
                        holder.tv_other.setBackgroundResource(bg_drawable[item.getUpdown_textcolor()]);

                        String prifex = item.getUpdown_textcolor() == 0 ? "+" : "";

                        switch (temp_position) {
                            case 0:
                                // A last close of exactly "0.00" shows "0.00" with no sign; the
                                // rate and default branches make no such check.
                                if (getItem(position).getPrice_lastclose().equals("0.00")) {
                                    holder.tv_other.setText("0.00");
                                } else {
                                    holder.tv_other.setText(prifex + getItem(position).getPrice_updown());
                                }
                                break;
                            case 1:
                                // Example: index 0 and rate "1.25" give "+1.25%"; any other index
                                // gives "1.25%" with no sign added.
                                holder.tv_other.setText(prifex + getItem(position).getPrice_updownrate() + "%");
                                break;
                            default:
                                holder.tv_other.setText(prifex + getItem(position).getPrice_updown());
                                break;
                        }
                    } else {
                        holder.tv_other.setAlpha(1.0f);
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Example: 5 items with isCustom give 6, the last being the add row; a null or empty list,
        // or isShow false, gives 0, so the add row disappears as well.
        return listData != null && isShow && listData.size() != 0 ? (isCustom ? listData.size() + 1 : listData.size()) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position getItemCount() - 1 is the add row, for example position 5 of 6.
        return isCustom && position == getItemCount() - 1 ? TYPE_LOADING : TYPE_LIST_DATA;
    }


    public void resumeChange() {
        notifyDataSetChanged();
    }

    /**
     * 更新背景
     */
    public void setBgColor(int[] bg_drawable) {
        this.bg_drawable = bg_drawable;
    }

    //更新
    public void setNotifyDataSetChanged(List<PriceData> dataSet) {
        // listData must not be null, because the guard only skips the clear and addAll below runs
        // regardless. Passing listData itself as dataSet empties it before the copy and leaves no
        // items.
        if (listData != null && listData.size() > 0) {
            listData.clear();
        }
        // The first notify reports the empty state before the list is refilled.
        notifyDataSetChanged();
        listData.addAll(dataSet);
        // Every incoming item has its udp flag reset to false.
        for (PriceData item : listData) {
            item.setUdp_flag(false);
        }
        notifyDataSetChanged();
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * 更新数字颜色
     */
    public void setStateColor(int[] numberColor) {
        this.text_color = numberColor;
    }

    public void setTempPosition(int position) {
        this.temp_position = position;
    }

    public void setUpDownColorMode(int upDownColorMode) {
        this.upDownColorMode = upDownColorMode;
    }

    public void setUdpPromptMode(int udpPromptMode) {
        this.udpPromptMode = udpPromptMode;
    }

}
