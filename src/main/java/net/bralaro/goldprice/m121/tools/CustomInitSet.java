/*
 * Seeds the "hq" custom quote table through ManagerCustomDB with ten fixed instruments, stored at
 * positions 0 to 9. Each row holds an exchange, three name forms and a code. hasInitCustomHQ
 * reports whether the table already has any row, which a caller can check before seeding, because
 * initCustomHQ adds its rows without checking for existing ones. Each add opens and closes its own
 * ManagerCustomDB.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m123.model.PriceCustom;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;

public class CustomInitSet {

    public static void initCustomHQ(final Context context) {
        add2DB(context, "WH", "澳元美元", "AUDUSD", "澳元美元", "AUDUSD", 0);
        add2DB(context, "WH", "美元日元", "USDJPY", "美元日元", "USDJPY", 1);
        add2DB(context, "WH", "英镑美元", "GBPUSD", "英鎊美元", "GBPUSD", 2);
        add2DB(context, "WH", "欧元美元", "EURUSD", "歐元美元", "EURUSD", 3);
        add2DB(context, "VIXDX", "恐慌指数VIX",
                "VIXDX", "恐慌指數VIX", "VIXDX", 4);
        add2DB(context, "IPE", "布伦特原油",
                "Crude Oil Brent", "布倫特原油", "OILC", 5);
        add2DB(context, "NYMEX", "WTI原油",
                "Crude Oil WTI", "WTI原油", "CONC", 6);
        add2DB(context, "WH", "美元指数", "US Dollar Index ", "美元指數", "USD", 7);
        add2DB(context, "WGJS", "现货白银", "XAG/USD", "現貨白銀", "XAG", 8);
        add2DB(context, "WGJS", "现货黄金", "XAU/USD", "現貨黃金", "XAU", 9);
    }

    /**
     * Adds nothing when codename, code or ex is null. When the table already holds 50 rows (count
     * above 49), it shows a toast with the custom_max text and adds nothing, so a seed run that
     * hits the limit stops adding from that call on. The position is stored as given.
     */
    public static void add2DB(final Context context, final String ex, final String codename,
                              final String enname, final String hkname, final String code, int position) {
        ManagerCustomDB mgr = new ManagerCustomDB(context, "hq");
        PriceCustom item = new PriceCustom();
        if (codename != null && code != null && ex != null) {
            int count = mgr.query4AllCount();
            if (count > 49) {//最多50条
                MyApplication.setToast(context.getString(R.string.custom_max) + "");
                mgr.closeDB();
                return;
            }
            item.setCodename(codename);//初始化
            item.setCode(code);
            item.setEx(ex);
            item.setEnname(enname);
            item.setHkname(hkname);
            item.setPosition(position);
            mgr.add(item);
            mgr.closeDB();
        }
    }

    /**
     * Any row, seeded or added by other code, makes this return true.
     */
    public static boolean hasInitCustomHQ(final Context context) {
        ManagerCustomDB mgrCustom = new ManagerCustomDB(context, "hq");
        int count = mgrCustom.query4AllCount();
        mgrCustom.closeDB();
        return count > 0;
    }

}
