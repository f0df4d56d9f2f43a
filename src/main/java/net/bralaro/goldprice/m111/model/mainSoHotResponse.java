/*
 * Response holder where @SerializedName maps JSON "data" to listNews and "hot" to listHots for
 * Gson. Because it is Serializable, it can travel in an Intent extra.
 */
package net.bralaro.goldprice.m111.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.bralaro.goldprice.m131.data.InfoItem;

public class mainSoHotResponse implements Serializable{
    public int code;
    public int more;
    public int refresh;
    @SerializedName("data")
    public List<InfoItem> listNews;
    @SerializedName("hot")
    public List<String> listHots;
    public String timestamp;
    public String msg;



}
