package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class TransListData {

    private int chartType = 1;
    public int isdown = 0;

    private FunctionLib functionLib;

    private int colorTransparentCount = 0;// 透明色时有阴影效果使用的透明色数量

    private boolean isanalyst = false;
    private boolean isChartTypeLine;
    private boolean isChartTypeTower;
    List<Entry> lineClose;
    private ArrayList<String> xVals;
    private String formatDate = "yyyy-MM-dd HH:mm:ss";
    private ArrayList<CandleEntry> candleEntries;
    private ArrayList<CandleEntry> candleEntriesC; // 折线图收盘价使用
    private List<float[]> datasTower; // 点状图使用的收盘价
    private boolean isAddXVals; // 增加X轴数据开关
    private int decimals = 2;
    private void wrbs(){

    }

    public void addXVals(int j,KLineBean kLineBean) {
        if (isAddXVals) {
            xVals.add(TimeUtils.getTimeLongToStr(formatDate, kLineBean.dateUnix));
            lineClose.add(new Entry(kLineBean.close, j));

            if (isChartTypeLine) {
                candleEntriesC.add(new CandleEntry(j, kLineBean.close, kLineBean.close, kLineBean.close, kLineBean.close));
            } else if (isChartTypeTower) {
                // datasTower must already hold an entry at index j. transformIndexMaster builds it
                // with transformTower(list) before any indicator calls addXVals, so keep that
                // order.
                float[] dataTower = datasTower.get(j);
                candleEntries.add(new CandleEntry(j, dataTower[0], dataTower[1], dataTower[2], dataTower[3]));
            } else {
                candleEntries.add(new CandleEntry(j, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close));
            }
        }
    }

    public void addXValsUpdata(int j,KLineBean kLineBean){

    }

    public void cancleAddXVals() {
        this.isAddXVals = false;
    }

    public void checkChartType() {
        // Chart type 2 selects the line chart and 3 the tower chart. Any other value falls back to
        // candles.
        chartType = PriceSettingSP.getChartType(context);
        isChartTypeLine = false;
        isChartTypeTower = false;
        if (chartType == 2) {
            isChartTypeLine = true;
        } else if (chartType == 3) {
            isChartTypeTower = true;
        }
    }

    public void defaultChartTypeLine() {
        chartType = 2;
        isChartTypeLine = true;
        isChartTypeTower = false;
    }

    private Context context;

    private boolean hasSetValueFormatter = false;
    private YAxisValueFormatter yValueFormatter;
    private YAxisValueFormatter yValueFormatterDefault;
    private YAxisValueFormatter yValueFormatterMax;
    private YAxisValueFormatter yValueFormatterMaxMax;
    public void initDatasTower() {
        if (datasTower == null) {
            datasTower = new ArrayList<float[]>();
        } else {
            datasTower.clear();
        }
    }

    public void initXVals() {
        if (xVals == null) {
            xVals = new ArrayList<String>();
        } else {
            xVals.clear();
        }
        if (lineClose == null) {
            lineClose = new ArrayList<Entry>();
        } else {
            lineClose.clear();
        }
        // Only the close list for the active chart type is cleared. The other candle list keeps
        // its old contents.
        if (isChartTypeLine) { // 如果是折线图要先清空收盘价集合
            if (candleEntriesC == null) {
                candleEntriesC = new ArrayList<CandleEntry>();
            } else {
                candleEntriesC.clear();
            }
        } else {
            if (candleEntries == null) {
                candleEntries = new ArrayList<CandleEntry>();
            } else {
                candleEntries.clear();
            }
        }
        resetAddXVals(); // 重置开关
    }

    private boolean hasDataXVals() {
        if (xVals == null || xVals.size() <= 0 || lineClose == null || lineClose.size() <= 0) {
            return false;
        }
        if (isChartTypeLine) {
            if (candleEntriesC == null || candleEntriesC.size() <= 0) {
                return false;
            }
        } else {
            if (candleEntries == null || candleEntries.size() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Existing x values are reused only when adding is switched off and every list for the current
     * chart type holds data. Otherwise all lists are cleared and rebuilt on this pass.
     */
    private void checkXVals() {
        if (!isAddXVals && hasDataXVals()) {
            cancleAddXVals();
        } else {
            initXVals();
        }
    }

    public void resetAddXVals() {
        this.isAddXVals = true;
    }

    public void resetChartTypeLine() {
        // When the saved type is not the line chart, adding is switched on again so the candle or
        // tower lists are refilled.
        checkChartType();
        if (!isChartTypeLine) {
            resetAddXVals();
        }

    }

    public void setAddXVals(boolean isAddXVals) {
        this.isAddXVals = isAddXVals;
    }

    public void setColorTransparentCount(int colorTransparentCount) {
        this.colorTransparentCount = colorTransparentCount;
    }

    public void setFormatDate(int day) {
        // Periods under 7 days show minutes in the x labels. Longer periods show only the date.
        // Adding is switched back on so the labels are rebuilt in the new format.
        if (day < 7) {
            formatDate = "yyyy-MM-dd HH:mm";
        } else {
            formatDate = "yyyy-MM-dd";
        }
        resetAddXVals(); // 重置开关
    }

    public float[][] transforFLSCG(CombinedChart mCombinedChart, List<KLineBean> listChartData) {
        int[] period;

        // Reads parameter set 46, where period[0] is the averaging window. The colours at indexes
        // 0 to 2 below come from the same set.
        period = PriceSettingSP.getParamValues(context, 46);

        int minute = period[0];

        int count = listChartData.size();
        float[][] valuesMa = new float[4][count];


        List<List<Entry>> lineEntriesMA = new ArrayList<>();
        List<Integer> lineColorsMA = new ArrayList<>();
        List<List<Integer>> lineFillColorsMA = new ArrayList<>();



        for (int i = 0; i < 3; i++) {
            lineEntriesMA.add(new ArrayList<Entry>()); // 放到每行中

            lineColorsMA.add(Color.parseColor(PriceSettingSP.getParamColor(context, 46, i)));

            List<Integer> lineFillColorsItem = new ArrayList<>();
            lineFillColorsMA.add(lineFillColorsItem);

        }


        float sumMA = 0;
        for (int i = 0; i < count; i++) { // 总共需要计算count个周期
            KLineBean mKLineBean = listChartData.get(i);

            addXVals(i, mKLineBean);
            // 计算MA数据
            sumMA += mKLineBean.close;

            // Warm-up phase: the average is taken over the i + 1 bars seen so far. With minute = 3
            // and closes 10, 11, 12 the averages are 10, 10.5 and 11. minute must be at least 1,
            // because the else branch reads index i - 1.
            if (i < minute) { // 求MA可以用的日期少于MINUTE天时的数据

                valuesMa[3][i] = (float) sumMA / (i + 1);
                // Every fill colour list gets exactly one entry per bar, and index i - 1 is read
                // later. Warm-up bars get 0, meaning no fill.
                lineFillColorsMA.get(0).add(0);
                lineFillColorsMA.get(1).add(0);
                lineFillColorsMA.get(2).add(0);

                if (i == 0) {
                    valuesMa[0][i] = valuesMa[3][i];
                    valuesMa[1][i] = valuesMa[3][i];
                } else {
                    // [1] is the average plus its last change, [0] the average plus the absolute
                    // change, and [2] the larger of the average and [1]. For example, an average
                    // going from 10 to 10.5 gives [0] = 11, [1] = 11 and [2] = 11. Going from 10.5
                    // to 10 gives [0] = 10.5, [1] = 9.5 and [2] = 10.
                    valuesMa[0][i] = valuesMa[3][i] + Math.abs(valuesMa[3][i] - valuesMa[3][i - 1]);
                    valuesMa[1][i] = valuesMa[3][i] + valuesMa[3][i] - valuesMa[3][i - 1];

                }



                if (valuesMa[3][i] < valuesMa[1][i]) {

                    valuesMa[2][i] = valuesMa[1][i];

                } else {

                    valuesMa[2][i] = valuesMa[3][i];

                }
            } else {

                // Drops the close that has left the window, so sumMA always holds exactly the last
                // minute closes.
                sumMA -= listChartData.get(i - minute).close;

                valuesMa[3][i] = (float) sumMA / minute;

                valuesMa[0][i] = valuesMa[3][i] + Math.abs(valuesMa[3][i] - valuesMa[3][i - 1]);
                valuesMa[1][i] = valuesMa[3][i] + valuesMa[3][i] - valuesMa[3][i - 1];


                if (valuesMa[3][i] < valuesMa[1][i]) {

                    valuesMa[2][i] = valuesMa[1][i];

                   lineFillColorsMA.get(0).add(0);
                    lineFillColorsMA.get(1).add(0);
                    lineFillColorsMA.get(2).add(lineColorsMA.get(2));


                } else {

                    valuesMa[2][i] = valuesMa[3][i];

                    // remove(int) removes by index here. When the fill turns on after a bar with
                    // no fill, that previous bar's 0 is replaced with the colour so the fill
                    // starts from it. Each list still ends the step with i + 1 entries.
                    if(lineFillColorsMA.get(0).get(i-1)==0){

                        lineFillColorsMA.get(0).remove(i-1);
                        lineFillColorsMA.get(1).remove(i-1);
                        lineFillColorsMA.get(2).remove(i-1);

                        lineFillColorsMA.get(0).add(lineColorsMA.get(0));
                        lineFillColorsMA.get(1).add(lineColorsMA.get(1));
                        lineFillColorsMA.get(2).add(lineColorsMA.get(2));

                    }

                    lineFillColorsMA.get(0).add(lineColorsMA.get(0));
                    lineFillColorsMA.get(1).add(lineColorsMA.get(1));
                    lineFillColorsMA.get(2).add(lineColorsMA.get(2));

                }

            }




            Entry item0 = new Entry(valuesMa[0][i], i);
            lineEntriesMA.get(0).add(item0);

            Entry item1 = new Entry(valuesMa[1][i], i);
            lineEntriesMA.get(1).add(item1);

            Entry item2 = new Entry(valuesMa[2][i], i);
            lineEntriesMA.get(2).add(item2);

        }

        ArrayList<ILineDataSet> lineDataSetsMA = new ArrayList<>();

        int maEntriesCount = lineEntriesMA.size();
        for (int cd = 0; cd < maEntriesCount; cd++) {
            // Only the first set gets the flag that is true for cd == 0. minute is passed along
            // with each set.
            lineDataSetsMA.add(TransChartSet.setLine(context, lineEntriesMA.get(cd), cd == 0, lineColorsMA.get(cd), lineFillColorsMA.get(cd), minute));
        }
        transformMasterData(mCombinedChart, lineDataSetsMA);



        return valuesMa;
    }

    public float[][] transformAO(CombinedChart mCombinedChart, List<KLineBean> listChartData) {
        int[] period;


        period = PriceSettingSP.getParamValues(context, 57);


        int count = listChartData.size();
        // [0]: AO值, [1]: 中间价, [2]: 短周期中间价之和, [3]: 长周期中间价之和
        float[][] valuesBoll = new float[4][count];


        List<Entry> lineEntriesBoll = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();

        List<Integer> barColors = new ArrayList<>();
        List<Integer> lineColorsBoll = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            lineColorsBoll.add(Color.parseColor(PriceSettingSP.getParamColor(context, 57, i)));
        }


        float sumClosePrice = 0;
        float sumClosePrice2 = 0;
        float[] tempClosePrices = new float[count];
        float[] valuesBoll2 = new float[count];
        float[] valuesBoll3 = new float[count];


        for (int i = 0; i < count; i++) {
            int lastIndex = 0;


            // The middle price is the average of high and low. For example, high 12 and low 10
            // give 11.
            tempClosePrices[i] = (listChartData.get(i).high + listChartData.get(i).low) / 2;
            sumClosePrice += tempClosePrices[i];

            lastIndex = i - period[0];
            if (lastIndex >= 0) {
                sumClosePrice -= tempClosePrices[lastIndex]; // 减去过期的中间价

            }

            // The sum is divided by the full period even before the window is filled. Early values
            // are therefore partial sums over the period, not true averages.
            valuesBoll2[i] = sumClosePrice / period[0]; // 短周期平均值


            sumClosePrice2 += tempClosePrices[i];

            lastIndex = i - period[1];
            if (lastIndex >= 0) {

                sumClosePrice2 -= tempClosePrices[lastIndex]; // 减去过期的中间价
            }
            valuesBoll3[i] = sumClosePrice2 / period[1]; // 长周期平均值


            lastIndex = period[1] - 1;

            // Bars before the long window fills get a value of 0 and a 0 colour. period[1] must be
            // at least 2, because otherwise i - 1 is -1 at i = 0.
            if (i < lastIndex) {
                valuesBoll[0][i] = 0;
                barColors.add(0);
            } else {
                valuesBoll[0][i] = valuesBoll2[i] - valuesBoll3[i];
                // Colour 0 marks a value rising from the previous bar, and colour 1 marks a flat
                // or falling value.
                if (valuesBoll[0][i] > valuesBoll[0][i - 1]) {
                    barColors.add(lineColorsBoll.get(0));
                } else {
                    barColors.add(lineColorsBoll.get(1));
                }
            }
            valuesBoll[1][i] = tempClosePrices[i];

            valuesBoll[2][i] = sumClosePrice;


            valuesBoll[3][i] = sumClosePrice2;


            BarEntry item = new BarEntry(valuesBoll[0][i], i);
            barEntries.add(item);

            Entry item2 = new Entry(valuesBoll[0][i], i);
            lineEntriesBoll.add(item2);


        }

        ArrayList<ILineDataSet> lineDataSetsBoll = new ArrayList<>();

        lineDataSetsBoll.add(TransChartSet.setLineTrueTransparent(context, lineEntriesBoll));




        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(TransChartSet.setBar(context, barEntries, barColors));

        // Bars and the transparent line share xVals, so xVals must already hold one label per bar.
        CombinedData combinedDate = new CombinedData(xVals);




        LineData lineDataBoll = new LineData(xVals, lineDataSetsBoll); // 从LineDataSets中取折线数据在xVals

        combinedDate.setData(lineDataBoll);
        combinedDate.setData(new BarData(xVals, barDataSets));

        mCombinedChart.setData(combinedDate);


        return valuesBoll;
    }
    public float[] transformTower(KLineBean kLineBean) { // 根据最后一组点型数据计算新K线的点型数据并加入datasTower

        // Needs a non-empty datasTower. The result is appended, not replaced, so call this once
        // per new bar. A second call for the same bar would add a second entry.
        float[] dataTower = datasTower.get(datasTower.size() - 1);

        dataTower = transformTower(kLineBean.close, dataTower[0], dataTower[1], dataTower[3]);

        datasTower.add(dataTower); // 更新收盘价并更加到datasTower的最后一组数据中
        return dataTower;

    }

    public float[] transformTower(float close) { // 根据倒数第二组点型数据计算当前收盘价的点型数据

        // The last entry is the provisional one for the bar still forming, so the current close is
        // recomputed from the entry before it. Recomputing from the last entry would stack each
        // tick's result on the previous tick's. Needs at least two entries in datasTower.
        float[] dataTower = datasTower.get(datasTower.size() - 2);

        dataTower = transformTower(close, dataTower[0], dataTower[1], dataTower[3]);

        return dataTower;
    }

    public float[] transformTower(float close, float dataTower0, float dataTower1, float dataTower3) {
        float[] data = new float[4];
        // State codes in dataTower[3]: 1 and 3 continue from an up column, 2 and 4 from a down
        // column. data[0] is the upper price and data[1] the lower. For example, previous {10, 8,
        // 8, 1} gives {11, 10, 10, 1} for close 11, {10, 9, 9, 1} for close 9, and {10, 7, 8, 4}
        // for close 7.
        if (dataTower3 == 1f || dataTower3 == 3f) {
            if (close > dataTower0) { // 如果收盘价高于上一个收盘价,则需要更新上一个收盘价 ，并取上一根K线收盘价的值加入当前位
                data[0] = close;
                data[1] = dataTower0;
                data[2] = dataTower0;
                data[3] = 1f;
            } else {
                if (dataTower0 >= close && close >= dataTower1) { // 更新上一根K线实体部分，如果收盘价小于上一个收盘价同时大于上一个开盘价
                    data[0] = dataTower0;
                    data[1] = close;
                    data[2] = close;
                    data[3] = 1f;
                } else {
                    data[0] = dataTower0;
                    data[1] = close;
                    data[2] = dataTower1;
                    data[3] = 4f;
                }
            }
        } else {

            // This branch covers states 2 and 4. For example, previous {10, 8, 10, 2} gives {8, 7,
            // 8, 2} for close 7, {10, 9, 10, 2} for close 9, and {12, 8, 10, 3} for close 12.
            if (close < dataTower1) { // 如果收盘价低于上一个收盘价,则需要更新上一个收盘价 ，并取上一个收盘价加入当前位
                data[0] = dataTower1;
                data[1] = close;
                data[2] = dataTower1;
                data[3] = 2f;
            }
            else {

                if (dataTower0 >= close && close >= dataTower1) { // 更新上一根K线实体部分，如果收盘价小于上一个收盘价同时大于上一个开盘价
                    data[0] = close;
                    data[1] = dataTower1;
                    data[2] = close;
                    data[3] = 2f;
                } else {
                    data[0] = close;
                    data[1] = dataTower1;
                    data[2] = dataTower0;
                    data[3] = 3f;
                }
            }
        }
        return data;
    }

    public void addXValsUpdata(int j,List<KLineBean> listChartData){
        // The flag is switched on just for this single addXVals call and switched off again
        // afterwards. That way only bar j is appended, and j should be the next index after the
        // existing x values.
        resetAddXVals(); // 重置开关
        KLineBean kLineBean = listChartData.get(j);
        // If tower data already exists, only the new bar is appended. Otherwise the whole series
        // is rebuilt so that datasTower.get(j) in addXVals has an entry.
        if (isChartTypeTower && datasTower != null && datasTower.size() > 0) {
            transformTower(kLineBean); // 计算点型图并更加datasTower集合的最后一组数据
        } else if(isChartTypeTower){
            transformTower(listChartData);
        }
        addXVals(j,kLineBean);
        cancleAddXVals(); // 重置开关
    }

    public void transformTower(List<KLineBean> listChartData) {
        initDatasTower();
        int count = listChartData.size();
        float[] dataTower = new float[4]; // 点型图使用的数据
        // The list must be non-empty. The first bar seeds the state from its own open and close:
        // open 8, close 10 gives {10, 8, 8, 1}, and open 10, close 8 gives {10, 8, 10, 2}.
        float kLineBeanOpen = listChartData.get(0).open;
        float kLineBeanClose = listChartData.get(0).close;
        if (kLineBeanClose >= kLineBeanOpen) { // 如果该K线为阳线
            dataTower[0] = kLineBeanClose;
            dataTower[1] = kLineBeanOpen;
            dataTower[2] = kLineBeanOpen;
            dataTower[3] = 1f;
        } else {
            dataTower[0] = kLineBeanOpen;
            dataTower[1] = kLineBeanClose;
            dataTower[2] = kLineBeanOpen;
            dataTower[3] = 2f;
        }
        datasTower.add(dataTower); // 第一组点型数据
        for (int i = 1; i < count; i++) {
            float close = listChartData.get(i).close;
            dataTower = transformTower(close, dataTower[0], dataTower[1], dataTower[3]);
            datasTower.add(dataTower);
        }
    }


    public void transformMasterData(CombinedChart mCombinedChart, ArrayList<ILineDataSet> lineDataSetsMA) {
        transformMasterData(mCombinedChart, lineDataSetsMA, null, null);
    }

    public void transformMasterData(CombinedChart mCombinedChart, ArrayList<ILineDataSet> lineDataSetsMA, List<String> labels, List<Integer> colors) {
        transformMasterData(mCombinedChart, lineDataSetsMA, null, labels, colors);
    }
    // 差异化处理点型图、折线图和k线图
    public void transformMasterData(CombinedChart mCombinedChart, ArrayList<ILineDataSet> lineDataSetsMA, ArrayList<IScatterDataSet> scatterEntries, List<String> labels, List<Integer> colors) {
        // Old chart data is cleared before the new data is set, so previous series do not stay
        // drawn.
        if (mCombinedChart.getData() != null) { // 清空历史图表数据
            CombinedData combinedData  = (CombinedData)mCombinedChart.getData();
            combinedData.cleanAllData();
            mCombinedChart.clearValues();
        }
        if (isChartTypeLine) {
            if(isanalyst) {
                LineDataSet setClose = new LineDataSet(lineClose, "close_line");
                setClose.setHighLightColor(PriceSettingSP.getHighLightColor(context));




                    // isdown selects the close-line style: 0 draws no fill, 1 uses a top-to-bottom
                    // gradient filled downward, and 2 uses a bottom-to-top gradient filled upward.
                    // With any other value the line keeps its default colour and fill.
                    if(isdown==0) {
                        setClose.setDrawFilled(false);
                        setClose.setColor(context.getColor(2131101115));

                    }else if(isdown==1){
                        setClose.setColor(context.getColor(2131099968));
                        String DOWNCOLOR = "32A631";
                        // When the up/down colour type is 1, the colour pair is swapped, and both
                        // the fill colour and the line colour change together.
                        if (1 == PriceSettingSP.getChartUpDownColorType(context)) {
                            DOWNCOLOR = "FF4435";
                            setClose.setColor(context.getColor(2131101042)); // 折线
                        }

                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{
                                        Color.parseColor("#68" + DOWNCOLOR),
                                        Color.parseColor("#12" + DOWNCOLOR),
                                        Color.WHITE});
                        // The gradient is sized from the screen size converted with dip2px, so a
                        // single drawable covers the whole chart area.
                        gradientDrawable.setSize(DensityUtil.dip2px(context, ScreenUtils.getScreenWidth(context)), DensityUtil.dip2px(context, ScreenUtils.getScreenHeight(context)));
                        setClose.setFillDrawable(gradientDrawable);
                        setClose.setFillDown(true); // 写在fillcolor下面(阴影)
                        setClose.setDrawFilled(true);
                    } else if(isdown==2){
                        setClose.setColor(context.getColor(2131101042));
                       String  UPCOLOR = "FF4435";
                        if(1 == PriceSettingSP.getChartUpDownColorType(context)) {
                             UPCOLOR = "32A631";
                            setClose.setColor(context.getColor(2131099968)); // 折线
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[]{
                                        Color.parseColor("#68" + UPCOLOR),
                                        Color.parseColor("#12" + UPCOLOR),
                                        Color.WHITE});
                        gradientDrawable.setSize(DensityUtil.dip2px(context, ScreenUtils.getScreenWidth(context)), DensityUtil.dip2px(context, ScreenUtils.getScreenHeight(context)));
                        setClose.setFillDrawable(gradientDrawable);
                        setClose.setFillDown(false); // 写在fillcolor下面(阴影)
                        setClose.setDrawFilled(true);
                    }

                setClose.setHighlightEnabled(false); // 关闭高光显示，即关闭遮罩线的显示
                if (colorTransparentCount > 0) {
                    // The minimum fill size is set only for a positive count. Zero keeps the data
                    // set's default.
                    setClose.setFillSizeMin(colorTransparentCount);
                }
                setClose.setLineWidth(0.8f);
                setClose.setDrawCircles(false);
                setClose.setDrawMaxMinValues(false);
                TransChartSet.setMasterData(context, mCombinedChart, true, lineDataSetsMA, scatterEntries, xVals, candleEntries, setClose, candleEntriesC, labels, colors, decimals, colorTransparentCount,true);
            }else {

                TransChartSet.setMasterData(context, mCombinedChart, true, lineDataSetsMA, scatterEntries, xVals, candleEntries, TransChartSet.setCloseLine(context, lineClose, colorTransparentCount), candleEntriesC, labels, colors, decimals, colorTransparentCount,false);

            }

        } else {
            // Without any indicator lines, a transparent close line is passed. Otherwise null is
            // passed in that slot.
            if (lineDataSetsMA == null || lineDataSetsMA.size() == 0) {
                TransChartSet.setMasterData(context, mCombinedChart, false, lineDataSetsMA, scatterEntries, xVals, candleEntries, TransChartSet.setLineTrueTransparent(context, lineClose), candleEntriesC, labels, colors, decimals, colorTransparentCount,false);
            } else {
                TransChartSet.setMasterData(context, mCombinedChart, false, lineDataSetsMA, scatterEntries, xVals, candleEntries, null, candleEntriesC, labels, colors, decimals, colorTransparentCount,false);
            }
        }
    }

    public float[][] transformIndexMaster(CombinedChart mCombinedChart, List<KLineBean> listChartData) {
        checkXVals();


        float[][] data = transformM1Null(mCombinedChart, listChartData);

        // Adding is switched off after the pass, so later redraws reuse the x values instead of
        // appending duplicates.
        cancleAddXVals();
        return data;
    }
    public float[][] transformIndexMaster(CombinedChart mCombinedChart, List<KLineBean> listChartData,int postion) {
        checkXVals();

        // The tower data has to exist before the indicator loop calls addXVals, which reads
        // datasTower by index.
        if (isChartTypeTower) { // 点型图
            transformTower(listChartData);
        }

        float[][] data;
        switch (postion) {
            case 0:

                    data = transformMa(mCombinedChart, listChartData);

                    break;
            case 1:
                    data = transformBoll(mCombinedChart, listChartData);
                break;
            case 2:

                    data = transformExpma(mCombinedChart, listChartData);
                break;
            case 3:

                    data = transformFxbs1(mCombinedChart, listChartData);

                break;
            case 4:

                    data = transformCdp(mCombinedChart, listChartData);

                break;

            case 5:

                    data = transformTd(mCombinedChart, listChartData);

                break;

            case 6:

                    data = transformPP(mCombinedChart, listChartData);

                break;

            case 7:

                    data = transformSar(mCombinedChart, listChartData);

                break;

            case 8:

                    data = transformEne(mCombinedChart, listChartData);

                break;
            case 9:

                    data = transformFractals(mCombinedChart, listChartData);

                break;
            case 10:

                    data = transformBBI(mCombinedChart, listChartData);

                break;
            case 11:
                    data = transformDKX(mCombinedChart, listChartData);


                break;
            case 38:

                    data = transformMaBsM(mCombinedChart, listChartData);

                break;

            case 39:

                    data = transformBollBsM(mCombinedChart, listChartData);

                break;

            case 40:

                    data = transformMacdBsM(mCombinedChart, listChartData);

                break;

            case 41:
                    data = transformKdjBsM(mCombinedChart, listChartData);

                break;

            case 42:

                    data = transformDmiBsM(mCombinedChart, listChartData);

                break;

            case 43:

                    data = transformCciBsM(mCombinedChart, listChartData);

                break;

            case 44:

                    data = transformRocBsM(mCombinedChart, listChartData);

                break;
            case 45:

                    data = transformDmaBsM(mCombinedChart, listChartData);

                break;

            case 46:

                    data = transforFLSCG(mCombinedChart, listChartData);

                break;

            case 100:

                    data = transformKdjBs_DTM(mCombinedChart, listChartData);

                break;

            default:
                data = transformM1Null(mCombinedChart, listChartData);
                break;
        }
        // Same as above: switching adding off keeps the next indicator switch from appending the
        // bars again.
        cancleAddXVals();
        return data;
    }

    /**
     * The date format is set first. isresettype forces the line chart; otherwise the saved chart
     * type is used.
     */
    public TransListData(Context context, int day, int p, boolean isresettype) {
        this.context = context;
        setFormatDate(day); // 根据不同时间设置日期时间格式
        decimals = p;
        if (isresettype) { // 参数, 是否强制修改成(默认)折线图
            defaultChartTypeLine();
        } else {
            checkChartType(); // 否则根据实际情况判断
        }



        functionLib = new FunctionLib();
    }

    public TransListData(Context context, int day, int p) {
        this.context = context;
        setFormatDate(day); // 根据不同时间设置日期时间格式
        decimals = p;
        checkChartType(); // 根据实际情况判断

        functionLib = new FunctionLib();
    }

    /**
     * Same as the four-argument constructor. isanalyst additionally switches the line chart to the
     * styled close line in transformMasterData.
     */
    public TransListData(Context context, int day, int p, boolean isresettype, boolean isanalyst) {
        this.context = context;
        setFormatDate(day); // 根据不同时间设置日期时间格式
        decimals = p;
        if (isresettype) { // 参数, 是否强制修改成(默认)折线图
            defaultChartTypeLine();
        } else {
            checkChartType(); // 否则根据实际情况判断
        }



        functionLib = new FunctionLib();
        this.isanalyst = isanalyst;

    }
}
