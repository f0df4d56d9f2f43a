/*
 * An Android screen that shows a quote header for one instrument, plus a list of nine
 * technical-indicator signals computed from candlestick bars. onCreate reads the instrument and
 * exchange codes from the intent and requests K-line data for the selected period through NetData.
 * onPostExecute parses the reply, fills the header from the base quote and runs the nine transform
 * methods in a fixed order; each appends one KLineAnalyseData row and may bump the shared
 * seeDuo/seeKong counters. Pushed prices arrive through the two onUDP_push callbacks and are
 * redrawn by showNew via the handler. Changing the period repeats the request; onPause stops the
 * subscription and onResume restarts it after a delay.
 */
package net.bralaro.goldprice.m129.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.tools.NetData;
import net.bralaro.goldprice.m122.tools.UtilCalculate;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.adapter.KLineAnalyseAdapter;
import net.bralaro.goldprice.m129.data.KLineAnalyseData;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m152.tools.SettingSP;

/**
 * Implements NetDataListener so onPostExecute receives the K-line JSON, and OnUDPListener so
 * pushed quotes reach onUDP_push.
 */
public class KLineAnalysisA extends BaseACA implements NetDataListener, OnUDPListener {
    private Context context;
    private List<KLineBean> listData;
    private ListDataMsg<KLineBean> listDataMsg;
    /**
     * The adapter is given this list instance in onCreate. onPostExecute clears and refills it in
     * place and then notifies the adapter.
     */
    private List<KLineAnalyseData> kLineAnalyseDataList = new ArrayList<>();
    private KLineAnalyseAdapter adapter;
    /**
     * code and excode are set from the intent in onCreate. They are used both for the K-line
     * request and to filter pushed quotes in onUDP_push.
     */
    private String excode = "", code = "";
    /**
     * Compared with "2" by checkTypeUd to choose previous settlement instead of previous close as
     * the reference price; set from the exchange code in onCreate.
     */
    private String typeUd = "1";
    /**
     * Two-decimal default until onPostExecute replaces it with a pattern built from the
     * instrument's decimal count.
     */
    private DecimalFormat df_base = Const.df2;

    /**
     * lastClose is the reference price chosen in onPostExecute and timeNow_last is the latest
     * price. A zero in either is treated by showNew as "no value": the change is shown as zero and
     * division is avoided.
     */
    private float lastcloseF = 0, lastsettleF = 0, lastClose = 0, timeNow_last = 0;// 初始化无值状态.
    /**
     * Both updown and updownrate are recomputed by showNew(PriceData) against lastClose before
     * each redraw.
     */
    private float updown;
    private float updownrate;

    private String timeflag = "day";
    /**
     * typeTimes and min_ids are parallel arrays: the radio button at index i selects period
     * typeTimes[i], so a new period must be added to both at the same position.
     */
    private String[] typeTimes = new String[]{"min5", "min15", "min30", "min60", "min120", "min240", "day", "week"};
    int[] min_ids = new int[]{R.id.time_5, R.id.time_15, R.id.time_30, R.id.time_60, R.id.time_120, R.id.time_240, R.id.time_day, R.id.time_week};

    ImageView iv_price_up;
    TextView nowvalue, openvalue, highvalue, lowvalue, closevalue,
            updownpercent, updownvalue, timenow, title_code, title, tv_duo, tv_kong, refresh_time;
    ProgressBar pb;
    RadioGroup radioGroup;
    RecyclerView recyclerView;

    /**
     * Reset to zero by doNetWork. Each transform method increments at most one of these once, so
     * after the nine transforms their sum is at most 9.
     */
    private int seeDuo = 0, seeKong = 0;

    /**
     * upDownColorMode 1 shows rises in listView_red and falls in listView_ac4333; any other value
     * swaps them. textColor is the neutral colour for an unchanged price and is set per theme in
     * onCreate.
     */
    private int upDownColorMode = 0;
    private int upColor, downColor;
    private int textColor = R.color.text_green;

    /**
     * Read from the price settings in onPostExecute; a positive value shows the refresh-interval
     * label.
     */
    private int updataRefreshTime = 0;

