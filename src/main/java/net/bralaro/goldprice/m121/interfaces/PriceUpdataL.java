/*
 * Lifecycle contract for a price updater: start it with a context, two selections and a push
 * callback, then stop, reset or destroy it.
 */
package net.bralaro.goldprice.m121.interfaces;

import android.content.Context;

import net.bralaro.goldprice.m000.interfaces.OnUDPListener;

public interface PriceUpdataL {
    public void initDate(final Context context, String selected, String selected_udp, OnUDPListener callback);

    public void stopUDP();

    public void resetData();

    public void destroy();
}
