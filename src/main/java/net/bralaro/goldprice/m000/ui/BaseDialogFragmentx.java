/*
 * Adds nothing to BaseDialogFragment; its layout-driven dialog behaviour applies unchanged.
 */
package net.bralaro.goldprice.m000.ui;

public abstract class BaseDialogFragmentx extends BaseDialogFragment {
}
