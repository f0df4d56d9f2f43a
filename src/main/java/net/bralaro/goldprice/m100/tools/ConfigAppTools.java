/*
 * Applies a DefaultConfigData to the running app. It stores filter and flag strings in preferences
 * through ConfigureSP, overwrites the static URLs in ConstURL, saves non-empty agreement texts per
 * language, and hands the excode data to ParseMarketString. initSetting applies the bundled
 * config_app.json asset, but only while isInitSet is false. The first accepted config sets that
 * flag, so once one has been applied, in this process, later initSetting calls do nothing.
 */
package net.bralaro.goldprice.m100.tools;

import android.content.Context;
import android.text.TextUtils;

import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.AppJsonFileReader;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m100.data.DefaultConfigData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;

public class ConfigAppTools {

    /**
     * Static, so it lasts for the whole process; only configDataSetting sets it, and nothing here
     * resets it.
     */
    private static boolean isInitSet;

    public static void initSetting(Context context){
        if(isInitSet){
            return;
        }

        String appSetting = AppJsonFileReader.getJson(context, "config_app.json");
        // A missing or empty asset leaves every setting and the flag unchanged.
        if(!TextUtils.isEmpty(appSetting)){
            try {
                DefaultConfigData data = Str2Obj.json2Object(appSetting,DefaultConfigData.class);
                ConfigAppTools.configDataSetting(context,data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void configDataSetting(Context context,DefaultConfigData data) {
        // Null input or a nonzero code returns before any state changes, e.g. code 1 applies
        // nothing.
        if(context ==null || data==null || data.code!=0){return;}
        // Set before the writes and on every accepted call, including calls from the network path.
        isInitSet = true;
        // A null field is passed to putString, which for Android SharedPreferences removes that
        // key.
        ConfigureSP.setSharedPreferencesValue(context,data.market_shfe_filter, "MARKET_SHFE_FILTER");
        ConfigureSP.setSharedPreferencesValue(context,data.market_dce_filter, "MARKET_DCE_FILTER");
        ConfigureSP.setSharedPreferencesValue(context,data.market_czce_filter, "MARKET_CZCE_FILTER");
        ConfigureSP.setSharedPreferencesValue(context,data.market_ine_filter, "MARKET_INE_FILTER");
        ConfigureSP.setSharedPreferencesValue(context,data.BROKER_OPEN_MSG, "BROKER_OPEN_MSG");
        ConfigureSP.setSharedPreferencesValue(context,data.ischeckip, "ischeckip");
        ConfigureSP.setSharedPreferencesValue(context,data.ischinaland, "ischinaland");
        ConfigureSP.setSharedPreferencesValue(context,data.brokerwarn, "brokerwarn");
        ConfigureSP.setSharedPreferencesValue(context,data.USER_CANCEL, "USER_CANCEL");

        //配置主地址
        ConstURL.WEB_URL_1001 = data.WEB_URL_1001;
        // These URL fields are copied even when null, so a missing JSON value clears the ConstURL
        // value.
        ConstURL.WEB_URL_1001_EN = data.WEB_URL_1001_EN;
        ConstURL.WEB_URL_1001_TH = data.WEB_URL_1001_TH;
        ConstURL.WEB_URL_1001_VN = data.WEB_URL_1001_VN;

        //备用地址1
        ConstURL.WEB_URL_1002 = data.WEB_URL_1002;
        ConstURL.WEB_URL_1002_EN = data.WEB_URL_1002_EN;
        ConstURL.WEB_URL_1002_VN = data.WEB_URL_1002_VN;
        ConstURL.WEB_URL_1002_TH = data.WEB_URL_1002_TH;

        ConstURL.WEB_URL_1003 = data.WEB_URL_1003;

        ConstURL.WEB_URL_2001 = data.WEB_URL_2001;
        ConstURL.WEB_URL_2002 = data.WEB_URL_2002;

        ConstURL.WEB_URL_1005 = data.WEB_URL_1005;

        //联系我们
        if(!TextUtils.isEmpty(data.CONTACT_US)){
            // Unlike the URLs above, the contact address changes only when the new value is
            // non-empty.
            ConstURL.CONTACT_US = data.CONTACT_US;
        }

        //用户协议
        if(!TextUtils.isEmpty(data.USER_AGREEMENT)){
            // Agreement text is saved per language code (CN, EN, TH, VN); an empty value keeps
            // what is stored, or the resource default read by getPolicy.
            ConfigureSP.setPolicy(context, data.USER_AGREEMENT,"CN");
        }
        if(!TextUtils.isEmpty(data.USER_AGREEMENT_EN)){
            ConfigureSP.setPolicy(context, data.USER_AGREEMENT_EN,"EN");
        }
        if(!TextUtils.isEmpty(data.USER_AGREEMENT_TH)){
            ConfigureSP.setPolicy(context, data.USER_AGREEMENT_TH,"TH");
        }
        if(!TextUtils.isEmpty(data.USER_AGREEMENT_VN)){
            ConfigureSP.setPolicy(context, data.USER_AGREEMENT_VN,"VN");
        }

        // Runs last, after the URLs and preferences are in place.
        ParseMarketString.configMarket(context,data.excode);
    }
}
