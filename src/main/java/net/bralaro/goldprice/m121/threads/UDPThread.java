/*
 * Runs a receive loop on the shared UDPtools socket and sorts each datagram into one of four
 * cases: an empty read, a 203 reply, a 202 reply, or a JSON-looking push that goes to the
 * registered OnUDPListener. A counter of empty reads and 202 replies decides when to send a login
 * or a relogin. A timestamp makes the loop call sendActive on its first pass, and after that
 * whenever at least 10 seconds separate two passes; this is checked only after each receive
 * attempt returns. setFlag(true) must be called before start(), because run() returns as soon as
 * the flag is false. setFlag(false) or an interrupt ends the loop at the next pass.
 */
package net.bralaro.goldprice.m121.threads;

import android.text.TextUtils;

import java.net.DatagramPacket;

import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m121.tools.UDPtools;

public class UDPThread extends Thread {
    private boolean running = false;
    /**
     * Counts empty reads and 202 replies since the last reset. More than 30 empty reads send a
     * login, and more than 2 replies of 202 send a relogin. Each sendActive also resets it, so
     * these thresholds must be reached within one 10-second window.
     */
    private int activeTimesNoData = 0;//续接计数器
    private OnUDPListener mCallback;
    /**
     * A sendActiveTime of 0 means no sendActive has gone out since the last setFlag call.
     */
    private long thisTime, beetweenTime, sendActiveTime = 0;//续接时间

    public UDPThread(int TYPE) {
        super("PriceUDPCall" + TYPE);
    }

    public boolean getFlag() {
        return this.running;
    }

    @Override
    public void run() {
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (!getFlag()) {
                return;
            }
            try {
                // When the socket is null or closed, the pass only resets the counter and loops
                // again at once.
                if (UDPtools.getInstance().client != null && !UDPtools.getInstance().client.isClosed()) {
                    // Each pass receives into a packet of its own: a loop of an earlier login can
                    // still be waiting on the socket, and with one shared packet a loop read what
                    // the other had received (pushes lost or doubled).
                    DatagramPacket recpacket = new DatagramPacket(new byte[2 * 1024], 2 * 1024);
                    try {
                        // A failed receive is swallowed. The packet then keeps its initial 2048
                        // zero bytes, which trim() removes, so the text is empty and counts as an
                        // empty read.
                        UDPtools.getInstance().client.receive(recpacket);
                    } catch (Exception e) {
                    }
                    // Reads the received length of the packet and trims.
                    String recvString = new String(recpacket.getData(), 0, recpacket.getLength()).trim();
                    thisTime = System.currentTimeMillis();
                    if (TextUtils.isEmpty(recvString.trim())) {
                        activeTimesNoData++;
                        if (activeTimesNoData > 30) {
                            UDPtools.getInstance().sendLogin();
                            activeTimesNoData = 0;
                        }
                    } else if ("203".equals(recvString.trim())) {
                        UDPtools.getInstance().sendLogin();
                        activeTimesNoData = 0;
                    } else if ("202".equals(recvString.trim())) {
                        activeTimesNoData++;
                        if (activeTimesNoData > 2) {
                            UDPtools.getInstance().sendReLogin();
                            activeTimesNoData = 0;
                        }
                    } else {
                        // Only text that starts with '{' and has a '}' later on is forwarded; any
                        // other text is dropped and leaves the counter unchanged.
                        if (recvString.indexOf("{") == 0 && recvString.indexOf("}") > 0) {
                            activeTimesNoData = 0;
                            if (mCallback != null) {
                                mCallback.onUDP_push(recvString);
                            }
                        }
                    }
                    if (sendActiveTime == 0) {//第一次 获取续接时间
                        sendActiveTime = thisTime;
                        UDPtools.getInstance().sendActive();
                        activeTimesNoData = 0;
                    } else {//不是第一次
                        beetweenTime = thisTime - sendActiveTime;//设置时间差=当前时间-上一个续接时间
                        if (beetweenTime >= 10000) {//查询时间>=10秒查询一次
                            sendActiveTime = thisTime;
                            activeTimesNoData = 0;
                            UDPtools.getInstance().sendActive();
                        }
                    }
                } else {
                    activeTimesNoData = 0;
                }
            } catch (Exception e) {
                // An exception anywhere in a pass is printed, and the loop continues with a reset
                // counter.
                e.printStackTrace();
                activeTimesNoData = 0;
            }
        }
    }

    /**
     * Also clears the counter and the sendActive timestamp, so a restarted loop sends sendActive
     * again on its first pass.
     */
    public void setFlag(boolean flag) {
        this.running = flag;
        activeTimesNoData = 0;
        sendActiveTime = 0;
    }

    public void setmCallback(OnUDPListener mCallback) {
        this.mCallback = mCallback;
    }

}
