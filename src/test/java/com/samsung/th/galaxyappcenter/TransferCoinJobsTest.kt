// Jobs of the point transfer (TransferCoinActivity, its two steps and the OTP dialog) run against the API stand-in.
package com.samsung.th.galaxyappcenter

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelleren.sdk.StandIn
import com.pelleren.sdk.utils.ClickUtils
import com.samsung.th.galaxyappcenter.ui.dialog.AppOtpTransferDialog
import com.samsung.th.galaxyappcenter.ui.transfer_coin.TransferCoinActivity
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinFragment
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinStep1Fragment
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinStep2Fragment
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Each test signs in through AppStandIn.login, builds TransferCoinActivity from the intent the app
 * itself starts, and reads balances with its own HTTP calls to StandIn.server rather than from the
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
class TransferCoinJobsTest {

    /** The click guard's last-click time outlives the test that set it, while the clock starts anew. */
    @Before
    fun resetClickGuard() {
        // Reflection sets the private mLastClickTime of ClickUtils back to 0 before each test, so
        // a click from an earlier test can't make this test's first click count as a double click.
        ClickUtils::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(ClickUtils, 0L)
    }

    /**
     * Sends the whole balance. After a resend the dialog must show a new ref code, and the OTP
     * typed is the last one StandIn.server recorded for the receiver's number, which is the number
     * typed in step 2.
     */
    @Test
    fun transferMovesAllPointsToTheOtherAccountAfterAResentOtp() {
        // receiver() also calls AppStandIn.login, so the sender's login has to come after it to be
        // the account the app transfers from.
        val to = receiver()
        val me = AppStandIn.login(uid()).token!!
        // Read before the transfer: afterwards the sender must hold 0, and the receiver its old
        // points plus this amount, e.g. 120 + 80 = 200.
        val before = points(me)
        val activity = openTransfer()

        step1(activity, to.number, to.idCard)
        val step2 = step2(activity)
        type(step2, R.id.edt_mobile_number, to.number)
        click(step2, R.id.btn_confirm)
        // otpDialog stays null until the confirm click's work has run and the dialog is added, so
        // the test polls for it.
        AppStandIn.await("OTP dialog") { otpDialog(activity) != null }
        val otp = otpDialog(activity)!!
        val firstRef = text(otp, R.id.tv_ref_code)
        assertTrue(firstRef, firstRef.isNotBlank())

        click(otp, R.id.btn_resend)
        // The resend must replace the ref code shown in the dialog; the OTP read next is then the
        // newest one for the number.
        AppStandIn.await("new ref code") { text(otp, R.id.tv_ref_code) != firstRef }
        type(otp, R.id.edt_otp, StandIn.server.lastOtp(to.number))
        click(otp, R.id.btn_confirm)

        AppStandIn.await("success") { message() == activity.getString(R.string.transfer_point_alert_success) }
        assertEquals(0L, points(me))
        assertEquals(to.points + before, points(to.token))
        // The success alert's negative button closes the screen, and the next line checks that
        // with isFinishing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Empty and three-digit codes are checked right after the click. A wrong six-digit code is
     * refused with the server's text, so that refusal is awaited.
     */
    @Test
    fun otpDialogRefusesAnEmptyAShortAndAWrongCode() {
        val to = receiver()
        val me = AppStandIn.login(uid()).token!!
        val before = points(me)
        val activity = openTransfer()
        step1(activity, to.number, to.idCard)
        val step2 = step2(activity)
        type(step2, R.id.edt_mobile_number, to.number)
        click(step2, R.id.btn_confirm)
        AppStandIn.await("OTP dialog") { otpDialog(activity) != null }
        val otp = otpDialog(activity)!!

        for ((code, alert) in listOf("" to R.string.wallet_otp_alert_otp_input, "123" to R.string.wallet_otp_alert_otp_invalid)) {
            type(otp, R.id.edt_otp, code)
            click(otp, R.id.btn_confirm)
            assertEquals(activity.getString(alert), message())
            // Dismissing makes message() return null until the next alert shows, because it reads
            // only the latest dialog and only while it is showing.
            ShadowDialog.getLatestDialog().dismiss()
        }
        // The wrong code is six digits other than the last OTP sent to the receiver's number:
        // "111111" when that OTP is "000000", otherwise "000000".
        val wrong = if (StandIn.server.lastOtp(to.number) == "000000") "111111" else "000000"
        type(otp, R.id.edt_otp, wrong)
        click(otp, R.id.btn_confirm)
        AppStandIn.await("refusal") { message() == "The OTP code is not correct" }
        // After the refusal the dialog is still added and neither balance has moved.
        assertTrue(otp.isAdded)
        assertEquals(before, points(me))
        assertEquals(to.points, points(to.token))
    }

    /**
     * Each case types a number and an ID card into step 1, and the form must stay on step 1 with
     * the expected alert.
     */
    @Test
    fun step1RefusesEmptyOrMalformedFieldsAndUnknownOrOwnAccounts() {
        val to = receiver()
        // A second account with a valid number and ID card; signing in as it lets the last case
        // target the signed-in account itself.
        val mine = receiver()
        AppStandIn.login(mine.uuid)
        val activity = openTransfer()
        val cases = listOf(
            Triple("", to.idCard, activity.getString(R.string.edit_profile_invalid_mobile_no)),
            Triple("12345", to.idCard, activity.getString(R.string.edit_profile_format_mobile_no)),
            Triple(to.number, "", activity.getString(R.string.edit_profile_invalid_id_card)),
            Triple(to.number, "1234567890123", activity.getString(R.string.edit_profile_format_id_card)),
            Triple(to.number, idCard("999999999999"), null),
            Triple(mine.number, mine.idCard, "The points are already in this account"))
        // A null alert stands for a refusal whose text comes from the server, so any showing
        // message is enough. idCard adds a valid check digit, so that case passes the format
        // check.
        for ((number, card, alert) in cases) {
            val step1 = step1(activity, number, card)
            if (alert == null) AppStandIn.await("refusal") { message() != null }
            else AppStandIn.await("'$alert'") { message() == alert }
            // step1 returns the fragment it filled, so this checks that the same step 1 instance
            // is still among the children and no step was taken.
            assertTrue(transfer(activity).childFragmentManager.fragments.contains(step1))
            // Dismissed so the next case's wait can't be met by this alert.
            ShadowDialog.getLatestDialog().dismiss()
        }
    }

    /**
     * With step 1 passed, step 2 must refuse an empty number and "0000000000" (ten digits that
     * still fail its format check), and it must open no OTP dialog.
     */
    @Test
    fun step2RefusesAnEmptyOrMalformedOtpNumber() {
        val to = receiver()
        AppStandIn.login(uid())
        val activity = openTransfer()
        step1(activity, to.number, to.idCard)
        val step2 = step2(activity)
        for ((number, alert) in listOf("" to R.string.edit_profile_invalid_mobile_no, "0000000000" to R.string.edit_profile_format_mobile_no)) {
            type(step2, R.id.edt_mobile_number, number)
            click(step2, R.id.btn_confirm)
            assertEquals(activity.getString(alert), message())
            ShadowDialog.getLatestDialog().dismiss()
        }
        // Idles 500 ms so a late OTP dialog would have time to appear before the check that none
        // did.
        AppStandIn.idle(500)
        assertEquals(null, otpDialog(activity))
    }

    // ---- helpers ----

    private class Account(val uuid: String, val token: String, val number: String, val idCard: String, val points: Long)

    /** A signed-in account with its own number and ID card on the stand-in (the app's login is left to it). */
    private fun receiver(): Account {
        val uuid = uid()
        val token = AppStandIn.login(uuid).token!!
        /**
         * seq++ gives each receiver a different number. The product is taken modulo 89_999_999 and
         * 10_000_000 is added, giving eight digits after "08"; for example seq 5 gives 5 × 7919 =
         * 39595, so "0810039595".
         */
        val number = "08" + (10_000_000 + seq++ * 7919 % 89_999_999)
        /**
         * Uses seq after the increment above. 100_000_000_000 + seq × 104_729 stays at twelve
         * digits while seq is small, and idCard appends the thirteenth.
         */
        val card = idCard((100_000_000_000L + seq * 104_729L).toString())
        /**
         * Stores the number and the card on the profile through the API, so step 1 can find this
         * account by them.
         */
        http("POST", "profile/me", token, "contact_number" to number, "idCard" to card)
        /**
         * Points are read after the profile update and kept as the baseline that the tests compare
         * against.
         */
        return Account(uuid, token, number, card, points(token))
    }

    /** The screen as the profile's transfer row opens it. */
    private fun openTransfer(): TransferCoinActivity {
        val app = RuntimeEnvironment.getApplication()
        FragmentFactory.openTransferPoint(app)
        // openTransferPoint only asks to start an activity, and Robolectric records the intent.
        // Here the intent is replayed with setup(), which takes the activity through create, start
        // and resume.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(TransferCoinActivity::class.java, intent).setup().get()
    }

    /**
     * single() fails the test if the activity holds no TransferCoinFragment or more than one.
     */
    private fun transfer(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<TransferCoinFragment>().single()

    /**
     * Fills and submits step 1 without waiting; callers then wait on an alert or on step 2.
     */
    private fun step1(a: FragmentActivity, number: String, card: String): TransferCoinStep1Fragment {
        val f = transfer(a).childFragmentManager.fragments.filterIsInstance<TransferCoinStep1Fragment>().single()
        type(f, R.id.edt_mobile_number, number)
        type(f, R.id.edt_id_card, card)
        click(f, R.id.btn_submit)
        return f
    }

    private fun step2(a: FragmentActivity): TransferCoinStep2Fragment {
        // Step 2 replaces step 1 only after the submit's check has returned, so the test polls for
        // it.
        AppStandIn.await("step 2") { transfer(a).childFragmentManager.fragments.any { it is TransferCoinStep2Fragment } }
        return transfer(a).childFragmentManager.fragments.filterIsInstance<TransferCoinStep2Fragment>().single()
    }

    /**
     * Found by the tag equal to the dialog's simple class name; as? gives null while the dialog
     * isn't shown.
     */
    private fun otpDialog(a: FragmentActivity) =
        transfer(a).childFragmentManager.findFragmentByTag(AppOtpTransferDialog::class.java.simpleName) as? AppOtpTransferDialog

    private fun type(f: Fragment, id: Int, text: String) = f.requireView().findViewById<EditText>(id)!!.setText(text)

    private fun text(f: Fragment, id: Int) = f.requireView().findViewById<TextView>(id)!!.text.toString()

    /** Clicks past the double-click guard's window. */
    private fun click(f: Fragment, id: Int) {
        AppStandIn.idle(1600)
        f.requireView().findViewById<View>(id)!!.performClick()
        // Idles again so that work queued by the click runs before the caller asserts.
        AppStandIn.idle()
    }

    /**
     * Null when there is no dialog, when the latest dialog is no longer showing, or when it has no
     * txt_message view.
     */
    private fun message(): String? = (ShadowDialog.getLatestDialog() as? Dialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.txt_message)?.text?.toString()

    private fun points(token: String) = http("GET", "profile/me/updated_points", token).get("points").asLong

    /**
     * Sends the token in an Authorization header as "token <value>". A form body is written only
     * when pairs are given, with values URL-encoded as UTF-8 and keys sent as they are.
     */
    private fun http(method: String, path: String, token: String, vararg form: Pair<String, String>): JsonObject {
        val c = URL(StandIn.server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "token $token")
        if (form.isNotEmpty()) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { out ->
                out.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
            }
        }
        // The reply must be a JSON object. HttpURLConnection throws on an error status when the
        // input stream is read, which fails the test.
        return c.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }

    /**
     * idCard weights the twelve digits 13 down to 2, takes the sum modulo 11, subtracts that from
     * 11 and keeps the last digit. For "999999999999" the sum is 9 × 90 = 810, 810 mod 11 = 7, and
     * 11 − 7 = 4, giving "9999999999994".
     */
    companion object {
        /**
         * Shared by every test of the run and seeded from the clock so that separate runs start
         * from different uids. It feeds uids, phone numbers and ID cards.
         */
        private var seq = System.nanoTime() % 1000

        private fun uid() = "transfer-" + seq++

        /** Twelve digits and their national-ID check digit. */
        private fun idCard(digits: String) =
            digits + (11 - digits.withIndex().sumOf { (i, d) -> (d - '0') * (13 - i) } % 11) % 10

        /**
         * Starts AppStandIn once before the first test of the class; every test uses its server.
         */
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}
