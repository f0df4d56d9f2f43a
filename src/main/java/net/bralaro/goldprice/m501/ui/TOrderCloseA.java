/*
 * Shows a screen for closing or changing one open trade, read from the "trade_data" intent extra,
 * with two fragment pages in a ViewPager kept in step with a RadioGroup. While the activity is
 * resumed it subscribes through PriceUpData to live prices for that trade's instrument. Raw pushes
 * come in through onUDP_push(String), are parsed into PriceData, and are posted to the handler as
 * message 903. The handler then passes each one to the fragment on the visible page. onResume
 * schedules message 962 to start the subscription, and onPause cancels it and stops the feed;
 * showMsg displays a coloured success line.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m501.data.TradeData;
import net.bralaro.goldprice.m501.fragment.TCloseLimitf;
import net.bralaro.goldprice.m501.fragment.TCloseMarketf;
import net.bralaro.goldprice.m501.interfaces.OrderSuccessListener;

public class TOrderCloseA extends BaseACA implements OrderSuccessListener, OnUDPListener {
    private Context context;
    private TextView titleTV;
    private TextView messageSuccess;
    private String post_code;

    /**
     * Set once in onCreate; when it is null the pager and title are never built, and case 962
     * never subscribes, so no price messages arrive to reach the unbuilt pager.
     */
    private TradeData currentTradeData;

    private RadioGroup radioGroup;
    private ViewPager mViewPager;
    private SamplePagerAdapter pagerAdapter;
    /**
     * Holds the fragment instances built once in initSlidding; index 0 must be a TCloseMarketf and
     * index 1 a TCloseLimitf, because the handler casts them by position.
     */
    private Fragment[] fragments;
    private String[] titles = { "市价平仓", "修改订单" };

    @Override
    public void onUDP_push(String msg) {
        // Only text holding both a "{" and a "}" is parsed; anything else becomes a null
        // PriceData, which the overload below drops.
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
            // Posts through the handler so the fragment update runs on the thread that created the
            // activity, the UI thread, and not on the thread that delivered the push.
            Message msgupd = handler.obtainMessage();
            msgupd.what = 903;
            msgupd.obj = cpricedata;

            handler.sendMessage(msgupd);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main looper; 903 carries a price and 962 starts the subscription.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 903: {     //获取udp订阅的结果
                    PriceData cPricedata = (PriceData) msg.obj;

                    // Only the fragment on the visible page gets the new price; the other page
                    // keeps whatever it last received.
                    if (mViewPager.getCurrentItem() == 0) {
                        ((TCloseMarketf) fragments[0]).changePrice(cPricedata);
                    } else {
                        ((TCloseLimitf) fragments[1]).changePrice(cPricedata);
                    }

                    break;
                }
                case 962:{
                    if (currentTradeData != null) {
                        // Subscribes with an exchange-qualified key built as excode + "|" + code,
                        // so excode "A" and code "B" give "A|B", plus the bare code, and registers
                        // this activity as the listener.
                        PriceUpData.getInstance().initDate(context,currentTradeData.getExcode() + "|" + currentTradeData.getCode(),currentTradeData.getCode(),TOrderCloseA.this);
                    }
                }
            }
        }
    };


    private void initSlidding(){
        radioGroup = (RadioGroup) this.findViewById(R.id.rg_menu);
        mViewPager = findViewById(R.id.pager);

        fragments = new Fragment[titles.length];

        fragments[0] = new TCloseMarketf();
        // Both pages get the same intent extras, so each fragment can read the trade from its own
        // arguments.
        fragments[0].setArguments(getIntent().getExtras());

        fragments[1] = new TCloseLimitf();
        fragments[1].setArguments(getIntent().getExtras());

        pagerAdapter = new SamplePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Scales pages by their distance from the centre: position 0 gives 1 and a scale
                // of 1.0, position ±1 gives 0 and a scale of 0.8, and position 0.5 gives 0.5 and a
                // scale of 0.9.
                float newPosition = Math.abs(Math.abs(position) - 1);
                float newScale = newPosition / 5 + 0.8F;
                page.setScaleX(newScale);
                page.setScaleY(newScale);
            }
        });

        // The caller can open the second page by passing "tab2" as "typeTab"; any other value, or
        // none, opens the first page.
        String typetab = getIntent().getStringExtra("typeTab");
        if ("tab2".equals(typetab)) {
            mViewPager.setCurrentItem(1);
            radioGroup.check(R.id.rb_2);
        } else {
            mViewPager.setCurrentItem(0);
            radioGroup.check(R.id.rb_1);
        }

        // Registered after the initial check, so selecting the starting button does not call back
        // into the pager.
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
    private void init(){
        titleTV.setText(post_code);
        findViewById(R.id.black_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept hidden until an order succeeds and showMsg fills it.
        messageSuccess.setVisibility(View.GONE);
    }
    private void initView(){
        titleTV = findViewById(R.id.title_text);

        messageSuccess = findViewById(R.id.tv_message_success);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features can no longer
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_order_close);
        context = this;
        initView();
        currentTradeData = (TradeData) getIntent().getSerializableExtra("trade_data");
        if (currentTradeData != null) {
            post_code = currentTradeData.getCode();

            initSlidding();

            init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        udpStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        udpHandleSend();
    }

    @Override
    public void showMsg(String... msg) {
        // Needs at least two strings; the span begins where "buy" or "sell" first appears and ends
        // at the length of msg[0], and a word at index 0 is not coloured because the check is
        // greater than zero.
        String message = msg[0] + msg[1];
        SpannableString string = new SpannableString(message);
        if (message.indexOf("buy") > 0) {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(context.getColor(R.color.green));
            string.setSpan(greenSpan, message.indexOf("buy"), msg[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (message.indexOf("sell") > 0) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getColor(R.color.red));
            string.setSpan(redSpan, message.indexOf("sell"), msg[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        messageSuccess.setVisibility(View.VISIBLE);
        messageSuccess.setText(string);
    }


    public void udpHandleRemove() {
        handler.removeMessages(962);
    }

    public void udpHandleSend() {
        handler.removeMessages(962);
        // Clearing a pending 962 first means repeated resumes give a single subscription 800 ms
        // after the last call.
        handler.sendEmptyMessageDelayed(962, 800);
    }

    public void udpStop() {
        // Cancels a subscription that has not started yet, then stops the live feed so no pushes
        // arrive while paused.
        udpHandleRemove();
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
            // Returns the instances built in initSlidding rather than creating new ones, so the
            // handler's casts reach the fragments actually on screen.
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
