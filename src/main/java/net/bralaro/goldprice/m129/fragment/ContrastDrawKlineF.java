/*
 * Shows a candlestick (K-line) chart and a live quote header for one instrument, with instrument
 * parameters read from the fragment arguments in onCreate. refrashData requests the newest bars,
 * and the result comes back through onPostExecute(String). That method fills listData and
 * kLineDatas, sets up the header and chart on the first response only, and then moves the view
 * through setData, transformData and moveViewToX. Pushed quotes go through setUdpPush to the
 * handler, and showNew(PriceData) then either updates the last bar or appends a new one. Dragging
 * past the left edge loads older pages, which are prepended to the series. The flags
 * isGetdataAndUpdate and isTransformDataTime drop pushes while a load or recalculation runs, and
 * delayed handler messages clear them again.
 */
package net.bralaro.goldprice.m129.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LevelLastVal;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartBorderListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.fragment.MarketBaseF;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.tools.ChartSetKLine;
import net.bralaro.goldprice.m122.tools.MPChartUtil;
import net.bralaro.goldprice.m122.tools.NetData;
import net.bralaro.goldprice.m122.tools.TransListData;
import net.bralaro.goldprice.m122.tools.TransUpData;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m152.tools.SettingSP;

/**
 * 描述：K线
 */
public class ContrastDrawKlineF extends MarketBaseF implements NetDataListener {
    /**
     * True when the latest push appended a new bar and false when it only changed the last bar;
     * transformData(boolean) uses it to choose between a full recalculation and a last-bar update.
     */
    private boolean isAdd2ListData;
    /**
     * Index of the bar shown in the detail panel, always clamped to the series range by
     * setParameterDataSelected.
     */
    private int positionHighLight;
    /**
     * Number of decimal places passed to the chart helpers; it stays 2 unless the "decimal" string
     * parses as an integer.
     */
    private int positionDF = 2;
    private DecimalFormat df_base = Const.df2;
    /**
     * Three follower highlights, built on the first selection and then reused by resetting them in
     * place.
     */
    private List<Highlight> highlights;
    private TransListData transListData;
    private TransUpData transUpData;
    /**
     * Date pattern for the detail panel's time label; initSetIndexData picks minutes or days from
     * timeValue.
     */
    private String formatDate = "yyyy-MM-dd HH:mm:ss";
    /**
     * Reference price for the header change and percentage: the previous settlement for market
     * type "2", otherwise the previous close.
     */
    private float lastClose = 0f;
    private String name, enname, timeflag = "day", decimal, code, selected, time;
    private int timeValue = 20;
    /**
     * Length of one bar in seconds, derived from timeflag in initSetIndexData; it drives bar
     * appending for pushes and the refresh check in onResume.
     */
    private int time_diff;
    /**
     * Latest pushed quote; addListdata and modifyListdata read the price from it, so handleMsg
     * stores it before calling showNew(PriceData).
     */
    private PriceData timeNow_UDP;
    private long difUdpLastDateUnix;
    /**
     * Newest bar that pushes update. It starts as a copy of the last downloaded bar, and
     * modifyListdata then puts that same object into kLineDatas as its last element.
     */
    private KLineBean lastKlineDatas;
    /**
     * Full series drawn by the chart; older pages are inserted at its front, while listData holds
     * only the most recent server page.
     */
    private List<KLineBean> kLineDatas;
    private List<KLineBean> listData;
    private ListDataMsg<KLineBean> listDataMsg;
    private LoadStateListener loadDataListener;
    RelativeLayout load_view;
    TextView updownpercent, updownvalue, timenow, tv_code_name, nowvalue;
    CombinedChart chartMaster;
    ImageView iv_price_up;
    LinearLayout ll_price_value;
    TextView tv_time;
    TextView tv_open, tv_high, tv_low, tv_close, tv_amount, tv_quote;

    private View view;
    private Context context;
    private boolean isHighLightTime = false;

    /**
     * Message codes handled in handleMsg; the two literal codes, 903 and 914, carry pushed quotes
     * and end the price flash.
     */
    private final int CHART_NOTIFY_DATA = 275;
    private final int CHART_DRAG_ZOOM = 291;
    private final int CHART_REFRESH_MATRIX = 294;
    private final int CHART_SET_SCROLL = 323;
    private final int CHART_SET_MATRIX = 353;
    /**
     * Posts to the thread that creates the fragment, so the chart and the view updates in
     * handleMsg run there.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            handleMsg(message);
        }
    };

    ChartSetKLine chartSet;
    /**
     * Unix seconds when the fragment last paused; onResume compares it to the bar length to decide
     * whether to reload.
     */
    private int onPauseTime = -1;
    private int titleColor;
    private int ll_price_value_bg;
    private String flag = "qh";
    /**
     * Setting read from SettingSP; every value except 2 makes showNew() dim the price briefly on
     * each update.
     */
    private int udpPromptMode = -1;
    /**
     * When 1, the rise and fall colors swap, both in the header (upColor/downColor) and in
     * getHighColor.
     */
    private int upDownColorMode = 0;
    private int upColor;
    private int downColor;


