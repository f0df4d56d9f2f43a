/*
 * Shows a live list of trade quotes and a buy/sell popup for each row. onRefresh reads the shown
 * trade codes from TConfigTools, loads their prices through RetrofitUtils.priceList into listData,
 * and then schedules the UDP push feed (PriceUpData) to start three seconds later. Push callbacks
 * can arrive on any thread, so they are forwarded to the handler, which runs showNew to merge each
 * quote into its matching row and redraw only rows on screen. onResume starts this cycle and
 * onPause stops the feed, so pushes run only between a finished load and the next pause. A
 * login-state broadcast and the popup both recolour the buy/sell button through the same handler
 * messages.
 */
package net.bralaro.goldprice.m501.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m151.ui.LoginA;
import net.bralaro.goldprice.m501.adapter.TBuySellAdapter;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.tools.TConfigTools;
import net.bralaro.goldprice.m501.ui.TEditDragA;
import net.bralaro.goldprice.m501.ui.THide2ShowA;
import net.bralaro.goldprice.m501.ui.TOrderPlaceA;

public class ForexMarketF extends BaseFragment implements View.OnClickListener, OnUDPListener, SwipeRefreshLayout.OnRefreshListener {

    Button priceBuySell;
    SmartRefreshLayout smartRefreshLayout;
    private View view;
    /**
     * The only list the adapter is given; the shown code clears and refills it in place and never
     * reassigns it, so row updates made in showNew are what the adapter draws.
     */
    private List<PriceData> listData = new ArrayList<>();
    private RecyclerView priceListView;
    private SharedPreferences sp;
    private TBuySellAdapter adapter;
    private ArrayList<TradePrice> codelist;
    /**
     * Last scroll state from the scroll listener; 0 is RecyclerView's idle state, which showNew
     * requires before it refreshes a single row.
     */
    private int recyclerViewState = 0;
    /**
     * Visible range, taken only when the scroll state changes, not on every scroll; both start at
     * -1, so before the first scroll every row counts as visible in showNew.
     */
    private int visiblePositionFirst = -1;
    private int visiblePositionLast = -1;

    /**
     * Codes as "excode|code" pairs joined by commas, used for the price request and for the info
     * screen; selected_udp holds the bare codes joined by "|" for the push feed. Both are replaced
     * only after a load succeeds.
     */
    String selected = "";
    String selected_udp = "";

    private PopupWindow popWin;
    private View popView;

