/*
 * Shows two instruments side by side: the main one comes from the "priceInfoData" intent extra,
 * and the comparison one is fetched by its "ex|code" key stored in PriceSettingSP. Each instrument
 * has its own contrast_-prefixed copy of every field, its own top quote row and its own chart
 * slot, which holds either a CompareDrawTimeF or a CompareDrawKLineF. One shared bottom bar drives
 * whichever side radioGroup1 selects. Pushed quotes are routed by code and exchange to the
 * matching fragments and then through the main-thread Handler to the quote rows. Chart fragments
 * report touched bars back so the shared high/open/low/close panels can be filled.
 */
package net.bralaro.goldprice.m129.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.StatusBarUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseTransparentA;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m110.data.HQResponse;
import net.bralaro.goldprice.m110.tools.WindowAPI;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;
import net.bralaro.goldprice.m122.tools.IndexPopWin;
import net.bralaro.goldprice.m122.tools.MinCheckPopWin;
import net.bralaro.goldprice.m122.tools.PivotPointPopWin;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.IndexTools;
import net.bralaro.goldprice.m125.tools.IndexVipRefresh;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.fragment.CompareDrawKLineF;
import net.bralaro.goldprice.m129.fragment.CompareDrawTimeF;
import net.bralaro.goldprice.m129.interfaces.DrawKValueListener3;
import net.bralaro.goldprice.m129.tools.CompareIndexCheckPopWin;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m152.tools.SettingSP;
import net.bralaro.goldprice.m152.tools.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import net.bralaro.goldprice.R;

/**
 * The overridden callbacks below come from the three listener interfaces: the push callbacks
 * onUDP_push, the progress callbacks progressVisible and progressGone, and the chart callbacks
 * setHighOpenValue, showHighOpenValue, hideHighOpenValue, isVisible and onClickEventChart.
 */
public class PriceCompareDrawA extends BaseTransparentA implements OnUDPListener, LoadStateListener, DrawKValueListener3 {

    /**
     * Set to this activity in onCreate and cleared in releaseMemory; the network callback in
     * initData checks it for null so a reply that arrives after destruction is dropped.
     */
    private Context context;
    private View includeTop;
    //顶部时时行情数据
	private TextView tv_code_name;
	private TextView nowvalue;
	private ImageView iv_price_up;
	private TextView updownpecent;
	private TextView updownvalue;
    private TextView timenow;

    private TextView tv_contrast_code_name;
    private TextView contrast_nowvalue;
	private ImageView contrast_iv_price_up;
	private TextView contrast_updownpecent;
	private TextView contrast_updownvalue;
    private TextView contrast_timenow;

    //主窗口数据
    public String flag;
    private String code;
    private String ex;
    /**
     * Built in initData as exchange + "|" + code; handleMsg joins it with contrast_exCodeCdoe by a
     * comma to form the push subscription list.
     */
    private String exCodeCdoe;
    private String name;
    private String enname;
    /**
     * Decimal setting from the quote; FormatUtils.getDecimalFormat turns it into df_base, which
     * formats every price shown for the main instrument.
     */
    private String decimal;
    private String last;
    private String lastclose;
    private String lastsettle;
    private DecimalFormat df_base;

    //对比品种数据
    private String contrast_code;
    private String contrast_ex;
    /**
     * Starts at the default key, is replaced in onCreate by the key saved in PriceSettingSP, and
     * is replaced again when a new instrument is picked in onActivityResult; it is also the
     * license value in the quote request.
     */
    private String contrast_exCodeCdoe = "WH|USD";
    private String contrast_name;
    private String contrast_enname;
    private String contrast_decimal;
    private String contrast_last;
    private String contrast_lastclose;
    private String contrast_lastsettle;
    /**
     * Float form of contrast_lastclose, used as the base price for the comparison side when
     * checkTypeUd(1) is false.
     */
    private float contrast_lastcloseF;
    private float contrast_lastsettleF = 0.0f;
    private DecimalFormat contrast_df_base;

    /**
     * Float form of lastsettle; used as the base price for the main side when checkTypeUd(0)
     * reports futures.
     */
    private float lastsettleF = 0.0f;
    /**
     * Filled from ParseMarketString.getMarketUd for the exchange; checkTypeUd compares it with "2"
     * to choose settle or close as the base price.
     */
    private String typeUd = "1";// 2代表期货
    private String contrast_typeUd = "1";// 2代表期货
    /**
     * Last price minus lastClose, computed in showNew(PriceData); updownrate is the same change as
     * a percentage of lastClose.
     */
    private float updown;
    private float updownrate;
    private float lastClose = 0.0f;//上一收盘价，期货为昨结，否则为昨收
    private float contrast_updown;
    private float contrast_updownrate;
    private float contrast_timeNow_last;
    private float contrast_lastClose = 0.0f;

    private int upColor;
    private int downColor;

    /**
     * The quote passed in the intent; initData copies its fields into the main-side state.
     */
    private PriceData currentPriceData;
    /**
     * Latest quote of the main instrument: the intent quote at first, then each matching push;
     * bundleUpData reads its quote time.
     */
    private PriceData timeNow;
    /**
     * Float of timeNow's last price; showNew() compares it with lastClose to choose the colour.
     */
    private float timeNow_last;
    private PriceData contrast_priceData;
    private PriceData contrast_timeNow;


    private IndexPopWin popWin1;
    /**
     * Chart kind of the main side: 0 for time-share, 2 for a minute k-line picked from the popup,
     * and i + 2 for the day/week/month buttons (i = 7..9, so 9..11). initRG checks radio child
     * chartType - 6, so the starting value 9 checks child 3.
     */
    private int chartType;
    private int contrast_chartType;

    /**
     * Only ever false in this class; it is passed to the minute popup and decides the branch taken
     * in setWidth.
     */
    private boolean hasToPriceLand = false;
    private float lastcloseF;
    /**
     * At most one of kLineF and drawTimeF is kept for frame_chart. Switching chart kind releases
     * the other and sets it to null. The contrast pair works the same way for
     * frame_chart_contrast.
     */
    private CompareDrawKLineF kLineF = null;
    private CompareDrawKLineF contrast_kLineF = null;
    private CompareDrawTimeF drawTimeF = null;
    private CompareDrawTimeF contrast_drawTimeF = null;
    /**
     * Reused between calls: bundleUpData clears it rather than allocating, so keys from an earlier
     * chart kind do not survive.
     */
    Bundle args;
    Bundle contrast_args;

    //最新分时数据图表显示相关参数
    // k 线
    ArrayList<Integer> indexList;
    ArrayList<Integer> contrast_indexList;
    /**
     * Position in typeTimes and time_array for the side being edited; -1 while a time-share chart
     * is shown. Values below 7 are minute periods, so formatDate then includes hours and minutes.
     */
    public int k_MinValue = 7;
    /**
     * The main side's remembered k_MinValue; radioGroup1 copies it back into k_MinValue when the
     * main side is selected again.
     */
    public int k_MinValue1 = 7;
    public int contrast_k_MinValue1 = 7;
    /**
     * Index id of the side being edited; indexValue1 and contrast_indexValue1 keep each side's
     * value across side switches.
     */
    public int indexValue = 0;
    public int indexValue1 = 0;
    public int contrast_indexValue1 = 0;
    /**
     * Period key sent as "timeflag"; "day" matches typeTimes[7], which agrees with the starting
     * k_MinValue of 7.
     */
    private String k_Minflag = "day";
    private String contrast_k_Minflag = "day";
    /**
     * True while the main side shows a k-line; handleMsg and isVisible use it to choose between
     * ll_price_value and time_ll_price_value.
     */
    private boolean k_flag = true;
    private boolean contrast_k_flag = true;

    /**
     * The minute popup only applies a choice when the selected side's flag is true; the minute
     * button sets it, and choosing time-share or day/week/month clears it.
     */
    private boolean min_flag = true;
    private boolean contrast_min_flag = true;
    /**
     * Same order as R.array.time_array, so one index picks both the label shown on btn_min and the
     * period key sent to the fragment.
     */
    private String[] typeTimes = new String[]{"min1", "min5", "min15", "min30", "min60", "min120", "min240", "day", "week", "month"};

    private MinCheckPopWin minCheckPopWin;
    private TextView btn_index;
    private Button btn_min;
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup;

    /**
     * The buttons for typeTimes positions 7, 8 and 9; radioBtnClicked matches a checked id against
     * min_ids[i - 7].
     */
    int[] min_ids = new int[]{
            R.id.btn_kline_day, R.id.btn_kline_week, R.id.btn_kline_month
    };

    private String[] time_array;
    private String[] index_array;
    private int select_varieties = 0;//0：主品种  1：对比品种    当前选择的下方为哪个品种
    /**
     * Set just before radioGroup is checked from code, so radioGroup's listener skips that one
     * event instead of rebuilding a chart.
     */
    private boolean varieties_change = false;

    private float last_close = 0;//昨收

    /**
     * Date pattern for the highlighted bar's time; it gains hours and minutes for time-share and
     * minute periods.
     */
    private String formatDate = "yyyy-MM-dd EEE";
    private String contrast_formatDate = "yyyy-MM-dd EEE";
    /**
     * Colour resource ids, not colour values; modeChange sets them for the night or day theme and
     * they are resolved with getResources().getColor.
     */
    private int TextColorNormal, TextColorPress;
    private int textColor = R.color.text_main_value;

