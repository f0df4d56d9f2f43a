/*
 * Callback with a single no-argument method for a dialog cancel event.
 */
package net.bralaro.goldprice.m100.interfaces;

public interface OnDialogCancelListener {
    void onCancel();
}
