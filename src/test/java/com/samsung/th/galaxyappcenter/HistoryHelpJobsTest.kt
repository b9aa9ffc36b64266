// Runs the point history, notification, help request and comment jobs against the stand-in.
package com.samsung.th.galaxyappcenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import com.pelleren.sdk.StandIn
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.action.pref.saveToken
import com.samsung.th.galaxyappcenter.ui.comment.CommentActivity
import com.samsung.th.galaxyappcenter.ui.comment.fragment.CommentFragment
import com.samsung.th.galaxyappcenter.ui.comment.fragment.CommentReplyFragment
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog
import com.samsung.th.galaxyappcenter.ui.history.HistoryActivity
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryBurnFragment
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryEarnFragment
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryExpirePointFragment
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.ui.notification.NotificationActivity
import com.samsung.th.galaxyappcenter.ui.notification.fragment.NotificationFragment
import com.samsung.th.galaxyappcenter.ui.request_help.RequestHelpActivity
import com.samsung.th.galaxyappcenter.ui.request_help.fragment.RequestHelpFragment
import com.samsung.th.galaxyappcenter.ui.request_help.fragment.RequestHelpReplyFragment
import com.samsung.th.galaxyappcenter.ui.shipping_address.ShippingAddrActivity
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openPointHistory
import com.samsung.th.galaxyappcenter.util.openRequestHelp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Robolectric tests that drive the history, notification, help and comment screens and then check
 * the result both on screen and through direct calls to the server at StandIn.server.url(). The
 * server is started once for the whole class, so its data carries over from test to test, and each
 * test signs in with a uuid that no other test uses. Before each test, freshApp resets the click
 * guards.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryHelpJobsTest {

    /**
     * Redeems campaign 5003 and opens the history on tab 1, where the burn fragment lists the
     * redeem. Tapping the row shows a code dialog whose code matches the Serial the server holds
     * for the purchase.
     */
    @Test
    fun pointHistoryListsRedeemsAndShowsACodeMarkedUsed() {
        val token = signIn("uuid-history-1")
        api("POST", "campaign/5003/redeem", token)
        val history = open<HistoryActivity> { it.openPointHistory(tab = 1) }
        // Lets queued work run for 1000 ms of clock time before the fragment and its list are
        // looked up.
        AppStandIn.idle(1000)
        val burn = history.fragment<HistoryBurnFragment>()
        val list = burn.requireView().find<RecyclerView>(R.id.recycler_view)
        // The rows come from a server answer that arrives later, so the count is polled with await
        // rather than read once.
        AppStandIn.await("burn list") { list.adapter!!.itemCount == 1 }
        val row = list.rowAt(0)
        assertEquals("Lucky draw: Galaxy Watch", row.text(R.id.txt_name))

        row.find<View>(R.id.content_view).performClick()
        AppStandIn.await("code dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Lucky draw: Galaxy Watch", dialog.find<TextView>(R.id.txt_name).text.toString())
        // Nothing else in this test marks the purchase used, so IsUsed being true means that
        // opening the code dialog is what set it on the server.
        val purchase = JsonParser.parseString(api("GET", "redeem", token)).asJsonArray[0].asJsonObject
        assertEquals(purchase["Serial"].asString, dialog.find<TextView>(R.id.txt_code).text.toString())
        assertTrue(purchase["IsUsed"].asBoolean)
    }

    /**
     * The redeem gives two notification rows. The newest, at row 0, is unread and bold; a tap
     * makes it normal, opens the campaign's detail screen, and marks only that notification read
     * on the server.
     */
    @Test
    fun notificationsListUnreadAndATapMarksReadAndOpensTheCampaign() {
        val token = signIn("uuid-noti-1")
        api("POST", "campaign/5003/redeem", token)
        val list = notificationList()
        AppStandIn.await("notifications") { list.adapter!!.itemCount == 2 }
        val row = list.rowAt(0)
        assertEquals("You redeemed Lucky draw: Galaxy Watch", row.text(R.id.txt_message))
        assertEquals(Typeface.BOLD, row.find<TextView>(R.id.txt_message).typeface.style)

        // Location is granted before each tap that opens a campaign, here and in the other
        // notification tests.
        grantLocation()
        row.find<View>(R.id.content_root).performClick()
        // This is checked right after the click, before any server answer, so the row's change is
        // made locally. A null typeface counts as NORMAL.
        assertEquals(Typeface.NORMAL, list.rowAt(0).find<TextView>(R.id.txt_message).typeface?.style ?: Typeface.NORMAL)
        val detail = awaitStarted(list)
        assertEquals(MarketDetailActivity::class.java.name, detail.component?.className)
        assertEquals("5003", detail.getStringExtra(FragmentFactory.EXTRA_ID))
        // Only row 0 was tapped, so on the server the first notification becomes read and the
        // second stays unread.
        AppStandIn.await("read on the server") { notifications(token)[0].asJsonObject["IsRead"].asBoolean }
        assertFalse(notifications(token)[1].asJsonObject["IsRead"].asBoolean)
    }

    @Test
    fun notificationRowsOpenTheWebPageAndTheHelpReplyThread() {
        val token = signIn("uuid-noti-2")
        // A help ticket is a buzz posted under "f-" plus the user's id. The staff user's comment
        // on it is what gives the owner a reply notification.
        val ticket = JsonParser.parseString(api("POST", "buzz/f-${userId(token)}/buzz", token, "message=My+card+is+missing")).asJsonObject
        api("POST", "buzz/${ticket["BuzzKey"].asString}/comments", signIn("uuid-noti-2-staff"), "message=We+sent+a+new+one")
        // signIn for the staff user left that user logged in, so the ticket owner logs in again
        // before the app makes its calls.
        AppStandIn.login("uuid-noti-2")
        StandIn.server.notify(token, "link", """{"message": "Galaxy news", "url": "https://news.example/a"}""")
        val list = notificationList()
        AppStandIn.await("notifications") { list.adapter!!.itemCount == 3 }

        list.rowAt(0).find<View>(R.id.content_root).performClick()
        val web = awaitStarted(list)
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The app appends header=false and a return_url to the notification's url. Only the prefix
        // is compared, because the return_url value is not checked.
        assertTrue(web.getStringExtra(FragmentFactory.EXTRA_URL)!!.startsWith("https://news.example/a?header=false&return_url="))

        // Moves the clock past the click guard window so the tap on the second row is not dropped
        // as a double tap.
        AppStandIn.idle(1600)
        list.rowAt(1).find<View>(R.id.content_root).performClick()
        val thread = awaitStarted(list)
        assertEquals(CommentActivity::class.java.name, thread.component?.className)
        // The started intent is built into a real CommentActivity. Its reply fragment should list
        // the ticket's message followed by the staff reply.
        val replies = Robolectric.buildActivity(CommentActivity::class.java, thread).setup().get()
            .fragment<CommentReplyFragment>().requireView().find<RecyclerView>(R.id.recycler_view)
        AppStandIn.await("thread") { replies.adapter!!.itemCount == 2 }
        assertEquals(listOf("My card is missing", "We sent a new one"), (0..1).map { replies.rowAt(it).text(R.id.txt_message) })
    }

    @Test
    fun aCampaignRowAsksForASocialLoginThenForTheShippingAddress() {
        // Campaign 5011's row first shows a choice of social login. After a Facebook account is
        // linked on the server, the same tap leads to the shipping address screen.
        val token = signIn("uuid-noti-3")
        api("POST", "campaign/5011/redeem", token)
        grantLocation()
        var list = notificationList()
        AppStandIn.await("notifications") { list.adapter!!.itemCount == 2 }
        list.rowAt(0).find<View>(R.id.content_root).performClick()
        AppStandIn.await("social login choice") { ShadowDialog.getLatestDialog() is SocialConnectDialog }

        api("POST", "auth/facebook", token, "access_token=fb-noti-3")
        // The login is repeated and a new notification screen is built, so the second tap works
        // from state fetched after the link rather than from the first screen's rows.
        AppStandIn.login("uuid-noti-3")
        AppStandIn.idle(1600)
        list = notificationList()
        AppStandIn.await("notifications") { list.adapter!!.itemCount == 2 }
        list.rowAt(0).find<View>(R.id.content_root).performClick()
        assertEquals(ShippingAddrActivity::class.java.name, awaitStarted(list).component?.className)
    }

    @Test
    fun helpRequestPostedWithAPictureThenItsThreadReadAndAnswered() {
        val token = signIn("uuid-help-1")
        grantPictures()
        // The help screen is opened through openRequestHelp, exactly as the app opens it. The
        // attach button then brings up the picture sheet that pickFromGallery drives.
        val help = open<RequestHelpActivity> { it.openRequestHelp() }
        val root = help.fragment<RequestHelpFragment>().requireView()
        val list = root.find<RecyclerView>(R.id.recycler_view)
        root.find<EditText>(R.id.edt_comment).setText("My points are missing")
        root.find<View>(R.id.btn_attach).performClick()
        pickFromGallery(help)
        AppStandIn.idle(1600)
        root.find<View>(R.id.btn_send).performClick()
        AppStandIn.await("ticket") { list.adapter!!.itemCount == 1 }
        val row = list.rowAt(0)
        // Only the first line of the row's text is compared; anything after a line break is
        // ignored.
        assertEquals("My points are missing", row.text(R.id.txt_message).substringBefore("\n"))
        assertEquals(View.VISIBLE, row.find<View>(R.id.image).visibility)
        val ticket = JsonParser.parseString(api("GET", "buzz/f-${userId(token)}/list", token)).asJsonArray[0].asJsonObject
        // An ImageUrl under the server's upload/ path shows that the picked picture was uploaded
        // along with the ticket.
        assertTrue(ticket["ImageUrl"].asString.startsWith(StandIn.server.url() + "upload/"))

        api("POST", "buzz/${ticket["BuzzKey"].asString}/comments", signIn("uuid-help-1-staff"), "message=Please+send+your+IMEI")
        AppStandIn.login("uuid-help-1")
        AppStandIn.idle(1600)
        // Opening the thread swaps in the reply fragment within the same activity. The idle lets
        // that transaction run before the fragment is looked up.
        row.find<View>(R.id.content_comment).performClick()
        AppStandIn.idle()
        val thread = help.fragment<RequestHelpReplyFragment>().requireView()
        val replies = thread.find<RecyclerView>(R.id.recycler_view)
        // The thread shows the ticket's own message first, so the staff reply is row 1.
        AppStandIn.await("thread") { replies.adapter!!.itemCount == 2 }
        assertEquals("Please send your IMEI", replies.rowAt(1).text(R.id.txt_message))

        thread.find<EditText>(R.id.edt_comment).setText("It is 356938035643809")
        thread.find<View>(R.id.btn_send).performClick()
        // The posted reply takes the last row, after the staff's reply, which stays.
        AppStandIn.await("reply") { replies.rowAt(replies.adapter!!.itemCount - 1).text(R.id.txt_message) == "It is 356938035643809" }
        // The screen shows three rows: the ticket, the staff reply and the new reply.
        assertEquals(3, replies.adapter!!.itemCount)
        assertEquals("Please send your IMEI", replies.rowAt(1).text(R.id.txt_message))
        // The server's comment list holds only the two replies, without the ticket's own message.
        val onServer = JsonParser.parseString(api("GET", "buzz/${ticket["BuzzKey"].asString}/comments", token)).asJsonArray
        assertEquals(listOf("Please send your IMEI", "It is 356938035643809"), onServer.map { it.asJsonObject["Message"].asString })
    }

    @Test
    fun campaignCommentsPostedWithAPictureLikedAndAnswered() {
        // Another user posts a review first, so the list is not empty and there is someone else's
        // review to like and answer.
        val other = signIn("uuid-comment-1-other")
        api("POST", "campaign/5001/buzz", other, "message=Sturdy+bag")
        val token = signIn("uuid-comment-1")
        grantPictures()
        val comments = Robolectric.buildActivity(CommentActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            CommentActivity::class.java).putExtra("id", "5001").putExtra("name", "Galaxy tote bag")).setup().get()
        val root = comments.fragment<CommentFragment>().requireView()
        val list = root.find<RecyclerView>(R.id.recycler_view)
        // The expected count is taken from the server, so the test holds whatever number of
        // reviews campaign 5001 already has.
        val shown = reviews(token).size
        AppStandIn.await("comments") { list.adapter!!.itemCount == shown }
        assertEquals("Sturdy bag", list.rowAt(0).text(R.id.txt_message))

        root.find<EditText>(R.id.edt_comment).setText("Great bag")
        root.find<View>(R.id.btn_attach).performClick()
        pickFromGallery(comments)
        root.find<View>(R.id.btn_send).performClick()
        AppStandIn.await("posted") { list.adapter!!.itemCount == shown + 1 }
        // Reviews are listed newest first, so the new one is row 0 and the other user's review
        // moves to row 1.
        assertEquals(listOf("Great bag", "Sturdy bag"), (0..1).map { list.rowAt(it).text(R.id.txt_message) })
        val mine = reviews(token)[0]
        assertEquals("Great bag", mine["Message"].asString)
        assertTrue(mine["ImageUrl"].asString.startsWith(StandIn.server.url() + "upload/"))

        AppStandIn.idle(1600)
        list.rowAt(1).find<View>(R.id.tv_like).performClick()
        // The like count changes on the row right away. The server's IsLiked is awaited
        // afterwards, at index 1, because the server uses the same newest-first order as the list.
        assertEquals("1", list.rowAt(1).text(R.id.tv_like))
        AppStandIn.await("liked on the server") { reviews(token)[1]["IsLiked"].asBoolean }

        AppStandIn.idle(1600)
        list.rowAt(1).find<View>(R.id.tv_reply_comment).performClick()
        AppStandIn.idle()
        val thread = comments.fragment<CommentReplyFragment>().requireView()
        val replies = thread.find<RecyclerView>(R.id.recycler_view)
        // The reply thread opens with the review itself as its only row. After the reply is sent
        // it has two rows, and the review's CommentCount on the server becomes 1.
        AppStandIn.await("thread") { replies.adapter!!.itemCount == 1 }
        assertEquals("Sturdy bag", replies.rowAt(0).text(R.id.txt_message))
        thread.find<EditText>(R.id.edt_comment).setText("Mine too")
        // Clock time passes before the send so the guard window since the last tap has closed.
        AppStandIn.idle(1600)
        thread.find<View>(R.id.btn_send).performClick()
        AppStandIn.await("reply") { replies.adapter!!.itemCount == 2 }
        assertEquals("Mine too", replies.rowAt(1).text(R.id.txt_message))
        assertEquals(1, reviews(token)[1]["CommentCount"].asInt)
    }

    // ---- rules and error paths ----

    @Test
    fun historyOpensOnEarnRefreshesByPullShowsTheExpiringPageAndAUsedCodeIsNotShownAgain() {
        // Opens the history with no tab and checks that it starts on earned points. A second
        // redeem, used on the server, then appears after a pull to refresh. A used code is
        // refused, an unused one is shown, and the expiring tab shows a web page.
        val token = signIn("uuid-history-2")
        api("POST", "campaign/5003/redeem", token)
        val history = open<HistoryActivity> { it.openPointHistory() }
        AppStandIn.idle(1000)
        val header = history.fragment<HistoryFragment>().requireView()
        assertEquals("Earned points", header.text(R.id.title_text))
        val earn = history.fragment<HistoryEarnFragment>().requireView().find<RecyclerView>(R.id.recycler_view)
        AppStandIn.await("earn list") { earn.adapter!!.itemCount == 1 }

        // The second redeem's key is used on the server before the pull, so the refreshed list
        // includes a used entry as its newest row 0.
        val key = JsonParser.parseString(api("POST", "campaign/5003/redeem", token)).asJsonObject["RedeemKey"].asString
        api("POST", "redeem/$key/use", token)
        pull(history.fragment<HistoryEarnFragment>().requireView().find(R.id.swipe_refresh))
        AppStandIn.await("refreshed list") { earn.adapter!!.itemCount == 2 }
        assertEquals("Lucky draw: Galaxy Watch", earn.rowAt(0).text(R.id.txt_name))
        // the used one's code is asked for again and refused (already used): no code shows
        earn.rowAt(0).find<View>(R.id.content_view).performClick()
        AppStandIn.idle(500)
        // After 500 ms, no code dialog has appeared for the used entry.
        assertTrue(ShadowDialog.getLatestDialog() !is ShowCodeDialog)
        AppStandIn.idle(1600)
        earn.rowAt(1).find<View>(R.id.content_view).performClick()
        AppStandIn.await("code of the unused one") { ShadowDialog.getLatestDialog() is ShowCodeDialog }

        AppStandIn.idle(1600)
        header.find<View>(R.id.tab_expire_point).performClick()
        assertEquals("Expiring points", header.text(R.id.title_text))
        // The expiring tab holds a WebView; shadowOf gives the last URL it was asked to load.
        val page = history.fragment<HistoryExpirePointFragment>().requireView().find<WebView>(R.id.web_view)
        assertEquals("http://www.google.com", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun historyAsksForTheNextPageWhenAFullPageIsScrolledToItsEnd() {
        val token = signIn("uuid-history-3")
        // Twenty-six redeems fill one page of 25 rows and leave one row for a second page.
        repeat(26) { api("POST", "campaign/5013/redeem", token) }
        val history = open<HistoryActivity> { it.openPointHistory() }
        val earn = history.fragment<HistoryEarnFragment>().requireView().find<RecyclerView>(R.id.recycler_view)
        AppStandIn.await("first page") { earn.adapter!!.itemCount == 25 }
        earn.rowAt(0)
        // rowAt lays out only the rows that fit its 4000 px height. Row 24 is scrolled into view
        // and laid out, and binding the end of the full page is what makes the app ask for the
        // next page, giving 25 + 1 = 26 rows.
        earn.scrollToPosition(24)
        earn.rowAt(24)
        AppStandIn.await("second page") { earn.adapter!!.itemCount == 26 }
    }

    @Test
    fun signedOutCampaignRowAsksToLogInAndAMessageRowShowsItsText() {
        val token = signIn("uuid-noti-4")
        api("POST", "campaign/5005/redeem", token)
        // A message notification is the newest row, so row 0 is the message, which opens a dialog
        // with its text, and row 1 is the 5005 redeem.
        StandIn.server.notify(token, "message", """{"message": "Your parcel is on its way"}""")
        grantLocation()
        val list = notificationList()
        AppStandIn.await("notifications") { list.adapter!!.itemCount == 3 }
        list.rowAt(0).find<View>(R.id.content_root).performClick()
        assertEquals("Your parcel is on its way", ShadowDialog.getLatestDialog().find<TextView>(R.id.txt_message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // After this token is saved, the campaign row asks the user to log in, and the prompt's
        // positive button starts SplashActivity.
        saveToken("")
        AppStandIn.idle(1600)
        list.rowAt(1).find<View>(R.id.content_root).performClick()
        AppStandIn.await("login prompt") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is AlertDialogBuilder }
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("Please log in to continue.", prompt.find<TextView>(R.id.txt_message).text.toString())
        prompt.find<View>(R.id.btn_positive).performClick()
        assertEquals(SplashActivity::class.java.name, awaitStarted(list).component?.className)
    }

    @Test
    fun anEmptyHelpRequestOrCommentIsRefusedAndNothingIsPosted() {
        val token = signIn("uuid-empty-1")
        // Sending with an empty message shows a refusal dialog on both the help screen and the
        // comment screen.
        val help = open<RequestHelpActivity> { it.openRequestHelp() }.fragment<RequestHelpFragment>().requireView()
        help.find<View>(R.id.btn_send).performClick()
        assertEquals("Please write a message before sending.", ShadowDialog.getLatestDialog().find<TextView>(R.id.txt_message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // The review count for campaign 5002 is taken before the comment screen opens and compared
        // at the end.
        val before = JsonParser.parseString(api("GET", "campaign/5002/buzz", token)).asJsonArray.size()
        val comments = Robolectric.buildActivity(CommentActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            CommentActivity::class.java).putExtra("id", "5002")).setup().get().fragment<CommentFragment>().requireView()
        AppStandIn.idle(1600)
        comments.find<View>(R.id.btn_send).performClick()
        assertEquals("Please write a message before sending.", ShadowDialog.getLatestDialog().find<TextView>(R.id.txt_message).text.toString())
        // Leaves 500 ms for any request to reach the server before the server's lists are checked.
        AppStandIn.idle(500)
        assertEquals(0, JsonParser.parseString(api("GET", "buzz/f-${userId(token)}/list", token)).asJsonArray.size())
        assertEquals(before, JsonParser.parseString(api("GET", "campaign/5002/buzz", token)).asJsonArray.size())
    }

    /**
     * Runs before every test, after the class-wide server start.
     */
    @Before
    fun freshApp() = freshClickGuards()

    companion object {
        // Runs once for the class, so all tests share one server and its data.
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}

// ---- helpers ----

/** A device login, and the profile saved as the main screen's profile load leaves it; returns the token. */
private fun signIn(uuid: String): String {
    // Fails the test with a NullPointerException if the login returns no token.
    val token = AppStandIn.login(uuid).token!!
    // The profile is read from profile/me, parsed with Gson into ProfileModel, and saved, so the
    // app sees a signed-in user's profile.
    save(com.google.gson.Gson().fromJson(api("GET", "profile/me", token), ProfileModel::class.java))
    return token
}

/**
 * The SDK's click guards keep the last accepted tap in static fields, which outlive a test while the
 * clock starts again: clear them, as on a freshly started app, and move the clock past their window.
 */
private fun freshClickGuards() {
    // Both fields are static, so they are written with a null receiver. If either field is
    // renamed, getDeclaredField throws and every test fails at setup.
    for ((type, field) in listOf(com.pelleren.sdk.utils.ClickUtils::class.java to "mLastClickTime",
            com.pelleren.sdk.utils.ClickDebouncer::class.java to "lastClickTime")) {
        type.getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
    }
    AppStandIn.idle(1600)
}

/** Calls the stand-in directly (to set up or check its state) and returns the body. */
private fun api(method: String, path: String, token: String, form: String = ""): String {
    // Every call sends the token in the header as "token <token>".
    val c = URL(StandIn.server.url() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Authorization", "token $token")
    // Only a POST writes a body, as a URL-encoded form. The default empty form writes zero bytes.
    if (method == "POST") {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
    }
    // For status codes of 400 and above the error stream is read instead, so the caller gets the
    // body either way and never sees the status.
    return (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().toString(Charsets.UTF_8)
}

/** The notification screen as the main screen opens it, and its list. */
private fun notificationList(): RecyclerView {
    // setup() takes the activity through create, start and resume, so its fragment and list exist
    // on return.
    val activity = Robolectric.buildActivity(NotificationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), NotificationActivity::class.java)).setup().get()
    return activity.fragment<NotificationFragment>().requireView().find(R.id.recycler_view)
}

/**
 * Returns the server's notification list in the server's order, the same order the screen shows.
 */
private fun notifications(token: String) = JsonParser.parseString(api("GET", "noti", token)).asJsonArray

private fun userId(token: String) = JsonParser.parseString(api("GET", "profile/me", token)).asJsonObject["UserId"].asString

/**
 * Grants both fine and coarse location to the application.
 */
private fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/** The next screen that the activity of [view] starts, once the server answers lead to it. */
private fun awaitStarted(view: View): Intent {
    // The view must belong to an activity. nextStartedActivity removes the intent it returns, so
    // each call yields the next screen started.
    val activity = shadowOf(view.context as Activity)
    var next: Intent? = null
    AppStandIn.await("next screen") { next = activity.nextStartedActivity; next != null }
    return next!!
}

/**
 * Grants the camera and the media read permissions, so the picture sheet can open the gallery.
 */
private fun grantPictures() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)

/** In the open picture sheet: the gallery, a picture picked there, and "Use this photo". */
private fun pickFromGallery(activity: FragmentActivity) {
    // single() fails the test if there is no picture sheet, or more than one, among all fragments,
    // including nested ones.
    AppStandIn.idle()
    val sheet = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<ImagePickerBottomSheet>().single()
    sheet.requireView().find<View>(R.id.btn_gallery).performClick()
    // Writes a real 8 x 8 PNG to the cache, so the file URI returned to the app points to a
    // readable picture.
    val picture = File(activity.cacheDir, "gallery.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    // The gallery request the sheet started is taken and answered with RESULT_OK and the file URI,
    // as if a picture had been picked.
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    AppStandIn.idle()
    sheet.requireView().find<View>(R.id.btn_use).performClick()
    AppStandIn.idle()
}

/** The reviews of campaign 5001 on the stand-in, newest first, as the token's user sees them. */
private fun reviews(token: String) =
    JsonParser.parseString(api("GET", "campaign/5001/buzz", token)).asJsonArray.map { it.asJsonObject }

/** A pull on the list, as the user's swipe down starts it. */
private fun pull(layout: SwipeRefreshLayout) {
    // The refresh listener is read from the private field mListener and called directly, after
    // isRefreshing is set the way a swipe would set it.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    layout.isRefreshing = true
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Runs what the program runs to open a screen, and builds the activity from the intent it sent. */
private inline fun <reified A : Activity> open(send: (android.content.Context) -> Unit): A {
    // Runs the app's own call on the application context, takes the intent it started, checks the
    // target class, and builds the activity from that intent, so the extras reach it.
    val app = RuntimeEnvironment.getApplication()
    send(app)
    val intent: Intent = shadowOf(app).nextStartedActivity
    assertEquals(A::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

/**
 * first() returns the first match in allFragments order, which lists top-level fragments before
 * nested ones. It throws if there is no match.
 */
private inline fun <reified F : Fragment> FragmentActivity.fragment(): F = allFragments(supportFragmentManager.fragments).filterIsInstance<F>().first()

/**
 * Child fragment managers are walked only for added fragments, recursively.
 */
private fun allFragments(fs: List<Fragment>): List<Fragment> =
    fs + fs.flatMap { if (it.isAdded) allFragments(it.childFragmentManager.fragments) else emptyList() }

private fun RecyclerView.rowAt(position: Int): View {
    // Lays the list out at 1080 x 4000 px so the visible rows are bound. A row outside that area
    // has no view holder, and the !! fails the test.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

private fun View.text(id: Int): String = find<TextView>(id).text.toString()

/**
 * Throws if the id is not found under this view.
 */
private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/**
 * Throws if the id is not found in the dialog.
 */
private fun <T : View> android.app.Dialog.find(id: Int): T = findViewById<T>(id)!!
