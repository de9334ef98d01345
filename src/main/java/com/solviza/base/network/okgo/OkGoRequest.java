/*
 * Sends GET and POST requests through OkGo with a shared callback type. Callers obtain the
 * instance through get(), which on every call re-reads the stored token and either adds it to or
 * removes it from OkGo's common headers, so each request carries the current login state. The
 * doGet and doPost methods then only set the URL, the parameters or a JSON body, and pass the
 * callback to OkGo's execute.
 */
package com.solviza.base.network.okgo;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.solviza.base.manager.BaseApplication;
import com.solviza.base.manager.LogUtils;
import com.solviza.base.manager.TokenManager;
import com.solviza.base.network.okgo.callback.CommonCallback;

/**
 * http配置，对okgo请求进行再次封装
 *
 */
public class OkGoRequest {
    private static OkGoRequest okgoRequest;
    public static final int pageSize = 10;
    private static final String TAG = OkGoRequest.class
            .getSimpleName();
    private static final String KEY_GT = "_farmer_app_token";

    private OkGoRequest() {
    }

    /**
     * Call get() just before each request rather than keeping the returned instance, since the
     * token header is refreshed only here, on every call and not just the first.
     */
    public static synchronized OkGoRequest get() {
        if (okgoRequest == null) {
            synchronized (OkGoRequest.class) {
                okgoRequest = new OkGoRequest();
            }
        }

        //获取并设置token
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        String token = TokenManager.getInstance().getToken(BaseApplication.getContext());
        LogUtils.i(TAG, "获取token:" + !TextUtils.isEmpty(token));
        if (!TextUtils.isEmpty(token)) {
            headers.put(KEY_GT, token);
        } else {
            // Removing the header when no token is stored keeps a token from a previous login from
            // being sent after logout.
            headers.remove(KEY_GT);
        }

        OkGo.getInstance().addCommonHeaders(headers);
        addLocation();

        return okgoRequest;
    }

    /**
     * Get请求
     *
     * @param httpParams   请求参数
     * @param url          请求路径
     * @param okGoCallback 回调
     */
    public void doGet(HttpParams httpParams, String url, CommonCallback okGoCallback) {
        OkGo.get(url)
                .params(httpParams)
                .execute(okGoCallback);
    }

    public void doGet(String url, CommonCallback okGoCallback) {
        OkGo.get(url).execute(okGoCallback);
    }

    public void doGet(String url, AbsCallback<String> absCallback) {
        OkGo.get(url).execute(absCallback);
    }

    /**
     * Post请求
     *
     * @param httpParams   请求参数
     * @param url          请求路径
     * @param okGoCallback 回调
     */
    public void doPost(HttpParams httpParams, String url, CommonCallback okGoCallback) {
        OkGo.post(url)
                .params(httpParams)
                .execute(okGoCallback);
    }

    /**
     * Sends jsonParams as the request body with a JSON content type instead of as form fields.
     */
    public void doPostJson(String jsonParams, String url, CommonCallback okGoCallback) {
        OkGo.post(url)
                .upJson(jsonParams)
                .execute(okGoCallback);
    }

    private static void addLocation() {
    }

}
