/*
 * Static helpers for MPAndroidChart combined charts. They build styled line and bar data sets and
 * set up a CombinedChart's axes, padding and x zoom. initChart is the full setup: chart-wide
 * options, then the x axis, then both y axes through setYAxis, then the viewport offsets, the zoom
 * limits from setChartViewPortHandler and finally the visible x range, so a later call to the same
 * setter overrides an earlier one. setChartView applies only offsets and y axes, so it can follow
 * initChart to change padding. The helpers keep no state, and each result comes from the arguments
 * and the Const312 colours.
 */
package net.bralaro.goldprice.m312.tools;

import static net.bralaro.goldprice.m312.data.Const312.COLOR_HIGHlIGHT;
import static net.bralaro.goldprice.m312.data.Const312.COLOR_LINE;
import static net.bralaro.goldprice.m312.data.Const312.COLOR_TEXT;
import static net.bralaro.goldprice.m312.data.Const312.COLOR_TYPE1;
import static net.bralaro.goldprice.m312.data.Const312.COLOR_TYPE2;
import static net.bralaro.goldprice.m312.data.Const312.SCREEM_POINT_SHOW_MAX;
import static net.bralaro.goldprice.m312.data.Const312.SCREEM_POINT_SHOW_MIN;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m122.tools.VolFormatter;
import net.bralaro.goldprice.m312.data.Const312;

public class ChartTools {


    /**
     * 设置线形图
     * @param lineData
     * @param lineName
     * @return LineDataSet
     */
    public static LineDataSet setLineType1(List<Entry> lineData, String lineName) {
        // Type1 and Type2 only fix the colour; all other styling comes from setLine.
        return setLine(lineData, lineName, COLOR_TYPE1);
    }

    public static LineDataSet setLineType2(List<Entry> lineData, String lineName) {
        return setLine(lineData, lineName, COLOR_TYPE2);
    }

    /**
     * The same colour is passed for up and down, so every bar looks the same whatever its sign.
     */
    public static BarDataSet setBarType1 (List<BarEntry> barData, String barName) {
        return setBar(barData, barName, COLOR_TYPE1, COLOR_TYPE1);
    }

    public static BarDataSet setBarType2 (List<BarEntry> barData, String barName) {
        return setBar(barData, barName, COLOR_TYPE2, COLOR_TYPE2);
    }

    /**
     * Unlike setBar, colours are assigned per entry, and highlighting and value labels are turned
     * off.
     */
    public static BarDataSet setHorBar(List<BarEntry> barData, String barName, int typeUp, int typeDown) {
        BarDataSet bar = new BarDataSet(barData, barName);
        bar.setBarSpacePercent(10f);
        bar.setHighlightEnabled(false);
        bar.setHighlightInfo(false);
        bar.setHighLightColor(COLOR_HIGHlIGHT);
        bar.setColorUp(typeUp);
        bar.setColorDown(typeDown);
        bar.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours line up with the entries by index: a value above zero takes typeUp, and zero or
        // below takes typeDown, so values 3, 0 and -2 give up, down, down.
        for (BarEntry entry : barData) {
            if (entry.getVal() > 0) {
                colors.add(typeUp);
            } else {
                colors.add(typeDown);
            }

        }
        bar.setColors(colors);
        return bar;
    }

    /**
     * 设置线形图
     *
     * @param lineData  点数据
     * @param lineName  线名称
     * @param lineColor 线状颜色
     * @return LineDataSet
     */
    public static LineDataSet setLine(List<Entry> lineData, String lineName, int lineColor) {

        LineDataSet line = new LineDataSet(lineData, lineName);
        // 数据点被点击时显示高亮效果特性
        line.setHighlightEnabled(true);
        // y轴显示
        line.setDrawVerticalHighlightIndicator(true);
        // x轴隐藏
        line.setDrawHorizontalHighlightIndicator(false);
        line.setHighlightInfo(true);
        // 设置点触摸时的高亮色
        line.setHighLightColor(COLOR_HIGHlIGHT);
        // 所有数据点为同种颜色。
        line.setColor(lineColor);
        // 线宽
        line.setLineWidth(0.8f);
        // 数据点不显示圆点标记
        line.setDrawCircles(false);

        return line;
    }

    /**
     * Matches setLine except that it calls setHighlightXVals where setLine calls setHighlightInfo.
     */
    public static LineDataSet setLineFalse(List<Entry> lineData, String lineName, int lineColor) {

        LineDataSet line = new LineDataSet(lineData, lineName);
        // 数据点被点击时显示高亮效果特性
        line.setHighlightEnabled(true);
        // y轴显示
        line.setDrawVerticalHighlightIndicator(true);
        // x轴隐藏
        line.setDrawHorizontalHighlightIndicator(false);
        line.setHighlightXVals(true);

        // 设置点触摸时的高亮色
        line.setHighLightColor(COLOR_HIGHlIGHT);
        // 所有数据点为同种颜色。
        line.setColor(lineColor);
        // 线宽
        line.setLineWidth(0.8f);
        // 数据点不显示圆点标记
        line.setDrawCircles(false);

        return line;
    }

