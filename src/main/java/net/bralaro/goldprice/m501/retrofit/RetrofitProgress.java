/*
 * Keeps a progress-bar Toast on screen for as long as needed by re-showing it every second from a
 * Timer, using one shared instance. show() raises the isShow flag, builds the Toast on first use
 * and restarts the repeating task. cancel() lowers the flag and hides the Toast but keeps it for
 * reuse, cancelAndClean() also drops the Toast and task, and clean() discards the shared instance.
 * The task checks the flag and the Toast on each tick and stops itself when the progress should
 * end.
 */
package net.bralaro.goldprice.m501.retrofit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import net.bralaro.goldprice.R;

public class RetrofitProgress {
    private static RetrofitProgress retrofitProgress;
    private boolean isShow;
    private MyTimerTask myTimerTask;
    private Toast toast;

    public static RetrofitProgress getInstance() {
        if (null == retrofitProgress) {
            retrofitProgress = new RetrofitProgress();
        }
        return retrofitProgress;
    }

    /**
     * 关闭请求等待
     */
    public void cancel() {
        isShow = false;
        if (myTimerTask != null) {
            myTimerTask.cancel();
        }

        if (toast != null) {
            toast.cancel();
        }
    }

    public void cancelAndClean() {
        isShow = false;
        if (myTimerTask != null) {
            myTimerTask.cancel();
        }
        myTimerTask = null;

        if (toast != null) {
            toast.cancel();
        }
        toast = null;
    }

    public void clean() {
        isShow = false;
        // A task already scheduled still points at this old instance, so with isShow false and
        // toast null it cancels itself on its next tick.
        retrofitProgress = null;
        toast = null;
        myTimerTask = null;
    }

    public void init(Context context) {
        try {
            View toastView = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, null);
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            // A newly created Toast normally has no view, so the inflated progress layout is
            // attached here. init never shows the Toast itself, so after a first show the timer's
            // first tick is what makes it appear.
            if (toast.getView() == null) {
                toast.setView(toastView);
            } else {
                toast.cancel();
            }
        } catch (Exception e) {
            isShow = false;
            toast = null;
        }
    }

    /**
     * 显示请求等待，并定时重复显示。
     *
     * @param context
     */
    public synchronized void show(Context context) {
        isShow = true;

        // A Toast left by cancel() is reused and shown at once, while cancelAndClean() or a failed
        // init forces a fresh inflate here.
        if (toast == null) {
            init(context);
        } else {
            toast.show();
        }
        if (myTimerTask != null) {
            myTimerTask.cancel();
        }

        myTimerTask = new MyTimerTask();

        Timer timer = new Timer();
        // The first tick comes 600 ms after show and then every 1000 ms, so the long Toast is
        // re-shown before it can expire.
        timer.schedule(myTimerTask, 600, 1000);
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            if (isShow && toast != null) {
                toast.show();
            } else {
                // Inside the task this call resolves to TimerTask.cancel, which stops only this
                // task and does not call the outer cancel().
                cancel();
            }
        }
    }


}
