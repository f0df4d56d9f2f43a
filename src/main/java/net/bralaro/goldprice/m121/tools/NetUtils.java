/*
 * Fetches the body of a URL as a string with a blocking OkHttp GET, building a new client for each
 * call.
 */
package net.bralaro.goldprice.m121.tools;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class NetUtils {

    public static String getStr4Net(String url) {
        return getStr4Net2(url);
    }

    public static String getStr4Net2(String url) {
        String str = "";

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            // execute() blocks, so this must not run on the Android main thread. On an IOException
            // the trace is printed and the empty string set above is returned.
            str = client.newCall(request).execute().body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

}
