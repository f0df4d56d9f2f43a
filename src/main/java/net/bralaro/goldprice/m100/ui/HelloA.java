/*
 * Setup screen shown before the main screen, where the user can review or change the time zone and
 * language and then continue. Each resume refreshes both labels, so changes made in the time zone
 * or language screens show on return. When no time zone is saved yet, it picks one from the
 * bundled timezone.json by matching the device's current UTC offset, or else builds one from the
 * system zone. It then saves that zone under timezone_json1, sets it as the JVM default and keeps
 * it in TimeUtils.selectTimeZone. Saving that key makes LogoA send later launches to MainA instead
 * of back here.
 */
package net.bralaro.goldprice.m100.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.AppJsonFileReader;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m152.data.TimeZoneResponse;
import net.bralaro.goldprice.m152.ui.AppSettingLanguage;
import net.bralaro.goldprice.m152.ui.TimeZoneA;

public class HelloA extends BaseACA {
    private Context context;
    private TextView tv_zone,tv_yuyan,tv_next;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.app100_a_hello_733);

        tv_zone = findViewById(R.id.tv_zone);
        tv_yuyan = findViewById(R.id.tv_yuyan);
        tv_next = findViewById(R.id.tv_next);
        findViewById(R.id.ll_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentStartA.toA(context, TimeZoneA.class);
            }
        });
        findViewById(R.id.ll_yuyan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                IntentStartA.toA(context, bundle, AppSettingLanguage.class);
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentStartA.toA(context, MainA.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A saved zone is only displayed here; this branch does not put it into
        // TimeUtils.selectTimeZone or change the default zone, and a parse failure is logged and
        // leaves the label unchanged.
        String timeZoneJson = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).getString("timezone_json1", "");
        if (!TextUtils.isEmpty(timeZoneJson)) {
            try {
                TimeZoneResponse.TimeZoneData time = Str2Obj.json2Object(timeZoneJson, TimeZoneResponse.TimeZoneData.class);
                if (time != null) {
                    tv_zone.setText(time.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {


            java.util.TimeZone tz = java.util.TimeZone.getDefault();

            //返回的是毫秒值，除以1000*60*60得时区值
            double timezone = tz.getOffset(System.currentTimeMillis()) / (1000 * 60 * 60f);

            boolean selectTime = false;
            String json = AppJsonFileReader.getJson(context, "timezone.json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    TimeZoneResponse response = Str2Obj.json2Object(json, TimeZoneResponse.class);
                    if (response != null) {
                        // Entries from data come before those from data1, so when two entries
                        // share an offset, the earlier one is chosen.
                        List<TimeZoneResponse.TimeZoneData> alllist = new ArrayList<>();
                        alllist.addAll(response.data);
                        alllist.addAll(response.data1);
                        if (alllist.size() > 0) {
                            for (int k = 0; k < alllist.size(); k++) {
                                float timestr = FormatUtils.getFloat(alllist.get(k).diff);
                                // Exact equality works for offsets that floats hold exactly, such
                                // as 8.0 or 5.5; each diff string is converted with
                                // FormatUtils.getFloat first.
                                if (timezone == timestr) {
                                    TimeUtils.selectTimeZone = alllist.get(k);
                                    Gson gson = new Gson();
                                    String obj = gson.toJson(alllist.get(k));
                                    // commit() writes synchronously, so the key is stored before
                                    // the user can move on.
                                    context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).edit().putString("timezone_json1", obj).commit();
                                    TimeZone.setDefault(TimeUtils.selectTimeZone.getTimeZone());
                                    tv_zone.setText(TimeUtils.selectTimeZone.name);
                                    selectTime = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // 列表中没有匹配的时区时，按系统时区生成
            if (!selectTime) {
                // Turns the offset into a short id by trimming trailing zeros and then a trailing
                // dot: 8.0 becomes "8." and then "8", 10.0 becomes "10", and 5.5 stays "5.5".
                String timezoneid = timezone + "";
                if (timezoneid.indexOf(".") > 0) {//判断是否有小数位
                    timezoneid = timezoneid.replaceAll("0+?$", "");//去掉多余的0
                    timezoneid = timezoneid.replaceAll("[.]$", "");//如最后一位是.则去掉
                }
                // The replacements drop the hour's leading zero in short GMT names, e.g. GMT+08:00
                // becomes GMT+8:00, and the first constructor argument uses a UTC prefix instead,
                // giving UTC+8:00.
                String timezoneidname = tz.getDisplayName(false, TimeZone.SHORT);
                timezoneidname = timezoneidname.replace("GMT+0", "GMT+");
                timezoneidname = timezoneidname.replace("GMT-0", "GMT-");
                TimeUtils.selectTimeZone = new TimeZoneResponse.TimeZoneData(timezoneidname.replace("GMT", "UTC"), timezoneidname, timezoneid);

                TimeZone.setDefault(TimeUtils.selectTimeZone.getTimeZone());

                String timezonejsonnn = new Gson().toJson(TimeUtils.selectTimeZone);
                context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE).edit().putString("timezone_json1", timezonejsonnn).commit();
                tv_zone.setText(TimeUtils.selectTimeZone.name);
            }
        }

        // Maps MyApplication.lang codes to native language names; any other code leaves the label
        // as the layout set it.
        if (TextUtils.equals(MyApplication.lang, "CN")) {
            tv_yuyan.setText("简体中文");
        } else if (TextUtils.equals(MyApplication.lang, "VN")) {
            tv_yuyan.setText("tiếng Việt");
        } else if (TextUtils.equals(MyApplication.lang, "EN")) {
            tv_yuyan.setText("English");
        } else if (TextUtils.equals(MyApplication.lang, "TH")) {
            tv_yuyan.setText("ไทย");
        } else if (TextUtils.equals(MyApplication.lang, "ZH")) {
            tv_yuyan.setText("繁體中文");
        }
        tv_next.setText(context.getString(R.string.ng_yx_637));
    }
}
