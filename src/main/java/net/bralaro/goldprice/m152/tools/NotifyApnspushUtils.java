/*
 * Sends a test request tied to this device's push token and reports the result with a toast. The
 * request carries a key from TimeUtils.getMd5Key over "android", the token and a time value. It is
 * handed to RxJavaUtil.rxIoAndMain with a subscriber that acts only in onNext.
 */
package net.bralaro.goldprice.m152.tools;

import android.content.Context;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.interfaces.LoadAsyncTaskEndStr;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.umeng.ConfigUmengSP;
import net.bralaro.goldprice.m152.data.TestObj;

import rx.Subscriber;

public class NotifyApnspushUtils {

    /**
     * 测试推送地址链接
     */
    public static void doTest(Context context, LoadAsyncTaskEndStr loadEnd) {
        String time = TimeUtils.getUnixTime(context);
        String token = ConfigUmengSP.getDeviceToken(context);
        String key = TimeUtils.getMd5Key("android" + token + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context).doTest("APP_SAFE_KEY_PLACEHOLDER", "android", token, time, key), new Subscriber<TestObj>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TestObj testObj) {
                // A code of 0 counts as success; a null response or any other code shows the
                // failure toast. When onError runs instead, no toast appears and loadEnd is never
                // called.
                if (testObj != null && testObj.getCode() == 0) {
                    MyApplication.setToast("提交成功！");
                } else {
                    MyApplication.setToast("提交失败，请稍后重试！");
                }
                // loadEnd receives the response's toString, and only when both the callback and
                // the response are non-null.
                if (loadEnd != null && testObj != null)
                    loadEnd.loadEnd(testObj.toString());
            }
        });

    }
}
