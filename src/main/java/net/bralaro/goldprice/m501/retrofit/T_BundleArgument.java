/*
 * Constant key strings under which trade screens pass the selected tab, a trade record, a price
 * list and the current list position.
 */
package net.bralaro.goldprice.m501.retrofit;

public class T_BundleArgument {
    /**参数，交易页面排序道哪个tab*/
    public static final String T_ArgTypeTab = "typeTab";

    /**参数，交易内容*/
    public static final String T_TRADEDATA = "trade_data";

    /**参数，交易价格列表*/
    public static final String T_PRICE_LIST = "trade_price_list";

    /**参数，交易价格列表当前请求的哪一个*/
    public static final String T_CURRENT_POSITION = "trade_price_position";



}
