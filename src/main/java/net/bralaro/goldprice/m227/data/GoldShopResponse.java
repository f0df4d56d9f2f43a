/*
 * Wraps a reply that carries a list of brands, with the same code, msg and timestamp fields as the
 * other replies. It has no separate brand field; each brand is an element of data, and toString
 * prints all four fields.
 */
package net.bralaro.goldprice.m227.data;

import java.util.List;

/**
 * Setters let a deserializer fill the fields by name, so the field names must match the reply's
 * keys.
 */
public class GoldShopResponse {

    private int code;
    private String msg;
    private String timestamp;
    private List<GoldShopData> data;

    public int getCode() {
        return code;
    }

    public List<GoldShopData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<GoldShopData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "GoldShopResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", data=" + data +
                '}';
    }
}
