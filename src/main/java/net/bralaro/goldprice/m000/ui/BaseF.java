/*
 * Adds nothing to BaseFragment, whose getContext returns the hosting activity.
 */
package net.bralaro.goldprice.m000.ui;

public class BaseF extends BaseFragment {
}