    /**
     * Session bounds and point count from the quote, passed unchanged to the time-share fragment;
     * the start values are used only when the quote has none.
     */
    private String p_start = "6:00";
    private String p_middle = "12:00";
    private String p_end = "18:00";
    private String p_draw = "288";
    private CompareIndexCheckPopWin popWin;
    private String contrast_p_start = "6:00";
    private String contrast_p_middle = "12:00";
    private String contrast_p_end = "18:00";
    private String contrast_p_draw = "288";
    LinearLayout time_ll_price_value;
    LinearLayout ll_price_value;
    TextView tv_high, tv_open, tv_low, tv_close, tv_amount, tv_quote, tv_time;
    TextView time_tv_time, time_tv_close, time_tv_amount, time_tv_quote, time_tv_volume, time_tv_volume_name, time_tv_vol, time_tv_vol_name;

    //upDownColorMode 升跌色模式
    private int udpPromptMode = -1, upDownColorMode = 0;
    private int isChart1 = 0;//0——主品种，1——对比品种
    /**
     * Chart mode reported by the last gesture, 0 to 2; checkIndex() uses it to choose which range
     * of index ids to step through.
     */
    private int mode = 0;
    private IndexVipRefresh indexVipRefresh;
    /**
     * Becomes true 600 ms after progressGone and false on progressVisible; gestures in
     * onClickEventChart are ignored while it is false.
     */
    private boolean isProgressGone;
    private ProgressBar pb;
    /**
     * Comma-separated index names from PriceSettingSP, reloaded in onResume; checkIndex(int) looks
     * up Const125.CHART_INDEXT_S names in it.
     */
    private String chartIndex;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            PriceCompareDrawA.this.handleMsg(msg);
        }
    };

    private PivotPointPopWin ppPopWin;

    /**
     * Parses only strings that contain both braces; any other string becomes null, which the
     * PriceData overload ignores.
     */
    @Override
    public void onUDP_push(String str) {
        PriceData data = null;
        if (str.indexOf("{") >= 0 && str.indexOf("}") >= 0) {
            data = Str2Obj.getTimeNowUDPString(context, str);
        }
        onUDP_push(data);
    }

    /**
     * 服务器推送的数据更新
     *
     * @param obj
     */
    public void showNew(PriceData obj) {
        if (obj != null) {
            timeNow = obj;
            // Futures (typeUd "2") measure change against yesterday's settle, and other markets
            // against yesterday's close.
            if (checkTypeUd(0))/*期货商品，t+1*/ {
                lastClose = lastsettleF;
            } else {
                lastClose = lastcloseF;
            }
            updown = FormatUtils.getFloat(timeNow.getPrice_last()) - lastClose;
            if (lastClose == 0) {
                updownrate = 0;
            } else {
                updownrate = updown / lastClose * 100;
            }
            timeNow_last = FormatUtils.getFloat(timeNow.getPrice_last());
            showNew();
        }
    }

    /**
     * 服务器推送的数据更新
     *
     * @param obj
     */
    public void contrast_showNew(PriceData obj) {
        if (obj != null) {
            contrast_timeNow = obj;
            if (checkTypeUd(1))/*期货商品，t+1*/ {
                contrast_lastClose = contrast_lastsettleF;
            } else {
                contrast_lastClose = contrast_lastcloseF;
            }
            contrast_updown = FormatUtils.getFloat(contrast_timeNow.getPrice_last()) - contrast_lastClose;
            if (contrast_lastClose == 0) {
                contrast_updownrate = 0;
            } else {
                contrast_updownrate = contrast_updown / contrast_lastClose * 100;
            }
            contrast_timeNow_last = FormatUtils.getFloat(contrast_timeNow.getPrice_last());
            contrast_showNew();
        }
    }


    /**
     * 接收udp数据，以及消息的处理，回调方法
     */

    @Override
    public void onUDP_push(PriceData obj) {

        if (obj != null) {
            // A push is matched by both code and exchange. If both sides hold the same instrument,
            // both branches run and both rows update.
            if (!TextUtils.isEmpty(obj.getPrice_code()) && code.equals(obj.getPrice_code())
                    && !TextUtils.isEmpty(obj.getPrice_excode()) && ex.equals(obj.getPrice_excode())) {
                // Fragments receive the push directly, while the top quote row is changed only
                // through handler message 913 so the view work runs on the main thread.
                if (kLineF != null) {
                    kLineF.setUdpPush(obj);
                }
                if (drawTimeF != null) {
                    drawTimeF.setUdpPush(obj);
                }
                Message msg = handler.obtainMessage();
                msg.what = 913;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
            if (!TextUtils.isEmpty(obj.getPrice_code()) && obj.getPrice_code().equals(contrast_code)
                    && !TextUtils.isEmpty(obj.getPrice_excode()) && obj.getPrice_excode().equals(contrast_ex)) {
                if (contrast_kLineF != null) {
                    contrast_kLineF.setUdpPush(obj);
                }
                if (contrast_drawTimeF != null) {
                    contrast_drawTimeF.setUdpPush(obj);
                }
                Message msg = handler.obtainMessage();
                msg.what = 912;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        }

    }

    // 从跳转指标popWindow中还原k线类型（指标），此处使用
    private void setIndex(int type, int kind) {
        indexValue = type;
        if (kind == 0) {
            indexValue1 = indexValue;
        } else {
            contrast_indexValue1 = indexValue;
        }
        setIndex(kind);
        btn_index.setTextColor(getResources().getColor(TextColorPress));
        setIndexText();
    }

    /**
     * IndexTools.isIndexMaster decides the second argument: 0 for a master index and 1 otherwise.
     * Only the fragment of the given kind is told, each with its own index list.
     */
    private void setIndex(int kind) {
        if (kLineF != null && kind == 0) {
            kLineF.onClickTypeIndex(indexValue, !IndexTools.isIndexMaster(indexValue) ? 1
                    : 0, indexList);
        }
        if (contrast_kLineF != null && kind == 1) {
            contrast_kLineF.onClickTypeIndex(indexValue, !IndexTools.isIndexMaster(indexValue) ? 1
                    : 0, contrast_indexList);
        }
    }

    //判断指标是否显示在指标弹窗上
    private boolean checkIndex(int indexV) {
        // With isVipIndexShow false, any index id of 38 or more is hidden. Otherwise the index is
        // shown only if its name from CHART_INDEXT_S appears in chartIndex.
        if (!PriceSettingSP.isVipIndexShow(context) && indexV >= 38) {
            return false;
        }
        return chartIndex.contains(Const125.CHART_INDEXT_S[indexV]);
    }

    //主图、副图跳转交互效果
    private void indexCheck(final CompareDrawKLineF klineView) {
        klineView.setOnIndexCheckedListener(new OnIndexCheckedListener() {

            @Override
            public void indexChecked(int index) {
                popWin1 = null;
                // The popup gets a copy, so changes inside it cannot alter indexList or
                // contrast_indexList.
                ArrayList<Integer> integers = new ArrayList<>();
                if (klineView == contrast_kLineF) {
                    integers.addAll(contrast_indexList);
                } else {
                    integers.addAll(indexList);
                }
                popWin1 = new IndexPopWin(context, index, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, integers, 1, new OnIndexListener() {

                    @Override
                    public void indexChecked(int indexValue, int k_MinValue) {
                        popWin1.dismissPop();
                        // -1 stands for the pivot-point entry. An index equal to the current one
                        // returns without rebuilding the chart.
                        if (indexValue == -1) {
                            showPivotPointPop(btn_index, klineView == contrast_kLineF ? 1 : 0, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (indexValue >= 0) {
                            if (PriceCompareDrawA.this.indexValue == indexValue) {
                                return;
                            }
                            setIndex(indexValue, klineView == contrast_kLineF ? 1 : 0);
                        }
                    }
                });
                popWin1.showPopupWindow(btn_index, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        });
    }

    /**
     * Needs more than one bar. The second-to-last bar is passed only when there are more than two:
     * with 5 bars it is get(3), and with exactly 2 bars null is passed.
     */
    private void showPivotPointPop(View view, int position, boolean isLand) {
        if (position == 0) {
            if (kLineF != null && kLineF.getListData() != null && kLineF.getListData().size() > 1) {
                ppPopWin = null;
                ppPopWin = new PivotPointPopWin(context, df_base, (kLineF.getListData() != null && kLineF.getListData().size() > 2 ? kLineF.getListData().get(kLineF.getListData().size() - 2) : null), isLand, ColorThemeSP.isThemeNightPrice(PriceCompareDrawA.this));
                ppPopWin.showPopupWindow(view, df_base, (kLineF.getListData() != null && kLineF.getListData().size() > 2 ? kLineF.getListData().get(kLineF.getListData().size() - 2) : null), isLand, ColorThemeSP.isThemeNightPrice(PriceCompareDrawA.this));
            }
        } else {
            if (contrast_kLineF != null && contrast_kLineF.getListData() != null && contrast_kLineF.getListData().size() > 1) {
                ppPopWin = null;
                ppPopWin = new PivotPointPopWin(context, contrast_df_base, (contrast_kLineF.getListData() != null && contrast_kLineF.getListData().size() > 2 ? contrast_kLineF.getListData().get(contrast_kLineF.getListData().size() - 2) : null), isLand, ColorThemeSP.isThemeNightPrice(this));
                ppPopWin.showPopupWindow(view, contrast_df_base, (contrast_kLineF.getListData() != null && contrast_kLineF.getListData().size() > 2 ? contrast_kLineF.getListData().get(contrast_kLineF.getListData().size() - 2) : null), isLand, ColorThemeSP.isThemeNightPrice(this));
            }
        }
    }


    /**
     * 初始化数据保存变量
     */
    private void initPriceSave() {

        chartType = 9;
        contrast_chartType = 9;
        indexList = new ArrayList<>();
        indexList.add(0);
        indexList.add(13);
        indexList.add(14);
        // contrast_indexList
        contrast_indexList = new ArrayList<>();
        contrast_indexList.addAll(indexList);
        indexValue = 0;
    }

    /**
     * 停止推送并关闭页面
     */
    private void backListener() {
        udpStop();
        finish();
    }

    /**
     * 进行udp推送，这之前必须实现OnUDPListener接口
     */

    public void udpStop() {
        udpHandleRemove();
        PriceUpData.getInstance().stopUDP();
    }

    /**
     * Debounces the push restart. Each call removes a pending 962 and posts a new one 800 ms
     * later, so calls less than 800 ms apart lead to a single initDate.
     */
    public void udpHandleSend() {
        if (handler != null) {
            handler.removeMessages(962);
            handler.sendEmptyMessageDelayed(962, 800);
        }
    }

    public void udpHandleRemove() {
        handler.removeMessages(962);
    }

    /**
     * Languages "CN" and "ZH" show name and all others show enname. showNew(timeNow) then fills in
     * the price, change and time.
     */
    private void setTopBarView() {

        if (name == null) {
            name = "";
        }
        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            tv_code_name.setText(name);
        } else {
            tv_code_name.setText(enname);
        }
        showNew(timeNow);
    }

    /**
     * 设置popupWindow的宽度
     */
    private void setPopupWidth() {
        setWidth();
        initWindowMin();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12219 && resultCode == RESULT_CANCELED) {
            checkIndexVIP();
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            if (data == null) return;
            PriceData priceData = data.getParcelableExtra("PriceData");

            if (priceData != null) {
                // The new key is saved, then the push is restarted. The restart message runs 800
                // ms later, after contrast_code below has also been updated, so it subscribes with
                // the new instrument.
                contrast_exCodeCdoe = priceData.getPrice_excode() + "|" + priceData.getPrice_code();
                PriceSettingSP.setCompareProduct(context, contrast_exCodeCdoe);
                udpStop();
                udpHandleSend();
                contrast_timeNow = priceData;

                contrast_p_start = contrast_timeNow.getP_start();
                contrast_p_middle = contrast_timeNow.getP_middle();
                contrast_p_end = contrast_timeNow.getP_end();
                contrast_p_draw = contrast_timeNow.getP_draw();

                contrast_code = contrast_timeNow.getPrice_code();
                contrast_ex = contrast_timeNow.getPrice_excode();
                if ("ZH".equals(MyApplication.lang)) {
                    contrast_name = contrast_timeNow.getHkname();
                } else {
                    contrast_name = contrast_timeNow.getPrice_name();
                }
                contrast_enname = contrast_timeNow.getEnname();
                contrast_typeUd = ParseMarketString.getMarketUd(context, contrast_ex);
                contrast_decimal = contrast_timeNow.getPrice_Decimal();
                contrast_last = contrast_timeNow.getPrice_last();
                contrast_lastclose = contrast_timeNow.getPrice_lastclose();
                // The same field setup as the network reply in initData; contrast_bundleUpData
                // below reads these fields, so they must be filled first.
                contrast_lastcloseF = FormatUtils.getFloat(contrast_lastclose);
                contrast_lastsettle = contrast_timeNow.getPrice_lastsettle();
                contrast_lastsettleF = FormatUtils.getFloat(contrast_lastsettle);
                contrast_df_base = FormatUtils.getDecimalFormat(contrast_decimal);
                // 更新
                contrast_showNew(contrast_timeNow);
                if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                    tv_contrast_code_name.setText(contrast_name);
                } else {
                    tv_contrast_code_name.setText(contrast_enname);
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // With no time-share fragment in the slot, a new k-line fragment is built with the
                // comparison side's period, index list and k_flag. Otherwise the time-share
                // fragment is rebuilt.
                if (contrast_drawTimeF == null) {
                    contrast_bundleUpData();//需要先获取对比品种信息
                    contrast_args.putString("timeflag", contrast_k_Minflag);
                    contrast_args.putInt("indexValue", contrast_indexList.get(0));
                    contrast_args.putInt("timeValue", contrast_k_MinValue1);
                    contrast_args.putInt("k_MinValue", contrast_k_MinValue1);
                    contrast_args.putIntegerArrayList("indexList", contrast_indexList);
                    contrast_args.putBoolean("k_flag", contrast_k_flag);

                    if (contrast_kLineF != null) {
                        contrast_kLineF.releaseMemory();
                        contrast_kLineF = null;
                    }
                    contrast_kLineF = new CompareDrawKLineF();
                    contrast_args.putInt("varieties_count", 1);
                    contrast_args.putString("comfrom", "compare");
                    contrast_kLineF.setArguments(contrast_args);

                    transaction.replace(R.id.frame_chart_contrast, contrast_kLineF);
                    indexCheck(contrast_kLineF);
                } else {
                    contrast_bundleUpData();//需要先获取对比品种信息
                    contrast_args.putInt("timeType", 1);
                    if (contrast_drawTimeF != null) {
                        contrast_drawTimeF.releaseMemory();
                        contrast_drawTimeF = null;
                    }
                    contrast_args.putInt("varieties_count", 1);
                    contrast_drawTimeF = new CompareDrawTimeF();
                    contrast_drawTimeF.setArguments(contrast_args);
                    transaction.replace(R.id.frame_chart_contrast, contrast_drawTimeF);
                }
                transaction.commit();
            }
        }
    }

    private void checkIndexVIP() {

    }

    /**
     * kind is captured when the popup opens, so the choice goes to the side that was selected then
     * even if the selection changes meanwhile.
     */
    private void showIndexCheckPop(final View view, final boolean isLand) {
        final int kind = select_varieties;
        popWin = new CompareIndexCheckPopWin(context, isLand, new ArrayList<>(kind == 0 ? indexList : contrast_indexList), new OnIndexCheckedListener() {
            @Override
            public void indexChecked(int position) {
                indexPopWinDismis();
                if (position == -1) {
                    showPivotPointPop(view, kind, isLand);
                } else if (position >= 0 && indexValue != position) {
                    setIndex(position, kind);
                }
            }
        });
        popWin.showPopupWindow(view, isLand);
    }

    private void indexPopWinDismis() {
        popWin.dismissPop();
    }

    /**
     * Argument set read by both chart fragments. timeNow must be set because its quote time is
     * read. lastClose comes from the last showNew(PriceData), which setTopBarView runs before the
     * first chart is built.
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
        args.putString("selected", ex);

        args.putString("time", timeNow.getPrice_quotetime());

        args.putString("p_start", p_start);
        args.putString("p_middle", p_middle);
        args.putString("p_end", p_end);
        args.putString("p_draw", p_draw);

    }

    /**
     * 恢复对比品种最新价的透明度
     */
    private void contrast_bg_resume() {
        try {
            contrast_nowvalue.setAlpha(1.0f);
            contrast_iv_price_up.setAlpha(1.0f);
        } catch (Exception e) {

        }
    }

    /**
     * Same as contrast_bg_resume for the main row, called by message 914.
     */
    private void bg_resume() {
        try {
            nowvalue.setAlpha(1.0f);
            iv_price_up.setAlpha(1.0f);
        } catch (Exception e) {

        }
    }

    /**
     * Comparison copy of bundleUpData; contrast_timeNow must be set, which every caller checks or
     * ensures first.
     */
    private void contrast_bundleUpData() {
        if (contrast_args == null) {
            contrast_args = new Bundle();
        } else {
            contrast_args.clear();
        }

        contrast_args.putString("flag", flag);
        contrast_args.putString("code", contrast_code);
        contrast_args.putString("ex", contrast_ex);
        contrast_args.putString("name", contrast_name);
        contrast_args.putString("decimal", contrast_decimal);
        contrast_args.putString("last", contrast_last);
        contrast_args.putString("lastclose", contrast_lastclose);
        contrast_args.putString("lastsettle", contrast_lastsettle);
        contrast_args.putString("levellast", contrast_last);
        contrast_args.putFloat("levellastClose", contrast_lastClose);
        contrast_args.putString("selected", contrast_ex);

        contrast_args.putString("time", contrast_timeNow.getPrice_quotetime());

        contrast_args.putString("p_start", contrast_p_start);
        contrast_args.putString("p_middle", contrast_p_middle);
        contrast_args.putString("p_end", contrast_p_end);
        contrast_args.putString("p_draw", contrast_p_draw);

    }

    /**
     * 重新加载此activity
     */
    private void reStartThis() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * 释放内存
     */
    private void releaseMemory() {

        if (drawTimeF != null) {
            drawTimeF.releaseMemory();
            drawTimeF = null;
        }

        if (contrast_drawTimeF != null) {
            contrast_drawTimeF.releaseMemory();
            contrast_drawTimeF = null;
        }
        if (kLineF != null) {
            kLineF.releaseMemory();
            kLineF = null;
        }
        if (contrast_kLineF != null) {
            contrast_kLineF.releaseMemory();
            contrast_kLineF = null;
        }

        handler = null;
        context = null;
    }


    /**
     * 对比左上角联动数据更新
     */
    public void contrast_showNew() {
        // Colour follows the sign of last minus base: up colour above, down colour below,
        // textColor when equal.
        if (contrast_timeNow_last - contrast_lastClose > 0) {
            contrast_nowvalue.setTextColor(getResources().getColor(upColor));
            contrast_updownpecent.setTextColor(getResources().getColor(upColor));
            contrast_updownvalue.setTextColor(getResources().getColor(upColor));
        } else if (contrast_timeNow_last - contrast_lastClose < 0) {
            contrast_nowvalue.setTextColor(getResources().getColor(downColor));
            contrast_updownpecent.setTextColor(getResources().getColor(downColor));
            contrast_updownvalue.setTextColor(getResources().getColor(downColor));
        } else {
            contrast_nowvalue.setTextColor(getResources().getColor(textColor));
            contrast_updownpecent.setTextColor(getResources().getColor(textColor));
            contrast_updownvalue.setTextColor(getResources().getColor(textColor));
        }

        CharSequence value_contrast = contrast_df_base.format(contrast_timeNow_last);
        contrast_nowvalue.setText(value_contrast);

        // Only a positive rate gets a "+" prefix; negative values keep the minus sign from
        // formatting. A zero base shows a change of 0 instead of the raw difference.
        if (contrast_updownrate > 0) {
            contrast_updownpecent.setText("+" + Const.df2.format(contrast_updownrate) + "%");
            if (contrast_lastClose == 0) {
                contrast_updownvalue.setText(contrast_df_base.format(0.0));
            } else {
                contrast_updownvalue.setText("+" + contrast_df_base.format(contrast_updown));
            }
        } else {
            contrast_updownpecent.setText(Const.df2.format(contrast_updownrate) + "%");
            if (contrast_lastClose == 0) {
                contrast_updownvalue.setText(contrast_df_base.format(0.0));
            } else {
                contrast_updownvalue.setText(contrast_df_base.format(contrast_updown));
            }
        }
        // With no last price the percent cell shows 0 formatted. The change cell shows zero in
        // both branches, since timeNow_last is 0 there.
        if (contrast_timeNow_last == 0) {
            contrast_updownpecent.setText(Const.df2.format(contrast_timeNow_last) + "%");
            if (contrast_lastClose == 0) {
                contrast_updownvalue.setText(contrast_df_base.format(0.0));
            } else {
                contrast_updownvalue.setText(contrast_df_base.format(contrast_timeNow_last));
            }
        }

        contrast_timenow.setText(TimeUtils.getTimeToString(contrast_timeNow.getPrice_quotetime(), "HH:mm:ss"));

        // Flash effect: the price is dimmed to 0.5 and message 1914 restores it 100 ms later. Mode
        // 2 skips the flash.
        if (udpPromptMode != 2) {
            contrast_iv_price_up.setAlpha(0.5f);
            contrast_nowvalue.setAlpha(0.5f);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1914, 100);
            }
        }
    }

    /**
     * 左上角联动数据更新
     */
    public void showNew() {
        // Example: lastClose 100 and a last of 98.5 give the down colour, updown -1.5 and a rate
        // of -1.5, shown without a "+".
        if (timeNow_last - lastClose > 0) {
            nowvalue.setTextColor(getResources().getColor(upColor));
            updownpecent.setTextColor(getResources().getColor(upColor));
            updownvalue.setTextColor(getResources().getColor(upColor));
        } else if (timeNow_last - lastClose < 0) {
            nowvalue.setTextColor(getResources().getColor(downColor));
            updownpecent.setTextColor(getResources().getColor(downColor));
            updownvalue.setTextColor(getResources().getColor(downColor));
        } else {
            nowvalue.setTextColor(getResources().getColor(textColor));
            updownpecent.setTextColor(getResources().getColor(textColor));
            updownvalue.setTextColor(getResources().getColor(textColor));
        }

        CharSequence value = df_base.format(timeNow_last);
        nowvalue.setText(value);

        if (updownrate > 0) {
            updownpecent.setText("+" + Const.df2.format(updownrate) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.0));
            } else {
                updownvalue.setText("+" + df_base.format(updown));
            }
        } else {
            updownpecent.setText(Const.df2.format(updownrate) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.0));
            } else {
                updownvalue.setText(df_base.format(updown));
            }
        }
        if (timeNow_last == 0) {
            updownpecent.setText(Const.df2.format(timeNow_last) + "%");
            if (lastClose == 0) {
                updownvalue.setText(df_base.format(0.0));
            } else {
                updownvalue.setText(df_base.format(timeNow_last));
            }
        }

        timenow.setText(TimeUtils.getTimeToString(timeNow.getPrice_quotetime(), "HH:mm:ss"));

        if (udpPromptMode != 2) {
            iv_price_up.setAlpha(0.5f);
            nowvalue.setAlpha(0.5f);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(914, 100);
            }
        }
    }

    /**
     * 最小。日。。。底部按钮触发事件
     */
    private void setBtnIndex(boolean isK) {
        btn_index.setEnabled(isK);
        if (select_varieties == 0) {
            if (isK) {
                btn_index.setTextColor(getResources().getColor(TextColorPress));
                setIndexText();
                k_flag = true;
            } else {
                btn_index.setTextColor(getResources().getColor(TextColorNormal));
                k_flag = false;
            }
        } else {
            if (isK) {
                btn_index.setTextColor(getResources().getColor(TextColorPress));
                setIndexText();
                contrast_k_flag = true;
            } else {
                btn_index.setTextColor(getResources().getColor(TextColorNormal));
                contrast_k_flag = false;
            }
        }
    }

    /**
     * Label font shrinks with length: above 2 characters the size is max(6, 16 - length), so 5
     * characters give 11 and 12 characters give 6; index id 12 is fixed at 10.
     */
    private void setIndexText() {
        btn_index.setText(index_array[indexValue]);
        if (indexValue == 12) {
            btn_index.setTextSize(10);
        } else if (index_array.length > indexValue) {
            String string = index_array[indexValue];
            if (string != null) {
                int le = string.length();
                if (le > 2) {
                    btn_index.setTextSize(Math.max(6, 16 - le));
                } else {
                    btn_index.setTextSize(14);
                }
            } else {
                btn_index.setTextSize(14);
            }
        } else {
            btn_index.setTextSize(14);
        }
    }

    /**
     * 判断是否为期货
     *
     * @return 是true, 否false
     */
    public boolean checkTypeUd(int varieties_count) {
        if (varieties_count == 0) {
            return TextUtils.equals("2", typeUd);
        } else {
            return TextUtils.equals("2", contrast_typeUd);
        }
    }

    @Override
    public void setHighOpenValue(KLineBean obj, int flag, float... lastClose) {
        this.isChart1 = flag;
        this.last_close = lastClose[0];
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = obj;
            msg.what = 942;
            handler.sendMessage(msg);
        }
    }

    /**
     * 更新数据
     *
     * @param msg
     */
    public void handleMsg(Message msg) {
        switch (msg.what) {
            // 962 subscribes both instruments in one call, with keys joined by "," and codes
            // joined by "|".
            case 962:
                PriceUpData.getInstance().initDate(context, exCodeCdoe + "," + contrast_exCodeCdoe, code + "|" + contrast_code, this);
                break;
            case 1914:
                contrast_bg_resume();
                break;
            case 914:
                bg_resume();
                break;
            case 913:
                PriceData obj = (PriceData) msg.obj;
                showNew(obj);
                break;
            case 1400:
                MainA.changeToTab2();
                break;
            case 912:
                PriceData contrast_obj = (PriceData) msg.obj;
                contrast_showNew(contrast_obj);
                break;
            case 942:
                // Both sides write into the same tv_ and time_tv_ panels; isChart1 from the last
                // setHighOpenValue decides whose formats and base prices are used.
                KLineBean kLineBean = (KLineBean) msg.obj;
                //主品种
                if (isChart1 == 0) {
                    String timeLongToStr = TimeUtils.getTimeLongToStr(formatDate, kLineBean.dateUnix);
                    // The k-line panel measures change against last_close from the fragment.
                    // Example: close 105 and last_close 100 give an amount of 5 and a percent of
                    // 5.
                    if (k_flag) {
                        int color = getHighColor(kLineBean.close);
                        tv_time.setText(timeLongToStr);
                        tv_amount.setTextColor(color);
                        tv_amount.setText(df_base.format(kLineBean.close - last_close));
                        tv_quote.setTextColor(color);
                        tv_quote.setText(Const.df2.format((kLineBean.close - last_close) / last_close * 100) + "%");
                        tv_open.setTextColor(getHighColor(kLineBean.open));
                        tv_open.setText(df_base.format(kLineBean.open));
                        tv_high.setTextColor(getHighColor(kLineBean.high));
                        tv_high.setText(df_base.format(kLineBean.high));
                        tv_low.setTextColor(getHighColor(kLineBean.low));
                        tv_low.setText(df_base.format(kLineBean.low));
                        tv_close.setTextColor(color);
                        tv_close.setText(df_base.format(kLineBean.close));
                    } else {
                        time_tv_time.setText(timeLongToStr);
                        int color = getHighColor2(kLineBean.close, isChart1);
                        time_tv_amount.setTextColor(color);
                        time_tv_quote.setTextColor(color);
                        // The time-share panel measures change against the instrument's own settle
                        // (futures) or close, and the volume rows are hidden.
                        if (checkTypeUd(isChart1)) {
                            time_tv_amount.setText(df_base.format(kLineBean.close - lastsettleF));
                            time_tv_quote.setText(Const.df2.format((kLineBean.close - lastsettleF) / lastsettleF * 100) + "%");
                        } else {
                            time_tv_amount.setText(df_base.format(kLineBean.close - lastcloseF));
                            time_tv_quote.setText(Const.df2.format((kLineBean.close - lastcloseF) / lastcloseF * 100) + "%");
                        }
                        time_tv_close.setTextColor(color);
                        time_tv_close.setText(df_base.format(kLineBean.close));
                        time_tv_vol_name.setVisibility(View.GONE);
                        time_tv_vol.setVisibility(View.GONE);
                        time_tv_volume_name.setVisibility(View.GONE);
                        time_tv_volume.setVisibility(View.GONE);
                    }
                }
                //对比品种
                else {
                    String timeLongToStr = TimeUtils.getTimeLongToStr(contrast_formatDate, kLineBean.dateUnix);
                    if (contrast_k_flag) {
                        int color = getHighColor(kLineBean.close);
                        tv_time.setText(timeLongToStr);
                        tv_amount.setTextColor(color);
                        tv_amount.setText(contrast_df_base.format(kLineBean.close - last_close));
                        tv_quote.setTextColor(color);
                        tv_quote.setText(Const.df2.format((kLineBean.close - last_close) / last_close * 100) + "%");
                        tv_open.setTextColor(getHighColor(kLineBean.open));
                        tv_open.setText(contrast_df_base.format(kLineBean.open));
                        tv_high.setTextColor(getHighColor(kLineBean.high));
                        tv_high.setText(contrast_df_base.format(kLineBean.high));
                        tv_low.setTextColor(getHighColor(kLineBean.low));
                        tv_low.setText(contrast_df_base.format(kLineBean.low));
                        tv_close.setTextColor(color);
                        tv_close.setText(contrast_df_base.format(kLineBean.close));
                    } else {
                        time_tv_time.setText(timeLongToStr);
                        int color = getHighColor2(kLineBean.close, isChart1);
                        time_tv_amount.setTextColor(color);
                        time_tv_quote.setTextColor(color);
                        if (checkTypeUd(isChart1)) {
                            time_tv_amount.setText(contrast_df_base.format(kLineBean.close - contrast_lastsettleF));
                            time_tv_quote.setText(Const.df2.format((kLineBean.close - contrast_lastsettleF) / contrast_lastsettleF * 100) + "%");
                        } else {
                            time_tv_amount.setText(contrast_df_base.format(kLineBean.close - contrast_lastcloseF));
                            time_tv_quote.setText(Const.df2.format((kLineBean.close - contrast_lastcloseF) / contrast_lastcloseF * 100) + "%");
                        }
                        time_tv_close.setTextColor(color);
                        time_tv_close.setText(contrast_df_base.format(kLineBean.close));
                        time_tv_vol_name.setVisibility(View.GONE);
                        time_tv_vol.setVisibility(View.GONE);
                        time_tv_volume_name.setVisibility(View.GONE);
                        time_tv_volume.setVisibility(View.GONE);
                    }
                }
                break;

            // 945 hides both panels whichever side asked.
            case 945:
                ll_price_value.setVisibility(View.GONE);
                time_ll_price_value.setVisibility(View.GONE);
                break;

            // 944 carries the side as a string; "0" is the main side and that side's k_flag picks
            // which panel to show.
            case 944:
                if (TextUtils.equals("0", (String) msg.obj)) {
                    if (k_flag) {
                        ll_price_value.setVisibility(View.VISIBLE);
                    } else {
                        time_ll_price_value.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (contrast_k_flag) {
                        ll_price_value.setVisibility(View.VISIBLE);
                    } else {
                        time_ll_price_value.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // 293 is posted 600 ms after progressGone; it hides the bar and re-enables gestures in
            // onClickEventChart.
            case 293:
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                isProgressGone = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void showHighOpenValue(int flag) {
        if (handler != null) {
            Message msg2 = new Message();
            msg2.obj = "" + flag;
            msg2.what = 944;
            handler.sendMessage(msg2);
        }
    }

    @Override
    public void hideHighOpenValue(int flag) {
        if (handler != null) {
            handler.sendEmptyMessage(945);
        }
    }

    /**
     * 触摸时关闭分钟选择弹窗
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // minCheckPopWin is built in initRG during onCreate, so it exists before any touch
        // arrives.
        minCheckPopWin.dismissPop();
        return super.onTouchEvent(event);
    }

    /**
     * Re-read on onCreate and onResume so a changed setting applies on return. Mode 1 gives green
     * up and red down; any other value gives the reverse.
     */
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

    /**
     * Only the pressed colour and the unchanged-value colour depend on the theme; the normal
     * segment colour is the same in both.
     */
    private void modeChange() {
        if (ColorThemeSP.isThemeNightPrice(this)) {
            TextColorNormal = R.color.segment_text_normal;
            TextColorPress = R.color.sys_press_night;
            textColor = R.color.title_text_night;
        } else {
            TextColorNormal = R.color.segment_text_normal;
            TextColorPress = R.color.sys_press_day;
            textColor = R.color.text_main_value;
        }
    }

    private void init_TopBarView() {
        // The medium face is used for the large current prices and the regular face for names,
        // changes and times, for both rows.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
        Typeface typeface_num = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
        includeTop = findViewById(R.id.include_top);
        tv_code_name = (TextView) includeTop.findViewById(R.id.tv_code_name);
        nowvalue = (TextView) includeTop.findViewById(R.id.nowvalue);
        iv_price_up = (ImageView) includeTop.findViewById(R.id.iv_price_up);
        updownpecent = (TextView) includeTop.findViewById(R.id.updownpecent);
        updownvalue = (TextView) includeTop.findViewById(R.id.updownvalue);
        timenow = (TextView) includeTop.findViewById(R.id.timenow);

        nowvalue.setTypeface(typeface_num);
        tv_code_name.setTypeface(typeface);
        updownpecent.setTypeface(typeface);
        updownvalue.setTypeface(typeface);
        timenow.setTypeface(typeface);

        tv_contrast_code_name = (TextView) includeTop.findViewById(R.id.tv_code_name2);
        contrast_nowvalue = (TextView) includeTop.findViewById(R.id.nowvalue2);
        contrast_iv_price_up = (ImageView) includeTop.findViewById(R.id.iv_price_up2);
        contrast_updownpecent = (TextView) includeTop.findViewById(R.id.updownpecent2);
        contrast_updownvalue = (TextView) includeTop.findViewById(R.id.updownvalue2);
        contrast_timenow = (TextView) includeTop.findViewById(R.id.timenow2);

        contrast_nowvalue.setTypeface(typeface_num);
        tv_contrast_code_name.setTypeface(typeface);
        contrast_updownpecent.setTypeface(typeface);
        contrast_updownvalue.setTypeface(typeface);
        contrast_timenow.setTypeface(typeface);

        // 顶部左侧返回按钮键
        includeTop.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                backListener();
            }
        });
        // Must run after modeChange and setUpDownColorMode, because setTopBarView calls showNew,
        // which reads the colour fields.
        setTopBarView();
    }

    /**
     * Colours a k-line panel value against last_close from the fragment, using the same up/down
     * rule as setUpDownColorMode but resolving the colours directly.
     */
    private int getHighColor(float value) {
        int color;
        if (value > last_close) {
            if (upDownColorMode == 1) {
                color = getResources().getColor(R.color.colorGreen);
            } else {
                color = getResources().getColor(R.color.text_hq_red);
            }
        } else if (value < last_close) {
            if (upDownColorMode == 1) {
                color = getResources().getColor(R.color.text_hq_red);
            } else {
                color = getResources().getColor(R.color.colorGreen);
            }
        } else {
            color = getResources().getColor(textColor);
        }
        return color;
    }

    //分时图高开低收显示
    //主图显示的高开低收时，根据主图的昨收或昨结判断升跌颜色,副图同理
    private int getHighColor2(float value, int isChart1) {
        int color;
        float lastsettleF = this.lastsettleF;
        float lastcloseF = this.lastcloseF;
        //设置副图的昨收或昨结
        if (isChart1 == 1) {
            lastsettleF = contrast_lastsettleF;
            lastcloseF = contrast_lastcloseF;
        }

        if (checkTypeUd(isChart1)) {
            if (value > lastsettleF) {
                if (upDownColorMode == 1) {
                    color = getResources().getColor(R.color.colorGreen);
                } else {
                    color = getResources().getColor(R.color.text_hq_red);
                }
            } else if (value < lastsettleF) {
                if (upDownColorMode == 1) {
                    color = getResources().getColor(R.color.text_hq_red);
                } else {
                    color = getResources().getColor(R.color.colorGreen);
                }
            } else {
                color = getResources().getColor(textColor);
            }
        } else {
            if (value > lastcloseF) {
                if (upDownColorMode == 1) {
                    color = getResources().getColor(R.color.colorGreen);
                } else {
                    color = getResources().getColor(R.color.text_hq_red);
                }
            } else if (value < lastcloseF) {
                if (upDownColorMode == 1) {
                    color = getResources().getColor(R.color.text_hq_red);
                } else {
                    color = getResources().getColor(R.color.colorGreen);
                }
            } else {
                color = getResources().getColor(textColor);
            }
        }
        return color;
    }

    //指标
    public void addFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //0 分时  1 k线
        if (type == 0) {
            //主品种
            if (select_varieties == 0) {
                formatDate = "MM-dd HH:mm EEE";
                bundleUpData();
                args.putInt("timeType", 0);
                if (kLineF != null) {
                    kLineF.releaseMemory();
                    kLineF = null;
                }
                if (drawTimeF == null) {
                    args.putInt("varieties_count", 0);
                    drawTimeF = new CompareDrawTimeF();
                    drawTimeF.setArguments(args);

                    transaction.replace(R.id.frame_chart, drawTimeF);
                } else {
                    transaction.replace(R.id.frame_chart, drawTimeF);
                    drawTimeF.refrash(args);
                }
            }
            //对比品种
            else if (contrast_timeNow != null) {
                contrast_formatDate = "MM-dd HH:mm EEE";
                contrast_bundleUpData();
                contrast_args.putInt("timeType", 1);
                if (contrast_kLineF != null) {
                    contrast_kLineF.releaseMemory();
                    contrast_kLineF = null;
                }
                if (contrast_drawTimeF == null) {
                    contrast_args.putInt("varieties_count", 1);
                    contrast_drawTimeF = new CompareDrawTimeF();
                    contrast_drawTimeF.setArguments(contrast_args);
                    transaction.replace(R.id.frame_chart_contrast, contrast_drawTimeF);
                } else {
                    transaction.replace(R.id.frame_chart_contrast, contrast_drawTimeF);
                    contrast_drawTimeF.refrash(contrast_args);
                }
            }
        }
        //k线
        else if (type == 1) {
            //主品种
            if (select_varieties == 0) {
                // Periods below 7 (min1 to min240) include hours and minutes in the date pattern;
                // day and longer show only the date.
                if (k_MinValue < 7) {
                    formatDate = "yyyy-MM-dd HH:mm EEE";
                } else {
                    formatDate = "yyyy-MM-dd EEE";
                }
                bundleUpData();
                args.putString("timeflag", k_Minflag);
                args.putInt("indexValue", indexList.get(0));
                args.putInt("timeValue", k_MinValue);
                args.putInt("k_MinValue", k_MinValue);
                args.putIntegerArrayList("indexList", indexList);
                args.putBoolean("k_flag", k_flag);
                if (drawTimeF != null) {
                    drawTimeF.releaseMemory();
                    drawTimeF = null;
                }
                if (kLineF == null) {
                    kLineF = new CompareDrawKLineF();
                    args.putInt("varieties_count", 0);
                    args.putString("comfrom", "compare");
                    kLineF.setArguments(args);

                    transaction.replace(R.id.frame_chart, kLineF);
                    indexCheck(kLineF);

                } else {
                    transaction.replace(R.id.frame_chart, kLineF);
                    kLineF.refrash(ex, code, k_Minflag, k_MinValue, indexValue);
                }
            } else if (contrast_timeNow != null) {
                //对比品种
                if (k_MinValue < 7) {
                    contrast_formatDate = "yyyy-MM-dd HH:mm EEE";
                } else {
                    contrast_formatDate = "yyyy-MM-dd EEE";
                }
                contrast_bundleUpData();
                contrast_args.putString("timeflag", contrast_k_Minflag);
                contrast_args.putInt("indexValue", contrast_indexList.get(0));
                // The comparison k-line receives the shared k_MinValue for its period, with
                // contrast_k_Minflag as the period key.
                contrast_args.putInt("timeValue", k_MinValue);
                contrast_args.putInt("k_MinValue", k_MinValue);
                contrast_args.putIntegerArrayList("indexList", contrast_indexList);
                contrast_args.putBoolean("k_flag", contrast_k_flag);
                if (contrast_drawTimeF != null) {
                    contrast_drawTimeF.releaseMemory();
                    contrast_drawTimeF = null;
                }
                if (contrast_kLineF == null) {
                    contrast_kLineF = new CompareDrawKLineF();
                    contrast_args.putInt("varieties_count", 1);
                    contrast_args.putString("comfrom", "compare");
                    contrast_kLineF.setArguments(contrast_args);

                    transaction.replace(R.id.frame_chart_contrast, contrast_kLineF);
                    indexCheck(contrast_kLineF);
                } else {
                    transaction.replace(R.id.frame_chart_contrast, contrast_kLineF);
                    contrast_kLineF.refrash(contrast_ex, contrast_code, contrast_k_Minflag, k_MinValue, indexValue);
                }
            }
        }

        transaction.commit();
    }

    //指标
    private void AddContrastFrame() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (k_MinValue < 7) {
            contrast_formatDate = "yyyy-MM-dd HH:mm EEE";
        } else {
            contrast_formatDate = "yyyy-MM-dd EEE";
        }
        if (contrast_timeNow != null) {
            contrast_bundleUpData();
            contrast_args.putString("timeflag", contrast_k_Minflag);
            contrast_args.putInt("indexValue", contrast_indexList.get(0));
            contrast_args.putInt("timeValue", k_MinValue);
            contrast_args.putInt("k_MinValue", k_MinValue);
            contrast_args.putIntegerArrayList("indexList", contrast_indexList);
            contrast_args.putBoolean("k_flag", contrast_k_flag);
            if (contrast_kLineF == null) {
                contrast_kLineF = new CompareDrawKLineF();
                contrast_args.putInt("varieties_count", 1);
                contrast_args.putString("comfrom", "compare");
                contrast_kLineF.setArguments(contrast_args);

                transaction.replace(R.id.frame_chart_contrast, contrast_kLineF);
                indexCheck(contrast_kLineF);
            } else {
                transaction.replace(R.id.frame_chart_contrast, contrast_kLineF);
                contrast_kLineF.refrash(contrast_ex, contrast_code, contrast_k_Minflag, k_MinValue, indexValue);
            }
        }
        transaction.commit();
    }

    /**
     * time_array must be loaded before setPopupWidth, since the minute popup is built from it.
     */
    public void initRG() {
        btn_min = findViewById(R.id.btn_min);
        btn_index = findViewById(R.id.btn_index);
        time_array = getResources().getStringArray(R.array.time_array);
        index_array = Const125.INDEX_NAME_K_LINE;
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup1 = findViewById(R.id.radioGroup1);

        setPopupWidth();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Swallows the one change event caused by checking radioGroup from code, and
                // clears the flag so the next real tap is handled.
                if (varieties_change) {
                    varieties_change = false;
                    return;
                }
                radioBtnClicked(arg1);
            }
        });
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Switching sides restores that side's chart kind and period. varieties_change
                // marks the radioGroup check done below as coming from code, not from a tap.
                varieties_change = true;
                if (arg1 == R.id.btn_compare_main) {
                    select_varieties = 0;
                    indexValue = indexValue1;
                    // For time-share, chartType 0 maps straight to radio child 0, and the index
                    // button is disabled and shows that side's stored index.
                    if (chartType < 2) {
                        //分时图
                        ((RadioButton) radioGroup.getChildAt(chartType)).setChecked(true);
                        min_flag = false;
                        setBtnIndex(false);
                        btn_index.setText(index_array[indexValue]);
                        k_MinValue1 = -1;
                        k_MinValue = -1;
                        btn_min.setTextColor(getColor(TextColorNormal));
                        btn_min.setText(getString(R.string.str_minute));
                    }
                    //k线图
                    else {
                        // Day/week/month (chartType 9..11) map to radio children 3..5; any lower
                        // k-line value means a minute period, shown on btn_min with child 2
                        // checked.
                        min_flag = true;
                        k_MinValue = k_MinValue1;
                        setBtnIndex(true);
                        if (chartType >= 9) {
                            btn_min.setTextColor(getColor(TextColorNormal));
                            btn_min.setText(getString(R.string.str_minute));
                            ((RadioButton) radioGroup.getChildAt(chartType - 6)).setChecked(true);
                        } else {
                            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                            btn_min.setTextColor(getResources().getColor(TextColorPress));
                            btn_min.setText(time_array[k_MinValue]);
                        }
                    }
                } else {
                    select_varieties = 1;
                    indexValue = contrast_indexValue1;
                    if (contrast_chartType < 2) {
                        //分时图
                        ((RadioButton) radioGroup.getChildAt(contrast_chartType)).setChecked(true);
                        contrast_min_flag = false;
                        setBtnIndex(false);
                        btn_index.setText(index_array[indexValue]);
                        contrast_k_MinValue1 = -1;
                        k_MinValue = -1;
                        btn_min.setTextColor(getResources().getColor(TextColorNormal));
                        btn_min.setText(getString(R.string.str_minute));
                    }
                    //k线图
                    else {
                        contrast_min_flag = true;
                        k_MinValue = contrast_k_MinValue1;
                        setBtnIndex(true);
                        if (contrast_chartType >= 9) {
                            btn_min.setTextColor(getResources().getColor(TextColorNormal));
                            btn_min.setText(getString(R.string.str_minute));
                            ((RadioButton) radioGroup.getChildAt(contrast_chartType - 6)).setChecked(true);
                        } else {
                            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                            btn_min.setTextColor(getResources().getColor(TextColorPress));
                            btn_min.setText(time_array[k_MinValue]);
                        }
                    }
                }
                // If the button was already checked, no change event fires to clear the flag, so
                // it is cleared here after 100 ms and the next real tap is not lost.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (varieties_change) {
                            varieties_change = false;
                        }
                    }
                }, 100);
            }
        });

        // The first check (child 9 - 6 = 3) is swallowed by the flag, and the main k-line is then
        // built directly by addFragment().
        varieties_change = true;
        ((RadioButton) radioGroup.getChildAt(chartType - 6)).setChecked(true);
        addFragment();

        btn_min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Enables the popup choice for the selected side. Example: with width 154 and
                // xoffPop -154 the popup is 308 wide with an offset of -38, because the integer
                // division truncates toward zero.
                if (select_varieties == 0) {
                    min_flag = true;
                } else {
                    contrast_min_flag = true;
                }
                minCheckPopWin.showPopupWindow(btn_min, hasToPriceLand, width * 2, xoffPop / 4, k_MinValue);
            }
        });

        btn_index.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIndexCheckPop(btn_index, getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    private int xoffPop;

    /**
     * Builds or refreshes the main k-line at startup using the main side's period, flag and index
     * list.
     */
    public void addFragment() {
        setBtnIndex(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (k_MinValue < 7) {
            formatDate = "yyyy-MM-dd HH:mm EEE";
        } else {
            formatDate = "yyyy-MM-dd EEE";
        }
        bundleUpData();
        args.putString("timeflag", k_Minflag);
        args.putInt("indexValue", indexList.get(0));
        args.putInt("timeValue", k_MinValue);
        args.putInt("k_MinValue", k_MinValue);
        args.putIntegerArrayList("indexList", indexList);
        args.putBoolean("k_flag", k_flag);

        if (kLineF == null) {
            kLineF = new CompareDrawKLineF();
            args.putInt("varieties_count", 0);
            args.putString("comfrom", "compare");
            kLineF.setArguments(args);

            transaction.replace(R.id.frame_chart, kLineF);
            indexCheck(kLineF);

        } else {
            transaction.replace(R.id.frame_chart, kLineF);
            kLineF.refrash(ex, code, k_Minflag, k_MinValue, indexValue);
        }
        transaction.commit();
    }

    public void radioBtnClicked(int checked) {
        // The minute and index buttons open popups, so their checks do nothing here.
        if (checked == R.id.btn_kline_min || checked == R.id.btn_kline_index) {
        } else {
            if (select_varieties == 0) {
                min_flag = false;
            } else {
                contrast_min_flag = false;
            }
            btn_min.setTextColor(getResources().getColor(TextColorNormal));
            btn_min.setText(getString(R.string.str_minute));
            //分时图
            if (checked == R.id.btn_time || checked == R.id.btn_time5) {
                setBtnIndex(false);
                k_MinValue = -1;
                addFragment(0);
                if (select_varieties == 0) {
                    chartType = 0;
                    k_MinValue1 = -1;
                } else {
                    contrast_chartType = 0;
                    contrast_k_MinValue1 = -1;
                }
            } else {
                //k线图
                for (int i = 7; i < typeTimes.length; i++) {
                    if (checked == min_ids[i - 7]) {
                        setBtnIndex(true);
                        if (select_varieties == 0) {
                            k_Minflag = typeTimes[i];
                        } else {
                            contrast_k_Minflag = typeTimes[i];
                        }
                        // Only a different period rebuilds the chart; the existing k-line is
                        // released so addFragment(1) makes a new fragment.
                        if (k_MinValue != i) {
                            if (select_varieties == 0) {
                                if (kLineF != null) {
                                    kLineF.releaseMemory();
                                    kLineF = null;
                                }
                                k_MinValue1 = i;
                            } else {
                                if (contrast_kLineF != null) {
                                    contrast_kLineF.releaseMemory();
                                    contrast_kLineF = null;
                                }
                                contrast_k_MinValue1 = i;
                            }
                            k_MinValue = i;
                            addFragment(1);
                        }
                        if (select_varieties == 0) {
                            chartType = i + 2;
                        } else {
                            contrast_chartType = i + 2;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Built only once. A choice is taken only when the selected side's min flag is set; when
     * isNeedVipCheck is true and isVipIndexShow is false, the popup just closes.
     */
    private void initWindowMin() {
        if (minCheckPopWin == null) {
            minCheckPopWin = new MinCheckPopWin(context, Arrays.asList(time_array), hasToPriceLand, new MinCheckPopWin.OnMinCheckedListener() {
                @Override
                public void minChecked(int min, boolean isNeedVipCheck) {
                    if (min_flag && select_varieties == 0 || contrast_min_flag && select_varieties == 1) {
                        if (isNeedVipCheck && !PriceSettingSP.isVipIndexShow(context)) {
                            minCheckPopWin.dismissPop();
                            return;
                        }
                        // min is a position in typeTimes. The old k-line is released so
                        // addFragment(1) builds a new one, and chartType 2 marks a minute period
                        // with radio child 2 checked.
                        k_MinValue = min;
                        setBtnIndex(true);
                        btn_min.setTextColor(getResources().getColor(TextColorPress));
                        btn_min.setText(time_array[k_MinValue]);
                        if (select_varieties == 0) {
                            k_Minflag = typeTimes[k_MinValue];

                            if (kLineF != null) {
                                kLineF.releaseMemory();
                                kLineF = null;
                            }
                            k_MinValue1 = k_MinValue;
                        } else {
                            contrast_k_Minflag = typeTimes[k_MinValue];

                            if (contrast_kLineF != null) {
                                contrast_kLineF.releaseMemory();
                                contrast_kLineF = null;
                            }
                            contrast_k_MinValue1 = k_MinValue;
                        }

                        addFragment(1);
                        if (select_varieties == 0) {
                            chartType = 2;
                        } else {
                            contrast_chartType = 2;
                        }
                        ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                        minCheckPopWin.dismissPop();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be inflated before views are looked up, the colour fields
        // must be set before init_TopBarView runs showNew, and initRG needs the main-side data
        // from initData.
        flag = "hq";
        context = PriceCompareDrawA.this;
        initPriceSave();

        if (ColorThemeSP.isThemeNightPrice(this)) {
            setContentView(R.layout.kline_price_compare_night);
            setNotifyWindowColor(R.color.toolbar_night);
        } else {
            setContentView(R.layout.kline_price_compare);
            setNotifyWindowColor(R.color.toolbar_day);
        }

        setPaddingTopStatus(true);

        // A saved key containing "PREMTL" is replaced by the default and saved again when
        // isVipGACIndexShow is false.
        contrast_exCodeCdoe = PriceSettingSP.getCompareProduct(context);
        if (contrast_exCodeCdoe.contains("PREMTL") && !PriceSettingSP.isVipGACIndexShow(context)) {
            contrast_exCodeCdoe = "WH|USD";
            PriceSettingSP.setCompareProduct(context, contrast_exCodeCdoe);
        }

        initViews();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 屏幕常亮
        SettingUtils.setKeepScreenOn(this);
        pb = (ProgressBar) findViewById(R.id.pb);
        // Assumes the intent carries extras; the main instrument comes from the "priceInfoData"
        // parcelable.
        currentPriceData = getIntent().getExtras().getParcelable("priceInfoData");//传递的是当前品种
        initData();
        modeChange();
        setUpDownColorMode();
        init_TopBarView();
        //初始化指标
        initRG();

        findViewById(R.id.btn_select_price).setOnClickListener(new View.OnClickListener() {//跳转商品列表

            @Override
            public void onClick(View view) {
                // Request code 1 sends the picker's result to onActivityResult, where the
                // comparison side is rebuilt.
                Bundle bundle = new Bundle();
                bundle.putString("contrast_exCodeCdoe", contrast_exCodeCdoe);
                bundle.putBoolean("isThemeNightPrice", true);
                IntentStartA.toA(context, bundle, PriceDuibiSelectCodeA.class, 1);
            }
        });
        handleBottomNavigationPadding();
    }

    private void initViews() {
        // Draw Price View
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
        time_tv_volume = (TextView) findViewById(R.id.time_tv_volume);
        time_tv_volume_name = (TextView) findViewById(R.id.time_tv_volume_name);
        time_tv_vol = (TextView) findViewById(R.id.time_tv_vol);
        time_tv_vol_name = (TextView) findViewById(R.id.time_tv_vol_name);
    }

    /**
     * The main side is filled from the intent quote at once, while the comparison side is
     * requested asynchronously. The reply arrives on the main thread after onCreate, once the top
     * bar views exist.
     */
    private void initData() {

        if (currentPriceData != null) {
            timeNow = currentPriceData;

            p_start = timeNow.getP_start();
            p_middle = timeNow.getP_middle();
            p_end = timeNow.getP_end();
            p_draw = timeNow.getP_draw();
            code = timeNow.getPrice_code();

            if ("ZH".equals(MyApplication.lang)) {
                name = timeNow.getHkname();
            } else {
                name = timeNow.getPrice_name();
            }
            enname = timeNow.getEnname();
            ex = timeNow.getPrice_excode();
            exCodeCdoe = ex + "|" + code;
            typeUd = ParseMarketString.getMarketUd(context, ex);
            decimal = timeNow.getPrice_Decimal();
            last = timeNow.getPrice_last();

            lastclose = timeNow.getPrice_lastclose();
            lastcloseF = FormatUtils.getFloat(lastclose);//昨收
            lastsettle = timeNow.getPrice_lastsettle();
            lastsettleF = FormatUtils.getFloat(lastsettle);//昨结
            df_base = FormatUtils.getDecimalFormat(decimal);
        }

        String license = contrast_exCodeCdoe;
        String randomUnixStr = TimeUtils.getUnixTime(context);
        String user = AccountTools.getUserUnionid(context);
        // Request signature: TimeUtils.getMd5Key over the user id, the comparison key and the time
        // string, concatenated in that order.
        String md5Key = TimeUtils.getMd5Key(user + license + randomUnixStr);
        String baseHttpUrl = ConstURL.getMarketDomain(context);
        Observable<HQResponse> observable = RetrofitAppManager.getInstance().init(context, baseHttpUrl, WindowAPI.class).getHQResponse("831", "632", user, license, randomUnixStr, md5Key);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HQResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable arg0) {
            }

            @Override
            public void onNext(HQResponse arg0) {
                if (context == null) {
                    return;
                }
                if (arg0 != null && arg0.getCode() == 0) {
                    // The reply is serialised back to JSON with Gson and parsed by Str2Obj. Only a
                    // result holding exactly one quote is used.
                    List<PriceData> priceDatas = Str2Obj.getPriceData4json(context, new Gson().toJson(arg0), false);
                    if (priceDatas != null && priceDatas.size() == 1) {

                        contrast_timeNow = priceDatas.get(0);

                        contrast_p_start = contrast_timeNow.getP_start();
                        contrast_p_middle = contrast_timeNow.getP_middle();
                        contrast_p_end = contrast_timeNow.getP_end();
                        contrast_p_draw = contrast_timeNow.getP_draw();

                        contrast_code = contrast_timeNow.getPrice_code();
                        contrast_ex = contrast_timeNow.getPrice_excode();
                        if ("ZH".equals(MyApplication.lang)) {
                            contrast_name = contrast_timeNow.getHkname();
                        } else {
                            contrast_name = contrast_timeNow.getPrice_name();
                        }
                        contrast_enname = contrast_timeNow.getEnname();
                        contrast_typeUd = ParseMarketString.getMarketUd(context, contrast_ex);
                        contrast_decimal = contrast_timeNow.getPrice_Decimal();
                        contrast_last = contrast_timeNow.getPrice_last();
                        contrast_lastclose = contrast_timeNow.getPrice_lastclose();
                        contrast_lastcloseF = FormatUtils.getFloat(contrast_lastclose);//昨收
                        contrast_lastsettle = contrast_timeNow.getPrice_lastsettle();
                        contrast_lastsettleF = FormatUtils.getFloat(contrast_lastsettle);//昨结
                        contrast_df_base = FormatUtils.getDecimalFormat(contrast_decimal);

                        // The quote row is filled first, then the name by language, and finally
                        // the comparison chart slot is built.
                        contrast_showNew(contrast_timeNow);
                        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                            tv_contrast_code_name.setText(contrast_name);
                        } else {
                            tv_contrast_code_name.setText(contrast_enname);
                        }

                        AddContrastFrame();
                    }
                }
            }
        });
    }

    /**
     * Popup width in pixels set by setWidth; btn_min shows the minute popup at twice this width.
     */
    private int width;

    // 根据屏幕尺寸与方向计算弹窗宽度和横向偏移
    private void setWidth() {
        int hCW = ScreenUtils.getScreenHeight(getContext()) / 7;
        int wCW = ScreenUtils.getScreenWidth(getContext()) / 7;
        width = wCW;
        if (hasToPriceLand) {
            if (hCW > wCW) {
                width = hCW;
                xoffPop = -hCW * 2;
                width = ScreenUtils.getScreenHeight(getContext()) / 2;
            } else {
                xoffPop = -wCW * 2;
                width = ScreenUtils.getScreenWidth(getContext()) / 2;
            }
        } else {
            if (hCW < wCW) {
                width = hCW;
            }
            xoffPop = -width;
            width = width * 3 / 2;
        }
    }

    @Override
    public boolean isVisible(int isChart1) {
        if (isChart1 == 0) {
            if (k_flag) {
                return ll_price_value.getVisibility() == View.VISIBLE;
            } else {
                return time_ll_price_value.getVisibility() == View.VISIBLE;
            }
        } else {
            if (contrast_k_flag) {
                return ll_price_value.getVisibility() == View.VISIBLE;
            } else {
                return time_ll_price_value.getVisibility() == View.VISIBLE;
            }
        }
    }

    public void onClick(View v) {

    }

    //手势交互
    @Override
    public void onClickEventChart(int clickevent, int mode, ArrayList<Integer> indexList, int isChart1) {
        // Acts only when the click-event setting is non-zero and the event is 2. Gestures are
        // ignored until the progress bar has gone.
        if (SettingSP.getPriceInfoClickEvent(context) == 0 || clickevent != 2) {
            return;
        }
        if (isChart1 == 0) {
            k_flag = true;
        } else {
            contrast_k_flag = true;
        }
        if (!isProgressGone) return;
        if (mode >= 0 && mode < 3) {
            this.mode = mode;
            // The starting id is taken from the indexList parameter at the mode slot, then
            // checkIndex() steps to the next id that may be shown.
            indexValue = indexList.get(mode);
            checkIndex();

            MyLogger.yLog().e(",\tmode=" + mode + ",\tindexValue=" + indexValue);
            // In mode 2 only the fragment changes; in the other modes the index button label is
            // updated when the gesture's side is the selected side.
            if (mode == 2) {
                if (kLineF != null && isChart1 == 0) {
                    kLineF.onClickTypeIndex(indexValue, mode, this.indexList);
                }
                if (contrast_kLineF != null && isChart1 == 1) {
                    contrast_kLineF.onClickTypeIndex(indexValue, mode, this.contrast_indexList);
                }
            } else {
                if (kLineF != null && isChart1 == 0) {
                    kLineF.onClickTypeIndex(indexValue, mode, this.indexList);
                }
                if (contrast_kLineF != null && isChart1 == 1) {
                    contrast_kLineF.onClickTypeIndex(indexValue, mode, this.contrast_indexList);
                }
                btn_index.setTextColor(getResources().getColor(TextColorPress));
                if (select_varieties == isChart1) {
                    setIndexText();
                }
            }
            if (isChart1 == 0) {
                indexValue1 = indexValue;
            } else {
                contrast_indexValue1 = indexValue;
            }
        }
    }

    /**
     * 切换到下一个可显示的指标，最多循环两轮
     */
    private void checkIndex() {
        indexShow = false;
        indexResetCount = 0;
        if (TextUtils.isEmpty(chartIndex)) {
            chartIndex = PriceSettingSP.getChartIndex(getContext());
        }
        while (!indexShow && indexResetCount < 2) {
            indexValue++;
            // Mode 0 steps through 0..12, then 38..46 when isVipIndexShow is true. Other modes
            // step through 13..37, then 47..58 with isVipIndexShow true, or jump to 58 when
            // isGuideVipIndexShow is true.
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
                if (PriceSettingSP.isVipIndexShow(context)) {
                    if (indexValue >= 38 && indexValue < 47) {
                        indexValue = 47;
                    } else if (indexValue >= 59) {
                        indexValue = 13;
                        indexResetCount++;
                    }
                } else {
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
            // Id 58 is not checked against chartIndex. It is shown only when isGuideVipIndexShow
            // is true and the VIP_D index setting contains ",FXBS_D,".
            if (indexValue == 58) {
                if (PriceSettingSP.isGuideVipIndexShow(context) && PriceSettingSP.getChartIndex(context, IndexTools.IndexType.VIP_D).contains(",FXBS_D,")) {
                    indexShow = true;
                }
            } else {
                indexShow = checkIndex(indexValue);
            }
        }
    }

    private boolean indexShow = false;

    private int indexResetCount = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMemory();
    }

    @Override
    public void onBackPressed() {
        backListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // 当前Activity按返回键处理
        if (i == android.R.id.home) {
            backListener();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The push is stopped on every pause; onResume schedules it again through udpHandleSend.
     */
    @Override
    protected void onPause() {
        super.onPause();
        udpStop();
    }

    /**
     * Settings may have changed while away, so prompt mode, colours, the quote row and chartIndex
     * are reloaded. After a theme change the activity restarts and the flag is cleared; otherwise
     * both value panels are hidden.
     */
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only outside landscape is the status bar set to non-light style when focus changes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            StatusBarUtil.setLightStatusBar(this, false);
        }
    }

    public void setUdpPromptMode() {
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
    }

    /**
     * Marks loading so gestures in onClickEventChart are ignored until progressGone has run.
     */
    @Override
    public void progressVisible() {
        pb.setVisibility(View.VISIBLE);
        isProgressGone = false;
    }

    @Override
    public void progressGone() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(293, 600);
        }
    }
}
