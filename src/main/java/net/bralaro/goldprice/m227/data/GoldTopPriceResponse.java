/*
 * Wraps a reply whose rows each carry their own brand name, with the same code, msg and timestamp
 * fields as the other replies. Its toString labels itself GoldPriceResponse even though the type
 * differs.
 */
package net.bralaro.goldprice.m227.data;

import java.util.List;

public class GoldTopPriceResponse {

    private int code;
    private String msg;
    private String timestamp;
    /**
     * Null when the reply has no rows; nothing here replaces it with an empty list.
     */
    private List<GoldTopPriceData> data;

    public int getCode() {
        return code;
    }

    public List<GoldTopPriceData> getData() {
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

    public void setData(List<GoldTopPriceData> data) {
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
