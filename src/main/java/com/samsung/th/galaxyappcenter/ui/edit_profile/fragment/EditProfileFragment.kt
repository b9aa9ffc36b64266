/*
 * Lets a signed-in user view and edit their stored profile, pick gender, birthday and a province,
 * district and sub-district, change the profile image, and start a point transfer or delete the
 * account. Control runs in a loop: bindEvents asks the profile presenter for the profile,
 * responseProfile saves it and calls setupView, setupView fills the masked fields and re-attaches
 * every click listener, and a saved update triggers one more fetch. The address pickers share the
 * zipcodes list, which a five-character zip code fills through the zip-code presenter. The four
 * presenters report back through the ProfileView, ZipCodeView, ResumeView and DeleteAccountView
 * callbacks this class implements.
 */
package com.samsung.th.galaxyappcenter.ui.edit_profile.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.zipcode.ZipcodeModel
import com.pelleren.sdk.action.model.zipcode.filterDistrictByDistrictCode
import com.pelleren.sdk.action.model.zipcode.filterSubDistrictBySubDistrictCode
import com.pelleren.sdk.action.model.zipcode.getDistrictByProvince
import com.pelleren.sdk.action.model.zipcode.getProvinceOnly
import com.pelleren.sdk.action.model.zipcode.getSubDistrictByDistrict
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.pref.getTokenFCM
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.action.presenter.resume.ResumePresenter
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.action.presenter.zipcode.ZipCodePresenter
import com.pelleren.sdk.action.presenter.zipcode.ZipCodePresenterImpl
import com.pelleren.sdk.action.presenter.zipcode.ZipCodeView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ProfileParams
import com.pelleren.sdk.utils.dp2px
import com.pelleren.sdk.utils.editorActionListenerView
import com.pelleren.sdk.utils.EditorAction
import com.pelleren.sdk.utils.EditorActionViewListener
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.getDate
import com.pelleren.sdk.utils.getMacAddress
import com.pelleren.sdk.utils.getScreenHeight
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.imageByUserId
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.isEmail
import com.pelleren.sdk.utils.isMobile
import com.pelleren.sdk.utils.isNationalId
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.pelleren.sdk.action.presenter.profile.DeleteAccountPresenter
import com.pelleren.sdk.action.presenter.profile.DeleteAccountPresenterImpl
import com.pelleren.sdk.action.presenter.profile.DeleteAccountView
import com.samsung.th.galaxyappcenter.adapter.ZipcodeAdapter
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.FragmentEditProfileBinding
import com.samsung.th.galaxyappcenter.databinding.LayoutPopupColorSizeBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ConfirmDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet
import com.samsung.th.galaxyappcenter.util.goToLoginIfNeed
import com.samsung.th.galaxyappcenter.util.openPage
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates
import com.samsung.th.galaxyappcenter.model.ApiResponseData
import com.pelleren.sdk.action.presenter.profile.ProfilePresenter
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.performLogout
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.utils.getNavigationBarHeight

/**
 * Acts as the callback target for all four presenters, so each response method below runs after an
 * asynchronous call that was started with progress.show() and must itself dismiss the progress.
 */
class EditProfileFragment : CustomBaseFragmentBinding<FragmentEditProfileBinding>(), ProfileView, ZipCodeView, ResumeView, DeleteAccountView {

    /**
     * Read once, on first access, from the fragment arguments; false when no arguments were
     * passed. It only matters in the success dialog of responseProfile, where it lets the screen
     * close itself.
     */
    private val isTransferPoint: Boolean by lazy { arguments?.getBoolean("isTransferPoint") ?: false }

    override fun getLayoutId(): Int = R.layout.fragment_edit_profile

