/*
 * Downloads a file with OkHttp while a loading dialog is shown, writes the body into the public
 * Downloads directory and hands the saved file to a caller callback. Because the request is
 * enqueued, downFile returns at once and both outcomes run later on an OkHttp background thread.
 * The failure path and every error inside onResponse only log and close the dialog, since the
 * callback has no failure method.
 */
package com.zaldario.jzgsportal.manager;

import android.content.Context;
import android.os.Environment;

import com.android.tu.loadingdialog.LoadingDailog;
import com.solviza.base.manager.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownFileManager {
    private static String TAG = "DownFileManager";

    /**
     * Shows a cancelable dialog and fetches url asynchronously into the public Downloads
     * directory; callBack receives the file only on success, and errors are only logged. The dialog
     * closes either way.
     */
    public static void downFile(Context context, final String url, final DownFileManagerCallBack callBack) {
        final LoadingDailog loadingDailog = new LoadingDailog.Builder(context)
                .setMessage("下载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        loadingDailog.show();
        // Start time, used only for the elapsed-time log after a successful download.
        final long totalTime = System.currentTimeMillis();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close") //不用长连接
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "download failed");
                loadingDailog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int len = 0;
                long currentLength = 0;
                byte[] buf = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                try {
                    is = response.body().byteStream();
                    // An error status such as 404 fails like a broken download and saves nothing.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    File file = new File(saveDir, url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        currentLength += len;
                        // The percent is bytes so far over the reported length, so 1024 of 4096
                        // bytes logs 25.
                        LogUtils.e(TAG, "download progress : " + (int) (currentLength * 1.0f / total * 100));
                    }
                    fos.flush();
                    LogUtils.e(TAG, "download success");
                    LogUtils.e(TAG, "totalTime=" + (System.currentTimeMillis() - totalTime));
                    if (callBack != null) {
                        callBack.success(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "download failed : " + e.getMessage());
                } finally {
                    // Runs on success, on an HTTP error and on I/O failure alike. Each stream is
                    // closed in its own try, so a failing close of one still lets the other close.
                    loadingDailog.dismiss();
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Called only after the whole body has been written and flushed, never on any failure.
     */
    public interface DownFileManagerCallBack {
        void success(File file);
    }
}
