/*
 * Drives the home screen as a fixed sequence of eight card rows: a banner, three headline rows, a
 * price panel, two signal rows and a trends row. getItemViewType maps each position to a card
 * type, onCreateViewHolder inflates the layout stored at that type's index in layouts, and
 * onBindViewHolder fills the card from the lists given to the constructor. The price panel nests a
 * HomePriceAdapter, kept in priceAdapter, so notifyPriceUdp can send partial updates to single
 * price tiles without rebinding the whole page.
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m111.holder.HomePageVH;
import net.bralaro.goldprice.m111.tools.BGABannerHelper;
import net.bralaro.goldprice.m111.tools.BGABannerViewHelper1;
import net.bralaro.goldprice.m111.tools.BGAConfig;
import net.bralaro.goldprice.m111.tools.CenterImageSpan;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m129.data.FXTrendsData;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m502.adapter.TrendsAdapter;
import net.bralaro.goldprice.m502.ui.SignalA;
import net.bralaro.goldprice.R;

public class HomepageRA extends RecyclerView.Adapter
{
    private Context context;
    /**
     * These lists are read at bind time, so changes made to them show up the next time the
     * matching card binds.
     */
    private List<InfoItem> bannerList;
    private List<InfoItem> topnews;
    private List<PriceData> priceList;
    private String priceSelected;
    private List<List<BrokerData>> brokerDataList;
    private List<InfoItem> adsmall;
    private List<GraphAnalyseData> signalanalyse;
    private List<SignalData> signalmessage;
    private List<FXTrendsData> fxtrends;

    /**
     * Replaced by a fresh instance every time the panel card binds, and null until the first bind.
     */
    private HomePriceAdapter priceAdapter;

    /**
     * Card types double as indexes into layouts, so their values must match the array order.
     */
    public final static int TYPE_HEAD_SLIDE_IMG = 0;
    public final static int TYPE_HEAD_PANEL = 1;
    public final static int TYPE_HEAD_TOUTIAO = 2;
    public final static int TYPE_HEAD_JIANJIE = 3;
    public final static int TYPE_HEAD_SIGNAL = 4;
    public final static int TYPE_HEAD_FXTRENDS = 5;
    /**
     * Indexed by view type: 0 banner, 1 price panel, 2 headline, 3 jianjie, 4 signal, 5 trends.
     */
    private final int[] layouts = new int[] {R.layout.card_home_banner, R.layout.card_home_jiage, R.layout.card_home_toutiao, R.layout.card_home_jianjie, R.layout.card_xinhao, R.layout.card_home_fxtrends};

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        onBindViewHolder((HomePageVH)holder, position);
    }

    @Override
    public int getItemCount()
    {
        // Fixed row count; getItemViewType assumes exactly positions 0 to 7.
        return 8;
    }

    /**
     * Dispatches on the card type of the position. The headline and signal cases also read the raw
     * position to tell their rows apart.
     */
    public void onBindViewHolder(HomePageVH holder, int position)
    {
        int itemType = getItemViewType(position);
        switch (itemType)
        {
            case TYPE_HEAD_SLIDE_IMG:
                // With no banner items the whole card is hidden. Otherwise a BGAConfig holding the
                // item count and a three-entry interval array is passed to BGABannerHelper with
                // the banner view.
                if (bannerList != null && bannerList.size() > 0)
                {
                    BGAConfig config = new BGAConfig();
                    config.setBannerCount(bannerList.size());
                    config.setIntervalArray(new int[]{6000, 6000, 5000});
                    holder.cv_card.setVisibility(View.VISIBLE);
                    new BGABannerHelper(context, bannerList, holder.banner, config);

                }
                else
                {
                    holder.cv_card.setVisibility(View.GONE);
                }

                // Any language other than CN or ZH hides the gold and IB buttons and uses the
                // English signal image.
                if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH"))
                {
                    holder.btn_gold.setVisibility(View.GONE);
                    holder.btn_IB.setVisibility(View.GONE);
                    holder.img_signal.setImageResource(R.drawable.home_signal_en);
                }
                else
                {
                    holder.img_signal.setImageResource(R.drawable.home_signal_cn);
                }

                break;
            case TYPE_HEAD_PANEL:
                // 价格列表，广告图
                GridLayoutManager price_manager = new GridLayoutManager(context, 4);
                // Four tiles per grid row. A new home-mode HomePriceAdapter is built on every bind
                // of this card and stored for notifyPriceUdp.
                holder.rv_price.setLayoutManager(price_manager);
                priceAdapter = new HomePriceAdapter(context, priceList, priceSelected, true);
                holder.rv_price.setAdapter(priceAdapter);
                // Up to two small ads are shown: the first in imgAD1 and the second in imgAD2. An
                // ad with an empty picture gets no image or click listener, and further entries
                // are ignored.
                if(adsmall != null && adsmall.size() > 0)
                {
                    holder.img_content.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(adsmall.get(0).picture))
                    {
                        LoadImgUtils.loadBitmap(context, adsmall.get(0).picture, holder.imgAD1, R.drawable.goldprice_default);
                        holder.imgAD1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                InfoItem item = adsmall.get(0);
                                ShowAD2ViewUtils.onClickItemAD(context, item.key,item.title,item.web, item.andopen);
                            }
                        });
                    }
                    if(adsmall.size() > 1)
                    {
                        if (!TextUtils.isEmpty(adsmall.get(1).picture))
                        {
                            LoadImgUtils.loadBitmap(context, adsmall.get(1).picture, holder.imgAD2, R.drawable.goldprice_default);
                            holder.imgAD2.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    InfoItem item = adsmall.get(1);
                                    ShowAD2ViewUtils.onClickItemAD(context, item.key,item.title,item.web, item.andopen);
                                }
                            });
                        }
                    }

                }
                else
                {
                    holder.img_content.setVisibility(View.GONE);
                }

                // The broker banner takes its count from brokerDataList.size(), so that list must
                // be non-null whenever this card binds.
                BGAConfig config = new BGAConfig();
                config.setBannerCount(brokerDataList.size());
                config.setIntervalArray(new int[]{5000, 5000, 5000});
                new BGABannerViewHelper1(context, brokerDataList, holder.broker_shop_banner, config);

                break;
            case TYPE_HEAD_TOUTIAO:
                // 新闻
                if (topnews != null && topnews.size() >= position)
                {
                    // Headline rows sit at positions 1 to 3, so position - 1 maps them to
                    // topnews[0..2].
                    InfoItem item = topnews.get(position - 1);
                    // A headline at position p needs topnews.size() >= p; for example, position 3
                    // reads index 2. With fewer items, that row's views are left as they were. A
                    // nid of "0" shows the flag, and clicking it goes to
                    // ShowAD2ViewUtils.onClickItemAD instead of the news detail screen.
                    if (TextUtils.equals("0", item.nid))
                    {
                        holder.img_flag.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.img_flag.setVisibility(View.GONE);
                    }
                    // The leading space is a placeholder that the image span at index 0 replaces
                    // with a label drawable.
                    String tmpTitle = " " + item.title;
                    Drawable drawable;
                    // Label by row: position 1 keeps "new", 2 gets "top" and 3 gets "hot". Only CN
                    // uses the _cn drawables, so ZH also gets the English labels.
                    drawable = ContextCompat.getDrawable(context, R.drawable.home_label_new_cn);
                    if(!TextUtils.equals(MyApplication.lang, "CN")){
                        drawable = ContextCompat.getDrawable(context, R.drawable.home_label_new_en);
                    }
                    if (position == 2)
                    {
                        if(!TextUtils.equals(MyApplication.lang, "CN")) {
                            drawable = ContextCompat.getDrawable(context, R.drawable.home_label_top_en);
                        }else{
                            drawable = ContextCompat.getDrawable(context, R.drawable.home_label_top_cn);
                        }
                    }
                    else if (position == 3)
                    {
                        if(!TextUtils.equals(MyApplication.lang, "CN")) {
                            drawable = ContextCompat.getDrawable(context, R.drawable.home_label_hot_en);
                        }else{
                            drawable = ContextCompat.getDrawable(context, R.drawable.home_label_hot_cn);
                        }
                    }
                    // The label drawable is sized to 35 by 20 dp, converted to pixels, before it
                    // is wrapped in the span.
                    drawable.setBounds(0, 0,
                            DensityUtil.dip2px(context,35f),
                            DensityUtil.dip2px(context,20f));
                    CenterImageSpan imgSpan = new CenterImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(tmpTitle);
                    spannableString.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.title.setText(spannableString);
                    holder.itemView.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v)
                        {
                            if (item.nid.equals("0"))
                            {
                                ShowAD2ViewUtils.onClickItemAD(context, item.key,item.title,item.web, item.andopen);
                            }
                            else
                            {
                                IntentStartA.toNewsDetail(context, new String[]{item.nid,item.title,item.publish,item.picture, "FX01","FX01"});
                            }
                        }
                    });
                }
                break;
            case TYPE_HEAD_SIGNAL:
            {
                // Positions 5 and 6 share this card type: position 5 (TYPE_HEAD_SIGNAL + 1) shows
                // signal analyses and position 6 shows signal messages, each in a horizontal list.
                LinearLayoutManager signal_manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.signal_recyclerView.setLayoutManager(signal_manager);
                RecyclerView.Adapter adapter;
                if(position == TYPE_HEAD_SIGNAL+1)
                {
                    holder.title.setText(context.getResources().getString(R.string.home_signals_analysis));
                    adapter = new SignalanalyseAdapter(context, signalanalyse);
                    holder.signal_recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    holder.title.setText(context.getResources().getString(R.string.home_signals));
                    adapter = new SignalmessageAdapter(context, signalmessage);
                    holder.signal_recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                holder.tv_arrow.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Bundle bundle = new Bundle();
                        // Passes a tab index to SignalA: 0 from position 5 and 1 from position 6.
                        // The trends card passes 2.
                        bundle.putInt("position",position - (TYPE_HEAD_SIGNAL + 1));
                        IntentStartA.toA(context, bundle, SignalA.class);
                    }
                });
            }
                break;
            case TYPE_HEAD_FXTRENDS:
            {
                // 判断更新时间
                if (fxtrends != null && fxtrends.size() > 0)
                {

                    // The update time comes from the first trend's record and is shown only when
                    // it is longer than 12 characters, with the first five and last three
                    // characters cut off; a 19-character value keeps characters 5 through 15. With
                    // no trends, tv_time is not touched.
                    String updateTime = fxtrends.get(0).record;
                    if (updateTime.length()> 12)
                    {
                        holder.tv_time.setText(context.getResources().getString(R.string.home_update_time) + updateTime.substring(5,updateTime.length() - 3));
                    }
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                holder.signal_recyclerView.setLayoutManager(linearLayoutManager);
                // The trends list is attached even when fxtrends is null or empty.
                RecyclerView.Adapter adapter = new TrendsAdapter(context, fxtrends, 1);
                holder.signal_recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                holder.tv_arrow.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position",2);
                        IntentStartA.toA(context, bundle, SignalA.class);

                    }
                });
            }
            break;

        }
    }

    /**
     * Each list is stored by reference, not copied.
     */
    public HomepageRA(Context context, List<InfoItem> bannerList, List<List<BrokerData>> brokerDataList, List<PriceData> priceList,
                      String priceSelected, List<InfoItem> topnews, List<InfoItem> adsmall, List<GraphAnalyseData> signalanalyse, List<SignalData> signalmessage, List<FXTrendsData> fxtrends)
    {
        this.context = context;
        this.bannerList = bannerList;
        this.priceList = priceList;
        this.priceSelected = priceSelected;
        this.brokerDataList = brokerDataList;
        this.topnews = topnews;
        this.adsmall = adsmall;
        this.signalanalyse = signalanalyse;
        this.signalmessage = signalmessage;
        this.fxtrends = fxtrends;
    }

    @Override
    public HomePageVH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view type is used both as the index into layouts and as the second argument to
        // HomePageVH.
        HomePageVH holder = new HomePageVH(LayoutInflater.from(context).inflate(layouts[viewType], parent, false), viewType);
        return holder;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position map: 0 banner, 1 to 3 headlines, 4 price panel, 5 and 6 signals, 7 trends. Any
        // other position above 4 also falls through to the signal type.
        if (position == 0)
        {
            return TYPE_HEAD_SLIDE_IMG;
        }
        else if( position <= 3)
        {
            return TYPE_HEAD_TOUTIAO;
        }
        else if (position == 4)
        {
            return TYPE_HEAD_PANEL;
        }
        else if (position == 7)
        {
            return TYPE_HEAD_FXTRENDS;
        }
        else
        {
            return TYPE_HEAD_SIGNAL;
        }
    }

    /**
     * item is a position in the price list. operate should be HomePriceAdapter.PAYLOAD_CHANGE or
     * PAYLOAD_RCOLOR, the only payloads that adapter acts on. The call does nothing until the
     * panel card has bound.
     */
    public void notifyPriceUdp(int item, String operate)
    {
        if (priceAdapter != null)
        {
            priceAdapter.notifyItemChanged(item, operate);
        }

    }

}
