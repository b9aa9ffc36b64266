/*
 * Declares the hooks CoreWebViewClient calls. The six without bodies must be implemented, while
 * the routing hooks default to false, which lets the WebView load the URL unless an implementer
 * returns true.
 */
package com.pelleren.sdk.utils.core_webview_client

import android.content.Intent
import android.net.Uri

import com.pelleren.sdk.utils.KeyValue

interface CoreWebViewClientCallback {
    /**
     * param is null when an app-scheme URL has no query.
     */
    fun onScheme(url: String, scheme: String, param: ArrayList<KeyValue>?)
    fun onPageFinished(url: String?)
    fun onPageStarted(url: String?)
    fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?)
    fun fallbackUrl(url: String)
    fun onSchemeFailureOther(url: String)
    fun openTel(uri: Uri?) = false
    fun openMail(uri: Uri?) = false
    fun openMarket(url: String?) = false
    fun openStore(url: String?) = false
    fun openLine(url: String?) = false
    fun openMessenger(url: String?) = false
    fun openFacebook(url: String?) = false
    fun openOthers(url: String?) = false
    fun openActivityPackage(intent: Intent) = false
}
