package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * The image saved at path, or null when there is none.
     */
    public static Bitmap getNativeBitmapImage(Context context, String path) {
        return BitmapUtils.getBitmap4File(path);
    }

    /**
     * Downloads url into the file at path (its folder is created when missing). Synchronous: call
     * it off the main thread. Returns whether the file was written.
     */
    public static boolean saveFileFromUrl(Context context, String url, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Without the folder, FileOutputStream throws FileNotFoundException, an IOException, and
        // the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = DownloadImages.getImageStream(url);
             OutputStream out = new FileOutputStream(file)) {
            // The data is copied in 8 KB chunks. read may fill less than the buffer, so only len
            // bytes are written, and it returns -1 only at the end of the stream.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Both streams are closed on leaving the try, whether it succeeds or fails.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
