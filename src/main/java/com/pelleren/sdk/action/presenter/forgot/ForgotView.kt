/*
 * Callback a view implements to receive forgot-password results.
 */
package com.pelleren.sdk.action.presenter.forgot

import com.pelleren.sdk.service.model.BzbsResponse

interface ForgotView {
    fun responseForgotPassword(success: Boolean = false, response: BzbsResponse? = null)

}
