/*
 * Builds the version-check endpoint URL from the api.host system property, falling back to a
 * default host.
 */
package com.zaldario.jzgsportal.common

/**
 *@Description: api信息定义
 */
object API {

    private var HOST_URL = System.getProperty("api.host") ?: "http://api.example:9921"

    /**
     * 检测版本更新
     */
    var CHECK_VERSION_UPDATE: String = "$HOST_URL/api/business/version/isNew"
        private set

}
