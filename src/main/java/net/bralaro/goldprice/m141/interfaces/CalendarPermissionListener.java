/*
 * Single no-argument callback, permission(), with no return value.
 */
package net.bralaro.goldprice.m141.interfaces;

/**
 * 权限回调
 */
public interface CalendarPermissionListener
{
    void permission();
}
