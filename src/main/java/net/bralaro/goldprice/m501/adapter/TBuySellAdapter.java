/*
 * Renders a list of PriceData quotes as RecyclerView rows, in a full layout with quote time and
 * high/low prices or in a simple buy/sell layout, chosen for every row by the isShowSernior flag.
 * For each row the bind code looks up a TradePrice config by the row's price code to get the shown
 * code, the Chinese or English name and the decimal places, then formats the prices. Buy and sell
 * are coloured by the sign of the row's up/down rate. The payload bind redraws only prices,
 * colours, time and click handling. Taps are forwarded by position to the listener from
 * setOnItemClickListener.
 */
package net.bralaro.goldprice.m501.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.retrofit.T_Utils;
import net.bralaro.goldprice.m501.tools.TConfigTools;

/**
 * 行情列表适配器
 */
public class TBuySellAdapter extends RecyclerView.Adapter{
  /**
   * Held by reference, not copied, so getItemCount and binding always read the caller's current
   * list contents.
   */
  private List<PriceData> listData;
  private Typeface fontFace;
  /**
   * Drives getItemViewType for every position: true gives type 1 (full layout), false gives type 2
   * (simple layout); defaults to the full layout.
   */
  private boolean isShowSernior = true;
  private Context mContext;
  /**
   * Holds colour resource IDs, resolved with getColor at bind time: index 0 for a rising rate, 1
   * for a falling rate, 2 for an unchanged rate.
   */
  private int[] text_color;
  private OnItemClickListener onItemClickListener;



/**
 * 显示全部数据（含时间和高低价）的ViewHolder
 */
class BuySellViewHolder extends SimpleViewHolder{
    /**
     * Extends SimpleViewHolder so the bind code can cast any holder to SimpleViewHolder and reach
     * the four shared price fields, whichever layout was inflated.
     */
    TextView tv_time;
    TextView price_high;
    TextView price_low;

  /**
   * The server layout must contain these three IDs as well as the four that the superclass
   * constructor looks up.
   */
  public BuySellViewHolder(View itemView) {
    super(itemView);
    tv_time = itemView.findViewById(R.id.tv_time);
    price_high = itemView.findViewById(R.id.price_high);
    price_low = itemView.findViewById(R.id.price_low);
  }
}

/**
 * 只显示买卖价的ViewHolder
 */
class SimpleViewHolder extends RecyclerView.ViewHolder{
    /**
     * Both row layouts must define these four IDs, since both holder types find them here.
     */
    TextView price_code,price_name,price_buy,price_sell;

  public SimpleViewHolder(View itemView) {
    super(itemView);
    price_code = itemView.findViewById(R.id.price_code);
    price_name = itemView.findViewById(R.id.price_name);
    price_buy = itemView.findViewById(R.id.price_buy);
    price_sell = itemView.findViewById(R.id.price_sell);
  }
}


  /**
   * 适配器构造
   * @param list  适配器数据
   */
  public TBuySellAdapter(List<PriceData> list,Context context){
    // The context is used later for inflating rows, resolving colours, matching trade configs and
    // converting dp to pixels.
    this.listData = list;
    this.mContext = context;
    // 上涨、下跌、持平时的颜色
    this.text_color = new int[]{R.color.retrofit_red,R.color.retrofit_green,R.color.dim_text};

    // The font is loaded once here and then applied only to the price_code view of each newly
    // created holder.
    fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // getItemViewType only returns 1 or 2, so one of the two cases below always runs.
    RecyclerView.ViewHolder myViewHolder=null;
    switch (viewType){
      case 1:
        View view_server = LayoutInflater.from(mContext).inflate(R.layout.item_tbuysell_server,parent,false);
        myViewHolder = new BuySellViewHolder(view_server);
        ((BuySellViewHolder)myViewHolder).price_code.setTypeface(fontFace);
        break;
      case 2:
        View view_simple = LayoutInflater.from(mContext).inflate(R.layout.item_tbuysell_simple,parent,false);
        myViewHolder = new SimpleViewHolder(view_simple);
        ((SimpleViewHolder)myViewHolder).price_code.setTypeface(fontFace);
        break;
    }
    return myViewHolder;
  }


  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // 取得交易代码对应的配置
    TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(mContext,listData.get(position).getPrice_code());
    String T_Code = tradePrice.getCode();
    // getDecimalFormat takes the decimal count as a String, so an int such as 2 becomes "2".
    String decimal = "" + tradePrice.getDecimal();
    NumberFormat currencyFormat = FormatUtils.getDecimalFormat(decimal);
    String buy = listData.get(position).getBuy();
    String sell = listData.get(position).getSell();
    // Float.parseFloat throws NumberFormatException for a non-numeric buy or sell string, and
    // NullPointerException for null.
    String s_buy = String.valueOf(currencyFormat.format(Float.parseFloat(buy)));
    String s_sell = String.valueOf(currencyFormat.format(Float.parseFloat(sell)));

    // This cast holds for both view types because BuySellViewHolder extends SimpleViewHolder.
    SimpleViewHolder simple_holder =  (SimpleViewHolder) holder;

    // With language CN or ZH the Chinese name is shown; any other language gets the English name.
    if (TextUtils.equals(MyApplication.lang,"CN") || TextUtils.equals(MyApplication.lang,"ZH")){
      simple_holder.price_name.setText(tradePrice.getName());
    }else {
      simple_holder.price_name.setText(tradePrice.getEname());
    }
    simple_holder.price_code.setText(T_Code);

