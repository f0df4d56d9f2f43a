package net.bralaro.goldprice.m000.view;

import android.text.method.LinkMovementMethod;

/**
 * Lets the clickable spans of a TextView take taps.
 */
public class CustomMovementMethod extends LinkMovementMethod {

    private static CustomMovementMethod sInstance;

    /**
     * One shared instance is created on the first call. The check is not synchronized.
     */
    public static CustomMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomMovementMethod();
        }
        return sInstance;
    }
}
