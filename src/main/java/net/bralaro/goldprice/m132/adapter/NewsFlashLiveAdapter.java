/*
 * Binds a live news-flash list to a RecyclerView, where each entry becomes either a news row or an
 * advert row and one extra loading footer follows the last entry. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout from layouts, and onBindViewHolder fills it.
 * News rows go through setNewsListLayout, which sets the flag icon, the clickable title, the time,
 * the picture, the indicator values and the background. After a row is filled, the holder goes to
 * the BodyFootListener, which also fills the footer.
 */
package net.bralaro.goldprice.m132.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.view.TextSpanClickable;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;
import net.bralaro.goldprice.m131.interfaces.BodyFootListener;
import net.bralaro.goldprice.m132.data.NewsLive;
import net.bralaro.goldprice.m132.holder.NewsFlashLiveHolder;
import net.bralaro.goldprice.m141.data.FlagMap;
import net.bralaro.goldprice.m152.tools.SettingSP;

public class NewsFlashLiveAdapter extends RecyclerView.Adapter<NewsFlashLiveHolder> {

    // 根据xml配置的顺序
    public static final int TYPE_LIST_DATA = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ADVERT = 2;

    private Context context;
    private List<NewsLive> listData;
    /**
     * Indexed directly by view type in onCreateViewHolder: 0 is the news row, 1 the loading footer
     * and 2 the advert card, so a new type needs its layout at the matching index.
     */
    private int[] layouts = {R.layout.layout_newsflash_item,
            R.layout.app_footer_loading,
            R.layout.card_tg_advert};
    private OnIndexListener indexListener;// 点击item回调
    /**
     * Gets every bound news and advert holder through setListDate and the footer through
     * setLoading; it is called with no null check, so it must not be null.
     */
    private BodyFootListener newsRecyclerViewListener;

    // 标签图标
    private FlagMap flagMap;

    public NewsFlashLiveAdapter(Context context, List<NewsLive> listData, OnIndexListener indexListener,
                                BodyFootListener newsRecyclerViewListener) {
        this.context = context;
        this.listData = listData;
        this.newsRecyclerViewListener = newsRecyclerViewListener;
        this.indexListener = indexListener;

        flagMap = new FlagMap();
        // In Thai, news rows inflate a Thai-specific layout; since layouts is an instance field,
        // only this adapter's copy changes and the footer and advert layouts stay.
        if (TextUtils.equals(MyApplication.lang, "TH")) {
            layouts[0] = R.layout.layout_newsflash_item_th;
        }
    }

