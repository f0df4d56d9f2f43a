/*
 * Makes sure the image for one ad slot is cached under the app's files/image directory, as soon as
 * the object is constructed. The file name includes the stored image version, so a new version
 * gets a new file. If the file exists, the listener is told at once. Otherwise a
 * StartAdvertImgTask downloads from the stored image URL. No callback happens when the storage
 * check fails or no URL is stored.
 */
package net.bralaro.goldprice.m001.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.tools.SDCardUtils;
import net.bralaro.goldprice.m001.data.ConstAD;

/**
 * 广告加载
 */

public class LoadAD_ImgUtil {

    private Context context;
    private LoadNetworkEnd networkLoadListener;
    private String keyScreenSize;

    public LoadAD_ImgUtil(Context context, String keyScreenSize, LoadNetworkEnd networkLoadListener) {
        this.context = context;
        this.keyScreenSize = keyScreenSize;
        this.networkLoadListener = networkLoadListener;
        downloadImg();
    }

    private void downloadImg() {
        SharedPreferences objADVERT = context.getSharedPreferences(ConstAD.AD_SP_CONFIG, Context.MODE_PRIVATE);
        String imgVersion = objADVERT.getString(ConstAD.KEY_V + keyScreenSize, "");
        // For slot "AD_LAUNCH_1080_1920_A" with version "3", this gives
        // "AD_LAUNCH_1080_1920_Av3.png".
        String tmpName = keyScreenSize + "v" + imgVersion + ".png";

        // 判读 sd卡 是否有,和存储是否足够的情况下
        long sdCardInfo = SDCardUtils.readSDCard();
        // Returns with no callback when there is no card or the reading is at most 50000.
        if (!SDCardUtils.hasSDCard(context) || sdCardInfo <= 50000) {
            return;
        }

        File file = new File(context.getFilesDir().toString() + "/image/" + tmpName);
        if (file.exists()) {
            // 本地已缓存本次广告
            if (networkLoadListener != null)
                networkLoadListener.loadEnd();
        } else {
            String tmpImgUrl = objADVERT.getString(ConstAD.KEY_IMAGE_URL + keyScreenSize, "");

            // Nothing is started, and no callback is made, when the image URL is empty.
            if (!TextUtils.isEmpty(tmpImgUrl))
                new StartAdvertImgTask(context, tmpImgUrl, tmpName, networkLoadListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        }
    }
}
