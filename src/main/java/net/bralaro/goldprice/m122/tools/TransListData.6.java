package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * 技术图表指标运算与填充图形数据
 */
public class TransListData {
    /**
     * When true, transformFxbs1 builds no close-price line and passes a null data set list to
     * transformMasterData.
     */
    private boolean isChartTypeLine;//图表是否为折线
    private ArrayList<String> xVals;
    /**
     * Added to each line's warm-up length when calling setLine, so more leading points than the
     * warm-up period are drawn transparent.
     */
    private int colorTransparentCount = 0;//需要透明色填充的点数
    private Context context;

    /**
     * 买卖点 - DMI指标数据运算
     *
     * @return 指标数据值
     */
    public float[][] transformDmiBsM(CombinedChart chart, List<KLineBean> mData) {
        // settingVal[0] is the DI window length and settingVal[1] the ADX averaging length; both
        // are read below as plain counts.
        int[] settingVal = PriceSettingSP.getParamValues(context, 42);//相关DMI参数数组
        int length = mData.size();//数据个数
        float adx;//ADX 平均趋向指标
        float adxr;//ADXR 趋向平均值 也叫估计指数
        float pdm;//+DM 之和
        float mdm;//-DM 之和
        float maxValue; //最大差值
        float d;//中间变量 真实波幅之和
        // Rows are +DI, -DI, ADX and ADXR; entries before the first full window stay 0.
        float[][] inValues = new float[4][length];
        List<String> sItems = new ArrayList<>();
        List<Integer> sColorFlag = new ArrayList<>();
        float[] cTrueRangeArray = new float[length];
        float[] pdmArray = new float[length];
        float[] mdmArray = new float[length];
        float[] dxArray = new float[length];
        int index;
        float close, high, low;
        float preClose, preHigh, preLow;
        int startPos;//开始位置
        int buyPoint = 0;//0=初始 1=买点 2=卖点

        // Bar 0 only seeds the previous high, low and close. Every array slot 0 stays 0 and its
        // flag is always "no point", so mData must not be empty.
        preHigh = mData.get(0).high;
        preLow = mData.get(0).low;
        preClose = mData.get(0).close;
        addXVals(0, mData.get(0));
        String itemFlag = Const125.BS_POINT_FLAG[buyPoint];
        sItems.add(itemFlag);
        sColorFlag.add(buyPoint);

        for (index = 1; index < length; index++) {
            addXVals(index, mData.get(index));
            high = mData.get(index).high;
            low = mData.get(index).low;
            close = mData.get(index).close;

            //初始阶段动向计算操作
            maxValue = Math.abs(high - low);
            // True range is the largest of high-low, |high-prevClose| and |low-prevClose|; the
            // next two lines fold in the third term.
            if (maxValue <= Math.abs(high - preClose)) {
                maxValue = Math.abs(high - preClose);
            }
            cTrueRangeArray[index] = maxValue;
            cTrueRangeArray[index] = (maxValue > Math.abs(low - preClose)) ? maxValue : Math.abs(low - preClose);
            pdmArray[index] = high - preHigh;
            mdmArray[index] = preLow - low;
            if (pdmArray[index] < 0) pdmArray[index] = 0;
            if (mdmArray[index] < 0) mdmArray[index] = 0;
            // Only the larger directional move survives, and equal moves both drop to 0. Example:
            // +DM 2 and -DM 1 become +DM 2 and -DM 0.
            if (pdmArray[index] == mdmArray[index]) {
                pdmArray[index] = 0;
                mdmArray[index] = 0;
            } else if (pdmArray[index] < mdmArray[index])
                pdmArray[index] = 0;
            else
                mdmArray[index] = 0;
            // The previous values are updated only after the DM terms are done, because those
            // terms need yesterday's bar.
            preClose = close;
            preHigh = high;
            preLow = low;

            //MDI、PDI、ADX计算
            if (index > settingVal[0] - 2) {
                d = 0;
                pdm = 0;
                mdm = 0;
                startPos = index - settingVal[0];
                for (int i = startPos; i <= (startPos + settingVal[0] - 1); i++) {
                    d += cTrueRangeArray[i + 1];
                    pdm += pdmArray[i + 1];
                    mdm += mdmArray[i + 1];
                }
                if (d == 0) {//真实波幅之和为0时避免除零
                    inValues[0][index] = 0;
                    inValues[1][index] = 0;
                    dxArray[index] = 0;
                } else {
                    inValues[0][index] = (pdm / d) * 100;
                    inValues[1][index] = (mdm / d) * 100;
                    // The "index > 0" test always holds here because the loop starts at 1.
                    if (inValues[0][index] + inValues[1][index] == 0 && index > 0)
                        dxArray[index] = 0;
                    else
                        dxArray[index] = (Math.abs(inValues[0][index] - inValues[1][index]) / (inValues[0][index] + inValues[1][index])) * 100;
                }
                adx = 0;
                // ADX is a simple average of the last settingVal[1] DX values. Positions before 0
                // clamp to slot 0, which is 0, so early ADX values are damped.
                for (int i = 0; i < settingVal[1]; i++) {
                    startPos = index - i;
                    if (startPos < 0) startPos = 0;
                    adx = adx + dxArray[startPos];
                }
                inValues[2][index] = adx / settingVal[1];
                startPos = index - settingVal[1];
                if (startPos < 0) startPos = 0;
                // ADXR averages today's ADX with the ADX settingVal[1] bars back. That slot is
                // still 0 early on, so ADXR starts at about half of ADX.
                adxr = (inValues[2][index] + inValues[2][startPos]) / 2;
                inValues[3][index] = adxr;
            }

            //买卖点判断
            if (index > settingVal[0])//不在起始阶段则可以判断周期内+DI、-DI 指标出现首次交错的点
            {
                // The crossing test compares yesterday's +DI/-DI with today's. It waits until
                // index > settingVal[0] so that yesterday is already a computed value.
                pdm = inValues[0][index - 1];
                mdm = inValues[1][index - 1];
                if (pdm < mdm && inValues[0][index] > inValues[1][index])//+DI由小到大穿过-DI 买点
                    buyPoint = 1;
                else if (pdm > mdm && inValues[0][index] < inValues[1][index])//+DI由大到小穿过-DI 卖点
                    buyPoint = 2;
                else//其他情况视为无买卖点信息
                    buyPoint = 0;
            } else
                buyPoint = 0;

            // buyPoint indexes BS_POINT_FLAG, so it must stay 0, 1 or 2. sItems and sColorFlag get
            // exactly one entry per bar.
            itemFlag = Const125.BS_POINT_FLAG[buyPoint];
            sItems.add(itemFlag);
            sColorFlag.add(buyPoint);
        }
        transformMasterData(chart, null, sItems, sColorFlag);
        return inValues;
    }

