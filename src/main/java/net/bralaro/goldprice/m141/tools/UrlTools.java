/*
 * Builds a signed URL for a country-indicator analysis page and opens it in
 * CountryIndexUnscrambleA. The URL carries the user id, the indicator id, the current Unix time
 * and a key that TimeUtils.getMd5Key derives from those three. A language of "CN" or "ZH" picks
 * kpianalysis.php; any other value picks kpianalysisen.php.
 */
package net.bralaro.goldprice.m141.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m141.ui.CountryIndexUnscrambleA;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class UrlTools
{
    public static String getCountryIndexUrl(Context context, String idxid)
    {
        String currentTime = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // The parts are joined with no separator, e.g. uid "u1", idxid "42" and time "1000" are
        // hashed as "u1421000".
        String apikey = TimeUtils.getMd5Key(uid + idxid + currentTime);

        String url;
        // TextUtils.equals accepts null, so a null lang falls through to the English page.
        if (TextUtils.equals(MyApplication.lang, "CN") ||
                TextUtils.equals(MyApplication.lang, "ZH"))
        {
            url = ConstURL.getDataDomain(context) + "/ag/2301/calendar/kpianalysis.php" + "?av=831" + "&vn=632" + "&uid=" + uid + "&idxid=" + idxid + "&time=" + currentTime + "&key=" + apikey + "&lang=" + MyApplication.lang;
        } else
        {
            url = ConstURL.getDataDomain(context) + "/ag/2301/calendar/kpianalysisen.php" + "?av=831" + "&vn=632" + "&uid=" + uid + "&idxid=" + idxid + "&time=" + currentTime + "&key=" + apikey + "&lang=" + MyApplication.lang;
        }
        MyLogger.yLog().e("getCountryIndexUrl -->" + url);

        return url;
    }

    public static void getCountryIndexAnalysis(Context context, String idxid, String title)
    {
        // The theme parameter is appended after the key and is not part of the signed string:
        // "&theme=2" for night mode, otherwise "&theme=1".
        String url = getCountryIndexUrl(context, idxid) + (ColorThemeSP.isThemeNightCalendar(context) ? "&theme=2" : "&theme=1");
        Intent intent;
        intent = new Intent(context, CountryIndexUnscrambleA.class);
        // The page URL, title and indicator id are passed as extras under "web_url", "SHARE_TITLE"
        // and "SHARE_IXIDX".
        intent.putExtra("web_url", url);
        intent.putExtra("SHARE_TITLE", title);
        intent.putExtra("SHARE_IXIDX", idxid);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
        context.startActivity(intent);
    }
}