    /**
     * One-shot guard so setDataChart moves the view only once per load; CHART_DRAG_ZOOM resets it.
     */
    private boolean isSetDataChartTime = false;
    /**
     * Records whether the initial X scale for a series longer than one screen has been applied;
     * when false, moveViewToX rescales from scratch.
     */
    private boolean isSetxScaleCombin = false;
    private float updown, updownrate, time_last;
    private float[][] calculateDatas;
    private LevelLastVal levelLastVal;
    /**
     * Divisor for the maximum X scale in the single-screen case, e.g. 40 bars gives a maximum
     * scale of 40 / 25.4 ≈ 1.57.
     */
    private final float scaleParam = 25.4f;
    private Rect chartRect = new Rect();
    /**
     * Set while a download or chart rebuild is in progress; pushes are rejected while it is true.
     */
    private boolean isGetdataAndUpdate = false;
    private boolean isTransformDataTime = false;
    private boolean isLoadingMore = false;
    /**
     * True once a page returned fewer bars than the server's page size, which stops further
     * left-edge loading.
     */
    private boolean isLoadEnd = false;
    //返回网络数据
    private int moreCount = 500;
    /**
     * Timestamp of the oldest bar from the latest page, sent with the next request so the server
     * returns older bars; 0 asks for the newest.
     */
    private long firstDataUnixTime = 0;
    /**
     * Seconds of the last load-more request and of the current left-edge event; requests less than
     * 5 seconds apart are ignored.
     */
    private long lastTime = 0;
    private long thisTime = 0;
    //网络获取次数
    private int networkCount = 1;
    /**
     * Recomputed by integer division of the bar count by SCREEM_POINT_SHOW, e.g. 520 bars over 50
     * per screen gives 10.
     */
    private float MATRIX_SCALE_X = 22f;
    private final float MATRIX_SCALE = 1f;
    private final int SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW = 98;
    private final int SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW = 50;
    /**
     * Bars per screen: 98 in landscape and 50 otherwise, chosen in onCreate from the requested
     * orientation.
     */
    private int SCREEM_POINT_SHOW = 50;
    /**
     * Bounds on a remembered visible count; limitTransAndScale uses the chart's current count when
     * the requested one falls outside 26..308.
     */
    private final int SCREEM_POINT_SHOW_MIN = 26;
    private final int SCREEM_POINT_SHOW_MAX = 308;
    //拖动偏移量
    private final int TRANS_OFFSET_X = 124;
    private final int TRANS_OFFSET_X_LIMIT_R = 16;
    private final int TRANS_OFFSET_X_LIMIT_L = 16;
    //图表矩阵值 //当前显示数据个数
    public float[] mValues;
    /**
     * Bar count the user last zoomed to; it is reapplied when the series is rebuilt so the zoom
     * level survives reloads.
     */
    private int showCountLast = SCREEM_POINT_SHOW;

    /**
     * Receives the server response for a refresh or a load-more request, handed over by NetData
     * because this fragment is the listener passed in doNetWork.
     */
    @Override
    public void onPostExecute(String result) {//从网络获取数据
        // The context is null before attach and after releaseMemory, so a late response is
        // dropped.
        if (context == null) return;
        loadStateEnd();
        // listData is reused and holds only this response's bars.
        if (listData == null) {
            listData = new ArrayList<>();
        } else {
            listData.clear();
        }
        listDataMsg = DataParse.getListDataMsg(result);
        if (listDataMsg != null) {
            List<KLineBean> data = listDataMsg.data;
            if (data != null) {
                moreCount = listDataMsg.more;
                listData.addAll(data);
                PriceData base = listDataMsg.base;
                // Header and chart setup run only once, on the first response, because chartSet
                // stays non-null afterwards; later pages keep the first decimal setting and
                // reference price.
                if (chartSet == null) {
                    decimal = base.getPrice_Decimal();
                    // An unparsable decimal string keeps the previous positionDF and df_base.
                    if (!"".equals(decimal) && decimal != null) {
                        try {
                            positionDF = Integer.valueOf(decimal);
                            df_base = FormatUtils.getDecimalFormat(decimal);
                        } catch (NumberFormatException e) {
                        }
                    }
                    // The transformers must exist before transformData runs in the setData chain.
                    transformInit();
                    String close = base.getPrice_lastclose();
                    String settle = base.getPrice_lastsettle();
                    String marketUd = ParseMarketString.getMarketUd(context, base.getPrice_excode());
                    if (TextUtils.equals("2", marketUd)) {
                        lastClose = FormatUtils.getFloat(settle);
                    } else {
                        lastClose = FormatUtils.getFloat(close);
                    }
                    time_last = FormatUtils.getFloat(base.getPrice_last());
                    base.getPrice_last();
                    time = base.getPrice_quotetime();
                    updown = time_last - lastClose;
                    // With no last close (0) the percentage is 0.
                    updownrate = lastClose == 0 ? 0 : updown / lastClose * 100;
                    showNew();
                    transformChange();
                    // Creating chartSet marks setup as done and is required by initChart on the
                    // next line.
                    chartSet = new ChartSetKLine(context, positionDF, -1);
                    initChart();
                }
                // Example: with more = 500 and 320 bars returned, isLoadEnd becomes true and no
                // further older pages are requested.
                isLoadEnd = listData.size() < moreCount;
            }
            if (hasListData()) {
                // The oldest bar's time becomes the cursor for the next load-more request.
                firstDataUnixTime = listData.get(0).dateUnix;
                if (kLineDatas == null) {
                    kLineDatas = new ArrayList<>();
                }
                // A load-more page is prepended to the existing series. A fresh load replaces the
                // series and makes lastKlineDatas a separate copy of the newest bar, so pushes can
                // edit it.
                if (isLoadingMore) {
                    kLineDatas.addAll(0, listData);
                } else {
                    KLineBean kLineBean = listData.get(listData.size() - 1);
                    lastKlineDatas = new KLineBean();
                    lastKlineDatas.dateUnix = kLineBean.dateUnix;
                    lastKlineDatas.open = kLineBean.open;
                    lastKlineDatas.close = kLineBean.close;
                    lastKlineDatas.high = kLineBean.high;
                    lastKlineDatas.low = kLineBean.low;
                    lastKlineDatas.vol = kLineBean.vol;
                    kLineDatas.clear();
                    kLineDatas.addAll(listData);
                }
            }
        }
        // If an older-page request returned nothing, the chart scrolls back instead of staying at
        // the left edge.
        if (isLoadingMore) {
            loadViewEnd(!hasListData());
        }
        // Resets the x-value append state in transListData before the chart is rebuilt in
        // onPostExecute().
        setAddXVals();
        onPostExecute();
    }

