/*
 * Formats a price string for display: it appends the unit " 元/克" and draws that unit at 60% size
 * in the trend_gray colour, leaving the number unchanged.
 */
package net.bralaro.goldprice.m227.tools;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import net.bralaro.goldprice.R;

public class GoldTools {

	public static Spannable string2Spannable(Context context, String price) {
		price = price.trim() + " 元/克";
		Spannable spanText = new SpannableString(price);
		// After trim, the first space is normally the one just added. For example, "452.3" becomes
		// "452.3 元/克", giving start 5 and end 10. An empty price gives start 0 and gets no span. A
		// price with an inner space starts the span earlier.
		int start = price.indexOf(" ");
		if (start > 0) {
			int end = price.length();
			spanText.setSpan(new RelativeSizeSpan(0.6f), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int color = context.getResources().getColor(R.color.trend_gray);
			spanText.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanText;
	}
	
}
