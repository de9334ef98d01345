/*
 * Sets up OkGo, the app's HTTP layer, for the process: configOkGo builds an OkHttpClient with
 * logging, timeouts and a database cookie store, URL-encodes the User-Agent, adds common headers
 * that include the stored token, and registers all of it with OkGo.getInstance(). configOkGo1 is a
 * lighter setup that only initialises OkGo with one header and no custom client. Either is meant
 * to run with the Application before requests go out, and OkGoRequest later keeps the token entry
 * in these same common headers up to date.
 */
package com.solviza.base.network.okgo;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.solviza.base.base.AppTool_;
import com.solviza.base.manager.BaseApplication;
import com.solviza.base.manager.Constant;
import com.solviza.base.manager.LogUtils;
import com.solviza.base.manager.TokenManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkGoManager {
    private static OkGoManager instance = null;

    private OkGoManager() {
    }

    /**
     * Lazy singleton without locking; the instance holds no state and only groups the two setup
     * methods.
     */
    public static OkGoManager getInstance() {
        if (null == instance) {
            instance = new OkGoManager();
        }
        return instance;
    }

    /**
     * 对OKGO进行配置
     */
    public void configOkGo(Application app) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // The BODY level prints whole requests and responses, including headers such as the token,
        // so only a debuggable build prints them.
        loggingInterceptor.setPrintLevel(AppTool_.getInstance_(app).isDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);        //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);
        //超时时间设置
        builder.readTimeout(Constant.TIME_OUT, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(Constant.TIME_OUT, TimeUnit.MILLISECONDS);      //全局的写入超时时间
        builder.connectTimeout(Constant.TIME_OUT, TimeUnit.MILLISECONDS);     //全局的连接超时时间

        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(app.getApplicationContext())));

        // 请求头的值需为ASCII，故对User-Agent进行URL编码
        String userAgent;
        try {
            // On an encoding failure the agent falls back to plain "Android"; the setter is
            // static, so it changes the agent for every later request.
            userAgent = URLEncoder.encode(HttpHeaders.getUserAgent(), "UTF-8");
            HttpHeaders.setUserAgent(userAgent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            HttpHeaders.setUserAgent("Android");
        }

        HttpHeaders headers = new HttpHeaders();
        headers.put("from", "Android");
        headers.put("X-Requested-With", "XMLHttpRequest");

        //获取并设置token
        String token = TokenManager.getInstance().getToken(BaseApplication.getContext());
        // Only whether a token exists is logged, never its value.
        LogUtils.logLzg("获取token:" + !TextUtils.isEmpty(token));
        if (!TextUtils.isEmpty(token)) {
            headers.put("_farmer_app_token", token);
        }

        // Stays empty, so no common query or form parameters are added to requests.
        HttpParams params = new HttpParams();
        //添加公共请求参数
        OkGo.getInstance().addCommonHeaders(headers).addCommonParams(params);

        /**
         * 初始化OkGo的全局配置
         */
        OkGo.getInstance()
                .init(app)
                //设置OkHttpClient的初始化配置
                .setOkHttpClient(builder.build())
                //设置缓存模式
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                //全局的 请求头信息
                .addCommonHeaders(headers)
                //全局的 请求参数
                .addCommonParams(params);

    }

    /**
     * 对OKGO进行配置
     */
    public void configOkGo1(Application app) {
        // Only the from header is set here, with no token, timeouts, logging or cookie store, so
        // OkGo's own client settings are left untouched.
        HttpHeaders headers = new HttpHeaders();
        headers.put("from", "Android");
        HttpParams params = new HttpParams();

        OkGo.getInstance()
                .init(app);

        // Any exception from the cache or header setup is printed and swallowed, which leaves OkGo
        // initialised but possibly without these settings.
        try {
            OkGo.getInstance().setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .addCommonHeaders(headers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
