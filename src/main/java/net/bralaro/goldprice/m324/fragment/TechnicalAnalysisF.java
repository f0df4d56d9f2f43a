/*
 * Computes twelve technical indicators and eight simple moving averages from the daily bars of one
 * instrument, and shows each value with a bullish, bearish or neutral label. getKlineData asks
 * NetData for day bars of the exchange and instrument codes taken from the fragment arguments. Its
 * callback parses the reply, builds one DecimalFormat through FormatUtils from the reply's
 * price-decimal value, resets the tallies and runs the transform methods one after another. Each
 * transform treats the last list element as the newest bar, writes its last value and a label into
 * its own pair of views, and updates the seeDuo, seeKong and seeZl tallies. Only after every
 * transform has run does the callback reverse the list for the moving averages; their labels are
 * then counted into maDuo, maKong and maZl.
 */
package net.bralaro.goldprice.m324.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.tools.NetData;
import net.bralaro.goldprice.m122.tools.UtilCalculate;
import net.bralaro.goldprice.m125.data.Const125;

/**
 * Passes itself to RefreshUtils.initLayout as the refresh listener; onRefresh and onViewCreated
 * are the only places that start a fetch.
 */
public class TechnicalAnalysisF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Refresh container bound in initViews; setRefreshing hands it to RefreshUtils so the
     * indicator can be stopped when a fetch result arrives.
     */
    SmartRefreshLayout swipeLayout;
    /**
     * Each indicator has a _num view for its latest value and a _status view for its label, and
     * the matching transform method is the only code that writes either of them.
     */
    TextView tv_macd_num;
    TextView tv_macd_status;
    TextView tv_kdj_num;
    TextView tv_kdj_status;
    TextView tv_rsi_num;
    TextView tv_rsi_status;
    TextView tv_wr_num;
    TextView tv_wr_status;
    TextView tv_cci_num;
    TextView tv_cci_status;
    TextView tv_bbi_num;
    TextView tv_bbi_status;
    TextView tv_dmi_num;
    TextView tv_dmi_status;
    TextView tv_roc_num;
    TextView tv_roc_status;
    TextView tv_trix_num;
    TextView tv_trix_status;
    TextView tv_mtm_num;
    TextView tv_mtm_status;
    TextView tv_dma_num;
    TextView tv_dma_status;
    TextView tv_bias_num;
    TextView tv_bias_status;
    /**
     * Eight moving-average value views, indexed 0 to 7 for periods 5, 10, 20, 50, 80, 100, 150 and
     * 200. The MA loop in getKlineData writes slot k when its running index reaches that period
     * minus one.
     */
    TextView[] tv_maNums;
    /**
     * Label views in the same order as tv_maNums. After the MA loop their texts are read back and
     * tallied, so any text other than the two label strings counts as neutral.
     */
    TextView[] tv_maStatus;

    /**
     * Set in onAttach, which the framework calls before onCreateView, so the resource and
     * ContextCompat colour lookups below can use it.
     */
    private Context context;
    private View view;
    private String excode;//交易所代码
    private String code;//交易商品代码
    /**
     * Colour resource for neutral labels. Bullish labels use deep_red and bearish labels use
     * deep_green in every method here.
     */
    private int titleColor = R.color.title_text_day;
    /**
     * Label texts. onCreateView replaces the Chinese defaults with string resources. The MA tally
     * compares view text with these fields for equality, so they must not change between writing a
     * label and counting it.
     */
    private String IntelAnalysisDuo = "看多";
    private String IntelAnalysisKong = "看空";
    private String IntelAnalysisZhongli = "中立";
    /**
     * Tally of labels across the indicator transforms, zeroed in the fetch callback before they
     * run. Most transforms first add one to seeZl and then take it back when they pick a
     * direction, so each such indicator leaves a net increment of one in exactly one counter.
     */
    private int seeDuo = 0;
    private int seeKong = 0;
    private int seeZl = 0;
    /**
     * Tally of the eight moving-average labels, rebuilt from the status views after every fetch
     * that returns bars.
     */
    private int maDuo = 0;
    private int maKong = 0;
    private int maZl = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout only on the first call and keeps it in view. Later calls reuse that
        // root but still re-run initViews and the refresh setup, so the view fields are re-bound
        // each time.
        if (view == null) {
            // Uses the Chinese layout when MyApplication.lang is CN or ZH and the other layout
            // otherwise. Both layouts must contain every id that initViews looks up.
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                view = inflater.inflate(R.layout.m324_technical_analysis_cn, container, false);
            }else{
                view = inflater.inflate(R.layout.m324_technical_analysis, container, false);
            }
        }

        initViews();
        RefreshUtils.initLayout(context, swipeLayout, this);
        // Replaces the default labels with localised resources. This has to happen before any
        // fetch result arrives, because the labels written and tallied later are compared against
        // these fields.
        IntelAnalysisDuo =  context.getResources().getString(R.string.view_trend_bullish);
        IntelAnalysisKong = context.getResources().getString(R.string.view_trend_bearish);
        IntelAnalysisZhongli = context.getResources().getString(R.string.view_trend_neutral);

        return view;
    }

    @Override
    public void onRefresh() {
        // Starts the same fetch as the initial load and relies on the callback to stop the refresh
        // indicator.
        getKlineData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the views exist before any fetch result can write to them.
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null when the fragment was created without a Bundle, so callers must
        // supply one that carries excode and code.
        excode = getArguments().getString("excode");
        code = getArguments().getString("code");
        // Only the XAU instrument loads on creation. For any other code nothing is fetched until a
        // refresh.
        if(TextUtils.equals(code, "XAU")){
            getKlineData();
        }
    }

    private void initViews() {
        // Binds every indicator view by id from the cached root. The callback writes to these
        // views without null checks, so a layout that lacks any of the ids fails at the first
        // setText.
        swipeLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeLayout);

        tv_macd_num = (TextView) view.findViewById(R.id.tv_macd_num);
        tv_macd_status = (TextView) view.findViewById(R.id.tv_macd_status);

        tv_kdj_num = (TextView) view.findViewById(R.id.tv_kdj_num);
        tv_kdj_status = (TextView) view.findViewById(R.id.tv_kdj_status);

        tv_rsi_num = (TextView) view.findViewById(R.id.tv_rsi_num);
        tv_rsi_status = (TextView) view.findViewById(R.id.tv_rsi_status);

        tv_wr_num = (TextView) view.findViewById(R.id.tv_wr_num);
        tv_wr_status = (TextView) view.findViewById(R.id.tv_wr_status);

        tv_cci_num = (TextView) view.findViewById(R.id.tv_cci_num);
        tv_cci_status = (TextView) view.findViewById(R.id.tv_cci_status);

        tv_bbi_num = (TextView) view.findViewById(R.id.tv_bbi_num);
        tv_bbi_status = (TextView) view.findViewById(R.id.tv_bbi_status);

        tv_dmi_num = (TextView) view.findViewById(R.id.tv_dmi_num);
        tv_dmi_status = (TextView) view.findViewById(R.id.tv_dmi_status);

        tv_roc_num = (TextView) view.findViewById(R.id.tv_roc_num);
        tv_roc_status = (TextView) view.findViewById(R.id.tv_roc_status);

        tv_trix_num = (TextView) view.findViewById(R.id.tv_trix_num);
        tv_trix_status = (TextView) view.findViewById(R.id.tv_trix_status);

        tv_mtm_num = (TextView) view.findViewById(R.id.tv_mtm_num);
        tv_mtm_status = (TextView) view.findViewById(R.id.tv_mtm_status);

        tv_dma_num = (TextView) view.findViewById(R.id.tv_dma_num);
        tv_dma_status = (TextView) view.findViewById(R.id.tv_dma_status);

        tv_bias_num = (TextView) view.findViewById(R.id.tv_bias_num);
        tv_bias_status = (TextView) view.findViewById(R.id.tv_bias_status);

        // Index k here must match the period handled at the same k in the MA loop: 0 is the 5-bar
        // average and 7 is the 200-bar average.
        tv_maNums = new TextView[8];
        tv_maNums[0] = (TextView) view.findViewById(R.id.tv_ma5_num);
        tv_maNums[1] = (TextView) view.findViewById(R.id.tv_ma10_num);
        tv_maNums[2] = (TextView) view.findViewById(R.id.tv_ma20_num);
        tv_maNums[3] = (TextView) view.findViewById(R.id.tv_ma50_num);
        tv_maNums[4] = (TextView) view.findViewById(R.id.tv_ma80_num);
        tv_maNums[5] = (TextView) view.findViewById(R.id.tv_ma100_num);
        tv_maNums[6] = (TextView) view.findViewById(R.id.tv_ma150_num);
        tv_maNums[7] = (TextView) view.findViewById(R.id.tv_ma200_num);
        tv_maStatus = new TextView[8];
        tv_maStatus[0] = (TextView) view.findViewById(R.id.tv_ma5_status);
        tv_maStatus[1] = (TextView) view.findViewById(R.id.tv_ma10_status);
        tv_maStatus[2] = (TextView) view.findViewById(R.id.tv_ma20_status);
        tv_maStatus[3] = (TextView) view.findViewById(R.id.tv_ma50_status);
        tv_maStatus[4] = (TextView) view.findViewById(R.id.tv_ma80_status);
        tv_maStatus[5] = (TextView) view.findViewById(R.id.tv_ma100_status);
        tv_maStatus[6] = (TextView) view.findViewById(R.id.tv_ma150_status);
        tv_maStatus[7] = (TextView) view.findViewById(R.id.tv_ma200_status);
    }

    /**
     * 设置动画刷新
     *
     * @param isRefresh
     */
    private void setRefreshing(final boolean isRefresh) {
        RefreshUtils.setRefreshing(swipeLayout, isRefresh);
    }

    private void getKlineData(){
        // Requests day bars with the fixed "qh" type and a 0L argument. All parsing and view
        // updates happen inside the listener.
        new NetData().getKlineDataTask("qh", excode, code, "day", 0L, context, new NetDataListener()
        {
            @Override
            public void onPostExecute(String result)
            {
                // Stops the indicator before parsing, so it ends even when the reply is empty or
                // can't be parsed.
                setRefreshing(false);
                ListDataMsg listData = DataParse.getListDataMsg(result);
                // Nothing is updated unless the parsed list holds at least one bar. With an empty
                // reply every view keeps its previous text.
                if (listData != null && listData.data != null && !listData.data.isEmpty()){
                    String price_Decimal = listData.base.getPrice_Decimal();
                    List<KLineBean> kline = listData.data;
                    // One format is used for all indicators and MAs, so every value shows the
                    // decimal places that the instrument's price setting gives.
                    DecimalFormat decimalFormat = FormatUtils.getDecimalFormat(price_Decimal);
                    // Reset here because every transform that follows adds to these tallies.
                    seeDuo = 0;
                    seeKong = 0;
                    seeZl = 0;

                    // All twelve transforms must run before the reverse below, since each one
                    // reads the last list element as the newest bar.
                    transformMacd(kline, decimalFormat);
                    transformKdj(kline, decimalFormat);
                    transformRsi(kline, decimalFormat);
                    transformCci(kline, decimalFormat);
                    transformWr(kline, decimalFormat);
                    transformBBI(kline, decimalFormat);
                    transformDmi(kline, decimalFormat);
                    transformRoc(kline, decimalFormat);
                    transformTrix(kline, decimalFormat);
                    transformMtm(kline, decimalFormat);
                    transformDma(kline, decimalFormat);
                    transformBias(kline, decimalFormat);

                    // With three or more bars the list is reversed in place, so index 0 becomes
                    // the newest bar. This also reorders listData.data, which is why the step
                    // comes after every transform.
                    if(kline.size() > 2){
                        Collections.reverse(kline);
                        // Running sum of closes counted back from the newest bar. At index i it
                        // holds the sum of the i+1 most recent closes.
                        float jsq = 0;
                        for (int i = 0; i < kline.size(); i++) {
                            jsq += kline.get(i).close;
                            // At i equal to the period minus one, the sum covers exactly one
                            // period. Example: newest closes 14, 13, 12, 11, 10 give jsq 60 at i 4
                            // and MA5 of 12, and the newest close of 14 is above 12, so the label
                            // is bullish. Periods longer than the list are never reached, and
                            // their views keep their earlier text.
                            if(i==4){
                                tv_maNums[0].setText(decimalFormat.format(jsq/5.0f));
                                // The close is compared with the formatted value, so the label
                                // agrees with the rounded number on screen rather than with the
                                // raw float.
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/5.0f));
                                // A close above the average is bullish and below it bearish, as
                                // for BBI; an equal close leaves the previous label and colour.
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[0].setText(IntelAnalysisDuo);
                                    tv_maStatus[0].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[0].setText(IntelAnalysisKong);
                                    tv_maStatus[0].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }else if(i==9) {
                                tv_maNums[1].setText(decimalFormat.format(jsq/10.0f));
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/10.0f));
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[1].setText(IntelAnalysisDuo);
                                    tv_maStatus[1].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[1].setText(IntelAnalysisKong);
                                    tv_maStatus[1].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }else if(i==19) {
                                tv_maNums[2].setText(decimalFormat.format(jsq/20.0f));
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/20.0f));
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[2].setText(IntelAnalysisDuo);
                                    tv_maStatus[2].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[2].setText(IntelAnalysisKong);
                                    tv_maStatus[2].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }else if(i==49) {
                                tv_maNums[3].setText(decimalFormat.format(jsq/50.0f));
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/50.0f));
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[3].setText(IntelAnalysisDuo);
                                    tv_maStatus[3].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[3].setText(IntelAnalysisKong);
                                    tv_maStatus[3].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }else if(i==79) {
                                tv_maNums[4].setText(decimalFormat.format(jsq/80.0f));
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/80.0f));
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[4].setText(IntelAnalysisDuo);
                                    tv_maStatus[4].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[4].setText(IntelAnalysisKong);
                                    tv_maStatus[4].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }else if(i==99) {
                                tv_maNums[5].setText(decimalFormat.format(jsq/100.0f));
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/100.0f));
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[5].setText(IntelAnalysisDuo);
                                    tv_maStatus[5].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[5].setText(IntelAnalysisKong);
                                    tv_maStatus[5].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }else if(i==149) {
                                tv_maNums[6].setText(decimalFormat.format(jsq/150.0f));
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/150.0f));
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[6].setText(IntelAnalysisDuo);
                                    tv_maStatus[6].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[6].setText(IntelAnalysisKong);
                                    tv_maStatus[6].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }else if(i==199) {
                                tv_maNums[7].setText(decimalFormat.format(jsq/200.0f));
                                float parseFloat1 = Float.parseFloat(decimalFormat.format(jsq/200.0f));
                                if(kline.get(0).close > parseFloat1){
                                    tv_maStatus[7].setText(IntelAnalysisDuo);
                                    tv_maStatus[7].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                                }else if(kline.get(0).close < parseFloat1){
                                    tv_maStatus[7].setText(IntelAnalysisKong);
                                    tv_maStatus[7].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                                }
                            }
                        }
                    }

                    // The MA tally is rebuilt from the label texts rather than counted inside the
                    // loop. A view that wasn't written in this round still counts by the text it
                    // already had.
                    maDuo = maKong = maZl = 0;
                    for (int i = 0; i < tv_maStatus.length; i++) {
                        String s = tv_maStatus[i].getText().toString();
                        if(TextUtils.equals(s, IntelAnalysisDuo)){
                            maDuo += 1;
                        }else if(TextUtils.equals(s, IntelAnalysisKong)){
                            maKong += 1;
                        }else{
                            maZl += 1;
                        }
                    }
                }
            }
        });
    }

    /**
     * 计算-MACD
     *    以短期、长期均线和涨幅为量化依据
     *    variable[*] = [ DIFF, DEA, MACD, EMA_1, EMA_2 ]
     * @param kline
     * @param decimalFormat
     */
    private void transformMacd(List<KLineBean> kline, DecimalFormat decimalFormat) {

        //参数
        int[] param = new int[3];
        // Fast EMA period 12, slow EMA period 26 and signal period 9. a[i] = 2/(n+1) is the
        // smoothing factor for each period.
        param[0] = 12;
        param[1] = 26;
        param[2] = 9;
        final int DataLen = kline.size();
        float variable[][] = new float[5][DataLen];
        float a[] = new float[3];
        float emaSum[] = new float[3];//每段时间内收盘EMA总值
        for (int i = 0; i < a.length; i++) {
            a[i] = 2f / (param[i] + 1);
            emaSum[i] = 0;
        }
        float ema12 = 0.0f;
        float ema26 = 0.0f;
        float dea9 = 0.0f;
        for (int i = 0; i < DataLen; ++i) {
            float close = kline.get(i).close;//当天的收盘价格
            //EMA12
            if (i < param[0]) {
                // Each EMA is seeded with the plain average of its first n closes, at i = 11 for
                // EMA12 and at i = 25 for EMA26. After that it updates as ema += a·(close − ema).
                emaSum[0] += close;
                if (i == param[0] - 1) {
                    ema12 = emaSum[0] / param[0];
                }
            } else {
                ema12 += a[0] * (close - ema12);
            }
            //EMA26
            if (i < param[1]) {
                emaSum[1] += close;
                if (i == param[1] - 1) {
                    ema26 = emaSum[1] / param[1];
                }
            } else {
                ema26 += a[1] * (close - ema26);
            }
            //EMA9 (DEA9)
            float diff = 0;
            // DIFF stays 0 until both EMAs are seeded. The condition first holds at i = 26, one
            // bar after EMA26 gets its seed.
            if (i >= param[0] - 1 && i >= param[1]) {
                diff = ema12 - ema26;
            }
            variable[0][i] = diff;
            // The signal line sums DIFF through i = 34 and seeds DEA with that sum divided by 9.
            // Because DIFF is 0 before i = 26, the seed is the average of the nine real values
            // from 26 to 34, and DEA reads 0 before then.
            if (i < param[1] + param[2]) {
                emaSum[2] += diff;
                if (i == param[1] + param[2] - 1) {
                    dea9 = emaSum[2] / param[2];
                    variable[1][i] = dea9;
                } else {
                    variable[1][i] = 0;
                }
            } else {
                // After the seed, DEA = (8·previous DEA + 2·DIFF)/10, which is an EMA with factor
                // 2/10.
                dea9 = (param[2] - 1) * variable[1][i - 1] / (param[2] + 1) + (2 * diff) / (param[2] + 1);
                variable[1][i] = dea9;
            }
            // Histogram value = 2·(DIFF − DEA); only its last value is shown and judged.
            variable[2][i] = (variable[0][i] - variable[1][i]) * 2;
            variable[3][i] = ema12;
            variable[4][i] = ema26;
        }
        tv_macd_num.setText(decimalFormat.format(variable[2][variable[2].length -1]));
        //当前macd与上一日差值大于macd值的1/10时，结果确定黄金交叉或者死亡交叉
        if(kline.size() > param[0] + param[1] + param[2]){
            float a1 = variable[2][variable[2].length - 1];
            float a2 = variable[2][variable[2].length - 2];
            // The last value must differ from the previous one by more than a tenth of its own
            // size. Example: a1 1.0 and a2 0.8 differ by 0.2, which is more than 0.1, and the
            // value is rising, so the label is bullish. a1 1.0 and a2 0.95 differ by 0.05, so the
            // label stays neutral. A last value of exactly 0 is always neutral.
            if ( Math.abs((a1 - a2)) > (Math.abs(a1) / 10)  ){
                if(a1 != 0 && a1 > a2){
                    tv_macd_status.setText(IntelAnalysisDuo);
                    tv_macd_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                    seeDuo += 1;
                }else if(a1 != 0 && a1 < a2){
                    tv_macd_status.setText(IntelAnalysisKong);
                    tv_macd_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                    seeKong += 1;
                }else{
                    tv_macd_status.setText(IntelAnalysisZhongli);
                    tv_macd_status.setTextColor(ContextCompat.getColor(context, titleColor));
                    seeZl += 1;
                }
            }else{
                tv_macd_status.setText(IntelAnalysisZhongli);
                tv_macd_status.setTextColor(ContextCompat.getColor(context, titleColor));
                seeZl += 1;
            }
        }else{
            tv_macd_status.setText(IntelAnalysisZhongli);
            tv_macd_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    /**
     * 计算-KDJ
     *   以最高价、最低价、收盘价为量化依据
     *   Variable[*] = [ K、D、J、RSV ]
     * @param kline
     * @param decimalFormat
     */
    public void transformKdj(List<KLineBean> kline, DecimalFormat decimalFormat){
        //参数
        int param[] = new int[3];
        // RSV window of 9 bars, and a divisor of 3 for both the K and the D smoothing.
        param[0] = 9;
        param[1] = 3;
        param[2] = 3;
        final int DataLen = kline.size();
        //保存kdj的计算结果 [ K、D、J、RSV ]
        float resultKDJ[][] = new float[4][DataLen];
        /*****************1***********************************/
        //计算9个交易日的时间段的RSV
        //获得九日内，最高值和最低值
        //以第一天的最高最低价为基准
        float maxHigh = kline.get(0).high;
        float minLow = kline.get(0).low;
        // JUMP = 8. The first eight bars keep K, D, J and RSV at 50, and Math.min keeps the loop
        // in range when fewer bars exist.
        final int JUMP = param[0] - 1;
        //前八天RSV默认值为50
        for (int i = 0, up = Math.min(JUMP, DataLen); i < up; ++i) {
            for (int k = 0; k < 3; ++k) {
                resultKDJ[k][i] = 50.0f;
            }
            resultKDJ[3][i] = 50;
            //记录一段时间中最高股价
            if (maxHigh < kline.get(i).high) {
                maxHigh = kline.get(i).high;
            }
            //记录一段时间中最低股价
            if (minLow > kline.get(i).low) {
                minLow = kline.get(i).low;
            }
        }
        /****第九天的RSV开始计算****/
        for (int i = JUMP; i < DataLen; ++i) {
            // From bar 8 on, high and low become the extremes of the nine bars from i−8 to i.
            float high = kline.get(i).high;
            float low = kline.get(i).low;
            //从9日到当前，出现最高最低值
            for (int j = i - param[0] + 1; j < i; ++j) {
                if (high < kline.get(j).high) {
                    high = kline.get(j).high;
                }
                if (low > kline.get(j).low) {
                    low = kline.get(j).low;
                }
            }
            //计算RSV值，算成百分数的形式[ 没出现最低最高的正常情况 ]
            if (high > low || i == 0) {
                // RSV is where the close sits inside the 9-bar range, as a percentage. When high
                // equals low the range is empty, so the previous RSV is reused instead of dividing
                // by zero.
                resultKDJ[3][i] = (kline.get(i).close - low)
                        / (high - low) * 100;
            } else {
                //其他：出现一样的最低价，最高价，RSV值为上一次的
                resultKDJ[3][i] = resultKDJ[3][i - 1];
            }
        }
        /*************2*****************************************/
        resultKDJ[0][0] = 50.0f;
        resultKDJ[1][0] = 50.0f;
        resultKDJ[2][0] = 50.0f;
        //前八天的K、D、J保持默认值50
        for (int i = JUMP; i < DataLen; ++i) {
            //当日K值 = 算出的RSV / 3 + 前一次K值 * 2 / 3
            resultKDJ[0][i] = resultKDJ[3][i] / param[1] + resultKDJ[0][i - 1]
                    * (param[1] - 1) / param[1];
            //当日D值 = 当日K值 / 3 + 前一次D值 * 2 / 3
            resultKDJ[1][i] = resultKDJ[0][i] / param[2] + resultKDJ[1][i - 1]
                    * (param[2] - 1) / param[2];
            //当日J值 = 3 * 当日K值 - 2 * 当日D值
            resultKDJ[2][i] = 3 * resultKDJ[0][i] - 2 * resultKDJ[1][i];
        }
        // Example: RSV 80 with previous K and D of 50 gives K 60, D 53.33 and J 73.33, which is
        // neutral. With eight bars or fewer, J stays at its default of 50.
        tv_kdj_num.setText(decimalFormat.format(resultKDJ[2][resultKDJ[2].length - 1]));
        // J below 0 is bullish and J above 100 is bearish. Any value from 0 to 100 inclusive is
        // neutral.
        if(resultKDJ[2][resultKDJ[2].length - 1] < 0){
            tv_kdj_status.setText(IntelAnalysisDuo);
            tv_kdj_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        }else if(resultKDJ[2][resultKDJ[2].length - 1] > 100){
            tv_kdj_status.setText(IntelAnalysisKong);
            tv_kdj_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        }else{
            tv_kdj_status.setText(IntelAnalysisZhongli);
            tv_kdj_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    /**
     * 计算-RSI
     *    以收盘价为量化依据
     *    Variable[ RSI6、RSI12、RSI24、UP6、DOWN6、UP12、DOWN12、UP24、DOWN24 ]
     * @param kline
     * @param decimalFormat
     */
    private void transformRsi(List<KLineBean> kline, DecimalFormat decimalFormat) {
        final int DATA_LEN = kline.size();
        //周期：RSI->6,12,24
        final int PARAM_N[] = {6, 12, 24};
        // Rows 0 to 2 hold RSI6, RSI12 and RSI24. Rows 3+2w and 4+2w hold the smoothed up move and
        // the smoothed absolute move for period w.
        final int RSI = 0;
        final int RSI6_UP = 3, RSI6_DOWN = 4;
        final int RSI24_DOWN = 8;
        final int RSI_PARAM_LEN = PARAM_N.length;
        final int RSI_VAR_LEN = (RSI24_DOWN + 1);
        //相邻周期的UP、DOWN下标间隔
        final int PARAM_LEN = 2;
        //保存RSI的计算结果
        float Variable[][] = new float[RSI_VAR_LEN][DATA_LEN];
        int[] PARAM = new int[RSI_PARAM_LEN];
        float UP[][] = new float[RSI_PARAM_LEN][DATA_LEN];
        float DOWN[][] = new float[RSI_PARAM_LEN][DATA_LEN];

        /**-----指标公式变量值初始化-----*/
        for (int i = 0; i < RSI_PARAM_LEN; i++) {
            // PARAM holds n−1, the weight that the smoothing step gives to the previous average.
            PARAM[i] = PARAM_N[i] - 1;
        }

        // The first bar has no predecessor, so its change counts as 0 and every RSI starts at 50.
        float preclose = kline.get(0).close;
        for (int i = 0; i < RSI_PARAM_LEN; i++) {
            UP[i][0] = Math.max(kline.get(0).close - preclose, 0);
            DOWN[i][0] = Math.abs(kline.get(0).close - preclose);
            Variable[RSI6_UP + PARAM_LEN * i][0] = UP[i][0];
            Variable[RSI6_DOWN + PARAM_LEN * i][0] = DOWN[i][0];
            Variable[i][0] = 50;
        }
        for (int i = 1; i < DATA_LEN; ++i) {
            //平滑均值 = (当天的上涨或者下跌 + (N-1) * 前一天均值) / N
            preclose = kline.get(i - 1).close;
            float nowclose = kline.get(i).close;
            for (int w = 0; w < RSI_PARAM_LEN; w++) {
                UP[w][i] = Math.max(nowclose - preclose, 0);
                // The DOWN series holds the absolute change, not only the fall. RSI here is
                // therefore the average gain divided by the average total movement, times 100.
                DOWN[w][i] = Math.abs(nowclose - preclose);
                // Example for n = 6: a previous average gain of 0.5 and a gain of 1.1 today give
                // (1.1 + 5·0.5)/6 = 0.6. With an average movement of 1.0, RSI6 = 60.
                Variable[RSI6_UP + PARAM_LEN * w][i] =
                        (UP[w][i] + PARAM[w] * Variable[RSI6_UP + PARAM_LEN * w][i - 1]) / PARAM_N[w];
                Variable[RSI6_DOWN + PARAM_LEN * w][i] =
                        (DOWN[w][i] + PARAM[w] * Variable[RSI6_DOWN + PARAM_LEN * w][i - 1]) / PARAM_N[w];

                // Until n bars exist, the RSI for that period stays at 50.
                if (i < PARAM_N[w]) {
                    //数据不足时设置为50
                    Variable[RSI + w][i] = 50;
                } else {
                    //RSI = A/B*100;
                    Variable[RSI + w][i] = Variable[RSI6_UP + PARAM_LEN * w][i] /
                            Variable[RSI6_DOWN + PARAM_LEN * w][i] * 100;
                }
            }

        }
        tv_rsi_num.setText(decimalFormat.format(Variable[0][Variable[0].length - 1]));
        // Only RSI6 (row 0) is shown and judged: below 20 is bullish and above 80 is bearish. If
        // every change so far is 0 the ratio is 0/0, both comparisons are false, and the label is
        // neutral.
        float rsi = Variable[0][Variable[0].length - 1];
        if(rsi < 20){
            tv_rsi_status.setText(IntelAnalysisDuo);
            tv_rsi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        }else if(rsi > 80){
            tv_rsi_status.setText(IntelAnalysisKong);
            tv_rsi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        }else{
            tv_rsi_status.setText(IntelAnalysisZhongli);
            tv_rsi_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    /**
     * 计算-WR
     *    以最高价、最低价、收盘价为量化依据
     *    Variable[ WR10[0]、WR6[1] ]
     * @param originKline
     * @param decimalFormat
     */
    public void transformWr(List<KLineBean> originKline, DecimalFormat decimalFormat){
        final int WR = 0;
        final int[] N = new int[2];
        // Periods 10 and 6. Only the last 13 bars are kept, which gives a full 10-bar window on
        // the last four bars.
        N[0] = 10;
        N[1] = 6;
        List<KLineBean> kline = new ArrayList<>();
        if(originKline.size() > 13){
            kline.addAll(originKline.subList(originKline.size() - 13, originKline.size()));
        }else{
            kline.addAll(originKline);
        }
        int VARIABLE_LEN = 2;
        final int DATA_LEN = kline.size();
        final int VARIABLE_COUNT = VARIABLE_LEN;
        //保存WR的计算结果
        float[][] variable = new float[VARIABLE_COUNT][DATA_LEN];
        for (int i = 0; i < VARIABLE_LEN; i++) {
            // Decremented to 9 and 5, so the window from i−N to i spans 10 or 6 bars.
            N[i] = N[i] - 1;
        }
        //WR(N, M) = 100 * ( HHV(H, N) - C ) / ( HHV(H, N) - LLV(L, N) );
        //M:周期
        //N:参数 = 10,6
        for (int i = 0; i < DATA_LEN; ++i) {
            for (int w = 0; w < VARIABLE_LEN; ++w) {
                //A = HHV(H, N);
                //B = LLV(L, N);
                //WR = A-C / A-B * 100
                float A = kline.get(i).high;
                float B = kline.get(i).low;
                float C = kline.get(i).close;
                //期间最高值
                if(i >= N[w]){
                    for (int j = i - N[w]; j <= i; j++) {
                        if (A < kline.get(j).high) {
                            A = kline.get(j).high;
                        }
                        if (B > kline.get(j).low) {
                            B = kline.get(j).low;
                        }
                    }
                }
                //A=B会导致WR=0/0=NaN
                if (A == B) {

                    // A flat window repeats the previous WR, or gives 0 on the first bar.
                    if (0 == i) {
                        variable[w][i] = 0;
                    } else {
                        variable[w][i] = variable[w][i - 1];
                    }
                } else {
                    // A close at the lowest price gives 100 and a close at the highest gives 0.
                    // Example: high 110, low 100 and close 101 give 90.
                    variable[w][i] = (A - C) / (A - B) * 100;
                }
            }
        }

        // Only WR10 is shown and judged: above 80 is bullish and below 20 is bearish. The example
        // value 90 is bullish, while exactly 80 stays neutral.
        tv_wr_num.setText(decimalFormat.format(variable[WR][variable[WR].length - 1]));
        float f = variable[WR][variable[WR].length - 1];
        if(f > 80){
            tv_wr_status.setText(IntelAnalysisDuo);
            tv_wr_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        }else if(f < 20){
            tv_wr_status.setText(IntelAnalysisKong);
            tv_wr_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        }else{
            tv_wr_status.setText(IntelAnalysisZhongli);
            tv_wr_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    /**
     *CCI指标--顺势指标
     *    以最高价、最低价、收盘价为量化依据
     * @param originKline
     * @param decimalFormat
     */
    private void transformCci(List<KLineBean> originKline, DecimalFormat decimalFormat){
        final int[] N = new int[1];
        // Period 14. At most the last 30 bars are kept, which gives seventeen full windows.
        N[0] = 14;

        List<KLineBean> kline = new ArrayList<>();
        if(originKline.size() > N[0] + 16){
            kline.addAll(originKline.subList(originKline.size() - (N[0] + 16), originKline.size()));
        }else{
            kline.addAll(originKline);
        }

        final int CCI = 0;
        final int VARIABLE_LEN = 1;
        final int DATA_LEN = kline.size();
        //保存CCI的计算结果
        float[][] VARIABLE = new float[VARIABLE_LEN][DATA_LEN];

        for (int i = 0; i < N.length; i++) {
            // N becomes 13, so min = i − 13 spans 14 bars and TYP[13] is always the current bar.
            N[i] = N[i] - 1;
        }
        float[] TYP = new float[N[0] + 1];

        //NMIN：参数 = 14
        //CCI(N) = (TYP - MA(TYP, N)) / (0.015 * AVEDEV(TYP, N));//N周期   日线
        //其中：TYP:=(HIGH + LOW + CLOSE) / 3;
        //AVEDEV:平均绝对偏差  ,MA:N日内的移动平均

        //0.015为计算系数
        final float def = 0.015f;
        final int MINDEX = Math.min(N[0], DATA_LEN);
        //NMIN -1日内数据不足 计算结果为0
        for (int i = 0; i < MINDEX; i++) {
            VARIABLE[CCI][i] = 0;
        }
        // Example: a 14-bar mean typical price of 100, a mean absolute deviation of 2 and a
        // current typical price of 105 give CCI = 5/2/0.015 ≈ 166.7.
        for (int i = N[0]; i < DATA_LEN; ++i) {
            int min = i - N[0];
            //保存参数期间的日内典价，用于计算平均值和平均绝对偏差(AVEDEV)
            float sumTP = 0;
            for (int index = min; index <= i; ++index) {
                //参数期间的典价 = (最高价+最低价+收盘价) / 3
                TYP[index - min] = (kline.get(index).high + kline.get(index).low + kline.get(index).close) / 3;
                //典价的和
                sumTP += TYP[index - min];
            }

            /*-----计算平均值-----*/
            float ma = sumTP / (N[0] + 1);
            float sumPX = 0;
            for (int a = min; a <= i; ++a) {
                //平均绝对偏差 (TYP - MA(TYP, N))的N日内累计
                sumPX += Math.abs(TYP[a - min] - ma);
            }
            //AVEDEV 平均绝对偏差
            float avedev = sumPX / (N[0] + 1);
            // At i = 13 the copied value is the 0 set for the first thirteen bars.
            if (avedev == 0) {
                //除数为0时循环上次的数值
                VARIABLE[CCI][i] = VARIABLE[CCI][i - 1];
            } else {
                //根据公式计算CCI数值
                VARIABLE[CCI][i] = (TYP[N[0]] - ma) / avedev / def;
            }
        }
        tv_cci_num.setText(decimalFormat.format(VARIABLE[CCI][VARIABLE[CCI].length - 1]));
        // With 14 or fewer values there is no earlier real value to compare, so the label is
        // neutral. This branch leaves the tallies unchanged.
        if(VARIABLE[CCI].length <= N[0] + 1){
            tv_cci_status.setText(IntelAnalysisZhongli);
            tv_cci_status.setTextColor(ContextCompat.getColor(context, titleColor));
        }else{
            float today = VARIABLE[CCI][VARIABLE[CCI].length - 1];
            float yesterday = VARIABLE[CCI][VARIABLE[CCI].length - 2];
            // A move from inside to beyond either band counts as bullish, for example 95 yesterday
            // and 120 today, or −90 yesterday and −110 today. A move from beyond either band back
            // inside counts as bearish.
            if((today > 100 && yesterday < 100) || (today < -100 && yesterday > -100) ){
                tv_cci_status.setText(IntelAnalysisDuo);
                tv_cci_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
            }else if((today < 100 && yesterday > 100) || (today > -100 && yesterday < -100) ){
                tv_cci_status.setText(IntelAnalysisKong);
                tv_cci_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
            }else{
                tv_cci_status.setText(IntelAnalysisZhongli);
                tv_cci_status.setTextColor(ContextCompat.getColor(context, titleColor));
                seeZl += 1;
            }
        }
    }

    /**
     * 计算-BBI
     *    以收盘价为量化依据
     * @param kline
     * @param decimalFormat
     */
    private void transformBBI(List<KLineBean> kline, DecimalFormat decimalFormat){
        final int[] PN = new int[4];
        // Four close averages of 3, 6, 12 and 24 bars. BBI is their mean once the longest window
        // is full.
        PN[0] = 3;
        PN[1] = 6;
        PN[2] = 12;
        PN[3] = 24;

        final int VARIABLE_COUNT = 1;
        final int PERIOD_LINE = 0;
        final int DATA_LEN = kline.size();
        //PERIOD_LINE_LEN：均线条数 = 4 (3日，6日，12日，24日)
        final int PERIOD_LINE_LEN = 4;
        float[][] PERIOD_LINES = new float[PERIOD_LINE_LEN][DATA_LEN];
        //保存BBI的计算结果
        float[][] variable = new float[VARIABLE_COUNT][DATA_LEN];
        float[] 累加收盘 = new float[PERIOD_LINE_LEN];
        float[] 均值和 = new float[DATA_LEN];

        //获得最大周期
        int max = PN[0];
        // max ends at 24, the longest period. It both holds BBI at 0 and gates the crossing check.
        for (int i = 0; i < PN.length; i++) {
            if (max < PN[i]) {
                max = PN[i];
            }
        }
        /*-----开始计算BBI线-----*/
        for (int i = 0; i < DATA_LEN; ++i) {
            //日期
            KLineBean klineData = kline.get(i);
            for (int w = 0; w < PERIOD_LINE_LEN; ++w) {
                // Each close is added to 累加收盘[w], and once the window is full the close that drops
                // out is subtracted, so every step costs constant time. Before a window fills, its
                // average covers only the i+1 closes seen so far.
                累加收盘[w] += klineData.close;
                //周期未到直接获取累计收盘价的平均值
                if (i < PN[w]) {
                    PERIOD_LINES[w][i] = 累加收盘[w] / (i + 1);
                } else {
                    //减去n天前的值
                    累加收盘[w] -= kline.get(i - PN[w]).close;
                    PERIOD_LINES[w][i] = 累加收盘[w] / PN[w];
                }
                均值和[i] += PERIOD_LINES[w][i];
            }
            // BBI is 0 for the first 24 bars, even though the four averages already hold partial
            // means.
            if (i < max) {
                variable[PERIOD_LINE][i] = 0;
            } else {
                //各条均线之和除以均线条数
                variable[PERIOD_LINE][i] = 均值和[i] / PERIOD_LINE_LEN;
            }
        }

        float bbi = variable[0][variable[0].length - 1];
        tv_bbi_num.setText(decimalFormat.format(bbi));

        // The label starts neutral and is counted in seeZl. A crossing below moves that count to
        // the bullish or bearish tally.
        tv_bbi_status.setText(IntelAnalysisZhongli);
        tv_bbi_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs more than 24 bars. Example: a previous close of 99 below the previous BBI of 100,
        // then a last close of 102 above the last BBI of 101, is bullish.
        if(kline.size() > max){
            //收盘价上穿BBI值时，视为买入信号；下穿时视为卖出信号
            if(kline.get(kline.size() - 2).close < variable[0][variable[0].length - 2] &&
                    kline.get(kline.size() - 1).close > bbi ){
                tv_bbi_status.setText(IntelAnalysisDuo);
                tv_bbi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            }else if(kline.get(kline.size() - 2).close > variable[0][variable[0].length - 2] &&
                    kline.get(kline.size() - 1).close < bbi ){
                tv_bbi_status.setText(IntelAnalysisKong);
                tv_bbi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }

    /**
     * 计算-DMI
     *    以最高价、最低价、收盘价为量化依据
     *    Variable[ PDI[0]、MDI[1]、ADX[2]、ADXR[3] ]
     * @param originKline
     * @param decimalFormat
     */
    private void transformDmi(List<KLineBean> originKline, DecimalFormat decimalFormat) {
        final int[] M = new int[2];
        // M[0] = 16 is the summing window for TR, HD and LD, and M[1] = 4 is the ADX averaging
        // window. At most the last 30 bars are used.
        M[0] = 16;
        M[1] = 4;

        List<KLineBean> kline = new ArrayList<>();
        if(originKline.size() > 30){
            kline.addAll(originKline.subList(originKline.size() - 30, originKline.size()));
        }else{
            kline.addAll(originKline);
        }

        int VARIABLE_LEN = 4;
        final int DATA_LEN = kline.size();
        final int VARIABLE_COUNT = VARIABLE_LEN;
        //保存DMI的计算结果
        float[][] variable = new float[VARIABLE_COUNT][DATA_LEN];
        float[] tr = new float[DATA_LEN];
        float[] hd = new float[DATA_LEN];
        float[] ld = new float[DATA_LEN];
        float[] dx = new float[DATA_LEN];
        // Previous bar's high, low and close, moved forward at the end of each step.
        float refly = kline.get(0).high;
        float refld = kline.get(0).low;
        float refre = kline.get(0).close;

        for (int i = 1; i < DATA_LEN; i++) {
            //当前日的价格
            float now_high = kline.get(i).high;
            float now_low = kline.get(i).low;
            float now_close = kline.get(i).close;
            //TR=MAX(MAX(HIGH-LOW,ABS(HIGH-REF(CLOSE,1))),ABS(LOW-REF(CLOSE,1))
            //HD=HIGH-REF(HIGH,1);
            //LD=REF(LOW,1)-LOW;
            tr[i] = Math.max(Math.max(Math.abs(now_high - now_low), Math.abs(now_high - refre)), Math.abs(now_low - refre));
            hd[i] = now_high - refly;
            ld[i] = refld - now_low;
            if (hd[i] < 0)
                hd[i] = 0;
            if (ld[i] < 0)
                ld[i] = 0;
            // Negative moves become 0, only the larger of the up move and the down move survives,
            // and equal moves cancel each other. Example: a high up by 2 and a low down by 1 keep
            // HD 2 and LD 0.
            if (hd[i] == ld[i]) {
                hd[i] = 0;
                ld[i] = 0;
            } else
            if (hd[i] < ld[i]) {
                hd[i] = 0;
            } else {
                ld[i] = 0;
            }
            refly = now_high;
            refld = now_low;
            refre = now_close;
            //STR:=SUM(TR,M);
            //SHD:=SUM(HD,M);
            //SLD:=SUM(LD,M);
            if (i > M[0] - 2) {
                float str = 0;
                float shd = 0;
                float sld = 0;
                for (int j = i - M[0] + 1; j <= i; j++) {
                    str += tr[j];
                    shd += hd[j];
                    sld += ld[j];
                }
                //PDI：SHD * 100 / STR;
                //MDI：SLD * 100 / STR;
                if (str == 0) {
                    variable[0][i] = 0;
                    variable[1][i] = 0;
                    dx[i] = 0;
                } else {
                    variable[0][i] = shd * 100 / str;
                    variable[1][i] = sld * 100 / str;
                    if (variable[0][i] + variable[1][i] == 0 && i > 0) {
                        //<3>DX := (ABS (
                        //<2> (<1>PDI - <1>MDI)
                        //         ) / ((<1>PDI + <1>MDI)
                        //         )) * 100;
                        //此公式中该公式会因分母为0 导致dmi值为NaN
                        dx[i] = 0;
                    } else {
                        // Example: PDI 30 and MDI 10 give DX = 20/40·100 = 50.
                        dx[i] = Math.abs((variable[0][i] - variable[1][i])) / (variable[0][i] + variable[1][i]) * 100;
                    }
                }

                // ADX averages DX over bars i−3 to i, with the index clamped at 0. DX before bar
                // 15 is 0, so the first ADX values include those zeros.
                float adx = 0;
                for (int j = 0; j < M[1]; j++) {
                    int k = i - j < 0 ? 0 : i - j;
                    adx += dx[k];
                }
                //adx=sum(dx,M2)/M2
                adx = adx / M[1];
                variable[2][i] = adx;
                // Row 3 is ADXR, the mean of this ADX and the ADX four bars back.
                variable[3][i] = (adx + variable[2][(i - M[1]) < 0 ? 0 : (i - M[1])]) / 2;
            }

        }
        // Only ADX is shown. The label needs more than 20 bars and compares the last three ADX
        // values: two rises in a row are bullish, two falls bearish, anything else neutral.
        float adx = variable[2][variable[2].length - 1];
        tv_dmi_num.setText(decimalFormat.format(adx));
        tv_dmi_status.setText(IntelAnalysisZhongli);
        tv_dmi_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        if(kline.size() > M[0] + M[1]){
            if(adx > variable[2][variable[2].length - 2] && variable[2][variable[2].length - 2] > variable[2][variable[2].length - 3]){
                tv_dmi_status.setText(IntelAnalysisDuo);
                tv_dmi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            }else if(variable[2][variable[2].length - 3] > variable[2][variable[2].length - 2] && variable[2][variable[2].length - 2] > adx){
                tv_dmi_status.setText(IntelAnalysisKong);
                tv_dmi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }

    /**
     * 计算-ROC
     *    以收盘价为量化依据
     *    Variable[ ROC[0]、MAROC[1] ]
     * @param originKline
     * @param decimalFormat
     */
    private void transformRoc(List<KLineBean> originKline, DecimalFormat decimalFormat) {
        final int ROC = 0;
        final int[] N = new int[2];
        // ROC period 12 and MAROC averaging period 6. At most the last 30 bars are used.
        N[0] = 12;
        N[1] = 6;

        List<KLineBean> kline = new ArrayList<>();
        if(originKline.size() > 30){
            kline.addAll(originKline.subList(originKline.size() - 30, originKline.size()));
        }else{
            kline.addAll(originKline);
        }

        int VARIABLE_LEN = 2;
        final int DATA_LEN = kline.size();
        final int VARIABLE_COUNT = VARIABLE_LEN;
        //保存ROC的计算结果 [ROC,MAROC]
        float[][] VARIABLE = new float[VARIABLE_COUNT][DATA_LEN];

        final int JUMP = Math.min(N[0], DATA_LEN);
        //ROC(N, M) = P / B{C/M}* 100,M:周期
        //MAROC:ROC 的M日MA
        //ROC:(本日收盘价—N日前收盘价) / N日前收盘价 * 100     N：参数 = 12日   日线
        //MAROC:M日内ROC之加总后除以M   M：参数 = 6日   日线
        //JUMP = ROC的日期
        for (int i = 0; i < JUMP; i++) {
            for (int w = 0; w < VARIABLE_COUNT; w++) {
                VARIABLE[w][i] = 0;
            }
        }

        for (int t = JUMP; t < DATA_LEN; ++t) {

            // Example: a close of 102 against 100 twelve bars earlier gives ROC 2.0.
            VARIABLE[ROC][t] = (kline.get(t).close - kline.get(t - N[0]).close)
                    / kline.get(t - N[0]).close * 100;
            float count = 0;
            for (int i = 0; i < N[1]; i++) {
                // While the 6-bar window still reaches into the first twelve bars, the average
                // includes their zeros.
                int moffset = t - i < 0 ? 0 : t - i;
                count = count + VARIABLE[ROC][moffset];
            }
            //求指定周期内的MAROC移动平均
            VARIABLE[1][t] = count / N[1];
        }
        tv_roc_num.setText(decimalFormat.format(VARIABLE[ROC][VARIABLE[ROC].length - 1]));
        tv_roc_status.setText(IntelAnalysisZhongli);
        tv_roc_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // The label uses ROC only and needs more than 18 bars: below 2 and rising is bullish,
        // above −2 and falling is bearish. Example: 1.0 to 1.5 is bullish, while 2.0 rising
        // matches neither and stays neutral.
        if(kline.size() > N[0] + N[1]){
            float f1 = VARIABLE[ROC][VARIABLE[ROC].length - 1];
            if(f1 < 2 && f1 > VARIABLE[ROC][VARIABLE[ROC].length - 2]){
                tv_roc_status.setText(IntelAnalysisDuo);
                tv_roc_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            }else if(f1 > -2 && f1 < VARIABLE[ROC][VARIABLE[ROC].length - 2]){
                tv_roc_status.setText(IntelAnalysisKong);
                tv_roc_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }


    }

    /**
     * TRIX
     *   以收盘价为量化依据
     *   Variable[*]
     * @param kline
     * @param decimalFormat
     */
    private void transformTrix(List<KLineBean> kline, DecimalFormat decimalFormat) {
        final int TRIX = 0;
        final int[] M = new int[2];
        // EMA period 12 and MATRIX period 20. The whole bar list is used.
        M[0] = 12;
        M[1] = 20;
        final int[] N = new int[2];


        final int VARIABLE_LEN = 5;
        final int MATRIX = 1;
        final int DATA_LEN = kline.size();
        final int VARIABLE_COUNT = VARIABLE_LEN;
        //保存变量
        float[][] variable = new float[VARIABLE_COUNT][DATA_LEN];


        /**-----数组赋值-----*/

        for (int i = 0; i < N.length; i++) {
            // N holds 11 and 19. TRIX is filled from i = 12 and MATRIX from i = 20.
            N[i] = M[i] - 1;
        }

        //M:参数 = 12days
        //EMA1:=EMA(CLOSE,M);
        //EMA2:=EMA(EMA1,M);
        //EMA3:=EMA(EMA2,M);
        //TRIX:(EMA3-REF(EMA3,1))/REF(EMA3,1)*100;
        //MATRIX:MA(TRIX,M);
        //EMA 指数平均序列
        variable[2][0] = kline.get(0).close;
        // Rows 2, 3 and 4 are three chained EMAs, all seeded with the first close. Each step is
        // 2·x/13 + 11·previous/13.
        variable[3][0] = variable[2][0];
        variable[4][0] = variable[2][0];
        for (int i = 1; i < DATA_LEN; i++) {
            variable[2][i] = (2 * kline.get(i).close) / (M[0] + 1) +
                    (M[0] - 1) * variable[2][i - 1] / (M[0] + 1);
            variable[3][i] = (2 * variable[2][i]) / (M[0] + 1) +
                    (M[0] - 1) * variable[3][i - 1] / (M[0] + 1);
            variable[4][i] = (2 * variable[3][i]) / (M[0] + 1) +
                    (M[0] - 1) * variable[4][i - 1] / (M[0] + 1);
            if (i > N[0]) {
                // TRIX is the percent change of the triple EMA from the previous bar.
                variable[TRIX][i] =
                        (variable[4][i] - variable[4][i - 1]) / variable[4][i - 1] * 100;
            }
            if (i > N[1]) {
                // MATRIX averages the last 20 TRIX values. In its first bars the window still
                // includes the zeros from before i = 12.
                float add = 0;
                for (int mn = 0; mn < M[1]; mn++) {
                    add += variable[TRIX][i - mn];
                }
                variable[MATRIX][i] = add / M[1];
            }
        }
        float trix = variable[0][variable[0].length - 1];
        tv_trix_num.setText(decimalFormat.format(trix));
        tv_trix_status.setText(IntelAnalysisZhongli);
        tv_trix_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // With more than 32 bars, TRIX moving from below MATRIX to above it between the last two
        // bars is bullish, and the reverse crossing is bearish.
        if(kline.size() > M[0] + M[1]){
            if(variable[0][variable[0].length - 2] < variable[1][variable[1].length - 2] &&
                    trix > variable[1][variable[1].length - 1] ){
                tv_trix_status.setText(IntelAnalysisDuo);
                tv_trix_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            }else if(variable[0][variable[0].length - 2] > variable[1][variable[1].length - 2] &&
                    trix < variable[1][variable[1].length - 1] ){
                tv_trix_status.setText(IntelAnalysisKong);
                tv_trix_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }

    }

    /**
     * 计算-DMA
     *   Variable[ DMA、AMA ]
     * @param kline
     * @param decimalFormat
     */
    private void transformDma(List<KLineBean> kline, DecimalFormat decimalFormat) {
        final int[] N = new int[3];
        N[0] = 10;//参数N1设为10日
        N[1] = 50;//参数N2设为50日
        N[2] = 10;//参数M设为10日
        final int DATA_LEN = kline.size();
        //保存变量
        final int VARIABLE_COUNT = 2;
        float[][] VARIABLE = new float[VARIABLE_COUNT][DATA_LEN];
        // One flag is added per bar, so flag.size() equals the bar count and the last flag belongs
        // to the newest bar.
        List<String> flag = new ArrayList<>();
        /**-----指标公式变量值初始化-----*/
        final int DMA = 0;
        final int AMA = 1;
        // JUMP = 50. DMA and AMA stay 0 and the flag stays neutral for the first 50 bars, or for
        // every bar if fewer exist.
        final int JUMP = Math.max(N[0], N[1]);
        int MINDEX = Math.min(DATA_LEN, JUMP);
        for (int i = 0; i < MINDEX; i++) {
            for (int k = 0; k < VARIABLE_COUNT; k++) {
                VARIABLE[k][i] = 0;
            }
            flag.add(Const125.BS_POINT_FLAG[0]);
        }
        /*-----开始从参数内数据计算-----*/
        for (int i = JUMP; i < DATA_LEN; ++i) {
            float SUM_N1 = UtilCalculate.getSum(kline, N[0], i);
            float SUM_N2 = UtilCalculate.getSum(kline, N[1], i);
            // DMA is the difference between the two UtilCalculate.getSum results for periods 10
            // and 50 at bar i.
            VARIABLE[DMA][i] = SUM_N1 - SUM_N2;
            //N1:=N 日的总和
            //N2:=M 日的总和
            //VARIABLE:=N1-N2
            //VARIABLE2:=m MA(VARIABLE):=DMA 的m日的移动平均
            if (i < (JUMP + N[2] - 1)) {
                // AMA needs ten DMA values, so bars 50 to 58 keep AMA at 0 with a neutral flag.
                VARIABLE[AMA][i] = 0;
                flag.add(Const125.BS_POINT_FLAG[0]);
            } else {
                // AMA at bar i averages DMA over bars i−9 to i.
                float add = 0;
                for (int mn = i + 1 - N[2]; mn <= i; mn++) {
                    add += VARIABLE[DMA][mn];
                }
                VARIABLE[AMA][i] = add / N[2];
                // A crossing means DMA was below AMA on the previous bar and is above it now, or
                // the reverse. At i = 59 the previous AMA is still the 0 placeholder.
                if(VARIABLE[DMA][i-1] < VARIABLE[AMA][i-1] && VARIABLE[DMA][i] > VARIABLE[AMA][i]){
                    flag.add(Const125.BS_POINT_FLAG[1]);//买入
                }else{
                    if(VARIABLE[DMA][i-1] > VARIABLE[AMA][i-1] && VARIABLE[DMA][i] < VARIABLE[AMA][i]){
                        flag.add(Const125.BS_POINT_FLAG[2]);//卖出
                    }else{
                        flag.add(Const125.BS_POINT_FLAG[0]);//中立
                    }
                }
            }

        }
        // The label follows only the newest flag, so a crossing one bar earlier already reads as
        // neutral. With 59 bars or fewer the flag is always neutral.
        float dif = VARIABLE[DMA][VARIABLE[DMA].length - 1];
        tv_dma_num.setText(decimalFormat.format(dif));
        String f = flag.get(flag.size() - 1);
        if(TextUtils.equals(f, Const125.BS_POINT_FLAG[1])){
            tv_dma_status.setText(IntelAnalysisDuo);
            tv_dma_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        }else if(TextUtils.equals(f, Const125.BS_POINT_FLAG[2])){
            tv_dma_status.setText(IntelAnalysisKong);
            tv_dma_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        }else{
            tv_dma_status.setText(IntelAnalysisZhongli);
            tv_dma_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }

    }

    /**
     * 计算-MTM
     *   以收盘价为量化依据
     *   Variable[ MTM、MAMTM ]
     * @param originKline
     * @param decimalFormat
     */
    private void transformMtm(List<KLineBean> originKline, DecimalFormat decimalFormat) {
        final int MTM = 0;
        final int[] M = new int[2];
        // MTM lag of 12 and MAMTM average of 6. At most the last 30 bars are used.
        M[0] = 12;
        M[1] = 6;

        List<KLineBean> kline = new ArrayList<>();
        if(originKline.size() > 30){
            kline.addAll(originKline.subList(originKline.size() - 30, originKline.size()));
        }else{
            kline.addAll(originKline);
        }


        final int VARIABLE_LEN = 2;
        final int DATA_LEN = kline.size();
        final int VARIABLE_COUNT = VARIABLE_LEN;
        //保存MTM的计算结果
        float[][] variable = new float[VARIABLE_COUNT][DATA_LEN];

        for (int i = 0; i < DATA_LEN; i++) {
            //MTM:收盘价 - M日前的收盘价                   M：参数 = 12日
            //MAMTM:M日内的MTM之加总后除以M                M：参数 = 6日
            if (i < M[0]) {
                variable[MTM][i] = 0;
            } else {
                // Example: a close of 105 against 100 twelve bars earlier gives MTM 5.
                variable[MTM][i] = kline.get(i).close - kline.get(i - M[0]).close;
            }
            // MAMTM starts at i = 17, when all six averaged MTM values are real differences.
            if (i >= (M[1] + M[0] - 1)) {
                float add = 0;
                for (int mn = 0; mn < M[1]; mn++) {
                    add = add + variable[MTM][i - mn];
                }
                variable[1][i] = add / M[1];
            } else {
                variable[1][i] = 0;
            }
        }
        float mtm = variable[0][variable[0].length - 1];
        tv_mtm_num.setText(decimalFormat.format(mtm));
        tv_mtm_status.setText(IntelAnalysisZhongli);
        tv_mtm_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // With more than 18 bars, MTM crossing above MAMTM between the last two bars is bullish,
        // and crossing below it is bearish.
        if(kline.size() > M[0] + M[1]){
            if(variable[0][variable[0].length - 2] < variable[1][variable[1].length - 2] &&
                    variable[0][variable[0].length - 1] > variable[1][variable[1].length - 1] ){
                tv_mtm_status.setText(IntelAnalysisDuo);
                tv_mtm_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            }else if(variable[0][variable[0].length - 2] > variable[1][variable[1].length - 2] &&
                    variable[0][variable[0].length - 1] < variable[1][variable[1].length - 1] ){
                tv_mtm_status.setText(IntelAnalysisKong);
                tv_mtm_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }

    }

    /**
     * 计算-BIAS
     *   以收盘价为量化依据
     *   Variable[*]
     * @param originKline
     * @param decimalFormat
     */
    private void transformBias(List<KLineBean> originKline, DecimalFormat decimalFormat) {
        final int[] N = new int[1];
        // Moving-average period 6. At most the last 30 bars are used.
        N[0] = 6;

        List<KLineBean> kline = new ArrayList<>();
        if(originKline.size() > 30){
            kline.addAll(originKline.subList(originKline.size() - 30, originKline.size()));
        }else{
            kline.addAll(originKline);
        }

        final int BIAS = 0;
        final int DATA_LEN = kline.size();
        //保存BIAS的计算结果
        float[][] variable = new float[4][DATA_LEN];
        //MA:=N 日的移动平均
        //BIAS:(收盘价-MA)/MA*100
        for (int k = 0; k < DATA_LEN; k++) {
            float closeprice = kline.get(k).close;
            // BIAS is 0 for the first six bars. From k = 6 the average covers the closes from k−5
            // to k.
            if (k >= N[0]) {
                float sumS = closeprice;
                for (int s = k - N[0] + 1; s < k; s++) {
                    sumS += kline.get(s).close;
                }
                float movementav = sumS / N[0];
                // Example: a 6-bar average of 100 and a close of 103 give BIAS 3.
                variable[BIAS][k] = (closeprice - movementav) / movementav * 100;
            }
        }
        float bias = variable[0][variable[0].length - 1];
        tv_bias_num.setText(decimalFormat.format(bias));
        tv_bias_status.setText(IntelAnalysisZhongli);
        tv_bias_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs more than 11 bars and looks at the last three values. With the last BIAS positive,
        // a dip in the middle value is bullish and a peak in it is bearish. Example: 1.5, 0.8, 1.2
        // is bullish.
        if(kline.size() > N[0] + 5){
            float bias1 = variable[0][variable[0].length - 2];
            float bias2 = variable[0][variable[0].length - 3];
            if(bias > 0 && bias1 < bias2 && bias1 < bias ){
                tv_bias_status.setText(IntelAnalysisDuo);
                tv_bias_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            }else if(bias > 0 && bias1 > bias2 && bias1 > bias ){
                tv_bias_status.setText(IntelAnalysisKong);
                tv_bias_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }

    }


}
