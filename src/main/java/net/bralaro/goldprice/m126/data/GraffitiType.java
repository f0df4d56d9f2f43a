package net.bralaro.goldprice.m126.data;

/**
 * Each value selects a drawing routine in GraffitiUtils.drawData.
 */
public enum GraffitiType {
	LINE, // 直线
	LINE_ARROW, // 箭头
	LINE_PARALLEL, // 平行线
	ELLIPSE, // 椭圆
	RECTANGLE, // 矩形
    TEXT, // 文字
}
