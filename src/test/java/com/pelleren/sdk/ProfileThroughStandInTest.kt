/*
 * Exercises account presenters for profile, resume, password change and reset, mobile change,
 * point log, badges and help code against the server set up by StandIn.sdk. Most cases create a
 * user through AccountSteps.newUser, or log in with a username and password, before calling a
 * presenter. Results come back through a Got. Every view callback here fills it with set(success,
 * model, response), and the test then reads it through await, as the update helper does. Some
 * cases read back through AccountSteps.profile, or through the token preference, to check that a
 * change was stored as well as answered.
 */
package com.pelleren.sdk

import com.pelleren.sdk.AccountSteps.Got
import com.pelleren.sdk.action.model.SuccessModel
import com.pelleren.sdk.action.model.badge.BadgeModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.profile.ChangeMobileModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.purchase.PointLogModel
import com.pelleren.sdk.action.model.request_help.HelpCodeModel
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.badge.BadgePresenterImpl
import com.pelleren.sdk.action.presenter.badge.BadgeView
import com.pelleren.sdk.action.presenter.forgot.ForgotPresenterImpl
import com.pelleren.sdk.action.presenter.forgot.ForgotView
import com.pelleren.sdk.action.presenter.help.req_help.RequestHelpPresenterImpl
import com.pelleren.sdk.action.presenter.help.req_help.RequestHelpView
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.action.presenter.profile.change_pwd.ChangePasswordPresenterImpl
import com.pelleren.sdk.action.presenter.profile.change_pwd.ChangePasswordView
import com.pelleren.sdk.action.presenter.profile.reset_pwd.ResetPasswordPresenterImpl
import com.pelleren.sdk.action.presenter.profile.reset_pwd.ResetPasswordView
import com.pelleren.sdk.action.presenter.purchase.PointLogPresenterImpl
import com.pelleren.sdk.action.presenter.purchase.PointLogView
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ChangeMobileParams
import com.pelleren.sdk.service.model.ForgotParams
import com.pelleren.sdk.service.model.ProfileParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ProfileThroughStandInTest {
    /**
     * The getter reads AccountSteps.ctx on each access, and ProfilePresenterImpl and the other
     * presenters receive it.
     */
    private val ctx get() = AccountSteps.ctx

    @Before
    fun setUp() {
        StandIn.sdk()
    }

    /**
     * update builds one ProfilePresenterImpl on a view from AccountSteps.profileView and lets the
     * caller choose which request to start. It returns the Got only after await.
     */
    private fun update(call: (ProfilePresenterImpl) -> Unit): Got<ProfileModel> {
        val got = Got<ProfileModel>()
        call(ProfilePresenterImpl(ctx, AccountSteps.profileView(got)))
        return got.await()
    }

    /**
     * The prefix, app id and device id are fixed, so two calls with the same name and password
     * differ only in the credentials.
     */
    private fun usernameLogin(name: String, password: String) =
        AccountSteps.login { it.callApiUsername("android_", "test-app", "uuid-p", "", "", name, password, null, false) }

    @Test
    fun profileOfTheSignedInUser_andAnUnknownTokenIsRefused() {
        val user = AccountSteps.newUser()
        // With no argument, profile reads the signed-in user's profile, and its user id and token
        // must match the user just created.
        val got = AccountSteps.profile()
        assertTrue(got.ok!!)
        assertEquals(user.userId, got.value!!.userId)
        assertEquals(user.token, got.value!!.token)
        // Passing an explicit token that the server does not know gives a failed result with HTTP
        // code 401 in the response.
        val refused = AccountSteps.profile("not-a-token")
        assertFalse(refused.ok!!)
        assertEquals(401, refused.response!!.code)
    }

    @Test
    fun updateProfileWithAnImage() {
        AccountSteps.newUser()
        // The image is a temporary file holding four bytes, and the upload path is what gets
        // checked, not the content.
        val image = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val got = update {
            it.callApiUpdateProfile(params = ProfileParams().apply {
                firstname = "Somchai"; lastname = "Jaidee"; gender = "male"; birthdate = 631152000; imageProfile = image
            })
        }
        assertTrue(got.ok!!)
        assertEquals("Somchai", got.value!!.firstName)
        // Gender is checked through a fresh profile read, so the update must have been stored as
        // well as echoed.
        assertEquals("male", AccountSteps.profile().value!!.gender)
        val resumed = Got<LoginModel>()
        // ResumeView passes the model before the response into Got.set, in the same order as the
        // other Got callbacks in this file.
        ResumePresenterImpl(ctx, object : ResumeView {
            override fun responseResumeLogin(success: Boolean, response: BzbsResponse?, model: LoginModel?, notAllowUse: Boolean, hasNewVersion: Boolean) =
                resumed.set(success, model, response)
        }).callApiResume(prefix = "android_")
        // After the update, the resumed login's image path points under the server's upload/ path,
        // which ties the uploaded file to the account.
        assertTrue(resumed.await().value!!.detail!!.ImagePath!!.startsWith(StandIn.server.url() + "upload/"))
    }

    @Test
    fun languageAndNotificationSettings() {
        AccountSteps.newUser()
        // The locale is sent as "1054" and must come back unchanged in the returned profile.
        val language = update { it.callApiLanguage(locale = "1054") }
        assertEquals("1054", language.value!!.locale)
        assertEquals("1054", AccountSteps.profile().value!!.locale) // the app reloads (and so stores) the profile
        val notification = update { it.callApiNotification(notification = false) }
        // Notifications are switched off in the same update helper that handled the language
        // above.
        assertFalse(notification.value!!.isNotificationEnable)
        assertEquals("1054", notification.value!!.locale) // sent along from the stored profile
    }

    @Test
    fun changeMobileNumberWithAnOtp() {
        val user = AccountSteps.newUser()
        // The number is "06" followed by eight random digits, for example "06" + 12345678 gives
        // "0612345678". Each run uses a new number, so numbers taken in earlier runs do not clash.
        val number = "06" + (10_000_000..99_999_999).random()
        // otp returns the reference code and the OTP for that number, and both go into
        // ChangeMobileParams with the new number.
        val (refcode, code) = AccountSteps.otp(number)
        val got = Got<ChangeMobileModel>()
        ProfilePresenterImpl(ctx, object : ProfileView {
            // responseProfile has an empty body because only the change-mobile callback feeds the
            // Got here.
            override fun responseProfile(success: Boolean, response: BzbsResponse?, model: ProfileModel?, type: ProfileViewActionType) {}
            override fun responseChangeMobile(success: Boolean, response: BzbsResponse?, model: ChangeMobileModel?) = got.set(success, model, response)
        }).callApiChangeMobileNumber(params = ChangeMobileParams().apply { newContactNumber = number; this.refcode = refcode; otp = code })
        assertTrue(got.await().value!!.success)
        // Changing the mobile number leaves the stored token equal to the one the new user got.
        assertEquals(user.token, token)
        assertEquals(number, AccountSteps.profile().value!!.contact_Number)
    }

    @Test
    fun changePasswordRefusesAWrongCurrentOneThenChangesIt() {
        // uid makes the email unique, so the username login below starts with password old1 for an
        // account no other run uses.
        val name = "c${AccountSteps.uid()}@example.com"
        usernameLogin(name, "old1")
        // change starts a new ChangePasswordPresenterImpl for each attempt, always asking for the
        // new password "new2".
        fun change(old: String): Got<SuccessModel> {
            val got = Got<SuccessModel>()
            ChangePasswordPresenterImpl(ctx, object : ChangePasswordView {
                override fun responseChangePassword(isSuccess: Boolean, response: BzbsResponse?, model: SuccessModel?) = got.set(isSuccess, model, response)
            }).callApiChangePassword(oldPwd = old, newPwd = "new2")
            return got.await()
        }
        // The wrong current password is refused first. Only then does the correct one succeed, so
        // the refusal did not change the password.
        assertFalse(change("wrong").ok!!)
        assertEquals("success", change("old1").value!!.status)
        // Logging in with new2 shows that the server keeps the changed password.
        assertTrue(usernameLogin(name, "new2").ok!!)
    }

    @Test
    fun forgotPasswordMailsACodeThatResetsIt_aWrongCodeIsRefused() {
        val email = "f${AccountSteps.uid()}@example.com"
        // The email is used as the username, so this login comes before the forgot request for
        // that address.
        usernameLogin(email, "lost1")
        var forgot: Boolean? = null
        ForgotPresenterImpl(ctx, object : ForgotView {
            override fun responseForgotPassword(success: Boolean, response: BzbsResponse?) { forgot = success }
        }).callApiForgotPassword(params = ForgotParams().apply { this.email = email })
        // forgot stays null until the callback runs, so the test waits on that and then requires
        // true.
        StandIn.await { forgot != null }
        assertTrue(forgot!!)
        fun reset(refcode: String): Got<Unit> {
            val got = Got<Unit>()
            ResetPasswordPresenterImpl(ctx, object : ResetPasswordView {
                // The reset callback's ProfileModel is dropped. Got<Unit> keeps only the success
                // flag and the response.
                override fun responseResetPassword(isSuccess: Boolean, response: BzbsResponse?, model: ProfileModel?) = got.set(isSuccess, null, response)
            }).callApiResetPassword(email = email, refcode = refcode, newPassword = "found2")
            return got.await()
        }
        // A reference code the server never issued fails the reset.
        assertFalse(reset("NOSUCHREF").ok!!)
        // lastOtp(email) reads the code the server recorded for this address, and it is used as
        // the reference code for the reset.
        assertTrue(reset(StandIn.server.lastOtp(email)).ok!!)
        assertTrue(usernameLogin(email, "found2").ok!!)
    }

    @Test
    fun pointLogOfThisMonthHoldsTheWelcomePoints() {
        val user = AccountSteps.newUser()
        val got = Got<ArrayList<PointLogModel>>()
        PointLogPresenterImpl(ctx, object : PointLogView {
            override fun responsePointLog(isSuccess: Boolean, response: BzbsResponse?, list: ArrayList<PointLogModel>?) = got.set(isSuccess, list, response)
        }).callApiPointLog(config = "all", yearMonthDay = SimpleDateFormat("yyyyMM", Locale.US).format(Date()))
        // single() throws when the list is empty or holds more than one entry, so a new user must
        // have exactly one log line this month.
        val entry = got.await().value!!.single()
        // That one entry is worth 1000 points and belongs to the user just created.
        assertEquals(1000, entry.points)
        assertEquals(user.userId, entry.userId)
    }

    @Test
    fun badgesOfTheUserAndOwn() {
        AccountSteps.newUser()
        // badges wraps one BadgePresenterImpl per call, and the caller chooses which request to
        // start.
        fun badges(call: (BadgePresenterImpl) -> Unit): Got<ArrayList<BadgeModel>> {
            val got = Got<ArrayList<BadgeModel>>()
            call(BadgePresenterImpl(ctx, object : BadgeView {
                override fun responseBadge(isSuccess: Boolean, response: BzbsResponse?, body: ArrayList<BadgeModel>?) = got.set(isSuccess, body, response)
            }))
            return got.await()
        }
        // callApiBadge returns two badges, checked by name and in order.
        assertEquals(listOf("First redeem", "Reviewer"), badges { it.callApiBadge() }.value!!.map { it.name })
        // callApiBadgeUser must return at least two badges, because the second is indexed, and
        // that one has maxLevels of 3.
        assertEquals(3, badges { it.callApiBadgeUser() }.value!![1].maxLevels)
    }

    @Test
    fun helpCodeNamesTheUser() {
        val user = AccountSteps.newUser()
        val got = Got<HelpCodeModel>()
        RequestHelpPresenterImpl(ctx, object : RequestHelpView {
            override fun responseHelpCode(success: Boolean, response: BzbsResponse?, model: HelpCodeModel?) = got.set(success, model, response)
            // These two help callbacks are empty because only the help code result is checked.
            override fun responsePostRequestHelp(success: Boolean, response: BzbsResponse?, model: RequestHelpModel?) {}
            override fun responseRequestHelp(success: Boolean, response: BzbsResponse?, list: java.util.ArrayList<RequestHelpModel>?, hasRowKey: Boolean) {}
        }).callApiHelpCode()
        // The help code starts with the user id followed by a hyphen.
        assertTrue(got.await().value!!.code!!.startsWith(user.userId + "-"))
    }
}
