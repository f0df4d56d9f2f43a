/*
 * Declares an empty class with no fields or methods.
 */
package net.bralaro.goldprice.m125.tools;

public class IndexVipRefresh {
}
