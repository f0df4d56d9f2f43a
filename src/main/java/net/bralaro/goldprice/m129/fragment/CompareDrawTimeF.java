/*
 * Shows one instrument's intraday time-share view: a line chart of closing prices with a running
 * volume-weighted average, and, when the data carries volume, a bar chart of volumes underneath.
 * Setup comes from a Bundle of codes, session time labels, point count and price decimals
 * (initData), then getData fetches the series over the network and setDataMaster, setData2Chart
 * and calculateAverage turn it into chart data. Live quotes arrive through setUdpPush, are posted
 * to the handler and merged by showNew, which either replaces the last point or appends new ones.
 * Selecting a point on either chart highlights both and pushes that point's values to the host
 * activity, and most gestures clear the selection again.
 */
package net.bralaro.goldprice.m129.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LevelLastVal;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadAsyncTaskEndStr;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.network.NetworkTools;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.fragment.MarketBaseF;
import net.bralaro.goldprice.m122.tools.ChartDataBinding;
import net.bralaro.goldprice.m122.tools.FormatterTools;
import net.bralaro.goldprice.m122.tools.MPChartUtil;
import net.bralaro.goldprice.m122.tools.VolFormatter;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.interfaces.DrawKValueListener3;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * Most redraws go through the handler below, so notify calls that come close together collapse
 * into a single chart refresh.
 */
public class CompareDrawTimeF extends MarketBaseF
{



	public CompareDrawTimeF()
	{

	}

	/**
	 * Both listeners are the host activity itself, cast in onAttach, so they are non-null only
	 * after the fragment is attached.
	 */
	private LoadStateListener loadDataListener;
	/**
	 * Receives the highlighted point's values, keyed by varieties_count, and is asked to show or
	 * hide them.
	 */
	private DrawKValueListener3 drawHighOpenListener;
	private Context context;







	LineChart drawTime;
	BarChart          drawTimeVolume;
	LinearLayout      rlRemind;
	private KLineBean tempUdp;

	/**
	 * Holds the fetched points in time order; live quotes edit its last entries, and
	 * calculateAverage cuts it down to points entries.
	 */
	private List<KLineBean> kLineDatas;
	private ArrayList<String> xVals;

	/**
	 * Three dashed separator views and three time labels, matched by index to the id arrays and to
	 * timeFlags (start, middle, end).
	 */
	View[] dashedLineViews;
	int[]  dashedLineViewsIds = {R.id.dashed_left, R.id.dashed_mid, R.id.dashed_right};
	TextView[] tvTimeFlags;
	int[] tvTimeFlagsIds = {R.id.tv_p_start, R.id.tv_p_middle, R.id.tv_p_end};
	private String[] timeFlags;
	View space_chart;

	/* 分时点数与中间点 */
	private int points = 288;
	/**
	 * Both are replaced in initData: points comes from p_draw, or 280 when it is empty, and
	 * midPoints is always points / 2.
	 */
	private int midPoints = 114;
	private      int  positionDF          = 2;
	/**
	 * Time of the last stored point, and time of the incoming quote, both taken in showNew.
	 */
	private      long listDataTimeLast;
	private      long unixTimeUDP;
	/**
	 * Step added to a point's time when a quote opens a new slot; it uses the same units as
	 * KLineBean.dateUnix.
	 */
	private      int  udpTimeDif          = 300;
	private      int  timeType;
	public       int  varieties_count     = 0;
	/**
	 * Volume of the last point after trimming, reused as the volume of a quote that only replaces
	 * the last point.
	 */
	private      float volListLast;      //最后一个点的成交量
	private      int  positionHighLight;
	private      String           code;
	private      String           ex;
	private      String           name;
	private      String           decimal;
	private      String           last;
	private      String           lastClose;
	private      String           p_draw;
	private      float            lastcloseF;
	/**
	 * Totals from calculateAverage: volCountReal is the raw volume sum and decides whether the
	 * volume chart is shown, while volCount and closeCount use volumes raised to at least 1 and
	 * give the average.
	 */
	private      double           volCount, volCountReal, volumeMax, closeCount;
	/**
	 * One running average per point, so index i matches kLineDatas index i.
	 */
	private      List<Float>      closeAverages            = new ArrayList<>();//均价平均线
	/**
	 * Marker for the latest value on the price chart; it is null until initChartMaster runs.
	 */
	private      LevelLastVal     levelLastVal;
	private      int              ChartAxisLineColor, chartColorText, chartColorLine;
	private      YAxis            axisYRightVolume, axisYRight;
	/**
	 * Set on the first call to initChartVolume, so the volume chart is set up only once and only
	 * when volume data shows up.
	 */
	private      boolean          isInitChartVolume;

	/**
	 * Set in onPause; -1 makes the first onResume always refetch, because any current time minus
	 * -1 is more than 50.
	 */
	private      int              onPauseTime              = -1;
	/**
	 * True while a point is highlighted, so showNew can refresh the overlay when the highlighted
	 * point is the one that changed.
	 */
	private      boolean          isHighLightTime          = false;    //是否处于高亮显示状态
	/**
	 * When true, setChartRectH schedules a measurement of the chart's screen area; setChartRect
	 * sets it back to false, so later calls do nothing until notifyView sets it again.
	 */
	private      boolean          hasGlobalVisibleRect     = true;
	private      Rect             chartRect                = new Rect();

