/*
 * Builds a market-order ticket for one instrument. It reads a PriceData from the fragment
 * arguments, sets the lot step sizes and limits from per-code config, shows the buy and sell
 * prices coloured by the sign of the up/down rate, and submits a buy or sell order through
 * RetrofitUtils. The fields post_units, post_price_buy, post_price_sell and post_code are written
 * by the step buttons, the text watcher and refreshUI. btnListener reads them to decide whether
 * the submit buttons are enabled. onAttach must run first because it sets context, which almost
 * every method uses. A login-state broadcast receiver can re-check or disable the buttons until
 * onDestroy unregisters it.
 */
package net.bralaro.goldprice.m501.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m501.interfaces.OrderSuccessListener;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.retrofit.T_Utils;
import net.bralaro.goldprice.m501.tools.Minitools;
import net.bralaro.goldprice.m501.tools.TConfigTools;

import rx.Subscriber;

public class TOpenMarketf extends Fragment {
    private Context context;
    private ProgressDialog mProgressDialog;
    private LoginStateBR loginStateBR;
    private View view;
    private EditText units_et;
    private Button units_cut_btn, units_cut_btn_big, units_add_btn, units_add_btn_big;
    private TextView submit_buy, submit_sell;
    private TextView price_tv_buy, price_tv_sell;
    /*PostData*/
    private String post_code, post_buysell;
    private String post_price_buy, post_price_sell, post_units;
    /**
     * These defaults describe a 0.01-lot instrument; initUnitData overwrites all of them for the
     * actual code before any button uses them.
     */
    private String unitStr = "0.01", unitStrBig = "0.1";
    private double unit, unitBig;
    private double unitMax = 100;
    private String unitStrMax = "100";
    /**
     * Formats stepped lot values: Const.df0 when the minimum unit is 1, otherwise Const.df2.
     */
    private DecimalFormat dfUnit = Const.df2;

    private OrderSuccessListener orderSuccessListener;

