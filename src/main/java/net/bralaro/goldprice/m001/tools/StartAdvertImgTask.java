/*
 * Downloads an advert image in the background, decodes it and saves it under nativeImg. When the
 * account's avatar URL is anything other than "0", it then saves that avatar to the user image
 * path too. Afterwards the listener's loadEnd runs on the main thread.
 */
package net.bralaro.goldprice.m001.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.tools.DownloadImages;
import net.bralaro.goldprice.m000.tools.FileUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;

public class StartAdvertImgTask extends AsyncTask<String, Void, Void> {
    private Context context;
    private String nativeImg;
    private String imageUrl;
    private LoadNetworkEnd networkLoadListener;

    public StartAdvertImgTask(Context context, String imageUrl, String nativeImg, LoadNetworkEnd networkLoadListener) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.nativeImg = nativeImg;
        this.networkLoadListener = networkLoadListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... param) {

        // The execute parameters are ignored, and the URL comes from the constructor. One try
        // block covers both downloads, so a failure on the advert image skips the avatar step;
        // errors are only printed.
        try {
            Bitmap bitmap =
                    BitmapFactory.decodeStream(DownloadImages.getImageStream(imageUrl));
            DownloadImages.saveFile(context, bitmap, nativeImg);
            if (!"0".equals(AccountTools.getAvatarUrl(context))) {
                FileUtils.saveFileFromUrl(context,
                        AccountTools.getAvatarUrl(context),
                        AccountTools.getUserImagePath(context));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // loadEnd runs whether or not the downloads succeeded, because doInBackground catches
        // every exception.
        if (networkLoadListener != null) {
            networkLoadListener.loadEnd();
        }
    }
}
