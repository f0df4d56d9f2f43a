/*
 * Gson maps a JSON object keyed by market category onto ten lists, one per category, each holding
 * MarketData entries with a display name, the "ed" and "d" codes and an English name; a missing
 * category key leaves its list null.
 */
package net.bralaro.goldprice.m121.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketConfigData {
    @SerializedName("Metals") public List<MarketData> metals;
    @SerializedName("Energy") public List<MarketData> energy;
    @SerializedName("Grains") public List<MarketData> grains;
    @SerializedName("Softs") public List<MarketData> softs;
    @SerializedName("Meats") public List<MarketData> meats;
    @SerializedName("Indices") public List<MarketData> indices;
    @SerializedName("Bonds") public List<MarketData> bonds;
    /**
     * The two currency keys contain spaces, so they can only be matched through SerializedName
     * rather than by field name.
     */
    @SerializedName("Currency Futures") public List<MarketData> currencyFutures;
    @SerializedName("Currency Rates") public List<MarketData> currencyRates;
    @SerializedName("Cryptocurrency") public List<MarketData> cryptocurrency;

    public static class MarketData {
        public String name;
        // field names double as the JSON keys: "ed" is the exchange code, "d" the symbol code
        public String ed;
        public String d;
        public String enname;
    }
}
