/*
 * Builds Retrofit clients for RestService or any other interface, holding one cached Retrofit and
 * RestService in a single enum constant. init(Context) builds them once from the ConstURL domain
 * and returns the cached service on every later call. The other init overloads and initXml build a
 * new Retrofit on each call and cache nothing. getCreate reuses the cached Retrofit, so it works
 * only after init(Context) has run.
 */
package net.bralaro.goldprice.m000.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.bralaro.goldprice.m000.data.ConstURL;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public enum  RetrofitAppManager {

    instance;
    private Retrofit retrofit;
    private RestService restService;

    /**
     * 创建并缓存默认域名的 RestService，已创建时直接返回缓存
     * @param context 上下文
     * @return RestService
     */
    public RestService init(Context context) {
        // Once both fields are set, ConstURL is no longer read, so a later change of domain does
        // not reach the cached service.
        if (null != retrofit && null != restService) {
            return restService;
        }
        String baseUrl = ConstURL.getDataDomain(context);
        // Scalars is registered before Gson because Gson's factory accepts every type. In the
        // reverse order, String bodies would also go to Gson.
        retrofit = new Retrofit.Builder()
                .client(MyOkHttpClient.getMyOkHttpClient().init(context))
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        restService = retrofit.create(RestService.class);
        return restService;
    }

    public RestService init(Context context, String baseUrl) {
        return init(context, baseUrl, RestService.class);
    }

    public <T> T init(Context context, Class<T> tClass) {
        String baseUrl = ConstURL.getDataDomain(context);
        return init(context, baseUrl, tClass);
    }

    /**
     * @param context 上下文
     * @param baseUrl 基础域名
     * @param tClass 对应类
     * @param <T> 类型
     * @return 服务实例
     */
    public <T> T init(Context context, String baseUrl, Class<T> tClass) {
        Gson gson = new GsonBuilder().create();
        // This local variable shadows the field, so the Retrofit built here is never seen by
        // getCreate.
        Retrofit retrofit = new Retrofit.Builder()
                .client(MyOkHttpClient.getMyOkHttpClient().init(context))
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        T t = retrofit.create(tClass);
        return t;
    }

    public static RetrofitAppManager getInstance() {
        return instance;
    }

    public <T> T getCreate(Class<T> tClass) {
        try {
            return retrofit.create(tClass);
        } catch (Exception e) {
            Log.e("RetrofitAppManager",
                    "请检查 RetrofitAppManager 是否没有初始化：\n" + e.toString());
            // Before init(Context) runs, retrofit is null and create throws. The exception is
            // logged and becomes a null return, which callers must check.
            return null;
        }
    }

    public RestService initXml(Context context) {
        // Uses the same converter order but puts SimpleXml in place of Gson, so RestService bodies
        // are parsed as XML. The result is not cached.
        return new Retrofit.Builder()
                .client(MyOkHttpClient.getMyOkHttpClient().init(context))
                .baseUrl(ConstURL.getDataDomain(context))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(RestService.class);
    }
}
