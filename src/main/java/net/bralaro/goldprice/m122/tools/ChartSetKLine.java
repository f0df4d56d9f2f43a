/*
 * Holds the pixel margins and theme colours used to configure MPAndroidChart CombinedCharts for a
 * price chart, and applies them through one of three init methods. The constructor converts dp
 * margins to pixels with DensityUtil and picks day or night colours once from ColorThemeSP, and
 * the init methods then read those fields. initChart and initGraphChart put the labels on the left
 * axis inside the chart and vary with chartMode, while initGoldenChart uses the right axis outside
 * the chart. The decimals count given at construction goes to whichever Y axis is labelled.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class ChartSetKLine {
	/** K线图边距设置 **/
	private int chartMargin2dp = 4;
	/**
	 * The field defaults are replaced in the constructor; despite its name this one becomes the
	 * pixel size of -1dp and serves as the left offset, and in initGoldenChart also as the top
	 * offset.
	 */
	private int chartMargin4dp = 0;
	private int chartMargin20dp = 20;
	/**
	 * Replaced in the constructor by rightOffset dp in pixels, 60dp when the two-argument
	 * constructor is used; it is the right offset in every init method.
	 */
	private int chartMargin60dp = 120;

	/**
	 * Overwritten by setColor4Mode from the day or night background resource, so this literal only
	 * holds until the constructor finishes.
	 */
	public int bgColor = Color.parseColor("#ff1b1c21");
	public int chartColorLine;
	public int chartColorText;
	Context context;
	/**
	 * Number of decimals handed to the labelled Y axis through setmDecimals.
	 */
	int df;

	public ChartSetKLine(Context context, int decimals) {
		this(context, decimals, 60);
	}

	public ChartSetKLine(Context context, int decimals, int rightOffset) {
		this.context = context;
		this.df = decimals;

		chartMargin2dp = DensityUtil.dip2px(context, 2);
		chartMargin4dp = DensityUtil.dip2px(context, -1);
		chartMargin20dp = DensityUtil.dip2px(context, 20);
		chartMargin60dp = DensityUtil.dip2px(context, rightOffset);

		// Colours are chosen once here; initChart and initGoldenChart copy chartColorLine and
		// chartColorText into the chart, so a theme switch after construction needs a new instance
		// to take effect.
		setColor4Mode();
	}

	private void setColor4Mode() {
		if (ColorThemeSP.isThemeNightPrice(context)) {
			bgColor = context.getResources().getColor(R.color.background_night);
			chartColorLine = Const125.COLOR_DEFAULT_LINE_N;
			chartColorText = Const125.COLOR_DEFAULT_TEXT_N;
		} else {
			bgColor = context.getResources().getColor(R.color.background_day);
			chartColorLine = Const125.COLOR_DEFAULT_LINE;
			chartColorText = Const125.COLOR_DEFAULT_TEXT;
		}
	}

	/**
	 * chartMode 0 sets up the main chart, with X and left-axis labels shown, five left labels and
	 * room at top and bottom; any other mode hides those labels, uses three labels and keeps
	 * almost no vertical margin.
	 */
	public void initChart(CombinedChart chart, int chartMode) {
		chart.setLoadingColor(chartColorText); // 进度条颜色
		/** 图表边框 **/
		chart.setDrawBorders(true);
		chart.setBorderWidth(0.6f);
		chart.setBorderColor(chartColorLine);
		chart.setDescription(" "); // 图表的描述信息,显示在图表最右下角
		chart.setDragEnabled(true);// 是否可以拖拽
		chart.setScaleYEnabled(false);// 是否可以Y轴缩放
		chart.setChartMode(chartMode);
		chart.setNoDataText(" ");
		chart.setNoDataTextColor(chartColorText);
		chart.setChartFirst(chartMode == 0);
		chart.setAutoScaleMinMaxEnabled(true);

		/** 图例设置 **/
		Legend mChartLegend = chart.getLegend(); // 获得图例
		mChartLegend.setEnabled(false);

		/** X轴 **/
		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawLabels(chartMode == 0);// 是否显示X轴字体
		xAxis.setDrawGridLines(true);// 设置x轴上每个点对应的线
		xAxis.enableGridDashedLine(6, 0, 0); // 设置竖线显示样式为虚线
		xAxis.setDrawAxisLine(false);// 是否绘制轴线
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
		xAxis.setGridColor(chartColorLine);// 设置x轴网格线颜色
		xAxis.setTextColor(chartColorText);// 设置字体颜色
		xAxis.setSpaceBetweenLabels(6);// 设置label间隔，若设置为1，则如果能画的下就隔1个label进行显示，设置为2，如果能画的下就隔2个label进行显示

		/** Y轴左边 **/
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setDrawLabels(chartMode == 0);// 是否显示Y轴字体
		// The true flag forces exactly this many labels, spread evenly over the axis range.
		leftAxis.setLabelCount(chartMode == 0 ? 5 : 3, true);
		leftAxis.setDrawGridLines(true);// 设置y轴上每个点对应的线
		leftAxis.enableGridDashedLine(6, 0, 0); // 设置横线显示样式为虚线
		leftAxis.setDrawAxisLine(false);// 是否绘制轴线
		leftAxis.setTextColor(chartColorText); // 设置y轴字体颜色
		leftAxis.setGridColor(chartColorLine); // 设置Y轴网格线颜色
		leftAxis.setPosition(YAxisLabelPosition.INSIDE_CHART);// 设置y轴的显示位置

		leftAxis.setmDecimals(df);
		leftAxis.setValueFormatter(null);

		/** Y轴右边 **/
		YAxis rightAxis = chart.getAxisRight();
		// The right axis stays but is not drawn, which leaves the left axis as the only visible
		// scale.
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawGridLines(false);// 设置y轴上每个点对应的线
		rightAxis.setDrawAxisLine(false);// 是否绘制轴线

		chart.setAutoScaleMinMaxEnabled(true);
		chart.setDragDecelerationEnabled(true);
		// DECELERATION_FRICTION_COEFFICIENT is declared below this method, but it is a final field
		// with a constant value, so it is already 0.85 when this runs.
		chart.setDragDecelerationFrictionCoef(DECELERATION_FRICTION_COEFFICIENT);
		// Offsets are left, top, right and bottom in pixels; mode 0 gives 4dp at the top and 20dp
		// at the bottom for the X labels, and other modes drop the top gap and keep 2dp at the
		// bottom.
		if (chartMode == 0)
			chart.setViewPortOffsets(chartMargin4dp, chartMargin2dp * 2, chartMargin60dp, chartMargin20dp);
		else
			chart.setViewPortOffsets(chartMargin4dp, 0, chartMargin60dp, chartMargin2dp);
	}

	private final float DECELERATION_FRICTION_COEFFICIENT = 0.85f;

	/**
	 * Variant with the Y labels on the right axis outside the chart, three forced labels, X labels
	 * always shown, no vertical grid lines and a thinner 0.4 border; setChartFirst is true
	 * whatever the mode.
	 */
	public void initGoldenChart(CombinedChart chart, int chartMode) {
		chart.setLoadingColor(chartColorText); // 进度条颜色
		/** 图表边框 **/
		chart.setDrawBorders(true);
		chart.setBorderWidth(0.4f);
		chart.setBorderColor(chartColorLine);
		chart.setDescription(" "); // 图表的描述信息,显示在图表最右下角
		chart.setDragEnabled(true);// 是否可以拖拽
		chart.setScaleYEnabled(false);// 是否可以Y轴缩放
		chart.setChartMode(chartMode);
		chart.setNoDataText(" ");
		chart.setNoDataTextColor(chartColorText);
		chart.setChartFirst(true);
		chart.setAutoScaleMinMaxEnabled(true);

		/** 图例设置 **/
		Legend mChartLegend = chart.getLegend(); // 获得图例
		mChartLegend.setEnabled(false);

		/** X轴 **/
		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawLabels(true);// 显示X轴字体
		xAxis.setDrawGridLines(false);// 设置x轴上每个点对应的线
		xAxis.enableGridDashedLine(6, 0, 0); // 设置竖线显示样式为虚线
		xAxis.setDrawAxisLine(false);// 是否绘制轴线
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
		xAxis.setGridColor(chartColorLine);// 设置x轴网格线颜色
		xAxis.setTextColor(chartColorText);// 设置字体颜色
		xAxis.setLabelFixed(true);

		/** Y轴右边 **/
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setDrawLabels(true);// 显示Y轴字体
		rightAxis.setLabelCount(3, true);
		rightAxis.setDrawGridLines(true);// 设置y轴上每个点对应的线
		rightAxis.enableGridDashedLine(6, 0, 0); // 设置横线显示样式为虚线
		rightAxis.setDrawAxisLine(false);// 是否绘制轴线
		rightAxis.setTextColor(chartColorText); // 设置y轴字体颜色
		rightAxis.setGridColor(chartColorLine); // 设置Y轴网格线颜色
		rightAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);// 设置y轴的显示位置

		rightAxis.setmDecimals(df);
		rightAxis.setValueFormatter(null);

		/** Y轴左边 **/
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setDrawLabels(false);
		leftAxis.setDrawGridLines(false);// 设置y轴上每个点对应的线
		leftAxis.setDrawAxisLine(false);// 是否绘制轴线

		chart.setAutoScaleMinMaxEnabled(true);
		chart.setDragDecelerationEnabled(true);
		chart.setDragDecelerationFrictionCoef(DECELERATION_FRICTION_COEFFICIENT);
		// Both branches give the same offsets, -1dp left and top, the right offset and 20dp
		// bottom, so chartMode does not change the margins here.
		if (chartMode == 0)
			chart.setViewPortOffsets(chartMargin4dp, chartMargin4dp, chartMargin60dp, chartMargin20dp);
		else
			chart.setViewPortOffsets(chartMargin4dp, chartMargin4dp, chartMargin60dp, chartMargin20dp);

	}

	/**
	 * Unlike the other two init methods this one ignores the theme fields and uses the fixed
	 * Const125 day colours; it also hides the border and turns dragging off.
	 */
	public void initGraphChart(CombinedChart chart, int chartMode) {
		chart.setLoadingColor(Const125.COLOR_DEFAULT_TEXT); // 进度条颜色
		/** 图表边框 **/
		chart.setDrawBorders(false);
		chart.setBorderWidth(0.6f);
		chart.setBorderColor(Const125.COLOR_DEFAULT_LINE);
		chart.setDescription(" "); // 图表的描述信息,显示在图表最右下角
		chart.setDragEnabled(false);// 是否可以拖拽
		chart.setScaleYEnabled(false);// 是否可以Y轴缩放
		chart.setChartMode(chartMode);
		chart.setNoDataText(" ");
		chart.setNoDataTextColor(Const125.COLOR_DEFAULT_TEXT);
		chart.setChartFirst(chartMode == 0);
		chart.setAutoScaleMinMaxEnabled(true);

		/** 图例设置 **/
		Legend mChartLegend = chart.getLegend(); // 获得图例
		mChartLegend.setEnabled(false);

		/** X轴 **/
		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawLabels(chartMode == 0);// 是否显示X轴字体
		xAxis.setDrawGridLines(false);// 设置x轴上每个点对应的线
		xAxis.enableGridDashedLine(6, 0, 0); // 设置竖线显示样式为虚线
		xAxis.setDrawAxisLine(false);// 是否绘制轴线
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
		xAxis.setGridColor(Const125.COLOR_DEFAULT_LINE);// 设置x轴网格线颜色
		xAxis.setTextColor(Const125.COLOR_DEFAULT_TEXT);// 设置字体颜色
		xAxis.setLabelFixed(true);

		/** Y轴左边 **/
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setDrawLabels(chartMode == 0);// 是否显示Y轴字体
		leftAxis.setLabelCount(3, true);
		leftAxis.setDrawGridLines(true);// 设置y轴上每个点对应的线
		leftAxis.enableGridDashedLine(6, 0, 0); // 设置横线显示样式为虚线
		leftAxis.setDrawAxisLine(false);// 是否绘制轴线
		leftAxis.setTextColor(Const125.COLOR_DEFAULT_TEXT); // 设置y轴字体颜色
		leftAxis.setGridColor(Color.parseColor("#f5f5f5")); // 设置Y轴网格线颜色
		leftAxis.setPosition(YAxisLabelPosition.INSIDE_CHART);// 设置y轴的显示位置

		leftAxis.setmDecimals(df);
		leftAxis.setValueFormatter(null);
		// Clearing any fixed axis maximum and minimum lets the range follow the data, which
		// setAutoScaleMinMaxEnabled then fits to the visible points.
		leftAxis.resetAxisMaxValue();
		leftAxis.resetAxisMinValue();
		leftAxis.setSpaceTop(DensityUtil.dip2px(context, 5));
		leftAxis.setSpaceBottom(DensityUtil.dip2px(context, 5));
		/** Y轴右边 **/
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawGridLines(false);// 设置y轴上每个点对应的线
		rightAxis.setDrawAxisLine(false);// 是否绘制轴线

		chart.setAutoScaleMinMaxEnabled(true);
		chart.setDragDecelerationEnabled(true);
		chart.setDragDecelerationFrictionCoef(DECELERATION_FRICTION_COEFFICIENT);
		if (chartMode == 0)
			chart.setViewPortOffsets(chartMargin4dp, chartMargin2dp * 2, chartMargin60dp, chartMargin20dp);
		else
			chart.setViewPortOffsets(chartMargin4dp, 0, chartMargin60dp, chartMargin2dp);
	}
}
