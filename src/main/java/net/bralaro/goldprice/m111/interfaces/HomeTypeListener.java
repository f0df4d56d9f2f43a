/*
 * Callback that is handed a home page row holder and an int value.
 */
package net.bralaro.goldprice.m111.interfaces;

import net.bralaro.goldprice.m111.holder.HomePageVH;

public interface HomeTypeListener {
     void setSlideImage(HomePageVH holder, int value);
}
