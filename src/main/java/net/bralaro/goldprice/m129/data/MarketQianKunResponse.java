/*
 * Gson maps a market response onto these fields: a status code and message, a timestamp string,
 * one PriceData base and five KLineBean lists under the keys data1 to data5.
 */
package net.bralaro.goldprice.m129.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.KLineBean;

/**
 * 乾坤行情数据
 *
 */

public class MarketQianKunResponse {
    @SerializedName("code")
    public int code;//获取数据成功状态
    @SerializedName("msg")
    public String msg;//获取数据成功消息
    @SerializedName("timestamp")
    public String timestamp;//获取数据成功当前时间戳
    @SerializedName("base")
    public PriceData base;
    /**
     * Each list stays null when its key is missing from the JSON, so callers must check before
     * iterating.
     */
    @SerializedName("data1")
    public List<KLineBean> data1;
    @SerializedName("data2")
    public List<KLineBean> data2;
    @SerializedName("data3")
    public List<KLineBean> data3;
    @SerializedName("data4")
    public List<KLineBean> data4;
    @SerializedName("data5")
    public List<KLineBean> data5;

}
