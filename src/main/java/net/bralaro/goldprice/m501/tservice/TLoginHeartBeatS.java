/*
 * A service that runs a timer task every two seconds for as long as it lives, keeping the trade
 * login alive. While a network connection is up, the task refreshes an existing login or retries
 * logging in about every 30 seconds. With no connection, it shows the progress indicator and
 * broadcasts userStateTypeActiveCut on every tick. While the app is in the background, it only
 * cancels the indicator.
 */
package net.bralaro.goldprice.m501.tservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m501.retrofit.RetrofitProgress;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.tools.SendBR4Tools;

public class TLoginHeartBeatS extends Service {

    private Context context;
    private TimerTask timerTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RetrofitProgress.getInstance().init(context.getApplicationContext());
        Timer mTimer = new Timer();
        timerTask = new MyTimerTask();
        // First run is immediate and later runs come every 2000 ms; onDestroy cancels only this
        // task.
        mTimer.schedule(timerTask, 0, 2000);
    }

    @Override
    public void onDestroy() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        RetrofitProgress.getInstance().cancel();
        RetrofitProgress.getInstance().clean();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    final class MyTimerTask extends TimerTask {
        /**
         * Counts seconds since the last login action: each connected tick adds 2, and the action
         * fires whenever count is a multiple of 30.
         */
        private long count = 0;

        @Override
        public void run() {
            try {
                if (MyApplication.appIsBackround) {
                    RetrofitProgress.getInstance().cancel();
                    // Resetting to 0 makes the first tick after the app returns to the foreground
                    // act at once.
                    count = 0;
                    return;
                }
                if (Nettools.isNetworkConnected(context)) {
                    if (count % 30 == 0) {
                        if (RetrofitUtils.loginState) {
                            RetrofitUtils.tLoginAcitve(context);
                        } else {
                            RetrofitProgress.getInstance().show(context.getApplicationContext());
                            RetrofitUtils.tLogin(context, false);
                            // The extra 4 plus the 2 below gives 6, so the next attempt waits 12
                            // ticks (6, 8 … 30), about 24 seconds, instead of 15.
                            count += 4;
                        }
                    }
                    count += 2;
                } else {
                    count = 0;
                    RetrofitProgress.getInstance().cancel();
                    RetrofitProgress.getInstance().show(context.getApplicationContext());
                    SendBR4Tools.sendBR2UserStateChange(context, "userStateTypeActiveCut");
                }
            } catch (Exception e) {

            }


        }

    }
}