    /*************************************************** udp相关 start***************************************************************************/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 913:
                showNew((PriceData) msg.obj);
                break;
            case 914:
                bg_resume();
                break;
            case 962:
                // Subscribes with the key "excode|code" and passes this activity as the listener,
                // so pushes come back through onUDP_push.
                PriceUpData.getInstance().initDate(context, excode + "|" + code, code, this);
                break;

        }
    }

    /**
     * Stays -1 until setUdpPromptMode reads the setting. Any value other than 2 makes showNew
     * briefly fade the price on each update.
     */
    private int udpPromptMode = -1;

    public void setUdpPromptMode() {
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
    }

    public boolean checkTypeUd() {
        return TextUtils.equals("2", typeUd);
    }

    /**
     * Removing a pending 962 first means repeated resumes within 800 ms still start the
     * subscription only once.
     */
    public void udpHandleSend() {
        if (handler != null) {
            handler.removeMessages(962);
            handler.sendEmptyMessageDelayed(962, 800);
        }
    }

    @Override
    public void onUDP_push(PriceData obj) {
        // Pushes for other instruments are dropped: both the price code and the exchange code must
        // equal this screen's values. A match is posted as message 913 so showNew runs on the
        // handler's thread.
        if (obj != null && !TextUtils.isEmpty(obj.getPrice_code()) && code.equals(obj.getPrice_code())) {
            if (!TextUtils.isEmpty(obj.getPrice_excode()) && excode.equals(obj.getPrice_excode())) {

                Message msg = handler.obtainMessage();
                msg.what = 913;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        }
    }

    public void showNew(PriceData pd) {
        // Nothing is drawn until K-line bars have been added to listData. Example: lastClose 100
        // and last price 101.5 give updown 1.5 and updownrate 1.5 (%).
        if (pd == null || listData == null || listData.size() <= 0) return;
        float nevF = FormatUtils.getFloat(pd.getPrice_last());
        updown = nevF - lastClose;
        if (lastClose == 0) {
            updownrate = 0;
        } else {
            updownrate = (updown / lastClose) * 100;
        }

        // Parses the same last price as nevF and keeps it for the colour and text logic in
        // showNew().
        timeNow_last = FormatUtils.getFloat(pd.getPrice_last());
        timenow.setText(TimeUtils.getTimeToString(pd.getPrice_quotetime(), "HH:mm:ss"));
        showNew();
    }

    public void showNew() {
        // The arrow and colours follow the sign of last price minus reference price; an exact tie
        // hides the arrow and uses the neutral theme colour.
        if (timeNow_last - lastClose > 0) {
            iv_price_up.setVisibility(View.VISIBLE);
            iv_price_up.setImageResource(upDownColorMode == 1 ? R.drawable.cm4_icon_list_price_up : R.drawable.cm4_icon_list_price_up_n);
            nowvalue.setTextColor(getResources().getColor(upColor));
            updownpercent.setTextColor(getResources().getColor(upColor));
            updownvalue.setTextColor(getResources().getColor(upColor));

        } else if (timeNow_last - lastClose < 0) {
            iv_price_up.setVisibility(View.VISIBLE);
            iv_price_up.setImageResource(upDownColorMode == 1 ? R.drawable.cm4_icon_list_price_down : R.drawable.cm4_icon_list_price_down_n);
            nowvalue.setTextColor(getResources().getColor(downColor));
            updownpercent.setTextColor(getResources().getColor(downColor));
            updownvalue.setTextColor(getResources().getColor(downColor));
        } else {
            iv_price_up.setVisibility(View.INVISIBLE);
            nowvalue.setTextColor(getResources().getColor(textColor));
            updownpercent.setTextColor(getResources().getColor(textColor));
            updownvalue.setTextColor(getResources().getColor(textColor));
        }

        nowvalue.setText(String.valueOf(df_base.format(timeNow_last)));

        // Only positive moves get an explicit "+"; negative values already carry the minus sign
        // from the formatter. The percentage always uses two decimals, while the absolute change
        // uses the instrument's decimal pattern.
        if (updownrate > 0) {
            updownpercent.setText("+" + Const.df2.format(updownrate) + "%");

            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.00));
            } else {
                updownvalue.setText("+" + df_base.format(updown));
            }

        } else {
            updownpercent.setText(Const.df2.format(updownrate) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.00));
            } else {
                updownvalue.setText(df_base.format(updown));
            }
        }

        // A last price of zero overrides the texts above: the percentage shows 0%, and both
        // branches print a formatted zero for the change.
        if (timeNow_last == 0) {
            updownpercent.setText(Const.df2.format(timeNow_last) + "%");

            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.00));
            } else {
                updownvalue.setText(df_base.format(timeNow_last));
            }
        }
        // Flash effect: the price and arrow drop to half opacity, and message 914 restores them
        // 100 ms later through bg_resume. Prompt mode 2 skips the flash.
        if (udpPromptMode != 2) {
            iv_price_up.setAlpha(0.5f);
            nowvalue.setAlpha(0.5f);
            if (handler != null) handler.sendEmptyMessageDelayed(914, 100);
        }
    }

    private void bg_resume() {
        try {
            nowvalue.setAlpha(1f);
            iv_price_up.setAlpha(1f);
        } catch (Exception e) {
        }
    }

    /**
     * Only strings containing both "{" and "}" are parsed. The resulting object then goes through
     * the same code and exchange filter as a direct PriceData push.
     */
    @Override
    public void onUDP_push(String obj) {
        if (obj.indexOf("{") >= 0 && obj.indexOf("}") >= 0) {
            PriceData pd = Str2Obj.getTimeNowUDPString(context, obj);
            onUDP_push(pd);
        }
    }

    /*************************************************** udp相关 end***************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Night theme and day theme use different layouts, status-bar colours and neutral text
        // colours. setContentView must run before initViews looks up the views.
        if (ColorThemeSP.isThemeNightPrice(this)) {
            setContentView(R.layout.m129_activity_k_line_analysis);
            setNotifyWindowColor(R.color.white_trans_10);
            textColor = R.color.text_green;
        } else {
            setContentView(R.layout.m129_activity_k_line_analysis_white);
            setNotifyWindowColor(R.color.white_trans_75);
            textColor = R.color.text_dark_blue2;
        }

        initViews();
        // context must be assigned before setUdpPromptMode and setUpDownColorMode, which read
        // settings through it.
        context = KLineAnalysisA.this;
        setUdpPromptMode();
        setUpDownColorMode();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter has to exist before doNetWork, which calls adapter.notifyDataSetChanged.
        adapter = new KLineAnalyseAdapter(context, kLineAnalyseDataList);
        recyclerView.setAdapter(adapter);

        code = getIntent().getStringExtra("code");// 产品代码
        excode = getIntent().getStringExtra("selected");
        // Depends on excode, so it must come after the intent extras are read.
        typeUd = ParseMarketString.getMarketUd(context, excode);

        // First request uses the default period "day".
        doNetWork();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioBtnClicked(checkedId);
            }
        });
    }

    /**
     * Stops the subscription and drops any pending start message before leaving, so no pushes
     * reach a finishing activity.
     */
    private void backListener() {
        udpStop();
        finish();
    }

    /**
     * Shows the spinner, empties listData and resets both counters and their labels before
     * requesting bars for the current timeflag. kLineAnalyseDataList is not cleared here; its rows
     * are replaced only when onPostExecute gets bars.
     */
    private void doNetWork() {
        pb.setVisibility(View.VISIBLE);
        if (listData == null) {
            listData = new ArrayList<>();
        } else {
            listData.clear();
        }
        adapter.notifyDataSetChanged();

        refresh_time.setVisibility(View.GONE);

        seeDuo = 0;
        seeKong = 0;
        tv_duo.setText(context.getResources().getString(R.string.m123_k_indicators_analysis_duo) + ":" + seeDuo);
        tv_kong.setText(context.getResources().getString(R.string.m123_k_indicators_analysis_kong) + ":" + seeKong);
        // Passing this as the listener routes the JSON reply to onPostExecute.
        new NetData().getKlineDataTask("hq", excode, code, timeflag, 0L, context, this);
    }

    private void initViews() {
        pb = findViewById(R.id.pb);
        refresh_time = findViewById(R.id.refresh_time);
        title_code = findViewById(R.id.title_code);
        title = findViewById(R.id.title);
        nowvalue = findViewById(R.id.nowvalue);
        iv_price_up = findViewById(R.id.iv_price_up);
        updownvalue = findViewById(R.id.updownvalue);
        updownpercent = findViewById(R.id.updownpercent);
        timenow = findViewById(R.id.timenow);
        openvalue = findViewById(R.id.openvalue);
        highvalue = findViewById(R.id.highvalue);
        lowvalue = findViewById(R.id.lowvalue);
        closevalue = findViewById(R.id.closevalue);
        tv_duo = findViewById(R.id.tv_duo);
        tv_kong = findViewById(R.id.tv_kong);
        recyclerView = findViewById(R.id.recyclerView);
        radioGroup = findViewById(R.id.radioGroup);
    }

    @Override
    public void onPostExecute(String json) {
        // Returns if the callback arrives before onCreate has set context. Otherwise the spinner
        // is hidden even when parsing fails below.
        if (context == null) return;
        pb.setVisibility(View.GONE);
        listDataMsg = DataParse.getListDataMsg(json);
        // On a failed parse the method returns with listData empty, leaving the header, rows and
        // counters as they were.
        if (listDataMsg == null || listDataMsg.data == null) return;
        listData.addAll(listDataMsg.data);

        PriceData baseData = listDataMsg.base;
        if (baseData != null) {
            title_code.setText(baseData.getPrice_code());
            title.setText(baseData.getPrice_name());

            // Builds a pattern from the decimal count. For example, "3" gives "###########0.000",
            // while 0 or a non-positive count gives an integer-only pattern. The fixed
            // SIMPLIFIED_CHINESE symbols keep "." as the decimal separator whatever the device
            // locale.
            int iDeci = FormatUtils.getInt(baseData.getPrice_Decimal());
            String strPattern = "###########0";
            if (iDeci > 0) {
                strPattern += ".";
                for (int i = 0; i < iDeci; i++) {
                    strPattern += "0";
                }
            }
            df_base = new DecimalFormat(strPattern, new DecimalFormatSymbols(Locale.SIMPLIFIED_CHINESE));

            float open = FormatUtils.getFloat(baseData.getPrice_open());
            openvalue.setText(String.valueOf(df_base.format(open)));

            float high = FormatUtils.getFloat(baseData.getPrice_high());
            highvalue.setText(df_base.format(high));

            float low = FormatUtils.getFloat(baseData.getPrice_low());
            lowvalue.setText(df_base.format(low));

            lastcloseF = FormatUtils.getFloat(baseData.getPrice_lastclose());
            lastsettleF = FormatUtils.getFloat(baseData.getPrice_lastsettle());

            closevalue.setText(String.valueOf(df_base.format(lastcloseF)));

            // Markets whose type is "2" measure change from previous settlement; all others use
            // previous close.
            if (checkTypeUd()) {
                lastClose = lastsettleF;
            } else {
                lastClose = lastcloseF;
            }
            // Seeds the header with the base quote's last price, so a value shows before any push
            // arrives.
            showNew(baseData);

            // 刷新间隔.
            updataRefreshTime = PriceSettingSP.getPriceUpdateRefresh(this);

            if (updataRefreshTime > 0) {
                refresh_time.setVisibility(View.VISIBLE);
                refresh_time.setText(getString(R.string.m123_price_ll_settings_is_updata_rtime_text, updataRefreshTime));
            } else {
                refresh_time.setVisibility(View.GONE);
            }
        }
        // Row order in the list follows this call order. Each transform adds exactly one row,
        // flags it bullish or bearish from its latest bars, and updates the shared counters read
        // just below.
        if (listData.size() > 0) {
            kLineAnalyseDataList.clear();
            transformMacd(listData);// 1.MACD
            transformKdj(listData);// 2.KDJ
            transformWr(listData);// 3.W&s
            transformRsi(listData);// 4.RSI
            transformDmi(listData);// 5.DMI
            transformCci(listData);// 6.CCI
            transformRoc(listData);// 7.ROC
            transformDma(listData);// 8.DMA
            transformMtm(listData);// 9.MTM

            tv_duo.setText(context.getResources().getString(R.string.m123_k_indicators_analysis_duo) + ":" + seeDuo);
            tv_kong.setText(context.getResources().getString(R.string.m123_k_indicators_analysis_kong) + ":" + seeKong);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the back button is handled; it runs the same exit path as the system back key.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                backListener();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backListener();
    }

    /**
     * Maps the checked radio id to its period and reloads. An id not in min_ids leaves the period
     * unchanged and sends no request.
     */
    public void radioBtnClicked(int resId) {
        for (int i = 0; i < min_ids.length; i++) {
            if (min_ids[i] == resId) {
                timeflag = typeTimes[i];
                doNetWork();
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        udpStop();// 停止
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs right after onCreate, so the subscription begins about 800 ms
        // after the screen opens.
        udpHandleSend();// 运行
    }

    public void setUpDownColorMode() {
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);

        if (upDownColorMode == 1) {
            upColor = R.color.listView_red;
            downColor = R.color.listView_ac4333;
        } else {
            upColor = R.color.listView_ac4333;
            downColor = R.color.listView_red;
        }
    }

    public void udpHandleRemove() {
        handler.removeMessages(962);
    }


    /**
     * Clears a pending start message before stopping, so a queued 962 cannot resubscribe after a
     * pause.
     */
    public void udpStop() {
        udpHandleRemove();
        PriceUpData.getInstance().stopUDP();
    }

    private void transformMacd(List<KLineBean> list) {
        // Fast EMA 12, slow EMA 26 and signal 9. matrix rows 3 and 4 keep the raw fast and slow
        // EMA per bar.
        int[] parameter = {12, 26, 9};// 参数
        int size = list.size();
        float[][] matrix = new float[5][size];// 0表示DIF 1表示DEA 2表示MADC柱 3表示EMA快,4表示EMA慢

        // 计算程序所用
        float[] EMACn = new float[3]; // EMA用平滑系数
        float[] EMAa = new float[3];
        for (int i = 0; i < 3; i++) {
            // Smoothing factor 2/(n+1): 12 gives about 0.1538 and 26 about 0.0741.
            EMACn[i] = 2.0f / (parameter[i] + 1);
            EMAa[i] = 0;
        }
        float emaf = 0;
        float emas = 0;
        for (int i = 0; i < size; i++) {
            float close = list.get(i).close;
            // FAST EMA平均
            if (i < parameter[0]) {
                EMAa[0] += close;
                if (i == parameter[0] - 1) {
                    emaf = EMAa[0] / parameter[0];
                } else {
                    emaf = 0;
                }
            } else {
                emaf += (close - emaf) * EMACn[0];
            }

            // SLOW EMA平均
            if (i < parameter[1]) {
                EMAa[1] += close;
                if (i == parameter[1] - 1) {
                    emas = EMAa[1] / parameter[1];
                } else {
                    emas = 0;
                }
            } else {
                emas += (close - emas) * EMACn[1];
            }
            // With these parameters both conditions reduce to i >= 26, so DIF stays zero through
            // index 25, where the slow EMA is only just seeded.
            if (i >= parameter[0] - 1 && i >= parameter[1]) {
                matrix[0][i] = emaf - emas; // DIF
            } else {
                matrix[0][i] = 0;
            }
            // 计算DEA
            if (i < parameter[1] + parameter[2]) {
                EMAa[2] += matrix[0][i];
                if (i == (parameter[1] + parameter[2] - 1)) {
                    matrix[1][i] = EMAa[2] / parameter[2];
                } else {
                    matrix[1][i] = 0;
                }
            } else {
                // DEA recurrence: prev * 8/10 + DIF * 2/10. For example, prev 1.0 and DIF 2.0 give
                // 1.2.
                matrix[1][i] = (matrix[1][i - 1] * (parameter[2] - 1)) / (parameter[2] + 1) + matrix[0][i] * 2 / (parameter[2] + 1);
            }
            // 计算MACD
            matrix[2][i] = (matrix[0][i] - matrix[1][i]) * 2;
            matrix[3][i] = emaf; // EMA快
            matrix[4][i] = emas; // EMA慢
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "MACD(" + parameter[0] + "," + parameter[1] + "," + parameter[2] + ")";
        kLineAnalyseDataList.add(bean);
        // Checks at most the last three bars, newest first. Bars at index 50 or below (12+26+9+3)
        // are skipped, so at least 52 bars are needed. A MACD bar turning from negative to
        // positive marks bullish, the reverse bearish, and the first hit ends the loop.
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            if (number <= parameter[0] + parameter[1] + parameter[2] + 3) continue;
            float d1 = matrix[2][number];
            float d2 = matrix[2][number - 1];
            if (d1 > 0 && d2 < 0) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (d1 < 0 && d2 > 0) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    private void transformKdj(List<KLineBean> list) {
        int[] parameter = {9, 3, 3};// 参数
        int size = list.size();
        float[][] matrix = new float[4][size];// 0表示k 1表示d 2表示j
        // 第一步计算需要使用的变量
        float lown = list.get(0).low;  //取第一条数据.
        float highn = list.get(0).high; //取第一条.
        float rsv;

        // 求rsv
        // 1.0 处理不满二参数的
        for (int i = 0, total = Math.min(parameter[0] - 1, size); i < total; i++) {
            matrix[0][i] = matrix[1][i] = matrix[2][i] = 50;//未满部分不显示
            matrix[3][i] = 50;
            if (highn < list.get(i).high) highn = list.get(i).high;
            if (lown > list.get(i).low) lown = list.get(i).low;
        }

        //2.0 处理超过参数的点.
        for (int i = parameter[0] - 1; i < size; i++) {
            // 1-求出9天最大值,最小值
            highn = list.get(i).high;
            lown = list.get(i).low;
            for (int j = i - parameter[0] + 1; j < i; j++) {  // 为什么j<i.
                if (highn < list.get(j).high) highn = list.get(j).high;
                if (lown > list.get(j).low) lown = list.get(j).low;
            }
            // A flat window (high not above low) would divide by zero, so the previous RSV is
            // reused. With parameter 9 the index is at least 8 here.
            if (highn <= lown && i > 0) {
                rsv = matrix[3][i - 1]; // rsv=昨日rsv
            } else {
                // RSV example: close 105, low 100, high 110 gives 50.
                rsv = (list.get(i).close - lown) / (highn - lown) * 100;
            }
            matrix[3][i] = rsv;
            // 2-k,d,j
            if (i == 0) {
                matrix[0][i] = matrix[1][i] = matrix[2][i] = 50;
            } else {
                // K = prevK * 2/3 + RSV/3 and D = K/3 + prevD * 2/3. For example, prevK 50, RSV 80
                // and prevD 50 give K 60, D 53.33 and J = 3*60 - 2*53.33 = 73.33.
                matrix[0][i] = (matrix[0][i - 1]) * (parameter[1] - 1) / parameter[1] + matrix[3][i] / parameter[1];
                matrix[1][i] = matrix[0][i] / parameter[2] + (matrix[1][i - 1]) * (parameter[2] - 1) / parameter[2];
                matrix[2][i] = 3f * matrix[0][i] - 2f * matrix[1][i];
            }
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "KDJ(" + parameter[0] + "," + parameter[1] + "," + parameter[2] + ")";
        kLineAnalyseDataList.add(bean);
        // Only bars above index 9 are checked. K crossing from below D to above it is bullish, the
        // reverse bearish.
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            if (number <= parameter[0]) continue;
            float k1 = matrix[0][number];
            float d1 = matrix[1][number];
            float k2 = matrix[0][number - 1];
            float d2 = matrix[1][number - 1];
            if (k2 < d2 && k1 > d1) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (k2 > d2 && k1 < d1) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    private void transformWr(List<KLineBean> list) {
        int days[] = {14, 6};// 参数
        int size = list.size();

        List<KLineBean> cloneData = new ArrayList<>();

        // Only the latest 20 bars are used, so the window indices below are positions within this
        // slice.
        if (list.size() > 20) {
            cloneData.addAll(list.subList(list.size() - 20, list.size()));
        } else {
            cloneData.addAll(list);
        }

        size = cloneData.size();

        float[][] wrs = new float[2][size]; // 存放wr数组

        int[] markIndex = new int[2];

        for (int k = 0; k < 2; k++) {
            markIndex[k] = days[k] - 1;
        }

        for (int i = 0; i < size; i++) {
            for (int k = 0; k < 2; k++) {
                // min gathers the highest high and max the lowest low of the window. Before index
                // 13 (period 14) or 5 (period 6), only the bar's own high and low are used.
                float min = cloneData.get(i).high;
                float max = cloneData.get(i).low;

                float close = cloneData.get(i).close;
                if (i >= markIndex[k]) {

                    for (int j = i - markIndex[k]; j <= i; j++) {
                        float high = cloneData.get(j).high;
                        if (min < high) min = high;

                        float low = cloneData.get(j).low;
                        if (max > low) max = low;
                    }

                }

                // A flat range would divide by zero: the first bar gets 0 and later bars repeat
                // the previous value.
                if (min == max) {
                    if (i == 0) {
                        wrs[k][i] = 0;
                    } else {
                        wrs[k][i] = wrs[k][i - 1];
                    }
                } else {
                    // WR = (highest - close) / (highest - lowest) * 100. For example, highest 110,
                    // lowest 100 and close 102 give 80; larger values mean the close sits nearer
                    // the low.
                    wrs[k][i] = (min - close) / (min - max) * 100;
                }
            }
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "WR(" + days[0] + ")";
        kLineAnalyseDataList.add(bean);
        // Only WR(14) is checked, on bars above index 14. Falling back under 80 from above is
        // bullish, and rising over 20 from below is bearish.
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            if (number <= days[0]) continue;
            float d1 = wrs[0][number];
            float d2 = wrs[0][number - 1];
            if (d1 < 80 && d2 > 80) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (d1 > 20 && d2 < 20) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    private void transformRsi(List<KLineBean> list) {
        int size = list.size();
        int[] markIndex = new int[3];
        int[] days = new int[]{6, 12, 24};// 计算使用的参数
        // Rows 0..2 hold RSI(6), RSI(12) and RSI(24). Rows 3..8 hold each period's smoothed
        // average gain followed by its smoothed average absolute change.
        float[][] matrix = new float[9][size];// 0表示rsi1,1表示rsi2,2表示rsi3,3表示lc1,4表示av1,5表示lc2,6表示av2,7表示lc3,8表示av3
        float[][] lc = new float[3][size]; // 存放当前收盘与前收盘价位差
        float[][] av = new float[3][size]; // 存放当前收盘与前收盘价位差的绝对值

        for (int i = 0; i <= 2; i++)
            markIndex[i] = days[i] - 1;

        // 对第一天的赋0值
        for (int k = 0; k <= 2; k++) {
            // The first bar is compared with itself, so gains and changes start at zero and every
            // RSI starts at 50.
            lc[k][0] = Math.max(list.get(0).close - list.get(0).close, 0);
            av[k][0] = Math.abs(list.get(0).close - list.get(0).close);
            matrix[k * 2 + 3][0] = lc[k][0];
            matrix[k * 2 + 4][0] = av[k][0];
            matrix[k][0] = 50;
        }
        // 计算rsi
        for (int i = 1; i < size; i++) {
            for (int k = 0; k <= 2; k++) {
                lc[k][i] = Math.max(list.get(i).close - list.get(i - 1).close, 0);
                av[k][i] = Math.abs(list.get(i).close - list.get(i - 1).close);
                // lc,av计算
                matrix[k * 2 + 3][i] = (lc[k][i] + markIndex[k] * matrix[k * 2 + 3][i - 1]) / days[k]; // 对应本分析的lc
                matrix[k * 2 + 4][i] = (av[k][i] + markIndex[k] * matrix[k * 2 + 4][i - 1]) / days[k]; // 对应av
                // Until the index reaches the period length, RSI is fixed at 50. After that it is
                // average gain over average absolute change times 100.
                if (i < days[k])
                    matrix[k][i] = 50;// 不足天数，采用50计算
                else
                    matrix[k][i] = matrix[k * 2 + 3][i] / matrix[k * 2 + 4][i] * 100; // 对应rsi
            }
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "RSI(" + days[0] + ")";
        kLineAnalyseDataList.add(bean);
        // Only RSI(6) is checked, on bars above index 6. Rising through 20 is bullish, and falling
        // through 80 is bearish.
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            if (number <= days[0]) continue;
            float d1 = matrix[0][number];
            float d2 = matrix[0][number - 1];
            if (d1 > 20 && d2 < 20) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (d1 < 80 && d2 > 80) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    private void transformDmi(List<KLineBean> list) {
        int days[] = {14, 6};// 参数
        int size = list.size();

        List<KLineBean> cloneData = new ArrayList<>();

        // Works on the latest 33 bars at most, so the values depend on that slice, not the full
        // history.
        if (list.size() > 33) {
            cloneData.addAll(list.subList(list.size() - 33, list.size()));
        } else {
            cloneData.addAll(list);
        }

        size = cloneData.size();

        float[][] matrix = new float[4][size]; // 0表示PDI 1表示MDI 2表示ADX 3表示ADXR

        float[] TR = new float[size]; // TR
        float[] PDM = new float[size]; // 计算上升动向，+DM=当日最高价-上一个交易。
        float[] MDM = new float[size]; // 计算下降动向，-DM=上一个交易日最底价-当日
        float[] DX = new float[size]; // 方向（+DM-MDM)÷(+DM+MDM)×100

        float hd1 = cloneData.get(0).high;
        float ld1 = cloneData.get(0).low;
        float cp1 = cloneData.get(0).close;

        for (int i = 1; i < size; i++) {

            float hd = cloneData.get(i).high;
            float ld = cloneData.get(i).low;
            float cp = cloneData.get(i).close;

            float trvalue1 = Math.abs(hd - ld);
            float trvalue2 = Math.abs(hd - cp1);
            float trvalue3 = Math.abs(ld - cp1);

            // TR is the largest of high-low, |high - previous close| and |low - previous close|.
            // Index 0 is left at zero.
            TR[i] = trvalue1 > trvalue2 ? trvalue1 : trvalue2;
            TR[i] = TR[i] > trvalue3 ? TR[i] : trvalue3;

            // Example: high 110 after a previous high of 107 gives +DM 3, and low 99 after a
            // previous low of 100 gives -DM 1. Only the larger one is kept (3 and 0); ties zero
            // both, and negatives clamp to zero.
            PDM[i] = hd - hd1;
            MDM[i] = ld1 - ld;
            if (PDM[i] < 0)
                PDM[i] = 0;
            if (MDM[i] < 0)
                MDM[i] = 0;
            if (PDM[i] == MDM[i]) {
                PDM[i] = 0;
                MDM[i] = 0;
            } else {
                if (PDM[i] < MDM[i])
                    PDM[i] = 0;
                else
                    MDM[i] = 0;
            }

            // From index 13 on, the 14 values i-13..i are summed. At index 13 the window includes
            // index 0, whose TR and DM are zero.
            if (i > (days[0] - 2)) {

                float PDM14 = 0;
                float MDM14 = 0;
                float TR14 = 0;

                for (int j = i - days[0] + 1; j <= i; j++) {
                    PDM14 += PDM[j];
                    MDM14 += MDM[j];
                    TR14 += TR[j];
                }
                if (TR14 == 0) {
                    matrix[0][i] = 0;
                    matrix[1][i] = 0;
                    DX[i] = 0;
                } else {
                    matrix[0][i] = PDM14 / TR14 * 100;
                    matrix[1][i] = MDM14 / TR14 * 100;
                    // Guards 0/0 when both directional indices are zero.
                    if (matrix[0][i] + matrix[1][i] == 0 && i > 0) {
                        DX[i] = 0;
                    } else {
                        DX[i] = Math.abs(matrix[0][i] - matrix[1][i]) / (matrix[0][i] + matrix[1][i]) * 100f;
                    }
                }

                // ADX is the plain mean of the last six DX values, with indices clamped at 0. ADXR
                // averages ADX now and six bars earlier; the signal below uses only PDI and MDI.
                float adx = 0;
                for (int j = 0; j < days[1]; j++) {
                    int k1 = (i - j) < 0 ? 0 : (i - j);
                    adx += DX[k1];
                }
                matrix[2][i] = adx / days[1];
                int k1 = (i - days[1]) < 0 ? 0 : (i - days[1]);
                matrix[3][i] = (matrix[2][i] + matrix[2][k1]) / 2;
            }

            // The current bar becomes the previous bar for the next iteration's TR and DM.
            hd1 = cloneData.get(i).high;
            ld1 = cloneData.get(i).low;
            cp1 = cloneData.get(i).close;
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "DMI(" + days[0] + "," + days[1] + ")";
        kLineAnalyseDataList.add(bean);
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            // Bars at index 20 or below are skipped. With a full 33-bar slice, indices 32, 31 and
            // 30 are examined. PDI crossing above MDI is bullish, the reverse bearish.
            if (number <= days[0] + days[1]) continue;
            float pdi1 = matrix[0][number];
            float mdi1 = matrix[1][number];
            float pdi2 = matrix[0][number - 1];
            float mdi2 = matrix[1][number - 1];
            if (pdi2 < mdi2 && pdi1 > mdi1) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (pdi2 > mdi2 && pdi1 < mdi1) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    /**
     * CCI(14)：典型价=(最高价+最低价+收盘价)/3，MU=14天典型价均值，DP=14天典型价与MU之差绝对值的均值，
     * CCI=(当日典型价-MU)/DP/0.015
     */
    private void transformCci(List<KLineBean> list) {
        int days[] = {14};// 参数
        int size = list.size();

        List<KLineBean> cloneData = new ArrayList<>();

        if (list.size() > 33) {
            cloneData.addAll(list.subList(list.size() - 33, list.size()));
        } else {
            cloneData.addAll(list);
        }

        size = cloneData.size();

        float[][] matrix = new float[1][size];

        // dq holds the typical prices of the current 14-bar window, oldest first, so dq[13] is bar
        // i.
        float[] dq = new float[days[0]];
        int dayc = days[0] - 1;
        for (int i = 0, total = Math.min(dayc, size); i < total; i++) {
            matrix[0][i] = 0f;
        }
        for (int i = dayc; i < size; i++) {

            float sum = 0;  //MU
            float dp = 0;

            float sctp = 0;

            for (int j = i - dayc; j <= i; j++) {
                // Typical price example: high 110, low 100 and close 105 give 105.
                sctp = (cloneData.get(j).high + cloneData.get(j).low + cloneData.get(j).close) / 3;
                dq[j - i + dayc] = sctp;
                sum += sctp;
            }

            sum = sum / days[0];

            for (int j = i - dayc; j <= i; j++) {
                dp += (Math.abs(dq[j - i + dayc] - sum));
            }

            dp = dp / days[0];

            // Identical typical prices give zero deviation, so the previous CCI is repeated. i is
            // at least 13 here, so i-1 is valid.
            if (dp == 0) {
                matrix[0][i] = matrix[0][i - 1];
            } else {
                // Example: typical price 105, MU 100 and DP 2 give (5/2)/0.015 ≈ 166.7.
                matrix[0][i] = ((dq[dayc] - sum) / dp) / (0.015f);
            }

        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "CCI(" + days[0] + ")";
        kLineAnalyseDataList.add(bean);
        // Four cross tests run in order on bars above index 14. Crossing up through +100 or -100
        // is bullish, and crossing down through either is bearish.
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            if (number <= days[0]) continue;
            float d1 = matrix[0][number];
            float d2 = matrix[0][number - 1];
            if (d2 < 100 && d1 > 100) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (d2 > 100 && d1 < 100) {
                bean.seeKong = true;
                seeKong++;
                break;
            } else if (d2 < -100 && d1 > -100) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (d2 > -100 && d1 < -100) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    private void transformRoc(List<KLineBean> list) {
        int days[] = {12, 6};// 参数  第一个参数12， 第二个参数6.
        int size = list.size();

        List<KLineBean> cloneData = new ArrayList<>();

        if (list.size() > 33) {
            cloneData.addAll(list.subList(list.size() - 33, list.size()));
        } else {
            cloneData.addAll(list);
        }

        size = cloneData.size();

        float[][] matrix = new float[2][size]; // 0表示ROC 1表示ROC的均值

        int dayc = days[0];
        // The first 12 bars have no bar 12 periods back, so ROC and its average stay zero.
        for (int i = 0, total = Math.min(dayc, size); i < total; i++) {
            matrix[0][i] = 0f;
            matrix[1][i] = 0f;
        }

        for (int i = dayc; i < size; i++) {

            // ROC = (close - close 12 bars earlier) / that close * 100. For example, 110 against
            // 100 gives 10.
            matrix[0][i] = (cloneData.get(i).close - cloneData.get(i - dayc).close) / cloneData.get(i - dayc).close * 100;

            float sum = 0;
            for (int j = 0; j < days[1]; j++) {
                // Six-bar mean of ROC with the index clamped at 0; the signal below uses only ROC
                // itself.
                sum += matrix[0][i - j < 0 ? 0 : (i - j)];
            }
            matrix[1][i] = sum / days[1];
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "ROC(" + days[0] + "," + days[1] + ")";
        kLineAnalyseDataList.add(bean);
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            // Only bars above index 18 are checked. ROC changing from negative to positive is
            // bullish, and from positive to negative bearish.
            if (number <= days[0] + days[1]) continue;
            float d1 = matrix[0][number];
            float d2 = matrix[0][number - 1];
            if (d2 < 0 && d1 > 0) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (d2 > 0 && d1 < 0) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    private void transformDma(List<KLineBean> list) {
        int days[] = {10, 50, 10};// 参数 1,2线指标 计算参数10，50   第三线 计算为10.
        int size = list.size();

        float[][] matrix = new float[2][size];

        // max is min(size, 50). The first max bars get zero DIF and DIFMA and flag index 0.
        float max = Math.max(days[0], days[1]);
        max = Math.min(size, max);
        List<String> bsFlags = new ArrayList<>();
        // 日DIF
        for (int i = 0; i < max; i++) {
            matrix[0][i] = 0;
            matrix[1][i] = 0;
            bsFlags.add(Const125.BS_POINT_FLAG[0]);
        }
        for (int i = (int) max; i < size; i++) {
            // 日DIF=10日移动平均-50日移动平均
            float m10 = UtilCalculate.getSum(list, days[0], i);
            float m50 = UtilCalculate.getSum(list, days[1], i);

            matrix[0][i] = m10 - m50;

            int k = 0;
            // 日DIFMA
            if (i < (days[2] + max - 1)) {
                matrix[1][i] = 0;
            } else {
                float sum = 0;
                for (int j = (i + 1 - days[2]); j <= i; j++) {
                    sum += matrix[0][j];
                }
                matrix[1][i] = sum / days[2];
                if (matrix[0][i - 1] < matrix[1][i - 1] && matrix[0][i] > matrix[1][i]) {
                    k = 1; //买点
                } else if (matrix[0][i - 1] > matrix[1][i - 1] && matrix[0][i] < matrix[1][i]) {
                    k = 2; //卖点
                }
            }
            bsFlags.add(Const125.BS_POINT_FLAG[k]);
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "DMA(" + days[0] + "," + days[1] + "," + days[2] + ")";
        kLineAnalyseDataList.add(bean);
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            // Bars below index 59 are skipped. With fewer than 50 bars, max equals size and every
            // bar fails this test, so no signal is set.
            if (number < days[2] + max - 1) {
                continue;
            }
            float dif1 = matrix[0][number];
            float dma1 = matrix[1][number];
            float dif2 = matrix[0][number - 1];
            float dma2 = matrix[1][number - 1];
            if (dif2 < dma2 && dif1 > dma1) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (dif2 > dma2 && dif1 < dma1) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }

    /**
     * MTM(趋向指标或动量指标)
     * MTM1:=C-REF(C,N) MTM2:=MA(MTM1,M);//默认N=6,M=6
     */
    private void transformMtm(List<KLineBean> list) {
        int days[] = {6, 6};// 参数
        int size = list.size();

        List<KLineBean> cloneData = new ArrayList<>();

        // Uses at most the latest 33 bars, like the other truncated indicators.
        if (list.size() > 33) {
            cloneData.addAll(list.subList(list.size() - 33, list.size()));
        } else {
            cloneData.addAll(list);
        }

        size = cloneData.size();

        float[][] matrix = new float[2][size];

        for (int i = 0; i < size; i++) {
            // MTM = close minus the close six bars earlier. For example, 108 against 100 gives 8;
            // the first six values stay zero.
            if (i < days[0]) {
                matrix[0][i] = 0;
            } else {
                matrix[0][i] = cloneData.get(i).close - cloneData.get(i - days[0]).close;
            }
            // 取均值
            if (i < days[1] + days[0] - 1) {
                matrix[1][i] = 0;
            } else {
                float sum = 0;
                for (int k = 0; k < days[1]; k++) {
                    sum += matrix[0][i - k];
                }
                matrix[1][i] = sum / days[1];
            }
        }

        KLineAnalyseData bean = new KLineAnalyseData();
        bean.name = "MTM(" + days[0] + "," + days[1] + ")";
        kLineAnalyseDataList.add(bean);
        for (int i = 0; i < 3; i++) {
            int number = size - 1 - i;
            // Bars at index 11 or below are skipped. MTM crossing above its mean is bullish, the
            // reverse bearish.
            if (number <= days[1] + days[0] - 1) {
                continue;
            }
            float mtm1 = matrix[0][number];
            float ms1 = matrix[1][number];
            float mtm2 = matrix[0][number - 1];
            float ms2 = matrix[1][number - 1];
            if (mtm2 < ms2 && mtm1 > ms1) {
                bean.seeDuo = true;
                seeDuo++;
                break;
            } else if (mtm2 > ms2 && mtm1 < ms1) {
                bean.seeKong = true;
                seeKong++;
                break;
            }
        }
    }
}
