package net.bralaro.goldprice.m501.interfaces;

/**
 * Implemented by list owners to react to a tapped row.
 */
public interface OnItemClick {
    /***
     * 点击item事件
     * @param position  列表单元位置
     */
    void click(int position);
}
