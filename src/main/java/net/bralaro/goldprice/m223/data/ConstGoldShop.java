/*
 * Declares an empty public class with no fields, constants or methods.
 */
package net.bralaro.goldprice.m223.data;

public class ConstGoldShop {

}
