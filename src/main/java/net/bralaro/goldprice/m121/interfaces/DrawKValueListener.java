/*
 * Callbacks a drawing component uses to hand over a KData value and its text for display, to show,
 * hide or query that display, and to trigger two follow-up actions.
 */
package net.bralaro.goldprice.m121.interfaces;

import net.bralaro.goldprice.m121.data.KData;

public interface DrawKValueListener {
    public void setHighOpenValue(final KData data, final String kdata);

    public void showHighOpenValue();

    public void hideHighOpenValue();

    public boolean isVisible();

    public void sendIndexBroadcast();

    public void toPriceLand();
}
