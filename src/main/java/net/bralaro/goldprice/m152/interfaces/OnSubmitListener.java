/*
 * Callback run after a submission, passing a single boolean result.
 */
package net.bralaro.goldprice.m152.interfaces;

public interface OnSubmitListener {
    void onSubmit(boolean networkOk);
}
