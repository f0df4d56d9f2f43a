/*
 * Callbacks between a graffiti drawing surface and its host: touch-driven changes, orientation and
 * text input queries, and handing items over to be saved or fetching them back for restore.
 */
package net.bralaro.goldprice.m126.interfaces;

import java.util.List;

import net.bralaro.goldprice.m126.data.GraffitiData;
import net.bralaro.goldprice.m126.data.GraffitiType;

public interface GraffitiListener {
	
	void onTouchEvent2Change(int lastPointDataIndex, GraffitiType type);
	
	boolean getOrientationState();
	
	String getTextStr();
	
	void setTextCoordinate(float x, float y);
	
	List<GraffitiData> onRestoreInstanceDatas();

	void onRestoreInstanceAfter();

	void onSvaeInstanceDatas(List<GraffitiData> datas);

}
