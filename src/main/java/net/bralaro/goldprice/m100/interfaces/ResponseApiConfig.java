/*
 * Retrofit service for the configuration endpoint: one GET with five query parameters that emits
 * the parsed DefaultConfigData through an RxJava Observable.
 */
package net.bralaro.goldprice.m100.interfaces;

import net.bralaro.goldprice.m100.data.DefaultConfigData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ResponseApiConfig {

    @GET("/goldprice/1001/app.php")
    Observable<DefaultConfigData> getConfigApp(
        @Query("av") String version,
        @Query("vn") String vn,
        @Query("uid") String uid,
        @Query("time") String t,
        @Query("key") String key
        );
}
