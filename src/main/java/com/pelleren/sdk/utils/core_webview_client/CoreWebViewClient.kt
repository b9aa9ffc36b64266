/*
 * Routes WebView navigation events to a CoreWebViewClientCallback. Page start, finish and error
 * are forwarded directly, and a non-null finished URL is also reported through onScheme with its
 * query parameters. shouldOverrideUrlLoading runs each requested URL through a fixed order of
 * checks: keyValue match, app scheme, tel, market, mailto, Play Store, line, messenger, facebook,
 * then custom strings or generic http and intent-style URLs. The callback's answer decides whether
 * the WebView stops loading. getParams extracts the configured query keys into KeyValue pairs for
 * onScheme.
 */
package com.pelleren.sdk.utils.core_webview_client

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelleren.sdk.utils.KeyValue
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.value

import java.io.UnsupportedEncodingException

class CoreWebViewClient(private val context: Context,
                        private val appScheme: String,
                        private val key: Array<String> = arrayOf(""),
                        /**
                         * when the url's query has this [keyValue]'s key with its value, the url is passed to onScheme
                         */
                        private val keyValue: KeyValue? = null,
                        private val callback: CoreWebViewClientCallback,
                        private val customHandlerString: List<String> = arrayListOf())
    : WebViewClient() {

    private fun getParams(url: String, vararg keys: String): ArrayList<KeyValue> {
        val params = arrayListOf<KeyValue>()
        val uri = Uri.parse(url)
        uri?.apply {
            listOf(*keys).map {
                if (it.notEmptyOrNull()) {
                    getQueryParameter(it)?.apply {
                        params.add(KeyValue(it, this))
                    }
                }
            }
        }
        return params
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        callback.onPageFinished(url)
        // Reported after onPageFinished, with parameters taken from the constructor's key array.
        url?.apply { callback.onScheme(url, appScheme, getParams(url, *key)) }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        callback.onPageStarted(url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        callback.onReceivedError(errorCode, description, failingUrl)
    }

    /**
     * Returning true means the host handled the URL and the WebView must not load it, while false
     * lets it load. Any exception thrown below is printed and ends in return false.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = Uri.parse(url)

        try {
            url?.apply {

                keyValue?.apply {
                    if (contains("?")) {
                        if (uri.getQueryParameter(this.key).value() == this.value) {
                            callback.onScheme(url, appScheme, getParams(url, this.key))
                            return false
                        }
                    }
                }

                // App-scheme URLs are always consumed (true), and a URL without "?" gets null
                // params.
                if (startsWith(appScheme)) {

                    try {
                        if (contains("?")) {
                            callback.onScheme(url, appScheme, getParams(url, *key))
                        } else {
                            callback.onScheme(url, appScheme, null)
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    return true
                }

                // The order of these checks matters: indexOf and contains match anywhere in the
                // URL, so an https page whose path contains "tel:" goes to openTel. Each branch
                // returns the callback's answer.
                if (indexOf("tel:") > -1) {
                    return callback.openTel(Uri.parse(this))
                }

                if (startsWith("market://")) {
                    return callback.openMarket(this)
                }

                if (indexOf("mailto:") > -1) {
                    return callback.openMail(Uri.parse(this))
                }

                if (contains("play.google.com/store/")) {
                    return callback.openStore(this)
                }

                if (contains("line.me")) {
                    return callback.openLine(this)
                }

                if (contains("m.me")) {
                    return callback.openMessenger(this)
                }

                if (contains("facebook") || contains("fb")) {
                    return callback.openFacebook(this)
                }

                // When custom strings are set, the http and intent handling below is skipped
                // entirely. A URL matching none of them falls through to return false with no
                // callback.
                if (customHandlerString.isNotEmpty()) {
                    customHandlerString.forEach {
                        if (contains(it))
                            return callback.openOthers(this)
                    }
                } else {

                    // Plain web URLs are reported to onScheme and then loaded by the WebView.
                    if (contains("http:") || contains("https:")) {
                        callback.onScheme(url, appScheme, getParams(url, *key))
                        return false
                    }

                    if (contains("://")) {

                        // Clearing component and selector and adding BROWSABLE means resolution
                        // only considers activities that accept browsable links. If none resolves,
                        // the browser_fallback_url extra is handed over and loading stops.
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        if (intent.resolveActivity(context.packageManager) != null) {
                            return callback.openActivityPackage(intent)
                        } else {
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            return if (fallbackUrl != null) {
                                callback.fallbackUrl(fallbackUrl)
                                true
                            } else {
                                callback.onSchemeFailureOther(url)
                                false
                            }
                        }

                    } else {
                        // A URL with no "://", such as "about:blank", is reported as a failure and
                        // still loaded via the final return false.
                        callback.onSchemeFailureOther(url)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false

    }

}
