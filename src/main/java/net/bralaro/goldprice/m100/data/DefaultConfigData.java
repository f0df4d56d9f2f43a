/*
 * Gson model of the app configuration response from ResponseApiConfig, also parsed from the
 * bundled config_app.json by ConfigAppTools. It holds a status code, site URLs in several language
 * variants, exchange status filter strings, market code data, and user agreement texts per
 * language. ConfigAppTools accepts the data only when code is 0, then copies the URLs into
 * ConstURL and stores the other values in preferences.
 */
package net.bralaro.goldprice.m100.data;

import com.google.gson.annotations.SerializedName;

import net.bralaro.goldprice.m121.data.ExcodeConfigData;

public class DefaultConfigData {

    /**
     * Must be 0 for ConfigAppTools.configDataSetting to apply anything; any other value leaves all
     * settings unchanged.
     */
    public int code;
    public String msg;

    /**
     * 注销地址
     */
    @SerializedName("USER_CANCEL")
    public String USER_CANCEL;

    /**
     * 主地址 中文
     */
    @SerializedName("WEB_URL_1001")
    public String WEB_URL_1001;
    /**
     * 主地址 英语
     */
    @SerializedName("WEB_URL_1001_EN")
    public String WEB_URL_1001_EN;
    /**
     * 主地址 泰语
     */
    @SerializedName("WEB_URL_1001_TH")
    public String WEB_URL_1001_TH;
    /**
     * 主地址 越南语
     */
    @SerializedName("WEB_URL_1001_VN")
    public String WEB_URL_1001_VN;

    /**
     * 备用地址1 中文
     */
    @SerializedName("WEB_URL_1002")
    public String WEB_URL_1002;
    /**
     * 备用地址1 英语
     */
    @SerializedName("WEB_URL_1002_EN")
    public String WEB_URL_1002_EN;
    /**
     * 备用地址1 泰语
     */
    @SerializedName("WEB_URL_1002_TH")
    public String WEB_URL_1002_TH;
    /**
     * 备用地址1 越南语
     */
    @SerializedName("WEB_URL_1002_VN")
    public String WEB_URL_1002_VN;

    /**
     * WEB_URL_1003, 1005, 2001 and 2002 are copied into ConstURL unconditionally, even when null.
     */
    @SerializedName("WEB_URL_1003")
    public String WEB_URL_1003;
    /**
     * No annotation, so Gson matches the JSON name to the field name, which is the same text.
     */
    public String WEB_URL_1005;
    @SerializedName("WEB_URL_2001")
    public String WEB_URL_2001;
    @SerializedName("WEB_URL_2002")
    public String WEB_URL_2002;

    /**
     * 联系我们
     */
    @SerializedName("CONTACT_US")
    public String CONTACT_US;

    /**
     * 经纪商处于开户中 提示
     */
    @SerializedName("BROKER_OPEN_MSG")
    public String BROKER_OPEN_MSG;

    /**
     * 上期所状态过滤
     */
    @SerializedName("MARKET_SHFE_FILTER")
    public String market_shfe_filter;
    /**
     * 大连所状态过滤
     */
    @SerializedName("MARKET_DCE_FILTER")
    public String market_dce_filter;
    /**
     * 郑州所状态过滤
     */
    @SerializedName("MARKET_CZCE_FILTER")
    public String market_czce_filter;
    /**
     * 能源所状态过滤
     */
    @SerializedName("MARKET_INE_FILTER")
    public String market_ine_filter;

    /**
     * Passed as is to ParseMarketString.configMarket after all the other values are applied.
     */
    public ExcodeConfigData excode;
    public String timestamp;
    /**
     * Stored in preferences under the key "ischeckip"; like the other strings, it is not parsed
     * here.
     */
    public String ischeckip;
    public String services;
    public String brokerwarn;
    /**
     * 用户协议（中）
     */
    @SerializedName("USER_AGREEMENT")
    public String USER_AGREEMENT;

    /**
     * 用户协议（英）
     */
    @SerializedName("USER_AGREEMENT_EN")
    public String USER_AGREEMENT_EN;
    /**
     * 用户协议（泰）
     */
    @SerializedName("USER_AGREEMENT_TH")
    public String USER_AGREEMENT_TH;
    /**
     * 用户协议（越南）
     */
    @SerializedName("USER_AGREEMENT_VN")
    public String USER_AGREEMENT_VN;

    /**
     * Stored in preferences under the key "ischinaland".
     */
    public String ischinaland;
}