    /**
     * ENE指标数据运算，第一条线为中轨
     * 有添加透明色 △
     *
     * @return 指标数据值
     */
    public float[][] transformEne(CombinedChart chart, List<KLineBean> mData) {
        // settingVal[0] is the MA length and settingVal[1]/settingVal[2] are the up and down band
        // percentages. Example: 11 and 9 give factors 1.11 and 0.91.
        int[] settingVal = PriceSettingSP.getParamValues(context, 8);//相关ENE参数数组
        int lines = 3;//需要绘制的线数量
        int length = mData.size();//数据个数
        float up, down;
        float[][] inValues = new float[lines][length];
        List<List<Entry>> yVals = new ArrayList<>();
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            yVals.add(new ArrayList<Entry>());//添加对应线条的y值列表
            colorsL.add(Color.parseColor(PriceSettingSP.getParamColor(context, 8, i)));//添加线条颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }
        float upPercent = settingVal[1] / 100F;
        float downPercent = settingVal[2] / 100F;
        float cPrice;//计算值
        for (int index = 0; index < length; index++) {
            KLineBean kLineBean = mData.get(index);
            addXVals(index, kLineBean);
            cPrice = kLineBean.close;//默认为CLOSE收盘价
            // The window holds the current close plus the previous settingVal[0]-1 closes.
            // Example: with length 10 at index 10 it sums closes 1..10, so bar 0 is never in an
            // average.
            if (index >= settingVal[0]) {
                for (int j = index - settingVal[0] + 1; j < index; j++) cPrice += mData.get(j).close;
                cPrice /= settingVal[0];//MA计算
                up = (1 + upPercent) * cPrice;
                down = (1 - downPercent) * cPrice;
                inValues[1][index] = up;
                inValues[2][index] = down;
                // The middle line is the average of the bands, not the raw MA. It equals the MA
                // only when the up and down percentages are equal.
                inValues[0][index] = (up + down) / 2;
                for (int j = 0; j < lines; j++) {
                    sColorFlag.get(j).add(colorsL.get(j));
                    Entry entry = new Entry(inValues[j][index], index);
                    yVals.get(j).add(entry);
                }
            } else {
                // Warm-up bars give every line the close, with color flag 0, so the chart keeps
                // one entry per x value without showing any value.
                for (int j = 0; j < lines; j++) {
                    sColorFlag.get(j).add(0);
                    Entry entry = new Entry(cPrice, index);
                    yVals.get(j).add(entry);
                }
            }
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            dataSets.add(TransChartSet.
                    setLine(context, yVals.get(i), i == 0, colorsL.get(i), sColorFlag.get(i),
                            settingVal[0] + colorTransparentCount));//画线
        }
        transformMasterData(chart, dataSets);
        return inValues;
    }

