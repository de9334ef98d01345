/*
 * Holds a version-check response: a status code, a message and an untyped data payload.
 */
package com.zaldario.jzgsportal.entity

class VersionUpdate {
    var code: Int = 0
    var msg: String? = null
    var data: Any? = null

    override fun toString(): String {
        return "VersionUpdate(code=$code, msg=$msg, data=$data)"
    }
}
