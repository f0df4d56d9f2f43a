/*
 * Y-axis value formatter that renders every axis label through the DecimalFormat given at
 * construction, whichever axis asks.
 */
package net.bralaro.goldprice.m122.tools;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

//
//  custom formatter for volume
//

public class VolFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public VolFormatter(DecimalFormat dFormat) {
        mFormat = dFormat;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }

}