    // For non-Chinese languages the name view is hidden, and in the full layout the code gets 8dp
    // of top padding instead.
    if (!(TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH"))){
      simple_holder.price_name.setVisibility(View.GONE);
      if (getItemViewType(position) == 1){
        simple_holder.price_code.setPadding(0, DensityUtil.dip2px(mContext, 8.0F),0,0);
      }
    }

    /*实时颜色提示*/
    Double updownrate = 0.0;
    // A null rate keeps the default 0.0 and so gets the flat colour. For example, "-0.35" parses
    // negative and takes text_color[1], while "1.2" takes text_color[0].
    if (listData.get(position).getPrice_updownrate() != null)
      updownrate = Double.parseDouble(listData.get(position).getPrice_updownrate());

    if (updownrate > 0){
      simple_holder.price_sell.setTextColor(mContext.getColor(text_color[0]));
      simple_holder.price_buy.setTextColor(mContext.getColor(text_color[0]));
    }else if (updownrate < 0){
      simple_holder.price_sell.setTextColor(mContext.getColor(text_color[1]));
      simple_holder.price_buy.setTextColor(mContext.getColor(text_color[1]));
    }else if (updownrate == 0.00){
      simple_holder.price_sell.setTextColor(mContext.getColor(text_color[2]));
      simple_holder.price_buy.setTextColor(mContext.getColor(text_color[2]));
    }

    /*设置点击事件*/
    simple_holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // setOnItemClickListener must have been called before any row is tapped, because the field
        // is used here directly.
        onItemClickListener.onItemClick(position);
      }
    });
    /*设置买卖价格和高低价*/
    switch (getItemViewType(position)) {
      case 1:
        BuySellViewHolder server_holder = (BuySellViewHolder) holder;
        /*设置更新时间*/
        String date_time = listData.get(position).getPrice_quotetime();
        server_holder.price_buy.setText(T_Utils.string2Spannable(s_buy));
        server_holder.price_sell.setText(T_Utils.string2Spannable(s_sell));
        /*设置时间*/
        server_holder.tv_time.setText(TimeUtils.getTimeToString(date_time,"HH:mm:ss"));
        /*设置高低价*/
        server_holder.price_high.setText(String.valueOf(currencyFormat.format(Float.parseFloat(listData.get(position).getPrice_high()))));
        server_holder.price_low.setText(String.valueOf(currencyFormat.format(Float.parseFloat(listData.get(position).getPrice_low()))));
        break;
      case 2:
        simple_holder.price_buy.setText(s_buy);
        simple_holder.price_sell.setText(s_sell);
        break;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull final List payloads) {
    // With no payloads, the full bind runs, including the name, code, visibility and padding.
    if (payloads.isEmpty()){
      onBindViewHolder(holder,position);
    }else {
//           局部刷新，不重设名称和代码
      TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(mContext,listData.get(position).getPrice_code());
      String decimal = tradePrice.getDecimal()+"";
      NumberFormat currencyFormat = FormatUtils.getDecimalFormat(decimal);
      String buy = listData.get(position).getBuy();
      String sell = listData.get(position).getSell();
      String s_buy = currencyFormat.format(T_Tools.str2Double(buy));
      String s_sell = currencyFormat.format(T_Tools.str2Double(sell));

      SimpleViewHolder simple_holder =  (SimpleViewHolder) holder;

      Double updownrate = 0.0;
      if (listData.get(position).getPrice_updownrate() != null)
        updownrate = Double.parseDouble(listData.get(position).getPrice_updownrate());
      if (updownrate > 0){
        simple_holder.price_sell.setTextColor(mContext.getColor(text_color[0]));
        simple_holder.price_buy.setTextColor(mContext.getColor(text_color[0]));
      }else if (updownrate < 0){
        simple_holder.price_sell.setTextColor(mContext.getColor(text_color[1]));
        simple_holder.price_buy.setTextColor(mContext.getColor(text_color[1]));
      }else if (updownrate == 0.00){
        simple_holder.price_sell.setTextColor(mContext.getColor(text_color[2]));
        simple_holder.price_buy.setTextColor(mContext.getColor(text_color[2]));
      }

//           设置点击事件
      simple_holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onItemClickListener.onItemClick(position);
        }
      });

//           设置买卖价格和高低价
      switch (getItemViewType(position)) {
        case 1:
          BuySellViewHolder server_holder = (BuySellViewHolder) holder;
//                    设置更新时间
          String date_time = listData.get(position).getPrice_quotetime();
          server_holder.price_buy.setText(T_Utils.string2Spannable(s_buy));
          server_holder.price_sell.setText(T_Utils.string2Spannable(s_sell));
//                    设置时间
          server_holder.tv_time.setText(TimeUtils.getTimeToString(date_time,"HH:mm:ss"));
//                    设置高低价
          double high = T_Tools.str2Double(listData.get(position).getPrice_high());
          double low = T_Tools.str2Double(listData.get(position).getPrice_low());
          server_holder.price_high.setText(currencyFormat.format(high));
          server_holder.price_low.setText(currencyFormat.format(low));
          break;
        case 2:
          simple_holder.price_buy.setText(s_buy);
          simple_holder.price_sell.setText(s_sell);
          break;
      }
    }
  }


  @Override
  public int getItemCount() {
    // The count comes straight from the shared list, so the list's size at call time decides how
    // many rows exist.
    return listData.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Every position gets the same type, since only the adapter-wide flag is checked.
    int type;
    if (isShowSernior()){
      type = 1;
    }else {
      type = 2;
    }
    return type;
  }

  public boolean isShowSernior() {
    return isShowSernior;
  }

  public void setShowSernior(boolean showSernior) {
    // Changing the flag changes the type reported for every position.
    isShowSernior = showSernior;
  }


  /**
   * 设置监听器
   * @param onItemClickListener
   */
  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener{
    /**
     * Receives the adapter position captured when the tapped row was bound.
     */
    void onItemClick(int positon);

  }
}
