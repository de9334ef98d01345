// Stand-in for the X5 engine's WebChromeClient (see WebView).
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    /**
     * Empty here, while X5's FileChooserParams reports the chooser mode and accepted types.
     */
    public static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }
}
