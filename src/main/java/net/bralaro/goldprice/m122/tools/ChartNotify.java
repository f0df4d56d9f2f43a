/*
 * Static helpers that push a new candle, volume bar or line point into a CombinedChart or
 * LineChart that already holds data, or drop the latest one, and then make the chart data
 * recompute. Candle and bar calls touch only the last data set of their type, while the line calls
 * touch every line set, one value per set. Every change is gated on the set's isNotify() flag, and
 * each method returns false when there is no data, no set or no change. Callers are expected to
 * redraw the chart themselves after a true result.
 */
package net.bralaro.goldprice.m122.tools;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import net.bralaro.goldprice.m122.bean.KLineBean;

public class ChartNotify {
	public static boolean addCandle(CombinedChart chart, KLineBean k) {
		// Maps the bean's open, high, low and close fields onto the price overload; k must not be
		// null.
		return addCandle(chart, k.open, k.high, k.low, k.close);
	}

	public static boolean addCandle(CombinedChart chart, float openPrice, float highPrice, float lowPrice, float closePrice) {
		int setCount = chart.getXValCount() - 1; // x索引在addCandle(chart, e)中会被重新设置
		// CandleEntry takes its prices in high, low, open, close order, unlike this method's open,
		// high, low, close parameters.
		CandleEntry candleEntry = new CandleEntry(setCount, highPrice, lowPrice, openPrice, closePrice);
		return addCandle(chart, candleEntry);
	}

	/**
	 * Appends to the last candle data set only, and only when that set reports isNotify(); returns
	 * false when the chart has no candle data, no set is found, the set is not flagged, or
	 * addEntry refuses the entry.
	 */
	public static boolean addCandle(CombinedChart chart, CandleEntry e) {
		boolean bb = false;
		CandleData canldData = chart.getCandleData();
		if (canldData != null) {
			CandleDataSet dataSet = (CandleDataSet) canldData.getDataSetByIndex(canldData.getDataSetCount() - 1);
			if (dataSet != null && dataSet.isNotify()) {
				int setCount = dataSet.getEntryCount();
				// The x index is set to the current entry count so the candle lands one slot past
				// the last, e.g. a set holding 50 candles gets x index 50; any x index the caller
				// passed in is overwritten.
				e.setXIndex(setCount);
				bb = dataSet.addEntry(e);
				if (bb) {
					// 这里刷新图表全部数据
					dataSet.notifyDataSetChanged();
				}
			}
		}
		return bb;
	}

	public static boolean addBar(CombinedChart chart, float volValue) {
		boolean bb = false;
		BarData barData = chart.getBarData();
		if (barData != null) {
			// Same rule as the candle path: only the last bar set takes the volume, at an x index
			// equal to its entry count.
			BarDataSet dataSet = (BarDataSet) barData.getDataSetByIndex(barData.getDataSetCount() - 1);
			if (dataSet != null && dataSet.isNotify()) {
				int setCount = dataSet.getEntryCount();
				BarEntry e = new BarEntry(volValue, setCount);
				bb = dataSet.addEntry(e);
				if (bb) {
					// 这里刷新图表全部数据
					dataSet.notifyDataSetChanged();
				}
			}
		}
		return bb;
	}

	/**
	 * Adds one point to each line data set, taking values[i] for set i, so values must hold at
	 * least as many numbers as there are sets or the array index throws.
	 */
	public static boolean addLine(CombinedChart chart, float[] values) {
		boolean b = false;
		LineData lineData = chart.getLineData();
		if (lineData != null) {
			int setCount = lineData.getDataSetCount();
			boolean[] bbs = new boolean[setCount]; // default is false
			for (int b2 = 0; b2 < setCount; b2++) {
				LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(b2);
				if (lineDataSet != null && lineDataSet.isNotify()) {
					int setCount2 = lineDataSet.getEntryCount();
					bbs[b2] = lineDataSet.addEntry(new Entry(values[b2], setCount2));
				}
			}

			// The loop runs once per set from set 0 while each add succeeded and stops at the
			// first that did not, so the result is true exactly when set 0 took its point; e.g.
			// results true, true, false call notifyDataChanged twice and return true.
			for (int i = 0; i < setCount && bbs[i]; i++) {
				lineData.notifyDataChanged();
				b = true;
			}
		}
		return b;
	}

