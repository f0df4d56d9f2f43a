/*
 * Declares an empty abstract class with no fields or methods.
 */
package net.bralaro.goldprice.m501.ui;

public abstract class TradeViewBase {
}
