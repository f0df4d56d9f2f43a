package net.bralaro.goldprice.m000.network;

import android.content.Context;
import android.os.AsyncTask;

import net.bralaro.goldprice.m000.interfaces.LoadAsyncTaskEndStr;
import net.bralaro.goldprice.m121.tools.NetUtils;

/**
 * Background GET requests for text.
 */
public class NetworkTools {

    /**
     * Fetches url on a background thread and hands the text to listener on the main thread ("" when
     * the request failed).
     */
    public static void doAsyncTask(Context context, String url, final LoadAsyncTaskEndStr listener) {
        // THREAD_POOL_EXECUTOR lets requests run side by side instead of one after another on
        // AsyncTask's default serial executor.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... urls) {
                return NetUtils.getStr4Net(urls[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                // A null listener makes the request fire-and-forget.
                if (listener != null) {
                    listener.loadEnd(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
