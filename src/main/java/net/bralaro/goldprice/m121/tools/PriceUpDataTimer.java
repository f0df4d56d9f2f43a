/*
 * Polls quote data over HTTP at a fixed interval and passes each returned PriceData to an
 * OnUDPListener, one item at a time. initDate stores the context, codes and listener, then calls
 * startTimer. startTimer schedules a TimerTask at the period read from PriceSettingSP. On each
 * tick, refreshData needs a network connection and a non-empty selected code before
 * doPricePesponse sends a signed request, choosing the list or the custom endpoint by whether
 * selected_udp matches selected. stopUDP and destroy clear the selection and cancel the timer, and
 * onNext drops any response whose code no longer matches selected.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.interfaces.PriceUpdataL;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;

/**
 * 报价数据刷新
 *
 */
public class PriceUpDataTimer implements PriceUpdataL {

    /**
     * Code being polled; stopUDP sets it to "", which makes refreshData skip and makes onNext drop
     * responses that arrive late.
     */
    private String selected;
    /**
     * When this equals the selected code, the list endpoint is used instead of the custom one.
     */
    private String selected_udp;
    private String codeI;// code name
    private int priceImg;
    private List<PriceData> listData;
    /**
     * Latest data from doPricePesponse; kept between ticks and replaced by each non-null response.
     */
    private List<PriceData> listData2;
    private OnUDPListener mCallback;
    private Context context;
    /**
     * Read by the timer task on every tick; false makes the task call stopUDP instead of fetching.
     */
    private boolean isTimer;

    /**
     * Seconds between fetches; each startTimer overwrites it from the settings.
     */
    private int periodTime = 5;
    private Timer timer = null;
    private TimerTask timerTask = null;

    public static PriceUpDataTimer instance = null;

    public static synchronized PriceUpDataTimer getInstance() {
        if (instance == null) {
            synchronized (PriceUpDataTimer.class) {
                if (instance == null) {
                    instance = new PriceUpDataTimer();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        // Stopping first means no tick can refill the list after it is dropped; an empty list
        // fails hasData and is left as it is.
        stopUDP();
        if (hasData()) {
            listData.clear();
            listData = null;
        }
    }

    @Override
    public void initDate(Context con, String selected, String selected_udp, OnUDPListener mCallback) {
        // An empty code returns before any state changes, so an already running timer keeps
        // polling its old code.
        if (TextUtils.isEmpty(selected)) {
            return;
        }
        this.context = con;
        this.selected = selected;
        this.selected_udp = selected_udp;
        this.mCallback = mCallback;
        startTimer();
    }


    private boolean hasData() {
        if (listData != null && listData.size() > 0) {
            return true;
        }
        return false;
    }

    private boolean hasData2() {
        if (listData2 != null && listData2.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void resetData() {
    }

    @Override
    public void stopUDP() {
        isTimer = false;
        selected = "";
        cancelTimer();
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Cancelling first keeps a single Timer alive, so repeated initDate calls replace the
        // schedule instead of adding parallel ones.
        cancelTimer();
        isTimer = true;
        timer = new Timer();
        // For example, a setting of 3 schedules a fetch every 3000 ms below.
        periodTime = PriceSettingSP.getPriceUpdateRefresh(context);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isTimer) {
                    refreshData();
                } else {
                    stopUDP();
                }
            }
        };
        // With a period of zero or less no task is scheduled, so nothing is fetched until
        // startTimer runs again.
        if (periodTime > 0) {
            // A delay of zero makes the first fetch run at once.
            timer.schedule(timerTask, 0, periodTime * 1000);
        }
    }

    /**
     * 重新启动定时器
     */
    private void restartTimer() {
        startTimer();
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // Both the Timer and the task are cancelled and nulled, so cancelTimer can run repeatedly,
        // including before anything was started.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Without a connection the tick is skipped and the next tick tries again.
        if (Nettools.isNetworkConnected(context)) {
            if (!TextUtils.isEmpty(selected)) {
                doPricePesponse(selected);
            }
        }
    }

    private void doPricePesponse(String code) {

        String time = TimeUtils.getUnixTime(context);
        String userUnionid = AccountTools.getUserUnionid(context);
        // The request key is the MD5 of unionid, code and time concatenated in that order; the
        // same three values are sent alongside it.
        String key = TimeUtils.getMd5Key(userUnionid + code + time);

        RestService service = RetrofitAppManager.getInstance().init(context, ConstURL.getMarketDomain(context));
        Observable<RestModel.RestData<PriceData>> observable = null;

        if (!TextUtils.isEmpty(selected_udp) && selected_udp.equals(selected)) {
            observable = service.priceResponseList("831", "632", userUnionid, code, time, key);
        } else {
            observable = service.getPriceCustom("831", "632", AccountTools.getUserUnionid(context), code, time, key);
        }

        // Errors and completion are ignored, so a failed request leaves listData2 unchanged and
        // the next tick simply tries again.
        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<PriceData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RestModel.RestData<PriceData> data) {
                if (data != null) {
                   listData2 = data.data;
                }
                // code is the value captured when the request was sent; comparing it with the
                // current selected drops responses that arrive after stopUDP or after a switch to
                // another code.
                if (mCallback != null && (hasData2()) && !TextUtils.isEmpty(selected) && selected.equals(code)) {
                    for (int i = 0; i < listData2.size(); i++) {
                        mCallback.onUDP_push(listData2.get(i));
                    }
                }
            }
        });
    }

    /**
     * Fetches synchronously into listData with the same endpoint rule, but matches selected_udp
     * against code instead of selected; an empty code only clears the current list.
     */
    private void updateData(String code) {
        if (TextUtils.isEmpty(code)) {
            if (listData != null) {
                listData.clear();
            }
            return;
        }

        String domain = ConstURL.getMarketDomain(context);
        String time = TimeUtils.getUnixTime(context);
        String userUnionid = AccountTools.getUserUnionid(context);
        String key = TimeUtils.getMd5Key(userUnionid + code + time);
        String url = "";
        if (!TextUtils.isEmpty(selected_udp) && selected_udp.equals(code)) {
            url = HQ_NET.getUrlMarketList(domain, userUnionid, code, time, key);
            listData = Str2Obj.getPriceData4json(context, NetUtils.getStr4Net(url));
        } else {
            url = HQ_NET.getUrlMarketCustom(domain, userUnionid, code, time, key);
            // Encodes each '|' in the custom URL as %7C before the request is made.
            url = url.replace("|", "%7C");
            listData = Str2Obj.getPriceData4json(context, NetUtils.getStr4Net(url));
        }
    }

}
