/*
 * Picks a volume unit string by decimal magnitude (at least 10^8, at least 10^4, or below); for
 * example, 123456 gives 万手.
 */
package net.bralaro.goldprice.m122.tools;

public class MyUtils {
    private MyUtils() {
    }

    public static String getVolUnit(float value) {
        int tens = (int) Math.floor(Math.log10(value));
        String unit = "手";
        if (tens >= 8) {
            unit = "亿手";
        } else if (tens >= 4) {
            unit = "万手";
        }
        return unit;
    }
}