    /**
     * Same as the single-colour setLineFalse but takes a colour list instead of one colour.
     */
    public static LineDataSet setLineFalse(List<Entry> lineData, String lineName, List<Integer> lineColors) {

        LineDataSet line = new LineDataSet(lineData, lineName);
        // 数据点被点击时显示高亮效果特性
        line.setHighlightEnabled(true);
        // y轴显示
        line.setDrawVerticalHighlightIndicator(true);
        // x轴隐藏
        line.setDrawHorizontalHighlightIndicator(false);
        line.setHighlightXVals(true);

        // 设置点触摸时的高亮色
        line.setHighLightColor(COLOR_HIGHlIGHT);
        // 数据点颜色列表。
        line.setColors(lineColors);
        // 线宽
        line.setLineWidth(0.8f);
        // 数据点不显示圆点标记
        line.setDrawCircles(false);

        return line;
    }



    /**
     * Base bar style with highlighting on; only the up and down colours are set here, with no
     * per-entry colour list.
     */
    public static BarDataSet setBar(List<BarEntry> barData, String barName, int typeUp, int typeDown) {
        BarDataSet bar = new BarDataSet(barData, barName);
        bar.setBarSpacePercent(10f);
        bar.setHighlightEnabled(true);
        bar.setHighlightInfo(true);
        bar.setHighLightColor(COLOR_HIGHlIGHT);
        bar.setColorUp(typeUp);
        bar.setColorDown(typeDown);
        return bar;
    }

    public static void setChartView(Context mContext, CombinedChart mChart, boolean rightGone, DecimalFormat df4, int right) {

        // Offsets run left, top, right, bottom, given in dp and converted to pixels. With right at
        // 40, the left is 40 dp, the top 16, the right 40 dp when rightGone and 0 otherwise, and
        // the bottom 24, so right-hand space is kept only when the right axis has labels.
        mChart.setViewPortOffsets(DensityUtil.dip2px(mContext,right), DensityUtil.dip2px(mContext,16),
                DensityUtil.dip2px(mContext, rightGone ? right : 0), DensityUtil.dip2px(mContext,24));
        // Goes through the four-argument setYAxis, which fills in COLOR_TEXT as the axis text
        // colour.
        setYAxis(mChart, rightGone, df4);
        // The left axis is set up with labels, and the right axis only when rightGone is set.
        setYAxis(mChart, false, true, df4, Const312.COLOR_TEXT);
        setYAxis(mChart, true, rightGone, df4, Const312.COLOR_TEXT);
    }

    /**
     * Here right says whether the right axis gets labels, while in the longer overloads it chooses
     * which axis is set; the left axis always gets labels.
     */
    public static void setYAxis(CombinedChart mChart, boolean right, DecimalFormat df4) {
        setYAxis(mChart, false, true, df4);
        setYAxis(mChart, true, right, df4);
    }

    public static void setYAxis(CombinedChart mChart, boolean right, boolean labelEnable, DecimalFormat df4) {
        setYAxis(mChart, right, labelEnable, df4, Const312.COLOR_TEXT);
    }


    public static void setYAxis(CombinedChart mChart, boolean right, boolean labelEnable, DecimalFormat df4, int colorAxis) {
        // 获取Y轴坐标。显示在右侧时，获取右侧坐标。
        YAxis mAxis = right ? mChart.getAxisRight() : mChart.getAxisLeft();
        // colorAxis and df4 are used only in this branch; an unlabelled axis ignores both.
        if (labelEnable) {
            mAxis.setDrawLabels(true);
            mAxis.setXOffset(6);
            // 标签是否与轴线居中显示。
            mAxis.setDrawLabelScale(false);
            // 标签居中时，labels的宽度。
            mAxis.setDrawLabelScaleWidth(4);
            // 显示的刻度个数。
            mAxis.setLabelCount(5, true);
            // 绘制虚线网格线。
            mAxis.setDrawGridLines(true);
            // Dashes of length 10 with gaps of 10 and a phase of 0.
            mAxis.enableGridDashedLine(10, 10, 0);
            // 显示坐标轴。
            mAxis.setDrawAxisLine(true);
            // 字体颜色。
            mAxis.setTextColor(colorAxis);
            // 网格色
            mAxis.setGridColor(COLOR_LINE);
            // 标签显示在图表外部。
            mAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // y轴刻度显示
            mAxis.setValueFormatter(new VolFormatter(df4));
        } else {
            // An unlabelled axis also drops its grid and axis line, so it draws nothing of its
            // own.
            mAxis.setDrawLabels(false);
            mAxis.setDrawGridLines(false);
            mAxis.setDrawAxisLine(false);
        }
    }

