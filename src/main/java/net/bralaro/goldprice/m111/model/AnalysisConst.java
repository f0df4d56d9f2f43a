/*
 * Two int flags: 1 means waterfall loading is used, 0 means it is not.
 */
package net.bralaro.goldprice.m111.model;

public class AnalysisConst {
    public static final int NOT_LOADED = 0;//没有瀑布流加载
    public static final int IS_LOADED = 1;//有瀑布流加载
}