    /**
     * EXPMA指标数据运算
     *
     * @return 指标数据值
     */
    public float[][] transformExpma(CombinedChart chart, List<KLineBean> mData) {
        int lines = 4;//需要绘制的线数量
        int length = mData.size();//数据个数
        int[] minCount = new int[lines];//最小载入数(计算)
        int[] cLine = new int[lines];//线条颜色
        float weighting;
        float[][] inValues = new float[lines][length];
        float[] countData = new float[lines];
        List<List<Entry>> yVals = new ArrayList<>();
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            minCount[i] = PriceSettingSP.getParamValue(context, 2, i);
            // The EMA weight is 2/(N+1). Example: N=5 gives 0.3333.
            weighting = 2 / (float) (minCount[i] + 1);
            countData[i] = weighting;
            yVals.add(new ArrayList<Entry>());//加入对应折线的y值
            cLine[i] = Color.parseColor(PriceSettingSP.getParamColor(context, 2, i));
            colorsL.add(cLine[i]);//加入颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }

        float countSumArray[] = new float[lines];//用于EXPMA计算
        float cPrice;//计算值
        for (int index = 0; index < length; index++) {
            KLineBean kLineBean = mData.get(index);
            addXVals(index, kLineBean);
            for (int i = 0; i < lines; i++) {
                cPrice = kLineBean.close;
                // Before N bars, each line shows the raw close while it accumulates. At bar N-1
                // the value becomes the simple average of the first N closes, which seeds the EMA.
                if (index < minCount[i]) {
                    sColorFlag.get(i).add(0);
                    countSumArray[i] += cPrice;
                    inValues[i][index] = (index == minCount[i] - 1) ? countSumArray[i] / minCount[i] : cPrice;
                } else {
                    sColorFlag.get(i).add(cLine[i]);
                    // Computes prev + w*(close - prev), the standard EMA recursion.
                    cPrice -= inValues[i][index - 1];
                    cPrice *= countData[i];
                    inValues[i][index] = inValues[i][index - 1] + cPrice;
                }
                Entry entry = new Entry(inValues[i][index], index);
                yVals.get(i).add(entry);
            }
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            dataSets.add(TransChartSet.
                    setLine(context, yVals.get(i), i == 0, colorsL.get(i), sColorFlag.get(i),
                            minCount[i] + colorTransparentCount));//画线
        }
        transformMasterData(chart, dataSets);
        return inValues;
    }

