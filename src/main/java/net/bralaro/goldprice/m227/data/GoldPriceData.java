/*
 * Holds one price record from a reply, with every field kept as text. The fragment turns PRICE
 * into a float and CREATETIME into a yyyy/MM/dd label when it builds its chart. toString prints
 * every field except SYMBOL_ID.
 */
package net.bralaro.goldprice.m227.data;

public class GoldPriceData {

    private String ID;
    private String BRANDID;
    private String PRODUCT;
    /**
     * Kept as text; the chart parses it with Float.parseFloat, which throws on a null or
     * non-numeric value.
     */
    private String PRICE;
    /**
     * Passed to TimeUtils.getTimeToString, which formats it as the chart's x label.
     */
    private String CREATETIME;
    private String SYMBOL_ID;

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

    @Override
    public String toString() {
        return "GoldPriceData{" +
                "ID='" + ID + '\'' +
                ", BRANDID='" + BRANDID + '\'' +
                ", PRODUCT='" + PRODUCT + '\'' +
                ", PRICE='" + PRICE + '\'' +
                ", CREATETIME='" + CREATETIME + '\'' +
                '}';
    }
}
