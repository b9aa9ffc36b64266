package com.pelleren.sdk.utils

import java.util.Random

/**
 * Result lies in [first, last); Random.nextInt throws if last - first is not positive.
 */
fun IntRange.random(): Int {
    return Random().nextInt((last - first)) + first
}

@Suppress("UNCHECKED_CAST")
fun  ArrayList<*>?.sizeOf() : Int {
    return this?.size ?: 0
}

fun  List<*>?.sizeOf() : Int {
    return this?.size ?: 0
}

/**
 * Plain-call form of sizeOf: a null list counts as 0.
 */
@JvmName("sizeOfList")
fun sizeOf(list: List<*>?): Int = list.sizeOf()
