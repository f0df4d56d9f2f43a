/*
 * Retrofit declaration of the CFTC report request: the seven string arguments become the query
 * parameters av, vn, uid, name, id, time and key, and the reply is an RxJava Observable of a
 * JsonObj holding CftcData.
 */
package net.bralaro.goldprice.m311.interfaces;

import net.bralaro.goldprice.m000.network.JsonObj;
import net.bralaro.goldprice.m311.data.CftcData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * CFTC持仓变化报表
 */
public interface RestServiceCftc {
    /**
     * The leading slash resolves this path from the host root of the base URL.
     */
    @GET("/ag/2301/data/cftc.php")
    Observable<JsonObj<CftcData>> getDataCenterCftc(@Query("av") String av,
                                                    @Query("vn") String vn,
                                                    @Query("uid")String uid,
                                                    @Query("name")String name,
                                                    @Query("id")String id,
                                                    @Query("time")String time,
                                                    @Query("key")String key);

}
