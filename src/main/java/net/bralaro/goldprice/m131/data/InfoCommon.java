/*
 * Plain field holder for a news entry as Gson maps it; only the "feature" key is renamed, and it
 * fills newsFeature with a NewsFeature group.
 */
package net.bralaro.goldprice.m131.data;

import com.google.gson.annotations.SerializedName;

public class InfoCommon {
    public String nid;
    public String title;
    public String url;
    public String publish;
    public String clickcount;
    public String picture;
    public String advert;
    public String flag;
    public String key;
    public String style;

    @SerializedName("feature")
    public NewsFeature newsFeature;
}
