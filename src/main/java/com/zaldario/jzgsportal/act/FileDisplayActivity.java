/*
 * Downloads a file by URL and shows it in a TbsReaderView. actionStart packs URL, name and token
 * into the Intent; setView reads them, sets the title, appends the token as a query parameter and
 * passes the URL to DownFileManager. On success the file's absolute path is opened in the reader
 * on the UI thread, and onDestroy stops the reader.
 */
package com.zaldario.jzgsportal.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solviza.base.activity.BaseTitleActivity;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaldario.jzgsportal.manager.DownFileManager;

import java.io.File;

/**
 * 下载文件并在TbsReaderView中显示
 */
public class FileDisplayActivity extends BaseTitleActivity {
    private TbsReaderView readerView;

    public static void actionStart(Context context, String fileUrl, String fileName, String token) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("fileName", fileName);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected void setView() {
        String fileUrl = getIntent().getStringExtra("fileUrl");
        String fileName = getIntent().getStringExtra("fileName");
        String token = getIntent().getStringExtra("token");
        // Without a name the title is the text after the last slash: ".../docs/a.pdf" gives
        // "a.pdf"; with no slash lastIndexOf is -1 and the whole URL is used.
        setTitle(TextUtils.isEmpty(fileName) ? fileUrl.substring(fileUrl.lastIndexOf("/") + 1) : fileName);
        readerView = new TbsReaderView(this);
        setContentView(readerView);
        if (!TextUtils.isEmpty(token)) {
            // Separator follows the existing query: "x?a=1" gets "&", a plain "x" gets "?".
            fileUrl += (fileUrl.contains("?") ? "&" : "?") + "_farmer_app_token=" + token;
        }
        DownFileManager.downFile(this, fileUrl, new DownFileManager.DownFileManagerCallBack() {
            @Override
            public void success(final File file) {
                // Posted to the UI thread because the reader view must be touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", file.getAbsolutePath());
                        readerView.openFile(bundle);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        readerView.onStop();
    }
}
