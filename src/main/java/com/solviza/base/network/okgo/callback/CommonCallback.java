/*
 * Turns each HTTP response into a string and routes it by a JSON envelope parsed into Result. On a
 * successful transport, a status of "200" hands result.data to the subclass's onSucess, while
 * other statuses, unparseable bodies and exceptions thrown by onSucess go to onFail. onFail shows
 * a toast and, for "401"/"403", posts a login event. On transport errors, onError sends HTTP
 * 401/403 straight to the login event and 500 to a body-message lookup, and every other code gets
 * a network-error toast. The last parsed envelope stays in a field so toastMsg can show its
 * message later.
 */
package com.solviza.base.network.okgo.callback;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.lzy.okgo.callback.AbsCallback;
import com.solviza.base.R;
import com.solviza.base.bean.Event;
import com.solviza.base.manager.BaseApplication;
import com.solviza.base.manager.Constant;
import com.solviza.base.manager.LogUtils;
import com.solviza.base.network.okgo.Result;
import com.solviza.base.utils.ToastUtil;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class CommonCallback extends AbsCallback<String> {
    private String status;
    /**
     * Last envelope parsed by onSuccess, or null when parsing failed; toastMsg reads it, so it
     * only reflects the most recent response.
     */
    private Result result;
    /**
     * Used for toasts and the log line; the no-argument and boolean constructors take the
     * application context, and showFailInfo skips toasts when it is null.
     */
    private Context context;
    private boolean order = false;//是否按顺序解析

    public CommonCallback() {
        context = BaseApplication.getContext();
    }

    public CommonCallback(Context context) {
        this.context = context;
    }

    public CommonCallback(boolean order) {
        context = BaseApplication.getContext();
        this.order = order;
    }

    @Override
    public String convertResponse(Response r) throws Exception {
        // OkHttp's string() reads the whole body and closes it, so this string is the only copy
        // that reaches onSuccess.
        return r.body().string();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        // The raw body goes to the hook before any parsing, so the hook runs even when the
        // envelope later fails or has a non-200 status.
        onResponseSucess(response.body());

        try {
            // Feature.OrderedField makes fastjson keep the key order of parsed JSON objects.
            if (order) {
                result = JSON.parseObject(response.body(), Result.class, Feature.OrderedField);
            } else {
                result = JSON.parseObject(response.body(), Result.class);
            }
        } catch (Exception e) {
            // Any parse exception becomes null, so the single null branch below covers both an
            // exception and a body that yields no object.
            result = null;
        }

        // A null result means the body gave no object, such as an empty body or an HTML page. It
        // is reported as "-1" with no message, so the generic server error toast is shown.
        if (result == null) {
            LogUtils.d("result == null");
            onFail("-1", null);
            return;
        }

        status = result.status;
        // TextUtils.equals is null-safe, so an envelope without a status goes to onFail with a
        // null status.
        if (TextUtils.equals("200", status)) {//成功
            try {
                // Exceptions from the subclass's handling of data are caught and shown as a
                // generic parse-error toast with status "-1", which never triggers login.
                onSucess(result.data);
            } catch (Exception e) {
                LogUtils.d(getClass().getName() + "onSucess解析异常：" + e.toString());
                onFail("-1", "解析异常");
            }
        } else {
            onFail(status, result.message);
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        int code = response.code();
        String responseBody = response.body();
        // At HTTP level, 401/403 skip onFail entirely, so no toast is shown and a subclass
        // override of onFail is not called.
        if (code == 401 || code == 403) {
            goLogin();
        } else if (code == 500) {
            onErrorMessage(responseBody);
        } else {
            onFail("-1", context.getString(R.string.net_error));
        }

        LogUtils.logLzg("异常码：" + code + " responseBody" + responseBody);

        if (context != null)
            LogUtils.d(context.getClass().getSimpleName() + "——异常：" + response.getException().toString());
    }

    /**
     * Swallows parse errors; an empty or missing message becomes null so showFailInfo falls back
     * to server_error, and "-1" never triggers login.
     */
    private void onErrorMessage(String s) {
        Result result = null;
        try {
            result = JSON.parseObject(s, Result.class);
        } catch (Exception e) {
        }
        if (result != null && !TextUtils.isEmpty(result.message)) {
            onFail("-1", result.message);
        } else {
            onFail("-1", null);
        }
    }

    /**
     * 失败回调，默认会处理公用部分（提示信息，401/403跳转登录），可重写
     *
     * @param result 状态码
     * @param error  错误信息
     */
    protected void onFail(String result, String error) {
        // Status "403" from an envelope, for example, shows the message toast and then posts the
        // login event.
        if (TextUtils.equals("401", result) || TextUtils.equals("403", result)) {
            showFailInfo(error);
            goLogin();
        } else {
            showFailInfo(error);
        }
    }

    /**
     * A non-empty error is shown as a long toast; otherwise a short toast shows the server_error
     * resource.
     */
    private void showFailInfo(String error) {
        if (context == null) return;

        if (!TextUtils.isEmpty(error))
            ToastUtil.showLong(context, error);
        else
            ToastUtil.showShort(context, R.string.server_error);
    }

    /**
     * 成功可重写这个接口
     *
     * @param response 原始响应内容
     */
    public void onResponseSucess(String response) {

    }

    private void goLogin() {
        LogUtils.logLzg("goLogin:");
        // 需要重新登录
        Event event = new Event(Constant.Event.LOGIN_GO);
        // Posts on the default EventBus; whichever subscriber handles LOGIN_GO does the actual
        // navigation.
        EventBus.getDefault().post(event);
    }

    /**
     * Receives result.data and is only called when the envelope status is "200".
     */
    public abstract void onSucess(String response);

    public void toastMsg() {
        // Shows nothing until onSuccess has parsed an envelope with a non-empty message.
        if (result == null || TextUtils.isEmpty(result.message)) return;
        ToastUtil.showLong(context, result.message);
    }
}
