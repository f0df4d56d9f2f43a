/*
 * Callback reporting which of a dialog's two buttons was clicked, as one boolean.
 */
package net.bralaro.goldprice.m152.interfaces;

public interface DialogClickListener {

    void onClickButton(boolean clickType);

}
