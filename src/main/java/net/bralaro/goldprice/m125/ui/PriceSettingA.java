package net.bralaro.goldprice.m125.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

/**
 * Settings screen for the price chart: chart type, candle bar style, sub-chart ratio, tap
 * behaviour, and links to colour and index settings.
 */
public class PriceSettingA extends BaseACA {
	
	private LinearLayout [] ll_chart_types;
	private CheckBox [] cb_chart_types;
	private int indexTypeI = 0;
	
	private Context context;

	final int CHART_TYPE_COUNT = 4;

	private RadioGroup rgCandleBar;
	private RadioButton [] rbCandleBars;
	private RadioGroup rgChartD;
	private RadioGroup rgTapped;

	/**
	 * Index i here pairs with cbChartTypeIds[i]; both hold CHART_TYPE_COUNT entries, and the
	 * position is the chart type value saved to preferences.
	 */
	private int[] llChartTypeIds = new int[]{
			2131297378,
			2131297379,
			2131297380,
			2131297381
	};
	
	private int[] cbChartTypeIds = new int[]{
			2131296630,
			2131296631,
			2131296632,
			2131296633
	};

	/**
	 * Tracks which chart type checkbox is currently checked, so a click can uncheck the previous
	 * one before checking the new one.
	 */
	private int chartTypeLastChoose;
	
	private int chartType = 1;
	private int[] rb_candleBar_type = new int[]{2131297954, 2131297955};
	private int candlebarType = 0;
	private int []rb_chart_ds = new int[]{2131297956, 2131297957, 2131297958};
	private int []rb_tapped_types = new int[]{2131297971, 2131297960};

	/**
	 * The position in this table is the index number passed to IndexParamSettingA, so reordering
	 * entries changes which settings each view opens.
	 */
	private int[] indexTypeIds = new int[]{
			2131297163, 2131297130, 2131297146, 2131297150, 2131297136, 2131297180, 2131297170,
			2131297177, 2131297145, 2131297148, 2131297128, 2131297138, 2131297162, 2131297165, 2131297183,
			2131297175, 2131297158, 2131297133, 2131297171, 2131297184, 2131297142, 2131297172, 2131297181,
			2131297168, 2131297151, 2131297139, 2131297157, 2131297125, 2131297122, 2131297126, 2131297137,
			2131297161, 2131297178, 2131297179, 2131297123, 2131297127, 2131297182, 2131297129, 2131297164,
			2131297131, 2131297167, 2131297160, 2131297144, 2131297135, 2131297174, 2131297141, 2131297147,
			2131297166, 2131297159, 2131297185, 2131297176, 2131297143, 2131297134, 2131297173, 2131297140,
			2131297169, 2131297132, 2131297124, 2131297149
	};

