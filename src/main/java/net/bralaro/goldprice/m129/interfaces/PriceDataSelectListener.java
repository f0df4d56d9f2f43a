/*
 * Selection callback that takes a single PriceData, with no cancel flag.
 */
package net.bralaro.goldprice.m129.interfaces;

import net.bralaro.goldprice.m121.data.PriceData;

public interface PriceDataSelectListener {
    void selectPriceData(PriceData priceData);
}
