package com.pelleren.sdk

import com.pelleren.sdk.AccountSteps.Got
import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.register.RegisterModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.actions.cart.CartPresenterImpl
import com.pelleren.sdk.action.presenter.actions.cart.CartView
import com.pelleren.sdk.action.presenter.login.LoginPresenterImpl
import com.pelleren.sdk.action.presenter.login.LoginView
import com.pelleren.sdk.action.presenter.logout.LogoutPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.pdpa.PDPAPresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.action.presenter.register.RegisterPresenterImpl
import com.pelleren.sdk.action.presenter.register.RegisterView
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.login.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** Account steps shared by the *ThroughStandInTest classes. */
object AccountSteps {
    /** One view callback as the app sees it: the success flag, the model and the raw response. */
    class Got<T> {
        /**
         * Null until the first callback arrives, so await uses it as the arrival flag.
         */
        var ok: Boolean? = null
        var value: T? = null
        var response: BzbsResponse? = null

        fun set(ok: Boolean, value: T?, response: BzbsResponse?) {
            // Only the first callback is kept and later ones are dropped. ok is written after
            // value and response because await stops as soon as ok is non-null.
            if (this.ok == null) { this.value = value; this.response = response; this.ok = ok }
        }

        /**
         * Waits through StandIn.await until a callback has set ok, then returns this Got so the
         * caller can read it in the same expression.
         */
        fun await(): Got<T> = also { StandIn.await { ok != null } }
    }

    /**
     * The Robolectric application, read again on each access; every presenter here is built with
     * it.
     */
    val ctx get() = RuntimeEnvironment.getApplication()

    fun uid() = UUID.randomUUID().toString().take(8)

    /**
     * Builds a LoginPresenterImpl whose view feeds got, and lets call choose which login API to
     * run. It returns once the callback has arrived.
     */
    fun login(call: (LoginPresenterImpl) -> Unit): Got<LoginModel> {
        val got = Got<LoginModel>()
        call(LoginPresenterImpl(ctx, object : LoginView {
            override fun responseLogin(success: Boolean, response: BzbsResponse?, model: LoginModel?, type: LoginType?) =
                got.set(success, model, response)
        }))
        return got.await()
    }

    /** A fresh user through a device login with a new uuid; its token becomes the `token` pref. */
    fun newUser(): LoginModel =
        login { it.callApiDevice("android_", "test-app", "uuid-" + uid(), "", "", null, false) }.value!!

    /**
     * By default this uses the token pref, which holds the user from the latest login, such as
     * newUser.
     */
    fun profile(bzbsToken: String? = token): Got<ProfileModel> {
        val got = Got<ProfileModel>()
        ProfilePresenterImpl(ctx, profileView(got)).callApiProfile(bzbsToken = bzbsToken)
        return got.await()
    }

    fun profileView(got: Got<ProfileModel>) = object : ProfileView {
        override fun responseProfile(success: Boolean, response: BzbsResponse?, model: ProfileModel?, type: ProfileViewActionType) =
            got.set(success, model, response)
    }

    /** Requests an OTP for a number; returns the refcode and the code the stand-in "sent". */
    fun otp(number: String): Pair<String, String> {
        val got = Got<OTPModel>()
        OTPPresenterImpl(ctx, object : OTPView {
            override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, model: OTPModel?) = got.set(success, model, response)
        }).callApiRequestOTP(uuid = "uuid-otp", mobileNumber = number)
        // Asserts that the request succeeded before reading refCode, so a refused request fails
        // here instead of throwing a null error below.
        assertTrue(got.await().ok!!)
        return got.value!!.refCode!! to StandIn.server.lastOtp(number)
    }

    /** Polls until a call without a view callback (logout, consent) shows its effect. */
    fun eventually(what: String, check: () -> Boolean) {
        // Polls check with no pause for up to 10 seconds and then throws an AssertionError naming
        // what, for example "no logout within 10 s".
        val end = System.currentTimeMillis() + 10_000
        while (!check()) if (System.currentTimeMillis() > end) throw AssertionError("no $what within 10 s")
    }
}

@RunWith(RobolectricTestRunner::class)
class AccountThroughStandInTest {
    private val ctx get() = AccountSteps.ctx

    @Before
    fun setUp() {
        StandIn.sdk()
    }

