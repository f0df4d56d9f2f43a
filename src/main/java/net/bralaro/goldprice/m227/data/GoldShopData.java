/*
 * Holds one brand as an ID and a display name. The name labels the chart line and the list rows;
 * toString labels itself GoldShopItem.
 */
package net.bralaro.goldprice.m227.data;

public class GoldShopData {

    private String ID;
    private String BRAND;

    public String getBRAND() {
        return BRAND;
    }

    public String getID() {
        return ID;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public String toString() {
        return "GoldShopItem{" +
                "ID='" + ID + '\'' +
                ", BRAND='" + BRAND + '\'' +
                '}';
    }
}
