/*
 * Singleton that picks a timer-based or a UDP-based price updater from the refresh setting and
 * forwards start, stop, reset and destroy to it. The context-taking initDate stores the context,
 * the selections and the callback, then reads the setting. It starts PriceUpDataTimer when the
 * value is above 0, and PriceUpdataUdp otherwise. isRefreshTime records whether updates should be
 * running, and priceRefreshLast holds the mode last started. These let refreshChange switch modes
 * and let resetData restart the same one. Until that initDate has run, refreshChange returns at
 * once.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;

import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class PriceUpData {
    public static PriceUpData instance = null;
    private int priceRefreshLast, priceRefresh;
    private Context context;// 上下文
    private boolean isRefreshTime = false;
    private OnUDPListener mCallback;
    private String selected, selected_udp;
    private int count = 0;

    public static synchronized PriceUpData getInstance() {
        if (instance == null) {
            synchronized (PriceUpData.class) {
                if (instance == null) {
                    instance = new PriceUpData();
                }
            }
        }
        return instance;
    }

    /**
     * Destroys both updaters whatever the active mode and resets count; isRefreshTime and the
     * stored values are kept.
     */
    public void destroy() {
        count = 0;
        PriceUpdataUdp.getInstance().destroy();
        PriceUpDataTimer.getInstance().destroy();
    }

    public void initDate(final Context context, String selected, String selected_udp, OnUDPListener callback) {
        this.context = context;
        this.selected = selected;
        this.selected_udp = selected_udp;
        this.mCallback = callback;
        initPriceRefresh();
        initDate(priceRefresh);
    }

    /**
     * Passes on the stored context, selections and callback, which stay null until the
     * four-argument overload has run. A value of 0 or below selects UDP.
     */
    public void initDate(int priceRefresh) {
        isRefreshTime = true;
        this.priceRefreshLast = priceRefresh;
        if (priceRefresh > 0) {
            PriceUpDataTimer.getInstance().initDate(context, selected, selected_udp, mCallback);
        } else {
            PriceUpdataUdp.getInstance().initDate(context, selected, selected_udp, mCallback);
        }
    }

    /*读取设置中的刷新方式*/
    public void initPriceRefresh() {
        // Without a context the mode is -1, which selects UDP.
        if (context == null) {
            priceRefresh = -1;
        } else {
            priceRefresh = PriceSettingSP.getPriceUpdateRefresh(context);
        }
    }

    public void refreshChange() {
        if (context == null)
            return;
        initPriceRefresh();
        if (isRefreshTime) {
            // For example, changing the setting from 0 to 5 stops the UDP updater and starts the
            // timer one. An unchanged value, or a false isRefreshTime, leaves the updaters as they
            // are.
            if (priceRefreshLast != priceRefresh) {//修改了刷新方式
                stop(priceRefreshLast);
                initDate(priceRefresh);
            }
        }
    }

    public void resetData() {
        if (isRefreshTime) {
            initDate(priceRefreshLast);
        }
    }

    public void stop(int priceRefresh) {
        isRefreshTime = false;
        if (priceRefresh > 0) {
            PriceUpDataTimer.getInstance().stopUDP();
        } else {
            PriceUpdataUdp.getInstance().stopUDP();
        }
    }

    /**
     * Stops the updater for the most recently read setting and clears isRefreshTime, so resetData
     * and refreshChange start nothing until initDate runs again.
     */
    public void stopUDP() {
        count++;
        stop(priceRefresh);
    }

    /**
     * Stops the updater but sets isRefreshTime back to true, so a later resetData restarts the
     * mode held in priceRefreshLast.
     */
    public void stopUdp4BR() {
        stopUDP();
        isRefreshTime = true;
    }
}
