package net.bralaro.goldprice.m141.fragment;

/**
 * 空壳
 */

public abstract class ReservedFragmentD { }
