/*
 * Gives page-load feedback for an X5 web view and passes file-chooser requests to the owning
 * WebX5Service. Construction attaches a hidden WebViewProgressBar to the service's web view and
 * shows a cancellable loading dialog. Progress updates reveal and advance the bar, and reaching
 * 100 hides both 200 ms later through a Handler.
 */
package com.zaldario.jzgsportal.web;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.android.tu.loadingdialog.LoadingDailog;
import com.zaldario.jzgsportal.view.webview.WebViewProgressBar;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class MyX5WebChromeClient extends WebChromeClient {

    /**
     * 加载进度框
     */
    private LoadingDailog dialog;
    private WebViewProgressBar progressBar;
    private Context context;

    WebX5Service webService;

    /**
     * webService is set before initProcessBar runs, because that method reads the web view from
     * it.
     */
    public MyX5WebChromeClient(Context context,WebX5Service webService) {
        this.context = context;
        this.webService=webService;
        initProcessBar();
    }

    private void initProcessBar() {
        progressBar = new WebViewProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(View.GONE);
        webService.getWebView().addView(progressBar);
        handler = new Handler();
        //加载中的dialog
        dialog = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
    }

    private Handler handler;
    /**
     * 加载完成后隐藏进度条和加载框
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            dialog.dismiss();
        }
    };

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is filled and the hide is posted on the Handler of the thread that built
        // this client; any lower value shows the bar again if it was hidden, as when a new page
        // begins.
        if (newProgress == 100) {
            progressBar.setProgress(100);
            handler.postDelayed(runnable, 200);

        } else {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // Values under 10 become 10, so a reported 3 draws as 10; super also receives the raised
        // value.
        if (newProgress < 10){
            newProgress = 10;
        }
        progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);

    }

    @Override
    public boolean onShowFileChooser(
            com.tencent.smtt.sdk.WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {

        // Returning true marks the request as handled; WebX5Service then answers or forwards the
        // callback.
        webService.onShowFileChooser(filePathCallback);
        return true;
    }

}
