/*
 * Receives the APK URL after the user accepts an update in the dialog.
 */
package net.bralaro.goldprice.m000.version;

public interface PermissionVersionUpdate {
    void onCheckPermission(String url);

}
