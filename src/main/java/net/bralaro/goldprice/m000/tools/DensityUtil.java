package net.bralaro.goldprice.m000.tools;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded to the nearest pixel: 10dp at density 1.5 gives 15.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so adding 0.5 rounds only positive values: -10dp at density 1.5
        // gives -14.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Pixels to dp, rounded to the nearest dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 200px at density 1.5 gives 133.8, which truncates to 133.
        return (int) (pxValue / scale + 0.5f);
    }
}
