/*
 * Downloads the ad configuration and rewrites the AD_SP_CONFIG preferences with it. The
 * constructor starts UpdateADConfigTask on the thread pool only when the app's package name
 * matches; otherwise the listener is never called. The task opens the preferences in onPreExecute,
 * then fetches and parses JSON in the background. When at least one entry parses, it clears the
 * file, restores a few saved values, and writes one group of keys per ad. Exceptions are
 * swallowed, so onPostExecute calls loadEnd whether or not the update took effect.
 */
package net.bralaro.goldprice.m001.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m001.data.ConstAD;
import net.bralaro.goldprice.m001.data.JsonObjectAD;
import net.bralaro.goldprice.m151.tools.AccountTools;

/**
 * 更新 ad 配置参数
 */

public class HTAdsConfig {

    /**
     * Called once the task finishes. It must be non-null when the task runs.
     */
    private LoadNetworkEnd networkLoadListener;

    private Context context;

    public HTAdsConfig(Context c, LoadNetworkEnd listener) {
        this.context = c;

        this.networkLoadListener = listener;

        // The task runs only for this exact package name.
        if (isHTApp())
            new UpdateADConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null);
    }

    private boolean isHTApp() {
        String PackageName = context.getPackageName();
        if ("net.bralaro.goldprice".equals(PackageName)) {
            return true;
        }
        return false;
    }


    public class UpdateADConfigTask extends AsyncTask<Void, Void, Void> {
        private SharedPreferences sharedPreferences;
        private SharedPreferences.Editor editor;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The preferences and editor are created here and then used by doInBackground.
            sharedPreferences = context.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);

            editor = sharedPreferences.edit();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                SharedPreferences versionSP = context.getSharedPreferences(ConstAD.AD_SP_VISION, Context.MODE_PRIVATE);

                // A Unix-time string, sent as "time" and appended to the user id before hashing
                // into the "key" parameter.
                String hashMd5Key = TimeUtils.getUnixTime(context);

                String mac_uid = AccountTools.getUserUnionid(context);
                String md5_uid = mac_uid + hashMd5Key;

                // Last known config version, sent as "adv". It is "0" when none is stored.
                String oldVision = versionSP.getString(ConstAD.KEY_JSON_VERSION, "0");

                String url;

                // Languages "CN" and "ZH" use advert.php and every other language uses
                // adverten.php. The query parameters are the same.
                if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                    url = ConstURL.getDataDomain(context) + "/goldprice/1001/advert.php";
                    url += "?av=831&vn=632&uid=" +
                            mac_uid + "&time=" + hashMd5Key + "&key=" + TimeUtils.getMd5Key(md5_uid) + "&adv=" + oldVision + "&lang=" + MyApplication.lang;
                } else {
                    url = ConstURL.getDataDomain(context) + "/goldprice/1001/adverten.php";
                    url += "?av=831&vn=632&uid=" +
                            mac_uid + "&time=" + hashMd5Key + "&key=" + TimeUtils.getMd5Key(md5_uid) + "&adv=" + oldVision + "&lang=" + MyApplication.lang;
                }

                MyLogger.yLog().e("<advert_url -->" + url);

                String ad_json = Nettools.getStrFromURL(url);
                List<JsonObjectAD> jsonList = Str2ObjAD.getJSON4Str(ad_json, context);

                // An empty parse result leaves the previous configuration untouched.
                if (jsonList.size() > 0) {

                    // These values are read before clear() so they survive it.
                    int pic_value12 = sharedPreferences.getInt(ConstAD.AD_MARKET_LIST, 0);
                    // 清空前备份需要保留的值

                    String tmpADVERT_LAUNCH = TextUtils.equals(oldVision, "0") ? versionSP
                            .getString("start", "0") : "0";

                    // If AD_VALUE is not yet stored, the fallback is the "start" value from the
                    // version file when the old version is "0", and "0" otherwise.
                    String tmpPicValue12 = sharedPreferences.getString(ConstAD.AD_VALUE, tmpADVERT_LAUNCH);

                    String tmpPicM218ad_value12 = sharedPreferences.getString(ConstAD.AD_VALUE_MAIN, "0");

                    //缓存广告文字内容
                    String tmpOldv = sharedPreferences.getString(ConstAD.KEY_OLDV + ConstAD.ADVERT_PROMO, "-1");

                    // Removes every key, including ads missing from the new list. commit writes
                    // synchronously before the new values go in.
                    editor.clear().commit();

                    //外汇交易广告
                    editor.putInt(ConstAD.AD_MARKET_LIST, pic_value12);
                    //main 广告
                    editor.putString(ConstAD.AD_VALUE, tmpPicValue12);
                    editor.putString(ConstAD.AD_VALUE_MAIN, tmpPicM218ad_value12);

                    //广告信息
                    editor.putString(ConstAD.KEY_OLDV + ConstAD.ADVERT_PROMO, tmpOldv);


                    // Writes eight keys per ad, each a prefix plus the ad key. For ad
                    // "ADVERT_LAUNCH_A", "keyADVERT_LAUNCH_A" gets "ADVERT_LAUNCH_A", which is the
                    // availability flag the rotation helpers check.
                    for (int i = 0; i < jsonList.size(); i++) {
                        editor.putString(ConstAD.KEY_KEY + jsonList.get(i).getKey(), jsonList.get(i).getKey());
                        editor.putString(ConstAD.KEY_URL + jsonList.get(i).getKey(), jsonList.get(i).getUrl());
                        editor.putString(ConstAD.KEY_TITLE + jsonList.get(i).getKey(), jsonList.get(i).getTitle());
                        editor.putString(ConstAD.KEY_TIME + jsonList.get(i).getKey(), jsonList.get(i).getTime());
                        editor.putString(ConstAD.KEY_IMAGE_URL + jsonList.get(i).getKey(), jsonList.get(i).getImage_url());
                        editor.putString(ConstAD.KEY_V + jsonList.get(i).getKey(), jsonList.get(i).getStart_ad_v());
                        editor.putString(ConstAD.KEY_FLAG + jsonList.get(i).getKey(), jsonList.get(i).getIdentify());
                        editor.putString(ConstAD.KEY_WEB + jsonList.get(i).getKey(), jsonList.get(i).getWeb());
                    }
                    // A single synchronous commit writes the restored values and all ad keys.
                    editor.commit();
                }

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground, even after a caught failure.
            networkLoadListener.loadEnd();
        }
    }

}
