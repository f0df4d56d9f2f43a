/*
 * Carries one entry of the downloaded ad configuration. HTAdsConfig writes each field into
 * preferences under a prefix joined with the entry's key.
 */
package net.bralaro.goldprice.m001.data;

import android.text.TextUtils;

/**
 * 外部固定开屏json
 */
public class JsonObjectAD {
    /**
     * Name of the ad's variable in the JSON.
     */
    private String jsonkey; //广告名称广告变量
    /**
     * Slot name of this ad. It becomes the suffix of every preference key written for the entry,
     * so it should be unique within one download.
     */
    private String key;
    private String type;
    private String url;
    private String time;
    private String title;
    private String image_url;//图片链接地址
    private String identify; //识别号
    private String start_ad_v; // 广告图片版本号
    private String web;//跳转类型 web跳转外部 客户端内部


    /**
     * 默认开启一个外部浏览器跳转方式
     */
    public String getWeb() {
        // Null and empty both give "0", so the stored jump type is never empty.
        if (TextUtils.isEmpty(web))
            return "0";
        else
            return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getJsonkey() {
        return jsonkey;
    }

    public void setJsonkey(String jsonkey) {
        this.jsonkey = jsonkey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getStart_ad_v() {
        return start_ad_v;
    }

    public void setStart_ad_v(String start_ad_v) {
        this.start_ad_v = start_ad_v;
    }

    @Override
    public String toString() {
        // The output is labelled "HT_AD2" and leaves out the time field.
        return "HT_AD2{" +
                "jsonkey='" + jsonkey + '\'' +
                ", key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", image_url='" + image_url + '\'' +
                ", identify='" + identify + '\'' +
                ", start_ad_v='" + start_ad_v + '\'' +
                ", web='" + web + '\'' +
                '}';
    }

}
