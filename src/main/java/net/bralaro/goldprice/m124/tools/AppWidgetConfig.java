/*
 * Refreshes the data behind the desktop widget. update() stores the context and listener in fields
 * and reads the local list as one string. If the list is empty, it stores an empty string and
 * signals the listener at once. Otherwise a background task fetches market data for that list, and
 * on the main thread stores the response through SettingSP and calls listener.loadEnd(). update()
 * must run before the task, because the helpers and the task read context and listener from the
 * fields it sets.
 */
package net.bralaro.goldprice.m124.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.SettingSP;

/**************************************
 * 桌面应用小插件的配置工具类
 **************************************/
public class AppWidgetConfig {

    private Context context;
    /**
     * Handed to ManagerCustomDB as its second argument when the local list is read.
     */
    private String flag = "hq";
    private LoadNetworkEnd listener;

    public AppWidgetConfig() {
    }

    /**
     * Reads the whole local list as one string and closes the database before returning; this runs
     * on the calling thread.
     */
    private String updateData() {
        ManagerCustomDB dbManager = new ManagerCustomDB(context, flag);
        String ret = dbManager.query4All2Str();
        dbManager.closeDB();
        return ret;
    }

    /**
     * The MD5 key is computed over unionid + contents + unixTime, the same values passed to the
     * URL builder, so a change to one input must reach both. Pipes are encoded as %7C before the
     * blocking network call, which is why this is only called from doInBackground.
     */
    private String updateData(String contents) {
        String marketDomain = ConstURL.getMarketDomain(context);
        String unixTime = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(context);
        String url = HQ_NET.getUrlMarketCustom(marketDomain, unionid, contents, unixTime, TimeUtils.getMd5Key(unionid + contents + unixTime));
        String ret = NetUtils.getStr4Net(url.replace("|", "%7C"));
        return ret;
    }

    private boolean isHTApp() {
        if ("net.bralaro.goldprice".equals(context.getPackageName()))
            return true;

        return false;
    }

    /**
     * Only the package named "net.bralaro.goldprice" syncs; other packages leave the stored widget
     * data untouched.
     */
    public void update(Context context, LoadNetworkEnd listener) {
        this.context = context;
        this.listener = listener;
        if (isHTApp()) {
            String contents = updateData();
            if (TextUtils.isEmpty(contents)) {
                SettingSP.setAppWidgetData(context, "");
                listener.loadEnd();
            } else {
                // Only params[0] is read in the task; the trailing null argument is ignored.
                new UpdateConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contents, null);
            }
        }
    }

    /**************************************************
     * 更新桌面展示的数据的配置信息
     **************************************************/
    public class UpdateConfigTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String ret = null;
            try {
                // Any exception leaves ret null, and onPostExecute then stores null and still
                // calls loadEnd.
                ret = updateData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread with whatever doInBackground returned, including null after
            // a failed request.
            SettingSP.setAppWidgetData(context, s);
            // The widgets are refreshed once the new data is stored.
            listener.loadEnd();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
