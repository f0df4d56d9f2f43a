/*
 * Fills the two bottom advert slots of the current Activity through ShowAD.setViewByAD and
 * forwards item clicks to IntentStartA.toWebViewAD.
 */
package net.bralaro.goldprice.m001.tools;

import android.app.Activity;
import android.content.Context;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;

/**
 * 控制 id  2131296347 和 2131296348
 *
 */
public class ShowAD2ViewUtils {

    public static void checkADShowLeft(Context context, String first_type) {
        // The context must be an Activity, or the cast fails. The left slot prefixes "ADVERT_" to
        // the type, while the right slot uses the type unchanged.
        ShowAD.setViewByAD(context, ((Activity)context).findViewById(R.id.bottomLeft),
                "ADVERT_" + first_type);
    }

    public static void checkADShowRight(Context context, String first_type) {
        ShowAD.setViewByAD(context, ((Activity)context).findViewById(R.id.bottomRight), first_type);
    }

    public static void onClickItemAD(final Context context, String ad_type, String ad_title, final String ad_url, final String andopen) {
        IntentStartA.toWebViewAD(context, ad_type, ad_title, ad_url, andopen);
    }
}
