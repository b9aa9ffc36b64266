/*
 * Wraps a non-null raw result string in a new BzbsResponse and hands it to the listener. A null
 * result produces no callback.
 */
package com.pelleren.sdk.action.presenter.common

import com.pelleren.sdk.service.model.BzbsResponse

class ActionCommon {
    companion object{
        fun responseResult(result: String? = null, listener: ((BzbsResponse) -> Unit)? = null){
            if (result != null) {
                val response = BzbsResponse()
                response.result = result
                listener?.invoke(response)
            }
        }
    }
}