    @Test
    fun usernameLoginCreatesTheAccountThenRefusesAWrongPassword() {
        // A fresh random email, so the first login below goes down the account-creating path.
        val name = "u${AccountSteps.uid()}@example.com"
        val first = AccountSteps.login { it.callApiUsername("android_", "test-app", "uuid-u", "", "", name, "secret1", null, false) }
        assertTrue(first.ok!!)
        assertEquals(name, first.value!!.account!!.bzbsId)
        // Same name and password, without the last two arguments. It must log in to the account
        // just created, with the same userId.
        val again = AccountSteps.login { it.callApiUsername("android_", "test-app", "uuid-u", "", "", name, "secret1") }
        assertEquals(first.value!!.userId, again.value!!.userId)
        // A wrong password for the existing name must fail, with "WrongPassword" in the raw
        // result.
        val wrong = AccountSteps.login { it.callApiUsername("android_", "test-app", "uuid-u", "", "", name, "nope", null, false) }
        assertFalse(wrong.ok!!)
        assertTrue(wrong.response!!.result!!.contains("WrongPassword"))
    }

    @Test
    fun facebookLoginLinksThenUnlinks() {
        val fb = "fb-" + AccountSteps.uid()
        val got = AccountSteps.login { it.callApiFacebook("android_", "test-app", "uuid-f", "", "", fb, null, false) }
        assertTrue(got.ok!!)
        assertTrue(got.value!!.isIsFbUser)
        assertEquals(fb, got.value!!.account!!.facebookId)
        // Set only by responseRemoveFacebook. responseLogin is left empty because this view only
        // waits for the unlink.
        var removed: Boolean? = null
        LoginPresenterImpl(ctx, object : LoginView {
            override fun responseLogin(success: Boolean, response: BzbsResponse?, model: LoginModel?, type: LoginType?) {}
            override fun responseRemoveFacebook(success: Boolean, response: BzbsResponse?) { removed = success }
        }).callRemoveFacebook(StandIn.server.url())
        StandIn.await { removed != null }
        assertTrue(removed!!)
        // After unlinking, the profile for the token pref no longer has a Facebook id.
        assertEquals(null, AccountSteps.profile().value!!.detailBean?.fbId)
    }

    @Test
    fun googleLoginAfterTheVersionCheck() {
        val gg = "gg-" + AccountSteps.uid()
        val got = AccountSteps.login { it.callApiGoogle("android_", "test-app", "uuid-g", "", "", gg) }
        assertTrue(got.ok!!)
        assertEquals(gg, got.value!!.account!!.googleId)
        // A Google login also carries the version check, which must allow use.
        assertTrue(got.value!!.version!!.isAllowUse)
    }

    @Test
    fun lineLogin() {
        val line = "line-" + AccountSteps.uid()
        val got = AccountSteps.login { it.callApiLineLogin("android_", "test-app", line, "id-token", false) }
        assertTrue(got.ok!!)
        assertEquals(line, got.value!!.account!!.lineUserId)
    }

    @Test
    fun logoutEndsTheSession() {
        val user = AccountSteps.newUser()
        assertTrue(AccountSteps.profile(user.token).ok!!)
        // Logout has no view callback. The test therefore polls until the old token's profile call
        // fails, and then expects HTTP 401 for it.
        LogoutPresenterImpl(ctx).callApiLogout(macAddress = "02:00:00:00:00:00")
        AccountSteps.eventually("logout") { AccountSteps.profile(user.token).ok == false }
        assertEquals(401, AccountSteps.profile(user.token).response!!.code)
    }

    @Test
    fun resumeWithAndWithoutToken_cartCount_myPoints() {
        val user = AccountSteps.newUser()
        val resumed = Got<LoginModel>()
        val skipped = Got<LoginModel.VersionBean>()
        val cart = Got<Long>()
        val myPoints = Got<PointModel>()
        val view = object : ResumeView {
            override fun responseResumeLogin(success: Boolean, response: BzbsResponse?, model: LoginModel?, notAllowUse: Boolean, hasNewVersion: Boolean) =
                resumed.set(success, model, response)
            override fun responseResumeSkipLogin(success: Boolean, response: BzbsResponse?, bean: LoginModel.VersionBean?, notAllowUse: Boolean, hasNewVersion: Boolean) =
                skipped.set(success, bean, response)
            override fun responseCartCount(success: Boolean, response: BzbsResponse?, model: CartModel?, count: Long) = cart.set(success, count, response)
            override fun responseMyPoint(success: Boolean, response: BzbsResponse?, model: PointModel?, points: Long) =
                myPoints.set(success, model, response)
        }
        val presenter = ResumePresenterImpl(ctx, view)
        // A resume with the stored token must return the user from newUser with the same token.
        presenter.callApiResume(prefix = "android_", uuid = "uuid-r")
        assertEquals(user.userId, resumed.await().value!!.userId)
        assertEquals(user.token, resumed.value!!.token)
        // An empty token takes the skip-login path, which reports only the version bean.
        presenter.callApiResume(bzbsToken = "", prefix = "android_")
        assertTrue(skipped.await().ok!!)
        assertTrue(skipped.value!!.isAllowUse)

        var added: Boolean? = null
        CartPresenterImpl(ctx, object : CartView {
            override fun responseAddToCart(success: Boolean, response: BzbsResponse?, model: CartModel?) { added = success }
        }).callApiAddToCart(campaignId = "5002")
        StandIn.await { added != null }
        presenter.callApiCart()
        assertEquals(1L, cart.await().value)
        presenter.callApiPoint()
        assertEquals(1000L, myPoints.await().value!!.points)
    }

