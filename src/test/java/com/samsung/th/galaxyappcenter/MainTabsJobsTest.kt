/*
 * Drives MainActivity's tabs through Robolectric against the AppStandIn HTTP server. It checks
 * what each screen lists and which Intent or dialog a tap leads to. Each test first calls mainOn,
 * which logs a device user in (and can link a LINE id), stores the app config, builds MainActivity
 * from the Intent openMain sends and closes the daily notice. The test then waits with
 * AppStandIn.await, taps through tapRow and tap, and reads the result through awaitStarted or
 * awaitDialog. LINE and Facebook logins are answered with receiveResult. All taps pass ClickUtils'
 * shared last-click time, which the @Before hook clears and each tap helper waits out with a 1600
 * ms idle.
 */
package com.samsung.th.galaxyappcenter

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.google.gson.JsonParser
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.ClickUtils
import com.samsung.th.galaxyappcenter.adapter.BadgeAdapter
import com.samsung.th.galaxyappcenter.ui.dialog.DailyNoticeDialog
import com.samsung.th.galaxyappcenter.ui.history.HistoryActivity
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.ui.main.fragment.CouponFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.GetCoinFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.HomeFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.ProfileFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.RewardsFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_rewards.SubRewardsFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.CouponDetailActivity
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openMain
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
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

