/*
 * Shows two price charts for comparison: gold in the first slot, and either silver or an
 * instrument the user picks in the second. onCreate fills listData from a choice saved in
 * SharedPreferences or from defaults. It then builds the two code strings the price feed starts
 * with and creates one TrendComparisonF per list entry, so klinesArray stays index-aligned with
 * listData. A new pick from PriceDuibiSelectCodeA arrives in onActivityResult, which rebuilds the
 * list and codes, restarts the feed, replaces the second chart and saves the choice. Feed pushes
 * are matched by code and exchange code and forwarded to the chart at the same index; the feed
 * runs only between onResume and onPause.
 */
package net.bralaro.goldprice.m324.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m129.ui.PriceDuibiSelectCodeA;
import net.bralaro.goldprice.m324.fragment.TrendComparisonF;

public class TrendComparisonA extends BaseACA implements OnUDPListener,
		LoadStateListener {
	/**
	 * Preferences file name and key under which the chosen second instrument is stored as Gson
	 * JSON.
	 */
	private final String contrast_config = "m324contrast_config1";
	private final String contrast_json = "m324contrast_json1";

	private Context context;
	/**
	 * Time flag and value passed unchanged to every chart fragment as "timeflag" and "timeValue".
	 */
	private String k_Minflag = "day";
	private int timeValue = 20;
	/**
	 * Container ids for chart slots 0 and 1; slot i shows listData entry i.
	 */
	private int[] Ids = new int[] { R.id.DrawView1, R.id.DrawView2, };
	private Gson gson = new Gson();
	private SharedPreferences sharedPreferences;
	/**
	 * Instruments being compared; after onCreate it holds exactly two entries, with gold first.
	 */
	List<PriceData> listData = new ArrayList<PriceData>();
	/**
	 * Chart fragments in the same order as listData, so onUDP_push can route a push by position.
	 */
	private List<TrendComparisonF> klinesArray = new ArrayList<TrendComparisonF>();
	FrameLayout[] drawView;
	ProgressBar progressBar;
	ImageView btn_select;
	/**
	 * Scratch arguments filled by bundleUpData and then extended by its caller before use.
	 */
	Bundle args;

	private String selectExcode_code;
	private String select_udp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m324_trend_comparison);

		initViews();
		context = this;

		// A stored entry fills only the second slot; gold is always rebuilt as the first.
		sharedPreferences = getBaseContext().getSharedPreferences(contrast_config, 0);
		String string = sharedPreferences.getString(contrast_json, "");
		if(!TextUtils.isEmpty(string)){
			Type type = new TypeToken<PriceData>(){}.getType();
			PriceData priceData = gson.fromJson(string,type);
			if(priceData!=null){
				listData.clear();
				PriceData xauPriceData = new PriceData();
				xauPriceData.setPrice_code("XAU");
				xauPriceData.setPrice_excode("WGJS");
				xauPriceData.setPrice_name("现货黄金");
				xauPriceData.setEnname("Gold");
				xauPriceData.setHkname("現貨黃金");
				listData.add(xauPriceData);
				listData.add(priceData);
			}
		}

		// With no saved choice, or one that parsed to null, the defaults are gold and silver.
		if(listData.size()<1){
			String[] priceNames = {"现货黄金", "现货白银"};
			String[] hknames = {"現貨黃金", "現貨白銀"};
			String[] ennames = {"Gold", "Silver"};
			String[] priceCodes = {"XAU", "XAG"};
			String[] priceExcods = {"WGJS", "WGJS"};

			for (int i = 0; i < 2; i++) {
				PriceData data = new PriceData();
				data.setPrice_code(priceCodes[i]);
				data.setPrice_excode(priceExcods[i]);
				data.setPrice_name(priceNames[i]);
				data.setHkname(hknames[i]);
				data.setEnname(ennames[i]);
				listData.add(data);
			}
		}

		selectExcode_code = "";
		select_udp = "";
		// Each entry is prepended, so both strings come out in reverse list order with a trailing
		// separator: for [XAU, XAG] on WGJS this gives "WGJS|XAG,WGJS|XAU," and "XAG|XAU|".
		// listData is never empty at this point, so the trim below cannot get a negative length.
		for (PriceData data : listData) {
			selectExcode_code  = data.getPrice_excode() + "|"+data.getPrice_code()+","+selectExcode_code;
			select_udp = data.getPrice_code() + "|"+select_udp;
		}
		// drop the trailing separator
		selectExcode_code = selectExcode_code.substring(0,selectExcode_code.length()-1);
		select_udp = select_udp.substring(0,select_udp.length()-1);
		// Only the charts are created here; the feed itself is first queued in onResume.
		initRG();
	}

	/**
	 * Creates a chart for each of the two slots that has a list entry and hides any slot without
	 * one.
	 */
	private void initFragment() {
		klinesArray.clear();
		for (int i = 0; i < 2; i++) {
			if (listData.size() > i) {
				drawView[i].setVisibility(View.VISIBLE);
				// bundleUpData replaces args, so the time keys must be added after this call, not
				// before.
				bundleUpData(i);
				args.putString("timeflag", k_Minflag);
				args.putInt("timeValue", timeValue);
				TrendComparisonF fragment = new TrendComparisonF();
				klinesArray.add(fragment);
				fragment.setArguments(args);
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.replace(Ids[i], fragment);
				transaction.commit();
			} else {
				drawView[i].setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds a fresh args bundle for the entry at position. The display name follows
	 * MyApplication.lang: "CN" uses the simplified name, "ZH" the traditional one, and any other
	 * value the English one.
	 */
	private void bundleUpData(int position) {
		PriceData data = listData.get(position);
		args = new Bundle();
		if(TextUtils.equals(MyApplication.lang, "CN")){
			args.putString("name", data.getPrice_name());
		}else if(TextUtils.equals(MyApplication.lang, "ZH")){
			args.putString("name", data.getHkname());
		}else{
			args.putString("name", data.getEnname());
		}
		args.putString("excode", data.getPrice_excode());
		args.putString("code", data.getPrice_code());
		args.putString("decimal",data.getPrice_Decimal());
	}

	private void initViews() {
		drawView = new FrameLayout[2];
		drawView[0] = (FrameLayout) findViewById(R.id.DrawView1);
		drawView[1] = (FrameLayout) findViewById(R.id.DrawView2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btn_select = (ImageView) findViewById(R.id.btn_select);
	}

	/**
	 * Also wires the select button. It sends the current second instrument as "excode|code" and
	 * opens the picker with request code 1, which onActivityResult checks.
	 */
	public void initRG() {
		initFragment();
		btn_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("contrast_exCodeCdoe",listData.get(1).getPrice_excode()+"|"+ listData.get(1).getPrice_code());
				bundle.putBoolean("isThemeNightPrice", false);
				IntentStartA.toA(context,bundle,PriceDuibiSelectCodeA.class,1);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the picker (request 1) that have result code 0 and a data intent are
		// handled.
		if(requestCode==1&&resultCode==0&&data!=null){
			PriceData priceData = data.getParcelableExtra("PriceData");
			if(priceData!=null){
				listData.clear();
				PriceData xauPriceData = new PriceData();
				xauPriceData.setPrice_code("XAU");
				xauPriceData.setPrice_excode("WGJS");
				xauPriceData.setPrice_name("现货黄金");
				xauPriceData.setHkname("現貨黃金");
				xauPriceData.setEnname("Gold");
				listData.add(xauPriceData);
				listData.add(priceData);

				// Same reversed-order string building as in onCreate, now with the new second
				// instrument.
				selectExcode_code = "";
				select_udp = "";
				for (PriceData data1 : listData) {
					selectExcode_code  = data1.getPrice_excode() + "|"+data1.getPrice_code()+","+selectExcode_code;
					select_udp = data1.getPrice_code() + "|"+select_udp;
				}
				selectExcode_code = selectExcode_code.substring(0,selectExcode_code.length()-1);
				select_udp = select_udp.substring(0,select_udp.length()-1);
				// Stopping first drops any queued start and the running feed; then a new start is
				// queued that will read the new codes.
				udpStop();
				udpHandleSend();

				// Only the second chart is replaced; the gold chart keeps running.
				bundleUpData(1);
				args.putString("timeflag", k_Minflag);
				args.putInt("timeValue", timeValue);
				TrendComparisonF fragment = new TrendComparisonF();
				// Removing index 1 and appending puts the new fragment back at index 1, matching
				// listData.
				klinesArray.remove(1);
				klinesArray.add(fragment);
				fragment.setArguments(args);
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.replace(Ids[1], fragment);
				transaction.commit();

				// Saving the choice lets the next onCreate restore it.
				Type type = new TypeToken<PriceData>(){}.getType();
				String json = gson.toJson(priceData,type);
				if(!TextUtils.isEmpty(json)){
					sharedPreferences.edit().putString(contrast_json,json).apply();
				}

			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		finish();
		return true;
	}

	@Override
	public void progressVisible() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void progressGone() {
		progressBar.setVisibility(View.GONE);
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

	// starts the price feed for the selected codes
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The select strings are read when the message fires, not when it was queued.
			PriceUpData.getInstance().initDate(context,selectExcode_code,select_udp,TrendComparisonA.this);
		}
	};

	/**
	 * Queues message 962 to fire after 800 ms and first drops any pending one, so quick repeated
	 * calls start the feed only once.
	 */
	public void udpHandleSend() {
		if (handler != null) {
			handler.removeMessages(962);
			handler.sendEmptyMessageDelayed(962, 800);
		}
	}

	public void udpHandleRemove() {
		handler.removeMessages(962);
	}

	/**
	 * Cancels a queued start as well as the running feed; used by onPause and before restarting
	 * with new codes.
	 */
	public void udpStop() {
		udpHandleRemove();
		PriceUpData.getInstance().stopUDP();
	}

	@Override
	public void onUDP_push(String source) {
		PriceData priceData = null;
		// Text lacking either brace is not parsed and becomes null, which the overload below
		// ignores.
		if (source.indexOf("{") >= 0 && source.indexOf("}") >= 0) {
			priceData =	Str2Obj.getTimeNowUDPString(context,source);
		}
		onUDP_push(priceData);
	}

	@Override
	public void onUDP_push(PriceData pricedata) {
		// Forwards to the chart of the first entry whose code and exchange code both match. Pushes
		// for other instruments, or ones arriving before that chart exists, are dropped.
		if(pricedata!=null){
			String price_code;
			String price_excode;
			for (int i = 0; i < listData.size(); i++) {
				price_code = listData.get(i).getPrice_code();
				price_excode = listData.get(i).getPrice_excode();
				if (!TextUtils.isEmpty(pricedata.getPrice_code())
						&& price_code.equals(pricedata.getPrice_code())
						&& !TextUtils.isEmpty(pricedata.getPrice_excode())
						&& price_excode.equals(pricedata.getPrice_excode())) {
					if (klinesArray.size() > i){
						klinesArray.get(i).setUdpPush(pricedata);
						return;
					}
				}
			}
		}
	}
}
