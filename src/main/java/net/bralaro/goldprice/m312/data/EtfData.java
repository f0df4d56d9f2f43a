/*
 * One record parsed by Gson from the kpi response, with ACTUAL_PRICE mapped to quantity and
 * PUBLISH_TIME to a time the adapter reads as a long.
 */
package net.bralaro.goldprice.m312.data;

import com.google.gson.annotations.SerializedName;

public class EtfData {
    @SerializedName("ID")
    public String id;
    @SerializedName("ACTUAL_PRICE")
    public String quantity;
    @SerializedName("PUBLISH_TIME")
    public String publish_date;
    @SerializedName("fluctuate")
    public String fluctuate;
    /**
     * Set by EtfAdapter together with fluctuate; the adapter reads its sign to pick the row
     * colour.
     */
    public double fluctuateD =0.00d;


    @Override
    public String toString() {
        return "InvestSentimentData{" +
                "id='" + id + '\'' +
                ", quantity='" + quantity + '\'' +
                ", publish_date='" + publish_date + '\'' +
                '}';
    }
}
