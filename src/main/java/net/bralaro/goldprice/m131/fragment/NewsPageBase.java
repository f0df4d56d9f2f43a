/*
 * Declares an empty abstract base type with no members.
 */
package net.bralaro.goldprice.m131.fragment;

public abstract class NewsPageBase {
}
