/*
 * Hosts a web page inside a fragment and carries out the requests that page makes over the event
 * bus. On load it reads url, title and type from the host intent and picks one of two web views by
 * system version: the X5 view below API 26, the platform WebView from 26 up. It wraps that view in
 * the matching service and loads either a local HTML file or a URL. All @Subscribe handlers except
 * the location one switch to the UI thread, do native work, and often answer by calling a named
 * JavaScript function in the same view. The fragment registers with the bus when its view is made,
 * and unregisters and destroys the active web view in onDestroy.
 */
package com.zaldario.jzgsportal.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.zaldario.jzgsportal.R;
import com.zaldario.jzgsportal.act.FileDisplayActivity;
import com.zaldario.jzgsportal.act.GSYVideoActivity;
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
import com.zaldario.jzgsportal.event.PostLoactionEvent;
import com.zaldario.jzgsportal.event.PushSetAliasEvent;
import com.zaldario.jzgsportal.event.UpdatedVersionEvent;
import com.zaldario.jzgsportal.manager.DeviceModelManager;
import com.zaldario.jzgsportal.manager.IntentManager;
import com.zaldario.jzgsportal.uitl.DataCleanManager;
import com.zaldario.jzgsportal.uitl.FileUtils;
import com.solviza.base.utils.SPUtil;
import com.zaldario.jzgsportal.uitl.SystemUtils;
import com.solviza.base.utils.ToastUtil;
import com.solviza.base.fragment.BaseFragment;
import com.solviza.base.manager.AppManager;
import com.solviza.base.manager.BaseApplication;
import com.solviza.base.manager.LogUtils;
import com.tencent.smtt.sdk.CacheManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses may override setWebView and loadUrl. Only the service for the chosen branch is ever
 * built, so the other service field stays null for the fragment's life.
 */
public class BaseWebFragment extends BaseFragment {
    private static final String TAG = BaseWebFragment.class.getSimpleName();

    /**
     * Set from the intent's url extra. It is read as a local file path when type is
     * loadHtmlContent, and as a web address otherwise.
     */
    protected String url;
    /**
     * Starts empty, so loadUrl takes the URL branch when there are no extras. getString may also
     * set it to null, and "loadHtmlContent".equals(null) is false, so a null type takes the URL
     * branch too.
     */
    private String type = "";
    /**
     * Sequence number shared by the JPush set-alias and delete-alias calls in PushSetAliasEvent.
     */
    private static final int JPUSH_ALIAS_SEQUENCE = 2020;

    @Bind(R.id.wv_base)
    protected WebView webView;

    @Bind(R.id.x5_webview)
    protected X5WebView x5WebView;

    /**
     * Only one of these is created, in setWebView. Code that uses them must repeat the same API 26
     * test, or it will reach a null field.
     */
    protected WebService mWebService;
    protected WebX5Service mWebX5Service;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is made again after onDestroyView, while the fragment stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getViewId() {
        return R.layout.fg_base_web;
    }

    /**
     * The order matters: dealIntent fills url and type, setWebView creates the service, and
     * loadUrl then uses both.
     */
    @Override
    protected void onLoaded() {
        super.onLoaded();
        dealIntent();
        setWebView();
        loadUrl();
    }