    @Test
    fun registerAfterTheOtpOfVerifyRegister_thenTheSameUsernameIsRefused() {
        // A random 10-digit number, such as "0812345678", so earlier runs cannot have registered
        // it already.
        val number = "08" + (10_000_000..99_999_999).random()
        val email = "r${AccountSteps.uid()}@example.com"
        val verified = Got<OTPModel>()
        val registered = Got<RegisterModel>()
        val view = object : RegisterView {
            override fun responseRegister(success: Boolean, response: BzbsResponse?, model: RegisterModel?) = registered.set(success, model, response)
            override fun responseVerifyRegister(success: Boolean, response: BzbsResponse?, model: OTPModel?) = verified.set(success, model, response)
        }
        RegisterPresenterImpl(ctx, view).callVerifyRegister(contactNumber = number, email = email)
        val refcode = verified.await().value!!.refCode!!
        RegisterPresenterImpl(ctx, view).callApiRegister(contactNumber = number, email = email, password = "pw1", confirmPwd = "pw1",
            otp = StandIn.server.lastOtp(number), refCode = refcode, termAndCondition = "1", dataPrivacy = "1")
        assertTrue(registered.await().ok!!)
        assertEquals(email, registered.value!!.email)
        assertTrue(registered.value!!.userId!!.isNotEmpty())

        // Registering again with the same number and email, and without an OTP, must be refused
        // with "UsernameTaken" in the result.
        val again = Got<RegisterModel>()
        RegisterPresenterImpl(ctx, object : RegisterView {
            override fun responseRegister(success: Boolean, response: BzbsResponse?, model: RegisterModel?) = again.set(success, model, response)
        }).callApiRegister(contactNumber = number, email = email, password = "pw2", confirmPwd = "pw2")
        assertFalse(again.await().ok!!)
        assertTrue(again.response!!.result!!.contains("UsernameTaken"))
    }

    @Test
    fun otpConfirmRefusesAWrongCodeAndAcceptsTheSentOne() {
        val user = AccountSteps.newUser()
        val number = "09" + (10_000_000..99_999_999).random()
        val (refcode, code) = AccountSteps.otp(number)
        fun confirm(otp: String): Got<ConfirmOTPModel> {
            val got = Got<ConfirmOTPModel>()
            OTPPresenterImpl(ctx, object : OTPView {
                override fun responseConfirmOTP(success: Boolean, response: BzbsResponse?, model: ConfirmOTPModel?) = got.set(success, model, response)
            }).callApiConfirmOTP(uuid = "uuid-otp", mobileNumber = number, refcode = refcode, otp = otp)
            return got.await()
        }
        // The wrong code is picked so it can never equal the sent one: "111111" when the sent code
        // is "000000", otherwise "000000".
        assertFalse(confirm(if (code == "000000") "111111" else "000000").ok!!)
        val ok = confirm(code)
        assertTrue(ok.ok!!)
        // Confirming with the sent code returns the current user's token, and the number then
        // shows in the profile.
        assertEquals(user.token, ok.value!!.token)
        assertEquals(number, AccountSteps.profile().value!!.contact_Number)
    }

    @Test
    fun pdpaConsentReachesTheProfile() {
        AccountSteps.newUser()
        // Consent has no view callback. The test therefore polls the profile until
        // termAndCondition is "3", then checks dataPrivacy.
        PDPAPresenterImpl(ctx).callApiConsent(termandcondition = "3", dataprivacy = "2", marketingOption = 1)
        AccountSteps.eventually("consent") { AccountSteps.profile().value?.termAndCondition == "3" }
        assertEquals("2", AccountSteps.profile().value!!.dataPrivacy)
    }
}
