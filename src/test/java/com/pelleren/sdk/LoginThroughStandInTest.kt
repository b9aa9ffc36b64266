/*
 * Runs a device login through LoginPresenterImpl against the server that StandIn.sdk sets up
 * before each test, then checks both the callback and the stored token. The anonymous LoginView
 * copies the success flag and the model into local variables. The test passes StandIn.await the
 * condition that the flag has been set, and asserts only after that.
 */
package com.pelleren.sdk

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.login.LoginPresenterImpl
import com.pelleren.sdk.action.presenter.login.LoginView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.login.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginThroughStandInTest {
    @Before
    fun setUp() {
        StandIn.sdk()
    }

    @Test
    fun deviceLoginGetsAndKeepsAToken() {
        var model: LoginModel? = null
        var ok: Boolean? = null
        // Only the login callback is overridden, and it is the one place that writes ok and model.
        val view = object : LoginView {
            override fun responseLogin(success: Boolean, response: BzbsResponse?, result: LoginModel?, type: LoginType?) {
                ok = success
                model = result
            }
        }
        LoginPresenterImpl(RuntimeEnvironment.getApplication(), view)
            .callApiDevice("android_", "test-app", "uuid-1", "", "", null, false)
        // ok starts as null and the callback sets it to true or false, so this condition holds
        // once the presenter has answered, whatever the outcome.
        StandIn.await { ok != null }
        assertTrue(ok!!)
        assertTrue(model!!.token!!.isNotEmpty())
        // The returned token must equal the token preference, so a passing run shows the login
        // both answered and stored the token.
        assertEquals(model!!.token, token)
    }
}
