/*
 * Shows the order-opening screen for a list of instruments passed in the "trade_price_list" extra,
 * starting at "trade_price_position", with a market page and a pending-order page in a ViewPager.
 * On creation it reads the instrument's decimal count through TConfigTools and builds two
 * subscription strings that cover every instrument in the list. While the activity is resumed,
 * prices pushed through PriceUpData are parsed and posted to the handler as message 903, and
 * showNew folds them into the matching list entry. The visible page is refreshed only when that
 * entry is the current instrument. Tapping the title opens TradeCodeChangeA to switch instrument,
 * and the result comes back through onActivityResult; closing the screen or pressing back calls
 * ForexTradeA.changeToTab2 first.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.fragment.TOpenLimitf;
import net.bralaro.goldprice.m501.fragment.TOpenMarketf;
import net.bralaro.goldprice.m501.interfaces.OrderSuccessListener;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.tools.TConfigTools;

public class TOrderPlaceA extends BaseACA implements OrderSuccessListener, OnUDPListener {

    private Context context;
    private TextView titleTV;
    private ViewPager mViewPager;
    private RadioGroup radioGroup;
    private TextView messageSuccess;

    private String post_code;
    /**
     * Exchange-qualified codes for every listed instrument joined with commas, for example
     * "A|X,B|Y" for two entries; built in onCreate and sent when message 962 runs.
     */
    String selected = "";
    /**
     * Bare codes for the same instruments joined with "|", for example "X|Y"; kept in the same
     * order as selected.
     */
    String selected_udp = "";
    /**
     * Replaced by a format built from the decimal count whenever the current instrument changes,
     * so it always matches decimal.
     */
    private DecimalFormat df_base = Const.df4;
    private int decimal = 4;
    /**
     * Null only if the intent lacks the extra; onCreate indexes into it immediately, so the list
     * must hold at least currentPosition + 1 entries.
     */
    private List<PriceData> listData = new ArrayList<>();
    /**
     * Always points to an element of listData, so updates that showNew makes to that list entry
     * appear here without reassignment.
     */
    private PriceData currentPriceData;
    private int currentPosition = 0;
    private SamplePagerAdapter pagerAdapter;
    private Fragment[] fragments;
    private String[] titles = { "立即执行", "委托交易" };

    @Override
    public void onUDP_push(String msg) {
        // Text without both braces becomes a null PriceData, which the overload below discards.
        if (msg.indexOf("{") >= 0 && msg.indexOf("}") >= 0) {
            PriceData cpricedata = Str2Obj.getTimeNowUDPString(context, msg);
            onUDP_push(cpricedata);
        } else {
            onUDP_push((PriceData) null);
        }
    }

    @Override
    public void onUDP_push(PriceData cpricedata) {
        if (cpricedata != null) {
            // Moves the price onto the main thread through the handler so that showNew and the
            // fragment refresh run there.
            Message msgupd = handler.obtainMessage();
            msgupd.what = 903;
            msgupd.obj = cpricedata;
            handler.sendMessage(msgupd);
        }
    }

    /**
     * Bound to the main looper because it is created during activity construction; 903 applies a
     * price and 962 subscribes to every listed instrument.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 903: {     //获取udp订阅的结果
                    PriceData cpricedata = (PriceData) msg.obj;
                    if(cpricedata!=null){
                        showNew(cpricedata);
                    }
                    break;
                }
                case 962:{
                    // Subscribes to all instruments in the list, not only the current one, so list
                    // entries stay fresh and a later switch of instrument already has recent
                    // prices.
                    PriceUpData.getInstance().initDate(context,selected,selected_udp,TOrderPlaceA.this);
                }
            }
        }
    };


    private void initSlidding() {
        mViewPager = findViewById(R.id.pager);

        fragments = new Fragment[titles.length];

        fragments[0] = new TOpenMarketf();
        fragments[1] = new TOpenLimitf();

        // One bundle carrying the current PriceData under "trade_price_list" is shared by both
        // fragments; later changes reach them through refreshUI, not through arguments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("trade_price_list", currentPriceData);
        fragments[0].setArguments(bundle);
        fragments[1].setArguments(bundle);

        pagerAdapter = new SamplePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Each switch of page pushes the current instrument, format and, for the pending
                // page, the decimal count into the newly shown fragment, since price updates only
                // refresh whichever page was visible at the time.
                if (arg0 == 0) {
                    ((TOpenMarketf) fragments[0]).refreshUI(post_code, currentPriceData, df_base, true);
                } else {
                    ((TOpenLimitf)fragments[1]).refreshUI(post_code, currentPriceData, df_base, true, decimal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mViewPager.setCurrentItem(0);
    }

    private void initView() {
        titleTV = findViewById(R.id.title_text);

        // Loads the font from the app's assets on every call and applies it to the instrument
        // title.
        Typeface mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium-2.otf");
        titleTV.setTypeface(mFace);

        messageSuccess = findViewById(R.id.tv_message_success);

        titleTV.setText(post_code);
        // The title acts as an instrument picker only when there is a list to choose from.
        if (listData == null || listData.size() == 0) {
            titleTV.setClickable(false);
        } else {
            titleTV.setClickable(true);
            titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 切换品种的动作
                    // 带参数的跳转
                    Bundle bundle = new Bundle();
                    // Sends the full list and current index to the picker; the chosen index comes
                    // back as "currentPosition" with request code 101.
                    bundle.putParcelableArrayList("trade_price_list", (ArrayList<? extends Parcelable>) listData);
                    bundle.putInt("trade_price_position", currentPosition);

                    Intent intent = new Intent(context, TradeCodeChangeA.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                }
            });
        }

        findViewById(R.id.black_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls ForexTradeA.changeToTab2 before finishing, the same as onBackPressed, so
                // both ways out leave the same state behind.
                ForexTradeA.changeToTab2();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        ForexTradeA.changeToTab2();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                // 得到用户选择的结果并更新显示
                switch (resultCode) {
                    // Only result code 1 with data present is acted on; cancelling or any other
                    // code keeps the current instrument.
                    case 1:
                        if (data != null) {
                            currentPosition = data.getIntExtra("currentPosition", 0);
                            String currentPostCode = listData.get(currentPosition).getPrice_code();
                            // Picking the instrument already shown changes only currentPosition;
                            // the format, decimals and pages stay as they were.
                            if (!post_code.equals(currentPostCode)) {
                                currentPriceData = listData.get(currentPosition);
                                post_code = currentPostCode;
                                TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(context,post_code);
                                // Decimals and format are replaced together so the pages and
                                // df_base agree on precision.
                                decimal = tradePrice.getDecimal();
                                df_base = FormatUtils.getDecimalFormat(decimal + "");
                                // Only the visible page is refreshed here; the other page catches
                                // up through onPageSelected when it is shown.
                                if (mViewPager.getCurrentItem() == 0) {
                                    ((TOpenMarketf) fragments[0]).refreshUI(post_code, currentPriceData, df_base, true);
                                } else {
                                    ((TOpenLimitf) fragments[1]).refreshUI(post_code, currentPriceData, df_base, true, decimal);
                                }
                                titleTV.setText(post_code);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before content is set, because Android rejects window feature requests after
        // that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_order_place);
        context = this;

        listData = getIntent().getParcelableArrayListExtra("trade_price_list");

        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("trade_price_position", 0);
        // A missing position defaults to 0, the first entry.
        currentPriceData = listData.get(currentPosition);

        post_code = currentPriceData.getPrice_code();
        TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(context, post_code);
        df_base = FormatUtils.getDecimalFormat(tradePrice.getDecimal() + "");
        decimal = tradePrice.getDecimal();


        // Builds both subscription strings in list order, putting separators only between entries,
        // so two entries give "A|X,B|Y" and "X|Y" and a single entry gives "A|X" and "X".
        for(int i=0;i<listData.size();i++ ){
            String excode = listData.get(i).getPrice_excode();
            String price_code = listData.get(i).getPrice_code();
            selected += excode + "|" + price_code;
            selected_udp += price_code;
            if(i<listData.size()-1){
                selected += ",";
                selected_udp += "|";
            }
        }
        // initSlidding needs currentPriceData and initView needs post_code, so both run only after
        // those fields are set above.
        initSlidding();
        initView();
        // Bound after the pager exists, because the listener drives mViewPager directly.
        radioGroup = this.findViewById(R.id.rg_menu);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels pending work and stops the feed, and onResume subscribes
        // again.
        udpStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        udpHandleSend();
    }

    @Override
    public void showMsg(String... msg) {
        // Once an order succeeds the title stops opening the picker and loses its drawables, so
        // the instrument can no longer be switched from this screen.
        titleTV.setClickable(false);
        titleTV.setCompoundDrawables(null, null, null, null);
        // Expects at least two strings; the colour runs from the first "buy" or "sell" to the end
        // of msg[0], and a word at index 0 is skipped because the check is greater than zero.
        String message = msg[0] + msg[1];
        SpannableString string = new SpannableString(message);
        if (message.indexOf("buy") > 0) {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.green));
            string.setSpan(greenSpan, message.indexOf("buy"), msg[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (message.indexOf("sell") > 0) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
            string.setSpan(redSpan, message.indexOf("sell"), msg[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        messageSuccess.setVisibility(View.VISIBLE);
        messageSuccess.setText(string);
    }

    public void showNew(PriceData cPricedata) {
        if (listData == null || listData.size() <= 0) {
            return;
        } else {
            for (int i=0; i<listData.size(); i++) {
                PriceData pricedata = listData.get(i);
                // A push matches an entry only when both code and exchange code agree, and only
                // the first match is updated because of the break below.
                if (pricedata.getPrice_code().equals(cPricedata.getPrice_code())
                        && pricedata.getPrice_excode().equals(cPricedata.getPrice_excode())) {
                    String price_last = cPricedata.getPrice_last();
                    double last = T_Tools.str2Double(price_last);
                    TradePrice mprice = TConfigTools.getInstance().matchTradePrice(context, pricedata.getPrice_code());
                    if (mprice!=null) {
                        // Buy is stored as the pushed last price plus the instrument's spread; if
                        // no trade price is configured for the code, buy is left unchanged.
                        pricedata.setBuy(last + mprice.getSpread() + "");

                    }
                    // Sell still holds the previous pushed last price at this point, so the change
                    // is measured against the previous push rather than a daily open.
                    double sell = FormatUtils.getFloat(pricedata.getSell());

                    // Change since that price: a previous sell of 1.1000 and a new last of 1.1011
                    // give an updown of about 0.0011 and a rate of about 0.1 percent.
                    double price_updown = last - sell;

                    double price_updownrate = 0;
                    // A sell of zero, such as before any price is known, leaves the rate at 0
                    // instead of dividing by zero.
                    if(sell!=0){
                        price_updownrate = (price_updown/sell)*100;
                    }

                    cPricedata.setPrice_updown(price_updown+"");
                    cPricedata.setPrice_updownrate(price_updownrate+"");

                    pricedata.setPrice_updown(cPricedata.getPrice_updown());
                    pricedata.setPrice_updownrate(cPricedata.getPrice_updownrate());
                    // Sell is moved to the new last price so the next push measures its change
                    // from this one.
                    pricedata.setSell(price_last);
                    pricedata.setPrice_last(cPricedata.getPrice_last());
                    pricedata.setPrice_quotetime(cPricedata.getPrice_quotetime());

                    // Refreshes only when the push is for the instrument on screen; pricedata and
                    // currentPriceData are then the same object, so refreshUI sees the values just
                    // written, and the false flag marks this as a push update.
                    if (TextUtils.equals(currentPriceData.getPrice_code(), cPricedata.getPrice_code())) {
                        if (mViewPager.getCurrentItem() == 0) {
                            ((TOpenMarketf) fragments[0]).refreshUI(post_code, currentPriceData, df_base, false);
                        } else {
                            ((TOpenLimitf)fragments[1]).refreshUI(post_code, currentPriceData, df_base, false, decimal);
                        }
                    }
                    break;
                }
            }
        }
    }

    public void udpHandleSend() {
        handler.removeMessages(962);
        // Clearing a pending 962 first means repeated resumes schedule a single subscription, 3
        // seconds after the last call.
        handler.sendEmptyMessageDelayed(962, 3000);
    }

    public void udpStop() {
        handler.removeMessages(962);
        // Pending price messages are also dropped, so no update runs while the activity is paused.
        handler.removeMessages(903);
        PriceUpData.getInstance().stopUDP();
    }

    class SamplePagerAdapter extends FragmentStatePagerAdapter {
        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances, which keeps the casts in onPageSelected, showNew and
            // onActivityResult pointing at the fragments being shown.
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            //给ViewPager添加,修改或删除Fragment后导致数据变化必须重新加载
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

    }

}