    /**
     * 初始化 chart 显示为左侧，无右坐标显示。
     *
     * @param labelCount label数量
     */
    public static void initChart(Context mContext, CombinedChart mChart, DecimalFormat df4, int textSize, int labelCount) {
        // Passes rightGone as false, so only the left y axis has labels and the right padding is 6
        // dp.
        initChart(mContext, mChart, false, df4, textSize, labelCount);
    }

    /**
     * 初始化chart
     *
     * @param rightGone y坐标是否显示在右侧。
     * @param labelCount label数量
     */
    public static void initChart(Context mContext, CombinedChart mChart, boolean rightGone, DecimalFormat df4, int textSize, int labelCount) {
        // loading时的颜色。
        mChart.setLoadingColor(COLOR_TEXT);
        // 关闭图表边框。
        mChart.setDrawBorders(false);
        // 边框宽度
        mChart.setBorderWidth(0.6f);
        // 边框颜色
        mChart.setBorderColor(COLOR_LINE);
        // 不显示 图表下方的描述。
        mChart.setDescription("");

        mChart.setDragEnabled(true);

        // Y轴不可缩放。
        mChart.setScaleYEnabled(false);

        // 无数据时显示的文字。
        mChart.setNoDataText("");
        // 无数据时显示文字的颜色。
        mChart.setNoDataTextColor(COLOR_TEXT);

        // 绘制数据显示的最大数量，超过则不绘制数据。
        mChart.setMaxVisibleValueCount(labelCount);

        // 显示在画面中的x坐标点的数量。
        mChart.setVisibleXRange(100, 200);

        // 根据显示点自动重置x/y坐标轴的最大最小值。
        mChart.setAutoScaleMinMaxEnabled(true);

        // 拖拽时x方向的偏移。
        mChart.setDragOffsetX(0, 8);


        // 不显示图例。
        mChart.getLegend().setEnabled(false);


        XAxis mAxis = mChart.getXAxis();
        //显示x轴刻度标签
        mAxis.setDrawLabels(true);

        //显示所有的x线
        mAxis.setShowLableAll(true);
        //标签距离横坐标线的偏移量。
        mAxis.setYOffset(8);


        // 标签是否与轴线居中显示。
        mAxis.setDrawLabelScale(true);
        // 标签居中时，labels的宽度。
        mAxis.setDrawLabelScaleWidth(4);

        // 不绘制网格线。
        mAxis.setDrawGridLines(false);

        //显示坐标轴。
        mAxis.setDrawAxisLine(true);
        // 字体颜色。
        mAxis.setTextColor(COLOR_TEXT);
        // 标签显示在底部。
        mAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The y axes are set after the x axis: the left always has labels and the right only when
        // rightGone.
        setYAxis(mChart, rightGone, df4);

        // 自动设置最大最小值。
        mChart.setAutoScaleMinMaxEnabled(true);

        // 手势拖拽减速效果。
        mChart.setDragDecelerationEnabled(true);
        // 拖拽减速系数。
        mChart.setDragDecelerationFrictionCoef(0.75f);

        // Left is textSize dp, top 10, right textSize dp when the right axis has labels and 6
        // otherwise, bottom 24; textSize 40 without rightGone gives 40, 10, 6, 24 dp.
        mChart.setViewPortOffsets(DensityUtil.dip2px(mContext, textSize), DensityUtil.dip2px(mContext, 10),
                DensityUtil.dip2px(mContext, rightGone ? textSize : 6), DensityUtil.dip2px(mContext, 24));

        //  X缩放时的显示的最大数量。
        setChartViewPortHandler(mChart, 1, labelCount);

        // 再次设置可见的x坐标点范围。
        mChart.setVisibleXRange(10, labelCount);


    }

    /**
     * 双指缩放与设置最小缩放点
     *
     * @param mChart
     * @param scale   比较系数
     * @param xCounts x坐标点数量
     */
    public static void setChartViewPortHandler(CombinedChart mChart, int scale, int xCounts) {
        // 最小缩放倍数
        float FLOAT_MIN = (float) xCounts / SCREEM_POINT_SHOW_MAX;
        // 最大缩放倍数
        float FLOAT_MAX = (float) xCounts / SCREEM_POINT_SHOW_MIN;
        // Zoom is the total number of points over the points per screen: with xCounts 220, 200 per
        // screen gives the minimum 1.1 and 100 per screen the maximum 2.2.
        ViewPortHandler viewPortHandler = mChart.getViewPortHandler();
        // The initial x zoom after this is posted to the touch matrix. The cast makes the division
        // float, so xCounts 220 with scale 1 gives 5.0, and the y factor of 1 leaves y unscaled.
        viewPortHandler.setMinMaxScaleX(FLOAT_MIN, FLOAT_MAX);
        // 初始缩放：按每屏约44个点显示
        viewPortHandler.getMatrixTouch().postScale((float) xCounts / 44 * scale, (float) 1);
    }


}
