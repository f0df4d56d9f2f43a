/*
 * Declares an empty abstract class with no members.
 */
package net.bralaro.goldprice.m129.fragment;

public abstract class PriceFragmentHelper {
}
