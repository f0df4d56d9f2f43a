/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package net.bralaro.goldprice.floatwindow.services;

public abstract class ServiceBase {
}
