/*
 * Opens a dialog listing build and server configuration after the user taps a trigger ten times.
 * The items include package, version, app ids, server domains and push settings. The tap count is
 * kept in the instance, so the same instance has to receive every tap, and clickTime is the only
 * public entry point.
 */
package net.bralaro.goldprice.m152.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.bralaro.goldprice.m000.data.ConstAPP;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.umeng.ConfigUmengSP;
import net.bralaro.goldprice.m000.version.AppInfo;

/**
 * 显示 包 VNAME 版本 安全代码 UMENGSecret
 */
public class SecretTools {

    private Context context;
    private int count;
    private AppInfo mData;

    /**
     * AppInfo is built on the application context, while the dialog uses the context passed in
     * here, which must be able to show a dialog.
     */
    public SecretTools(Context mContext) {
        this.context = mContext;
        mData = new AppInfo(context.getApplicationContext());
    }


    private void toaskMsg() {
        String umengChannel = mData.getString("UMENG_CHANNEL");
        int versionCode = mData.getVersionCode();
        StringBuilder sbu = new StringBuilder();
        sbu.append("包名：").append(mData.getPackageName());
        sbu.append("\n版本名称：").append(mData.getVersionName());
        sbu.append("\n版本代码：").append(versionCode);
        sbu.append("\nAPPID：").append("831");
        sbu.append("\nVNAME：").append(ConstAPP.ADVERT_VNAME_VAULE);
        sbu.append("\n安全S：").append("APP_SAFE_KEY_PLACEHOLDER");
        sbu.append("\n数据服务器：").append(ConstURL.getDataDomain(context));
        sbu.append("\n行情服务器：").append(ConstURL.getMarketDomain(context));
        sbu.append("\n行情UDP服务器：").append(ConstURL.ROOT_URL_MARKETUDP);
        sbu.append("\n快讯UDP：").append(ConstURL.ROOT_URL_NEWSUDP);
        sbu.append("\n友盟Token：").append(ConfigUmengSP.getDeviceToken(context));
        sbu.append("\n友盟key：").append("UMENG_APPKEY_PLACEHOLDER");
        sbu.append("\n友盟secret：").append("UMENG_SECRET_PLACEHOLDER");
        sbu.append("\n友盟channel：").append(umengChannel);
        new AlertDialog.Builder(context)
                .setMessage(sbu.toString())
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).create()
                .show();
    }

    public void clickTime() {
        ++count;
        // count starts at 0, so the tenth call opens the dialog. Resetting to -3 means the next
        // dialog needs 13 more taps, from -3 back up to 10.
        if (count == 10) {
            toaskMsg();
            count = -3;//减3避免点击多次弹出
        }
    }
}
