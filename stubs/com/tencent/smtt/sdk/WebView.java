// Stand-in for the X5 browser engine's WebView (a renderer that no registry here serves): a plain
// FrameLayout that renders nothing and calls no client back. It keeps the page it was given, its
// history and its JavaScript interfaces, so the project's X5 branch can run.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebView extends FrameLayout {
    private final WebSettings settings = new WebSettings();
    private final List<String> history = new ArrayList<>();
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    public void removeJavascriptInterface(String name) {
        javascriptInterfaces.remove(name);
    }

    public void setWebViewClient(WebViewClient client) {
    }

    public void setWebChromeClient(WebChromeClient client) {
    }

    public void setDownloadListener(DownloadListener listener) {
    }

    /**
     * A "javascript:" URL runs in the current page and is not kept in the history.
     */
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) history.add(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        history.add(baseUrl == null || baseUrl.isEmpty() ? "about:blank" : baseUrl);
    }

    public boolean canGoBack() {
        return history.size() > 1;
    }

    public void goBack() {
        if (canGoBack()) history.remove(history.size() - 1);
    }

    public void destroy() {
        history.clear();
        javascriptInterfaces.clear();
    }
}
