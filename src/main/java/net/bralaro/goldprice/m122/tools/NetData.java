/*
 * Fetches K-line data for one instrument on a background thread and hands the raw response string
 * to a NetDataListener. getKlineDataTask stores the context and listener in fields that the task
 * reads later, so each call replaces them. Without a network connection the listener gets "{}" at
 * once and no task starts.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;
import android.os.AsyncTask;

import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m122.interfaces.NetDataListener;
import net.bralaro.goldprice.m151.tools.AccountTools;

public class NetData {

    private Context context;
    private NetDataListener netDataListener;

    public void getKlineDataTask(final String flag, final String excode, final String code,
                                 final String type, final long since, Context context, NetDataListener listener) {
        this.context = context;
        this.netDataListener = listener;
        if (Nettools.isNetworkConnected(this.context)) {
            new KlineDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    flag, excode, code, type, String.valueOf(since));
        } else {
            listener.onPostExecute("{}");
        }
    }

    private class KlineDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Reads indexes 1 to 4; the flag (execute argument 0) is not sent.
            String excode = params[1];
            String code = params[2];
            String type = params[3];
            String since = params[4];
            String time = TimeUtils.getUnixTime(context);
            String userId = AccountTools.getUserUnionid(context);
            // The key covers userId, excode, code, type, since and the current time in that order,
            // and the same time value goes into the URL.
            String key = TimeUtils.getMd5Key(userId + excode + code + type + since + time);
            // Every "|" in the built URL is percent-encoded as %7C before the request.
            String url = HQ_NET.getUrlMarketKline(ConstURL.getMarketDomain(context), userId,
                            excode, code, type, since, time, key)
                    .replace("|", "%7C");
            MyLogger.yLog().e(",\tex=" + excode + ",\tcode=" + code + ",\ttype=" + type + ",\tt=" + since
                    + ",\ttime=" + time + ",\tkey=" + key + ",\turl=" + url);
            String data = NetUtils.getStr4Net(url);
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread with whatever NetUtils.getStr4Net returned.
            netDataListener.onPostExecute(s);
        }
    }
}
