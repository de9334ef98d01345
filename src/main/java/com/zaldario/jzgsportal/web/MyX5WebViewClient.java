/*
 * Same pattern for the X5 WebView: each intercepted link goes to WebX5Service and true stops the
 * view from loading it itself.
 */
package com.zaldario.jzgsportal.web;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 页面跳转的链接都交给WebX5Service.dealUrl处理
 */
public class MyX5WebViewClient extends WebViewClient {
    private final WebX5Service webService;

    public MyX5WebViewClient(WebX5Service webService) {
        this.webService = webService;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webService.dealUrl(url);
        return true;
    }
}
