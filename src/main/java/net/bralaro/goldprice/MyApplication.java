package net.bralaro.goldprice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;

import net.bralaro.goldprice.m000.umeng.NotificationChannelUtil;
import net.bralaro.goldprice.m100.data.Const100;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m110.tools.WindowOperate;
import net.bralaro.goldprice.m121.broadcasts.NetworkStateBR;
import net.bralaro.goldprice.m121.data.MarketConfigData;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

/**
 * The application: language and locale of the app, the market groups of the quote lists, toasts,
 * the activity in front (and with it the floating price window's foreground and background), and
 * the network receiver of the live quotes.
 */
public class MyApplication extends Application {

    /**
     * "CN", "ZH", "EN", "VN" or "TH"; some screens compare it with ==, so it always holds one of
     * these interned literals.
     */
    public static String lang = "CN";
    /**
     * Always set together with lang in loadLanguage; setLocale applies whatever this holds.
     */
    public static Locale locale = Locale.SIMPLIFIED_CHINESE;
    public static boolean isMianRunning = false;
    /**
     * True only while no activity of the app is started; the lifecycle callbacks below keep it
     * current.
     */
    public static boolean appIsBackround = false;
    /**
     * Set at the start of onCreate and null before, so static initialisers that run earlier see no
     * application.
     */
    public static MyApplication instances;

    /**
     * Loaded on first use by getMarketConfigData and then kept for the life of the process.
     */
    private static MarketConfigData marketConfigData;

    /**
     * The activity in front, kept up to date by the lifecycle callbacks.
     */
    public Activity activityThis;
    /**
     * A count rather than a flag: when one screen opens another, the new one starts before the old
     * one stops, so the count never reaches 0 between screens.
     */
    private int startedActivities = 0;

    public static MyApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        // loadLanguage must run before setLocale, which applies the locale that loadLanguage
        // chooses.
        loadLanguage(this);
        setLocale();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also set here, not only on resume, so it points at the new activity before its
                // first resume.
                activityThis = activity;
                if (activity instanceof MainA) {
                    WindowOperate.setPrepared(true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                appIsBackround = false;
                WindowOperate.activityLifecycleAppFg(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityThis = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // The app is in the background only once every started activity has stopped.
                appIsBackround = startedActivities <= 0;
                if (appIsBackround) {
                    WindowOperate.activityLifecycleAppBg(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only if no later activity has already replaced it on resume.
                if (activityThis == activity) {
                    activityThis = null;
                }
            }
        });
        // connectivity changes restart or stop the live quotes
        registerReceiver(new NetworkStateBR(), new IntentFilter(NetworkStateBR.ACTION));
        // after the user's consent (PolicyA) the start-up configuration runs on every start
        if (getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE)
                .getBoolean(Const100.FIRSTOPEN + Const100.FIRST_INSTALL, false)) {
            startConfig();
        }
    }

    /**
     * Reads the language that AppSettingLanguage stored; without one, the system's language.
     */
    static void loadLanguage(Context context) {
        String stored = context.getSharedPreferences("gold_price_htsetting", Context.MODE_PRIVATE)
                .getString(Const100.App_Setting_Language, null);
        if (stored == null) {
            Locale system = Locale.getDefault();
            // Traditional Chinese for Taiwan, Hong Kong, Macau or the Hant script; every other
            // Chinese locale gets Simplified.
            if ("zh".equals(system.getLanguage())) {
                String country = system.getCountry();
                stored = ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                        || "Hant".equals(system.getScript())) ? "ZH" : "CN";
            } else if ("vi".equals(system.getLanguage())) {
                stored = "VN";
            } else if ("th".equals(system.getLanguage())) {
                stored = "TH";
            } else {
                stored = "EN";
            }
        }
        // An unknown stored value falls to English, like a device language that has no case of its
        // own.
        switch (stored) {
            case "CN":
                lang = "CN";
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "ZH":
                lang = "ZH";
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "VN":
                lang = "VN";
                locale = new Locale("vi");
                break;
            case "TH":
                lang = "TH";
                locale = new Locale("th");
                break;
            default:
                lang = "EN";
                locale = Locale.ENGLISH;
                break;
        }
    }

    /**
     * Applies {@link #locale} to the app's resources.
     */
    @SuppressWarnings("deprecation")
    public void setLocale() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * What starts only once the user has agreed to the policy: the push notification channel.
     */
    public void startConfig() {
        // Notification channels exist only from Android 8.0 (API 26); older systems skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationChannelUtil(this);
        }
    }

    public static void setToast(String text) {
        // Needs instances, so it works only after onCreate, and it must run on the main thread
        // because Toast needs a Looper.
        Toast.makeText(instances, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The market groups of the other-language quote lists, from the asset market_config.json.
     */
    public static MarketConfigData getMarketConfigData() {
        if (marketConfigData == null) {
            try (Reader reader = new InputStreamReader(instances.getAssets().open("market_config.json"), "UTF-8")) {
                marketConfigData = new Gson().fromJson(reader, MarketConfigData.class);
            } catch (Exception e) {
                // A missing or unreadable asset leaves an empty config, which is kept, so the
                // asset is not read again.
                marketConfigData = new MarketConfigData();
            }
        }
        return marketConfigData;
    }
}
