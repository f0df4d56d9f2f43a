/*
 * Declares the trade backend's endpoints for Retrofit: every method is a form-encoded POST
 * returning an RxJava Observable, so no request is sent until something subscribes. Every call
 * carries the av, vn, uid, time and key fields, and most also name an account; all values are
 * strings, so callers format numbers themselves. Responses arrive as RestModel wrappers except
 * from getTradeConfig. Paths beginning with a slash resolve against the host root of the base URL,
 * dropping any path the base URL has.
 */
package net.bralaro.goldprice.m501.retrofit;

import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.data.HistoryData;
import net.bralaro.goldprice.m501.data.TConfigResponse;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.data.TradeData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TradeApi {
    /**
     * Fetches one TradeAccountInfo for the given account, wrapped as a single item.
     */
    @FormUrlEncoded
    @POST("/accountinfo")
    Observable<RestModel.RestSingleData<TradeAccountInfo>>
    getForexAccount(@Field("av") String av,
                    @Field("vn") String vn,
                    @Field("uid") String uid,
                    @Field("account") String account,
                    @Field("time") String time,
                    @Field("key") String key);
    /**
     * One of only two calls that send lang; AccountGroup entries come back in a RestData wrapper.
     */
    @FormUrlEncoded
    @POST("/fire/2301/user/accountgroup.php")
    Observable<RestModel.RestData<AccountGroup>>
    getForexAccountGroup(@Field("av") String av,
                    @Field("vn") String vn,
                    @Field("uid") String uid,
                    @Field("time") String time,
                    @Field("key") String key,
                    @Field("lang") String lang);

    /**
     * Sends groupid and type with lang; the new account comes back as one TradeAccountInfo, the
     * same wrapper getForexAccount and getForexLogin return.
     */
    @FormUrlEncoded
    @POST("/fire/2301/user/createaccount.php")
    Observable<RestModel.RestSingleData<TradeAccountInfo>>
    getForexCreateAccount(@Field("av") String av,
                    @Field("vn") String vn,
                    @Field("uid") String uid,
                    @Field("groupid") String groupid,
                    @Field("type") String type,
                    @Field("time") String time,
                    @Field("key") String key,
                    @Field("lang") String lang);

    /**
     * Lists TradeAccountInfo for the uid alone; no account field is sent.
     */
    @FormUrlEncoded
    @POST("/fire/2301/user/accountlist.php")
    Observable<RestModel.RestData<TradeAccountInfo>>
    getForexAccountList(@Field("av") String av,
                    @Field("vn") String vn,
                    @Field("uid") String uid,
                    @Field("time") String time,
                    @Field("key") String key);

    /**
     * Like getForexLogout, this yields only a CommonResponse, with no account data.
     */
    @FormUrlEncoded
    @POST("/active")
    Observable<RestModel.CommonResponse>
    getForexActive(@Field("av") String av,
                           @Field("vn") String vn,
                           @Field("uid") String uid,
                           @Field("account") String account,
                           @Field("time") String time,
                           @Field("key") String key);

    /**
     * closeid is passed through unchanged; results are HistoryData entries in a RestData wrapper.
     */
    @FormUrlEncoded
    @POST(" /fire/2301/forex/close.php")
    Observable<RestModel.RestData<HistoryData>>
    getHistory(@Field("av") String av,
               @Field("vn") String vn,
               @Field("uid") String uid,
               @Field("account") String account,
               @Field("closeid") String closeid,
               @Field("time") String time,
               @Field("key") String key);
    /**
     * Sends the password as a form field in the request body and gets back the same single
     * TradeAccountInfo wrapper as getForexAccount.
     */
    @FormUrlEncoded
    @POST("/login")
    Observable<RestModel.RestSingleData<TradeAccountInfo>>
    getForexLogin(@Field("av") String av,
                           @Field("vn") String vn,
                           @Field("uid") String uid,
                           @Field("account") String account,
                           @Field("password") String password,
                           @Field("time") String time,
                           @Field("key") String key);
    @FormUrlEncoded
    @POST("/logout")
    Observable<RestModel.CommonResponse>
    getForexLogout(@Field("av") String av,
                    @Field("vn") String vn,
                    @Field("uid") String uid,
                    @Field("account") String account,
                    @Field("time") String time,
                    @Field("key") String key);

    /**
     * Closes by openid, code and units, and returns only a CommonResponse rather than trade data.
     */
    @FormUrlEncoded
    @POST("/marketclose")
    Observable<RestModel.CommonResponse>
    getMarketClose(@Field("av") String av,
                   @Field("vn") String vn,
                   @Field("uid") String uid,
                   @Field("account") String account,
                   @Field("openid") String openid,
                   @Field("code") String code,
                   @Field("units") String units,
                   @Field("time") String time,
                   @Field("key") String key);

    /**
     * Retrofit leaves out a field whose argument is null, so passing null for takeprofit or
     * stoploss drops it from the body.
     */
    @FormUrlEncoded
    @POST("/marketopen")
    Observable<RestModel.CommonResponse>
    getMarketOpen(@Field("av") String av,
                   @Field("vn") String vn,
                   @Field("uid") String uid,
                   @Field("account") String account,
                   @Field("code") String code,
                   @Field("buysell") String buysell,
                   @Field("units") String units,
                   @Field("takeprofit") String takeprofit,
                   @Field("stoploss") String stoploss,
                   @Field("time") String time,
                   @Field("key") String key);

    @FormUrlEncoded
    @POST("/opendata")
    Observable<RestModel.RestData<TradeData>>
    getOpenData(@Field("av") String av,
                @Field("vn") String vn,
                @Field("uid") String uid,
                @Field("account") String account,
                @Field("time") String time,
                @Field("key") String key);

    /**
     * Here openid comes before account, unlike getMarketClose, so check argument order when
     * calling.
     */
    @FormUrlEncoded
    @POST("/profitloss")
    Observable<RestModel.CommonResponse>
    setMarketProfit(@Field("av") String av,
                    @Field("vn") String vn,
                    @Field("uid") String uid,
                    @Field("openid") String openid,
                    @Field("account") String account,
                    @Field("code") String code,
                    @Field("takeprofit") String takeprofit,
                    @Field("stoploss") String stoploss,
                    @Field("time") String time,
                    @Field("key") String key);

    /**
     * The one endpoint whose result is not a RestModel wrapper; it sends no account.
     */
    @FormUrlEncoded
    @POST("/fire/2301/forex/market.php")
    Observable<TConfigResponse>
    getTradeConfig(@Field("av") String av,
                   @Field("vn") String vn,
                   @Field("uid") String uid,
                   @Field("time") String time,
                   @Field("key") String key);

    /**
     * Takes the same fields as getOpenData and also returns TradeData in a RestData wrapper,
     * differing only in path.
     */
    @FormUrlEncoded
    @POST("/orderdata")
    Observable<RestModel.RestData<TradeData>>
    getOrderData(@Field("av") String av,
                        @Field("vn") String vn,
                        @Field("uid") String uid,
                        @Field("account") String account,
                        @Field("time") String time,
                        @Field("key") String key);

    /**
     * Cancels by orderid together with code.
     */
    @FormUrlEncoded
    @POST("/ordercancel")
    Observable<RestModel.CommonResponse>
    getOrderCancel(@Field("av") String av,
                   @Field("vn") String vn,
                   @Field("uid") String uid,
                   @Field("account") String account,
                   @Field("code") String code,
                   @Field("orderid") String orderid,
                   @Field("time") String time,
                   @Field("key") String key);

    /**
     * Sends the most fields of any endpoint, adding ordertype and openprice to the getMarketOpen
     * fields. Arguments are matched by position, so swapping two String arguments still compiles
     * but sends wrong values.
     */
    @FormUrlEncoded
    @POST("/orderopen")
    Observable<RestModel.CommonResponse>
    getOrderOpen(@Field("av") String av,
                 @Field("vn") String vn,
                 @Field("uid") String uid,
                 @Field("account") String account,
                 @Field("code") String code,
                 @Field("ordertype") String ordertype,
                 @Field("buysell") String buysell,
                 @Field("units") String units,
                 @Field("openprice") String openprice,
                 @Field("takeprofit") String takeprofit,
                 @Field("stoploss") String stoploss,
                 @Field("time") String time,
                 @Field("key") String key);

}
