/*
 * Lets the user change the stop-loss and take-profit of one open trade and send the change through
 * RetrofitUtils.setmarketProfit. onCreate reads the trade from the "trade_data" argument, loads
 * the product's price settings and number format, and flips the trade's direction so post_buysell
 * holds the closing side. The edit fields, the step buttons and price ticks passed to changePrice
 * write the shared post_* fields; btnListener checks those fields against reference prices, and
 * doPostTask sends them. A receiver registered in onCreateView and removed in onDestroy enables or
 * disables submit on login state broadcasts.
 */
package net.bralaro.goldprice.m501.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m501.data.TradeData;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.interfaces.OrderSuccessListener;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.retrofit.T_Utils;
import net.bralaro.goldprice.m501.tools.Minitools;
import net.bralaro.goldprice.m501.tools.TConfigTools;

import rx.Subscriber;

/**
 * The host must implement OrderSuccessListener, or onAttach throws. The arguments must carry a
 * TradeData under "trade_data" before onCreate runs.
 */
public class TCloseLimitf extends Fragment {

    private TextView message;

    /**
     * Ticket id sent with the modify request and shown in messages, taken from
     * TradeData.getOpenid.
     */
    private String post_ticketid;
    /**
     * Reference price for the stop-loss side check. changesl writes it and btnListener reads it
     * back as text.
     */
    private TextView price_sl_tv;
    private TextView price_tp_tv;
    /**
     * Closing side, 1 or -1. onCreate sets it to the opposite of the position's own buysell, so a
     * position with buysell 1 gives -1 here.
     */
    private int post_buysell;
    private String post_code;
    /**
     * Current reference price as formatted text. It starts as the formatted close price and is
     * replaced by the buy or sell quote on each matching tick.
     */
    private String post_price;
    /**
     * Stop-loss and take-profit values (also the next line) as text, where "0" means none. They
     * are compared numerically with the trade's stored values to detect a change.
     */
    private String post_sl;
    private String post_tp;
    /**
     * Units shown in messages, cut to the integer part when the product's minimum unit is 1.
     */
    private String post_units;
    private EditText tp_et;
    private EditText sl_et;
    private TextView price_et;

    /**
     * Upper clamp for stop-loss and take-profit input. priceMaxStr must hold the same number as
     * text, because the clamp writes it back into the fields.
     */
    private double priceMax = 100000;
    private String priceMaxStr = "100000";
    /**
     * Step used by the plus and minus buttons. onCreate replaces it with the value TConfigTools
     * returns for the product's decimal setting.
     */
    private double priceUnit = 0.01;

    private LoginStateBR loginStateBR;

    private Button tpcut_btn;
    private Button tpadd_btn;
    private Button slcut_btn;
    private Button sladd_btn;
    private Button submit;
    private ProgressDialog mProgressDialog;

    private OrderSuccessListener orderSuccessListener;

    private Context context;

    private TradeData currentTradeData;

    private TextView price_tv_buy;
    private TextView price_tv_sell;
    /**
     * Buy and sell quotes of the previous tick, used to choose the colour for the next one.
     * onCreate seeds them from the trade's last price.
     */
    private double lastbuy;
    private double lastSell;
    private TradePrice tradePrice;
    /**
     * Offset added to or taken from the reference price in changesl and changetp. Within this
     * class it is only assigned "0" and is null until the first matching tick, so the offset is
     * zero either way.
     */
    private String limitpoint;

    private TextView sla;
    private TextView slb;
    private TextView tpa;
    private TextView tpb;
    /**
     * Root view, kept so a successful submit can hide it.
     */
    private View view;
    /**
     * Starting format, which onCreate replaces with one built from the product's decimal count.
     */
    private DecimalFormat df_base = Const.df4;

