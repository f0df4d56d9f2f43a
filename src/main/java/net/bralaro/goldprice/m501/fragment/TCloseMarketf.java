/*
 * Shows a screen for closing all or part of one open trade. The position to close comes from the
 * trade_data argument. onCreate reads it once and keeps its units as the upper limit, and
 * onCreateView builds +/- step buttons and a units field held between one step and that limit.
 * changePrice is called from outside with live quotes; it repaints the buy and sell prices and the
 * floating profit on the submit button. Submitting writes the chosen units into the trade and
 * sends the close request. A receiver for login-state broadcasts is registered for each created
 * view and unregistered in onDestroy.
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

public class TCloseMarketf extends Fragment {
    private View view;
    private Button submit;

    private TextView message;
    private Context context;
    private TradeData currentTradeData;
    private TradePrice tradePrice;
    private String post_code;
    /**
     * Ticket number of the open position; it is shown as "#id" in the header and in the success
     * title.
     */
    private String post_ticketid; //投注单号
    /**
     * Units currently chosen in the field; the step buttons and the text watcher rewrite it, and
     * comimtData sends it.
     */
    private String post_units;
    /**
     * Full units of the open position, parsed in onCreate; the field may never exceed it, and
     * changePrice uses it for the profit.
     */
    private double post_unitsD =0.01;
    /**
     * Built with ""+double, so a position of 0.30 gives "0.3" here, not "0.30".
     */
    private String post_unitsStr ="0.01"; //用于记录最大值


    private String unitStr = "0.01";
    private String unitStrBig = "0.1";
    private TextView price_tv_buy;
    private TextView price_tv_sell;
    private Button units_cut_btn;
    private Button units_add_btn;
    private Button units_cut_btn_big;
    private Button units_add_btn_big;
    private EditText units_et;
    private double lastbuy;
    private double lastSell;
    /**
     * Price format; onCreate replaces it with one built from the instrument's decimal count.
     */
    private DecimalFormat df_base = Const.df4;
    private DecimalFormat dfUnit = Const.df2;
    /**
     * Smallest step for the instrument; unitBig is ten times it and drives the larger +/- buttons.
     */
    private double unit;
    private double unitBig;
    private double openPrice;
    private LoginStateBR loginStateBR;
    private OrderSuccessListener orderSuccessListener;
    private ProgressDialog mProgressDialog;
    private String post_fpl;//盈亏

    /**
     * Always returns true, so checkBtn always takes the enabled branch and the submit click always
     * commits.
     */
    private boolean btnListener() {
        return true;
    }

    /**
     * Shows the enabled or disabled state through the button's background as well as its
     * clickability.
     */
    private void checkBtn() {
        if (btnListener()) {
            setBtnClickableTure();
        }else{
            setBtnClickableFalse();
        }
    }

    private void setBtnClickableTure() {
        if (submit != null) {
            submit.setClickable(true);
            submit.setBackgroundResource(R.drawable.bg_32dp_saddlebrown);
        }
    }

    private void setBtnClickableFalse() {
        if (submit != null) {
            submit.setClickable(false);
            submit.setBackgroundResource(R.drawable.bg_32dp_darkkhaki);
        }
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
        currentTradeData = (TradeData) getArguments().getSerializable("trade_data");
        if (currentTradeData != null) {
            tradePrice =  TConfigTools.getInstance().matchTradePrice(context,currentTradeData.getCode());
            //Code 品种
            post_code = currentTradeData.getCode();
            //投注单号
            post_ticketid = currentTradeData.getOpenid();

            //units 交易仓位   ,  本次交易默认最大仓位
            post_units = currentTradeData.getUnits();
            // 开仓价格，FPL 浮动盈亏金额
            openPrice = T_Tools.str2Double(currentTradeData.getOpenprice());
            // The stored profit is formatted once here and shown on the submit button until the
            // first matching changePrice call.
            post_fpl = T_Utils.decimalFormat2(currentTradeData.getProfit());
            // An empty units string keeps the 0.01 defaults as the upper limit.
            if (!TextUtils.isEmpty(post_units)) {
                post_unitsD = T_Tools.str2Double(post_units);
                post_unitsStr = ""+post_unitsD;
            }
            String decimal = ""+tradePrice.getDecimal();
            df_base = FormatUtils.getDecimalFormat(decimal);
            // The stored last price is the sell side; buy adds the instrument spread, e.g. last
            // 1905.50 with spread 0.50 gives buy 1906.00.
            lastSell = T_Tools.str2Double(currentTradeData.getLastPrice());
            lastbuy = lastSell +tradePrice.getSpread();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mProgressDialog = new ProgressDialog(getActivity());
        view = inflater.inflate(R.layout.t_market_action_close, container, false);
        message = view.findViewById(R.id.message);
        // Header text such as "#123 buy 0.3", built from the ticket, the direction (1 means buy)
        // and the full units.
        String msg = "#" + post_ticketid;
        if (1 == currentTradeData.getBuysell()) {
            msg = msg + " buy ";
        } else {
            msg = msg + " sell ";
        }
        msg = msg + post_units;
        message.setText(msg);

        // Picks the format, the step labels and the large step from the smallest unit: 1 gives
        // whole numbers with steps 1 and 10, 0.01 gives two decimals with steps 0.01 and 0.1, and
        // any other value, e.g. 0.1, gives steps 0.1 and 1.0.
        unit = TConfigTools.getInstance().code2UnitMin(context,post_code);
        if (unit == 1) {
            dfUnit = Const.df0;
            unitStr = "1";
            unitBig = 10;
            unitStrBig = "10";
        }else  if (unit == 0.01) {
            dfUnit = Const.df2;
            unitStr = "0.01";
            unitBig = 0.1;
            unitStrBig = "0.1";
        }else  {
            dfUnit = Const.df2;
            unitStr = "" + unit;
            unitBig = unit * 10;
            unitStrBig = "" + unitBig;
        }

        units_et = view.findViewById(R.id.unit_tv);
        // Set before the TextWatcher is added, so this first value skips the range check.
        units_et.setText(post_units);
        // Whole-unit instruments get a digits-only keyboard; the others also allow a decimal
        // point.
        if ( unit == 1){
            units_et.setInputType( InputType.TYPE_CLASS_NUMBER);
        }else {
            units_et.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        units_cut_btn = view.findViewById(R.id.unitCutBtn);
        units_cut_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts one small step but never goes below one unit: with unit 0.01, "0.05"
                // becomes "0.04", and "0.01" stays "0.01". An empty field resets to one unit.
                post_units = units_et.getText().toString().trim();
                if (post_units == null || post_units.equals("")) {
                    post_units = unitStr;
                }else {
                    // This local post_unitsD shadows the field of the same name; the field, the
                    // upper limit, is unchanged.
                    Double post_unitsD = T_Tools.str2Double(post_units) -unit ;
                    if (post_unitsD < unit ) {
                        post_units = unitStr;
                    }else {
                        post_units = dfUnit.format(post_unitsD);
                    }
                }
                units_et.setText(post_units);
            }
        });

        units_cut_btn_big = view.findViewById(R.id.unitCutBtn_Big);
        units_cut_btn_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_units = units_et.getText().toString().trim();
                if (post_units == null || post_units.equals("")) {
                    post_units = unitStr;
                }else {
                    // Same as the small step but subtracts unitBig: with unit 0.01, "0.05" minus
                    // 0.1 falls below 0.01 and becomes "0.01".
                    Double post_unitsD = T_Tools.str2Double(post_units) -unitBig ;
                    if (post_unitsD < unit) {
                        post_units = unitStr;
                    }else {
                        post_units = dfUnit.format(post_unitsD);
                    }
                }
                units_et.setText(post_units);
            }
        });

        units_add_btn = view.findViewById(R.id.unitAddBtn);
        units_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_units = units_et.getText().toString().trim();
                if (post_units == null || post_units.equals("")) {
                    post_units = unitStr;
                }else {
                    // Adds one step up to the position's full units: with a limit of 0.3, "0.29"
                    // plus 0.01 gives "0.30", while "0.30" plus 0.01 is capped to post_unitsStr
                    // "0.3" with a toast.
                    Double post_unitsD = T_Tools.str2Double(post_units) + unit;
                    if (post_unitsD > TCloseMarketf.this.post_unitsD ) {
                        post_units = TCloseMarketf.this.post_unitsStr;
                        MyApplication.setToast(context.getString(R.string.unit_least_less));
                    }else {
                        post_units = dfUnit.format(post_unitsD);
                    }
                }
                units_et.setText(post_units);
            }
        });

        units_add_btn_big = view.findViewById(R.id.unitAddBtn_Big);
        units_add_btn_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_units = units_et.getText().toString().trim();
                if (post_units == null || post_units.equals("")) {
                    post_units = unitStr;
                }else {
                    // With a limit of 0.3, "0.25" plus 0.1 is 0.35, above the limit, so the field
                    // becomes "0.3" and a toast is shown.
                    Double post_unitsD = T_Tools.str2Double(post_units) +unitBig;
                    if (post_unitsD > TCloseMarketf.this.post_unitsD ) {
                        post_units = TCloseMarketf.this.post_unitsStr;
                        MyApplication.setToast(context.getString(R.string.unit_least_less));
                    }else {
                        post_units = dfUnit.format(post_unitsD);
                    }
                }
                units_et.setText(post_units);
            }
        });

        price_tv_buy = view.findViewById(R.id.price_tv_buy);
        price_tv_sell = view.findViewById(R.id.price_tv_sell);
        price_tv_buy.setText(T_Utils.string2Spannable(df_base.format(lastbuy)));
        price_tv_sell.setText(T_Utils.string2Spannable(df_base.format(lastSell)));
        units_cut_btn.setText("-"+unitStr);
        units_cut_btn_big.setText("-"+unitStrBig);
        units_add_btn.setText("+"+unitStr);
        units_add_btn_big.setText("+"+unitStrBig);

        // Enforces the range on typed input as well as on button input.
        units_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field maps to "0", which passes both checks and is then sent as is.
                if (s == null ||"".equals(s.toString())) {
                    post_units ="0";
                }else {
                    post_units = (s.toString());
                }
                double unitsD = T_Tools.str2Double(post_units);
                if (unitsD < 0) {
                    post_units = unitStr;
                    // Calling setText inside afterTextChanged fires this watcher again; the new
                    // value is in range, so the second pass changes nothing.
                    units_et.setText(post_units);
                }else if (unitsD > TCloseMarketf.this.post_unitsD) {
                    post_units = TCloseMarketf.this.post_unitsStr;
                    units_et.setText(post_units);
                    MyApplication.setToast(context.getString(R.string.unit_least_less));
                }
                checkBtn();
            }
        });

        submit = view.findViewById(R.id.askBtn);
        // The button label holds the floating profit; changePrice keeps it current.
        submit.setText(context.getString(R.string.open_fpl)+ post_fpl);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnListener()) {
                    comimtData();
                }else{
                    MyApplication.setToast(context.getString(R.string.t_please_checkout_input));
                }
            }
        });
        // Registered on each view creation; initBR first unregisters any earlier receiver so it is
        // never registered twice.
        initBR();
        return view;
    }

    /**
     * Quotes for other instruments are ignored. The quote's last price is the sell side and buy
     * adds the spread, as in onCreate.
     */
    public void changePrice(PriceData priceData) {
        if (post_code.equals(priceData.getPrice_code())) {
            double lastPrice = T_Tools.str2Double(priceData.getPrice_last());
            double buyPrice = lastPrice + tradePrice.getSpread();
            String buy = df_base.format(buyPrice);
            String sell = df_base.format(lastPrice);
            price_tv_buy.setText(T_Utils.string2Spannable(buy));
            price_tv_sell.setText(T_Utils.string2Spannable(sell));

            // Compares the new buy with the previous one before lastbuy is overwritten below;
            // moving that update earlier would always select the unchanged colour.
            if (lastbuy < buyPrice) {
                //价格上涨
                price_tv_buy.setTextColor( context.getColor(R.color.trading_color_rise));
                price_tv_sell.setTextColor( context.getColor(R.color.trading_color_rise));
            } else if (lastbuy > buyPrice) {
                //价格下跌
                price_tv_buy.setTextColor( context.getColor(R.color.trading_color_fall));
                price_tv_sell.setTextColor( context.getColor(R.color.trading_color_fall));
            } else {
                price_tv_buy.setTextColor( context.getColor(R.color.ink_black));
                price_tv_sell.setTextColor( context.getColor(R.color.ink_black));
            }
            //计算栏位 post 价格
            lastbuy = buyPrice;
            lastSell = lastPrice;
            //计算对应盈亏
            if (1 == currentTradeData.getBuysell()) {
                // 盈利 =（现价- 开仓价）*LotSize *交易仓位
                double fpl =(lastSell - openPrice)* tradePrice.getLotsize()* post_unitsD ;
                // 在计算结果出来之后，如果品种是USD作为 主货币（USDJPY，USDCAD，USDCHF）则 在结果基础上除以price
                //品种前3位就是主货币
                if (currentTradeData.getCode().startsWith("USD")) {
                    // For codes starting with "USD" the result is divided by the current price,
                    // e.g. 165 at a price of 110 gives 1.5.
                    fpl = fpl / (lastSell);
                }
                submit.setText(context.getString(R.string.open_fpl)+T_Utils.decimalFormat2(fpl));
            }else{
               //盈利 =（开仓价- 现价）*LotSize *交易仓位
                double fpl = (openPrice - lastbuy )* tradePrice.getLotsize() * post_unitsD ;
                //  在计算结果出来之后，如果品种是USD作为 主货币（USDJPY，USDCAD，USDCHF）则 在结果基础上除以price
                if (currentTradeData.getCode().startsWith("USD")) {
                    fpl = fpl / (lastbuy);
                }
                submit.setText(context.getString(R.string.open_fpl)+T_Utils.decimalFormat2(fpl));
            }
            checkBtn();
        }
    }

    /**
     * Stops with a toast when no account is logged in or the network is down; only then does it
     * show the progress dialog and send the request.
     */
    private void comimtData() {
       if (RetrofitUtils.loginAccount ==null) {
           MyApplication.setToast(context.getString(R.string.please_login));
           return;
       }
        if (!Nettools.isNetworkConnected(context)) {
            MyApplication.setToast(context.getString(R.string.network_down_1));
            return;
        }
        Minitools.getInstance().showProgressDialog(mProgressDialog,context.getString(R.string.committing));
        // The request sends currentTradeData with the units from the field, so a part can be closed.
        currentTradeData.setUnits(post_units);
        RetrofitUtils.marketClose(context, currentTradeData, new Subscriber<RestModel.CommonResponse>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The response can arrive after the fragment has left its activity; without this
                // check the dialog and context calls would run on a detached fragment.
                if (getActivity() != null) {
                    Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                    MyApplication.setToast(context.getString(R.string.tips_operation_failed));
                }
            }

            @Override
            public void onNext(RestModel.CommonResponse commonResponse) {
                if (getActivity() != null) {
                    Minitools.getInstance().dismissProgressDialog(mProgressDialog);
                    // A response code of "0" means success; any other code shows the server's
                    // message as a toast.
                    if (TextUtils.equals(commonResponse.getCode(), "0")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(context.getString(R.string.t_status_close_order)).append("\n");
                        stringBuilder.append("#").append(post_ticketid);
                        if (1 == currentTradeData.getBuysell() ) {
                            stringBuilder.append(" buy ");
                        }else {
                            stringBuilder.append(" sell ");
                        }
                        stringBuilder.append(" ");
                        // The title shows the position's full units from post_unitsStr, while msg
                        // below shows the units that were sent.
                        stringBuilder.append(post_unitsStr);
                        String title = stringBuilder.toString();
                        String msg = " "+ post_code +" \n"+context.getString(R.string.number_of_units)+" "+post_units;
                        // On success the host shows the result and this fragment hides its whole
                        // view; with no listener the view stays visible.
                        if (orderSuccessListener != null) {
                            orderSuccessListener.showMsg(title,msg);
                            if (view != null ) {
                                view.setVisibility(View.GONE);
                            }
                        }
                   }else {
                        MyApplication.setToast(commonResponse.getMsg());
                   }
                }
            }
        });
    }

    /**
     * Reacts only to the "broadcast.userStateChange" action: "userStateTypeAction" re-runs
     * checkBtn, "userStateTypeActiveCut" disables the submit button, and any other state type is
     * ignored.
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

    private void destroyBR(){
        // Unregisters and clears the field, so a second call does nothing.
        if (loginStateBR != null) {
            context.unregisterReceiver(loginStateBR);
            loginStateBR =null;
        }
    }

    private void initBR(){
        destroyBR();
        loginStateBR = new LoginStateBR();
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction("broadcast.userStateChange");
        // Registered as not exported, so the receiver does not get broadcasts sent by other apps.
        context.registerReceiver(loginStateBR, mfilter,Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBR();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkBtn();
    }

}
