/*
 * Starts and stops the UDP news session. Construction prepares the shared socket and calls
 * startUDP, whose background thread logs in and then launches the receive and keep-alive threads;
 * closeUDP logs out, stops both threads and bumps a session counter. A start thread that sees the
 * counter change since it began quits, so a close during the login does not leave threads running.
 */
package net.bralaro.goldprice.m132.threads;

import android.content.Context;

import net.bralaro.goldprice.m000.interfaces.OnUDPListener;

/**
 * 更新刷新线程管理
 */

public class FreshUDPThreadManage {

    private Context context;
    private FreshUDPThread udpThread;
    private FreshUDPactiveThread udpactiveThread;
    private OnUDPListener mCallback;
    private final Object sessionLock = new Object();
    /**
     * Guarded by sessionLock; each closeUDP increments it to cancel starts still in progress.
     */
    private int session;

    public FreshUDPThreadManage(OnUDPListener callback, Context ctx) {
        this.mCallback = callback;
        this.context = ctx;
        FreshUDPtools.initUDP(ctx);
        startUDP();
    }

    static void launchAutoUpdate(FreshUDPThreadManage manage) {
        manage.startAutoUpdateT();
    }

    static void launchActiveSend(FreshUDPThreadManage manage) {
        manage.startsendActiveT();
    }

    private void startAutoUpdateT() {
        udpThread = new FreshUDPThread(mCallback);
        udpThread.setFlag(true);
        udpThread.start();
    }

    //每隔20秒发一次活动请求
    private void startsendActiveT() {
        udpactiveThread = new FreshUDPactiveThread();
        udpactiveThread.setFlag(true);
        udpactiveThread.start();
    }

    public void closeUDP() {
        synchronized (sessionLock) {
            session++;
        }
        // The logout send and socket close run on a separate thread, so this returns before any
        // network send.
        FreshUDPtools.closeClient();
        if (udpThread != null) {
            udpThread.setFlag(false);
            try {
                udpThread.interrupt();
            } catch (Exception ex) {
            } finally {
                udpThread = null;
            }
        }
        if (udpactiveThread != null) {
            udpactiveThread.setFlag(false);
            try {
                udpactiveThread.interrupt();
            } catch (Exception ex) {
            } finally {
                udpactiveThread = null;
            }
        }
    }

    public void startUDP() {
        final int startSession;
        synchronized (sessionLock) {
            startSession = session;
        }
        Thread t = new Thread("udp_news") {
            @Override
            public void run() {
                synchronized (sessionLock) {
                    if (startSession != session) {
                        return;
                    }
                }
                // The login does network I/O, which Android disallows on the main thread, so it
                // runs here.
                FreshUDPtools.startUDP();
                // Re-checking under the lock after login means either closeUDP's increment comes
                // first and nothing launches, or both threads launch before closeUDP can stop
                // them.
                synchronized (sessionLock) {
                    if (startSession != session) {
                        return;
                    }
                    FreshUDPThreadManage.launchAutoUpdate(FreshUDPThreadManage.this);
                    FreshUDPThreadManage.launchActiveSend(FreshUDPThreadManage.this);
                }
            }
        };
        t.start();
    }
}
