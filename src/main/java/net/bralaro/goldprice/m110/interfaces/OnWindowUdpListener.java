/*
 * Callback interface that receives a single PriceData update.
 */
package net.bralaro.goldprice.m110.interfaces;

import net.bralaro.goldprice.m121.data.PriceData;

public interface OnWindowUdpListener {
    void onUdpData(PriceData data);
}
