// Stand-in for the X5 engine's ValueCallback (see WebView): the platform's, under X5's name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
