package com.pelleren.sdk.utils

/**
 * Receives a scheme with its values, or a failure code and messages.
 */
abstract class OnSchemesListener {
    abstract fun onValue(scheme : String,values: ArrayList<KeyValue>?)
    abstract fun onFailed(code : Int,message: String? = null,errorMessage: String? = null)
}
