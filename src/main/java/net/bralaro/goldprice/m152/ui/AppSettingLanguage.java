/*
 * Lets the user pick the app language from a radio group and apply it. initLanguage looks up the
 * current MyApplication.lang in the R.array.language string array and checks the radio button at
 * the same index in Ids. On save, onClick maps the selected button to a Locale and a language code
 * and writes both into MyApplication. If the code changed, it persists the code, applies the
 * locale, clears a preferences file and, when online, reloads the ad config and then the ad
 * images. The "position" extra then decides whether MainA is started again or this screen just
 * closes.
 */
package net.bralaro.goldprice.m152.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import java.util.Locale;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m001.tools.ConfigToolsAD;
import net.bralaro.goldprice.m001.tools.HTAdsConfig;
import net.bralaro.goldprice.m001.tools.LoadAD_ImgUtil;
import net.bralaro.goldprice.m100.tools.ConfigureSP;
import net.bralaro.goldprice.m100.ui.MainA;

public class AppSettingLanguage extends BaseACA {
    private int saveId;
    private Context context;
    /**
     * Index i in this array is matched against index i of R.array.language, so the order of the
     * two must stay the same.
     */
    private int[] Ids = {R.id.textView_cn,R.id.textView_vi,R.id.textView_th,R.id.textView_en,R.id.textView_tw};
    private String oldLanguage;

    private String[] languages;
    /**
     * Filled from the "position" extra, which defaults to 0 when absent; 0 means leave through
     * MainA, and any other value means just finish.
     */
    private int comFrom = 0;

    private void initLanguage(){
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        oldLanguage = MyApplication.lang;

        languages = getResources().getStringArray(R.array.language);
        // If no entry equals the current language, saveId keeps its default 0, which matches no id
        // in Ids; saving without picking a button then leaves lang unchanged and takes the
        // unchanged-language branch.
        for (int language = 0; language < languages.length; language++) {
            if (TextUtils.equals(languages[language],oldLanguage)) {
                saveId = Ids[language];
                break;
            }
        }
        radioGroup.check(saveId);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only records the choice; nothing is applied until the save button is pressed.
                saveId = checkedId;
            }
        });
    }
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.save) {
            for (int i = 0; i < Ids.length; i++) {
                if (Ids[i] == saveId) {
                    MyApplication.lang = languages[i];
                    // Every branch overwrites lang with a fixed code, e.g. textView_vi gives
                    // Locale "vi" and code "VN"; any id not matched above, here textView_en, falls
                    // through to English and "EN".
                    if (saveId == R.id.textView_cn) {
                        MyApplication.locale = Locale.SIMPLIFIED_CHINESE;
                        MyApplication.lang = "CN";
                    }else  if (saveId == R.id.textView_tw) {
                        MyApplication.locale = Locale.TRADITIONAL_CHINESE;
                        MyApplication.lang = "ZH";
                    }else  if (saveId == R.id.textView_vi) {
                        MyApplication.locale = new Locale("vi");
                        MyApplication.lang = "VN";
                    }else  if (saveId == R.id.textView_th) {
                        MyApplication.locale = new Locale("th");
                        MyApplication.lang = "TH";
                    }else {
                        MyApplication.locale = Locale.ENGLISH;
                        MyApplication.lang = "EN";
                    }
                    break;
                }
            }
            // Compares against the value captured in initLanguage, so re-saving the language
            // already in use skips persistence, locale change and the ad reload.
            if (!TextUtils.equals(oldLanguage,MyApplication.lang)){
                ConfigureSP.setSharedPreferencesValue(context, MyApplication.lang, "App_Setting_Language");
                MyApplication.instances.setLocale();

                // commit() writes synchronously, so every entry of this file is already gone
                // before the ad config request below starts.
                context.getSharedPreferences("com.fxwe.finance1.ad.version", Context.MODE_PRIVATE)
                        .edit().clear().commit();
                //初始化广芽商
                if (Nettools.isNetworkConnected(context)) {
                    // The callbacks are nested: the image load starts only after HTAdsConfig
                    // reports loadEnd, and its own completion callback does nothing.
                    new HTAdsConfig(AppSettingLanguage.this, new LoadNetworkEnd() {
                        @Override
                        public void loadEnd() {
                            String initScreenSize = ConfigToolsAD.initScreenSize(context);
                            // Derives the ad key from the detected screen size together with the
                            // "ad_value12" setting.
                            String keyScreenSize =  ConfigToolsAD.changeScreenSize(context, initScreenSize, "ad_value12", false);
                            MyLogger.yLog().e(",\tinitScreenSize=" + initScreenSize + ",\tkeyScreenSize=" + keyScreenSize);
                            new LoadAD_ImgUtil(context, keyScreenSize, new LoadNetworkEnd() {
                                @Override
                                public void loadEnd() {

                                }
                            });
                        }
                    });
                }


                // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
                // MainA is rebuilt under the new locale rather than reused.
                if (comFrom == 0){
                    Intent intent = new Intent(context,MainA.class);
                    //开启一个新的任务，无有就创建，并把原有的清空，也就是关闭其他
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else {
                    finish();
                }
            }else {
                if (comFrom == 0){
                    // With the language unchanged, MainA is switched to its first tab and brought
                    // forward with NEW_TASK only, so the existing task is kept.
                    MainA.changeToTab1();
                    Intent intent = new Intent(context,MainA.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else {
                    finish();
                }
            }

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting_language);

        context = AppSettingLanguage.this;
        initLanguage();
        // Read after initLanguage, which does not use it; comFrom is only needed later in onClick.
        comFrom = getIntent().getIntExtra("position",0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
