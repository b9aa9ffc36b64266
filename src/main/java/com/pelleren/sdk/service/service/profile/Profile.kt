/*
 * Reads the user's profile with a GET or, when updateProfile is set, updates it with a POST that
 * carries the changed fields as parts and an optional image. params() places a fresh shared
 * instance holding a ProfileParams, and both public callback overloads reach the private callback,
 * which reads those params back, picks the URL and method, collects the parts and passes
 * everything to HttpRequest.Builder. Reads and updates use the same builder chain; only the
 * method, the parts and the file differ.
 */
package com.pelleren.sdk.service.service.profile

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ProfileParams
import com.pelleren.sdk.service.service.BaseService
import java.io.File

@Suppress("UNUSED_VARIABLE")
class Profile : BaseService() {

    companion object {
        /**
         * Shared object that params() replaces and callback reads.
         */
        private var instance: Profile = Profile()
        fun instance( isNew: Boolean = false):Profile {
            if (isNew) {
                instance = Profile()
            }
            return instance
        }
    }
    private var params: ProfileParams? = null

    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        callback(context,listener,null)
    }

    fun params(params: ProfileParams): Profile {
        instance(true).params = params
        return instance()
    }

    fun <T> callback(context: Context? = null,  listenerParse: Response<T>, service: Class<*>) {
        callback(context,null,listenerParse,service)
    }

    private fun callback(context: Context? = null, listener: ResponseListener? = null, listenerParse: Response<*>? = null, service: Class<*>? = null) {

        val params = instance().params
        // No request is built when the shared instance has no params.
        if (params != null) {
            // subUrl, when set, replaces the whole default path, e.g. rootUrl R/ and subUrl x/y
            // give R/x/y instead of R/profile/me.
            val url = if (params.subUrl!=null) {
                "${params.rootUrl}${params.subUrl}"
            }else {
                "${params.rootUrl}profile/me"
            }
            var method =  HttpRequest.HttpMethod.GET

            val httpParams: HttpParams = HttpParams()
            // Locale is sent as a part here rather than in the query string as the other profile
            // services do.
            httpParams.addPart("locale", params.locale)

            // Without an appId in params, the appId already held by this object is sent unchanged.
            if(params.appId!=null) {
                this@Profile.appId = params.appId!!
            }

            // Stays null for a plain read, so postImage receives null unless an update supplies
            // imageProfile.
            var file: File? = null

            // Each optional field is added only when non-null, so absent fields are left out of
            // the request rather than sent empty.
            if (params.updateProfile) {
                method = HttpRequest.HttpMethod.POST
                if (params.contactNumber != null) httpParams.addPart("contact_number", params.contactNumber)
                if (params.address != null) httpParams.addPart("address", params.address)
                // The key Zipcode is sent with a capital Z, exactly as written.
                if (params.zipcode != null) httpParams.addPart("Zipcode", params.zipcode)
                if (params.subDistrictCode != null) httpParams.addPart("subdistrict_code", params.subDistrictCode)
                if (params.subDistrictName != null) httpParams.addPart("subdistrict_name", params.subDistrictName)
                if (params.districtCode != null) httpParams.addPart("district_code", params.districtCode)
                if (params.districtName != null) httpParams.addPart("district_name", params.districtName)
                if (params.provinceCode != null) httpParams.addPart("province_code", params.provinceCode)
                if (params.provinceName != null) httpParams.addPart("province_name", params.provinceName)
                if (params.idcard != null) httpParams.addPart("idCard", params.idcard)
                if (params.passport != null) httpParams.addPart("passport", params.passport)
                if (params.gender != null) httpParams.addPart("gender", params.gender)
                // notification is added on every update, without a null check.
                httpParams.addPart("notification", params.notification)
                if (params.birthdate != null) {
                    // birthdate is converted with toLong() before being added.
                    httpParams.addPart("birthdate", params.birthdate!!.toLong())
                }
                if (params.email != null) httpParams.addPart("email", params.email)
                if (params.firstname != null) httpParams.addPart("firstname", params.firstname)
                if (params.lastname != null) httpParams.addPart("lastname", params.lastname)
                if (params.maritalStatus != null) httpParams.addPart("maritalstatus", params.maritalStatus)
                if (params.extendjsonstring != null) httpParams.addPart("extendjsonstring", params.extendjsonstring)
                file = params.imageProfile
                // Extra key-value pairs are added after the named fields; a null keyValueModels
                // list adds nothing.
                if (params.params != null) {
                    params.params!!.keyValueModels
                        ?.forEach { httpParams.addPart(it.key, it.value) }
                }
            }


            // With a non-null listener the plain handler is used; otherwise listenerParse and
            // service build the typed one, and both branches pass the same parts, file and cache
            // flag.
            if (listener!=null) {
                HttpRequest.Builder(
                        context,
                        url,
                        responseListener(listener)
                )
                        .tokenHeader(params.bzbsToken)
                        .params(httpParams)
                        .appId(this@Profile.appId)
                        .method(method)
                        .postImage("data", file)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            }else {
                HttpRequest.Builder(
                        context,
                        url,
                        responseGeneticListener(listenerParse,service)
                )
                        .tokenHeader(params.bzbsToken)
                        .params(httpParams)
                        .appId(this@Profile.appId)
                        .method(method)
                        .postImage("data", file)
                        .cache(params.cache)
                        .sslPinning(params.cert)
                        .build()
            }

        }
    }
}
