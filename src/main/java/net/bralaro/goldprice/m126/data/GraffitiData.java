package net.bralaro.goldprice.m126.data;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One drawn shape; the meaning of coordinates depends on type.
 */
public class GraffitiData {
	
	// 状态
	public String state;
	
	// id
	public String id;
	
	// 坐标
	public float[] coordinates;
	
	// 颜色
	public String color;
	
	// 文本
	public String text;

	// line type画笔需要的
	public Path path;
	
	public Paint paint;
	
	public GraffitiType type;

	
}
