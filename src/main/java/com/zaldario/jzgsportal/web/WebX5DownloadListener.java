/*
 * Handles a download started in an X5 web view by logging its URL and handing only that URL to
 * IntentUtil.openBrowser with the application context; user agent, MIME type and length are
 * ignored.
 */
package com.zaldario.jzgsportal.web;

import com.zaldario.jzgsportal.uitl.IntentUtil;
import com.solviza.base.manager.BaseApplication;
import com.solviza.base.manager.LogUtils;
import com.tencent.smtt.sdk.DownloadListener;

public class WebX5DownloadListener implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.logLzg(WebX5DownloadListener.class,"下载url ==== >"+url);
        IntentUtil.openBrowser(BaseApplication.getContext(),url);
    }
}
