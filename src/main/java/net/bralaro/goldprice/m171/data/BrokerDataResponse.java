/*
 * Gson fills this broker-list reply by the named JSON keys. BrokerF accepts it only when code is
 * "0", then shows recom entries before data entries.
 */
package net.bralaro.goldprice.m171.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrokerDataResponse {

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("recom")
    public ArrayList<BrokerData> recom;

    @SerializedName("data")
    public ArrayList<BrokerData> data;
}
