// Starts the app as its launcher does, against the API stand-in, and prints what each screen shows as the launch proceeds.
package com.samsung.th.galaxyappcenter

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.pelleren.sdk.StandIn
import com.pelleren.sdk.action.pref.saveLaunchIntro
import com.pelleren.sdk.action.pref.token
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.ui.splash.fragment.LoginFragment
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity
import com.samsung.th.galaxyappcenter.util.AppConstants
import org.junit.Assert.assertEquals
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

/**
 * The start command (`mvn -B -ntp test -Dtest=StartApp`): the launcher's activity started as the
 * host starts it, then splash -> login -> main, each screen's visible texts printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
open class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A later launch (the tutorial's end saved this), on a device with its id, permissions given and location on.
        saveLaunchIntro(true)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start-app-device")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        println("App server (stand-in): ${AppStandIn.start().url()}")

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        show("Splash", splash.window.decorView)
        AppStandIn.idle(2100)
        show("Login", splash.window.decorView)

        val login = splash.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        println("> tick the terms box, tap \"${(login.binding.nextButton as TextView).text}\"")
        login.binding.termsCheckBox.performClick()
        login.binding.nextButton.performClick()
        AppStandIn.await("OTP") { StandIn.server.lastOtp("start-app-device") != null }
        repeat(20) { Thread.sleep(25); AppStandIn.idle() }
        // The login has no code field: the server pushes the OTP, which fills it in.
        val otp = StandIn.server.lastOtp("start-app-device")!!
        println("> the OTP $otp arrives by push")
        Robolectric.setupService(FCMIntentService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm").addData("type", "otp").addData("alert", otp).build())
        AppStandIn.await("login") { token.isNotEmpty() }

        val surveyIntent = shadowOf(app).nextStartedActivity
        val survey = Robolectric.buildActivity(WebViewActivity::class.java, surveyIntent).setup().get()
        show("Survey page (${surveyIntent.getStringExtra("url")!!.substringBefore('?')})", survey.window.decorView)
        println("> the survey page hands back to the app")
        val web = survey.findViewById<WebView>(R.id.web_view)!!
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, AppConstants.webBaseUrl + "views/index?id=login")

        var mainIntent = shadowOf(app).nextStartedActivity
        AppStandIn.await("main") { mainIntent = mainIntent ?: shadowOf(app).nextStartedActivity; mainIntent != null }
        assertEquals(MainActivity::class.java.name, mainIntent!!.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        AppStandIn.idle(2000)
        repeat(20) { Thread.sleep(25); AppStandIn.idle() }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { show("Dialog", it.window!!.decorView) }
        // The main screen: its header, the page of the chosen tab, and the tab bar.
        val pager = main.binding.adapter
        val page = main.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")!!
        show("Main: header", main.binding.header.root)
        show("Main: ${page.javaClass.simpleName}", page.requireView())
        val tabs = main.view(R.id.tab_home).parent as View
        show("Main: tabs", tabs)
        // The tab bar lies within the window, below the header and the page.
        val at = IntArray(2).also { tabs.getLocationInWindow(it) }
        assertTrue("tab bar at y=${at[1]}, height ${tabs.height}", tabs.height > 0 && at[1] + tabs.height <= main.window.decorView.height)
        assertTrue(main.binding.header.root.height < at[1] && pager.height > 0)
    }

    private fun show(screen: String, root: View) {
        println("== $screen ==")
        visibleTexts(root).ifEmpty { listOf("(no text: pictures only)") }.forEach { println("  $it") }
    }

    companion object {
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}

/** The start command in the normal test run, whose Surefire includes pick the *Test classes. */
class StartAppTest : StartApp()

/** The texts a user sees in [root]: the shown TextViews (buttons and check boxes included), top to bottom. */
internal fun visibleTexts(root: View): List<String> {
    if (!root.isShown) return emptyList()
    if (root is TextView) return listOf(root.text.toString().trim()).filter { it.isNotEmpty() }
    if (root !is ViewGroup) return emptyList()
    return (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
}
