/*
 * Passes the context, showToast and a LoadVersion callback to VersionNetwork.checkUpdate. On
 * success it shows VersionDialog with the listener from setOnCheckPermissionLintener, and failures
 * are ignored.
 */
package net.bralaro.goldprice.m000.version;

import android.content.Context;

import net.bralaro.goldprice.m000.network.RestModel;

public class Version {
    private Context context;
    private boolean showToast;
    private PermissionVersionUpdate checkUpdataPermission;

    public void check(final Context context, final boolean showToast) {
        this.showToast = showToast;
        this.context = context;
        VersionNetwork.checkUpdate(context,showToast, new LoadVersion() {
            @Override
            public void loadFail() {

            }

            @Override
            public void loadSuccess(RestModel.VersionInfo info) {
                // The listener is read from the field when the result arrives, so it must be set
                // by then for the update buttons to have something to call.
                VersionDialog.showDialog(context,info,showToast,checkUpdataPermission);
            }
        });

    }

    public void setOnCheckPermissionLintener(PermissionVersionUpdate checkUpdataPermission) {
        this.checkUpdataPermission = checkUpdataPermission;
    }
}
