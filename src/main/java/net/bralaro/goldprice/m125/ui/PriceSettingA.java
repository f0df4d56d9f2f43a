/*
 * Activity screen that loads chart display preferences from PriceSettingSP, shows them as
 * checkboxes and radio buttons, and writes each change back as soon as it is made. onCreate sets
 * the layout and the K-line refresh flag, then initView builds the four chart-type rows and two
 * candle-bar buttons, wires the sub-chart ratio and tap-mode groups, and links to the color and
 * indicator screens. Chart type and candle-bar style are linked: the candle-bar group is shown
 * only while chart type 1 is selected, and tapping any other type resets the style to 0. onClick
 * maps a tapped indicator view to its position in indexTypeIds and opens the parameter screen for
 * that position.
 */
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
import net.bralaro.goldprice.R;

public class PriceSettingA extends BaseACA {
	
	private LinearLayout [] ll_chart_types;
	private CheckBox [] cb_chart_types;
	/**
	 * Position in indexTypeIds of the last matched indicator; it is kept between clicks, so a
	 * click whose id is not in the table leaves the previous value in place.
	 */
	private int indexTypeI = 0;
	
	private Context context;

	/**
	 * initChartSetView indexes llChartTypeIds and cbChartTypeIds with 0..CHART_TYPE_COUNT-1, so
	 * both arrays need at least this many entries.
	 */
	final int CHART_TYPE_COUNT = 4;

	private RadioGroup rgCandleBar;
	private RadioButton [] rbCandleBars;
	private RadioGroup rgChartD;
	private RadioGroup rgTapped;

	/**
	 * The array position is the chart-type value stored through setChartType, e.g. a tap on
	 * ll_chart_type2 saves 2.
	 */
	private int[] llChartTypeIds = new int[]{
			R.id.ll_chart_type0,
			R.id.ll_chart_type1,
			R.id.ll_chart_type2,
			R.id.ll_chart_type3
	};
	
	private int[] cbChartTypeIds = new int[]{
			R.id.cb_chart_type0,
			R.id.cb_chart_type1,
			R.id.cb_chart_type2,
			R.id.cb_chart_type3
	};

	/**
	 * Chart type whose checkbox is currently ticked; the row click handler unticks this one before
	 * ticking the new row, so it must be updated after every change.
	 */
	private int chartTypeLastChoose;
	
	/**
	 * Holds the stored value only during setup, where it decides the initial ticks and candle-bar
	 * visibility; later changes are tracked in chartTypeLastChoose.
	 */
	private int chartType = 1;
	private int[] rb_candleBar_type = new int[]{R.id.rb_candle_bar0, R.id.rb_candle_bar1};
	/**
	 * Index into rbCandleBars of the checked button, which is also the stored paint style value.
	 */
	private int candlebarType = 0;
	/**
	 * The array position is the value saved as the sub-chart count, e.g. rb_chart_d3 saves 2.
	 */
	private int []rb_chart_ds = new int[]{R.id.rb_chart_d1, R.id.rb_chart_d2, R.id.rb_chart_d3};
	private int []rb_tapped_types = new int[]{R.id.rb_tapped_long, R.id.rb_tapped_click};

	/**
	 * The array position is passed to IndexParamSettingA as "index2param_set"; positions 12
	 * (m1null) and 14 (volume) open no screen.
	 */
	private int[] indexTypeIds = new int[]{
			R.id.index_type_ma, R.id.index_type_boll, R.id.index_type_expma, R.id.index_type_fxbs1, R.id.index_type_cdp, R.id.index_type_td, R.id.index_type_pp,
			R.id.index_type_sar, R.id.index_type_ene, R.id.index_type_fractals, R.id.index_type_bbi, R.id.index_type_dkx, R.id.index_type_m1null, R.id.index_type_macd, R.id.index_type_volume,
			R.id.index_type_rsi, R.id.index_type_kdj, R.id.index_type_cci, R.id.index_type_psy, R.id.index_type_wr, R.id.index_type_dmi, R.id.index_type_roc, R.id.index_type_tris,
			R.id.index_type_mtm, R.id.index_type_fxbs2, R.id.index_type_dma, R.id.index_type_kd, R.id.index_type_arbr, R.id.index_type_adtm, R.id.index_type_asi, R.id.index_type_ddi,
			R.id.index_type_long, R.id.index_type_short, R.id.index_type_sris, R.id.index_type_adx, R.id.index_type_atr, R.id.index_type_uos, R.id.index_type_bias, R.id.index_type_ma_ud_m,
			R.id.index_type_boll_ud_m, R.id.index_type_macd_ud_m, R.id.index_type_kdj_ud_m, R.id.index_type_dmi_ud_m, R.id.index_type_cci_ud_m, R.id.index_type_roc_ud_m, R.id.index_type_dma_ud_m, R.id.index_type_flscg_ud_m,
			R.id.index_type_macd_ud_d, R.id.index_type_kdj_ud_d, R.id.index_type_wr_ud_d, R.id.index_type_rsi_ud_d, R.id.index_type_dmi_ud_d, R.id.index_type_cci_ud_d, R.id.index_type_roc_ud_d, R.id.index_type_dma_ud_d,
			R.id.index_type_mtm_ud_d, R.id.index_type_bulls_d, R.id.index_type_ao_d, R.id.index_type_fxbs0
	};