    /**
     * Full check run before a submit and by checkBtn. It fails when there is no reference price,
     * when either field holds only "." (that value is reset to "0"), or when neither value differs
     * from the trade's stored one. Otherwise a non-zero stop-loss and a non-zero take-profit must
     * sit on the correct side of their reference prices. For closing side 1 the stop-loss must be
     * above and the take-profit below; for -1 it is the reverse. Example: closing side -1,
     * reference 1950.00: a stop-loss of 1945.00 passes and 1955.00 fails.
     */
    private boolean btnListener() {

        if (TextUtils.isEmpty(post_price)) {

            return false;

        }

        if (".".equals(sl_et.getText().toString())) {

            post_sl = "0";

            return false;

        }

        if (".".equals(tp_et.getText().toString())) {

            post_tp = "0";

            return false;

        }

        if (T_Tools.str2Double(post_tp) != T_Tools.str2Double(currentTradeData.getTakeprofit()) ||
            T_Tools.str2Double(post_sl) != T_Tools.str2Double(currentTradeData.getStoploss())) {

            // A "0" value means no stop-loss, so the side check is skipped.
            if (!post_sl.equals("0")) {

                double sldou = T_Tools.str2Double(post_sl);

                double priceSl = T_Tools.str2Double(price_sl_tv.getText().toString());

                if (post_buysell == 1) {

                    if (sldou <= priceSl) {

                        return false;

                    }

                } else if (post_buysell == -1) {

                    if (sldou >= priceSl) {

                        return false;

                    }

                }

            }

            if (!post_tp.equals("0")) {

                double tpdou = T_Tools.str2Double(post_tp);

                double priceTp = T_Tools.str2Double(price_tp_tv.getText().toString());

                if (post_buysell == 1) {

                    if (tpdou >= priceTp) {

                        return false;

                    }

                } else if (post_buysell == -1) {

                    if (tpdou <= priceTp) {

                        return false;

                    }

                }

            }

            // Reached only when at least one value changed and each non-zero value is on its
            // allowed side.
            return true;

        } else {

            return false;

        }
    }

    /**
     * Writes the stop-loss reference: price plus limitpoint for closing side 1, price minus it for
     * -1, formatted with df_base. An empty price shows "0", and any other side value leaves the
     * text unchanged.
     */
    private void changesl(String price) {

        if ("".equals(price)) {

            price_sl_tv.setText("0");

        } else {

            Double spread = 0d;

            if (!TextUtils.isEmpty(limitpoint)) {

                spread = T_Tools.str2Double(limitpoint);

            }

            double numsl = T_Tools.str2Double(price);

            if (post_buysell == 1) {

                price_sl_tv.setText(df_base.format(numsl + spread));

            } else if (post_buysell == -1) {

                price_sl_tv.setText(df_base.format(numsl - spread));

            }

        }

    }

    /**
     * Mirror of changesl for take-profit. The offset is subtracted for closing side 1 and added
     * for -1, so this reference moves the opposite way to the stop-loss one.
     */
    private void changetp(String price) {

        if ("".equals(price)) {

            price_tp_tv.setText("0");

        } else {

            Double spread = 0d;

            if (!TextUtils.isEmpty(limitpoint)) {

                spread = T_Tools.str2Double(limitpoint);

            }

            double numsl = T_Tools.str2Double(price);

            if (post_buysell == 1) {

                price_tp_tv.setText(df_base.format(numsl - spread));

            } else if (post_buysell == -1) {

                price_tp_tv.setText(df_base.format(numsl + spread));

            }

        }

    }

    /**
     * Sets the submit button's state from btnListener. It runs on price ticks, on resume and on
     * login broadcasts.
     */
    private void checkBtn() {

        if (btnListener()) {

            setBtnClickableTure();

        } else {

            setBtnClickableFalse();

        }

    }

    /**
     * Unregisters the receiver at most once. Nulling the field makes repeat calls from initBR and
     * onDestroy do nothing.
     */
    private void destroyBR() {

        if (loginStateBR != null) {

            context.unregisterReceiver(loginStateBR);

            loginStateBR = null;

        }

    }

