/*
 * Shows one instrument's header (name, latest price, change, percent change, quote time) above a
 * combined K-line chart, and keeps both current. onCreateView calls refrashData, which asks
 * NetData for a page of bars; the reply comes back through onPostExecute(String). On the first
 * reply that method sets up number formatting, the previous close, the transformers and the chart;
 * on every reply it merges the page into kLineDatas and then draws through onPostExecute(). Pushed
 * quotes enter through setUdpPush and go through the handler as message 903 to showNew(PriceData),
 * which either edits the last bar or appends one and then retransforms. The flags
 * isGetdataAndUpdate and isTransformDataTime are set while data is loading or being transformed,
 * and while either is set, pushes are dropped.
 */
package net.bralaro.goldprice.m324.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m122.bean.DataParse;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.fragment.MarketBaseF;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m122.tools.ChartSetKLine;
import net.bralaro.goldprice.m122.tools.NetData;
import net.bralaro.goldprice.m122.tools.TransListData;
import net.bralaro.goldprice.m122.tools.TransUpData;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m152.tools.SettingSP;

/**
 * Implements NetDataListener so NetData can deliver the raw bar response to onPostExecute(String);
 * pushed quotes arrive through the overridden setUdpPush.
 */
public class TrendComparisonF extends MarketBaseF implements NetDataListener{
	private String name;
	/**
	 * Replaced by the "timeflag" argument in onCreate; showNew(PriceData) treats "day", "week" and
	 * "month" as whole-period bars and every other value as minute-style bars.
	 */
	private String timeflag = "day";//时间单位
	/**
	 * Replaced by the "timeValue" argument; passed to the TransListData constructor and to
	 * setFormatDate.
	 */
	private int timeValue = 20;//时间单位扩展
	private String selected;
	private String code;
	private String decimal;

	private float time_last;
	/**
	 * Baseline for colours and change values, taken from the last settle price when the market tag
	 * is "2" and from the last close otherwise.
	 */
	private float lastClose = 0;//昨收
	/**
	 * Decimal places, parsed from the "decimal" argument or the server base; a value that does not
	 * parse leaves the previous one (2 at start). It is handed to ChartSetKLine and TransListData.
	 */
	private int positionDF=2;	//小数保留位数
	private DecimalFormat df_base = Const.df2;
	private float updown;//涨跌值
	/**
	 * Nine-value snapshot of the touch matrix, filled by initMatrixVal after each notify and given
	 * back to the touch listener by CHART_REFRESH_MATRIX.
	 */
	public float[] mValues;
	private float updownrate;//涨跌幅

	private String time;//服务器时间
	private PriceData timeNow_UDP;
	/**
	 * Set only in initSetIndexData (86400); used as the spacing between bars for pushed quotes and
	 * as the pause threshold in onResume.
	 */
	private int time_diff;//两根K线的时间差（秒）

	/**
	 * Holds only the most recent response page, because it is cleared before each parse.
	 */
	private List<KLineBean> listData;
	private ListDataMsg<KLineBean> listDataMsg;

	CombinedChart chartMaster;


	private Context context;
	private int downColor;
	private int upColor;
	private int titleColor;
	/**
	 * Output of the full recompute in transformData(int), fed back into transformM1Null for
	 * tail-only updates.
	 */
	private float[][] calculateDatas;
	private LoadStateListener loadDataListener;
	private boolean isLoadingMore;	//记录是否正在加载中
	ChartSetKLine chartSet;
	private TransListData transListData;
	private TransUpData transUpData;


	TextView tv_code_name;
	TextView nowvalue;
	TextView updownvalue;
	TextView updownpercent;
	TextView timenow;

	private View view;
	private boolean isSetxScaleCombin;
	private final float scaleParam = 25.4f;//缩放基准xScaleYPrecision
	private Rect chartRect = new Rect();
	private boolean isSetDataChartTime ;//设置
	private int showStatus=1;
	/**
	 * Also makes setUdpPush drop pushes and makes showNew(PriceData) return early.
	 */
	private boolean isGetdataAndUpdate =false;//是否正在获取数据，或者正在更新，如果是，拖动或者捏合事件不处理

