/*
 * Models a trade config reply: a numeric code with its msg, a version string, a data map from
 * string keys to TradePrice entries, and a list of strings. Gson binds each field by its own name
 * except the list.
 */
package net.bralaro.goldprice.m501.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TConfigResponse {
    private int code;
    private Map<String, TradePrice> data;
    private String msg;
    /**
     * default is a reserved word in Java, so the field is named trade_default and this annotation
     * binds it to the JSON key default.
     */
    @SerializedName("default")
    private List<String> trade_default;
    private String version;

    public int getCode() {
        return code;
    }

    public Map<String, TradePrice> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getTrade_default() {
        return trade_default;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Map<String, TradePrice> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTrade_default(List<String> trade_default) {
        this.trade_default = trade_default;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
