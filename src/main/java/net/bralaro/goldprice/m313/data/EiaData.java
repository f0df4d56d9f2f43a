package net.bralaro.goldprice.m313.data;

import com.google.gson.annotations.SerializedName;

/**
 * One release of a data-centre indicator (kpi.php): publish time (unix seconds) and the previous,
 * forecast and actual values, all as text.
 */
public class EiaData {
    @SerializedName("ID")
    public String id;
    /**
     * Unix seconds held as text, so callers parse it; Gson leaves it null when the key is absent.
     */
    @SerializedName("PUBLISH_TIME")
    public String publishTime;
    @SerializedName("PREVIOUS_PRICE")
    public String previousPrice;
    @SerializedName("SURVEY_PRICE")
    public String surveyPrice;
    @SerializedName("ACTUAL_PRICE")
    public String actualPrice;
}