	/**
	 * Static, so every instance of this class shares it. It is false while a fetch is running and
	 * true once setDataMaster has filled the list, and showNew ignores quotes while it is false.
	 */
	private static boolean falgAsyncTask;


	/**
	 * Re-reads the setup, refreshes the labels and axis formatter, empties both charts and fetches
	 * again. setView needs axisYRight, so onCreateView must already have run.
	 */
	public void refrash(Bundle data)
	{
		initData(data);
		setView();
		initDrawView();
		refrash();
	}

	/**
	 * Loads the series again without changing the setup.
	 */
	public void refrash()
	{
		getData();
	}




	/**
	 * Viewport offsets in pixels (left, top, right, bottom) for both charts; onCreate replaces
	 * these defaults with values converted from dp.
	 */
	private int chartMargin4dp = 8;
	private int chartMargin8dp = 16;
	private int chartMargin60dp = 120;
	private int chartMargin18dp = 36;



	/**
	 * Redraws only the price chart after a quote replaced the last point, and moves the last-value
	 * marker to that point's close.
	 */
	private void addData2ChartAll()
	{
		if (context != null)
		{
			if (hasData())
			{
				if (levelLastVal != null)
				{
					levelLastVal.setLastVal(kLineDatas.size() - 1, kLineDatas.get(kLineDatas.size() - 1).close);
				}
				drawTime.setData(getLineData());
				notifyView();
			}
		}
	}

	/**
	 * 此处将计算均线与成交量部分挂钩
	 */
	private void calculateAverage()
	{
		// Does nothing on an empty list, so closeAverages, volumeMax and the totals keep their old
		// values.
		if (hasData())
		{
			// Only the first points entries are kept, so the series never outruns the fixed
			// x-axis.
			if (kLineDatas.size() > points)
			{
				kLineDatas = kLineDatas.subList(0, points);
			}

			// The last volume is read after trimming, so it belongs to the last point that is
			// drawn.
			volListLast = kLineDatas.get(kLineDatas.size() - 1).vol;
			//平均线
			if (closeAverages == null)
			{
				closeAverages = new ArrayList<>();
			}
			else
			{
				closeAverages.clear();
			}
			volCountReal = 0;
			volumeMax = 0;
			closeCount = 0;
			volCount = 0;
			for (int i = 0, size = kLineDatas.size(); i < size; i++)
			{
				//计算均值
				double vol = kLineDatas.get(i).vol;
				volCountReal += vol;
				// A volume below 1 counts as 1, so volCount stays above zero and the division
				// below cannot fail; volumeMax only sees volumes of 1 or more.
				if (vol < 1)
				{//防止成交为0
					vol = 1;
				}
				else if (vol > volumeMax)
				{
					volumeMax = vol;
				}
				volCount += vol;
				closeCount += kLineDatas.get(i).close * vol;
				// Worked example with closes 10, 11, 12 and volumes 0, 2, 4: the averages come out
				// 10/1 = 10, 32/3 ≈ 10.67 and 80/7 ≈ 11.43, with volCountReal = 6 and volumeMax =
				// 4.
				closeAverages.add((float) (closeCount / volCount));
			}

		}
	}

	private void findView(View view)
	{
		rlRemind = (LinearLayout) view.findViewById(R.id.ll_remind);
		//虚线
		dashedLineViews = new View[dashedLineViewsIds.length];
		for (int i = 0; i < dashedLineViewsIds.length; i++)
		{
			dashedLineViews[i] = view.findViewById(dashedLineViewsIds[i]);
		}
		//时间标记
		tvTimeFlags = new TextView[tvTimeFlagsIds.length];
		for (int i = 0; i < tvTimeFlagsIds.length; i++)
		{
			tvTimeFlags[i] = (TextView) view.findViewById(tvTimeFlagsIds[i]);
		}

		drawTime = (LineChart) view.findViewById(R.id.chartline_time);
		space_chart = view.findViewById(R.id.space_chart);
 		drawTimeVolume = (BarChart) view.findViewById(R.id.chartbar_time);

	}

	/**
	 * 形成bar data
	 *
	 */
	private BarData getBarData()
	{
		// Built from the same list and labels as the line data, so the bars line up with the price
		// points by index.
		return ChartDataBinding.setTimeVolumeData(context,kLineDatas,xVals,lastClose);
	}

	/**
	 * 形成 line data
	 *
	 */
	private LineData getLineData()
	{
		// Recomputes the averages and volume totals first; setData2Chart and setChartVolume rely
		// on these totals being current once this returns.
		calculateAverage();
		return ChartDataBinding.setTimeData(context,kLineDatas,xVals,lastClose,closeAverages);
	}

	/**
	 * 是否有数据
	 *
	 * @return true 有数据  false  没数据
	 */
	private boolean hasData()
	{
		return kLineDatas != null && kLineDatas.size() > 0;
	}

