/*
 * Shows up to five instruments side by side, each as a K-line chart fragment in its own frame, all
 * using one shared chart period. The instrument list comes from a Gson JSON entry in private
 * shared preferences, falls back to five built-in instruments, and is replaced when the selection
 * screen returns result code 102. From that list two joined code strings are built, and a delayed
 * handler message passes them to PriceUpData to start live updates on resume. Pushed prices come
 * in through onUDP_push and go to the fragment at the matching list position. Both the radio group
 * and the period popup set k_Minflag and timeValue, then rebuild the fragments with initFragment.
 */
package net.bralaro.goldprice.m129.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.fragment.ContrastDrawKlineF;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 多品种K线对比
 */
public class PriceConTrastDrawA extends BaseACA implements OnUDPListener, LoadStateListener {
	/**
	 * Labels for the period button, indexed by timeValue in the popup listener; onCreate replaces
	 * them with the K_MinLineArray resource before any view is wired.
	 */
	private String[] time_array = {"5分钟", "15分钟", "30分钟", "60分钟"};
	private int TextColorNormal;
	private int TextColorPress;
	/**
	 * Shared preferences file name, and the key whose value is read in onCreate as a JSON list of
	 * PriceData.
	 */
	private final String contrast_config = "contrast_config1",contrast_json = "contrast_json2";
	/**
	 * One frame per chart slot, in the same order as Ids; initFragment hides slots at or beyond
	 * listData.size().
	 */
	FrameLayout[] drawView;
	/**
	 * Containers for the five fragment slots; initFragment indexes this with 0 to 4, so it must
	 * keep five entries aligned with drawView.
	 */
	private int[] Ids = {R.id.tw1, R.id.tw2, R.id.tw3, R.id.tw4, R.id.tw5};
	RadioGroup radioGroup;
	/**
	 * Built in the constructor; every message it receives starts price updates with the current
	 * code strings, so those must exist before udpHandleSend posts.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler;

	private PopupWindow popupWindow_min;

	Button btn_min;
	ImageView btn_select;

	private View popView_min;
	private RadioGroup popupRgMin;

	/**
	 * Period flags passed to each fragment as "timeflag"; entry j pairs with min_ids[j], so both
	 * arrays must keep the same length and order.
	 */
	private String[] typeTimes = {"min5", "min15", "min30", "min60", "min120", "min240", "day", "week", "month"};
	int[] min_ids = {R.id.kline_min5, R.id.kline_min15, R.id.kline_min30, R.id.kline_min60, R.id.btn_kline_120min, R.id.btn_kline_240min,
			R.id.btn_kline_day, R.id.btn_kline_week, R.id.btn_kline_month};
	ImageView backbtn;
	/**
	 * Start as "day" and 20: "day" is index 6 in typeTimes, and radioBtnClicked maps indices 6 and
	 * above to j + 14, giving 20.
	 */
	private String k_Minflag = "day";
	private int timeValue = 20;
	ProgressBar pb;
	private Context context;
	private SharedPreferences sp;

	/**
	 * Display order; entry i feeds fragment slot i and klinesArray.get(i).
	 */
	List<PriceData> listData = new ArrayList<>();
	private Gson gson = new Gson();
	/**
	 * Built newest-first from listData, for example "WGJS|XAG,WGJS|XAU" and "XAG|XAU" for the list
	 * XAU, XAG.
	 */
	private String selectExcode_code;
	private String select_udp;
	Bundle args;

