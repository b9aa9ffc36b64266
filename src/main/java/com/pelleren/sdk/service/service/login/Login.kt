/*
 * Builds and sends a login request for one of several sign-in kinds (Facebook, Google, device,
 * username, LINE) through one shared Login object held in the companion. Callers first pick a kind
 * with device(), facebook(), google(), line() or username(), each of which replaces the shared
 * object. They then attach a matching params object with params(...) and call callback(...).
 * callback takes the first params object that is set and works out the URL. When that params asks
 * for it, callback first runs a resume request and keeps its JSON result in resumeVersion.
 * callLogin then turns the params into POST form parts, sends them, and merges resumeVersion into
 * the reply before passing it to a plain ResponseListener or a typed Response.
 */
package com.pelleren.sdk.service.service.login

import android.content.Context
import android.os.Build
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.LoginDeviceParams
import com.pelleren.sdk.service.model.LoginFbParams
import com.pelleren.sdk.service.model.LoginGoogleParams
import com.pelleren.sdk.service.model.LoginLineParams
import com.pelleren.sdk.service.model.LoginParams
import com.pelleren.sdk.service.model.LoginUserParams
import com.pelleren.sdk.service.model.ResumeParams
import com.pelleren.sdk.service.service.BaseService
import com.pelleren.sdk.service.service.resume.Resume
import org.json.JSONObject

/**
 * Methods read and write the params fields through instance() rather than this, so calling them on
 * any Login object changes the shared one. Only resumeVersion is kept on the object whose callback
 * ran.
 */
class Login : BaseService() {
    companion object {
        // Shared login object; a reset starts a fresh one
        private var instance = Login()
        /**
         * With reset true, the old object and every params set on it are dropped. Without reset,
         * the current object is returned; it is created when the companion is first initialized.
         */
        fun instance(reset: Boolean = false): Login {
            if (reset) instance = Login()
            return instance
        }
    }

    /**
     * Each selector method sets this kind. callback and callLogin pick the request by which params
     * field is non-null, not by this value.
     */
    private var type = LoginType.USERNAME
    private var params: LoginParams? = null
    /**
     * Each selector starts from a new object with all of these null. If several are set later,
     * callback takes the first non-null in the order Facebook, Google, device, username, LINE,
     * while callLogin adds parts from every one that is set.
     */
    private var paramsFb: LoginFbParams? = null
    private var paramsGg: LoginGoogleParams? = null
    private var paramsDevice: LoginDeviceParams? = null
    private var paramsUser: LoginUserParams? = null
    private var paramsLine: LoginLineParams? = null


    /**
     * Entry point for a plain listener. With a null listener, neither success nor failure is
     * reported anywhere.
     */
    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun device(): Login {
        // Resetting first drops any params and any resumeVersion from an earlier login. The new
        // shared object is returned for chaining.
        instance(true).type = LoginType.DEVICE
        return instance()
    }

    fun facebook(): Login {
        instance(true).type = LoginType.FACEBOOK
        return instance()
    }

    fun google(): Login {
        instance(true).type = LoginType.GOOGLE
        return instance()
    }

    fun line(): Login {
        instance(true).type = LoginType.LINE
        return instance()
    }

    /**
     * This writes to the shared object, not to this. It must follow a selector in the same chain,
     * or it adds to whatever params an earlier login left there.
     */
    fun params(params: LoginGoogleParams): Login {
        instance().paramsGg = params
        return instance()
    }

    fun username(): Login {
        instance(true).type = LoginType.USERNAME
        return instance()
    }

