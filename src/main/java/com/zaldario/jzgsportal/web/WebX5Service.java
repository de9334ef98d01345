/*
 * Configures an X5WebView for the app's pages and decides how each URL is handled, matching
 * WebService for the X5 engine. initWebView clears the cache and applies layout, JavaScript, zoom,
 * file and cache settings through the X5 WebSettings. It then installs MyX5WebViewClient,
 * MyX5WebChromeClient and WebX5DownloadListener and adds a JsInteration bridge. dealUrl sets the
 * video flag, which onShowFileChooser reads when MyX5WebChromeClient forwards a file request.
 */
package com.zaldario.jzgsportal.web;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zaldario.jzgsportal.service.BaseService;
import com.zaldario.jzgsportal.uitl.IntentUtil;
import com.zaldario.jzgsportal.uitl.KlogUtil;
import com.solviza.base.base.AppTool_;
import com.solviza.base.utils.ToastUtil;
import com.google.common.base.Strings;
import com.solviza.base.manager.LogUtils;
import com.solviza.base.manager.TokenManager;
import com.tencent.smtt.sdk.WebSettings;

import org.greenrobot.eventbus.EventBus;

public class WebX5Service extends BaseService {
    //选择图片
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    //播放视频
    private boolean videoFlag = false;

    X5WebView webView;

    /**
     * 传给JsInteration，用于弹框的FragmentManager
     */
    private FragmentManager childFragmentManager;


    public WebX5Service(Context context, X5WebView webView) {
        super(context);
        this.webView = webView;
    }

    /**
     * Call this before initWebView; JsInteration is built there and takes whatever manager is set
     * at that point.
     */
    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
    }

    public X5WebView getWebView(){
        return  webView;
    };

    /**
     * 初始化WebView设置及客户端
     */
    public void initWebView() {
        //去除缓存
        webView.clearCache(true);
        // Unlike WebService, this view also uses a single-column layout and turns the wide
        // viewport on.
        WebSettings settings = webView.getSettings();
        //单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        // 支持js
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //缩放操作
        settings.setBuiltInZoomControls(true); //支持缩放，是下面那个的前提。
        settings.setSupportZoom(true); //设置可以支持缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 允许通过 ContentProvider 访问内容
        settings.setAllowContentAccess(true);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 不允许通过 file url 加载的 Javascript 读取其他的本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        // 不允许通过 file url 加载的 Javascript 读取所有 URL 的内容
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        settings.setAppCacheEnabled(true);

        // setMixedContentMode is called only from API 21; older devices keep the X5 default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1：不允许混合内容
            settings.setMixedContentMode(1);
        }

        // Automatic image loading is on from API 19 and off below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //noinspection TargetApi
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is the static switch on the platform android.webkit.WebView, tied to the app's
            // debug-mode flag.
            WebView.setWebContentsDebuggingEnabled(AppTool_.getInstance_(getContext()).isDebugMode());
        }

        // These names are removed before JsInteration is added under JsInteration.JAVA_INTERFACE.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        setWebViewClient();
        setWebChromeClient();
        webView.setDownloadListener(new WebX5DownloadListener());

        JsInteration interation = new JsInteration(getContext(), webView);
        interation.setChildFragmentManager(childFragmentManager);
        webView.addJavascriptInterface(interation, JsInteration.JAVA_INTERFACE);
    }


    public void setWebViewClient() {
        MyX5WebViewClient client = new MyX5WebViewClient(this);
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient() {
        // Building this client attaches its progress bar to getWebView() and shows the loading
        // dialog, so webView must already be set.
        MyX5WebChromeClient client = new MyX5WebChromeClient(getContext(), this);
        webView.setWebChromeClient(client);
    }

    public void dealUrl(String url) {
        LogUtils.d(BaseWebActivity.class, "OverrideUrl: " + url);
        // An empty URL only shows a toast, and a URL containing "tel:" opens the call screen
        // without loading; anything else is loaded after videoFlag is set from whether it contains
        // "vedio".
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(mContext, "url为空");
        } else if (url.contains("tel:")) {
            IntentUtil.openCallViewByUrl(mContext, url);
        } else {
            if (url.contains("vedio")) {//播放视频的
                videoFlag = true;
            } else {
                videoFlag = false;
            }
            // Load failures are logged and not rethrown.
            try {
                loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
                String errorMessage = e.toString();
                LogUtils.d(BaseWebActivity.class, "url异常：" + errorMessage);
            }
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
        LogUtils.logLzg(BaseWebActivity.class, "loadUrl: " + url);
    }

    public void loadHtmlContent(String url) {
        // Loads the markup given as the argument with an empty base URL, encoding and history URL;
        // WebService passes gb2312 instead.
        webView.loadDataWithBaseURL("", url, "text/html", "", "");
    }

    public void loadUrlAddParams(String url) {
        LogUtils.logLzg(BaseWebActivity.class, "url: " + url);
        url = addCommonParams(url);
        KlogUtil.e("dddd---->" + url);
        loadUrl(url);
    }

    private String addCommonParams(String url) {
        // Null or empty input returns "".
        if (Strings.isNullOrEmpty(url)) {
            return "";
        }
        // 以 ⊙ 结尾的url不追加参数，只去掉该标记
        if (url.endsWith("\u2299")) {
            return url.substring(0, url.length() - 1);
        }
        String params = "";
        String token = TokenManager.getInstance().getToken(getContext());
        // With token t, "p" becomes "p?_farmer_app_token=t", "p?a=1" becomes
        // "p?a=1&_farmer_app_token=t" and "p?" becomes "p?_farmer_app_token=t"; an empty token
        // returns the URL as given.
        if (!token.isEmpty()) {
            params = "_farmer_app_token=" + token;
            if (!url.contains("?")) {
                params = "?" + params;
            } else if (!url.endsWith("?")) {
                params = "&" + params;
            }
        }
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        url += params;
        LogUtils.logLzg(BaseWebActivity.class, "addCommonParams: _farmer_app_token");
        return url;
    }

    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        mUploadCallbackAboveL = filePathCallback;
        // Reads the flag left by the most recent dealUrl: a video page gets null, which ends the
        // chooser with nothing chosen, while any other page hands the callback to an EventBus
        // subscriber.
        if (!videoFlag) {
            //调用系统相册
            EventBus.getDefault().post(mUploadCallbackAboveL);
        } else {
            filePathCallback.onReceiveValue(null);
        }
    }

}