/**
 * The main screen's tabs run against the API stand-in: home dashboard, rewards and coupons, get
 * coins (offers, a survey, an app-install offer), and linking Facebook or LINE to the account.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobsTest {

    /**
     * Runs before each test: it fixes the device's ANDROID_ID, then clears the double-tap guard so
     * that the first tap of a test is not taken as a repeat of the previous test's last tap.
     */
    @Before
    fun device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        resetClickGuard()
    }

    @Test
    fun homeShowsBannersMissionsPopularAndBadgesAndOpensATappedReward() {
        val main = mainOn(0, "home-1")
        val home = fragment<HomeFragment>(main)
        // Only the badge list is awaited, and the other lists are read at once after it. The
        // assertions therefore expect banners, missions and popular rows to be filled by the time
        // the badges are.
        AppStandIn.await("home chain") { home.binding.rcvBadge.adapter!!.itemCount > 0 }
        with(home.binding) {
            assertEquals(3, vpBanner.adapter!!.count)
            assertEquals(2, rcvMission.adapter!!.itemCount)
            assertEquals(5, rcvPopular.adapter!!.itemCount)
            assertEquals("Popular rewards this week", tvHeaderPopular.text.toString())
        }
        // Popular row 0 is expected to open MarketDetailActivity with the reward's ID in EXTRA_ID.
        tapRow(home.binding.rcvPopular, 0)
        val next = awaitStarted(main)
        assertEquals(MarketDetailActivity::class.java.name, next.component!!.className)
        assertEquals("5001", next.getStringExtra(FragmentFactory.EXTRA_ID))
    }

    @Test
    fun rewardsTabListsRewardsAndOpensOne() {
        val main = mainOn(1, "rewards-1")
        // The rewards list sits in a SubRewardsFragment inside RewardsFragment's child manager, so
        // child() waits for it to attach before it is used.
        val sub = child<SubRewardsFragment>(fragment<RewardsFragment>(main))
        AppStandIn.await("rewards list") { sub.binding.recyclerView.adapter!!.itemCount > 0 }
        tapRow(sub.binding.recyclerView, 1)
        val next = awaitStarted(main)
        assertEquals(MarketDetailActivity::class.java.name, next.component!!.className)
        assertEquals("5002", next.getStringExtra(FragmentFactory.EXTRA_ID))
    }

    @Test
    fun couponTabBrowsesByCategoryAndOpensACoupon() {
        val main = mainOn(1, "coupon-1")
        val rewards = fragment<RewardsFragment>(main)
        // Moving the rewards pager to page 1 is what brings up the CouponFragment that child()
        // then waits for.
        rewards.binding.viewPager.currentItem = 1
        val coupons = child<CouponFragment>(rewards)
        AppStandIn.await("coupons") { coupons.binding.recyclerView.adapter!!.itemCount > 0 }
        assertEquals(5, coupons.binding.recyclerViewMenu.adapter!!.itemCount)
        tapRow(coupons.binding.recyclerViewMenu, 2)   // "Shop"
        // The wait ends only when the list holds the expected Shop coupon and no longer holds a
        // coupon of another category, which shows that the list was replaced rather than added to.
        AppStandIn.await("shop coupons") { rowTexts(coupons.binding.recyclerView).let { "Galaxy Z Fold" in it && "Galaxy tote bag" !in it } }
        // The coupon is tapped by the index its name has in the filtered list, because its
        // position there is not fixed.
        tapRow(coupons.binding.recyclerView, rowTexts(coupons.binding.recyclerView).indexOf("Galaxy Z Fold"))
        val next = awaitStarted(main)
        assertEquals(CouponDetailActivity::class.java.name, next.component!!.className)
        assertEquals("5008", next.getStringExtra(FragmentFactory.EXTRA_ID))
    }

    @Test
    fun getCoinTabListsOffersAndOpensAnOffer() {
        val main = mainOn(2, "coin-1")
        val coin = fragment<GetCoinFragment>(main)
        AppStandIn.await("offers") { coin.binding.recyclerViewSurvey.adapter!!.itemCount > 0 }
        assertEquals(6, coin.binding.recyclerViewMenu.adapter!!.itemCount)
        assertEquals("Privileges", coin.binding.txtTitle.text.toString())
        tapRow(coin.binding.recyclerViewSurvey, 0)
        val next = awaitStarted(main)
        assertEquals(MarketDetailActivity::class.java.name, next.component!!.className)
        assertEquals("5001", next.getStringExtra(FragmentFactory.EXTRA_ID))
        // EXTRA_SCREEN carries the same menu title that txtTitle shows.
        assertEquals("Privileges", next.getStringExtra(FragmentFactory.EXTRA_SCREEN))

        // Another menu lists its own campaigns
        val listed = { (coin.binding.recyclerViewSurvey.adapter as BadgeAdapter).marketItems.map { it.ID } }
        val privileges = listed()
        // Clears the guard again so that the menu tap is not swallowed as a repeat of the offer
        // tap made just before.
        resetClickGuard()
        tapRow(coin.binding.recyclerViewMenu, 1)   // "Lucky draw"
        // The Lucky draw menu must list exactly campaign 5003, and 5003 must be absent from the
        // Privileges list, so each menu shows only its own campaigns.
        AppStandIn.await("lucky draws") { listed() == listOf("5003") }
        assertTrue("5003" !in privileges)
    }

    @Test
    fun surveyAsksToConnectLineThenOpensTheSurveyPage() {
        val main = mainOn(2, "survey-1")
        val coin = fragment<GetCoinFragment>(main)
        AppStandIn.await("offers") { coin.binding.recyclerViewSurvey.adapter!!.itemCount > 0 }
        // No social account linked yet: the connect dialog comes instead of the survey
        tapRow(coin.binding.recyclerViewSurvey, offer(coin, "5006"))   // the survey
        // Tapping the LINE button starts the LINE login activity for a result;
        // nextStartedActivityForResult takes that request off the shadow's queue.
        tap(awaitDialog(R.id.btn_line).button(R.id.btn_line))
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.linecorp.linesdk.auth.LOGIN", login.intent.action)
        // Feeds the login screen's answer back. The id_token is what later appears as the
        // account's lineUserId.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
            Intent().putExtra("access_token", "line-at-survey-1").putExtra("id_token", "line-id-survey-1"))
        val connected = awaitDialog(R.id.txt_message)
        assertEquals(main.getString(R.string.profile_tab_txt_connected_success), connected.text(R.id.txt_message))
        assertEquals("line-id-survey-1", getLogin()?.account?.lineUserId)
        tap(connected.button(R.id.btn_negative))

        // Grants the camera, media and location permissions before the second tap, so the survey
        // goes on to its condition dialog.
        grantSurveyPermissions()
        tapRow(coin.binding.recyclerViewSurvey, offer(coin, "5006"))
        val condition = awaitDialog(R.id.txt_message)
        assertEquals("Tell us about your phone (survey)", condition.text(R.id.txt_title))
        tap(condition.button(R.id.btn_positive))
        val page = awaitStarted(main)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("Tell us about your phone (survey)", page.getStringExtra(FragmentFactory.EXTRA_TITLE))
        val url = page.getStringExtra(FragmentFactory.EXTRA_URL)!!
        // The survey URL must start with the survey page plus a token query and must carry the
        // campaign as id=5006.
        assertTrue(url, url.startsWith("https://survey.example/s/1?token=") && url.contains("id=5006"))
    }

    @Test
    fun appInstallOfferRedeemsThenOpensTheApp() {
        // With linkLine set, mainOn links a LINE id before opening, so the offer tap reaches the
        // condition dialog instead of the connect dialog.
        val main = mainOn(2, "install-1", linkLine = "line-id-install-1")
        val coin = fragment<GetCoinFragment>(main)
        AppStandIn.await("offers") { coin.binding.recyclerViewSurvey.adapter!!.itemCount > 0 }
        // The balance is read from the server before the redeem so that the gain can be checked
        // exactly.
        val before = points()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS)
        tapRow(coin.binding.recyclerViewSurvey, offer(coin, "5010"))   // install Galaxy Store
        val condition = awaitDialog(R.id.txt_message)
        assertEquals("Install Galaxy Store and get 50 points", condition.text(R.id.txt_title))
        tap(condition.button(R.id.btn_positive))
        val open = awaitStarted(main)
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The deep link must carry the current login token and the campaign ID.
        assertEquals("samsungapps://ProductDetail/com.sec.android.app.samsungapps?token=${getToken()}&campaign=5010", open.dataString)
        // One redeem adds the 50 points that the offer title names.
        assertEquals(before + 50, points())

        // Redeemed once already: the offer only suggests going on in the app, with no second redeem
        tapRow(coin.binding.recyclerViewSurvey, offer(coin, "5010"))
        // (the detail kept from the first tap answers first and offers the redeem again; the live one brings the limit)
        val suggest = awaitDialog(R.id.txt_message, main.getString(R.string.redeem_alert_error_suggest_max_redeem))
        tap(suggest.button(R.id.btn_positive))
        // The suggestion still opens the same deep link, and the unchanged balance shows that no
        // second redeem happened.
        assertEquals(open.dataString, awaitStarted(main).dataString)
        assertEquals(before + 50, points())
    }

    @Test
    fun lineAccountOfAnotherUserIsRefused() {
        // A first user links "line-id-shared", and that screen is closed. The next mainOn logs in
        // a different user who then tries the same LINE id.
        mainOn(2, "line-owner-1", linkLine = "line-id-shared").finish()
        val main = mainOn(2, "line-other-1")
        val coin = fragment<GetCoinFragment>(main)
        AppStandIn.await("offers") { coin.binding.recyclerViewSurvey.adapter!!.itemCount > 0 }
        tapRow(coin.binding.recyclerViewSurvey, offer(coin, "5010"))
        tap(awaitDialog(R.id.btn_line).button(R.id.btn_line))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("access_token", "line-at-2").putExtra("id_token", "line-id-shared"))
        val refused = awaitDialog(R.id.txt_message)
        assertEquals("This Line account is already used by another account.", refused.text(R.id.txt_message))
        // After the refusal, the second user's stored login must still have no LINE id.
        assertTrue(getLogin()?.account?.lineUserId.isNullOrEmpty())
    }

    @Test
    fun profileConnectsFacebookAndUnlinksIt() {
        // What the merged manifest of a device build brings: the Facebook app id and login screen
        FacebookSdk.setApplicationId("1234567890")
        val app = RuntimeEnvironment.getApplication()
        // Registers FacebookActivity with the package manager so that the Facebook login Intent
        // can resolve under Robolectric.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = app.packageName
            name = FacebookActivity::class.java.name
        })
        // Initialises the SDK after the app id is set, so it picks that id up.
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        val main = mainOn(4, "facebook-1")
        val profile = fragment<ProfileFragment>(main)
        val rows = profile.view!!.findViewById<RecyclerView>(R.id.rv_social)!!
        // Exactly two social rows are expected, and row 0 is the Facebook one.
        AppStandIn.await("social rows") { rows.adapter!!.itemCount == 2 }
        tapRow(rows, 0)
        tap(awaitDialog(R.id.txt_message).button(R.id.btn_positive))         // confirm to connect
        val login = shadowOf(main).nextStartedActivityForResult
        // The application id matches the one given to setApplicationId above.
        val token = AccessToken("fb-token-1", "1234567890", "fb-user-1", listOf("public_profile"), null, null, null, null, null, null)
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, facebookResult(token))
        val connected = awaitDialog(R.id.txt_message)
        // The stored facebookId is expected to equal the access-token string, not the user id
        // "fb-user-1".
        AppStandIn.await("facebook link") { getLogin()?.account?.facebookId == "fb-token-1" }
        assertEquals(main.getString(R.string.profile_tab_txt_connected_success), connected.text(R.id.txt_message))
        tap(connected.button(R.id.btn_positive))
        // After linking, row 0 shows the linked status text; tapping it again asks to unlink.
        assertEquals(main.getString(R.string.profile_item_txt_linked), rowStatus(rows, 0))

        tapRow(rows, 0)
        val unlink = awaitDialog(R.id.txt_message)
        assertEquals(main.getString(R.string.profile_tab_txt_ask_unconnect_fb), unlink.text(R.id.txt_message))
        tap(unlink.button(R.id.btn_positive))
        val done = awaitDialog(R.id.txt_message)
        assertEquals(main.getString(R.string.profile_tab_txt_unconnected_success), done.text(R.id.txt_message))
        assertTrue(getLogin()?.account?.facebookId.isNullOrEmpty())
        assertEquals(main.getString(R.string.profile_item_txt_link), rowStatus(rows, 0))
    }

    @Test
    fun homeBannersFollowTheirKind() {
        val main = mainOn(0, "home-2")
        val home = fragment<HomeFragment>(main)
        AppStandIn.await("banners") { home.binding.vpBanner.adapter?.count == 3 }
        tap(bannerPage(home, 1))
        // Banner page 1 opens HistoryActivity, and page 2 opens WebViewActivity with its link in
        // EXTRA_URL.
        assertEquals(HistoryActivity::class.java.name, awaitStarted(main).component!!.className)   // category 29751
        tap(bannerPage(home, 2))
        val web = awaitStarted(main)                                                               // a link
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://www.samsung.com/th/", web.getStringExtra(FragmentFactory.EXTRA_URL))
    }

    @Test
    fun loggedOutHomeAsksToLogInBeforeOpeningAMission() {
        // A null uuid skips login, so the home screen shows its logged-out content and a mission
        // tap asks the user to log in.
        val main = mainOn(0, null)
        val home = fragment<HomeFragment>(main)
        assertEquals(View.VISIBLE, home.binding.layoutContentBefore.visibility)
        AppStandIn.await("missions") { home.binding.rcvMission.adapter!!.itemCount > 0 }
        tapRow(home.binding.rcvMission, 0)
        val ask = awaitDialog(R.id.txt_message)
        assertEquals(main.getString(R.string.alert_login), ask.text(R.id.txt_message))
        tap(ask.button(R.id.btn_positive))
        assertEquals(SplashActivity::class.java.name, awaitStarted(main).component!!.className)   // its login
    }

    companion object {
        /**
         * Starts the server before any test, because mainOn and points() build their URLs from it.
         */
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}

