/*
 * Sends a broadcast limited by setPackage to the app's own package, with action
 * broadcast.userStateChange and the given type in the userStateType extra.
 */
package net.bralaro.goldprice.m501.tools;

import android.content.Context;
import android.content.Intent;

/**
 * 发送广播工具类
 */
public class SendBR4Tools {

    public static void sendBR2UserStateChange(Context context, String type) {
        Intent intent = new Intent();
        intent.setPackage("net.bralaro.goldprice");
        intent.setAction("broadcast.userStateChange");
        intent.putExtra("userStateType", type);
        context.sendBroadcast(intent);
    }

}
