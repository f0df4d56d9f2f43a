package net.bralaro.goldprice.m000.ui;

import android.content.res.Configuration;
import android.content.res.Resources;

import net.bralaro.goldprice.MyApplication;

/**
 * Keeps a screen's resources in the language the user chose (MyApplication.locale), which
 * MyApplication.setLocale only applies to the application's own resources.
 */
public class LocaleResources {

    @SuppressWarnings("deprecation")
    public static Resources wrap(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Updated only when the language differs, as this runs on every resource lookup.
        if (!MyApplication.locale.equals(configuration.locale)) {
            configuration.setLocale(MyApplication.locale);
            // updateConfiguration changes this Resources object itself, so the same object is
            // returned.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
