/*
 * Supplies MPAndroidChart Y-axis value formatters for volume labels in plain, grouped,
 * ten-thousand and hundred-million units from a single enum instance. Each getValume variant
 * builds a new formatter on every call, while getyAVF_Hand and getyAVF_Super create theirs once
 * and cache it in a field.
 */
package net.bralaro.goldprice.m122.tools;

import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.data.Const;

public enum FormatterTools {
	instance;
	public final float FORMATEER_MAX = 100000; // 十万手
	// 亿
	public final float FORMATEER_MAX_MAX = 100000000;
	private YAxisValueFormatter yAVF_Super, yAVF_Data, yAVF_Hand;
	
	private FormatterTools(){}

	public YAxisValueFormatter getValume(final DecimalFormat mFormat) {
		YAxisValueFormatter yAVF_Data = new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {

				return mFormat.format(value);

			}
		};
		return yAVF_Data;
	}
	
	/**
	 * Zero gets a fixed text instead of a number, and other values are cut to an int, e.g. 1234.7
	 * becomes "1234".
	 */
	public YAxisValueFormatter getValume(){
		YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				if (value == 0) {
					return "\u624b";
				} else {
					return String.valueOf((int)value);
				}
			}
		};
		return yAxisValueFormatter;
	}

	public YAxisValueFormatter getValume(int maxValue) {

		if (maxValue > 0) {
			for (int i = 0; i < maxValue; i++) {
			}

		}

		// Whatever maxValue is, the result groups digits in threes with no decimals, using Chinese
		// locale symbols, e.g. 1234567 becomes 1,234,567.
		YAxisValueFormatter yAVF_Data = getValume(new DecimalFormat(
				"###,###,###,##0", new DecimalFormatSymbols(Locale.SIMPLIFIED_CHINESE)));
		return yAVF_Data;

	}

	/**
	 * 成交量(万手)
	 */
	public YAxisValueFormatter getValumeMax() {
		YAxisValueFormatter yAVF_Super = new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// At zero the label text depends on whether MyApplication.lang is "CN"; other
				// values are divided by 10000 first, e.g. 25000 gives 2.5 before Const.df2 formats
				// it.
				if (value == 0) {
					if (TextUtils.equals(MyApplication.lang, "CN")) {
						return "万手";
					} else {
						return "10K Lots";
					}
				} else {
					return Const.df2.format(value / 10000);
				}
			}
		};
		return yAVF_Super;
	}

	/**
	 * 成交量(亿手)
	 */
	public YAxisValueFormatter getValumeMaxMax() {
		YAxisValueFormatter yAVF_Super = new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				if (value == 0) {
					return "亿手";
				} else {
					// Divided by 100,000,000, so 250,000,000 gives 2.5 before Const.df4 formats
					// it.
					return Const.df4.format(value / FORMATEER_MAX_MAX);
				}
			}
		};
		return yAVF_Super;
	}

	/**
	 * 成交量(手)
	 */
	public YAxisValueFormatter getyAVF_Hand() {
		// Built on the first call, and the same formatter is returned afterwards; getyAVF_Super
		// below follows the same pattern.
		if (yAVF_Hand == null) {
			yAVF_Hand = getValume();
		}
		return yAVF_Hand;
	}

	public YAxisValueFormatter getyAVF_Super() {
		if (yAVF_Super == null) {
			yAVF_Super = getValumeMax();
		}
		return yAVF_Super;
	}


}
