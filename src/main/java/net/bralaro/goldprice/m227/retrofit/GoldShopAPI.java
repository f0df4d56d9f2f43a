/*
 * Declares the Retrofit HTTP interface for four GET endpoints under /ac/2301/goldshop/, three of
 * which are brand-related. The fourth takes a type and returns GoldTopPriceResponse. Each method's
 * arguments become query parameters. Every call carries the same av, vn, uid, time and key
 * parameters, and adds brandid, symbolid or type where that endpoint needs them. Because every
 * path starts with a slash, Retrofit resolves it against the host root of the base URL and drops
 * any path segment the base URL holds. Each call returns an RxJava Observable, so no request is
 * sent until a caller subscribes and picks the schedulers.
 */
package net.bralaro.goldprice.m227.retrofit;

import net.bralaro.goldprice.m227.data.GoldPriceResponse;
import net.bralaro.goldprice.m227.data.GoldShopResponse;
import net.bralaro.goldprice.m227.data.GoldTopPriceResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Implementations come from a Retrofit instance; in the shown activities RetrofitAppManager builds
 * it. Callers compute key from the same account and time strings they send as uid and time, and
 * GoldShopPriceA also includes the brand id.
 */
public interface GoldShopAPI {
    /**
     * 黄金集团api
     */
    @GET("/ac/2301/goldshop/brandlist.php")
    Observable<GoldShopResponse> getGoldShopList(@Query("av") String av,                    //本机版本
                                                 @Query("vn") String vn,                    //版本号
                                                 @Query("uid") String uid,                  //用户身份标识
                                                 @Query("time") String time,                //当前时间UNIX
                                                 @Query("key") String key);                 //秘钥
    /**
     * 黄金集团最新金价api
     */
    @GET("/ac/2301/goldshop/brandprice.php")
    Observable<GoldPriceResponse> getGoldPriceList(@Query("av") String av,                    //本机版本
                                                   @Query("vn") String vn,                    //版本号
                                                   @Query("uid") String uid,                  //用户身份标识
                                                   @Query("brandid") String brandid,          //品牌ID
                                                   @Query("time") String time,                //当前时间UNIX
                                                   @Query("key") String key);                 //秘钥

    /**
     * 黄金集团历史金价api
     */
    @GET("/ac/2301/goldshop/brandkline.php")
    Observable<GoldPriceResponse> getGoldBrandkline(@Query("av") String av,                    //本机版本
                                                    @Query("vn") String vn,                    //版本号
                                                    @Query("uid") String uid,                  //用户身份标识
                                                    @Query("brandid") String brandid,          //品牌ID
                                                    @Query("symbolid") String symbolid,        //品种ID
                                                    @Query("time") String time,                //当前时间UNIX
                                                    @Query("key") String key);                 //秘钥

    /**
     * 黄金集团热门历史金价api
     */
    @GET("/ac/2301/goldshop/goldtype.php")
    Observable<GoldTopPriceResponse> getGoldTopPriceList(@Query("av") String av,                    //本机版本
                                                         @Query("vn") String vn,                    //版本号
                                                         @Query("uid") String uid,                  //用户身份标识
                                                         @Query("type") String type,                //品种类型
                                                         @Query("time") String time,                //当前时间UNIX
                                                         @Query("key") String key);                 //秘钥
}
