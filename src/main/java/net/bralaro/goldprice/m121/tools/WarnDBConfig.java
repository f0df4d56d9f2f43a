/*
 * Downloads the user's price alerts from the server and mirrors them into the local SQLite table
 * through DBManager_PA. update signs the request with an MD5 of user id, device token and Unix
 * time. Only a reply with code "0" reaches showList, which empties the table and writes one
 * AlertPrice per alert. When update was given a code and a LoadNetworkEnd, loadEnd fires after the
 * sync only if that code is present in the table.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.umeng.ConfigUmengSP;
import net.bralaro.goldprice.m121.db.DBManager_PA;
import net.bralaro.goldprice.m127.data.AlertPrice;
import net.bralaro.goldprice.m127.data.SingleAlert;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;

public class WarnDBConfig {
    private DBManager_PA dbManager;
    private List<SingleAlert> tempdata;
    private String code;
    private LoadNetworkEnd loadNetworkEnd;

    private Context context;

    /**
     * Stores the code and callback that showList checks once the download finishes.
     */
    public void update(Context context, String code, LoadNetworkEnd loadNetworkEnd) {
        this.code = code;
        this.loadNetworkEnd = loadNetworkEnd;
        update(context);
    }

    public void update(final Context context) {
        this.context = context;
        dbManager = new DBManager_PA(context);
        String time = TimeUtils.getUnixTime(context);
        String user_id = AccountTools.getUserUnionid(context);
        String device_id = ConfigUmengSP.getDeviceToken(context);
        // The same time value is sent next to the hash, so the server can recompute it from
        // user_id + device_id + time.
        String md5 = TimeUtils.getMd5Key(user_id + device_id + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context).listPriceAlert("831", "632", user_id, device_id, time, md5), new Subscriber<RestModel.PriceWarn>() {
            @Override
            public void onCompleted() {

            }

            // Network errors are ignored, so the local table keeps its previous contents.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RestModel.PriceWarn priceWarn) {
                if (context != null) {
                    if ("0".equals(priceWarn.code)) {
                        tempdata = priceWarn.warn;
                        showList();
                    }
                }
            }
        });
    }

    /**
     * After showList's deleteAll, query only finds a code already written earlier in the same
     * list, so a repeated code is updated in place by its later entry.
     */
    private void updateSQLite(AlertPrice tp) {
        boolean b = dbManager.query(tp.getCode());
        if (b) {
            // 已经保存过，则进行更新
            dbManager.update(tp.getCode(), tp);
        } else {
            // 如果没有保存过，则存储
            dbManager.add(tp);
        }
    }

    /**
     * Does nothing until a successful download has set tempdata. The table is opened before and
     * closed after the writes.
     */
    public void showList() {
        if (tempdata == null)
            return;
        if (tempdata.size() == 0) {
            // An empty server list clears the table and never calls loadEnd.
            dbManager.openDB();
            dbManager.deleteAll();
            dbManager.closeDB();
        } else {
            dbManager.openDB();
            dbManager.deleteAll();
            for (int i = 0; i < tempdata.size(); i++) {
                AlertPrice temp = new AlertPrice();
                SingleAlert bean = tempdata.get(i);
                temp.setId(bean.id);
                temp.setExcode(bean.excode);
                temp.setCode(bean.code);
                temp.setExcode_name(bean.excode_name);
                temp.setCode_name(bean.code_name);
                temp.setDf("2");
                temp.setAlertAboveA(bean.upa);
                // Each alert value doubles as its on/off switch: "0" means off, and any other
                // string such as "1850" turns the alert on.
                temp.setAlertAboveA_state(!bean.upa.equals("0"));
                temp.setAlertBelowA(bean.downa);
                temp.setAlertBelowA_state(!bean.downa.equals("0"));
                temp.setAlertRangeA(bean.ratea);
                temp.setAlertRangeA_state(!bean.ratea.equals("0"));
                temp.setAlertAboveB(bean.upb);
                temp.setAlertAboveB_state(!bean.upb.equals("0"));
                temp.setAlertBelowB(bean.downb);
                temp.setAlertBelowB_state(!bean.downb.equals("0"));
                temp.setAlertRangeB(bean.rateb);
                temp.setAlertRangeB_state(!bean.rateb.equals("0"));
                temp.setAlertAboveC(bean.upc);
                temp.setAlertAboveC_state(!bean.upc.equals("0"));
                temp.setAlertBelowC(bean.downc);
                temp.setAlertBelowC_state(!bean.downc.equals("0"));
                temp.setAlertRangeC(bean.ratec);
                temp.setAlertRangeC_state(!bean.ratec.equals("0"));
                temp.setNapp(bean.napp);
                temp.setNwx(bean.nwx);
                updateSQLite(temp);
            }
            // loadEnd is called only when a code was passed to update and that code survived the
            // sync.
            if (loadNetworkEnd != null && !TextUtils.isEmpty(code)) {
                if (dbManager.query(code)) {
                    loadNetworkEnd.loadEnd();
                }
            }
            dbManager.closeDB();
        }
    }
}