    /**
     * Redraws the header from time_last, lastClose, updown and updownrate, coloring all three
     * values up, down or neutral by comparing the last price with the reference.
     */
    public void showNew() {
        if (context == null)
            return;
        if (time_last > lastClose) {
            nowvalue.setTextColor(getResources().getColor(upColor));
            updownpercent.setTextColor(getResources().getColor(upColor));
            updownvalue.setTextColor(getResources().getColor(upColor));
        } else if (time_last < lastClose) {
            nowvalue.setTextColor(getResources().getColor(downColor));
            updownpercent.setTextColor(getResources().getColor(downColor));
            updownvalue.setTextColor(getResources().getColor(downColor));
        } else {
            iv_price_up.setVisibility(View.INVISIBLE);
            nowvalue.setTextColor(getResources().getColor(titleColor));
            updownpercent.setTextColor(getResources().getColor(titleColor));
            updownvalue.setTextColor(getResources().getColor(titleColor));
        }
        String value = String.valueOf(df_base.format(time_last));
        nowvalue.setText(value);

        // Example: lastClose 2000 and time_last 2010 give updown 10 and updownrate 0.5, shown with
        // a leading "+"; with no reference price the change text is a formatted zero.
        if (updownrate > 0) {
            updownpercent.setText("+" + Const.df2.format(updownrate) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.0));
            } else {
                updownvalue.setText("+" + df_base.format(updown));
            }
        } else {
            updownpercent.setText(Const.df2.format(updownrate) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.0));
            } else {
                updownvalue.setText(df_base.format(updown));
            }
        }

        // With no last price, both the percentage and the change text are overwritten with
        // formatted zeros.
        if (time_last == 0) {
            updownpercent.setText(Const.df2.format(time_last) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.0));
            } else {
                updownvalue.setText(df_base.format(time_last));
            }
        }
        timenow.setText(TimeUtils.getTimeToString(time, "HH:mm:ss"));
        // Outside mode 2 the price and arrow dim to half opacity, and message 914 restores them
        // 100 ms later through bg_resume.
        if (udpPromptMode != 2) {
            iv_price_up.setAlpha(0.5f);
            nowvalue.setAlpha(0.5f);
            if (handler != null)
                handler.sendEmptyMessageDelayed(914, 100L);
        }
    }

    private void syncChartsMastrix() {
    }


    //同步图表
    private void syncChartsMastrix(int dispatchEvent) {
        if (chartMaster.getmChartTouchListener() == null || mValues == null || mValues.length < 9)
            return;
        if (dispatchEvent == 0) {//缩放
            showCountLast = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
        } else if (dispatchEvent == 1) {//手势开始
            // A new gesture cancels any pending delayed CHART_SET_MATRIX message.
            syncChartsHandleRemove();
            showCountLast = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
        }
        chartMaster.getViewPortHandler().getMatrixTouch().getValues(mValues);
    }

    /**
     * Recomputes the master chart's data from the whole series. It sets isTransformDataTime, which
     * blocks pushes until transformData(boolean), a notify, or allowDragZoom clears it.
     */
    private void transformData(int count) {
        if (!hasKlineData()) return;
        isTransformDataTime = true;
        calculateDatas = transListData.transformIndexMaster(chartMaster, kLineDatas);
    }

    /**
     * Applies a push to the chart. An appended bar adds its x-value and triggers a full
     * recalculation; a changed last bar is patched through transUpData, which reports whether a
     * redraw is needed.
     */
    private void transformData(boolean isAdd) {
        if (kLineDatas.size() < 1) return;//数据未加载暂停计算
        if (isAdd) {
            addXVals(isAdd);
            transformData(kLineDatas.size() - 1);
        } else {
            boolean d = transUpData.transformM1Null(chartMaster, kLineDatas, calculateDatas);
            transformNotify(d);
        }
        // Refreshes the detail panel if the selected bar is the last one, so it shows the pushed
        // price.
        updataHighLight();
        isTransformDataTime = false;
    }

    //收到UDP数据，修改插入最后一条
    private synchronized void showNew(PriceData base) {
        if (context == null || isGetdataAndUpdate || isTransformDataTime || lastKlineDatas == null)
            return;
        if (!hasKlineData() || base == null) return;
        time_last = FormatUtils.getFloat(base.getPrice_last());
        time = base.getPrice_quotetime();
        updown = time_last - lastClose;
        updownrate = updown / lastClose * 100;
        showNew();
        isAdd2ListData = false;
        // Difference in seconds between the quote time and the start of the newest bar; it decides
        // between appending a bar and updating the current one.
        long difQuote = FormatUtils.getLong(base.getPrice_quotetime());
        difUdpLastDateUnix = difQuote - lastKlineDatas.dateUnix;//UDP最后一条数据的时间戳 - K线最后一个数据的时间戳
        // Day, week and month series append a bar only after a full period. Example for day:
        // time_diff 86400 and a difference of 90000 append a bar at the last start plus 86400; a
        // difference of 3600 updates the current bar.
        if (timeflag.equals("day") || timeflag.equals("week") || timeflag.equals("month")) {
            if (difUdpLastDateUnix > time_diff) {
                lastKlineDatas = addListdata(lastKlineDatas, time_diff);
                isAdd2ListData = true;
            } else {
                // An unchanged close means nothing to redraw, so the push ends here.
                if (lastKlineDatas.close == FormatUtils.getFloat(base.getPrice_last())) {
                    return;
                }
                lastKlineDatas = modifyListdata(lastKlineDatas);
                isAdd2ListData = false;
            }
        } else if (difUdpLastDateUnix > 0 && difUdpLastDateUnix < time_diff * 2) {
            lastKlineDatas = addListdata(lastKlineDatas, time_diff);
            isAdd2ListData = true;
        } else {
            if (lastKlineDatas.close == FormatUtils.getFloat(base.getPrice_last())) return;
            lastKlineDatas = modifyListdata(lastKlineDatas);
            isAdd2ListData = false;
        }

        // Moves the last-value marker to the newest bar's index and close.
        if (levelLastVal != null) {
            float index = kLineDatas.size() - 1;
            levelLastVal.setLastVal(index, kLineDatas.get(kLineDatas.size() - 1).close);
        }
        transformData(isAdd2ListData);
    }

    /**
     * Builds the next bar one period after the last one, with open, high, low and close all set to
     * the pushed price (volume left at its default), and appends it to kLineDatas.
     */
    private KLineBean addListdata(KLineBean last, int tdiff) {
        KLineBean kLineBean = new KLineBean();
        kLineBean.dateUnix = last.dateUnix + tdiff;
        kLineBean.open = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineBean.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineBean.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineBean.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineDatas.add(kLineBean);
        return kLineBean;
    }

    /**
     * Widens high and low to include the pushed price and sets close, then replaces the last list
     * element with this object, so the list and lastKlineDatas share it from here on.
     */
    private KLineBean modifyListdata(KLineBean last) {
        if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) > last.high) {
            last.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        }
        if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) < last.low) {
            last.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        }
        last.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
        kLineDatas.remove(kLineDatas.size() - 1);
        kLineDatas.add(last);
        return last;

    }

    /**
     * Rebuilds the chart after a download. isGetdataAndUpdate is set here and is cleared later by
     * CHART_NOTIFY_DATA, CHART_DRAG_ZOOM, allowDragZoom or setNoData.
     */
    public void onPostExecute() {
        isGetdataAndUpdate = true;
        if (hasKlineData()) {

            // More than 308 bars get a larger drag offset (124); smaller series use 16 for every
            // offset.
            if (kLineDatas.size() > SCREEM_POINT_SHOW_MAX) {
                chartMaster.setDragOffsetX(TRANS_OFFSET_X, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_L);
            } else {
                chartMaster.setDragOffsetX(TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_L);
            }
            loadViewStart();
            if (levelLastVal != null) {
                levelLastVal.setLastVal(kLineDatas.size() - 1, time_last);
            }
            setData();
        } else {
            setNoData();
        }
    }

    /**
     * An empty result clears the chart and releases the busy flag at once, because no delayed
     * message will follow.
     */
    private void setNoData() {
        isGetdataAndUpdate = false;
        initDrawView();
    }

    private void loadViewStart() {
        load_view.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the chart back only when isScroll2Zero is true.
     */
    private void loadViewEnd(boolean isScroll2Zero) {
        scroll2Zero(isScroll2Zero);
    }

    private void scroll2Zero(boolean isScroll2Zero) {
        if (isScroll2Zero) {
            ((BarLineChartTouchListener) chartMaster.getmChartTouchListener()).scroll2Zero();
        }
    }

    private boolean hasListData() {
        return listData != null && listData.size() > 0;
    }

    /**
     * Applies the first X scale for a series longer than one screen. The scale is the integer
     * quotient of size and SCREEM_POINT_SHOW, e.g. 500 bars at 50 per screen gives 10. postScale
     * multiplies the current touch matrix rather than replacing it.
     */
    private void setChartScaleX(int size) {
        MATRIX_SCALE_X = size / SCREEM_POINT_SHOW;
        ViewPortHandler viewPortHandler = chartMaster.getViewPortHandler();
        chartMaster.getGlobalVisibleRect(chartRect);
        viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
        viewPortHandler.setChartEnd(false);
        viewPortHandler.initMinMaxScaleX(size);
        viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X, 1f);
    }

    //单屏数据特殊处理
    private void setChartScaleX2(int size) {
        float matrixScaleMax = size / scaleParam;
        MATRIX_SCALE_X = size / SCREEM_POINT_SHOW;
        ViewPortHandler viewPortHandler = chartMaster.getViewPortHandler();
        chartMaster.getGlobalVisibleRect(chartRect);
        viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
        viewPortHandler.setChartEnd(false);
        if (size <= SCREEM_POINT_SHOW) {
            viewPortHandler.setMaximumScaleX(matrixScaleMax);
        }
        viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X, 1f);
        viewPortHandler.initMinMaxScaleX(size);
        chartMaster.prepareTransformer();
        viewPortHandler.limitTransAndScale(chartMaster, MATRIX_SCALE_X, false, false);
    }

    //从服务器获取数据后设置图表数据
    private void setData() {
        calData();
    }

    private void calData() {
        calCombinedData();
    }

    private void calCombinedData() {
        transformData(-1);
        setDataChart(-1);
    }

    //标志未设置时才移动视图位置
    private void setDataChart(int currIndex) {
        if (!isSetDataChartTime) {
            isSetDataChartTime = true;
            if (hasListData() && hasKlineData() && kLineDatas.size() > listData.size()) {
                moveViewToX(listData.size() - 1);
            } else {
                moveViewToX(currIndex);
            }
        }
    }

    /**
     * Forwards chart gestures to syncChartsMastrix with a code per gesture; taps, double taps,
     * translations and gesture ends also hide the detail panel and clear the selection.
     */
    private class MyOnChartGestureListener implements OnChartGestureListener {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            syncChartsMastrix(1);
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            onChartTouchEvent();
            syncChartsMastrix(3);
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

            syncChartsMastrix(5);
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me, int lastIndex) {

            onChartTouchEvent();
            syncChartsMastrix(6);
        }

        @Override
        public void onChartSingleTapped(MotionEvent me, int lastIndex) {

            onChartTouchEvent();
            syncChartsMastrix(4);
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            syncChartsMastrix(7);
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            syncChartsMastrix(0);
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {

            onChartTouchEvent();
            syncChartsMastrix(2);
        }

    }

    /**
     * Drops the current selection and hides the detail panel, but only once data exists.
     */
    public void onChartTouchEvent() {
        if (hasKlineData()) {
            clearnHighlightValue();
            ll_price_value.setVisibility(View.GONE);
        }
    }

    /**
     * The first selection creates three copies of the highlight, each marked to follow; later
     * selections reset those copies in place instead of allocating new ones.
     */
    private void setHighlight(Highlight highlight) {
        isHighLightTime = true;
        if (highlights == null || highlights.size() == 0) {
            highlights = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Highlight h = new Highlight(highlight.getEvent(), highlight.getXIndex(), highlight.getValue(), highlight.getDataIndex(), highlight.getDataSetIndex());
                highlight.setDf(df_base);
                h.setHasFollow(true);
                highlights.add(h);
            }
        } else {
            for (int i = 0; i < highlights.size(); i++) {
                highlights.get(i).resetHighlight(highlight.getEvent(), highlight.getXIndex(), highlight.getValue(), highlight.getDataIndex(), highlight.getDataSetIndex());
            }
        }
    }

    private void clearnHighlightValue() {
        isHighLightTime = false;
        chartMaster.highlightValue(null, true);
    }

    private boolean hasKlineData() {
        return kLineDatas != null && kLineDatas.size() > 0;
    }

    /**
     * True until the first load-more request increments networkCount.
     */
    private boolean isNetWorkRefreshFrist() {
        return networkCount < 2;
    }

    private int getVisibleXIndexRight() {
        return chartMaster.getHighestVisibleXIndex();
    }

    /**
     * True when the right-most visible bar is one of the last two. Example: with 300 bars, a
     * highest visible index of 298 or 299 counts.
     */
    private boolean isUdpNotifyView() {
        return getVisibleXIndexRight() >= kLineDatas.size() - 2;
    }

    private boolean hasVisibleXIndexEnd() {
        return getVisibleXIndexRight() == kLineDatas.size() - 1;
    }

    /**
     * Clamps the index to 0..size-1 and uses the previous bar's close as the reference; bar 0 uses
     * its own close, so it shows zero change.
     */
    private void setParameterDataSelected(int index) {
        if (!hasKlineData()) {
            return;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= kLineDatas.size()) {
            index = kLineDatas.size() - 1;
        }
        positionHighLight = index;
        float lastCloseDis;
        if (positionHighLight == 0) {
            lastCloseDis = kLineDatas.get(positionHighLight).close;
        } else {
            lastCloseDis = kLineDatas.get(positionHighLight - 1).close;
        }
        showKValue(kLineDatas.get(positionHighLight), lastCloseDis);
    }

    /**
     * The time label adds the day of the week (" EEE") to formatDate. Each OHLC value is colored
     * against the reference, and a zero reference shows 0% instead of dividing by zero.
     */
    private void showKValue(KLineBean bean, float lastClose) {
        ll_price_value.setVisibility(View.VISIBLE);
        String formatStr = formatDate + " EEE";
        String strtime = TimeUtils.getTimeLongToStr(formatStr, bean.dateUnix);
        int highColor = getHighColor(bean.close, lastClose);
        tv_time.setText(strtime);
        tv_amount.setTextColor(highColor);
        tv_amount.setText(df_base.format((bean.close - lastClose)));
        tv_quote.setTextColor(highColor);
        tv_quote.setText(Const.df2.format(lastClose == 0 ? 0 : (bean.close - lastClose) / lastClose * 100) + "%");

        tv_open.setTextColor(getHighColor(bean.open, lastClose));
        tv_open.setText(df_base.format(bean.open));
        tv_high.setTextColor(getHighColor(bean.high, lastClose));
        tv_high.setText(df_base.format(bean.high));
        tv_low.setTextColor(getHighColor(bean.low, lastClose));
        tv_low.setText(df_base.format(bean.low));

        tv_close.setTextColor(highColor);
        tv_close.setText(df_base.format(bean.close));
    }

    /**
     * Returns a resolved color int rather than a resource id, with the rise and fall colors
     * swapped when upDownColorMode is 1, and the title color for equal values.
     */
    private int getHighColor(float indicatorVal, float targetVal) {
        if (indicatorVal > targetVal) {
            if (upDownColorMode == 1) {
                return getResources().getColor(R.color.market_fall);
            }
            return getResources().getColor(R.color.market_rise);
        } else if (indicatorVal < targetVal) {
            if (upDownColorMode == 1) {
                return getResources().getColor(R.color.market_rise);
            }
            return getResources().getColor(R.color.market_fall);
        } else {
            return getResources().getColor(titleColor);
        }
    }

    //刷新数据
    private void refrashData() {
        networkCount = 1;
        initSetIndexData();
        isLoadingMore = false;
        firstDataUnixTime = 0;
        doNetWork();
    }

    //获取网络数据
    private void doNetWork() {
        loadStateStart();
        new NetData().getKlineDataTask(flag, selected, code, timeflag, firstDataUnixTime, getContext(), this);
    }

    //初始化数据
    private void initSetIndexData() {
        if (timeValue < 20) {
            formatDate = "yyyy-MM-dd HH:mm";
        } else {
            formatDate = "yyyy-MM-dd";
        }

        if ("min1".equals(timeflag)) {
            time_diff = 60;

        } else if ("min2".equals(timeflag)) {
            time_diff = 60 * 2;

        } else if ("min3".equals(timeflag)) {
            time_diff = 60 * 3;

        } else if ("min4".equals(timeflag)) {
            time_diff = 60 * 4;

        } else if ("min5".equals(timeflag)) {
            time_diff = 60 * 5;

        } else if ("min6".equals(timeflag)) {
            time_diff = 60 * 6;

        } else if ("min8".equals(timeflag)) {
            time_diff = 60 * 8;

        } else if ("min10".equals(timeflag)) {
            time_diff = 60 * 10;

        } else if ("min12".equals(timeflag)) {
            time_diff = 60 * 12;

        } else if ("min15".equals(timeflag)) {
            time_diff = 60 * 15;

        } else if ("min20".equals(timeflag)) {
            time_diff = 60 * 20;

        } else if ("min30".equals(timeflag)) {
            time_diff = 60 * 30;

        } else if ("min40".equals(timeflag)) {
            time_diff = 60 * 40;

        } else if ("min50".equals(timeflag)) {
            time_diff = 60 * 50;

        } else if ("min60".equals(timeflag)) {
            time_diff = 60 * 60;

        } else if ("min120".equals(timeflag)) {
            time_diff = 60 * 60 * 2;

        } else if ("min240".equals(timeflag)) {
            time_diff = 60 * 60 * 4;

        } else if ("min360".equals(timeflag)) {
            time_diff = 60 * 60 * 6;

        } else if ("min480".equals(timeflag)) {
            time_diff = 60 * 60 * 8;

        } else if ("min720".equals(timeflag)) {
            time_diff = 60 * 60 * 12;

        } else if ("day".equals(timeflag)) {
            time_diff = 60 * 60 * 24;

        } else if ("week".equals(timeflag)) {
            time_diff = 640800;

        } else if ("month".equals(timeflag)) {
            time_diff = 60 * 60 * 24 * 30;

        } else {
            time_diff = 60 * 60 * 24;
        }

    }

    /**
     * An index outside the series shows the newest screen. Example: 1000 bars with 50 visible
     * moves to index 950, and a non-positive visible count falls back to SCREEM_POINT_SHOW.
     */
    public void move2X(int index) {
        if (chartMaster == null || !hasKlineData())
            return;
        if (index < 0 || index >= kLineDatas.size()) {
            int count = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
            if (count <= 0) {
                count = SCREEM_POINT_SHOW;
            }
            index = kLineDatas.size() - count;
        }
        chartMaster.moveViewToX(index);
        notifyChart();
    }

    /**
     * Positions the view after data changes. Without data it only releases the drag lock. A series
     * longer than one screen gets its initial scale once, and after that the user's last zoom is
     * reapplied. A single-screen series is rescaled every time.
     */
    public void moveViewToX(int currIndex) {
        if (chartMaster == null || !hasKlineData()) {
            allowDragZoom(200);
            return;
        }
        int totalCount = kLineDatas.size();
        if (totalCount > SCREEM_POINT_SHOW) {
            if (!isSetxScaleCombin) {
                isSetxScaleCombin = true;
                setChartScaleX(totalCount);
                move2X(currIndex);
                allowDragZoom(400L);
            } else {
                int visibleCount = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();

                if (currIndex < 0 || currIndex >= kLineDatas.size()) {
                    if (visibleCount <= 0) {
                        visibleCount = SCREEM_POINT_SHOW;
                    }
                    currIndex = kLineDatas.size() - visibleCount;
                }
                limitTransAndScale(totalCount, showCountLast, currIndex);//做缩放计算，目标是刷新缩放
            }
        } else {
            // Clearing the flag makes the next longer series go through the initial scaling again.
            isSetxScaleCombin = false;
            setChartScaleX2(totalCount);
            notifyChart();
            allowDragZoom(400L);
        }
    }

    /**
     * Attaches the last-value marker, the border listener, the chart styling, the gestures and
     * selection handling; it requires chartSet and df_base to be set first.
     */
    private void initChart() {
        CombinedChart chart = chartMaster;
        levelLastVal = MPChartUtil.getLevelLastVal(context, df_base);
        chart.setLevelLastVal(levelLastVal);

        initOnChartBorderListener();
        chartSet.initChart(chart, 0);
        chart.setOnChartGestureListener(new MyOnChartGestureListener());
        // A selection updates the follower highlights and the detail panel; a null highlight is
        // treated as clearing the selection.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (h == null) {
                    onNothingSelected();
                    return;
                }
                isHighLightTime = true;
                h.setDf(df_base);
                setHighlight(h);
                setParameterDataSelected(h.getXIndex());
            }

            @Override
            public void onNothingSelected() {
                if (isHighLightTime) {
                    clearnHighlightValue();
                }
            }
        });
    }

    /**
     * At the left edge, another page is loaded unless the last page was reached or more than 7
     * requests were made. A load already running, no data yet, or a request less than 5 seconds
     * ago also blocks it. Every refusal bounces the chart back through CHART_SET_SCROLL.
     */
    private void initOnChartBorderListener() {
        OnChartBorderListener chartBorderListener = new OnChartBorderListener() {
            @Override
            public void onRefreshLeft(int scaleX, Matrix matrixS) {
                chartMaster.getHighestVisibleXIndex();
                chartMaster.getLowestVisibleXIndex();

                if (isLoadEnd || (networkCount > 7)) {
                    handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);
                    MyApplication.setToast(context.getString(R.string.network_slow_hint));
                } else {
                    thisTime = System.currentTimeMillis() / 1000;
                    if (!hasKlineData() || !hasListData() || isGetdataAndUpdate || (lastTime > 0 && (thisTime - lastTime) < 5)) {
                        handler.sendEmptyMessageDelayed(CHART_SET_SCROLL, 100);
                    } else {
                        // The count rises before the request, so the seventh left-edge load is the
                        // last one allowed.
                        networkCount++;
                        syncChartsHandleSend();
                        loadingMoreData();
                    }

                }
            }

            @Override
            public void onRefreshRight(int scaleX, Matrix matrixS) {

            }

            // Remembers the visible bar count as the zoom to restore, but only when at least 26
            // bars are shown.
            @Override
            public void rescroll2Zero(int highestVisibleCount) {
                int visibleCount = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
                if (visibleCount >= SCREEM_POINT_SHOW_MIN) {
                    showCountLast = visibleCount;
                }
            }

            @Override
            public void onCancelLeft(int scaleX) {
            }

            @Override
            public void onCancelRight(int scaleX) {
            }
        };
        chartMaster.setOnChartBorderListener(chartBorderListener);
    }


    /**
     * Clears the chart's combined data as well as its values; initDrawView below clears values
     * only.
     */
    public void chartClean(CombinedChart chart) {
        if (chart.getData() != null) {
            ((CombinedData) chart.getData()).cleanAllData();
        }
        chart.clearValues();
    }

    private void initDrawView() {
        chartMaster.clearValues();
    }



    /**
     * 初始化矩阵值，以便同步
     **/
    private void initMatrixVal() {
        if (mValues == null) {
            mValues = new float[9];
            chartMaster.getViewPortHandler().getMatrixTouch().getValues(mValues);
        } else {
            chartMaster.getViewPortHandler().getMatrixTouch().getValues(mValues);
            syncChartsHandleRemove();
        }
    }

    /**
     * Debounces matrix syncing: each call replaces the pending message with one due in 96 ms.
     */
    private void syncChartsHandleSend() {
        syncChartsHandleRemove();
        handler.sendEmptyMessageDelayed(CHART_SET_MATRIX, 96L);
    }

    private void syncChartsHandleRemove() {
        if (handler.hasMessages(CHART_SET_MATRIX)) {
            handler.removeMessages(CHART_SET_MATRIX);
        }
    }

    //改变当前屏数
    private void limitTransAndScale(int totalCount, int visibleCount, float showIndex) {
        chartMaster.notifyDataSetChanged();
        chartMaster.invalidate();
        if (visibleCount < SCREEM_POINT_SHOW_MIN || visibleCount > SCREEM_POINT_SHOW_MAX) {
            visibleCount = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
        }
        chartMaster.getViewPortHandler().limitTransAndScale(chartMaster, totalCount, visibleCount, showIndex, false);
        notifyChart();
        allowDragZoom(400L);
    }

    /**
     * Adds the x-axis label for the newest bar only when a bar was appended.
     */
    private void addXVals(boolean isAdd) {
        if (transListData != null && isAdd) {
            transListData.addXValsUpdata(kLineDatas.size() - 1, kLineDatas);
        }
    }

    /**
     * Creates the transformers with the current timeValue and precision, so it must run after the
     * decimal setting is parsed.
     */
    private void transformInit() {
        transListData = new TransListData(context, timeValue, positionDF, true);
        transUpData = new TransUpData(context, true);
    }

    private void transformChange() {
        if (transListData != null) {
            transListData.setFormatDate(timeValue);
        }
    }


    private void setAddXVals() {
        if (transListData != null) {
            transListData.resetAddXVals();
        }
    }

    /**
     * Redraws 200 ms later through CHART_NOTIFY_DATA, which also clears the busy flags and
     * refreshes mValues.
     */
    private void notifyChart() {
        Message message = handler.obtainMessage();
        message.what = CHART_NOTIFY_DATA;
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Redraws when the newest bars are off screen or a bar was appended. Updating only the last
     * bar while the end is in view schedules no redraw here.
     */
    private void transformNotify(boolean isAdd) {
        if (!isUdpNotifyView()) {
            notifyChart();
        } else if (isAdd) {
            notifyChart();
        }
    }

    //处理图表刷新及行情推送消息
    public void handleMsg(Message message) {
        switch (message.what) {
            case CHART_NOTIFY_DATA: {
                isGetdataAndUpdate = false;
                chartMaster.notifyDataSetChanged();
                chartMaster.invalidate();
                isTransformDataTime = false;
                initMatrixVal();
            }
            break;
            // Ends a load cycle: it unlocks pushes, re-arms the one-shot view move in
            // setDataChart, ends load-more mode and hides the loading view.
            case CHART_DRAG_ZOOM: {
                isGetdataAndUpdate = false;
                isSetDataChartTime = false;
                isTransformDataTime = false;
                isLoadingMore = false;
                load_view.setVisibility(View.GONE);
            }
            break;
            case CHART_REFRESH_MATRIX:
                ((BarLineChartTouchListener) chartMaster.getmChartTouchListener()).refreshMatrix(mValues);
                isTransformDataTime = false;
                break;
            case CHART_SET_SCROLL:
                loadViewEnd(true);
                break;
            case CHART_SET_MATRIX:
                syncChartsMastrix();
                break;
            // Message 903 carries a pushed PriceData, stored first because the bar helpers read
            // their price from timeNow_UDP.
            case 903:
                Object obj = message.obj;
                if (obj != null) {
                    timeNow_UDP = (PriceData) obj;
                    showNew(timeNow_UDP);
                }
                break;
            case 914:
                bg_resume();
                break;
        }
    }

    /**
     * Ends the price flash started in showNew(); any exception, for example from views that no
     * longer exist, is ignored.
     */
    private void bg_resume() {
        try {
            nowvalue.setAlpha(1.0f);
            iv_price_up.setAlpha(1.0f);
        } catch (Exception e) {
        }
    }

    /**
     * Snaps the chart to its left end, shows the loader, records the time for the 5-second
     * throttle and requests bars older than firstDataUnixTime.
     */
    private void loadingMoreData() {
        ((BarLineChartTouchListener) chartMaster.getmChartTouchListener()).scroll2EndLeft();
        loadViewStart();
        lastTime = thisTime;
        isLoadingMore = true;
        doNetWork();
    }

    /**
     * Clears isLoadEnd for the new request and sets the busy flag, so pushes are dropped until the
     * result is drawn.
     */
    private void loadStateStart() {
        isHighLightTime = false;
        isLoadEnd = false;
        isGetdataAndUpdate = true;
        if (loadDataListener != null) {
            loadDataListener.progressVisible();
        }
    }

    private void loadStateEnd() {
        if (loadDataListener != null) {
            loadDataListener.progressGone();
        }
    }

    //选中最后一条时刷新选中数据
    private void updataHighLight() {
        if (this.isHighLightTime && (positionHighLight == kLineDatas.size() - 1)) {
            setParameterDataSelected(positionHighLight);
        }
    }

    /**
     * Clears the busy flags at once; the delayed CHART_DRAG_ZOOM then finishes the load cycle.
     */
    private void allowDragZoom(long delayMillis) {
        isGetdataAndUpdate = false;
        isTransformDataTime = false;
        handler.sendEmptyMessageDelayed(CHART_DRAG_ZOOM, delayMillis);
    }

    /**
     * The context is stored only if the host implements LoadStateListener; a failed cast leaves it
     * null, and most methods then return early.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            loadDataListener = (LoadStateListener) context;
            this.context = context;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Reads instrument, period and precision from the arguments (getArguments must be non-null),
     * along with bars per screen from the requested orientation and colors from theme and
     * settings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCREEM_POINT_SHOW = (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? SCREEN_ORIENTATION_LANDSCAPE_COUNT_SHOW : SCREEN_ORIENTATION_PORTRAIT_COUNT_SHOW;
        if (ColorThemeSP.isThemeNightPrice(context)) {
            titleColor = R.color.color_d2;
            ll_price_value_bg = R.color.chart_select_bg_night;
        } else {
            titleColor = R.color.chart_title_color;
            ll_price_value_bg = R.color.chart_select_bg;
        }
        setUdpPromptMode();
        setUpDownColorMode();
        name = getArguments().getString("name");
        enname = getArguments().getString("enname");
        selected = getArguments().getString("excode");
        code = getArguments().getString("code");
        decimal = getArguments().getString("decimal");
        timeflag = getArguments().getString("timeflag");
        timeValue = getArguments().getInt("timeValue");
        if (!"".equals(decimal) && decimal != null) {
            try {
                positionDF = Integer.valueOf(decimal);
                df_base = FormatUtils.getDecimalFormat(decimal);
            } catch (NumberFormatException e) {
            }
        }
        // Setting a baseline here keeps onResume from comparing against -1 on the first resume.
        onPauseTime = TimeUtils.getUnixTimeInt(context);
    }

    /**
     * The inflated view is kept across calls; every call finds the views again and starts a fresh
     * download.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_market_both, container, false);
        }
        findView(view);
        ll_price_value.setBackgroundColor(ContextCompat.getColor(context, ll_price_value_bg));
        tv_code_name.setTextColor(ContextCompat.getColor(context, titleColor));
        // Chinese UI languages show the local name; others show the English name, or the code when
        // no English name exists.
        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            tv_code_name.setText(name);
        } else {
            if (!TextUtils.isEmpty(enname))
                tv_code_name.setText(enname);
            else
                tv_code_name.setText(code);

        }
        refrashData();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
        Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
        tv_code_name.setTypeface(typeface);
        nowvalue.setTypeface(typeface1);
        updownvalue.setTypeface(typeface);
        updownpercent.setTypeface(typeface);
        timenow.setTypeface(typeface);
        return view;
    }

    /**
     * Cancels pending pushes and nulls the context before the view goes, so late network results
     * and push callbacks return early.
     */
    @Override
    public void onDestroyView() {
        releaseMemory();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (context != null) {
            onPauseTime = TimeUtils.getUnixTimeInt(context);
        }
    }

    /**
     * Reloads when the pause lasted longer than one bar minus 10 seconds. Example: min1 (60 s)
     * reloads after more than 50 seconds away, day after more than 86390.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            int onResumeTime = TimeUtils.getUnixTimeInt(context);
            if ((onResumeTime - onPauseTime) > (time_diff - 10)) {
                refrashData();
            }
        }
    }

    private void findView(View view) {
        tv_code_name = (TextView) view.findViewById(R.id.tv_code_name);
        nowvalue = (TextView) view.findViewById(R.id.nowvalue);
        iv_price_up = (ImageView) view.findViewById(R.id.iv_price_up);
        updownvalue = (TextView) view.findViewById(R.id.updownvalue);
        updownpercent = (TextView) view.findViewById(R.id.updownpercent);
        timenow = (TextView) view.findViewById(R.id.timenow);
        ll_price_value = (LinearLayout) view.findViewById(R.id.ll_price_value);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_high = (TextView) view.findViewById(R.id.tv_high);
        tv_open = (TextView) view.findViewById(R.id.tv_open);
        tv_low = (TextView) view.findViewById(R.id.tv_low);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        tv_quote = (TextView) view.findViewById(R.id.tv_quote);
        load_view = (RelativeLayout) view.findViewById(R.id.load_view);
        chartMaster = (CombinedChart) view.findViewById(R.id.chartMaster);
    }

    /**
     * Returns only the most recently downloaded page, not the full series in kLineDatas.
     */
    public List<KLineBean> getListData() {
        return this.listData;
    }

    /**
     * Pushes are queued on the handler as message 903 rather than applied directly, and are
     * dropped while detached or while a load is running.
     */
    @Override
    public void setUdpPush(PriceData sockBean) {
        if (context == null || isGetdataAndUpdate || sockBean == null) return;
        Message msg = handler.obtainMessage();
        msg.what = 903;
        msg.obj = sockBean;
        handler.sendMessage(msg);
    }


    public void setUdpPromptMode() {
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
    }

    /**
     * Stores color resource ids for the header; mode 1 shows rises in the fall color and falls in
     * the rise color.
     */
    public void setUpDownColorMode() {
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        if (upDownColorMode == 1) {
            upColor = R.color.market_fall;
            downColor = R.color.market_rise;
        } else {
            upColor = R.color.market_rise;
            downColor = R.color.market_fall;
        }
    }

    /**
     * Nulling the context makes later callbacks stop at their context checks; handler messages
     * other than 903 are not removed here.
     */
    public void releaseMemory() {
        if (handler != null) {
            handler.removeMessages(903);
        }
        timeNow_UDP = null;
        kLineDatas = null;
        context = null;
    }
}
