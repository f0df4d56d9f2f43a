package net.bralaro.goldprice.m000.network;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 helpers.
 */
public class RxJavaUtil {

    /**
     * Subscribes: the request runs on the io scheduler and the subscriber is called on the main
     * thread.
     */
    public static <T> Subscription rxIoAndMain(Observable<T> observable, Subscriber<? super T> subscriber) {
        // Unsubscribe the returned Subscription when the screen goes away, or the subscriber is
        // still called afterwards.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
