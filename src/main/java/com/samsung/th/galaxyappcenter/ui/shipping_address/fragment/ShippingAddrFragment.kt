// The shipping address form of a delivery reward: it keeps the address on the user's profile and returns it to the screen that asked for it.
package com.samsung.th.galaxyappcenter.ui.shipping_address.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.zipcode.ZipcodeModel
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.action.presenter.address.AddressPresenter
import com.pelleren.sdk.action.presenter.address.AddressPresenterImpl
import com.pelleren.sdk.action.presenter.address.AddressView
import com.pelleren.sdk.action.presenter.zipcode.ZipCodePresenter
import com.pelleren.sdk.action.presenter.zipcode.ZipCodePresenterImpl
import com.pelleren.sdk.action.presenter.zipcode.ZipCodeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ShippingAddressParams
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentShippingAddrBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline

/**
 * The form starts from the shipping address on the profile (the profile's name when it has none).
 * A complete zip code is looked up, and the user picks the sub-district among the areas it covers.
 * Save keeps the address on the profile, then finishes the activity with RESULT_OK and the
 * AppConstants shipping extras; the address extra is the street address followed by the chosen
 * sub-district, district and province.
 */
class ShippingAddrFragment : CustomBaseFragmentBinding<FragmentShippingAddrBinding>(), AddressView, ZipCodeView {

    private val addressPresenter: AddressPresenter by lazy { AddressPresenterImpl(mActivity, this) }
    private val zipCodePresenter: ZipCodePresenter by lazy { ZipCodePresenterImpl(mActivity, this) }

    /** The areas of the last zip code looked up; empty until one answered. */
    private val areas = ArrayList<ZipcodeModel>()

    /** The zip code whose areas are listed, so a lookup answering late for another code is dropped. */
    private var lookedUpZipcode = ""

    override fun initBeforeInflate() {}

    override fun getLayoutId(): Int = R.layout.fragment_shipping_addr

    override fun initData(savedInstanceState: Bundle?) {
        val user = profile
        binding.edtFirstName.setText(user?.shippingFirstName ?: user?.firstName)
        binding.edtLastName.setText(user?.shippingLastName ?: user?.lastName)
        binding.edtAddress.setText(user?.shippingAddress)
        binding.edtZipcode.setText(user?.shippingZipcode)
    }

    override fun setupView() {
        binding.edtZipcode.doAfterTextChanged { lookUpZipcode() }
        binding.btnSave.setOnClickListener { saveAddress() }
    }

    override fun bindEvents() {
        lookUpZipcode()
    }

    /** Asks for the areas of the zip code once it has all 5 digits; a shorter one clears them. */
    private fun lookUpZipcode() {
        val zipcode = binding.edtZipcode.string()
        if (zipcode == lookedUpZipcode) return
        lookedUpZipcode = zipcode
        showAreas(emptyList())
        if (zipcode.length == ZIPCODE_LENGTH) {
            zipCodePresenter.callApiZipCode(zipcode = zipcode)
        }
    }

    override fun responseZipCode(success: Boolean, response: BzbsResponse?, list: ArrayList<ZipcodeModel>?) {
        // An answer for a zip code no longer in the field is dropped.
        if (lookedUpZipcode.length != ZIPCODE_LENGTH || list?.any { it.zipCode != lookedUpZipcode } == true) return
        if (!success) {
            response.showErrorDialog(mActivity)
            return
        }
        if (list.isNullOrEmpty()) {
            showAlert(R.string.edit_profile_zipcode_server_invalid)
        }
        showAreas(list.orEmpty())
    }

    /** Lists the areas in the spinner, with the profile's sub-district chosen when it is one of them. */
    private fun showAreas(list: List<ZipcodeModel>) {
        areas.clear()
        areas.addAll(list)
        binding.spnSubDistrict.adapter = ArrayAdapter(
            mActivity,
            android.R.layout.simple_spinner_dropdown_item,
            areas.map { areaName(it) }
        )
        val saved = areas.indexOfFirst { it.subDistrictCode == profile?.shippingSubDistrictCode }
        if (saved >= 0) binding.spnSubDistrict.setSelection(saved)
    }

    /** "Sub-district, district, province" in the app's language. */
    private fun areaName(area: ZipcodeModel): String = if (mActivity.isThai()) {
        listOf(area.subDistrictName, area.districtName, area.provinceName)
    } else {
        listOf(area.subDistrictNameEN, area.districtNameEN, area.provinceNameEN)
    }.filterNot { it.isNullOrEmpty() }.joinToString(", ")

    private fun selectedArea(): ZipcodeModel? = areas.getOrNull(binding.spnSubDistrict.selectedItemPosition)

    /** Checks the fields in the order they are shown, then keeps the address on the profile. */
    private fun saveAddress() {
        val area = selectedArea()
        val error = when {
            binding.edtFirstName.string().isEmpty() -> R.string.edit_profile_invalid_first_name
            binding.edtLastName.string().isEmpty() -> R.string.edit_profile_invalid_last_name
            binding.edtAddress.string().isEmpty() -> R.string.edit_profile_invalid_address
            binding.edtZipcode.string().isEmpty() -> R.string.edit_profile_input_zipcode
            binding.edtZipcode.string().length < ZIPCODE_LENGTH -> R.string.edit_profile_invalid_zipcode
            area == null -> R.string.edit_profile_invalid_sub_district
            else -> null
        }
        if (error != null) {
            showAlert(error)
            return
        }
        if (showNetworkErrorIfOffline(mActivity)) return
        progress.show()
        addressPresenter.callApiUpdateShippingAddress(params = ShippingAddressParams().apply {
            shippingFirstName = binding.edtFirstName.string()
            shippingLastName = binding.edtLastName.string()
            shippingAddress = binding.edtAddress.string()
            shippingZipcode = binding.edtZipcode.string()
            shippingProvinceCode = area?.provinceCode
            shippingProvinceName = area?.provinceName
            shippingDistrictCode = area?.districtCode
            shippingDistrictName = area?.districtName
            shippingSubDistrictCode = area?.subDistrictCode
            shippingSubDistrictName = area?.subDistrictName
        })
    }

    override fun responseUpdateShippingAddress(success: Boolean, response: BzbsResponse?, model: ProfileModel?) {
        progress.dismiss()
        if (!success) {
            response.showErrorDialog(mActivity)
            return
        }
        // The answer is the updated profile; the next form starts from it.
        save(model)
        val area = selectedArea()
        val address = listOf(binding.edtAddress.string(), area?.let { areaName(it) })
            .filterNot { it.isNullOrEmpty() }.joinToString(" ")
        mActivity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(AppConstants.extraShippingFirstName, binding.edtFirstName.string())
            putExtra(AppConstants.extraShippingLastName, binding.edtLastName.string())
            putExtra(AppConstants.extraShippingAddress, address)
            putExtra(AppConstants.extraShippingZipcode, binding.edtZipcode.string())
        })
        mActivity.finish()
    }

    private fun showAlert(message: Int) {
        AlertDialogBuilder(mActivity).setDialogContent(
            getString(R.string.app_name),
            getString(message),
            getString(R.string.action_close)
        ).show()
    }

    private companion object {
        const val ZIPCODE_LENGTH = 5
    }
}
