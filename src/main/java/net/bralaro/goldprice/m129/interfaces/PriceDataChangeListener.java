/*
 * Selection callback taking a PriceData and an isCancel flag; PriceConTrastF casts its host to
 * this type and hands it to its adapter.
 */
package net.bralaro.goldprice.m129.interfaces;

import net.bralaro.goldprice.m121.data.PriceData;

public interface PriceDataChangeListener {

    void selectPriceData(PriceData priceData, boolean isCancel);

}
