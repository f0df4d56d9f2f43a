/*
 * Constructing this object requests panel ad data through Retrofit and RxJava, provided the
 * network is connected. The trimmed response body is handed to Str2ObjAD.getPanelAdJson4SP.
 * Request errors and completion are ignored, and a failed body read is only printed.
 */
package net.bralaro.goldprice.m001.tools;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;

import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;

/**
 * 面板广告栏
 */

public class PanelAdNet {

    public PanelAdNet(Context c) {
        getPanelAd(c, getSubscriber(c));
    }

    @SuppressLint("NewApi")
    private synchronized void getPanelAd(Context c, Subscriber<ResponseBody> subscriber) {
        if (Nettools.isNetworkConnected(c)) {
            // The current Unix time goes in the "time" query, and its MD5 key goes in "key".
            String s = TimeUtils.getUnixTime(c);
            String key = TimeUtils.getMd5Key(s);
            // Runs the request on the IO scheduler and delivers the result to the subscriber on
            // the main thread.
            RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(c, PanelSever.class).freshNews("YOUR_PANEL_AD_KEY", s, key), subscriber);
        }
    }

    private Subscriber<ResponseBody> getSubscriber(final Context c) {
        return new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reading the body as a string can throw IOException, which is caught and
                    // printed.
                    Str2ObjAD.getPanelAdJson4SP(c, responseBody.string().trim());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Retrofit endpoint. The three arguments become the s, time and key query parameters.
     */
    private interface PanelSever {
        @GET("/advert/fxwe.php")
        Observable<ResponseBody> freshNews(@Query("s") String s,
                                           @Query("time") String time,
                                           @Query("key") String key
        );
    }

}
