/*
 * Keeps one static in-memory list of graffiti items for restoring drawings: svaeInstanceDatas
 * replaces its contents with a copy of the given items, and restoreInstanceDatas returns the held
 * list itself, null before the first non-empty save.
 */
package net.bralaro.goldprice.m126.data;

import java.util.ArrayList;
import java.util.List;

public class CanvasGraffitiData {

	// 基于内存的数据恢复
	private static List<GraffitiData> saveDatas;
	
	private static boolean hasSvaeDatas() {
		return saveDatas!=null && saveDatas.size()>0;
	}
	
	public static List<GraffitiData> restoreInstanceDatas() {
		return saveDatas;
	}
	
	public static void saveDatasClear() {
		if(hasSvaeDatas()) {
			saveDatas.clear();
		}
	}

	public static void svaeInstanceDatas(List<GraffitiData> datas) {
		saveDatasClear();
		
		if(datas!=null && datas.size()>0) {
			if(saveDatas==null) {
				saveDatas = new ArrayList<>();
			}
			saveDatas.addAll(datas);
		}
	}

}
