package com.samsung.th.galaxyappcenter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import com.pelleren.sdk.action.pref.getToken
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.samsung.th.galaxyappcenter.ui.shipping_address.ShippingAddrActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.presenter.login.LoginPresenterImpl
import com.pelleren.sdk.action.presenter.login.LoginView
import com.pelleren.sdk.service.service.login.LoginType
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.ClickUtils
import com.pelleren.sdk.action.model.cart.CartModel
import com.samsung.th.galaxyappcenter.helper.RedeemHelper
import com.samsung.th.galaxyappcenter.ui.market_detail.CouponDetailActivity
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.PrivilegeDetailFragment
import com.samsung.th.galaxyappcenter.util.navigateToCouponDetail
import com.samsung.th.galaxyappcenter.util.openCampaignDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

/** The campaign detail jobs: view a campaign, like it, redeem it through its branches. */
@RunWith(RobolectricTestRunner::class)
class CampaignJobsTest {

    @Test
    fun viewLikeAndRedeemACodeCampaign() {
        signIn("campaign-code-1")
        val a = openDetail("5003")
        assertEquals("Lucky draw: Galaxy Watch", a.text(R.id.tv_title))
        a.view(R.id.content_like).performClick()
        // The like round trip is done when the label flips to the unlike text.
        AppStandIn.await("like") { a.text(R.id.tv_like) == a.getString(R.string.market_detail_txt_unlike) }

        a.view(R.id.btn_action).performClick()
        awaitDialog { it.isAlert() }.click(R.id.btn_positive)
        val code = awaitDialog { it.findViewById<View>(R.id.txt_code) != null }
        assertTrue(code.findViewById<TextView>(R.id.txt_code)!!.text.isNotEmpty())
        // The balance starts at 1000 (the refused-OTP test sees it untouched) and drops to 950, so
        // this redeem costs 50.
        AppStandIn.await("new balance") { a.text(R.id.text_points).contains("950") }
    }

    @Test
    fun redeemWithAnOtpThenTheLimitIsShown() {
        signIn("campaign-otp-1")
        val a = openDetail("5012")
        a.view(R.id.btn_action).performClick()
        awaitDialog { it.isAlert() }.click(R.id.btn_positive)
        // This campaign asks for a mobile number first; the OTP dialog then comes up as a second
        // fragment.
        val mobile = awaitDialogFragment(a, "AppRedeemConfirmInputMobileMobileDialog")
        mobile.edit(R.id.edt_mobile_number, "0812345678")
        mobile.findViewById<View>(R.id.btn_confirm)!!.performClick()
        val otp = awaitDialogFragment(a, "AppOtpDialog")
        otp.edit(R.id.edt_otp, AppStandIn.start().lastOtp("0812345678"))
        otp.findViewById<View>(R.id.btn_confirm)!!.performClick()
        awaitDialog { it.findViewById<View>(R.id.txt_code) != null }
        // 1000 minus 30 gives 970.
        AppStandIn.await("balance") { a.text(R.id.text_points).contains("970") }
        // RedeemMostPerPerson is 1: the reloaded detail tells the limit instead of the button.
        AppStandIn.await("limit") { a.text(R.id.tv_error_condition) == a.getString(R.string.campaign_button_max_per_person) }
        assertFalse(a.view(R.id.btn_action).isShown)
    }

    @Test
    fun aWrongOtpOrAnEmptyNumberIsRefused() {
        signIn("campaign-otp-2")
        val a = openDetail("5012")
        a.view(R.id.btn_action).performClick()
        awaitDialog { it.isAlert() }.click(R.id.btn_positive)
        val mobile = awaitDialogFragment(a, "AppRedeemConfirmInputMobileMobileDialog")
        // Confirming with the field empty brings the input-mobile alert, and no OTP is asked for
        // until a number is typed.
        mobile.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertEquals(a.getString(R.string.change_mobile_check_alert_input_mobile), awaitDialog { it.isAlert() }.message())
        ShadowDialog.getLatestDialog().dismiss()
        mobile.edit(R.id.edt_mobile_number, "0812345679")
        mobile.findViewById<View>(R.id.btn_confirm)!!.performClick()
        val otp = awaitDialogFragment(a, "AppOtpDialog")
        val sent = AppStandIn.start().lastOtp("0812345679")
        // Whatever code was sent, a different six digits is typed, so the refusal always follows.
        otp.edit(R.id.edt_otp, if (sent == "111111") "222222" else "111111")
        otp.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertEquals("The OTP code is not correct", awaitDialog { it.isAlert() }.message())
        // The points text may be grouped with a comma or not, so both forms are accepted; either
        // way nothing was deducted.
        assertTrue(a.text(R.id.text_points).contains("1,000") || a.text(R.id.text_points).contains("1000"))
    }

