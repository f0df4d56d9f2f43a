/*
 * Holds a trade account's details as Gson reads them. Most values, including numeric ones such as
 * balance, cash and profit, arrive as strings under the keys in their annotations. margin and
 * todayProfit are doubles without annotations and bind by field name.
 */
package net.bralaro.goldprice.m501.data;

import com.google.gson.annotations.SerializedName;

public class TradeAccountInfo {
    @SerializedName("account")
    private String account; // 账号
    @SerializedName("amount")
    private String amount;
    @SerializedName("appid")
    private String appid; // 应用ID
    @SerializedName("balance")
    private String balance;
    @SerializedName("cash")
    private String cash;
    /**
     * Spelled commision to match the JSON key; the same spelling appears in HistoryData and
     * TradePrice.
     */
    @SerializedName("commision")
    private String commision;
    @SerializedName("groupid")
    private String groupid;
    /**
     * A public field with no getter or setter, so callers read and write it directly; it stays 0.0
     * when the JSON has no margin key.
     */
    public double margin;
    @SerializedName("password")
    private String password;
    @SerializedName("profit")
    private String profit;
    @SerializedName("rollover")
    private String rollover;
    @SerializedName("type")
    private String type;
    @SerializedName("uid")
    private String uid;

    /**
     * 今日盈亏
     */
    private double todayProfit = 0;

    /**
     * Getters return the stored strings unparsed, so a caller turning balance or profit into a
     * number must handle null and non-numeric text.
     */
    public String getAccount() {
        return account;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppid() {
        return appid;
    }

    public String getBalance() {
        return balance;
    }

    public String getCash() {
        return cash;
    }

    public String getCommision() {
        return commision;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getPassword() {
        return password;
    }

    public String getProfit() {
        return profit;
    }

    public String getRollover() {
        return rollover;
    }

    public double getTodayProfit() {
        return todayProfit;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRollover(String rollover) {
        this.rollover = rollover;
    }

    public void setTodayProfit(double todayProfit) {
        this.todayProfit = todayProfit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