    override fun initBeforeInflate() {

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * The presenters are created on first use with the current activity, so none of them may be
     * touched before the fragment is attached, since requireActivity throws otherwise.
     */
    private val resumePresenter: ResumePresenter by lazy { ResumePresenterImpl(requireActivity(), this) }
    private val profilePresenter: ProfilePresenter by lazy { ProfilePresenterImpl(requireActivity(), this) }
    private val zipCodePresenter: ZipCodePresenter by lazy { ZipCodePresenterImpl(requireActivity(), this) }
    private val deleteAccountPresenter: DeleteAccountPresenter by lazy { DeleteAccountPresenterImpl(requireActivity(), this) }

    /**
     * Birthday in epoch milliseconds; 0 means none is known. It is filled by setupView or
     * onBirthdaySet and sent to the server divided by 1000.
     */
    private var birthDateMillis = 0L
    /**
     * Set by the image picker and only previewed locally; it reaches the server as imageProfile on
     * the next save.
     */
    private var profileImageFile: File? = null
    /**
     * The three address codes are null until chosen or loaded. Choosing a province nulls the
     * district and sub-district codes, and onSaveClick refuses to save while any of them is empty.
     */
    private var provinceCode: String? = null
    private var subDistrictCode: String? = null
    private var districtCode: String? = null
    /**
     * True while setupView's own zip-code lookup is in flight, so the zip-code watcher ignores
     * text changes made while filling the stored zip code.
     */
    private var zipcodeInitializing = false
    /**
     * Raised when an update succeeds and cleared by the next Get response, which then shows the
     * success dialog against freshly loaded data.
     */
    var pendingSuccessDialog = false
        private set
    /**
     * Non-null while the empty-zip-code alert is on screen, which stops repeated lookups from
     * stacking copies of it; its close callback sets it back to null.
     */
    private var zipcodeErrorDialog: AlertDialogBuilder? = null
    /**
     * Kept so setupView, which runs after every profile fetch, can detach the previous watcher
     * before adding a new one; otherwise each fetch would add another lookup per keystroke.
     */
    private var zipcodeWatcher: TextWatcher? = null

    /**
     * Each flag starts false after setupView shows a masked value and turns true on the first
     * touch of its field, which also clears it. Only edited fields are copied into profileParams,
     * and only they are checked for an asterisk.
     */
    private var firstNameEdited: Boolean = false
    private var lastNameEdited: Boolean = false
    private var emailEdited: Boolean = false
    private var addressEdited: Boolean = false
    /**
     * One params object is reused for every save, so a field not edited this time keeps whatever
     * value an earlier save put in it.
     */
    private var profileParams: ProfileParams = ProfileParams()

    /** True once this screen has sent a profile update; the host returns it as the "isUpdate" result. */
    fun isUpdated(): Boolean = profileParams.updateProfile
    /**
     * Result of the latest zip-code lookup; while it is empty the province, district and
     * sub-district pickers do not open.
     */
    private val zipcodes = ArrayList<ZipcodeModel>()
    /**
     * Rebuilt on every gender popup from two fixed entries; the male/female code travels in the
     * districtCode field of the model.
     */
    private val sexItems = ArrayList<ZipcodeModel>()
    /**
     * The adapters outlive each popup, so the same adapter is handed to every newly inflated popup
     * list.
     */
    private val provinceAdapter = ZipcodeAdapter(ZipcodeAdapter.provinceType())
    private val districtAdapter = ZipcodeAdapter()
    private val subDistrictAdapter = ZipcodeAdapter(ZipcodeAdapter.subDistrictType())
    private val sexAdapter = ZipcodeAdapter(ZipcodeAdapter.sexType())

    /**
     * Each assignment writes the new text straight into binding.tvSex, so these four delegated
     * properties can only be set while the view binding exists. Setting one does not change the
     * matching code field.
     */
    private var sex by Delegates.observable("") { _, _, newValue -> binding.tvSex.text = newValue }

    private var province by Delegates.observable("") { _, _, newValue -> binding.tvProvince.text = newValue }

    private var subDistrict by Delegates.observable("") { _, _, newValue -> binding.tvSubDistrict.text = newValue }

    private var district by Delegates.observable("") { _, _, newValue -> binding.tvDistrict.text = newValue }

    /**
     * Picks the list by flags in this order: isSex, then isProvince, then isDistrict, and the
     * sub-district list when all are false. Because isDistrict defaults to true, onSexClick still
     * reaches the gender branch, since isSex is tested first.
     */
    private fun showPopup(view: View, isDistrict: Boolean = true,
                          isProvince: Boolean = false, isSex: Boolean = false) {
        // A new popup layout is inflated on each call, so the list, its layout manager and the
        // item listener are set up again, tied to this call's popupWindow.
        val itemBinding = DataBindingUtil.inflate<LayoutPopupColorSizeBinding>(LayoutInflater.from(activity), R.layout.layout_popup_color_size, null, false)
        itemBinding?.run {
            val popupView = itemBinding.root
            val popupWindow = PopupWindow(activity)
            popupWindow.contentView = popupView
            val currentDistrictCode = districtCode
            // a long sub-district list gets a fixed height so it can scroll
            val height = if (currentDistrictCode != null && zipcodes.getSubDistrictByDistrict(currentDistrictCode).sizeOf() > 5 && !isDistrict && !isProvince) requireActivity().dp2px(270F) else WindowManager.LayoutParams.WRAP_CONTENT
            popupWindow.height = height
            // The popup matches the width of the tapped row so it lines up under or over it.
            popupWindow.width = view.measuredWidth
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            recyclerView.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_roundless_edittext_nopadding))
            if (isSex) {
                if (recyclerView.adapter == null) {
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = sexAdapter
                    sexAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
                        override fun clickItem(view: View?, position: Int, row: Int, item: Any?) {
                            item?.let {
                                if (item is ZipcodeModel) {
                                    activity.run {
                                        // The gender code ("male" or "female") goes straight into
                                        // profileParams, while the visible label comes from the
                                        // localized districtName.
                                        profileParams.gender = item.districtCode.value()
                                    }
                                    sex = item.districtName.value()
                                    popupWindow.dismiss()
                                }
                            }
                        }
                    })
                }

