/*
 * Shows a news list whose header holds a two-page auto-cycling image slider and a three-column
 * grid of live prices. News pages are fetched with Retrofit and RxJava: the first page is
 * requested with news id "0" and later pages with the id of the last item, and a request sequence
 * number discards responses from superseded requests. Prices are loaded as a snapshot with each
 * first-page request, then updated by UDP pushes that are posted to the handler, which rewrites
 * the matching PriceData and refreshes its grid cell in two steps. Read news ids are kept per
 * column in SharedPreferences and reapplied after every load and resume. The handler also drives
 * the slider timer and the delayed start of the UDP feed.
 */
package net.bralaro.goldprice.m131.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m111.adapters.HomePriceAdapter;
import net.bralaro.goldprice.m111.adapters.SlideNewsImgPA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m131.adapter.InfoListAdapter;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.data.InformationResponse;
import net.bralaro.goldprice.m131.holder.NewsListHolder;
import net.bralaro.goldprice.m131.interfaces.BodyHeadFootListener;
import net.bralaro.goldprice.m131.tools.OrderUtil;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

public class InfoYaoWenF extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnUDPListener {
	public static final int MSG_WHAT_WHILE = 273;
	private static final int MSG_PRICE_NEW = 903;
	private static final int MSG_ITEM_HAS_READ = 932;
	private static final int MSG_MAIN_SWEND_UDP = 962;
	private static final int MSG_PRICE_ONE_REFRESH = 891;
	private static final int MSG_PRICE_ONE_REFRESH_COLOR_RESUME = 892;
	private Context context;
	private RelativeLayout reload_re;
	private RecyclerView recyclerview;
	private String news_column = "FX02";
	private int firstVisiblePosition = 0;
	private NewsListHolder holderTop;
	private NewsListHolder holderLoading;
	SmartRefreshLayout smartRefreshLayout;
	private SharedPreferences prefs_read;
	private SharedPreferences.Editor editor;
	private InfoListAdapter adapter;
	private List<InfoItem> newsList = new ArrayList<>();
	private int requestSeq = 0;
	private List<PriceData> priceList = new ArrayList<>();
	private HomePriceAdapter priceAdapter;
	private int upColor, downColor;
	private int upDownColorMode = 0;
	/**
	 * Serves as both the number of slider pages and the number of leading news items shown in the
	 * slider, so the modulo arithmetic below depends on the two staying equal.
	 */
	private final int headImgCount = 2;
	/**
	 * Every timer, price refresh and UDP start passes through this handler, so the fragment's view
	 * updates run in one serialized order.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_WHAT_WHILE:
					if (holderTop == null || holderTop.header == null)
						return;
					if (recyclerview != null && firstVisiblePosition == 0) {
						// With two pages, page 1 wraps to (1 + 1) % 2 = 0 and jumps back without
						// animation, while page 0 moves to page 1 with animation; the loop then
						// reschedules itself every 3000 ms.
						int currentItem = (holderTop.header.getCurrentItem() + 1) % headImgCount;
						if (currentItem == 0)
							holderTop.header.setCurrentItem(currentItem, false);
						else
							holderTop.header.setCurrentItem(currentItem, true);
						sendEmptyMessageDelayed(MSG_WHAT_WHILE, 3000);
					} else {
						// The loop stops when the list is scrolled away from the top; the scroll
						// listener, onResume, setUserVisibleHint and onPageSelected start it
						// again.
						removeMessages(MSG_WHAT_WHILE);
					}
					break;
				case MSG_PRICE_NEW:
					PriceData price = (PriceData) msg.obj;
					showNew(price);
					break;
				case MSG_PRICE_ONE_REFRESH:
					int position = msg.arg1;
					if (position < 0)
						return;
					if (adapter == null || priceAdapter == null)
						return;
					// The cell at this position first receives "payloadChange", and the same
					// position receives "payloadResumeColor" 500 ms later, so each pushed price
					// gives one short visual update.
					priceAdapter.notifyItemChanged(position, "payloadChange");
					Message msgColor = handler.obtainMessage();
					msgColor.what = MSG_PRICE_ONE_REFRESH_COLOR_RESUME;
					msgColor.arg1 = position;
					handler.sendMessageDelayed(msgColor, 500);
					break;
				case MSG_PRICE_ONE_REFRESH_COLOR_RESUME:
					int positionR = msg.arg1;
					priceAdapter.notifyItemChanged(positionR, "payloadResumeColor");
					break;
				case MSG_ITEM_HAS_READ:
					setItemHasRead();
					break;
				case MSG_MAIN_SWEND_UDP:
					// Starts the UDP price feed for the selected codes with this fragment as
					// listener; it only arrives here through udpHandleSend, which delays it by
					// networkFrequency.
					PriceUpData.getInstance().initDate(context, priceSelected, priceUDP, InfoYaoWenF.this);
					break;
			}
		}
	};


	@Override
	public void onUDP_push(String udpData) {
		PriceData priceNew;
		// Only text containing both braces is parsed; anything else becomes null and is dropped by
		// the overload below.
		if (udpData.indexOf("{") >= 0 &&  udpData.indexOf("}") >= 0)
			priceNew = Str2Obj.getTimeNowUDPString(context, udpData);
		else
			priceNew = null;

		onUDP_push(priceNew);
	}

	/**
	 * 推送数据
	 *
	 * @param priceNew
	 */
	@Override
	public void onUDP_push(PriceData priceNew) {
		if (priceNew == null)
			return;
		// The push is handed to the handler so showNew and the adapter notifications run on the
		// handler's thread, not on the caller's thread.
		Message msg = handler.obtainMessage();
		msg.what = MSG_PRICE_NEW;
		msg.obj = priceNew;
		handler.sendMessage(msg);
	}