	private void initChartMaster()
	{

		// The marker uses the price decimals from positionDF, which initData has already parsed by
		// the time onCreateView runs.
		levelLastVal = MPChartUtil.getTimeLevelLastVal(context, FormatUtils.getDecimalFormat(positionDF + ""));
		drawTime.setLevelLastVal(levelLastVal);

		drawTime.setClickable(false);
		drawTime.setDrawBorders(true);//是否在折线图上添加边框
		drawTime.setBorderWidth(0.4f);
		drawTime.setBorderColor(chartColorLine);

		drawTime.setDescription(" ");// 数据描述
		drawTime.setDragEnabled(true);// 是否启动拖拽图标

		// Minimum and maximum visible range both equal points, and scaling is off, so the whole
		// session always fits the width and cannot be zoomed.
		drawTime.setMaxVisibleValueCount(points);
		drawTime.setVisibleXRangeMinimum(points);
		drawTime.setVisibleXRangeMaximum(points);


		drawTime.setScaleEnabled(false);//防止缩放

		drawTime.setNoDataText("");
		drawTime.setNoDataTextColor(chartColorText);
		drawTime.setChartFirst(true);

		drawTime.getLegend().setEnabled(false);//不显示图注


		XAxis xAxis = drawTime.getXAxis();//横坐标
		xAxis.setDrawLabels(false);
		xAxis.setDrawGridLines(false);
		xAxis.enableGridDashedLine(6, 0, 0);
		xAxis.setDrawAxisLine(false);

		xAxis.setTextColor(chartColorText);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGridColor(ChartAxisLineColor);

		// The left axis is hidden; prices are shown on the right axis with five evenly spaced
		// labels outside the plot.
		AxisBase yAxis = drawTime.getAxisLeft();//用不到
		yAxis.setDrawLabels(false);
		yAxis.setDrawGridLines(false);
		yAxis.setDrawAxisLine(false);

		// 设置右边Y轴显示价格
		YAxis yAxisRiht = drawTime.getAxisRight();
		axisYRight = yAxisRiht;
		yAxisRiht.setDrawLabels(true);
		yAxisRiht.setLabelCount(5, true);

		yAxisRiht.setDrawGridLines(true);
		yAxisRiht.enableGridDashedLine(6, 0, 0);
		yAxisRiht.setDrawAxisLine(false);
		yAxisRiht.setTextColor(chartColorText);
		yAxisRiht.setGridColor(ChartAxisLineColor);
		yAxisRiht.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		drawTime.setAutoScaleMinMaxEnabled(true);//是否自适应
		drawTime.setDragDecelerationEnabled(true);
		drawTime.setDragDecelerationFrictionCoef(0.4f);

		// Uses the bottom offset for chartMargin18dp, leaving room below the price chart that the
		// volume chart does not leave.
		drawTime.setViewPortOffsets(chartMargin4dp, chartMargin8dp, chartMargin60dp, chartMargin18dp);

	}

	/**
	 * Mirrors initChartMaster for the bar chart, but its value labels are on the left axis, inside
	 * the plot, and start at 0.
	 */
	private void initChartVolume()
	{
		isInitChartVolume = true;
		drawTimeVolume.setOnChartGestureListener(new MyOnChartGestureListener());

		drawTimeVolume.setClickable(false);
		drawTimeVolume.setDrawBorders(true);
		drawTimeVolume.setBorderWidth(0.4f);
		drawTimeVolume.setBorderColor(chartColorLine);

		drawTimeVolume.setDescription(" ");// 数据描述
		drawTimeVolume.setDragEnabled(true);// 是否启动拖拽图标
		drawTimeVolume.setMaxVisibleValueCount(points);
		drawTimeVolume.setVisibleXRangeMinimum(points);
		drawTimeVolume.setVisibleXRangeMaximum(points);
		drawTimeVolume.setScaleEnabled(false);//防止缩放

		drawTimeVolume.setNoDataText("");

		drawTimeVolume.setNoDataTextColor(chartColorText);
		drawTimeVolume.setDrawValueAboveBar(false);
		drawTimeVolume.setAutoScaleMinMaxEnabled(true);
		drawTimeVolume.setDragDecelerationEnabled(true);
		drawTimeVolume.setDragDecelerationFrictionCoef(0.4f);

		// The bottom offset is chartMargin8dp here, while the price chart uses chartMargin18dp.
		drawTimeVolume.setViewPortOffsets(chartMargin4dp, chartMargin8dp, chartMargin60dp, chartMargin8dp);
		// 不显示图注
		drawTimeVolume.getLegend().setEnabled(false);

		XAxis xAxis = drawTimeVolume.getXAxis();//横坐标
		xAxis.setEnabled(false);
		xAxis.setDrawLabels(false);
		xAxis.setDrawGridLines(false);
		xAxis.enableGridDashedLine(6, 0, 0);
		xAxis.setDrawAxisLine(false);

		xAxis.setTextColor(chartColorText);
		xAxis.setGridColor(ChartAxisLineColor);

		AxisBase yAxis = drawTimeVolume.getAxisRight();//用不到
		yAxis.setDrawLabels(false);
		yAxis.setDrawGridLines(false);
		yAxis.setDrawAxisLine(false);
		yAxis.setAxisMinValue(0);//设置最小值为0

		// 设置左边Y轴显示成交量
		YAxis yAxisRiht = drawTimeVolume.getAxisLeft();
		axisYRightVolume = yAxisRiht;
		yAxisRiht.setDrawLabels(true);
		yAxisRiht.setLabelCount(3, true);
		yAxisRiht.setDrawGridLines(true);
		yAxisRiht.enableGridDashedLine(6, 0, 0);
		yAxisRiht.setDrawAxisLine(false);
		yAxisRiht.setTextColor(chartColorText);
		yAxisRiht.setGridColor(ChartAxisLineColor);
		yAxisRiht.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		yAxisRiht.setAxisMinValue(0);//设置最小值为0

	}