	/**
	 * Message codes read by handleMsg; codes 903 and 914 are also used there as literals.
	 */
	private final int CHART_NOTIFY_DATA = 275;
	private final int CHART_DRAG_ZOOM = 291;//拖动缩放相关操作
	private final int CHART_REFRESH_MATRIX = 294;//拖动缩放相关操作
	private final int CHART_SET_SCROLL = 323;//拖动缩放相关操作
	private final int CHART_SET_MATRIX = 353;//设置matrixVal

	private int positionHighLight; //当前高亮的变量
	private boolean isHighLightTime = false;
	/**
	 * Full series across pages: older pages are prepended on load-more, a refresh replaces it, and
	 * pushes edit or extend its tail.
	 */
	private List<KLineBean> kLineDatas;//全部
	/**
	 * Separate bean mirroring the last bar; pushes change it and then put it back as the tail of
	 * kLineDatas.
	 */
	private KLineBean lastKlineDatas;
	private boolean isTransformDataTime = false;
	/**
	 * Any value other than 2 makes showNew dim the price and restore it 100 ms later.
	 */
	private int udpPromptMode = -1;	//tick刷新显示模式
	private boolean isAdd2ListData;
	private long difUdpLastDateUnix; //时间差
	private String formatDate = "yyyy-MM-dd HH:mm:ss";
	private int upDownColorMode = 0;	//0是长红短绿，1是长绿短红
	/**
	 * Sent with each request; 0 on refresh, otherwise the first bar of the last page, so the next
	 * request can continue from there.
	 */
	private long firstDataUnixTime = 0;//数据的第一个时间unix，作为下拉刷新的标识
	private String flag="qh";

	/**
	 * Runs on the looper of the handler created with the fragment, so chart updates queued from
	 * other paths run one at a time.
	 */
	public void handleMsg(Message msg) {
		switch (msg.what) {
		// Delayed redraw from notifyChart: it clears both busy flags and snapshots the matrix for
		// later restores.
		case CHART_NOTIFY_DATA:
			isGetdataAndUpdate = false;
			chartMaster.notifyDataSetChanged();
			chartMaster.invalidate();
			isTransformDataTime = false;
			initMatrixVal();
			break;
		// Sent with a delay by allowDragZoom; clears every busy flag so drags, pushes and the next
		// first-time positioning can run again.
		case CHART_DRAG_ZOOM://开启允许拖拽、
			isGetdataAndUpdate = false;
			isSetDataChartTime = false;
			isTransformDataTime = false;
			isLoadingMore = false;
			break;
		case CHART_REFRESH_MATRIX://刷新矩阵
			final BarLineChartTouchListener mControllerTouchListener = ((BarLineChartTouchListener)chartMaster.getmChartTouchListener());
			mControllerTouchListener.refreshMatrix(mValues);
			isTransformDataTime = false;
			break;
		case CHART_SET_SCROLL:
			loadViewEnd(true);
			break;
		// Quote queued by setUdpPush; a null payload is ignored.
		case 903:
			Object object = msg.obj;
			if (object != null) {
				timeNow_UDP = (PriceData) object;
				showNew(timeNow_UDP);
			}

			break;
		// Sent 100 ms after showNew dims the price, to restore full opacity.
		case 914:
			bg_resume();
			break;
		}
	}

	/**
	 * loadStateStart sets isGetdataAndUpdate before the request, so pushes are ignored until the
	 * chart has redrawn.
	 */
	private void doNetWork() {
		loadStateStart();

		NetData netData = new NetData();
		netData.getKlineDataTask(flag,selected, code, timeflag,firstDataUnixTime, getContext(), this);
	}