// ---- little helpers ----

/** Logs a new device user in and opens the main screen on a tab as openMain sends it. */
private fun mainOn(tab: Int, uuid: String?, linkLine: String? = null): MainActivity {
    // A null uuid skips the login, so the screen opens for a logged-out user.
    uuid?.let { AppStandIn.login(it) }
    linkLine?.let { idToken ->
        var linked = false
        // Links LINE by calling the presenter directly and waits for its callback to report
        // success before the screen opens.
        SocialConnectPresenterImpl(RuntimeEnvironment.getApplication(), object : SocialConnectView {
            override fun responseConnectLine(success: Boolean, response: BzbsResponse?, model: LoginModel?) { linked = success }
        }).callApiConnectLine(idToken = idToken)
        AppStandIn.await("line link") { linked }
    }
    // The settings block the login answer carries, kept as the app's login keeps it
    CardStore.saveConfig(JsonParser.parseString(URL(AppStandIn.start().url() + "config/app").readText()).asJsonObject)
    val app = RuntimeEnvironment.getApplication()
    app.openMain(tab)
    // openMain only sends an Intent. That Intent is taken from the application's shadow and used
    // to build MainActivity, and setup() drives it to resumed.
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    // Lets the screen's first requests and posted work run before the notice check.
    AppStandIn.idle(2000)
    // The day's notice greets the user first; it is closed as a user closes it
    ShadowDialog.getShownDialogs().filterIsInstance<DailyNoticeDialog>().filter { it.isShowing }.forEach { tap(it.button(R.id.btn_close)) }
    return main
}

