/*
 * Empty abstract class that declares no members or behaviour.
 */
package net.bralaro.goldprice.m122.fragment;

public abstract class FragmentStubC {

}
