package net.bralaro.goldprice.m000.interfaces;

import net.bralaro.goldprice.m121.data.PriceData;

/**
 * Receives the quotes pushed by the UDP feed: first the raw packet text, then the quote parsed
 * from it (null when the text held none).
 */
public interface OnUDPListener {
    /**
     * The raw packet text, delivered before the parsed overload.
     */
    void onUDP_push(String msg);

    /**
     * priceData may be null, so check it before use.
     */
    void onUDP_push(PriceData priceData);
}
