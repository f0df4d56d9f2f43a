/*
 * Maps one alert record to JSON keys through Gson annotations on public fields, so a Java field
 * can be renamed without changing its key. Three keys differ from their fields: "ename" for
 * excode_name, "cname" for code_name and "app" for napp. All values stay strings.
 */
package net.bralaro.goldprice.m127.data;

import com.google.gson.annotations.SerializedName;

public class SingleAlert {
    @SerializedName("id")
    public String id;
    @SerializedName("record")
    public String record;
    @SerializedName("excode")
    public String excode;

    @SerializedName("ename")
    public String excode_name;

    @SerializedName("code")
    public String code;

    @SerializedName("cname")
    public String code_name;

    @SerializedName("app")
    public String napp;

    @SerializedName("nwx")
    public String nwx;

    @SerializedName("upa")
    public String upa;

    @SerializedName("downa")
    public String downa;

    @SerializedName("ratea")
    public String ratea;

    @SerializedName("upb")
    public String upb;

    @SerializedName("downb")
    public String downb;

    @SerializedName("rateb")
    public String rateb;

    @SerializedName("upc")
    public String upc;

    @SerializedName("downc")
    public String downc;

    @SerializedName("ratec")
    public String ratec;
}
