// Runs the start jobs (splash routing, device login with the pushed OTP, the main screen's tabs, pushes, deep links, logout) against the stand-in.
package com.samsung.th.galaxyappcenter

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.pelleren.sdk.StandIn
import com.pelleren.sdk.utils.ClickUtils
import com.pelleren.sdk.action.pref.login as savedLogin
import com.pelleren.sdk.action.pref.saveLaunchIntro
import com.pelleren.sdk.action.pref.token
import com.samsung.th.galaxyappcenter.model.ConsentData
import com.samsung.th.galaxyappcenter.ui.comment.CommentActivity
import com.samsung.th.galaxyappcenter.ui.consent.ConsentActivity
import com.samsung.th.galaxyappcenter.ui.history.HistoryActivity
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.ui.main.fragment.GetCoinFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.ui.splash.fragment.LoginFragment
import com.samsung.th.galaxyappcenter.ui.tutorial.TutorialActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.ConsentSavedEvent
import com.samsung.th.galaxyappcenter.util.ExtraKeys
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.LoginKeys
import com.samsung.th.galaxyappcenter.util.openMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * A getter rather than a stored value, because Robolectric gives each test a fresh application
     * instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // ---- start and route ----

    @Test
    fun firstLaunchOpensTheTutorial() {
        // Without saveLaunchIntro(true) this launch counts as the first one, so splash must start
        // the tutorial.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        assertEquals(TutorialActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // Splash finishes itself after routing, so Back cannot return to it.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun launchWithSavedLoginOpensMainOnHome() {
        // A saved login plus a seen tutorial must route straight to main.
        AppStandIn.login("start-saved")
        saveLaunchIntro(true)
        val splash = launch()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The tab extra must be 0, the home tab; -1 is only the default for a missing extra, which
        // would fail the check.
        assertEquals(0, next.getIntExtra(FragmentFactory.EXTRA_TAB_INDEX, -1))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offlineLaunchAlertsThenShowsTheLogin() {
        saveLaunchIntro(true)
        // A null active network makes splash treat the device as offline, so it shows the internet
        // alert instead of the login.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val splash = launch()
        assertTrue(loginOf(splash) == null)
        assertTrue(shownTexts().contains(app.getString(R.string.alert_alert_internet)))
        // Closes the newest showing dialog by clicking its Close text; the login fragment appears
        // only after that and one idle.
        click(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, app.getString(R.string.action_close))
        AppStandIn.idle()
        assertTrue(loginOf(splash) != null)
    }

    // ---- device login with the OTP the server pushes ----

    @Test
    fun deviceLoginWithPushedOtpLoadsProfileAndCardThenMain() {
        saveLaunchIntro(true)
        device("start-login")
        val splash = launch()
        val login = loginOf(splash)!!
        val texts = visibleTexts(splash.window.decorView)
        // Uses contains, because a shown text may hold more than the bare resource string.
        for (id in listOf(R.string.login_txt_marketing_message, R.string.frag_next)) {
            assertTrue(texts.any { it.contains(app.getString(id)) })
        }

        login.binding.termsCheckBox.performClick()
        login.binding.nextButton.performClick()
        push("type" to "otp", "alert" to otpSentTo("start-login"))
        AppStandIn.await("login") { token.isNotEmpty() }

        // A new user answers the survey first; its page hands back through the app's scheme.
        val survey = nextStarted(WebViewActivity::class.java)
        // The survey link carries the device id as imei, with further query parameters after the
        // ampersand.
        assertTrue(survey.getStringExtra(FragmentFactory.EXTRA_URL)!!.startsWith(AppConstants.surveyUrl + "Login.aspx?imei=start-login&"))
        handBack(survey)
        // Main starts only after the server answers that follow the hand-back, so the start is
        // awaited rather than read once; by then the card and the user id are stored.
        val main = startedAfterServer(MainActivity::class.java)
        assertTrue(CardStore.getCard().cardId!!.isNotEmpty())
        assertTrue(savedLogin?.userId!!.isNotEmpty())

        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        AppStandIn.idle(1500)
        // Tab labels are read from the tab bar, which is the parent of the home tab.
        val tabs = visibleTexts(screen.view(R.id.tab_home).parent as View)
        for (id in listOf(R.string.main_txt_tab_home, R.string.main_txt_tab_rewards, R.string.main_txt_tab_get_coins,
                R.string.main_txt_tab_wallet, R.string.main_txt_tab_profile)) {
            assertTrue(tabs.toString(), tabs.contains(app.getString(id)))
        }
        // Home must be the selected tab on first open.
        assertTrue(screen.view(R.id.tab_home).isSelected)
    }

    @Test
    fun nextDoesNothingUntilTheTermsAreAccepted() {
        saveLaunchIntro(true)
        device("start-terms")
        val login = loginOf(launch())!!
        assertFalse(login.binding.termsCheckBox.isChecked)
        login.binding.nextButton.performClick()
        AppStandIn.idle(1000)
        Thread.sleep(300)
        AppStandIn.idle()
        assertNull(StandIn.server.lastOtp("start-terms"))
        assertNull(AppConstants.getOtpListener())
    }

    @Test
    fun aWrongOtpIsRefusedAndALateOneIgnored() {
        saveLaunchIntro(true)
        device("start-wrong")
        val splash = launch()
        val login = loginOf(splash)!!
        login.binding.termsCheckBox.performClick()
        login.binding.nextButton.performClick()
        val sent = otpSentTo("start-wrong")
        // Picks a code that surely differs from the one sent: 111111 if the sent code happens to
        // be 000000, else 000000.
        push("type" to "otp", "alert" to if (sent == "000000") "111111" else "000000")
        // A wrong code must be refused with a dialog and must leave the token empty.
        AppStandIn.await("refusal") { shownTexts().contains("The OTP code is not correct") }
        assertEquals("", token)

        // After 30 s the wait ends: the right code coming late is dropped.
        AppStandIn.idle(30_000)
        // The right code now arrives after the 30 s wait has ended; it is dropped, so the token
        // stays empty and no screen starts.
        push("type" to "otp", "alert" to sent)
        Thread.sleep(500)
        AppStandIn.idle()
        assertEquals("", token)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun noOtpWithin30SecondsShowsTheTimeOut() {
        saveLaunchIntro(true)
        device("start-late")
        val login = loginOf(launch())!!
        login.binding.termsCheckBox.performClick()
        login.binding.nextButton.performClick()
        otpSentTo("start-late")
        // Before the 30 s pass no time-out alert shows; idling 30 000 ms must bring it up.
        assertFalse(shownTexts().contains(app.getString(R.string.login_alert_time_out)))
        AppStandIn.idle(30_000)
        assertTrue(shownTexts().contains(app.getString(R.string.login_alert_time_out)))
    }

    @Test
    fun marketingBoxOpensTheConsentAndShowsWhatItSaved() {
        saveLaunchIntro(true)
        val login = loginOf(launch())!!
        // Set checked first, so the click turns it off; the box then stays unticked while the
        // consent screen is open.
        login.binding.marketingCheckBox.isChecked = true
        login.binding.marketingCheckBox.performClick()
        assertEquals(ConsentActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(login.binding.marketingCheckBox.isChecked)
        // Publishes what the consent screen would report on save; marketing = "1" must tick the
        // box again once the bus event is handled.
        AppEventBus.publish(ConsentSavedEvent(ConsentData().apply { marketing = "1" }))
        AppStandIn.idle()
        assertTrue(login.binding.marketingCheckBox.isChecked)
    }

    // ---- tabs and header buttons ----

    @Test
    fun tabsSwitchPagesAndHeaderButtonsOpenTheirScreens() {
        val main = signedInMain("start-tabs")
        val pager = main.binding.adapter
        val tabs = listOf(R.id.tab_home, R.id.tab_rewards, R.id.tab_get_coin, R.id.tab_wallet, R.id.tab_profile)
        // Walks the tabs from profile (index 4) back to home (0); after each click the pager's
        // position must equal the tab's index and that tab must be selected.
        for ((index, id) in tabs.withIndex().reversed()) {
            main.view(id).performClick()
            AppStandIn.idle()
            assertEquals(index, pager.currentItem)
            assertTrue(main.view(id).isSelected)
        }
        // Rewards shows the points button, home the wallet button.
        main.view(R.id.tab_rewards).performClick()
        // The points button belongs to the rewards page, so this click follows the switch to
        // rewards.
        main.view(R.id.btn_point).performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        main.view(R.id.tab_home).performClick()
        // Idles 1 600 ms on home before clicking its wallet button, which must move the pager to
        // index 3, the wallet tab.
        AppStandIn.idle(1600)
        main.view(R.id.btn_wallet).performClick()
        assertEquals(3, pager.currentItem)
        assertTrue(main.view(R.id.tab_wallet).isSelected)
    }

    // ---- pushes ----

    @Test
    fun pushesOpenTheirScreens() {
        // The login's model is kept because its userId forms the comment push's object id;
        // signedInMain is told the login is already done.
        val model = AppStandIn.login("start-push")
        signedInMain("start-push", loggedIn = true)

        openPush("type" to "campaign", "object_id" to "5001", "alert" to "New reward")
        // The campaign push's detail screen starts only after a server answer, so it is awaited;
        // the media push below opens the same screen at once.
        assertEquals("5001", startedAfterServer(MarketDetailActivity::class.java).getStringExtra(FragmentFactory.EXTRA_ID))

        openPush("type" to "media", "object_id" to "5002", "alert" to "Watch")
        assertEquals("5002", nextStarted(MarketDetailActivity::class.java).getStringExtra(FragmentFactory.EXTRA_ID))

        val page = AppStandIn.start().url() + "page?x=1"
        // A link push opens the web view on the given page, with header=false and return_url
        // appended after the page's own query.
        openPush("type" to "link", "object_id" to "1", "url" to page, "alert" to "Read")
        assertTrue(nextStarted(WebViewActivity::class.java).getStringExtra(FragmentFactory.EXTRA_URL)!!
            .startsWith("$page&header=false&return_url=${AppConstants.webBaseUrl}"))

        // In a comment push's object id, the part after the user's id and underscore, up to the
        // bar, is the buzz key: buzz7 here.
        openPush("type" to "comment", "object_id" to "f-${model.userId}_buzz7|x", "alert" to "Someone replied")
        assertEquals("buzz7", nextStarted(CommentActivity::class.java).getStringExtra(FragmentFactory.EXTRA_BUZZ_KEY))

        openPush("type" to "message", "alert" to "Hello member")
        // A message push starts no other screen; its alert text shows in a dialog.
        assertTrue(shownTexts().contains("Hello member"))
    }

    @Test
    fun pushesPickTabsAndTheSignedOutOneOpensNothing() {
        signedInMain("start-push-tabs")
        // A cat push must open main on the rewards tab (1); a badge push on the get-coin tab (2).
        var main = openPush("type" to "cat", "object_id" to "29751", "alert" to "Rewards")
        assertEquals(1, main.binding.adapter.currentItem)
        main = openPush("type" to "badge", "object_id" to "9", "alert" to "A badge")
        assertEquals(2, main.binding.adapter.currentItem)
        val coin = main.supportFragmentManager.fragments.filterIsInstance<GetCoinFragment>().single()
        // Waits until the get-coin page's title reads Offers, which happens only once its menu has
        // loaded.
        AppStandIn.await("offer menu") { coin.binding.txtTitle.text.toString() == "Offers" }

        // Opened signed out, the handler routes to logout, which a guest's main screen leaves as it is.
        com.samsung.th.galaxyappcenter.util.clearSession()
        // With the session cleared, the campaign push must not finish this main screen and must
        // start nothing but main.
        main = openPush("type" to "campaign", "object_id" to "5001", "alert" to "New reward")
        Thread.sleep(300)
        AppStandIn.idle()
        assertFalse(main.isFinishing)
        // Drains every recorded start; any start that is not MainActivity fails the check.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className != MainActivity::class.java.name })
    }

    // ---- deep links ----

    @Test
    fun deepLinkOpensItsPageOrTheLoginWithoutToken() {
        // The link must resolve to DeepLinkActivity through the manifest's browsable filter for
        // the app's scheme.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("galaxy-rewards://open?page=wallet&config=x&id=5002"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        val guest = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        val toLogin = shadowOf(guest).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, toLogin.component?.className)
        // Without a token the link goes to splash, marked with LoginKeys.SPLASH as the launch
        // source; 0 is only the missing-extra default.
        assertEquals(LoginKeys.SPLASH, toLogin.getIntExtra(ExtraKeys.launchSourceKey(), 0))

        AppStandIn.login("start-link")
        // Once logged in, the same link goes to main on the wallet tab (3), and main then starts
        // the detail screen for id 5002.
        val member = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        val toMain = shadowOf(member).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        AppStandIn.idle(1000)
        assertEquals(3, main.binding.adapter.currentItem)
        assertEquals("5002", generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == MarketDetailActivity::class.java.name }.getStringExtra(FragmentFactory.EXTRA_ID))
    }

    // ---- logout ----

    @Test
    fun logoutFromMainReturnsToTheLogin() {
        // Logout goes through a yes/no dialog; the splash started afterwards must clear the task,
        // and the token must be empty.
        val main = signedInMain("start-logout")
        main.view(R.id.tab_profile).performClick()
        AppStandIn.idle(1000)
        main.view(R.id.tv_logout).performClick()
        click(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, app.getString(R.string.action_yes))
        val splash = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == SplashActivity::class.java.name }
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", token)
        // Starting splash from that intent and waiting 2 100 ms must show the login again.
        val again = Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get()
        AppStandIn.idle(2100)
        assertTrue(loginOf(again) != null)
    }

    /** Every device has an id; a listener left by another test's login is not this one's. */
    @Before
    fun freshDevice() {
        // A default id; device() replaces it in the login tests.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start-device")
        AppConstants.setOtpListener(null)
        // A fresh process: no click remembered from another test's clock.
        ClickUtils::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(ClickUtils, 0L)
    }

    companion object {
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }

    // ---- helpers ----

    /** A device as the login needs it: its id, the permissions granted, location on. */
    private fun device(id: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * 2 100 ms of idling covers the splash's wait, after which it either routes on or shows the
     * login.
     */
    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        AppStandIn.idle(2100)
        return splash
    }

    /**
     * Null when splash has added no login fragment, as when it routed elsewhere or an alert is
     * still open.
     */
    private fun loginOf(a: SplashActivity) = a.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().firstOrNull()

    private fun signedInMain(uuid: String, loggedIn: Boolean = false): MainActivity {
        // loggedIn = true skips the login for callers that already made it and need its model.
        if (!loggedIn) AppStandIn.login(uuid)
        // The settings block the login answer carries, kept as the app's login keeps it.
        CardStore.saveConfig(JsonParser.parseString(URL(AppStandIn.start().url() + "config/app").readText()).asJsonObject)
        // openMain only records a start; the test builds the activity from that recorded intent.
        app.openMain()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppStandIn.idle(1500)
        // Drains the starts made while main loaded, so later reads of nextStartedActivity see only
        // what the test itself causes.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return main
    }

    /** A push delivered as Firebase does, then its notification opened: the main screen it starts. */
    private fun openPush(vararg data: Pair<String, String>): MainActivity {
        push(*data)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The newest notification's content intent is what a tap would open; its saved intent
        // builds main here.
        val opened = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        AppStandIn.idle(1500)
        return main
    }

    private fun push(vararg data: Pair<String, String>) {
        // Builds the data map pair by pair, in the shape Firebase delivers.
        val message = RemoteMessage.Builder("sender@fcm").apply { data.forEach { addData(it.first, it.second) } }.build()
        // setupService creates the service, so onMessageReceived runs as it would on a real
        // delivery.
        Robolectric.setupService(FCMIntentService::class.java).onMessageReceived(message)
    }

    /** The survey page's end: it loads the app's return link, which its web view hands back. */
    private fun handBack(survey: Intent) {
        val page = Robolectric.buildActivity(WebViewActivity::class.java, survey).setup().get()
        val web = page.findViewById<WebView>(R.id.web_view)!!
        // Calling the client's shouldOverrideUrlLoading with the return link acts as the page
        // navigating to it.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, AppConstants.webBaseUrl + "views/index?id=login")
    }

    /** The OTP the stand-in pushed to this device, once the app has the answer to its request. */
    private fun otpSentTo(device: String): String {
        AppStandIn.await("OTP push") { StandIn.server.lastOtp(device) != null }
        // Short sleeps and idles give the app time to take in the request's answer before the test
        // pushes the code.
        repeat(20) { Thread.sleep(25); AppStandIn.idle() }
        return StandIn.server.lastOtp(device)!!
    }

    private fun nextStarted(type: Class<out Activity>): Intent {
        // Reads one start without waiting; it fails if there is none or if it is of another class.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(type.name, next?.component?.className)
        return next
    }

    private fun startedAfterServer(type: Class<out Activity>): Intent {
        var next: Intent? = null
        // Polls until any start is recorded; only the first one found is checked, so an earlier
        // unrelated start fails the check.
        AppStandIn.await(type.simpleName) { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(type.name, next?.component?.className)
        return next!!
    }
}

/** The shown view of this screen with that id. */
internal fun Activity.view(id: Int): View = findViewById<View>(id)!!

/** The texts of the dialogs now showing. */
internal fun shownTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { visibleTexts(it.window!!.decorView) }

/** The launcher's intent for the app. */
internal fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)

/** Clicks the shown view in [root] whose text is [text]. */
internal fun click(root: View, text: String) {
    // Depth-first over shown views only: a hidden view cuts off its whole branch, and the first
    // TextView, buttons included, whose whole text equals text is the one clicked.
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is android.widget.TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    // Throws if no shown view carries that text.
    find(root)!!.performClick()
}