    /**
     * When getIntent returns null it returns at once, leaving url null and type empty.
     */
    private void dealIntent() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            String title = bundle.getString("title");
            type = bundle.getString("type");
        }
    }

    protected void setWebView() {
        // API 26 is the cut-off used throughout this class. Every later branch repeats this test,
        // so each call reaches the view and service created here.
        if (SystemUtils.getSystemVersion() < 26) {
            //如果系统版本号小于8.0 使用X5内核
            x5WebView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            mWebX5Service = new WebX5Service(getContext(), x5WebView);
            mWebX5Service.setChildFragmentManager(getChildFragmentManager());
            mWebX5Service.initWebView();
        } else {
            //如果系统版本号大于8.0 使用安卓内核
            x5WebView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            mWebService = new WebService(getContext(), webView);
            mWebService.setChildFragmentManager(getChildFragmentManager());
            mWebService.initWebView();
        }
    }

    protected void loadUrl() {
        if ("loadHtmlContent".equals(type)) {
            // In this branch url is a path on the device, not an address.
            File file = new File(url);
            String readFile = FileUtils.readFile(file);
            //用于去除源文件偶尔存在多余的头注入到代码头部的文件
            if (readFile.contains("<!DOCTYPE HTML")) {
                readFile = "<!DOCTYPE HTML" + readFile.split("<!DOCTYPE HTML")[1];
            }


            if (readFile.contains("<!DOCTYPE HTML")) {
                // Drops everything from the first ------=_NextPart boundary onward. When no
                // boundary is present, split returns the whole string as element 0, so the text is
                // unchanged.
                readFile = readFile.split("------=_NextPart")[0];
            }

            if (SystemUtils.getSystemVersion() < 26) {
                mWebX5Service.loadHtmlContent(readFile);
            } else {
                mWebService.loadHtmlContent(readFile);
            }
        } else {
            // Ordinary pages go through the service's loadUrlAddParams rather than straight to the
            // view.
            if (SystemUtils.getSystemVersion() < 26) {
                mWebX5Service.loadUrlAddParams(url);
            } else {
                mWebService.loadUrlAddParams(url);
            }
        }
    }

    private void loadAgain() {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finishWebActivity();
    }

    /**
     * Time of the last back press in milliseconds. goBack and _exit share it to form the
     * two-second window for a double-press exit.
     */
    private long mExitTime = 0;// 判断next回退键要用

    /**
     * Steps the active view back through its history, and only calls finishWebActivity when there
     * is no history left. Because an in-page step also stamps mExitTime, a step at time T followed
     * by a press at T+1500 with no history and a single activity exits the app at once, with no
     * toast.
     */
    public void goBack() {
        if (SystemUtils.getSystemVersion() < 26) {
            if (x5WebView.canGoBack()) {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    mExitTime = System.currentTimeMillis();
                }
                x5WebView.goBack();
            } else {
                finishWebActivity();
            }

        } else {
            if (webView.canGoBack()) {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    mExitTime = System.currentTimeMillis();
                }
                webView.goBack();
            } else {
                finishWebActivity();
            }
        }

    }

    /**
     * Back requests from the page take exactly the same path as the hardware back key.
     */
    public void goBackByH5() {
        goBack();
    }

    public void finishWebActivity() {
        _exit();
    }

    /**
     * With more than one activity in the AppManager list, it just finishes the host activity. With
     * one left, a first press shows a short toast and stamps mExitTime, and a second press within
     * 2000 ms calls exitApp.
     */
    public void _exit() {
        if (AppManager.getInstance().getActivityList().size() > 1) {
            getActivity().finish();
        } else {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showShort(getContext(), "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().exitApp(getContext());
            }
        }
    }

    /**
     * Serialises the event to JSON and passes it to the page's getPosition as a single-quoted
     * string literal. It does not switch to the UI thread, so with the default EventBus mode it
     * runs on whichever thread posted the event.
     */
    @Subscribe
    public void PostLoactionEvent(PostLoactionEvent event) {
        String str = JSON.toJSONString(event);
        if (SystemUtils.getSystemVersion() < 26) {
            x5WebView.loadUrl("javascript:getPosition('" + str + "')");
        } else {
            webView.loadUrl("javascript:getPosition('" + str + "')");
        }
    }

    @Subscribe
    public void HintInfoEvent(HintInfoEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the login string that JsInteration.setInfo stored under DENGLUINFO. While
                // that value is empty, nothing is sent to the page.
                String str = (String) SPUtil.getParam(getContext(), "DENGLUINFO", "");
                if (!TextUtils.isEmpty(str)) {
                    LogUtils.logLzg("向h5上传用户登陆的数据");
                    if (SystemUtils.getSystemVersion() < 26) {
                        x5WebView.loadUrl("javascript:getInfo('" + str + "')");
                    } else {
                        webView.loadUrl("javascript:getInfo('" + str + "')");
                    }
                }
            }
        });

    }

    @Subscribe
    public void HintGetTotalCacheSizeEvent(HintGetTotalCacheSizeEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The size string is passed to the page's getTotalCacheSize. Any exception is
                    // only printed, so in that case the page gets no callback.
                    String str = DataCleanManager.getTotalCacheSize(getContext());
                    LogUtils.logLzg("向h5上传用户登陆的数据：" + str);
                    if (SystemUtils.getSystemVersion() < 26) {
                        x5WebView.loadUrl("javascript:getTotalCacheSize('" + str + "')");
                    } else {
                        webView.loadUrl("javascript:getTotalCacheSize('" + str + "')");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Subscribe
    public void HintClearAllCacheEvent(HintClearAllCacheEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The page's clearAllCache function is called only after the native clear
                    // returns without throwing.
                    DataCleanManager.clearAllCache(getContext());
                    if (SystemUtils.getSystemVersion() < 26) {
                        x5WebView.loadUrl("javascript:clearAllCache()");
                    } else {
                        webView.loadUrl("javascript:clearAllCache()");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Subscribe
    public void HintGetVersionNumberEvent(HintGetVersionNumberEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends a single argument that joins "1" and the fixed version name with a
                    // comma, so the page receives getVersionNumber('1,1.0.4').
                    String str = String.valueOf(1);
                    if (SystemUtils.getSystemVersion() < 26) {
                        x5WebView.loadUrl("javascript:getVersionNumber('" + str + "," + "1.0.4" + "')");
                    } else {
                        webView.loadUrl("javascript:getVersionNumber('" + str + "," + "1.0.4" + "')");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Subscribe
    public void UpdatedVersionEvent(UpdatedVersionEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a download-only update dialog from the page's fields. The title carries
                // the version number, the body carries the size, a blank line and the release
                // notes, and the download link comes from the page.
                DownloadBuilder builder = AllenVersionChecker.getInstance()
                        .downloadOnly(UIData.create().setTitle("最新版本：" + event.getVersionNumber()).setContent("版本大小：" + event.getSize() + "\n\n" + event.getVersionInfo()).setDownloadUrl(event.getDownUrlAd()));

                // Forces a fresh download, shown both in a progress dialog and as a notification.
                builder.setForceRedownload(true);
                builder.setShowDownloadingDialog(true);
                builder.setShowNotification(true);
                builder.setForceUpdateListener(new ForceUpdateListener() {
                    @Override
                    public void onShouldForceUpdate() {

                    }
                });
                builder.excuteMission(getContext());
            }
        });


    }


    @Subscribe
    public void GetDeviceModelEvent(GetDeviceModelEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Looks up the model with the application context. Unlike the other callbacks,
                    // the value is inserted without quotes, so the page receives it as a
                    // JavaScript expression rather than a string literal.
                    String deviceType = DeviceModelManager.getDeviceModel(BaseApplication.getApplication());
                    if (SystemUtils.getSystemVersion() < 26) {
                        x5WebView.loadUrl("javascript:getDeviceModelEvent(" + deviceType + ")");
                    } else {
                        webView.loadUrl("javascript:getDeviceModelEvent(" + deviceType + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Subscribe
    public void DownLoadFileEvent(DownLoadFileEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Hands the URL to whichever app handles ACTION_VIEW for it. If none does,
                    // startActivity throws ActivityNotFoundException, which is caught and printed.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(event.getFileUrl()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Subscribe
    public void OpenFileEvent(OpenFileEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without storage write permission, this call only asks for it with request
                    // code 1 and does not open the file.
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //申请WRITE_EXTERNAL_STORAGE权限
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    } else {
                        FileDisplayActivity.actionStart(getContext(),event.getFileUrl(),"",event.getToken());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void PushSetAliasEvent(PushSetAliasEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only "login" and "logout" do anything, and any other type falls through the
                // switch. A null type throws NullPointerException in a string switch, on the UI
                // thread.
                String type = event.getType();
                switch (type) {
                    case "login":
                        JPushInterface.setAlias(getContext(), JPUSH_ALIAS_SEQUENCE, event.getAlias());
                        break;
                    case "logout":
                        JPushInterface.deleteAlias(getContext(), JPUSH_ALIAS_SEQUENCE);
                        break;
                }
            }
        });
    }

    @Subscribe
    public void OpenNewPageEvent(OpenNewPageEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens another web screen through IntentManager, passing the page's URL and title
                // with the type openNewPage.
                IntentManager.goBaseWeb(getContext(), event.getUrl(),event.getTitle(),"openNewPage");
            }
        });
    }

    @Subscribe
    public void ClearCache(ClearCacheEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Deletes the X5 cache directory's contents and then the directory itself. This
                // step is skipped when the directory is null, missing or not a directory. The two
                // web view databases are then deleted by name in every case.
                final File file = CacheManager.getCacheFileBaseDir();
                if (file != null && file.exists() && file.isDirectory()) {
                    DataCleanManager.deleteDir(file);
                    file.delete();
                }
                getContext().deleteDatabase("webview.db");
                getContext().deleteDatabase("webviewCache.db");
            }
        });
    }

    @Subscribe
    public void openVideo(OpenVideoEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the video screen with the URL and title the page supplied.
                GSYVideoActivity.start(getContext(),event.getUrl(),event.getTitle());
            }
        });

    }


    /**
     * Unregistering here means no later bus event reaches this fragment once its web view has been
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyWebView();
    }

    /**
     * Destroys only the view that matches the version branch, detaching its child views first. The
     * null checks cover the case where the fragment is destroyed before its views were bound.
     */
    private void destroyWebView() {
        if (SystemUtils.getSystemVersion() < 26) {
            if (x5WebView != null) {
                x5WebView.removeAllViews();
                x5WebView.destroy();
            }
        } else {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
        }
    }

}