    /**
     * FRACTALS指标数据运算，第一条、第二条线为上下影线的点
     * 有添加透明色 △
     *
     * @return 指标数据值
     */
    public float[][] transformFractals(CombinedChart chart, List<KLineBean> mData) {
        int[] settingVal = PriceSettingSP.getParamValues(context, 9);
        int lines = 2;//需要绘制的线数量
        int length = mData.size();//数据个数
        float d;
        float[][] inValues = new float[lines][length];
        List<List<Entry>> yVals = new ArrayList<>();
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            yVals.add(new ArrayList<Entry>());//添加对应线条的y值列表
            colorsL.add(Color.parseColor(PriceSettingSP.getParamColor(context, 9, i)));//添加线条颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }

        float c;//计算值
        // count is the number of bars on each side. The first and last count bars cannot form a
        // full window, so they get only transparent close placeholders.
        int count = settingVal[0];
        for (int index = 0; index < length; index++) {
            addXVals(index, mData.get(index));
            if (index < count) {
                for (int i = 0; i < lines; i++) {
                    sColorFlag.get(i).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(i).add(entry);
                }
            } else if (index >= length - count) {
                for (int i = 0; i < lines; i++) {
                    sColorFlag.get(i).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(i).add(entry);
                }
            } else {
                c = mData.get(index).high;
                d = mData.get(index).low;
                int up = index;
                int down = up;
                // Bars before or at the center must be strictly lower/higher, while later bars
                // that tie also cancel the center. A run of equal highs therefore marks at most
                // its last bar.
                for (int i = index - count; i < index + count + 1; i++) {
                    if (i <= index) {
                        if (c < mData.get(i).high) up = i;
                        if (d > mData.get(i).low) down = i;
                    } else {
                        if (c <= mData.get(i).high) up = i;
                        if (d >= mData.get(i).low) down = i;
                    }
                }
                // Only a bar whose high beats its whole window is kept as an up fractal. All other
                // bars keep 0 in inValues and a transparent close entry.
                if (up == index) {
                    sColorFlag.get(0).add(colorsL.get(0));
                    inValues[0][index] = c;
                    Entry entry = new Entry(c, index);
                    yVals.get(0).add(entry);
                } else {
                    sColorFlag.get(0).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(0).add(entry);
                }
                if (down == index) {
                    sColorFlag.get(1).add(colorsL.get(1));
                    inValues[1][index] = d;
                    Entry entry = new Entry(d, index);
                    yVals.get(1).add(entry);
                } else {
                    sColorFlag.get(1).add(0);
                    Entry entry = new Entry(mData.get(index).close, index);
                    yVals.get(1).add(entry);
                }
            }
        }
        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            dataSets.add(TransChartSet.
                    setScatter2(yVals.get(i), sColorFlag.get(i),i));//标记颜色方块
        }
        transformMasterData(chart, null, dataSets, null, null);
        return inValues;
    }

    /**
     * FXBS指标数据运算,主副图同时显示
     *
     * @return 指标数据值
     */
    public float[][] transformFxbs(CombinedChart chart, List<KLineBean> mData) {
        final int lines = 2;//需要绘制的线数量
        final int candleNum = 3;//参数个数
        // Indexes 0 and 1 are the BE and SSL smoothing lengths N and M, and index 2 is the
        // regression window length. Y is one less, so the window spans Y+1 bars.
        int[] settingVal = new int[candleNum];
        int length = mData.size();//数据个数
        final float[][] inValues = new float[lines + 2][length];//BE、SSL、买卖点标志、K线柱体颜色
        List<List<Entry>> yVals = new ArrayList<>();
        List<CandleEntry> ysVals = new ArrayList<>();//K线数据
        List<Integer> colorsL = new ArrayList<>();
        List<List<Integer>> sColorFlag = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            settingVal[i] = PriceSettingSP.getParamValue(context, 58, i);
            yVals.add(new ArrayList<Entry>());//添加对应线条的y值列表
            colorsL.add(Color.parseColor(PriceSettingSP.getParamColor(context, 58, i)));//添加线条颜色值
            List<Integer> col = new ArrayList<>();
            sColorFlag.add(col);//添加颜色标志
        }
        settingVal[candleNum - 1] = PriceSettingSP.getParamValue(context, 58, candleNum - 1);
        sColorFlag.add(new ArrayList<Integer>());//K线颜色标志

        List<String> sItems = new ArrayList<>();
        List<Integer> sItemsColor = new ArrayList<>();
        int colorL = Color.parseColor("#e94f5c");//红
        int colorS = Color.parseColor("#49ab78");//绿
        float a1, a2;
        final int N = settingVal[0];
        final int M = settingVal[1];
        // If settingVal[2] is 1, Y is 0 and the second loop starts at i=0. It would then read row
        // index -1, so the window length must be at least 2.
        final int Y = settingVal[2] - 1;
        final int half = Y / 2;//回归窗口的中点偏移
        float id, Op, Cl;
        int startIndex;
        int buyPoint = 0;
        float cPrice = mData.get(0).close;
        inValues[0][0] = cPrice;//BE初始值
        inValues[1][0] = cPrice;//SSL初始值
        inValues[2][0] = 0;//买卖点标志初始值
        inValues[3][0] = 0;//K线颜色初始值
        for (int i = 0; i < yVals.size(); i++) {
            yVals.get(i).add(new Entry(inValues[0][0], 0));
        }
        sColorFlag.get(0).add(colorsL.get(0));
        sColorFlag.get(1).add(0);
        sColorFlag.get(2).add(0);
        ysVals.add(new CandleEntry(0, cPrice, cPrice, cPrice, cPrice));//数据

        sItems.add(Const125.BS_POINT_FLAG[buyPoint]);
        sItemsColor.add(buyPoint);
        // For the first Y bars there is no full regression window. SSL is set to the close but
        // drawn at the BE value, and the candles are flat at the close.
        for (int index = 1; index < Math.min(Y, length); index++) {
            cPrice = mData.get(index).close;
            // BE is an EMA with weight 2/(N+1), seeded with the first close.
            inValues[0][index] = (cPrice * 2 + (N - 1) * inValues[0][index - 1]) / (N + 1);
            inValues[1][index] = cPrice;
            inValues[2][index] = 0;
            inValues[3][index] = 0;
            for (int i = 0; i < yVals.size(); i++) {
                yVals.get(i).add(new Entry(inValues[0][index], index));//起始阶段两条线都取BE值
            }

            sColorFlag.get(0).add(colorsL.get(0));
            sColorFlag.get(1).add(0);
            sColorFlag.get(2).add(0);
            ysVals.add(new CandleEntry(index, cPrice, cPrice, cPrice, cPrice));//数据

            sItems.add(Const125.BS_POINT_FLAG[buyPoint]);
            sItemsColor.add(buyPoint);
        }

        for (int i = Y; i < length; i++) {
            //*********************BE数据*********************
            KLineBean kLineBean = mData.get(i);
            cPrice = kLineBean.close;
            inValues[0][i] = (cPrice * 2 + (N - 1) * inValues[0][i - 1]) / (N + 1);

            //*********************SSL数据*********************
            a1 = a2 = 0;
            startIndex = i - Y;
            for (int j = startIndex; j <= i; j++) {
                a2 += mData.get(j).close;
            }
            a2 /= settingVal[2];
            // id is the window center, so j-id runs from -half to +half. Op/Cl is the
            // least-squares slope of close against bar index.
            id = i - half;
            Op = 0;
            Cl = 0;
            for (int j = startIndex; j <= i; j++) {
                Op += (j - id) * (mData.get(j).close - a2);
                Cl += (j - id) * (j - id);
            }
            Op /= Cl;
            // SSL starts at the projected value close + Y*slope. After that it is smoothed with
            // weight 2/(M+1) toward new projections.
            if (i == Y) {
                a1 = cPrice + Y * Op;
            } else {
                a1 = (2 * (cPrice + Y * Op) + (M - 1) * inValues[1][i - 1]) / (M + 1);
            }
            inValues[1][i] = a1;
            if (cPrice >= mData.get(i).open) {//BODYUP = "+";
                inValues[3][i] = colorL;
            } else {//BODYDOWN = "-";
                inValues[3][i] = colorS;
            }

            //**********************XG宏*******************
            CandleEntry cEntry;//K线数据
            int buyPoint2;//0初始 1买点 2卖点
            // A crossover is tested only when the previous SSL is also a real value. Just after
            // warm-up, the previous SSL is the raw close.
            if (inValues[1][i - 1] > inValues[0][i - 1]
                    && inValues[1][i] <= inValues[0][i]) {//买点
                inValues[2][i] = 1;
                cEntry = new CandleEntry(i, kLineBean.high, kLineBean.low, kLineBean.open,
                        kLineBean.close);//数据
                buyPoint2 = 1;
            } else if (inValues[1][i - 1] < inValues[0][i - 1]
                    && inValues[1][i] >= inValues[0][i]) {//卖点
                inValues[2][i] = 2;
                cEntry = new CandleEntry(i, kLineBean.high, kLineBean.low, kLineBean.open,
                        kLineBean.close);//数据
                buyPoint2 = 2;
            } else {
                // Non-signal bars get color 0 and a flat candle, so only candles at buy or sell
                // points appear with full OHLC.
                inValues[2][i] = 0;
                inValues[3][i] = 0;
                cEntry = new CandleEntry(i, cPrice, cPrice, cPrice, cPrice);//数据
                buyPoint2 = 0;
            }

            sItems.add(Const125.BS_POINT_FLAG[buyPoint2]);
            sItemsColor.add(buyPoint2);

            for (int j = 0; j < yVals.size(); j++) {
                sColorFlag.get(j).add(colorsL.get(j));
                yVals.get(j).add(new Entry(inValues[j][i], i));
            }
            // The candle color list is the extra flag list at index `lines`, added after the two
            // line lists.
            sColorFlag.get(lines).add((int) inValues[3][i]);
            ysVals.add(cEntry);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(TransChartSet.setLineT(context, yVals.get(0), colorsL.get(0), sColorFlag.get(0),
                0));//画线
        dataSets.add(TransChartSet.setLineF(context, yVals.get(1), colorsL.get(1), sColorFlag.get(1),
                Y));//画线

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(new LineData(xVals, dataSets));
        combinedData.setData(new CandleData(xVals, TransChartSet.setCandleDataTransparent(context,
                ysVals, sColorFlag.get(lines), sItems, sItemsColor)));
        chart.setData(combinedData);
        return inValues;
    }

    /**
     * FXBS1指标数据运算,主图、副图同时显示
     *
     * @return 指标数据值
     */
    public float[][] transformFxbs1(CombinedChart chart, List<KLineBean> mData) {
        int[] num = PriceSettingSP.getParamValues(context, 3);//参数
        final int lines = 3;//EMA参数个数
        int length = mData.size();//数据个数
        // Row 0 is DIF, row 1 is DEM, and rows 2 and 3 are the EMAs of lengths num[0] and num[1].
        // DIF is row 2 minus row 3.
        final float[][] inValues = new float[lines + 1][length];//DIF、DEM、两条EMA
        List<String> sItems = new ArrayList<>();
        List<Integer> sItemsColor = new ArrayList<>();
        int buyFlag;//0无 1买点 2卖点
        float xG_k_value = 0f;//DEM初始窗口内DIF和
        int maxCount = num[0];
        if (maxCount < num[1]) maxCount = num[1];//取最大计算数(计算开始样本序列)
        List<Entry> yValsS = new ArrayList<>();//K线
        float closePrice;//收盘价
        float[] modu = new float[lines];
        float[] xG_k = new float[lines];
        for (int i = 0; i < lines; i++) {
            // This computes three weights, but the loop below smooths closes only for the first
            // two. modu[2] smooths DIF into DEM.
            modu[i] = 2f / (num[i] + 1);
            xG_k[i] = 0f;
        }
        int colorMyLightUp = 0;//DIF是否在DEM之上 0否 1是
        for (int idx = 0; idx < length; idx++) {
            addXVals(idx, mData.get(idx));
            closePrice = mData.get(idx).close;
            for (int i = 0; i < 2; i++) {
                if (idx < num[i]) {
                    xG_k[i] += closePrice;//取平均值为EMA初始值
                    inValues[i + 2][idx] = (idx == num[i] - 1) ? xG_k[i] / num[i] : closePrice;
                } else { //递推EMA = 2/(N+1)* (CLOSE - 昨日EMA) + 昨日EMA
                    inValues[i + 2][idx] = modu[i] * (closePrice - inValues[i
                            + 2][idx - 1]) + inValues[i + 2][idx - 1];
                }
            }
            //**********DIF
            inValues[0][idx] = inValues[2][idx] - inValues[3][idx];
            //**********DEM
            if (idx < num[2]) {
                xG_k_value += inValues[0][idx];
                inValues[1][idx] = (idx == num[2] - 1) ? xG_k_value / num[2] : inValues[0][idx];
            } else {
                inValues[1][idx] = modu[2] * (inValues[0][idx] - inValues[1][idx - 1])
                        + inValues[1][idx - 1];
            }
            //*****************买卖点标记************************
            if (idx < maxCount) {//数据初始化
                buyFlag = 0;
            } else if (idx == maxCount) {//开始分析DIF和DEM的大小
                colorMyLightUp = (inValues[0][idx] > inValues[1][idx]) ? 1 : 0;
                buyFlag = 0;
            } else {
                int upNow = (inValues[0][idx] > inValues[1][idx]) ? 1 : 0;
                // A flip in the DIF-above-DEM state marks a signal. A downward cross is a sell,
                // and any other flip, including an upward move out of a tie, is a buy.
                if (colorMyLightUp != upNow) {
                    if (inValues[0][idx - 1] > inValues[1][idx - 1] && inValues[0][idx] <= inValues[1][idx]) {
                        buyFlag = 2;//DIF下穿DEM 卖点
                    } else {
                        buyFlag = 1;//买点
                    }
                    colorMyLightUp = upNow;
                } else {
                    buyFlag = 0;
                }
            }
            String itemFlag = Const125.BS_POINT_FLAG[buyFlag];
            sItems.add(itemFlag);
            sItemsColor.add(buyFlag);
            // The close line is collected only when the main chart is not already a line chart.
            if (!isChartTypeLine) yValsS.add(new Entry(closePrice, idx));//数据
        }

        ArrayList<ILineDataSet> dataSets;
        if (!isChartTypeLine) {
            dataSets = new ArrayList<>();
            dataSets.add(TransChartSet.setLineTrueTransparent(context, yValsS));//画线
        } else {
            yValsS.clear();
            dataSets = null;
        }
        transformMasterData(chart, dataSets, sItems, sItemsColor);
        return inValues;
    }
}
