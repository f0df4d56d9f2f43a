package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.bralaro.goldprice.m121.tools.NetUtils;

/**
 * 网络工具
 */
public class Nettools {

    /**
     * Whether the device has a connected network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        // No context or no connectivity service counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network. isConnected separates a
        // usable link from one still connecting.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GETs url and returns the body as text, "" when the request fails. Synchronous: call it off
     * the main thread. Same as NetUtils.getStr4Net.
     */
    public static String getStrFromURL(String url) {
        return NetUtils.getStr4Net(url);
    }
}
