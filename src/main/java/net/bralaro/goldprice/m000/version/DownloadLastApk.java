/*
 * Downloads one APK from the URL given to execute, writes it to ApkTools.getApkPath, shows
 * progress on a NumberProgressBar and reports the outcome to a LoadFile. doInBackground copies the
 * body in 1 KB chunks and updates prossNumber, and onProgressUpdate copies that value to the bar
 * on the UI thread. Failures call loadFail directly from the background thread. setCancel lets the
 * dialog stop the copy between chunks.
 */
package net.bralaro.goldprice.m000.version;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadLastApk extends AsyncTask<String, Integer, String> {
    private LoadFile loadFile;
    private NumberProgressBar numberProgressBar;
    private Context context;
    /**
     * Holds the last percentage computed in doInBackground. onProgressUpdate reads this field, not
     * its arguments.
     */
    private int prossNumber = 0;
    private File file;
    private boolean flage = true;
    String apkurl = null;
    /**
     * setCancel sets this from the UI thread, and the copy loop checks it after each chunk.
     */
    private boolean isCancel;

    public DownloadLastApk(Context context, NumberProgressBar numberProgressBar, LoadFile loadFile) {
        this.context = context;
        this.loadFile = loadFile;
        this.numberProgressBar = numberProgressBar;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A non-null result is an exception message, and a null file means a user cancel deleted
        // it or the response was not 200. In either case loadSuccess is skipped.
        if (result == null && file != null) {
            loadFile.loadSuccess(file);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        numberProgressBar.setProgress(prossNumber);
    }

    @Override
    protected String doInBackground(String... params) {

        InputStream is = null;
        OutputStream os = null;
        // 创建连接管理器对象
        HttpURLConnection connection = null;
        try {
            URL url = new URL(params[0]);// 传递路径参数，创建网址管理器对象
            connection = (HttpURLConnection) url.openConnection();// 开启网址连接
            connection.connect();// 建立网址链接

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {// 响应码为200才下载，否则按失败处理
                // 使用文件管理器对象，获取存储路径
                file = new File(ApkTools.getApkPath(context));
                // An APK left from an earlier download is removed. Otherwise the folder and its
                // parent are created first, because createNewFile throws when they are missing.
                if (file.exists()) {
                    file.delete();
                } else {
                    if (!file.getParentFile().exists()) {
                        if (!file.getParentFile().getParentFile().exists()) {
                            boolean success = file.getParentFile().getParentFile().mkdirs();
                            if (success) {
                                file.getParentFile().mkdirs();
                            }
                        } else {
                            file.getParentFile().mkdirs();
                        }

                    }
                }
                file.createNewFile();
                // 使用连接器对象，获取文件长度
                int len = connection.getContentLength();
                // 开启网络输入流
                is = connection.getInputStream();
                // 开启输出流，把文件写到磁盘上
                os = new FileOutputStream(file);
                // 创建缓冲器区域对象
                byte[] buffer = new byte[1024];
                // 创建长度进度对象
                long total = 0;
                // 创建长度对象
                int length;
                while ((length = is.read(buffer)) != -1) {
                    // A user cancel deletes the partial file and sets file to null, so
                    // onPostExecute reports nothing. AsyncTask.cancel only closes the stream and
                    // keeps the partial file, and AsyncTask then runs onCancelled instead of
                    // onPostExecute.
                    if (isCancel()) {
                        file.delete();
                        file = null;
                        break;
                    } else if (isCancelled()) {
                        is.close();
                        break;
                    }
                    total += length;
                    os.write(buffer, 0, length);
                    // This is the percentage of Content-Length. For example, 500,000 of 2,000,000
                    // bytes gives 50,000,000 / 2,000,000 = 25. total is a long, so multiplying by
                    // 100 cannot overflow an int.
                    Integer integer = (int) (total * 100 / len);
                    prossNumber = integer;
                    publishProgress(integer);
                }
            } else {
                // A non-200 response reports failure and returns null with file still null.
                loadFile.loadFail();
                is = null;
                os = null;
            }
        } catch (Exception e) {
            loadFile.loadFail();
            return e.toString();
        } finally {
            try {
                if (os != null)
                    os.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            // 判断对象，关闭连接器
            if (connection != null)
                connection.disconnect();
        }
        return null;
    }


    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
