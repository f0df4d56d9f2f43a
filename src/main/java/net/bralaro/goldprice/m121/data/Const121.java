/*
 * Holds a "controller" key name, its two event values "custom" and "list", and one integer code.
 */
package net.bralaro.goldprice.m121.data;

/**
 * 行情报价及模块各类参数
 *
 */

public class Const121 {

    /**
     * 键值
     */
    public final static String CONTROLLER = "controller";

    /**
     * 事件
     */
    public final static String CONTROL_COUSTOM = "custom";// 自定义事件
    public final static String CONTROL_LIST = "list";

    public final static int CODE_PRICE_INFO_TO_PRODUCT = 12219;
}
