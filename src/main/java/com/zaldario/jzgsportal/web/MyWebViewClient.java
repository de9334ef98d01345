/*
 * Returns true for each link passed here, so the WebView does not load those links itself and
 * handling rests with the WebService instance.
 */
package com.zaldario.jzgsportal.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面跳转的链接都交给WebService.dealUrl处理
 */
public class MyWebViewClient extends WebViewClient {
    private final WebService webService;

    public MyWebViewClient(WebService webService) {
        this.webService = webService;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webService.dealUrl(url);
        return true;
    }
}
