/*
 * Sends a GET request to the version-check endpoint with the app's version name and the platform
 * type. It logs the outcome and forwards it to the caller's callback. NetUtils delivers both
 * outcomes on the main thread.
 */
package com.zaldario.jzgsportal.manager

import android.content.Context

import com.zaldario.jzgsportal.common.API
import com.zaldario.jzgsportal.entity.VersionUpdate
import com.zaldario.jzgsportal.network.NetUtils
import com.zaldario.jzgsportal.network.NewCallBack
import com.zaldario.jzgsportal.uitl.PackageUtils
import com.solviza.base.manager.LogUtils

/**
 *@Description: 检查更新数据请求封装
 */
object CheckUpdateManager {

    private val TAG = this.javaClass.simpleName

    fun <T> checkUpdate(context: Context, callBack: CheckUpdateCallBack) {
        // NetUtils appends these as a URL-encoded query string in insertion order.
        val params = mapOf("versionNum" to PackageUtils.getVersionName(context), "type" to "Android")
        NetUtils.getHttp(API.CHECK_VERSION_UPDATE, params, object : NewCallBack<VersionUpdate> {
            override fun onFail(err: String) {
                LogUtils.e(TAG, err)
                callBack.onFail(err)
            }

            override fun onSuccess(t: VersionUpdate) {
                LogUtils.e(TAG, t.toString())
                callBack.onSuccess(t)
            }
        })
    }

}
