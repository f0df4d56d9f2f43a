/*
 * Declares an empty abstract class with no members or behavior.
 */
package net.bralaro.goldprice.m000.tools;

public abstract class AbstractToolB {
}
