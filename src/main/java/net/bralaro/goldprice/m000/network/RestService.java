/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, which RetrofitAppManager
 * turns into a working implementation through retrofit.create. Each method maps to one server
 * path, and each annotated parameter becomes one query or form field. The Observable a method
 * returns sends its request only when subscribed, then emits one parsed body or an error. Many
 * endpoints come in pairs whose path gains an en or lang suffix while the parameters stay the
 * same, so the caller picks one method by language and passes identical arguments. Most calls
 * carry av, vn, uid, time and key values that callers must supply; nothing here fills them in.
 */
package net.bralaro.goldprice.m000.network;

import java.util.HashMap;

import net.bralaro.goldprice.m111.model.MasterResponse;
import net.bralaro.goldprice.m111.model.mainSoHotResponse;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m129.data.FXTrendsData;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.m131.data.CommentResponse;
import net.bralaro.goldprice.m131.data.InformationResponse;
import net.bralaro.goldprice.m131.data.sendCommentResponse;
import net.bralaro.goldprice.m132.data.NewsFlashLive;
import net.bralaro.goldprice.m133.data.NewsLiveAMarket;
import net.bralaro.goldprice.m141.data.BankData;
import net.bralaro.goldprice.m141.data.CalData;
import net.bralaro.goldprice.m141.data.CountryData;
import net.bralaro.goldprice.m141.data.CountryIndexData;
import net.bralaro.goldprice.m141.data.ForecastData;
import net.bralaro.goldprice.m141.data.USAData;
import net.bralaro.goldprice.m151.data.IBContact;
import net.bralaro.goldprice.m151.data.LoginResponse;
import net.bralaro.goldprice.m152.data.AppMessage;
import net.bralaro.goldprice.m152.data.TestObj;
import net.bralaro.goldprice.m171.data.BrokerData;
import net.bralaro.goldprice.m171.data.BrokerDataResponse;
import net.bralaro.goldprice.m503.data.AiAnswerResponse;
import net.bralaro.goldprice.m503.data.AiAskResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit reads each method's HTTP annotation and its generic return type through a dynamic proxy
 * the first time the method is invoked. If a method has no HTTP annotation, or its return type
 * contains a wildcard or type variable, that invocation throws IllegalArgumentException, not the
 * create call.
 */
public interface RestService {
    /**
     * These codes are Strings, not ints, which matches the String type query taken by
     * calendarForecast and calendarEnForecast.
     */
    String FORECAST_TYPE_FINANCIAL_HOLIDAY = "1";//国家经济数据公布
    String FORECAST_TYPE_BOND_ISSUE = "2";//公债发行数据公布
    String FORECAST_TYPE_FINANCIAL_AFFAIRS = "3";//金融事件数据公布

