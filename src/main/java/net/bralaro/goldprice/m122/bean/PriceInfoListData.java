/*
 * Enum singleton that keeps list and selection state in one shared place: the quote list, the
 * selected entry, a checked position, controller and source strings, exchange code and name, and a
 * display flag. Any code can read or change it through instance, and the last writer wins.
 */
package net.bralaro.goldprice.m122.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m121.data.PriceData;

public enum PriceInfoListData {
    instance;

    //list的数据
    private List<PriceData> listData;

    //list选中的位置selected
    private String selected;

    //controller选中的位置
    private int checkPosition;

    private String controller;

    private String come4;

    private String exCode;
    private String exName;

    private String flag = "hq";

    public String getCome4() {
        return come4;
    }

    public void setCome4(String come4) {
        this.come4 = come4;
    }

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public List<PriceData> getListData() {
        return listData;
    }

    /**
     * Copies into a list owned here, clearing old entries first, so later changes to the caller's
     * list do not reach it; getListData returns null until the first call, and a null argument
     * makes addAll throw.
     */
    public void setListData(List<PriceData> listData) {
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        } else if (this.listData.size() > 0) {
            this.listData.clear();
        }
        this.listData.addAll(listData);
    }

    public String getExCode() {
        return exCode;
    }

    public void setExCode(String exCode) {
        this.exCode = exCode;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        // Null or empty input resets the flag to hq.
        if (TextUtils.isEmpty(flag)) {
            this.flag = "hq";//默认为行情报价
        } else {
            this.flag = flag;
        }
    }
}
