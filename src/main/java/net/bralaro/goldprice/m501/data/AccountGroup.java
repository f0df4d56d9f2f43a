/*
 * Holds one account group as Gson reads it from JSON. Each of the five string fields is filled
 * from the key named in its @SerializedName annotation, and the getters and setters read and
 * replace them with no checks. Implementing Serializable lets whole instances be written and read
 * by Java serialization.
 */
package net.bralaro.goldprice.m501.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 账户组信息
 */
public class AccountGroup implements Serializable {
    /**
     * Each key here equals its field name, so the annotations only pin the JSON names. A field can
     * be renamed without losing its key as long as its annotation stays.
     */
    @SerializedName("brief")
    private String brief; // 简介
    @SerializedName("groupid")
    private String groupid; // 组ID
    @SerializedName("picture")
    private String picture; // 配图
    @SerializedName("title")
    private String title; // 标题
    @SerializedName("type")
    private String type; // 组别

    public String getBrief() {
        return brief;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
