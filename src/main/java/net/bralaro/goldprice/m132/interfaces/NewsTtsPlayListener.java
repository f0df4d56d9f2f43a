/*
 * Callbacks the display side gets from TTS playback: play, pause, stop, destroy, init and
 * play-state codes, history items, and a new UI listener.
 */
package net.bralaro.goldprice.m132.interfaces;

import java.util.List;

import net.bralaro.goldprice.m132.data.NewsLive;

/**
 * TTS播放开关监听(显示端)
 */
public interface NewsTtsPlayListener {

    void ttsPlay();

    void ttsPause();

    void ttsStop();

    void ttsDestroy();

    void ttsInitNotify(int i);

    void ttsPlayState(int state);

    void ttsHistoryData(List<NewsLive> lst,int state);

    void newsLiveViewChange(TTS4NewsListener l);
}