	@Override
	public void onPostExecute(String result) {
		// 如果为空直接返回
		if (context== null) {
			return;
		}
		loadStateEnd();
		// The list is reused, so callers holding getListData() see it emptied and refilled.
		if(listData == null){
			listData = new ArrayList<KLineBean>();
		} else{
			listData.clear();
		}
		//解析数据
		listDataMsg = DataParse.getListDataMsg(result);
		if(listDataMsg!=null){
			List<KLineBean> dataList = listDataMsg.data;
			if(dataList!=null){
				listData.addAll(dataList);
				final PriceData baseMsg = listDataMsg.base;
				//初始化
				if (chartSet==null) {
					// The assignment inside the condition replaces decimal with the server value;
					// an empty string or a non-numeric value keeps the format chosen in onCreate.
					if(!"".equals(decimal = baseMsg.getPrice_Decimal())){
						if (decimal != null) {
							try {
								positionDF = Integer.valueOf(decimal);
								df_base = FormatUtils.getDecimalFormat(decimal);
							} catch (NumberFormatException e) {
							}
						}
					}
					transformInit();
					String lastclose = baseMsg.getPrice_lastclose();
					String lastsettle = baseMsg.getPrice_lastsettle();
					String tag = ParseMarketString.getMarketUd(context, baseMsg.getPrice_excode());
					if(TextUtils.equals("2", tag) ){
						lastClose = FormatUtils.getFloat(lastsettle);
					}else{
						lastClose = FormatUtils.getFloat(lastclose);
					}
					time_last = FormatUtils.getFloat(baseMsg.getPrice_last()) ;
					time = baseMsg.getPrice_quotetime();
					// Example: last 1950.5 and lastClose 1940 give updown 10.5 and updownrate
					// about 0.54 (percent).
					updown = time_last-lastClose;
					updownrate = updown/lastClose*100;

					showNew();

					transformChange();

					// Built after transformInit and transformChange, so the transformers already
					// exist when initChart runs.
					chartSet = new ChartSetKLine(context,positionDF,-1);
					initChart();
				}
				if(hasListData()){
					// The first bar of this page becomes the marker for the next load-more
					// request.
					firstDataUnixTime = listData.get(0).dateUnix;
					if(kLineDatas==null){
						kLineDatas = new ArrayList<KLineBean>();
					}
					// On load-more the older page goes in at index 0, so existing bars keep their
					// order after it.
					if(isLoadingMore){
						kLineDatas.addAll(0, listData);
					} else {
						//tick模式，保存最后一个数据，
						final KLineBean kline = listData.get(listData.size()-1);
						lastKlineDatas = new KLineBean();
						lastKlineDatas.dateUnix = kline.dateUnix;
						lastKlineDatas.open = kline.open;
						lastKlineDatas.close = kline.close;
						lastKlineDatas.high = kline.high;
						lastKlineDatas.low = kline.low;
						lastKlineDatas.vol = kline.vol;
						//全部K线数据
						kLineDatas.clear();
						kLineDatas.addAll(listData);
					}
				}
			}
		}
		// After a load-more, the view scrolls back only when the page came back empty.
		if(isLoadingMore){
			loadViewEnd(!hasListData());
		}
		setAddXVals();
		onPostExecute();
	}
	/**
	 * Colours all three values up, down or neutral by comparing the price to lastClose, and stores
	 * 2, 1 or 0 in transListData.isdown; transformData compares that value with showStatus to
	 * decide whether to restyle the line data.
	 */
	public void showNew() {
		if (context==null) {
			return;
		}

		if (time_last >lastClose) {
			nowvalue.setTextColor(getResources().getColor(upColor));
			updownpercent.setTextColor(getResources().getColor(upColor));
			updownvalue.setTextColor(getResources().getColor(upColor));
			if (transListData!=null) {
				transListData.isdown =2;
			}
		} else if (time_last < lastClose) {
			nowvalue.setTextColor(getResources().getColor(downColor));
			updownpercent.setTextColor(getResources().getColor(downColor));
			updownvalue.setTextColor(getResources().getColor(downColor));
			if (transListData!=null) {
				transListData.isdown =1;
			}
		} else {
			nowvalue.setTextColor(getResources().getColor(titleColor));
			updownpercent.setTextColor(getResources().getColor(titleColor));
			updownvalue.setTextColor(getResources().getColor(titleColor));
			if (transListData!=null) {
				transListData.isdown =0;
			}
		}

		// The price uses the instrument's decimals, while the percentage always uses Const.df2.
		String lastValue = String.valueOf(df_base.format(time_last));
		nowvalue.setText(lastValue);//当前价
		// A positive change gets an explicit "+"; zero and negative values print as formatted.
		if (updownrate>0) {
			updownpercent.setText("+" + Const.df2.format(updownrate) + "%");
			if (lastClose==0) {
				updownvalue.setText(df_base.format(0));

			}else{
				updownvalue.setText("+" + df_base.format(updown));

			}
		} else {
			updownpercent.setText(Const.df2.format(updownrate) + "%");
			if (lastClose==0) {
				updownvalue.setText(df_base.format(0));

			}else{
				updownvalue.setText(df_base.format(updown));

			}
		}
		// A zero last price replaces the texts set above, so the percentage shows as zero.
		if (time_last==0) {
			updownpercent.setText(Const.df2.format(time_last) + "%");
			if (lastClose == 0) {
				updownvalue.setText(df_base.format(0));
			} else {
				updownvalue.setText(df_base.format(time_last));
			}
		}
		timenow.setText(TimeUtils.getTimeToString(time, "HH:mm:ss"));

		// Dims the price and queues message 914 to undo it, giving a short flash on each update.
		if(udpPromptMode != 2) {
			nowvalue.setAlpha(0.5f);
			if(handler != null) {
				handler.sendEmptyMessageDelayed(914, 100);
			}
		}
	}
	private void bg_resume() {
		try {
			nowvalue.setAlpha(1f);
		} catch (Exception e) {
		}
	}
	/**
	 * Called on every refresh; sets one-day bar spacing (86400 s) and a date-only format.
	 */
	private void initSetIndexData(){
		formatDate = "yyyy-MM-dd";
		time_diff = 86400;//一天的秒数
	}
	private void transformInit(){
		transListData = new TransListData(context, timeValue,positionDF,true,true);
		transUpData = new TransUpData(context, true);

	}
	/**
	 * Restyles the line data only when the up/down state has changed. A new bar then triggers
	 * x-value extension and a full recompute; an edited bar gets a tail-only update whose redraw
	 * depends on visibility.
	 */
	private void transformData(final boolean isNew){
		if(kLineDatas.size() < 1) return;
		if(transListData!=null&& chartMaster !=null) {
			if (showStatus != transListData.isdown) {
				showStatus = transListData.isdown;
				CombinedData combinedData = (CombinedData) chartMaster.getData();
				ChartData lineData = combinedData.getLineData();
				if (lineData != null) {
					ArrayList dataSets = (ArrayList) lineData.getDataSets();
					if (dataSets != null && dataSets.size() > 0) {
						transListData.transformMasterData(chartMaster, dataSets);
					}
				}
			}
		}
		if(isNew){
			addXVals(isNew);
			transformData(kLineDatas.size()-1);
		} else{
			boolean isChange = transUpData.transformM1Null(chartMaster, kLineDatas, calculateDatas);
			transformNotify(isChange);
		}
		isTransformDataTime = false;
	}

