/*
 * Broadcast receiver that reads the "onUDP_push" string extra and, when it holds both a "{" and a
 * "}", tries to parse it with Gson into a NewsLive item; any parse error is ignored.
 */
package net.bralaro.goldprice.m132.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.bralaro.goldprice.m132.data.NewsLive;

/**
 * 接收UDP更新推送
 */
public class NewsFlashLiveR extends BroadcastReceiver {

    @Override
    @SuppressLint("ServiceCast")
    public void onReceive(Context context, Intent intent) {
        String udpcontent = intent.getStringExtra("onUDP_push");
        // Both braces only need to appear somewhere in the trimmed text, so a leading "{" at index
        // 0 passes.
        if (udpcontent.trim().indexOf("{") >= 0 && udpcontent.trim().indexOf("}") >= 0) {
            try {
                Type type = new TypeToken<NewsLive>() {}.getType();
                NewsLive temp = new Gson().fromJson(udpcontent.trim(), type);
            } catch (Exception ex) {}
        }
    }
}