/**
 * Returns the first top-level fragment of type F and throws NoSuchElementException when there is
 * none; no waiting happens here.
 */
private inline fun <reified F : Fragment> fragment(main: MainActivity): F =
    main.supportFragmentManager.fragments.filterIsInstance<F>().first()

private inline fun <reified F : Fragment> child(parent: Fragment): F {
    // Child pages attach after their parent, so the lookup waits until one of type F is present.
    AppStandIn.await("child page") { parent.childFragmentManager.fragments.any { it is F } }
    return parent.childFragmentManager.fragments.filterIsInstance<F>().first()
}

/** Lays the list out and taps its row, after the double-tap guard's window. */
private fun tapRow(list: RecyclerView, position: Int) {
    // Waits past the double-tap guard's window so that this click is counted.
    AppStandIn.idle(1600)
    // Lays the list out at a fixed 1080x4000 size, scrolls to the row and lays it out again, so
    // the target position has a view holder. The !! below fails when it still does not.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

private fun tap(view: View) {
    // The assertion fails if the view has no click listener, since performClick then returns
    // false.
    AppStandIn.idle(1600)
    assertTrue(view.performClick())
}

private fun awaitStarted(main: MainActivity): Intent {
    var next: Intent? = null
    // nextStartedActivity takes the Intent off the shadow's queue, so each call returns a newly
    // started screen; polling stops at the first non-null one.
    AppStandIn.await("next screen") { next = shadowOf(main).nextStartedActivity; next != null }
    return next!!
}

/** The last dialog showing that has the view (and, when given, shows the message). */
private fun awaitDialog(withView: Int, message: String? = null): Dialog {
    var found: Dialog? = null
    AppStandIn.await("dialog") {
        // lastOrNull picks the most recently shown dialog that is still showing, has the view and
        // matches the message when one is given.
        found = ShadowDialog.getShownDialogs().lastOrNull {
            it.isShowing && it.findViewById<View>(withView) != null && (message == null || it.text(R.id.txt_message) == message)
        }
        found != null
    }
    return found!!
}

/**
 * Throws when the dialog has no TextView with that id.
 */
private fun Dialog.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

/** The double-tap guard keeps its last tap across tests while the clock starts again. */
private fun resetClickGuard() {
    // Uses reflection to set the private last-click time on the ClickUtils instance to 0, so the
    // time since the "last" click is large and the next tap passes.
    ClickUtils::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(ClickUtils, 0L)
}

/** The signed-in user's balance on the stand-in. */
private fun points(): Long {
    // Asks the balance endpoint with the "token <login token>" Authorization header and reads the
    // "points" field as a Long.
    val c = URL(AppStandIn.start().url() + "profile/me/updated_points").openConnection() as HttpURLConnection
    c.setRequestProperty("Authorization", "token " + getToken())
    return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.get("points").asLong
}

private fun grantSurveyPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
    Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)

