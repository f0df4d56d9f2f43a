/*
 * Shows a list of bank rate entries fetched from a REST service inside a pull-to-refresh list.
 * Loading is driven through a Handler: onCreateView, pull-to-refresh and becoming visible without
 * data all post message 903, which runs doTask. The request result replaces listData and posts 902
 * to redraw the list, while a missing network posts 899. Each request carries the user's union id,
 * a time string and an MD5 of the two, and MyApplication.lang picks both the endpoint and the row
 * layout. listData is the state shared by the network callback, the handler and the adapter.
 */
package net.bralaro.goldprice.m141.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m141.data.BankData;
import net.bralaro.goldprice.m141.data.FlagMap;
import net.bralaro.goldprice.m141.ui.MainCalendarEventA;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

public class BankDynamicF extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Kept across onCreateView calls so the inflated layout is reused instead of being inflated
	 * again.
	 */
	View view;

	private LayoutInflater mInflater;
	private MyAdapter adapter;

	private ListView listView;
	SmartRefreshLayout smartRefreshLayout;

	private List<BankData> listData;
	private boolean isVisibleToUser;// 页面是否可见

	private FlagMap flagMap;
	/**
	 * Set once onCreateView has run; setUserVisibleHint checks it so no load starts before the
	 * list and refresh views exist.
	 */
	private boolean hasCreateView;

	private void initRefresh(View root) {
		smartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshlayout);
		RefreshUtils.initLayout(getContext(),smartRefreshLayout,this);
	}

	/**
	 * Built without a Looper argument, so it delivers messages on the looper of the thread that
	 * creates the fragment; every load and redraw goes through it by message code.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 899: // no network
				// The indicator is stopped, and the toast is shown only while a Context is still
				// attached.
				setRefreshing(false);
				if (getContext() != null) MyApplication.setToast(getContext().getString(R.string.network_not_connected));
				break;
			case 900: // loading failed
				if (getContext() != null) MyApplication.setToast(getContext().getString(R.string.network_not_connected));
				break;
			case 902: // data loaded
				// An empty result empties the list on screen. The "no data" toast is shown only
				// while the calendar is on position 4.
				if (listData == null || listData.size() == 0) {
					showList();
					if (MainCalendarEventA.calendarPosition == 4 && getContext() != null) {

						MyApplication.setToast(getContext().getString(R.string.tips_loaddata_nodata));
					}
					return;
				}
				showList();
				break;
			case 903: // load latest data
				// Every load request arrives through this message, so doTask runs on the handler's
				// thread whichever caller asked for it.
				doTask();
				break;
			}
		}
	};

	private void initListView(View root) {
		listView = (ListView) root.findViewById(R.id.lv_calendarlist);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Returns false for both a null list and an empty one.
	 */
	public boolean hasData() {
		if(listData==null ||listData.size()<=0){
			return false;
		}else{
			return true;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A later call reuses the cached view, but the refresh layout, adapter and FlagMap are set
		// up again and a fresh load is posted each time.
		if (view == null) {
			view = View.inflate(getActivity(), R.layout.layout_refresh_listview, null);
		}
		hasCreateView = true;
		// Stored for the adapter, which inflates its row layouts with it.
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		flagMap = new FlagMap();
		initRefresh(view);
		initListView(view);
		sendMessagewhat(903);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops queued load and redraw messages so none of them runs while the fragment is paused.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public synchronized void onRefresh() {
		sendMessagewhat(903);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.isVisibleToUser = isVisibleToUser;
		// Refreshes only when the page becomes visible after its views exist and the list is null
		// or empty, so returning to a filled page does not reload it.
		if (isVisibleToUser && hasCreateView) {
			if(!hasData()){
				onRefresh();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@SuppressLint("NewApi")
	private synchronized void doTask() {
		if (Nettools.isNetworkConnected(getActivity())) {
			// The indicator is stopped before the request is sent, and again in onNext or onError.
			setRefreshing(false);
			String unixT = TimeUtils.getUnixTime(getActivity());
			String unionId = AccountTools.getUserUnionid(getContext());
			// The signature is the MD5 of the union id followed directly by the time string, with
			// no separator.
			String md5Tag = TimeUtils.getMd5Key(unionId+unixT);


			RestService mRestService = RetrofitAppManager.getInstance().init(getContext());
			// Any language other than CN or ZH uses listEnBank; both calls take the same
			// arguments, including the two fixed codes.
			Observable<RestModel.RestData<BankData>> mObservable = !TextUtils.equals(MyApplication.lang,"CN") &&!TextUtils.equals(MyApplication.lang,"ZH") ?
					mRestService.listEnBank("831","632",unionId,unixT,md5Tag,MyApplication.lang):
			        mRestService.listBank("831","632",unionId,unixT,md5Tag,MyApplication.lang);

			RxJavaUtil.rxIoAndMain(mObservable,new Subscriber<RestModel.RestData<BankData>>() {


				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable throwable) {
					setRefreshing(false);
				}

				@Override
				public void onNext(RestModel.RestData<BankData> RestData) {
					// Only code "0" counts as success; any other code shows the server's msg as a
					// toast and keeps the current list.
					if(TextUtils.equals("0",RestData.code)){
						// The old list is emptied before the field points at the new data; a null
						// data field leaves listData null, which the adapter counts as zero rows.
						if(BankDynamicF.this.listData!=null){
							BankDynamicF.this.listData.clear();
						}
						BankDynamicF.this.listData = RestData.data;
						sendMessagewhat(902);
					}else{
						MyApplication.setToast(RestData.msg);
					}
					setRefreshing(false);
				}
			});

		} else {
			// No request is made without a network; message 899 stops the indicator and shows the
			// toast.
			sendMessagewhat(899);
		}
	}

	public void showList() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData == null ? 0 : listData.size();
		}

		@Override
		public BankData getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// The language is checked only when a new row is inflated; a recycled convertView
				// keeps the layout it was first built with.
				if (TextUtils.equals(MyApplication.lang, "CN")
						|| TextUtils.equals(MyApplication.lang, "ZH")) {
					view = mInflater
							.inflate(R.layout.item_eiamond_banklilv, null);
				} else {
					view = mInflater
							.inflate(R.layout.item_eiamond_banklilv_en, null);
				}
			}

			TextView countryText = ViewHolder.get(view, R.id.tv_country);
			TextView titleText = ViewHolder.get(view,R.id.tv_event);
			TextView currentText = ViewHolder.get(view,R.id.tv_currentlv);

			TextView publishText = ViewHolder.get(view,R.id.tv_publishdate);
			TextView lastText = ViewHolder.get(view,R.id.tv_lastlv);
			TextView nextPublishText = ViewHolder.get(view,R.id.tv_nextpublishdate);
			TextView chgText = ViewHolder.get(view,R.id.tv_percentchanged);
			TextView surveyText = ViewHolder.get(view,R.id.tv_survey);
			TextView cpiText = ViewHolder.get(view,R.id.tv_cpi);

			ImageView flagImage = ViewHolder.get(view,R.id.imgv_flag);
			// The country string is looked up in getEngMap and the result is used as a key into
			// getImgMap; a country missing from the first map gets the flagtemp image.
			if (flagMap.getEngMap().get(getItem(position).getCountry()) != null) {
				flagImage
						.setImageResource(flagMap.getImgMap().get(flagMap
								.getEngMap().get(
										getItem(position).getCountry())));
			} else {
				flagImage.setImageResource(R.drawable.flagtemp);
			}

			titleText.setTextColor(getResources().getColor(
					R.color.calendar_textBlue));
			titleText.setText(getItem(position).getCentralBank()
					+ getItem(position).getLilvName());
			countryText.setText(getItem(position).getCountry());
			currentText.setText(getItem(position).getCurrent());
			// The publish and next-publish strings are passed to TimeUtils.formatDate with a full
			// date-time input pattern and a date-only output pattern.
			publishText.setText(TimeUtils.formatDate(
					getItem(position).getPublish(), "yyyy-MM-dd HH:mm:ss",
					"yyyy-MM-dd"));
			lastText.setText(getItem(position).getLastValue());
			nextPublishText.setText(TimeUtils.formatDate(getItem(position)
					.getNext_publish(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			chgText.setText(getItem(position).getCHGpoint());
			String survey = getItem(position).getNext_survey();
			// An empty survey string is shown as "--".
			surveyText.setText(survey.equals("") ? "--" : survey);

			cpiText.setText(getItem(position).getCPI());
			return view;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	private void setRefreshing(boolean refreshing) {
		RefreshUtils.setRefreshing(smartRefreshLayout,refreshing);
	}

	private void sendMessagewhat(int msg) {
		handler.sendEmptyMessage(msg);
	}
}
