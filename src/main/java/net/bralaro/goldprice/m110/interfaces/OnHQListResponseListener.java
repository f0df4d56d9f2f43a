/*
 * Callback that WindowHelper.getListData uses to report an HQResponse or an error.
 */
package net.bralaro.goldprice.m110.interfaces;

import net.bralaro.goldprice.m110.data.HQResponse;

public interface OnHQListResponseListener {
    void onSucceed(HQResponse response);
    void onError(Throwable e);
}