	/**
	 * Start of the server's current day in Unix time, -1 until the first page arrives; it is
	 * passed to the adapter with every list notification.
	 */
	private long timestampToday = -1;

	public synchronized void initViewList(NewsListHolder holder) {
		// Needs both a slider view and at least one news item, and it rebuilds the slider adapter
		// from scratch each time it runs.
		if (holder.header == null || !hasData())
			return;
		holder.header.removeAllViews();
		if (hasData()) {
			if (holder.titleTop != null) {
				holder.titleTop.setText(getItem(0).title);
				// Type 0 always gives the fixed gray color, so the read state passed here does not
				// change the top title's color.
				setTitleColor(holder.titleTop, getItem(0).readState, 0);
				if (holder.imgnews_rg != null)
					((RadioButton) holder.imgnews_rg.getChildAt(0)).setChecked(true);
			}
		}
		topImgAdapter = new net.bralaro.goldprice.m111.adapters.SlideNewsImgPA(context, news_column, getTopListData());
		holder.header.setAdapter(topImgAdapter);
	}

	private SlideNewsImgPA topImgAdapter;

	private List<InfoItem> getTopListData() {
		// Takes the first min(headImgCount, size) items; for example, with one news item the
		// slider gets a single page.
		List<InfoItem> mTopList = new ArrayList<>();
		for (int i = 0; i < headImgCount; i++) {
			if (newsList != null && newsList.size() > i)
				mTopList.add(newsList.get(i));
		}
		return mTopList;
	}

	/**
	 * False while a news request is in flight; getMoreData returns early while it is false, so
	 * repeated scroll events do not start duplicate page requests.
	 */
	private boolean isGetMoreData = true;

	private void onLoading() {
		isGetMoreData = false;
	}