    /**
     * Entry point for a typed response. service must be given, because replies reach listenerParse
     * only when service is non-null.
     */
    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    /**
     * Only one branch runs. Each let block ends by returning from the function, so the elvis chain
     * moves on only when a params field is null. With none set, the call ends without invoking any
     * callback.
     */
    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        instance().paramsFb?.let {
            // The URL is rootUrl plus subUrl, or rootUrl plus the default path when subUrl is
            // null. For example, rootUrl "R/" with no subUrl gives "R/auth/login".
            val url = it.rootUrl + (it.subUrl ?: "auth/login")
            // Without useVersion, the login goes out at once and resumeVersion keeps whatever it
            // held before.
            if (!it.useVersion) return run {
                callLogin(context, url, listener, listenerParse, service)
            }
            // Fetch the resume version first, then log in
            val resume = BzbsInstance.resume()

            // Only these seven fields are copied into the resume request; the login token itself
            // is not sent there.
            val params = ResumeParams()
            params.prefix = it.prefix
            params.uuid = it.uuid
            params.deviceToken = it.deviceToken
            params.bzbsToken = it.bzbsToken
            params.macAddress = it.macAddress
            params.appId = it.appId
            params.locale = it.locale

            // callLogin runs only from the success handler. So the login waits for the resume
            // reply and is skipped entirely when resume fails.
            resume.params(params).callback(context, object : ResponseListener() {
                override fun onSuccessfully(response: BzbsResponse) {
                    // JSONObject throws on a result that is not JSON object text. Nothing here
                    // catches it, so callLogin would not run in that case.
                    resumeVersion = JSONObject(response.result)
                    callLogin(context, url, listener, listenerParse, service)
                }

                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    // A resume failure is reported as the login's failure: to listener if one is
                    // given, otherwise to listenerParse when service is set.
                    listener?.onFailure(response) ?: service?.let { listenerParse?.onFailure(response) }
                }
            })
            return
        } ?: instance().paramsGg?.let {
            // The Google branch works the same way as the Facebook one, apart from its default
            // path.
            val url = it.rootUrl + (it.subUrl ?: "auth/google_login")
            if (!it.useVersion) return run {
                callLogin(context, url, listener, listenerParse, service)
            }
            val resume = BzbsInstance.resume()

            val params = ResumeParams()
            params.prefix = it.prefix
            params.uuid = it.uuid
            params.deviceToken = it.deviceToken
            params.bzbsToken = it.bzbsToken
            params.macAddress = it.macAddress
            params.appId = it.appId
            params.locale = it.locale

            resume.params(params).callback(context, object : ResponseListener() {
                override fun onSuccessfully(response: BzbsResponse) {
                    resumeVersion = JSONObject(response.result)
                    callLogin(context, url, listener, listenerParse, service)
                }

                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    listener?.onFailure(response) ?: service?.let { listenerParse?.onFailure(response) }
                }
            })
            return
        } ?: instance().paramsDevice?.let {
            // The device branch follows the same resume-then-login steps, with its own default
            // path.
            val url = it.rootUrl + (it.subUrl ?: "auth/device_login")
            if (!it.useVersion) return run {
                callLogin(context, url, listener, listenerParse, service)
            }

            val resume = BzbsInstance.resume()

            val params = ResumeParams()
            params.prefix = it.prefix
            params.uuid = it.uuid
            params.deviceToken = it.deviceToken
            params.bzbsToken = it.bzbsToken
            params.macAddress = it.macAddress
            params.appId = it.appId
            params.locale = it.locale

            resume.params(params).callback(context, object : ResponseListener() {
                override fun onSuccessfully(response: BzbsResponse) {
                    resumeVersion = JSONObject(response.result)
                    callLogin(context, url, listener, listenerParse, service)
                }

                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    listener?.onFailure(response) ?: service?.let { listenerParse?.onFailure(response) }
                }
            })
            return
        } ?: instance().paramsUser?.let {
            // The username branch follows the same steps, with its own default path.
            val url = it.rootUrl + (it.subUrl ?: "auth/bzbs_login")
            if (!it.useVersion) return run {
                callLogin(context, url, listener, listenerParse, service)
            }

            val resume = BzbsInstance.resume()

            val params = ResumeParams()
            params.prefix = it.prefix
            params.uuid = it.uuid
            params.deviceToken = it.deviceToken
            params.bzbsToken = it.bzbsToken
            params.macAddress = it.macAddress
            params.appId = it.appId
            params.locale = it.locale

            resume.params(params).callback(context, object : ResponseListener() {
                override fun onSuccessfully(response: BzbsResponse) {
                    resumeVersion = JSONObject(response.result)
                    callLogin(context, url, listener, listenerParse, service)
                }

                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    listener?.onFailure(response) ?: service?.let { listenerParse?.onFailure(response) }
                }
            })
            return
        } ?: instance().paramsLine?.let {
            // The LINE branch follows the same steps; its URL still comes from its own rootUrl and
            // subUrl.
            val url = it.rootUrl + (it.subUrl ?: "auth/line_login")
            if (!it.useVersion) return run {
                callLogin(context, url, listener, listenerParse, service)
            }

            val resume = BzbsInstance.resume()

            val params = ResumeParams()
            params.prefix = it.prefix
            params.uuid = it.uuid
            params.deviceToken = it.deviceToken
            params.bzbsToken = it.bzbsToken
            params.macAddress = it.macAddress
            params.appId = it.appId
            params.locale = it.locale

            resume.params(params).callback(context, object : ResponseListener() {
                override fun onSuccessfully(response: BzbsResponse) {
                    resumeVersion = JSONObject(response.result)
                    callLogin(context, url, listener, listenerParse, service)
                }

                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    listener?.onFailure(response) ?: service?.let { listenerParse?.onFailure(response) }
                }
            })
            return
        } ?: return
    }

    /**
     * Like the Google overload, these overloads write to the shared object and return it.
     */
    fun params(params: LoginFbParams): Login {
        instance().paramsFb = params
        return instance()
    }

    fun params(params: LoginDeviceParams): Login {
        instance().paramsDevice = params
        return instance()
    }

    fun params(params: LoginUserParams): Login {
        instance().paramsUser = params
        return instance()
    }

    fun params(params: LoginLineParams): Login {
        instance().paramsLine = params
        return instance()
    }

    /**
     * It is assigned only in the resume success handlers. It keeps its value until this object is
     * replaced, and callLogin attaches whatever it holds.
     */
    private var resumeVersion: JSONObject? = null

    /**
     * Parts come from every params field that is set, in the order device, Facebook, Google,
     * username, LINE, which differs from the order used in callback. cert and appId end with the
     * values from the last of those branches that assigns them.
     */
    private fun callLogin(context: Context? = null, url: String, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {
        val params = HttpParams()

        // cert goes to sslPinning and appId to the builder's appId. If only LINE params are set,
        // neither changes from these starting values.
        var cert = false
        var appId = ""

        instance().paramsDevice?.let { param_login ->
            cert = param_login.cert

            param_login.appId?.let {
                params.addPart("app_id", it)
            }
            val pref = param_login.prefix
            // client_version needs a context and both prefix and versionName. For example, prefix
            // "A" with versionName "3.2.0" gives "A3.2.0".
            context?.let { ctx ->
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                val versionName = packageInfo.versionName
                if (versionName != null && pref != null) params.addPart("client_version", pref + versionName)
            }
            param_login.uuid?.let { params.addPart("uuid", it) }
            // os reads like "android 14", and platform joins manufacturer and model with a space.
            params.addPart("os", "android ${Build.VERSION.RELEASE}")
            params.addPart("platform", "${Build.MANUFACTURER} ${Build.MODEL}")
            param_login.sponsorId?.let { params.addPart("sponsorId", it) }
            param_login.deviceToken?.let { params.addPart("device_token", it) }
            params.addPart("device_noti_enable", param_login.device_noti_enable)
            params.addPart("notification", param_login.notification)
            param_login.macAddress?.let { params.addPart("mac_address", it) }
            param_login.carrier?.let { params.addPart("carrier", it) }
            param_login.contactNumber?.let { params.addPart("contact_number", it) }
            params.addPart("transfer_points", param_login.transfer_points)
            // Device logins always send device_locale, unlike the Facebook, Google and username
            // branches, which leave it out when locale is "-".
            params.addPart("device_locale", param_login.locale)
            param_login.appId?.let { appId = it }
            // Extra key-value pairs go in after the fixed parts, one for each model in list order.
            param_login.params?.keyValueModels?.forEach { model ->
                params.addPart(model.key, model.value)
            }
        }

        instance().paramsFb?.let { param_login ->
            cert = param_login.cert

            param_login.appId?.let {
                params.addPart("app_id", it)
            }
            val pref = param_login.prefix
            context?.let { ctx ->
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                val versionName = packageInfo.versionName
                if (versionName != null && pref != null) params.addPart("client_version", pref + versionName)
            }
            param_login.uuid?.let { params.addPart("uuid", it) }
            params.addPart("os", "android ${Build.VERSION.RELEASE}")
            params.addPart("platform", "${Build.MANUFACTURER} ${Build.MODEL}")
            param_login.sponsorId?.let { params.addPart("sponsorId", it) }
            // The Facebook token is sent as access_token. Otherwise this part list matches the
            // device branch except for the locale check.
            param_login.fbToken?.let { params.addPart("access_token", it) }
            param_login.deviceToken?.let { params.addPart("device_token", it) }
            params.addPart("device_noti_enable", param_login.device_noti_enable)
            params.addPart("notification", param_login.notification)
            param_login.macAddress?.let { params.addPart("mac_address", it) }
            param_login.carrier?.let { params.addPart("carrier", it) }
            param_login.contactNumber?.let { params.addPart("contact_number", it) }
            params.addPart("transfer_points", param_login.transfer_points)
            // A locale of "-" leaves device_locale out of the request.
            if (param_login.locale != "-") {
                params.addPart("device_locale", param_login.locale)
            }
            param_login.appId?.let { appId = it }
            param_login.params?.keyValueModels?.forEach { model ->
                params.addPart(model.key, model.value)
            }
        }

        instance().paramsGg?.let { param_login ->
            cert = param_login.cert

            param_login.appId?.let {
                params.addPart("app_id", it)
            }
            val pref = param_login.prefix
            context?.let { ctx ->
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                val versionName = packageInfo.versionName
                if (versionName != null && pref != null) params.addPart("client_version", pref + versionName)
            }
            param_login.uuid?.let { params.addPart("uuid", it) }
            params.addPart("os", "android ${Build.VERSION.RELEASE}")
            params.addPart("platform", "${Build.MANUFACTURER} ${Build.MODEL}")
            param_login.sponsorId?.let { params.addPart("sponsorId", it) }
            // The Google token is sent under id_token.
            param_login.ggToken?.let { params.addPart("id_token", it) }
            param_login.deviceToken?.let { params.addPart("device_token", it) }
            params.addPart("device_noti_enable", param_login.device_noti_enable)
            params.addPart("notification", param_login.notification)
            param_login.macAddress?.let { params.addPart("mac_address", it) }
            param_login.carrier?.let { params.addPart("carrier", it) }
            param_login.contactNumber?.let { params.addPart("contact_number", it) }
            params.addPart("transfer_points", param_login.transfer_points)
            if (param_login.locale != "-") {
                params.addPart("device_locale", param_login.locale)
            }
            param_login.appId?.let { appId = it }
            param_login.params?.keyValueModels?.forEach { model ->
                params.addPart(model.key, model.value)
            }
        }

        instance().paramsUser?.let { param_login ->
            cert = param_login.cert

            param_login.appId?.let {
                params.addPart("app_id", it)
            }
            val pref = param_login.prefix
            context?.let { ctx ->
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                val versionName = packageInfo.versionName
                if (versionName != null && pref != null) params.addPart("client_version", pref + versionName)
            }
            param_login.uuid?.let { params.addPart("uuid", it) }
            params.addPart("os", "android ${Build.VERSION.RELEASE}")
            params.addPart("platform", "${Build.MANUFACTURER} ${Build.MODEL}")
            param_login.sponsorId?.let { params.addPart("sponsorId", it) }
            // username and password are each added only when non-null.
            param_login.username?.let { params.addPart("username", it) }
            param_login.password?.let { params.addPart("password", it) }
            param_login.deviceToken?.let { params.addPart("device_token", it) }
            params.addPart("device_noti_enable", param_login.device_noti_enable)
            params.addPart("notification", param_login.notification)
            param_login.macAddress?.let { params.addPart("mac_address", it) }
            param_login.carrier?.let { params.addPart("carrier", it) }
            param_login.contactNumber?.let { params.addPart("contact_number", it) }
            params.addPart("transfer_points", param_login.transfer_points)
            if (param_login.locale != "-") {
                params.addPart("device_locale", param_login.locale)
            }
            param_login.appId?.let { appId = it }
            param_login.params?.keyValueModels?.forEach { model ->
                params.addPart(model.key, model.value)
            }
        }

        // LINE logins send just these three parts, with no client, device or extra parts, and they
        // set neither cert nor appId.
        instance().paramsLine?.let { param_login ->
            param_login.appId?.let { params.addPart("app_id", it) }
            param_login.line_access_token?.let { params.addPart("line_access_token", it) }
            param_login.id_token?.let { params.addPart("id_token", it) }
        }

        // The token header comes from the shared object's Facebook params, falling back to Google. It is
        // null for device, username and LINE logins. The request is always a POST.
        HttpRequest.Builder(context, url, object : ResponseListener() {
            override fun onSuccessfully(response: BzbsResponse) {
                // Attach the resume version to the login result
                resumeVersion?.let {
                    // The reply result is parsed, gets the whole resume JSON under bzbs_version,
                    // and is written back as text before dispatch.
                    val json = JSONObject(response.result)
                    json.put("bzbs_version", it)
                    response.result = json.toString()
                }
                // listener takes priority when present. Otherwise the reply goes to
                // responseGenetic only if service is set; with neither, nothing is called.
                listener?.let { it.onSuccessfully(response) } ?: service?.let { responseGenetic(response, listenerParse, it) }
            }

            override fun onFailure(response: BzbsResponse) {
                // super.onFailure runs before forwarding, in the same order as in the resume
                // failure handlers.
                super.onFailure(response)
                listener?.let { it.onFailure(response) } ?: service?.let { listenerParse?.onFailure(response) }
            }
        }).params(params)
                .appId(appId)
                .method(HttpRequest.HttpMethod.POST)
                .tokenHeader(if (instance().paramsFb?.bzbsToken != null) instance().paramsFb?.bzbsToken else instance().paramsGg?.bzbsToken)
                .sslPinning(cert)
                .build()
    }
}
