package com.pelleren.sdk.service.service

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type List<T> for Gson, with T given at run time. */
class ListOfJson<T>(private val wrapped: Class<T>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(wrapped)

    override fun getRawType(): Type = ArrayList::class.java

    override fun getOwnerType(): Type? = null
}
