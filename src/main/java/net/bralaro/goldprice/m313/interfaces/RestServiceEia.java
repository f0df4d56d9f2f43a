/*
 * Declares one Retrofit GET endpoint that takes all of its arguments as query strings. Calling it
 * returns an RxJava Observable that emits the response body, parsed into a JsonObj wrapping
 * EiaData.
 */
package net.bralaro.goldprice.m313.interfaces;

import net.bralaro.goldprice.m000.network.JsonObj;
import net.bralaro.goldprice.m313.data.EiaData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RestServiceEia {

    @GET("/ag/2301/data/kpi.php")
    Observable<JsonObj<EiaData>> getDataCenterKpi(@Query("av") String av,
                                                  @Query("vn") String vn,
                                                  @Query("uid") String uid,
                                                  @Query("idxid") String idxid,
                                                  @Query("id") String id,
                                                  @Query("time") String time,
                                                  @Query("key") String key);
}
