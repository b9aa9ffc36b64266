/*
 * Collects a destination mobile number and starts a coin transfer with the source mobile and ID
 * card passed in the fragment arguments. A confirm tap checks the network, then whether the field
 * is empty, then its format, and only then shows progress and calls the transfer presenter, which
 * answers through onUpdateResponse. onUpdateResponse opens the result screen with the status code,
 * or shows an error dialog built from the response. A second path sends the ID card with
 * updateProfile set to the profile presenter, and responseProfile shows a success alert whose
 * close button finishes the activity.
 */
package com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment

import android.os.Bundle
import android.view.View
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.presenter.profile.ProfilePresenter
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ProfileParams
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.isMobile
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferStep2Binding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.model.TransferStatusModel
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.pelleren.sdk.action.presenter.transfer.TransferStep1Presenter
import com.pelleren.sdk.action.presenter.transfer.TransferStep1PresenterImpl
import com.pelleren.sdk.action.presenter.transfer.TransferStep1View

class TransferCoinStep2Fragment : CustomBaseFragmentBinding<FragmentTransferStep2Binding>(),TransferStep1View,ProfileView {

    /**
     * Read from the arguments once, on first use; later reads reuse that value, so arguments
     * changed afterwards are not seen.
     */
    private val destMobile by lazy {
        arguments?.getString("dest_change_mobile").value()
    }

    private val destIdCard by lazy {
        arguments?.getString("dest_change_id_card").value()
    }

    /**
     * Created lazily with this fragment as its view, so baseActivity is read only when the
     * presenter is first needed.
     */
    private val presenter: ProfilePresenter by lazy {
        ProfilePresenterImpl(baseActivity, this)
    }
    private val transferHelper: TransferStep1Presenter by lazy {
        TransferStep1PresenterImpl(baseActivity, this)
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer_step_2
    }

    override fun initBeforeInflate() {

    }

    override fun setupView() {
        // The click handler gets the binding held at setup time, not a fresh lookup on each tap.
        binding.btnConfirm.setOnClickListener { onConfirmClick(binding, it) }
    }

    private fun onConfirmClick(binding: FragmentTransferStep2Binding, view: View) {
        // When the helper returns true, no dialog or request follows.
        if(showNetworkErrorIfOffline(baseActivity)) return
        // The empty check runs before the format check, so blank input gets its own message
        // instead of the format error.
        if (binding.edtMobileNumber.string().emptyOrNull()) {
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.edit_profile_invalid_mobile_no),
                            getString(R.string.action_close)
                    ).show()
        }else if (!binding.edtMobileNumber.string().isMobile()) {
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(
                            getString(R.string.app_name),
                            getString(R.string.edit_profile_format_mobile_no),
                            getString(R.string.action_close)
                    ).show()
        }else {
            progress.show()
            // The typed number is the destination, while the source mobile and ID card come from
            // the fragment arguments.
            transferHelper.startTransfer(mobileNumber = destMobile, idCard = destIdCard, destinationMobile = binding.edtMobileNumber.string())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindEvents() {

    }

    override fun onRequestSent(success: Boolean, response: BzbsResponse?, status: TransferStatusModel?) {
        // Only the default behaviour runs here; progress stays visible until onUpdateResponse.
        super.onRequestSent(success, response, status)
    }

    override fun onUpdateResponse(success: Boolean, response: BzbsResponse?, status: TransferStatusModel?) {
        super.onUpdateResponse(success, response, status)
        // Dismissed before branching, so the spinner closes on both the result path and the error
        // path.
        progress.dismiss()
        // show the result screen, or the error when no status came back
        status?.let {
            // The result screen gets both argument values, the typed number and the returned
            // status code.
            FragmentFactory.showTransferResult(parentFragmentManager,destMobile,destIdCard,binding.edtMobileNumber.string(),it.code)
        } ?: response.showErrorDialog(baseActivity, closeText = getString(R.string.action_close))
    }

    /**
     * Shows progress, which responseProfile dismisses when the profile presenter replies.
     */
    fun requestProfileUpdate(){
        progress.show()
        val params = ProfileParams()
        params.idcard = destIdCard
        params.updateProfile = true
        presenter.callApiUpdateProfile(params = params)
    }

    override fun responseProfile(
        success: Boolean,
        response: BzbsResponse?,
        model: ProfileModel?,
        actionType: ProfileViewActionType
    ) {
        progress.dismiss()
        // With a null model, only the progress dismiss happens and no message is shown.
        model?.let {
            AlertDialogBuilder(baseActivity)
                .setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.transfer_point_alert_success),
                    getString(R.string.action_close),
                    onNegativeClick = { finishActivity() }
                ).show()
        }

    }


}
