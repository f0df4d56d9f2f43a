/*
 * Holds one price record that carries its brand name in BRAND alongside BRANDID. Price and time
 * stay text, as in the per-brand record. It does not override toString, so printing one shows only
 * the default class-and-hash form, not the values.
 */
package net.bralaro.goldprice.m227.data;

public class GoldTopPriceData {

    private String ID;
    private String BRANDID;
    /**
     * Extra compared with the per-brand record, which gets its brand name from the enclosing reply
     * instead.
     */
    private String BRAND;
    private String PRODUCT;
    private String PRICE;
    private String CREATETIME;
    private String SYMBOL_ID;

    public String getBRAND() {
        return BRAND;
    }

    public String getBRANDID() {
        return BRANDID;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public String getID() {
        return ID;
    }

    public String getPRICE() {
        return PRICE;
    }

    public String getPRODUCT() {
        return PRODUCT;
    }

    public String getSYMBOL_ID() {
        return SYMBOL_ID;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public void setBRANDID(String BRANDID) {
        this.BRANDID = BRANDID;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public void setPRODUCT(String PRODUCT) {
        this.PRODUCT = PRODUCT;
    }

    public void setSYMBOL_ID(String SYMBOL_ID) {
        this.SYMBOL_ID = SYMBOL_ID;
    }
}
