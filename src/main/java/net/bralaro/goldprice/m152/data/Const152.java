/*
 * Shared settings constants: text scale factors and push tags. The scale factors run from small
 * 0.92 through the 1.0 default and large 1.08 up to maximum 1.16.
 */
package net.bralaro.goldprice.m152.data;

public class Const152 {

    //设置界面 字号级别
    public static final float THEME_TEXT_SIZE_LARGE = 1.08f;
    public static final float THEME_TEXT_SIZE_LEVEL = 1.0f;
    public static final float THEME_TEXT_SIZE_MAXIMUM = 1.16f;
    public static final float THEME_TEXT_SIZE_SMALL = 0.92f;
    public static final String THEME_TEXT_SIZE_SP = "theme_text_size";

    //UMENG 消息推送 标签
    public static final String[] UMENG_TAG_S = {Const152.UMENT_TAG_NEWS, Const152.UMENT_TAG_CALENDAR, Const152.UMENT_TAG_WARN, Const152.UMENT_TAG_ANALYST};
    /**
     * Index-aligned with UMENG_TAG_S above, so label i names tag i. Those forward references
     * compile because the tag strings are compile-time constants.
     */
    public static final String[] UMENG_TAG_MSG = {"资讯", "财经指标", "行情预警", "黄金价格答疑"};

    //标签 名称
    public static final String UMENT_TAG_NEWS = "NEWS";
    public static final String UMENT_TAG_CALENDAR = "CALENDAR";
    public static final String UMENT_TAG_WARN = "WARN";
    public static final String UMENT_TAG_ANALYST = "ANALYST";

}
