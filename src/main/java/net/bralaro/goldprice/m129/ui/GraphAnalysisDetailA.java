/*
 * Shows a detailed price screen for one quote picked from a list passed in the launching intent.
 * The screen has a top price panel, a chart fragment (single-day intraday, five-day intraday, or
 * candlestick with a period), an optional tick list, and buttons for choosing chart indexes. Live
 * prices arrive through the OnUDPListener callbacks, which keep only pushes for the current code
 * and exchange. Each kept push goes to the active fragment and is also posted to the handler,
 * which redraws the top panel in handleMsg. Chart fragments call back through DrawKValueListener2
 * and LoadStateListener to show the crosshair value panel and the loading state. Switching quotes
 * runs udpStop, initData, checkView and udpHandleSend in that order, and these steps share k_flag,
 * timeType, k_MinValue and indexValue.
 */
package net.bralaro.goldprice.m129.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseTransparentA;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m121.view.MyGridView;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.fragment.MarketTime5F;
import net.bralaro.goldprice.m122.fragment.MarketTimeF;
import net.bralaro.goldprice.m122.fragment.TickRealTimeF;
import net.bralaro.goldprice.m122.interfaces.DrawKValueListener2;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m122.tools.IndexCheckPopWin;
import net.bralaro.goldprice.m122.tools.MinCheckPopWin;
import net.bralaro.goldprice.m122.tools.PivotPointPopWin;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.IndexVipRefresh;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.data.GraphAnalyseDetailData;
import net.bralaro.goldprice.m129.fragment.GraphAnalysisF;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m152.tools.SettingSP;
import net.bralaro.goldprice.m152.tools.SettingUtils;
import net.bralaro.goldprice.R;

public class GraphAnalysisDetailA extends BaseTransparentA implements OnUDPListener, LoadStateListener, DrawKValueListener2 {
    /**
     * Parcelable read in onCreate; its type string can override the saved chart type in
     * initPriceSave, and its exchange and code seed ldSelected in the "custom" controller.
     */
    private GraphAnalyseData graphAnalyseData;
    RelativeLayout img_closeIV;
    /**
     * Replaced in initData by a format built from the quote's decimal count, so every price on
     * screen uses the quote's own precision.
     */
    private DecimalFormat df_base = Const.df2;
    public static int currentIndex;
    public String flag = "hq";
    /**
     * Reference price for the top panel's change, chosen in showNew as the last settlement or the
     * last close depending on checkTypeUd.
     */
    private float lastClose = 0;
    private int updataRefreshTime = 0;
    private GraphAnalyseDetailData graphAnalyseDetailData;
    /**
     * The chart fragments are reused between switches; code sets kLineF to null before
     * addFragment(1) whenever a fresh candlestick fragment is needed.
     */
    private GraphAnalysisF kLineF = null;
    private MarketTimeF drawTimeF = null;
    private MarketTime5F drawTime5F = null;
    private TickRealTimeF tickRealTimeF = null;
    RelativeLayout analyse_content;
    /**
     * A single Bundle reused for every fragment; bundleUpData clears it and refills it each time,
     * so any extra keys must be put after that call.
     */
    Bundle args;
    private Button btn_min;
    private String chartIndex;
    private int chartType;
    private String code;
    private Context context;
    private String controller;
    private String decimal;
    private String ex;
    CardView cv_card;
    TextView id_mixtureTextview;
    ImageView img_expired;
    /**
     * Display names indexed directly by indexValue, taken from Const125.INDEX_NAME_K_LINE in
     * initRG.
     */
    private String[] index_array;
    /**
     * Values last handed over by the chart with a crosshair candle: [0] is the reference close,
     * [1] is shown as vol and [2] as volume in hands.
     */
    private float[] paramsHOV;
    private String lastclose;
    TextView tv_amount;
    private String last;
    private TextView lowvalue;
    LinearLayout ll_price_value;
    private String lastsettle;

    RelativeLayout closeIV;
    RelativeLayout openIV;
    TextView tv_close;
    TextView tv_high;
    TextView tv_loss;
    ImageView iv_content1;
    TextView tv_low;
    TextView tv_open;
    TextView tv_openprice;
    TextView tv_profit;
    TextView tv_prop;
    TextView tv_publish;
    ImageView figure_switch;
    TextView tv_quote;
    TextView tv_rese;
    TextView tv_validityname;

    private String selected;
    /**
     * The quote being shown; it is loaded from listData at checkPosition and then replaced by each
     * accepted push in showNew.
     */
    private PriceData timeNow;
    private String[] time_array;
    /**
     * 0 selects the single-day intraday fragment and 1 the five-day one; set from the radio
     * buttons.
     */
    public int timeType = 0;
    TextView time_tv_amount;
    TextView time_tv_close;
    TextView time_tv_quote;
    TextView time_tv_time;
    TextView time_tv_vol;
    TextView time_tv_vol_name;
    TextView time_tv_volume;
    TextView time_tv_volume_name;
    TextView tv_time;
    private TextView tv_title;
    private TextView btn_fenbi;

    private TextView btn_index;
    LinearLayout time_ll_price_value;
    private CollapsingToolbarLayout toolbar_layout;
    private ImageView change2land;
    private int drawcontentLandHeight;
    private int drawcontentHeight;
    private IndexVipRefresh indexVipRefresh;
    private ProgressBar pb;
    private RadioGroup radioGroup;
    private TextView refresh_time;
    private View includeTop;
    private View openAD_ll;
    private TextView openvalue;
    private TextView highvalue;
    private TextView closevalue;
    private View drawcontent;
    private TextView timenow;
    private TextView nowvalue;
    private ImageView iv_price_up;
    private TextView title_code;
    TextView tv_analyse_name;
    TextView tv_analyse_code;
    TextView tv_analyse_bs;
    TextView tv_img_alter;
    TextView tv_analyse_name1;
    TextView tv_analyse_code1;
    TextView tv_analyse_bs1;
    private int upColor;
    private int downColor;
    private int colorCustomText;
    private int drawableAlertIv = R.drawable.lingdang_day;
    private int BackgroundNormal;
    private int BackgroundSelected;
    private int TextColorNormal;
    private int TextColorPress;
    private int drawableCustomAdd;
    private TextView updownpecent;
    private TextView updownvalue;
    private IndexCheckPopWin popWin;
    private PivotPointPopWin ppPopWin;
    private IndexCheckPopWin vippopWin;

    MyGridView grid;

    private List<PriceData> listData;
    private boolean isMinPopShow = false;
    /**
     * True while the screen is in the landscape chart mode entered by toPriceLandThis.
     */
    private boolean hasToPriceLand;
    /**
     * Set by handler message 293 after the chart reports loading done; while false, quote
     * switching and chart-click index cycling are ignored.
     */
    private boolean isProgressGone;
    private float timeNow_last;
    private float updownrate;
    private float updown;
    /**
     * Index into typeTimes and time_array for the candlestick period, or -1 after an intraday
     * chart is chosen; the stored chart type is this value plus 2.
     */
    public int k_MinValue = -1;
    private int xoffPop;
    private MinCheckPopWin minCheckPopWin;
    /**
     * Session times with defaults that checkPriceData overwrites from the selected quote before
     * they are put into the fragment arguments.
     */
    private String p_start = "6:00";
    private String p_middle = "12:00";
    private String p_end = "18:00";
    private String p_draw = "288";
    private String p_time;
    /**
     * Reference close for the crosshair candle, taken from parms[0] in setHighOpenValue and
     * compared against in getHighColor.
     */
    private float last_close = 0;
    private int width;

    /**
     * Candlestick period keys; positions 0..6 are minute periods and 7..9 are day, week and month.
     */
    private String[] typeTimes = new String[]{"min1", "min5", "min15", "min30", "min60", "min120", "min240", "day", "week", "month"};
    // 日、周、月按钮，与 typeTimes[7..9] 对应
    int min_ids[] = new int[]{R.id.btn_kline_day, R.id.btn_kline_week, R.id.btn_kline_month};

