/*
 * Keep-alive thread that every 20 seconds sends the active packet through FreshUDPtools until its
 * flag is cleared; an interrupt during the sleep ends it at once, and send errors are ignored.
 */
package net.bralaro.goldprice.m132.threads;

public class FreshUDPactiveThread extends Thread {
    private boolean running;

    public FreshUDPactiveThread() {
        super("FreshUDPactive");
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(1000 * 20);
            } catch (Exception ex) {
                ex.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
            try {
                FreshUDPtools.sendActive();
            } catch (Exception e) {
            }
        }
    }

    public void setFlag(boolean running) {
        this.running = running;
    }
}
