/*
 * A singleton that exposes one shared integer constant.
 */
package com.pelleren.sdk.utils

object ConstantUtils {
    val GOOGLE_SIGN_IN = 777
}