	/**
	 * The position doubles as the saved candle bar style value; the early return keeps a repeat
	 * click from rewriting the preference.
	 */
	private void initCandleBarType(final int position) {
		rbCandleBars[position] = (RadioButton) findViewById(rb_candleBar_type[position]);
		rbCandleBars[position].setChecked(position == candlebarType);
		rbCandleBars[position].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(position == candlebarType) {
					return; // 当前选中无需处理
				}
				
				PriceSettingSP.setCandleBarPaintStyleType(context, position);
				
				// candlebarType still holds the old position here, so it must be updated only
				// after the old button is unchecked.
				rbCandleBars[candlebarType].setChecked(false);
				rbCandleBars[position].setChecked(true);
				candlebarType = position;
			}
		});
	}

	private void initChartSetView(final int index) {
		ll_chart_types[index] = (LinearLayout) findViewById(llChartTypeIds[index]);
		cb_chart_types[index] = (CheckBox) findViewById(cbChartTypeIds[index]);
		cb_chart_types[index].setChecked(index == chartType);
		ll_chart_types[index].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the switch between chart types is guarded; the candle reset below runs on
				// every click of a non-candle type.
				if(index != chartTypeLastChoose) {
					PriceSettingSP.setChartType(context, index);
					
					cb_chart_types[chartTypeLastChoose].setChecked(false);
					cb_chart_types[index].setChecked(true);
					chartTypeLastChoose = index;

					// The candle style group is shown only while chart type 1 is selected.
					if(index == 1) {
						rgCandleBar.setVisibility(View.VISIBLE);
					}else {
					    rgCandleBar.setVisibility(View.GONE);
					}
				}

				// Leaving chart type 1 resets the candle style to 0 in both preferences and the
				// UI.
				if(index != 1) {
					PriceSettingSP.setCandleBarPaintStyleType(context, 0);
					rbCandleBars[0].setChecked(true);
					candlebarType = 0;
				}
			}
			
		});
	}
	
	private void initView() {
		// Both fields start from the stored value, so the first click on a different type can
		// uncheck the right box.
		chartTypeLastChoose = chartType = PriceSettingSP.getChartType(context);

		ll_chart_types = new LinearLayout[CHART_TYPE_COUNT];
		cb_chart_types = new CheckBox[CHART_TYPE_COUNT];

		// 初始化 蜡烛图类型
		rgCandleBar = (RadioGroup) findViewById(2131298003);
		// Must be read before initCandleBarType runs, since each button's checked state is
		// compared against it.
		candlebarType = PriceSettingSP.getCandleBarPaintStyleType(getContext());
		rbCandleBars = new RadioButton[2];
		for(int i=0; i<rbCandleBars.length; i++) {
			initCandleBarType(i);
		}

		if(chartType == 1) {
			rgCandleBar.setVisibility(View.VISIBLE);
		}else {
			rgCandleBar.setVisibility(View.GONE);
		}
		
		
		for(int i=0; i<CHART_TYPE_COUNT; i++) {
			initChartSetView(i);
		}
		
		findViewById(2131298437).setOnClickListener(new View.OnClickListener() { // 颜色设置
			public void onClick(View v) {
				IntentStartA.toA(context, ChartColorSettingA.class);				
			}
		});
		findViewById(2131297121).setOnClickListener(new View.OnClickListener() { // 指标设置
			public void onClick(View v) {
				IntentStartA.toA(context, IndexShowSettingA.class);
			}
		});
		
		// 副图比例值
		rgChartD = (RadioGroup) findViewById(2131298004);
		int chartcountDeputy = PriceSettingSP.getChartCountDeputy(getContext());
		// A stored value outside the group's child range leaves every button unchecked instead of
		// throwing.
		if(chartcountDeputy>=0 && chartcountDeputy<rgChartD.getChildCount()) {
			((RadioButton)rgChartD.getChildAt(chartcountDeputy)).setChecked(true);
		}
		rgChartD.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked view id is mapped back to its position in rb_chart_ds; an unknown id
				// stays -1 and nothing is saved.
				int index = -1;
				for(int i=0;i<rb_chart_ds.length;i++) {
					if(checkedId == rb_chart_ds[i]) {
						index = i;
						break;
					}
				}
				if(-1 != index) {
					PriceSettingSP.setChartCountDeputy(getContext(), index);
				}
			}
		});

		// 点击 类型
		rgTapped = (RadioGroup) findViewById(2131298010);
		int chartTappedType = PriceSettingSP.getChartTappedType(context);
		if(chartTappedType>=0 && chartTappedType<rgTapped.getChildCount()) {
			((RadioButton)rgTapped.getChildAt(chartTappedType)).setChecked(true);
		}
		rgTapped.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = -1;
				for(int i=0;i<rb_tapped_types.length;i++) {
					if(checkedId == rb_tapped_types[i]) {
						index = i;
						break;
					}
				}
				if(-1 != index) {
					PriceSettingSP.setChartTappedType(getContext(),index);
				}
			}
		});


	}
	
	/**
	 * indexTypeI keeps its previous value when the clicked id is not in indexTypeIds, so an
	 * unknown view reopens the last index.
	 */
	public void onClick(View v) {
		for(int i=0; i<indexTypeIds.length; i++) {
			if(v.getId() == indexTypeIds[i]) {
				indexTypeI = i;
				break;
			}
		}
		
		// Positions 12 and 14 open no parameter screen.
		if(indexTypeI!=12 && indexTypeI!= 14) {
			Intent intent = new Intent(context, IndexParamSettingA.class);
			intent.putExtra("index2param_set", indexTypeI);
			
			startActivity(intent);
		}
	}


	@Override
	protected void onCreate(Bundle icicle) {
		// Window features must be requested before super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);

		this.setContentView(2131493133);
		this.setNotifyWindowColor(2131101127);
		context = this;
		
		// Flags the K-line chart to refresh after settings may have changed.
		PriceSettingSP.setChartRefresh4Kline(this, true);
		
		initView();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

}