    @Test
    fun anAppInstallRewardOpensItsApp() {
        signIn("campaign-install-1")
        val a = openDetail("5010")
        a.view(R.id.btn_action).performClick()
        awaitDialog { it.isAlert() }.click(R.id.btn_positive)
        assertEquals("market://details?id=com.sec.android.app.samsungapps", awaitStarted(a).dataString)   // not installed: its store page

        // Registering the package with the shadow package manager makes the second click take the
        // installed branch.
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.sec.android.app.samsungapps" })
        AppStandIn.idle(2000)   // past the click guard
        a.view(R.id.btn_action).performClick()
        awaitDialog { it.isAlert() }.click(R.id.btn_positive)
        // The installed branch opens a deep link carrying the current getToken() value and the
        // campaign id.
        assertEquals("samsungapps://ProductDetail/com.sec.android.app.samsungapps?token=${getToken()}&campaign=5010", awaitStarted(a).dataString)
    }

    @Test
    fun webCampaignsOpenTheirBuiltUrl() {
        signIn("campaign-web-1")
        // Only the URL prefix up to token= is checked, since the token differs with every sign-in.
        for ((id, site) in listOf("5004" to "https://shop.example/galaxy-buds?token=",
                "5005" to "https://register.example/launch?token=", "5006" to "https://survey.example/s/1?token=")) {
            val a = openDetail(id)
            a.view(R.id.btn_action).performClick()
            awaitDialog { it.isAlert() }.click(R.id.btn_positive)
            val next = awaitStarted(a)
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            assertTrue(next.getStringExtra(FragmentFactory.EXTRA_URL)!!, next.getStringExtra(FragmentFactory.EXTRA_URL)!!.startsWith(site))
            // Lets the click guard's window pass before the next campaign's button is pressed.
            AppStandIn.idle(2000)
        }
    }

    @Test
    fun blockedCampaignsShowWhy() {
        signIn("campaign-blocked-1")
        // Sold out and not enough points each hide the action button and show their reason in
        // tv_error_condition.
        for ((id, why) in listOf("5007" to R.string.campaign_button_sold_out, "5008" to R.string.campaign_button_point_not_enough)) {
            val a = openDetail(id)
            assertEquals(a.getString(why), a.text(R.id.tv_error_condition))
            assertFalse(a.view(R.id.btn_action).isShown)
        }
        // The server's date is Bangkok time counted as UTC: 20:00 on 1 January 2038 is still that day in Bangkok.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"))
        // The default zone is JVM-wide, so finally restores it even if opening the detail fails,
        // keeping it out of later tests.
        val a = try { openDetail("5013") } finally { TimeZone.setDefault(zone) }
        assertTrue(a.text(R.id.tv_error_condition), a.text(R.id.tv_error_condition).contains("01 January 2038"))
        assertFalse(a.view(R.id.btn_action).isShown)
    }

