/*
 * Declares an empty abstract class with no members or behavior.
 */
package net.bralaro.goldprice.m111.ui;

public abstract class UiBaseB {
}
