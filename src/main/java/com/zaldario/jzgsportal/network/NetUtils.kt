/*
 * Runs OkHttp GET or POST requests off the calling thread and hands each result to a NewCallBack
 * on the main thread. getHttp and postHttp both go through http, which stores the url, params and
 * callback in object fields. setRequest then builds the Request from those fields, and runOnNet
 * queues it. The response is decoded as a Bitmap, returned as a String, or parsed by fastjson into
 * the callback's declared class, chosen by that class's simple name.
 */
package com.zaldario.jzgsportal.network

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSONObject

import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Request state lives in single fields that each call overwrites; runOnNet takes the request and
 * callback of its own call before its work is queued.
 */
object NetUtils {

    private lateinit var url: String
    private var client = OkHttpClient()
    private var params: Map<String, String>? = null
    private lateinit var request: Request

    private lateinit var newCallBack: NewCallBack<Any>

    private var threadPool: Executor = Executors.newCachedThreadPool()

    /**
     * Bound to the main looper, so every onSuccess and onFail posted through it runs on the UI
     * thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    fun <T> getHttp(url: String?, params: Map<String, String>?, callBack: NewCallBack<T>) {
        http(url, params, false, callBack)
    }

    /**
     * Non-null params are sent as multipart form fields rather than as a query string.
     */
    fun <T> postHttp(url: String?, params: Map<String, String>?, callBack: NewCallBack<T>) {
        http(url, params, true, callBack)
    }

    //初始化参数
    private fun <T> http(url: String?, params: Map<String, String>?, isPost: Boolean, callBack: NewCallBack<T>) {
        // A null or empty url only logs, so the callback is never called and the caller gets
        // neither onSuccess nor onFail.
        if (TextUtils.isEmpty(url)) {
            Log.e("url", "你输入的路径为空")
        } else {
            this.url = url as String
            this.params = params
            // The cast lets the shared deal* methods pass Any results to onSuccess.
            newCallBack = callBack as NewCallBack<Any>
            // Order matters here: runOnNet reads the request field that setRequest has just
            // assigned.
            setRequest(isPost)
            runOnNet()
        }
    }


    /**
     * Returns null for empty input or any fastjson exception, so callers see both cases the same
     * way.
     */
    fun <T> parseJsonWithFast(jsonData: String, type: Class<T>?): T? {
        if (TextUtils.isEmpty(jsonData)) {
            return null
        }
        try {
            Log.e("数据类型为自定义", "parseJsonWithFast()")
            return JSONObject.parseObject(jsonData, type)
        } catch (e: Exception) {
            Log.e("fastJson解析数据异常", e.toString())
        }
        return null
    }


    private fun setRequest(isPost: Boolean) {
        // With null params no body is attached, so the request goes out as a GET even when it
        // comes from postHttp.
        if (params != null) {
            if (isPost) {
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM);
                for ((key, value) in params!!) {
                    builder.addFormDataPart(key, value)
                }
                request = Request.Builder()
                        .url(url)
                        .post(builder.build())
                        .build()
            } else {
                // For example, {versionNum=1.2, type=Android} gives
                // url?versionNum=1.2&type=Android.
                val param = MapParamToString(params!!)
                request = Request
                        .Builder()
                        .url("$url?$param")
                        .build()
            }
        } else {
            request = Request
                    .Builder()
                    .url(url)
                    .build()
        }
    }

    /**
     * Only values are URL-encoded and keys are appended as given. An empty map returns "", which
     * leaves the url ending in a bare '?'.
     */
    private fun MapParamToString(params: Map<String, String>?): String {
        if (params != null) {
            val builder = StringBuilder()
            for ((key, value) in params) {
                builder.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&")
            }
            // drop the trailing '&'
            return if (builder.isEmpty()) "" else builder.substring(0, builder.length - 1)
        } else {
            return ""
        }
    }


    private fun runOnNet() {
        // Copied into locals so that a later http() call overwriting the fields cannot change what
        // this queued call sends or whom it notifies.
        val request = request
        val callBack = newCallBack
        threadPool.execute {
            // enqueue runs the call on OkHttp's own threads, so the pool thread only submits it.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mHandler.post {
                        callBack.onFail("请求失败")
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {

                        // Dispatch uses the simple name only, so any class named Bitmap or String
                        // takes those branches whatever its package. A null Type() throws here.
                        var type: Class<*> = callBack.Type()!!
                        when (type.simpleName) {
                            "Bitmap" -> response.use { dealBitmip(it.body!!.byteStream(), callBack) }
                            "String" -> dealString(response.body!!.string(), callBack)
                            else -> dealClazz(response.body!!.string(), callBack)

                        }
                    } else {
                        // The body is not read on this path, so the response is closed explicitly
                        // before the failure is reported.
                        response.close()
                        onError("请求失败", callBack)
                    }

                }
            })
        }
    }

    fun dealBitmip(inputStream: InputStream?, callBack: NewCallBack<Any>) {
        // decodeStream returns null for data it cannot decode, and that case is reported through
        // onFail.
        var bitmap = BitmapFactory.decodeStream(inputStream)
        if (bitmap != null) {
            mHandler.post {
                callBack.onSuccess(bitmap)
            }
        } else {
            onError("转换图片失败", callBack)
        }
    }

    fun dealString(res: String?, callBack: NewCallBack<Any>) {
        if (res != null) {
            // Empty body text is treated as an error, the same as null.
            if (!TextUtils.isEmpty(res)) {
                mHandler.post {
                    callBack.onSuccess(res)
                }
            } else {
                onError("解析错误", callBack)
            }
        } else {
            onError("解析错误", callBack)
        }
    }

    /**
     * Failures are posted to the main thread, like successes, so callers handle both on one
     * thread.
     */
    fun onError(err: String, callBack: NewCallBack<Any>) {
        mHandler.post {
            callBack.onFail(err)
        }

    }

    fun dealClazz(res: String, callBack: NewCallBack<Any>) {
        // A null result, whether from an empty body or a parse exception, becomes a failure.
        val data: Any? = parseJsonWithFast(res, callBack.Type())
        if (data != null) {

            mHandler.post {
                callBack.onSuccess(data)
            }
        } else {
            onError("解析失败", callBack)

        }
    }

}
