/*
 * Declares an empty abstract class with no members or behavior.
 */
package net.bralaro.goldprice.m132.view;

public abstract class PointViewBase {
}
