/*
 * Reply holding two author lists of the same type, under the "follow" and "recom" keys, plus
 * status fields.
 */
package net.bralaro.goldprice.m134.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsExpertFollowResponse {
    public String code;
    public String msg;
    public String timestamp;
    public int refresh;

    @SerializedName("follow")
    public List<NewsExpertCommentFollow> follow;

    @SerializedName("recom")
    public List<NewsExpertCommentFollow> recom;


}