    /**
     * Sends the modify request. It stops with a toast when neither value changed, when there is no
     * network or when no account is logged in. Otherwise it shows the progress dialog and posts
     * ticket, account, code, take-profit and stop-loss. It is synchronized, so calls on this
     * fragment run their checks one at a time.
     */
    private synchronized void doPostTask() {

        if (T_Tools.str2Double(post_tp) == T_Tools.str2Double(currentTradeData.getTakeprofit()) &&
            T_Tools.str2Double(post_sl) == T_Tools.str2Double(currentTradeData.getStoploss())) {

            MyApplication.setToast(context.getString(R.string.tips_operation_failed));

            return;

        }

        if (!Nettools.isNetworkConnected(context)) {

            MyApplication.setToast(context.getString(R.string.no_network_try_again));

            return;

        }

        if (RetrofitUtils.loginAccount == null) {

            MyApplication.setToast(context.getString(R.string.denglu_checkuearysis_warn));

            return;

        }

        Minitools.getInstance().showProgressDialog(mProgressDialog,
                                                   context.getString(R.string.orders_in_progress)
        );

        RetrofitUtils.setmarketProfit(context, post_ticketid, RetrofitUtils.loginAccount.getAccount(), post_code, post_tp, post_sl,
                                      new Subscriber<RestModel.CommonResponse>() {

                                          @Override
                                          public void onCompleted() {

                                          }

                                          @Override
                                          public void onError(Throwable e) {

                                              // The dialog is dismissed only while the fragment is
                                              // still attached to an activity.
                                              if (getActivity() != null) {

                                                  Minitools.getInstance().dismissProgressDialog(mProgressDialog);

                                              }

                                              MyApplication.setToast(context.getString(R.string.tips_operation_failed));

                                          }

                                          @Override
                                          public void onNext(RestModel.CommonResponse commonResponse) {

                                              if (getActivity() != null) {

                                                  Minitools.getInstance().dismissProgressDialog(mProgressDialog);

                                              }

                                              // Response code "0" counts as success; any other
                                              // code shows the server's message.
                                              if (TextUtils.equals(commonResponse.getCode(), "0")) {

                                                  // Non-zero values are reformatted to the product's
                                                  // decimals for the message; "0" is kept as is.
                                                  if (T_Tools.str2Double(post_sl) != 0) {

                                                      post_sl = df_base.format(T_Tools.str2Double(post_sl));

                                                  }

                                                  if (T_Tools.str2Double(post_tp) != 0) {

                                                      post_tp = df_base.format(T_Tools.str2Double(post_tp));

                                                  }

                                                  // post_buysell holds the closing side, so 1 is
                                                  // labelled " sell " here, which is the side of the
                                                  // original position.
                                                  String title1 = context.getString(R.string.orders_success_tiptitle) + "\n#" + post_ticketid +
                                                                  (1 == post_buysell ? " sell " : " buy ") + " " + post_units;

                                                  String msg1 = " " + post_code + " \n" + context.getString(R.string.tips_fpo_sl_show) +
                                                                post_sl + " " + context.getString(R.string.tips_fpo_tp_show) + post_tp +
                                                                "\n" + context.getString(R.string.orders_success_tipcontent);

                                                  // With no listener, the message is not shown and the
                                                  // view is not hidden.
                                                  if (orderSuccessListener != null) {

                                                      orderSuccessListener.showMsg(title1, msg1);

                                                      if (view != null) {

                                                          view.setVisibility(View.GONE);

                                                      }

                                                  }

                                              } else {

                                                  MyApplication.setToast(commonResponse.getMsg());

                                              }

                                          }

                                      }
        );

    }

