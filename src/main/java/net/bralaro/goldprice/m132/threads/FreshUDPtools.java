/*
 * Static state and helpers for the one UDP news socket shared by the threads. Login ("1001="),
 * keep-alive ("2001=") and logout ("3001=") packets each carry the device token, are built on
 * first use, and reuse one resolved server address from news_udp and livePort, which must be set
 * before the first send. Stopping sends the logout, clears all cached packets and the address, and
 * closes and nulls the socket, so the next start rebuilds everything.
 */
package net.bralaro.goldprice.m132.threads;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import net.bralaro.goldprice.m000.tools.DevicesInfo;

/**
 * 更新工具类
 */

public class FreshUDPtools {

    public static DatagramPacket recpacket;
    public static DatagramSocket client;
    private static DatagramPacket sendpacket;
    private static DatagramPacket loginpacket;
    private static DatagramPacket logoutpacket;
    public static int livePort;
    public static String news_udp;
    private static byte[] recBuf;
    private static String sendStrActive;
    private static byte[] sendBufActive;
    private static InetAddress address;
    private static String sendStrLogin;
    private static byte[] sendBufLogin;
    private static String sendStrLogout;
    private static byte[] sendBufLogout;
    /**
     * Replaced by the ID from initUDP; since packets cache the token, it must be set before the
     * first one is built.
     */
    public static String deviceToke = Build.DEVICE;

    public static void closeClient() {
        // The socket is captured now so the later thread can tell whether a newer client has
        // replaced it.
        final DatagramSocket socket = client;
        new Thread() {
            @Override
            public void run() {
                synchronized (FreshUDPtools.class) {
                    // Still current: sendStop logs out and closes it; replaced: the old socket is
                    // just closed, with no logout.
                    if (client == socket) {
                        FreshUDPtools.sendStop();
                    } else if (socket != null) {
                        socket.close();
                    }
                }
            }
        }.start();
    }

    private static synchronized void initClient() {
        try {
            // Binds to any free local port; on failure the error is printed and client keeps its
            // old value.
            client = new DatagramSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initUDP(Context ctx){
        deviceToke = DevicesInfo.getUniquePsuedoID(ctx);
        initClient();
        initrecpacket();
    }

    public static void initrecpacket() {
        // Datagrams longer than 1000 bytes are cut to this size.
        recBuf = new byte[1000];
        recpacket = new DatagramPacket(recBuf, recBuf.length);
    }

    public static void sendActive() {
        setDataActiveUDP();
    }

    public static void sendLogin() {
        // Local copies avoid a null between the check and the send if a stop clears the fields
        // meanwhile.
        DatagramSocket socket = client;
        DatagramPacket packet = loginpacket;
        if (socket != null && packet != null) {
            try {
                socket.send(packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendStop() {
        setDataStopUDP();
    }

    private static void setDataActiveUDP() {
        try {
            DatagramSocket socket = client;
            if (socket != null && !socket.isClosed()) {
                // Built once and reused until setDataStopUDP clears it; for a token "abc" the text
                // is "2001=abc".
                if (sendpacket == null) {
                    sendStrActive = "2001=".concat(deviceToke);
                    sendBufActive = sendStrActive.getBytes();
                    if (address == null) {
                        address = InetAddress.getByName(news_udp);
                    }
                    sendpacket = new DatagramPacket(sendBufActive, sendBufActive.length, address, livePort);
                }
                client.send(sendpacket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setDataLoginUDP() {
        try {
            // After a stop the client is null, so a restart creates a new socket here.
            if (client == null) {
                client = new DatagramSocket();
            }
            if (loginpacket == null) {
                sendStrLogin = String.format("1001=".concat(deviceToke), new Object[0]);
                sendBufLogin = sendStrLogin.getBytes();
                if (address == null) {
                    address = InetAddress.getByName(news_udp);
                }
                loginpacket = new DatagramPacket(sendBufLogin, sendBufLogin.length, address, livePort);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronized on the class, the same lock the closeClient thread and initClient use.
     */
    private static synchronized void setDataStopUDP() {
        try {
            if (client != null) {
                if (logoutpacket == null) {
                    sendStrLogout = "3001=".concat(deviceToke);
                    sendBufLogout = sendStrLogout.getBytes();
                    if (address == null) {
                        address = InetAddress.getByName(news_udp);
                    }
                    logoutpacket = new DatagramPacket(sendBufLogout, sendBufLogout.length, address, livePort);
                }
                client.send(logoutpacket);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when the send fails, so the next start rebuilds packets with the current
            // token, host and port.
            address = null;
            loginpacket = null;
            sendpacket = null;
            logoutpacket = null;
            if (client != null) {
                client.close();
                client = null;
            }

        }
    }

    /**
     * The login packet must be built before sendLogin, which does nothing while it is null.
     */
    public static void startUDP() {
        setDataLoginUDP();
        sendLogin();
    }
}
