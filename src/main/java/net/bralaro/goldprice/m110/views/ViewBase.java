/*
 * Declares an empty abstract base type with no members.
 */
package net.bralaro.goldprice.m110.views;

public abstract class ViewBase{
}
