/*
 * Loads the site URLs at startup and refreshes them from the server. getURL first restores URLs
 * saved on an earlier run into ConstURL, using the current values as defaults. Then, if the
 * network is up, init requests the config with the user's union id, a time value and a key derived
 * from both. A response with code 0 is applied by ConfigAppTools and the resulting ConstURL values
 * are saved back under the same keys, ready for the next getURL. Errors are ignored, so the
 * restored or default URLs stay in use.
 */
package net.bralaro.goldprice.m100.tools;

import android.content.Context;

import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m100.data.DefaultConfigData;
import net.bralaro.goldprice.m100.interfaces.ResponseApiConfig;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;

public class ResponseConfigApp {

    public void init(Context context){
        // Runs before the network check, so an offline start still gets the saved URLs.
        getURL(context);
        if (Nettools.isNetworkConnected(context)) {
            String unionId = AccountTools.getUserUnionid(context);
            String time = TimeUtils.getUnixTime(context);
            // The key is computed by TimeUtils over the union id and time joined as one string,
            // e.g. id "u1" and time "100" give input "u1100".
            String md5Key = TimeUtils.getMd5Key(unionId + time);
            // Subscribes the handler below to the config request through RxJavaUtil.
            RxJavaUtil.rxIoAndMain(
                    RetrofitAppManager.getInstance().init(context, ResponseApiConfig.class)
                            .getConfigApp("831", "632", unionId, time, md5Key)
                    , new Subscriber<DefaultConfigData>() {
                        @Override
                        public void onCompleted() {}
                        // A failed request changes nothing; ConstURL keeps the values that getURL
                        // restored.
                        @Override
                        public void onError(Throwable e) {}
                        @Override
                        public void onNext(DefaultConfigData data) {
                            // configDataSetting runs its own null and code checks and does nothing
                            // for rejected data.
                            ConfigAppTools.configDataSetting(context,data);
                            // The same checks are repeated so URLs are saved only after an
                            // accepted response; code 1 neither applies nor saves.
                            if(context!=null && data!=null && data.code==0 ){
                                callSaveUrl(context);
                            }
                        }
                    });


        }
    }

    /**
     * Static package-visible wrapper that passes straight to the private saveUrl.
     */
    static void callSaveUrl(Context context) {
        ResponseConfigApp.saveUrl(context);
    }

    private void getURL(Context context){
        // Each read uses the current static value as its default, so a key that was never saved
        // leaves that URL unchanged.
        ConstURL.WEB_URL_1001 = ConfigureSP.getSharedPreferencesKey(context,ConstURL.WEB_URL_1001,"ConstURL.WEB_URL_1001");
        ConstURL.WEB_URL_1001_EN = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1001_EN, "ConstURL.WEB_URL_1001_EN");
        ConstURL.WEB_URL_1001_TH = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1001_TH, "ConstURL.WEB_URL_1001_TH");
        ConstURL.WEB_URL_1001_VN = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1001_VN, "ConstURL.WEB_URL_1001_VN");
        ConstURL.WEB_URL_1002 = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1002, "ConstURL.WEB_URL_1002");
        ConstURL.WEB_URL_1002_EN = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1002_EN, "ConstURL.WEB_URL_1002_EN");
        ConstURL.WEB_URL_1002_VN = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1002_VN, "ConstURL.WEB_URL_1002_VN");
        ConstURL.WEB_URL_1002_TH = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1002_TH, "ConstURL.WEB_URL_1002_TH");
        ConstURL.WEB_URL_1003 = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1003, "ConstURL.WEB_URL_1003");
        ConstURL.WEB_URL_1005 = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_1005, "ConstURL.WEB_URL_1005");
        ConstURL.WEB_URL_2001 = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_2001, "ConstURL.WEB_URL_2001");
        ConstURL.WEB_URL_2002 = ConfigureSP.getSharedPreferencesKey(context, ConstURL.WEB_URL_2002, "ConstURL.WEB_URL_2002");
        ConstURL.CONTACT_US = ConfigureSP.getSharedPreferencesKey(context, ConstURL.CONTACT_US, "ConstURL.CONTACT_US");
    }

    private static void saveUrl(Context context) {
        // Keys are "ConstURL." plus the field name, matching getURL exactly; a null URL removes
        // its key, so the next getURL keeps whatever ConstURL holds then.
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1001 ,"ConstURL.WEB_URL_1001");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1001_EN ,"ConstURL.WEB_URL_1001_EN");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1001_TH ,"ConstURL.WEB_URL_1001_TH");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1001_VN ,"ConstURL.WEB_URL_1001_VN");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1002 ,"ConstURL.WEB_URL_1002");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1002_EN ,"ConstURL.WEB_URL_1002_EN");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1002_VN ,"ConstURL.WEB_URL_1002_VN");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1002_TH ,"ConstURL.WEB_URL_1002_TH");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1003 ,"ConstURL.WEB_URL_1003");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_1005 ,"ConstURL.WEB_URL_1005");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_2001 ,"ConstURL.WEB_URL_2001");
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.WEB_URL_2002 ,"ConstURL.WEB_URL_2002");
        // CONTACT_US is saved too, with the value ConfigAppTools left in place when the response
        // had none.
        ConfigureSP.setSharedPreferencesValue(context ,ConstURL.CONTACT_US ,"ConstURL.CONTACT_US");
    }
}