    @Override
    public void onBindViewHolder(NewsFlashLiveHolder holderd, int position) {
        // The view type decides which path fills the holder; the footer has no list entry, so only
        // the advert and news paths call getItem.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ADVERT:
                // Advert rows reuse the news views: the time view shows the flag text, and the
                // picture appears only when an image URL is present.
                NewsLive newsAd = getItem(position);
                holderd.time.setText(newsAd.getFlag());
                holderd.title.setText(newsAd.getNewstitle());
                if (!TextUtils.isEmpty(newsAd.getNewsimage())) {
                    LoadImgUtils.loadBitmap(context, newsAd.getNewsimage(), holderd.img_content, R.drawable.goldprice_default);
                    holderd.img_content.setVisibility(View.VISIBLE);
                    // The card follows the picture's visibility, so a row without an image keeps
                    // no empty card.
                    if (holderd.cv_card != null) {
                        holderd.cv_card.setVisibility(View.VISIBLE);
                    }
                } else {
                    holderd.img_content.setVisibility(View.GONE);
                    if (holderd.cv_card != null) {
                        holderd.cv_card.setVisibility(View.GONE);
                    }
                }
                // Runs after the row is filled, so the listener works on the finished views.
                newsRecyclerViewListener.setListDate(holderd, position);
                break;
            case TYPE_LOADING:
                newsRecyclerViewListener.setLoading(holderd, position);
                break;
            case TYPE_LIST_DATA:
                setNewsListLayout(holderd, position);
                newsRecyclerViewListener.setListDate(holderd, position);
                break;
        }
    }

    @Override
    public NewsFlashLiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewsFlashLiveHolder spBundleViewHolder = new NewsFlashLiveHolder(LayoutInflater.from(context)
                .inflate(layouts[viewType], parent, false), viewType);

        // Only news rows get the DIN font on their time view; the asset is loaded once per new
        // holder, not on every bind.
        if ((viewType == TYPE_LIST_DATA)) {
            Typeface mTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
            spBundleViewHolder.time.setTypeface(mTypeFace);
        }

        return spBundleViewHolder;
    }

    /*设置控件*/
    private void setFlag(ImageView img_country, String flag) {
        // The flag code is first looked up in the English map; an unknown code or "0" falls back
        // to the generic news icon.
        if (flagMap.getEngMap().get(flag) == null
                || "0".equals(flag)) {
            img_country.setImageResource(R.drawable.news_icon);
            return;
        }
        // The looked-up name then selects a drawable from the image map; a name with no image
        // there ends on flag_default.
        if (flagMap.getImgMap().get(flagMap.getEngMap().get(flag)) != null) {  // 处理图片背景
            img_country.setImageResource(flagMap.getImgMap().get(flagMap.getEngMap().get(flag)));
        } else {
            img_country.setImageResource(R.drawable.flag_default);
        }
    }

    private void setImg_content(ImageView imageView, final int position) {

        // Hidden when the news-picture setting is off or the URL is null or empty, which also
        // clears a picture left by a recycled row.
        final String img_url = getItem(position).getNewsimage();
        if (!SettingSP.isNewsPic(context)
                || img_url == null
                || "".equals(img_url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        LoadImgUtils.loadBitmap(context, img_url, imageView, R.drawable.goldprice_default);
        // The entry is read again at click time through the position captured at bind time. An id
        // of "0" goes to the advert click handler with key, flag, web and andopen as text; others
        // open the image viewer with a tag, the URL and the title.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(getItem(position).getNewsid())) {
                    ShowAD2ViewUtils.onClickItemAD(context, getItem(position).getKey(),
                            getItem(position).getFlag(), getItem(position).getWeb(),
                            getItem(position).andopen+"");
                } else {
                    IntentStartA.toImageA(context,
                            new String[]{"image_zoom_live", img_url, getItem(position).getNewstitle()});
                }
            }
        });
    }

    private void setImg_level(NewsFlashLiveHolder holderd, final int position) {
        // Type 20 marks indicator news, which shows the importance icon and the previous, forecast
        // and current values inside paramView.
        if (getItem(position).getNewstype() == 20) {  //指标新闻
            holderd.img_level.setVisibility(View.VISIBLE);

            holderd.paramView.findViewById(R.id.param_view_ll).setVisibility(View.VISIBLE);//设置指标显示

            TextView text_previous = holderd.paramView.findViewById(R.id.text_previous);
            TextView text_forecase = holderd.paramView.findViewById(R.id.text_forecase);
            TextView text_current = holderd.paramView.findViewById(R.id.text_current);

            int importantlevel = getItem(position).getImportantlevel();
            // Levels 1 and 2 keep the normal value colour and only level 3 turns the current value
            // red; any other level changes neither the icon nor the colour, so a recycled view
            // keeps what it showed before.
            switch (importantlevel) {
                case 1:
                    holderd.img_level.setImageResource(R.drawable.news_flash_level1);
                    text_current.setTextColor(context.getResources().getColor(R.color.text_news_value));
                    break;
                case 2:
                    holderd.img_level.setImageResource(R.drawable.news_flash_level2);
                    text_current.setTextColor(context.getResources().getColor(R.color.text_news_value));
                    break;
                case 3:
                    holderd.img_level.setImageResource(R.drawable.news_flash_level3);
                    text_current.setTextColor(context.getResources().getColor(R.color.bright_red));
                    break;
                default:
                    break;
            }
            text_previous.setText(context.getString(R.string.quote_previous) + getItem(position).getPreviousvalue());
            text_forecase.setText(context.getString(R.string.quote_forecast) + getItem(position).getForecasevalue());
            text_current.setText(getItem(position).getCurrentvalue());

        } else {    //非指标新闻
            holderd.img_level.setVisibility(View.GONE);
            holderd.paramView.findViewById(R.id.param_view_ll).setVisibility(View.GONE);    //设置指标不显示
        }

    }

    //设置影响显示
    private void setImpact(NewsFlashLiveHolder holderd, final int position) {
        String impact_duo = getItem(position).getImpact_duo();
        String impact_kong = getItem(position).getImpact_kong();
        // Impacts are shown only for indicator news; duo and kong are each hidden with their label
        // when empty or "-", and the center impact is always hidden.
        if (getItem(position).getNewstype() == 20) {  //指标新闻
            holderd.paramView.findViewById(R.id.impact_layout).setVisibility(View.VISIBLE); //可以设置影响显示  或者不显示

            TextView impact_duo_value = holderd.paramView.findViewById(R.id.impact_duo_value);
            TextView duo = holderd.paramView.findViewById(R.id.duo);
            if (TextUtils.isEmpty(impact_duo) || TextUtils.equals(impact_duo, "-")) {
                impact_duo_value.setVisibility(View.GONE);
                duo.setVisibility(View.GONE);
            } else {
                impact_duo_value.setText(impact_duo);
                impact_duo_value.setVisibility(View.VISIBLE);//可以设置影响显示  或者不显示
                duo.setVisibility(View.VISIBLE);
            }

            TextView impact_kong_value = holderd.paramView.findViewById(R.id.impact_kong_value);
            TextView kong = holderd.paramView.findViewById(R.id.kong);
            if (TextUtils.isEmpty(impact_kong) || TextUtils.equals(impact_kong, "-")) {
                impact_kong_value.setVisibility(View.GONE);
                kong.setVisibility(View.GONE);
            } else {
                impact_kong_value.setText(impact_kong);
                impact_kong_value.setVisibility(View.VISIBLE);
                kong.setVisibility(View.VISIBLE);
            }

            TextView impact_center_value = holderd.paramView.findViewById(R.id.impact_center_value);
            TextView impact_center = holderd.paramView.findViewById(R.id.impact_center);
            impact_center_value.setVisibility(View.GONE);
            impact_center.setVisibility(View.GONE);
        } else {
            holderd.paramView.findViewById(R.id.impact_layout).setVisibility(View.GONE);//可以设置影响显示  或者不显示
        }
    }

    //设置发布时间，只返回空格后的时间部分
    private String setPublishTime(String publishTime) {
        // An empty string returns at once; otherwise the text after the first space is kept: "A B"
        // gives "B", "A B C" gives "B", and text without a space comes back unchanged.
        if ("".equals(publishTime)) {
            return publishTime;
        }
        String[] time = publishTime.split(" ");

        if (time.length > 1) {
            publishTime = time[1];
        }
        return publishTime;
    }

    //设置标题颜色 返回值是标题的颜色
    private int setTitleColor(TextView textView, int isReportWhite, int isRead) {
        // Starts from the normal title colour; importance above 2 switches to red, and a read
        // state of 1 is checked afterwards so it wins. Example: level 3 with read 1 returns
        // text_read.
        int color = context.getColor(R.color.detail_title);
        if (isReportWhite > 2) {
            textView.setTextColor(context.getColor(R.color.text_red_important));
            color = context.getColor(R.color.text_red_important);
        }
        if (isRead == 1) {                  //已读和未读设置颜色
            textView.setTextColor(context.getColor(R.color.text_read));
            color = context.getColor(R.color.text_read);
        }
        return color;
    }

    /**
     * No bounds check, so the footer position, equal to listData.size(), must never reach here.
     */
    public NewsLive getItem(int position) {
        return listData.get(position);
    }

    /**
     * Replaces the whole list but redraws only one row, so the new list must match the old one
     * everywhere except at position.
     */
    public void setNotifyDataSetChanged(List<NewsLive> listData, int position) {
        this.listData = listData;
        notifyItemChanged(position);

    }

    public void setNotifyDataSetChanged(List<NewsLive> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the loading footer; a null list shows nothing, not even the footer.
        return listData == null ? 0 : listData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first because the last position has no list entry, and an empty or
        // "0" id marks an advert. Example: with 5 entries, positions 0 to 4 are news or adverts
        // and 5 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_LOADING;
        }

        if (TextUtils.isEmpty(getItem(position).getNewsid()) || "0".equals(getItem(position).getNewsid())) {
            return TYPE_ADVERT;
        }
        return TYPE_LIST_DATA;
    }

    public void setNewsListLayout(NewsFlashLiveHolder holderd, final int position) {
        // 设置图标
        if (getItem(position).getNewstype() == 20) {  //指标新闻设置图标
            setFlag(holderd.img_country, getItem(position).getFlag());
        } else {                                    //非指标新闻  设置普通新闻图标
            holderd.img_country.setImageResource(R.drawable.news_icon);
        }

        // 设置标题
        String title = getItem(position).getNewstitle();
        // The whole title is one clickable span coloured by setTitleColor; a tap reports the row's
        // position to indexListener as both arguments.
        SpannableString ss = new SpannableString(title);
        ss.setSpan(new TextSpanClickable(
                setTitleColor(holderd.title, getItem(position).getImportantlevel(), getItem(position).getReadState()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (indexListener != null) {
                            indexListener.indexChecked(position, position);
                        }
                    }
                }), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holderd.title.setText(ss);

        // 设置时间
        if (TextUtils.isEmpty(getItem(position).getNewsid()) || "0".equals(getItem(position).getNewsid())) {
            holderd.time.setText(getItem(position).getFlag());
            holderd.detail_iv.setVisibility(View.VISIBLE);
            holderd.detail_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.news_flash_more_data));
        } else {
            holderd.time.setText(TimeUtils.getTimeToString(getItem(position).getPublishtime(), "HH:mm:ss"));

            if (getItem(position).getNewstype() != 30) {
                holderd.detail_iv.setVisibility(View.GONE);
            } else {
                holderd.detail_iv.setVisibility(View.VISIBLE);
                holderd.detail_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.news_flash_more_news));
            }
        }


        // 设置新闻图片
        setImg_content(holderd.img_content, position);

        //设置指标图标显示
        setImg_level(holderd, position);
        setImpact(holderd, position);

        // 设置指标背景
        if (getItem(position).isNonFarm()) {
            if (getItem(position).isGood()) {
                holderd.param_view_ll.setBackgroundResource(R.drawable.news_flash_param_good);
            } else {
                holderd.param_view_ll.setBackgroundResource(R.drawable.news_flash_param_bad);
            }
        } else if (getItem(position).isUdpFlag()) {
            holderd.param_view_ll.setBackgroundColor(context.getResources().getColor(R.color.sys_flash_bg));
        } else {
            holderd.param_view_ll.setBackground(null);
        }

    }
}
