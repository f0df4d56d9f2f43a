/*
 * Gson target for a columnist feed: it holds a status code and message, paging flags, the InfoItem
 * entries under "data" and the author profile under "author".
 */
package net.bralaro.goldprice.m131.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏
 */

public class InfoColumnistResponse implements Serializable {
    public int code;
    public String msg;
    public int more;
    public int refresh;
    public String timestamp;

    @SerializedName("data")
    public List<InfoItem> data;

    @SerializedName("author")
    public InfoAuthorResponse author;
}