private fun rowStatus(rows: RecyclerView, position: Int): String {
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    rows.layout(0, 0, 1080, 4000)
    return rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.txt_status)!!.text.toString()
}

/** The answer Facebook's login screen hands back to the host: a token for the asked permissions. */
private fun facebookResult(token: AccessToken): Intent {
    // Builds the login request through its non-public six-parameter constructor and wraps the
    // token with the private createTokenResult factory; both are reached by setting isAccessible.
    val request = Class.forName("com.facebook.login.LoginClient\$Request").declaredConstructors
        .first { it.parameterTypes.size == 6 }.apply { isAccessible = true }
        .newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, setOf("public_profile"), DefaultAudience.FRIENDS, "1234567890", "auth-1", "rerequest")
    val result = Class.forName("com.facebook.login.LoginClient\$Result").getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
        .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
    // Puts the result under the extra key from which the test expects the Facebook login handling
    // to read it back.
    return Intent().putExtra("com.facebook.LoginFragment:Result", result)
}

private fun Dialog.button(id: Int): View = findViewById<View>(id)!!

private fun offer(coin: GetCoinFragment, id: String): Int =
    (coin.binding.recyclerViewSurvey.adapter as BadgeAdapter).marketItems.indexOfFirst { it.ID == id }.also { assertTrue(it >= 0) }

/** Each row's name as the list shows it. */
private fun rowTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { position ->
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    list.scrollToPosition(position)
    list.layout(0, 0, 1080, 4000)
    // When a row has no view holder, the safe calls give null and toString() turns it into "null",
    // so that row never matches a real name.
    list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.txt_name)?.text.toString()
}

private fun bannerPage(home: HomeFragment, position: Int): View {
    home.binding.vpBanner.currentItem = position
    AppStandIn.idle()
    // Takes the pager child at the same index as the chosen page.
    return home.binding.vpBanner.getChildAt(position)
}
