/*
 * Retrofit definition of a single GET request that returns an RxJava Observable of HQResponse
 * built from six query parameters.
 */
package net.bralaro.goldprice.m110.tools;

import net.bralaro.goldprice.m110.data.HQResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

// 行情列表
public interface WindowAPI {

    /**
     * WindowHelper.getListData fills code with the selection string and key with
     * TimeUtils.getMd5Key of uid, code and time joined.
     */
    @GET("/ky/2301/custom.php")
    Observable<HQResponse> getHQResponse(@Query("av") String av,
                                         @Query("vn") String vn,
                                         @Query("uid") String uid,
                                         @Query("code") String code,
                                         @Query("time") String time,
                                         @Query("key") String key);
}
