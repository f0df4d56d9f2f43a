/*
 * Gson entity for one searchable contract, mapping short JSON keys to readable fields.
 */
package net.bralaro.goldprice.m122.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 拼音实体类
 */
public class MarketPinyin {

    @SerializedName("ED")
    public String excode; //交易所代码
    @SerializedName("D")
    public String code;  //合约
    @SerializedName("NAME")
    public String name;  //中文名称
    @SerializedName("PY")
    public String pinyin; //拼音
    @SerializedName("ABBR")
    public String abbr; //拼音首字母缩写


    @SerializedName("EN")
    public String enName; //英文名称
    @SerializedName("VI")
    public String viName; //越南文名称

    /**
     * exName and HKNAME have no SerializedName, so Gson matches them by their field names.
     */
    public String exName;
    public String HKNAME;
    // 记录是否被加入自选
    public boolean isAdd = false;

    /**
     * Prints only the five identifying fields; names in other languages and isAdd are left out.
     */
    @Override
    public String toString() {
        return "MarketPinyin{" +
                "excode='" + excode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", abbr='" + abbr + '\'' +
                '}';
    }
}
