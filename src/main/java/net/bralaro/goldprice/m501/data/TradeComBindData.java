/*
 * Bundles one TradeAccountInfo with two TradeData lists so they travel as a single value. The
 * constructor takes the account first, then the valence list, then the order list.
 */
package net.bralaro.goldprice.m501.data;

import java.util.List;

public class TradeComBindData {
    private List<TradeData> listDataValence;
    private List<TradeData> listDataOrder;
    private TradeAccountInfo accountInfo;

    /**
     * References are stored as given, without copies or null checks, so later changes to the
     * caller's lists show through the getters.
     */
    public TradeComBindData(TradeAccountInfo accountInfo, List<TradeData> listDataValence, List<TradeData> listDataOrder) {
        this.accountInfo = accountInfo;
        this.listDataOrder = listDataOrder;
        this.listDataValence = listDataValence;
    }

    public TradeAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public List<TradeData> getListDataOrder() {
        return listDataOrder;
    }

    public List<TradeData> getListDataValence() {
        return listDataValence;
    }

    public void setAccountInfo(TradeAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setListDataOrder(List<TradeData> listDataOrder) {
        this.listDataOrder = listDataOrder;
    }

    public void setListDataValence(List<TradeData> listDataValence) {
        this.listDataValence = listDataValence;
    }
}
