/*
 * Drives the notification, push-handling, help-ticket, review and wallet presenters against the
 * StandIn server and checks what reaches their view callbacks. One shared Views object implements
 * every view interface. It records each callback's result under a fixed name, and Views.on starts
 * a call and waits until that name appears, so each test reads like a synchronous script. Most
 * tests begin with signIn, which makes a new device user. Later calls then act as that user
 * through the token the login stores. Wallet calls take root as their wallet URL, and OTP codes
 * are read back from StandIn.server.lastOtp.
 */
package com.pelleren.sdk

import android.content.Intent
import com.pelleren.sdk.action.model.actions.ReviewLikeModel
import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.action.model.notification.RemoteNotiCons
import com.pelleren.sdk.action.model.notification.RemoteNotificationType
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.request_help.HelpCodeModel
import com.pelleren.sdk.action.model.request_help.RequestHelpInformation
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.model.wallet.card.CardPaycodeModel
import com.pelleren.sdk.action.model.wallet.card.CreateCardModel
import com.pelleren.sdk.action.model.wallet.stamp.StampModel
import com.pelleren.sdk.action.model.wallet.stamp.StampProfileModel
import com.pelleren.sdk.action.model.wallet.topup.TopupModel
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.actions.like.LikePresenterImpl
import com.pelleren.sdk.action.presenter.actions.like.LikeView
import com.pelleren.sdk.action.presenter.comment.comment.CommentPresenterImpl
import com.pelleren.sdk.action.presenter.comment.comment.CommentView
import com.pelleren.sdk.action.presenter.comment.reply_comment.ReplyCommentPresenterImpl
import com.pelleren.sdk.action.presenter.comment.reply_comment.ReplyCommentView
import com.pelleren.sdk.action.presenter.fcm.FCMHandlerPresenterImpl
import com.pelleren.sdk.action.presenter.fcm.FCMHandlerView
import com.pelleren.sdk.action.presenter.help.req_help.RequestHelpPresenterImpl
import com.pelleren.sdk.action.presenter.help.req_help.RequestHelpView
import com.pelleren.sdk.action.presenter.help.req_help_reply.ReplyRequestHelpPresenterImpl
import com.pelleren.sdk.action.presenter.help.req_help_reply.ReplyRequestHelpView
import com.pelleren.sdk.action.presenter.login.LoginPresenterImpl
import com.pelleren.sdk.action.presenter.login.LoginView
import com.pelleren.sdk.action.presenter.notification.NotificationPresenterImpl
import com.pelleren.sdk.action.presenter.notification.NotificationView
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardView
import com.pelleren.sdk.action.presenter.wallet.stamp.StampPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.stamp.StampView
import com.pelleren.sdk.action.presenter.wallet.topup.TopupPresenter
import com.pelleren.sdk.action.presenter.wallet.topup.TopupPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.topup.TopupView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.TrackNotificationParams
import com.pelleren.sdk.service.service.login.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** Notifications, help tickets, reviews and the wallet, called as the app calls them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BuzzWalletThroughStandInTest {
    /**
     * Read once per test instance; every presenter below is built with this application context.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by every presenter in a test, so results from different presenters meet in one map
     * and are told apart only by callback name.
     */
    private val v = Views()
    private lateinit var root: String   // API root = wallet root = the stand-in

    @Before
    fun setUp() {
        root = StandIn.sdk().url()
    }

    // ---- notifications ----

    @Test
    fun notificationListUnreadCountAndMarkOneRead() {
        // A fresh user is expected to hold exactly one notification, the welcome one; single()
        // fails the test if there are zero or several.
        signIn()
        val welcome = notifications().single()
        assertEquals("welcome", welcome.objectType)
        assertTrue(welcome.`object`!!.message!!.startsWith("Welcome"))
        assertEquals(1, unread())
        // Views has no callback for marking read, so nothing is awaited here and the result is
        // checked by polling the unread count below.
        NotificationPresenterImpl(app, v).callApiReadNotification(rowKeys = welcome.rowKey)
        // Each poll calls unread(), which sends a new count request and waits for its reply.
        eventually("read") { unread() == 0 }
    }

    @Test
    fun markAllNotificationsRead() {
        signIn()
        val items = notifications()
        // The items list is kept so the last assertion can check that these same objects are
        // flagged read in place, not only the server's count.
        NotificationPresenterImpl(app, v).callApiReadNotificationAll(items = items)
        eventually("read all") { unread() == 0 }
        assertTrue(items.all { it.isIsRead })
    }

    @Test
    fun trackingAnOpenedPushMarksItRead() {
        signIn()
        val item = notifications().single()
        var ok: Boolean? = null
        // Calls the service layer directly rather than a presenter, passing the token saved by
        // signIn.
        BzbsInstance.notification().params(TrackNotificationParams(item.rowKey, item.objectType).apply { bzbsToken = token })
            .callback(app, object : ResponseListener() {
                override fun onSuccessfully(response: BzbsResponse) { ok = true }
                override fun onFailure(response: BzbsResponse) { ok = false }
            })
        // Waits until either callback has set ok; it stays null until then.
        StandIn.await { ok != null }
        assertTrue(ok!!)
        // Checked once, without polling, so the tracking call is expected to have marked the item
        // read before its success callback.
        assertEquals(0, unread())
    }

    @Test
    fun pushIntentsReachTheirViewCallback() {
        val seen = mutableListOf<String>()
        // Each callback appends a tag with its key, so the final list shows both which callbacks
        // fired and their order.
        val fcm = FCMHandlerPresenterImpl(object : FCMHandlerView {
            override fun logout() { seen += "logout" }
            override fun notificationCampaign(id: String, type: RemoteNotificationType) { seen += "campaign $id" }
            override fun notificationCommentReply(buzzKey: String, type: RemoteNotificationType) { seen += "reply $buzzKey" }
        })
        // Builds a push Intent holding the notification type plus one extra; the key chosen
        // decides which id the handler reads.
        fun push(type: RemoteNotificationType, key: String, value: String) =
            Intent().putExtra(RemoteNotiCons.KEY_NOTI_TYPE, type).putExtra(key, value)
        // With a token saved, the campaign and comment-reply pushes are expected to reach their
        // own callbacks.
        saveToken("t-signed-in")
        fcm.initNotification(push(RemoteNotificationType.CAMPAIGN, RemoteNotiCons.KEY_ID, "5001"))
        fcm.initNotification(push(RemoteNotificationType.COMMENT_REPLY, RemoteNotiCons.KEY_BUZZ_KEY, "b42"))
        // With the saved token cleared, the same campaign push is expected to reach logout
        // instead, which is the third entry asserted below.
        saveToken("")
        fcm.initNotification(push(RemoteNotificationType.CAMPAIGN, RemoteNotiCons.KEY_ID, "5001"))
        assertEquals(listOf("campaign 5001", "reply b42", "logout"), seen)
    }

    // ---- help tickets ----

    @Test
    fun helpCodeTicketAndTicketList() {
        val me = signIn()
        val help = RequestHelpPresenterImpl(app, v)
        // The help code must start with the signed-in user's id and a dash, so it is tied to that
        // user.
        assertTrue(v.on("helpCode") { help.callApiHelpCode() }.modelAs<HelpCodeModel>().code!!.startsWith(me.userId + "-"))
        val ticket = v.on("postHelp") {
            help.callApiPostRequestHelp(message = "Card not shown", information = RequestHelpInformation(imei = "356938035643809"))
        }.modelAs<RequestHelpModel>()
        // The posted ticket's message carries the device information appended after a dashed
        // separator, including the IMEI given above.
        assertTrue(ticket.message!!.startsWith("Card not shown\n-----") && ticket.message!!.contains("IMEI= 356938035643809"))
        // With removeInformation = true the list returns only the typed text, so the listed
        // message equals "Card not shown" without the appended block.
        val list = v.on("helpList") { help.callApiRequestHelp(removeInformation = true) }.modelAs<ArrayList<RequestHelpModel>>()
        assertEquals(listOf(ticket.buzzKey to "Card not shown"), list.map { it.buzzKey to it.message })
        // An explicit empty token overrides the saved one; the call must fail with HTTP 401
        // instead of posting.
        val refused = v.on("postHelp") { help.callApiPostRequestHelp(bzbsToken = "", message = "signed out") }
        assertFalse(refused.ok)
        assertEquals(401, refused.response!!.code)
    }

    @Test
    fun helpThreadShowsTheTicketThenItsReplies() {
        signIn()
        val ticket = v.on("postHelp") { RequestHelpPresenterImpl(app, v).callApiPostRequestHelp(message = "Where is my parcel?") }.modelAs<RequestHelpModel>()
        val thread = ReplyRequestHelpPresenterImpl(app, v)
        // The reply is posted against the ticket's buzzKey, which links it to that ticket's
        // thread.
        val reply = v.on("postHelpReply") { thread.callApiPostReplyRequestHelp(message = "Order 77", buzzKey = ticket.buzzKey!!) }
        assertEquals("Order 77", reply.modelAs<RequestHelpModel>().message)
        // The initial thread load returns the ticket first and then its replies, in posting order.
        val items = v.on("helpThread") { thread.callApiReplyInitial(buzzKey = ticket.buzzKey!!) }.modelAs<ArrayList<RequestHelpModel>>()
        assertEquals(listOf("Where is my parcel?", "Order 77"), items.map { it.message })
        // Only the first item, the ticket itself, is expected to be marked as the header.
        assertTrue(items[0].isHeader)
    }

    // ---- reviews ----

    @Test
    fun postAReviewOfACampaignThenLikeAndListIt() {
        signIn()
        val comments = CommentPresenterImpl(app, v)
        // A random suffix keeps the text unique, so the list lookup below finds this review even
        // if campaign 5001 already has others.
        val text = "Nice bag " + UUID.randomUUID()
        val posted = v.on("postComment") { comments.callApiPostComment(campaignId = "5001", message = text, rating = 4) }.modelAs<ReviewModel>()
        // The campaign id goes in as the string "5001" and comes back as the number 5001.
        assertEquals(listOf(text, 4, 5001), listOf(posted.message, posted.rating, posted.campaignId))
        assertTrue(v.on("reviewLike") { LikePresenterImpl(app, v).callApiLikeChat(buzzKey = posted.buzzKey!!) }.modelAs<ReviewLikeModel>().result)
        // single() picks the posted review by buzzKey and fails if it is missing or appears twice.
        val listed = v.on("listComment") { comments.callApiListComment(campaignId = "5001") }.modelAs<ArrayList<ReviewModel>>()
            .single { it.buzzKey == posted.buzzKey }
        // After one like by this user, the listed review shows one like and isLiked set for the
        // caller.
        assertEquals(listOf(text, 1, true), listOf(listed.message, listed.likes, listed.isLiked))
        // Listing reviews for an unknown campaign fails with HTTP 404 and is reported through the
        // same listComment callback.
        val missing = v.on("listComment") { comments.callApiListComment(campaignId = "9999") }
        assertFalse(missing.ok)
        assertEquals(404, missing.response!!.code)
    }

    @Test
    fun replyToAReviewThenReadTheRepliesAndTheThread() {
        signIn()
        // No rating is passed here, unlike the review test above.
        val review = v.on("postComment") { CommentPresenterImpl(app, v).callApiPostComment(campaignId = "5002", message = "Good coffee") }.modelAs<ReviewModel>()
        val key = review.buzzKey!!
        val replies = ReplyCommentPresenterImpl(app, v)
        // A reply is posted against the review's buzzKey, and the callback returns it as a
        // ReviewModel.
        assertEquals("Agreed", v.on("postReplyComment") { replies.callApiPostReplyComment(buzzKey = key, message = "Agreed") }.modelAs<ReviewModel>().message)
        val list = v.on("listReplyComment") { replies.callApiListReplyComment(buzzKey = key) }.modelAs<ArrayList<ReviewModel>>()
        assertEquals(listOf("Agreed"), list.map { it.message })
        // Both list calls report through responseListReplyComment, so both are awaited under
        // "listReplyComment". This one puts the parent review before its replies.
        val thread = v.on("listReplyComment") { replies.callApiModuleListReplyInitial(buzzKey = key, campaignId = "5002") }.modelAs<ArrayList<ReviewModel>>()
        assertEquals(listOf("Good coffee", "Agreed"), thread.map { it.message })
    }

    // ---- wallet ----

    @Test
    fun walletCardListCreatePayCodeAndPayStatus() {
        signIn()
        val wallet = WalletCardPresenterImpl(app, v)
        // The user is expected to have exactly one card before createCard is called.
        val card = myCard()
        assertEquals("Galaxy Wallet", card.name)
        // Creating a card for a user who already has one is expected to return that same card id,
        // echoing the IMEI given.
        val created = v.on("createCard") { wallet.callApiCreateCard(eWalUrl = root, imei = "356938035643809", issuer = "samsung") }.modelAs<CreateCardModel>()
        assertEquals(listOf(card.cardId, "356938035643809"), listOf(created.cardId, created.imei))
        val code = v.on("payCode") { wallet.callApiPayCode(eWalUrl = root, cardId = card.cardId!!, macAddress = "02:00:00:00:00:00") }.modelAs<CardPaycodeModel>()
        // The pay code is expected to be 16 characters long with an expirein of 300.
        assertEquals(listOf(16, 300), listOf(code.code.length, code.expirein))
        // The status of a new code, checked before anything uses it, is expected to be "waiting"
        // and to echo the code.
        val status = v.on("payStatus") { wallet.callApiCheckStatus(eWalUrl = root, code = code.code) }.modelAs<CardPaycodeModel>()
        assertEquals(listOf("waiting", code.code), listOf(status.result, status.code))
        // A card id the user does not own gets HTTP 404 through the payCode callback.
        val refused = v.on("payCode") { wallet.callApiPayCode(eWalUrl = root, cardId = "C0", macAddress = "02:00:00:00:00:00") }
        assertFalse(refused.ok)
        assertEquals(404, refused.response!!.code)
    }

    @Test
    fun stampListAndStampProfile() {
        signIn()
        val stamps = StampPresenterImpl(app, v)
        val list = v.on("stampList") { stamps.callApiStampList(eWalUrl = root) }.modelAs<ArrayList<StampModel>>()
        assertEquals(listOf("S1", "S2"), list.map { it.stampId })
        // The card id comes from the list, so the profile request uses an id the server already
        // linked to the stamp.
        val cardId = list[0].cardId!!
        val profile = v.on("stampProfile") { stamps.callApiStampProfile(eWalUrl = root, cardId = cardId, stampId = "S1") }.modelAs<StampProfileModel>()
        assertEquals(listOf("Coffee stamp card", cardId), listOf(profile.name, profile.cardId))
        // A profile lists its campaigns and the user's other stamps, leaving out the one
        // requested, so only S2 is left.
        assertEquals(5002, profile.campaigns.single().id)
        assertEquals(listOf("S2"), profile.otherStamps.map { it.stampId })
    }

    @Test
    fun topUpToTheWalletTakesOnlyTheRightOtp() {
        signIn()
        // Requests an OTP for a new number and keeps its reference code, which the top-up must
        // present.
        val (number, ref) = otp()
        val right = StandIn.server.lastOtp(number)
        val topup: TopupPresenter = TopupPresenterImpl(app, v)
        val cardId = myCard().cardId!!
        val wrong = v.on("topup") {
            // Picks whichever of two fixed codes differs from the real one, so the wrong attempt
            // can never match by chance.
            topup.callApiTopupWallet(campaignId = "5009", cardId = cardId, otp = if (right == "111111") "222222" else "111111", refCode = ref, contactNumber = number)
        }
        assertFalse(wrong.ok)
        // The refusal is identified by "WrongOtp" in the raw response body.
        assertTrue(wrong.response!!.result.contains("WrongOtp"))
        val done = v.on("topup") {
            // After a wrong attempt, the same number, reference and correct code must still
            // succeed.
            topup.callApiTopupWallet(campaignId = "5009", cardId = cardId, otp = right, refCode = ref, contactNumber = number)
        }.modelAs<TopupModel>()
        // A top-up from campaign 5009 is expected to put 100 into the wallet, and the result names
        // that campaign.
        assertEquals(listOf(true, 100, 5009), listOf(done.success, done.resultWallet.balance, done.resultRedeem.campaignId))
        // The card list then shows the new amount; a delta of 0.0 requires it to be exactly 100.0.
        assertEquals(100.0, myCard().amount, 0.0)
    }

    @Test
    fun topUpToABankAccount() {
        signIn()
        val (number, ref) = otp()
        val topup: TopupPresenter = TopupPresenterImpl(app, v)
        val cardId = myCard().cardId!!
        val done = v.on("topup") {
            // Bank account details replace the wallet destination; the OTP is read from the server
            // inline.
            topup.callApiTopupBank(campaignId = "5009", cardId = cardId, otp = StandIn.server.lastOtp(number), refCode = ref, bankAccountNo = "1234567890", bankAccountName = "Somchai J", bankCode = "002", contactNumber = number)
        }.modelAs<TopupModel>()
        // Here 100 is reported as the amount while the wallet balance stays 0, unlike the wallet
        // top-up above.
        assertEquals(listOf(true, 100, 0), listOf(done.success, done.resultWallet.amount, done.resultWallet.balance))
    }

    // ---- helpers ----

    /** A fresh device login (own uuid, so its own user); saves token and wallet token as the app's login does. */
    private fun signIn(): LoginModel = v.on("login") {
        // Arguments are passed positionally; only the third, the generated uuid, differs between
        // calls.
        LoginPresenterImpl(app, v).callApiDevice("android_", "test-app", "buzz-" + UUID.randomUUID(), "", "", null, false)
    }.modelAs()

    /**
     * modelAs infers ArrayList<NotificationModel> from the return type.
     */
    private fun notifications(): ArrayList<NotificationModel> = v.on("notification") { NotificationPresenterImpl(app, v).callApiListNotification() }.modelAs()

    /**
     * The count callback has no success flag, so Views records it as successful with a null
     * response, and the model is the Int itself.
     */
    private fun unread(): Int = v.on("notiCount") { NotificationPresenterImpl(app, v).callApiCountNotification() }.modelAs()

    private fun myCard(): CardItem = v.on("loadCard") { WalletCardPresenterImpl(app, v).callApiLoadCard(eWalUrl = root, issuer = "samsung") }
        .modelAs<ArrayList<CardItem>>().single()

    /** A new number and the refcode of the OTP just sent to it (its code: StandIn.server.lastOtp(number)). */
    private fun otp(): Pair<String, String> {
        // floorMod gives 0..89,999,998 for any hash, even a negative one, so the sum is always
        // eight digits and the number ten. For example, floorMod(-5, 89_999_999) is 89,999,994,
        // giving "0899999994".
        val number = "08" + (10_000_000 + Math.floorMod(UUID.randomUUID().hashCode(), 89_999_999))
        // The uuid is derived from the number, so each OTP request uses its own device id.
        val ref = v.on("otp") { OTPPresenterImpl(app, v).callApiRequestOTP(uuid = "u-$number", mobileNumber = number) }.modelAs<OTPModel>().refCode!!
        return number to ref
    }

    /**
     * Polls cond every 20 ms and fails with "no <what> within 10 s" once the deadline passes. It
     * only sleeps, so cond must make its own progress, as unread() does by waiting for each reply.
     */
    private fun eventually(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("no $what within 10 s")
            Thread.sleep(20)
        }
    }

    /**
     * One recorded callback. modelAs casts without a runtime check because T is erased, so a wrong
     * type only fails where the caller uses the value.
     */
    class Got(val ok: Boolean, val response: BzbsResponse?, val model: Any?) {
        @Suppress("UNCHECKED_CAST")
        fun <T> modelAs(): T = model as T
    }

    /** One view for every presenter here: records each callback's (success, response, model) under a name. */
    class Views : LoginView, NotificationView, RequestHelpView, ReplyRequestHelpView, CommentView, ReplyCommentView, LikeView,
        WalletCardView, StampView, TopupView, OTPView {
        /**
         * Holds at most one pending result per callback name; a later callback with the same name
         * replaces an earlier one.
         */
        private val got = HashMap<String, Got>()

        /** Starts a call and runs the main looper until the named callback arrived. */
        fun on(name: String, start: () -> Unit): Got {
            // Drops any leftover result under this name first, so an older reply is not taken for
            // the one this call starts.
            got.remove(name)
            start()
            StandIn.await(name) { name in got }
            // Taking the entry out leaves the map empty for the next call with the same name.
            return got.remove(name)!!
        }

        /**
         * Every override below goes through here, mapping its callback to one of the names tests
         * pass to on().
         */
        private fun put(name: String, ok: Boolean, response: BzbsResponse?, model: Any?) { got[name] = Got(ok, response, model) }

        override fun responseLogin(success: Boolean, response: BzbsResponse?, model: LoginModel?, type: LoginType?) = put("login", success, response, model)
        override fun responseNotification(success: Boolean, response: BzbsResponse?, data: ArrayList<NotificationModel>?) = put("notification", success, response, data)
        override fun responseCountNotification(count: Int) = put("notiCount", true, null, count)
        override fun responseHelpCode(success: Boolean, response: BzbsResponse?, model: HelpCodeModel?) = put("helpCode", success, response, model)
        override fun responsePostRequestHelp(success: Boolean, response: BzbsResponse?, model: RequestHelpModel?) = put("postHelp", success, response, model)
        override fun responseRequestHelp(success: Boolean, response: BzbsResponse?, list: ArrayList<RequestHelpModel>?, hasRowKey: Boolean) = put("helpList", success, response, list)
        /**
         * Despite the parameter names, this callback carries the thread list and is recorded as
         * "helpThread".
         */
        override fun responseReplyRequestHelp(success: Boolean, response: BzbsResponse?, result: ArrayList<RequestHelpModel>?, noRowKey: Boolean) = put("helpThread", success, response, result)
        override fun responsePostReplyRequestHelp(success: Boolean, response: BzbsResponse?, result: RequestHelpModel?) = put("postHelpReply", success, response, result)
        override fun responseListComment(success: Boolean, response: BzbsResponse?, list: ArrayList<ReviewModel>?, haveLastRow: Boolean) = put("listComment", success, response, list)
        override fun responsePostComment(success: Boolean, response: BzbsResponse?, model: ReviewModel?) = put("postComment", success, response, model)
        override fun responseListReplyComment(success: Boolean, response: BzbsResponse?, list: ArrayList<ReviewModel>?, hasMore: Boolean) = put("listReplyComment", success, response, list)
        override fun responsePostReplyComment(success: Boolean, response: BzbsResponse?, model: ReviewModel?) = put("postReplyComment", success, response, model)
        override fun responseReviewLike(success: Boolean, response: BzbsResponse?, model: ReviewLikeModel?) = put("reviewLike", success, response, model)
        override fun responseLoadCard(success: Boolean, response: BzbsResponse?, list: ArrayList<CardItem>?) = put("loadCard", success, response, list)
        override fun responseCreateCard(success: Boolean, response: BzbsResponse?, model: CreateCardModel?) = put("createCard", success, response, model)
        /**
         * The status callback is recorded as "payStatus" and the code callback as "payCode", so
         * the two wallet replies never overwrite each other.
         */
        override fun responseCardPayCodeStatus(success: Boolean, response: BzbsResponse?, model: CardPaycodeModel?) = put("payStatus", success, response, model)
        override fun responseCardPayCode(success: Boolean, response: BzbsResponse?, model: CardPaycodeModel?) = put("payCode", success, response, model)
        override fun responseStampList(success: Boolean, response: BzbsResponse?, list: ArrayList<StampModel>?) = put("stampList", success, response, list)
        override fun responseStampProfile(success: Boolean, response: BzbsResponse?, model: StampProfileModel?) = put("stampProfile", success, response, model)
        override fun responseTopup(success: Boolean, response: BzbsResponse?, model: TopupModel?) = put("topup", success, response, model)
        override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, model: OTPModel?) = put("otp", success, response, model)
        override fun responseConfirmOTP(success: Boolean, response: BzbsResponse?, model: ConfirmOTPModel?) = put("confirmOtp", success, response, model)
    }
}
