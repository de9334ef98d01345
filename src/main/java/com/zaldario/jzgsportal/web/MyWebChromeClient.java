/*
 * Drives a loading indicator for one web view. On construction it adds a hidden progress bar to
 * the service's view and shows a loading dialog at once. Progress updates reveal the bar and set
 * its value, never below 10. At 100, a task posted with a 200 ms delay hides the bar and dismisses
 * the dialog. File chooser requests are handed to the WebService.
 */
package com.zaldario.jzgsportal.web;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.zaldario.jzgsportal.view.webview.WebViewProgressBar;

 public class MyWebChromeClient extends WebChromeClient {
    private WebViewProgressBar progressBar;
    private LoadingDailog dialog;
    private Context context;
    private Handler handler;
    WebService webService;

    public MyWebChromeClient(Context context, WebService webService) {
        this.context = context;
        this.webService = webService;
        initProcessBar();
    }

    /**
     * Needs webService already set, because the bar is added to its web view. The constructor
     * assigns it before calling this method.
     */
    private void initProcessBar() {
        progressBar = new WebViewProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(View.GONE);
        webService.getWebView().addView(progressBar);

        handler = new Handler();
        dialog = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
    }



    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            progressBar.setProgress(100);
            handler.postDelayed(runnable, 200);//0.2s发送一个关闭progressbar的消息
        } else {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // Clamps low values so the bar is visible from the start; for example, 3 becomes 10. The
        // clamped value is also what super receives.
        if (newProgress < 10) {
            newProgress = 10;
        }
        progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            dialog.dismiss();
        }
    };





    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        webService.onShowFileChooser(filePathCallback);
        // Returning true tells the WebView that the chooser is handled here, so WebService is
        // responsible for completing filePathCallback.
        return true;
    }



}
