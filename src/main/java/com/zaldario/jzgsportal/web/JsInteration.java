/*
 * Exposes native actions to page script through @JavascriptInterface methods. A few act directly:
 * showing a toast, opening a web screen, finishing the activity, dialing a number and storing
 * login data. The rest only post an event on the default EventBus, which BaseWebFragment handles
 * and often answers by calling a JavaScript function back. WebView runs these methods on a
 * background thread rather than the UI thread, which is why the fragment's handlers switch threads
 * before touching views.
 */
package com.zaldario.jzgsportal.web;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zaldario.jzgsportal.MainActivity;
import com.zaldario.jzgsportal.event.ClearCacheEvent;
import com.zaldario.jzgsportal.event.DownLoadFileEvent;
import com.zaldario.jzgsportal.event.GetDeviceModelEvent;
import com.zaldario.jzgsportal.event.HintClearAllCacheEvent;
import com.zaldario.jzgsportal.event.HintGetTotalCacheSizeEvent;
import com.zaldario.jzgsportal.event.HintGetVersionNumberEvent;
import com.zaldario.jzgsportal.event.HintInfoEvent;
import com.zaldario.jzgsportal.event.OpenFileEvent;
import com.zaldario.jzgsportal.event.OpenNewPageEvent;
import com.zaldario.jzgsportal.event.OpenVideoEvent;
import com.zaldario.jzgsportal.event.PushSetAliasEvent;
import com.zaldario.jzgsportal.event.UpdatedVersionEvent;
import com.zaldario.jzgsportal.manager.IntentManager;
import com.solviza.base.utils.SPUtil;
import com.solviza.base.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class JsInteration {
    private static final String TAG = JsInteration.class.getSimpleName();
    public static final String JAVA_INTERFACE = "appInterface";
    private WebView mWebView;
    private X5WebView x5WebView;
    private Context mContext;
    private FragmentManager childFragmentManager;

    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
    }

    /**
     * Stores the platform WebView and leaves the X5 field null.
     */
    public JsInteration(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * Stores the X5 view and leaves the platform WebView field null.
     */
    public JsInteration(Context context, X5WebView x5WebView) {
        mContext = context;
        this.x5WebView = x5WebView;
    }


    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.showShort(mContext, msg);
    }


    @JavascriptInterface
    public void openWebView(String url) {
        IntentManager.goBaseWeb(mContext, url);
    }


    /**
     * A null context does nothing. A MainActivity context is cast to BaseWebActivity and closed
     * through _exit, and any other context is finished as an Activity.
     */
    @JavascriptInterface
    public void finish() {
        if (mContext != null) {
            if (mContext instanceof MainActivity) {
                ((BaseWebActivity) mContext)._exit();
            } else {
                ((Activity) mContext).finish();
            }
        }
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        IntentManager.callPhone(mContext, phone);
    }


    /**
     * Saves the login string under DENGLUINFO, the key BaseWebFragment reads in its HintInfoEvent
     * handler. An empty or null string is ignored, so the previous value stays.
     */
    @JavascriptInterface
    public void setInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            SPUtil.setParam(mContext, "DENGLUINFO", str);
        }

    }

    /**
     * Asks the fragment to send the stored login string back through the page's getInfo function.
     */
    @JavascriptInterface
    public void hintInfo() {
        EventBus.getDefault().post(new HintInfoEvent());
    }


    /**
     * The fragment replies through the page's getTotalCacheSize function.
     */
    @JavascriptInterface
    public void hintGetTotalCacheSize() {
        EventBus.getDefault().post(new HintGetTotalCacheSizeEvent());
    }

    /**
     * The fragment clears the caches through DataCleanManager and then calls the page's
     * clearAllCache function.
     */
    @JavascriptInterface
    public void hintClearAllCache() {
        EventBus.getDefault().post(new HintClearAllCacheEvent());
    }

    @JavascriptInterface
    public void hintGetVersionNumber() {
        EventBus.getDefault().post(new HintGetVersionNumberEvent());
    }
    /**
     * The four strings become the update dialog's title, size line, release notes and download
     * link.
     */
    @JavascriptInterface
    public void updatedVersion(String VersionNumber,String Size,String VersionInfo, String DownUrlAd) {
        EventBus.getDefault().post(new UpdatedVersionEvent(VersionNumber,Size,VersionInfo,DownUrlAd));
    }
    @JavascriptInterface
    public void getDeviceModel() {
        EventBus.getDefault().post(new GetDeviceModelEvent());
    }
    /**
     * The fragment opens this URL with an ACTION_VIEW intent.
     */
    @JavascriptInterface
    public void downLoadFile(String fileUrl) {
        EventBus.getDefault().post(new DownLoadFileEvent(fileUrl));
    }

    /**
     * The token is passed unchanged to the file viewer, once storage write permission has been
     * granted.
     */
    @JavascriptInterface
    public void openFile(String fileUrl,String Token) {
        EventBus.getDefault().post(new OpenFileEvent(fileUrl, Token));
    }

    /**
     * The fragment acts only when type is "login" or "logout".
     */
    @JavascriptInterface
    public void pushSetAlias(String type,String alias) {
        EventBus.getDefault().post(new PushSetAliasEvent(type, alias));
    }

    @JavascriptInterface
    public void openNewPage(String url,String title) {
        EventBus.getDefault().post(new OpenNewPageEvent(url,title));
    }

    /**
     * Unlike hintClearAllCache, this wipes the X5 cache directory and the web view databases, and
     * sends no callback to the page.
     */
    @JavascriptInterface
    public void clearCache() {
        EventBus.getDefault().post(new ClearCacheEvent());
    }

    @JavascriptInterface
    public void openVideo(String url,String title) {
        EventBus.getDefault().post(new OpenVideoEvent(url,title));
    }
}
