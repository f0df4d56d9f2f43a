package net.bralaro.goldprice.m501.interfaces;

import net.bralaro.goldprice.m501.data.TradeData;

/**
 * Implementers get the row's TradeData with its click type and position.
 */
public interface TUserCenterListener {
    /**
     * 点击事件回调接口，用来实现改页面向上级页面的传值功能
     * @param data  数据信息
     * @param clickType   点击类型
     * @param position    位置信息
     */
    void onClickItem(TradeData data,int clickType,int position);
}
