/*
 * Registers a user, or first verifies registration details, and chooses the endpoint by whether a
 * password was supplied. params() replaces the companion's shared instance and stores the request
 * data on it. Both public callbacks pass into the private callback, which reads that shared
 * instance, builds the form parts and the URL, and hands everything to BaseService.execute as a
 * POST. If params() was never called, nothing is sent and no listener fires.
 */
package com.pelleren.sdk.service.service.register

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.RegisterParams
import com.pelleren.sdk.service.service.BaseService

class Register : BaseService() {
    private var params: RegisterParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context, listener, null, null)
    }

    fun params(params: RegisterParams): Register {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, c: Class<*>?) {
        val params = instance().params
        params?.let {
            var url = it.rootUrl + "main/verify_register"

            val httpParams = HttpParams()
            // The call is a verification with only the contact number and email when both password
            // and confirmPwd are null or empty. If either one is present, the call switches to
            // auth/register.
            if (it.password.isNullOrEmpty() && it.confirmPwd.isNullOrEmpty()) {
                httpParams.addPart("contact_number", it.contact_number)
                httpParams.addPart("email", it.email)
            } else {
                url = it.rootUrl + "auth/register"
                httpParams.addPart("email", it.email)
                // Email and contact_number are always sent, while each optional field is added
                // only when it is non-null.
                it.username?.let { username ->
                    httpParams.addPart("username", username)
                }
                it.password?.let { password ->
                    httpParams.addPart("password", password)
                }
                it.confirmPwd?.let { confirmPwd ->
                    httpParams.addPart("confirmpassword", confirmPwd)
                }
                it.otp?.let { otp ->
                    httpParams.addPart("otp", otp)
                }
                it.refCode?.let { refCode ->
                    httpParams.addPart("refcode", refCode)
                }
                httpParams.addPart("contact_number", it.contact_number)
                it.termAndCondition?.let { termAndCondition ->
                    httpParams.addPart("termandcondition", termAndCondition)
                }
                it.dataPrivacy?.let { dataPrivacy ->
                    httpParams.addPart("dataprivacy", dataPrivacy)
                }
            }

            // Extra key-value pairs from the nested params are added in either branch, after the
            // fixed fields.
            it.params?.keyValueModels?.map { item ->
                httpParams.addPart(item.key, item.value)
            }

            val locale = it.locale
            url += if (url.contains("?")) "&locale=$locale" else "?locale=$locale"

            // The locale step always leaves a ? in the URL, so app_id is joined with &. For
            // example, the result is r/auth/register?locale=en&app_id=a, and the inherited appId
            // is set as well.
            it.appId?.let { id ->
                appId = id
                url += "&app_id=$id"
            }

            execute(context, url, it.bzbsToken, it.cert, listener, response, c, httpParams, HttpRequest.HttpMethod.POST)
        }
    }

    companion object {
        private var instance = Register()

        fun instance(b: Boolean = false): Register {
            if (b) {
                instance = Register()
            }
            return instance
        }
    }
}
