/*
 * Shows one tab of price quotes in a RecyclerView, loads the rows over HTTP, then applies live
 * pushes to them. The symbol list comes from the custom symbol database or from one
 * MarketConfigData group chosen by the position argument. It starts in getDataByShowView, which
 * runs when the tab becomes visible after its view exists, or on resume while visible. The HTTP
 * load runs in MyListTask on the pool thread. All results and pushes reach the Handler as numbered
 * messages, so listData is only changed on the thread the Handler was built on. A push
 * recalculates one matching row and briefly flags it, and the flag is cleared 500 ms later.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import net.bralaro.goldprice.m121.data.MarketConfigData;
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
 * As the OnUDPListener passed to PriceUpData it receives live quotes. As the refresh listener
 * handed to RefreshUtils it is told when the user pulls down.
 */
public class PriceNewListF extends Fragment implements OnUDPListener,
        SwipeRefreshLayout.OnRefreshListener {
    private PriceListAdapter adapter;
    /**
     * Background drawables indexed by a row's up/down colour index: 0 rising, 1 falling, 2
     * unchanged. setUpDownColorMode fills it.
     */
    private int[] bg_drawable;
    Button btn_price_param;
    private String comefrom;
    private Context context;
    private String controller;

    private View detail_popView_updown;
    public String flag;
    private boolean isDetail;
    private boolean isFragmentCretea;
    private PriceData itemNull;
    ImageView iv;
    private LayoutInflater mInflater;
    /**
     * The rows the adapter shows. It is cleared and refilled only from Handler messages, onRefresh
     * and doListTask, all on the Handler's thread.
     */
    private List<PriceData> listData = new ArrayList<>();
    private View popView_updown;
    private PopupWindow popupWindow_updown;
    private RadioGroup popup_rg;

    private RecyclerView recyclerview;
    /**
     * Symbol list used when opening a detail page and when matching pushes in showNew. In the
     * non-custom case it is comma-separated "ed|d" pairs, and for position 7 it is a single code.
     */
    private String selected;
    private SharedPreferences sp_setselectedudp;
    private int[] text_color;
    /**
     * Symbol list sent to the HTTP load. It is also reused by onRefresh, so a pull-to-refresh
     * reloads the same set.
     */
    private String exSelected = "";
    /**
     * Symbol list handed to PriceUpData for live pushes. It holds only the d parts, joined by "|".
     */
    private String selected_udp = "";
    /**
     * Index of the stored up/down display option. It is read back from SettingSP and picks the
     * radio button to check when the popup is built.
     */
    private int checkPosition = 0;
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A pushed row changed. Redraw it with the "payloadChange" payload, which sets its
                // udp flag when prompts are on.
                case 891: {
                    int positionChange = msg.arg1;
                    if (positionChange >=0) {
                        if (adapter != null) {
                            notifyItem(positionChange, "payloadChange");
                            // With prompts enabled, a 892 is queued 500 ms later to clear the
                            // flash on the same row. With mode 2 no clearing is queued, because
                            // the flag was set to false already.
                            if (udpPromptIsChange) {
                                Message msg2 = handler.obtainMessage();
                                msg2.what = 892;
                                msg2.arg1 = positionChange;
                                handler.sendMessageDelayed(msg2, 500);
                            }
                        }
                    }
                }break;
                // Clears the flash that a 891 started, using the "payloadResumeColor" payload.
                case 892: {
                    int positionChange = msg.arg1;
                    resumeColor(positionChange);
                }break;
                case 902: {
                    // Rows loaded on the pool thread are swapped in here, on the thread that binds them.
                    if (msg.obj != null) {
                        listData.clear();
                        listData.addAll((List<PriceData>) msg.obj);
                    }
                    // Also reached with a null obj from MyListTask.onPostExecute. In that case the
                    // current rows are kept and only redrawn.
                    showData();
                }
                break;
                case 908: {
                    MyApplication.setToast("THREAD_AUTOUPDATE_FAIL");
                }
                break;
                case 903: {
                    PriceData pd = (PriceData) msg.obj;
                    showNew(pd);
                }
                break;
                case 909: {
                    MyApplication.setToast("THREAD_SENDACTIVE_FAIL");
                }
                break;
                // Full redraw. It is used after the display option changes and after onRefresh
                // empties the list.
                case 946: {
                    notifyData();
                }
                break;
                // Debounced start of live pushes for the current symbol lists, with this fragment
                // as the listener. It is posted by udpHandleSend.
                case 962: {
                    PriceUpData.getInstance().initDate(context, selected, selected_udp, PriceNewListF.this);
                }
                break;
                default:
                    break;
            }
        }
    };
    private int upDownColorMode = 0;
    private int udpPromptMode;
    /**
     * False only for prompt mode 2. In that case pushed rows are redrawn without the flash and no
     * clearing message is queued.
     */
    private boolean udpPromptIsChange;
    View view; //根视图
    /**
     * Radio button ids of the full popup, indexed by checkPosition.
     */
    private int[] updown_ids = new int[]{
            R.id.rb_pop_updown_0, R.id.rb_pop_updown_1, R.id.rb_pop_updown_2,
            R.id.rb_pop_updown_3, R.id.rb_pop_updown_4, R.id.rb_pop_updown_5,
            R.id.rb_pop_updown_6
    };
    /**
     * Radio button ids of the detail-mode popup, indexed by checkPosition when that popup restores
     * its stored option.
     */
    private int[] detail_updown_ids = new int[]{
            R.id.rb_pop_updown_0, R.id.rb_pop_updown_1, R.id.pop_detail_updown_2
    };
    boolean isCustomHint = false;
    private boolean isFragmentUserState = false;
    /**
     * Uptime of the last accepted pull-to-refresh. It starts at 0, so the first pull passes once
     * the device has been up more than ten seconds.
     */
    private long          onRefreshTime = 0L;
    /**
     * Latest RecyclerView scroll state. showNew only posts row redraws while this is
     * SCROLL_STATE_IDLE.
     */
    private int recyclerViewState    = 0;
    /**
     * First and last visible adapter positions, captured when the scroll state changes. A value of
     * -1 means not yet known, and isVisiblePosition then treats every row as visible.
     */
    private int visiblePositionFirst = -1;
    private int visiblePositionLast  = -1;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Tab index from the arguments. Values 1 to 10 choose a MarketConfigData group or a fixed code
     * in getDataByShowView. Position 7 also switches the URL, the push matching and the
     * detail-page arguments.
     */
    private int position = -1;
    /**
     * Exchange codes whose row icon name is the exchange code plus only the first two letters of
     * the symbol code (see setPriceListData).
     */
    private List<String>  specialExcodes = new ArrayList<>(Arrays.asList("comex", "nybot", "nymex", "ine", "shfe", "czce", "cme", "spif", "dce"));
    /**
     * Display choice for the second value column. 0 shows the change, 1 shows the change rate with
     * "%", and anything else shows the change.
     */
    private int     temp_position       = 0;
    private boolean is_hite             = false;
    /**
     * With the custom controller and no symbols there is nothing to fetch, so the list is emptied
     * and the refresh indicator stopped. Otherwise a load starts only while a network is
     * connected; with no network the indicator is left as it is.
     */
    private synchronized void doListTask(String selected) {
        if (controller.equals("custom") && TextUtils.isEmpty(selected)) {
            if (listData != null) listData.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            this.progressEnd();
        } else {
            if (Nettools.isNetworkConnected(context)) {
                MyListTask task = new MyListTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selected, null, null);
            }
        }
    }

    /**
     * Rebuilds everything the visible tab needs, in order: stop old pushes, build the display
     * popup, compute the three symbol lists, schedule pushes and start the HTTP load.
     */
    private void getDataByShowView() {
        // The previous tab's push session is stopped first so pushes for the old symbols stop
        // reaching this listener.
        udpStop();
        if (SettingSP.getHQIsDetail(context)) {
            init_DetailWindowUpdown();
        } else {
            initWindowUpdown();
        }
        // Custom tab: both the fetch list and the match list come from the custom database for
        // this flag. Opening and closing it here keeps the read fresh on each show.
        if ("custom".equals(controller)) {
            ManagerCustomDB db = new ManagerCustomDB(context, flag);
            exSelected = db.query4All2Str();
            selected = exSelected;
            selected_udp = db.query4All2UDPStr();
            db.closeDB();
            isCustomHint = true;
        } else {
            String symbol = "";
            String symbol_udp = "";
            // Each group loop joins markets the same way. For two markets (ed "A", d "X") and (ed
            // "B", d "Y") it gives symbol "A|X,B|Y" and symbol_udp "X|Y". Positions outside 1 to
            // 10 leave both empty, and the load then posts an empty list.
            if (position == 1) {
                for (int i = 0; i < MyApplication.getMarketConfigData().indices.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().indices.get(i);
                    if (i == MyApplication.getMarketConfigData().indices.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 2) {
                for (int i = 0; i < MyApplication.getMarketConfigData().metals.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().metals.get(i);
                    if (i == MyApplication.getMarketConfigData().metals.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 3) {
                for (int i = 0; i < MyApplication.getMarketConfigData().energy.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().energy.get(i);
                    if (i == MyApplication.getMarketConfigData().energy.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 4) {
                for (int i = 0; i < MyApplication.getMarketConfigData().grains.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().grains.get(i);
                    if (i == MyApplication.getMarketConfigData().grains.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 5) {
                for (int i = 0; i < MyApplication.getMarketConfigData().softs.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().softs.get(i);
                    if (i == MyApplication.getMarketConfigData().softs.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 6) {
                for (int i = 0; i < MyApplication.getMarketConfigData().meats.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().meats.get(i);
                    if (i == MyApplication.getMarketConfigData().meats.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 7) {
                // Position 7 uses one fixed code as the fetch list, match list and push list
                // alike.
                symbol_udp = symbol = "WHXN";
            } else
            if (position == 8) {
                for (int i = 0; i < MyApplication.getMarketConfigData().currencyRates.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().currencyRates.get(i);
                    if (i == MyApplication.getMarketConfigData().currencyRates.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 9) {
                for (int i = 0; i < MyApplication.getMarketConfigData().currencyFutures.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().currencyFutures.get(i);
                    if (i == MyApplication.getMarketConfigData().currencyFutures.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            } else
            if (position == 10) {
                for (int i = 0; i < MyApplication.getMarketConfigData().bonds.size(); i++) {
                    MarketConfigData.MarketData market = MyApplication.getMarketConfigData().bonds.get(i);
                    if (i == MyApplication.getMarketConfigData().bonds.size() - 1) {
                        symbol += market.ed + "|" + market.d;
                        symbol_udp += market.d;
                    } else {
                        symbol += market.ed + "|" + market.d + ",";
                        symbol_udp += market.d + "|";
                    }
                }
            }
            // selected and exSelected get the same list here, so fetching, matching and detail
            // navigation agree.
            selected = symbol;
            selected_udp = symbol_udp;
            exSelected = symbol;
        }
        // The push start is only queued (800 ms), so the HTTP load below is issued first.
        udpHandleSend();
        doListTask(exSelected);
    }

    private boolean hasData() {
        return (listData != null) && (listData.size() > 0);
    }

    /**
     * Builds the vertical list. Each bind is routed back to setPriceListData through the adapter
     * callback, which skips positions beyond listData.
     */
    private void initListView() {
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        // True for the custom controller unless the fragment was opened from "trading". It is
        // passed to the adapter as a mode flag.
        boolean isFromTradeAydd = "custom".equals(controller) && (TextUtils.isEmpty(comefrom) || !"trading".equals(comefrom));
        adapter = new PriceListAdapter(context, listData,flag, selected, isFromTradeAydd, bg_drawable, new PriceListAdapterL() {
            @Override
            public void setListDate(RecyclerView.ViewHolder vHolder, int position) {
                if (listData != null) {
                    if (listData.size() > position) {
                        setPriceListData((PriceListH) vHolder, position);
                    }
                }
            }
        });
        // Called after the adapter exists so the adapter receives the current prompt mode and
        // colour arrays. Before this point those setters skip a null adapter.
        setUdpPromptMode();
        setUpDownColorMode();
        recyclerview.setAdapter(adapter);

        // Records the scroll state and visible range on every state change. showNew and notifyItem
        // use them to redraw only rows on screen while scrolling is idle.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                recyclerViewState = newState;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    visiblePositionFirst = linearManager.findFirstVisibleItemPosition();
                    visiblePositionLast = linearManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * If no range has been captured yet, reads it from the layout manager and assumes idle
     * scrolling. When isVisable is true it also clears udp flags on the visible rows. Nothing
     * happens while the list is empty.
     */
    private void initRecyclerVisiblePosition(boolean isVisable) {
        if (hasData() && recyclerview != null) {
            if (visiblePositionFirst < 0 || visiblePositionLast < 0) {
                recyclerViewState = RecyclerView.SCROLL_STATE_IDLE;
                RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    visiblePositionFirst = linearManager.findFirstVisibleItemPosition();
                    visiblePositionLast = linearManager.findLastVisibleItemPosition();
                }
            }
            resetUdpFlag(isVisable);
        }
    }

    private void initRefresh(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_view);
        RefreshUtils.initLayout(context,smartRefreshLayout, ColorThemeSP.isThemeNightPrice(context), this);
    }
    /**
     * Builds the full up/down option popup for the current theme and wires it to btn_price_param.
     * Each call creates a new PopupWindow and replaces the click listener.
     */
    private void initWindowUpdown() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(ColorThemeSP.isThemeNightPrice(getActivity())) {
            popView_updown = mInflater.inflate(R.layout.popupwindow_updown_light, null);
        }else {
            popView_updown = mInflater.inflate(R.layout.popupwindow_updown, null);
        }
        popup_rg = (RadioGroup) popView_updown.findViewById(R.id.popupwindow_rg);
        popup_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // While a non-zero option is stored, a check change on some other button is
                // accepted only if that button is being pressed. A change set from code is
                // therefore ignored.
                if (checkPosition != 0){
                    if (checkedId != updown_ids[checkPosition] && !((RadioButton)popView_updown.findViewById(checkedId)).isPressed()) {
                        return;
                    }
                }
                // Only the second button maps to a distinct option (1). Every other button, and
                // any unknown id, falls back to 0.
                switch (checkedId) {
                    case R.id.rb_pop_updown_0:
                        checkPosition = 0;
                        break;
                    case R.id.rb_pop_updown_1:
                        checkPosition = 1;
                        break;
                    case R.id.rb_pop_updown_2:
                        checkPosition = 0;
                        break;
                    case R.id.rb_pop_updown_3:
                        checkPosition = 0;
                        break;
                    case R.id.rb_pop_updown_4:
                        checkPosition = 0;
                        break;
                    case R.id.rb_pop_updown_5:
                        checkPosition = 0;
                        break;
                    case R.id.rb_pop_updown_6:
                        checkPosition = 0;
                        break;
                    default:
                        checkPosition = 0;
                        break;
                }
                // The chosen option is saved, shown as the button's label, copied to temp_position
                // and pushed to the adapter before the redraw.
                SettingSP.setHQLastOption(getActivity(),checkPosition);
                btn_price_param.setText(((RadioButton)popView_updown.findViewById(checkedId)).getText().toString());
                temp_position = checkPosition;
                setTempPosition();
                // Posted rather than called directly, so the full redraw runs after the listener
                // returns.
                handler.sendEmptyMessage(946);
                // On the first build popupWindow_updown is still null here, because setChecked
                // below fires this listener before the window is created.
                if (popupWindow_updown!=null){
                    popupWindow_updown.dismiss();
                }
            }
        });
        // Checking the stored option fires the listener above. Because checkedId then equals
        // updown_ids[checkPosition], the guard passes and the button label and temp_position are
        // restored.
        checkPosition = SettingSP.getHQLastOption(context);
        RadioButton checkedRd = popView_updown.findViewById(updown_ids[checkPosition]);
        checkedRd.setChecked(true);
        // The popup and its radio group are a quarter of the screen width, and the height comes
        // from the group's layout params.
        int width = ScreenUtils.getScreenWidth(getContext())/4;
        ViewGroup.LayoutParams params_rg = popup_rg.getLayoutParams();
        params_rg.width = width;
        popup_rg.setLayoutParams(params_rg);
        popupWindow_updown = new PopupWindow(popView_updown, width, params_rg.height);
        popupWindow_updown.setFocusable(true);
        popupWindow_updown.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow_updown.setBackgroundDrawable(new BitmapDrawable());
        // Shown 10 px to the right of the button's lower-left corner.
        btn_price_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_updown.showAsDropDown(btn_price_param,10,0);
            }
        });
    }
    /**
     * Same flow as initWindowUpdown with the smaller detail layout. Only buttons 0 and 1 map to
     * distinct options.
     */
    private void init_DetailWindowUpdown() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(ColorThemeSP.isThemeNightPrice(getActivity())) {
            detail_popView_updown = mInflater.inflate(R.layout.popupwindow_detail_updown_light, null);
        }else {
            detail_popView_updown = mInflater.inflate(R.layout.popupwindow_detail_updown, null);
        }
        popup_rg = (RadioGroup) detail_popView_updown.findViewById(R.id.popupwindow_rg);
        popup_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The guard compares against updown_ids. For option 1 this is the same id as in
                // detail_updown_ids.
                if (checkPosition != 0){
                    if (checkedId != updown_ids[checkPosition] && !((RadioButton)detail_popView_updown.findViewById(checkedId)).isPressed()) {
                        return;
                    }
                }
                switch (checkedId) {
                    case R.id.rb_pop_updown_0:
                        checkPosition = 0;
                        break;
                    case R.id.rb_pop_updown_1:
                        checkPosition = 1;
                        break;
                    default:
                        checkPosition = 0;
                        break;
                }
                SettingSP.setHQLastOption(getActivity(),checkPosition);
                btn_price_param.setText(((RadioButton)detail_popView_updown.findViewById(checkedId)).getText().toString());
                temp_position = checkPosition;
                setTempPosition();
                handler.sendEmptyMessage(946);
                if (popupWindow_updown!=null){
                    popupWindow_updown.dismiss();
                }
            }
        });
        checkPosition = SettingSP.getHQLastOption(context);
        // Stored options index a three-entry array. The listeners here only save 0 or 1.
        RadioButton checkedRd = detail_popView_updown.findViewById(detail_updown_ids[checkPosition]);
        checkedRd.setChecked(true);
        int width = ScreenUtils.getScreenWidth(getContext())/4;
        ViewGroup.LayoutParams params_rg = popup_rg.getLayoutParams();
        params_rg.width = width;
        popup_rg.setLayoutParams(params_rg);
        popupWindow_updown = new PopupWindow(detail_popView_updown, width, params_rg.height);
        popupWindow_updown.setFocusable(true);
        popupWindow_updown.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow_updown.setBackgroundDrawable(new BitmapDrawable());
        btn_price_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_updown.showAsDropDown(btn_price_param,10,0);
            }
        });
    }

    /**
     * True when the visible range is unknown (first below 0 or last not above 0), or when
     * showPosition lies inside it. With first 3 and last 8, position 5 gives true and position 10
     * gives false.
     */
    private boolean isVisiblePosition(int showPosition) {
        return !(visiblePositionFirst >= 0 && visiblePositionLast > 0)
                || !(showPosition < visiblePositionFirst || showPosition > visiblePositionLast);
    }

    private void modeChange() {
        if (ColorThemeSP.isThemeNightPrice(getActivity())) {
            iv.setImageResource(R.drawable.day_night_selector);
        }else {
            iv.setImageResource(R.drawable.day_night_selector2);
        }
        if (adapter != null){
            adapter.setStateColor(text_color);
        }
    }

    private void notifyData(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws one on-screen row with a payload so the adapter can do a partial bind.
     * "payloadChange" sets the row's udp flag to the prompt setting, and "payloadResumeColor"
     * clears it. Rows off screen or past the adapter's count are skipped.
     */
    private synchronized void notifyItem(int positionChange, String payload) {
        if (adapter != null && hasData()) {
            if (positionChange >= 0) {
                if (isVisiblePosition(positionChange) && positionChange < adapter.getItemCount()) {
                    if (TextUtils.equals("payloadChange", payload)) {
                        adapter.getItem(positionChange).setUdp_flag(udpPromptIsChange);
                    }else if (TextUtils.equals("payloadResumeColor", payload)) {
                        adapter.getItem(positionChange).setUdp_flag(false);
                    }
                    adapter.notifyItemChanged(positionChange, payload);
                }
            }
        }
    }

    private void progressEnd() {
        setRefreshing(false);
    }

    /**
     * Drops queued flash and flash-clear messages, for example before the list is emptied.
     */
    private void removePirceListDataUpdate() {
        handler.removeMessages(892);
        handler.removeMessages(891);
    }

    /**
     * Clears flags from the first visible row up to, but not including, min(size, last visible).
     * For the custom controller the size is taken as one less. With first 0, last 5 and 20 rows,
     * rows 0 to 4 are cleared.
     */
    private void resetUdpFlag(boolean isVisiblePosition) {
        if (isVisiblePosition) {
            int listSize = "custom".equals(controller) ? listData.size() - 1 : listData.size();
            int start = Math.max(0, visiblePositionFirst);
            int end = Math.min(listSize, visiblePositionLast);
            for (int i = start; i < end; i++) {
                listData.get(i).setUdp_flag(false);
            }
        }
    }

    private void sendMessagewhat(int what) {
        handler.sendEmptyMessage(what);
    }

    private void setRefreshing(boolean isFresh) {
        RefreshUtils.setRefreshing(smartRefreshLayout, isFresh);
    }

    /**
     * The code is the part before "|" in the position-th comma entry. With selected "A|X,B|Y" and
     * position 1 it gives "B". Tab 7 uses the whole selected string and passes "list" instead of
     * "custom".
     */
    private void toDetailActivity(int position) {
        String excode = PriceNewListF.this.position == 7 ? selected : selected.split(",", -1)[position]
                .split("\\|", -1)[0];
        String exname = PriceLoopExName.getExName(context, excode);
        IntentStartA.toPriceInfo(context,flag, "mainPriceListA", PriceNewListF.this.position == 7 ? "list" : "custom", selected, excode, exname, position, listData);
    }

    /**
     * Runs on the pool thread, so rows are handed back through message 902 and never written here.
     * An empty symbol list posts an empty row list, which clears the tab.
     */
    private void updateData(String selected) {
        if (TextUtils.isEmpty(selected)) {
            handler.obtainMessage(902, new ArrayList<PriceData>()).sendToTarget();
            return;
        }
        String urlDomain = ConstURL.getMarketDomain(context);
        String time = TimeUtils.getUnixTime(getActivity());
        String uid = AccountTools.getUserUnionid(context);
        // The request is signed with a key built by TimeUtils.getMd5Key from uid, symbols and
        // time, and the same time is sent in the URL.
        String key = TimeUtils.getMd5Key(uid + selected + time);
        List<PriceData> wjsonlist;
        // The list URL is used only for the "list" controller on tab 7. Every other case goes to
        // the custom URL.
        if ("list".equals(controller) && position == 7) {
            String url = HQ_NET.getUrlMarketList(urlDomain, uid, selected, time, key);
            MyLogger.yLog().e( " ,\tprice list->,\ttime=" + time + ",\tkey=" + key + ",\tselected=" + this.selected + ",\nurl= " + url + ",\turlDomain=" + urlDomain);
            String data = NetUtils.getStr4Net(url);
            wjsonlist = Str2Obj.getPriceData4json(context, data, false);
        } else {
            // "|" is percent-encoded as %7C because the symbol list separates its pairs with it.
            String url = HQ_NET.getUrlMarketCustom(urlDomain, uid, selected, time, key).replace("|", "%7C");
            MyLogger.yLog().e( " ,\tprice custom->,\ttime=" + time + ",\tkey=" + key + ",\tselected=" + this.selected + ",\nurl= " + url + ",\turlDomain=" + urlDomain);
            String data = NetUtils.getStr4Net(url);
            wjsonlist = Str2Obj.getPriceData4json(context, data, "flag_yb".equals(flag));
        }
        // An empty or failed parse posts nothing, so the rows already shown stay in place.
        if (wjsonlist != null && wjsonlist.size() > 0) {
            handler.obtainMessage(902, wjsonlist).sendToTarget();
        }
    }

    /**
     * Out-of-range positions fall back to the first row. With no rows, one placeholder PriceData
     * is created lazily and reused.
     */
    public PriceData getItem(int position) {
        if (hasData()) {
            if (listData.size() > position) {
                return listData.get(position);
            } else {
                return listData.get(0);
            }
        } else {
            if (itemNull == null) {
                itemNull = new PriceData();
            }
            return itemNull;
        }
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp_setselectedudp = getActivity().getSharedPreferences("setselectedudp", Context.MODE_PRIVATE);
        // Required arguments. getArguments() must be non-null here, and "controller" is later
        // compared with equals, so it must be present.
        flag = getArguments().getString("flag");
        exSelected = getArguments().getString("selected");
        controller = getArguments().getString("controller");
        position = getArguments().getInt("position");
        comefrom = getArguments().getString("come4");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root view is kept across view recreation and inflated only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_price_list_new, container, false);
        }
        initRefresh(view);
        btn_price_param =  (Button) view.findViewById(R.id.btn_price_param);
        iv = (ImageView) view.findViewById(R.id.iv);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        modeChange();
        initListView();
        // When opened from "trading", the symbols come straight from the arguments and loading
        // starts at once. The push list is stored under "selected_udp_hq" in the "setselectedudp"
        // preferences.
        if (comefrom != null && comefrom.equals("trading")) {
            selected_udp = getArguments().getString("selected_udp");
            selected = exSelected;
            doListTask(exSelected);
            sp_setselectedudp.edit().putString("selected_udp_hq", selected_udp).apply();
        } else
        if (controller.equals("custom")) {
        }

        // From now on setUserVisibleHint(true) can start loading, because the views exist.
        isFragmentCretea = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pushes stop and pending flashes are dropped while the fragment is paused. onResume
        // rebuilds them if the tab is visible.
        udpStop();
        removePirceListDataUpdate();
    }

    /**
     * 下拉时重新加载行情列表,10秒内重复下拉不刷新
     */
    @Override
    public void onRefresh() {
        if (Nettools.isNetworkConnected(context)) {
            long time = SystemClock.uptimeMillis();
            if ((time - onRefreshTime) > 10000) {
                if (recyclerview != null) {
                    recyclerview.stopScroll();
                }
                // Pending flash messages are dropped before the rows go, so they cannot redraw
                // positions that no longer exist. The 946 then shows the emptied list while the
                // reload runs.
                if (hasData()) {
                    
                    removePirceListDataUpdate();
                    listData.clear();
                    handler.sendEmptyMessage(946);
                }
                doListTask(exSelected);
                
                // Stamped even without a network-started task, so a second pull inside ten seconds
                // only stops the indicator.
                onRefreshTime = time;
            } else {
                setRefreshing(false);
            }
        } else {
            setRefreshing(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings may have changed elsewhere, so prompt mode and colours are re-read before any
        // reload.
        setUdpPromptMode();
        setUpDownColorMode();
        // Only the visible tab reloads. Hidden tabs wait for setUserVisibleHint.
        if (isFragmentUserState) {
            getDataByShowView();
        }
        // Clears flash flags left on the visible rows from before the pause.
        initRecyclerVisiblePosition(true);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void resumeColor(int psitionChange){
        if (adapter != null){
            notifyItem(psitionChange, "payloadResumeColor");
        }
    }

    /**
     * 填充列表中每个item的内容
     */
    public void setPriceListData(final PriceListH holder,
                                 final int index) {
        // The colour index 0/1/2 from the row picks both the text colour and the background, and
        // the second column always uses the neutral colour (index 2).
        if (listData != null && listData.size() > index) {
            PriceData prd = getItem(index);
            if (TextUtils.equals(MyApplication.lang, "CN")) {
                holder.tv_code.setText(prd.getPrice_code().trim());
            } else {
                holder.tv_code.setText(prd.getEnname());
            }
            holder.tv_name.setText(prd.getPrice_name().trim());
            // text_color and bg_drawable must be set (see setUpDownColorMode) before any bind.
            holder.tv_last.setTextColor(context.getColor(text_color[prd.getUpdown_textcolor()]));
            holder.tv_other.setTextColor(context.getColor(text_color[2]));
            holder.tv_last.setText(prd.getPrice_last());
            holder.tv_other.setBackgroundResource(bg_drawable[prd.getUpdown_textcolor()]);
            // Only rising rows (index 0) get an explicit "+". Falling values are expected to carry
            // their own sign.
            String addLetter = prd.getUpdown_textcolor() == 0 ? "+" : "";
            // For option 0, a last close of "0.00" is shown as is instead of the change. Example:
            // a row with last close "0.00" shows "0.00", and another with change "1.20" and index
            // 0 shows "+1.20".
            switch (temp_position){
                case 0:
                    if (prd.getPrice_lastclose().equals("0.00")) {
                        holder.tv_other.setText(prd.getPrice_lastclose());
                    } else {
                        holder.tv_other.setText(addLetter + prd.getPrice_updown());
                    }
                    break;
                case 1:
                    holder.tv_other.setText(addLetter + prd.getPrice_updownrate() + "%");
                    break;
                default:
                    holder.tv_other.setText(addLetter + prd.getPrice_updown());
                    break;
            }
            // The icon is a drawable looked up by name, and any name with no drawable shows
            // nodata. For "ipe" the name is just the exchange code.
            if(TextUtils.equals(prd.getPrice_excode().toLowerCase(), "ipe")){
                int ex = context.getResources().getIdentifier(prd.getPrice_excode().toLowerCase(), "drawable", context.getPackageName());
                if(ex==0){
                    holder.price_img.setImageDrawable(PriceNewListF.this.getResources().getDrawable(R.drawable.nodata));
                }else {
                    holder.price_img.setImageDrawable(PriceNewListF.this.getResources().getDrawable(ex));
                }
            }else if (specialExcodes.contains(prd.getPrice_excode().toLowerCase())) {
                // For listed exchanges the name is the exchange code plus the first two code
                // letters. Exchange "cme" with code "ABC1" looks up "cmeab".
                int ex = context.getResources().getIdentifier(prd.getPrice_excode().toLowerCase() + prd.getPrice_code().substring(0, 2).toLowerCase(), "drawable", context.getPackageName());
                if(ex==0){
                    holder.price_img.setImageDrawable(PriceNewListF.this.getResources().getDrawable(R.drawable.nodata));
                }else {
                    holder.price_img.setImageDrawable(PriceNewListF.this.getResources().getDrawable(ex));
                }
            } else {
                // Otherwise the name is the exchange code plus the whole code, with "+" removed.
                // Exchange "ex" with code "A+B" looks up "exab".
                String strings = (prd.getPrice_excode().toLowerCase() + prd.getPrice_code().toLowerCase()).replace("+", "");
                int ex = context.getResources().getIdentifier(strings, "drawable", context.getPackageName());
                if(ex==0){
                    holder.price_img.setImageDrawable(PriceNewListF.this.getResources().getDrawable(R.drawable.nodata));
                }else {
                    holder.price_img.setImageDrawable(PriceNewListF.this.getResources().getDrawable(ex));
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is checked again at click time because the list may have been
                    // cleared or shortened since binding.
                    if (PriceNewListF.this.listData != null && index < PriceNewListF.this.listData.size()) {
                        toDetailActivity(index);
                    }
                }
            });
        } else
            notifyData();
    }
    public void setTempPosition() {
        if (adapter != null){
            adapter.setTempPosition(temp_position);
        }
    }

    /**
     * Mode 2 turns the flash off, and every other mode keeps it on. The mode is also passed to the
     * adapter.
     */
    public void setUdpPromptMode() {
        udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
        udpPromptIsChange = udpPromptMode != 2;
        if (adapter != null) {
            adapter.setUdpPromptMode(udpPromptMode);
        }
    }

    /**
     * Builds the arrays indexed 0 rising, 1 falling, 2 unchanged. Mode 1 shows rising in red and
     * falling in green, and every other mode swaps them.
     */
    public void setUpDownColorMode() {
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
        if (upDownColorMode == 1) {
            text_color = new int[] { R.color.text_red, R.color.text_green, R.color.gray_normal };
            bg_drawable = new int[]{R.drawable.common_red_rectangle_revise2, R.drawable.common_green_rectangle_revise2, R.drawable.common_gray_rectangle};
        } else {
            text_color = new int[] { R.color.text_green, R.color.text_red, R.color.gray_normal };
            bg_drawable = new int[]{R.drawable.common_green_rectangle_revise2, R.drawable.common_red_rectangle_revise2, R.drawable.common_gray_rectangle};
        }
        if (adapter != null) {
            adapter.setStateColor(text_color);
            adapter.setBgColor(bg_drawable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is recorded so onResume only reloads the tab the user sees.
        this.isFragmentUserState = isVisibleToUser;
        // Loading waits until onCreateView has run. A hidden tab, or a visible one without views,
        // only cancels a queued push start.
        if (isFragmentUserState && isFragmentCretea) {
            getDataByShowView();
        } else {
            udpHandleRemove();
        }
    }
    @Override
    public void onUDP_push(String msg) {
        PriceData pd = null;
        // Only strings with both "{" and "}" are parsed. Anything else becomes null and is dropped
        // by the PriceData overload.
        if (msg.indexOf("{") >= 0 && msg.indexOf("}") >= 0) {
            pd = Str2Obj.getTimeNowUDPString(context, msg);
        }
        onUDP_push(pd);
    }

    @Override
    public void onUDP_push(PriceData msg) {
        // Pushes are handed to the Handler so showNew changes listData on the Handler's thread,
        // not the caller's.
        if (msg != null) {
            Message msgC = handler.obtainMessage();
            msgC.what = 903;
            msgC.obj = msg;
            handler.sendMessage(msgC);
        }
    }
    public void showData() {
        notifyData();
        initRecyclerVisiblePosition(false);
    }

    public void showNew(PriceData pd) {
        boolean hasExCode = false;
        // Pushes that arrive before the first load are ignored.
        if (!hasData()) {
            return;
        }
        for (int i = 0; i < listData.size(); i++) {
            if (listData == null || i >= listData.size()) {
                return;
            }
            PriceData pd_old = listData.get(i);
            // On tab 7 a push matches when its exchange code equals the single selected code.
            // Otherwise "excode|code" must appear in selected. The first row whose code equals the
            // push's code is updated, and the loop then stops.
            if (position == 7) {
                hasExCode = selected.equals(pd.getPrice_excode());
            } else {
                hasExCode = selected.contains(pd.getPrice_excode() + "|" + pd.getPrice_code());
            }
            if (pd_old.getPrice_code().equals(pd.getPrice_code()) && hasExCode) {
                double temp;// '上次收盘价'
                double price_high;// '最高价
                double price_low;// '最低价
                double price_last;// '最新价
                double price_lastclose;// '上次收盘价
                // The reference price is the old row's last close. For markets whose
                // ParseMarketString mode is "2" it is the last settle instead, when that is
                // present and non-zero.
                price_last = FormatUtils.parseDouble(pd.getPrice_last());
                if (TextUtils.equals("2", ParseMarketString.getMarketUd(context, pd.getPrice_excode()))) {
                    String temp_lastsettle = pd_old.getPrice_lastsettle();
                    if (!TextUtils.isEmpty(temp_lastsettle) && FormatUtils.parseDouble(temp_lastsettle) != 0) {
                        temp = FormatUtils.parseDouble(temp_lastsettle);
                    } else {
                        temp = FormatUtils.parseDouble(pd_old.getPrice_lastclose());
                    }
                } else {
                    temp = FormatUtils.parseDouble(pd_old.getPrice_lastclose());
                }
                // High and low are read from the old row before being overwritten below, so their
                // colours compare the previous values with the reference.
                price_high = FormatUtils.parseDouble(pd_old.getPrice_high());
                price_low = FormatUtils.parseDouble(pd_old.getPrice_low());

                // 涨跌点和涨跌幅
                double updown = price_last - temp;
                double updownrate;
                // With reference 100 and last 105, the change is 5 and the rate is 5 percent. A
                // zero reference forces both to 0, and a negative one keeps the change but sets
                // the rate to 0.
                if (temp == 0) {
                    updownrate = 0;
                    updown = 0;
                } else if (temp > 0) {
                    updownrate = (price_last - temp) / temp * 100d;
                } else {
                    updownrate = 0;
                }

                int diff = 0; // lp flag
                int diffUpdownrate = 0;// for 涨跌幅区分
                int diffPrice_last = 0;// for 最高、最低价区分

                NumberFormat df4 = Const.df4;
                if (pd_old.getPrice_Decimal() != null) {
                    df4 = FormatUtils.getDecimalFormat(pd_old.getPrice_Decimal());
                }
                // The old row's decimal setting picks the format, with Const.df4 as the fallback.
                // The rate always uses Const.df2.
                pd_old.setPrice_updown(String.valueOf(df4.format(updown)));
                pd_old.setPrice_updownrate(String.valueOf(Const.df2.format(updownrate)));
                pd_old.setPrice_quotetime(pd.getPrice_quotetime());
                pd_old.setPrice_high(String.valueOf(df4.format(FormatUtils.parseDouble(pd.getPrice_high()))));
                pd_old.setPrice_low(String.valueOf(df4.format(FormatUtils.parseDouble(pd.getPrice_low()))));

                // 涨跌颜色
                if (updown > 0) {
                    diff = 0;
                    diffUpdownrate = 0;
                } else if (updown < 0) {
                    diff = 1;
                    diffUpdownrate = 1;
                } else {
                    diff = 2;
                    diffUpdownrate = 2;
                }

                // The change and the rate share one index: 0 when the change is positive, 1 when
                // negative, 2 when zero. The same index drives setPriceListData's colours and "+"
                // sign.
                pd_old.setUpdown_textcolor(diff);
                pd_old.setUpdown_bgcolor(diff);

                pd_old.setUpdownrate_textcolor(diffUpdownrate);
                pd_old.setUpdownrate_bgcolor(diffUpdownrate);

                // 最新价颜色
                if (price_last > temp) {
                    diffPrice_last = 0;
                } else if (price_last < temp) {
                    diffPrice_last = 1;
                } else {
                    diffPrice_last = 2;
                }
                // The last price is coloured by comparing it with the reference, the same way as
                // the change.
                pd_old.setLast_textcolor(diffPrice_last);
                pd_old.setPrice_last(String.valueOf(df4.format(price_last)));

                // 开盘颜色
                price_last = FormatUtils.parseDouble(pd.getPrice_open());
                if (price_last > temp) {
                    diffPrice_last = 0;
                } else if (price_last < temp) {
                    diffPrice_last = 1;
                } else {
                    diffPrice_last = 2;
                }
                // The open price is coloured against the reference as well, and equal values give
                // the neutral index.
                if (String.valueOf(price_last).equals(String.valueOf(temp))) {
                    diffPrice_last = 2;
                }
                pd_old.setOpen_textcolor(diffPrice_last);
                pd_old.setOpen_bgcolor(diffPrice_last);

                // 最高价颜色
                if (price_high > temp) {
                    diffPrice_last = 0;
                } else if (price_high < temp) {
                    diffPrice_last = 1;
                } else {
                    diffPrice_last = 2;
                }
                // High and low use the same comparison against the reference.
                pd_old.setHigh_textcolor(diffPrice_last);
                pd_old.setHigh_bgcolor(diffPrice_last);

                // 最低价颜色
                if (price_low > temp) {
                    diffPrice_last = 0;
                } else if (price_low < temp) {
                    diffPrice_last = 1;
                } else {
                    diffPrice_last = 2;
                }

                pd_old.setLow_textcolor(diffPrice_last);
                pd_old.setLow_bgcolor(diffPrice_last);
                if (i >= 0) {
                    // A redraw is posted only for on-screen rows while scrolling is idle. Other
                    // rows keep the new values and show them on their next bind.
                    if (isVisiblePosition(i) && recyclerViewState == RecyclerView.SCROLL_STATE_IDLE) {
                        Message msgC = handler.obtainMessage();
                        msgC.what = 891;
                        msgC.arg1 = i;
                        handler.sendMessage(msgC);
                    }
                }
                // At most one row is updated per push.
                break;
            }
        }
    }

    public void udpHandleRemove() {
        handler.removeMessages(962);
    }

    /**
     * Debounce: repeated calls within 800 ms leave a single pending push start.
     */
    public void udpHandleSend() {
        handler.removeMessages(962);
        handler.sendEmptyMessageDelayed(962, 800);
    }

    /**
     * Cancels a queued start and also stops the running push session in PriceUpData.
     */
    public void udpStop() {
        udpHandleRemove();
        PriceUpData.getInstance().stopUDP();
    }
    /**
     * Runs updateData off the main thread. The refresh indicator is stopped and the list redrawn
     * when it finishes.
     */
    class MyListTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                // Only the first argument is used. Any exception is caught so the task still
                // reaches onPostExecute.
                updateData(arg0[0]);
            }catch (Exception e) {
                e.printStackTrace();
                sendMessagewhat(900);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the fragment was never attached there is nothing to update.
            if (context == null) {
                return;
            }
            progressEnd();
            // Sent without obj, so the Handler keeps the rows that updateData may have posted
            // earlier and just redraws them.
            sendMessagewhat(902);
        }
    }
}
