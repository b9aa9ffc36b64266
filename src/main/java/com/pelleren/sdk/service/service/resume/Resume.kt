/*
 * Sends a device-resume or version-check request built from the ResumeParams stored on a shared
 * singleton. The caller first calls params(), which swaps in a fresh singleton holding the params,
 * then one of the callback overloads. Those overloads funnel into the private callback, which
 * reads params from the singleton rather than from the receiver. With no bzbsToken it sends a GET
 * to auth/version. Otherwise it POSTs device details with the token as a header and pins SSL with
 * cert. The result is delivered through either the raw listener or the typed response.
 */
package com.pelleren.sdk.service.service.resume

import android.content.Context
import android.os.Build

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ResumeParams
import com.pelleren.sdk.service.service.BaseService

/**
 * Each public entry point returns or uses the companion-held instance, so all calls share one
 * params slot.
 */
class Resume : BaseService() {

    private var params: ResumeParams? = null

    /**
     * With both arguments defaulted, listener is null, so the private callback takes the
     * typed-response branch with a null response and class.
     */
    fun callback(context : Context? = null , listener: ResponseListener? = null){
        callback(context,listener, null, null)
    }

    /**
     * Resets the singleton before storing params, so values left over from an earlier request
     * never carry into this one.
     */
    fun params(params: ResumeParams): Resume {
        instance(true).params = params
        return instance()
    }

    fun<T> callback (context : Context? = null, listenerParse: Response<T>, service: Class< *>) = callback(context, null, listenerParse, service)

    /**
     * Does nothing when params() was never called, because the safe call on a null params skips
     * the whole block.
     */
    private fun callback(context : Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        instance().params?.run {
            // Only a null subUrl falls back to the default path; an empty subUrl leaves the bare
            // rootUrl.
            val finalUrl = rootUrl + (subUrl ?: "auth/device_resume")
            val httpParams = HttpParams()
            // An explicit context wins over the one stored in params; either may be null, which
            // skips the version lookup.
            val activity = context ?: this.context
            // Without a token only the version endpoint is queried
            if (bzbsToken.isNullOrEmpty()){
                var url = this.rootUrl + "auth/version?"
                //version name
                if (activity != null) {
                    // Reads the host app's own version name from the package manager.
                    val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    val version = pInfo.versionName
                    if (version != null)
                        // client_version is appended only when the activity, versionName and
                        // prefix are all non-null. For example, prefix "a" and version "1.2" give
                        // "auth/version?client_version=a1.2".
                        if (prefix != null){
                            url += "client_version=$prefix$version"
                        }
                }
                this.appId?.let {
                    this.appId = it
                }
                // httpParams stays empty on this branch, so the GET carries only the URL query.
                if (listener != null) HttpRequest.Builder(activity, url, responseListener(listener)).params(httpParams).appId(appId).method(HttpRequest.HttpMethod.GET).sslPinning(cert).build() else HttpRequest.Builder(activity, url, responseGeneticListener(response, c)).params(httpParams).appId(appId).method(HttpRequest.HttpMethod.GET).sslPinning(cert).build()
            }else {
                // bzbsToken is non-empty on this branch, so the empty-string fallback is not
                // reached.
                val token = this.bzbsToken ?: ""
                this.appId?.run { httpParams.addPart("app_id", this@run) }
                if (activity != null) {
                    val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    val version = pInfo.versionName
                    if (version != null)
                        if (prefix != null){
                            httpParams.addPart("client_version", prefix + version)
                        }
                }
                // Optional parts such as uuid, access_token, device_token and mac_address are
                // added only when set. The notification flags, transfer_points and locale are
                // always sent.
                val UUID = this.uuid
                UUID?.run {
                    httpParams.addPart("uuid", this@run)
                }
                httpParams.addPart("os", "android " + Build.VERSION.RELEASE)
                httpParams.addPart("platform", Build.MANUFACTURER + " " + Build.MODEL)
                this.fbToken?.run {
                    httpParams.addPart("access_token", this@run)
                }
                this.deviceToken?.run {
                    httpParams.addPart("device_token", this@run)
                }
                httpParams.addPart("device_noti_enable", this.device_noti_enable)
                httpParams.addPart("notification",this.notification)
                this.macAddress?.run {
                    httpParams.addPart("mac_address", this@run)
                }

                httpParams.addPart("transfer_points", this.transfer_points)
                httpParams.addPart("device_locale", this.locale)

                if (listener != null) HttpRequest.Builder(activity, finalUrl, responseListener(listener)).params(httpParams).appId(appId).method(HttpRequest.HttpMethod.POST).tokenHeader(token).sslPinning(cert).build() else HttpRequest.Builder(activity, finalUrl, responseGeneticListener(response, c)).params(httpParams).appId(appId).method(HttpRequest.HttpMethod.POST).tokenHeader(token).sslPinning(cert).build()
            }

        }
    }

    companion object {

        /**
         * A single process-wide instance shared by every caller.
         */
        private var instance = Resume()

        /**
         * Passing true replaces the instance; otherwise the existing one is returned unchanged.
         */
        fun instance(reset: Boolean = false): Resume {
            if (reset) {
                instance = Resume()
            }
            return instance
        }
    }
}
