/*
 * Two factories build LevelLastVal objects with a color set chosen by
 * ColorThemeSP.isThemeNightPrice, and pass the caller's DecimalFormat through unchanged.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.data.LevelLastVal;

import java.text.DecimalFormat;

import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class MPChartUtil {

    public static LevelLastVal getLevelLastVal(Context context, DecimalFormat vFormat) {
        if (ColorThemeSP.isThemeNightPrice(context)) {
            // The night set passes 0 for the third and fourth colors, where the light set gives
            // actual colors.
            return new LevelLastVal(1,
                    Color.parseColor("#8c92A6"),
                    Color.parseColor("#8c92A6"),
                    0, 0, 1, vFormat);
        } else {
            return new LevelLastVal(1,
                    Color.parseColor("#464d76"),
                    Color.parseColor("#ff464d76"),
                    Color.parseColor("#ffe6e8ee"),
                    Color.parseColor("#4b567b"), 1, vFormat);
        }
    }

    /**
     * The light branch is identical to getLevelLastVal's; only the night colors differ.
     */
    public static LevelLastVal getTimeLevelLastVal(Context context, DecimalFormat vFormat) {
        if (ColorThemeSP.isThemeNightPrice(context)) {
            return new LevelLastVal(1,
                    Color.parseColor("#f36f12"),
                    Color.parseColor("#8c92A6"),
                    Color.parseColor("#33b3b3b3"),
                    Color.parseColor("#cbcbcb"),
                    1,vFormat);
        } else {
            return new LevelLastVal(1,
                    Color.parseColor("#464d76"),
                    Color.parseColor("#ff464d76"),
                    Color.parseColor("#ffe6e8ee"),
                    Color.parseColor("#4b567b"), 1,vFormat);
        }
    }

}
