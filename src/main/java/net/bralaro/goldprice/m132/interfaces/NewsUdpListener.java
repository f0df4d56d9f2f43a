/*
 * Callback that hands one live news item from a UDP update to the display side.
 */
package net.bralaro.goldprice.m132.interfaces;

import net.bralaro.goldprice.m132.data.NewsLive;

/**
 * UDP更新监听(显示端)
 */

public interface NewsUdpListener {
    void addUdpData(NewsLive live);
}
