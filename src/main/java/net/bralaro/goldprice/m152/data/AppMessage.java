/*
 * Gson model of one app message; each field is filled from the JSON key named in its
 * SerializedName annotation. MessageAdapter reads title, record and aid to draw a row and open its
 * detail page.
 */
package net.bralaro.goldprice.m152.data;

import com.google.gson.annotations.SerializedName;

public class AppMessage {
    /**
     * 消息指向的ID
     */
    @SerializedName("aid")
    public int aid;
    /**
     * 不同的APPID  用于区分APP
     */
    @SerializedName("app")
    public int app;
    /**
     * 消息发布时间的 UnixTime
     */
    @SerializedName("pubtime")
    public int pubtime;
    /**
     * 消息记录时间
     */
    @SerializedName("record")
    public String record;
    /**
     * 消息的标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 消息的类型
     */
    @SerializedName("type")
    public int type;
    @SerializedName("uid")
    public String uid;
}
