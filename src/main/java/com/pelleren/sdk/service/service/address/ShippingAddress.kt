/*
 * Sends the signed-in profile's shipping address to the server as a POST to profile/me/shipping.
 * First, params() swaps in a fresh shared instance that holds the ShippingAddressParams. Then a
 * callback overload reads that shared instance's params, turns each non-null field into a request
 * part, appends the locale and hands everything to HttpRequest.Builder. The two public overloads
 * differ only in how the reply comes back: through a ResponseListener, or through a typed Response
 * plus a class to parse into.
 */
package com.pelleren.sdk.service.service.address

import android.content.Context
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.ShippingAddressParams
import com.pelleren.sdk.service.service.BaseService

class ShippingAddress: BaseService() {
    companion object {
        private var instance = ShippingAddress()
        fun instance(reset: Boolean = false) : ShippingAddress {
            if (reset) instance = ShippingAddress()
            return instance
        }
    }

    private var params: ShippingAddressParams? = null
    fun params(params: ShippingAddressParams) : ShippingAddress {
        // Passing true discards the old shared instance first, so fields from an earlier request
        // never carry over; the object params() was called on keeps its own params.
        instance(true).params = params
        return instance()
    }

    fun callback(context: Context? = null, listener: ResponseListener? = null) :
            Unit {
        callback(context, listener, null, null)
    }

    fun <T> callback(context: Context? = null, listenerParse: Response<T>, service: Class<*>) :
            Unit {
        callback(context, null, listenerParse, service)
    }

    private fun callback(context: Context?, listener: ResponseListener?, response: Response<*>?, service: Class<*>?) :
            Unit {
        // Reads the shared instance rather than this, so callback must follow params(); if
        // params() never ran, nothing is built and no listener is called.
        instance().params?.let { params ->
            val httpParams = HttpParams()
            var url = "${params.rootUrl}profile/me/shipping"
            val method = HttpRequest.HttpMethod.POST

            // Each field becomes a part only when it is non-null, so a request can carry any
            // subset of these fields.
            params.shippingFirstName?.let {
                httpParams.addPart("shippingfirstname", it)
            }

            params.shippingLastName?.let {
                httpParams.addPart("shippinglastname", it)
            }

            params.shippingAddress?.let {
                httpParams.addPart("shipping_address", it)
            }

            params.shippingZipcode?.let {
                httpParams.addPart("shipping_zipcode", it)
            }

            params.shippingProvinceCode?.let {
                httpParams.addPart("shipping_province_code", it)
            }

            params.shippingProvinceName?.let {
                httpParams.addPart("shipping_province_name", it)
            }

            params.shippingDistrictCode?.let {
                httpParams.addPart("shipping_district_code", it)
            }

            params.shippingDistrictName?.let {
                httpParams.addPart("shipping_district_name", it)
            }

            params.shippingSubDistrictCode?.let {
                httpParams.addPart("shipping_subdistrict_code", it)
            }

            params.shippingSubDistrictName?.let {
                httpParams.addPart("shipping_subdistrict_name", it)
            }

            params.shippingContactNumber?.let {
                httpParams.addPart("shipping_contact_number", it)
            }

            // Copy any extra parameters into the request
            params.params?.let {
                // Extra key-value pairs are added after the named fields and are sent alongside
                // them.
                it.keyValueModels?.let {
                    it.map { httpParams.addPart(it.key, it.value) }
                }
            }

            // The path has no query yet, so locale opens it with ?, as in
            // profile/me/shipping?locale=en; rootUrl must end with a slash for the joined path to
            // be valid.
            url += "?locale=${params.locale}"

            // When params carries no appId, the appId this service already holds is sent.
            params.appId?.let { this.appId = it }

            // A non-null listener picks the ResponseListener path; otherwise the reply goes to
            // responseGeneticListener with the given Response and class.
            listener?.let {
                HttpRequest.Builder(
                    context = context,
                    url = url,
                    listener = responseListener(it)
                )
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .params(httpParams)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            } ?: run {
                HttpRequest.Builder(
                    context = context,
                    url = url,
                    listener = responseGeneticListener(response, service)
                )
                        .tokenHeader(params.bzbsToken)
                        .appId(appId)
                        .params(httpParams)
                        .method(method)
                        .sslPinning(params.cert)
                        .build()
            }
        }
    }
}