    @Test
    fun aDeliveryRewardAsksForTheShippingAddress() {
        signIn("campaign-ship-1")
        val a = openDetail("5001")
        a.view(R.id.btn_action).performClick()
        // A delivery reward asks for an address first, so the button starts ShippingAddrActivity
        // instead of showing the alert.
        val ask = awaitStarted(a)
        assertEquals(ShippingAddrActivity::class.java.name, ask.component!!.className)

        // The form is built from the very intent the detail sent, so it sees the same extras.
        val form = Robolectric.buildActivity(ShippingAddrActivity::class.java, ask).setup().get()
        AppStandIn.idle()
        form.edit(R.id.edt_first_name, "Somchai")
        form.edit(R.id.edt_last_name, "Jaidee")
        form.edit(R.id.edt_address, "99 Sukhumvit Rd")
        form.edit(R.id.edt_zipcode, "10110")
        val areas = form.findViewById<Spinner>(R.id.spn_sub_district)!!
        AppStandIn.await("areas") { areas.adapter?.count == 3 }
        assertEquals("Khlong Toei, Khlong Toei, Bangkok", areas.adapter.getItem(0))
        // Index 2 is picked. The saved address is the typed street followed by that area: 99
        // Sukhumvit Rd Khlong Toei Nuea, Watthana, Bangkok.
        areas.setSelection(2)
        form.view(R.id.btn_save).performClick()
        AppStandIn.await("saved") { form.isFinishing }
        val result = shadowOf(form).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals("99 Sukhumvit Rd Khlong Toei Nuea, Watthana, Bangkok", result.getStringExtra(AppConstants.extraShippingAddress))

        // Robolectric does not route the form's result back to the detail, so it is delivered by
        // hand; the detail then shows its confirmation alert.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, result)
        awaitDialog { it.isAlert() }.click(R.id.btn_positive)
        // A delivery's success dialog has a name but no code field, which tells it apart from the
        // code dialog.
        val done = awaitDialog { it.findViewById<View>(R.id.txt_name) != null && it.findViewById<View>(R.id.txt_code) == null }
        assertEquals("Galaxy tote bag", (done.findViewById<TextView>(R.id.txt_name))!!.text.toString())
        // 1000 minus 300 gives 700.
        AppStandIn.await("balance") { a.text(R.id.text_points).contains("700") }
    }

    @Test
    fun theShippingFormRefusesMissingFields() {
        signIn("campaign-ship-2")
        // Built with no intent, since only the form's validation is checked here.
        val form = Robolectric.buildActivity(ShippingAddrActivity::class.java).setup().get()
        form.edit(R.id.edt_first_name, "Somchai")
        form.edit(R.id.edt_last_name, "Jaidee")
        form.edit(R.id.edt_address, "")
        // An empty address is refused first; then a four-digit zipcode is refused, and the form
        // stays open.
        form.view(R.id.btn_save).performClick()
        assertEquals(form.getString(R.string.edit_profile_invalid_address), awaitDialog { it.isAlert() }.message())
        ShadowDialog.getLatestDialog().dismiss()
        form.edit(R.id.edt_address, "99 Sukhumvit Rd")
        form.edit(R.id.edt_zipcode, "1011")
        form.view(R.id.btn_save).performClick()
        assertEquals(form.getString(R.string.edit_profile_invalid_zipcode), awaitDialog { it.isAlert() }.message())
        assertFalse(form.isFinishing)
    }

