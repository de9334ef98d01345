/*
 * Callback contract with success and failure hooks; Type() finds T by reflection on the interfaces
 * the implementing class declares directly.
 */
package com.zaldario.jzgsportal.network

import java.lang.reflect.ParameterizedType

/**
 * NetUtils的回调；Type()决定响应的处理方式，默认取实现类声明的T
 */
interface NewCallBack<T> {
    fun onSuccess(t: T)

    fun onFail(err: String)

    @Suppress("UNCHECKED_CAST")
    fun Type(): Class<T>? {
        for (type in javaClass.genericInterfaces) {
            if (type is ParameterizedType && type.rawType == NewCallBack::class.java) {
                val arg = type.actualTypeArguments[0]
                // A generic argument such as List<String> yields List; a type variable, or an
                // implementing class that inherits the interface through a superclass, gives null.
                return (if (arg is ParameterizedType) arg.rawType else arg) as? Class<T>
            }
        }
        return null
    }
}
