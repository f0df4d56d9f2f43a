/*
 * Holds one buy and sell value pair with an id, all as strings; the public record field has no
 * accessor and is used directly.
 */
package net.bralaro.goldprice.m129.data;

public class FXTrendsData {
    public String record;
    private String buy;
    private String id;
    private String sell;

    public String getBuy() {
        return buy;
    }

    public String getId() {
        return id;
    }

    public String getSell() {
        return sell;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }
}
