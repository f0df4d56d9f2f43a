/*
 * Callback for a version check, which receives the server's VersionInfo on success.
 */
package net.bralaro.goldprice.m000.version;

import net.bralaro.goldprice.m000.network.RestModel;

public interface LoadVersion {
    void loadFail();

    void loadSuccess(RestModel.VersionInfo versionInfo);
}
