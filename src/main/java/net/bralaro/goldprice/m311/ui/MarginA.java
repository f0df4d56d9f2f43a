/*
 * A margin calculator screen. It fetches price entries from the market service and keeps those
 * whose code ends in "USD", leaving out plain "USD". It shows the first kept entry's name and last
 * price, and the calculate button divides price times trade size by the chosen leverage ratio.
 * Tapping the product name opens MarginCodeA with the list and current index, and a 201 result
 * brings back the picked index to reload the fields. While resumed, a delayed message starts the
 * price push through PriceUpData, and each pushed entry refreshes the stored last price of its
 * matching list item.
 */
package net.bralaro.goldprice.m311.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m311.adapter.MarginRateAdapter;

import rx.Subscriber;

/*
 *保证金计算器
 *
 * */
public class MarginA extends BaseACA implements OnUDPListener {
    private Context context;

    //RecyclerView
    private RecyclerView recyclerview;


    private TextView tv_produceName;//产品代码
    private TextView tv_producerate;//比率
    private TextView tv_productmargin;

    private EditText tv_produceValue;
    private EditText tv_produceunit;

    private RelativeLayout view_rate;

    private List<PriceData> priceDataList = new ArrayList<>();

    /**
     * Leverage choices shown in the ratio picker; the adapter's callback index points into this
     * array.
     */
    private int[] rates = {1, 5, 10, 20, 25, 30, 40, 50, 100, 200, 300, 400};

    /**
     * Divisor in the margin formula; it starts at 25 and is replaced by rates[index] whenever a
     * ratio is picked.
     */
    private int bilv = 25;
    /**
     * Index into priceDataList of the product on screen; it is sent to MarginCodeA and replaced by
     * the index it returns.
     */
    private int currentPosition = 0;

    /**
     * Replaced, together with decimal, by the selected entry's precision each time initData runs.
     */
    private DecimalFormat df = Const.df5;//默认五位小数
    private int decimal = 5;
    /**
     * Exchange code used in the list request, in its signature, and when starting the price push.
     */
    private String selectExcode = "WH";

