package com.samsung.th.galaxyappcenter

import android.os.Looper
import com.pelleren.sdk.StandIn
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.presenter.login.LoginPresenterImpl
import com.pelleren.sdk.action.presenter.login.LoginView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.login.LoginType
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test helper: the API stand-in with the app's settings pointed at it (set before the app starts,
 * as the start command does), and a device login as the app's login leaves it.
 */
object AppStandIn {
    init {
        val url = StandIn.server.url()
        for (name in listOf(RewardsApplication.API_URL, "rewards.module.url", "rewards.redeem.url", "rewards.wallet.url")) {
            System.setProperty(name, url)
        }
    }

    /** Call from @BeforeClass: the settings must be in place before the Application starts. */
    fun start() = StandIn.server

    fun await(what: String = "callback", done: () -> Boolean) = StandIn.await(what, done)

    /** Runs the main looper (and its delayed messages) for the given time. */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A device login through the SDK, which saves the token and login as the app's login does. */
    fun login(uuid: String): LoginModel {
        var done = false
        var model: LoginModel? = null
        val view = object : LoginView {
            override fun responseLogin(success: Boolean, response: BzbsResponse?, result: LoginModel?, type: LoginType?) {
                model = result
                done = true
            }
        }
        LoginPresenterImpl(RuntimeEnvironment.getApplication(), view)
            .callApiDevice("android_", "test-app", uuid, "", "", null, false)
        await("login") { done }
        return model!!
    }
}
