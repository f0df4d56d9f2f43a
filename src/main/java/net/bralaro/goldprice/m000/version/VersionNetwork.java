package net.bralaro.goldprice.m000.version;

import android.content.Context;

import rx.Subscriber;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;

/**
 * Asks the server whether a newer version of the app is out.
 */
public class VersionNetwork {

    /**
     * Sends this build's version code as "level"; with showToast, a failed request is told to the
     * user.
     */
    public static void checkUpdate(final Context context, final boolean showToast, final LoadVersion loadVersion) {
        // uid and time are sent with the request and are also signed into the key, so all three
        // must come from the same call.
        String uid = AccountTools.getUserUnionid(context);
        String time = TimeUtils.getUnixTime(context);
        String key = TimeUtils.getMd5Key(uid + time);
        // The server compares this build's version code ("level") with the newest version.
        int level = new AppInfo(context).getVersionCode();
        // The server of the other "general" requests (feedback).
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context, ConstURL.getMarketAlterDomain(context))
                        .checkUpdate("831", "632", uid, "1", level, time, key),
                new Subscriber<RestModel.VersionInfo>() {
                    // Nothing happens on completion. The listener hears only loadSuccess or
                    // loadFail.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast is shown only for checks started with showToast.
                        if (showToast) {
                            MyApplication.setToast(context.getString(R.string.retrofit_fail));
                        }
                        // loadFail is called on every error, whether or not a toast was shown.
                        loadVersion.loadFail();
                    }

                    @Override
                    public void onNext(RestModel.VersionInfo versionInfo) {
                        loadVersion.loadSuccess(versionInfo);
                    }
                });
    }
}