    @Test
    fun redeemACouponThroughThePaymentPage() {
        signIn("campaign-coupon-1")
        val app = RuntimeEnvironment.getApplication()
        // navigateToCouponDetail starts the activity from the application, so the shadow
        // application holds the intent to build it from.
        app.navigateToCouponDetail("5002")
        val a = Robolectric.buildActivity(CouponDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppStandIn.await("coupon") { a.text(R.id.tv_name) == "Cafe coupon 50 THB" }
        a.view(R.id.btn_redeem).performClick()
        awaitDialog { it.isAlert() }.click(R.id.btn_positive)
        val price = awaitDialog { it.findViewById<View>(R.id.edt_value) != null }
        // The typed amount reappears as price=50 in the payment URL built on REDEEM_URL.
        price.edit(R.id.edt_value, "50")
        price.click(R.id.btn_positive)
        val page = shadowOf(a).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        val url = page.getStringExtra(FragmentFactory.EXTRA_URL)!!
        // The campaign id itself is not checked, only the prefix before it and the fixed tail
        // after it.
        assertTrue(url, url.startsWith(AppConstants.REDEEM_URL + "payment?campaignId=") && url.contains("&price=50&channel=gateway"))
    }

    @Test
    fun aPrivilegeGoesIntoTheCart() {
        signIn("campaign-privilege-1")
        // System properties are JVM-wide, so the finally below clears this list of privilege
        // campaigns after the test.
        System.setProperty("rewards.privilege.campaigns", "5003, 5004")
        try {
            // A privilege detail shows tv_name, not tv_title, so that view is the one waited on.
            val a = openDetail("5004", R.id.tv_name)
            assertTrue(a.supportFragmentManager.fragments.any { it is PrivilegeDetailFragment })
            a.view(R.id.btn_redeem).performClick()
            awaitDialog { it.isAlert() }.click(R.id.btn_positive)
            assertEquals(RedeemHelper.cartUrl(a), awaitStarted(a).getStringExtra(FragmentFactory.EXTRA_URL))
            // Starts at -1 so that a count of 0 still ends the wait below.
            var inCart = -1L
            ResumePresenterImpl(a, object : ResumeView {
                override fun responseCartCount(success: Boolean, response: BzbsResponse?, model: CartModel?, count: Long) { inCart = count }
            }).callApiCart()
            AppStandIn.await("cart count") { inCart >= 0 }
            assertEquals(1L, inCart)
        } finally {
            System.clearProperty("rewards.privilege.campaigns")
        }
    }

    companion object {
        /**
         * Started before any test, so AppStandIn's init sets the URL properties before the
         * Application starts.
         */
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}

/**
 * A Facebook login (a device-only account is asked to connect a social account before it redeems),
 * then the balance loaded as the main screen loads it before any detail opens; the click guard's
 * double-tap window (from boot) is let pass.
 */
private fun signIn(uuid: String) {
    // A device has an Android id (the redeem sends it); Robolectric starts without one.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a0$uuid")
    // done is reused for both waits and reset between them.
    var done = false
    // The uuid is also the social token with an fb- prefix, so each test gets its own account.
    LoginPresenterImpl(RuntimeEnvironment.getApplication(), object : LoginView {
        override fun responseLogin(success: Boolean, response: BzbsResponse?, result: LoginModel?, type: LoginType?) { done = true }
    }).callApiFacebook("android_", "test-app", uuid, "", "", "fb-$uuid")
    AppStandIn.await("login") { done }
    done = false
    // Loading the points first gives the detail's points text a value when it opens.
    ResumePresenterImpl(RuntimeEnvironment.getApplication(), object : ResumeView {
        override fun responseMyPoint(success: Boolean, response: BzbsResponse?, model: PointModel?, points: Long) { done = true }
    }).callApiPoint()
    AppStandIn.await("points") { done }
    // The guard's last tap stays from an earlier test while the clock starts afresh.
    ClickUtils::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(ClickUtils, 0L)
    AppStandIn.idle(2000)
}

/** Opens the campaign's detail the way the app does, and waits for the detail to load. */
private fun openDetail(id: String, title: Int = R.id.tv_title): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    app.openCampaignDetail(id)
    // openCampaignDetail only starts an intent and Robolectric does not launch it, so the activity
    // is built from that intent here.
    val intent = shadowOf(app).nextStartedActivity
    val a = Robolectric.buildActivity(MarketDetailActivity::class.java, intent).setup().get()
    // The detail counts as loaded once the title view, or the view passed in, has text.
    AppStandIn.await("detail") { a.findViewById<TextView>(title)?.text?.isNotEmpty() == true }
    return a
}

private fun awaitStarted(a: Activity): Intent {
    var next: Intent? = null
    // nextStartedActivity removes each intent it returns, so a null just means nothing new has
    // started yet and the poll goes on.
    AppStandIn.await("next screen") { next = shadowOf(a).nextStartedActivity; next != null }
    return next!!
}

/**
 * Any dialog with a positive button counts as an alert here, whatever text it holds.
 */
private fun Dialog.isAlert(): Boolean = findViewById<View>(R.id.btn_positive) != null

private fun Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()

private fun Dialog.message(): String = findViewById<TextView>(R.id.txt_message)!!.text.toString()

private fun Dialog.edit(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

private fun Activity.edit(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

/** The dialog of the dialog fragment shown under the class's simple name, once it is up. */
private fun awaitDialogFragment(a: FragmentActivity, tag: String): Dialog {
    // Only a showing dialog counts, so a fragment still being added keeps the wait going.
    var d: Dialog? = null
    AppStandIn.await(tag) {
        d = (a.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing }
        d != null
    }
    return d!!
}

/**
 * Casts to TextView, so an id that is not a text view throws.
 */
private fun Activity.text(id: Int): String = (view(id) as TextView).text.toString()

/** The newest dialog shown, once it is showing and matches. */
private fun awaitDialog(match: (Dialog) -> Boolean): Dialog {
    // Only the latest dialog is checked, so a matching dialog lying under a newer one is not
    // found.
    var d: Dialog? = null
    AppStandIn.await("dialog") {
        d = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && match(it) }
        d != null
    }
    return d!!
}
