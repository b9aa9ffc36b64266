// The profile and account jobs (profile tab, edit profile, change mobile, news and events, logout and delete) driven as a user does, against the API stand-in.
package com.samsung.th.galaxyappcenter

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelleren.sdk.AccountSteps
import com.pelleren.sdk.StandIn
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ProfileParams
import com.pelleren.sdk.utils.isThai
import com.samsung.th.galaxyappcenter.ui.dialog.AppOtpChangeMobileDialog
import com.samsung.th.galaxyappcenter.ui.edit_mobile_number.EditMobileNumberActivity
import com.samsung.th.galaxyappcenter.ui.edit_mobile_number.fragment.EditMobileNumberFragment
import com.samsung.th.galaxyappcenter.ui.edit_profile.EditProfileActivity
import com.samsung.th.galaxyappcenter.ui.edit_profile.fragment.EditProfileFragment
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.ui.main.fragment.ProfileFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.ui.news_event.NewsEventActivity
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * Each test builds its own member through member() with a random device uuid, and profileTab()
 * opens MainActivity on tab 4 with a fixed ANDROID_ID.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    // ---- the profile tab, language and notifications ----

    @Test
    fun profileTabShowsNameLevelPointsAndWallet() {
        member(ProfileParams().apply { firstname = "Somchai"; lastname = "Jaidee" })
        // The wallet part of the tab needs a card, so the card is refreshed and its cardId awaited
        // before the tab opens.
        CardStore.refreshCard()
        AppStandIn.await("card") { !CardStore.getCard().cardId.isNullOrEmpty() }
        val (_, tab) = profileTab()
        val b = tab.binding
        // The display name is shown masked, and the level is "11".
        assertEquals("S*******", b.tvDisplayName.text.toString())
        assertEquals("11", b.tvLevel.text.toString())
        assertEquals("1,000", b.tvPoint.text.toString()) // the stand-in's welcome points
        assertTrue(b.tvWalletAmount.isShown)
        assertEquals("0", b.tvWalletAmount.text.toString())
        // The wallet amount shows while the open-wallet link stays hidden.
        assertFalse(b.tvOpenWallet.isShown)
    }

    @Test
    fun languageSwitchAndNotificationToggleAreSavedOnTheServer() {
        member()
        val (main, tab) = profileTab()
        // Taps the language switch inside its row; the row is found by its title text.
        row(tab.binding.rvProfile, R.string.profile_tab_txt_language).requireViewById<View>(R.id.switch_language).performClick()
        AppStandIn.idle(1000)
        // The stored profile's locale must reach "1054" and the server must hold the same value.
        // The activity then reports Thai and its tab text follows.
        AppStandIn.await("language") { getProfile()?.locale == "1054" }
        assertEquals("1054", serverProfile().locale)
        assertTrue(main.isThai())
        AppStandIn.await("Thai texts") { main.binding.tvTabProfile.text.toString() == "โปรไฟล์" }

        val toggle = row(tab.binding.rvProfile, R.string.profile_tab_txt_notification).requireViewById<View>(R.id.switch_notification)
        // The toggle flips whatever the server holds, and the wait ends when the server's value
        // differs from the value read before the tap.
        val wasOn = serverProfile().isNotificationEnable
        toggle.performClick()
        AppStandIn.await("notification") { serverProfile().isNotificationEnable != wasOn }
    }

    // ---- edit the profile ----

    @Test
    fun editProfileSavesNamesEmailBirthdayGenderAddressAndImage() {
        member()
        val (main, tab) = profileTab()
        row(tab.binding.rvProfile, R.string.profile_tab_txt_edit_profile).performClick()
        val (screen, form) = editProfile(main)
        val b = form.binding
        fillForm(form, email = "somchai@example.com")
        // Zipcode 10330, typed in fillForm, is looked up to fill the district and sub-district.
        assertEquals("Pathum Wan", b.tvDistrict.text.toString())
        assertEquals("Lumphini", b.tvSubDistrict.text.toString())
        b.btnChangeImage.performClick()
        AppStandIn.idle()
        // Picks a picture through the camera path before saving, so the save also uploads an
        // image.
        pickCameraPicture(screen, form)
        b.btnSave.performClick()
        AppStandIn.await("saved") { message() == screen.getString(R.string.edit_profile_alert_success) }

        val saved = serverProfile()
        assertEquals("Somchai", saved.firstName)
        assertEquals("Jaidee", saved.lastName)
        assertEquals("somchai@example.com", saved.email)
        assertEquals("female", saved.gender)
        assertEquals("10330", saved.zipcode)
        assertEquals("100704", saved.subDistrictCode)
        assertEquals(NATIONAL_ID, saved.nationalIdCard)
        assertEquals("0812345678", saved.contact_Number)
        // birthDate comes back in seconds, so it is multiplied by 1000 for Calendar. The year must
        // be the 1990 chosen in the date picker.
        val birth = java.util.Calendar.getInstance().apply { timeInMillis = saved.birthDate!!.toLong() * 1000 }
        assertEquals(1990, birth.get(java.util.Calendar.YEAR))
        // The saved image path must point under the server's upload/ path.
        assertTrue(serverImage().startsWith(StandIn.server.url() + "upload/"))
    }

    // ---- change the mobile number with the OTP ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-mdpi")
    fun changeMobileNumberWithTheOtpSentToTheCurrentNumber() {
        val old = mobile()
        val (screen, form) = changeMobileScreen(old)
        val next = mobile()
        form.binding.edtMobileNumber.setText(next)
        form.binding.edtNationalId.setText(NATIONAL_ID)
        form.binding.btnSendOtp.performClick()
        // await only waits for the OTP dialog; the fragment is then fetched separately.
        val otp = AppStandIn.await("otp dialog") { fragmentOrNull<AppOtpChangeMobileDialog>(screen) != null }
            .let { fragment<AppOtpChangeMobileDialog>(screen) }
        // Each button word stands on one line on a phone
        with(otp.binding) { listOf(btnResend, btnCancel, btnConfirm, btnClose) }.map { it as TextView }.forEach { assertEquals(it.text.toString(), 1, it.lineCount) }
        // The code is read for the old number, because the OTP is sent to the current number and
        // not to the new one.
        otp.binding.edtOtp.setText(StandIn.server.lastOtp(old))
        otp.binding.btnConfirm.performClick()
        AppStandIn.await("changed") { message() == screen.getString(R.string.change_mobile_alert_success_change_mobile) }
        assertEquals(next, serverProfile().contact_Number)
        button(R.id.btn_positive).performClick()
        // Confirming the success dialog starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    // ---- news and events ----

    @Test
    fun newsAndEventsListsTheCampaignsAndOpensOne() {
        member()
        val (main, tab) = profileTab()
        row(tab.binding.rvPoint, R.string.profile_tab_txt_news_event).performClick()
        val news = started<NewsEventActivity>(main)
        val list = news.requireViewById<RecyclerView>(R.id.recycler_view)
        AppStandIn.await("news") { (list.adapter?.itemCount ?: 0) > 0 }
        AppStandIn.idle()
        // measure(0, 0) is an unspecified measure; the layout then places the rows so that child 0
        // exists to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val detail = shadowOf(news).nextStartedActivity
        assertEquals(MarketDetailActivity::class.java.name, detail.component?.className)
        assertTrue(detail.getStringExtra(FragmentFactory.EXTRA_ID)!!.isNotEmpty())
    }

    // ---- log out, delete the account ----

    @Test
    fun logOutEndsTheSessionOnTheServerAndStartsOver() {
        member()
        // The token is kept before logout because logout clears the stored one.
        val token = getToken()
        val (main, tab) = profileTab()
        tab.binding.tvLogout.performClick()
        button(R.id.btn_positive).performClick()
        // The local token is empty at once, while the server's refusal of the old token is polled
        // until it happens.
        assertEquals("", getToken())
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        AccountSteps.eventually("logout") { AccountSteps.profile(token).ok == false }
    }

    @Test
    fun deleteAccountRemovesItFromTheServerAndLogsOut() {
        member()
        val token = getToken()
        val (main, tab) = profileTab()
        tab.binding.imgProfile.performClick()
        val (screen, form) = editProfile(main)
        form.binding.btnDelete.performClick()
        button(R.id.btn_negative).performClick() // "Yes"
        AppStandIn.await("deleted") { message() == screen.getString(R.string.edit_profile_alert_delete_success) }
        // The deleted account's old token gets a 401 from the server before the user taps Log out.
        assertEquals(401, AccountSteps.profile(token).response?.code)
        button(R.id.btn_positive).performClick() // "Log out"
        assertEquals("", getToken())
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    // ---- rules and error paths ----

    @Test
    fun guestTabOffersLoginInsteadOfTheMemberRows() {
        // No member() call here, so the tab opens for a guest.
        val (main, tab) = profileTab()
        val b = tab.binding
        assertTrue(b.layoutGuest.isShown)
        assertFalse(b.layoutMember.isShown)
        assertFalse(b.tvLogout.isShown)
        val rows = visibleTexts(b.rvProfile) + visibleTexts(b.rvPoint)
        assertFalse(rows.contains(main.getString(R.string.profile_tab_txt_edit_profile)))
        assertFalse(rows.contains(main.getString(R.string.profile_tab_txt_notification)))
        assertTrue(rows.contains(main.getString(R.string.profile_tab_txt_news_event)))
        b.btnLogin.performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun changeMobileRowWithoutAStoredNumberAsksToEditTheProfileFirst() {
        // This member has no stored contact number, so the change-mobile row asks to edit the
        // profile instead of opening the screen.
        member()
        val (main, tab) = profileTab()
        row(tab.binding.rvProfile, R.string.profile_tab_txt_edit_mobile_number).performClick()
        assertEquals(main.getString(R.string.profile_tab_alert_change_mobile), message())
        button(R.id.btn_positive).performClick()
        assertEquals(EditProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun saveRefusesAnEmptyNameAndABadEmailAndSendsNothing() {
        member()
        val (main, tab) = profileTab()
        row(tab.binding.rvProfile, R.string.profile_tab_txt_edit_profile).performClick()
        val (screen, form) = editProfile(main)
        // Saving the empty form stops at the first name check first.
        form.binding.btnSave.performClick()
        assertEquals(screen.getString(R.string.edit_profile_invalid_first_name), message())
        button(R.id.btn_negative).performClick()
        // The email has no "@", and the server's first name still being empty shows that no update
        // was sent.
        fillForm(form, email = "somchai.example.com")
        form.binding.btnSave.performClick()
        assertEquals(screen.getString(R.string.edit_profile_alert_invalid_email), message())
        assertTrue(serverProfile().firstName.isNullOrEmpty())
    }

    @Test
    fun storedValuesShowMaskedAndUntouchedOnesAreNotSentBack() {
        val number = mobile()
        member(ProfileParams().apply {
            firstname = "Somchai"; lastname = "Jaidee"; gender = "male"; contactNumber = number; idcard = NATIONAL_ID
            birthdate = 631152000; email = "old@example.com"; address = "1 Silom Road"; zipcode = "10330"
            provinceCode = "10"; provinceName = "Bangkok"; districtCode = "1007"; districtName = "Pathum Wan"
            subDistrictCode = "100704"; subDistrictName = "Lumphini"
        })
        val (main, tab) = profileTab()
        row(tab.binding.rvProfile, R.string.profile_tab_txt_edit_profile).performClick()
        val (screen, form) = editProfile(main)
        val b = form.binding
        // Stored values show masked. For a number such as "0812345678", substring(8) keeps "78",
        // which gives "*** *** **78", and the number field is disabled.
        assertEquals("S*******", b.edtFirstName.text.toString())
        assertEquals("o*******@example.com", b.edtEmail.text.toString())
        assertEquals("*** *** **" + number.substring(8), b.edtMobileNumber.text.toString())
        assertFalse(b.edtMobileNumber.isEnabled)
        // Only the email is typed; the untouched masked fields must reach the server with their
        // stored values.
        type(b.edtEmail, "new@example.com")
        b.btnSave.performClick()
        AppStandIn.await("saved") { message() == screen.getString(R.string.edit_profile_alert_success) }
        val saved = serverProfile()
        assertEquals("new@example.com", saved.email)
        assertEquals("Somchai", saved.firstName)
        assertEquals("1 Silom Road", saved.address)
        assertEquals(number, saved.contact_Number)
    }

    @Test
    fun anUnknownZipcodeShowsTheErrorAndLeavesTheAddressUnchosen() {
        member()
        val (main, tab) = profileTab()
        row(tab.binding.rvProfile, R.string.profile_tab_txt_edit_profile).performClick()
        val (screen, form) = editProfile(main)
        // An unknown zipcode shows the server's error and leaves province and sub-district blank.
        form.binding.edtZipcode.setText("99999")
        AppStandIn.await("zipcode") { message() == screen.getString(R.string.edit_profile_zipcode_server_invalid) }
        assertEquals("", form.binding.tvProvince.text.toString())
        assertEquals("", form.binding.tvSubDistrict.text.toString())
    }

    @Test
    fun aNationalIdNotEndingLikeTheProfilesIsRefusedBeforeAnyOtp() {
        val old = mobile()
        val (screen, form) = changeMobileScreen(old)
        form.binding.edtMobileNumber.setText(mobile())
        // This ID ends in 6 while NATIONAL_ID ends in 0. The mismatch is refused locally, and no
        // OTP is recorded for the old number.
        form.binding.edtNationalId.setText("3101700203456")
        form.binding.btnSendOtp.performClick()
        AppStandIn.idle(500)
        assertEquals(screen.getString(R.string.edit_mobile_number_alert_national_id_not_match), message())
        assertNull(StandIn.server.lastOtp(old))
    }

    @Test
    fun otpDialogRefusesAShortCodeLocallyAndAWrongCodeOnTheServer() {
        val old = mobile()
        val (screen, form) = changeMobileScreen(old)
        form.binding.edtMobileNumber.setText(mobile())
        form.binding.edtNationalId.setText(NATIONAL_ID)
        form.binding.btnSendOtp.performClick()
        val otp = AppStandIn.await("otp dialog") { fragmentOrNull<AppOtpChangeMobileDialog>(screen) != null }
            .let { fragment<AppOtpChangeMobileDialog>(screen) }
        // A three-digit code is refused by the app before any request.
        otp.binding.edtOtp.setText("123")
        otp.binding.btnConfirm.performClick()
        assertEquals(screen.getString(R.string.wallet_otp_alert_otp_invalid), message())
        button(R.id.btn_positive).performClick()
        val sent = StandIn.server.lastOtp(old)
        // Makes a code one past the sent one, kept to six digits: "999999" gives 1000000 % 1000000
        // = 0, padded to "000000".
        otp.binding.edtOtp.setText(((sent.toInt() + 1) % 1_000_000).toString().padStart(6, '0'))
        otp.binding.btnConfirm.performClick()
        AppStandIn.await("refused") { message() == "The OTP code is not correct" }
        assertEquals(old, serverProfile().contact_Number)
        // Closed, the dialog's countdown stops: a later tick would reach a detached dialog.
        otp.binding.btnClose.performClick()
        // Lets two seconds of ticks pass after closing, so a countdown still running would surface
        // during the test.
        AppStandIn.idle(2000)
    }

    // ---- helpers ----

    /** A signed-in member (device login), with [profile] saved on the server first when given. */
    private fun member(profile: ProfileParams? = null) {
        val app = RuntimeEnvironment.getApplication()
        // A random uuid per call gives every test a fresh account.
        AppStandIn.login("uuid-" + UUID.randomUUID())
        profile?.let { params ->
            val got = AccountSteps.Got<ProfileModel>()
            // Saves the profile through the presenter and fails the test unless the callback
            // reports success.
            ProfilePresenterImpl(app, AccountSteps.profileView(got)).callApiUpdateProfile(params = params)
            assertTrue(got.await().ok!!)
        }
    }

    /** The main screen opened on its profile tab, as openMain(4) starts it. */
    private fun profileTab(): Pair<MainActivity, ProfileFragment> {
        val app = RuntimeEnvironment.getApplication()
        // A fixed ANDROID_ID is set before opening, since the tab opens straight from openMain(4).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        app.openMain(4)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppStandIn.idle(1500)
        return main to main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().first()
    }

    /** A member with [number], an ID card and a wallet card, on the change mobile screen its profile row opens. */
    private fun changeMobileScreen(number: String): Pair<EditMobileNumberActivity, EditMobileNumberFragment> {
        // The member gets the number and NATIONAL_ID, and a card is awaited before the tab opens.
        member(ProfileParams().apply { contactNumber = number; idcard = NATIONAL_ID })
        CardStore.refreshCard()
        AppStandIn.await("card") { !CardStore.getCard().cardId.isNullOrEmpty() }
        val (main, tab) = profileTab()
        row(tab.binding.rvProfile, R.string.profile_tab_txt_edit_mobile_number).performClick()
        val screen = started<EditMobileNumberActivity>(main)
        return screen to fragment<EditMobileNumberFragment>(screen)
    }

    /** Fills every field of an empty edit form as a user does (zipcode 10330 chosen by lookup). */
    private fun fillForm(form: EditProfileFragment, email: String) {
        val b = form.binding
        type(b.edtFirstName, "Somchai")
        type(b.edtLastName, "Jaidee")
        type(b.edtEmail, email)
        type(b.edtAddress, "99 Sukhumvit Road")
        // The mobile and ID fields are set directly, while the other fields go through type().
        b.edtMobileNumber.setText("0812345678")
        b.edtIdCard.setText(NATIONAL_ID)
        b.layoutSex.performClick()
        popupRow(1).performClick() // female
        b.tvBirthday.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(1990, 0, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        b.edtZipcode.setText("10330")
        // Waits for the zipcode lookup to fill the province before the form is used.
        AppStandIn.await("zipcode") { b.tvProvince.text.isNotEmpty() }
    }

    private fun editProfile(main: MainActivity): Pair<EditProfileActivity, EditProfileFragment> {
        val screen = started<EditProfileActivity>(main)
        val form = fragment<EditProfileFragment>(screen)
        // The form has finished loading the profile once its progress dialog is no longer showing.
        AppStandIn.await("profile form") { !form.progress.isShowing }
        return screen to form
    }

    private inline fun <reified A : Activity> started(from: Activity): A {
        // Takes the next started Intent, checks that it is for A, and builds A from it through
        // setup().
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        val a = Robolectric.buildActivity(A::class.java, intent).setup().get()
        AppStandIn.idle(500)
        return a
    }

    private inline fun <reified F : Fragment> fragmentOrNull(a: FragmentActivity): F? =
        a.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { it is F } as F?

    private inline fun <reified F : Fragment> fragment(a: FragmentActivity): F = fragmentOrNull<F>(a)!!

    /** The list row labelled [label]. */
    private fun row(list: RecyclerView, label: Int): View {
        val text = list.context.getString(label)
        // Searches only the rows currently laid out as children, and throws NoSuchElementException
        // when no title matches.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txt_title)?.text?.toString() == text }
    }

    /** Types into a form field as a user does: the first touch clears the stored (masked) value. */
    private fun type(field: EditText, text: String) {
        // The touch at (1, 1) stands in for the user's first tap, which clears the masked value
        // before the new text is set.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.setText(text)
    }

    private fun popupRow(index: Int): View {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = popup.contentView.requireViewById<RecyclerView>(R.id.recycler_view)
        // Lays the popup's list out so that the row at index exists as a child.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.getChildAt(index)
    }

    private fun pickCameraPicture(screen: Activity, form: EditProfileFragment) {
        val sheet = fragment<com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet>(screen as FragmentActivity)
        sheet.requireView().requireViewById<View>(R.id.btn_camera).performClick()
        val camera = shadowOf(screen).nextStartedActivity
        // The camera result returns a 4x4 bitmap in the "data" extra, and btn_use then accepts it.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        sheet.requireView().requireViewById<View>(R.id.btn_use).performClick()
        AppStandIn.idle()
    }

    /**
     * value!! throws when the profile request fails.
     */
    private fun serverProfile(): ProfileModel = AccountSteps.profile(getToken()).value!!

    /** The profile picture the server keeps, as a device resume reports it. */
    private fun serverImage(): String {
        val got = AccountSteps.Got<LoginModel>()
        ResumePresenterImpl(RuntimeEnvironment.getApplication(), object : ResumeView {
            override fun responseResumeLogin(success: Boolean, response: BzbsResponse?, model: LoginModel?, notAllowUse: Boolean, hasNewVersion: Boolean) =
                got.set(success, model, response)
        }).callApiResume(prefix = "android_")
        // Reads the image path from the resume login's detail, or "" when there is none.
        return got.await().value?.detail?.ImagePath.orEmpty()
    }

    private fun message(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.txt_message)?.text?.toString()

    /**
     * Uses the latest dialog even if it is already dismissed.
     */
    private fun button(id: Int): View = ShadowDialog.getLatestDialog().requireViewById<View>(id)

    /**
     * Returns "08" followed by eight digits, ten digits in all, for example "0812345678".
     */
    private fun mobile() = "08" + (10_000_000..99_999_999).random()

    companion object {
        // The ID card number used both for saved profiles and for the change-mobile form.
        const val NATIONAL_ID = "1101700203450"

        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}