    /**
     * Calls destroyBR first so a repeat call does not leave two receivers registered.
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
     */
    private void initBR() {

        destroyBR();

        loginStateBR = new LoginStateBR();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("broadcast.userStateChange");

        context.registerReceiver(loginStateBR, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Disables submit and swaps its background. The null check covers calls made before
     * onCreateView looks up the button.
     */
    private void setBtnClickableFalse() {

        if (submit != null) {

            submit.setClickable(false);

            submit.setBackgroundResource(R.drawable.radius_btn_bghui);

        }

    }

    private void setBtnClickableTure() {

        if (submit != null) {

            submit.setClickable(true);

            submit.setBackgroundResource(R.drawable.radius_btn_bgbule);

        }

    }

    /**
     * Shows the "a" markers for stop-loss and take-profit and hides the "b" ones. onCreateView
     * uses it for closing side -1.
     */
    private void showBuyArrow() {

        sla.setVisibility(View.VISIBLE);

        slb.setVisibility(View.GONE);

        tpa.setVisibility(View.VISIBLE);

        tpb.setVisibility(View.GONE);

    }

    /**
     * Opposite of showBuyArrow, used for closing side 1.
     */
    private void showSellArrow() {

        sla.setVisibility(View.GONE);

        slb.setVisibility(View.VISIBLE);

        tpa.setVisibility(View.GONE);

        tpb.setVisibility(View.VISIBLE);

    }

    /**
     * Applies a price tick, but only for this trade's product, and it needs the views from
     * onCreateView. The sell quote is the last price, and the buy quote adds the product spread:
     * last 1950.00 with spread 0.50 gives buy 1950.50 and sell 1950.00. Both quotes take one
     * colour when the buy quote rose since the previous tick, another when it fell and a third
     * when it is unchanged. The reference becomes the buy quote for closing side 1 and the sell
     * quote otherwise. The reference prices and submit state are then refreshed.
     */
    public void changePrice(PriceData priceData) {

        if (post_code.equals(priceData.getPrice_code())) {

            limitpoint = "0";

            double numberNow = T_Tools.str2Double(priceData.getPrice_last());

            double numberBuy = numberNow + tradePrice.getSpread();

            String priceB = df_base.format(numberBuy);

            String priceS = df_base.format(numberNow);

            price_tv_buy.setText(T_Utils.string2Spannable(priceB));

            price_tv_sell.setText(T_Utils.string2Spannable(priceS));

            if (lastbuy < numberBuy) {

                price_tv_buy.setTextColor(context.getColor(R.color.market_trade_buy_back_over));

                price_tv_sell.setTextColor(context.getColor(R.color.market_trade_buy_back_over));

            } else if (lastbuy > numberBuy) {

                price_tv_buy.setTextColor(context.getColor(R.color.market_trade_buy_back_up));

                price_tv_sell.setTextColor(context.getColor(R.color.market_trade_buy_back_up));

            } else {

                price_tv_buy.setTextColor(context.getColor(R.color.bottombar_text_hui));

                price_tv_sell.setTextColor(context.getColor(R.color.bottombar_text_hui));

            }

            // Kept for the next tick's colour comparison.
            lastbuy = numberBuy;

            lastSell = numberNow;

            if (post_buysell == 1) {

                price_et.setText(priceB);

                post_price = priceB;

            } else {

                post_price = priceS;

                price_et.setText(priceS);

            }

            changesl(post_price);

            changetp(post_price);

            checkBtn();

        }

    }

    /**
     * Stores the context for later string, colour and receiver calls. It requires the host to
     * implement OrderSuccessListener and rethrows ClassCastException with a message otherwise.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        this.context = context;

        try {

            orderSuccessListener = (OrderSuccessListener) context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context.toString() + " must implement OnUDPListener,loadDataListener");

        }

    }

    /**
     * Loads the product settings and the starting values. When the argument holds no trade, the
     * post_* fields stay unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        currentTradeData = (TradeData) getArguments().getSerializable("trade_data");

        if (currentTradeData != null) {

            tradePrice = TConfigTools.getInstance().matchTradePrice(context, currentTradeData.getCode());

            post_code = currentTradeData.getCode();

            post_ticketid = currentTradeData.getOpenid();

            post_units = currentTradeData.getUnits();

            post_buysell = currentTradeData.getBuysell();

            String digital = "" + tradePrice.getDecimal();

            df_base = FormatUtils.getDecimalFormat(digital);

            priceUnit = TConfigTools.getInstance().code2Decimal(context, tradePrice.getDecimal());

            // With a minimum unit of 1, "3.00" becomes "3". A value without "." or starting with
            // "." is kept.
            if (tradePrice.getMinunits() == 1 && post_units.indexOf(".") > 0) {

                post_units = post_units.substring(0, post_units.indexOf("."));

            }

            post_price = df_base.format(T_Tools.str2Double(currentTradeData.getClosePrice()));

            double sl = T_Tools.str2Double(currentTradeData.getStoploss());

            // A stored zero becomes "0", the no-value marker used by the fields and checks.
            if (sl == 0.0) {

                post_sl = "0";

            } else {

                post_sl = df_base.format(sl);

            }

            double tp = T_Tools.str2Double(currentTradeData.getTakeprofit());

            if (tp == 0.0) {

                post_tp = "0";

            } else {

                post_tp = df_base.format(tp);

            }

            // closing runs in the opposite direction of the open position
            post_buysell = 1 == post_buysell ? -1 : 1;

            // Seeds lastSell from the trade's last price and adds the spread for lastbuy, as
            // changePrice does, so the first tick has a baseline to compare against.
            lastSell = T_Tools.str2Double(currentTradeData.getLastPrice());

            lastbuy = lastSell + tradePrice.getSpread();

        }

    }

    /**
     * Builds the form, fills it from the values onCreate prepared, and wires each control to the
     * shared post_* fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mProgressDialog = new ProgressDialog(getActivity());

        view = inflater.inflate(R.layout.tlayout_close_stoplimit, container, false);

        message = (TextView) view.findViewById(R.id.message);

        // Uses the trade's own buysell, so a position with 1 reads " buy " even though
        // post_buysell is already -1.
        String msg = "#" + post_ticketid + (1 == currentTradeData.getBuysell() ? " buy " : " sell ") + post_units;

        message.setText(msg);

        price_et = (TextView) view.findViewById(R.id.v_price);

        if (!TextUtils.isEmpty(post_price)) {

            price_et.setText(post_price);

        }

        sla = (TextView) view.findViewById(R.id.sl_a);

        slb = (TextView) view.findViewById(R.id.sl_b);

        tpa = (TextView) view.findViewById(R.id.tp_a);

        tpb = (TextView) view.findViewById(R.id.tp_b);

        if (post_buysell == 1) {

            showSellArrow();

        } else if (post_buysell == -1) {

            showBuyArrow();

        }

        price_sl_tv = (TextView) view.findViewById(R.id.sl_price);

        price_tp_tv = (TextView) view.findViewById(R.id.tp_price);

        sl_et = (EditText) view.findViewById(R.id.sl_et);

        // An unset or "0" stop-loss leaves the field empty, which the watcher reads back as "0".
        if (!TextUtils.isEmpty(post_sl) && !"0".equals(post_sl)) {

            sl_et.setText(post_sl);

        }

        // Keeps post_sl in step with the field. Empty text or a lone "." counts as "0". A negative
        // value resets to "0" and a value above priceMax to priceMaxStr; both are written back
        // into the field, which runs this watcher again with the clamped text. Submit is enabled
        // as soon as either value differs from the trade's stored one, and btnListener checks the
        // side rules again on click.
        sl_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s == null || "".equals(s.toString()) || ".".equals(s.toString())) {

                    post_sl = "0";

                } else {

                    post_sl = s.toString();

                }

                double apple = T_Tools.str2Double(post_sl);

                if (apple < 0.0) {

                    post_sl = "0";

                    sl_et.setText(post_sl);

                } else if (apple > priceMax) {

                    post_sl = priceMaxStr;

                    sl_et.setText(post_sl);

                }

                if (T_Tools.str2Double(post_tp) == T_Tools.str2Double(currentTradeData.getTakeprofit()) &&
                    T_Tools.str2Double(post_sl) == T_Tools.str2Double(currentTradeData.getStoploss())) {

                    setBtnClickableFalse();

                } else {

                    setBtnClickableTure();

                }

            }

        });

        tp_et = (EditText) view.findViewById(R.id.tp_et);

        if (!TextUtils.isEmpty(post_tp) && !"0".equals(post_tp)) {

            tp_et.setText(post_tp);

        }

        // Same rules as the stop-loss watcher, applied to post_tp.
        tp_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s == null || "".equals(s.toString()) || ".".equals(s.toString())) {

                    post_tp = "0";

                } else {

                    post_tp = s.toString();

                }

                double apple = T_Tools.str2Double(post_tp);

                if (apple < 0.0) {

                    post_tp = "0";

                    tp_et.setText(post_tp);

                } else if (apple > priceMax) {

                    post_tp = priceMaxStr;

                    tp_et.setText(post_tp);

                }

                if (T_Tools.str2Double(post_tp) == T_Tools.str2Double(currentTradeData.getTakeprofit()) &&
                    T_Tools.str2Double(post_sl) == T_Tools.str2Double(currentTradeData.getStoploss())) {

                    setBtnClickableFalse();

                } else {

                    setBtnClickableTure();

                }

            }

        });

        // Minus step. An empty field is seeded with the shown sell quote; otherwise one priceUnit
        // is subtracted, so 1950.00 with step 0.01 gives 1949.99. A result of zero or less becomes
        // "0". Setting the text runs the watcher, which rewrites post_sl and the submit state.
        slcut_btn = (Button) view.findViewById(R.id.sl_cut);

        slcut_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                post_sl = sl_et.getText().toString().trim();

                if (post_sl == null || post_sl.equals("") || post_sl.equals(".")) {

                    post_sl = price_tv_sell.getText().toString();

                } else {

                    double apple = T_Tools.str2Double(post_sl) - priceUnit;

                    if (apple <= 0.0) {

                        post_sl = "0";

                    } else {

                        post_sl = df_base.format(apple);

                    }

                }

                sl_et.setText(post_sl);

            }

        });

        // Plus step. An empty field gets the same seed; otherwise one priceUnit is added, capped
        // at priceMaxStr.
        sladd_btn = (Button) view.findViewById(R.id.sl_cut_add);

        sladd_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                post_sl = sl_et.getText().toString().trim();

                if (post_sl == null || post_sl.equals("") || post_sl.equals(".")) {

                    post_sl = price_tv_sell.getText().toString();

                    sl_et.setText(post_sl);

                } else {

                    double apple = T_Tools.str2Double(post_sl) + priceUnit;

                    if (apple > priceMax) {

                        post_sl = priceMaxStr;

                    } else {

                        post_sl = df_base.format(apple);

                    }

                }

                sl_et.setText(post_sl);

            }

        });

        // Take-profit minus step, with the same rules as the stop-loss one, including the seed
        // from the sell quote.
        tpcut_btn = (Button) view.findViewById(R.id.tp_cut);

        tpcut_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                post_tp = tp_et.getText().toString().trim();

                if (post_tp == null || post_tp.equals("") || post_tp.equals(".")) {

                    post_tp = price_tv_sell.getText().toString();

                } else {

                    double apple = T_Tools.str2Double(post_tp) - priceUnit;

                    if (apple <= 0.0) {

                        post_tp = "0";

                    } else {

                        post_tp = df_base.format(apple);

                    }

                }

                tp_et.setText(post_tp);

            }

        });

        // Take-profit plus step, capped at priceMaxStr.
        tpadd_btn = (Button) view.findViewById(R.id.tp_cut_add);

        tpadd_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                post_tp = tp_et.getText().toString().trim();

                if (post_tp == null || post_tp.equals("") || post_tp.equals(".")) {

                    post_tp = price_tv_sell.getText().toString();

                } else {

                    double apple = T_Tools.str2Double(post_tp) + priceUnit;

                    if (apple > priceMax) {

                        post_tp = priceMaxStr;

                    } else {

                        post_tp = df_base.format(apple);

                    }

                }

                tp_et.setText(post_tp);

            }

        });

        // Runs the full btnListener check, because the watchers enable the button on any change
        // without checking the side rules.
        submit = (Button) view.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {

                if (btnListener()) {

                    doPostTask();

                } else {

                    MyApplication.setToast(context.getString(R.string.tips_fpo_post_check_fail));

                }

            }

        });

        price_tv_buy = (TextView) view.findViewById(R.id.v_price_buy);

        price_tv_sell = (TextView) view.findViewById(R.id.v_price_sell);

        // Shows the quotes seeded in onCreate until the first tick arrives.
        price_tv_buy.setText(T_Utils.string2Spannable(df_base.format(lastbuy)));

        price_tv_sell.setText(T_Utils.string2Spannable(df_base.format(lastSell)));

        // Sets the first reference prices from the close price. limitpoint is still null here, so
        // they equal that price.
        changesl(post_price);

        changetp(post_price);

        // Registered after submit is looked up, so broadcasts handled from here on find the
        // button.
        initBR();

        return view;

    }

    /**
     * Pairs with initBR in onCreateView; the receiver stays registered across pause and resume.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        destroyBR();

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    /**
     * Runs the full check again so the button matches the current values when the fragment
     * returns.
     */
    @Override
    public void onResume() {

        super.onResume();

        checkBtn();

    }

    /**
     * Handles the app's login state broadcast. Type "userStateTypeAction" runs the full check
     * again, "userStateTypeActiveCut" disables submit, and other types are ignored. As an inner
     * class it calls the fragment's methods directly.
     */
    class LoginStateBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("broadcast.userStateChange".equals(intent.getAction())) {

                String type = intent.getStringExtra("userStateType");

                if ("userStateTypeAction".equals(type)) {

                    checkBtn();

                } else if ("userStateTypeActiveCut".equals(type)) {

                    setBtnClickableFalse();

                }

            }

        }

    }

}
