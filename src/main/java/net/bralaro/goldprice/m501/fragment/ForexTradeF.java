/*
 * Shows the account's open positions and pending orders with a running floating-profit total. The
 * total's background turns green when it is zero or more and red when it is negative. A full fetch
 * (initData(true)) on resume or pull-down rebuilds both lists, sums margin and asks for current
 * prices. That fetch then schedules a poll every five seconds through handler message 891 and
 * starts the live price feed after three seconds through message 962. Pushed prices go to showNew
 * through message 903. A row tap stores currentTradeData and opens a bottom popup that can open
 * the close screen or cancel an order. onPause stops both the polling and the feed.
 */
package net.bralaro.goldprice.m501.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m501.adapter.UserCenterAdapter;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.data.TradeComBindData;
import net.bralaro.goldprice.m501.data.TradeData;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.interfaces.TUserCenterListener;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.retrofit.T_Utils;
import net.bralaro.goldprice.m501.tools.Minitools;
import net.bralaro.goldprice.m501.tools.TConfigTools;
import net.bralaro.goldprice.m501.ui.TOrderCloseA;
import net.bralaro.goldprice.m501.ui.TradeHistoryA;

import rx.Subscriber;

public class ForexTradeF extends BaseFragment implements OnUDPListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach; every resource, dialog and network call below uses it, so nothing here
     * works before attach.
     */
    private Context context;
    /**
     * Inflated once and kept, so a second onCreateView reuses the same tree but looks up its
     * children and builds a new adapter again.
     */
    private View view;
    private RelativeLayout ll_root;
    private RecyclerView recyclerview;
    private TextView floatValue;
    private UserCenterAdapter userCenterAdapter;
    /**
     * Positions from getListDataValence; this list and listDataOrder are only cleared and refilled
     * in place, never reassigned, so they stay the same instances handed to the adapter.
     */
    private List<TradeData> tradeDataList = new ArrayList<>();
    private List<TradeData> listDataOrder = new ArrayList<>();
    /**
     * Pull-down container; its spinner is turned off at the start of each network callback through
     * setRefreshing.
     */
    SmartRefreshLayout smartRefreshLayout;

    private View popView;
    private LinearLayout llPriceClose;
    private Button priceClose;
    private Button priceModify;
    private Button priceDelete;
    private PopupWindow popWin;

    /**
     * Built lazily by initDialog2Delete on the first cancel tap, then reused; its message is
     * rewritten for each order by showDialog2Delete.
     */
    private AlertDialog alertDialog;

    private ProgressDialog mProgressDialog;
    private TradeAccountInfo loginAccount;
    /**
     * The row last tapped; the popup buttons, the cancel dialog text and the close screen all read
     * it, so it must be set before the popup is shown.
     */
    private TradeData currentTradeData;

    /**
     * Price request key rebuilt on each full fetch, one "excode|code," pair per distinct code;
     * codes A and B with excodes X and Y give "X|A,Y|B,".
     */
    String selected = "";
    /**
     * Feed subscription key built in step with selected, one "code|" per distinct code; the same A
     * and B give "A|B|".
     */
    String selected_udp = "";
    /**
     * Sum of the per-position profits, rebuilt in full by the full fetch and the poll and adjusted
     * one position at a time by showNew.
     */
    double todayProfit = 0.00d;

    /**
     * Raised while the poll prunes and recomputes tradeDataList; showNew ignores pushed prices
     * while it is true.
     */
    boolean isTimeRefresh = false;
    /**
     * Runs all timed and pushed work through what codes: 891 poll, 903 pushed price, 962 start the
     * feed, 9900 redraw the whole list.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Polling uses the light fetch, which only prunes or escalates to a full fetch
                // when the counts change.
                case 891:
                    initData(false);
                    break;
                // A null price is dropped again here, although onUDP_push already only posts
                // non-null prices.
                case 903://udp callback

                    PriceData priceData = (PriceData) msg.obj;
                    if (priceData != null)
                        showNew(priceData);

                    break;
                // Subscribes to the feed with the keys from the last full fetch and this fragment
                // as the listener, so prices come back through onUDP_push.
                case 962:

                    PriceUpData.getInstance().initDate(context, selected, selected_udp, ForexTradeF.this);

                    break;
                case 9900:
                    userCenterAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onUDP_push(String msg) {

        PriceData priceData = null;
        if (msg.indexOf("{") >= 0 && msg.indexOf("}") >= 0)
            priceData = Str2Obj.getTimeNowUDPString(context, msg);

        onUDP_push(priceData);
    }


    @Override
    public void onUDP_push(PriceData priceData) {

        // Prices are posted to the handler rather than applied here, so the list and the totals
        // are changed on the handler's thread.
        if (priceData != null) {
            Message message = handler.obtainMessage();
            message.what = 903;
            message.obj = priceData;
            handler.sendMessage(message);
        }

    }

    /**
     * Runs in two modes. true replaces both lists from the server and then fetches prices to
     * compute profit. false compares the counts with what is shown and only removes items that are
     * gone. It escalates to a full fetch if a position appeared.
     */
    private void initData(boolean isRefresh) {
        // Drops any poll still queued, so a pull-down or resume during the five-second wait does
        // not end with two polls running.
        handler.removeMessages(891);
        if (isRefresh) {
            RetrofitUtils.getTradeAll(context, true, new DataNetworkEnd<TradeComBindData>() {
                @Override
                public void loadEnd(TradeComBindData bindData) {
                    setRefreshing(false);
                    // The timed refresh (message 891) is queued again on every response while the
                    // screen is resumed, so polling keeps going every 5 seconds until onPause; a
                    // response that arrives after onPause does not start it again.
                    if (isResumed()) handler.sendEmptyMessageDelayed(891, 5000);
                    if (bindData != null) {
                        tradeDataList.clear();
                        if (bindData.getListDataValence() != null)
                            tradeDataList.addAll(bindData.getListDataValence());
                        listDataOrder.clear();
                        if (bindData.getListDataOrder() != null)
                            listDataOrder.addAll(bindData.getListDataOrder());
                        // Keys are rebuilt from scratch, so a code whose last position or order is
                        // gone drops out of the next subscription.
                        selected = "";
                        selected_udp = "";
                        // Margin is the plain sum of each position's margin string; orders add
                        // nothing to it.
                        double margin = 0.00f;
                        List<String> codeList = new ArrayList<>();
                        if (tradeDataList.size() > 0) {
                            for (TradeData model : tradeDataList) {
                                String code = model.getCode();
                                TradePrice dataInfo = TConfigTools.getInstance().matchTradePrice(context, code);
                                String excode = dataInfo.getExcode();
                                margin += T_Tools.str2Double(model.getMargin());
                                model.setExcode(excode);

                                // codeList spans both loops, so a code held both as a position and
                                // as an order is listed once in each key.
                                if (!codeList.contains(code)) {
                                    codeList.add(code);
                                    selected_udp += code + "|";
                                    selected += excode + "|" + code + ",";
                                }
                            }

                        }
                        // The summed margin is written onto the received account object before it
                        // replaces loginAccount, which later steps update in place.
                        bindData.getAccountInfo().margin = margin;
                        loginAccount = bindData.getAccountInfo();

                        // With no positions the price callback never recomputes the total, so it
                        // is zeroed and painted here instead.
                        if (tradeDataList.size() < 1) {
                            todayProfit = 0.00;
                            loginAccount.setTodayProfit(todayProfit);
                            floatValue.setText(T_Utils.decimalFormat2(todayProfit));
                            ll_root.setBackgroundColor(context.getColor((todayProfit >= 0 ? R.color.color_72D572 : R.color.color_CF3344)));
                        }

                        userCenterAdapter.setUserInfoData(loginAccount);


                        // Orders also need their excode, because showNew only matches a pushed
                        // price when both code and excode are equal.
                        if (listDataOrder.size() > 0) {
                            for (TradeData model : listDataOrder) {
                                String code = model.getCode();
                                TradePrice dataInfo = TConfigTools.getInstance().matchTradePrice(context, code);
                                String excode = dataInfo.getExcode();
                                model.setExcode(excode);

                                if (!codeList.contains(code)) {
                                    codeList.add(code);
                                    selected_udp += code + "|";
                                    selected += excode + "|" + code + ",";
                                }
                            }

                        }

                        // An empty key means nothing is held or pending, so neither the feed nor a
                        // price request is started.
                        if (!TextUtils.isEmpty(selected)) {
                            //update market
                            if (isResumed()) udpHandleSend();

                            // The price snapshot fills close prices before the first pushed price
                            // arrives, which gives showNew a previous profit to subtract.
                            RetrofitUtils.priceList(context, selected, new DataNetworkEnd<List<PriceData>>() {
                                @Override
                                public void loadEnd(List<PriceData> datas) {
                                    setRefreshing(false);
                                    // An empty answer leaves the lists unpriced and the total as
                                    // it was.
                                    if (datas == null || datas.size() < 1) return;

                                    if (listDataOrder.size() > 0) {
                                        for (TradeData model : listDataOrder) {
                                            for (PriceData modelNew : datas) {
                                                if (TextUtils.equals(model.getCode(), modelNew.getPrice_code())) {
                                                    model.setLastPrice(modelNew.getPrice_last());
                                                    // For orders the spread goes on the buy side: a buy
                                                    // order at last price 2000.5 with spread 0.5 gets
                                                    // close price "2001.0", while a sell order keeps
                                                    // "2000.5".
                                                    if (model.getBuysell() == 1) {
                                                        TradePrice dataInfo = TConfigTools.getInstance().matchTradePrice(context, model.getCode());
                                                        model.setClosePrice((T_Tools.str2Double(modelNew.getPrice_last()) + dataInfo.getSpread()) + "");
                                                    } else
                                                        model.setClosePrice(modelNew.getPrice_last());
                                                    break;
                                                }
                                            }

                                        }
                                    }

                                    if (tradeDataList.size() > 0) {
                                        // The total is rebuilt from zero here, unlike showNew,
                                        // which adjusts it by the difference.
                                        todayProfit = 0.00;
                                        for (TradeData model : tradeDataList) {
                                            TradePrice dataInfo = TConfigTools.getInstance().matchTradePrice(context, model.getCode());
                                            for (PriceData modelNew : datas) {

                                                String priceCode = modelNew.getPrice_code();
                                                if (TextUtils.equals(priceCode, model.getCode())) {
                                                    model.setLastPrice(modelNew.getPrice_last());
                                                    // Positions use the opposite side from orders: a buy
                                                    // closes at the last price, and a sell closes at the
                                                    // last price plus the spread.
                                                    if (model.getBuysell() == 1)
                                                        model.setClosePrice(modelNew.getPrice_last());
                                                    else
                                                        model.setClosePrice((T_Tools.str2Double(modelNew.getPrice_last()) + dataInfo.getSpread()) + "");
                                                    break;
                                                }
                                            }

                                            // Profit is direction × (close − open) × lot size ×
                                            // units; a buy with open 1.1000, close 1.1050, lot
                                            // size 100000 and 1 unit gives 0.005 × 100000 = 500.
                                            double units = T_Tools.str2Double(model.getUnits());
                                            double openprice = T_Tools.str2Double(model.getOpenprice());
                                            double closeprice = T_Tools.str2Double(model.getClosePrice());
                                            int add = 1 == model.getBuysell() ? 1 : -1;
                                            double profit = add * (closeprice - openprice) * dataInfo.getLotsize() * units;
                                            // For codes starting with "USD" the result is divided
                                            // by the close price: a sell from 150.00 to 150.50
                                            // with lot size 100000 and 1 unit gives −50000 / 150.5
                                            // ≈ −332.23.
                                            if (model.getCode().startsWith("USD")) {
                                                profit = profit / closeprice;
                                            }
                                            model.setProfit(profit);
                                            todayProfit += profit;

                                        }

                                        loginAccount.setTodayProfit(todayProfit);
                                        floatValue.setText(T_Utils.decimalFormat2(todayProfit));
                                        ll_root.setBackgroundColor(context.getColor((todayProfit >= 0 ? R.color.color_72D572 : R.color.color_CF3344)));

                                        // One full redraw after every position has its new profit,
                                        // rather than a notify per row.
                                        handler.sendEmptyMessage(9900);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // The light fetch passes false to getTradeAll and, unlike the full fetch, keeps the
            // local objects with their prices, only removing those the server no longer lists.
            RetrofitUtils.getTradeAll(context, false, new DataNetworkEnd<TradeComBindData>() {
                @Override
                public void loadEnd(TradeComBindData bindData) {
                    setRefreshing(false);
                    if (isResumed()) handler.sendEmptyMessageDelayed(891, 5000);
                    if (bindData != null) {
                        // Only counts are compared, so if both lists keep their sizes nothing
                        // changes and no redraw is sent.
                        if (bindData.getListDataValence() != null && bindData.getListDataOrder() != null && tradeDataList.size() == bindData.getListDataValence().size() && listDataOrder.size() == bindData.getListDataOrder().size())
                            return;
                        // A position not listed here yet (a filled pending order) comes in through
                        // the full refresh, which sets its excode, price and subscription.
                        if (bindData.getListDataValence() != null && bindData.getListDataValence().size() > tradeDataList.size()) {
                            initData(true);
                            return;
                        }
                        // Keeps showNew from changing tradeDataList and todayProfit while they are
                        // being pruned and summed below.
                        isTimeRefresh = true;

                        // Orders are matched by orderid and the local objects are kept in their
                        // old order; when the local list is empty and the server lists some, this
                        // branch adds nothing.
                        if (bindData.getListDataOrder() != null && listDataOrder.size() != bindData.getListDataOrder().size()) {
                            if (bindData.getListDataOrder().size() < 1) {
                                listDataOrder.clear();
                            } else {
                                // Any order whose id no longer appears on the server, such as one
                                // filled or cancelled, is dropped.
                                if (listDataOrder.size() > 0) {
                                    List<TradeData> listDataNew = new ArrayList<>();
                                    for (TradeData model : listDataOrder) {
                                        for (TradeData modelNew : bindData.getListDataOrder()) {
                                            if (TextUtils.equals(model.getOrderid(), modelNew.getOrderid())) {
                                                listDataNew.add(model);
                                                break;
                                            }
                                        }
                                    }
                                    listDataOrder.clear();
                                    listDataOrder.addAll(listDataNew);
                                }
                            }
                        }


                        // Reached when there are fewer positions than before, because a larger
                        // count has already gone to the full fetch.
                        if (bindData.getListDataValence() != null && tradeDataList.size() != bindData.getListDataValence().size()) {
                            if (bindData.getListDataValence().size() < 1) {
                                tradeDataList.clear();

                                todayProfit = 0.00;
                                // With no positions left, margin and profit on the shown account
                                // are zeroed directly.
                                loginAccount.margin = 0.00;
                                loginAccount.setTodayProfit(todayProfit);
                                floatValue.setText(T_Utils.decimalFormat2(todayProfit));
                                ll_root.setBackgroundColor((todayProfit >= 0 ? context.getColor(R.color.color_72D572) : context.getColor(R.color.color_CF3344)));

                            } else {
                                // Positions are matched by openid; the kept objects still hold
                                // their close prices from the last snapshot or push, so profit can
                                // be recomputed without a new price request.
                                if (tradeDataList.size() > 0) {
                                    List<TradeData> listDataNew = new ArrayList<>();
                                    for (TradeData model : tradeDataList) {
                                        for (TradeData modelNew : bindData.getListDataValence()) {
                                            if (TextUtils.equals(model.getOpenid(), modelNew.getOpenid())) {
                                                listDataNew.add(model);
                                                break;
                                            }
                                        }
                                    }

                                    // If nothing matched, the totals and margin stay as they were,
                                    // but the list is still emptied below.
                                    if (listDataNew.size() > 0) {
                                        todayProfit = 0.00;
                                        double margin = 0.00;
                                        for (TradeData model : listDataNew) {
                                            TradePrice dataInfo = TConfigTools.getInstance().matchTradePrice(context, model.getCode());
                                            double units = T_Tools.str2Double(model.getUnits());
                                            double openprice = T_Tools.str2Double(model.getOpenprice());
                                            double closeprice = T_Tools.str2Double(model.getClosePrice());
                                            double marginTmp = T_Tools.str2Double(model.getMargin());
                                            int add = 1 == model.getBuysell() ? 1 : -1;
                                            double profit = add * (closeprice - openprice) * dataInfo.getLotsize() * units;
                                            if (model.getCode().startsWith("USD")) {
                                                profit = profit / closeprice;
                                            }
                                            model.setProfit(profit);
                                            todayProfit += profit;
                                            margin += marginTmp;
                                        }
                                        loginAccount.setTodayProfit(todayProfit);
                                        loginAccount.margin = margin;
                                        floatValue.setText(T_Utils.decimalFormat2(todayProfit));
                                        ll_root.setBackgroundColor((todayProfit >= 0 ? context.getColor(R.color.color_72D572) : context.getColor(R.color.color_CF3344)));

                                    }
                                    // The list is replaced in place so showNew and the adapter
                                    // index the same, pruned positions.
                                    tradeDataList.clear();
                                    tradeDataList.addAll(listDataNew);
                                }
                            }
                        }
                        // Redraws after any count change, including one that only removed orders;
                        // the flag is lowered after the redraw is queued.
                        handler.sendEmptyMessage(9900);
                        isTimeRefresh = false;
                    }
                }

            });
        }
    }

    /**
     * Builds the cancel confirmation once; its confirm button cancels whatever currentTradeData
     * holds when pressed, not when the dialog was built.
     */
    private void initDialog2Delete() {
        alertDialog = new AlertDialog.Builder(context).
                setTitle(context.getString(R.string.orderDelete)).
                setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A missing shared login stops the cancel before any progress dialog or
                        // request.
                        if (RetrofitUtils.loginAccount == null) {
                            MyApplication.setToast(context.getString(R.string.login_tip));
                            return;
                        }

                        // The progress dialog is created once and reused for later cancels.
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(getActivity());
                        }
                        Minitools.getInstance().showProgressDialog(mProgressDialog, context.getString(R.string.w_loading));

                        RetrofitUtils.orderCancel(context, currentTradeData, new Subscriber<RestModel.CommonResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                                MyApplication.setToast(context.getString(R.string.tips_operation_failed));
                            }

                            @Override
                            public void onNext(RestModel.CommonResponse commonResponse) {
                                Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                                // Only response code "0" removes the row, by orderid, and shows
                                // the server's message; any other code just closes the progress
                                // dialog without a message.
                                if (TextUtils.equals(commonResponse.getCode(), "0")) {
                                    if (userCenterAdapter != null && currentTradeData != null) {
                                        userCenterAdapter.removeItem(currentTradeData.getOrderid());
                                    }
                                    MyApplication.setToast(commonResponse.getMsg());
                                }
                            }
                        });

                    }
                }).
                setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }

    private void initRefresh(View v) {
        smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
    }

    /**
     * The popup and its listeners are built only once; the style, focus, outside-touch and
     * background below are applied on every call.
     */
    private void initWindowMin() {
        if (popWin == null) {

            LayoutInflater lau = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = lau.inflate(R.layout.layout_phone_dialog, null);
            popWin = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            llPriceClose = popView.findViewById(R.id.ll_close);
            priceClose = popView.findViewById(R.id.button1);
            priceClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both actions open the close screen with the tapped item, differing only by
                    // the "typeTab" value.
                    onClickItem2Trade("tab1");
                    popWin.dismiss();
                }
            });
            priceModify = popView.findViewById(R.id.button2);
            priceModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem2Trade("tab2");
                    popWin.dismiss();
                }
            });
            priceDelete = popView.findViewById(R.id.button3);
            priceDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is created on first use, and its message is set for the current
                    // order before it is shown.
                    if (alertDialog == null) {
                        initDialog2Delete();
                    }
                    showDialog2Delete();
                    // The dialog toggles: it closes if already showing and opens otherwise, and
                    // the popup closes either way.
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    else
                        alertDialog.show();
                    popWin.dismiss();
                }
            });

            popView.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWin.dismiss();
                }
            });

            popView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWin.dismiss();
                }
            });
        }

        popWin.setAnimationStyle(R.style.AnimBottom);
        popWin.setFocusable(true);
        popWin.setOutsideTouchable(true);//true：设置触摸外面时消失
        ColorDrawable dw = new ColorDrawable(0xBB888888);
        popWin.setBackgroundDrawable(dw);
        // The popup starts hidden; the row-tap listener shows it.
        popWin.dismiss();
    }

    /**
     * Shared by both fetch paths to stop the pull-down spinner once a response arrives.
     */
    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    /**
     * Needs currentTradeData and alertDialog set; initWindowMin's delete button makes sure of both
     * before calling.
     */
    private void showDialog2Delete() {
        String content = "　#" + currentTradeData.getOrderid() + (1 == currentTradeData.getBuysell() ? " buy " : " sell ") + currentTradeData.getUnits();
        String msg = content + context.getString(R.string.msg2orderDelete);
        SpannableString spannableString = new SpannableString(msg);
        // The coloured span runs from the side word to the end of content, so "sell 0.5" is red,
        // or "buy …" green, and the appended text keeps its own colour.
        if (1 == currentTradeData.getBuysell())
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_72D572)), msg.indexOf("buy"), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CF3344)), msg.indexOf("sell"), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        alertDialog.setMessage(spannableString);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for the fragment's later network callbacks, dialogs and resource
        // lookups.
        this.context = context;
    }

    /**
     * Sends the whole currentTradeData as a serializable extra with "typeTab" to the close screen.
     */
    public void onClickItem2Trade(String typeTab) {
        Bundle bundle = new Bundle();
        bundle.putString("typeTab", typeTab);
        bundle.putSerializable("trade_data", currentTradeData);
        Intent intent = new Intent(context, TOrderCloseA.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier pass is not inflated again.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_t_forex_f, container, false);
        }

        ll_root = view.findViewById(R.id.ll_root);
        // Top padding equal to the status bar height keeps the header clear of it.
        ll_root.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);

        initRefresh(view);

        floatValue = view.findViewById(R.id.floatValue);

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The adapter gets the shared login account here; each full fetch later replaces it
        // through setUserInfoData.
        userCenterAdapter = new UserCenterAdapter(context, RetrofitUtils.loginAccount, tradeDataList, listDataOrder, new TUserCenterListener() {
            @Override
            public void onClickItem(TradeData info, int position, int type) {
                currentTradeData = info;

                // Type 2 shows the close and modify row without delete, type 4 shows only delete,
                // and any other type shows neither, leaving the dismiss button.
                if (type == 2) {
                    llPriceClose.setVisibility(View.VISIBLE);
                    priceDelete.setVisibility(View.GONE);
                } else if (type == 4) {
                    llPriceClose.setVisibility(View.GONE);
                    priceDelete.setVisibility(View.VISIBLE);
                } else {
                    llPriceClose.setVisibility(View.GONE);
                    priceDelete.setVisibility(View.GONE);
                }
                // Uses popWin, which initWindowMin builds before this view is returned, so it
                // exists before any tap.
                popWin.showAtLocation(recyclerview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        recyclerview.setAdapter(userCenterAdapter);

        view.findViewById(R.id.iv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看历史记录
                IntentStartA.toA(context, TradeHistoryA.class);
            }
        });

        // Must run in onCreateView, because the row listener above reads llPriceClose, priceDelete
        // and popWin.
        initWindowMin();

        return view;
    }

    @Override
    public void onPause() {
        // Cancels the queued poll and any pending feed start and stops the feed; a fetch already
        // in flight will not queue a new poll, because its callback checks isResumed.
        super.onPause();
        //停止刷新
        handler.removeMessages(891);
        udpStop();
    }

    /**
     * A pull-down does the same full fetch as onResume, which also restarts polling and the feed.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        initData(true);
    }

    /**
     * Each return to the screen starts a fresh full fetch, which is what restarts polling and the
     * feed stopped in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始刷新
        initData(true);
    }

    /**
     * Applies one pushed price to every position and order with the same code and excode. Rows
     * whose last price is unchanged are skipped. Each other row gets a new close price, and only
     * the rows that changed are redrawn.
     */
    public void showNew(PriceData priceData) {

        // Skipped while the poll is pruning; a price arriving then is not applied, and the row
        // catches up on the next push that differs.
        if (tradeDataList.size() > 0 && !isTimeRefresh) {
            for (int a = 0; a < tradeDataList.size(); a++) {
                TradeData model = tradeDataList.get(a);
                if (TextUtils.equals(priceData.getPrice_code(), model.getCode()) && TextUtils.equals(priceData.getPrice_excode(), model.getExcode())) {
                    // An equal price would add zero profit, so no redraw is needed.
                    if (TextUtils.equals(model.getLastPrice(), priceData.getPrice_last())) continue;
                    TradePrice dataInfo = TConfigTools.getInstance().matchTradePrice(context, model.getCode());

                    double units = T_Tools.str2Double(model.getUnits());
                    double openprice = T_Tools.str2Double(model.getOpenprice());
                    double closeprice = T_Tools.str2Double(model.getClosePrice());
                    int add = (1 == model.getBuysell() ? 1 : -1);
                    // The old profit is recomputed from the stored close price with the same
                    // formula as the full fetch, so the total can be changed by the difference
                    // only.
                    double profitPre = add * (closeprice - openprice) * dataInfo.getLotsize() * units;
                    if (model.getCode().startsWith("USD")) {
                        profitPre = profitPre / closeprice;
                    }

                    // Positions use the same side rule as the full fetch: a buy closes at the last
                    // price, and a sell closes at the last price plus the spread.
                    if (model.getBuysell() == 1)
                        model.setClosePrice(priceData.getPrice_last());
                    else
                        model.setClosePrice((T_Tools.str2Double(priceData.getPrice_last()) + dataInfo.getSpread()) + "");

                    closeprice = T_Tools.str2Double(model.getClosePrice());
                    double profit = add * (closeprice - openprice) * dataInfo.getLotsize() * units;
                    if (model.getCode().startsWith("USD")) {
                        profit = profit / closeprice;
                    }
                    // Only the difference is applied: if the total is 120, this position was 50
                    // and is now 80, the total becomes 150.
                    todayProfit = todayProfit - profitPre + profit;

                    model.setProfit(profit);
                    model.setLastPrice(priceData.getPrice_last());
                    loginAccount.setTodayProfit(todayProfit);
                    floatValue.setText(T_Utils.decimalFormat2(todayProfit));
                    ll_root.setBackgroundColor((todayProfit >= 0 ? context.getColor(R.color.color_72D572) : context.getColor(R.color.color_CF3344)));

                    // A position at list index a is adapter row a + 2; row 0 is also notified so
                    // it shows the new total, and the "change4udp" payload requests a partial
                    // rebind.
                    userCenterAdapter.notifyItemChanged(a + 2, "change4udp");
                    userCenterAdapter.notifyItemChanged(0, "change4udp");
                }
            }
        }

        // Orders only get a new close price and last price; they add nothing to todayProfit.
        if (listDataOrder.size() > 0 && !isTimeRefresh) {
            for (int b = 0; b < listDataOrder.size(); b++) {
                TradeData model = listDataOrder.get(b);
                if (TextUtils.equals(priceData.getPrice_code(), model.getCode()) && TextUtils.equals(priceData.getPrice_excode(), model.getExcode())) {
                    if (TextUtils.equals(model.getLastPrice(), priceData.getPrice_last())) continue;
                    if (model.getBuysell() == 1) {
                        TradePrice dataInfo = TConfigTools.getInstance().matchTradePrice(context, model.getCode());
                        model.setClosePrice((T_Tools.str2Double(priceData.getPrice_last()) + dataInfo.getSpread()) + "");
                    } else {
                        model.setClosePrice(priceData.getPrice_last());
                    }

                    model.setLastPrice(priceData.getPrice_last());

                    // Order rows come after the positions with one more offset: with 2 positions
                    // the first order is row 2 + 0 + 3 = 5, and with none it is row 2.
                    userCenterAdapter.notifyItemChanged(tradeDataList.size() > 0 ? tradeDataList.size() + b + 3 : b + 2, "change4udp");
                }
            }
        }
    }

    /**
     * Removing any pending start first keeps repeated full fetches from queuing more than one
     * start, so the feed starts three seconds after the last call with the newest keys.
     */
    public void udpHandleSend() {
        handler.removeMessages(962);
        handler.sendEmptyMessageDelayed(962, 3000);
    }

    /**
     * Clearing a pending start matters because a start still queued would otherwise subscribe
     * again after the screen paused.
     */
    public void udpStop() {
        handler.removeMessages(962);
        PriceUpData.getInstance().stopUDP();
    }

}