	/**
	 *
	 * @param errText
	 * @param errorOrFinishLoading false - error; true - finish;
	 */
	private void loadEnd(String errText, boolean errorOrFinishLoading) {
		isGetMoreData = true;
		setRefreshing(false);
		if (holderLoading != null) {
			if (errorOrFinishLoading)
				holderLoading.newsmore.setVisibility(View.GONE);
			else
				holderLoading.newsmore.setText(errText);
			holderLoading.newsmore_pb.setVisibility(View.GONE);
		}
		loadError();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.ui_frag_2_yaowen, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing recyclerview makes the slider step in the handler stop rescheduling itself if a
		// delayed message is still pending.
		holderLoading = null;
		recyclerview = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the slider and the UDP feed; onResume schedules both again.
		handler.removeMessages(MSG_WHAT_WHILE);
		udpStop();
	}

	@Override
	public void onRefresh() {
		// The list is emptied and redrawn before the first-page request, so a failed refresh
		// leaves the list empty and loadError shows the reload panel.
		if (null != newsList) {
			newsList.clear();
			if (holderLoading != null)
				holderLoading.newsmore.setText("");
			setNotifyDataSetChanged();
		}
		doNewsPesponse(news_column, "0");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the paging gate and reapplies read marks, for example after returning from a
		// detail screen that recorded a read.
		isGetMoreData = true;
		handler.removeMessages(MSG_ITEM_HAS_READ);
		handler.sendEmptyMessage(MSG_ITEM_HAS_READ);
		handler.removeMessages(MSG_WHAT_WHILE);
		handler.sendEmptyMessageDelayed(MSG_WHAT_WHILE, 3000);
		// The colors are recomputed only when the stored mode differs from the cached one: mode 1
		// makes up red and down green, any other mode makes up green and down red, and the initial
		// cached 0 keeps the defaults set in onViewCreated.
		if (upDownColorMode != PriceSettingSP.getChartUpDownColorType(context)) {
			upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
			if (upDownColorMode == 1) {
				upColor = getContext().getColor(R.color.red_color_up);
				downColor = getContext().getColor(R.color.green_color_down);
			} else {
				upColor = getContext().getColor(R.color.green_color_down);
				downColor = getContext().getColor(R.color.red_color_up);
			}
		}
		udpHandleSend();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Read news ids live in this private preferences file under one key per column.
		prefs_read = getActivity().getSharedPreferences("goldprice_prefs_read_news", Context.MODE_PRIVATE);
		editor = prefs_read.edit();
		upColor = getResources().getColor(R.color.green_color_down);
		downColor = getResources().getColor(R.color.red_color_up);
		// The order matters: the adapter and the reload panel must exist before the first request,
		// because a request made while offline calls loadEnd and loadError synchronously, and
		// loadError uses reload_re.
		initRefresh(view);
		initListView(view);
		initLoadErrorView(view);
		doNewsPesponse(news_column, "0");
	}

	public void recordReadedNewsid(int position) {
		if (adapter == null || newsList == null)
			return;
		String newsId = getItem(position).nid;
		// The stored value is a comma-joined id list; it grows from "" to ",123" to ",123,456" as
		// items are read, and an id is only appended when OrderUtil.isContains does not find it
		// already.
		String value = prefs_read.getString("read_news_id" + news_column, "");
		if (!OrderUtil.isContains(value, newsId)) {
			getItem(position).readState = 1;
			adapter.notifyItemChanged(position);
			StringBuilder sb = new StringBuilder();
			sb.append(value);
			sb.append(",");
			sb.append(newsId);
			editor.putString("read_news_id" + news_column, sb.toString()).apply();
		}
	}

	/**
	 * Only sets readState to 1 for ids found in the stored list and never clears a mark; showList
	 * resets all marks to 0 before calling it.
	 */
	public synchronized void setItemHasRead() {
		if (hasData()) {
			String value = prefs_read.getString("read_news_id" + news_column, "");
			for (int i = 0; i < newsList.size(); i++) {
				if (OrderUtil.isContains(value, getItem(i).nid)) {
					getItem(i).readState = 1;
				}
			}
			setNotifyDataSetChanged();
		}
	}

	private void setRefreshing(boolean refreshing) {
		RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
	}

