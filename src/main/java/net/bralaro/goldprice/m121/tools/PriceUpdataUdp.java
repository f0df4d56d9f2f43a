/*
 * Manages a UDP quote push session through UDPtools and a single UDPThread that forwards pushed
 * messages to the listener. initDate first stops any earlier session and waits for that stop to
 * finish. It then stores the codes and listener, starts or reuses the thread and initialises
 * UDPtools with the code. stopUDP clears the thread's flag and, when UDPtools reports a login,
 * runs the stop on a separate thread. destroy tears everything down and clears the shared
 * instance.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;
import android.text.TextUtils;

import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m121.interfaces.PriceUpdataL;
import net.bralaro.goldprice.m121.threads.UDPThread;

/**
 * 报价Udp刷新
 */
public class PriceUpdataUdp implements PriceUpdataL {

    private String selected;
    private String selected_udp;
    private OnUDPListener mCallback;

    public static PriceUpdataUdp instance = null;

    private UDPThread udpThread;
    /**
     * Runs the UDPtools stop off the caller's thread; initDate joins it, so a new session never
     * starts while the old one is still stopping.
     */
    private Thread stopThread;
    /**
     * Increases on each stopUDP; used in the stop thread's name and passed to a new UDPThread.
     */
    private int count = 0;

    public static synchronized PriceUpdataUdp getInstance() {
        if (instance == null) {
            synchronized (PriceUpdataUdp.class) {
                if (instance == null) {
                    instance = new PriceUpdataUdp();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        count = 0;
        pauseThreadFlags();
        destroyUDP();
    }

    @Override
    public void initDate(Context context, String selected, String selected_udp, OnUDPListener callback) {
        // The context is not used by this implementation.
        initDate(selected, selected_udp, callback);
    }

    public void initDate(String selectedP, String selected_udpP, OnUDPListener callbackP) {
        stopUDP();
        if (stopThread != null) {
            try {
                stopThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that join cleared when it threw.
                Thread.currentThread().interrupt();
            }
            stopThread = null;
        }
        // An empty UDP code leaves the session stopped and the stored fields unchanged.
        if (TextUtils.isEmpty(selected_udpP)) {
            return;
        }
        selected = selectedP;
        selected_udp = selected_udpP;
        mCallback = callbackP;
        initThread();
        UDPtools.getInstance().initUDP("hq", selected_udpP);
    }

    @Override
    public void resetData() {

        // Re-running initDate with the stored values stops and restarts the session; before the
        // first thread exists this does nothing.
        if (udpThread != null) {
            initDate(selected, selected_udp, mCallback);
        }
    }

    @Override
    public void stopUDP() {
        pauseThreadFlags();
        // Without a login no stop thread is created, so initDate has nothing to wait for.
        if (UDPtools.getInstance().isUdpLogin) {
            stopThread = new Thread("udp_ps" + count) {
                @Override
                public void run() {
                    UDPtools.getInstance().stopUDP();
                    pauseThread();
                }
            };
            stopThread.start();
        }
        ++count;
    }

    public void pauseThreadFlags() {
        if (udpThread != null) {
            udpThread.setFlag(false);
        }
    }

    public void runThreadFlags() {
        if (udpThread != null && !udpThread.getFlag()) {
            udpThread.setFlag(true);
            udpThread.run();
        }
    }

    private void initThread() {
        // One UDPThread is reused across sessions; later calls only swap its listener.
        if (udpThread == null) {
            udpThread = new UDPThread(count);
            udpThread.setmCallback(mCallback);// 监听UDP的推送消息、连接、登录、退出
            udpThread.setName("udp-price-");
            udpThread.start();
        } else {
            udpThread.setmCallback(mCallback);
        }
    }

    public void pauseThread() {
        if (udpThread != null) {
            if (udpThread.getFlag()) {
                udpThread.setFlag(false);
            }
            if (!udpThread.isInterrupted()) {
                udpThread.interrupt();
            }
        }
    }

    /*
     * 销毁各个组件
     */
    public void destroyUDP() {
        UDPtools.getInstance().destroyUDP();
        if (udpThread != null) {
            udpThread.setFlag(false);
            udpThread.setmCallback(null);
            try {
                udpThread.interrupt();
            } catch (Exception e) {
            } finally {
                udpThread = null;
            }
        }
        // Clearing the shared instance makes the next getInstance build a new object.
        instance = null;
    }
}
