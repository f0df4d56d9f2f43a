package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * External storage: whether it is there, its free space, the app's folder on it, and the app's
 * internal cache.
 */
public class SDCardUtils {

    public static boolean hasSDCard(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free space on the external storage in KB; 0 when there is none.
     */
    public static long readSDCard() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Available blocks times the block size gives bytes, and / 1024 gives KB. For example,
        // 1,000,000 blocks of 4096 bytes is 4,000,000 KB. The long getters keep large cards from
        // overflowing an int.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024;
    }

    /**
     * The app's own folder on the external storage, or its files folder without one.
     */
    public static String getSDCardPath(Context context) {
        // getExternalFilesDir can return null while the storage is unavailable; the internal files
        // folder is used then.
        File dir = hasSDCard(context) ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    private static void deleteFiles(File dir) {
        // listFiles gives null for a non-folder or on an I/O error.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Contents go first because File.delete fails on a non-empty folder. The cache folder
            // itself is kept.
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
