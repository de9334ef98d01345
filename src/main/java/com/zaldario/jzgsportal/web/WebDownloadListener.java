/*
 * Handles a download started in an android.webkit WebView by logging its URL and handing only that
 * URL to IntentUtil.openBrowser with the application context; user agent, MIME type and length are
 * ignored.
 */
package com.zaldario.jzgsportal.web;

import android.webkit.DownloadListener;

import com.zaldario.jzgsportal.uitl.IntentUtil;
import com.solviza.base.manager.BaseApplication;
import com.solviza.base.manager.LogUtils;

public class WebDownloadListener implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.logLzg(WebDownloadListener.class,"下载url ==== >"+url);
        IntentUtil.openBrowser(BaseApplication.getContext(),url);
    }
}
