package com.zaldario.jzgsportal.view.webview;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：细的水平进度条，进度0..100
 */
public class WebViewProgressBar extends ProgressBar {

    public WebViewProgressBar(Context context) {
        // Three-argument constructor applies the horizontal platform style in code; the max of 100
        // matches WebChromeClient's progress range.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
