// The two inputs an OTP redeem asks for: the mobile number, then the one-time code sent to it.
package com.samsung.th.galaxyappcenter.helper

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.samsung.th.galaxyappcenter.ui.dialog.AppOtpDialog
import com.samsung.th.galaxyappcenter.ui.dialog.AppRedeemConfirmInputMobileMobileDialog

/** Asks for a mobile number; onMobile gets it once it passes the dialog's checks. */
fun showMobileInput(fragmentManager: FragmentManager, onMobile: (String) -> Unit) {
    AppRedeemConfirmInputMobileMobileDialog().apply {
        setOnConfirmListener(onMobile)
    }.show(fragmentManager, AppRedeemConfirmInputMobileMobileDialog::class.java.simpleName)
}

/** Asks for the code sent to mobile under refCode; onResult gets the mobile, the code and the ref code in use. */
fun showOtpInput(
    fragmentManager: FragmentManager,
    mobile: String,
    refCode: String,
    onResult: (mobile: String, otp: String, refCode: String) -> Unit
) {
    AppOtpDialog().apply {
        arguments = bundleOf("mobile" to mobile, "ref_code" to refCode)
        setResultCallback(onResult)
    }.show(fragmentManager, AppOtpDialog::class.java.simpleName)
}
