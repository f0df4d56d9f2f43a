/*
 * Builds price display text: numbers go through the shared Const.df2 formatter, and the Spannable
 * helpers enlarge part of a string with a RelativeSizeSpan.
 */
package net.bralaro.goldprice.m501.retrofit;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import net.bralaro.goldprice.m000.data.Const;

public class T_Utils {

    public static String decimalFormat2(String numStr) {
        // Empty or bad input is formatted as zero, because str2Double maps it to 0.0.
        return decimalFormat2(T_Tools.str2Double(numStr));
    }

    public static String decimalFormat2(double numStr) {
        return Const.df2.format(numStr);
    }

    public static Spannable string2Spannable(String text) {
        Spannable str = new SpannableString(text);
        // Only strings of four or more characters are styled, with their last two characters at
        // twice the size; for "12.345" (length 6) the span covers indexes 4 to 6.
        if (text.length() > 3) {
            int startIndex = text.length() - 2;
            int endIndex = text.length();
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.0f);
            str.setSpan(sizeSpan,
                    startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    public static Spannable string2Spannable(String text, int start, int end, float dp) {
        SpannableString ss = new SpannableString(text);
        // A start outside the text returns it unstyled.
        if (start < 0 || text.length() <= start) return ss;
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(dp);

        // An end past the text is clamped: for "abc" with start 1 and end 10, the span covers
        // indexes 1 to 3.
        if (text.length() >= end) {
            ss.setSpan(sizeSpan,
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(sizeSpan,
                    start, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return ss;
    }
}
