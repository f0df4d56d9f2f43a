/*
 * Receive loop on the shared FreshUDPtools socket: each datagram is read, "2001" is ignored,
 * "2002" triggers a login resend, and JSON-looking text goes to the callback. It runs until
 * interrupted or its flag is cleared, swallowing receive errors.
 */
package net.bralaro.goldprice.m132.threads;

import java.net.DatagramSocket;

import net.bralaro.goldprice.m000.interfaces.OnUDPListener;

/**
 * 更新刷新子线程
 */

public class FreshUDPThread extends Thread {

    private boolean running;
    private OnUDPListener mCallback;

    public FreshUDPThread(OnUDPListener callback) {
        setName("FreshUDPCall");
        mCallback = callback;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted() && running) {
            DatagramSocket client = FreshUDPtools.client;
            if (client != null && !client.isClosed()) {
                // A fresh zeroed buffer per packet keeps bytes from an earlier, longer datagram
                // out of this one.
                FreshUDPtools.initrecpacket();
                try {
                    FreshUDPtools.client.receive(FreshUDPtools.recpacket);
                    // All 1000 bytes are decoded, so a short datagram leaves trailing NUL
                    // characters that trim() removes before the comparisons.
                    String recMsg = new String(FreshUDPtools.recpacket.getData(), 0, 1000);
                    if ("2001".equals(recMsg.trim())) {
                        continue;
                    }
                    if ("2002".equals(recMsg.trim())) {
                        FreshUDPtools.sendLogin();
                        continue;
                    }
                    if (recMsg.indexOf("{") >= 0 && recMsg.indexOf("}") > 0) {
                        if (mCallback != null)
                            mCallback.onUDP_push(recMsg.trim());
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    public void setFlag(boolean running) {
        this.running = running;
    }
}