	/**
	 * Reads the setup from extras, but varieties_count and levellast always come from the
	 * fragment's own arguments, even when refrash passes another Bundle.
	 */
	private void initData(Bundle extras)
	{
		// 数据源
		code = extras.getString("code");
		ex = extras.getString("ex");
		name = extras.getString("name");
		decimal = extras.getString("decimal");//小数位数
		last = extras.getString("last");
		// Identifies this chart to drawHighOpenListener.
		varieties_count = getArguments().getInt("varieties_count");
		lastcloseF = FormatUtils.getFloat(getArguments().getString("levellast"));
		float levelLastClose = extras.getFloat("levellastClose");
		// A levellastClose of 0 means there is none, and lastClose becomes null.
		lastClose = levelLastClose != 0 ? String.valueOf(levelLastClose) : null;
		p_draw = extras.getString("p_draw");//点数
		//时间分类
		String middle, end;
		String start = extras.getString("p_start");
		middle = extras.getString("p_middle");
		end = extras.getString("p_end");
		timeType = extras.getInt("timeType", 0);

		// Missing labels fall back to fixed defaults. Five-character values are passed through
		// formatDate, and a middle label can be two times joined by "/".
		if (TextUtils.isEmpty(start))
		{
			start = "06:00";
		}
		if (TextUtils.isEmpty(middle))
		{
			middle = "18:00";
		}
		if (TextUtils.isEmpty(end))
		{
			end = "06:00";
		}
		//时间格式转换"HH:mm"
		if (start.length() == 5)
		{
			start = TimeUtils.formatDate(start, "HH:mm", "HH:mm");
		}
		if (end.length() == 5)
		{
			end = TimeUtils.formatDate(end, "HH:mm", "HH:mm");
		}
		if (middle.length() == 5)
		{
			middle = TimeUtils.formatDate(middle, "HH:mm", "HH:mm");
		}
		else//中间的有可能变成两个时间
		{
			if (middle.contains("/"))
			{
				String[] tmpStrings = middle.split("/");
				if (tmpStrings.length == 2 && tmpStrings[0].length() == 5 && tmpStrings[1].length() == 5)
				{
					middle = TimeUtils.formatDate(tmpStrings[0], "HH:mm", "HH:mm") + "/" + TimeUtils.formatDate(tmpStrings[1], "HH:mm", "HH:mm");
				}
			}

		}
		// Kept in start, middle, end order to match tvTimeFlags in setView.
		timeFlags = new String[]{start, middle, end};


		// 点数
		if (TextUtils.isEmpty(p_draw))
		{
			// An empty p_draw means 280 points; otherwise its integer value is used.
			p_draw = "280";
			points = 280;
		}
		else
		{
			points = FormatUtils.getInt(p_draw);
		}
		// Example: with 280 points, midPoints is 140.
		midPoints = points / 2;
		//GJZS 使用较短的时间间隔
 		if (ex != null && "GJZS".equals(ex))
		{
			// Only the "GJZS" exchange code gets a step of 60 instead of 300.
			udpTimeDif = 60;
		}

		/*******X轴数据*****/
		xVals = new ArrayList<>(points);
		// One label per point. With 280 points, index 0 gets start, 131 to 149 get middle, 275 to
		// 279 get end, and the rest get a blank.
		for (int i = 0; i < points; i++)
		{
			if (i == 0)
			{
				xVals.add(start);
			}
			else if (i > midPoints - 10 && i < midPoints + 10)
			{
				xVals.add(middle);
			}
			else if (i >= points - 5)
			{
				xVals.add(end);
			}
			else
			{
				xVals.add(" ");
			}
		}
		//价格精度
		if (!TextUtils.isEmpty(decimal))
		{
			// A decimal value that cannot be parsed keeps the previous positionDF, which is 2 at
			// first.
			try
			{
				positionDF = Integer.valueOf(decimal);
			}
			catch (NumberFormatException e)
			{

			}
		}
		// On a second call, the existing marker picks up the new decimals.
		if (levelLastVal != null)
		{
			levelLastVal.setLastDF(FormatUtils.getDecimalFormat(positionDF + ""));
		}
 	}

