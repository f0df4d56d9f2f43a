/*
 * Computes only the newest bar's value (index size−1) of many chart indicators from a list of
 * KLineBean bars. Each static method reads its own periods from PriceSettingSP by an indicator
 * number and a position, which is why every method needs a Context. Recursive indicators also take
 * earlier results (lastDatas, del or lastD) and combine them with the newest bars. Guarded methods
 * return null when there are too few bars or earlier results, while the TD method returns its d
 * argument instead. The methods share no state.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * 同各个自的计算方法，计算出最后一个结果数据 list.size()-1
 * @函数名 ...CalLast
 * @param datas 数据
 * @param mParams 参数
 * @param lastDatas 上一次的计算结果
 */
public class ChartDataCalLast {

	/**
	 * 计算 Boll 指标, 返回结果数据结构:[0]=UPPER,[1]=BOLL,[2]=LOWER
	 */
	public static float[] bollDataCalLast(Context mContext, List<KLineBean> datas) {
		// mParams[0] is the window length N and mParams[1] is the band width in tenths of a
		// deviation, so 20 means 2.0. There is no size check, so the list must hold at least N
		// bars because the loop walks back from the newest bar k.
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 1, 0), PriceSettingSP.getParamValue(mContext, 1, 1) };
		int dataNum = datas.size();
		int count = mParams[0];
		double sumS20 = 0;
		double sumMa20 = 0;
		int k = datas.size() - 1;
		float[] d2 = new float[3];

		float d[] = new float[dataNum];
		for (int i = 0; i < count; i++) {
			double s = datas.get(k - i).close;
			sumS20 += s;
			sumMa20 += s * s;
		}

		// Sample variance from running sums: (N*Σx² − (Σx)²)/(N(N−1)). Example N=3 with closes
		// 1,2,3: sum 6, squares 14, (42−36)/6 = 1, so stdD=1; with mParams[1]=20 the result is [4,
		// 2, 0].
		double varS20 = (count * sumMa20 - sumS20 * sumS20) / (count * (count - 1));

		float stdD = (float) Math.sqrt(varS20);

		d[k] = stdD;
		float m = mParams[1] / 10.0F * stdD;
		float b = (float) (sumS20 / count);

		d2[0] = b + m;
		d2[1] = b;
		d2[2] = b - m;

		return d2;

	}

	/**
	 * 计算cci指标, 返回计算出的cci值
	 */
	public static float[] cciDataCalLast(Context mContext, List<KLineBean> datas) {
		// Needs at least N=mParams[0] bars. tp is the typical price (high+low+close)/3 of the
		// newest bar, and ftp holds the same value for the last N bars, indexed from 0 by
		// subtracting the window start k−(N−1).
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 17, 0) };
		int len = datas.size();
		if (len < mParams[0])
			return null;
		int k = len - 1;
		float tp = (datas.get(k).high + datas.get(k).low + datas.get(k).close) / 3;

		float[] ftp = new float[mParams[0]];

		float matp = 0;
		for (int i = k - (mParams[0] - 1); i < len; i++) {
			ftp[i - (k - (mParams[0] - 1))] = (datas.get(i).high + datas.get(i).low + datas.get(i).close) / 3;
			matp += ftp[i - (k - (mParams[0] - 1))];
		}
		matp = matp / mParams[0];

		float aad = 0;
		for (int i = k - (mParams[0] - 1); i < len; i++) {
			aad += Math.abs(ftp[i - (k - (mParams[0] - 1))] - matp);
		}
		aad = aad / mParams[0];

		// Mean absolute deviation is scaled by the 0.015 constant. Example N=3 with typical prices
		// 1,2,3 and tp=3: mean 2, deviation 2/3, (3−2)/(2/3)/0.015 = 100.
		float d = (tp - matp) / aad / (float) 0.015;

		return new float[] { d };

	}

	/**
	 * 计算紧邻指标
	 */
	public static float[] cdpDataCalLast(Context mContext, List<KLineBean> datas) {
		// Both lookbacks are fixed at one bar, so max and min come from the previous bar; with a
		// single bar (n=0) the newest bar's own high and low are used.
		int[] mParams = new int[] { 1, 1 };
		int n = datas.size() - 1;
		float[] d = new float[5];
		float max = (n < mParams[0]) ? datas.get(n).high : (datas.get(n - mParams[0]).high);
		float min = (n < mParams[1]) ? datas.get(n).low : (datas.get(n - mParams[1]).low);
		float cdp = (datas.get(n).high + datas.get(n).low + datas.get(n).close) / 3;
		float ah = cdp + (max - min);
		float nh = cdp + cdp - datas.get(n).low;
		float nl = 2 * cdp - datas.get(n).high;
		float al = cdp - (max - min);

		// Output order is [CDP, AH, AL, NH, NL], which differs from the order the values were
		// computed in.
		d[0] = cdp;
		d[1] = ah;
		d[2] = al;
		d[3] = nh;
		d[4] = nl;

		return d;

	}

	/**
	 * DMA 平均线差 指标计算 :0=DMA,1=AMA;
	 */
	public static float[] dmaDataCalLast(Context mContext, List<KLineBean> datas) {
		// Requires max(mParams[0], mParams[1]) + mParams[2] bars so that every getSum call in the
		// loop has its full lookback.
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 25, 0), PriceSettingSP.getParamValue(mContext, 25, 1), PriceSettingSP.getParamValue(mContext, 25, 2) };
		int dataNum = datas.size();

		int n = Math.max(mParams[0], mParams[1]) + mParams[2];
		if (dataNum < n) {
			return null;
		}

		float[] d = new float[2];
		float ama = 0;
		// Walks the last mParams[2] bars. d[0] is overwritten on each pass and ends as the newest
		// bar's difference, while ama sums all of them. Example mParams[2]=3 with differences 1,
		// 2, 3 gives d[0]=3 and d[1]=2.
		for (int i = dataNum - mParams[2]; i < dataNum; i++) {
			float ma1 = 0, ma2 = 0;
			ma1 = UtilCalculate.getSum(datas, mParams[0], i);
			ma2 = UtilCalculate.getSum(datas, mParams[1], i);
			float dma = ma1 - ma2;
			d[0] = dma;
			ama += dma;
		}

		ama = ama / mParams[2];
		d[1] = ama;

		return d;

	}

	/**
	 * 计算DMI动向指标.
	 * 
	 * @param datas
	 *            基础数据
	 * @param del
	 *            动向指标计算中间的值
	 * @return 返回 DMI动向指标结果 [] {+DI,-DI,ADX,ADXR};
	 */
	public static float[] dmiDataCalLast(Context mContext, List<KLineBean> datas, float[][] del) {
		// The guard max(mParams[0], 2*mParams[1]) + 2 keeps every lookback in range: the loop
		// reads bar i−1, and ADXR reads del[2] at k−mParams[1].
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 20, 0), PriceSettingSP.getParamValue(mContext, 20, 1) };
		int n = Math.max(mParams[0], 2 * mParams[1]) + 2;
		int len = datas.size();
		if (len < n) {
			return null;
		}

		float DMP = 0, DMN = 0, TR = 0;
		int k = len - 1;
		float[] mDatas = new float[4];

		// Sums true range and directional movement over the last mParams[0] bars. True range is
		// the largest of high−low and the two gaps from the previous close.
		for (int i = len - mParams[0]; i < len; i++) {
			float TR1 = Math.abs(datas.get(i).high - datas.get(i).low);
			float TR2 = Math.abs(datas.get(i).high - datas.get(i - 1).close);
			float TR3 = Math.abs(datas.get(i).low - datas.get(i - 1).close);

			float tr = Math.max(Math.max(TR1, TR2), TR3);
			float dmp = datas.get(i).high - datas.get(i - 1).high;
			float dmn = datas.get(i - 1).low - datas.get(i).low;

			// Negative moves become 0, then only the larger of the two keeps its value and a tie
			// zeroes both. Example: dmp=2, dmn=1 leaves dmp=2, dmn=0.
			dmp = (dmp < 0) ? 0 : dmp;
			dmn = (dmn < 0) ? 0 : dmn;

			if (dmp == dmn) {
				dmp = dmn = 0;
			} else if (dmp < dmn) {
				dmp = 0;
			} else {
				dmn = 0;
			}

			TR += tr;
			DMP += dmp;
			DMN += dmn;
		}
		mDatas[0] = DMP / TR * 100;
		mDatas[1] = DMN / TR * 100;

		float adx = 0;
		// adx starts with the newest bar's DX, then adds DX for the mParams[1]−1 earlier bars
		// built from del rows 0 and 1, so dividing by mParams[1] averages mParams[1] values.
		adx = Math.abs(mDatas[0] - mDatas[1]) / (mDatas[0] + mDatas[1]) * 100;

		for (int j = k - mParams[1] + 1; j < k; j++) {
			adx += (Math.abs(del[0][j] - del[1][j]) / (del[0][j] + del[1][j]) * 100);
		}
		mDatas[2] = adx / mParams[1];

		// ADXR averages the new ADX with the value stored in del row 2 at mParams[1] bars back.
		float adxR = (mDatas[2] + del[2][k - mParams[1]]) / 2;
		mDatas[3] = adxR;

		return mDatas;

	}

	/**
	 * EXPMA 指数平均数指标计算
	 */
	public static float[] expmaDataCalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		// lastDatas must hold the previous four EXPMA values in the same order as the four periods
		// read here, and there must be more bars than the longest period.
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 2, 0), PriceSettingSP.getParamValue(mContext, 2, 1), PriceSettingSP.getParamValue(mContext, 2, 2), PriceSettingSP.getParamValue(mContext, 2, 3) };
		int dataNum = datas.size();
		int max = Math.max(Math.max(Math.max(mParams[0], mParams[1]), mParams[2]), mParams[3]);
		if (dataNum <= max) {
			return null;
		}
		int k = datas.size() - 1;
		float d[] = new float[4];
		// Each period N weights the new close by 2 and the previous value by N−1, over N+1.
		// Example N=5, close 10, previous 8: (20+32)/6 ≈ 8.67.
		for (int i = 0; i < 4; i++) {
			// EXPMA(X,N)=(2*X+(N-1)*EXPMA(X,N)')/(N+1)
			d[i] = (2 * datas.get(k).close + (mParams[i] - 1) * lastDatas[i]) / (mParams[i] + 1);
		}
		return d;

	}

	/**
	 * 计算通道转势指标
	 * 
	 * @param datas
	 *            基础数据
	 * @param lastDatas
	 *            上一个数据，第一个数据时 为空
	 */
	public static float[] fxbs1DataCalLast(Context mContext, List<KLineBean> datas, float[][] lastDatas) {
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 3, 0), PriceSettingSP.getParamValue(mContext, 3, 1), PriceSettingSP.getParamValue(mContext, 3, 2) };
		int dataNum = datas.size();
		int max = mParams[0] > mParams[1] ? mParams[0] : mParams[1];
		int count = max + mParams[2];
		// The guard demands the full result history: four rows, each exactly as long as datas,
		// because the previous bar's values are read at index dataNum−2.
		if (dataNum < count || null == lastDatas || lastDatas.length != 4 || lastDatas[0].length != dataNum || lastDatas[1].length != dataNum || lastDatas[2].length != dataNum || lastDatas[3].length != dataNum) {
			return null;
		}
		int k = datas.size() - 1;
		float datas2[] = new float[4];

		float ma1_ma2[] = new float[mParams.length - 1];// mParams[0] mParams[1]
														// 指数移动平均线
		float A[] = new float[ma1_ma2.length];

		for (int i = 0; i < ma1_ma2.length; i++) {
			// ma
			A[i] = 2 / ((float) mParams[i] + 1);
			// Exponential step with A = 2/(N+1); rows 2 and 3 hold the earlier EMAs for the first
			// two periods. Example N=9: A=0.2, and close 10 with previous 8 gives 8+2×0.2 = 8.4.
			ma1_ma2[i] = (datas.get(k).close - lastDatas[i + 2][dataNum - 2]) * A[i] + lastDatas[i + 2][dataNum - 2];
		}

		float diff = ma1_ma2[0] - ma1_ma2[1];
		datas2[0] = diff;

		float AA = 2 / ((float) mParams[2] + 1);

		// The signal line is an EMA of diff over mParams[2] with row 1 as its previous value. The
		// returned order [diff, signal, ema1, ema2] matches the rows read here.
		datas2[1] = (diff - lastDatas[1][dataNum - 2]) * AA + lastDatas[1][dataNum - 2];
		datas2[2] = ma1_ma2[0];
		datas2[3] = ma1_ma2[1];

		return datas2;
	}

	/**
	 * 计算动力通道 fxbs2
	 */
	public static float[] fxbs2CalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		// lastDatas holds the previous [JJJ, smooth, DD] in the same order this method returns
		// them.
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 24, 0), PriceSettingSP.getParamValue(mContext, 24, 1), PriceSettingSP.getParamValue(mContext, 24, 2), PriceSettingSP.getParamValue(mContext, 24, 3) };

		int max = Math.max(Math.max(Math.max(mParams[0], mParams[1]), mParams[2]), mParams[3]);
		int len = datas.size();
		if (len <= max) {
			return null;
		}
		int k = datas.size() - 1;

		float d[] = new float[3];

		// p weights the close twice: (2C+H+L)/4.
		float p = (datas.get(k).close * 2 + datas.get(k).high + datas.get(k).low) / 4;
		float low = datas.get(k).low;
		float h = datas.get(k).high;

		// The newest bar seeds low and h, and the loop adds the mParams[0]−1 bars before it, so
		// the range spans mParams[0] bars.
		for (int i = len - mParams[0]; i < k; i++) {
			// 获取最低
			low = Math.min(low, datas.get(i).low);
			// 获取最高
			h = Math.max(h, datas.get(i).high);
		}
		// SS places p within the range on a 0 to 200 scale: p at the low gives 0, and p at the
		// high gives 200.
		float SS = (p - low) * 2 / (h - low) * 100;
		float smooth = (SS + (mParams[1] - 1) * lastDatas[1]) / (mParams[1] + 1);

		// DD blends the previous smooth value (0.667) with the new one (0.333), doubles the blend,
		// then smooths it against the previous DD with period mParams[2]. JJJ does the same to DD
		// against the previous JJJ.
		float DD = (float) ((0.667 * lastDatas[1] + 0.333 * smooth) * 2 + (mParams[2] - 1) * lastDatas[2]) / (mParams[2] + 1);

		float JJJ = (DD * 2 + (mParams[3] - 1) * lastDatas[0]) / (mParams[3] + 1);

		d[0] = JJJ;
		d[1] = smooth;
		d[2] = DD;

		return d;

	}

	/** fxbs 计算方法 */

	public static float[] fxbsDataCalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		int len = datas.size();
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 58, 0), PriceSettingSP.getParamValue(mContext, 58, 1), PriceSettingSP.getParamValue(mContext, 58, 2) };
		// lastDatas[0] and [1] are the previous DEA and EDEA, and there must be more bars than
		// mParams[2].
		if (len <= mParams[2]) {
			return null;
		}

		float[] d = new float[4];// 0=DEA,1=EDEA,2=跳色,3=颜色

		int k = len - 1;

		// DEA
		float DEA = (datas.get(k).close * 2 + (mParams[0] - 1) * lastDatas[0]) / (mParams[0] + 1);
		d[0] = DEA;

		// EDEA
		// 求累加和
		float sumEDEA = 0;

		// Least-squares slope of close against bar index over the last mParams[2] bars: mean
		// close, mean index, then Σ(dx·dy)/Σ(dx²).
		for (int i = len - mParams[2]; i <= k; i++) {
			sumEDEA += datas.get(i).close;
		}
		// 求线性平均数Mean
		float meanEDEA = sumEDEA / (float) mParams[2];
		// 求x的平均值
		float xmeanEDEA = (k - (mParams[2] - 1) / 2);
		// 求累积
		float sumNormalXY = 0, sumNormalX2 = 0;
		for (int i = len - mParams[2]; i <= k; i++) {
			sumNormalXY += (i - xmeanEDEA) * (datas.get(i).close - meanEDEA);
			sumNormalX2 += (i - xmeanEDEA) * (i - xmeanEDEA);
		}
		// 求斜率
		float beta1 = sumNormalXY / sumNormalX2;

		// Projects the newest close forward by slope times mParams[2]−1 bars and doubles it before
		// smoothing against the previous EDEA.
		float EDEA = beta1 * (mParams[2] - 1) + datas.get(k).close;
		EDEA = 2 * EDEA;

		float EDEADEA = (EDEA + (mParams[1] - 1) * lastDatas[1]) / (mParams[1] + 1);

		d[1] = EDEADEA;

		// Color.parseColor throws IllegalArgumentException when the stored color text cannot be
		// parsed.
		int upCol = Color.parseColor(PriceSettingSP.getColorUp(mContext));
		int downCol = Color.parseColor(PriceSettingSP.getColorDown(mContext));

		// 跳色

		if (datas.get(k).close >= datas.get(k).open) {
			d[3] = upCol;
		} else {
			d[3] = downCol;
		}

		// Flag 1 marks EDEA moving from above DEA to at or below it, and 2 marks the reverse
		// crossing. With no crossing, both the flag and the color slot are reset to 0, so a color
		// is kept only on crossing bars.
		if (lastDatas[1] > lastDatas[0] && (d[1] <= d[0])) {
			d[2] = 1;

		} else if (lastDatas[1] < lastDatas[0] && (d[1] >= d[0])) {
			d[2] = 2;
		} else {
			d[2] = 0;
			d[3] = 0;

		}

		return d;

	}

	/**
	 * 计算 KDJ 指标,其返回结果数据结构:[0]=K,[1]=D,[2]=J
	 */
	public static float[] kdjDataCalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		// The guard uses the largest of the three parameters, but only mParams[0] bars form the
		// high/low window that starts at ln.
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 16, 0), PriceSettingSP.getParamValue(mContext, 16, 1), PriceSettingSP.getParamValue(mContext, 16, 2) };
		int n = Math.max(Math.max(mParams[0], mParams[1]), mParams[2]);// 需要的最小的数据个数

		int len = datas.size();
		if (len < n) {
			return null;
		}

		int k = len - 1;
		int ln = len - mParams[0];

		float kdj[] = new float[4];// K=>0 | D=>1 | J=>2 | RSV=>3

		float nHighPrice = datas.get(ln).high;
		float nLowPrice = datas.get(ln).low;
		for (int j = ln + 1; j < len; j++) {
			nHighPrice = Math.max(nHighPrice, datas.get(j).high);
			nLowPrice = Math.min(nLowPrice, datas.get(j).low);
		}
		// Calc RSV
		if (nHighPrice <= nLowPrice) {
			// A flat window (high equal to low) would divide by zero, so the previous RSV is
			// reused.
			kdj[3] = lastDatas[3];
		} else {
			kdj[3] = ((datas.get(k).close - nLowPrice) / (nHighPrice - nLowPrice)) * 100;
		}

		// K = (M1-1)*K' / M1 + RSV / M1
		float k1 = lastDatas[0] * (mParams[1] - 1) / mParams[1] + (kdj[3] / mParams[1]);
		// Example M1=M2=3, K'=D'=50, RSV=80: K = 33.33+26.67 = 60, D = 33.33+20 = 53.33, J =
		// 180−106.67 = 73.33. RSV is returned in slot 3.
		kdj[0] = k1;
		// D = (M2-1)*D' / M2 + K / M2
		float d = ((mParams[2] - 1) * lastDatas[1] / mParams[2]) + (k1 / mParams[2]);
		kdj[1] = d;

		float j = 3 * k1 - 2 * d;
		kdj[2] = j;

		return kdj;
	}

	/**
	 * 计算 MA 指标
	 */
	public static float[] maDataCalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		// At least two bars are needed. The number of periods comes from getChartParamMacd, and
		// each period is read from settings group 0.
		int len = datas.size();
		if (len <= 1) {
			return null;
		}
		int k = datas.size() - 1;
		int num = PriceSettingSP.getChartParamMacd(mContext);
		int[] mDatas = new int[num];

		for (int i = 0; i < num; i++) {
			mDatas[i] = PriceSettingSP.getParamValue(mContext, 0, i);
		}

		float d[] = new float[num];

		// d, the period list and index i are passed to UtilCalculate.setMa together with lastDatas
		// as the earlier results, and d is returned as is.
		for (int i = 0; i < num; i++) {
			UtilCalculate.setMa(datas, mDatas, k, i, lastDatas, d);

		}

		return d;

	}

	/**
	 * 计算 MACD 指标,其返回结果数据结构:[0]=DIF,[1]=DEA,[2]=MACD
	 */
	public static float[] macdDataCalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		int[] params = new int[] { PriceSettingSP.getParamValue(mContext, 13, 0), PriceSettingSP.getParamValue(mContext, 13, 1), PriceSettingSP.getParamValue(mContext, 13, 2) };

		// The bar count needed is the larger of mParams[0] and mParams[1]+mParams[2]; with 12, 26,
		// 9 that is 35.
		int nLongSignal = params[1] + params[2] > params[0] ? params[1] + params[2] : params[0];

		int dataNum = datas.size();
		// lastDatas is the previous result record; indexes 1, 3 and 4 are read as the previous DEA
		// and the two EMAs.
		if (dataNum < nLongSignal || null == lastDatas || lastDatas.length < 5) {
			return null;
		}

		float d[] = new float[3];

		// EMA=前一日EMA*11/13+收盘价 * 2/13 EMA(EMA12,9),EMA24))*2
		float EMA12 = (datas.get(dataNum - 1).close - lastDatas[3]) * 2 / (params[0] + 1) + lastDatas[3];
		// Both EMAs step from the stored values with weight 2/(N+1). The new EMAs are not among
		// the three returned values.
		float EMA26 = (datas.get(dataNum - 1).close - lastDatas[4]) * 2 / (params[1] + 1) + lastDatas[4];
		float DIFF = EMA12 - EMA26;
		// K=2/(N+1);D=K*C+(1-K)*DEA'
		float DEA9 = lastDatas[1] * (params[2] - 1) / (params[2] + 1) + DIFF * 2 / (params[2] + 1);
		// The bar is twice DIF minus DEA; for example, DIF 0.5 and DEA 0.3 give 0.4.
		float BAR = (DIFF - DEA9) * 2;

		d[0] = DIFF;
		d[1] = DEA9;
		d[2] = BAR;

		return d;

	}

	/**
	 * 计算 MTM 它是反应价格波动快慢的指标。
	 */
	public static float[] mtmDataCalLast(Context mContext, List<KLineBean> datas) {
		int[] pars = new int[] { PriceSettingSP.getParamValue(mContext, 23, 0), PriceSettingSP.getParamValue(mContext, 23, 1) };
		int len = datas.size();
		// Needs pars[0]+pars[1] bars so that the earliest lookback i−pars[0] is index 0 or later.
		if (len < pars[0] + pars[1]) {
			return null;
		}
		float d[] = new float[2];
		float MTM = 0;

		float MTMMA = 0;

		// d[0] ends as the newest bar's momentum (close minus the close pars[0] bars back), and
		// d[1] averages that momentum over the last pars[1] bars.
		for (int i = len - pars[1]; i < len; i++) {
			MTM = datas.get(i).close - datas.get(i - pars[0]).close;
			MTMMA += MTM;
			d[0] = MTM;
		}

		MTMMA = MTMMA / pars[1];
		d[1] = MTMMA;

		return d;

	}

	/*****
	 * PSY 心理线指标
	 * 
	 * @return 0=PSY
	 */
	public static float[] psyDataCalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		int[] mPar = new int[] { PriceSettingSP.getParamValue(mContext, 18, 0) };

		int len = datas.size();

		// Needs more bars than N=mPar[0] because each bar is compared with the one before it.
		if (len <= mPar[0]) {
			return null;
		}

		int n = datas.size() - mPar[0];

		float sum = 0;

		for (int i = n; i < len; i++) {
			if (datas.get(i).close > datas.get(i - 1).close) {
				sum += 1;
			}
		}

		// Share of rising closes as a percentage; for example, N=12 with 6 rises gives 50.
		sum = sum / mPar[0] * 100;

		return new float[] { sum };
	}

	/**
	 * 计算 ROC n日变动速率指标: 0=ROC,1=MAROC
	 */
	public static float[] rocDataCalLast(Context mContext, List<KLineBean> datas) {
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 21, 0), PriceSettingSP.getParamValue(mContext, 21, 1) };
		int len = datas.size();
		// Needs mParams[0]+mParams[1] bars so that each lookback stays in range.
		if (len < mParams[0] + mParams[1]) {
			return null;
		}

		float roc = 0;
		float roc2;
		float[] Roc = new float[2];
		float mroc = 0;

		for (int i = len - mParams[1]; i < len; i++) {
			roc = datas.get(i).close - datas.get(i - mParams[0]).close;
			// Percent change against the close mParams[0] bars back; for example, 110 against 100
			// gives 10. Roc[0] ends as the newest bar's value, and Roc[1] is the mean over the
			// last mParams[1] bars.
			roc2 = roc / datas.get(i - mParams[0]).close * 100;
			mroc += roc2;
			Roc[0] = roc2;
		}

		mroc = mroc / mParams[1];

		Roc[1] = mroc;

		return Roc;
	}

	/**
	 * 计算 RSI 指标
	 */
	public static float[] rsiDataCalLast(Context mContext, List<KLineBean> datas, float[] lastDatas) {
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 15, 0), PriceSettingSP.getParamValue(mContext, 15, 1), PriceSettingSP.getParamValue(mContext, 15, 2) };
		int n = datas.size();
		int k = datas.size() - 1;

		// Slots 0–2 are the three RSI values. For period i, slot 2i+3 holds the smoothed gain and
		// slot 2i+4 the smoothed absolute change, which are read back from lastDatas in the same
		// positions.
		float[] d = new float[9];
		float t[] = new float[mParams.length];
		float a[] = new float[mParams.length];
		float sumClose = 0;

		sumClose = datas.get(k).close;
		float last2Cls = datas.get(n - 2).close;
		for (int i = 0; i < mParams.length; i++) {
			// Gain and absolute change come only from the last two closes, so they are the same
			// for all three periods and only the smoothing length differs.
			t[i] = sumClose - last2Cls;
			t[i] = t[i] > 0 ? t[i] : 0;

			a[i] = Math.abs(sumClose - last2Cls);

			/**
			 * RSI_ABS=(rsi_abs'*(m-1)+Abs(收盘-昨收))/mParam RSI_MAX=(rsi_max'*(m-1)+
			 * t)/mParam
			 */
			if (k == 0) {
				d[2 * i + 3] = t[i];
			} else {
				d[2 * i + 3] = (lastDatas[2 * i + 3] * (mParams[i] - 1) + t[i]) / mParams[i];
			}

			if (k == 0) {
				d[2 * i + 4] = a[i];
			} else {
				d[2 * i + 4] = (lastDatas[2 * i + 4] * (mParams[i] - 1) + a[i]) / mParams[i];
			}

			// Example m=6, previous gain 1, previous absolute change 2, change +4: gain (5+4)/6 =
			// 1.5, absolute (10+4)/6 ≈ 2.33, RSI ≈ 64.3.
			d[i] = (d[2 * i + 3] / d[2 * i + 4]) * 100;

		}

		return d;
	}

	/**
	 * 计算 TD指标
	 * 
	 * @param d
	 *            本次结果
	 * @param lastD
	 *            上一次结果
	 */
	public static float[] tdDataCalLast(Context mContext, List<KLineBean> datas, float[] d, float[] lastD) {
		// Both d and lastD are updated in place: a continuing sequence increments lastD[2], so the
		// caller's previous-state array changes too.
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 5, 0), PriceSettingSP.getParamValue(mContext, 5, 1) };
		int k = datas.size();
		// k is the bar count here, so k−1 is the newest bar, and this guard keeps k−1−mParams[0]
		// at zero or above.
		if (k <= mParams[0]) {
			return d;
		}

		// Nothing is added until the running count in lastD[2] reaches mParams[1]−1.
		if (lastD[2] < (mParams[1] - 1)) {
			return d;
		}

		// 0=BW 1=BC 2=BS 3=BN；买入
		if (lastD[0] == 1) {
			// A buy sequence continues while the newest close is at or below the close mParams[0]
			// bars earlier. d[1] gets the old count and d[2] the incremented one.
			if (datas.get(k - 1).close <= datas.get(k - 1 - mParams[0]).close) {
				d[0] = 1;
				d[1] = lastD[2];
				lastD[2] += 1;
				d[2] = lastD[2];
				return d;
			}
		}
		// 卖出
		if (lastD[0] == 2) {
			// The sell case mirrors the buy case with the comparison reversed, and it also carries
			// lastD[3] over to d[3].
			if (datas.get(k - 1).close >= datas.get(k - 1 - mParams[0]).close) {
				d[0] = 2;
				d[1] = lastD[2];
				lastD[2] += 1;
				d[2] = lastD[2];
				d[3] = lastD[3];
				return d;
			}
		}

		return d;

	}

	/**
	 * 计算 TRIX ，他是三重指数平滑平均线 (Triple Exponentially Smoothed Average )
	 * 
	 * @return 0=TRIX,1=MATRIX
	 */
	public static float[] trisDataCalLast(Context mContext, List<KLineBean> datas, float[][] lastDatas) {
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 22, 0), PriceSettingSP.getParamValue(mContext, 22, 1) };
		int len = datas.size();
		int k = datas.size() - 1;
		// lastDatas must hold the five result rows; rows 0, 2, 3 and 4 are read by bar
		// index.
		if (len < mParams[1] || lastDatas == null || lastDatas.length < 5) {
			return null;
		}

		float[] d = new float[5];

		float tr = datas.get(k).close;
		// Three chained EMAs of the close, each weighting the new value by 2/(N+1) and the stored
		// value of the previous bar (index len−2) by (N−1)/(N+1); for N=12 those weights are 2/13
		// and 11/13. Slots 2–4 return the three EMAs.
		float trisn = tr * 2 / (mParams[0] + 1) + lastDatas[2][len - 2] * (mParams[0] - 1) / (mParams[0] + 1);
		float trimn = trisn * 2 / (mParams[0] + 1) + lastDatas[3][len - 2] * (mParams[0] - 1) / (mParams[0] + 1);
		float trin = trimn * 2 / (mParams[0] + 1) + lastDatas[4][len - 2] * (mParams[0] - 1) / (mParams[0] + 1);

		d[2] = trisn;
		d[3] = trimn;
		d[4] = trin;

		// TRIX is the percent change of the third EMA from its previous value and is set only once
		// k ≥ mParams[0]. Before that, d[0] stays 0 and still enters the average.
		if (k > mParams[0] - 1) {
			float trix = (trin - lastDatas[4][len - 2]) / lastDatas[4][len - 2] * 100;
			d[0] = trix;
		}

		float sum = 0;
		float matrix = 0;

		// Averages stored TRIX values over the previous mParams[1]-1 bars together with the
		// newest TRIX just computed.
		for (int i = len - mParams[1]; i < k; i++) {
			sum += lastDatas[0][i];
		}
		sum += d[0];
		matrix = sum / mParams[1];
		d[1] = matrix;

		return d;
	}

	public static float[] wrDataCalLast(Context mContext, List<KLineBean> datas) {
		// Computes one value for each of mParams[0] and mParams[1], and the guard requires as many
		// bars as the longer period.
		int[] mParams = new int[] { PriceSettingSP.getParamValue(mContext, 19, 0), PriceSettingSP.getParamValue(mContext, 19, 1) };
		int k = datas.size();
		if (k < Math.max(mParams[0], mParams[1])) {
			return null;
		}
		k = k - 1;

		float dM = 0;
		float dLn = 0;

		float d[] = new float[2];

		for (int i = 0; i < 2; i++) {
			float z = datas.get(k).high;
			float ln = datas.get(k).low;
			float kcls = datas.get(k).close;
			// The search covers the mParams[i]-1 bars before the newest, which seeds z and ln,
			// so the window spans mParams[i] bars.
			for (int j = datas.size() - mParams[i]; j < k; j++) {
				float dz = datas.get(j).high;
				float dn = datas.get(j).low;
				if (z < dz) {
					z = dz;
				}
				if (ln > dn) {
					ln = dn;
				}
			}

			dM = z - kcls;
			dLn = z - ln;

			// Distance of the close below the window's high as a percentage of the range; for
			// example, high 110, low 100 and close 104 give 60.
			float wr = dM * 100 / dLn;
			d[i] = wr;
		}

		return d;
	}

}
