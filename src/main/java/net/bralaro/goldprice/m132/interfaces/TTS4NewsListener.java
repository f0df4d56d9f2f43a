/*
 * UI-side callback for TTS progress: an utterance finished by id, or playback paused.
 */
package net.bralaro.goldprice.m132.interfaces;

/**
 * TTS显示更新监听(UI端)
 */

public interface TTS4NewsListener {
    void onCompleted(String utteranceId);
    void onPaused();
}
