/*
 * Envelope for a list response: status fields, an optional base quote and a typed data list;
 * DataParse fills it by hand using the same keys.
 */
package net.bralaro.goldprice.m122.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.bralaro.goldprice.m121.data.PriceData;

public class ListDataMsg<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("more")
    public int more;

    @SerializedName("base")
    public PriceData base;

    @SerializedName("data")
    public List<T> data;
}
