package com.pelleren.sdk.utils

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * customHandlerString holds substrings, and a URL containing any of them goes to openOthers.
 */
abstract class BaseWebViewClient(private val returnUrl: String, private val appScheme: String, private val customHandlerString : List<String> = ArrayList()): WebViewClient()
{
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
    {
        // A null request becomes the text "null", which then goes through the same checks.
        val url = request?.url.toString()

        if (url == returnUrl)
        {
            return this.close()
        }

        if(url.startsWith(appScheme))
        {
            return appScheme(url)
        }

        if(url.startsWith("tel:"))
        {
            return openTel(Uri.parse(url))
        }

        if(url.startsWith("market://"))
        {
            return openMarket(url)
        }

        if(url.startsWith("mailto:"))
        {
            return openMail(Uri.parse(url))
        }

        if(url.contains("play.google.com/store/"))
        {
            return openStore(url)
        }

        if(url.contains("line.me"))
        {
            return openLine(url)
        }

        if(url.contains("m.me"))
        {
            return openMessenger(url)
        }

        if(url.contains("facebook") || url.contains("fb"))
        {
            return openFacebook(url)
        }

        if(customHandlerString.isNotEmpty())
        {
            for (key in customHandlerString)
            {
                if (url.contains(key))
                {
                    return openOthers(url)
                }
            }
            return false
        }

        return false
    }

    open fun appScheme(url: String): Boolean
    {
        return false
    }

    open fun close(): Boolean
    {
        return false
    }

    open fun openTel(uri: Uri?): Boolean {
        return false
    }

    open fun openMail(uri: Uri?): Boolean {
        return false
    }

    open fun openMarket(url: String?): Boolean {
        return false
    }

    open fun openStore(url: String?): Boolean {
        return false
    }

    open fun openLine(url: String?): Boolean {
        return false
    }

    open fun openMessenger(url: String?): Boolean {
        return false
    }

    open fun openFacebook(url: String?): Boolean {
        return false
    }

    open fun openOthers(url: String?): Boolean {
        return false
    }
}