	/**
	 * Empties both charts if their views exist; the point list is left as it is.
	 */
	private void initDrawView()
	{
		if (drawTime != null)
		{
			drawTime.clearValues();
		}
		if(drawTimeVolume != null)
		{
			drawTimeVolume.clearValues();
		}
	}

	/**
	 * Schedules a price chart refresh 200 ms ahead and drops any refresh already waiting, so quick
	 * updates lead to one redraw. It then asks for a new measurement of the chart's screen area.
	 */
	public void notifyView()
	{
		// Removing first keeps at most one refresh waiting.
		handler.removeMessages(CHART_NOTIFY_DATA);
		handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA, 200);
		// Setting the flag lets setChartRectH schedule a measurement even if one was taken before.
		hasGlobalVisibleRect = true;
		//获取可视的rect
		setChartRectH();
	}



	/**
	 * 记录图表在屏幕上的可视区域
	 *
	 */
	private void setChartRect()
	{
		// Runs from the handler 400 ms after setChartRectH, and passes the chart's visible top and
		// bottom on screen to its viewport handler.
		drawTime.getGlobalVisibleRect(chartRect);
		drawTime.getViewPortHandler().setChartRect(chartRect.top, chartRect.bottom);
 		drawTime.getViewPortHandler().setChartEnd(true);
		// Stops further measurements until notifyView or onCreate sets the flag again.
		hasGlobalVisibleRect = false;
	}

	/**
	 * Expects calculateAverage to have run, because the choice of volume formatter depends on
	 * volumeMax.
	 */
	private void setChartVolume()
	{
		if (!isInitChartVolume)
		{
			initChartVolume();
		}

		// A peak volume of 100000 or more selects the formatter from getyAVF_Super; lower peaks
		// use getyAVF_Hand.
		if (volumeMax >= 100000)
		{
			axisYRightVolume.setValueFormatter(FormatterTools.instance.getyAVF_Super());
		}
		else
		{
			axisYRightVolume.setValueFormatter(FormatterTools.instance.getyAVF_Hand());
		}
	}

	/**
	 * Needs findView to have run first, since it colors the dashed lines and labels. It must also
	 * run before initChartMaster and initChartVolume, which read these colors.
	 */
	private void setColor4Mode()
	{
		if (ColorThemeSP.isThemeNightPrice(context))
		{
			chartColorLine = Const125.COLOR_DEFAULT_LINE_N;
			ChartAxisLineColor = Const125.COLOR_DEFAULT_AXISLINE_N;
			chartColorText = Const125.COLOR_DEFAULT_TEXT_N;

		}
		else
		{
			chartColorLine = Const125.COLOR_DEFAULT_LINE;
			ChartAxisLineColor = Const125.COLOR_DEFAULT_AXISLINE;
			chartColorText = Const125.COLOR_DEFAULT_TEXT;
		}

		// Each separator and time label takes the theme colors.
		for (View view : dashedLineViews)
		{
			view.setBackgroundColor(chartColorLine);
		}
		for (TextView textView : tvTimeFlags)
		{
			textView.setTextColor(chartColorText);
		}

	}

	/**
	 * Full redraw of both charts from kLineDatas. It does nothing after releaseMemory has cleared
	 * context, or when the list is empty.
	 */
	private void setData2Chart()
	{
		if (context != null)
		{
			if (hasData())
			{
				// The marker here uses lastcloseF from the arguments, while addData2ChartAll uses
				// the last point's close.
				if (levelLastVal != null)
				{
					levelLastVal.setLastVal(kLineDatas.size() - 1, lastcloseF);
				}
				// Setting the line data first runs calculateAverage, so volCountReal and volumeMax
				// below are current.
				drawTime.setData(getLineData());
				// When every volume is zero, the volume chart is hidden and space_chart takes its
				// place.
				if (volCountReal == 0)
				{
					drawTimeVolume.setVisibility(View.GONE);
					space_chart.setVisibility(View.VISIBLE);
				}
				else
				{
					// The first bar data also sets up the volume chart through setChartVolume.
					setChartVolume();
					// Old bars are cleared before new data is set. The volume chart is refreshed
					// once as soon as the queue runs and again 1200 ms later.
					drawTimeVolume.setData(null);
					drawTimeVolume.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(CHART_NOTIFY_DATA_V);
					space_chart.setVisibility(View.GONE);
					drawTimeVolume.setData(getBarData());
					handler.sendEmptyMessageDelayed(CHART_NOTIFY_DATA_V, 1200);
				}
				// The price chart refresh is queued without delay, unlike the debounced one in
				// notifyView.
				handler.sendEmptyMessage(CHART_NOTIFY_DATA);
			}
		}
	}

	/**
	 * Handles the fetched JSON: it reuses the same list object, fills it from DataParse, and draws
	 * the data or clears the charts.
	 */
	private void setDataMaster(String json)
	{
		// The list is emptied before parsing, so a failed or empty parse shows no points instead
		// of stale data.
		if (kLineDatas == null)
		{
			kLineDatas = new ArrayList<>();
		}
		else if (kLineDatas.size() > 0)
		{
			kLineDatas.clear();
		}

		// A null result from the parser leaves the list empty.
		ArrayList<KLineBean> dataParse = DataParse.getKLineDatas(json);
		if(dataParse != null)
		{
			kLineDatas.addAll(dataParse);
		}
		if (kLineDatas == null || kLineDatas.size() == 0)
		{
			setNoData();
			return;
		}

		//数据不为空才赋值
		setData2Chart();
		// Highlighting is capped at the number of loaded points, and the remind row is shown only
		// when there is data.
		if (hasData())
		{
			//限制高亮显示
			drawTime.setHighLightMax(kLineDatas.size());
 			rlRemind.setVisibility(View.VISIBLE);

		}

		// Live quotes are accepted only from here on, even when the response was empty.
		falgAsyncTask = true;
	}

	/**
	 * Clears both charts and queues a price chart refresh so the empty state is drawn.
	 */
	private void setNoData()
	{
		initDrawView();
		handler.sendEmptyMessage(CHART_NOTIFY_DATA);

	}

	/**
	 * Clears the highlight on both charts, and hides the value overlay only if it is showing.
	 */
	private void setNoDataSelected()
	{
		isHighLightTime = false;
		drawTime.highlightValue(null);
		drawTimeVolume.highlightValue(null);
		// The visibility check means that repeated gestures hide the overlay only once.
		if(drawHighOpenListener.isVisible(varieties_count))
		{
			drawHighOpenListener.hideHighOpenValue(varieties_count);
		}
	}

	/**
	 * Sends the values of the point at xIndex to the activity's overlay and remembers the index
	 * for later quotes.
	 */
	private void setParameterData(int xIndex)
	{
		// 防止数组越界
		xIndex = xIndex >= kLineDatas.size() ? kLineDatas.size() - 1 : xIndex;
		// Any index past the end falls back to the last point. An empty list gives -1, and the
		// method returns without doing anything.
		if (xIndex < 0)
		{
			return;
		}
		if (!drawHighOpenListener.isVisible(varieties_count))
		{
 			drawHighOpenListener.showHighOpenValue(varieties_count);
		}
		positionHighLight = xIndex;
 		// The previous close is the close of the point before; the first point uses its own close.
 		// Example: at index 0 with close 10.5, the previous close is 10.5.
 		float lastClose = xIndex == 0 ? kLineDatas.get(xIndex).close : kLineDatas.get(xIndex - 1).close;
 		float average = 0;

		// The average is 0 when closeAverages has no entry for this index.
		if (closeAverages != null && closeAverages.size() > xIndex)
		{
			average = closeAverages.get(xIndex);
		}
		// A volume of -1 tells the listener that this instrument has no volume data.
		if(volCountReal == 0)
		{
			drawHighOpenListener.setHighOpenValue(kLineDatas.get(xIndex),this.varieties_count,lastClose,average,-1);
		}
		else
		{
			drawHighOpenListener.setHighOpenValue(kLineDatas.get(xIndex),this.varieties_count,lastClose,average,kLineDatas.get(xIndex).vol);
 		}

	}

	/**
	 * Puts the time labels in order and applies the price format with positionDF decimals.
	 * axisYRight must already exist, which initChartMaster ensures.
	 */
	private void setView()
	{
		// 虚线和Time响应
		for (int i = 0; i < 3; i++)
		{
			tvTimeFlags[i].setText(timeFlags[i]);
		}

		// The right axis labels prices with the same decimals as the last-value marker.
		axisYRight.setValueFormatter(new VolFormatter(FormatUtils.getDecimalFormat(positionDF + "")));
	}



	/**
	 * Merges one live quote into the series. Quotes are ignored while a fetch is running or when
	 * the exchange and code differ, and quotes with no exchange code are also ignored.
	 */
	private synchronized void showNew(PriceData goldprice)
	{
		// falgAsyncTask is false from getData until setDataMaster finishes.
		if (!falgAsyncTask)
		{
			return;
		}
		//私有变量更新
		if (ex == null || goldprice.getPrice_excode() == null)
		{
			return;
		}
		if (goldprice.getPrice_excode().equals(ex) && goldprice.getPrice_code().equals(code))
		{
			if (hasData())
			{
				// The new point starts with the last stored point's time and the quote's prices.
				listDataTimeLast = kLineDatas.get(kLineDatas.size() - 1).dateUnix;
				unixTimeUDP = FormatUtils.getLong(goldprice.getPrice_quotetime());
				//最新的数据
				KLineBean udpNew = new KLineBean();
				tempUdp = udpNew;
				udpNew.dateUnix = listDataTimeLast;
				udpNew.open = FormatUtils.getFloat(goldprice.getPrice_open());
				udpNew.close = FormatUtils.getFloat(goldprice.getPrice_last());
				udpNew.high = FormatUtils.getFloat(goldprice.getPrice_high());
				udpNew.low = FormatUtils.getFloat(goldprice.getPrice_low());
				// While the quote falls within the last slot, the point keeps the last volume.
				udpNew.vol = volListLast;
				// A quote time after the last point opens new slots. Example: last = 1000, step =
				// 300, quote = 1200 gives one added point at time 1300.
				if (unixTimeUDP - listDataTimeLast > 0)
				{
					// A newly opened slot starts with volume 1 when the series has volume, and
					// keeps the last volume otherwise.
					if (volCountReal > 0)
					{
						udpNew.vol = 1;
					}
					//有更新
					udpNew.dateUnix = listDataTimeLast + udpTimeDif;
					kLineDatas.add(udpNew);
					//大于两倍
					if (unixTimeUDP - listDataTimeLast > udpTimeDif)
					{
						// When the gap is larger than one step, another entry is added and the
						// point's time moves to last + 2 × step.
						udpNew.dateUnix = listDataTimeLast + udpTimeDif * 2;
						kLineDatas.add(udpNew);
					}
				}
				else
				{//刷新
					// A quote that is not later than the last point replaces that point.
					kLineDatas.remove(kLineDatas.size() - 1);
					kLineDatas.add(udpNew);
				}
				// If the highlighted point is the current last one, the overlay is refreshed with
				// the new values.
				if (isHighLightTime && positionHighLight == kLineDatas.size() - 1)
				{
					setParameterData(positionHighLight);
				}
				/**********供图表使用***************/
				if (unixTimeUDP - listDataTimeLast > 0)
				{
					// Adding points redraws both charts, because the volumes change; replacing a
					// point redraws only the price chart.
					setData2Chart();

				}
				else
				{
					addData2ChartAll();
				}
			}
		}
	}


	/**
	 * Blocks quote merging and shows progress, then builds the request URL from the market host,
	 * user id, exchange, code, current time and a key made from them.
	 */
	public void getData()
	{

		// This stays false until setDataMaster runs in the load callback.
		falgAsyncTask = false;
		loadDataListener.progressVisible();

		String md5Key;
		String curl;
		String host = ConstURL.getMarketDomain(context);
		String time = TimeUtils.getUnixTime(context);
		String userId = AccountTools.getUserUnionid(context);


		// The key is made from the user id, exchange, code and time joined in that order.
		md5Key = TimeUtils.getMd5Key(userId + ex + code + time);
		curl = HQ_NET.getUrlMarketTime(host, userId, ex, code, time, md5Key, 0);

		//从网络获取
		NetworkTools.doAsyncTask(context, curl, new LoadAsyncTaskEndStr()
		{
			@Override
			public void loadEnd(String json)
			{

				// The progress indicator is hidden before parsing, whatever the response contains.
				loadDataListener.progressGone();
				setDataMaster(json);
			}
		});

	}

	/**
	 * The host activity must implement both LoadStateListener and DrawKValueListener3; otherwise
	 * attaching throws a ClassCastException.
	 */
	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		this.context = activity;
		try
		{
			loadDataListener = (LoadStateListener) activity;
			drawHighOpenListener = (DrawKValueListener3) activity;
 		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnUDPListener,loadDataListener");
		}
	}


	/**
	 * Reads the arguments before any view exists, so points, xVals and positionDF are ready for
	 * onCreateView.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initData(getArguments());
		// These replace the default pixel offsets with density-converted values.
		chartMargin4dp = DensityUtil.dip2px(getContext(),-1);
		chartMargin8dp = DensityUtil.dip2px(getContext(),8);
		chartMargin60dp = DensityUtil.dip2px(getContext(),-1);
		chartMargin18dp = DensityUtil.dip2px(getContext(),18);

		// A fresh, empty list, so hasData is false until the first fetch completes.
		kLineDatas = new ArrayList<>();
		hasGlobalVisibleRect = true;


	}


	private View view;

	/**
	 * The inflated view is kept and reused. Views, colors, chart setup and listeners are bound on
	 * every call, in the order the later steps need.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT); //防止产生banding
		// Inflation happens only the first time; later calls rebind the same view tree.
		if (view == null)
		{
			view = inflater.inflate(R.layout.m129_price_fmg_market_chart_time, container, false);
		}
		// findView comes before setColor4Mode, which colors the views it finds, and both come
		// before initChartMaster, which reads the colors.
		findView(view);
		setColor4Mode();
		drawTime.setOnChartGestureListener(new MyOnChartGestureListener());
		initChartMaster();
		setView();
		// Selecting on either chart copies the highlight to the other chart, formats it with
		// positionDF decimals and updates the overlay. Clearing the selection clears both charts.
		drawTime.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
		{
			@Override
			public void onNothingSelected()
			{
				isHighLightTime = false;
				drawTime.highlightValues(null);
				drawTimeVolume.highlightValues(null);
 			}

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
			{
				isHighLightTime = true;
				h.setDf(FormatUtils.getDecimalFormat(positionDF + ""));
				drawTimeVolume.highlightValues(new Highlight[]{h});
				setParameterData(h.getXIndex());
 			}
		});
		// Same pairing the other way round: a bar selection highlights the matching price point.
		drawTimeVolume.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
		{
			@Override
			public void onNothingSelected()
			{
				isHighLightTime = false;
				drawTime.highlightValues(null);
				drawTimeVolume.highlightValues(null);
			}

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
			{
				isHighLightTime = true;
				h.setDf(FormatUtils.getDecimalFormat(CompareDrawTimeF.this.positionDF + ""));
 				drawTime.highlightValues(new Highlight[]{h});
				setParameterData(h.getXIndex());
			}
		});
 		return view;
	}

	/**
	 * Stores the pause time so that onResume can tell how long the fragment was away.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if (context != null)
		{
			onPauseTime = TimeUtils.getUnixTimeInt(context);
		}
	}

	/**
	 * After more than 50 time units away, or on the first resume, the data is fetched again.
	 * Otherwise a redraw happens only when the chart refresh setting asks for it, and the setting
	 * is then reset.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (TimeUtils.getUnixTimeInt(context) - onPauseTime > 50)
		{
			refrash();
		}
		else if (PriceSettingSP.isChartRefresh4Time(context))
		{
			// The flag is cleared right after the redraw, so it causes only one refresh.
			setData2Chart();
			PriceSettingSP.setChartRefresh4Time(context, false);
 		}

		// Measures the chart's screen area again if a measurement is still pending.
		setChartRectH();
	}




	/**
	 * Drops all pending messages and empties the charts and lists. With context set to null,
	 * setData2Chart and addData2ChartAll stop drawing.
	 */
	public void releaseMemory()
	{
		// Removing everything also drops queued quotes, so none reaches showNew after the lists
		// are gone.
		handler.removeCallbacksAndMessages(null);//移除所有handler
		initDrawView();
		tempUdp = null;
		if (kLineDatas != null)
		{
			kLineDatas.clear();
			kLineDatas = null;
		}
		if (xVals != null)
		{
			xVals.clear();
			xVals = null;
		}

		if (closeAverages != null)
		{
			closeAverages.clear();
			closeAverages = null;
		}


		context = null;
	}

	/**
	 * Message codes for the handler: price chart refresh, volume chart refresh and screen area
	 * measurement. Quote pushes use 903.
	 */
	private final int CHART_NOTIFY_DATA = 0X111;
	private final int CHART_NOTIFY_DATA_V = 0X112;
	private final int CHART_SET_RECT = 0X151;
	/**
	 * Runs on the looper of the thread that created the fragment, so chart updates and showNew run
	 * there in the order they were posted.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case CHART_NOTIFY_DATA:
				if (kLineDatas != null)
				{
					drawTime.setHighLightMax(kLineDatas.size());
				}
				drawTime.notifyDataSetChanged();
				drawTime.invalidate();
 				break;
			case CHART_NOTIFY_DATA_V:
 				if (kLineDatas != null)
				{
					drawTimeVolume.setHighLightMax(kLineDatas.size());
				}

				drawTimeVolume.notifyDataSetChanged();
				drawTimeVolume.invalidate();
				break;
			case CHART_SET_RECT:
 				setChartRect();

				break;
			// Only quotes whose code matches this chart reach showNew, which also checks the
			// exchange.
			case 903:
				if(code != null && msg.obj != null && ((PriceData)msg.obj).getPrice_code()!= null && code.equals(((PriceData)msg.obj).getPrice_code()))
				{
					showNew((PriceData)msg.obj);
				}
 				break;
			}
		}
	};

	/**
	 * Shared by both charts: the end of a gesture, a tap, a double tap or a drag clears the
	 * selection, and the other gestures do nothing.
	 */
	private class MyOnChartGestureListener implements OnChartGestureListener
	{

		@Override
		public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture)
		{

		}

		/**
		 * Lifting the finger after a long-press selection clears the highlight, so values show
		 * only while the finger is down.
		 */
		@Override
		public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture)
		{
 			setNoDataSelected();
 		}

		@Override
		public void onChartLongPressed(MotionEvent me)
		{
 
		}

		@Override
		public void onChartDoubleTapped(MotionEvent me, int tapCount)
		{
			setNoDataSelected();
		}

		@Override
		public void onChartSingleTapped(MotionEvent me, int tapCount)
		{
			setNoDataSelected();
		}

		@Override
		public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY)
		{
 
		}

		@Override
		public void onChartScale(MotionEvent me, float scaleX, float scaleY)
		{
 
		}

		@Override
		public void onChartTranslate(MotionEvent me, float dX, float dY)
		{
			setNoDataSelected();
		}

	}


	/**
	 * Debounces the screen area measurement to 400 ms, and only while the flag is set.
	 */
	public void setChartRectH()
	{
		if(hasGlobalVisibleRect)
		{
			handler.removeMessages(CHART_SET_RECT);
			handler.sendEmptyMessageDelayed(CHART_SET_RECT,400);
		}
	}

	/**
	 * Posts each non-null quote to the handler as message 903 instead of merging it right away, so
	 * showNew runs on the handler's thread.
	 */
	@Override
	public void setUdpPush(PriceData goldPrice)
	{
		if(goldPrice != null)
		{
			Message msgUdp = handler.obtainMessage();
			msgUdp.what = 903;
			msgUdp.obj = goldPrice;
			handler.sendMessage(msgUdp);
		}
	}


}
