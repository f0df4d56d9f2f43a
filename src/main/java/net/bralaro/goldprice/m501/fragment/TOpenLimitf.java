/*
 * Builds a limit-order entry form. The user picks buy or sell, a lot size, an entry price and an
 * optional stop-loss and take-profit, each set by typing or by step buttons, and the order is
 * posted through RetrofitUtils.getOrderOpen. onCreate reads the instrument from the
 * "trade_price_list" argument and sets the price format and step. onCreateView wires the widgets
 * and a login-state receiver, and the host then feeds each new quote to refreshUI. Text watchers
 * and buttons keep the shared post_* strings in step with the edit boxes, btnListener validates
 * those strings before submit, and the host context must implement OrderSuccessListener to receive
 * the success message.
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
import android.widget.RadioGroup;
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
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.interfaces.OrderSuccessListener;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.retrofit.T_Utils;
import net.bralaro.goldprice.m501.tools.Minitools;
import net.bralaro.goldprice.m501.tools.TConfigTools;

import rx.Subscriber;

public class TOpenLimitf extends Fragment {
    private View view;
    private Button price_cut_btn, price_add_btn, sladd_btn, slcut_btn, tpadd_btn, tpcut_btn, submit;
    private TextView buyadd, sellcut;
    private Context context;
    private TextView slBuyArrow;
    private TextView slSellArrow;
    private TextView tpBuyArrow;
    private TextView tpSellArrow;
    /**
     * Order values held as the exact strings that are sent. For post_sl and post_tp, "0" means
     * "not set": onCreate starts them at "0", and btnListener skips their checks while they are
     * "0".
     */
    private String post_code,  post_sl, post_tp, post_price, post_units;
    /**
     * The same value also selects orderType in doPostTask: "2" for buy, "3" for sell.
     */
    private String post_buysell = "1"; //1买， -1卖
    /**
     * Step used by the price, stop-loss and take-profit +/- buttons. It is derived from the
     * instrument's decimal count through code2Decimal, both here in onCreate and again in init.
     */
    private double priceUnit;
    private RadioGroup buysell_rg;
    private Button units_cut_btn, units_add_btn, units_cut_btn_big, units_add_btn_big;
    /**
     * Small and big lot steps as shown on the unit buttons. These, together with unit and unitBig,
     * are overwritten per instrument by initUnitData.
     */
    private String unitStr = "0.01";
    private String unitStrBig = "0.1";
    private double unit, unitBig;
    /**
     * Lot ceiling. initUnitData replaces it with code2UnitMax, and both add buttons and the units
     * watcher clamp to it. unitStrMax comes from String.valueOf, so 100 shows as "100.0".
     */
    private double unitMax = 100;
    private String unitStrMax = "100";
    /**
     * Upper bound applied to the price, stop-loss and take-profit fields and to their add buttons.
     * Values above it are replaced by priceMaxStr.
     */
    private double priceMax = 100000;
    private String priceMaxStr = "100000";
    /**
     * Offset between the quote and the limit band, and between the entry price and the reference
     * stop/target labels. refreshUI resets it to 0.0 on every quote, so those labels equal the
     * quote or the entry price.
     */
    private double limitpoint = 0.0;
    private ProgressDialog mProgressDialog;
    private OrderSuccessListener orderSuccessListener;

    private EditText price_et, sl_et, tp_et, units_et;
    private TextView price_tp_tv, price_tv_sell, price_sl_tv, price_tv_buy;
    /**
     * Price format and the maximum number of typed decimals. onCreate sets both from the
     * instrument, and refreshUI replaces both with the values the host passes.
     */
    private DecimalFormat df_base = Const.df4;
    private int decimalNum = 4;
    private LoginStateBR loginStateBR;

    /**
     * Formats lot values after a +/- step. initUnitData switches it to df0 when the lot step is
     * exactly 1.
     */
    private DecimalFormat dfUnit = Const.df2;

    /**
     * Called by the host with each new quote, and only after onCreateView, because it writes to
     * views. A true bgetSpread means a new instrument: post_code is replaced and init() reloads
     * the steps and clears the entry fields. It then shows the buy and sell quotes, fills the
     * buyadd/sellcut band that the limit price must lie outside, colours the quotes by the sign of
     * price_updownrate, and re-runs validation.
     */
    public void refreshUI(String code, PriceData priceData, DecimalFormat df_trade, boolean bgetSpread, int decimal) {
        if (bgetSpread) {
            post_code = code;
            init();
        }
        this.df_base = df_trade;
        this.decimalNum = decimal;
        double dbuy = T_Tools.str2Double(priceData.getBuy());
        double dsell = T_Tools.str2Double(priceData.getSell());
        String buy = df_base.format(dbuy);
        String sell = df_base.format(dsell);
        // With the offset at zero, a buy quote shown as 1950.50 also appears as 1950.50 in buyadd.
        limitpoint = 0.0;
        price_tv_buy.setText(T_Utils.string2Spannable(buy));
        price_tv_sell.setText(T_Utils.string2Spannable(sell));
        buyadd.setText(df_base.format(T_Tools.str2Double(buy) + limitpoint));
        sellcut.setText(df_base.format(T_Tools.str2Double(sell) - limitpoint));

        // A null rate leaves changePrice at 0, so the quotes are drawn in black.
        double changePrice = 0;
        if (priceData.getPrice_updownrate() != null) {
            changePrice = Double.parseDouble(priceData.getPrice_updownrate());
        }
        if (changePrice > 0) {
            price_tv_buy.setTextColor(context.getColor(R.color.price_up));
            price_tv_sell.setTextColor(context.getColor(R.color.price_up));
        } else if (changePrice < 0) {
            price_tv_buy.setTextColor(context.getColor(R.color.price_down));
            price_tv_sell.setTextColor(context.getColor(R.color.price_down));
        } else {
            price_tv_buy.setTextColor(context.getColor(R.color.black));
            price_tv_sell.setTextColor(context.getColor(R.color.black));
        }
        // Validation runs last because btnListener compares the limit price against the
        // buyadd/sellcut texts set just above.
        checkBtn();
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PriceData priceData =  getArguments().getParcelable("trade_price_list");
        post_code = priceData.getPrice_code();
        TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(context,post_code);
        df_base = FormatUtils.getDecimalFormat(tradePrice.getDecimal() + "");
        decimalNum = tradePrice.getDecimal();
        post_sl = "0";
        post_tp = "0";
        priceUnit =  TConfigTools.getInstance().code2Decimal(context,tradePrice.getDecimal());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mProgressDialog = new ProgressDialog(getActivity());
        view = inflater.inflate(R.layout.ui_trade_fragment_limit, container, false);
        slBuyArrow = view.findViewById(R.id.price_sl_buy_arrow_tv);
        slSellArrow = view.findViewById(R.id.price_sl_sell_arrow_tv);
        tpBuyArrow = view.findViewById(R.id.price_tp_buy_arrow_tv);
        tpSellArrow = view.findViewById(R.id.price_tp_sell_arrow_tv);
        sellcut = (TextView) view.findViewById(R.id.price_tv_sell_cut);
        buyadd = (TextView) view.findViewById(R.id.price_tv_buy_add);
        sellcut.setText("0");
        buyadd.setText("0");
        //买卖设置
        buysell_rg = (RadioGroup) view.findViewById(R.id.buysell_rg);
        // Switching side changes the arrow indicators and, if a price is entered, recomputes both
        // reference labels. changesl and changetp subtract or add the offset depending on
        // post_buysell.
        buysell_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_buy) { //买按钮
                    post_buysell = "1";
                    showBuyArrow();
                } else if (checkedId == R.id.rb_sell) {//卖按钮
                    post_buysell = "-1";
                    showSellArrow();
                }

                // post_price is used rather than the field text; the price watcher keeps the two
                // equal.
                if (!price_et.getText().toString().equals("")) {
                    changesl(post_price);
                    changetp(post_price);
                }
            }
        });
        //手数设置
        initUnitData();
        units_et = (EditText) view.findViewById(R.id.trade_units_et);
        //手数，-unit
        units_cut_btn = (Button) view.findViewById(R.id.trade_units_cut_btn);
        // Steps the lot size down by one small step and never goes below that step. An empty field
        // becomes the minimum. With unit 0.01, "0.05" becomes "0.04", while "0.01" gives 0.00,
        // which is below unit and so is clamped to "0.01".
        units_cut_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_units = getUnitsEt().getText().toString().trim();
                if (post_units != null && !post_units.equals("")) {
                    Double units;
                    units = T_Tools.str2Double(post_units) - unit;
                    if (units < unit) {
                        post_units = unitStr;
                    } else {
                        post_units = dfUnit.format(units);
                    }
                } else {
                    post_units = unitStr;
                }
                getUnitsEt().setText(post_units);
            }
        });

        units_cut_btn_big = (Button) view.findViewById(R.id.trade_units_cut_btn_big);
        // The big step subtracts unitBig but clamps to the small step. With unit 0.01 and unitBig
        // 0.1, "0.05" gives -0.05, which becomes "0.01".
        units_cut_btn_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post_units = getUnitsEt().getText().toString().trim();
                if (post_units != null && !post_units.equals("")) {
                    Double units;
                    units = T_Tools.str2Double(post_units) - unitBig;
                    if (units < unit) {
                        post_units = unitStr;
                    } else {
                        post_units = dfUnit.format(units);
                    }
                } else {
                    post_units = unitStr;
                }
                getUnitsEt().setText(post_units);
            }
        });
        //手数，+unit
        units_add_btn = (Button) view.findViewById(R.id.trade_units_add_btn);
        // Steps up by one small step and clamps to the lot ceiling. With unit 1 and unitMax 100,
        // "100" gives 101, which is replaced by unitStrMax. An empty field becomes the minimum
        // lot, not one step above it.
        units_add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_units = getUnitsEt().getText().toString().trim();
                if (post_units != null && !post_units.equals("")) {
                    Double units;
                    units = T_Tools.str2Double(post_units) + unit;
                    if (units > unitMax) {
                        post_units = unitStrMax;
                    } else {
                        post_units = dfUnit.format(units);
                    }
                } else {
                    post_units = unitStr;
                }
                getUnitsEt().setText(post_units);
            }
        });
        //手数，+unitBig
        units_add_btn_big = (Button) view.findViewById(R.id.trade_units_add_btn_big);
        // Big step up, with the same ceiling and the same empty-field rule as the small add
        // button.
        units_add_btn_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post_units = getUnitsEt().getText().toString().trim();
                if (post_units != null && !post_units.equals("")) {
                    Double units;
                    units = T_Tools.str2Double(post_units) + unitBig;
                    if (units > unitMax) {
                        post_units = unitStrMax;
                    } else {
                        post_units = dfUnit.format(units);
                    }
                } else {
                    post_units = unitStr;
                }
                getUnitsEt().setText(post_units);
            }
        });

        //价格，加减
        price_cut_btn = (Button) view.findViewById(R.id.trade_price_cut_btn);
        // An empty field or a lone "." is seeded with the current sell quote instead of being
        // stepped. Otherwise the price drops by priceUnit and never goes below "0". With priceUnit
        // 0.01, "1950.25" becomes 1950.24, formatted by df_base.
        price_cut_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_price = getPriceEt().getText().toString().trim();
                if (post_price != null && !post_price.equals("") && !post_price.equals(".")) {
                    Double price;
                    price = T_Tools.str2Double(post_price) - priceUnit;
                    if (price < 0) {
                        post_price = "0";
                    } else {
                        post_price = df_base.format(price);
                    }
                } else {
                    post_price = price_tv_sell.getText().toString();
                    getPriceEt().setText(post_price);
                }
                getPriceEt().setText(post_price);
            }
        });
        price_add_btn = (Button) view.findViewById(R.id.trade_price_add_btn);
        // Steps the price up by priceUnit and clamps to priceMaxStr. An empty or "." field is
        // seeded with the sell quote, as in the cut button.
        price_add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_price = getPriceEt().getText().toString().trim();
                if (post_price != null && !post_price.equals("") && !post_price.equals(".")) {
                    Double price;
                    price = T_Tools.str2Double(post_price) + priceUnit;
                    if (price > priceMax) {
                        post_price = priceMaxStr;
                    } else {
                        post_price = df_base.format(price);
                    }
                } else {
                    post_price = price_tv_sell.getText().toString();
                }
                getPriceEt().setText(post_price);
            }
        });

        //止损止盈，按priceUnit加减
        price_sl_tv = (TextView) view.findViewById(R.id.trade_sl_price_tv);
        price_tp_tv = (TextView) view.findViewById(R.id.trade_tp_price_tv);
        sl_et = (EditText) view.findViewById(R.id.trade_sl_et);
        sl_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each pass keeps at most decimalNum digits after the dot by deleting one character
            // just past the limit. Editing inside afterTextChanged fires the watcher again, so
            // longer pasted text is trimmed pass by pass. With decimalNum 2, "1.23456" loses '4',
            // then '5', then '6', ending as "1.23". A leading dot is removed and the pass stops,
            // because the re-fired pass handles the new text.
            @Override
            public void afterTextChanged(Editable editable) {
                //保证输入的小数在decimalNum位后截断
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot == 0) {
                    editable.delete(0, 1);
                    return;
                } else if (posDot > 0) {
                    if (temp.length() - posDot - 1 > decimalNum) {
                        editable.delete(posDot + decimalNum + 1, posDot + decimalNum + 2);
                    }
                }
                // An empty field or a lone "." maps to "0", meaning no stop-loss. Values above
                // priceMax are written back as priceMaxStr, which fires this watcher again with
                // the clamped text.
                if (!"".equals(editable.toString()) && !".".equals(editable.toString())) {
                    post_sl = editable.toString();
                } else {
                    post_sl = "0";
                }
                double new_sl = T_Tools.str2Double(post_sl);
                if (new_sl < 0) {
                    post_sl = "0";
                    getSlEt().setText(post_sl);
                } else if (new_sl > priceMax) {
                    post_sl = priceMaxStr;
                    getSlEt().setText(post_sl);
                }
            }
        });
        tp_et = (EditText) view.findViewById(R.id.trade_tp_et);
        tp_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Applies the same decimal trimming, "0" for empty input and priceMax clamping as the
            // stop-loss watcher, but keeps post_tp in step.
            @Override
            public void afterTextChanged(Editable editable) {
                //保证输入的小数在decimalNum位后截断
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot == 0) {
                    editable.delete(0, 1);
                    return;
                } else if (posDot > 0) {
                    if (temp.length() - posDot - 1 > decimalNum) {
                        editable.delete(posDot + decimalNum + 1, posDot + decimalNum + 2);
                    }
                }
                if (!"".equals(editable.toString()) && !".".equals(editable.toString())) {
                    post_tp = editable.toString();
                } else {
                    post_tp = "0";
                }
                double new_tp = T_Tools.str2Double(post_tp);
                if (new_tp < 0) {
                    post_tp = "0";
                    getTpEt().setText(post_tp);
                } else if (new_tp > priceMax) {
                    post_tp = priceMaxStr;
                    getTpEt().setText(post_tp);
                }
            }
        });

        slcut_btn = (Button) view.findViewById(R.id.trade_sl_cut_btn);
        // Steps the stop-loss down by priceUnit, flooring at "0". An empty or "." field is seeded
        // with the sell quote on either side.
        slcut_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_sl = getSlEt().getText().toString().trim();
                if (post_sl != null && !post_sl.equals("") && !post_sl.equals(".")) {
                    Double price;
                    price = T_Tools.str2Double(post_sl) - priceUnit;
                    if (price < 0) {
                        post_sl = "0";
                    } else {
                        post_sl = df_base.format(price);
                    }
                } else {
                    post_sl = price_tv_sell.getText().toString();
                    getSlEt().setText(post_sl);
                }
                getSlEt().setText(post_sl);
            }
        });
        sladd_btn = (Button) view.findViewById(R.id.trade_sl_add_btn);
        // Steps the stop-loss up by priceUnit, clamped to priceMaxStr. An empty field is seeded
        // with the sell quote.
        sladd_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_sl = getSlEt().getText().toString().trim();
                if (post_sl != null && !post_sl.equals("") && !post_sl.equals(".")) {

                    Double price;
                    price = T_Tools.str2Double(post_sl) + priceUnit;
                    if (price > priceMax) {
                        post_sl = priceMaxStr;
                    } else {
                        post_sl = df_base.format(price);
                    }
                } else {
                    post_sl = price_tv_sell.getText().toString();
                }
                getSlEt().setText(post_sl);
            }
        });

        tpcut_btn = (Button) view.findViewById(R.id.trade_tp_cut_btn);
        // Take-profit counterpart of the stop-loss cut button: it steps down, floors at "0" and
        // seeds an empty field with the sell quote.
        tpcut_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_tp = getTpEt().getText().toString().trim();
                if (post_tp != null && !post_tp.equals("") && !post_tp.equals(".")) {
                    Double price;
                    price = T_Tools.str2Double(post_tp) - priceUnit;
                    if (price < 0) {
                        post_tp = "0";
                    } else {
                        post_tp = df_base.format(price);
                    }
                } else {
                    post_tp = price_tv_sell.getText().toString();
                    getTpEt().setText(post_tp);
                }
                getTpEt().setText(post_tp);
            }
        });
        tpadd_btn = (Button) view.findViewById(R.id.trade_tp_add_btn);

        // Take-profit counterpart of the stop-loss add button: it steps up, clamps at priceMaxStr
        // and seeds an empty field with the sell quote.
        tpadd_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                post_tp = getTpEt().getText().toString().trim();
                if (post_tp != null && !post_tp.equals("") && !post_tp.equals(".")) {
                    Double price;
                    price = T_Tools.str2Double(post_tp) + priceUnit;
                    if (price > priceMax) {
                        post_tp = priceMaxStr;
                    } else {
                        post_tp = df_base.format(price);
                    }
                } else {
                    post_tp = price_tv_sell.getText().toString();
                }
                getTpEt().setText(post_tp);
            }
        });

        //价格，输入框
        price_et = (EditText) view.findViewById(R.id.trade_price_et);
        price_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if ("".equals(s.toString())) {
                }
            }

            // Besides trimming decimals like the other watchers, each valid price recomputes both
            // reference labels, and an empty price clears them. Because initUnitBtn clears this
            // field during onCreateView, post_price is "0" from then on.
            @Override
            public void afterTextChanged(Editable editable) {
                //保证输入的小数在decimalNum位后截断
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot == 0) {
                    editable.delete(0, 1);
                    return;
                } else if (posDot > 0) {
                    if (temp.length() - posDot - 1 > decimalNum) {
                        editable.delete(posDot + decimalNum + 1, posDot + decimalNum + 2);
                    }
                }
                if (!"".equals(editable.toString()) && !".".equals(editable.toString())) {
                    post_price = editable.toString();

                    changesl(post_price);
                    changetp(post_price);
                } else {
                    post_price = "0";
                    changesl("");
                    changetp("");
                }
                double new_price = T_Tools.str2Double(post_price);
                if (new_price < 0) {
                    post_price = "0";
                    getPriceEt().setText(post_price);
                } else if (new_price > priceMax) {
                    post_price = priceMaxStr;
                    getPriceEt().setText(post_price);
                }
                // Only a zero check decides clickability here. The full btnListener check runs
                // again when submit is pressed.
                if (T_Tools.str2Double(post_price) != 0) {
                    setBtnClickableTure();
                } else {
                    setBtnClickableFalse();
                }
            }
        });
        price_tv_buy = (TextView) view.findViewById(R.id.price_tv_buy);
        price_tv_sell = (TextView) view.findViewById(R.id.price_tv_sell);


        initUnitBtn();

        units_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !"".equals(editable.toString())) {
                    post_units = editable.toString();
                } else {
                    post_units = "0";
                }

                double new_units = T_Tools.str2Double(post_units);
                if (new_units < 0) {
                    post_units = unitStr;
                    getUnitsEt().setText(post_units);
                } else if (new_units > unitMax) {
                    post_units = unitStrMax;
                    getUnitsEt().setText(post_units);
                }


            }
        });
        // Clears the price field and both reference labels when no price is held yet, as on first
        // creation.
        if (TextUtils.isEmpty(post_price)) {
            getPriceEt().setText(post_price);
            changesl(post_price);
            changetp(post_price);
        }
        //提交
        submit = (Button) view.findViewById(R.id.trade_submit_btn);
        // Pressing submit validates again and posts only when every check passes. Otherwise a
        // generic error toast is shown.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (btnListener()) {
                    doPostTask();
                } else {
                    MyApplication.setToast(context.getString(R.string.trade_commint_error));
                }
            }
        });


        // Registered against the host context; onDestroy unregisters it.
        initBR();
        return view;
    }

    private EditText getUnitsEt() {
        return units_et;
    }

    /**
     * Stops with a toast when no account is logged in or there is no network; otherwise it shows
     * progress and posts. The response callbacks touch the UI only while the fragment still has an
     * activity. On code "0" the sent values are reformatted with df_base and passed to the host's
     * OrderSuccessListener, and this fragment's root view is then hidden. Any other code shows the
     * server's message.
     */
    private synchronized void doPostTask() {
        if(RetrofitUtils.loginAccount == null){
            MyApplication.setToast(context.getString(R.string.login_plea_login));
            return;
        }
        if (!Nettools.isNetworkConnected(context)) {
            MyApplication.setToast(context.getString(R.string.net_common_notavailable));
            return;
        }
        Minitools.getInstance().showProgressDialog(mProgressDialog,context.getString(R.string.trade_in_submission));
        // With whole-number lot steps, the fractional part is cut off, so "12.0" is sent as "12".
        if(unit>=1){
            if(post_units.indexOf(".")>0) {
                post_units = post_units.substring(0, post_units.indexOf("."));
            }
        }

        // Buy maps to order type "2" and sell to "3". The "0" default is always overwritten.
        String orderType = "0";
        if (TextUtils.equals(post_buysell,"1")){
            orderType= "2";
        }else{
            orderType="3";
        }
        RetrofitUtils.getOrderOpen(context, RetrofitUtils.loginAccount.getAccount(), post_code, orderType,
                post_buysell, post_units, post_price, post_tp, post_sl, new Subscriber<RestModel.CommonResponse>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // The request can finish after the fragment has been detached. In that
                        // case getActivity() is null and the dialog and toast are skipped.
                        if (getActivity() != null) {
                            Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                            MyApplication.setToast(context.getString(R.string.trade_commint_error));
                        }
                    }

                    @Override
                    public void onNext(RestModel.CommonResponse commonResponse) {
                        if (getActivity() != null) {
                            Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                            if (TextUtils.equals(commonResponse.getCode(),"0")) {
                                // Reformats the sent values for display. A stop-loss or
                                // take-profit of "0" stays "0", so an unset level shows as 0 in
                                // the message.
                                post_price = getDfBase(TOpenLimitf.this).format(T_Tools.str2Double(getPostPrice(TOpenLimitf.this)));
                                if(T_Tools.str2Double(getPostSl(TOpenLimitf.this))!=0) {
                                    post_sl = getDfBase(TOpenLimitf.this).format(T_Tools.str2Double(getPostSl(TOpenLimitf.this)));
                                }
                                if(T_Tools.str2Double(getPostTp(TOpenLimitf.this))!=0) {
                                    post_tp = getDfBase(TOpenLimitf.this).format(T_Tools.str2Double(getPostTp(TOpenLimitf.this)));
                                }

                                String order_success = getFragmentContext(TOpenLimitf.this).getString(R.string.order_success);
                                order_success += "\n" +  (("1".equals(getPostBuysell(TOpenLimitf.this))?"buy ":"sell ") + getPostUnits(TOpenLimitf.this));
                                String order_sucess_msg = " " + getPostCode(TOpenLimitf.this) + " \n" +
                                        getFragmentContext(TOpenLimitf.this).getString(R.string.order_price) + getPostPrice(TOpenLimitf.this) + " " +
                                        getFragmentContext(TOpenLimitf.this).getString(R.string.order_sl) + getPostSl(TOpenLimitf.this) + " " +
                                        getFragmentContext(TOpenLimitf.this).getString(R.string.order_tp) + getPostTp(TOpenLimitf.this) + "\n" +
                                        getFragmentContext(TOpenLimitf.this).getString(R.string.waiting_deal);
                                if(getOrderSuccessListener(TOpenLimitf.this)!=null){
                                    getOrderSuccessListener(TOpenLimitf.this).showMsg(order_success,order_sucess_msg);
                                    // After the host has shown the message, the form is hidden.
                                    if(getRootView(TOpenLimitf.this)!=null) {
                                        getRootView(TOpenLimitf.this).setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                MyApplication.setToast(commonResponse.getMsg());
                            }

                        }
                    }
                });
    }

    /**
     * Reloads the price step and lot settings for the new post_code. initUnitBtn then resets the
     * lot field and clears the price and stop/target fields.
     */
    private void init() {
        TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(context,post_code);
        priceUnit = TConfigTools.getInstance().code2Decimal(context,tradePrice.getDecimal());
        initUnitData();
        initUnitBtn();
    }

    /**
     * Chooses the lot step, the big step, the display format and the ceiling. The first two
     * branches match only when code2UnitMin returns exactly 1.0 or 0.01. Any other value, such as
     * 0.1, takes the general branch: unitStr "0.1", unitBig 1.0, unitStrBig "1.0", with
     * two-decimal formatting. The lot value is reset to one step.
     */
    private void initUnitData() {
        unit = TConfigTools.getInstance().code2UnitMin(context,post_code);
        if(unit == 1){
            dfUnit = Const.df0;
            unitStr = "1";
            unitBig = 10;
            unitStrBig = "10";
        }else if(unit == 0.01){
            dfUnit = Const.df2;
            unitStr = "0.01";
            unitBig = 0.1;
            unitStrBig = "0.1";
        }else {
            dfUnit = Const.df2;
            unitStr = unit+"";
            unitBig = 10* unit;
            unitStrBig = unitBig+"";
        }
        unitMax = TConfigTools.getInstance().code2UnitMax(context,post_code);
        unitStrMax = String.valueOf(unitMax);
        post_units = unitStr;
    }

    /**
     * Returns false at the first failed rule, so the order of checks is significant. A lone "." in
     * the stop-loss or take-profit field resets the matching post_ value to "0" as a side effect.
     */
    private boolean btnListener() {
        //判断手数不能为空
        if (TextUtils.isEmpty(post_units) || "0".equals(post_units)) {
            return false;
        }

        //判断价格是否为空
        if (TextUtils.isEmpty(post_price) || T_Tools.str2Double(post_price) == 0) {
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

        //判断输入的价格是否在区间内
        String nowprice = getPriceEt().getText().toString().trim();
        String sell_price = sellcut.getText().toString();
        String buy_price = buyadd.getText().toString();
        // The typed field must match post_price exactly, and both band labels must hold non-zero
        // quotes.
        if (TextUtils.isEmpty(nowprice) || "0".equals(nowprice) || !nowprice.equals(post_price) || TextUtils.isEmpty(sell_price) || "0".equals(sell_price)
                || TextUtils.isEmpty(buy_price) || "0".equals(buy_price)) {
            return false;
        }

        double nowsell = T_Tools.str2Double(sell_price);
        double nowbuy = T_Tools.str2Double(buy_price);
        double nowpirce = T_Tools.str2Double(post_price);
        // The limit price may not lie strictly inside the quote band. With sell 1950.20 and buy
        // 1950.50, 1950.30 is rejected, while 1950.50 and 1950.10 are accepted.
        if (nowpirce < nowbuy && nowpirce > nowsell) {
            return false;
        }
        //判断止损价格，buy时应低于price_sl_tv的价格，sell时应高于price_sl_tv的价格
        if (!post_sl.equals("0")) {
            double new_sl = T_Tools.str2Double(post_sl);
            double now_sl = T_Tools.str2Double(price_sl_tv.getText().toString());
            if (post_buysell.equals("1")) {
                if (new_sl >= now_sl) {
                    return false;
                }
            } else if (post_buysell.equals("-1")) {
                if (new_sl <= now_sl) {
                    return false;
                }
            }
        }

        //判断止盈价格，buy时应高于price_tp_tv的价格，sell时应低于price_tp_tv的价格
        if (!post_tp.equals("0")) {
            double new_tp = T_Tools.str2Double(post_tp);
            double now_tp = T_Tools.str2Double(price_tp_tv.getText().toString());
            if (post_buysell.equals("1")) {
                if (new_tp <= now_tp) {
                    return false;
                }
            } else if (post_buysell.equals("-1")) {
                if (new_tp >= now_tp) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * The parameter shadows the field of the same name. The reference stop level is the price
     * minus the offset for a buy and plus it for a sell. Empty or null input clears the label.
     */
    private void changesl(String post_price) {
        String new_price = post_price;
        if(TextUtils.isEmpty(new_price)){
            price_sl_tv.setText("");
        }else {
            double dpoint = limitpoint;
            double dnew_price = T_Tools.str2Double(new_price);
            if (post_buysell.equals("1")) {//默认buy
                price_sl_tv.setText(df_base.format(dnew_price - dpoint));
            } else if (post_buysell.equals("-1")) {//sell
                price_sl_tv.setText(df_base.format(dnew_price + dpoint));
            }
        }
    }

    /**
     * The reference take-profit level is the price plus the offset for a buy and minus it for a
     * sell, the reverse of changesl.
     */
    private void changetp(String post_price) {
        String new_price = post_price;
        if(TextUtils.isEmpty(new_price)){
            price_tp_tv.setText("");
        }else {
            double dpoint = limitpoint;
            double dnew_price = T_Tools.str2Double(new_price);
            if (post_buysell.equals("1")) {
                price_tp_tv.setText(df_base.format(dnew_price + dpoint));
            } else if (post_buysell.equals("-1")) {
                price_tp_tv.setText(df_base.format(dnew_price - dpoint));
            }
        }
    }

    /**
     * The null check matters: the price watcher reaches this method during onCreateView before
     * submit has been looked up.
     */
    private void setBtnClickableFalse() {
        if (submit != null) {
            submit.setClickable(false);
            submit.setBackgroundResource(R.drawable.trade_btn_jingyong_shape);
        }
    }

    private void setBtnClickableTure() {
        if (submit != null) {
            submit.setClickable(true);
            submit.setBackgroundResource(R.drawable.trade_btn_normal_shape);
        }
    }

    /**
     * Applies the full validation to the button state. refreshUI and the login-state receiver use
     * it.
     */
    private void checkBtn() {
        if (btnListener()) {
            setBtnClickableTure();
        } else {
            setBtnClickableFalse();
        }
    }

    /**
     * Setting the field texts fires their watchers. Clearing price, stop-loss and take-profit
     * therefore leaves post_price, post_sl and post_tp at "0". Whole-number lot steps restrict the
     * units field to integer input.
     */
    private void initUnitBtn() {
        units_cut_btn.setText("-"+unitStr);
        units_cut_btn_big.setText("-"+ unitStrBig);
        units_add_btn.setText("+"+ unitStr);
        units_add_btn_big.setText("+"+ unitStrBig);
        getUnitsEt().setText(post_units);
        getPriceEt().setText("");
        getSlEt().setText("");
        price_sl_tv.setText("");
        getTpEt().setText("");
        price_tp_tv.setText("");
        if(unit == 1){
            getUnitsEt().setInputType(InputType.TYPE_CLASS_NUMBER);
        }else{
            getUnitsEt().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
        }
    }

    /**
     * Shows the buy-side indicators next to the stop-loss and take-profit, and hides the sell-side
     * ones.
     */
    private void showBuyArrow() {
        slBuyArrow.setVisibility(View.VISIBLE);
        slSellArrow.setVisibility(View.GONE);
        tpBuyArrow.setVisibility(View.VISIBLE);
        tpSellArrow.setVisibility(View.GONE);
    }
    private void showSellArrow() {
        slBuyArrow.setVisibility(View.GONE);
        slSellArrow.setVisibility(View.VISIBLE);
        tpBuyArrow.setVisibility(View.GONE);
        tpSellArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on the "broadcast.userStateChange" action. "userStateTypeAction" re-runs
     * validation, "userStateTypeActiveCut" disables submit, and other types are ignored.
     */
    class LoginStateBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast.userStateChange".equals(intent.getAction())) {
                String userStateType = intent.getStringExtra("userStateType");
                if ("userStateTypeAction".equals(userStateType)) {
                    checkBtn();
                } else if ("userStateTypeActiveCut".equals(userStateType)) {
                    setBtnClickableFalse();
                }
            }
        }
    }

    /**
     * Any earlier receiver is removed first, so a rebuilt view never leaves two registered.
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
     */
    private void initBR() {
        destroyBR();
        loginStateBR = new LoginStateBR();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast.userStateChange");
        context.registerReceiver(loginStateBR, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void destroyBR() {
        if (loginStateBR != null) {
            context.unregisterReceiver(loginStateBR);
            loginStateBR = null;
        }
    }

    /**
     * Removes the receiver registered in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBR();
    }

    /**
     * Instance accessors used by the order-response callback to read the fragment's current state.
     */
    private String getPostCode(TOpenLimitf t) {
        return t.post_code;
    }
    private String getPostPrice(TOpenLimitf t) {
        return t.post_price;
    }

    private String getPostSl(TOpenLimitf t) {
        return t.post_sl;
    }
    private String getPostTp(TOpenLimitf t) {
        return t.post_tp;
    }
    private String getPostUnits(TOpenLimitf t) {
        return t.post_units;
    }

    private String getPostBuysell(TOpenLimitf t) {
        return t.post_buysell;
    }


    private EditText getPriceEt(){
        return price_et;
    }

    private EditText getSlEt() {
        return sl_et;
    }

    private EditText getTpEt() {
        return tp_et;
    }

    private DecimalFormat getDfBase(TOpenLimitf t) {
        return t.df_base;
    }

    private Context getFragmentContext(TOpenLimitf t) {
        return t.context;
    }

    private View getRootView(TOpenLimitf t) {
        return t.view;
    }

    private OrderSuccessListener getOrderSuccessListener(TOpenLimitf t) {
        return t.orderSuccessListener;
    }
}
