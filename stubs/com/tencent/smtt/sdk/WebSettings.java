// Stand-in for the X5 engine's WebSettings (see WebView): the settings are taken and not used,
// since this stand-in renders nothing.
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum LayoutAlgorithm {SINGLE_COLUMN}

    /**
     * Each setter here drops its value and none can be read back, while X5's WebSettings applies
     * them to the engine and has getters.
     */
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {}

    public void setDomStorageEnabled(boolean enabled) {}

    public void setUseWideViewPort(boolean use) {}

    public void setLoadWithOverviewMode(boolean overview) {}

    public void setJavaScriptEnabled(boolean enabled) {}

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {}

    public void setBuiltInZoomControls(boolean enabled) {}

    public void setSupportZoom(boolean support) {}

    public void setDisplayZoomControls(boolean enabled) {}

    public void setAllowContentAccess(boolean allow) {}

    public void setAllowFileAccess(boolean allow) {}

    public void setAllowFileAccessFromFileURLs(boolean allow) {}

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {}

    public void setAppCacheMaxSize(long size) {}

    public void setAppCacheEnabled(boolean enabled) {}

    public void setMixedContentMode(int mode) {}

    public void setLoadsImagesAutomatically(boolean load) {}
}
