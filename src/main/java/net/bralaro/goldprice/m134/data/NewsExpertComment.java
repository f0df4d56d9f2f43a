/*
 * Models one expert-commentary article parsed by Gson. The annotations map short JSON keys such as
 * "nid", "picture" and "weba" onto the mom_ and other fields. Plain getters and setters expose
 * each field, and getWeb substitutes "0" when the value is missing.
 */
package net.bralaro.goldprice.m134.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class NewsExpertComment {
    @SerializedName("nid")
    private String                mom_nid;
    @SerializedName("title")
    private String                mom_title;
    /**
     * Filled from the "picture" key.
     */
    @SerializedName("picture")
    private String                mom_pricture;
    @SerializedName("publish")
    private String                mom_publish;
    @SerializedName("url")
    private String                mom_url;
    @SerializedName("flag")
    private String                mom_flag;
    @SerializedName("key")
    private String                mom_key;
    @SerializedName("anal_id")
    private String                anal_id;
    @SerializedName("clickcount")
    private String                clickcount;
    /**
     * Filled from the JSON key "weba", not "web".
     */
    @SerializedName("weba")
    private String                web;
    @SerializedName("vc")
    private String                vc;
    /**
     * Starts at 0 and is changed through setReadState; neither constructor sets it.
     */
    private int readState = 0;

    /**
     * Gson can use this constructor before filling the fields from JSON; every field keeps its
     * default until then.
     */
    public NewsExpertComment() {
    }

    /**
     * Sets nine fields from the arguments in order, while anal_id and vc stay null and readState
     * stays 0.
     */
    public NewsExpertComment(String mom_nid,
                             String mom_title,
                             String mom_pricture,
                             String mom_publish,
                             String mom_url,
                             String mom_flag,
                             String mom_key,
                             String clickcount,
                             String web) {
        this.mom_nid = mom_nid;
        this.mom_title = mom_title;
        this.mom_pricture = mom_pricture;
        this.mom_publish = mom_publish;
        this.mom_url = mom_url;
        this.mom_flag = mom_flag;
        this.mom_key = mom_key;
        this.clickcount = clickcount;
        this.web = web;
    }

    public String getAnal_id() {
        return anal_id;
    }

    public String getMom_flag() {
        return mom_flag;
    }

    public String getMom_key() {
        return mom_key;
    }

    public String getMom_nid() {
        return mom_nid;
    }

    public String getMom_pricture() {
        return mom_pricture;
    }

    public String getMom_publish() {
        return mom_publish;
    }

    public String getMom_title() {
        return mom_title;
    }

    public String getMom_url() {
        return mom_url;
    }

    public int getReadState() {
        return readState;
    }

    public String getVc() {
        return vc;
    }


    /**
     * Returns "0" when web is null or empty, so callers never receive null. For example, a reply
     * without "weba" yields "0", while a value such as "1" is returned unchanged.
     */
    public String getWeb() {
        if(TextUtils.isEmpty(web)){
            return "0";
        }
        return web;
    }

    public void setAnal_id(String anal_id) {
        this.anal_id = anal_id;
    }

    public void setMom_flag(String mom_flag) {
        this.mom_flag = mom_flag;
    }

    public void setMom_key(String mom_key) {
        this.mom_key = mom_key;
    }

    public void setMom_nid(String mom_nid) {
        this.mom_nid = mom_nid;
    }

    public void setMom_pricture(String mom_pricture) {
        this.mom_pricture = mom_pricture;
    }

    public void setMom_publish(String mom_publish) {
        this.mom_publish = mom_publish;
    }

    public void setMom_title(String mom_title) {
        this.mom_title = mom_title;
    }

    public void setMom_url(String mom_url) {
        this.mom_url = mom_url;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }
    public void setWeb(String web) {
        this.web = web;
    }

}
