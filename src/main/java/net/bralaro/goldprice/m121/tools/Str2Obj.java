/*
 * Converts quote JSON into PriceData objects for display. getPriceData4json reads an object whose
 * "data" holds an array. For each item it copies codes and names, formats prices with the item's
 * decimal setting, computes change and percent change against a reference price, and sets colour
 * codes for rise, fall and no change. getTimeNowUDPString handles a single pushed message, keeping
 * the raw price strings and computing unformatted change values with the same reference rule.
 * Missing keys read as "0" through getJsonValue, and formatTimeSec turns Unix seconds into a
 * "yyyy-MM-dd HH:mm" string.
 */
package net.bralaro.goldprice.m121.tools;

import android.content.Context;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m121.data.PriceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Str2Obj {

    /**
     * Returns 0 for null or unparsable text; for example, "abc" gives 0 because the exception is
     * swallowed.
     */
    public static float getFloat(String s) {
        float v = 0;
        try {
            v = Float.valueOf(s);
        } catch (Exception e) {
        }
        return v;
    }

    public static List<PriceData> getPriceData4json(Context context, String json) {
        return getPriceData4json(context, json, false);
    }

    /**
     * With isKuaiXuan, the name is prefixed with the market name whose code equals the first three
     * characters of the price code, so a code starting "NJS" gets marketNames[0]. Codes of three
     * characters or fewer, or codes without a match, leave the name unset, and hkname and enname
     * are only filled in the other branch.
     */
    public static List<PriceData> getPriceData4json(Context context, String json, boolean isKuaiXuan) {
        List<PriceData> lp = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            // A missing "data" key yields "0", which is not an array, so the catch below returns
            // an empty list.
            JSONArray ja = new JSONArray(getJsonValue(jo, "data"));
            for (int i = 0; i < ja.length(); i++) {
                PriceData p = new PriceData();
                JSONObject jo2 = (JSONObject) ja.get(i);

                p.setPrice_code(getJsonValue(jo2, "d"));
                p.setPrice_excode(getJsonValue(jo2, "ed"));
                if (isKuaiXuan) {
                    for (int i1 = 0; i1 < marketCodes.length; i1++) {
                        if (p.getPrice_code().length() > 3 && marketCodes[i1].equals(p.getPrice_code().substring(0, 3))) {
                            p.setPrice_name(marketNames[i1] + getJsonValue(jo2, "name"));
                        }
                    }
                } else {
                    p.setPrice_name(getJsonValue(jo2, "name"));
                    p.setHkname(getJsonValue(jo2, "hkname"));
                    p.setEnname(getJsonValue(jo2, "enname"));
                }
                p.setP_draw(getJsonValue(jo2, "draw"));
                p.setPrice_Decimal(getJsonValue(jo2, "decimal"));
                p.setP_start(getJsonValue(jo2, "start"));
                p.setP_middle(getJsonValue(jo2, "middle"));
                p.setP_end(getJsonValue(jo2, "end"));

                NumberFormat df = Const.df4;
                // getJsonValue gives "0" rather than null for a missing key, so an absent decimal
                // still goes through FormatUtils.getDecimalFormat instead of keeping df4.
                if (p.getPrice_Decimal() != null) {
                    df = FormatUtils.getDecimalFormat(p.getPrice_Decimal());
                }
                p.setPrice_quotetime(getJsonValue(jo2, "t"));
                p.setPrice_open(df.format(FormatUtils.parseDouble(getJsonValue(jo2, "o"))) + "");
                p.setPrice_high(df.format(FormatUtils.parseDouble(getJsonValue(jo2, "h"))) + "");
                p.setPrice_low(df.format(FormatUtils.parseDouble(getJsonValue(jo2, "l"))) + "");
                p.setPrice_last(df.format(FormatUtils.parseDouble(getJsonValue(jo2, "c"))) + "");
                p.setPrice_lastclose(df.format(FormatUtils.parseDouble(getJsonValue(jo2, "p"))) + "");
                p.setPrice_lastsettle(df.format(FormatUtils.parseDouble(getJsonValue(jo2, "s"))) + "");

                float lastclose;
                // Reference price: for markets whose flag is "2", the settle price is used unless
                // it is empty or zero, otherwise the last close; for example, settle "0" and last
                // close "100" give 100.
                if (TextUtils.equals("2", ParseMarketString.getMarketUd(context, p.getPrice_excode()))) {
                    // 美股红涨的 (m !=2)
                    String settle = p.getPrice_lastsettle();
                    if (TextUtils.isEmpty(settle) || (0 == FormatUtils.parseDouble(settle))) {
                        lastclose = FormatUtils.getFloat(p.getPrice_lastclose());
                    } else {
                        lastclose = FormatUtils.getFloat(settle);
                    }
                } else {
                    lastclose = FormatUtils.getFloat(p.getPrice_lastclose());
                }
                float updown = getFloat(p.getPrice_last()) - lastclose;
                // Example: a last price of 102 against a reference of 100 gives updown 2 and
                // updownrate 2; a reference of zero or less sets the rate to 0 instead of
                // dividing.
                float updownrate = (lastclose > 0 ? updown / lastclose * 100 : 0);

                p.setPrice_updown(df.format(updown) + "");
                p.setPrice_updownrate(Const.df2.format(updownrate) + "");

                // 1绿色
                int color = 2;
                // Colour code 0 marks a rise, 1 a fall and 2 no change; all six last, updown and
                // rate colour fields share it.
                if (updown > 0)
                    color = 0;
                else if (updown == 0)
                    color = 2;
                else if (updown < 0)
                    color = 1;
                p.setLast_textcolor(color);
                p.setLast_bgcolor(color);
                p.setUpdown_textcolor(color);
                p.setUpdown_bgcolor(color);
                p.setUpdownrate_textcolor(color);
                p.setUpdownrate_bgcolor(color);

                // 开盘 最高 最低
                Double open = FormatUtils.parseDouble(p.getPrice_open());
                color = 2;
                if (open > lastclose)
                    color = 0;
                else if (open < lastclose)
                    color = 1;
                // The string check catches values that differ only through float widening. Open
                // 1.1 as a double against reference 1.1f (about 1.10000002) tests as lower, but
                // both print "1.1", so the colour goes back to 2.
                if ((String.valueOf(open)).equals(String.valueOf(lastclose)))
                    color = 2;
                p.setOpen_textcolor(color);
                p.setOpen_bgcolor(color);

                Double high = FormatUtils.parseDouble(p.getPrice_high());
                color = 2;
                if (high > lastclose)
                    color = 0;
                else if (high < lastclose)
                    color = 1;
                if ((String.valueOf(high)).equals(String.valueOf(lastclose)))
                    color = 2;
                p.setHigh_textcolor(color);
                p.setHigh_bgcolor(color);

                Double low = FormatUtils.parseDouble(p.getPrice_low());
                color = 2;
                if (low > lastclose)
                    color = 0;
                else if (low < lastclose)
                    color = 1;
                if ((String.valueOf(low)).equals(String.valueOf(lastclose)))
                    color = 2;
                p.setLow_textcolor(color);
                p.setLow_bgcolor(color);

                lp.add(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lp;
    }

    private static String getJsonValue(JSONObject jo, String key) {
        // Missing keys read as "0" rather than null, so callers can parse and format them
        // directly.
        return jo.optString(key, "0");
    }

    /**
     * Parallel arrays: the code at an index belongs to the name at the same index.
     */
    private static String[] marketCodes = new String[]{"NJS", "ZNY", "JIN", "CNS", "JSC", "WJY", "HUA", "HBC", "LND"};
    private static String[] marketNames = new String[]{"南京", "中南", "金马甲", "南方", "江苏", "福丽特", "华夏", "华中", "辽宁当代"};

    /**
     * Returns null when the JSON cannot be parsed or "e" is empty; a message without "e" still
     * passes, because the fallback "0" is not empty. Prices are kept as received, without decimal
     * formatting.
     */
    public synchronized static PriceData getTimeNowUDPString(Context context, String s) {
        PriceData p = new PriceData();
        try {
            JSONObject jsonObject = new JSONObject(s.trim());

            String excode = getJsonValue(jsonObject, "e");
            if (TextUtils.isEmpty(excode)) {
                return null;
            }
            p.setPrice_excode(excode);
            p.setPrice_code(getJsonValue(jsonObject, "d"));
            p.setPrice_quotetime(getJsonValue(jsonObject, "t"));
            p.setPrice_last((getJsonValue(jsonObject, "c")));
            p.setPrice_open((getJsonValue(jsonObject, "o")));
            p.setPrice_high((getJsonValue(jsonObject, "h")));
            p.setPrice_low((getJsonValue(jsonObject, "l")));
            p.setPrice_lastclose((getJsonValue(jsonObject, "p")));
            p.setPrice_lastsettle((getJsonValue(jsonObject, "s")));
            p.setBuy((getJsonValue(jsonObject, "buy")));
            p.setSell((getJsonValue(jsonObject, "sell")));

            float lastclose;
            if (TextUtils.equals("2", ParseMarketString.getMarketUd(context, excode))) {
                String settle = p.getPrice_lastsettle();
                // 美股红涨的 (m !=2)
                if (TextUtils.isEmpty(settle) || (0 == FormatUtils.parseDouble(settle))) {
                    lastclose = FormatUtils.getFloat(p.getPrice_lastclose());
                } else {
                    lastclose = FormatUtils.getFloat(settle);
                }
            } else {
                lastclose = FormatUtils.getFloat(p.getPrice_lastclose());
            }

            float updown = getFloat(p.getPrice_last()) - lastclose; // 涨跌
            float updownrate = updown / lastclose * 100; // 涨跌幅度
            // Stored through float-to-string, so a last price of 102 against a reference of 100
            // gives "2.0" for both the change and the rate.
            p.setPrice_updown(updown + "");
            p.setPrice_updownrate(updownrate + "");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return p;
    }

    /**
     * 日期格式转换
     */
    public static String formatTimeSec(String time) {
        String format = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Appending "000" turns seconds into milliseconds, so "60" becomes 60000; non-numeric
            // input returns "". Formatting uses the device's default time zone.
            long l = Long.valueOf(time + "000");
            Date date = new Date(l);
            format = simpleDateFormat.format(date);
        } catch (Exception e) {
        }
        return format;
    }
}
