package com.pelleren.sdk.utils

import java.util.Random
import li.a_2

/**
 * Result lies in [c(), e()); Random.nextInt throws if e() - c() is not positive.
 */
fun a_2<Int>.random(): Int {
    return Random().nextInt((e() - c())) + c()
}

@Suppress("UNCHECKED_CAST")
fun  ArrayList<*>?.sizeOf() : Int {
    return this?.size ?: 0
}

fun  List<*>?.sizeOf() : Int {
    return this?.size ?: 0
}
