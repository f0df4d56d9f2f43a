/*
 * Callback for download results. loadFail may run off the main thread, and loadSuccess runs on it.
 */
package net.bralaro.goldprice.m000.version;

import java.io.File;

public interface LoadFile {

    void loadFail();

    void loadSuccess(File file);
}
