/*
 * Feeds a RecyclerView with an account summary row, then an optional section of open positions and
 * an optional section of pending orders, each section headed by a title row. getItemCount and
 * getItemViewType work out the row layout from the two list sizes. Both onBindViewHolder overloads
 * turn an adapter position back into a list index before calling setTypeValence or setTypeOrder. A
 * full bind fills every view and attaches the expand and click listeners, while a bind with
 * payloads only refreshes the quote-dependent price and profit views. Expanded rows are remembered
 * by id across rebinds, and setUserInfoData and removeItem change the data and then redraw the
 * whole list.
 */
package net.bralaro.goldprice.m501.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.data.TradeData;
import net.bralaro.goldprice.m501.interfaces.TUserCenterListener;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.retrofit.T_Utils;
import net.bralaro.goldprice.m501.tholder.UserCenterHolder;
import net.bralaro.goldprice.m501.tools.TConfigTools;
import net.bralaro.goldprice.R;

public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterHolder> {

    /**
     * View type codes. The same numbers index the layouts array, and the data-row codes 2 and 4
     * are also passed as the third argument of onClickItem.
     */
    public static final int TYPE_USER_INFO = 0;//用户资金信息
    public static final int TYPE_VALENCE_TITLE = 1;//持仓title
    public static final int TYPE_VALENCE_DATA = 2;//持仓数据
    public static final int TYPE_ORDER_TITLE = 3;//挂单title
    public static final int TYPE_ORDER_DATA = 4;//挂单数据
    public static final int TYPE_LOADING = 5;//Loading

    /**
     * Used for inflating, strings, colors, drawables and the per-symbol decimal lookup in
     * TConfigTools.
     */
    private Context context;
    /**
     * May be null, in which case setTypeUserInfo leaves the summary views as inflated.
     */
    private TradeAccountInfo userInfoData;
    /**
     * Stored as the reference passed in, so the caller's list and this adapter see the same
     * contents. Null is treated as empty by getValenceSize.
     */
    private List<TradeData> listDataValence;//持仓数据
    /**
     * Same reference rules as the position list, with getOrderSize returning 0 for null.
     */
    private List<TradeData> listDataOrder;//挂单数据
    /**
     * Ids of rows whose detail panel is expanded. Orders add their order id and positions add
     * their open id to this one list, so the expanded state survives view recycling and full
     * rebinds.
     */
    private List<String> moreList = new ArrayList<>();

    private TUserCenterListener tUserCenterListener;//item点击
    // layout resources indexed by view type
    private int[] layouts = new int[]{R.layout.user_center_account, R.layout.user_center_hold_title, R.layout.user_center_order_title, R.layout.user_center_item, R.layout.user_center_order_title, R.layout.app_footer_loading};
    /**
     * Loaded once here and shared by every data-row holder instead of being read from assets for
     * each new holder.
     */
    private Typeface fontFace;

    public UserCenterAdapter(Context context, TradeAccountInfo userInfoData, List<TradeData> listDataValence, List<TradeData> listDataOrder, TUserCenterListener tUserCenterListener) {
        this.context = context;
        this.userInfoData = userInfoData;
        this.listDataValence = listDataValence;
        this.listDataOrder = listDataOrder;
        this.tUserCenterListener = tUserCenterListener;
        // The path is relative to the app's assets folder.
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
    }

    @Override
    public UserCenterHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // RecyclerView passes the view type as the second argument, despite the parameter name, so
        // it selects the layout and is handed to the holder.
        final UserCenterHolder holder = new UserCenterHolder(LayoutInflater.from(context).inflate(layouts[position], viewGroup, false), position);
        // Only data rows get the custom font. The null check covers layouts that have no code_tv
        // view.
        if (position == TYPE_VALENCE_DATA || position == TYPE_ORDER_DATA) {
            if (null != holder.code_tv)
                holder.code_tv.setTypeface(fontFace);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(UserCenterHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_USER_INFO:
                setTypeUserInfo(holder, position);
                break;
            case TYPE_VALENCE_DATA:
                // Position rows begin after the summary and the position title, so adapter
                // position 2 maps to list index 0.
                setTypeValence(holder, position - 2, false);
                break;
            case TYPE_ORDER_DATA:
                // When positions exist, orders follow the summary, the position title, V position
                // rows and the order title, so the offset is V + 3. For example, with V = 2,
                // adapter position 5 is order index 0. With no positions the offset is 2.
                setTypeOrder(holder, position - (getValenceSize() > 0 ? getValenceSize() + 3 : 2), false);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserCenterHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload contents are never inspected. Any non-empty payload list triggers the light
        // refresh path (isBind = true), and an empty one falls back to a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            switch (getItemViewType(position)) {
                case TYPE_USER_INFO:
                    setTypeUserInfo(holder, position);
                    break;
                case TYPE_VALENCE_DATA:
                    setTypeValence(holder, position - 2, true);
                    break;
                case TYPE_ORDER_DATA:
                    setTypeOrder(holder, position - (getValenceSize() > 0 ? getValenceSize() + 3 : 2), true);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example with 2 positions and 3 orders: 2 + 3 + 3 = 8 rows. With only one non-empty list,
        // its size plus the summary and one title row is returned. With neither, only the summary
        // row is counted.
        if (listDataValence != null && listDataValence.size() > 0 && listDataOrder != null && listDataOrder.size() > 0) {
            return listDataValence.size() + listDataOrder.size() + 3;
        } else if (listDataValence != null && listDataValence.size() > 0)
            return listDataValence.size() + 2;
        else if (listDataOrder != null && listDataOrder.size() > 0)
            return listDataOrder.size() + 2;
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks must stay in this order. The order-title test runs before the position-data
        // range test so that position V + 2 becomes a title. With V = 2: 0 is summary, 1 is
        // position title, 2–3 are positions, 4 is order title and the rest are orders. With V = 0,
        // position 1 is the order title.
        if (position == 0) {
            return TYPE_USER_INFO;
        } else if (getValenceSize() > 0 && position == 1) {
            return TYPE_VALENCE_TITLE;
        } else if (position == (getValenceSize() > 0 ? getValenceSize() + 2 : 1)) {
            return TYPE_ORDER_TITLE;
        } else if (position > 1 && position < getValenceSize() + 2) {
            return TYPE_VALENCE_DATA;
        }
        return TYPE_ORDER_DATA;
    }

    /**
     * Null-safe size used by the bounds check in setTypeOrder.
     */
    public int getOrderSize() {
        if (null == listDataOrder) {
            return 0;
        }
        return listDataOrder.size();
    }

    /**
     * Null-safe size that drives every position offset in the type and bind logic.
     */
    public int getValenceSize() {
        if (null == listDataValence) {
            return 0;
        }
        return listDataValence.size();
    }

    /**
     * 删除挂单
     */
    public void removeItem(String orderId) {
        // Only the first order with a matching id is removed. The whole list is then refreshed
        // because every later row shifts position.
        for (int i = 0; i < listDataOrder.size(); i++) {
            if (orderId.equals(listDataOrder.get(i).getOrderid())) {
                listDataOrder.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 挂单数据
     */
    public void setTypeOrder(final UserCenterHolder holder, final int position, boolean isBind) {
        // Indexes outside the list are ignored silently, so a mismatched position does nothing
        // instead of throwing.
        if (position >= 0 && position < getOrderSize()) {
            final TradeData orderData = listDataOrder.get(position);
            // Payload refresh: only the close price is rewritten, in both the detail view and the
            // row's price view.
            if (isBind) {
                // The number of decimal places comes from the per-symbol config, so each
                // instrument is formatted with its own precision.
                int digits = TConfigTools.getInstance().matchTradePrice(context, orderData.getCode()).getDecimal();
                NumberFormat format = FormatUtils.getDecimalFormat(digits + "");

                double closePrice = T_Tools.str2Double(orderData.getClosePrice());
                holder.tvValue4.setText(format.format(closePrice));
                holder.textView3.setText(format.format(closePrice));
            } else {
                holder.tvName2.setText(context.getString(R.string.Order_Time));
                holder.tvName4.setText(context.getString(R.string.Expiry_Time));//过期时间
                //展开收起
                if (moreList.contains(orderData.getOrderid())) {
                    holder.llInfo.setVisibility(View.VISIBLE);
                    holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_collapse));
                } else {
                    holder.llInfo.setVisibility(View.GONE);
                    holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_expand));
                }
                String symbol = orderData.getCode();
                int digits = TConfigTools.getInstance().matchTradePrice(context, symbol).getDecimal();
                NumberFormat format = FormatUtils.getDecimalFormat(digits + "");
                holder.code_tv.setText(symbol + ", ");
                // A buysell value of 1 means buy (red). Any other value is shown as sell (green).
                if (1 == orderData.getBuysell()) {
                    holder.buysell_tv.setText("buy ");
                    holder.buysell_tv.setTextColor(context.getColor(R.color.m501_red));
                    holder.units.setTextColor(context.getColor(R.color.m501_red));
                } else {
                    holder.buysell_tv.setText("sell ");
                    holder.buysell_tv.setTextColor(context.getColor(R.color.m501_green));
                    holder.units.setTextColor(context.getColor(R.color.m501_green));
                }
                holder.units.setText(T_Utils.decimalFormat2(orderData.getUnits()));
                holder.textView1.setText(context.getString(R.string.Order_Time));

                // Order rows show a single price, so the arrow shown between open and close prices
                // on position rows is hidden here.
                holder.arrow_tv.setVisibility(View.GONE);//到
                double openPrice = T_Tools.str2Double(orderData.getOpenprice());
                holder.textView2.setText(format.format(openPrice));

                //展开收起监听
                holder.showHideMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!moreList.contains(orderData.getOrderid())) {
                            holder.llInfo.setVisibility(View.VISIBLE);
                            holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_collapse));
                            moreList.add(orderData.getOrderid());
                        } else {
                            holder.llInfo.setVisibility(View.GONE);
                            holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_expand));
                            moreList.remove(orderData.getOrderid());
                        }
                    }
                });

                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size check makes sure the captured index is still inside the list at
                        // click time. 4 tells the listener this is an order row.
                        if (tUserCenterListener != null && listDataOrder != null && listDataOrder.size() > position) {
                            tUserCenterListener.onClickItem(orderData, position, 4);
                        }
                    }
                });


                // A string longer than 17 characters is treated as a full "yyyy-MM-dd HH:mm:ss"
                // timestamp and shown without the year. Shorter strings are displayed as received.
                if (orderData.getOrdertime().length() > 17) {
                    long timeLong = TimeUtils.makeDate2Int(orderData.getOrdertime(), "yyyy-MM-dd HH:mm:ss");
                    holder.time.setText(TimeUtils.getTimeLongToStr("MM-dd HH:mm:ss", timeLong));
                } else
                    holder.time.setText(orderData.getOrdertime());
                holder.ticketid_tv.setText(orderData.getOrderid());

                double sl = T_Tools.str2Double(orderData.getStoploss());
                double tp = T_Tools.str2Double(orderData.getTakeprofit());

                // A stop loss or take profit of 0 means none is set and is shown as "--".
                holder.tvValue1.setText(sl == 0 ? "--" : format.format(sl));
                holder.tvValue3.setText(tp == 0 ? "--" : format.format(tp));
                holder.tvValue2.setText(format.format(openPrice));

                double closePrice = T_Tools.str2Double(orderData.getClosePrice());
                // A close price of 0 means no quote has arrived yet, so the price views show "--".
                if (closePrice != 0) {
                    holder.tvValue4.setText(format.format(closePrice));
                    holder.textView3.setText(format.format(closePrice));
                    holder.textView3.setTextColor(context.getColor(R.color.title_text_day));
                } else {
                    holder.tvValue4.setText("--");
                    holder.textView3.setText("--");
                }
            }
        }
    }

    /**
     * 用户资金数据
     */
    public void setTypeUserInfo(UserCenterHolder holder, int position) {
        // Example: balance 1000, today's profit 50, margin 200 gives equity 1050, available margin
        // 850 and a risk rate of 1050 / 200 × 100 = 525.
        if (null != userInfoData) {
            double balance = T_Tools.str2Double(userInfoData.getBalance());
            double currentEquity = balance + userInfoData.getTodayProfit();
            holder.tv_balance.setText(T_Utils.decimalFormat2(balance));
            holder.tv_currentequity.setText(T_Utils.decimalFormat2(currentEquity));
            holder.tv_usedmargin.setText(T_Utils.decimalFormat2(userInfoData.margin));
            holder.tv_availablemargin.setText(T_Utils.decimalFormat2(currentEquity - userInfoData.margin));

            // The risk rate is computed only for a non-zero margin, which avoids division by zero.
            // Its separator views are hidden otherwise.
            if (0 != userInfoData.margin) {
                holder.tv_riskrate.setText(T_Utils.decimalFormat2(currentEquity / userInfoData.margin * 100));
                holder.view1.setVisibility(View.VISIBLE);
                holder.view2.setVisibility(View.VISIBLE);
            } else {
                holder.view1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 持仓数据
     */
    public void setTypeValence(final UserCenterHolder holder, final int position, boolean isBind) {
        // Same silent bounds check as setTypeOrder, against the position list.
        if (position >= 0 && position < getValenceSize()) {
            final TradeData tradeData = listDataValence.get(position);
            // Payload refresh for positions rewrites the close price and the profit with its
            // color, without touching the listeners or the detail panel.
            if (isBind) {
                String symbol = tradeData.getCode();
                int digits = TConfigTools.getInstance().matchTradePrice(context, symbol).getDecimal();
                NumberFormat format = FormatUtils.getDecimalFormat(digits + "");
                double closePrice = T_Tools.str2Double(tradeData.getClosePrice());
                holder.textView2.setText(format.format(closePrice));

                double profit = tradeData.getProfit();
                holder.textView3.setText(T_Utils.decimalFormat2(profit));
                // Positive profit is red, negative is green and zero is dimmed, the same scheme as
                // the full bind below.
                if (profit > 0) {
                    holder.textView3.setTextColor(context.getColor(R.color.m501_red));
                } else if (profit < 0) {
                    holder.textView3.setTextColor(context.getColor(R.color.m501_green));
                } else {
                    holder.textView3.setTextColor(context.getColor(R.color.dim_text));
                }

            } else {
                // The same holder layout serves orders and positions, so the detail labels are
                // reset on every bind to match the row kind.
                holder.tvName2.setText(context.getString(R.string.Position_Open));//开仓时间
                holder.tvName4.setText(context.getString(R.string.Margin));//保证金
                //展开收起
                if (moreList.contains(tradeData.getOpenid())) {
                    holder.llInfo.setVisibility(View.VISIBLE);
                    holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_collapse));
                } else {
                    holder.llInfo.setVisibility(View.GONE);
                    holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_expand));
                }
                String symbol = tradeData.getCode();
                int digits = TConfigTools.getInstance().matchTradePrice(context, symbol).getDecimal();
                NumberFormat format = FormatUtils.getDecimalFormat(digits + "");
                holder.code_tv.setText(symbol + ", ");

                if (1 == tradeData.getBuysell()) {
                    holder.buysell_tv.setText("buy ");
                    holder.buysell_tv.setTextColor(context.getColor(R.color.m501_red));
                    holder.units.setTextColor(context.getColor(R.color.m501_red));
                } else {
                    holder.buysell_tv.setText("sell ");
                    holder.buysell_tv.setTextColor(context.getColor(R.color.m501_green));
                    holder.units.setTextColor(context.getColor(R.color.m501_green));
                }
                // Units are shown as the raw string here, whereas order rows pass them through
                // decimalFormat2.
                holder.units.setText(tradeData.getUnits());

                double openPrice = T_Tools.str2Double(tradeData.getOpenprice());
                double closePrice = T_Tools.str2Double(tradeData.getClosePrice());

                holder.textView1.setText(format.format(openPrice));
                // Positions show open price, arrow, then close price.
                holder.arrow_tv.setVisibility(View.VISIBLE);
                // With no close price yet, the price and profit views show "--".
                if (closePrice == 0) {
                    //持仓数据无平仓价
                    holder.textView2.setText("--");
                    holder.textView3.setText("--");
                    holder.textView3.setTextColor(context.getColor(R.color.dim_text));
                } else {
                    holder.textView2.setText(format.format(closePrice));

                    double profit = tradeData.getProfit();
                    holder.textView3.setText(T_Utils.decimalFormat2(profit));
                    if (profit > 0) {
                        holder.textView3.setTextColor(context.getColor(R.color.m501_red));
                    } else if (profit < 0) {
                        holder.textView3.setTextColor(context.getColor(R.color.m501_green));
                    } else {
                        holder.textView3.setTextColor(context.getColor(R.color.dim_text));
                    }
                }
                //展开收起监听
                holder.showHideMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!moreList.contains(tradeData.getOpenid())) {
                            holder.llInfo.setVisibility(View.VISIBLE);
                            holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_collapse));
                            moreList.add(tradeData.getOpenid());
                        } else {
                            holder.llInfo.setVisibility(View.GONE);
                            holder.showHideMore.setImageDrawable(context.getDrawable(R.drawable.trade_expand));
                            moreList.remove(tradeData.getOpenid());
                        }
                    }
                });

                // Passes 2 so the listener can tell a position row from an order row.
                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tUserCenterListener != null && listDataValence != null && listDataValence.size() > position) {
                            tUserCenterListener.onClickItem(tradeData, position, 2);
                        }
                    }
                });

                // Same timestamp rule as for orders: a full timestamp loses its year, and anything
                // else is shown raw.
                if (tradeData.getOpentime().length() > 17) {
                    long timeLong = TimeUtils.makeDate2Int(tradeData.getOpentime(), "yyyy-MM-dd HH:mm:ss");
                    holder.time.setText(TimeUtils.getTimeLongToStr("MM-dd HH:mm:ss", timeLong));
                } else
                    holder.time.setText(tradeData.getOpentime());
                holder.ticketid_tv.setText(tradeData.getOpenid());
                double sl = T_Tools.str2Double(tradeData.getStoploss());
                double tp = T_Tools.str2Double(tradeData.getTakeprofit());
                holder.tvValue1.setText(sl == 0 ? "--" : format.format(sl));
                holder.tvValue3.setText(tp == 0 ? "--" : format.format(tp));
                holder.tvValue2.setText(format.format(openPrice));
                // The margin is joined to a string, so it follows Double.toString rather than the
                // symbol's decimal format; for example, 100 is shown as "100.0".
                holder.tvValue4.setText(T_Tools.str2Double(tradeData.getMargin()) + "");
            }
        }
    }

    /**
     * Replaces the summary data and triggers a full rebind of every row, not just the summary.
     */
    public void setUserInfoData(TradeAccountInfo userInfoData) {
        this.userInfoData = userInfoData;
        notifyDataSetChanged();
    }
}
