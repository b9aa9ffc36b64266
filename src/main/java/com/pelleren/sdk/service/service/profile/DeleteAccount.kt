// Delete-account service: DELETE profile/me removes the token's user and signs it out everywhere.
// Shares one instance through instance(), like the other services.
package com.pelleren.sdk.service.service.profile

import android.content.Context
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.service.BaseService

class DeleteAccount : BaseService() {

    companion object {
        private var instance: DeleteAccount = DeleteAccount()

        fun instance(isNew: Boolean = false): DeleteAccount {
            if (isNew) {
                instance = DeleteAccount()
            }
            return instance
        }
    }

    private var params: BaseParams? = null

    /**
     * Swaps in a fresh shared instance, so params set earlier are dropped.
     */
    fun params(params: BaseParams): DeleteAccount {
        instance(true).params = params
        return instance()
    }

    /**
     * With no params set, nothing is sent.
     */
    fun callback(context: Context? = null, listener: ResponseListener? = null) {
        val params = instance().params ?: return

        params.appId?.let { appId = it }

        HttpRequest.Builder(context, "${params.rootUrl}profile/me?locale=${params.locale}", responseListener(listener))
                .tokenHeader(params.bzbsToken)
                .appId(appId)
                .method(HttpRequest.HttpMethod.DELETE)
                .sslPinning(params.cert)
                .build()
    }
}