	public PriceConTrastDrawA() {
		super();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				PriceUpData.getInstance().initDate(context, selectExcode_code, select_udp, PriceConTrastDrawA.this);
			}
		};
	}

	/**
	 * Replaces the args field with a new Bundle for listData[i]; initFragment then adds the period
	 * keys, so the two steps must stay together. The name is the Hkname when lang is "ZH" and
	 * Price_name otherwise.
	 */
	private void bundleUpData(int i) {
		PriceData pricedata = listData.get(i);
		args = new Bundle();
		if ("ZH".equals(MyApplication.lang)) {
			args.putString("name", pricedata.getHkname());
		} else {
			args.putString("name", pricedata.getPrice_name());
		}
		args.putString("enname", pricedata.getEnname());
		args.putString("excode", pricedata.getPrice_excode());
		args.putString("code", pricedata.getPrice_code());
		args.putString("decimal", pricedata.getPrice_Decimal());
	}


	/**
	 * Same order as listData; cleared and refilled by each initFragment, which is why onUDP_push
	 * checks its size before indexing.
	 */
	private List<ContrastDrawKlineF> klinesArray = new ArrayList<>();


	/**
	 * Each visible slot gets a new fragment through replace, dropping the old one. Instruments
	 * past the fifth get no slot.
	 */
	private void initFragment() {
		klinesArray.clear();

		ContrastDrawKlineF contrastDrawKlineF;

		for (int i = 0; i < 5; i++) {
			if (listData.size() > i) {
				drawView[i].setVisibility(View.VISIBLE);

				bundleUpData(i);
				args.putString("timeflag", k_Minflag); // 时间值
				args.putInt("timeValue", timeValue);
				contrastDrawKlineF = new ContrastDrawKlineF();
				klinesArray.add(contrastDrawKlineF);
				contrastDrawKlineF.setArguments(args);

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(Ids[i], contrastDrawKlineF);
				transaction.commit();

			} else {
				drawView[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run after modeChange, because the views are looked up in the layout that modeChange
	 * sets.
	 */
	private void initViews() {

		drawView = new FrameLayout[5];

		drawView[0] = (FrameLayout) findViewById(R.id.tw1);
		drawView[1] = (FrameLayout) findViewById(R.id.tw2);
		drawView[2] = (FrameLayout) findViewById(R.id.tw3);
		drawView[3] = (FrameLayout) findViewById(R.id.tw4);
		drawView[4] = (FrameLayout) findViewById(R.id.tw5);

		pb = (ProgressBar) findViewById(R.id.progressBar1);

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

		btn_min = (Button) findViewById(R.id.btn_minute);
		backbtn = (ImageView) findViewById(R.id.back);
		btn_select = (ImageView) findViewById(R.id.btn_select_price);
	}

	/**
	 * The popup is built once. Later calls only reset focus, outside touch and background, then
	 * dismiss it. The 1, 20 and 45 minute entries are hidden because min_ids has no slot for them.
	 */
	private void initWindowMin() {//分时数据popWindow数据
		if (popupWindow_min == null) {

			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (ColorThemeSP.isThemeNightPrice(this)) {
				popView_min = inflater.inflate(R.layout.popwindow_linear_radiogroup_min_night, null);
			} else {
				popView_min = inflater.inflate(R.layout.popwindow_linear_radiogroup_min, null);
			}

			popupRgMin = (RadioGroup) popView_min.findViewById(R.id.rgp_min);
			popView_min.findViewById(R.id.kline_min1).setVisibility(View.GONE);
			popView_min.findViewById(R.id.kline_min20).setVisibility(View.GONE);
			popView_min.findViewById(R.id.kline_min45).setVisibility(View.GONE);

			popupRgMin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					for (int j = 0; j < min_ids.length; j++) {
						if (checkedId == min_ids[j]) {
							// Here timeValue is the index itself, so picking the 15-minute id
							// (index 1) gives timeValue 1 and the label time_array[1].
							timeValue = j;
							k_Minflag = typeTimes[j];
							btn_min.setTextColor(getColor(TextColorPress));
							btn_min.setText(time_array[timeValue]);

							// Checking radio child 0 calls radioBtnClicked, which clears this
							// popup's check. The cleared id of -1 matches nothing in min_ids, so
							// this listener then returns without effect.
							popupWindow_min.dismiss();
							((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

							initFragment();

							break;
						}
					}

				}
			});
			// One sixth of the screen width, for example 180 px on a 1080 px screen; the height
			// comes from the radio group's layout params.
			int width_pop = (ScreenUtils.getScreenWidth(getContext())) / 6;

			ViewGroup.LayoutParams lp = popupRgMin.getLayoutParams();
			lp.width = width_pop;
			popupRgMin.setLayoutParams(lp);
			popupWindow_min = new PopupWindow(popView_min, width_pop, lp.height);
		}
		popupWindow_min.setFocusable(true);
		popupWindow_min.setOutsideTouchable(true);
		// With a background set and outside touch enabled, a touch outside closes the popup;
		// dismiss keeps it hidden until btn_min is tapped.
		popupWindow_min.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_min.dismiss();
	}

	/**
	 * Must run before initViews, because it sets the content view. The color fields hold resource
	 * ids and are resolved with getColor when applied.
	 */
	private void modeChange() {
		if (ColorThemeSP.isThemeNightPrice(this)) {
			this.setContentView(R.layout.price_more_chart_contrast_night_a);
			this.setNotifyWindowColor(R.color.B0);

			TextColorNormal = R.color.B3;
			TextColorPress = R.color.sys_press_night;

		} else {
			this.setContentView(R.layout.price_more_chart_contrast_a);
			this.setNotifyWindowColor(R.color.C0);

			TextColorNormal = R.color.B3;
			TextColorPress = R.color.sys_press_day;
		}
	}

	/**
	 * The popup is built first because radioBtnClicked and btn_min's listener use popupRgMin and
	 * popupWindow_min. Checking radio child 3 goes through radioBtnClicked, and initFragment then
	 * builds the fragments in any case.
	 */
	public void initRG() {
		initWindowMin();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				radioBtnClicked(id);
			}
		});


		btn_min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flag keeps the shown period until a pick, so a popup closed without one
				// changes nothing.
				popupWindow_min.showAsDropDown(btn_min);
			}


		});

		((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
		initFragment();

		btn_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle extra = new Bundle();
				// The cast holds because listData is always the ArrayList from its initializer.
				extra.putParcelableArrayList("priceInfoListData", (ArrayList<? extends Parcelable>) listData);

				// Request code 0; the chosen list comes back in onActivityResult with result code
				// 102.
				IntentStartA.toA(context, extra, PriceConTrastA.class, 0);
			}
		});

		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void progressVisible() {
		pb.setVisibility(View.VISIBLE);
	}

	@Override
	public void progressGone() {
		pb.setVisibility(View.GONE);

	}

	/**
	 * Acts only on result code 102. A non-empty list replaces listData and rebuilds both code
	 * strings as onCreate does. On return, onResume runs after this, so its delayed message starts
	 * updates with the new strings. Fragments are rebuilt even when the returned list is empty.
	 */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {//接收品种选择结果
		super.onActivityResult(arg0, arg1, arg2);

		if (arg1 == 102) {
			List<PriceData> priceInfoList = arg2.getParcelableArrayListExtra("priceInfoListData");
			if (priceInfoList != null && priceInfoList.size() > 0) {

				listData.clear();
				listData.addAll(priceInfoList);
				selectExcode_code = "";
				select_udp = "";
				for (PriceData item : listData) {
					selectExcode_code = item.getPrice_excode() + "|" + item.getPrice_code() + "," + selectExcode_code;
					select_udp = item.getPrice_code() + "|" + select_udp;
				}
				selectExcode_code = selectExcode_code.substring(0, selectExcode_code.length() - 1);
				select_udp = select_udp.substring(0, select_udp.length() - 1);
			}
			initFragment();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		modeChange();
		initViews();

		context = this;
		// Restores the last saved instrument list, if any.
		sp = getBaseContext().getSharedPreferences(contrast_config, Context.MODE_PRIVATE);
		String json = sp.getString(contrast_json, "");
		if (!TextUtils.isEmpty(json)) {
			Type listType = new TypeToken<ArrayList<PriceData>>() {
			}.getType();
			List<PriceData> list = gson.fromJson(json, listType);

			if (list != null && list.size() > 0) {
				listData.clear();

				// If any stored entry has excode "PREMTL" and isVipGACIndexShow is false, the
				// whole stored list is skipped and the defaults below are used.
				boolean isPremtlExcode = false;
				for (PriceData item : list) {
					if (TextUtils.equals(item.getPrice_excode(), "PREMTL")) {
						isPremtlExcode = true;
					}
				}
				if(!isPremtlExcode || PriceSettingSP.isVipGACIndexShow(getContext())) {
					listData.addAll(list);
				}

			}

		}

		time_array = getResources().getStringArray(R.array.K_MinLineArray);
		if (listData.size() < 1) {//默认品种
			// The five arrays are aligned by index; entry j of each describes one default
			// instrument.
			String[] price_name = new String[]{"现货黄金", "现货白银", "美元指数", "欧元美元", "离岸人民币"};
			String[] Hkname = new String[]{"現貨黃金", "現貨白銀", "美元指數", "歐元美元", "離岸人民幣"};
			String[] Enname = new String[]{"XAU/USD", "XAG/USD", "US Dollar Index", "EURUSD", "USDCNH"};
			String[] xPrice_code = new String[]{"XAU", "XAG", "USD", "EURUSD", "USDCNH"};
			String[] Price_excode = new String[]{"WGJS", "WGJS", "WH", "WH", "WH"};
			for (int j = 0; j < 5; j++) {
				PriceData pricedata = new PriceData();
				pricedata.setPrice_code(xPrice_code[j]);
				pricedata.setPrice_excode(Price_excode[j]);
				pricedata.setPrice_name(price_name[j]);
				pricedata.setHkname(Hkname[j]);
				pricedata.setEnname(Enname[j]);
				listData.add(pricedata);
			}

		}

		// listData holds at least one entry here, either stored or default, so each string ends
		// with a separator for substring to remove.
		selectExcode_code = "";
		select_udp = "";
		for (PriceData item : listData) {
			selectExcode_code = item.getPrice_excode() + "|" + item.getPrice_code() + "," + selectExcode_code;
			select_udp = item.getPrice_code() + "|" + select_udp;
		}
		selectExcode_code = selectExcode_code.substring(0, selectExcode_code.length() - 1);
		select_udp = select_udp.substring(0, select_udp.length() - 1);


		initRG();

	}

	/**
	 * Forwards the push to the fragment at the index of the first entry that matches both code and
	 * excode. It ignores null data, an empty code or excode, and indices with no fragment yet.
	 */
	@Override
	public void onUDP_push(PriceData price_data) {
		if (price_data != null) {

			for (int i = 0; i < listData.size(); i++) {
				String price_code = listData.get(i).getPrice_code();
				String price_excode = listData.get(i).getPrice_excode();
				if (!TextUtils.isEmpty(price_data.getPrice_code()) && price_code.equals(price_data.getPrice_code())) {
					if (!TextUtils.isEmpty(price_data.getPrice_excode())
							&& price_excode.equals(price_data.getPrice_excode()) && klinesArray.size() > i) {
						klinesArray.get(i).setUdpPush(price_data);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onUDP_push(String json) {
		PriceData price_data = null;
		// Parses only text that contains both braces; otherwise null goes to the overload, which
		// ignores it.
		if (json.indexOf("{") >= 0 && json.indexOf("}") >= 0) {
			price_data = Str2Obj.getTimeNowUDPString(context, json);
		}
		onUDP_push(price_data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		udpStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		udpHandleSend();
	}

	/**
	 * Clears the popup choice and resets btn_min to the K_ByDate label in the normal color.
	 * Indices 0 to 5 become timeValue j and 6 to 8 become j + 14, so "week" (index 7) gives 21.
	 * Fragments are rebuilt only when k_Minflag is not already that typeTimes element. The initial
	 * "day" literal is the same interned string as typeTimes[6], so checking day first does not
	 * rebuild.
	 */
	public void radioBtnClicked(int id) {

		if (popupRgMin != null) {
			popupRgMin.clearCheck();
		}

		for (int j = 0; j < min_ids.length; j++) {
			if (id == min_ids[j]) {
				btn_min.setTextColor(getColor(TextColorNormal));
				btn_min.setText(getString(R.string.K_ByDate));

				if (k_Minflag != typeTimes[j]) {
					k_Minflag = typeTimes[j];
					if (j < 6) {
						timeValue = j;
					} else {
						timeValue = j + 14;
					}
					initFragment();
				}
				break;
			}
		}

	}

	public void udpHandleRemove() {
		handler.removeMessages(962);
	}

	public void udpHandleSend() {
		if (handler != null) {
			handler.removeMessages(962);
			// Removes any pending 962 first, so repeated resumes leave one start, 800 ms later.
			handler.sendEmptyMessageDelayed(962, 800L);
		}
	}

	public void udpStop() {
		udpHandleRemove();
		PriceUpData.getInstance().stopUDP();
	}
}
