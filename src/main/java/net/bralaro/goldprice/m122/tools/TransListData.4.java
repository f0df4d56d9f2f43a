package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class TransListData {
	
	private int colorTransparentCount = 0;
	private int decimals = 2; //精度
	private Context context;
	private boolean isChartTypeLine; //是否线图
	
	private ArrayList<CandleEntry> candleEntries; //K线数据
	private ArrayList<CandleEntry> candleEntriesC;
	private ArrayList<String> xVals; //横坐标参数
	
	//---------------------公式---------------------	
	//[0]main[1]up[2]down
	//CCI买点卖点
	public float[][] transformCciBsD(CombinedChart cd, List<KLineBean> list) {
		// Commodity Channel Index over a window of N bars, where N is setting 0 of parameter group
		// 52; bars before the first full window plot 0 and get no signal.
		int len = list.size();
		
		float[][] result = new float[1][len];
		float[] data = null;
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		List<CandleEntry> candleList = new ArrayList<CandleEntry>();
		List<Integer> colorListArr = new ArrayList<Integer>();
		List<List<Integer>> colorIndexList = new ArrayList<List<Integer>>();
		List<Integer> colorList = new ArrayList<Integer>();
		List<Entry> scatterDataValue = null;
		List<String> flagList = null;
		int colorTransparentArrLen = 1;
		int[] cciARR = {PriceSettingSP.getParamValue(context, 52, 0)};
		for (int i = 0; i < colorTransparentArrLen; i++) {
			dataValue.add(new ArrayList<Entry>());
			colorListArr.add(Color.parseColor(PriceSettingSP.getParamColor(context, 52, i)));
			colorIndexList.add(new ArrayList<Integer>());
		}
		
		dataValue.add(new ArrayList<Entry>());
		dataValue.add(new ArrayList<Entry>());
		scatterDataValue = new ArrayList<Entry>();
		flagList = new ArrayList<String>();
		int[] circleColorArr = new int[]{0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
		// One scratch buffer of N typical prices, refilled for every window; data[t1] is always
		// the newest bar.
		data = new float[cciARR[0]];		
		int j;
		int colorIndex;
		
		int t1 = cciARR[0] - 1;
		for (int i = 0; i < len; i++) {
			if (i < cciARR[0] - 1) {
				result[0][i] = 0f;
				for (int k = 0; k < colorTransparentArrLen; k++) {
					colorIndexList.get(k).add(0);
				}
				dataValue.get(0).add(new Entry(result[0][i], i));
				// Warm-up candles set their low to -0.01 times the index, so it moves further
				// below 0 as the index grows.
				candleList.add(new CandleEntry(i, result[0][i], -0.01f * i, result[0][i], result[0][i]));
				colorIndex = 0;
				colorList.add(circleColorArr[colorIndex]);
				scatterDataValue.add(new Entry(result[0][i], i));
				flagList.add(Const125.BS_POINT_FLAG[colorIndex]);
				dataValue.get(1).add(new Entry(100f, i));
				dataValue.get(2).add(new Entry(-100f, i));
			} else {
				// N equals the configured parameter, since t1 is the parameter minus 1.
				final int dataLen = t1 + 1;
				final int N = dataLen;
				float TPi, AVGi, MDi;
				int start = i - t1, end = i;
				float TP = 0f;
				for(j=start;j<=end;j++) {
					// Typical price is (high + low + close) / 3.
					TPi = (list.get(j).high  + list.get(j).low + list.get(j).close) / 3f;
					data[j - start] = TPi;
					TP += TPi;
				}
				AVGi = TP / N;
				float MD = 0f;
				for(j=start;j<=end;j++) {
					MD += Math.abs(data[j - start] - AVGi);
				}
				MDi = MD / N;
				float finI = 0f, preV = 0f;
				if(MDi != 0f) {
					// CCI = (TP - mean) / mean deviation / 0.015. For example, with N = 3 and TPs
					// 10, 11, 12, the mean is 11 and the deviation is 2/3, so CCI = 1 / 0.6667 /
					// 0.015 = 100.
					result[0][i] = ((data[t1] - AVGi) / MDi) / 0.015f;	
				}
				else {
					// With a flat window the deviation is 0, so the previous value is repeated; on
					// the first full window that is the warm-up 0.
					result[0][i] = result[0][i - 1];
				}
				
				for (int k = 0; k < colorTransparentArrLen; k++) {
					colorIndexList.get(k).add(colorListArr.get(k));
				}
				dataValue.get(0).add(new Entry(result[0][i], i));
				candleList.add(new CandleEntry(i, result[0][i], result[0][i], result[0][i], result[0][i]));
				colorIndex = 0;
				// The first computed bar has no computed predecessor, since the value before it is
				// a warm-up 0, so crossings are only checked from t1 + 1.
				if (i > t1) {
					preV = result[0][i - 1];
					finI = result[0][i];
	    			// Crossing the +100 or -100 level upward gives index 1 (up colour and flag),
	    			// downward gives index 2, and otherwise 0.
	    			if (preV < 100 && finI > 100) {
	    				//穿上
	    				colorIndex = 1;
	    			} else if (preV > 100 && finI < 100) {
	    				//穿下
	    				colorIndex = 2;
	    			} else if (preV < -100 && finI > -100) {
						//穿上
	    				colorIndex = 1;
	       			} else if (preV > -100 && finI < -100) {
						//穿下
	    				colorIndex = 2;
	       			}
				}
				colorList.add(circleColorArr[colorIndex]);
				scatterDataValue.add(new Entry(result[0][i], i));
				flagList.add(Const125.BS_POINT_FLAG[colorIndex]);
				dataValue.get(1).add(new Entry(100f, i));
				dataValue.get(2).add(new Entry(-100f, i));
			}
		}
		ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
		// The CCI line skips cciARR[0] leading points when coloured; the two guide lines sit flat
		// at +100 and -100.
		lineDataSets.add(TransChartSet.setLineT(context, dataValue.get(0), true, colorListArr.get(0), colorIndexList.get(0), cciARR[0]));
		lineDataSets.add(TransChartSet.setLineT(context, dataValue.get(1), false, circleColorArr[1], null, 0));
		lineDataSets.add(TransChartSet.setLineT(context, dataValue.get(2), false, circleColorArr[2], null, 0));	
		CombinedData combinedData = new CombinedData(xVals);
		combinedData.setData(new LineData(xVals, lineDataSets));
		combinedData.setData(new ScatterData(xVals, TransChartSet.setScatter(context, scatterDataValue, colorList, flagList)));
		cd.setData(combinedData);
		return result;
	}
	
	//买点卖点M
	public float[][] transformCciBsM(CombinedChart cd, List<KLineBean> list) {
		int len = list.size();
		
		float[][] result = new float[1][len];
		float[] data = null;
		
		List<String> flagList = new ArrayList<String>();
		List<Integer> colorList = new ArrayList<Integer>();
		int[] cciARR = {PriceSettingSP.getParamValue(context, 43, 0)};
		data = new float[cciARR[0]];		
		int j;
		int colorIndex;
		
		int t1 = cciARR[0] - 1;
		for (int i = 0; i < len; i++) {
			if (i < cciARR[0] - 1) {
				addXVals(i, list.get(i));
				result[0][i] = 0f;
				flagList.add(Const125.BS_POINT_FLAG[0]);
				colorList.add(0);
			} else {
				addXVals(i, list.get(i));
				final int dataLen = t1 + 1;
				final int N = dataLen;
				float TPi, AVGi, MDi;
				int start = i - t1, end = i;
				float TP = 0f;
				for(j=start;j<=end;j++) {
					TPi = (list.get(j).high  + list.get(j).low + list.get(j).close) / 3f;
					data[j - start] = TPi;
					TP += TPi;
				}
				AVGi = TP / N;
				float MD = 0f;
				for(j=start;j<=end;j++) {
					MD += Math.abs(data[j - start] - AVGi);
				}
				MDi = MD / N;
				float finI = 0f, preV = 0f;
				if(MDi != 0) {
					result[0][i] = ((data[t1] - AVGi) / MDi) / 0.015f;	
				}
				else {
					result[0][i] = result[0][i - 1];
				}
				colorIndex = 0;
				if (i > t1) {
					preV = result[0][i - 1];
					finI = result[0][i];
	    			if (preV < 100 && finI > 100) {
	    				//穿上
	    				colorIndex = 1;
	    			} else if (preV > 100 && finI < 100) {
	    				//穿下
	    				colorIndex = 2;
	    			} else if (preV < -100 && finI > -100) {
						//穿上
	    				colorIndex = 1;
	       			} else if (preV > -100 && finI < -100) {
						//穿下
	    				colorIndex = 2;
	       			}
				}
				flagList.add(Const125.BS_POINT_FLAG[colorIndex]);
				colorList.add(colorIndex);
			}
		}
		transformMasterData(cd, null, flagList, colorList);
		return result;
	}
	
	//CDP
	public float[][] transformCdp(CombinedChart cd, List<KLineBean> list) {
		final int[] paramValues = {1, 1};
		int len = list.size();
		float[][] result = new float[5][len];
		int dataLen = 5;
		float g1;
		float value;
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		
		for (int i = 0; i < dataLen; i++) {
			dataValue.add(new ArrayList<Entry>());
		}
		for (int i = 0; i < len; i++) {
			KLineBean kLineBean = list.get(i);
			addXVals(i, kLineBean);
			
			// g1 is the previous bar's high minus its low; bar 0 has no predecessor, so it uses
			// its own range.
			g1 = (i < paramValues[0] ? kLineBean.high : list.get(i - paramValues[0]).high) - (i < paramValues[1] ? kLineBean.low : list.get(i - paramValues[1]).low);
			// Row 0 is the typical price (H+L+C)/3; rows 1 and 2 are that price plus or minus g1;
			// rows 3 and 4 are 2*TP - low and 2*TP - high.
			result[0][i] = (kLineBean.high + kLineBean.low + kLineBean.close) / 3f;
			result[1][i] = result[0][i] + g1;
			result[2][i] = result[0][i] - g1;
			result[3][i] = 2 * result[0][i] - kLineBean.low;
			result[4][i] = 2 * result[0][i] - kLineBean.high;
			for (int k = 0; k < 5; k++) {
				value = result[k][i];
				dataValue.get(k).add(new Entry(value, i));
			}
		}
		
		ArrayList<ILineDataSet> iSets = new ArrayList<ILineDataSet>();
		int count = dataValue.size();	
		for (int i = 0; i < count; i++) {
			iSets.add(TransChartSet.setLineT(context, dataValue.get(i), i == 0, Color.parseColor(PriceSettingSP.getParamColor(context, 4, i)), null, colorTransparentCount));
		}
		transformMasterData(cd, iSets);
		return result;
	}

	/**
	 * Plots only the master price chart with no indicator and always returns null; close points
	 * are collected only when the chart is not in line mode.
	 */
	public float[][] transformD1Null(CombinedChart cd, List<KLineBean> list) {
		int len = list.size();
		List<Entry> dataValue = new ArrayList<Entry>();

		for (int i = 0; i < len; i++) {
			addXVals(i, list.get(i));
			if (!isChartTypeLine) {
				dataValue.add(new Entry(list.get(i).close, i));
			}
		}
		ArrayList<ILineDataSet> iSets = new ArrayList<ILineDataSet>();	
		iSets.add(TransChartSet.setLineTrueTransparent(context, dataValue));
		TransChartSet.setMasterData(context, cd, true, iSets, xVals, candleEntries, TransChartSet.setCloseLine(context, dataValue, colorTransparentCount), candleEntriesC, null, decimals, colorTransparentCount);
		return null;
	}
	
	//DKX多空线
	public float[][] transformDKX(CombinedChart cd, List<KLineBean> list) {
		int[] dkxARR = PriceSettingSP.getParamValues(context, 11);
		
		int len = list.size();
		float[][] result = new float[3][len];
		int j;
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		ArrayList<ILineDataSet> iSets = new ArrayList<ILineDataSet>();
		List<Integer> colorListArr = new ArrayList<Integer>();
		List<List<Integer>> colorIndexList = new ArrayList<List<Integer>>();
		int colorTransparentArrLen = 2;
		for (int i = 0; i < colorTransparentArrLen; i++) {
			dataValue.add(new ArrayList<Entry>());
			colorListArr.add(Color.parseColor(PriceSettingSP.getParamColor(context, 11, i)));
			colorIndexList.add(new ArrayList<Integer>());
		}
		// The weights 20, 19, ..., 2 for the newest 19 values plus 1 for J[i-20] add up to 209 + 1
		// = 210.
		float T = 210f;
		float[] J = new float[len];
		float[] Z = new float[len];
		float[] F = new float[len];
		int t1 = dkxARR[0], t2 = dkxARR[0] + 20, t3 = dkxARR[0] + 19;
		float Z1 = 0f;
		for (int i = 0; i < len; i++) {
			KLineBean kLineBean = list.get(i);
			addXVals(i, kLineBean);
			// J weights close three times: (3C + L + O + H) / 6.
			result[2][i] = J[i] = (kLineBean.close * 3 + kLineBean.low + kLineBean.open + kLineBean.high) / 6f;
			// The weighted sum reaches back to J[i-20], so Z exists only from index 20 on.
			if (i >= 20) {//DKX从20往后计算
				//----------------WMA---------------------
				for (j = 0; j < 19; j++) {
					Z[i] += (20 - j) * J[i - j];
				}
				Z[i] += J[i - 20];
				Z[i] /= T;
				// Z1 is a running sum of Z used for an average of t1 values.
				Z1 += Z[i];
				
				//----------------SUM---------------------
				if (i == t3) {//均线的第一个值
					// At i = t3 = t1+19 the sum holds Z[20..t3], which is t1 values, so i - 19
					// equals t1.
					result[1][i] = F[i] = Z1 / (i - 19);
				} else if (i >= t2) {
					// From t2 = t1+20 the window slides: drop Z[i-t1] and keep exactly t1 values.
					Z1 -= Z[i - t1];
					result[1][i] = F[i] = Z1 / t1;
				}
				result[0][i] = Z[i];
				for (int k = 0; k < colorTransparentArrLen; k++) {
					// Before the average exists, the second line is parked at the close and hidden
					// with colour 0.
					if (i < t3 ) {
						if (k == 0) {
							colorIndexList.get(k).add(colorListArr.get(k));
							dataValue.get(k).add(new Entry(result[k][i], i));
						} else {
							colorIndexList.get(k).add(0);//透明
							dataValue.get(k).add(new Entry(kLineBean.close, i));
						}
					} else {
						colorIndexList.get(k).add(colorListArr.get(k));
						dataValue.get(k).add(new Entry(result[k][i], i));
					}
				}
			} else {
				for (int k = 0; k < colorTransparentArrLen; k++) {
					colorIndexList.get(k).add(0);//透明
					dataValue.get(k).add(new Entry(kLineBean.close, i));	
				}
			}
		}		
		int count = dataValue.size();
		
		for (int i = 0; i < count; i++) {
			// The number of hidden leading points is 20 for the DKX line and t1+19 for its
			// average, plus the shared offset.
			iSets.add(TransChartSet.setLine(context, dataValue.get(i), i == 0, colorListArr.get(i), colorIndexList.get(i), i == 0 ? colorTransparentCount + 20 : dkxARR[0] + 19 + colorTransparentCount));
		}
		transformMasterData(cd, iSets);
		return result;
	}
	
	//DDI DIF DEA
	public float[][] transformDdi(CombinedChart cd, List<KLineBean> list) {
		int[] ddiARR = PriceSettingSP.getParamValues(context, 30);
		
		int len = list.size();

		float[][] result = new float[5][len];
		ArrayList<BarEntry> candleEntriesC = new ArrayList<BarEntry>();
		List<List<Entry>> dataValue = new ArrayList<List<Entry>>();
		List<ILineDataSet> iSets = new ArrayList<ILineDataSet>();
		List<Integer> colorListArr = new ArrayList<Integer>();
		List<List<Integer>> colorIndexList = new ArrayList<List<Integer>>();
		int colorTransparentArrLen = 2;
		for (int i = 0; i < colorTransparentArrLen; i++) {
			dataValue.add(new ArrayList<Entry>());
			colorListArr.add(Color.parseColor(PriceSettingSP.getParamColor(context, 30, i)));
			colorIndexList.add(new ArrayList<Integer>());
			// Index 0 gets a placeholder so every series has one entry per x index, even though
			// the loops start at bar 1.
			dataValue.get(i).add(new Entry(0f, 0));//首点占位
		}
		candleEntriesC.add(new BarEntry(0f, 0));//首点占位
		
		int m = ddiARR[0], n = ddiARR[1], p = ddiARR[2], t = ddiARR[3],
		i = n + m, ii = i + t, c = Math.abs(n - p);
		float high, low, high1, low1;
		float DMP = 0, DMM = 0, DMP2, DMM2;
		float sum1 = 0, sum2 = 0;//DEA求和
		float QD;
		// Needs at least m+1 bars; otherwise only the placeholders are plotted.
		if (len > m) {
			high = list.get(0).high;
			low = list.get(0).low;
			//移出周期那根K线的前一根
			float highM = high, lowM = low;
			for (int k = 1; k <= m; k++) {//计算DMM DMP
				high1 = list.get(k).high;
				low1 = list.get(k).low;
				// QD is the larger of the high and low changes. It counts as up movement (DMP)
				// when high+low rose, as down (DMM) when it fell, and as neither when it is
				// unchanged.
				QD = Math.max(Math.abs(high1 - high), Math.abs(low1 - low));
				if (high1 + low1 == high + low) {
					DMP2 = 0;
					DMM2 = 0;
				} else if (high1 + low1 < high + low) {
					DMM2 = QD;
					DMP2 = 0;
				} else {
					DMP2 = QD;
					DMM2 = 0;
				}
				DMP += DMP2;
				DMM += DMM2;
				if (k == m) {
					result[3][k] = DMP;
					result[4][k] = DMM;
					// (DMP - DMM) / (DMP + DMM) over the first m bars.
					result[0][k] = (result[3][k] / (result[3][k] + DMM)) - (DMM / (result[3][k] + DMM));
				}
				candleEntriesC.add(new BarEntry(result[0][k], k));
				dataValue.get(0).add(new Entry(result[1][k], k));		
				dataValue.get(1).add(new Entry(result[2][k], k));
				low = low1;
				high = high1;
			}
			for (int k = m + 1; k < len; k++) {//计算DIF DEA
				high1 = list.get(k).high;
				low1 = list.get(k).low;
				QD = Math.max(Math.abs(high1 - high), Math.abs(low1 - low));
				if (high1 + low1 == high + low) {
					DMP2 = 0;
					DMM2 = 0;
				} else if (high1 + low1 < high + low) {
					DMM2 = QD;
					DMP2 = 0;
				} else {
					DMM2 = 0;
					DMP2 = QD;
				}
				// low is advanced here while high is advanced at the loop end; both end up
				// pointing at bar k for the next step.
				low = low1;
				//移出周期的K线
				float highD = list.get(k - m).high;
				float lowD = list.get(k - m).low;
				float QD1 = Math.max(Math.abs(highD - highM), Math.abs(lowD - lowM));
				float DMP1, DMM1;
				if (highD + lowD == highM + lowM) {
					DMP1 = 0;
					DMM1 = 0;
				} else if (highD + lowD < highM + lowM) {
					DMM1 = QD1;
					DMP1 = 0;
				} else {
					DMM1 = 0;
					DMP1 = QD1;
				}
				// Rolling m-bar sums: the move of bar k-m is removed and the move of bar k is
				// added.
				result[3][k] = result[3][k - 1] - DMP1 + DMP2;
				result[4][k] = result[4][k - 1] - DMM1 + DMM2;
				float DMZ, DMF;
				// When both sums are 0 the split is taken as 0.5 and 0.5, so the ratio is 0 rather
				// than a division by zero.
				if (result[3][k] + result[4][k] == 0) {
					DMZ = 0.5f;
					DMF = 0.5f;
				} else {
					DMF = result[4][k] / (result[3][k] + result[4][k]);
					DMZ = result[3][k] / (result[3][k] + result[4][k]);
				}
				result[0][k] = DMZ - DMF;
				// DIF seeds with the plain average of the n ratios from m+1 to i = n+m, then
				// smooths as (p*x + |n-p|*prev) / n.
				if (k <= i) {
					sum1 += result[0][k];
					if (k == i) {
						result[1][k] = sum1 / n;
						colorIndexList.get(0).add(colorListArr.get(0));
					} else {
						colorIndexList.get(0).add(0);
					}
					colorIndexList.get(1).add(0);
				} else {
					result[1][k] = (p * result[0][k] + c * result[1][k - 1]) / n;
					colorIndexList.get(0).add(colorListArr.get(0));
					if (k <= ii) {
						// DEA seeds with the average of the t DIF values up to ii = i+t, then
						// rolls by dropping result[1][k-t]; t must be above 0.
						sum2 += result[1][k];
						if (k == ii) {
							result[2][k] = sum2 / t;
							colorIndexList.get(1).add(colorListArr.get(1));
						} else {
							colorIndexList.get(0).add(0);
						}
					} else {
						colorIndexList.get(1).add(colorListArr.get(1));
						result[2][k] = (result[2][k - 1] * t - result[1][k - t] + result[1][k]) / t;
					}
				}
				candleEntriesC.add(new BarEntry(result[0][k], k));
				dataValue.get(0).add(new Entry(result[1][k], k));		
				dataValue.get(1).add(new Entry(result[2][k], k));
				highM = highD;
				lowM = lowD;
				high = high1;
			}
		}
		// The leading hidden counts match where each line's first real value falls: i for DIF and
		// ii for DEA.
		iSets.add(TransChartSet.setLineT(context, dataValue.get(0), colorListArr.get(0), colorIndexList.get(0), i));
		iSets.add(TransChartSet.setLineF(context, dataValue.get(1), colorListArr.get(1), colorIndexList.get(1), ii));
		
		List<IBarDataSet> iBarSets = new ArrayList<IBarDataSet>();
		iBarSets.add(TransChartSet.setBar(context, candleEntriesC));
		BarData barData = new BarData(xVals, iBarSets);
		CombinedData combinedData = new CombinedData(xVals);
		combinedData.setData(new LineData(xVals, iSets));
		combinedData.setData(barData);
		cd.setData(combinedData);
		return result;
	}

	public float[][] transformDdiIos(CombinedChart cd, List<KLineBean> list) {
		return null;
	}
	
}