    private Context context;
    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * fragment; every change to listData and the adapter is routed through it. Codes: 891 one row,
     * 903 pushed price, 962 start push, 1104/1105 button colour, 9900 whole list.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新单个item
                case 891:
                    int itemAt = msg.arg1;
                    if (itemAt >= 0) {
                        notifyItem(itemAt);
                    }
                    break;
                //推送的新价格
                case 903:
                    PriceData uptimeChange = (PriceData) msg.obj;
                    if (uptimeChange != null) {
                        showNew(uptimeChange);
                    }
                    break;
                //开始接收推送
                case 962:
                    // Subscribes with the strings of the last successful load and this fragment as
                    // listener, so pushes come back through onUDP_push.
                    PriceUpData.getInstance().initDate(context, selected, selected_udp, ForexMarketF.this);
                    break;
                //登录状态改变时的按钮颜色
                case 1104:
                    if (priceBuySell != null) {
                        priceBuySell.setTextColor(getResources().getColor(R.color.color_brand_text_91));
                    }
                    break;
                case 1105:
                    if (priceBuySell != null) {
                        priceBuySell.setTextColor(getResources().getColor(R.color.brand_text));
                    }
                    break;
                //刷新整个列表
                case 9900:
                    notifyViewChanged();
                    break;
            }
        }
    };

    /**
     * 通知接收数据
     *
     * @param jsonStr 为推送过来的字符串
     */
    @Override
    public void onUDP_push(String jsonStr) {
        PriceData base = null;
        // Only text holding both braces is parsed; anything else becomes null, which the PriceData
        // overload drops.
        if (jsonStr.indexOf("{") >= 0 && jsonStr.indexOf("}") >= 0) {
            base = Str2Obj.getTimeNowUDPString(context, jsonStr);
        }
        onUDP_push(base);
    }

    /**
     * 通知接收数据，以数据的形式
     *
     * @param uptimeChange 为推送过来的PriceData对象
     */
    @Override
    public void onUDP_push(PriceData uptimeChange) {
        if (uptimeChange != null) {
            // Forwards to the handler because push callbacks may come off the main thread, while
            // showNew must run on it.
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = uptimeChange;
            handler.sendMessage(msg);
        }
    }

    private LoginStateBR loginStateBR;

    private void destroyBR() {
        if (loginStateBR != null) {
            context.unregisterReceiver(loginStateBR);
            loginStateBR = null;
        }
    }

    private void initBR() {
        // Unregisters any earlier receiver first, because onCreateView can run again on the cached
        // view and would otherwise register a second one.
        destroyBR();
        loginStateBR = new LoginStateBR();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("broadcast.userStateChange");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        context.registerReceiver(loginStateBR, mFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the rest of the class; onClick casts it to Activity to close the host screen.
        this.context = context;
    }

    class LoginStateBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "userStateTypeAction" gives the same colour as a logged-in trade state in
            // initWindowMin, and "userStateTypeActiveCut" the same as logged-out.
            if ("broadcast.userStateChange".equals(action)) {
                String stateType = intent.getStringExtra("userStateType");
                if ("userStateTypeAction".equals(stateType)){
                    handler.sendEmptyMessage(1104);
                }
                if ("userStateTypeActiveCut".equals(stateType)){
                    handler.sendEmptyMessage(1105);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, but the list, adapter, listeners and receiver below are set
        // up again on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_main_trade_tab_new, container, false);
        }

        // Top padding of the status-bar height keeps content out from under the status bar.
        view.findViewById(R.id.rootv_trade).setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
        sp = context.getSharedPreferences("ttrade_config", 0);

        view.findViewById(R.id.topTitle).setOnClickListener(this);
        view.findViewById(R.id.fragTradeRefresh).setOnClickListener(this);
        view.findViewById(R.id.fragTradeSet).setOnClickListener(this);

        initListView();
        ((RadioGroup) view.findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switches the adapter's display mode, then redraws every row through message
                // 9900.
                if (checkedId == R.id.radionew) {
                    adapter.setShowSernior(false);
                    handler.sendEmptyMessage(9900);
                } else if (checkedId == R.id.radioSernior) {
                    adapter.setShowSernior(true);
                    handler.sendEmptyMessage(9900);
                }
            }
        });
        initRefresh(view);
        initBR();
        return view;
    }

    private void initListView() {
        priceListView = view.findViewById(R.id.fragTradeListview);
        priceListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        priceListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int newState) {
                super.onScrollStateChanged(r, newState);
                // Stored so showNew can skip single-row refreshes while the list moves.
                recyclerViewState = newState;
                RecyclerView.LayoutManager layoutManager = r.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    visiblePositionFirst = llm.findFirstVisibleItemPosition();
                    visiblePositionLast = llm.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView r, int x, int y) {
                super.onScrolled(r, x, y);
            }
        });

        adapter = new TBuySellAdapter(listData, getActivity());
        adapter.setOnItemClickListener(new TBuySellAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a click on a position that is no longer in the list after a
                // reload.
                if (listData != null && listData.size() > position) {
                    initWindowMin(position);
                }
            }
        });
        priceListView.setAdapter(adapter);
    }

    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
    }

    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.topTitle) {
            // Logs out of the trade session and then finishes the host activity.
            RetrofitUtils.tLogOut(context);
            ((Activity) context).finish();
        } else if (id == R.id.fragTradeRefresh) {
            IntentStartA.toA(context, TEditDragA.class);
        } else if (id == R.id.fragTradeSet) {
            IntentStartA.toA(context, THide2ShowA.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the feed and cancels any pending start, so a load finishing after pause cannot
        // restart it until onResume loads again.
        udpStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBR();

    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        //获取交易品种
        codelist = TConfigTools.getInstance().getTradeCodesShow(context);
        // With no codes to show, only the refresh spinner is stopped; the old list and the feed
        // are left as they were.
        if (codelist != null && codelist.size() > 0) {
            String newSelected = "";
            String newSelectedUdp = "";
            for (int i = 0; i < codelist.size(); i++) {
                String excode = codelist.get(i).getExcode();
                String code = codelist.get(i).getCode();
                // For codes (EX1, C1) and (EX2, C2) this builds selected "EX1|C1,EX2|C2" and
                // selected_udp "C1|C2".
                newSelected += excode + "|" + code;
                newSelectedUdp += code;
                if (i < codelist.size() - 1) {
                    newSelected += ",";
                    newSelectedUdp += "|";
                }
            }
            // Copied into finals so the callback stores exactly the strings that were requested,
            // even if another refresh runs meanwhile.
            final String reqSelected = newSelected;
            final String reqSelectedUdp = newSelectedUdp;
            RetrofitUtils.priceList(context, reqSelected, new DataNetworkEnd<List<PriceData>>() {
                @Override
                public void loadEnd(List<PriceData> objects) {
                    setRefreshing(false);
                    // The feed is rescheduled even when the result is null, in which case it
                    // subscribes with the previous selection strings.
                    udpHandleSend();
                    // On a null result the previous list and selection strings are kept rather than cleared.
                    if (objects != null) {
                        selected = reqSelected;
                        selected_udp = reqSelectedUdp;
                        listData.clear();
                        listData.addAll(objects);
                        handler.sendEmptyMessage(9900);
                    }
                }
            });
        } else {
            setRefreshing(false);
        }
    }

    private void initWindowMin(final int position) {
        // The popup and its view are built once and reused; only the listeners below are rebound
        // on each call so they capture the current position.
        if (null == popWin) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = inflater.inflate(R.layout.pop_ttrade_buy_or_sell, null);
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            popWin = new PopupWindow(popView, w, h);
            popWin.setAnimationStyle(R.style.myPopupAnimationBottom);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xbb888888);
            popWin.setBackgroundDrawable(dw);
        }

        priceBuySell = popView.findViewById(R.id.pop_exchange);
        priceBuySell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: no signed-in user opens the login screen; an active trade
                // session opens the order screen with the whole list and the position; otherwise
                // account lists are fetched and the user is told to log in again when at least one
                // account exists, or to register when none do.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    if (RetrofitUtils.loginState) {
                        Bundle bd = new Bundle();
                        bd.putParcelableArrayList("trade_price_list", (ArrayList) listData);
                        bd.putInt("trade_price_position", position);
                        Intent intent = new Intent(context, TOrderPlaceA.class);
                        intent.putExtras(bd);
                        startActivity(intent);
                        popWin.dismiss();
                    } else {
                        RetrofitUtils.getAccountGroup(context, null);
                        RetrofitUtils.getAccountList(context, new DataNetworkEnd<List<TradeAccountInfo>>(){
                            @Override
                            public void loadEnd(List<TradeAccountInfo> list) {
                                if (list != null && list.size()>=1){
                                    RetrofitUtils.tLogin(context, false);
                                    MyApplication.setToast(context.getString(R.string.str_quote_tip_try_to_login_again));
                                } else {
                                    MyApplication.setToast(context.getString(R.string.str_quote_tip_try_to_register_new_account));
                                }
                            }
                        });
                    }
                } else {
                    IntentStartA.toA(context, LoginA.class);
                    popWin.dismiss();
                }
            }
        });
        // Sets the button colour from the current trade login state, using the same messages as
        // the broadcast receiver.
        if (RetrofitUtils.loginState) {
            handler.sendEmptyMessage(1104);
        } else {
            handler.sendEmptyMessage(1105);
        }
        popView.findViewById(R.id.pop_price_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the entry of selected at this position and keeps the part before "|",
                // which is the excode; this assumes row order in listData matches the order of
                // selected.
                String code = selected.split(",", -1)[position].split("\\|", -1)[0];
                String name = PriceLoopExName.getExName(context, code);
                IntentStartA.toPriceInfo(context, "qh", "mainPriceListA", "custom", selected, code, name, position, listData);
                popWin.dismiss();
            }
        });
        popView.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWin.dismiss();
            }
        });
        popView.findViewById(R.id.rootv_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWin.dismiss();
            }
        });
        ShowAD.setcheckNumAD(context, popView.findViewById(R.id.banner_mainWindow), "AD_FOREXTRADE_T");
        // Anchored to the fragment root; the popup fills the screen, and its translucent grey
        // background dims the list.
        popWin.showAtLocation((View) view.findViewById(R.id.rootv_trade), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /* 更新界面的方法 */

    /**
     * 通知recyclerView的item发生了变化
     */
    private void notifyItem(int pos) {
        if (adapter != null && (pos >= 0 && pos < adapter.getItemCount()) && listData != null && listData.size() > 0) {
            // The "change4udp" payload lets the adapter apply a partial bind instead of rebinding
            // the whole row.
            adapter.notifyItemChanged(pos, "change4udp");
        }
    }

    /**
     * 通知所有item发生了变化
     */
    public void notifyViewChanged() {
        // A null context means the fragment is not attached, so the redraw is skipped.
        if (context!=null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 此方法必须放在主线程
     *
     * @param uptimeChange 推送过来的新价格
     */
    public void showNew(PriceData uptimeChange) {
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                PriceData temp = listData.get(i);
                // A row matches only when both code and excode are equal.
                if (temp.getPrice_code().equals(uptimeChange.getPrice_code())
                        && temp.getPrice_excode().equals(uptimeChange.getPrice_excode())) {
                    String lastStr = uptimeChange.getPrice_last();
                    double last = T_Tools.str2Double(lastStr);
                    TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(context, temp.getPrice_code());
                    if (tradePrice != null) {
                        // Buy is the pushed last price plus the configured spread: last 101 with
                        // spread 0.5 gives "101.5". With no matching config the old buy stays.
                        temp.setBuy("" + (tradePrice.getSpread() + last));
                    }

                    // The change is measured against the row's previous sell, which is replaced by
                    // the new last below, so each push compares with the price before it. Example:
                    // sell 100, last 101 gives change 1 and rate 1.0; a previous sell of 0 leaves
                    // the rate at 0 to avoid dividing by zero.
                    double preSal = FormatUtils.getFloat(temp.getSell());
                    double dValue = (last - preSal);
                    double dRate = 0;
                    if (preSal != 0) dRate = 100 * (dValue / preSal);
                    uptimeChange.setPrice_updown("" + dValue);
                    uptimeChange.setPrice_updownrate("" + dRate);

                    temp.setPrice_updown(uptimeChange.getPrice_updown());
                    temp.setPrice_updownrate(uptimeChange.getPrice_updownrate());

                    temp.setSell(lastStr);
                    temp.setPrice_last(uptimeChange.getPrice_last());
                    temp.setPrice_quotetime(uptimeChange.getPrice_quotetime());
                    // High and low only widen: a pushed high is taken only if greater, a pushed
                    // low only if smaller.
                    if (FormatUtils.getFloat(temp.getPrice_high()) < FormatUtils.getFloat(uptimeChange.getPrice_high())) {
                        temp.setPrice_high(uptimeChange.getPrice_high());
                    }
                    if (FormatUtils.getFloat(temp.getPrice_low()) > FormatUtils.getFloat(uptimeChange.getPrice_low())) {
                        temp.setPrice_low(uptimeChange.getPrice_low());
                    }
                    // The row is redrawn only if it lies in the last known visible range and the
                    // list is idle; rows off screen show the new values when they are next bound.
                    if (i >= 0 && i >= visiblePositionFirst && (visiblePositionLast < 0 || i <= visiblePositionLast) && recyclerViewState == 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 891;
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                    }
                    // Stops at the first matching row, so only one row is updated per push.
                    return;
                }
            }
        }
    }

    public void udpHandleSend() {
        // Removing the pending start first means several loads within three seconds lead to a
        // single subscription, three seconds after the last one.
        handler.removeMessages(962);
        handler.sendEmptyMessageDelayed(962, 3000);
    }

    public void udpStop() {
        handler.removeMessages(962);
        PriceUpData.getInstance().stopUDP();
    }
}
