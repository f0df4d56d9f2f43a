package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import net.bralaro.goldprice.m312.tools.TakeViews;

/**
 * 截图与保存：the single-view parts of TakeViews, for callers without a TakeViews of their own.
 */
public class ScreenShot {

    /**
     * Path of fileName in folderName under the app's pictures folder (see TakeViews.getPath).
     */
    public static String getPath(Context context, String folderName, String fileName) {
        // No TakeViews is kept between calls here.
        return new TakeViews().getPath(context, folderName, fileName);
    }

    /**
     * The view as it is drawn now.
     */
    public static Bitmap takeScreenShot(View view) {
        return new TakeViews().takeScreenShot(view);
    }

    /**
     * Saves bitmap as PNG at getPath(context, folderName, fileName) and returns that path.
     */
    public static String saveFile(Context context, Bitmap bitmap, String folderName, String fileName) {
        // Uses the same path as getPath for these names, so callers can work the path out before
        // saving.
        return new TakeViews().saveFile(context, bitmap, folderName, fileName);
    }

    /**
     * Tells the media scanner about the saved picture, so the gallery shows it.
     */
    public static void saveImgToGallery(Context context, String sdPath, String fileName, String fileDetail) {
        // The picture must already be saved. This only announces it to the system.
        new TakeViews().saveImgToGallery(context, sdPath, fileName, fileDetail);
    }
}
