/*
 * Carries one history record for an account as seventeen string fields, each with a plain getter
 * and setter and no checks. Values such as prices, profit and units therefore stay as text that
 * callers must parse before doing arithmetic.
 */
package net.bralaro.goldprice.m501.data;

/**
 * 账户历史详情实体
 */
public class HistoryData {
    /**
     * Every field starts as null and stays so until its setter runs; nothing here supplies
     * defaults.
     */
    private String account;
    /**
     * Held as a String here, while TradeData keeps buysell as an int, so moving a value between
     * the two needs parsing, which fails on non-numeric text.
     */
    private String buysell;
    private String closeid;
    private String closeprice;
    /**
     * Open and close times are text here; TradeData adds an int opentimeunix, but this class has
     * no numeric time.
     */
    private String closetime;
    private String code;
    /**
     * Spelled commision, as in TradeAccountInfo and in the commision key that TradePrice reads;
     * getCommision and setCommision follow that spelling.
     */
    private String commision;
    private String margin;
    private String openid;
    private String openprice;
    private String opentime;
    /**
     * Like buysell, ordertype is a String here but an int in TradeData.
     */
    private String ordertype;
    private String profit;
    private String rollover;
    private String stoploss;
    private String takeprofit;
    private String units;

    public String getAccount() {
        return account;
    }

    public String getBuysell() {
        return buysell;
    }

    public String getCloseid() {
        return closeid;
    }

    public String getCloseprice() {
        return closeprice;
    }

    public String getClosetime() {
        return closetime;
    }

    public String getCode() {
        return code;
    }

    public String getCommision() {
        return commision;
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

    public String getOrdertype() {
        return ordertype;
    }

    public String getProfit() {
        return profit;
    }

    public String getRollover() {
        return rollover;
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

    /**
     * Each setter stores the reference as given, null or empty included, with no trimming or
     * format check.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setBuysell(String buysell) {
        this.buysell = buysell;
    }

    public void setCloseid(String closeid) {
        this.closeid = closeid;
    }

    public void setCloseprice(String closeprice) {
        this.closeprice = closeprice;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommision(String commision) {
        this.commision = commision;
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

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRollover(String rollover) {
        this.rollover = rollover;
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
