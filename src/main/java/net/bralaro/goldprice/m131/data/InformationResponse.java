/*
 * Gson target for a news list response. The "data" array lands in listNews and the "banner" array
 * in banners, both as InfoItem, next to the code, msg and paging fields.
 */
package net.bralaro.goldprice.m131.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InformationResponse implements Serializable {

    public int code;
    public String msg;
    public int more;
    public int refresh;
    public String timestamp;
    @SerializedName("data")
    public List<InfoItem> listNews;
    @SerializedName("banner")
    public List<InfoItem> banners;
}
