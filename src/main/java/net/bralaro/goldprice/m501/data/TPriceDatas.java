/*
 * Keeps one shared copy of the latest quote list and of an earlier one; setListData copies the
 * current list into the old one before storing the new reference.
 */
package net.bralaro.goldprice.m501.data;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m121.data.PriceData;

public class TPriceDatas {
    // 存储行情数据
    List<PriceData> listData;
    // 用来存储上次数据
    List<PriceData> listDataOld;
    // 单例模式
    private static volatile TPriceDatas instance;
    private TPriceDatas() {}
    public static synchronized TPriceDatas getInstance() {
        if (instance==null) {
            synchronized (TPriceDatas.class) {
                if (instance==null) {
                    instance = new TPriceDatas();
                }
            }
        }
        return instance;
    }

    /**
     * 获取行情数据
     * @return 行情数据
     */
    public List<PriceData> getListData() {
        return listData;
    }

    public List<PriceData> getListDataOld() {
        return listDataOld;
    }

    public void setListData(List<PriceData> listData) {
        // Must run before the assignment below, or the new list would be copied into the old one.
        setListDataOld(this.listData);
        this.listData = listData; //  每次放入行情数据 缓存到上次数据里
    }

    /**
     * 将上次数据缓存起来
     * @param listDataOld 上次数据集，放入上次数据中保存
     */
    public void setListDataOld(List<PriceData> listDataOld) {
        // Null or empty input keeps the old list as it was: after A, B, an empty E, then C, the
        // old list still holds B.
        if (listDataOld != null && listDataOld.size() > 0) {
            if (this.listDataOld == null) {
                this.listDataOld = new ArrayList<>();
            } else {
                // The old list is reused and refilled with the same PriceData references, so it
                // shares elements, not membership, with its source.
                this.listDataOld.clear(); // 清空上次数据
            }
            // 缓存
            for (int i=0; i<listDataOld.size(); i++) {
                this.listDataOld.add(listDataOld.get(i));
            }
        }
    }
}
