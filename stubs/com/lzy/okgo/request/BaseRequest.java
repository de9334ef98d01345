// Stand-in for OkGo's requests (see com.lzy.okgo.OkGo): each carries the common headers and
// params plus its own, runs on OkHttp, and answers on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();

    BaseRequest(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    /**
     * The request for this method and these params, on a builder that already holds the headers.
     */
    protected abstract Request build(Request.Builder builder);

    /**
     * Only convertResponse, onSuccess and onError are called here, while OkGo's requests also call
     * onStart before the call and onFinish after it.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        Request.Builder builder = new Request.Builder();
        // Only the common headers are sent, because this stub has no per-request headers method
        // like OkGo's requests have.
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        builder.header("User-Agent", HttpHeaders.getUserAgent());
        OkGo.getInstance().getOkHttpClient().newCall(build(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, new Response<T>(null, -1, e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (!response.isSuccessful()) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (IOException ignored) {
                    }
                    deliverError(callback, new Response<T>((T) body, code, new IOException("HTTP " + code)));
                    return;
                }
                try {
                    final Response<T> answer = new Response<>(callback.convertResponse(response), code, null);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(answer);
                        }
                    });
                } catch (Throwable e) {
                    deliverError(callback, new Response<T>(null, code, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Response<T> answer) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(answer);
            }
        });
    }
}
