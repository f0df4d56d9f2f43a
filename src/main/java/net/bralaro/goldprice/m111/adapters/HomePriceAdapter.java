/*
 * Binds a list of PriceData quotes into a RecyclerView of price tiles. Each tile shows a localized
 * name, the last price, the change and the change rate, tinted by the sign of the change. A full
 * bind sets everything plus a click listener. A partial bind carrying PAYLOAD_CHANGE refreshes
 * only the numbers and colours, and one carrying PAYLOAD_RCOLOR resets only the background, so a
 * caller can highlight a tile on an update and restore it later. Colours are resolved once in the
 * constructor into two arrays, and the up/down colour mode from PriceSettingSP decides which array
 * slot a rise or fall uses; setModeChange rereads that mode and rebinds every row.
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class HomePriceAdapter extends RecyclerView.Adapter
{
    private Context context;
    /**
     * The value 1 swaps the colours for rising and falling values. Any other value keeps index 0
     * for a rise and index 1 for a fall in both colour arrays.
     */
    private int upDownColorMode = 0;
    private List<PriceData> priceList;
    private String selected;
    private int udpPromptMode;
    /**
     * Text colours by direction: index 0 for a rise, 1 for a fall and 2 for no change.
     * upDownColorMode decides whether a rise takes index 0 or index 1.
     */
    private int[] valueTextColor = new int[3];
    /**
     * Tile backgrounds: 0 and 1 for rise and fall, swapped by the same mode as the text, 2 for no
     * change, and 3 as the resting colour used by PAYLOAD_RCOLOR and by non-home tiles on a full
     * bind.
     */
    private int[] bgColor = new int[4];
    /**
     * Chooses the item layout and decides whether a full bind colours the background by direction.
     * The three-argument constructor leaves it false.
     */
    private boolean isFromHome = false;

    /**
     * These strings are passed through notifyItemChanged as payloads. A partial bind compares only
     * the first payload against them.
     */
    public static final String PAYLOAD_CHANGE = "payloadChange";
    public static final String PAYLOAD_RCOLOR = "payloadResumeColor";

    /**
     * The rise and fall backgrounds here come from different resources than in the home variant. A
     * full bind never shows them, because isFromHome stays false; only a PAYLOAD_CHANGE partial
     * bind applies them.
     */
    public HomePriceAdapter(Context context, List<PriceData> priceList, String selected)
    {
        this.context = context;
        this.priceList = priceList;
        this.selected = selected;
        this.upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        valueTextColor[0] = context.getColor(R.color.color_home_up);
        valueTextColor[1] = context.getColor(R.color.color_home_down);
        valueTextColor[2] = context.getColor(R.color.text_zero);

        bgColor[0] = context.getColor(R.color.text_bg_red);
        bgColor[1] = context.getColor(R.color.cell_bg_green);
        bgColor[2] = context.getColor(R.color.main_launch_content_bg);
        bgColor[3] = context.getColor(R.color.light_color);

    }

    /**
     * Same setup as the other constructor, but it stores isFromHome and takes its rise and fall
     * backgrounds from the color_home_*_bg resources.
     */
    public HomePriceAdapter(Context context, List<PriceData> priceList, String selected, boolean isFromHome)
    {
        this.context = context;
        this.priceList = priceList;
        this.selected = selected;
        this.isFromHome = isFromHome;
        this.upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        valueTextColor[0] = context.getColor(R.color.color_home_up);
        valueTextColor[1] = context.getColor(R.color.color_home_down);
        valueTextColor[2] = context.getColor(R.color.text_zero);

        bgColor[0] = context.getColor(R.color.color_home_up_bg);
        bgColor[1] = context.getColor(R.color.color_home_down_bg);
        bgColor[2] = context.getColor(R.color.main_launch_content_bg);
        bgColor[3] = context.getColor(R.color.light_color);

    }

    /**
     * Holds the background view and the four text fields of one tile. All five ids must exist in
     * both item layouts, or the typeface calls in onCreateViewHolder hit a null view.
     */
    public class HomeBaseModVH extends RecyclerView.ViewHolder
    {
        View price_bg;
        TextView price_name;
        TextView price_last;
        TextView price_updown;
        TextView price_updownrate;

        public HomeBaseModVH(@NonNull View itemView)
        {
            super(itemView);
            price_bg = itemView.findViewById(R.id.price_bg);
            price_name = itemView.findViewById(R.id.price_name);
            price_last = itemView.findViewById(R.id.price_last);
            price_updown = itemView.findViewById(R.id.price_updown);
            price_updownrate = itemView.findViewById(R.id.price_updownrate);
        }
    }

    @NonNull
    @Override
    public HomeBaseModVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // home_page_item2 is used for home tiles and home_page_item otherwise.
        int layoutResouceId;
        if (isFromHome)
            layoutResouceId = R.layout.home_page_item2;
        else
            layoutResouceId = R.layout.home_page_item;
        View itemView = LayoutInflater.from(context).inflate(layoutResouceId, parent, false);
        HomeBaseModVH homeBaseModel = new HomeBaseModVH(itemView);
        // The font is loaded from assets again for each new holder and applied to all four text
        // fields.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/DIN-Medium-2.otf");
        homeBaseModel.price_name.setTypeface(typeface);
        homeBaseModel.price_last.setTypeface(typeface);
        homeBaseModel.price_updown.setTypeface(typeface);
        homeBaseModel.price_updownrate.setTypeface(typeface);
        return homeBaseModel;
    }

    /**
     * RecyclerView calls these raw-typed overrides. Each one casts to HomeBaseModVH and delegates
     * to the typed overloads below, so every holder must come from onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        onBindViewHolder((HomeBaseModVH)holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list)
    {
        onBindViewHolder((HomeBaseModVH)holder, position, list);
    }

    /**
     * An empty payload list means a full rebind, and otherwise only payloads.get(0) is read.
     * PAYLOAD_CHANGE refreshes the three numeric fields and all colours but not the name or click
     * listener, PAYLOAD_RCOLOR resets only the background, and any other payload leaves the tile
     * unchanged.
     */
    public void onBindViewHolder(HomeBaseModVH holder, int position, @NonNull List<Object> payloads)
    {
        if (payloads.isEmpty())
        {
            onBindViewHolder(holder, position);
        } else {
            String payload = payloads.get(0).toString();
            if (TextUtils.equals(payload, PAYLOAD_CHANGE)) {
                PriceData item = priceList.get(position);
                holder.price_last.setText(item.getPrice_last());
                holder.price_updown.setText(item.getPrice_updown());
                holder.price_updownrate.setText(item.getPrice_updownrate() + "%");
                // The sign of the parsed change picks the branch. For example, change "1.5" with
                // rate "0.12" becomes "+1.5" and "+0.12%", while a negative change keeps its text
                // as given. Unlike the full bind, this path colours the background whatever
                // isFromHome is.
                float value = FormatUtils.getFloat(item.getPrice_updown());
                if (value > 0) {
                    holder.price_updown.setText("+" + item.getPrice_updown());
                    holder.price_updownrate.setText("+" + item.getPrice_updownrate() + "%");
                    holder.price_name.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
                    holder.price_last.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
                    holder.price_updown.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
                    holder.price_updownrate.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
                    holder.price_bg.setBackgroundColor(upDownColorMode == 1 ? bgColor[1] : bgColor[0]);
                } else if (value < 0) {
                    // R.color.color_home_down is the same resource stored in valueTextColor[1], so
                    // falling colours here match the full bind.
                    holder.price_name.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : context.getColor(R.color.color_home_down));
                    holder.price_last.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : context.getColor(R.color.color_home_down));
                    holder.price_updown.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : context.getColor(R.color.color_home_down));
                    holder.price_updownrate.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : context.getColor(R.color.color_home_down));
                    holder.price_bg.setBackgroundColor(upDownColorMode == 1 ? bgColor[0] : bgColor[1]);
                } else {
                    holder.price_name.setTextColor(valueTextColor[2]);
                    holder.price_last.setTextColor(valueTextColor[2]);
                    holder.price_updown.setTextColor(valueTextColor[2]);
                    holder.price_updownrate.setTextColor(valueTextColor[2]);
                    holder.price_bg.setBackgroundColor(bgColor[2]);
                }
            }
            else if (TextUtils.equals(payload, PAYLOAD_RCOLOR))
            {
                // Resting background, which ends a highlight applied by PAYLOAD_CHANGE.
                holder.price_bg.setBackgroundColor(bgColor[3]);
            }
        }
    }

    /**
     * Full bind. MyApplication.lang picks the name: "CN" uses price_name, "ZH" uses hkname, and
     * any other value, null included, uses enname.
     */
    public void onBindViewHolder(@NonNull HomeBaseModVH holder, int position)
    {
        PriceData item = priceList.get(position);
        if (TextUtils.equals(MyApplication.lang, "CN"))
        {
            holder.price_name.setText(item.getPrice_name());
        }
        else if (TextUtils.equals(MyApplication.lang, "ZH"))
        {
            holder.price_name.setText(item.getHkname());
        }
        else
        {
            holder.price_name.setText(item.getEnname());
        }
        holder.price_last.setText(item.getPrice_last());
        holder.price_updown.setText(item.getPrice_updown());
        holder.price_updownrate.setText(item.getPrice_updownrate() + "%");

        // A positive change puts "+" before both change fields. For example, in mode 0 a change of
        // "2.3" colours all four texts with valueTextColor[0] and, on home tiles, the background
        // with bgColor[0]; mode 1 uses index 1 for both.
        float value = FormatUtils.getFloat(item.getPrice_updown());
        if (value > 0)
        {
            holder.price_updown.setText("+" + item.getPrice_updown());
            holder.price_updownrate.setText("+" + item.getPrice_updownrate() + "%");
            holder.price_name.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
            holder.price_last.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
            holder.price_updown.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
            holder.price_updownrate.setTextColor(upDownColorMode == 1 ? valueTextColor[1] : valueTextColor[0]);
            if (isFromHome)
            {
                holder.price_bg.setBackgroundColor(upDownColorMode == 1 ? bgColor[1] : bgColor[0]);
            }

        }
        else if (value < 0)
        {

            holder.price_name.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : valueTextColor[1]);
            holder.price_last.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : valueTextColor[1]);
            holder.price_updown.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : valueTextColor[1]);
            holder.price_updownrate.setTextColor(upDownColorMode == 1 ? valueTextColor[0] : valueTextColor[1]);
            if (isFromHome)
            {
                holder.price_bg.setBackgroundColor(upDownColorMode == 1 ? bgColor[0] : bgColor[1]);
            }

        }
        else
        {
            holder.price_name.setTextColor(valueTextColor[2]);
            holder.price_last.setTextColor(valueTextColor[2]);
            holder.price_updown.setTextColor(valueTextColor[2]);
            holder.price_updownrate.setTextColor(valueTextColor[2]);
            if (isFromHome)
            {
                holder.price_bg.setBackgroundColor(bgColor[2]);
            }

        }
        // Non-home tiles always end on the resting colour, since the branches above colour the
        // background only for home tiles.
        if (!isFromHome)
            holder.price_bg.setBackgroundColor(bgColor[3]);
        // The click opens the price detail screen with this item's code and name, the tapped
        // position and the whole list. Item and position are captured at bind time, so reordering
        // the list without a rebind sends stale values.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IntentStartA.toPriceInfo(context, "hq", "mainNewsA", "custom", selected, item.getPrice_excode(), item.getPrice_name(), position, priceList);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list shows no rows instead of throwing.
        return priceList == null ? 0 : priceList.size();
    }

    /**
     * Call this after the up/down colour preference changes. Only the mode is reread; the colour
     * arrays keep the values resolved in the constructor.
     */
    public void setModeChange()
    {
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        notifyDataSetChanged();
    }

}
