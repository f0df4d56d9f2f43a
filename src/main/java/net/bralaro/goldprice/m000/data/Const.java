package net.bralaro.goldprice.m000.data;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 公共常量
 */
public class Const {

    /**
     * Number formats with 0 to 6 decimals, no grouping, always with "." as the decimal point (the
     * texts are parsed back as numbers), like FormatUtils.getDecimalFormat.
     */
    public static DecimalFormat df0 = format("0");
    public static DecimalFormat df1 = format("0.0");
    public static DecimalFormat df2 = format("0.00");
    public static DecimalFormat df3 = format("0.000");
    public static DecimalFormat df4 = format("0.0000");
    public static DecimalFormat df5 = format("0.00000");
    public static DecimalFormat df6 = format("0.000000");

    /**
     * Simplified Chinese symbols give "." as the decimal point on every device. A device locale
     * such as German would write "1,5", and reading the text back as a number would fail.
     */
    private static DecimalFormat format(String pattern) {
        return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.SIMPLIFIED_CHINESE));
    }
}