    /**
     * Date pattern used to format the crosshair time in message 942; addFragment switches it to
     * suit the chart type.
     */
    private String formatDate = "yyyy-MM-dd HH:mm:ss EEE";
    private String k_Minflag = "";
    private float lastsettleF = 0;
    /**
     * Market rule for the exchange from ParseMarketString; when it equals "2", changes are
     * measured from the last settlement rather than the last close.
     */
    private String typeUd = "1";
    /**
     * True in candlestick mode. setKFlagTrue sets it only after an 800 ms delay through message
     * 292, while setBtnIndex(false) clears it at once and cancels any pending 292.
     */
    private boolean k_flag;
    /**
     * Index slot chosen by the last chart click (0, 1 or 2); it selects the entry of indexList and
     * which index range checkIndex cycles through.
     */
    private int mode = 0;
    /**
     * Saved index value per slot from settings; slot 0 is forced to 100 when the trend setting is
     * on.
     */
    ArrayList<Integer> indexList;
    public int indexValue = 13;
    private boolean min_flag;
    private boolean indexShow = false;
    private int indexResetCount = 0;
    /**
     * Copy of the first indexValue from initPriceSave; initRG posts message 291 to apply it only
     * when it is above 0.
     */
    private int indexMasterHandler = 0;

    private String come4;
    /**
     * Position of the shown quote in listData; cut2Next and cut2Previous step it, and
     * checkPriceData wraps it back into range.
     */
    private int checkPosition;
    private float lastcloseF;

    /**
     * Exchange code and name from the intent, used as they stand when the controller is not
     * "custom".
     */
    private String ldExCode;
    private String ldExName;
    /**
     * Comma-separated "ex|code" list whose entries line up with checkPosition in the custom
     * controller.
     */
    private String ldSelected;
    private String ex_name;
    private int textColor = R.color.text_main_value;
    private String name;
    /**
     * "ex|code" key handed to PriceUpData when live updates start in message 962.
     */
    private String exCodeCdoe;
    /**
     * True while the tick list is shown; pushes are then also forwarded to tickRealTimeF.
     */
    private boolean fenbi_show;
    private String stopUdp_flag = "";
    /**
     * Prompt mode from settings; when it is 2, showNew skips the brief dimming of the price.
     */
    private int udpPromptMode = -1;
    /**
     * When 1, the up and down colours and arrows are swapped so rises are green and falls red;
     * otherwise rises are red.
     */
    private int upDownColorMode = 0;