                sexItems.run {
                    clear()

                    add(ZipcodeModel().apply {
                        districtName = getString(R.string.edit_profile_txt_male)
                        districtCode = "male"
                    })
                    add(ZipcodeModel().apply {
                        districtName = getString(R.string.edit_profile_txt_female)
                        districtCode = "female"
                    })
                }
                sexAdapter.setItems(sexItems)
            } else if (isProvince) {
                if (recyclerView.adapter == null) {
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = provinceAdapter
                    provinceAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
                        override fun clickItem(view: View?, position: Int, row: Int, item: Any?) {
                            item?.let {
                                if (item is ZipcodeModel) {
                                    // A new province resets district and sub-district to their
                                    // prompt text with null codes, so the user must pick both
                                    // again before onSaveClick accepts the form.
                                    province = if (requireActivity().isThai()) item.provinceName.value() else item.provinceNameEN.value()
                                    provinceCode = item.provinceCode.value()
                                    district = getString(R.string.profile_txt_please_select_district)
                                    districtCode = null
                                    subDistrict = getString(R.string.profile_txt_please_select_sub_district)
                                    subDistrictCode = null
                                    popupWindow.dismiss()
                                }
                            }
                        }
                    })
                }
                provinceAdapter.setItems(zipcodes.getProvinceOnly())
            } else if (isDistrict) {
                if (recyclerView.adapter == null) {
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = districtAdapter
                    districtAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
                        override fun clickItem(view: View?, position: Int, row: Int, item: Any?) {
                            item?.let {
                                if (item is ZipcodeModel) {
                                    // A new district clears only the sub-district; the province
                                    // stays as chosen.
                                    district = if (requireActivity().isThai()) item.districtName.value() else item.districtNameEN.value()
                                    districtCode = item.districtCode.value()
                                    subDistrict = getString(R.string.profile_txt_please_select_sub_district)
                                    subDistrictCode = null
                                    popupWindow.dismiss()
                                }
                            }
                        }
                    })
                }
                // Reached only through onDistrictClick, which checks that provinceCode is
                // non-null, so the non-null assertion holds on that path.
                districtAdapter.setItems(zipcodes.getDistrictByProvince(provinceCode!!))
            } else {
                if (recyclerView.adapter == null) {
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = subDistrictAdapter
                    subDistrictAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
                        override fun clickItem(view: View?, position: Int, row: Int, item: Any?) {
                            item?.let {
                                if (item is ZipcodeModel) {
                                    subDistrict = if (requireActivity().isThai()) item.subDistrictName.value() else item.subDistrictNameEN.value()
                                    subDistrictCode = item.subDistrictCode.value()
                                    popupWindow.dismiss()
                                }
                            }
                        }
                    })
                }
                // With no district code the sub-district list is left as it was.
                districtCode?.let {
                    subDistrictAdapter.setItems(zipcodes.getSubDistrictByDistrict(it))
                }
            }
            popupWindow.setBackgroundDrawable(BitmapDrawable())
            // Extra bottom offset used when the popup is pinned above its row: the navigation bar
            // height plus 24 dp, or 0 when the device reports no navigation bar.
            val marginNavi = if (hasNavigationBar()) {
                requireActivity().getNavigationBarHeight() + requireActivity().dp2px(24f)
            } else 0
            val location = IntArray(2)
            if (isSex) {
                binding.layoutSex.getLocationOnScreen(location)
                // Opens upward when the space from the row's top to the screen bottom is less than
                // (items + 1) × 54 dp. With two gender items the threshold is 162 dp; the y offset
                // of screen height minus row top plus marginNavi puts the popup's bottom edge at
                // the row's top.
                if (requireActivity().getScreenHeight() - location[1] < requireActivity().dp2px((sexItems.sizeOf() + 1) * 54f)) {
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, requireActivity().getScreenHeight() - location[1] + marginNavi)
                } else {
                    popupWindow.showAsDropDown(view, 0, 0)
                }
            } else if (isProvince) {
                binding.layoutProvince.getLocationOnScreen(location)
                // The same rule as for gender, with the item count taken from the distinct
                // provinces in zipcodes.
                if (requireActivity().getScreenHeight() - location[1] < requireActivity().dp2px((zipcodes.getProvinceOnly().sizeOf() + 1) * 54f)) {
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, requireActivity().getScreenHeight() - location[1] + marginNavi)
                } else {
                    popupWindow.showAsDropDown(view, 0, 0)
                }
            } else {
                if (isDistrict) {
                    binding.layoutDistrict.getLocationOnScreen(location)
                    // The item count here is the number of districts in the current province.
                    if (requireActivity().getScreenHeight() - location[1] < requireActivity().dp2px((zipcodes.getDistrictByProvince(provinceCode!!).sizeOf() + 1) * 54f)) {
                        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, requireActivity().getScreenHeight() - location[1] + marginNavi)
                    } else {
                        popupWindow.showAsDropDown(view, 0, 0)
                    }
                } else {
                    binding.layoutSubDistrict.getLocationOnScreen(location)
                    // The sub-district list has no fit check and always opens above its row.
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, requireActivity().getScreenHeight() - location[1] + marginNavi)
                }
            }
        }
    }

    /**
     * Does nothing when goToLoginIfNeed sends the user to sign in. Deletion starts only from the
     * dialog's onNegativeClick callback, and its result comes back in responseDeleteAccount, which
     * closes the progress.
     */
    private fun onDeleteAccountClick(view: View) {
        if (activity.goToLoginIfNeed()) {
            return
        }
        ConfirmDialogBuilder(activity)
                .setContent(getString(R.string.edit_profile_alert_delete_account),
                        getString(R.string.edit_profile_alert_delete_account_detail),
                        getString(R.string.edit_profile_btn_no),
                        getString(R.string.edit_profile_btn_yes), onNegativeClick = {
                    progress.show()
                    deleteAccountPresenter.deleteAccount()
                }, cancelable = true)
                .show()
    }

    /**
     * The picked image is only previewed here; it is uploaded as profileImageFile on the next
     * save. With no connection, an alert is shown and the picker does not open.
     */
    private fun onChangeImageClick(view: View) {
        if (activity.goToLoginIfNeed()) {
            return
        }

        if (activity.isConnected()) {
            val bottomSheet = ImagePickerBottomSheet()
            bottomSheet.setOnImageSelected {
                if (it != null) {
                    profileImageFile = File(it.value('-'))
                    ImageLoader.with(requireActivity())
                        .load(profileImageFile)
                        .placeholder(R.drawable.ic_place_holder_600x400)
                        .error(R.drawable.ic_place_holder_600x400)
                        .listener(GlideImageListener())
                        .into(binding.imageProfile)
                }
            }
            bottomSheet.show(parentFragmentManager, "BottomSheet Fragment")
        } else {
            AlertDialogBuilder(activity)
                    .setDialogContent(getString(R.string.app_name),
                            getString(R.string.alert_internet_are_disconnect),
                            getString(R.string.action_close)).show()
        }
    }

    /**
     * The picker opens on today's date, and maxDate is set to now so no future birthday can be
     * chosen.
     */
    private fun onBirthdayClick(view: View) {
        val calendar = Calendar.getInstance()

        val dialog = DatePickerDialog(
                requireActivity(),
                DatePickerDialog.OnDateSetListener { view, year, month, day -> onBirthdaySet(view, year, month, day) },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = Date().time
        dialog.show()
    }

    /**
     * DatePicker months start at 0, matching Calendar.set, so no offset is applied.
     */
    private fun onBirthdaySet(view: DatePicker, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Calendar.getInstance keeps the current time of day, so the stored millis carry today's
        // clock time along with the picked day.
        calendar.set(year, month, day)
        birthDateMillis = calendar.timeInMillis

        binding.tvBirthday.text = getDate(calendar.timeInMillis, format = getString(R.string.edit_profile_txt_format_birth_date), isThai = requireActivity().isThai())
    }

    private fun onSexClick(view: View) {
        showPopup(view, isSex = true)
    }

    private fun onProvinceClick(view: View) {
        // Each picker click is ignored until a zip-code lookup has filled zipcodes. District also
        // needs a province code and sub-district a district code, which guards the non-null
        // assertions in showPopup.
        if (zipcodes.size > 0)
            showPopup(view, isDistrict = false, isProvince = true)
    }

    private fun onDistrictClick(view: View) {
        if (zipcodes.size > 0 && provinceCode != null)
            showPopup(view, isDistrict = true)
    }

    private fun onSubDistrictClick(view: View) {
        if (zipcodes.size > 0 && districtCode != null)
            showPopup(view, isDistrict = false, isProvince = false)
    }

    /**
     * Checks run top to bottom and the first failure shows one alert and stops, so the user sees
     * one problem per tap. Only when every check passes is the params object filled and the update
     * call started; its result comes back in responseProfile.
     */
    private fun onSaveClick(view: View) {
        if (activity.goToLoginIfNeed()) {
            return
        }
        if (activity.isConnected()) {
            try {
                if (binding.edtFirstName.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_first_name),
                                    getString(R.string.action_close)).show()
                } else if (firstNameEdited && binding.edtFirstName.string().contains("*", true)) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_first_name),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtLastName.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_last_name),
                                    getString(R.string.action_close)).show()
                } else if (lastNameEdited && binding.edtLastName.string().contains("*", true)) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_last_name),
                                    getString(R.string.action_close)).show()
                } else if (binding.tvSex.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_alert_input_gender),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtMobileNumber.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_mobile_no),
                                    getString(R.string.action_close)).show()
                } else if (!binding.edtMobileNumber.string().startsWith("*") &&
                        !binding.edtMobileNumber.string().isMobile()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_format_mobile_no),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtIdCard.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_id_card),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtIdCard.isEnabled && !binding.edtIdCard.string().isNationalId()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_format_id_card),
                                    getString(R.string.action_close)).show()
                } else if (binding.tvBirthday.isEnabled && binding.tvBirthday.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_birthday),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtEmail.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_alert_input_email),
                                    getString(R.string.action_close)).show()
                } else if (emailEdited && !binding.edtEmail.string().isEmail()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_alert_invalid_email),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtAddress.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_address),
                                    getString(R.string.action_close)).show()
                } else if (addressEdited && binding.edtAddress.string().contains("*", true)) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_address),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtZipcode.string().emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_input_zipcode),
                                    getString(R.string.action_close)).show()
                } else if (binding.edtZipcode.length() < 5) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_zipcode),
                                    getString(R.string.action_close)).show()
                } else if (provinceCode.emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_province),
                                    getString(R.string.action_close)).show()
                } else if (districtCode.emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_district),
                                    getString(R.string.action_close)).show()
                } else if (subDistrictCode.emptyOrNull()) {
                    AlertDialogBuilder(activity)
                            .setDialogContent("",
                                    getString(R.string.edit_profile_invalid_sub_district),
                                    getString(R.string.action_close)).show()
                } else {
                    progress.show()
                    // Names, email and address are copied only if edited, and the mobile number
                    // only if it has no asterisk, so masked values never overwrite the stored
                    // ones.
                    profileParams.apply {
                        if (firstNameEdited)
                            firstname = binding.edtFirstName.string()
                        if (lastNameEdited)
                            lastname = binding.edtLastName.string()
                        if (!binding.edtMobileNumber.string().contains("*", true))
                            contactNumber = binding.edtMobileNumber.string()
                        if (binding.edtIdCard.isEnabled)
                            idcard = binding.edtIdCard.string()
                        // The server takes seconds: for example, 86,400,000 ms becomes 86400, and
                        // a birthday that was never set is sent as 0.
                        birthdate = birthDateMillis / 1000
                        if (addressEdited)
                            address = binding.edtAddress.string()
                        zipcode = binding.edtZipcode.string()

                        provinceCode = this@EditProfileFragment.provinceCode
                        // Names are taken from the TextViews, so they are in whatever language the
                        // pickers displayed.
                        provinceName = binding.tvProvince.string()
                        districtCode = this@EditProfileFragment.districtCode
                        districtName = binding.tvDistrict.string()
                        subDistrictCode = this@EditProfileFragment.subDistrictCode
                        subDistrictName = binding.tvSubDistrict.string()
                        if (emailEdited)
                            email = binding.edtEmail.string()

                        // This flag stays true on the reused params object, which is what
                        // isUpdated reports to the host.
                        updateProfile = true
                        subUrl = AppConstants.profileSubUrl
                        appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value())
                        imageProfile = profileImageFile
                    }

                    // The encoded app id is passed both in the params and as the first argument.
                    profilePresenter.callApiUpdateProfile(StringEncoder.encrypt(BzbsInstance.instance.appId.value()), params = profileParams)
                }
            } catch (e: Exception) {
                // An exception is only printed, and no alert is shown for it.
                e.printStackTrace()
            }
        } else {
            AlertDialogBuilder(activity)
                    .setDialogContent("",
                            getString(R.string.alert_internet_are_disconnect),
                            getString(R.string.action_close)).show()
        }
    }

    /**
     * The first matching case wins. When the transfer is done or pending nothing happens. A stored
     * mobile under 10 characters or a national ID under 13 characters shows an alert. With no card
     * id, the user is offered the wallet page. Otherwise a device-resume call starts, and its
     * response in responseResumeLogin opens the transfer screen.
     */
    private fun onTransferClick(view: View) {
        if (CardStore.transferStatus().isTransferred()) {

        } else if (CardStore.transferStatus().isTransferPending()) {

        } else if (getProfile()?.contact_Number.value().length < 10) {
            AlertDialogBuilder(activity)
                    .setDialogContent("",
                            getString(R.string.profile_tab_alert_change_mobile),
                            getString(R.string.action_close)).show()
        } else if (getProfile()?.nationalIdCard.value().length < 13) {
            AlertDialogBuilder(activity)
                    .setDialogContent("",
                            getString(R.string.profile_tab_alert_transfer_national_id),
                            getString(R.string.action_close),
                            getString(R.string.action_confirm)).show()
        } else if (CardStore.getCard().cardId.emptyOrNull()) {
            AlertDialogBuilder(activity)
                    .setDialogContent("",
                            getString(R.string.profile_tab_alert_transfer_wallet),
                            getString(R.string.action_close),
                            getString(R.string.action_ok), onPositiveClick = {
                        requireActivity().openPage(AppConstants.walletPage)
                    }).show()
        } else {
            progress.show()
            resumePresenter.callApiResume(StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    deviceToken = getTokenFCM(),
                    prefix = "galaxy_app_center", macAddress = getMacAddress(requireActivity()),
                    uuid = StringEncoder.encrypt(CardStore.getImei()),
                    subUrl = "auth/device_resume")
        }
    }

    /**
     * Clears all six address values, then, if zipcodes has entries, takes province, district and
     * sub-district from the first entry, so a new zip code always starts with a complete
     * selection.
     */
    private fun resetAddress() {
        provinceCode = null
        districtCode = null
        subDistrictCode = null
        province = ""
        subDistrict = ""
        district = ""
        if (zipcodes.size > 0) {
            province = if (requireActivity().isThai()) zipcodes[0].provinceName.value() else zipcodes[0].provinceNameEN.value()
            provinceCode = zipcodes[0].provinceCode.value()
            district = if (requireActivity().isThai()) zipcodes[0].districtName.value() else zipcodes[0].districtNameEN.value()
            districtCode = zipcodes[0].districtCode.value()
            subDistrict = if (requireActivity().isThai()) zipcodes[0].subDistrictName.value() else zipcodes[0].subDistrictNameEN.value()
            subDistrictCode = zipcodes[0].subDistrictCode.value()
        }
    }

    /**
     * Called on every setupView. setOnTouchListener replaces any earlier touch listener on the
     * field, and the IME Next action only drops focus from the field.
     */
    private fun bindTouchClear(text: EditText) {
        text.setOnTouchListener { view, motionEvent -> onTouchClear(text, view, motionEvent) }
        editorActionListenerView(text, object : EditorActionViewListener {
            override fun onEditorAction(view: View, action: EditorAction) = text.clearFocus()
        }, EditorInfo.IME_ACTION_NEXT)
    }

    // the first touch on a masked field clears it for fresh input
    private fun onTouchClear(touchClear: EditText, view: View, motionEvent: MotionEvent): Boolean {
        when (touchClear.id) {
            R.id.edt_first_name -> {
                if (!firstNameEdited) {
                    firstNameEdited = true
                    touchClear.setText("")
                }
            }
            R.id.edt_last_name -> {
                if (!lastNameEdited) {
                    lastNameEdited = true
                    touchClear.setText("")
                }
            }
            R.id.edt_email -> {
                if (!emailEdited) {
                    emailEdited = true
                    touchClear.setText("")
                }
            }
            R.id.edt_address -> {
                if (!addressEdited) {
                    addressEdited = true
                    touchClear.setText("")
                }
            }
        }
        return false
    }

    /**
     * Looks up the platform boolean config_showNavigationBar by name; a lookup result of 0 means
     * the resource does not exist, and then false is returned.
     */
    fun hasNavigationBar(): Boolean {
        val id = requireActivity().resources
                .getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && requireActivity().resources.getBoolean(id)
    }

    /**
     * On the success result code for this request, the profile is fetched again so setupView
     * redraws with the new data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.requestCodeEditProfile) {
            if (resultCode == AppConstants.resultCodeSuccess) {
                progress.show()
                bindEvents()
            }
        }
    }

    /**
     * Loads the avatar for the signed-in user id, using "-" when there is no login, with the
     * stored token; setupView loads the same image again after each fetch.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val login = getLogin()
        ImageLoader.with(binding.imageProfile)
                .load(imageByUserId("https://api.example/", login?.userId.value("-"), getToken()))
                .into(binding.imageProfile)
    }

    /**
     * Starts the fetch loop: the response arrives in responseProfile with
     * ProfileViewActionType.Get, which then calls setupView.
     */
    override fun bindEvents() {
        progress.show()
        profilePresenter.callApiProfile(StringEncoder.encrypt(BzbsInstance.instance.appId.value()), subUrl = AppConstants.profileSubUrl)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * On success, the stored profile is replaced with an empty ProfileModel and the only way
     * forward offered is logout. On failure, a server result text is shown as an error dialog;
     * otherwise a generic alert is shown whose close button fetches the profile again.
     */
    override fun responseDeleteAccount(success: Boolean, response: BzbsResponse?) {
        progress.dismiss()
        if (success) {
            CardStore.saveProfile(ProfileModel())

            ConfirmDialogBuilder(activity)
                    .setContent(title = getString(R.string.edit_profile_alert_delete_title_success)
                            , message = getString(R.string.edit_profile_alert_delete_success)
                            , positiveButtonText = getString(R.string.edit_profile_button_logout)
                            , onPositiveClick = {
                        requireActivity().performLogout()
                    }, cancelable = true).show()
        } else {
            if (response?.result.notEmptyOrNull()){
                response.showErrorDialog(activity)
            }else {
                AlertDialogBuilder(activity)
                        .setDialogContent("",
                                getString(R.string.edit_profile_alert_delete_fail),
                                getString(R.string.action_close),
                                onNegativeClick = {
                            progress.show()
                            bindEvents()
                        }).show()
            }
        }
    }

    /**
     * A null result only closes the progress. Get saves the profile, redraws the screen and shows
     * any pending success dialog. Language rebuilds the main tabs. Any other type (an update)
     * marks the dialog as pending and fetches again, so the dialog appears only after the fresh
     * data is on screen.
     */
    override fun responseProfile(success: Boolean, response: BzbsResponse?, result: ProfileModel?, actionType: ProfileViewActionType) {
        result?.let {
            when (actionType) {
                ProfileViewActionType.Get -> {
                    CardStore.saveProfile(result)
                    progress.dismiss()
                    setupView()
                    if (pendingSuccessDialog) {
                        pendingSuccessDialog = false
                        AlertDialogBuilder(activity)
                                .setDialogContent(getString(R.string.profile_tab_txt_edit_profile),
                                        getString(R.string.edit_profile_alert_success),
                                        negativeButtonText = getString(R.string.action_close),
                                        onNegativeClick = {
                                            if (isTransferPoint){
                                                // When the screen was opened for a transfer, closing
                                                // the dialog goes back only if the saved ID has at
                                                // least 13 characters (length above 12).
                                                if (result.nationalIdCard.value().length>12) {
                                                    requireActivity().onBackPressed()
                                                }
                                            }
                                        }).show()
                    }
                }
                ProfileViewActionType.Language -> {
                    progress.dismiss()
                    (activity as? MainActivity)?.initTabs()
                }
                else -> {
                    pendingSuccessDialog = true
                    bindEvents()
                }
            }
        } ?: progress.dismiss()
    }

    /**
     * Everything after dismissing the progress runs only when the response carries a result
     * string, which is parsed with Gson as ApiResponseData and saved as user data.
     */
    override fun responseResumeLogin(success: Boolean, response: BzbsResponse?, result: LoginModel?
                                     , isUseLastResume: Boolean, isSkipLogin: Boolean) {
        progress.dismiss()
        response?.result?.let {
            val type = object : TypeToken<ApiResponseData?>() {}.type
            val data: ApiResponseData? = Gson().fromJson<ApiResponseData>(it, type)
            data?.let {
                it.data?.let {
                    CardStore.saveUserData(it)
                }
            }

            result?.token?.let { string ->
                saveToken(if (!string.contains(".")) StringEncoder.decrypt(string) else string)
            }
            // The transfer screen opens only if the card is not already marked as transferred.
            if (!CardStore.transferStatus().isTransferred()) {
                FragmentFactory.openTransferPoint(requireActivity())
            }
        }
    }

    /**
     * Handles lookups started by the zip-code watcher. After the list is filled, resetAddress
     * overwrites all six address values with the first entry's, so the final selection is always
     * the first entry, or empty when the list is empty. A null list leaves only an empty zipcodes,
     * with the address fields untouched.
     */
    override fun responseZipCode(success: Boolean, response: BzbsResponse?, allZipcode: ArrayList<ZipcodeModel>?) {
        progress.dismiss()
        zipcodes.clear()
        allZipcode?.let { allZipcode ->
            zipcodes.addAll(allZipcode)
            if (allZipcode.isNotEmpty()) {
                province = if (requireActivity().isThai()) allZipcode[0].provinceName.value() else allZipcode[0].provinceNameEN.value()
                provinceCode = allZipcode[0].provinceCode.value()
            }
            district = if (requireActivity().isThai()) allZipcode.filterDistrictByDistrictCode(districtCode.value()).item?.districtName.value() else allZipcode.filterDistrictByDistrictCode(districtCode.value()).item?.districtNameEN.value()
            subDistrict = if (requireActivity().isThai()) allZipcode.filterSubDistrictBySubDistrictCode(districtCode.value(), subDistrictCode.value()).item?.subDistrictName.value() else allZipcode.filterSubDistrictBySubDistrictCode(districtCode.value(), subDistrictCode.value()).item?.subDistrictNameEN.value()
            resetAddress()
            // An empty result shows the server-invalid alert, but only when none is already open.
            if (allZipcode.sizeOf() < 1 && zipcodeErrorDialog == null) {
                zipcodeErrorDialog = AlertDialogBuilder(activity)
                    .setDialogContent("",
                            getString(R.string.edit_profile_zipcode_server_invalid),
                            getString(R.string.action_close),
                            onNegativeClick = {
                        zipcodeErrorDialog = null
                    })
                zipcodeErrorDialog?.show()
            }
        }

    }

    /**
     * Runs after each profile fetch. It uses the stored profile to restore the address names and
     * codes, mask personal fields, lock fields that already have values, and re-attach all
     * listeners. A missing stored profile skips the filling but still attaches the listeners.
     */
    override fun setupView() {
        getProfile()?.run {
            if (zipcode.notEmptyOrNull()) {
                zipcodeInitializing = true
                // A separate lookup with its own callback fills zipcodes for the stored zip code
                // without touching the displayed selection, which responseZipCode would reset to
                // the first entry.
                ZipCodePresenterImpl(requireActivity(), object : ZipCodeView {
                    override fun responseZipCode(success: Boolean, response: BzbsResponse?, allZipcode: ArrayList<ZipcodeModel>?) {
                        progress.dismiss()
                        zipcodes.clear()
                        allZipcode?.let { allZipcode ->
                            zipcodes.addAll(allZipcode)
                        }
                        zipcodeInitializing = false
                    }
                }).callApiZipCode(zipcode = zipcode.value())
            }
            ImageLoader.with(binding.imageProfile)
                    .load(imageByUserId("https://api.example/", getLogin()?.userId.value("-"), getToken()))
                    .into(binding.imageProfile)

            this@EditProfileFragment.province = provinceName.value()
            this@EditProfileFragment.provinceCode = provinceCode
            this@EditProfileFragment.district = districtName.value()
            this@EditProfileFragment.districtCode = districtCode.value()
            this@EditProfileFragment.subDistrict = subDistrictName.value()
            this@EditProfileFragment.subDistrictCode = subDistrictCode.value()
            // Mobile and ID can be typed only when the profile has none; once set, they are locked
            // and the transfer button appears (see below).
            binding.edtMobileNumber.isEnabled = contact_Number.emptyOrNull()
            binding.edtIdCard.isEnabled = nationalIdCard.emptyOrNull()
            // Shows the stored code with a capital first letter, so "male" becomes "Male".
            binding.tvSex.text = gender.value().capitalize()

            firstNameEdited = false
            lastNameEdited = false
            emailEdited = false
            addressEdited = false
            // stored values are shown masked: first character followed by asterisks
            if (address?.firstOrNull().notEmptyOrNull()) {
                binding.edtAddress.setText("${address?.firstOrNull().value()}*******")
            } else {
                binding.edtAddress.setText(address.value())
            }
            bindTouchClear(binding.edtAddress)
            if (firstName?.firstOrNull().notEmptyOrNull()) {
                binding.edtFirstName.setText("${firstName?.firstOrNull().value()}*******")
            } else {
                binding.edtFirstName.setText(firstName.value())
            }
            bindTouchClear(binding.edtFirstName)
            if (lastName?.firstOrNull().notEmptyOrNull()) {
                binding.edtLastName.setText("${lastName?.firstOrNull().value()}*******")
            } else {
                binding.edtLastName.setText(lastName.value())
            }
            bindTouchClear(binding.edtLastName)
            if (email?.firstOrNull().notEmptyOrNull()) {
                // Email keeps its domain: "ab@c" becomes "a*******@c". When "@" is missing or is
                // the first character (index not above 0), the plain address is shown.
                val indexAt = email.value().indexOf("@")
                if (indexAt > 0)
                    binding.edtEmail.setText("${email?.firstOrNull().value()}*******${email.value().substring(indexAt)}")
                else
                    binding.edtEmail.setText(email.value())
            } else {
                binding.edtEmail.setText(email.value())
            }
            bindTouchClear(binding.edtEmail)
            // For numbers longer than 9 characters, all but the last two are masked: "0812345678"
            // becomes "*** *** **78", which is exactly 12 characters, so the length limit is 12.
            // Shorter or empty numbers stay as they are, with a limit of 10 for typing.
            if (contact_Number.value().notEmptyOrNull() && contact_Number.value().length > 9) {
                binding.edtMobileNumber.filters = arrayOf(InputFilter.LengthFilter(12))
                binding.edtMobileNumber.setText("*** *** **${contact_Number.value().substring(8)}")
            } else {
                binding.edtMobileNumber.filters = arrayOf(InputFilter.LengthFilter(10))
                binding.edtMobileNumber.setText(contact_Number.value())
            }
            bindTouchClear(binding.edtMobileNumber)
            bindTouchClear(binding.edtIdCard)
            binding.edtIdCard.setText(nationalIdCard.value())
            // The stored birth date is in seconds: for example, 86400 becomes 86,400,000 ms. With
            // no birth date, the field is empty and birthDateMillis returns to 0.
            birthDateMillis = 0L
            binding.tvBirthday.text = birthDate?.let {
                birthDateMillis = it.toLong() * 1000
                getDate(it.toLong() * 1000,
                        format = getString(R.string.edit_profile_txt_format_birth_date),
                        isThai = requireActivity().isThai()) ?: ""
            } ?: ""
            // Setting the stored zip code here fires any watcher left by an earlier setupView;
            // zipcodeInitializing, raised above when a zip code exists, keeps that watcher from
            // starting a second lookup.
            binding.edtZipcode.setText(zipcode.value())
        }
        // The transfer button appears only when the mobile field is locked, meaning the profile
        // already holds a mobile number.
        if (!binding.edtMobileNumber.isEnabled) {
            binding.btnTransfer.show()
            binding.btnTransfer.setOnClickListener { onTransferClick(it) }
        } else {
            binding.btnTransfer.hide()
        }

        binding.btnDelete.setOnClickListener { onDeleteAccountClick(it) }
        binding.btnChangeImage.setOnClickListener { onChangeImageClick(it) }
        binding.tvBirthday.setOnClickListener { onBirthdayClick(it) }
        // The old watcher is removed before a new one is added, so each keystroke triggers exactly
        // one lookup however many fetches have run.
        zipcodeWatcher?.let { binding.edtZipcode.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    // Exactly five characters start a lookup whose answer arrives in
                    // responseZipCode. Any other length clears the list and the shown names but
                    // leaves the codes, so a save after typing "1234" still fails the zip-code
                    // length check. Both cases are skipped while zipcodeInitializing is true.
                    if (length == 5 && !zipcodeInitializing) {
                        progress.show()
                        zipCodePresenter.callApiZipCode(zipcode = s.value())
                    } else if (!zipcodeInitializing) {
                        zipcodes.clear()
                        province = ""
                        subDistrict = ""
                        district = ""
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        zipcodeWatcher = watcher
        binding.edtZipcode.addTextChangedListener(watcher)
        binding.layoutSex.setOnClickListener { onSexClick(it) }
        binding.layoutProvince.setOnClickListener { onProvinceClick(it) }
        binding.layoutDistrict.setOnClickListener { onDistrictClick(it) }
        binding.layoutSubDistrict.setOnClickListener { onSubDistrictClick(it) }
        binding.btnSave.setOnClickListener { onSaveClick(it) }
    }


}
