/*
 * Reads query parameters from URLs and sends incoming links to caller callbacks. getParams builds
 * the KeyValue list that schemeIntent and the WebViewClient installed by webViewScheme pass to
 * their callbacks. schemeIntent handles a VIEW intent, while webViewScheme sorts page events and
 * clicked links by URL shape into mail, phone, store, app-scheme, web and intent-URI handlers.
 * Every hook is an optional lambda, and a null one turns that outcome into a no-op.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

fun getParams(url: String, vararg keys: String): ArrayList<KeyValue> {
    val listKeyValue: ArrayList<KeyValue> = arrayListOf()
    val uri = Uri.parse(url)
    if (uri != null)
        keys.forEach {
            if (it.notEmptyOrNull()) {
                uri.getQueryParameter(it)?.let { q ->
                    listKeyValue.add(KeyValue(it, q))
                }
            }
        }
    return listKeyValue
}

/**
 * onUri runs only for a VIEW intent that carries data; a null intent, another action or missing
 * data runs onFallback instead. A matching intent with a null onUri still returns without the
 * fallback. Unlike getParams, keys are not filtered through notEmptyOrNull.
 */
fun Intent?.schemeIntent(
    onUri: ((String, ArrayList<KeyValue>) -> Unit)? = null,
    onFallback: (() -> Unit)? = null,
    vararg keys: String
) {
    if (this != null && Intent.ACTION_VIEW == action) {
        var listKeyValue: ArrayList<KeyValue> = arrayListOf()
        val uri = this.data
        if (uri != null) {
            keys.forEach {
                val par = uri.getQueryParameter(it)
                if (par != null) listKeyValue.add(KeyValue(it, par))
            }
            onUri?.let { x -> x(uri.toString(), listKeyValue) }
            return
        }
    }
    onFallback?.invoke()
}


fun WebView.webViewScheme(
    mContext: Context,
    appScheme: String,
    key: Array<String>,
    keyValue: KeyValue? = null,
    openMarket: ((String) -> Unit)? = null,
    openTel: ((Uri) -> Unit)? = null,
    openMail: ((Uri) -> Unit)? = null,
    openActivityPackage: ((Intent) -> Unit)? = null,
    fallbackLoadUrl: ((WebView, String) -> Unit)? = null,
    callbackProgress: ((Boolean) -> Unit)? = null,
    callbackValueScheme: ((String, String, ArrayList<KeyValue>?) -> Unit)? = null,
    callbackValueSchemeFailure: ((Int?, String?, String?) -> Unit)? = null,
    callbackValueSchemeFailureOther: ((String) -> Unit)? = null
) {
    // Assigning a new client replaces any client the WebView already had.
    this.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            try {
                url?.let {
                    // Every finished page is reported, not only app-scheme ones, with parameters
                    // for all of key. An exception from either callback is printed and swallowed.
                    callbackValueScheme?.let { x -> x(url, appScheme, getParams(url, *key)) }
                }
                callbackProgress?.invoke(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            try {
                callbackProgress?.invoke(true)
            } catch (e: Exception) {
                Logg.w(e.message)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            try {
                callbackProgress?.invoke(false)
            } catch (e: Exception) {
                Logg.w(e.message)
            }
            // This call is outside the try, so an exception from the failure callback propagates.
            callbackValueSchemeFailure?.let {
                it.invoke(errorCode, description, failingUrl)
            }
        }

        // Checks run in a fixed order and the first match wins: mailto, the keyValue match,
        // appScheme, tel, market, http(s), other "://" URIs, then anything else. Returning true
        // stops the WebView from loading the URL, and false lets it load. An exception in any
        // check returns false.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            if (url == null) return false
            try {
                if (url.indexOf("mailto:") > -1) {
                    openMail?.let { x -> x(Uri.parse(url)) }
                    return true
                }
                // A URL whose query maps keyValue.key to keyValue.value is reported with only that
                // parameter and is still loaded by the WebView. This check runs before the
                // appScheme check, so such a URL never reaches that branch.
                keyValue?.let {
                    if (url.contains("?") && uri.getQueryParameter(it.key).value() == it.value) {
                        callbackProgress?.invoke(false)
                        callbackValueScheme?.let { x ->
                            x(
                                url,
                                appScheme,
                                getParams(url, it.key)
                            )
                        }
                        return false
                    }
                }
                if (url.startsWith(appScheme)) {
                    try {
                        val result = try {
                            URLDecoder.decode(url.substring(appScheme.length), "UTF-8")
                        } catch (e: IllegalArgumentException) {
                            url.substring(appScheme.length)
                        }
                        Logg.i(result)
                        callbackProgress?.invoke(false)
                        if (url.contains("?")) {
                            callbackValueScheme?.let { x -> x(url, appScheme, getParams(url, *key)) }
                        } else {
                            // Without a query the callback gets null rather than an empty list.
                            callbackValueScheme?.let { x -> x(url, appScheme, null) }
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    return true
                }
                if (url.indexOf("tel:") > -1) {
                    openTel?.let { it(Uri.parse(url)) }
                    return true
                }
                if (url.startsWith("market://")) {
                    try {
                        openMarket?.let { it(url) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If openMarket throws, returning false hands the URL back to the WebView.
                        return false
                    }

                    return true
                }
                // Web URLs are reported and then loaded by the WebView itself.
                if (url.contains("http:") || url.contains("https:")) {
                    callbackProgress?.invoke(false)
                    callbackValueScheme?.let { x -> x(url, appScheme, getParams(url, *key)) }
                    return false
                } else if (url.contains("://")) {
                    // The URL is parsed as an intent: URI and BROWSABLE is added. Component and
                    // selector are cleared, so the target comes only from resolving the action,
                    // data and categories. The URI grant flags are masked off, so the link cannot
                    // request read, write, persistable or prefix grants.
                    val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                    // A resolvable activity goes to openActivityPackage. Otherwise the
                    // browser_fallback_url extra, if present, is loaded through fallbackLoadUrl,
                    // and with neither the URL is reported as a failure. All three outcomes return
                    // true.
                    if (intent.resolveActivity(mContext.packageManager) != null) {
                        openActivityPackage?.let { it(intent) }
                        return true
                    }
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null) {
                        fallbackLoadUrl?.let { it(this@webViewScheme, fallbackUrl) }
                        return true
                    }
                    callbackValueSchemeFailureOther?.let { it(url) }
                } else {
                    callbackValueSchemeFailureOther?.let { it(url) }
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
    }
}
