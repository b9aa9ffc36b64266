// Results of the point-transfer steps; each has an empty body, so a screen overrides only what it uses.
package com.pelleren.sdk.action.presenter.transfer

import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.model.TransferStatusModel

/**
 * Each step reports its result to one callback, whether it succeeded or not (result is null on a
 * failure); some steps also report to a second one, noted below.
 */
interface TransferStep1View {
    /** checkStatus succeeded; onStatusResult follows. */
    fun onRequestSuccess(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }

    /** checkStatus failed; onStatusResult follows. */
    fun onRequestFailure(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }

    /** Result of checkStatus; status "approved" lets the transfer go on. */
    fun onStatusResult(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }

    /** startTransfer's OTP was sent; onUpdateResponse follows. */
    fun onRequestSent(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }

    /** Result of startTransfer; code is the refcode of the OTP sent. */
    fun onUpdateResponse(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }

    /** Result of transferConfirmOtp; model carries the tokens of the account that received the points. */
    fun onConfirmOtpResponse(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }

    /** Result of resendOtp; code is the new refcode. */
    fun onResendOtpResponse(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }

    /** transferConfirmOtp or resendOtp failed; sent after their own result. */
    fun onOtpError(isSuccess: Boolean, response: BzbsResponse?, result: TransferStatusModel?) {
    }
}
