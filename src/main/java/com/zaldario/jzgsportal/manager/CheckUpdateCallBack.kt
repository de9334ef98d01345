/*
 * Receives an update check's parsed response or its error text.
 */
package com.zaldario.jzgsportal.manager

import com.zaldario.jzgsportal.entity.VersionUpdate

interface CheckUpdateCallBack{
    fun  onSuccess(t: VersionUpdate)
    fun onFail(t: String)
}