    /**
     * The path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path segments the base URL carries. A base URL ending in /api/ therefore still
     * produces the host followed directly by /goldprice/2301/home/torchmaster.php. The same holds
     * for every endpoint below.
     */
    @GET("/goldprice/2301/home/torchmaster.php")
    Observable<MasterResponse> getHomePage(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * Takes the same parameters and result type as getHomePage, with only the path changed, so one
     * MasterResponse model must parse both replies. Retrofit leaves a parameter out of the query
     * string when its argument is null instead of sending the text null, so a caller can omit lang
     * entirely.
     */
    @GET("/goldprice/2301/home/torchmasteren.php")
    Observable<MasterResponse> getHomePageEn(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * nc and aid are sent as given, as extra query keys between uid and time. Retrofit
     * percent-encodes every value, so a value containing spaces or an ampersand still arrives as a
     * single parameter.
     */
    @GET("/goldprice/2301/news/torchlist.php")
    Observable<InformationResponse> getNews(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("nc") String nc,
            @Query("aid") String aid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * English path of getNews. Both parse into InformationResponse, which getMainSoNews and
     * getMainSoEnNews also return, so a change to that model affects all four calls.
     */
    @GET("/goldprice/2301/news/torchlisten.php")
    Observable<InformationResponse> getNewsEn(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("nc") String nc,
            @Query("aid") String aid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * note : 美国本周数据公布
     */
    @GET("/ag/2301/calendar/usa.php")
    Observable<RestModel.RestData<USAData>> listUSA(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * note : 美国本周数据公布 ，英文版本
     */
    @GET("/ag/2301/calendar/usaen.php")
    Observable<RestModel.RestData<USAData>> listEnUSA(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * Retrofit reads the type argument inside RestModel.RestData by reflection from this
     * declaration and hands it to Gson, so CountryIndexData decides what the JSON is parsed into
     * and the caller needs no cast. Replacing it with a type variable would make the call fail.
     */
    @GET("/ag/2301/calendar/countrykpi.php")
    Observable<RestModel.RestData<CountryIndexData>> listCountryKPI(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("country") String country,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * Mirrors listCountryKPI on the en path. country is the only parameter beyond the av, vn, uid,
     * time, key and lang set.
     */
    @GET("/ag/2301/calendar/countrykpien.php")
    Observable<RestModel.RestData<CountryIndexData>> listEnCountryKPI(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("country") String country,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * Unlike its neighbours, this call sends no lang parameter and has no en counterpart, so its
     * request carries no language choice at all.
     */
    @GET("/ag/2301/calendar/country.php")
    Observable<RestModel.RestData<CountryData>> listCountryData(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key);

    /**
     * note : 各国央行数据公布
     */
    @GET("/ag/2301/calendar/centralbank.php")
    Observable<RestModel.RestData<BankData>> listBank(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * note: 各国央行数据公布，英文版本接口
     */
    @GET("/ag/2301/calendar/centralbanken.php")
    Observable<RestModel.RestData<BankData>> listEnBank(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);


    /*
互动消息，目前用于消息评论
* */

    @GET("/ag/2301/news/commentlist.php")
    Observable<CommentResponse> getCommentList(
            @Query("s") String s,
            @Query("nc") String nc,
            @Query("nid") String nid,
            @Query("id") String id,
            @Query("time") String time,
            @Query("key") String key);

    /**
     * The comment text travels in the query string of a GET request, where Retrofit
     * percent-encodes it. Each non-ASCII character therefore expands to several escape bytes, and
     * longer comments lengthen the URL to match. A null parent_id is left out of the URL entirely.
     */
    @GET("/ag/2301/news/commentsend.php")
    Observable<sendCommentResponse> commentSend(
            @Query("s") String s,
            @Query("nc") String nc,
            @Query("nid") String nid,
            @Query("openid") String openid,
            @Query("comment") String comment,
            @Query("parent_id") String parent_id,
            @Query("time") String time,
            @Query("key") String key);


    /**
     * Like getCommentList and commentSend, this call identifies the client with s rather than the
     * av, vn and uid trio. It passes the caller's platform and apnstoken unchanged and parses the
     * reply into TestObj.
     */
    @GET("/ag/2301/general/pushtest.php")
    Observable<TestObj> doTest(
            @Query("s") String s,
            @Query("platform") String platform,
            @Query("apnstoken") String apnstoken,
            @Query("time") String time,
            @Query("key") String key);

    @FormUrlEncoded
    @POST("/interface/login/google")
    Observable<LoginResponse> login(
            @Field("time") String time,
            @Field("email") String email,
            @Field("cipherText") String cipherText,
            @Field("nickname") String nickname,
            @Field("portrait") String portrait,
            @Field("clientId") String clientId,
            @Field("appuid") String appuid,
            @Field("lang") String language);


    /*
中文市场-分析-信号-工厂
* */

    @GET("/ag/2301/signal/factory.php")
    Observable<RestModel.RestData<SignalData>> getsignalFactory(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("code") String code,
            @Query("id") String id,
            @Query("time") String time,
            @Query("key") String key);

    /*
    中文市场-分析-信号-指标
* */
    @GET("/ag/2301/signal/analyse.php")
    Observable<RestModel.RestData<GraphAnalyseData>> getsignalList(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("code") String code,
            @Query("aid") String aid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);


    /*
中文市场-分析-信号-英文指标
* */

    @GET("/ag/2301/signal/analyseen.php")
    Observable<RestModel.RestData<GraphAnalyseData>> getsignalEnList(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("code") String code,
            @Query("aid") String aid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * The same BrokerData model is parsed under three envelopes: BrokerDataResponse here,
     * RestModel.RestSingleData in getBrokerDetail and RestModel.RestData in getBrokerNews. A
     * change to BrokerData affects all of them.
     */
    @GET("/ag/2301/broker/company.php")
    Observable<BrokerDataResponse> getBrokerList(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * English path of getBrokerList with identical parameters. Nothing here chooses between the
     * two methods by lang; the caller decides.
     */
    @GET("/ag/2301/broker/companyen.php")
    Observable<BrokerDataResponse> getBrokerEnList(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * bid picks the broker, and the reply is parsed into RestModel.RestSingleData rather than the
     * RestData wrapper the other broker calls use.
     */
    @GET("/ag/2301/broker/companyinfo.php")
    Observable<RestModel.RestSingleData<BrokerData>> getBrokerDetail(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("bid") String bid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * Unlike the other English variants, this paired path ends in lang rather than en, so
     * searching for en.php will not find it.
     */
    @GET("/ag/2301/broker/companyinfolang.php")
    Observable<RestModel.RestSingleData<BrokerData>> getBrokerEnDetail(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("bid") String bid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * bid, cid and nid are three separate query keys. Passing null for any of them omits that key
     * instead of sending an empty value.
     */
    @GET("/ag/2301/broker/news.php")
    Observable<RestModel.RestData<BrokerData>> getBrokerNews(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("bid") String bid,
            @Query("cid") String cid,
            @Query("nid") String nid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * Takes the same nine arguments in the same order as getBrokerNews, so a caller can switch
     * between the two by changing only the method it calls.
     */
    @GET("/ag/2301/broker/newsen.php")
    Observable<RestModel.RestData<BrokerData>> getBrokerEnNews(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("bid") String bid,
            @Query("cid") String cid,
            @Query("nid") String nid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);


    /*
    中文市场-行情-黄金天地
* */
    @GET("/ag/2301/data/spread.php")
    Observable<RestModel.RestData<HashMap<String, String>>> getspread(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("brokers") String brokers,
            @Query("kinds") String kinds);

    /*
    中文市场-行情-黄金天地（新）
* */
    @GET("/ag/2301/data/fxtrends.php")
    Observable<RestModel.RestData<FXTrendsData>> getFxTrends(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query(value = "type") String type,
            @Query(value = "value") String value);

    /*
    中文市场-行情-黄金外汇行情
* */
    @GET("/ky/2301/list.php")
    Observable<RestModel.RestData<PriceData>> priceResponseList(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("excode") String excode,
            @Query("time") String time,
            @Query("key") String key);

    /*
    中文市场-行情-商品品种
* */
    @GET("/ky/2301/custom.php")
    Observable<RestModel.RestData<PriceData>> getPriceCustom(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("code") String code,
            @Query("time") String time,
            @Query("key") String key);

    /*
    banner 数据
* */

    @GET("/ag/2301/so/torchhot.php")
    Observable<mainSoHotResponse> getMainSoHot(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang
    );

    /**
     * English path of getMainSoHot. Both parse into mainSoHotResponse rather than the RestModel
     * wrappers used by the market and calendar calls.
     */
    @GET("/ag/2301/so/torchhoten.php")
    Observable<mainSoHotResponse> getMainEnSoHot(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang
    );

    //  最新资讯
    @GET("/ag/2301/so/torchnews.php")
    Observable<InformationResponse> getMainSoNews(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("word") String word,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang
    );

    //  最新资讯，英文版本
    @GET("/ag/2301/so/torchnewsen.php")
    Observable<InformationResponse> getMainSoEnNews(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("word") String word,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang
    );

    /*
    中文市场-资讯-头条
* */
    @GET("/ag/2301/news/torchlive.php")
    Observable<NewsFlashLive> freshNews(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("cid") String cid,
            @Query("sid") String sid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang
    );

    /*
    英文市场-资讯-头条
    * */
    @GET("/ag/2301/news/torchliveen.php")
    Observable<NewsFlashLive> freshEnNews(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("cid") String cid,
            @Query("sid") String sid,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang
    );
    /*
    中文市场-资讯-焦点
* */

    @GET("/ag/2301/news/a1024.php")
    Observable<NewsLiveAMarket> getA1024News(
            @Query("s") String s,
            @Query("id") String id,
            @Query("more") String more,
            @Query("time") String time,
            @Query("key") String key
    );


    //获取应用应用消息
    @GET("/ag/2301/general/message.php")
    Observable<RestModel.RestData<AppMessage>> getAppMessage(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("app") String app,
            @Query("aid") String aid,
            @Query("time") String time,
            @Query("key") String key);

    /*
    更新提醒
* */

    @GET("/ag/2301/general/appver.php")
    Observable<RestModel.VersionInfo> checkUpdate(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("mode") String mode,
            @Query("level") int level,
            @Query("time") String time,
            @Query("key") String key);

    /*
    发送建议反馈
* */

    @GET("/ag/2301/general/feedback.php")
    Observable<RestModel.CommonResponse> createSuggest(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("sys") String sys,
            @Query("brand") String brand,
            @Query("model") String model,
            @Query("sdk") String sdk,
            @Query("msg") String msg,
            @Query("contact") String contact,
            @Query("time") String time,
            @Query("key") String key);


    /*
    查询品种的报警信息
* */

    @GET("/ag/2301/market/warnsingle.php")
    Observable<RestModel.PriceSingleWarn> getSingleAlertInfo(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("token") String token,
            @Query("excode") String excode,
            @Query("code") String code,
            @Query("time") String time,
            @Query("key") String key);
    /*
    修改报警阈值或创建新的报警
* */

    @GET("/ag/2301/market/warnsave.php")
    Observable<RestModel.CommonResponse> updatePriceAlert(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("sys") String sys,
            @Query("token") String token,
            @Query("excode") String excode,
            @Query("ename") String ename,
            @Query("code") String code,
            @Query("cname") String cname,
            @Query("upa") String upa,
            @Query("upb") String upb,
            @Query("upc") String upc,
            @Query("downa") String downa,
            @Query("downb") String downb,
            @Query("downc") String downc,
            @Query("ratea") String rateA,
            @Query("rateb") String rateB,
            @Query("ratec") String rateC,
            @Query("app") String app,
            @Query("openid") String openid,
            @Query("tag") String tag,
            @Query("time") String time,
            @Query("key") String key);

    /**
     * Chooses the alert by id alone and sends no token. getSingleAlertInfo, updatePriceAlert,
     * listAlertNotice, removeAlertNotice and listPriceAlert all pass token.
     */
    @GET("/ag/2301/market/warndelete.php")
    Observable<RestModel.CommonResponse> deleteSingleAlert(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("id") String id,
            @Query("time") String time,
            @Query("key") String key
    );

    /**
     * Sends both token and id. Its result type, RestModel.WarnNotice, differs from the
     * CommonResponse returned by the save, delete and remove calls.
     */
    @GET("/ag/2301/market/warnnotice.php")
    Observable<RestModel.WarnNotice> listAlertNotice(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("token") String token,
            @Query("id") String id,
            @Query("time") String time,
            @Query("key") String key);

    /**
     * Unlike deleteSingleAlert, this carries token and no id, so the request names no single
     * notice.
     */
    @GET("/ag/2301/market/warnremove.php")
    Observable<RestModel.CommonResponse> removeAlertNotice(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("token") String token,
            @Query("time") String time,
            @Query("key") String key);


    /*
    市场-行情-报警列表
* */
    @GET("/ag/2301/market/warnlist.php")
    Observable<RestModel.PriceWarn> listPriceAlert(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("token") String token,
            @Query("time") String time,
            @Query("key") String key);

    /*
    中文市场-日历-日历
* */
    @GET("/ag/2301/calendar/day.php")
    Observable<RestModel.RestData<CalData>> calendar(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("day") String day,
            @Query("zone") String zone,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /*
    英文市场-日历-日历
    * */
    @GET("/ag/2301/calendar/dayen.php")
    Observable<RestModel.RestData<CalData>> calendarEn(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("day") String day,
            @Query("zone") String zone,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /*
    中文市场-日历-日历-事件
* */

    @GET("/ag/2301/calendar/event.php")
    Observable<RestModel.RestData<ForecastData>> calendarForecast(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("type") String type,
            @Query("day") String day,
            @Query("zone") String zone,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /*

    英文市场-日历-日历-事件

* */

    @GET("/ag/2301/calendar/eventen.php")
    Observable<RestModel.RestData<ForecastData>> calendarEnForecast(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("type") String type,
            @Query("day") String day,
            @Query("zone") String zone,
            @Query("time") String time,
            @Query("key") String key,
            @Query("lang") String lang);

    /**
     * 添加IB
     */
    @GET("/ag/2301/broker/ibsave.php")
    Observable<RestModel.CommonResponse> IBSave(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("name") String name,
            @Query("mobile") String mobile,
            @Query("email") String email,
            @Query("whatsapp") String whatsapp,
            @Query("wechat") String wechat,
            @Query("skype") String skype,
            @Query("time") String time,
            @Query("key") String key);

    /**
     * Parses the reply into IBContact inside RestModel.RestData. IBSave above sends name, mobile,
     * email, whatsapp, wechat and skype as separate query fields and gets back only a
     * CommonResponse.
     */
    @GET("/ag/2301/broker/iblist.php")
    Observable<RestModel.RestData<IBContact>> getIBList(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key);

    /*
    AI 聊天
* */
    @GET("/ai/2025/list.php")
    Observable<AiAskResponse> getAIAskList(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("time") String time,
            @Query("key") String key);


    /**
     * content is sent in the query string together with excode, code, type and name, so Retrofit
     * percent-encodes it like any other value. The path sits under the ai prefix rather than ag,
     * but it still resolves against the same base URL host.
     */
    @GET("/ai/2025/goldtrend.php")
    Observable<AiAnswerResponse> AIAskQuest(
            @Query("av") String av,
            @Query("vn") String vn,
            @Query("uid") String uid,
            @Query("excode") String excode,
            @Query("code") String code,
            @Query("type") String type,
            @Query("name") String name,
            @Query("content") String content,
            @Query("time") String time,
            @Query("key") String key);
}
