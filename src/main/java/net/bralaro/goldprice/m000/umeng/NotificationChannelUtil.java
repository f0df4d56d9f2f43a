/*
 * Wraps a single NotificationChannelHelper and forwards every call to it. Each channel method,
 * whatever its name or arguments, ends in setChannelPush and applies the same default channel
 * again.
 */
package net.bralaro.goldprice.m000.umeng;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationChannelUtil {
    private NotificationChannelHelper helper;

    /**
     * Building the util registers the channel, so notifications can be posted on channel "1" as
     * soon as the object exists.
     */
    public NotificationChannelUtil(Context cxt) {
        helper = new NotificationChannelHelper(cxt);
        setChannel(cxt);
    }

    public void channelChang(Context context) {
        helper.channelChang(context);
    }

    public void channelFlashModify(Context context) {
        channelChang(context);
    }

    public void channelPriceModify(Context context) {
        channelChang(context);
    }

    public NotificationCompat.Builder getNotification(Context context) {
        return helper.getNotification(context);
    }

    public NotificationCompat.Builder getNotification(Context context, String id) {
        return helper.getNotification(context, id);
    }

    public void setChannel(Context cxt) {
        helper.setChannelPush(cxt);
    }

    public void setChannel(Context cxt, int type) {
        helper.setChannelPush(cxt);
    }
}
