package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并保存图片（启动广告等）
 */
public class DownloadImages {

    /**
     * Opens a GET request for imageUrl and returns the body stream; the caller closes it.
     * Synchronous: call it off the main thread.
     */
    public static InputStream getImageStream(String imageUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        // 10 s to connect and 20 s between reads of the body.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod("GET");
        // Any status other than 200, including 204, is reported as an IOException.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + imageUrl);
        }
        // The connection stays open until the caller closes this stream.
        return conn.getInputStream();
    }

    /**
     * Saves bitmap as PNG to files/image/fileName, where LoadAD_ImgUtil and MainA look for it.
     */
    public static void saveFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(context.getFilesDir(), "image");
        if (!dir.exists()) {
            // If mkdirs fails, opening the file below throws FileNotFoundException, which is an
            // IOException.
            dir.mkdirs();
        }
        // Overwrites any existing file of the same name.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
    }
}
