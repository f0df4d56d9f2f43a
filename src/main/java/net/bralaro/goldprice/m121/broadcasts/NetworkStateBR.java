/*
 * Reacts to connectivity-change broadcasts by reading the Wi-Fi and mobile states and steering
 * PriceUpData. With exactly one network connected it calls resetData, and with neither connected
 * it calls stopUdp4BR. Each call is made only when PriceUpData.instance already exists, so the
 * receiver never creates that instance.
 */
package net.bralaro.goldprice.m121.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.bralaro.goldprice.m121.tools.PriceUpData;

/**
 * 网络状态接收器
 *
 */
public class NetworkStateBR extends BroadcastReceiver {


    public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Kept as fields but overwritten on every matching broadcast, so no state carries over between
     * calls.
     */
    NetworkInfo.State wifiState = null;
    NetworkInfo.State mobileState = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取WIFI网络连接状态
            try {
                // Any exception, a null NetworkInfo or a null manager included, becomes a null
                // state, which the checks below count as not connected.
                wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            } catch (Exception e) {
                wifiState = null;
            }
            // 获取移动网络连接状态
            try {
                mobileState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            } catch (Exception e) {
                mobileState = null;
            }

            // 仅移动网络处于连接状态
            if (mobileState != null && NetworkInfo.State.CONNECTED == mobileState
                    && (wifiState != null && NetworkInfo.State.CONNECTED != wifiState
                    || wifiState == null)) {
                if (PriceUpData.instance != null) {
                    final PriceUpData sComm = PriceUpData.getInstance();
                    sComm.resetData();
                }
                return;
            }

            if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState
                    && (mobileState != null && NetworkInfo.State.CONNECTED != mobileState
                    || mobileState == null)) {
                if (PriceUpData.instance != null) {
                    final PriceUpData sComm = PriceUpData.getInstance();
                    sComm.resetData();
                }
                return;
            }

            // Neither network connected stops updates; when both are connected, no branch matches
            // and the broadcast is ignored.
            if ((wifiState == null || NetworkInfo.State.CONNECTED != wifiState)
                    && (mobileState == null || NetworkInfo.State.CONNECTED != mobileState)) {
                if (PriceUpData.instance != null) {
                    final PriceUpData sComm = PriceUpData.getInstance();
                    sComm.stopUdp4BR();
                }
                return;
            }
        }
    }
}
