/*
 * Shows a list of price quotes in a RecyclerView, fills it from a network request made on a pool
 * thread, and then keeps the visible rows current from UDP pushes. Both paths post messages to one
 * Handler, so listData, the adapter and the visible-range fields are only changed on the Handler's
 * thread. A push is matched to its row, and its change, percentage and colour indexes are
 * recomputed against the settle or last close price. A visible row is then highlighted and, 500 ms
 * later, restored. The required order is onAttach, then onCreate reading the arguments, then
 * onCreateView building the adapter. Only after that do setUserVisibleHint or onResume reload data
 * through getDataByShowView.
 */
package net.bralaro.goldprice.m121.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m121.adatper.PriceListAdapter;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.holder.PriceListH;
import net.bralaro.goldprice.m121.interfaces.PriceListAdapterL;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m152.tools.SettingSP;

/**
 * @desc 图表列表
 */
public class PriceListF extends Fragment implements OnUDPListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built in initListView with listData and the callback that binds rows. It stays null until
     * onCreateView has run, so each use checks it for null first.
     */
    private PriceListAdapter adapter;
    /**
     * Background drawables indexed by colour code: 0 rise, 1 fall, 2 flat. setUpDownColorMode
     * rebuilds this array whenever the colour preference is reread.
     */
    private int bg_drawable[];
    private Context context;
    /**
     * Opens the option popup, and its label shows the option chosen there.
     */
    Button btn_price_param;
    private View detail_popView_updown;
    /**
     * 数据展示，延迟绑定数据
     */
    private boolean isFragmentCretea;
    private boolean isDetail;
    private View popView_updown;
    private PopupWindow popupWindow_updown;
    private RadioGroup popup_rg;
    /**
     * A shared blank row returned by getItem while listData is empty, so callers never get null.
     */
    private PriceData itemNull;
    private LayoutInflater mInflater;
    ImageView iv;
    private RecyclerView recyclerview;
    SmartRefreshLayout smartRefreshLayout;
    View view;
    /**
     * 行情列表的数据源
     */
    private List<PriceData> listData = new ArrayList<>();
    /**
     * 最初的行情code
     */
    private String exSelected = "";
    /**
     * udp标注,自选报价
     */
    private String selected_udp = "";
    /**
     * Index of the chosen option, read from and saved to SettingSP. It indexes updown_ids or
     * detail_updown_ids when the popup is built.
     */
    private int checkPosition = 0;
    /**
     * Text colour resource ids, indexed the same way as bg_drawable (0 rise, 1 fall, 2 flat). This
     * stays null until setUpDownColorMode first runs.
     */
    private int[] text_color;

    /**
     * Read from the arguments in onCreate. It is passed to the adapter, the custom-list database
     * and the detail screen.
     */
    public String flag;

    /**
     * The codes used for the UDP session and for row matching in showNew. In the list mode it is
     * one exchange code; in the custom mode it is comma-separated "excode|code" entries from the
     * database.
     */
    private String selected;
    /**
     * Either "list" or "custom". It picks the request URL, the rule for matching rows and the way
     * toDetailActivity finds the exchange code.
     */
    private String controller;
    /**
     * The "come4" argument. The value "trading" makes onCreateView load at once and keeps the
     * custom-mode hide flag off.
     */
    private String comefrom;
    /**
     * False only when udpPromptMode is 2. In that case pushed rows are not highlighted and no 500
     * ms restore is scheduled.
     */
    private boolean udpPromptIsChange;
    /**
     * udp刷新显示模式
     */
    private int udpPromptMode;
    private int upDownColorMode;
    boolean isCustomHint = false;
    /**
     * Mirrors the last setUserVisibleHint value, so onResume reloads only a page the user can see.
     */
    private boolean isFragmentUserState = false;
    private SharedPreferences sp_setselectedudp;
    /**
     * Uptime in ms of the last refresh that was accepted. It throttles onRefresh to one reload per
     * 10 seconds.
     */
    private long onRefreshTime = 0;
    /**
     * Latest scroll state from the listener. Rows are highlighted only while it equals
     * SCROLL_STATE_IDLE.
     */
    private int recyclerViewState = 0;
    /**
     * First and last visible adapter positions, or -1 while unknown. isVisiblePosition treats
     * unknown bounds as "everything visible".
     */
    private int visiblePositionFirst = -1;
    private int visiblePositionLast = -1;
    private int position = -1;

    /**
     * 图标名只取 code 前两位的交易所
     */
    private List<String> specialExcodes = new ArrayList<>(Arrays.asList("comex", "nybot", "nymex", "ine", "shfe", "czce", "cme", "spif", "dce"));
    /**
     * 0 shows the absolute change in the second column and 1 shows the percentage. It is copied
     * from checkPosition when the user picks an option.
     */
    private int temp_position = 0;

    /**
     * Clamps the index: a position past the end returns the first row, and an empty list returns
     * the shared blank row. For example, with 3 rows, position 5 gives row 0.
     */
    public PriceData getItem(int position) {
        if (hasData()) {
            if (listData.size() > position) {
                return listData.get(position);
            } else {
                return listData.get(0);
            }
        }
        if (itemNull == null) {
            itemNull = new PriceData();
        }
        return itemNull;
    }

    /**
     * Runs on whatever thread delivers the push. It only forwards the parsed row as message 903,
     * so showNew touches listData on the Handler's thread, and null rows are dropped.
     */
    @Override
    public void onUDP_push(PriceData priceData) {
        if (priceData != null) {
            // UI改动
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = priceData;
            handler.sendMessage(msg);
        }
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment.
     * Every case below runs there, one message at a time.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 962:
                    // Hands the selected codes and the UDP code string to PriceUpData, with this
                    // fragment as the listener for pushes. udpHandleSend posts this case after an
                    // 800 ms delay.
                    PriceUpData.getInstance().initDate(context, selected, selected_udp, PriceListF.this);
                    break;
                case 891:
                    // 标记推送更新的项，稍后恢复颜色
                    final int position = msg.arg1;
                    // notifyItem first sets the row's udp flag from udpPromptIsChange and then
                    // rebinds the row with a payload. The restore is scheduled only when
                    // highlighting is on, so the highlight lasts about 500 ms.
                    if (position >= 0 && adapter != null) {
                        notifyItem(position, "payloadChange");
                        if (udpPromptIsChange) {
                            Message msg_resume = handler.obtainMessage();
                            msg_resume.what = 892;
                            msg_resume.arg1 = position;
                            handler.sendMessageDelayed(msg_resume, 500);
                        }
                    }
                    break;
                case 892:
                    // Clears the highlight set by case 891 for the same position.
                    resumeColor(msg.arg1);
                    break;
                case 903:
                    PriceData priceData = (PriceData) msg.obj;
                    // UI改动
                    showNew(priceData);
                    break;
                case 902:
                    // Rows loaded on the pool thread are swapped in here, on the thread that binds them.
                    if (msg.obj != null) {
                        listData.clear();
                        listData.addAll((List<PriceData>) msg.obj);
                    }
                    // Runs even when obj is null, as with the plain 902 from onPostExecute, and
                    // then it only redraws and reads the visible range.
                    showData();
                    break;
                case 946:
                    // UI改动
                    notifyData();
                    break;
                case 908:
                    MyApplication.setToast("THREAD_AUTOUPDATE_FAIL");
                    break;
                case 909:
                    MyApplication.setToast("THREAD_SENDACTIVE_FAIL");
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 恢复推送更新项的显示颜色
     *
     * @param position index
     */
    public void resumeColor(int position) {
        // Rebinds the row with the resume payload. notifyItem clears its udp flag only if the row
        // is still visible.
        notifyItem(position, "payloadResumeColor");
    }

    /**
     * UI界面数据更新
     *
     * @param paramInt
     */
    public void setPriceListData(PriceListH itemHolder, final int paramInt) {
        // Binds one row. The guard is repeated here because the adapter may ask for a position
        // that a refresh has just removed, and in that case the whole list is redrawn instead.
        if (listData != null && listData.size() > paramInt) {
            final PriceData item = getItem(paramInt);
            String lang = MyApplication.lang;
            // For "CN" and "ZH" the code and a local name are shown; "ZH" uses the hkname field.
            // Any other language shows only the English name, in the code view.
            if (TextUtils.equals(lang, "CN") || TextUtils.equals(lang, "ZH")) {
                itemHolder.tv_code.setText(item.getPrice_code().trim());
                if (TextUtils.equals(lang, "ZH")) {
                    itemHolder.tv_name.setText(item.getHkname());
                } else {
                    itemHolder.tv_name.setText(item.getPrice_name().trim());
                }
            } else {
                itemHolder.tv_code.setText(item.getEnname());
            }
            // The updown colour index picks both the text colour and the badge background. The
            // index comes from the server data or from the last recomputation in showNew.
            itemHolder.tv_last.setTextColor(context.getColor(text_color[item.getUpdown_textcolor()]));
            itemHolder.tv_other.setTextColor(context.getColor(text_color[2]));
            itemHolder.tv_last.setText(item.getPrice_last());
            itemHolder.tv_other.setBackgroundResource(bg_drawable[item.getUpdown_textcolor()]);
            String pulsench = "";
            // Only a rise gets a "+" prefix, since a negative value is expected to be formatted
            // with its own minus sign. For example, an updown of 1.25 with colour 0 shows "+1.25".
            if (item.getUpdown_textcolor() == 0)
                pulsench = "+";
            switch (temp_position) {
                case 0:// 涨跌
                    // A last close written as exactly "0.00" shows "0.00" instead of a computed
                    // change. The match is textual, so "0" does not trigger it.
                    if (item.getPrice_lastclose().equals("0.00")) {
                        itemHolder.tv_other.setText("0.00");
                    } else {
                        itemHolder.tv_other.setText(pulsench + item.getPrice_updown());
                    }
                    break;
                case 1:// 百分比
                    itemHolder.tv_other.setText(pulsench + item.getPrice_updownrate() + "%");
                    break;
                default:
                    itemHolder.tv_other.setText(pulsench + item.getPrice_updown());
                    break;
            }
            // The icon is a drawable looked up by name, and any miss (id 0) falls back to
            // imgstockother. "ipe" uses the bare exchange code as the name.
            if (TextUtils.equals(item.getPrice_excode().toLowerCase(), "ipe")) {
                int marketimageResID = context.getResources().getIdentifier(item.getPrice_excode().toLowerCase(), "drawable", context.getPackageName());
                if (marketimageResID == 0) {
                    itemHolder.price_img.setImageDrawable(getResources().getDrawable(R.drawable.imgstockother));
                } else {
                    itemHolder.price_img.setImageDrawable(getResources().getDrawable(marketimageResID));
                }
            } else if (specialExcodes.contains(item.getPrice_excode().toLowerCase())) {
                String real = item.getPrice_code().substring(0, 2);
                int marketimageResID = context.getResources()
                        .getIdentifier(item.getPrice_excode().toLowerCase() + real.toLowerCase(), "drawable", context.getPackageName());
                if (marketimageResID == 0) {
                    itemHolder.price_img.setImageDrawable(getResources().getDrawable(R.drawable.imgstockother));
                } else {
                    itemHolder.price_img.setImageDrawable(getResources().getDrawable(marketimageResID));
                }
            } else {
                // Any other exchange uses exchange plus full code in lower case, with '+' removed.
                // For example, "XX" and "A+B" give "xxab".
                String s = item.getPrice_excode().toLowerCase() + item.getPrice_code().toLowerCase();
                s = s.replace("+", "");
                int marketimageResID = context.getResources().getIdentifier(s, "drawable", context.getPackageName());
                if (marketimageResID == 0) {
                    itemHolder.price_img.setImageDrawable(getResources().getDrawable(R.drawable.imgstockother));
                } else {
                    itemHolder.price_img.setImageDrawable(getResources().getDrawable(marketimageResID));
                }
            }

            // The position is captured at bind time, so it is checked again on click because the
            // list may have been reloaded since.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listData != null && paramInt < listData.size()) {
                        toDetailActivity(paramInt);
                    }
                }
            });

        } else {
            notifyData();
        }
    }

    /**
     * Redraws and then, with isUdp false, only fills in the visible range when it is unknown,
     * leaving the udp flags alone.
     */
    public void showData() {
        notifyData();
        initRecyclerVisiblePosition(false);
    }

    /**
     * UDP function
     *
     * @param priceData
     */
    public void showNew(PriceData priceData) {
        // Applies one pushed quote to the first row with the same code, and stops at that row. The
        // exchange test does not depend on the row, so when it fails, nothing in the list is
        // updated.
        if (!hasData()) {
            return;
        }
        for (int i = 0; i < listData.size(); i++) {
            if (listData == null) {
                break;
            } else if (i >= listData.size()) {
                break;
            }
            boolean hasExcode = false;
            PriceData dataOld = listData.get(i);
            // In the custom mode the pair must appear as "excode|code" inside the selection
            // string. In the list mode the push's exchange must equal the single selected
            // exchange.
            if ("custom".equals(controller)) {
                hasExcode = selected.contains(priceData.getPrice_excode() + "|" + priceData.getPrice_code());
            } else {
                hasExcode = selected.equals(priceData.getPrice_excode());
            }
            if (dataOld.getPrice_code().equals(priceData.getPrice_code()) && hasExcode) {

                double last = FormatUtils.parseDouble(priceData.getPrice_last());

                double settlePrice;
                // A market-type value of "2" makes the last settle price the base. An empty or
                // zero settle price falls back to the last close.
                boolean contains = TextUtils.equals("2", ParseMarketString.getMarketUd(context, priceData.getPrice_excode()));
                // 对于期货。有结算价优先结算价
                if (contains) {
                    String price_lastsettle = dataOld.getPrice_lastsettle();
                    if (TextUtils.isEmpty(price_lastsettle) || FormatUtils.parseDouble(price_lastsettle) == 0.0d) {
                        settlePrice = FormatUtils.parseDouble(dataOld.getPrice_lastclose());
                    } else {
                        settlePrice = FormatUtils.parseDouble(price_lastsettle);
                    }
                } else {
                    settlePrice = FormatUtils.parseDouble(dataOld.getPrice_lastclose());
                }

                // High and low are read before they are overwritten below, so their colours
                // compare the previously stored high and low with the base.
                double hightPriceSetting = FormatUtils.parseDouble(dataOld.getPrice_high());
                double lowPriceSetting = FormatUtils.parseDouble(dataOld.getPrice_low());
                // A zero base forces the change to 0, and the percentage is computed only for a
                // positive base. For example, last 105 and base 100 give a change of 5, a rate of
                // 5.00 and colour 0; last 98 gives -2, -2.00 and colour 1.
                double last_dif = last - settlePrice;
                if (settlePrice == 0)
                    last_dif = 0;
                double last_percentage = 0;
                int textcolor;
                if (settlePrice > 0) {
                    last_percentage = (last_dif / settlePrice) * 100;
                }
                NumberFormat df_obj;
                // The row's own decimal setting formats prices, and df4 is used when it is absent.
                // The rate always uses df2.
                if (dataOld.getPrice_Decimal() != null) {
                    df_obj = FormatUtils.getDecimalFormat(dataOld.getPrice_Decimal());
                } else {
                    df_obj = Const.df4;
                }

                dataOld.setPrice_updown(String.valueOf(df_obj.format(last_dif)));
                dataOld.setPrice_updownrate(String.valueOf(Const.df2.format(last_percentage)));
                dataOld.setPrice_quotetime(priceData.getPrice_quotetime());

                dataOld.setPrice_high(String.valueOf(df_obj.format(FormatUtils.parseDouble(priceData.getPrice_high()))));
                dataOld.setPrice_low(String.valueOf(df_obj.format(FormatUtils.parseDouble(priceData.getPrice_low()))));

                // The colour codes are 0 above base, 1 below and 2 equal. They index text_color
                // and bg_drawable when the row is bound.
                if (last_dif > 0) {
                    textcolor = 0;
                } else if (last_dif < 0) {
                    textcolor = 1;
                } else {
                    textcolor = 2;
                }
                dataOld.setUpdown_textcolor(textcolor);
                dataOld.setUpdown_bgcolor(textcolor);
                dataOld.setUpdownrate_textcolor(textcolor);
                dataOld.setUpdownrate_bgcolor(textcolor);
                if (last > settlePrice) {
                    textcolor = 0;
                } else if (last < settlePrice) {
                    textcolor = 1;
                } else {
                    textcolor = 2;
                }
                dataOld.setLast_textcolor(textcolor);
                dataOld.setPrice_last(String.valueOf(df_obj.format(last)));
                double open = FormatUtils.parseDouble(priceData.getPrice_open());
                if (open > settlePrice) {
                    textcolor = 0;
                } else if (open < settlePrice) {
                    textcolor = 1;
                } else {
                    textcolor = 2;
                }
                // Open is also forced to flat when its double text equals the base's text. This
                // repeats the numeric equal case above.
                if (String.valueOf(open).equals(String.valueOf(settlePrice))) {
                    textcolor = 2;
                }
                dataOld.setOpen_textcolor(textcolor);
                dataOld.setOpen_bgcolor(textcolor);

                if (hightPriceSetting > settlePrice) {
                    textcolor = 0;
                } else if (hightPriceSetting < settlePrice) {
                    textcolor = 1;
                } else {
                    textcolor = 2;
                }
                dataOld.setHigh_textcolor(textcolor);
                dataOld.setHigh_bgcolor(textcolor);

                if (lowPriceSetting > settlePrice) {
                    textcolor = 0;
                } else if (lowPriceSetting < settlePrice) {
                    textcolor = 1;
                } else {
                    textcolor = 2;
                }
                dataOld.setLow_textcolor(textcolor);
                dataOld.setLow_bgcolor(textcolor);
                // 仅在可见且未滚动时刷新该项
                if (i >= 0) {
                    if (isVisiblePosition(i) && recyclerViewState == RecyclerView.SCROLL_STATE_IDLE) {
                        Message msg = handler.obtainMessage();
                        msg.what = 891;
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                    }
                }
                break;
            }
        }
    }

    /**
     * 打开行情详情
     *
     * @param position
     */
    private void toDetailActivity(int position) {
        // In the list mode the whole selection is the exchange code. In the custom mode the entry
        // at this position is split at '|'. For example, "a|b,c|d" at position 1 gives "c", so the
        // entry order must match the row order.
        String selectedCode;
        if ("list".equals(controller)) {
            selectedCode = selected;
        } else if ("custom".equals(controller)) {
            String[] selectedSplit = selected.split(",", -1);
            selectedCode = selectedSplit[position].split("\\|", -1)[0];
        } else {
            selectedCode = "";
        }
        String exName = PriceLoopExName.getExName(context, selectedCode);
        // 转跳到详情界面
        IntentStartA.toPriceInfo(context, flag, "mainPriceListA", controller, selected, selectedCode, exName, position, listData);
    }


    /**
     * True only for a non-null, non-empty list. getItem, showNew and notifyItem rely on it.
     */
    private boolean hasData() {
        return listData != null && listData.size() > 0;
    }

    private void initListView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // The custom list hides something in the adapter unless the page was opened with come4
        // "trading".
        boolean isCustomHide = "custom".equals(controller) && (TextUtils.isEmpty(comefrom) || !"trading".equals(comefrom));
        adapter = new PriceListAdapter(context, listData, flag, selected, isCustomHide, bg_drawable, new PriceListAdapterL() {
            @Override
            public void setListDate(RecyclerView.ViewHolder mHolder, int position) {
                if (listData != null && listData.size() > position) {
                    PriceListH priceListH = (PriceListH) mHolder;
                    setPriceListData(priceListH, position);
                }
            }
        });
        // Reads the preferences before the adapter is attached, so the first bind already has
        // text_color and bg_drawable.
        setUdpPromptMode();
        setUpDownColorMode();

        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged
                    (RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Records the scroll state and the visible range on each state change. showNew and
                // notifyItem use these to decide which rows may be redrawn.
                recyclerViewState = newState;

                RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
                if (layoutManager1 instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager1;
                    visiblePositionFirst = linearLayoutManager.findFirstVisibleItemPosition();
                    visiblePositionLast = linearLayoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Reads the visible range from the layout manager only while it is unknown, and marks the list
     * idle so pushes can highlight. It then clears the udp flags on visible rows when isUdp is
     * true.
     */
    private void initRecyclerVisiblePosition(boolean isUdp) {
        if (!hasData()) {
            return;
        }
        if (recyclerview == null) {
            return;
        }
        if (visiblePositionFirst < 0 || visiblePositionLast < 0) {
            recyclerViewState = RecyclerView.SCROLL_STATE_IDLE;
            RecyclerView.LayoutManager layoutManager1 = recyclerview.getLayoutManager();
            if (layoutManager1 instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager1;
                visiblePositionFirst = linearLayoutManager.findFirstVisibleItemPosition();
                visiblePositionLast = linearLayoutManager.findLastVisibleItemPosition();
            }
        }
        resetUdpFlag(isUdp);
    }

    /**
     * @param view
     */
    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.pricelist_refresh);
        // The night theme flag styles the refresh header, and this fragment is passed as its
        // refresh listener.
        RefreshUtils.initLayout(context, smartRefreshLayout, ColorThemeSP.isThemeNightPrice(context), this);
    }

    /**
     * Radio ids for the classic popup, indexed by checkPosition to check the saved option.
     */
    private int[] updown_ids = {R.id.radio_2, R.id.radio_8, R.id.radio_13, R.id.radio_18, R.id.radio_22, R.id.radio_16, R.id.radio_25};
    /**
     * Radio ids for the simplified popup, indexed by checkPosition in the same way.
     */
    private int[] detail_updown_ids = {R.id.radio_2, R.id.radio_8, R.id.radio_23};


    /**
     * Stops any UDP session first, so pushes for an old selection end before the selection is
     * rebuilt.
     */
    private void getDataByShowView() {
        udpStop();

        if (SettingSP.getHQIsDetail(context)) {
            // 精简
            init_DetailWindowUpdown();
        } else {
            // 经典
            initWindowUpdown();
        }

        // The custom mode reads both the selection string and the UDP string from the database,
        // and closes it at once. The list mode uses the code from the arguments for both.
        if ("custom".equals(controller)) {
            ManagerCustomDB customDB = new ManagerCustomDB(context, flag);
            selected = exSelected = customDB.query4All2Str();
            selected_udp = customDB.query4All2UDPStr();
            customDB.closeDB();
            isCustomHint = true;
        } else {
            selected_udp = selected = exSelected;
        }

        // UDP starts 800 ms later through message 962, while the list request starts right away.
        udpHandleSend();
        doListTask(exSelected);
    }

    private void initWindowUpdown() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (ColorThemeSP.isThemeNightPrice(getActivity())) {
            popView_updown = inflater.inflate(R.layout.duoweipricepopupwindow_updown_night, null);
        } else {
            popView_updown = inflater.inflate(R.layout.duoweipricepopupwindow_updown, null);
        }
        popup_rg = popView_updown.findViewById(R.id.popup_rg);
        popup_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Proceeds when the saved option is 0, when the checked id matches the saved
                // option's id, or when the user pressed the button. Other check changes, such as
                // those made from code, return early.
                if (checkPosition == 0 || checkedId == updown_ids[checkPosition] || ((RadioButton) popView_updown.findViewById(checkedId)).isPressed()) {
                } else {
                    return;
                }

                // Only radio_8 maps to option 1, and every other id maps to 0. That matches the
                // two cases in setPriceListData.
                if (checkedId == R.id.radio_8) {
                    // radio2
                    checkPosition = 1;
                } else {
                    checkPosition = 0;
                }

                SettingSP.setHQLastOption(getActivity(), checkPosition);
                btn_price_param.setText(((RadioButton) popView_updown.findViewById(checkedId)).getText().toString());
                temp_position = checkPosition;
                setTempPosition();

                // Posted rather than called directly, so the redraw happens after this listener
                // returns.
                handler.sendEmptyMessage(946);
                if (popupWindow_updown != null) {
                    popupWindow_updown.dismiss();
                }
            }
        });
        // The saved option must be a valid index into updown_ids.
        checkPosition = SettingSP.getHQLastOption(context);
        ((RadioButton) popView_updown.findViewById(updown_ids[checkPosition])).setChecked(true);

        // 根据屏幕宽动态设置弹性对话框宽度
        int width = ScreenUtils.getScreenWidth(getContext());
        // The popup is a quarter of the screen width. For example, 1080 px gives 270 px. The
        // height comes from the radio group's layout params.
        int popWidth = width / 4;
        ViewGroup.LayoutParams layout = popup_rg.getLayoutParams();
        layout.width = popWidth;
        popup_rg.setLayoutParams(layout);

        popupWindow_updown = new PopupWindow(popView_updown, popWidth, layout.height);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow_updown.setFocusable(true);// 设置允许获取焦点
        popupWindow_updown.setOutsideTouchable(true);// 设置允许在外点击消失
        popupWindow_updown.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        btn_price_param.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow_updown.showAsDropDown(btn_price_param, 10, 0);
            }
        });
    }

    /**
     * Builds the simplified popup in the same way as initWindowUpdown, with the simplified
     * layouts. It sets the saved option's check from detail_updown_ids, while its check listener's
     * early-return test uses updown_ids.
     */
    private void init_DetailWindowUpdown() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (ColorThemeSP.isThemeNightPrice(getActivity())) {
            detail_popView_updown = inflater.inflate(R.layout.duoweipricepopupwindow_simple_updown_night, null);
        } else {
            detail_popView_updown = inflater.inflate(R.layout.duoweipricepopupwindow_simple_updown, null);
        }
        popup_rg = detail_popView_updown.findViewById(R.id.popup_rg);
        // popup_rg精简版
        popup_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkPosition == 0 || checkedId == updown_ids[checkPosition] || ((RadioButton) detail_popView_updown.findViewById(checkedId)).isPressed()) {
                } else {
                    return;
                }

                if (checkedId == R.id.radio_8) {
                    // radio2
                    checkPosition = 1;
                } else {
                    checkPosition = 0;
                }

                SettingSP.setHQLastOption(getActivity(), checkPosition);
                btn_price_param.setText(((RadioButton) detail_popView_updown.findViewById(checkedId)).getText().toString());
                temp_position = checkPosition;
                setTempPosition();

                handler.sendEmptyMessage(946);
                if (popupWindow_updown != null) {
                    popupWindow_updown.dismiss();
                }
            }
        });

        // The saved option must be a valid index into detail_updown_ids here.
        checkPosition = SettingSP.getHQLastOption(context);
        ((RadioButton) detail_popView_updown.findViewById(detail_updown_ids[checkPosition])).setChecked(true);

        // 根据屏幕宽动态设置弹性对话框宽度
        int width = ScreenUtils.getScreenWidth(getContext());
        int popWidth = width / 4;
        ViewGroup.LayoutParams layout = popup_rg.getLayoutParams();
        layout.width = popWidth;
        popup_rg.setLayoutParams(layout);

        popupWindow_updown = new PopupWindow(detail_popView_updown, popWidth, layout.height);

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow_updown.setFocusable(true);// 设置允许获取焦点
        popupWindow_updown.setOutsideTouchable(true);// 设置允许在外点击消失
        popupWindow_updown.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        btn_price_param.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow_updown.showAsDropDown(btn_price_param, 10, 0);
            }
        });
    }

    /* Fragment加载时传值 */
    @Override
    public void onAttach(Context context) {
        // Keeps the host context, which binding, preferences and network checks all use.
        // onPostExecute tests it for null.
        super.onAttach(context);
        this.context = context;
    }

    /* 创建时传值 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is private SharedPreferences. onCreateView writes the UDP string for the
        // "trading" entry here.
        sp_setselectedudp = getActivity().getSharedPreferences("setselectedudp", 0);

        // An arguments bundle is required. flag, selected, controller and come4 are read as
        // strings, and position as an int.
        flag = getArguments().getString("flag");
        exSelected = getArguments().getString("selected");
        controller = getArguments().getString("controller");
        position = getArguments().getInt("position");
        comefrom = getArguments().getString("come4");
    }

    /* 创建 Fragment 的视图 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view inflated earlier is reused, but the refresh layout, buttons, icon and adapter are
        // wired again on each call.
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.frg_duoweiprice_pricelist, container, false);
        }
        initRefresh(view);

        btn_price_param = view.findViewById(R.id.btn_price_param);
        iv = view.findViewById(R.id.search_filter);
        recyclerview = view.findViewById(R.id.price_list);
        // Runs before initListView, so on the first pass it only sets the icon because the adapter
        // is still null.
        modeChange();
        initListView();
        // Opened from trading, the page loads straight away and saves its UDP string, instead of
        // waiting for visibility.
        if (comefrom != null && comefrom.equals("trading")) {
            selected_udp = getArguments().getString("selected_udp");
            selected = exSelected;
            doListTask(exSelected);
            sp_setselectedudp.edit().putString("selected_udp_hq", selected_udp).apply();

        } else if (controller.equals("custom")) {
        }

        // Set last, so setUserVisibleHint loads only once the views and adapter exist.
        isFragmentCretea = true;

        return view;
    }

    /* 销毁视图 */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* 停止时 */
    @Override
    public void onPause() {
        // Stops UDP and drops pending highlight and restore messages, so nothing rebinds rows
        // while paused.
        super.onPause();
        udpStop();

        removePirceListDataUpdate();
    }

    @Override
    public void onRefresh() {
        // Accepts a refresh only when connected and more than 10 s after the last accepted one.
        // For example, a pull 4 s later just stops the spinner. The list is emptied and redrawn
        // before the reload, and onPostExecute stops the spinner.
        if (Nettools.isNetworkConnected(context)) {
            long temp = SystemClock.uptimeMillis();
            if (temp - onRefreshTime > 10 * 1000) {
                // 立即停止滚动，防止快速刷新
                if (recyclerview != null) {
                    recyclerview.stopScroll();
                }
                if (hasData()) {
                    removePirceListDataUpdate();
                    listData.clear();
                    handler.sendEmptyMessage(946);
                }
                doListTask(exSelected);
                onRefreshTime = temp;
            } else {
                setRefreshing(false);
            }
        } else {
            setRefreshing(false);
        }
    }

    /**
     * Removes queued highlight (891) and restore (892) messages.
     */
    private void removePirceListDataUpdate() {

        handler.removeMessages(892);
        handler.removeMessages(891);
    }

    /**
     * 清除可见项的udp标记
     * @param isUdp has udp or not
     */
    private void resetUdpFlag(boolean isUdp) {
        // Clears flags from the first visible row up to, but not including, min(end, last
        // visible). For example, with 10 rows in list mode, first 2 and last 6, rows 2 to 5 are
        // cleared. The custom mode lowers end by one.
        if (isUdp) {
            int end = "custom".equals(controller) ? listData.size() - 1 : listData.size();
            int i = Math.max(0, visiblePositionFirst);
            end = Math.min(end, visiblePositionLast);
            for (; i < end; i++) {
                listData.get(i).setUdp_flag(false);
            }
        }
    }

    /**
     * Sets the night or day filter icon and pushes the current text colours to the adapter if it
     * exists.
     */
    private void modeChange() {
        if (ColorThemeSP.isThemeNightPrice(getActivity())) {
            iv.setImageResource(R.drawable.gjisz_n);
        } else {
            iv.setImageResource(R.drawable.gjisz_d);
        }
        if (adapter != null) {
            adapter.setStateColor(text_color);
        }
    }

    @Override
    public void onResume() {
        // Rereads the highlight and colour preferences so changes made on other screens apply. It
        // reloads only when the page is visible, and then clears the highlight on visible rows.
        super.onResume();
        setUdpPromptMode();
        setUpDownColorMode();
        if (isFragmentUserState) {
            getDataByShowView();
        }
        initRecyclerVisiblePosition(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pushes the chosen column option to the adapter when it exists.
     */
    public void setTempPosition() {
        if (adapter != null) {
            adapter.setTempPosition(temp_position);
        }
    }

    /**
     * UDP刷新显示模式
     */
    public void setUdpPromptMode() {
        // Mode 2 turns highlighting off.
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
        udpPromptIsChange = udpPromptMode != 2;
        if (adapter != null) {
            adapter.setUdpPromptMode(udpPromptMode);
        }
    }

    /**
     * @desc Updown Color Mode
     */
    public void setUpDownColorMode() {
        // Colour type 1 maps rise to green and fall to red, and any other value maps rise to red
        // and fall to green. Flat is grey in both cases.
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        if (upDownColorMode == 1) {
            text_color = new int[]{R.color.green, R.color.red, R.color.textblackcolorHint_n};
            bg_drawable = new int[]{R.drawable.bg_green, R.drawable.bg_red, R.drawable.bg_grey};
        } else {
            text_color = new int[]{R.color.red, R.color.green, R.color.textblackcolorHint_n};
            bg_drawable = new int[]{R.drawable.bg_red, R.drawable.bg_green, R.drawable.bg_grey};
        }
        if (adapter != null) {
            adapter.setStateColor(text_color);
            adapter.setBgColor(bg_drawable);
        }
    }

    /**
     * Becoming visible after the view exists triggers a full reload. Otherwise, only the pending
     * UDP start (962) is cancelled; a session already running is not stopped here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentUserState = isVisibleToUser;
        if (isVisibleToUser && isFragmentCretea) {
            getDataByShowView();
        } else {
            udpHandleRemove();
        }
    }

    @Override
    public void onUDP_push(String str) {
        // Parses only strings containing both "{" and "}". Anything else becomes null, and the
        // overload below drops it.
        PriceData pd = null;
        // # UDP数据，时间戳解析
        if (str.indexOf("{") >= 0 && str.indexOf("}") >= 0) {
            pd = Str2Obj.getTimeNowUDPString(context, str);
        }
        onUDP_push(pd);
    }

    /**
     * Cancels the delayed UDP start if it has not run yet.
     */
    public void udpHandleRemove() {
        handler.removeMessages(962);
    }

    /**
     * Removing first means rapid calls collapse into one start, 800 ms after the last call.
     */
    public void udpHandleSend() {
        udpHandleRemove();
        // 防止udp频次过高
        handler.sendEmptyMessageDelayed(962, 800);
    }

    /**
     * Cancels a pending start and stops the PriceUpData session.
     */
    public void udpStop() {
        udpHandleRemove();
        PriceUpData.getInstance().stopUDP();
    }

    /**
     * Counts every position as visible while the range is unknown (first below 0 or last not above
     * 0). For example, with first 3 and last 8, position 2 is hidden and 5 is visible.
     */
    private boolean isVisiblePosition(int position) {
        if ((visiblePositionFirst >= 0 && visiblePositionLast > 0) && (position < visiblePositionFirst || position > visiblePositionLast)) {
            return false;
        }
        return true;
    }

    /**
     * An empty custom selection clears the list and stops the spinner without any request.
     * Otherwise a task starts only when the network is connected.
     */
    private synchronized void doListTask(String selected) {
        if (controller.equals("custom") && TextUtils.isEmpty(selected)) {
            if (listData != null)
                listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            progressEnd();
            return;
        }
        if (Nettools.isNetworkConnected(context)) {
            new MyListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selected, null, null);
        }
    }

    /**
     * Runs on the pool thread. An empty selection posts an empty list, so case 902 clears the
     * rows. The request key is the MD5 of unionid + selection + timestamp.
     */
    private void updateData(String param) {
        if (TextUtils.isEmpty(param)) {
            handler.obtainMessage(902, new ArrayList<PriceData>()).sendToTarget();
            return;
        }
        String urlDomain = ConstURL.getMarketDomain(context);
        String timeStampStr = TimeUtils.getUnixTime(getActivity());
        String user_unionid = AccountTools.getUserUnionid(context);
        String stringKey = user_unionid + param + timeStampStr;
        String keyStr = TimeUtils.getMd5Key(stringKey);
        String url = "";
        List<PriceData> listF = null;
        String jsonStr = "";
        if ("list".equals(controller)) {
            // 列表行情接口
            url = HQ_NET.getUrlMarketList(urlDomain, user_unionid, param, timeStampStr, keyStr);
            MyLogger.yLog().e(" "
                    + ",\tprice list->" + ","
                    + "\ttime=" + timeStampStr + ","
                    + "\tkey=" + keyStr + ","
                    + "\t" + "selected=" + selected + ","
                    + "\nurl= " + url + ","
                    + "\turlDomain="
                    + urlDomain);
            jsonStr = NetUtils.getStr4Net(url);
            listF = Str2Obj.getPriceData4json(context, jsonStr, false);
        } else if ("custom".equals(controller)) {
            // 自选行情接口
            url = HQ_NET.getUrlMarketCustom(urlDomain, user_unionid, param, timeStampStr, keyStr);
            // The '|' separators of the custom selection are percent-encoded as %7C before the
            // request.
            url = url.replace("|", "%7C");
            MyLogger.yLog().e(" "
                    + ",\tprice custom->" + ","
                    + "\ttime=" + timeStampStr + ","
                    + "\tkey=" + keyStr + ","
                    + "\t" + "selected=" + selected + ","
                    + "\nurl= " + url + ","
                    + "\turlDomain="
                    + urlDomain);
            jsonStr = NetUtils.getStr4Net(url);
            // The custom parser gets true only when flag is "flag_yb".
            listF = Str2Obj.getPriceData4json(context, jsonStr, "flag_yb".equals(flag));
        }
        // Only a non-empty result replaces the rows. An empty or failed response leaves the
        // current list, and onPostExecute then just redraws it.
        if (listF != null && listF.size() > 0) {
            handler.obtainMessage(902, listF).sendToTarget();
        }
    }

    /**
     * Posts a bare message code. A code that has no case in the Handler falls to default and does
     * nothing.
     */
    private void sendMessagewhat(int i) {
        handler.sendEmptyMessage(i);
    }

    private void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws one row with a payload, and only while it is in range and visible. The change
     * payload sets the udp flag from udpPromptIsChange, and the resume payload clears it.
     */
    private synchronized void notifyItem(int index, String payload) {
        if (adapter != null && hasData() && index >= 0 && isVisiblePosition(index) && index < adapter.getItemCount()) {
            if (TextUtils.equals("payloadChange", payload)) {
                adapter.getItem(index).setUdp_flag(udpPromptIsChange);
            } else if (TextUtils.equals("payloadResumeColor", payload)) {
                adapter.getItem(index).setUdp_flag(false);
            }
            adapter.notifyItemChanged(index, payload);
        }
    }

    /**
     * Ends the pull-to-refresh animation.
     */
    private void progressEnd() {
        setRefreshing(false);
    }

    /* 代表线程对象 */
    class MyListTask extends AsyncTask<String, Void, Void> {
        /**
         * Loads the list on AsyncTask.THREAD_POOL_EXECUTOR with the selection as its first
         * parameter. onPostExecute runs on the main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // This runs on a pool thread; the new rows reach listData through message 902,
                // ahead of the 902 that onPostExecute sends.
                updateData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during loading posts message 900 instead of new rows.
                sendMessagewhat(900);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skips the spinner reset and redraw when no context was ever attached.
            if (context == null)
                return;
            progressEnd();
            sendMessagewhat(902);
        }
    }

    /**
     * Delegates to RefreshUtils with the refresh layout found in initRefresh.
     */
    private void setRefreshing(boolean bool) {
        RefreshUtils.setRefreshing(smartRefreshLayout, bool);
    }
}
