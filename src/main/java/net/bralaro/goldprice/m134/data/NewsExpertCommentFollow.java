/*
 * One author entry parsed by Gson, feeding the rows of NewsExpertCommentFollowAdapter.
 */
package net.bralaro.goldprice.m134.data;

import com.google.gson.annotations.SerializedName;

public class NewsExpertCommentFollow {
    @SerializedName("anal_id")
    public String anal_id;

    @SerializedName("image")
    public String image;

    @SerializedName("recom")
    public String recom;

    @SerializedName("real_name")
    public String real_name;

    @SerializedName("Username")
    public String username;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("slogan")
    public String slogan;

    @SerializedName("num")
    public String num;

    /**
     * Has no annotation, so Gson maps it from a key named "followState". The adapter reads follow
     * state from AuthorFollowUtils instead.
     */
    public String followState;
}
