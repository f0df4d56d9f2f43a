package net.bralaro.goldprice.m000.ui;

import android.content.res.Resources;

/**
 * The settings every screen's resources follow; for now the app's language.
 */
public class GlobalSetting {

    /**
     * Returns the same Resources, updated in place.
     */
    public static Resources setResources(Resources resources) {
        return LocaleResources.wrap(resources);
    }
}
