package net.bralaro.goldprice.m111.interfaces;

/**
 * 权限回调
 */
public interface VersionPermissionListener {
    /**
     * 权限通过
     */
    void permission();
}
