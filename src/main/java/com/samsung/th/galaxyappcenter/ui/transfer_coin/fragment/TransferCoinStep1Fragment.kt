/*
 * Collects a mobile number and an ID card number, checks them locally, then asks the presenter for
 * a transfer status. A submit tap passes through the fast-click guard and the validation chain;
 * only input that passes every check shows the progress dialog and starts checkStatus.
 * onStatusResult closes that dialog and then either hands both entered values to the host
 * TransferCoinActivity, which opens the change confirmation in the parent fragment, or shows an
 * error dialog built from the response.
 */
package com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment

import com.pelleren.sdk.action.presenter.transfer.TransferStep1Presenter
import com.pelleren.sdk.action.presenter.transfer.TransferStep1PresenterImpl
import com.pelleren.sdk.action.presenter.transfer.TransferStep1View
import android.os.Bundle
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.isMobile
import com.pelleren.sdk.utils.isNationalId
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.transfer_coin.TransferCoinActivity
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferStep1Binding
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.model.TransferStatusModel

class TransferCoinStep1Fragment : CustomBaseFragmentBinding<FragmentTransferStep1Binding>(),
    TransferStep1View {

    /**
     * The presenter is created on first use of the presenter property, with this fragment as its
     * view for callbacks.
     */
    private val presenterLazy = lazy {
        TransferStep1PresenterImpl(mActivity, this)
    }
    private val presenter: TransferStep1Presenter
        get() {
            return presenterLazy.value
        }

    override fun initBeforeInflate() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer_step_1
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.apply {

        }
    }

    override fun setupView() {
        binding.apply {
            btnSubmit.setOnClickListener {
                // Returns early when the guard reports a fast repeat tap or an open dialog, so
                // nothing below runs for that tap.
                if (isFastClickOrOpenDialog(mActivity)) {
                    return@setOnClickListener
                }
                when {
                    edtMobileNumber
                        .string()
                        .emptyOrNull() -> AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                        getString(R.string.edit_profile_invalid_mobile_no),
                        getString(R.string.action_close)).show()

                    !edtMobileNumber.string().isMobile() -> AlertDialogBuilder(mActivity)
                        .setDialogContent(getString(R.string.app_name),
                            getString(R.string.edit_profile_format_mobile_no),
                            getString(R.string.action_close))
                        .show()

                    edtIdCard.string().emptyOrNull() -> AlertDialogBuilder(mActivity).setDialogContent(getString(
                        R.string.app_name),
                        getString(R.string.edit_profile_invalid_id_card),
                        getString(R.string.action_close)).show()

                    !edtIdCard.string().isNationalId() -> AlertDialogBuilder(mActivity).setDialogContent(getString(
                        R.string.app_name),
                        getString(R.string.edit_profile_format_id_card),
                        getString(R.string.action_close)).show()

                    else -> {
                        // The progress dialog stays up until onStatusResult dismisses it.
                        progress.show()
                        presenter.checkStatus(mobileNo = edtMobileNumber.string(),
                            idCard = edtIdCard.string())
                    }
                }
            }
        }
    }

    override fun onRequestSuccess(
        isSuccess: Boolean,
        response: BzbsResponse?,
        result: TransferStatusModel?
    ) {
        super.onRequestSuccess(isSuccess, response, result)

    }

    override fun onRequestFailure(
        isSuccess: Boolean,
        response: BzbsResponse?,
        result: TransferStatusModel?
    ) {
        super.onRequestFailure(isSuccess, response, result)
    }

    override fun onStatusResult(
        isSuccess: Boolean,
        response: BzbsResponse?,
        result: TransferStatusModel?
    ) {
        super.onStatusResult(isSuccess, response, result)
        // Dismissed before branching so the spinner closes on both the approved path and the error
        // path.
        progress.dismiss()
        // Status matching ignores case, so APPROVED also counts, and every other status shows the
        // error dialog. On approval the fields are read again at this point, passing their current
        // text. A host that is not a TransferCoinActivity gets no navigation.
        when (result?.status.value().lowercase()) {
            "approved" -> (mActivity as? TransferCoinActivity)?.dispatchToTransferFragment(
                binding.edtMobileNumber.string(),
                binding.edtIdCard.string()
            )
            else -> response.showErrorDialog(
                mActivity,
                closeText = getString(R.string.action_close)
            )
        }
    }

    override fun bindEvents() {}

}
