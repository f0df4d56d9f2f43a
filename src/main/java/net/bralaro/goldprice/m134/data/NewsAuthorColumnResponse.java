/*
 * Parsed author-column reply with status fields, the author's articles under "data" and the
 * author's profile under "author".
 */
package net.bralaro.goldprice.m134.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsAuthorColumnResponse implements Serializable {
    public int code;
    public String msg;
    public int refresh,more;
    public String timestamp;

    @SerializedName("data")
    public List<NewsExpertComment> data;

    @SerializedName("author")
    public NewsAuthorInfoResponse author;

}
