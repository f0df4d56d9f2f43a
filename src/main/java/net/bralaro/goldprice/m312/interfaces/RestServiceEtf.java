/*
 * Retrofit declarations for the kpi.php endpoint that return RxJava Observables. Both methods send
 * the same query parameters to the same path. They differ only in how the JSON body is mapped, to
 * EtfData or to EiaData records.
 */
package net.bralaro.goldprice.m312.interfaces;

import net.bralaro.goldprice.m000.network.JsonObj;
import net.bralaro.goldprice.m312.data.EtfData;
import net.bralaro.goldprice.m313.data.EiaData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RestServiceEtf {


    /**
     * idxid selects the data series; Const312 holds the gold and silver ETF values for it.
     * Retrofit leaves out any query parameter passed as null.
     */
    @GET("/ag/2301/data/kpi.php")
    Observable<JsonObj<EtfData>> getDataCenterEtf(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("idxid") String idxid,
            @Query("id") String id,
            @Query("time") String time,
            @Query("key") String key);


    @GET("/ag/2301/data/kpi.php")
    Observable<JsonObj<EiaData>> getDataCenterKpi(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("idxid") String idxid,
            @Query("id") String id,
            @Query("time") String time,
            @Query("key") String key);

}