    //注册Activity回调
    private ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    // 201 is the code MarginCodeA sets when an item is picked, so backing out of
                    // that screen changes nothing here.
                    if (result.getResultCode() == 201) {
                        // There are no request codes
                        if (result.getData() != null) {

                            // Clears the old result so a margin computed for the previous product
                            // is not shown beside the new one.
                            tv_productmargin.setText("");
                            //获取选中的品种位置
                            currentPosition = result.getData().getIntExtra("currentPosition", 0);
                            // Relies on priceDataList keeping the same order as the list that was
                            // handed to MarginCodeA.
                            initData(priceDataList.get(currentPosition));
                            hideSoftInput4Window();//隐藏输入框
                        }
                    }

                }
            }
    );

    /**
     * Runs on the thread that created the activity: 962 starts the price push, and 903 carries one
     * pushed PriceData.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 962: {
                    // Passes this activity as the listener, so pushed data comes back through
                    // onUDP_push.
                    PriceUpData.getInstance().initDate(context, selectExcode, selectExcode, MarginA.this);
                    break;
                }
                case 903: {
                    PriceData pu = (PriceData) msg.obj;
                    showNew(pu);//加载数据
                    break;
                }
            }
        }
    };

    //滚动上报外层判断数据
    @Override
    public void onUDP_push(String udpStr) {
        // Only text containing both braces is parsed; anything else becomes null, which the
        // PriceData overload ignores.
        if (udpStr.indexOf("{") >= 0 && udpStr.indexOf("}") >= 0) {
            PriceData pu = Str2Obj.getTimeNowUDPString(getContext(), udpStr);
            onUDP_push(pu);
        } else {
            onUDP_push((PriceData) null);
        }
    }

    //滚动上报
    @Override
    public void onUDP_push(PriceData pu) {
        // Posting to the handler moves the list update off the push callback's thread onto the
        // handler's thread.
        if (pu != null) {
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = pu;
            handler.sendMessage(msg);
        }
    }

    //获取币种接口数据
    private void getData() {
        String unix = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(context);
        // Request signature: MD5 of unionid, exchange code and time concatenated in that order.
        String md5 = TimeUtils.getMd5Key(unionid + selectExcode + unix);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context, ConstURL.getMarketDomain(context)).priceResponseList("831", "632", unionid, selectExcode, unix, md5), new Subscriber<RestModel.RestData<PriceData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RestModel.RestData<PriceData> restData) {
                // Errors and empty responses leave the current list and fields unchanged.
                if (null != restData) {
                    if (null != restData.data && restData.data.size() > 0) {
                        // The list is cleared only once the response has data. For example,
                        // "XAUUSD" is kept, "USD" is skipped, and "EURJPY" is dropped.
                        priceDataList.clear();
                        for (PriceData variety : restData.data) {
                            if (TextUtils.equals(variety.getPrice_code(), "USD")) {
                                continue;
                            }
                            if (variety.getPrice_code().endsWith("USD")) {
                                priceDataList.add(variety);
                            }
                        }
                        if (priceDataList.size() > 0) {
                            initData(priceDataList.get(0));//默认数据
                        }
                    }
                }
            }
        });
    }

    //隐藏输入框
    private void hideSoftInput4Window() {
        if (null != tv_produceValue) {
            tv_produceValue.clearFocus();
        }
        if (null != tv_produceunit) {
            tv_produceunit.clearFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 加载数据
     **/
    private void initData(PriceData variety) {
        String code = variety.getPrice_code();

        // For example, "XAUUSD" becomes "XAU/USD"; replace removes every "USD" in the code.
        tv_produceName.setText(code.replace("USD", "") + "/USD");
        decimal = FormatUtils.getInt(variety.getPrice_Decimal());
        df = FormatUtils.getDecimalFormat(variety.getPrice_Decimal());
        // The price lands in an editable field, so the user can change it before calculating.
        tv_produceValue.setText(df.format(FormatUtils.getFloat(variety.getPrice_last())));

    }

    /**
     * Updates only the stored last price of the first entry with the same code. The visible price
     * field stays as it is until initData runs again. vu is non-null because onUDP_push filters
     * nulls.
     */
    private void showNew(PriceData vu) {
        if (priceDataList.size() > 0) {
            for (int i = 0; i < priceDataList.size(); i++) {
                PriceData intel_variety = priceDataList.get(i);
                if (intel_variety.getPrice_code().equals(vu.getPrice_code())) {
                    intel_variety.setPrice_last(vu.getPrice_last());
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m311_margin_activity);
        context = this;


        //产品代码
        tv_produceName = findViewById(R.id.tv_produceName);
        //保证金率
        tv_producerate = findViewById(R.id.tv_producerate);
        //保证金
        tv_productmargin = findViewById(R.id.tv_productmargin);

        //当前价格
        tv_produceValue = findViewById(R.id.tv_produceValue);
        //交易规模
        tv_produceunit = findViewById(R.id.tv_produceunit);

        //比率弹窗
        view_rate = findViewById(R.id.view_rate);

        //计算按钮
        View view_calculate = findViewById(R.id.view_calculate);

        view_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_productmargin.setText("");
                String produceValue = tv_produceValue.getText().toString();
                String produceunit = tv_produceunit.getText().toString();
                if (TextUtils.isEmpty(produceValue)) {
                    MyApplication.setToast("目前价格不能为空");
                    return;
                }
                if (TextUtils.isEmpty(produceunit)) {
                    MyApplication.setToast("交易规模不能为空");
                    return;
                }
                // Example: price 2000 and size 10 with ratio 25 give 20000 / 25 = 800.0.
                float m = (FormatUtils.getFloat(produceValue) * FormatUtils.getFloat(produceunit)) / bilv;
                String sf = m + "";
                int i = sf.indexOf(".");

                // Checks whether the float's text has more than three digits after the point.
                // "33.33333" has length 8 with the point at 2, and 8 − 2 = 6 > 4, so it is
                // reformatted. "800.0" gives 5 − 3 = 2 and is shown as is.
                if (sf.length() - i > 4) {
                    // The value is formatted through Const.df4 and parsed back to float before
                    // display.
                    float f2 = FormatUtils.getFloat(Const.df4.format(m));
                    tv_productmargin.setText("$ " + f2);
                } else {
                    tv_productmargin.setText("$ " + m);
                }
            }
        });

        // Called after the views are found, because onNext calls initData, which writes to them.
        getData();


        //比率弹框
        tv_producerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_rate.setVisibility(View.VISIBLE);
            }
        });
        view_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_rate.setVisibility(View.GONE);
            }
        });
        tv_produceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MarginCodeA.class);
                Bundle bundle = new Bundle();
                // The cast holds because the field is created as an ArrayList and never
                // reassigned.
                bundle.putParcelableArrayList("priceInfoListData", (ArrayList<PriceData>) priceDataList);
                bundle.putInt("currentPosition", currentPosition);
                intent.putExtras(bundle);
                someActivityResultLauncher.launch(intent);
            }
        });


        //初始化Rv
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        // The adapter reports the tapped position, which indexes rates and updates the divisor and
        // its label.
        MarginRateAdapter mRecyclerViewAdapter = new MarginRateAdapter(context, rates, new OnIndexListener() {
            @Override
            public void indexChecked(int index, int type) {
                bilv = rates[index];
                tv_producerate.setText(rates[index] + " : 1");
                view_rate.setVisibility(View.GONE);
            }
        });
        recyclerview.setAdapter(mRecyclerViewAdapter);

    }

    //UDP处理


    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending start message and stops the push while the screen is not in front;
        // onResume restarts it after 800 ms.
        udpStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        udpHandleSend();
    }

    /**
     * Cancels only a pending start message; a push already running is left alone.
     */
    public void udpHandleRemove() {
        handler.removeMessages(962);
    }

    public void udpHandleSend() {
        // Removing first means repeated calls leave a single pending start.
        handler.removeMessages(962);
        handler.sendEmptyMessageDelayed(962, 800);
    }

    public void udpStop() {
        udpHandleRemove();
        PriceUpData.getInstance().stopUDP();
    }
}