	public void toNewsDetail(List<InfoItem> topList, int position) {
		IntentStartA.toNewsDetail(getActivity(), topList.get(position).nid, topList.get(position).title,
				topList.get(position).publish, topList.get(position).picture, news_column, "NEWS_YAO_WEN");
	}

	private boolean hasData() {
		return (null != newsList && newsList.size() > 0);
	}

	private void showList(InformationResponse data) {
		// A response counts as successful only when code is 0; a null response or a non-zero code
		// ends the load as an error with empty footer text.
		if (null != data && data.code == 0) { // 成功
			newsList.addAll(data.listNews);
			// A page of fewer than 30 items is treated as the last one and the footer is hidden; a
			// full page of 30 keeps the "load more" footer text.
			if (data.listNews.size() < 30)
				this.loadEnd("已全部加载完！", true);
			else
				this.loadEnd("加载更多...", false);
			String timeNow = data.timestamp;
			// A server timestamp is reduced to its "yyyy-MM-dd" date and parsed back, giving the
			// start of that day; without one, the start of the local day is used.
			if (TextUtils.isEmpty(timeNow)) {
				timestampToday = TimeUtils.getTodayStartUnix(context);
			} else {
				String todayStrDate = TimeUtils.time2Date(timeNow, "yyyy-MM-dd");
				timestampToday = TimeUtils.makeDate2Int(todayStrDate, "yyyy-MM-dd");
			}
			// Every item, including items from earlier pages, gets the column set and its read
			// mark cleared, and setItemHasRead then restores the marks from preferences.
			for (InfoItem item : newsList) {
				item.newsColumn = news_column;
				item.readState = 0;
			}
			setItemHasRead();
			setNotifyDataSetChanged();
			handler.removeMessages(MSG_WHAT_WHILE);
			handler.sendEmptyMessageDelayed(MSG_WHAT_WHILE, 3000);
		} else
			loadEnd("", false);
	}

	/**
	 * 标签id / 消息发布id
	 */
	private void doNewsPesponse(final String newsColumn, final String newsId) {
		// Each call takes a new sequence number, and both callbacks compare it with requestSeq, so
		// only the newest request is applied; for example, a page-2 response that arrives after a
		// refresh has started is ignored.
		final int seq = ++requestSeq;
		// 如果网络畅通 get newsList
		if (Nettools.isNetworkConnected(getContext())) {
			onLoading();
			final String timestamp = TimeUtils.getUnixTime(getActivity());
			final String userid = AccountTools.getUserUnionid(getContext());
			// The signature key is built from the concatenation of user id, column, news id and
			// timestamp, in that order.
			String md5key = TimeUtils.getMd5Key(userid + newsColumn + newsId + timestamp);
			RestService restService = RetrofitAppManager.getInstance().init(getContext());
			Observable<InformationResponse> listNewsObs;
			// Any language other than CN or ZH is served by the English endpoint.
			if (!(TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")))
				listNewsObs = restService.getNewsEn("831", "632",
						userid, newsColumn, newsId, timestamp, md5key, MyApplication.lang);
			else
				listNewsObs = restService.getNews("831", "632",
						userid, newsColumn, newsId, timestamp, md5key, MyApplication.lang);

			// The price snapshot, and with it the UDP restart, is only requested together with a
			// first-page load.
			if (TextUtils.equals(newsId, "0"))
				doPricePesponse();
			RxJavaUtil.rxIoAndMain(listNewsObs, new Subscriber<InformationResponse>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					if (seq != requestSeq) {
						return;
					}
					loadEnd("加载失败，点击重试！", false);
				}

				@Override
				public void onNext(InformationResponse data) {
					if (seq != requestSeq) {
						return;
					}
					// A first-page response replaces the list instead of appending to it, and its
					// timestamp is saved for later refresh checks.
					if (newsId.equals("0")) {
						TimeUtils.setUnixTime(context, data.timestamp);// 保存获取到的时间戳为新闻刷新的判断依据。
						if (null != newsList)
							newsList.clear();
					}
					showList(data);
				}
			});
		} else {
			// Offline, no request is sent, but the sequence number has still advanced, so any
			// response still in flight is ignored.
			loadEnd("加载失败，点击重试！", false);
		}
	}