	/**
	 * Binds one candle-bar button, ticks it if it matches the stored style, and handles checks by
	 * hand: the click saves the new style, unticks the old button and ticks the new one.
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
				
				// candlebarType still holds the previous index here, so it must be updated only
				// after the old button is unticked.
				rbCandleBars[candlebarType].setChecked(false);
				rbCandleBars[position].setChecked(true);
				candlebarType = position;
			}
		});
	}

	/**
	 * Binds one chart-type row and its checkbox; the whole row takes the click and the checkbox
	 * only shows the state.
	 */
	private void initChartSetView(final int index) {
		ll_chart_types[index] = (LinearLayout) findViewById(llChartTypeIds[index]);
		cb_chart_types[index] = (CheckBox) findViewById(cbChartTypeIds[index]);
		cb_chart_types[index].setChecked(index == chartType);
		ll_chart_types[index].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on the row already selected skips the save and the check swap.
				if(index != chartTypeLastChoose) {
					PriceSettingSP.setChartType(context, index);
					
					cb_chart_types[chartTypeLastChoose].setChecked(false);
					cb_chart_types[index].setChecked(true);
					chartTypeLastChoose = index;

					if(index == 1) {
						rgCandleBar.setVisibility(View.VISIBLE);
					}else {
					    rgCandleBar.setVisibility(View.GONE);
					}
				}

				// Runs even when the same row is tapped again: tapping type 2 while it is selected
				// still saves style 0 and ticks the first candle-bar button.
				if(index != 1) {
					PriceSettingSP.setCandleBarPaintStyleType(context, 0);
					rbCandleBars[0].setChecked(true);
					candlebarType = 0;
				}
			}
			
		});
	}
	
	private void initView() {
		// Both fields start from the stored type, so the first tap on a different row unticks the
		// row ticked during setup.
		chartTypeLastChoose = chartType = PriceSettingSP.getChartType(context);

		ll_chart_types = new LinearLayout[CHART_TYPE_COUNT];
		cb_chart_types = new CheckBox[CHART_TYPE_COUNT];

		// 初始化 蜡烛图类型
		rgCandleBar = (RadioGroup) findViewById(R.id.rg_candle_bar);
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
		
		
		// Must run after the candle-bar setup, because the row handlers use rgCandleBar and
		// rbCandleBars.
		for(int i=0; i<CHART_TYPE_COUNT; i++) {
			initChartSetView(i);
		}
		
		findViewById(R.id.tv_chart_color).setOnClickListener(new View.OnClickListener() { // 颜色设置
			public void onClick(View v) {
				IntentStartA.toA(context, ChartColorSettingA.class);				
			}
		});
		findViewById(R.id.index_setting).setOnClickListener(new View.OnClickListener() { // 指标设置
			public void onClick(View v) {
				IntentStartA.toA(context, IndexShowSettingA.class);
			}
		});
		
		// 副图比例值
		rgChartD = (RadioGroup) findViewById(R.id.rg_chart_d);
		int chartcountDeputy = PriceSettingSP.getChartCountDeputy(getContext());
		// A stored value outside the group's children leaves no button checked; the listener is
		// attached only afterwards, so restoring the value does not write it back.
		if(chartcountDeputy>=0 && chartcountDeputy<rgChartD.getChildCount()) {
			((RadioButton)rgChartD.getChildAt(chartcountDeputy)).setChecked(true);
		}
		rgChartD.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked view id to its position, e.g. rb_chart_d2 gives 1; an id not in
				// rb_chart_ds, including -1 when the selection is cleared, leaves -1 and nothing
				// is saved.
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
		rgTapped = (RadioGroup) findViewById(R.id.rg_tapped);
		int chartTappedType = PriceSettingSP.getChartTappedType(context);
		// Same restore rule as the sub-chart group: 0 checks rb_tapped_long and 1 checks
		// rb_tapped_click when they are the group's first two children.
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
	 * Matches the clicked view's id against indexTypeIds; a tap on index_type_boll sets indexTypeI
	 * to 1 and opens the parameter screen with that value.
	 */
	public void onClick(View v) {
		for(int i=0; i<indexTypeIds.length; i++) {
			if(v.getId() == indexTypeIds[i]) {
				indexTypeI = i;
				break;
			}
		}
		
		if(indexTypeI!=12 && indexTypeI!= 14) {
			Intent intent = new Intent(context, IndexParamSettingA.class);
			intent.putExtra("index2param_set", indexTypeI);
			
			startActivity(intent);
		}
	}


	@Override
	protected void onCreate(Bundle icicle) {
		// Window features must be requested before the content view is set, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);

		this.setContentView(R.layout.graph_setting);
		this.setNotifyWindowColor(R.color.toolbar_night);
		context = this;
		
		PriceSettingSP.setChartRefresh4Kline(this, true);
		
		initView();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button closes this screen; other items go to the base class.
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
