/*
 * Describes one trade as a Serializable value object. Identifiers, prices and times are mostly
 * strings, while account, buysell, ordertype, status and opentimeunix are ints and the floating
 * profit is a double. Getters and setters just read and replace fields, with no validation or
 * derived values.
 */
package net.bralaro.goldprice.m501.data;

import java.io.Serializable;

public class TradeData implements Serializable {
    /**
     * account is an int here but a String in HistoryData and TradeAccountInfo, so matching records
     * across them needs a conversion.
     */
    private int account;
    private int buysell;
    /**
     * Named closePrice with a capital P, unlike openprice; the accessors follow each field's own
     * spelling.
     */
    private String closePrice;
    private String code;
    private String excode;
    private String lastPrice;
    private String margin;
    private String openid;
    private String openprice;
    private String opentime;
    /**
     * An int tops out at 2147483647, which is enough for a count of seconds since the epoch but
     * not of milliseconds.
     */
    private int opentimeunix;
    private String orderid;
    private String ordertime;
    private int ordertype;
    /**
     * An unset profit reads as 0.0; as a primitive it can never be null.
     */
    private double profit = 0; // 浮动盈亏
    /**
     * Nothing in this class gives meaning to status values; each is stored and returned exactly as
     * set.
     */
    private int status;
    private String stoploss; // 止损
    private String takeprofit; // 止盈
    /**
     * units is a String, so position sizes must be parsed before any arithmetic.
     */
    private String units; // 持仓

    public int getAccount() {
        return account;
    }

    public int getBuysell() {
        return buysell;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public String getCode() {
        return code;
    }

    public String getExcode() {
        return excode;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getMargin() {
        return margin;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOpenprice() {
        return openprice;
    }

    public String getOpentime() {
        return opentime;
    }

    public int getOpentimeunix() {
        return opentimeunix;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public double getProfit() {
        return profit;
    }

    public int getStatus() {
        return status;
    }

    public String getStoploss() {
        return stoploss;
    }

    public String getTakeprofit() {
        return takeprofit;
    }

    public String getUnits() {
        return units;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public void setBuysell(int buysell) {
        this.buysell = buysell;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOpenprice(String openprice) {
        this.openprice = openprice;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public void setOpentimeunix(int opentimeunix) {
        this.opentimeunix = opentimeunix;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    /**
     * Stored as given with no rounding, so any rounding is left to callers.
     */
    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoploss(String stoploss) {
        this.stoploss = stoploss;
    }

    public void setTakeprofit(String takeprofit) {
        this.takeprofit = takeprofit;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
