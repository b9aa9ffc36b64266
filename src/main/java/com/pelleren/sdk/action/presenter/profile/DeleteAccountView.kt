// Result of the account deletion.
package com.pelleren.sdk.action.presenter.profile

import com.pelleren.sdk.service.model.BzbsResponse

interface DeleteAccountView {
    fun responseDeleteAccount(success: Boolean, response: BzbsResponse?)
}
