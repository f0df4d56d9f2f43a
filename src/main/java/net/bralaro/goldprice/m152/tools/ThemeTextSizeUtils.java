/*
 * Declares a public class with no fields or methods.
 */
package net.bralaro.goldprice.m152.tools;

public class ThemeTextSizeUtils {
}