	/**
	 * Same steps as addLine for a plain LineChart, with the values passed as varargs.
	 */
	public static boolean addLine0(LineChart chart, float... values) {
		boolean b = false;
		LineData lineData = chart.getLineData();
		if (lineData != null) {
			int setCount = lineData.getDataSetCount();
			boolean[] bbs = new boolean[setCount]; // default is false
			for (int b2 = 0; b2 < setCount; b2++) {
				LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(b2);
				if (lineDataSet != null && lineDataSet.isNotify()) {
					int setCount2 = lineDataSet.getEntryCount();
					bbs[b2] = lineDataSet.addEntry(new Entry(values[b2], setCount2));
				}
			}

			for (int i = 0; i < setCount && bbs[i]; i++) {
				lineData.notifyDataChanged();
				b = true;
			}
		}
		return b;
	}

	public static boolean removeBar(CombinedChart chart) {
		boolean bb = false;
		BarData barData = chart.getBarData();
		if (barData != null) {
			int setIndex = barData.getDataSetCount() - 1;
			BarDataSet dataSet = (BarDataSet) barData.getDataSetByIndex(setIndex);
			if (dataSet != null && dataSet.isNotify()) {
				int setCount = dataSet.getEntryCount();
				// The last bar is looked up by x index entry count minus one, which matches
				// entries added by addBar, whose x index equals their position.
				BarEntry e = dataSet.getEntryForXIndex(setCount - 1);
				// Removal goes through the BarData with the set index, and the refresh is then
				// called on the whole BarData rather than on the single set.
				bb = barData.removeEntry(e, setIndex);
				if (bb) {
					// 这里刷新图表全部数据
					barData.notifyDataChanged();
				}

			}
		}
		return bb;
	}

	public static boolean removeCanadle(CombinedChart chart) {
		boolean bb = false;
		CandleData canldData = chart.getCandleData();
		if (canldData != null) {
			int setIndex = canldData.getDataSetCount() - 1;
			CandleDataSet dataSet = (CandleDataSet) canldData.getDataSetByIndex(setIndex);
			if (dataSet != null && dataSet.isNotify()) {
				int setCount = dataSet.getEntryCount();
				// Same lookup as removeBar: the candle at x index count minus one is taken as the
				// last one.
				CandleEntry e = dataSet.getEntryForXIndex(setCount - 1);
				bb = canldData.removeEntry(e, setIndex);
				if (bb) {
					// 这里刷新图表全部数据
					canldData.notifyDataChanged();
				}
			}
		}
		return bb;
	}

	/**
	 * Removes the last point of every flagged line set; the true or false result follows the same
	 * rule as addLine and is decided by set 0.
	 */
	public static boolean removeLine(CombinedChart chart) {
		boolean b = false;
		LineData lineData = chart.getLineData();
		if (lineData != null) {
			int setCount = lineData.getDataSetCount();
			boolean[] bbs = new boolean[setCount]; // default is false
			for (int b2 = 0; b2 < setCount; b2++) {
				LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(b2);
				if (lineDataSet != null && lineDataSet.isNotify()) {
					int setCount2 = lineDataSet.getEntryCount();
					Entry e = lineDataSet.getEntryForXIndex(setCount2 - 1);
					bbs[b2] = lineData.removeEntry(e, b2);
				}
			}

			for (int i = 0; i < setCount && bbs[i]; i++) {
				lineData.notifyDataChanged();
				b = true;
			}
		}
		return b;
	}

	/**
	 * Same as removeLine for a plain LineChart.
	 */
	public static boolean removeLine0(LineChart chart) {
		boolean b = false;
		LineData lineData = chart.getLineData();
		if (lineData != null) {
			int setCount = lineData.getDataSetCount();
			boolean[] bbs = new boolean[setCount]; // default is false
			for (int b2 = 0; b2 < setCount; b2++) {
				LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(b2);
				if (lineDataSet != null && lineDataSet.isNotify()) {
					int setCount2 = lineDataSet.getEntryCount();
					Entry e = lineDataSet.getEntryForXIndex(setCount2 - 1);
					bbs[b2] = lineData.removeEntry(e, b2);
				}
			}

			for (int i = 0; i < setCount && bbs[i]; i++) {
				lineData.notifyDataChanged();
				b = true;
			}
		}
		return b;
	}
}