	/**
	 * 获取 得到的数据
	 *
	 * @return
	 */
	public InfoItem getItem(int position) {
		return newsList.get(position);
	}

	/**
	 * The reload panel is shown only when no news items are loaded, so a failed later page keeps
	 * the existing list visible.
	 */
	private void loadError() {
		if (hasData())
			reload_re.setVisibility(View.GONE);
		else
			reload_re.setVisibility(View.VISIBLE);
	}

	public void setNotifyDataSetChanged() {
		if (adapter != null)
			adapter.setNotifyDataSetChanged(timestampToday, newsList);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Does nothing until the header exists, and it restarts the slider countdown only when the
		// fragment becomes visible.
		if (recyclerview != null && holderTop != null && holderTop.header != null) {
			handler.removeMessages(MSG_WHAT_WHILE);
			if (isVisibleToUser)
				handler.sendEmptyMessageDelayed(MSG_WHAT_WHILE, 3000);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	String code, excode, nc;

	/**
	 * type 为 0 时使用固定颜色，否则按已读状态设置颜色
	 *
	 * @param view
	 * @param readState
	 * @param type
	 */
	private void setTitleColor(TextView view, int readState, int type) {
		if (type == 0) {
			view.setTextColor(getResources().getColor(R.color.gray_color0));
		} else {
			if (readState == 1)
				view.setTextColor(context.getResources().getColor(R.color.fx_tools_gray_text_color_half_black));// 设置已读已访问文章
			else
				view.setTextColor(getResources().getColor(R.color.fx_tools_gray_text_common));
		}
	}

	/**
	 * Delay in milliseconds before the UDP feed starts; udpHandleSend removes any pending start
	 * first, so several calls within 3 s lead to one start 3 s after the last call.
	 */
	private final long networkFrequency = 3000;
	/**
	 * Comma-separated exchange|code pairs; showNew accepts a push only if its exchange|code
	 * appears here, for example exchange WGJS with code XAU matches "WGJS|XAU".
	 */
	private String priceSelected = "WGJS|XAU,WH|USD,NYMEX|CONC";
	private String priceUDP = "XAU|USD|CONC";

	public void udpHandleSend() {  //处理udp的频率
		handler.removeMessages(MSG_MAIN_SWEND_UDP);
		handler.sendEmptyMessageDelayed(MSG_MAIN_SWEND_UDP, networkFrequency);
	}

	public void udpStop() {
		handler.removeMessages(MSG_MAIN_SWEND_UDP);
		PriceUpData.getInstance().stopUDP();
	}

	/**
	 * 标识 价格点
	 *
	 * @param price
	 */
	public void showNew(PriceData price) {

		// Updates the first list entry whose code matches the push, then sends a single cell
		// refresh and returns.
		if (priceList.size() <= 0 || price == null)
			return;
		for (int i = 0; i < priceList.size(); i++) {
			if (priceList == null || i >= priceList.size())
				return;
			PriceData priceTop = priceList.get(i);
			boolean equalss = priceSelected.contains(price.getPrice_excode() + "|" + price.getPrice_code());
			if (priceTop.getPrice_code().equals(price.getPrice_code()) && equalss) {
				double colseNew = FormatUtils.parseDouble(price.getPrice_last());
				double colseLast = 0;
				// When the market type is "2", the reference price is the last settlement;
				// otherwise it is the last close.
				if (TextUtils.equals("2", ParseMarketString.getMarketUd(context, price.getPrice_excode())))
					colseLast = FormatUtils.parseDouble(priceTop.getPrice_lastsettle());
				else
					colseLast = FormatUtils.parseDouble(priceTop.getPrice_lastclose());
				// High and low are read from the stored entry before the pushed values overwrite
				// them, so their colors below compare the previous high and low with the
				// reference.
				double highNeW = FormatUtils.parseDouble(priceTop.getPrice_high());
				double lowNeW = FormatUtils.parseDouble(priceTop.getPrice_low());

				// For example, a new price of 1950.5 against a reference of 1940 gives a gap of
				// 10.5 and a rate of 10.5 / 1940 * 100 ≈ 0.54; a reference of 0 gives 0 for both.
				double gap = colseNew - colseLast;
				if (colseLast == 0)
					gap = 0;
				double ratevalue = 0.0f;
				if (colseLast > 0)
					ratevalue = gap / colseLast * 100;
				NumberFormat dfbase = Const.df4;
				if (null != priceTop.getPrice_Decimal())
					dfbase = FormatUtils.getDecimalFormat(priceTop.getPrice_Decimal());
				priceTop.setPrice_updown(String.valueOf(dfbase.format(gap)));
				priceTop.setPrice_updownrate(String.valueOf(Const.df2.format(ratevalue)));
				priceTop.setPrice_quotetime(price.getPrice_quotetime());
				priceTop.setPrice_high(String.valueOf(dfbase.format(FormatUtils.parseDouble(price.getPrice_high()))));
				priceTop.setPrice_low(String.valueOf(dfbase.format(FormatUtils.parseDouble(price.getPrice_low()))));

				// The color codes are 0 when the value is above the reference, 1 when below and 2
				// when equal; the same scheme is repeated for last, open, high and low.
				int baseColor = 2;
				if (gap > 0)
					baseColor = 0;
				else if (gap < 0)
					baseColor = 1;
				priceTop.setUpdown_textcolor(baseColor);
				priceTop.setUpdown_bgcolor(baseColor);
				priceTop.setUpdownrate_textcolor(baseColor);
				priceTop.setUpdownrate_bgcolor(baseColor);

				int baseColor1 = 2;
				if (colseNew > colseLast)
					baseColor1 = 0;
				else if (colseNew < colseLast)
					baseColor1 = 1;
				priceTop.setLast_textcolor(baseColor1);
				priceTop.setPrice_last(String.valueOf(dfbase.format(colseNew)));

				double openNew = FormatUtils.parseDouble(price.getPrice_open());
				int baseColor2 = 2;
				if (openNew > colseLast)
					baseColor2 = 0;
				else if (openNew < colseLast)
					baseColor2 = 1;
				// The open color is also set to 2 when the open and reference prices print
				// identically as doubles.
				if (String.valueOf(openNew).equals(String.valueOf(colseLast)))
					baseColor2 = 2;
				priceTop.setOpen_textcolor(baseColor2);
				priceTop.setOpen_bgcolor(baseColor2);

				int baseColor3 = 2;
				if (highNeW > colseLast)
					baseColor3 = 0;
				else if (highNeW < colseLast)
					baseColor3 = 1;
				priceTop.setHigh_textcolor(baseColor3);
				priceTop.setHigh_bgcolor(baseColor3);

				int baseColor4 = 2;
				if (lowNeW > colseLast)
					baseColor4 = 0;
				else if (lowNeW < colseLast)
					baseColor4 = 1;
				priceTop.setLow_textcolor(baseColor4);
				priceTop.setLow_bgcolor(baseColor4);
				if (i >= 0) {
					Message msg = handler.obtainMessage();
					msg.what = MSG_PRICE_ONE_REFRESH;
					msg.arg1 = i;
					handler.sendMessage(msg);
				}
				return;
			}
		}
	}



	/**
	 * The decimal count chosen for each price indexes dfbases, so it must be between 0 and 6; the
	 * rate always uses dfbases[2], and a last close of 0 gives a rate of 0.
	 */
	private synchronized void reducePrices(ArrayList<PriceData> data) {
		priceList.clear();
		for (PriceData price : data) {
			int position = FormatUtils.getInt(price.getPrice_Decimal());
			double colseNew = FormatUtils.parseDouble(price.getPrice_last());
			double colseLast = FormatUtils.parseDouble(price.getPrice_lastclose());
			double gap = colseNew - colseLast;
			price.setPrice_updown(String.valueOf(dfbases[position].format(gap)));
			price.setPrice_updownrate(String.valueOf(dfbases[2].format(colseLast == 0 ? 0 : (gap / colseLast) * 100)));
			price.setPrice_open(String.valueOf(dfbases[position].format(FormatUtils.parseDouble(price.getPrice_open()))));
			price.setPrice_high(String.valueOf(dfbases[position].format(FormatUtils.parseDouble(price.getPrice_high()))));
			price.setPrice_low(String.valueOf(dfbases[position].format(FormatUtils.parseDouble(price.getPrice_low()))));
			price.setPrice_last(String.valueOf(dfbases[position].format(colseNew)));
			price.setPrice_lastclose(String.valueOf(dfbases[position].format(colseLast)));
			priceList.add(price);
		}
	}

	/**
	 * Schedules the UDP start, then fetches a snapshot of the selected prices from the market
	 * domain; errors are ignored, and on code "0" the list is rebuilt and adapter position 0,
	 * which is the header holding the price grid, is refreshed.
	 */
	private void doPricePesponse() {
		udpHandleSend();
		final String timestamp = TimeUtils.getUnixTime(context);
		final String userid = AccountTools.getUserUnionid(context);
		Observable<RestModel.RestData<PriceData>> listPriceObs = RetrofitAppManager
				.getInstance().init(getContext(), ConstURL.getMarketDomain(context))
				.getPriceCustom("831", "632", userid, priceSelected, timestamp,
						TimeUtils.getMd5Key(userid + priceSelected + timestamp));

		RxJavaUtil.rxIoAndMain(listPriceObs, new Subscriber<RestModel.RestData<PriceData>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(RestModel.RestData<PriceData> data) {
				if ("0".equals(data.code)) {
					priceList.clear();
					reducePrices(data.data);
					adapter.notifyItemChanged(0);
				}
			}
		});
	}

	/**
	 * Indexed by the number of decimal places, from Const.df0 at index 0 to Const.df6 at index 6.
	 */
	private DecimalFormat[] dfbases = {Const.df0, Const.df1, Const.df2, Const.df3,
			Const.df4, Const.df5, Const.df6};

	// 加载数据
	private void getMoreData() {
		if (!isGetMoreData)
			return;
		if (holderLoading != null) {
			holderLoading.newsmore.setText("");
			holderLoading.newsmore.setVisibility(View.VISIBLE);
			holderLoading.newsmore_pb.setVisibility(View.VISIBLE);
		}
		// The last item's id is the paging cursor; with an empty list the cursor is "0", which
		// turns the call into a first-page load that clears the list and refetches prices.
		String lastNewsid = "0";
		if (hasData())
			lastNewsid = getItem(newsList.size() - 1).nid;
		doNewsPesponse(news_column, lastNewsid);
	}

	private void initListView(View view) {
		recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
		LinearLayoutManager layoutM = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
		recyclerview.setLayoutManager(layoutM);
		adapter = new InfoListAdapter(context, newsList, true, new BodyHeadFootListener() {
			@Override
			public void setHead(NewsListHolder holderView, int rootnum) {
				// The header holder is kept for the slider loop, and the price grid shares
				// priceList with showNew and reducePrices, so changes made there appear once the
				// adapter is notified.
				holderTop = holderView;
				initViewPage(holderView);
				GridLayoutManager layoutM = new GridLayoutManager(context, 3);
				holderView.rv_price.setLayoutManager(layoutM);
				priceAdapter = new HomePriceAdapter(context, priceList, priceSelected);
				holderView.rv_price.setAdapter(priceAdapter);
				holderView.paramView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the header retries the first page only while no news is loaded.
						if (null == newsList || newsList.size() == 0)
							doNewsPesponse(news_column, "0");
					}
				});
			}

			@Override
			public void setListDate(NewsListHolder holder, int num) {
				holder.paramView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An item whose id is "0" is opened through ShowAD2ViewUtils with its key
						// and link fields; any other item is marked as read before its detail
						// screen opens.
						if (getItem(num).nid.equals("0")) {
							ShowAD2ViewUtils.onClickItemAD(context, getItem(num).key,
									getItem(num).title, getItem(num).web, getItem(num).andopen);
						} else {
							// 设置已读新闻
							recordReadedNewsid(num);
							// 进入详情
							toNewsDetail(newsList, num);
						}
					}
				});
			}

			@Override
			public void setLoading(NewsListHolder holder, int num) {
				// The footer holder is kept so that loadEnd and getMoreData can change its text
				// and progress bar, and tapping it loads the next page.
				InfoYaoWenF.this.holderLoading = holder;
				holderLoading.paramView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getMoreData();
					}
				});
			}
		});
		recyclerview.setAdapter(adapter);
		recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 滑到底部自动加载
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
					int lastVisiblePosition = linearManager.findLastVisibleItemPosition();
					firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
					// At the top the slider countdown restarts; at positions 1 to 4 it is
					// cancelled, and further down the handler stops the loop itself because
					// firstVisiblePosition is not 0.
					if (firstVisiblePosition == 0) {
						handler.removeMessages(MSG_WHAT_WHILE);
						handler.sendEmptyMessageDelayed(MSG_WHAT_WHILE, 3000);
					} else if(firstVisiblePosition < headImgCount + 3) {
						handler.removeMessages(MSG_WHAT_WHILE);
					}
					if (hasData()) {
						// A view type of 1 at the last visible position, once data exists,
						// triggers the next page when scrolling settles.
						int itemViewType = recyclerView.getAdapter().getItemViewType(lastVisiblePosition);
						if (itemViewType == 1)
							getMoreData();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	/**
	 * 失败重新加载
	 *
	 * @param view
	 */
	private void initLoadErrorView(View view) {
		reload_re = (RelativeLayout) view.findViewById(R.id.fx_news_reload_rl);
		reload_re.setVisibility(View.GONE);
		// The panel hides itself on tap and runs a full refresh.
		reload_re.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload_re.setVisibility(View.GONE);
				onRefresh();
			}
		});
	}

	private void initRefresh(View view) {
		smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
		// This fragment is the refresh listener, so a pull gesture calls onRefresh.
		RefreshUtils.initLayout(context, smartRefreshLayout, this);
	}

	private void initViewPage(NewsListHolder holder) {
		if (holder.header == null)
			return;
		initViewList(holder);
		((RadioButton) holder.imgnews_rg.getChildAt(0)).setChecked(true);
		// A touch sets a 300 ms page-scroll duration and stops the parent from intercepting the
		// gesture; returning false still lets the pager handle the swipe.
		holder.header.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				holder.scroller.setmDuration(300);
				arg0.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		holder.header.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float position, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				if (hasData()) {
					// Page changes set an 800 ms scroll duration for automatic flips, show the
					// title of item arg0 % 2 and check its radio button, and restart the 3 s
					// countdown, so a manual swipe also resets the timer.
					holder.scroller.setmDuration(800);
					holder.titleTop.setText(getItem(arg0 % headImgCount).title);
					((RadioButton) holder.imgnews_rg.getChildAt(arg0 % headImgCount)).setChecked(true);
				}
				handler.removeMessages(MSG_WHAT_WHILE);
				handler.sendEmptyMessageDelayed(MSG_WHAT_WHILE, 3000);
			}
		});
		holder.header.setCurrentItem(0);
	}
	
}
