/*
 * Creates or updates the app's default notification channel, with id "1", and hands out
 * NotificationCompat builders bound to a channel id. The constructor registers the channel at
 * once. setChannelPush, which channelChang also reaches, applies it again. Each pass reads the
 * SettingSP sound and vibration flags at the time of the call.
 */
package net.bralaro.goldprice.m000.umeng;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import net.bralaro.goldprice.m152.tools.SettingSP;
import net.bralaro.goldprice.R;

public class NotificationChannelHelper {

    public NotificationChannelHelper(Context context) {
        setChannelPush(context);
    }

    /**
     * Nothing happens if the manager is null. An existing channel is reused and only its sound and
     * vibration are set again. A new one is built with high importance, lights, a badge and secret
     * lock-screen visibility.
     */
    private void setChannel(Context context, NotificationManager manager, String id, CharSequence name, String des) {
        if (manager != null) {

            boolean is_sound = SettingSP.getAppNotifySounds(context);
            boolean is_vibrate = SettingSP.getAppNotifyVibrate(context);

            NotificationChannel mChannel = manager.getNotificationChannel(id);
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.setLightColor(R.color.tab_light);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            }
            if (is_sound)
                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            else
                mChannel.setSound(null, null);
            if (is_vibrate)
                mChannel.setVibrationPattern(new long[]{100, 1000, 1000, 1000});
            else
                mChannel.enableVibration(false);
            manager.createNotificationChannel(mChannel);
        }
    }

    public NotificationCompat.Builder getNotification(Context context) {
        return getNotification(context, ConstNotify.NOTIFICATION_CHANNEL_ID);
    }

    public NotificationCompat.Builder getNotification(Context context, String id) {

        // On Android O and later a notification shows only if id names a channel that has been
        // created, so callers passing their own id must register that channel first.
        return new NotificationCompat.Builder(context.getApplicationContext(), id);

    }

    public void channelChang(Context context) {
        setChannelPush(context);
    }

    public void setChannelPush(Context context) {
        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        setChannel(context, manager, ConstNotify.NOTIFICATION_CHANNEL_ID, ConstNotify.NOTIFICATION_CHANNEL_NAME, ConstNotify.NOTIFICATION_CHANNEL_DESCRIPTION);

    }

}
