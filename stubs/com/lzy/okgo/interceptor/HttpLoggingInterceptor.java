// Stand-in for OkGo's logging interceptor (see com.lzy.okgo.OkGo): logs each request and its
// response, with headers and bodies at Level.BODY, through java.util.logging under the tag.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        boolean headers = printLevel.compareTo(Level.HEADERS) >= 0;
        boolean bodies = printLevel == Level.BODY;
        StringBuilder log = new StringBuilder("--> " + request.method() + " " + request.url());
        if (headers) log.append('\n').append(request.headers());
        // Bodies are logged as text whatever their media type, while OkGo's interceptor prints
        // only plain-text bodies and omits the rest.
        if (bodies && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, log.toString());
        Response response = chain.proceed(request);
        log = new StringBuilder("<-- " + response.code() + " " + response.request().url());
        if (headers) log.append('\n').append(response.headers());
        if (bodies) log.append('\n').append(response.peekBody(1024 * 1024).string());
        logger.log(colorLevel, log.toString());
        return response;
    }
}
