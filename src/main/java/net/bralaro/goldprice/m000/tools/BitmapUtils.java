package net.bralaro.goldprice.m000.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * The image stored at path, or null when there is no such file or it is no image.
     */
    public static Bitmap getBitmap4File(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // Decodes at full size, so a large file costs its full pixel memory.
        return BitmapFactory.decodeFile(path);
    }
}
