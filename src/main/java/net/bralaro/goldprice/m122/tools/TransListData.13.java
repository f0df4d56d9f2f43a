package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

// Turns k-line beans into WR chart data: the %R lines, the buy/sell signal colours and labels,
// and the line, candle and scatter data sets.
public class TransListData {

    private Context context;
    private ArrayList<String> xVals;

    /**
     * Builds three WR lines from the three period settings of indicator 49, plus level lines at
     * 80, 50 and 20, and a per-bar signal label. Returns the WR values indexed [line][bar].
     */
    public float[][] transformWrBs2(CombinedChart mCombinedChart, List<KLineBean> dataList) {
        // 数据初始化
        // 计算出原始数据
        int[] nDays = new int[3];
        int[] stepsKdj = new int[nDays.length];
        // 长度为第一维，长度为原始数据长度的二维数组
        float[][] dataKdj = new float[nDays.length][dataList.size()];
        // 蜡烛图数据
        List<CandleEntry> candleEntries = new ArrayList<>();
        // 各指标数据集合
        List<List<Entry>> datas = new ArrayList<>();
        // 各指标色值集合
        List<Integer> colorKdj = new ArrayList<>();
        // 各指标蜡烛填充色值集合
        List<List<Integer>> mfillKdj = new ArrayList<>();

        // 初始化指标数据及容器
        for (int i = 0; i < nDays.length; i++) {
            // 获取指标参数值
            nDays[i] = PriceSettingSP.getParamValue(context, 49, i);
            // 步长
            stepsKdj[i] = nDays[i] - 1;
            // 为指标分配数据项
            datas.add(new ArrayList<Entry>());
            // 分配指标色值
            colorKdj.add(Color.parseColor(PriceSettingSP.getParamColor(context, 49, i)));
            // 初始化颜色集合
            mfillKdj.add(new ArrayList<Integer>());
        }
        List<Integer> colorsWR = new ArrayList<>();
        List<String> bsList = new ArrayList<>();
        // BS点 标识数组
        String[] bsS = {" ", "买", "卖", "超买", "超卖"};
        // BS点 颜色
        int[] bsC = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context)), Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};

        float hnd, lnd;
        int pip = 0;
        float mMin, mC;
        float[] levels = {80f, 50f, 20f};

        // 标记线色值
        int[] mColors = {Color.parseColor(PriceSettingSP.getColorUp(context)), PriceSettingSP.getValueTextColor(context),
                Color.parseColor(PriceSettingSP.getColorDown(context))};

        // The datas layout is indices 0 to 2 for the WR lines and 3 to 5 for the level lines. The
        // later loops rely on the offset of 3.
        for (int i = 0; i < nDays.length; i++) {
            // 为标记线分配数据项
            datas.add(new ArrayList<Entry>());
        }

        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < nDays.length; j++) {
                // 初始赋值
                hnd = dataList.get(i).high;
                lnd = dataList.get(i).low;
                mC = dataList.get(i).close;

                // A period of n looks back over n bars, so the step is n - 1. Bars before the
                // first full window use only their own high and low, and their fill colour is 0.
                int step = stepsKdj[j];
                // 当前索引不小于步长
                if (i >= step) {
                    // 遍历 获取范围内的极值
                    for (int m = i - step; m <= i; m++) {
                        if (hnd < dataList.get(m).high) {
                            hnd = dataList.get(m).high;
                        }
                        if (lnd > dataList.get(m).low) {
                            lnd = dataList.get(m).low;
                        }
                    }
                    // 为前面填充
                    mfillKdj.get(j).add(colorKdj.get(j));
                } else {
                    // 为前面填 0
                    mfillKdj.get(j).add(0);
                }

                // WR统计数据
                dataKdj[j][i] = ((hnd - mC) / (hnd - lnd) * 100);
                // 添加图表数据点
                Entry entry = new Entry(dataKdj[j][i], i);
                // WR = (highest high - close) / (range) * 100. For example, high 110, low 100 and
                // close 104 give 60, so 0 means the close is at the window top.
                datas.get(j).add(entry);
            }

            // 趋势图使用BS点显示短期趋向
            if (i > 5) {
                // 趋势
                mMin = dataKdj[0][i - 1];
                // The pip values index bsS and bsC together: 0 blank, 1 and 3 take the up colour,
                // 2 and 4 take the down colour. Only line 0 and its previous value drive the
                // crossing test. Lines 1 and 2 only confirm it.
                if (mMin >= 50 && dataKdj[0][i] < 50 && dataKdj[0][i] < dataKdj[1][i] && dataKdj[0][i] < dataKdj[2][i]) {
                    pip = 2;
                } else {
                    if (mMin >= 40 && dataKdj[0][i] <= 20) {
                        if (dataKdj[0][i] <= 20 && dataKdj[1][i] <= 20 && dataKdj[2][i] <= 20) {
                            pip = 3;
                        } else {
                            pip = 1;
                        }
                    } else {
                        if (mMin < 20 && dataKdj[0][i] > 40) {
                            if (dataKdj[0][i] >= 80 && dataKdj[1][i] >= 80 && dataKdj[2][i] >= 80) {
                                pip = 4;
                            } else {
                                pip = 2;
                            }
                        } else {
                            if (mMin < 20 && dataKdj[0][i] > 40) {
                                if (dataKdj[0][i] >= 80 && dataKdj[1][i] >= 80 && dataKdj[2][i] >= 80) {
                                    pip = 4;
                                } else {
                                    pip = 2;
                                }
                            } else {
                                if (mMin > 50 && dataKdj[0][i] < 50 && dataKdj[0][i] < dataKdj[1][i] && dataKdj[0][i] < dataKdj[2][i]) {
                                    pip = 2;
                                } else {
                                    pip = 0;
                                }
                            }
                        }
                    }
                }
            } else {
                pip = 0;
            }
            // 绘制三条标记线
            for (int k = 0; k < 3; k++) {
                // Each level line gets one point per bar, so it spans the same x range as the WR
                // lines.
                Entry entry1 = new Entry(levels[k], i);
                datas.get(k + 3).add(entry1);
            }
            // 根据状态 选取色值
            colorsWR.add(bsC[pip]);
            bsList.add(bsS[pip]);
            // All four prices equal the WR value, so the candle has zero height. It only places
            // the bsList label at the line.
            candleEntries.add(new CandleEntry(i, dataKdj[0][i], dataKdj[0][i], dataKdj[0][i], dataKdj[0][i]));

        }
        // 创建数据集，并添加数据
        List<ILineDataSet> mdataList = new ArrayList<>();

        // 添加折线数据   带底色
        for (int i = 0; i < nDays.length; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i), i == 0, colorKdj.get(i), mfillKdj.get(i), nDays[i]));
        }

        // Level lines are plain lines with no fill list and a period of 0. The colours follow
        // mColors in the same order as levels.
        for (int i = 0; i < 3; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i + 3), false, mColors[i], null, 0));
        }
        // Every data object is built on the same xVals, so x index i of an entry refers to the
        // same label in each.
        CombinedData combineData = new CombinedData(xVals);
        // K线图数据
        CandleDataSet mBSData = TransChartSet.setCandleDataTransparent(context, candleEntries, bsList);
        // 添加 WR折线数据
        LineData mLineData = new LineData(xVals, mdataList);
        combineData.setData(mLineData);
        // 添加 WR BS点数据
        CandleData mCandleData = new CandleData(xVals, mBSData);
        combineData.setData(mCandleData);
        // This replaces whatever data the chart held before.
        mCombinedChart.setData(combineData);
        return dataKdj;
    }

    ////////////////  WR Day     ///////////////////	////////////////  WR Day     //////////////////////

    public float[][] transformWrBsD(CombinedChart mCombinedChart, List<KLineBean> dataList) {
        // 数据初始化
        // 计算出原始数据
        int[] nDays = new int[1];
        // Single-period WR with level lines at 80 and 20. Signals are shown as scatter points
        // instead of candles. Returns the values as [0][bar].
        int[] stepsKdj = new int[nDays.length];
        // 长度为第一维，长度为原始数据长度的二维数组
        float[][] dataKdj = new float[nDays.length][dataList.size()];
        // BS点 数据
        List<CandleEntry> bsData = new ArrayList<>();
        // 各指标数据集合
        List<List<Entry>> datas = new ArrayList<>();
        // 各指标色值集合
        List<Integer> colorKdj = new ArrayList<>();
        // 各指标蜡烛填充色值集合
        List<List<Integer>> mfillKdj = new ArrayList<>();

        // 获取指标参数值
        nDays[0] = PriceSettingSP.getParamValue(context, 49, 0);

        // 初始化指标数据及容器
        for (int i = 0; i < nDays.length; i++) {
            // 步长
            stepsKdj[i] = nDays[i] - 1;
            // 为指标分配数据项
            datas.add(new ArrayList<Entry>());
            // 分配指标色值
            colorKdj.add(Color.parseColor(PriceSettingSP.getParamColor(context, 49, 0)));
            // 初始化颜色集合
            mfillKdj.add(new ArrayList<Integer>());
        }

        int pip = 0;
        // Signals wait until more than one full period has passed. This keeps i - 1 inside the
        // array and skips warm-up values.
        int mformat = nDays[0];
        // BS点显示集合
        List<Entry> showBS2 = new ArrayList<>();

        List<Integer> colorsWR = new ArrayList<>();
        List<String> bsList = new ArrayList<>();
        // BS点 数据 点色值
        int[] bsC = {0, Color.parseColor(PriceSettingSP.getColorUp(context)), Color.parseColor(PriceSettingSP.getColorDown(context))};
        float[] levels = {80f, 20f};

        // The layout is index 0 for the WR line, then 1 and 2 for the 80 and 20 level lines.
        for (int i = 0; i < 2; i++) {
            // 为标记线分配数据项
            datas.add(new ArrayList<Entry>());
        }
        for (int i = 0; i < dataList.size(); i++) {
            float hnd = dataList.get(i).high;
            float lnd = dataList.get(i).low;
            float mC = dataList.get(i).close;

            int step = stepsKdj[0];
            // 当前索引不小于步长
            if (i >= step) {
                // 遍历 获取范围内的极值
                for (int m = i - step; m <= i; m++) {
                    if (hnd < dataList.get(m).high) {
                        hnd = dataList.get(m).high;
                    }
                    if (lnd > dataList.get(m).low) {
                        lnd = dataList.get(m).low;
                    }
                }
                // 为前面填充
                mfillKdj.get(0).add(colorKdj.get(0));
            } else {
                // 为前面填 0
                mfillKdj.get(0).add(0);
            }

            // WR统计数据
            if (hnd == lnd) {
                // 初始第一个点
                if (i == 0) {
                    // With a flat range the formula would divide by zero. The first bar therefore
                    // starts at 0, and later flat bars repeat the previous value, so the line
                    // stays continuous.
                    dataKdj[0][i] = 0;
                } else {
                    // 极值相同 沿用前一点的值
                    dataKdj[0][i] = dataKdj[0][i - 1];
                }
            } else {
                // For example, a window high of 50, low of 40 and close of 45 give 50.
                dataKdj[0][i] = ((hnd - mC) / (hnd - lnd) * 100);
            }
            // 添加图表数据点
            Entry entry = new Entry(dataKdj[0][i], i);
            datas.get(0).add(entry);

            // 趋势图使用BS点显示短期趋向
            if (i > mformat) {
                // 趋势   pip 1买 2卖 0无
                if (dataKdj[0][i - 1] > 80 && dataKdj[0][i] < 80) {
                    pip = 1;
                } else if (dataKdj[0][i - 1] < 20 && dataKdj[0][i] > 20) {
                    pip = 2;
                } else {
                    pip = 0;
                }
            } else {
                pip = 0;
            }

            // 绘制两条标记线
            for (int k = 0; k < 2; k++) {
                Entry entry1 = new Entry(levels[k], i);
                // Entries for the level lines go at index k + 1, after the WR line.
                datas.get(k + 1).add(entry1);
            }
            // 根据状态 选取色值
            colorsWR.add(bsC[pip]);
            // 绘制BS点
            showBS2.add(new Entry(dataKdj[0][i], i));
            // BS点 标识
            bsList.add(Const125.BS_POINT_FLAG[pip]);
            bsData.add(new CandleEntry(i, dataKdj[0][i], dataKdj[0][i], dataKdj[0][i], dataKdj[0][i]));

        }
        // 创建数据集，并添加数据
        List<ILineDataSet> mdataList = new ArrayList<>();

        // 添加折线数据   带底色
        for (int i = 0; i < nDays.length; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i), i == 0, colorKdj.get(i), mfillKdj.get(i), nDays[i]));
        }

        for (int i = 0; i < 2; i++) {
            // 添加折线数据
            mdataList.add(TransChartSet.setLineT(context, datas.get(i + 1), false, bsC[i + 1], null, 0));
        }

        CombinedData combineData = new CombinedData(xVals);
        // BS点 散点数据
        ScatterDataSet mBSData = TransChartSet.setScatter(context, showBS2, colorsWR, bsList);
        LineData mLineData = new LineData(xVals, mdataList);
        combineData.setData(mLineData);
        ScatterData mScatterData = new ScatterData(xVals, mBSData);
        // 散点函数
        combineData.setData(mScatterData);
        mCombinedChart.setData(combineData);
        return dataKdj;
    }

}
