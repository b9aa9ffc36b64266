/*
 * Shared request settings inherited by the other params classes here. App id and root URL fall
 * back to BzbsInstance.instance when left null or empty, and locale works out a code on each read
 * from the stored value, the instance context or the device default.
 */
package com.pelleren.sdk.service.model

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.pelleren.sdk.service.BzbsInstance
import java.util.Locale

open class BaseParams {
    var context: Context? = null
    var appId: String? = null
        get() {
            return if (TextUtils.isEmpty(field)){
                return BzbsInstance.instance.appId
            } else field
        }
    /**
     * The basePath fallback bypasses the setter, so no trailing slash is added to it.
     */
    var rootUrl: String? = null
        get() {
            return if (TextUtils.isEmpty(field)){
                return BzbsInstance.instance.basePath
            } else field
        }
        set(value) {
            // Root URL always ends with a slash
            if (value != null) {
                // A null assignment is ignored and the old value kept; "api/v1" is stored as
                // "api/v1/", while "" stays empty.
                field = if (value.isEmpty() || value.last().toString() == "/") {
                    value
                } else {
                    "$value/"
                }
            }
        }
    /**
     * A non-empty stored value always wins; only after it is set to "" is a code derived, through
     * getLocale when BzbsInstance has a context.
     */
    var locale: String = "1033"
    get(){
        val context = BzbsInstance.instance.context
        val current: String? = if(context == null){
            null
        }else {
            if(field.isNotEmpty()){
                field
            }else {
                getLocale(context)
            }
        }
        // Here unlisted languages such as "fr" get "1054".
        return current ?: kotlin.run {
            if(field.isNotEmpty()){
                field
            }else{
                // These compare the language part only, so "th_TH" or "en_US" match their
                // language.
                if(Locale.getDefault().language.equals("th",ignoreCase = true)) "1054"
                else if(Locale.getDefault().language.equals("en",ignoreCase = true)) "1033"
                else if(Locale.getDefault().language.equals("lo",ignoreCase = true)) "1108"
                else "1054"
            }
        }
    }
    var bzbsToken: String? = null
    var walletToken: String? = null
    /**
     * Read from sslEnabled once, when the object is constructed.
     */
    var cert: Boolean = BzbsInstance.instance.sslEnabled
    var cache: Boolean = false

    /**
     * Substring match on the full locale string with "th" checked first; anything unmatched gives
     * "1033".
     */
    private fun getLocale(context: Context): String {
        val configuration: Configuration = context.resources.configuration
        return if(configuration.locale.toString().contains("th")){
            "1054"
        }else{
            if(configuration.locale.toString().contains("lo")){
                "1108"
            }else "1033"
        }
    }
}