	/**
	 * Sets isTransformDataTime during the full recompute, so pushes arriving meanwhile are
	 * skipped; the result is kept in calculateDatas.
	 */
	private void transformData(int originSize) {
		if(hasKlineData()){
			isTransformDataTime = true;
			calculateDatas = transListData.transformIndexMaster(chartMaster, kLineDatas, 12);
		}
	}
	/**
	 * Updates the header first, then compares the quote time with the start of the last bar. It
	 * extends the series when the gap calls for a new bar; otherwise it edits the last bar, or
	 * returns without a redraw when the close is unchanged.
	 */
	private synchronized void showNew(PriceData timeNow_UDP) {
		if (context==null) {
			return;
		}

		if(isGetdataAndUpdate || isTransformDataTime || lastKlineDatas==null){
			return;
		}
		if(!hasKlineData()){
			return;
		}
		if (timeNow_UDP==null) {
			return;
		}

		time_last = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		time = timeNow_UDP.getPrice_quotetime();
		updown = time_last-lastClose;
		updownrate = (updown)/lastClose*100;

		showNew();

		isAdd2ListData = false;
		// Seconds between the quote time and the start of the last bar.
		difUdpLastDateUnix = FormatUtils.getLong(timeNow_UDP.getPrice_quotetime()) - lastKlineDatas.dateUnix;
		// Example for day bars: last bar at T and a quote at T+90000 give 90000 > 86400, so a bar
		// at T+86400 is appended; a quote at T+3600 edits the last bar.
		if(timeflag.equals("day")||timeflag.equals("week")||timeflag.equals("month")){	//日、周、月K线
			if (difUdpLastDateUnix > time_diff) {
				lastKlineDatas = addListdata(lastKlineDatas, time_diff);
				isAdd2ListData = true;
			} else {
				if(lastKlineDatas.close == FormatUtils.getFloat(timeNow_UDP.getPrice_last())){
					return;
				} else {
					lastKlineDatas = modifyListdata(lastKlineDatas);
				}
			}
		} else {	//分钟线，ticke是特殊的分钟线
			// For other periods a new bar is appended when the gap is positive and less than twice
			// time_diff.
			if (difUdpLastDateUnix > 0 && difUdpLastDateUnix < time_diff * 2) {
				lastKlineDatas = addListdata(lastKlineDatas, time_diff);
				isAdd2ListData = true;
			} else {
				if (lastKlineDatas.close == FormatUtils.getFloat(timeNow_UDP.getPrice_last())) {
					return;
				} else {
					lastKlineDatas = modifyListdata(lastKlineDatas);
				}
			}
		}
		transformData(isAdd2ListData);
	}
	/**
	 * Widens high or low if the price breaks them, sets close, and replaces the list tail with
	 * this bean.
	 */
	private KLineBean modifyListdata(KLineBean lastData) {

		if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) > lastData.high) {
			lastData.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		}
		if (FormatUtils.getFloat(timeNow_UDP.getPrice_last()) < lastData.low) {
			lastData.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		}
		lastData.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		kLineDatas.remove(kLineDatas.size()-1);
		kLineDatas.add(lastData);
		return lastData;
	}
	/**
	 * The new bar starts exactly difTime after the previous one, with open, close, high and low
	 * all equal to the pushed price; vol keeps its default.
	 */
	private KLineBean addListdata(KLineBean lastData, int difTime) {
		final KLineBean temca = new KLineBean();
		temca.dateUnix = lastData.dateUnix + difTime;
		temca.open = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		temca.close = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		temca.high = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		temca.low = FormatUtils.getFloat(timeNow_UDP.getPrice_last());
		kLineDatas.add(temca);
		return temca;
	}
	private void addXVals(final boolean isNew) {
		if(transListData!=null && isNew)
			transListData.addXValsUpdata(kLineDatas.size()-1, kLineDatas);
	}
	private void transformChange(){
		if(transListData !=null )
			transListData.setFormatDate(timeValue);
	}
	/**
	 * When the newest bars are on screen, the chart redraws only if the tail update reported a
	 * change; when scrolled back, it always redraws.
	 */
	private void transformNotify(final boolean isChange) {
		if(isUdpNotifyView()) {
			if(isChange) {
				notifyChart();
			}
		} else {
			notifyChart();
		}
	}
	//是否正在显示最新的点
	private boolean isUdpNotifyView() {
		// Example: with 100 bars, the latest is counted as visible when the highest visible index
		// is 98 or more.
		return getVisibleXIndexRight() >= kLineDatas.size()-2;
	}

	/**
	 * Marks the chart busy, allows a wider drag offset when there are more than
	 * SCREEM_POINT_SHOW_MAX bars, then draws, or clears the chart when there are no bars.
	 */
	public void onPostExecute() {

		isGetdataAndUpdate = true;
		if(hasKlineData()){
			if(kLineDatas.size() > SCREEM_POINT_SHOW_MAX/**显示在屏幕点最大的个数*/){
				chartMaster.setDragOffsetX(TRANS_OFFSET_X, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R,TRANS_OFFSET_X_LIMIT_L);
			}else{
				chartMaster.setDragOffsetX(TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R, TRANS_OFFSET_X_LIMIT_R,TRANS_OFFSET_X_LIMIT_L);
			}
			setData();
			setViewXRange();
		}else{
			setNoData();
		}
	}
	private boolean hasListData(){
		return (listData != null && listData.size() > 0);
	}
	private boolean hasKlineData(){
		return (kLineDatas != null && kLineDatas.size() > 0);

	}
	private void setData() {
		calData();

	}
	private void setNoData() {
		isGetdataAndUpdate = false;
		initDrawView();
	}
	private void setViewXRange() {
		if(hasKlineData()) {
			chartMaster.setMaxVisibleValueCount(kLineDatas.size());
		}
	}
	private void initChart(){
		chartSet.initGraphChart(chartMaster,0);
		chartMaster.setDoubleTapToZoomEnabled(false);
		chartMaster.setScaleEnabled(false);
	}
	private void setAddXVals() {
		if(transListData!=null )
			transListData.resetAddXVals();
	}
	public void chartClean(CombinedChart combinedChart) {
		if(combinedChart.getData()!=null) {
			((CombinedData) combinedChart.getData()).cleanAllData();
		}
		combinedChart.clearValues();
	}
	private void calData() {
			calCombinedData();
	}

	private void calCombinedData() {
		transformData(-1);
		setDataChart(-1);
	}
	/**
	 * Runs once until CHART_DRAG_ZOOM clears the flag. When kLineDatas is longer than the newest
	 * page (after a load-more), it targets the last bar of that page, which is where the older
	 * page meets the existing bars.
	 */
	private void setDataChart(final int originSize) {
		if (!isSetDataChartTime) {//判断是addxValues==0的时候才需要
			isSetDataChartTime = true;
			if(hasListData() && hasKlineData() && kLineDatas.size()>listData.size()){
				moveViewToX(listData.size()-1);
			}else{
				moveViewToX(originSize);
			}
		}
	}

	private void initViews() {
		tv_code_name = (TextView) view.findViewById(R.id.tv_code_name);
		nowvalue = (TextView) view.findViewById(R.id.nowvalue);
		updownvalue = (TextView) view.findViewById(R.id.updownvalue);
		updownpercent = (TextView) view.findViewById(R.id.updownpercent);
		timenow = (TextView) view.findViewById(R.id.timenow);
		chartMaster = (CombinedChart) view.findViewById(R.id.chartMaster);

	}
	private void initDrawView() {
		chartMaster.clearValues();
	}
	/**
	 * Creates the array once and overwrites it on each redraw.
	 */
	private void initMatrixVal() {
		if(mValues == null) {
			mValues = new float[9];
		}
		chartMaster.getViewPortHandler().getMatrixTouch().getValues(mValues);
	}
	/**
	 * Clears paging state so a full latest page is requested instead of an older one.
	 */
	private void refrashData() {
		initSetIndexData();
		isLoadingMore = false;
		firstDataUnixTime=0;
		doNetWork();
	}

	private void loadStateEnd() {
		if(loadDataListener!=null) {
			loadDataListener.progressGone();
		}
	}
	private void loadStateStart() {
		//重置时分透列（十字交叉线）

		isHighLightTime = false;
		isGetdataAndUpdate = true;
		if(loadDataListener!=null) {
			loadDataListener.progressVisible();
		}
	}

	private void loadViewEnd(final boolean isNotMoreData) {
		scroll2Zero(isNotMoreData);
	}

	/**
	 * The host must implement LoadStateListener; if the cast fails, neither the listener nor
	 * context is set, because context is assigned after the cast.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			loadDataListener = (LoadStateListener) context;
			this.context = context;
		} catch (ClassCastException e) {
		}
	}
	/**
	 * Reads the settings-based modes and the instrument arguments; getArguments() must be
	 * non-null. It also records a starting time for the pause check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleColor = R.color.white;

		setUdpPromptMode();
		setUpDownColorMode();

		name = getArguments().getString("name");
		selected = getArguments().getString("excode");
		code = getArguments().getString("code");
		decimal = getArguments().getString("decimal");
		timeflag = getArguments().getString("timeflag");

		timeValue = getArguments().getInt("timeValue");
		// 转换NumberFormat
		if(!"".equals(decimal)){
			if (decimal != null) {
				try {
					positionDF = Integer.valueOf(decimal);
					df_base = FormatUtils.getDecimalFormat(decimal);
				} catch (NumberFormatException e) {
				}
			}
		}
		onPauseTime = TimeUtils.getUnixTimeInt(context);
	}

	private int onPauseTime = -1;	//本地记录系统时间
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_chart_new_trend_contrast, container, false);
		}
		// Fills context from getContext only when a listener was attached.
		if (context == null && loadDataListener != null) {
			context = getContext();
		}
		initViews();
		tv_code_name.setTextColor(ContextCompat.getColor(context, titleColor));
		tv_code_name.setText(name);
		// Starts the first fetch before the fonts are applied; the response arrives later through
		// onPostExecute.
		refrashData();
		//加载myfonts类型
		Typeface mFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
		Typeface mFaceNum = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");

		tv_code_name.setTypeface(mFace);
		nowvalue.setTypeface(mFaceNum);
		updownvalue.setTypeface(mFace);
		updownpercent.setTypeface(mFace);
		timenow.setTypeface(mFace);
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		if(context!=null) {
			onPauseTime = TimeUtils.getUnixTimeInt(context);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(context!=null) {
			final int onResumeTime = TimeUtils.getUnixTimeInt(context);
			int difTime = onResumeTime - onPauseTime;
			if(difTime > (time_diff-10)) {
				refrashData();
			}
		}
	}
	@Override
	public void onDestroyView() {
		releaseMemory();
		super.onDestroyView();
	}
	/**
	 * Clears context so late responses and pushes return early, and removes queued pushes;
	 * kLineDatas is set to null.
	 */
	public void releaseMemory() {
		if(handler!=null){
			handler.removeMessages(903);
		}
		timeNow_UDP = null;
		kLineDatas = null;
		context = null;
	}

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message handlerMsg) {
			handleMsg(handlerMsg);
		}
	};

	/**
	 * With no chart or no bars, it only unlocks interaction after 200 ms.
	 */
	public void moveViewToX(int xIndex) {
		if(chartMaster==null) {
			allowDragZoom(200);
			return;
		}
		if(!hasKlineData()){
			allowDragZoom(200);
			return;
		}
		final int originSize = kLineDatas.size();
		//原始点的个数，大于当前的点的个数
		if(originSize > kLineDatas.size()){
			if(!isSetxScaleCombin) {
				isSetxScaleCombin = true;
				setChartScaleX(originSize);
				move2X(xIndex);
				allowDragZoom(400);
			}else{

				final int startIndex = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
				int dataComlumn = (startIndex>0?startIndex:kLineDatas.size());
				if(xIndex<0 || xIndex >= kLineDatas.size()){//判断是否正在显示最新的点
					xIndex = kLineDatas.size() - dataComlumn;
				}
				limitTransAndScale(originSize, kLineDatas.size(), xIndex);
			}
		}else{
			// Resets the x scale to fit the current bar count, queues a redraw, and unlocks after
			// 400 ms.
			isSetxScaleCombin = false;
			setChartScaleX2(originSize);
			notifyChart();
			allowDragZoom(400);
		}
	}
	public void move2X(int xIndex){
		if(chartMaster!=null && hasKlineData()){
			// An out-of-range index is replaced by the bar count minus the visible span, which
			// shows the newest bars.
			if (xIndex<0 || xIndex >= kLineDatas.size()) {
				int startIndex = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
				int dataComlumn = (startIndex > 0 ? startIndex : kLineDatas.size());
				xIndex = kLineDatas.size() - dataComlumn;
			}
			chartMaster.moveViewToX(xIndex);
			notifyChart();
		}
	}
	private int getVisibleXIndexRight(){
		return chartMaster.getHighestVisibleXIndex();
	}
	/**
	 * Outside the 26 to 308 bar range, the current visible span is used as the window size instead
	 * of afterSize.
	 */
	private void limitTransAndScale(int originSize, int afterSize, float originLeftXIndex) {
		chartMaster.notifyDataSetChanged();
		chartMaster.invalidate();
		int startIndex = afterSize;
		if(afterSize< SCREEM_POINT_SHOW_MIN || afterSize > SCREEM_POINT_SHOW_MAX){//如果当前显示的是点的个数小余最先显示的个数
			startIndex = chartMaster.getHighestVisibleXIndex() - chartMaster.getLowestVisibleXIndex();
		}
		final ViewPortHandler viewPortHandler = chartMaster.getViewPortHandler();
		viewPortHandler.limitTransAndScale(chartMaster,originSize,startIndex,originLeftXIndex,false);
		notifyChart();
		allowDragZoom(400);
	}

	/**
	 * Redraws go through the handler with a 200 ms delay, so CHART_NOTIFY_DATA clears the busy
	 * flags only after the redraw.
	 */
	private void notifyChart() {
		final Message msg = handler.obtainMessage();
		msg.what = CHART_NOTIFY_DATA;
		handler.sendMessageDelayed(msg, 200);
	}
	/**
	 * Clears the flags at once, and again when the delayed CHART_DRAG_ZOOM arrives.
	 */
	private void allowDragZoom(long separateTime) {
		isGetdataAndUpdate = false;
		isTransformDataTime = false;
		handler.sendEmptyMessageDelayed(CHART_DRAG_ZOOM, separateTime);
	}
	private void scroll2Zero(final boolean isNotMoreData) {

		if(isNotMoreData) {
			final BarLineChartTouchListener mTouchListener = (BarLineChartTouchListener)chartMaster.getmChartTouchListener();
			mTouchListener.scroll2Zero();
		}
	}

	private void setChartScaleX(int originSize) {
		// Integer division: 300 bars over 100 gives 3.
		MATRIX_SCALE_X = originSize / kLineDatas.size();
		final ViewPortHandler viewPortHandler = chartMaster.getViewPortHandler();
		chartMaster.getGlobalVisibleRect(chartRect);
		viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
		viewPortHandler.setChartEnd(false);
		viewPortHandler.initMinMaxScaleX(originSize);
		viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X,MATRIX_SCALE);
	}

	private void setChartScaleX2(int originSize) {
		// Caps zooming: 254 bars / 25.4 gives a maximum x scale of 10.
		final float oringeLeft = (originSize / scaleParam);
		MATRIX_SCALE_X = originSize / kLineDatas.size();
		final ViewPortHandler viewPortHandler = chartMaster.getViewPortHandler();
		chartMaster.getGlobalVisibleRect(chartRect);
		viewPortHandler.setChartRect(chartRect.top, chartRect.bottom);
		viewPortHandler.setChartEnd(false);
		if(originSize<=kLineDatas.size()){
			viewPortHandler.setMaximumScaleX(oringeLeft);
		}
		viewPortHandler.getMatrixTouch().postScale(MATRIX_SCALE_X, MATRIX_SCALE);
		viewPortHandler.initMinMaxScaleX(originSize);
		chartMaster.prepareTransformer();
		viewPortHandler.limitTransAndScale(chartMaster,MATRIX_SCALE_X,false,false);
	}

	public void setUdpPromptMode(){
		udpPromptMode = SettingSP.getPriceUdpPromptMode(context);
	}

	@Override
	public void setUdpPush(PriceData priceData) {
		if(context!=null && !isGetdataAndUpdate && priceData!=null) {
			final Message msg = handler.obtainMessage();
			msg.what = 903;
			msg.obj = priceData;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Mode 1 swaps the colours used for rising and falling prices.
	 */
	public void setUpDownColorMode() {
		upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
		if(upDownColorMode == 1) {
			upColor = R.color.color_gr;
			downColor = R.color.ok_100;
		} else {
			downColor = R.color.color_gr;
			upColor = R.color.ok_100;
		}
	}

	/**
	 * Overwritten by each scale setup before it is used.
	 */
	private float MATRIX_SCALE_X = 22;//缩放基准xScaleYPrecision
	private final float MATRIX_SCALE = 1f;//缩放基准xScaleYPrecision
	private final int SCREEM_POINT_SHOW_MIN=26; //手机屏幕最小的个数
	private final int SCREEM_POINT_SHOW_MAX=308; //手机屏幕最大的个数
	private final int TRANS_OFFSET_X=124;//手机屏幕左边向左滑动最大的点数
	private final int TRANS_OFFSET_X_LIMIT_R=16;//手机屏幕左边向右滑动最大的点数
	private final int TRANS_OFFSET_X_LIMIT_L=16;
	public TrendComparisonF() {
	}

	/**
	 * Returns the live list, which holds only the latest page and is cleared on each response.
	 */
	public List<KLineBean> getListData(){
		return listData;
	}
}
