/*
 * Callback that receives one or more message strings to display.
 */
package net.bralaro.goldprice.m501.interfaces;

public interface OrderSuccessListener {
    void showMsg(String... msg);
}