    /**
     * Moves indexValue forward to the next index that chartIndex enables, within the range allowed
     * for the current mode. For example, in mode 0 without VIP, starting at 11 with only index 2
     * enabled, the loop tests 12, wraps 13 to 0, then tests 1 and stops on 2.
     */
    private void checkIndex() {
        indexShow = false;
        indexResetCount = 0;
        if (TextUtils.isEmpty(chartIndex)){
            chartIndex =PriceSettingSP.getChartIndex(getContext());
        }
        // The loop stops once an index is accepted or after two wraps. If nothing is enabled,
        // indexValue is left at the start value of the second wrap.
        while (!indexShow && indexResetCount < 2) {
            indexValue++;
            // In mode 0 with VIP, values run 0..12 and then 38..46, jump from 13 to 38, and wrap
            // from 47 to 0. Without VIP they run 0..12 and wrap from 13 to 0.
            if (mode == 0) {

                if (PriceSettingSP.isVipIndexShow(context)) {

                    if (indexValue >= 13 && indexValue < 38) {

                        indexValue = 38;

                    } else if (indexValue >= 47) {
                        indexValue = 0;
                        indexResetCount++;
                    }

                } else {
                    if (indexValue >= 13) {
                        indexValue = 0;
                        indexResetCount++;
                    }
                }
            } else {
                // In other modes with VIP, values run 13..37 and then 47..58, jump from 38 to 47,
                // and wrap from 59 to 13.
                if (PriceSettingSP.isVipIndexShow(context)) {

                    if (indexValue >= 38 && indexValue < 47) {
                        indexValue = 47;

                    } else if (indexValue >= 59) {
                        indexValue = 13;
                        indexResetCount++;
                    }

                } else {
                    // Without VIP, values run 13..37; past 37 they jump to 58 when the guide VIP
                    // index is shown, and otherwise, or once past 58, wrap to 13.
                    if (indexValue >= 38) {
                        if (PriceSettingSP.isGuideVipIndexShow(context) && indexValue < 58) {
                            indexValue = 58;
                        } else {
                            indexValue = 13;
                            indexResetCount++;
                        }
                    }
                }
            }
            // Position 58 is accepted only when the guide VIP index is shown and the VIP_D chart
            // index list contains ",FXBS_D,". Every other position goes through checkIndex(int).
            if (indexValue == 58) {
                if (PriceSettingSP.isGuideVipIndexShow(context) && PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D).contains(",FXBS_D,")) {
                    indexShow = true;
                }
            } else {
                indexShow = checkIndex(indexValue);
            }
        }
    }

    /**
     * Stores the chosen index, sends it to the candlestick chart and saves it through setIndex(),
     * then marks btn_index as pressed and updates the button labels.
     */
    private void setIndex(int indexValue) {
        this.indexValue=indexValue;
        setIndex();
        btn_index.setTextColor(getResources().getColor(TextColorPress));
        btn_fenbi.setTextColor(getResources().getColor(R.color.fx_fenbi_text));
        setIndexText();
    }

    private void setIndexText(int indexValue) {
        this.indexValue=indexValue;
        setIndexText();
    }

    @Override
    public void onUDP_push(String msg) {

        PriceData pricedata = null;

        if (msg.indexOf("{") >= 0 && msg.indexOf("}") >= 0) {
            pricedata = Str2Obj.getTimeNowUDPString(context, msg);
        }

        onUDP_push(pricedata);
    }

    /**
     * Recomputes the change from the chosen reference price before drawing. For example, with
     * lastClose 2000 and a price of 2010, updown is 10 and updownrate is 0.5. A reference of 0
     * gives a rate of 0 rather than dividing.
     */
    public void showNew(PriceData showData) {

        if (showData != null) {
            timeNow = showData;
            if (checkTypeUd()) {
                lastClose = lastsettleF;

            } else {
                lastClose = lastcloseF;
            }
            float now = FormatUtils.getFloat(timeNow.getPrice_last());
            updown = now - lastClose;
            if (lastClose == 0) {
                updownrate = 0;
            } else {
                updownrate = updown / lastClose * 100f;
            }
            timeNow_last = FormatUtils.getFloat(timeNow.getPrice_last());

            // In landscape the update goes to showNewLand; in portrait, showNew() redraws the top
            // panel.
            if (hasToPriceLand) {

                showNewLand();

            } else {

                showNew();
            }

        }
    }

    /**
     * 设置指标按钮的文字
     */
    private void setIndexText() {
        // Indexes from 38 up, except 100, belong to the VIP button, which shows the name while
        // btn_index reads "指标". Otherwise btn_index shows the name and btn_fenbi reads "VIP".
        if (indexValue >= 38 && indexValue != 100) {
            btn_fenbi.setText(index_array[indexValue]);
            btn_index.setText("指标");
            if (indexValue == 12){
                btn_fenbi.setTextSize(10);
            }else if (index_array.length > indexValue && index_array[indexValue] != null && index_array[indexValue].length() > 2) {
                // Longer names get smaller text: 16 minus the name length with a floor of 6, so a
                // 5-character name is drawn at size 11 and names of 1 or 2 characters at 14.
                btn_fenbi.setTextSize(Math.max(6, (16 - index_array[indexValue].length())));
            } else {
                btn_fenbi.setTextSize(14);
            }
        } else {
            // Used when indexValue is past the end of index_array, for example the value 100 set
            // by the trend setting.
            String indexName = "动力趋势";
            if (index_array.length > indexValue){
                indexName =  index_array[indexValue];
            }

            btn_index.setText(indexName);
            btn_fenbi.setText("VIP");
            if (indexValue == 12){
                btn_index.setTextSize(10);
            }else if (index_array.length > indexValue && indexName != null && indexName.length() > 2) {

                btn_index.setTextSize(Math.max(6, (16 - indexName.length())));
            } else {
                btn_index.setTextSize(14);
            }
        }

    }

    @Override
    public void onUDP_push(PriceData priceData) {

        if (priceData != null
                && !TextUtils.isEmpty(priceData.getPrice_code())
                && code.equals(priceData.getPrice_code())
                && !TextUtils.isEmpty(priceData.getPrice_excode())
                && ex.equals(priceData.getPrice_excode())) {

            if (fenbi_show && tickRealTimeF != null) {

                tickRealTimeF.setUdpPush(priceData);
            }
            if (k_flag) {

                if (kLineF != null) {
                    kLineF.setUdpPush(priceData);
                }

            } else if (timeType == 0) {

                if (drawTimeF != null) {
                    drawTimeF.setUdpPush(priceData);
                }

            } else if (drawTime5F != null) {

                drawTime5F.setUdpPush(priceData);
            }

            // Message 913 makes handleMsg call showNew(PriceData) with this push.
            Message msg = handler.obtainMessage();
            msg.what = 913;
            msg.obj = priceData;
            handler.sendMessage(msg);
        }
    }


    /**
     * 给表格传递点击的下标参数
     */
    private void setIndex() {
        // Index values that IndexTools reports as master are saved and applied as mode 0, all
        // others as mode 1. Nothing happens unless a candlestick fragment exists.
        if (kLineF != null) {
            int indexMode = IndexTools.isIndexMaster(indexValue) ? 0 : 1;
            saveIndex(indexMode);
            kLineF.onClickTypeIndex(indexValue, indexMode);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GraphAnalysisDetailA.this.handleMsg(msg);
        }
    };

    /**
     * 显示动态价格
     */
    public void showNew() {


        // The colour and arrow follow the sign of the price minus the reference: up uses upColor,
        // down uses downColor, and equal hides the arrow and uses the neutral text colour.
        if (timeNow_last - lastClose > 0) {

            iv_price_up.setVisibility(View.VISIBLE);
            iv_price_up.setImageResource(upDownColorMode == 1 ? R.drawable.index_lv_up : R.drawable.index_hong_up);
            nowvalue.setTextColor(getResources().getColor(upColor));
            updownpecent.setTextColor(getResources().getColor(upColor));
            updownvalue.setTextColor(getResources().getColor(upColor));

        } else if (timeNow_last - lastClose < 0) {

            iv_price_up.setVisibility(View.VISIBLE);
            iv_price_up.setImageResource(upDownColorMode == 1 ? R.drawable.index_lv_down : R.drawable.index_hong_down);
            nowvalue.setTextColor(getResources().getColor(downColor));
            updownpecent.setTextColor(getResources().getColor(downColor));
            updownvalue.setTextColor(getResources().getColor(downColor));

        } else {

            iv_price_up.setVisibility(View.INVISIBLE);
            nowvalue.setTextColor(getResources().getColor(textColor));
            updownpecent.setTextColor(getResources().getColor(textColor));
            updownvalue.setTextColor(getResources().getColor(textColor));

        }

        String now = "" + df_base.format(timeNow_last);
        nowvalue.setText(String.valueOf(now));


        // Non-positive rates get no plus sign, since the format already adds the minus. When the
        // reference is 0, the absolute change is shown as 0.
        if (updownrate > 0) {
            updownpecent.setText("+" + Const.df2.format(updownrate) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0));
            } else {
                updownvalue.setText("+" + df_base.format(updown));
            }
        } else {
            updownpecent.setText(Const.df2.format(updownrate) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0));
            } else {
                updownvalue.setText(df_base.format(updown));
            }
        }
        // A price of 0 overrides the lines above and shows 0% and a zero change.
        if (timeNow_last == 0) {
            updownpecent.setText(Const.df2.format(timeNow_last) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0));
            } else {
                updownvalue.setText(df_base.format(timeNow_last));
            }
        }

        float open = FormatUtils.getFloat(timeNow.getPrice_open());
        openvalue.setText(String.valueOf(df_base.format(open)));
        // The close field always shows the last close, even for markets whose change is measured
        // from the settlement.
        closevalue.setText(String.valueOf(df_base.format(lastcloseF)));

        float openf = FormatUtils.getFloat(timeNow.getPrice_high());
        highvalue.setText(df_base.format(openf));

        float closef = FormatUtils.getFloat(timeNow.getPrice_low());
        lowvalue.setText(df_base.format(closef));
        timenow.setText(TimeUtils.getTimeToString(timeNow.getPrice_quotetime(), "HH:mm:ss"));
        //价格更新时短暂变淡，100ms后恢复
        if (udpPromptMode != 2) {
            // Dims the price for 100 ms on each update; message 914 then calls bg_resume to
            // restore full opacity.
            iv_price_up.setAlpha(0.5f);
            nowvalue.setAlpha(0.5f);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(914, 100);
            }
        }
    }

    /**
     * Restores full opacity after the update flash, only in portrait; any exception is swallowed.
     */
    private void bg_resume() {
        try {
            if (!hasToPriceLand) {
                nowvalue.setAlpha(1f);
                iv_price_up.setAlpha(1f);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refills the shared arguments from the current quote fields. timeNow must be non-null,
     * because its quote time is read.
     */
    private void bundleUpData() {
        if (args == null) {
            args = new Bundle();
        } else {
            args.clear();
        }
        args.putString("flag", flag);
        args.putString("code", code);
        args.putString("ex", ex);
        args.putString("name", name);
        args.putString("decimal", decimal);
        args.putString("last", last);
        args.putString("lastclose", lastclose);
        args.putString("lastsettle", lastsettle);
        args.putString("levellast", last);
        args.putFloat("levellastClose", lastClose);
        args.putString("selected", selected);
        args.putString("time", timeNow.getPrice_quotetime());

        args.putString("p_start", p_start);
        args.putString("p_middle", p_middle);
        args.putString("p_end", p_end);
        args.putString("p_draw", p_draw);
    }

    /**
     * After an orientation switch, asks the active chart to redraw: the candlestick chart is
     * scrolled to its end, or the intraday chart for the current timeType is notified.
     */
    private void changView() {

        if (k_flag) {

            if (kLineF != null) {
                kLineF.moveViewToEnd(hasToPriceLand);
            }

        } else {

            if (timeType == 0) {
                if (drawTimeF != null) {
                    drawTimeF.notifyView();
                }
            } else if (drawTime5F != null) {
                drawTime5F.notifyView();
            }
        }

    }


    private void checkIndexVIP() {
    }

    /**
     * Rebuilds the screen for a newly selected quote. In candlestick mode a new GraphAnalysisF is
     * created; otherwise the intraday fragment is refreshed. The tick list is refreshed, or hidden
     * when no tick fragment exists.
     */
    private void checkView() {
        initAD();
        setTopBarView();
        if (k_flag) {
            kLineF = null;
            addFragment(1);
        } else {
            addFragment(0);
        }
        if (fenbi_show) {
            if (tickRealTimeF != null) {
                tickRealTimeF.refrash(args);
            } else {
                fenbi_show = false;
                findViewById(R.id.frame_fenbi).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only once the chart has finished loading. It stops live updates, advances the position
     * (checkPriceData wraps past the end to 0), reloads data and views, then schedules updates to
     * restart.
     */
    private void cut2Next() {
        if (isProgressGone) {
            udpStop();
            checkPosition++;
            initData();
            checkView();
            udpHandleSend();

        }

    }

    /**
     * Same as cut2Next but steps back; a position of -1 wraps to the last quote in checkPriceData.
     */
    private void cut2Previous() {
        if (isProgressGone) {
            udpStop();
            checkPosition--;
            initData();
            checkView();
            udpHandleSend();
        }
    }

    /**
     * Shows a chart in one transaction committed at the end: type 0 is intraday, 1 is candlestick
     * and 2 is the tick list. Reused fragments are put back with replace and then refreshed with
     * new arguments.
     */
    public void addFragment(int type) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        if (type == 0) {
            String s = "MM-dd HH:mm EEE";
            formatDate = s;
            bundleUpData();
            args.putInt("timeType", timeType);
            if (timeType == 0) {
                if (drawTimeF == null) {
                    drawTimeF = new MarketTimeF();
                    drawTimeF.setArguments(args);
                    fragmentManager.replace(R.id.frame_chart, drawTimeF);
                } else {
                    fragmentManager.replace(R.id.frame_chart, drawTimeF);
                    drawTimeF.refrash(args);
                }
            } else {
                if (drawTime5F == null) {
                    drawTime5F = new MarketTime5F();
                    drawTime5F.setArguments(args);
                    fragmentManager.replace(R.id.frame_chart, drawTime5F);
                } else {
                    fragmentManager.replace(R.id.frame_chart, drawTime5F);
                    drawTime5F.refrash(args);

                }
            }
        } else if (type == 1) {
            // Minute periods (typeTimes 0..6) get a date-time format, day, week and month a date.
            if (k_MinValue < 7) {
                String s = "yyyy-MM-dd HH:mm EEE";
                formatDate = s;
            } else {
                String s = "yyyy-MM-dd EEE";
                formatDate = s;
            }
            bundleUpData();
            args.putString("timeflag", k_Minflag);
            args.putIntegerArrayList("indexList", indexList);
            args.putInt("indexValue", indexValue);
            args.putInt("timeValue", k_MinValue);
            args.putInt("k_MinValue", k_MinValue);
            args.putBoolean("k_flag", k_flag);
            if (kLineF == null) {
                kLineF = new GraphAnalysisF();
                kLineF.setArguments(args);
                // A selection made inside the chart is applied as mode 0 and relabels the buttons
                // with the default trend name and "VIP", without saving the index.
                kLineF.setOnclickTypeIndex(new OnIndexCheckedListener() {
                    @Override
                    public void indexChecked(int indexValue) {
                        GraphAnalysisDetailA.this.indexValue = indexValue;
                        if (kLineF!=null){
                            kLineF.onClickTypeIndex(GraphAnalysisDetailA.this.indexValue,0);
                        }
                        btn_index.setTextSize(9f);
                        btn_index.setTextColor(getResources().getColor(TextColorPress));
                        btn_fenbi.setTextColor(getResources().getColor(R.color.fx_fenbi_text));
                        btn_index.setText("动力趋势");
                        btn_fenbi.setText("VIP");
                    }
                });
                fragmentManager.replace(R.id.frame_chart, kLineF);
            } else {
                fragmentManager.replace(R.id.frame_chart, kLineF);
                kLineF.refrash(selected, code, k_Minflag, k_MinValue, indexValue, indexList);
            }
            // Gives the candlestick chart the analysis data from the intent each time it is shown.
            if (graphAnalyseDetailData != null) {
                kLineF.setGraphAnalyseDetailData(graphAnalyseDetailData);
            }
            // Sizes the tick frame from the price's text length: (length + 2) * 6 dp, kept between
            // 46 and 60. For example, "1234.56" gives 9 * 6 = 54 dp, a 3-character price gives 46,
            // and 10 characters give 60.
            if (TextUtils.isEmpty(last)) {

            } else {
                int length = last.length();
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) findViewById(R.id.frame_fenbi).getLayoutParams();
                int i = 46;
                length = length + 2;
                if (6 * length >= 46) {
                    i = 60;
                    if (6 * length <= 60) {
                        i = 6 * length;
                    }
                }
                params2.width = DensityUtil.dip2px(context, i);
            }

        } else if (type == 2) {
            if (tickRealTimeF == null) {
                tickRealTimeF = new TickRealTimeF();
                bundleUpData();
                tickRealTimeF.setArguments(args);
                fragmentManager.replace(R.id.frame_fenbi, tickRealTimeF);
            } else {
                fragmentManager.replace(R.id.frame_fenbi, tickRealTimeF);
                tickRealTimeF.refrash();
            }
        }
        fragmentManager.commit();
    }

    /**
     * Back leaves landscape first; only in portrait does it stop live updates and close the
     * screen.
     */
    private void backListener() {

        if (hasToPriceLand) {
            toPriceLandBack();

        } else {

            udpStop();

            finish();
        }

    }

    /**
     * Indexes from 38 up are rejected when VIP indexes are hidden. Otherwise the index counts as
     * enabled when its name from Const125.CHART_INDEXT_S is found anywhere in the chartIndex
     * string, by a plain substring test.
     */
    private boolean checkIndex(int levelIndex) {
        if (!PriceSettingSP.isVipIndexShow(context) && levelIndex >= 38) {
            return false;
        }
        if (chartIndex.contains(Const125.CHART_INDEXT_S[levelIndex])) {
            return true;
        }

        return false;
    }

    /**
     * 流程校验，获取数据，为画图准备参数
     */
    public synchronized void checkPriceData() {


        // The quote list and exchange info are read from the intent extras only while listData is
        // empty, so later calls reuse the same list.
        if (listData == null || listData.size() == 0) {
            listData = getIntent().getExtras().getParcelableArrayList("priceInfoListData");
            ldExCode = getIntent().getExtras().getString("exCode");
            ldExName = getIntent().getExtras().getString("exName");
        }
        if (listData != null && listData.size() > 0) {
            // Wraps the position: with 5 quotes, position 5 becomes 0 and -1 becomes 4. An empty
            // or missing list leaves timeNow unchanged.
            if (checkPosition>= listData.size()) {
                checkPosition = 0;
            } else if (checkPosition < 0) {
                checkPosition = listData.size() - 1;
            }
            timeNow = listData.get(checkPosition);
            p_time = timeNow.getPrice_quotetime();
            p_start = timeNow.getP_start();
            p_middle = timeNow.getP_middle();
            p_end = timeNow.getP_end();
            p_draw = timeNow.getP_draw();
        }

    }

    public boolean checkTypeUd() {
        return TextUtils.equals("2", typeUd);
    }

    /**
     * Runs every UI update posted by callbacks and delayed steps; each case matches a message
     * number sent elsewhere in this class.
     */
    public void handleMsg(Message msg) {

        switch (msg.what) {
            case 291:
                // Posted by initRG only when indexMasterHandler is above 0, 400 ms after start-up,
                // to apply the saved index once the chart exists.
                if (indexMasterHandler >= 0) {
                    setIndex(indexValue);
                }

                break;

            case 292:
                k_flag = true;
                break;
            case 293:
                if (change2land != null && change2land.getVisibility() == View.INVISIBLE) {
                    change2land.setVisibility(View.VISIBLE);
                }
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                isProgressGone = true;
                break;
            case 1400:
                MainA.changeToTab2();
                break;

            case 913:
                PriceData obj = (PriceData) msg.obj;
                showNew(obj);
                break;
            case 962:
                // Starts live updates for the "ex|code" key, with this activity as the listener;
                // udpHandleSend posts this message with an 800 ms delay.
                PriceUpData.getInstance().initDate(context, exCodeCdoe, code, this);
                break;
            case 942:

                // Crosshair data from setHighOpenValue; dateUnix is parsed as a long and formatted
                // with formatDate.
                KLineBean item = (KLineBean) msg.obj;

                String time = TimeUtils.time2Date(Long.valueOf(item.dateUnix), formatDate);
                int bgColor;
                float f_;
                // In candlestick mode, the change is measured from last_close. For example, a
                // close of 2010 against 2000 shows 10 and 0.50% in the up colour. Open, high and
                // low are each coloured against the same reference.
                if (k_flag) {


                    bgColor = getHighColor(item.close);

                    tv_time.setText(time);
                    tv_amount.setTextColor(bgColor);
                    f_ = item.close - last_close;
                    tv_amount.setText(df_base.format(f_));
                    tv_quote.setTextColor(bgColor);
                    f_ = (item.close - last_close) / last_close * 100f;
                    tv_quote.setText(Const.df2.format(f_) + "%");

                    tv_open.setTextColor(getHighColor(item.open));
                    tv_open.setText(df_base.format(item.open));

                    tv_high.setTextColor(getHighColor(item.high));
                    tv_high.setText(df_base.format(item.high));

                    tv_low.setTextColor(getHighColor(item.low));
                    tv_low.setText(df_base.format(item.low));

                    tv_close.setTextColor(bgColor);
                    tv_close.setText(df_base.format(item.close));


                } else {

                    time_tv_time.setText(time);


                    int bgColor2 = getHighColor2(item.close);

                    time_tv_amount.setTextColor(bgColor2);
                    time_tv_quote.setTextColor(bgColor2);
                    // On the intraday charts the change is measured from the settlement or the
                    // last close, depending on the market rule, matching the top panel.
                    if (checkTypeUd()) {
                        f_ = item.close - lastsettleF;
                        time_tv_amount.setText(df_base.format(f_));
                        f_ = (item.close - lastsettleF) / lastsettleF * 100f;
                        time_tv_quote.setText(Const.df2.format(f_) + "%");
                    } else {
                        f_ = item.close - lastcloseF;
                        time_tv_amount.setText(df_base.format(f_));
                        f_ = (item.close - lastcloseF) / lastcloseF * 100f;
                        time_tv_quote.setText(Const.df2.format(f_) + "%");
                    }


                    time_tv_close.setTextColor(bgColor2);
                    time_tv_close.setText(df_base.format(item.close));

                    // Volume fields are shown only in landscape and only when the chart passed at
                    // least two values, and volume in hands needs a third value that is not
                    // negative.
                    if (hasToPriceLand && paramsHOV.length > 1) {

                        time_tv_vol_name.setVisibility(View.VISIBLE);
                        time_tv_vol.setVisibility(View.VISIBLE);
                        time_tv_vol.setTextColor(bgColor2);
                        time_tv_vol.setText(df_base.format(paramsHOV[1]));
                        if (paramsHOV.length > 2 && paramsHOV[2] >= 0) {

                            time_tv_volume_name.setVisibility(View.VISIBLE);
                            time_tv_volume.setVisibility(View.VISIBLE);
                            time_tv_volume.setTextColor(bgColor2);
                            // Volumes of at least 100000 hands are shown in units of 10,000 hands
                            // with two decimals: 123456 gives ceil(1234.56) = 1235, then 12.35万手.
                            // Smaller volumes are shown as whole hands.
                            if (paramsHOV[2] >= 100000f) {
                                time_tv_volume.setText((int) Math.ceil(paramsHOV[2] / 100f) / 100f + "万手");
                            } else {
                                time_tv_volume.setText((int) paramsHOV[2] + "手");
                            }

                        } else {
                            time_tv_volume_name.setVisibility(View.GONE);
                            time_tv_volume.setVisibility(View.GONE);
                        }
                    } else {

                        time_tv_vol_name.setVisibility(View.GONE);
                        time_tv_vol.setVisibility(View.GONE);
                        time_tv_volume_name.setVisibility(View.GONE);
                        time_tv_volume.setVisibility(View.GONE);
                    }

                }
                break;
            case 944:
                // Message 944 shows the crosshair panel for the current mode; 945 hides both
                // panels.
                if (k_flag) {
                    ll_price_value.setVisibility(View.VISIBLE);
                } else {
                    time_ll_price_value.setVisibility(View.VISIBLE);
                }

                break;
            case 945:
                ll_price_value.setVisibility(View.GONE);
                time_ll_price_value.setVisibility(View.GONE);
                break;
            case 914:
                bg_resume();

                break;
        }
    }

    /**
     * Copies the quote at checkPosition into the working fields. The market rule, decimal format
     * and reference prices all depend on the exchange chosen here.
     */
    private void initData() {
        checkPriceData();
        if (timeNow != null) {

            code = timeNow.getPrice_code();
            name = timeNow.getPrice_name();
            // In the custom list, each position maps to an "ex|code" entry in the comma-separated
            // ldSelected string. The exchange is the part before the bar. If the position has no
            // entry for this code, the quote's own exchange code is used when it has one.
            if ("custom".equals(controller)) {
                if (TextUtils.isEmpty(ldSelected) && graphAnalyseData != null) {
                    ldSelected = graphAnalyseData.getExcode() + "|" + graphAnalyseData.getCode();
                }
                String[] selectedS = TextUtils.isEmpty(ldSelected) ? new String[0] : ldSelected.split(",");
                if (selectedS != null && checkPosition >= 0 && checkPosition < selectedS.length
                        && selectedS[checkPosition].endsWith("|" + code)) {

                    ex = selectedS[checkPosition].split("\\|", -1)[0];
                    selected = ex;
                    ex_name = PriceLoopExName.getExName(getContext(), ex);
                    exCodeCdoe = selectedS[checkPosition];
                } else if (!TextUtils.isEmpty(timeNow.getPrice_excode())) {
                    ex = timeNow.getPrice_excode();
                    selected = ex;
                    ex_name = PriceLoopExName.getExName(getContext(), ex);
                    exCodeCdoe = ex + "|" + code;
                }
            } else {

                ex_name = ldExName;
                selected = ldSelected;
                ex = ldExCode;
                exCodeCdoe = ex + "|" + code;
            }

            // Must follow the choice of ex, since the market rule is looked up per exchange.
            typeUd = ParseMarketString.getMarketUd(context, ex);
            decimal = timeNow.getPrice_Decimal();

            last = timeNow.getPrice_last();
            lastclose = timeNow.getPrice_lastclose();
            lastcloseF = FormatUtils.getFloat(lastclose);
            lastsettle = timeNow.getPrice_lastsettle();
            lastsettleF = FormatUtils.getFloat(lastsettle);
            df_base = FormatUtils.getDecimalFormat(decimal);

        }
    }

    /**
     * Loads the chart type and index settings before the views are built; initRG later reads
     * chartType and indexMasterHandler.
     */
    private void initPriceSave() {

        chartType = PriceSettingSP.getPriceChart(context);
        // The analysis data's type string, when it matches an entry of CHART_TYPE_S, replaces the
        // saved chart type with that entry's position.
        if (graphAnalyseData != null) {
            for (int i = 0; i < Const125.CHART_TYPE_S.length; i++) {
                if (TextUtils.equals(Const125.CHART_TYPE_S[i], graphAnalyseData.getType())) {
                    chartType = i;
                    break;
                }
            }
        }
        indexList = PriceSettingSP.getPriceIndexs(context);
        indexValue = indexList.get(0);
        if (PriceSettingSP.getPriceDetailTrdend(context)) {
            indexList.set(0, 100);
            indexValue = indexList.get(0).intValue();
        }
        // 一次性迁移：从副图指标中移除FXBS（为空时补MACD），并给VIP副图指标加入FXBS_D
        if (!context.getSharedPreferences("price_config_sp", MODE_PRIVATE).getBoolean("changeTypeFXBS", false)) {
            String deputyIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.DEPUTY).trim();
            // For example, a deputy list of just ",FXBS," becomes "," after removal and then
            // ",MACD," so that a sub-chart index remains.
            if (deputyIndex.contains(",FXBS,")) {
                deputyIndex = deputyIndex.replace(",FXBS,", ",");
                deputyIndex = deputyIndex.replace(",,", ",").trim();
                if (TextUtils.isEmpty(deputyIndex) || TextUtils.equals(deputyIndex, ",")) {
                    deputyIndex = deputyIndex + ",MACD,";
                    deputyIndex = deputyIndex.replace(",,", ",").trim();
                    Log.d("initPriceSave", "initPriceSave: change");
                }
                PriceSettingSP.setChartIndex(context, IndexTools.IndexType.DEPUTY, deputyIndex);
                String vipIndex = PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D).trim();
                if (!vipIndex.contains(",FXBS_D,")) {
                    vipIndex = vipIndex + ",FXBS_D,";
                    vipIndex = vipIndex.replace(",,", ",").trim();
                    PriceSettingSP.setChartIndex(context, IndexTools.IndexType.VIP_D, vipIndex);
                }
            }
            // The flag is written even when no FXBS entry was found, so this block runs at most
            // once per install.
            context.getSharedPreferences("price_config_sp", MODE_PRIVATE).edit().putBoolean("changeTypeFXBS", true).commit();
        }

        indexMasterHandler = indexValue;

    }

    /**
     * Binds the period, index and VIP buttons and selects the starting chart from chartType.
     * Because the radio listener is set first, checking a radio button here runs radioBtnClicked.
     */
    public void initRG() {


        btn_min = (Button) findViewById(R.id.btn_min);
        btn_index = (TextView) findViewById(R.id.btn_index);
        btn_fenbi = (TextView) findViewById(R.id.btn_fenbi);

        time_array = getResources().getStringArray(R.array.time_array);

        index_array = Const125.INDEX_NAME_K_LINE;

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        setWidth();
        initWindowMin();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioBtnClicked(checkedId);
            }
        });

        // Applies the saved index only after a 400 ms delay, giving the chart fragment time to be
        // created.
        if (indexMasterHandler > 0 && handler != null) {
            handler.sendEmptyMessageDelayed(291, 400);
        }
        // Chart types 0 and 1 select the first two radio buttons, and 9, 10 and 11 select buttons
        // 3, 4 and 5. Types 2 to 8 are minute periods 0 to 6, which build the candlestick chart
        // directly and check button 2.
        if (chartType < 2) {
            ((RadioButton) radioGroup.getChildAt(chartType)).setChecked(true);
        } else if (chartType >= 9) {
            ((RadioButton) radioGroup.getChildAt((chartType - 6))).setChecked(true);
        } else {
            min_flag = true;
            // 刷新时间轴内容 ----
            k_MinValue = chartType - 2;
            setBtnIndex(true);
            k_Minflag = typeTimes[k_MinValue];

            btn_min.setTextColor(getResources().getColor(TextColorPress));

            btn_min.setText(time_array[k_MinValue]);

            kLineF = null;
            addFragment(1);


            // Stores the type again in the same numbering, where minute period k is stored as k +
            // 2.
            setChart(2 + k_MinValue);
            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
        }

        // Sets min_flag so that a choice in the period popup is accepted, and presets the minute
        // key. The popup opens at twice the computed width, offset by xoffPop.
        btn_min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                min_flag = true;

                k_Minflag = "min5";

                isMinPopShow = true;

                minCheckPopWin.showPopupWindow(btn_min,
                        hasToPriceLand,
                        width * 2,
                        xoffPop, k_MinValue);

            }
        });

        btn_index.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMinPopShow = false;
                showIndexCheckPop(btn_index, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // The VIP list is anchored at btn_index, the same anchor as the ordinary index list.
        btn_fenbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMinPopShow = false;
                showVipIndexCheckPop(btn_index, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    private void initViews() {
        ll_price_value = (LinearLayout) findViewById(R.id.ll_price_value);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_quote = (TextView) findViewById(R.id.tv_quote);

        time_ll_price_value = (LinearLayout) findViewById(R.id.time_ll_price_value);
        time_tv_time = (TextView) findViewById(R.id.time_tv_time);
        time_tv_close = (TextView) findViewById(R.id.time_tv_close);
        time_tv_amount = (TextView) findViewById(R.id.time_tv_amount);
        time_tv_quote = (TextView) findViewById(R.id.time_tv_quote);
        time_tv_vol = (TextView) findViewById(R.id.time_tv_vol);
        time_tv_vol_name = (TextView) findViewById(R.id.time_tv_vol_name);
        time_tv_volume = (TextView) findViewById(R.id.time_tv_volume);
        time_tv_volume_name = (TextView) findViewById(R.id.time_tv_volume_name);

        grid = (MyGridView) findViewById(R.id.grid);

        tv_rese = (TextView) findViewById(R.id.tv_rese);

        tv_prop = (TextView) findViewById(R.id.tv_prop);
        id_mixtureTextview = (TextView) findViewById(R.id.id_mixtureTextview);
        iv_content1 = (ImageView) findViewById(R.id.iv_content1);
        img_closeIV = (RelativeLayout) findViewById(R.id.img_closeIV);
        figure_switch = (ImageView) findViewById(R.id.figure_switch);
        cv_card = (CardView) findViewById(R.id.cv_card);
        tv_img_alter = (TextView) findViewById(R.id.tv_img_alter);
        tv_analyse_name = (TextView) findViewById(R.id.tv_analyse_name);
        tv_analyse_code = (TextView) findViewById(R.id.tv_analyse_code);
        tv_analyse_bs = (TextView) findViewById(R.id.tv_analyse_bs);
        tv_analyse_name1 = (TextView) findViewById(R.id.tv_analyse_name1);
        tv_analyse_code1 = (TextView) findViewById(R.id.tv_analyse_code1);
        tv_analyse_bs1 = (TextView) findViewById(R.id.tv_analyse_bs1);
        tv_validityname = (TextView) findViewById(R.id.tv_validityname);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_openprice = (TextView) findViewById(R.id.tv_openprice);
        tv_loss = (TextView) findViewById(R.id.tv_loss);
        tv_profit = (TextView) findViewById(R.id.tv_profit);
        closeIV = (RelativeLayout) findViewById(R.id.closeIV);
        openIV = (RelativeLayout) findViewById(R.id.openIV);

        analyse_content = (RelativeLayout) findViewById(R.id.analyse_content);
        //过期
        img_expired = (ImageView) findViewById(R.id.img_expired);
    }

    /**
     * Creates the period popup once. A pick is used only while min_flag is set, and a VIP period
     * only when VIP indexes are shown. The popup is dismissed in either case.
     */
    private void initWindowMin() {
        if (minCheckPopWin == null) {

            minCheckPopWin = new MinCheckPopWin(context, Arrays.asList(time_array), hasToPriceLand, new MinCheckPopWin.OnMinCheckedListener() {

                @Override
                public void minChecked(int value, boolean isVip) {
                    if (min_flag) {

                        if (!isVip || PriceSettingSP.isVipIndexShow(context)) {

                            k_MinValue = value;
                            setBtnIndex(true);
                            k_Minflag = typeTimes[k_MinValue];

                            btn_min.setTextColor(getResources().getColor(TextColorPress));

                            btn_min.setText(time_array[k_MinValue]);

                            // A new candlestick fragment is built for every accepted pick, even
                            // when the period is unchanged.
                            kLineF = null;
                            addFragment(1);

                            // 保存指标样式 ----
                            setChart(k_MinValue + 2);

                            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                        }


                        minCheckPopWin.dismissPop();
                    }

                }
            });
        }
    }

    /**
     * 初始化头部顶部
     */
    private void init_TopBarView() {
        includeTop = findViewById(R.id.include_top);
        openAD_ll = findViewById(R.id.openAD_ll);
        toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        drawcontent = findViewById(R.id.drawcontent);
        drawcontentHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(this) - DensityUtil.dip2px(context, 230);
        drawcontentLandHeight = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 46);
        ViewGroup.LayoutParams layoutParams = drawcontent.getLayoutParams();
        layoutParams.height = drawcontentHeight;
        drawcontent.setLayoutParams(layoutParams);

        tv_title = (TextView) openAD_ll.findViewById(R.id.title);
        title_code = (TextView) openAD_ll.findViewById(R.id.title_code);
        refresh_time = (TextView) openAD_ll.findViewById(R.id.refresh_time);

        nowvalue = (TextView) includeTop.findViewById(R.id.nowvalue);
        iv_price_up = (ImageView) includeTop.findViewById(R.id.iv_price_up);
        updownpecent = (TextView) includeTop.findViewById(R.id.updownpecent);
        updownvalue = (TextView) includeTop.findViewById(R.id.updownvalue);

        timenow = (TextView) includeTop.findViewById(R.id.timenow);
        openvalue = (TextView) includeTop.findViewById(R.id.openvalue);
        highvalue = (TextView) includeTop.findViewById(R.id.highvalue);
        lowvalue = (TextView) includeTop.findViewById(R.id.lowvalue);
        closevalue = (TextView) includeTop.findViewById(R.id.closevalue);


        openAD_ll.findViewById(R.id.price_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut2Previous();
            }
        });
        openAD_ll.findViewById(R.id.price_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut2Next();
            }
        });
        openAD_ll.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener();
            }
        });
        // Previous and next are hidden when the list holds exactly one quote, since stepping would
        // return the same one.
        if (listData != null && listData.size() == 1) {
            openAD_ll.findViewById(R.id.price_previous).setVisibility(View.GONE);
            openAD_ll.findViewById(R.id.price_next).setVisibility(View.GONE);
        } else {
            openAD_ll.findViewById(R.id.price_previous).setVisibility(View.VISIBLE);
            openAD_ll.findViewById(R.id.price_next).setVisibility(View.VISIBLE);
        }
        setTopBarView();

    }

    /**
     * Title size is 23 minus the name length, kept between 10 and 20, so a 5-character name is
     * drawn at 18. A null name is shown as empty text.
     */
    private void setTopBarView() {
        if (name == null) {
            name = "";
        }
        int tv_title_size = 23 - name.length();
        if (tv_title_size > 20) {
            tv_title_size = 20;
        } else if (tv_title_size < 10) {
            tv_title_size = 10;
        }
        tv_title.setTextSize(tv_title_size);
        tv_title.setText(name);
        title_code.setText(code);

        updataRefreshTime = PriceSettingSP.getPriceUpdateRefresh(this);
        if (updataRefreshTime > 0) {

            refresh_time.setVisibility(View.VISIBLE);
            refresh_time.setText(getString(R.string.view_refresh_time, updataRefreshTime));
        } else {
            refresh_time.setVisibility(View.GONE);
        }
        // The price size comes from the formatted last close: under 7 characters it is 40,
        // otherwise 52 minus twice the length with a floor of 18. For example, 9 characters give
        // 34.
        int length = (df_base.format(FormatUtils.getFloat(lastclose)) + "").length();
        if (length < 7) {
            float dimension_default = 40f;
            nowvalue.setTextSize(dimension_default);
        } else {
            length *= 2;
            length = 52 - length;
            if (length < 18) {
                length = 18;
            }
            nowvalue.setTextSize(length);

        }
        //更新动力数据
        showNew(timeNow);
    }

    /**
     * Picks day or night resources from the theme setting; the chosen ids are resolved later
     * wherever colours are applied.
     */
    private void modeChange() {

        if (ColorThemeSP.isThemeNightPrice(this)) {

            TextColorNormal = R.color.segment_text_normal;
            TextColorPress = R.color.sys_press_night;
            BackgroundNormal = R.drawable.kline_tab_normal_night;
            BackgroundSelected = R.drawable.kline_tab_selected_night;
            textColor = R.color.dark_text_color;
            drawableCustomAdd = R.drawable.market_add_night;
            drawableAlertIv = R.drawable.lingdang_night;
            colorCustomText = R.color.fx_custom_text_night;

        } else {

            TextColorNormal = R.color.segment_text_normal;
            TextColorPress = R.color.sys_press_day;
            BackgroundNormal = R.drawable.kline_tab_normal_day;
            BackgroundSelected = R.drawable.kline_tab_selected_day;
            textColor = R.color.text_main_value;
            drawableCustomAdd = R.drawable.market_add_day;
            drawableAlertIv = R.drawable.lingdang_day;
            colorCustomText = R.color.fx_custom_text;

        }

    }

    @Override
    public void onBackPressed() {
        backListener();
    }

    @Override
    public void onClickEventChart(int clickType, int mode_) {
        if (SettingSP.getPriceInfoClickEvent(context) == 0) {
            if (!hasToPriceLand) {
                toPriceLandThis();
            }
        } else {
            if (clickType == 2) {
                k_flag = true;
                if (!isProgressGone) {
                    return;
                }
                int i = mode_;
                if (i >= 0 && i < 3) {
                    mode = mode_;
                    // Starts from the saved index for the slot and advances it with checkIndex, so
                    // each click moves to the next enabled index.
                    indexValue = indexList.get(mode);
                    checkIndex();
                    switch (i) {
                        case 1:
                        case 0:
                            setIndex(indexValue);
                            break;
                        // Slot 2 is sent to the chart with its own mode number and saved under it,
                        // instead of the master test used in setIndex().
                        case 2:
                            if (kLineF != null) {
                                kLineF.onClickTypeIndex(indexValue, mode_);
                                saveIndex(mode_);
                            }
                            break;
                    }

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (ColorThemeSP.isThemeNightPrice(this)) {
            setContentView(R.layout.kline_graph_analysis_detail_night);
            setNotifyWindowColor(R.color.toolbar_night);
        } else {
            setContentView(R.layout.kline_graph_analysis_detail);
            setNotifyWindowColor(R.color.toolbar_day);
        }
        setPaddingTopStatus(true);

        initViews();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        SettingUtils.setKeepScreenOn(this);

        pb = (ProgressBar) findViewById(R.id.pb);

        Bundle bundle = getIntent().getExtras();
        come4 = bundle.getString("come4");
        controller = bundle.getString("controller");
        checkPosition = bundle.getInt("checkPosition");
        graphAnalyseData = bundle.getParcelable("GraphAnalyseData");

        initPriceSave();

        initData();
        initAnalyseAid();
        modeChange();
        setUpDownColorMode();
        init_TopBarView();
        initRG();
        change2land = (ImageView) findViewById(R.id.change2land);
        // The landscape button stays hidden until message 293 reports that loading is done.
        change2land.setVisibility(View.GONE);
        change2land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPriceLandThis();
            }
        });
        initAD();

    }

    public void showNewLand() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the fragments and sets handler and context to null, so delayed messages and
        // callbacks that check handler stop taking effect.
        releaseMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                backListener();
                return true;

            default:
                return super.onOptionsItemSelected(item);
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
        setUdpPromptMode();
        setUpDownColorMode();
        showNew(timeNow);

        chartIndex = PriceSettingSP.getChartIndex(getContext());
        udpHandleSend();

        if (ColorThemeSP.isNightModeChangeInfo(getContext())) {
            reStartThis();
            ColorThemeSP.setNightModeChangeInfo(getContext(), false);
        } else {
            modeChange();
            ll_price_value.setVisibility(View.GONE);
            time_ll_price_value.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        minCheckPopWin.dismissPop();
        return super.onTouchEvent(event);
    }

    @Override
    public void progressGone() {

        if (handler != null) {
            handler.sendEmptyMessageDelayed(293, 600);

        }
    }

    /**
     * Restarts with the same intent, so the same extras, list and start position are read again.
     */
    private void reStartThis() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    public void radioBtnClicked(int checkedRadioButtonId) {

        int k = checkedRadioButtonId;
        // Clicks on these three ids are ignored here. Every other id resets the minute button and
        // clears min_flag.
        if (k != R.id.btn_kline_min && k != R.id.btn_kline_index && k != R.id.btn_tick) {
            min_flag = false;
            btn_min.setTextColor(getResources().getColor(TextColorNormal));

            btn_min.setText("分钟");
            // An intraday choice clears the candlestick period and stores chart type 0 or 1.
            if (checkedRadioButtonId == R.id.btn_time || checkedRadioButtonId == R.id.btn_time5) {
                // 分时或五日分时
                timeType = checkedRadioButtonId == R.id.btn_time ? 0 : 1;
                setBtnIndex(false);
                k_MinValue = -1;
                addFragment(0);
                // 保存指标样式 ----
                setChart(timeType);
                return;
            }
            int minChartType = 7;

            // Matches the id against the day, week and month buttons, which line up with typeTimes
            // positions 7 to 9. For example, week gives minChartType 8 and stored chart type 10,
            // which initRG maps back to radio button 4.
            while (true) {
                if (minChartType >= typeTimes.length) {
                    return;
                }
                if (checkedRadioButtonId == min_ids[minChartType - 7]) {

                    setBtnIndex(true);

                    k_Minflag = typeTimes[minChartType];

                    // The candlestick chart is rebuilt only when the period actually changes; the
                    // stored type is written either way.
                    if (k_MinValue != minChartType) {

                        k_MinValue = minChartType;

                        kLineF = null;

                        addFragment(1);
                    }
                    // 保存指标样式 ----
                    setChart(2 + minChartType);

                    return;
                }
                minChartType++;
            }
        }
    }

    /**
     * 保存蜡烛线分时日周月设置
     */
    private void setChart(int newChartType) {
        PriceSettingSP.setPriceChart(context, newChartType);
    }

    /**
     * Enabling the index buttons also schedules k_flag to turn true after 800 ms. Disabling them
     * cancels that pending change and clears k_flag at once.
     */
    private void setBtnIndex(boolean flag) {
        btn_index.setEnabled(flag);
        btn_fenbi.setEnabled(flag);
        if (flag) {
            // The button labels are refreshed only when coming from a mode that was not
            // candlestick.
            if (!k_flag) {

                btn_index.setTextColor(getResources().getColor(TextColorPress));
                btn_fenbi.setTextColor(getResources().getColor(R.color.fx_fenbi_text));
                setIndexText();

            }

            setKFlagTrue();

        } else {

            btn_index.setTextColor(getResources().getColor(TextColorNormal));
            btn_fenbi.setTextColor(getResources().getColor(R.color.fx_fenbi_text));
            handler.removeMessages(292);
            k_flag = false;
        }

    }

    private void setKFlagTrue(){
        if (handler != null) {
            handler.sendEmptyMessageDelayed(292, 800);

        }
    }

    private void saveIndex(int mode) {
        PriceSettingSP.setPriceIndex(this.context, indexValue, mode);
    }
    public void setUdpPromptMode() {
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
    }

    public void setUpDownColorMode() {

        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        if (upDownColorMode == 1) {
            upColor = R.color.colorGreen;
            downColor = R.color.text_hq_red;
        } else {
            upColor = R.color.text_hq_red;
            downColor = R.color.colorGreen;
        }
    }
    @Override
    public boolean isVisible() {

        if (k_flag) {

            return ll_price_value.getVisibility() == View.VISIBLE;

        }
        return time_ll_price_value.getVisibility() == View.VISIBLE;

    }

    private void setPopupWidth() {
        setWidth();
        initWindowMin();
    }

    /**
     * In portrait, width is the smaller screen side divided by 7, for example 154 on a 1080 by
     * 2340 screen. The offset is then -154 and the width 231. In landscape, the offset is twice
     * the larger seventh and the width is half of that screen side.
     */
    private void setWidth() {
        int width1 = ScreenUtils.getScreenHeight(getContext()) / 7;
        int width2 = ScreenUtils.getScreenWidth(getContext()) / 7;
        width = width2;
        if (hasToPriceLand) {
            if (width1 > width2) {
                width = width1;
                xoffPop = -width * 2;
                width = ScreenUtils.getScreenHeight(getContext()) / 2;
            } else {
                xoffPop = -width * 2;
                width = ScreenUtils.getScreenWidth(getContext()) / 2;
            }


        } else {
            if (width1 < width2) {
                width = width1;
            }
            xoffPop = -width;
            width = width * 3 / 2;
        }
    }

    @Override
    public void setHighOpenValue(KLineBean item, float... parms) {
        last_close = parms[0];
        paramsHOV = parms;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = item;
            msg.what = 942;
            handler.sendMessage(msg);
        }
    }

    /**
     * Colours a crosshair value against last_close, using the same up and down swap as the top
     * panel; equal values use the neutral text colour.
     */
    private int getHighColor(float last1) {
        int bgColor;
        if (last1 > last_close) {
            if (upDownColorMode == 1) {
                bgColor = getResources().getColor(R.color.colorGreen);
            } else {
                bgColor = getResources().getColor(R.color.text_hq_red);
            }
        } else if (last1 < last_close) {
            if (upDownColorMode == 1) {
                bgColor = getResources().getColor(R.color.text_hq_red);
            } else {
                bgColor = getResources().getColor(R.color.colorGreen);
            }
        } else {
            bgColor = getResources().getColor(textColor);
        }
        return bgColor;
    }

    /**
     * Like getHighColor but compares against the settlement or the last close, following the
     * market rule.
     */
    private int getHighColor2(float last1) {
        int bgColor;
        if (checkTypeUd()) {
            float last_closeTemp = lastsettleF;
            if (last1 > last_closeTemp) {
                if (upDownColorMode == 1) {
                    bgColor = getResources().getColor(R.color.colorGreen);
                } else {
                    bgColor = getResources().getColor(R.color.text_hq_red);
                }
            } else if (last1 < last_closeTemp) {
                if (upDownColorMode == 1) {
                    bgColor = getResources().getColor(R.color.text_hq_red);
                } else {
                    bgColor = getResources().getColor(R.color.colorGreen);
                }
            } else {
                bgColor = getResources().getColor(textColor);
            }
        } else {
            float last_closeTemp = lastcloseF;
            if (last1 > last_closeTemp) {
                if (upDownColorMode == 1) {
                    bgColor = getResources().getColor(R.color.colorGreen);
                } else {
                    bgColor = getResources().getColor(R.color.text_hq_red);
                }
            } else if (last1 < last_closeTemp) {
                if (upDownColorMode == 1) {
                    bgColor = getResources().getColor(R.color.text_hq_red);
                } else {
                    bgColor = getResources().getColor(R.color.colorGreen);
                }
            } else {
                bgColor = getResources().getColor(textColor);
            }
        }
        return bgColor;
    }

    @Override
    public void showHighOpenValue() {
        if (handler != null) {
            handler.sendEmptyMessage(944);

        }
    }

    @Override
    public void hideHighOpenValue() {
        if (handler != null) {
            handler.sendEmptyMessage(945);

        }
    }

    private void initAD() {

    }

    private void initAnalyseAid() {

    }

    private void indexPopWinDismis() {
        popWin.dismissPop();
    }

    /**
     * The popup is built once, with the orientation of its first showing; later showings pass the
     * current orientation. Position -1 opens the pivot point popup, and choosing the index already
     * shown does nothing.
     */
    private void showIndexCheckPop(final View v, boolean isLandMode) {
        if (popWin == null) {
            popWin = new IndexCheckPopWin(context, isLandMode, 1, new OnIndexCheckedListener() {
                @Override
                public void indexChecked(int position) {
                    indexPopWinDismis();
                    if (position == -1) {
                        showPivotPointPop(v, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (position >= 0) {

                        //调试使用
                        MyLogger.yLog().e("indexValue  -------------> " + indexValue + ",\t position --------------->" + position);

                        if (indexValue == position) {
                            return;
                        }
                        setIndex(position);
                    }
                }
            });
        }
        popWin.showPopupWindow(v, isLandMode);
    }

    /**
     * Uses the same handling as the index list, with list type 2; position 58 is ignored unless
     * the guide VIP index is shown.
     */
    private void showVipIndexCheckPop(final View v, boolean isLandMode) {
        if (vippopWin == null) {
            vippopWin = new IndexCheckPopWin(context, isLandMode, 2, new OnIndexCheckedListener() {
                @Override
                public void indexChecked(int position) {
                    vippopWin.dismissPop();
                    if (position == -1) {
                        showPivotPointPop(v, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (position >= 0) {

                        MyLogger.yLog().e("indexValue  -------------> " + indexValue + ",\t position --------------->" + position);
                        if (position == 58) {
                            if (!PriceSettingSP.isGuideVipIndexShow(context)) {

                                return;
                            }
                        }
                        if (indexValue == position) {
                            return;
                        }
                        setIndex(position);
                    }
                }
            });
        }
        vippopWin.showPopupWindow(v, isLandMode);
    }

    /**
     * Needs at least two candles. The second-to-last candle is passed only when there are more
     * than two, and null otherwise; the popup is built once and given fresh data on each showing.
     */
    private void showPivotPointPop(View v, boolean isLandMode) {
        if (kLineF != null && kLineF.getListData() != null && kLineF.getListData().size() > 1) {
            if (ppPopWin == null) {
                ppPopWin = new PivotPointPopWin(context, df_base, kLineF.getListData() != null && kLineF.getListData().size() > 2 ? kLineF.getListData().get(kLineF.getListData().size() - 2) : null, isLandMode, ColorThemeSP.isThemeNightPrice(this));
            }
            ppPopWin.showPopupWindow(v, df_base, kLineF.getListData() != null && kLineF.getListData().size() > 2 ? kLineF.getListData().get(kLineF.getListData().size() - 2) : null, isLandMode, ColorThemeSP.isThemeNightPrice(this));
        }
    }

    @Override
    public void progressVisible() {

        if (change2land.getVisibility() == View.VISIBLE) {
            change2land.setVisibility(View.INVISIBLE);
        }
        pb.setVisibility(View.VISIBLE);
        isProgressGone = false;

    }


    /**
     * Hides the top panels, grows the chart to its landscape height and stops the toolbar from
     * collapsing, then redraws the price and resizes the popups for the new orientation.
     */
    private void toPriceLandThis() {
        hasToPriceLand = true;
        setPaddingTopStatus(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        includeTop.setVisibility(View.GONE);
        openAD_ll.setVisibility(View.GONE);
        change2land.setVisibility(View.GONE);
        toolbar_layout.setScrollY(0);
        ViewGroup.LayoutParams layoutParams = drawcontent.getLayoutParams();
        layoutParams.height = drawcontentLandHeight;
        drawcontent.setLayoutParams(layoutParams);
        AppBarLayout.LayoutParams layoutParams2 = (AppBarLayout.LayoutParams) toolbar_layout.getLayoutParams();
        layoutParams2.setScrollFlags(0);
        toolbar_layout.setLayoutParams(layoutParams2);
        refreshTopPrice();
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setPopupWidth();
        changView();
    }

    /**
     * Posts the current quote as message 913, so the price panel is redrawn through the handler
     * after the layout change.
     */
    private void refreshTopPrice() {
        Message msg = handler.obtainMessage();
        msg.what = 913;
        msg.obj = timeNow;
        handler.sendMessage(msg);
    }

    private void releaseMemory() {
        if (drawTimeF != null) {
            drawTimeF.releaseMemory();
            drawTimeF = null;
        }
        if (drawTime5F != null) {
            drawTime5F.releaseMemory();
            drawTime5F = null;
        }
        if (kLineF != null) {
            kLineF.releaseMemory();
            kLineF = null;
        }
        if (tickRealTimeF != null) {
            tickRealTimeF.releaseMemory();
            tickRealTimeF = null;
        }
        handler = null;
        context = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12219 && resultCode == RESULT_CANCELED) {
            checkIndexVIP();
        }
    }

    /**
     * Undoes toPriceLandThis: restores the portrait height and the toolbar's scroll and
     * exit-until-collapsed behaviour, and shows the top panels again.
     */
    private void toPriceLandBack() {
        hasToPriceLand = false;
        setPaddingTopStatus(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        includeTop.setVisibility(View.VISIBLE);
        openAD_ll.setVisibility(View.VISIBLE);
        change2land.setVisibility(View.VISIBLE);
        toolbar_layout.setScrollY(0);
        ViewGroup.LayoutParams layoutParams = drawcontent.getLayoutParams();
        layoutParams.height = drawcontentHeight;
        drawcontent.setLayoutParams(layoutParams);
        AppBarLayout.LayoutParams layoutParams2 = (AppBarLayout.LayoutParams) toolbar_layout.getLayoutParams();
        layoutParams2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        toolbar_layout.setLayoutParams(layoutParams2);
        refreshTopPrice();
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setPopupWidth();
        changView();
    }

    public void udpHandleRemove() {
        handler.removeMessages(962);
    }

    /**
     * Removing any pending start first means repeated calls result in a single start, 800 ms after
     * the last call.
     */
    public void udpHandleSend() {
        if (handler != null) {
            handler.removeMessages(962);
            handler.sendEmptyMessageDelayed(962, 800);
        }
    }

    /**
     * Cancels a pending start as well as stopping the running update stream.
     */
    public void udpStop() {
        udpHandleRemove();
        PriceUpData.getInstance().stopUDP();
    }


}