    public TOpenMarketf() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // If the host context cannot be cast to OrderSuccessListener, the cast failure is rethrown
        // as a ClassCastException naming the context.
        try {
            orderSuccessListener = (OrderSuccessListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnUDPListener,loadDataListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must carry a PriceData under "trade_price_list"; there is no null check,
        // so a missing bundle or entry throws here.
        Bundle bundle = getArguments();
        PriceData PriceData = bundle.getParcelable("trade_price_list");
        post_code = PriceData.getPrice_code();
        // The price format takes its decimal count from the trade-price config matched to this
        // code; the view uses it to display prices.
        DecimalFormat decimalFormat = FormatUtils.getDecimalFormat(
                TConfigTools.getInstance().matchTradePrice(context, post_code).getDecimal() + "");

        mProgressDialog = new ProgressDialog(getActivity());

        view = inflater.inflate(R.layout.fragment_taccount_trader_side, container, false);
        units_et = view.findViewById(R.id.dealing_order_units_et);

        // post_code must already be set, because initUnitData looks up the unit limits by code;
        // the step listeners below depend on those fields.
        initUnitData();

        //点击监听
        units_cut_btn = view.findViewById(R.id.dealing_order_side_units_cut);
        units_cut_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_units = getUnitsEditText().getText().toString().trim();
                // An empty field resets to one minimum unit. Otherwise subtracting below one unit
                // clamps to it: with unit 0.01, "0.05" becomes "0.04" but "0.01" would give 0, so
                // the field becomes "0.01".
                if (post_units != null && !post_units.equals("")) {
                    Double units = T_Tools.str2Double(post_units);
                    units -= getUnit();
                    if (units < getUnit()) {
                        post_units = getUnitStr();
                    } else {
                        post_units = getUnitFormat().format(units);
                    }
                } else {
                    post_units = getUnitStr();
                }
                // setText fires the TextWatcher below, which re-validates the value and refreshes
                // the submit buttons.
                getUnitsEditText().setText(post_units);
            }
        });
        units_cut_btn_big = view.findViewById(R.id.dealing_order_side_units_big_cut);
        units_cut_btn_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_units = getUnitsEditText().getText().toString().trim();
                if (post_units != null && !post_units.equals("")) {
                    Double units = T_Tools.str2Double(post_units);
                    units -= getUnitBig();
                    // The large step also floors at one small unit: with unit 0.01 and big step
                    // 0.1, "0.05" gives -0.05, so the field becomes "0.01".
                    if (units < getUnit()) {
                        post_units = getUnitStr();
                    } else {
                        post_units = getUnitFormat().format(units);
                    }
                } else {
                    post_units = getUnitStr();
                }
                getUnitsEditText().setText(post_units);
            }
        });
        units_add_btn = view.findViewById(R.id.dealing_order_side_units_add);
        units_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_units = getUnitsEditText().getText().toString().trim();
                if (post_units != null && !post_units.equals("")) {
                    Double units = T_Tools.str2Double(post_units);
                    units += getUnit();
                    // The result is capped at unitMax. With a max of 100, "99.99" plus 0.01 is not
                    // above 100 and is formatted. "100" plus 0.01 is replaced by unitStrMax, which
                    // initUnitData built from a double, for example "100.0".
                    if (units > getUnitMax()) {
                        post_units = getUnitStrMax();
                    } else {
                        post_units = getUnitFormat().format(units);
                    }
                } else {
                    post_units = getUnitStr();
                }
                getUnitsEditText().setText(post_units);
            }
        });
        units_add_btn_big = view.findViewById(R.id.dealing_order_side_units_big_add);
        units_add_btn_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_units = getUnitsEditText().getText().toString().trim();
                if (post_units != null && !post_units.equals("")) {
                    Double units = T_Tools.str2Double(post_units);
                    units += getUnitBig();
                    // Same cap as the small add, but with the large step: with a max of 100,
                    // "99.95" plus 0.1 exceeds it and becomes unitStrMax.
                    if (units > getUnitMax()) {
                        post_units = getUnitStrMax();
                    } else {
                        post_units = getUnitFormat().format(units);
                    }
                } else {
                    post_units = getUnitStr();
                }
                getUnitsEditText().setText(post_units);
            }
        });
        price_tv_buy = view.findViewById(R.id.dealing_price_buy_tv);
        price_tv_sell = view.findViewById(R.id.dealing_price_sell_tv);
        initUnitBtn();
        //Listener
        units_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // A leading dot is deleted and the method returns. Deleting from the Editable
                // fires afterTextChanged again with the shortened text, and that pass does the
                // rest of the validation.
                int posDot = temp.indexOf(".");
                if (posDot == 0) {
                    s.delete(0, 1);
                    return;
                }
                if (posDot > 0) {
                    // Only one extra decimal is cut per pass. With "1.234", posDot is 1 and 3
                    // decimals remain, so delete(4, 5) leaves "1.23"; that change fires the
                    // watcher again.
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                // An empty field is stored as "0", which btnListener rejects, so clearing the
                // field disables both submit buttons.
                if (!"".equals(s.toString())) {
                    post_units = s.toString();
                } else {
                    post_units = "0";
                }
                double posUnit = T_Tools.str2Double(post_units);
                // Out-of-range values are rewritten with setText, which re-enters this watcher
                // with a value inside the range.
                if (posUnit < 0) {//数量不能小于0，小于0时重置为最小单位。
                    post_units = getUnitStr();
                    getUnitsEditText().setText(post_units);
                } else if (posUnit > getUnitMax()) {
                    post_units = getUnitStrMax();
                    getUnitsEditText().setText(post_units);
                }
                checkBtn();

            }
        });

        submit_buy = (TextView) view.findViewById(R.id.dealing_buy_order_submit);
        submit_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnListener()) {
                    post_buysell = "1";
                    comimtData();
                } else {
                    MyApplication.setToast(getAppContext().getString(R.string.global_trade_order_check));
                }
            }
        });
        submit_sell = (TextView) view.findViewById(R.id.dealing_sell_order_submit);
        submit_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnListener()) {
                    post_buysell = "-1";
                    comimtData();
                } else {
                    MyApplication.setToast(getAppContext().getString(R.string.global_trade_order_check));
                }
            }
        });

        // Both buttons start disabled; the checkBtn at the end of refreshUI enables them once
        // units and both prices are present.
        setBtnClickableFalse();
        // Passing hasCode true re-runs init, which resets the lot count to the minimum and
        // relabels the step buttons for this code.
        refreshUI(post_code, PriceData, decimalFormat, true);

        // Registered only after the views exist, because the receiver calls checkBtn and
        // setBtnClickableFalse, which touch the submit buttons.
        initBR();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, so the receiver stays live while
        // the fragment exists without a view.
        destroyBR();
    }


    //公共方法
    public void refreshUI(
            String post_code, PriceData priceData, DecimalFormat decimalFormat, boolean hasCode) {
        // When hasCode is false, only the prices and colours change; the code and the current lot
        // count are kept.
        if (hasCode) {
            this.post_code = post_code;
            init();
        }
        double price_buy = T_Tools.str2Double(priceData.getBuy());
        double price_sell = T_Tools.str2Double(priceData.getSell());

        post_price_buy = decimalFormat.format(price_buy);
        post_price_sell = decimalFormat.format(price_sell);

        price_tv_buy.setText(T_Utils.string2Spannable(post_price_buy));
        price_tv_sell.setText(T_Utils.string2Spannable(post_price_sell));

        Double rate = 0.0;
        // A null rate counts as 0.0. A non-null rate goes through Double.parseDouble, which throws
        // NumberFormatException on non-numeric text.
        if (priceData.getPrice_updownrate() != null) {
            rate = Double.parseDouble(priceData.getPrice_updownrate());
        }
        // A positive rate uses template_color_01, a negative rate template_color_02, and zero
        // template_color_00, on both price views alike.
        if (rate > 0.0) {
            price_tv_buy.setTextColor(context.getColor(R.color.template_color_01));
            price_tv_sell.setTextColor(context.getColor(R.color.template_color_01));
        } else if (rate < 0.0) {
            price_tv_buy.setTextColor(context.getColor(R.color.template_color_02));
            price_tv_sell.setTextColor(context.getColor(R.color.template_color_02));
        } else {
            price_tv_buy.setTextColor(context.getColor(R.color.template_color_00));
            price_tv_sell.setTextColor(context.getColor(R.color.template_color_00));
        }
        checkBtn();
    }

    private boolean btnListener() {
        // True only when units are non-empty and not exactly the string "0", and both formatted
        // prices are non-empty.
        if (!TextUtils.isEmpty(post_units) && !"0".equals(post_units)
                && !TextUtils.isEmpty(post_price_buy)
                && !TextUtils.isEmpty(post_price_sell)) {
            return true;
        } else {
            return false;
        }
    }

    private void checkBtn() {
        if (btnListener()) {
            setBtnClickableTure();
        } else {
            setBtnClickableFalse();
        }
    }

    /**
     * Login is checked before network, and each failure shows its own toast and returns before the
     * progress dialog appears.
     */
    private synchronized void comimtData() {
        if (RetrofitUtils.loginAccount == null) {
            MyApplication.setToast(context.getString(R.string.m501_log_sign_out));
            return;
        }
        if (!Nettools.isNetworkConnected(context)) {
            MyApplication.setToast(context.getString(R.string.global_network_nocontrol));
            return;
        }
        Minitools.getInstance().showProgressDialog(mProgressDialog, context.getString(R.string.global_order_transaction));
        //最小单位为 1 及以上时不能使用小数
        if (this.unit >= 1) {
            if (post_units.indexOf(".") > 0) {
                post_units = post_units.substring(0, post_units.indexOf("."));
            }
        }

        // Take-profit and stop-loss are always sent as "0".
        RetrofitUtils.placeOrderData(
                getActivity(),
                RetrofitUtils.loginAccount.getAccount(),//用户名
                post_code,//如 GD
                post_buysell,//交易类型 -1:卖开  1:买开
                post_units,//手数
                "0",//止盈
                "0",//止损
                new Subscriber<RestModel.CommonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(RestModel.CommonResponse s) {
                        // If the fragment is no longer attached, the response is ignored,
                        // including dismissing the dialog.
                        if (getActivity() != null) {
                            Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                            // A response code of "0" means success. The listener gets the
                            // confirmation text and the whole ticket view is hidden; both steps
                            // are skipped if the listener is null.
                            if (TextUtils.equals(s.getCode(), "0")) {
                                String msg = getAppContext().getString(R.string.order_submit_success)
                                        + "\n"
                                        + ("1".equals(post_buysell) ? "buy " : "sell ")
                                        + post_units;
                                String country = " " + post_code + " \n" + getAppContext().getString(R.string.global_success);
                                if (orderSuccessListener != null) {
                                    orderSuccessListener.showMsg(msg, country);
                                    if (view != null) {
                                        view.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Any other code shows the server's own message as a toast.
                                MyApplication.setToast(s.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                            MyApplication.setToast(getAppContext().getString(R.string.trade_commint_error));
                        }
                    }
                });
    }

    private void destroyBR() {
        // The null guard makes repeat calls harmless; initBR relies on this to drop any earlier
        // receiver before registering a new one.
        if (loginStateBR != null) {
            context.unregisterReceiver(loginStateBR);
            loginStateBR = null;
        }
    }

    private void init() {
        //单位
        initUnitData();
        initUnitBtn();
    }

    private void initBR() {
        destroyBR();
        loginStateBR = new LoginStateBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast.userStateChange");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        context.registerReceiver(loginStateBR, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 初始化数量按钮，UI呈现
     */
    private void initUnitBtn() {
        units_cut_btn.setText("-" + unitStr);
        units_cut_btn_big.setText("-" + unitStrBig);
        units_add_btn.setText("+" + unitStr);
        units_add_btn_big.setText("+" + unitStrBig);

        units_et.setText(post_units);
        // Only a minimum unit of exactly 1 gets a digits-only keyboard. Other whole-number units
        // keep the decimal keyboard and lose their fraction at submit.
        if (unit == 1) {
            units_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            units_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    //初始化交易手数设置相关参数，为UI做准备
    private void initUnitData() {
        // Three cases are handled. A unit of 1 steps by 1 and 10; a unit of 0.01 steps by 0.01 and
        // 0.1. Any other unit uses itself and ten times itself, with labels from double
        // concatenation: a unit of 0.1 gives "0.1" and "1.0".
        double unit = TConfigTools.getInstance().code2UnitMin(context, post_code);
        this.unit = unit;
        if (unit == 1) {
            dfUnit = Const.df0;
            unitStr = "1";
            unitBig = 10;
            unitStrBig = "10";
        } else if (unit == 0.01) {
            dfUnit = Const.df2;
            unitStr = "0.01";
            unitBig = 0.1;
            unitStrBig = "0.1";
        } else {
            dfUnit = Const.df2;
            unitStr = this.unit + "";
            unitBig = this.unit * 10;
            unitStrBig = this.unitBig + "";
        }
        this.unitMax = TConfigTools.getInstance().code2UnitMax(context, post_code);
        unitStrMax = unitMax + "";
        // Each call resets the entered lot count to one minimum unit; initUnitBtn then writes it
        // into the field.
        post_units = unitStr;

    }

    private Context getAppContext() {
        return context;
    }

    private DecimalFormat getUnitFormat() {
        return dfUnit;
    }

    /**
     * The disabled state sets clickable to false and applies the purple_Null background;
     * setBtnClickableTure restores the buy and sell colours.
     */
    private void setBtnClickableFalse() {
        submit_buy.setClickable(false);
        submit_buy.setBackgroundColor(context.getColor(R.color.purple_Null));
        submit_sell.setClickable(false);
        submit_sell.setBackgroundColor(context.getColor(R.color.purple_Null));
    }

    private void setBtnClickableTure() {
        submit_buy.setClickable(true);
        submit_buy.setBackgroundColor(context.getColor(R.color.TOrderButton_buy));
        submit_sell.setClickable(true);
        submit_sell.setBackgroundColor(context.getColor(R.color.TOrderButton_sell));
    }

    private double getUnit() {
        return unit;
    }

    private double getUnitBig() {
        return unitBig;
    }

    private double getUnitMax() {
        return unitMax;
    }

    private String getUnitStr() {
        return unitStr;
    }

    private String getUnitStrMax() {
        return unitStrMax;
    }

    private EditText getUnitsEditText() {
        return units_et;
    }

    /**
     * For "broadcast.userStateChange", the "userStateTypeAction" type re-runs the normal enable
     * check and "userStateTypeActiveCut" forces both buttons off; other types are ignored.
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
