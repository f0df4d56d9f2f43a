/*
 * Keeps one UDP socket for live market quotes and drives a small text protocol over it to the host
 * in ConstURL.ROOT_URL_MARKETUDP on port 26001: "101,<code>" to log in, "201" as a keep-alive and
 * "301" to log out. The expected order is initUDP (socket, receive packet, then an asynchronous
 * login), sendActive while isUdpLogin is true, and stopUDP or destroyUDP to log out. isUdpLogin
 * gates resending, keep-alive and stopUDP, and the cached packets and address are cleared by
 * sendLogout so that the next use rebuilds them. A successful login calls
 * PriceUpdataUdp.runThreadFlags.
 */
package net.bralaro.goldprice.m121.tools;

import android.text.TextUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import net.bralaro.goldprice.m000.data.ConstURL;

public class UDPtools {
	/**
	 * Created lazily by getInstance and set back to null by destroyUDP, so the next getInstance
	 * builds a new object with a new socket.
	 */
	private static UDPtools instance;
	private InetAddress address;
	public DatagramSocket client;
	private byte[] sendLoginBuf;
	private byte[] sendLogoutBuf;
	private byte[] sendActiveBuf;
	private DatagramPacket loginpacket;
	private DatagramPacket logoutpacket;
	private DatagramPacket activepacket;
	public DatagramPacket recpacket;

	private byte[] recBuf;
	public String selected;
	private String sendLoginStr;
	private String sendLogoutStr;
	private String sendActiveStr;

	public String flag = "hq";

	public static synchronized UDPtools getInstance() {
		if (instance == null) {
			synchronized (PriceUpdataUdp.class) {
				if (instance == null) {
					instance = new UDPtools();
				}
			}
		}
		return instance;
	}

	public UDPtools() {
		initClient();
	}

	private void initAddress() throws UnknownHostException {
		if (address == null) {
			address = InetAddress.getByName(ConstURL.ROOT_URL_MARKETUDP);
		}
	}

	/**
	 * Only used to give each login and logout thread a distinct name.
	 */
	private int count = 0;

	/**
	 * The receive packet is recreated on every call, and the login is sent from a background
	 * thread, so this returns before the login is sent.
	 */
	public void initUDP(String flag, String data) {
		this.flag = flag;
		initClient();
		initrecpacket();
		setLogin(data);
		count++;
	}

	public void initClient() {
		if (client == null) {
			try {
				client = new DatagramSocket();
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void initrecpacket() {
		// 2 KB buffer; a datagram larger than this is truncated when received into recpacket.
		recBuf = new byte[2 * 1024];
		recpacket = new DatagramPacket(recBuf, recBuf.length);
	}

	/**
	 * For code "AUTD" the payload is "101,AUTD"; it is sent to the address that initAddress must
	 * already have resolved.
	 */
	private void initLogin(String code) {
		// 初始化 udp登录包
		this.selected = code;
		sendLoginStr = "101" + "," + "PA_EX";
		sendLoginStr = sendLoginStr.replaceFirst("PA_EX", code);
		sendLoginBuf = sendLoginStr.getBytes();
		loginpacket = new DatagramPacket(sendLoginBuf, sendLoginBuf.length,
				address, 26001);
	}

	/**
	 * Resends the last login only if a previous login send succeeded.
	 */
	public void sendLogin() {
		if (isUdpLogin) {
			setLogin(selected);
		}
	}

	/**
	 * Does nothing if code is empty or the socket could not be created. Name lookup and send run
	 * on a new thread because Android forbids network calls on the main thread. Any exception is
	 * printed and leaves isUdpLogin unchanged.
	 */
	public void setLogin(String code) {
		if (TextUtils.isEmpty(code) || client == null)
			return;

		new Thread("udp_pr" + count) {
			public void run() {
				try {
					initAddress();
					initLogin(code);
					try {
						// 2 * 60 is a 120 ms pause before sending.
						Thread.sleep(2 * 60);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					client.send(loginpacket);
					isUdpLogin = true;
					PriceUpdataUdp.getInstance().runThreadFlags();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	public boolean isUdpLogin = false;

	/**
	 * stopUDP clears isUdpLogin; it is set back so the flag reads as logged in while the new login
	 * thread runs.
	 */
	public void sendReLogin() {
		if (isUdpLogin) {
			stopUDP();
			isUdpLogin = true;
			setLogin(selected);
		}
	}

	/**
	 * The "201" packet is built once and reused until sendLogout clears it; nothing is sent before
	 * a login or while the address is unresolved.
	 */
	private void setDataActiveUDP() {
		if (isUdpLogin) {
			if (client != null && address != null) {
				if (activepacket == null) {
					sendActiveStr = "201";
					sendActiveBuf = sendActiveStr.getBytes();
					activepacket = new DatagramPacket(sendActiveBuf,
							sendActiveBuf.length, address, 26001);
				}
				try {
					client.send(activepacket);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void sendActive() {
		setDataActiveUDP();
	}
	// 设置退出udp时清空所有数据包

	public void destroyUDP() {
		// Clearing selected makes a later sendLogin or sendReLogin return early inside setLogin.
		// The logout runs on its own thread, while instance is cleared at once.
		if (client != null) {
			selected = "";
			new Thread("udp_kill" + count) {
				public void run() {
					sendLogout();
				};
			}.start();
		}
		instance = null;
	}

	/**
	 * The finally block clears the address, the cached packets and the socket even when the send
	 * fails, so initClient and initAddress start fresh next time.
	 */
	private void sendLogout() {
		try {
			if (address == null) {
				address = InetAddress.getByName(ConstURL.ROOT_URL_MARKETUDP);
			}
			if (logoutpacket == null) {
				sendLogoutStr = "301";
				sendLogoutBuf = sendLogoutStr.getBytes();
				logoutpacket = new DatagramPacket(sendLogoutBuf,
						sendLogoutBuf.length, address, 26001);
			}
			if (client != null) {
				client.send(logoutpacket);
				client.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			address = null;
			loginpacket = null;
			activepacket = null;
			logoutpacket = null;
			if (client != null) {
				client.close();
				client = null;
			}
		}
	}

	/**
	 * Unlike sendLogout, this keeps the socket and cached packets. The flag is cleared before
	 * sending, so a failed send still leaves the state logged out.
	 */
	public void stopUDP() {
		if (isUdpLogin) {
			if (client != null && address != null) {
				if (logoutpacket == null) {
					sendLogoutStr = "301";
					sendLogoutBuf = sendLogoutStr.getBytes();
					logoutpacket = new DatagramPacket(sendLogoutBuf,
							sendLogoutBuf.length, address, 26001);
				}
				try {
					isUdpLogin = false;
					client.send(logoutpacket);
					if (client.isConnected()) {
						client.disconnect();
					}
					if (client.isClosed()) {
						client.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isInstance() {
		return instance == null ? false : true;
	}
}
