/*
 * Wraps one price-history reply: a status code, a message, a timestamp, the brand it belongs to,
 * and the rows. The fragment treats a null reply or null data as a failure. When the reply is
 * usable, it takes the brand name from getBrand and the rows from getData. toString leaves out
 * brand.
 */
package net.bralaro.goldprice.m227.data;

import java.util.List;

public class GoldPriceResponse {

    private int code;
    private String msg;
    private String timestamp;
    private GoldShopData brand;
    /**
     * Rows come in the reply's order; the fragment charts them in this order and lists them in
     * reverse.
     */
    private List<GoldPriceData> data;

    public GoldShopData getBrand() {
        return brand;
    }

    public int getCode() {
        return code;
    }

    public List<GoldPriceData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setBrand(GoldShopData brand) {
        this.brand = brand;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<GoldPriceData> data) {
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
        return "GoldPriceResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", data=" + data +
                '}';
    }
}
