package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息
 */
public class DevicesInfo {

    /**
     * {brand, manufacturer, device, model, product, SDK level}; the feedback form sends 0, 3 and
     * 5 as brand, model and sdk.
     */
    public static String[] getDeviceInfos() {
        return new String[]{
                Build.BRAND,
                Build.MANUFACTURER,
                Build.DEVICE,
                Build.MODEL,
                Build.PRODUCT,
                String.valueOf(Build.VERSION.SDK_INT)
        };
    }

    /**
     * An id for this device that needs no permission: a UUID made from the hardware names and the
     * ANDROID_ID, the same on every call.
     */
    public static String getUniquePsuedoID(Context context) {
        // The names are joined without separators; only the hash of the joined text is used.
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; replacing it with an empty string keeps hashCode callable.
        if (androidId == null) {
            androidId = "";
        }
        // Each half is a 32-bit hash widened to 64 bits, so devices with identical hardware names
        // and ANDROID_ID get the same id.
        return new UUID(hardware.hashCode(), androidId.hashCode()).toString();
    }
}
