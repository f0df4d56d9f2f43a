/*
 * Keeps one in-memory list of TradePrice entries in a singleton and answers lookups by code from
 * it, with fixed fallbacks when nothing matches. tradeConfig rebuilds the list from a server
 * config response, storing the rows in ManagerTradeDB and the config version in shared
 * preferences, or reloads it from the database when no response is given. matchTradePrice fills
 * the list from the database when it is empty. All lookups share this one list, so what they
 * return depends on which of these ran last.
 */
package net.bralaro.goldprice.m501.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m501.data.TConfigResponse;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.tdb.ManagerTradeDB;

public class TConfigTools {
    public static TConfigTools instance = null;
    /**
     * Cleared at the start of every tradeConfig call; filled by tradeConfig or matchTradePrice.
     */
    private List<TradePrice> tradePrices = new ArrayList<>();

    public static synchronized TConfigTools getInstance() {
        if (instance == null) {
            synchronized (TConfigTools.class) {
                if (instance == null) {
                    instance = new TConfigTools();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the matching entry's exchange code, or the code itself when the list is empty or has
     * no match.
     */
    public String code2ExCode(Context context, String code) {
        if (tradePrices != null && tradePrices.size() > 0) {
            for (TradePrice tp : tradePrices) {
                if (TextUtils.equals(tp.getCode(), code)) {
                    return tp.getExcode();
                }
            }
        }
        return code;
    }

    /**
     * Minimum units for the code, or 0.01 when nothing matches; code2UnitMax falls back to 1 in
     * the same way.
     */
    public double code2UnitMin(Context context, String code) {
        if (tradePrices != null && tradePrices.size() > 0) {
            for (TradePrice tp : tradePrices) {
                if (TextUtils.equals(tp.getCode(), code)) {
                    return tp.getMinunits();
                }
            }
        }
        return 0.01;
    }

    public double code2UnitMax(Context context, String code) {
        if (tradePrices != null && tradePrices.size() > 0) {
            for (TradePrice tp : tradePrices) {
                if (TextUtils.equals(tp.getCode(), code)) {
                    return tp.getMaxunits();
                }
            }
        }
        return 1;
    }

    /**
     * Maps a digit count to the step 10^-digits for counts 0 to 6, so 3 gives 0.001; any other
     * count, such as 7 or -1, keeps the 0.01 default.
     */
    public Double code2Decimal(Context context, int digits) {
        double de = 0.01;
        if (digits == 0) {
            de = 1;
        } else if (1 == digits) {
            de = 0.1;
        } else if (2 == digits) {
            de = 0.01;
        } else if (3 == digits) {
            de = 0.001;
        } else if (4 == digits) {
            de = 0.0001;
        } else if (5 == digits) {
            de = 0.00001;
        } else if (6 == digits) {
            de = 0.000001;
        }
        return de;
    }

    /**
     * Reads the shown codes straight from the database on every call and leaves the cached list
     * untouched.
     */
    public ArrayList<TradePrice> getTradeCodesShow(Context context) {
        ManagerTradeDB tradeDB = new ManagerTradeDB(context);
        ArrayList<TradePrice> tradePrices = tradeDB.queryShow();
        tradeDB.closeDB();
        return tradePrices;
    }

    /**
     * Fills the cache from the database when it is empty. With no match it returns the first
     * entry, or null when the list is still empty.
     */
    public TradePrice matchTradePrice(Context context, String code) {
        if (tradePrices != null && tradePrices.size() > 0) {
            for (TradePrice tradePrice : tradePrices) {
                if (TextUtils.equals(tradePrice.getCode(), code)) {
                    return tradePrice;
                }
            }
        } else {
            ManagerTradeDB tradeDB = new ManagerTradeDB(context);
            ArrayList<TradePrice> tps = tradeDB.queryAll();
            tradeDB.closeDB();
            if (tps != null && tps.size() > 0) {
                // The list is filled only here when it was empty, so later calls search it without
                // touching the database; if the database has no rows the list stays empty and the
                // method returns null.
                tradePrices.addAll(tps);
                for (TradePrice tradePrice : tradePrices) {
                    if (TextUtils.equals(tradePrice.getCode(), code)) {
                        return tradePrice;
                    }
                }
            }
        }
        return tradePrices.isEmpty() ? null : tradePrices.get(0);
    }

    public void tradeConfig(Context context, TConfigResponse configResponse, LoadNetworkEnd loadNetworkEnd) {
        tradePrices.clear();
        try {
            ManagerTradeDB dB = new ManagerTradeDB(context);
            int allCount = dB.queryAllCount();
            // With no response, stored rows are reused. With no response and no rows nothing is
            // loaded, yet loadEnd is still called below.
            if (configResponse == null && allCount > 0) {
                tradePrices.addAll(dB.queryAll());
            } else if (configResponse == null) {
            } else {
                int position = 0;
                int last = 0;
                SharedPreferences preferences = context.getSharedPreferences("ttrade_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                if (allCount > 0) {
                    String v = preferences.getString("trade_config_version", "");
                    // If the stored version matches, the existing rows are reused and the
                    // response's data is ignored; a different version deletes every row so they
                    // can be rebuilt.
                    if (TextUtils.equals(v, configResponse.getVersion())) {
                        tradePrices.addAll(dB.queryAll());
                        dB.closeDB();
                        if (loadNetworkEnd != null) {
                            loadNetworkEnd.loadEnd();
                        }
                        return;
                    } else {
                        dB.deleteAll();
                    }
                }
                editor.putString("trade_config_version", configResponse.getVersion()).commit();
                // Default codes take positions from 0 upward, and all other codes start after the
                // default count. For example, 3 default keys and 5 data keys give defaults 0 to 2
                // and the rest 3 and 4, in map iteration order. A default key missing from the
                // data leaves its slot unused.
                last = configResponse.getTrade_default().size();
                Map<String, TradePrice> tradePriceMap = configResponse.getData();
                for (String key : tradePriceMap.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        TradePrice tp = tradePriceMap.get(key);
                        tradePrices.add(tp);
                        if (configResponse.getTrade_default().contains(key)) {
                            // Flag 1 marks a default entry and flag 2 any other entry, and each is
                            // stored with its row.
                            tp.setFlag("1");
                            tp.setPosition(position);
                            dB.add(tp, position);
                            position++;
                        } else {
                            tp.setFlag("2");
                            tp.setPosition(last);
                            dB.add(tp, last);
                            last++;
                        }
                    }
                }
            }
            // An exception anywhere above ends the call without reaching loadEnd.
            dB.closeDB();
            if (loadNetworkEnd != null) {
                loadNetworkEnd.loadEnd();
            }
        } catch (Exception e) {

        }
    }

}
