/*
 * One news list entry. Gson fills it from feed JSON, with the key "aid" going into nid, and
 * DBManager.queryKeepedNews also builds it from rows of the saved-news table. Serializable lets it
 * travel with the response classes that hold lists of it.
 */
package net.bralaro.goldprice.m131.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoItem implements Serializable {
    /**
     * Gson can use the implicit no-arg constructor here, so this "0" stays when the JSON lacks the
     * key.
     */
    public String andopen = "0";
    @SerializedName("aid")
    public String nid;
    public String title;
    public String publish;
    public String picture;
    public String flag;
    public String key;
    /**
     * Neither Gson nor queryKeepedNews sets this field in the shown code, so it stays 0 unless a
     * caller changes it.
     */
    public int readState = 0;
    public String newsColumn;
    public String web;
    public String newsCome4;
    public String time;

    /**
     * The text leaves out andopen, web and time.
     */
    @Override
    public String toString() {
        return "InfoItem{" +
                ", nid='" + nid + '\'' +
                ", title='" + title + '\'' +
                ", publish='" + publish + '\'' +
                ", picture='" + picture + '\'' +
                ", flag='" + flag + '\'' +
                ", key='" + key + '\'' +
                ", readState=" + readState +
                ", newsColumn='" + newsColumn + '\'' +
                ", newsCome4='" + newsCome4 + '\'' +
                '}';
    }
}
