/*
 * Covers the campaign catalogue and the actions on it through the presenters: dashboard, menu,
 * list and detail, redeeming, purchase history, likes, favourites, share and cart, all against
 * StandIn. CampaignSteps supplies the pattern used everywhere: call creates a Rec, passes it to a
 * view implemented inline for that one callback, and waits until the callback fills it. freshUser
 * signs in a new device user and leaves its token in the token pref, so later calls act as that
 * user. The redeem and history helpers build their Recs by hand, because one presenter can answer
 * through more than one callback.
 */
package com.pelleren.sdk

import com.pelleren.sdk.CampaignSteps.Rec
import com.pelleren.sdk.CampaignSteps.app
import com.pelleren.sdk.CampaignSteps.call
import com.pelleren.sdk.CampaignSteps.freshUser
import com.pelleren.sdk.action.model.actions.FavouriteModel
import com.pelleren.sdk.action.model.actions.LikeModel
import com.pelleren.sdk.action.model.actions.ShareModel
import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.actions.cart.CartPresenterImpl
import com.pelleren.sdk.action.presenter.actions.cart.CartView
import com.pelleren.sdk.action.presenter.actions.like.LikePresenterImpl
import com.pelleren.sdk.action.presenter.actions.like.LikeView
import com.pelleren.sdk.action.presenter.actions.share.SharePresenterImpl
import com.pelleren.sdk.action.presenter.actions.share.ShareView
import com.pelleren.sdk.action.presenter.dashboard.DashboardPresenterImpl
import com.pelleren.sdk.action.presenter.dashboard.DashboardView
import com.pelleren.sdk.action.presenter.favourite.FavouritePresenterImpl
import com.pelleren.sdk.action.presenter.favourite.FavouriteView
import com.pelleren.sdk.action.presenter.history.RedeemedPresenterImpl
import com.pelleren.sdk.action.presenter.history.RedeemedView
import com.pelleren.sdk.action.presenter.login.LoginPresenterImpl
import com.pelleren.sdk.action.presenter.login.LoginView
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.market.list.MarketListPresenterImpl
import com.pelleren.sdk.action.presenter.market.list.MarketListView
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuPresenterImpl
import com.pelleren.sdk.action.presenter.market.menu.MarketMenuView
import com.pelleren.sdk.action.presenter.redeem.OpenWebType
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenterImpl
import com.pelleren.sdk.action.presenter.redeem.RedeemView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.MarketListParams
import com.pelleren.sdk.service.model.RedeemInstallParams
import com.pelleren.sdk.service.model.RedeemParams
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

/** Steps shared by the campaign and info *ThroughStandInTest classes. */
object CampaignSteps {
    /** One view callback: whether it reported success, the raw response and the model it got. */
    class Rec<T> {
        /**
         * Stays null until set runs, which is what call and the awaits use as "the callback has
         * arrived".
         */
        var ok: Boolean? = null
        var response: BzbsResponse? = null
        var value: T? = null
        /**
         * Sets all three together, so a non-null ok always comes with the response and value of
         * the same callback.
         */
        fun set(success: Boolean, response: BzbsResponse?, value: T?) {
            ok = success; this.response = response; this.value = value
        }
        /** The server's error id from the body that reached onFailure. */
        val errorId get() = ErrorModel.parse(response!!.result!!).error!!.id
    }

    /** Starts a call that reports into a fresh Rec, and waits for the callback. */
    fun <T> call(start: (Rec<T>) -> Unit): Rec<T> = Rec<T>().also { g -> start(g); StandIn.await { g.ok != null } }

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** A device login with a fresh uuid: a new user with the welcome points, whose token goes to the `token` pref. */
    fun freshUser(): LoginModel = call<LoginModel> { g ->
        LoginPresenterImpl(app, object : LoginView {
            // Fills the Rec passed in by call, which freshUser then unwraps with value!!; a failed
            // login throws there.
            override fun responseLogin(success: Boolean, response: BzbsResponse?, result: LoginModel?, type: LoginType?) = g.set(success, response, result)
        }).callApiDevice("android_", "test-app", "uuid-" + UUID.randomUUID(), "", "", null, false)
    }.value!!
}

/**
 * Each test that needs a user calls freshUser first, so results never depend on what earlier tests
 * did.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignThroughStandInTest {
    @Before
    fun setUp() {
        // Only the set-up matters; the returned value is not used in this class.
        StandIn.sdk()
    }

    /**
     * relate = true asks for related campaigns and cache = false forces a server request, so every
     * detail reflects the current user.
     */
    private fun detail(id: String) = call<MarketDetailModel> { g ->
        MarketDetailPresenterImpl(app, object : MarketDetailView {
            override fun responseDetail(success: Boolean, response: BzbsResponse?, model: MarketDetailModel?) = g.set(success, response, model)
        }).callApiDetail(campaignId = id, relate = true, cache = false)
    }

    /**
     * The block runs with the presenter as receiver, so each test chooses which callApiList form
     * and arguments to use.
     */
    private fun list(block: MarketListPresenterImpl.() -> Unit) = call<ArrayList<MarketListModel>> { g ->
        MarketListPresenterImpl(app, object : MarketListView {
            override fun responseList(success: Boolean, response: BzbsResponse?, list: ArrayList<MarketListModel>?) = g.set(success, response, list)
        }).block()
    }

    /** Redeems through RedeemPresenterImpl; web types report openWebsite(url, type) instead. */
    private class Redeemed {
        /**
         * Filled only when responseRedeem fires; a web campaign leaves it with ok still null.
         */
        val redeem = Rec<RedeemModel>()
        /**
         * Set instead of redeem when the presenter sends the user to a site; holds the URL and the
         * web type.
         */
        var web: Pair<String, OpenWebType>? = null
    }

    /**
     * Every alert and dialog callback is a no-op, so a redeem that stops at one of them is never
     * awaited successfully.
     */
    private fun redeem(item: MarketDetailModel): Redeemed {
        val r = Redeemed()
        RedeemPresenterImpl(app, object : RedeemView {
            override fun alertNextRedeemDate(timeMillis: Long) {}
            override fun alertConditionPass() {}
            override fun alertRemainingDate() {}
            override fun alertPointNotEnough() {}
            override fun alertSoldOut() {}
            override fun alertMaxPerPerson() {}
            override fun openShippingAddress() {}
            override fun openConditionDialog() {}
            override fun openWebsite(url: String, model: MarketDetailModel, type: OpenWebType) { r.web = url to type }
            override fun responseRedeem(success: Boolean, response: BzbsResponse?, model: RedeemModel?, type: ResponseRedeemType) {
                r.redeem.set(success, response, model)
            }
        }).redeem(item = item, imei = "imei-1", theme = "light", scheme = "galaxy://", params = RedeemParams(), appName = "Galaxy")
        // Waits for either outcome, since a web campaign never calls responseRedeem.
        StandIn.await { r.redeem.ok != null || r.web != null }
        return r
    }

    /**
     * Returns both Recs without waiting; the caller awaits the one the started call fills, because
     * the other stays empty.
     */
    private fun redeemed(start: RedeemedPresenterImpl.() -> Unit): Pair<Rec<ArrayList<PurchaseModel>>, Rec<RedeemModel>> {
        val history = Rec<ArrayList<PurchaseModel>>()
        val used = Rec<RedeemModel>()
        RedeemedPresenterImpl(app, object : RedeemedView {
            override fun responseHistoryPurchase(isSuccess: Boolean, response: BzbsResponse?, model: ArrayList<PurchaseModel>?) = history.set(isSuccess, response, model)
            override fun responsePurchaseUsed(isSuccess: Boolean, response: BzbsResponse?, model: RedeemModel?, redeemType: ResponseRedeemType, purchaseModel: PurchaseModel?) =
                used.set(isSuccess, response, model)
        }).start()
        return history to used
    }

    @Test
    fun dashboardListsTheNamedDashboard() {
        val got = call<ArrayList<DashboardModel>> { g ->
            DashboardPresenterImpl(app, object : DashboardView {
                override fun responseDashboard(success: Boolean, response: BzbsResponse?, list: ArrayList<DashboardModel>?) = g.set(success, response, list)
            }).callApiDashboard(appName = "default", cache = false)
        }
        assertTrue(got.ok!!)
        // The first dashboard entry is expected to be campaign 5001, the tote bag.
        assertEquals("5001", got.value!![0].getId())
        assertEquals("Galaxy tote bag", got.value!![0].line1)
    }

    @Test
    fun menuListsCategoriesWithTheirCampaignCounts() {
        val got = call<ArrayList<MarketMenuModel>> { g ->
            MarketMenuPresenterImpl(app, object : MarketMenuView {
                override fun responseMenu(success: Boolean, response: BzbsResponse?, data: ArrayList<MarketMenuModel>?) = g.set(success, response, data)
            }).callApiMenu(top = "2", cache = false)
        }
        assertTrue(got.ok!!)
        // top = "2" is expected to return categories 101 and 102, and the second reports a count
        // of "1".
        assertEquals(listOf("101", "102"), got.value!!.map { it.id })
        assertEquals("1", got.value!![1].count)
    }

    @Test
    fun listFiltersByCategoryAndSearchesByKeyword() {
        freshUser()
        val byCategory = list { callApiList(categoryId = "103") }
        assertTrue(byCategory.ok!!)
        // Category 103 is expected to hold campaigns 5004 and 5008, in that order.
        assertEquals(listOf("5004", "5008"), byCategory.value!!.map { it.ID })
        // A keyword search goes through MarketListParams, not a category argument.
        val search = list { callApiList(params = MarketListParams().apply { keyword = "tote bag" }) }
        assertEquals(listOf("Galaxy tote bag"), search.value!!.map { it.Name })
    }

    @Test
    fun detailCarriesTheCallersRedeemStateAndRelatedCampaigns() {
        freshUser()
        val got = detail("5001")
        assertTrue(got.ok!!)
        assertEquals("Galaxy tote bag", got.value!!.name)
        // The detail carries the caller's own state: condition passed and no redeems yet for this
        // new user.
        assertTrue(got.value!!.isConditionPass)
        assertEquals(0, got.value!!.redeemCount)
        assertTrue(got.value!!.related!!.any { it.ID == "5002" })
        val missing = detail("999999")
        assertFalse(missing.ok!!)
        // A missing campaign fails, and the server's error id read from the body is 404.
        assertEquals(404, missing.errorId)
    }

    @Test
    fun redeemTakesThePointsOrFailsWhenThereAreTooFew() {
        freshUser()
        val done = redeem(detail("5002").value!!)
        assertTrue(done.redeem.ok!!)
        // Given the 1000 points a fresh user shows in the like and share tests, redeeming 5002
        // costs 100 here, leaving 900.
        assertEquals(900L, done.redeem.value!!.buzzebees!!.points)
        assertEquals(5002, done.redeem.value!!.campaignId)
        assertTrue(done.redeem.value!!.serial!!.isNotEmpty())
        val poor = redeem(detail("5008").value!!)
        assertFalse(poor.redeem.ok!!)
        // Campaign 5008 is refused with error id 1301 for this user.
        assertEquals(1301, poor.redeem.errorId)
    }

    @Test
    fun webCampaignsOpenTheirSiteWithTheToken() {
        freshUser()
        val buy = redeem(detail("5004").value!!).web!!
        // For a web type the presenter reports openWebsite instead of redeeming, and the redeem
        // Rec stays empty.
        assertEquals(OpenWebType.Type3, buy.second)
        // The URL is passed as the assertion message, so a failure shows what was actually built;
        // it must carry the token and return to the campaign through the scheme.
        assertTrue(buy.first, buy.first.startsWith("https://shop.example/galaxy-buds?token=$token&return_url=galaxy://views/index?id=5004"))
        val register = redeem(detail("5005").value!!).web!!
        // This campaign's URL is compared exactly: only the token is appended, with type Type7.
        assertEquals("https://register.example/launch?token=$token" to OpenWebType.Type7, register)
        val survey = redeem(detail("5006").value!!).web!!
        assertEquals(OpenWebType.Type8Survey, survey.second)
        // The survey URL starts with the token and ends with the app name passed to redeem.
        assertTrue(survey.first, survey.first.startsWith("https://survey.example/s/1?token=$token") && survey.first.endsWith("&appName=Galaxy"))
    }

    /**
     * Calls the service directly rather than a presenter; the campaign id goes both into the query
     * of subUrl and into campaignId.
     */
    private fun redeemInstall(id: String) = call<RedeemModel> { g ->
        // as the app does it, less the app's encryption of the ids (its StringEncoder is not in the repo)
        BzbsInstance.redeemInstall().params(RedeemInstallParams().apply {
            appId = BzbsInstance.instance.appId
            rootUrl = StandIn.server.url()
            subUrl = "campaign/redeem?campaignId=$id"
            campaignId = id
            info1 = "[Galaxy]"
            info2 = ""
            bzbsToken = token
            isPost = true
        }).callback(app, object : Response<RedeemModel>() {
            override fun onSuccessfully(response: BzbsResponse, model: RedeemModel?) = g.set(true, response, model)
            override fun onFailure(response: BzbsResponse?) = g.set(false, response, null)
        }, RedeemModel::class.java)
    }

    @Test
    fun redeemInstallRedeemsByCampaignIdQuery() {
        freshUser()
        val got = redeemInstall("5003")
        assertTrue(got.ok!!)
        assertEquals(5003, got.value!!.campaignId)
        // Redeeming 5003 this way leaves 950 points, 50 fewer than a fresh user's 1000 shown
        // elsewhere in this class.
        assertEquals(950L, got.value!!.buzzebees!!.points)
        // Campaign 5007 is refused with error id 1401.
        assertEquals(1401, redeemInstall("5007").errorId)
    }

    @Test
    fun historyShowsTheRedeemWhichCanBeUsedOnceAndVerified() {
        freshUser()
        val key = redeem(detail("5003").value!!).redeem.value!!.redeemKey!!
        // redeemed does not wait, so the history Rec is awaited on the next line before it is
        // read.
        val (history, _) = redeemed { callApiHistoryList(config = "") }
        StandIn.await { history.ok != null }
        // The history holds exactly this user's one redeem, matched by its key, and it starts
        // unused.
        assertEquals(key, history.value!!.single().redeemKey)
        assertFalse(history.value!![0].isUsed)

        val (_, used) = redeemed { callApiPurchaseUsed(redeemKey = key) }
        StandIn.await { used.ok != null }
        assertTrue(used.ok!!)
        // Using a purchase stamps a usedDate above zero.
        assertTrue(used.value!!.usedDate > 0)
        val (_, again) = redeemed { callApiPurchaseUsed(redeemKey = key) }
        StandIn.await { again.ok != null }
        // A second use of the same key is refused with error id 1403.
        assertEquals(1403, again.errorId)

        // verify reports only a failure to the view: one for a campaign never redeemed
        val (_, unknown) = redeemed { callApiPurchaseVerify(purchaseId = "5001") }
        StandIn.await { unknown.ok != null }
        assertEquals(404, unknown.errorId)
        // No wait follows, since a successful verify sends nothing to the view; the effect is
        // checked through the history instead.
        redeemed { callApiPurchaseVerify(purchaseId = "5003") }
        // Each poll starts a new history request and waits for it, until the first entry reports
        // isInstalledApp.
        StandIn.await("verified in history") {
            val (h, _) = redeemed { callApiHistoryList(config = "") }
            StandIn.await { h.ok != null }
            h.value!![0].isInstalledApp
        }
    }

    @Test
    fun likeAndUnlikeCountTheCaller() {
        freshUser()
        fun like(on: Boolean) = call<LikeModel> { g ->
            LikePresenterImpl(app, object : LikeView {
                override fun responseLike(success: Boolean, response: BzbsResponse?, model: LikeModel?) = g.set(success, response, model)
            }).callApiLike(campaignId = "5002", isLike = on)
        }
        val liked = like(true)
        // like is 1 after liking and 0 after unliking. peopleLike is only checked as at least 1,
        // because other users may like the same campaign.
        assertEquals(1, liked.value!!.like)
        assertTrue(liked.value!!.peopleLike >= 1)
        // Liking does not change the user's points, which stay at 1000.
        assertEquals(1000L, liked.value!!.buzzebees!!.points)
        assertEquals(0, like(false).value!!.like)
    }

    @Test
    fun favouritesAreListedUntilRemoved() {
        freshUser()
        fun fav(on: Boolean) = call<FavouriteModel> { g ->
            FavouritePresenterImpl(app, object : FavouriteView {
                override fun responseFavourite(success: Boolean, response: BzbsResponse?, model: FavouriteModel?) = g.set(success, response, model)
            }).callApiFavourite(campaignId = "5001", isFavourite = on)
        }
        fun favourites() = call<ArrayList<MarketListModel>> { g ->
            FavouritePresenterImpl(app, object : FavouriteView {
                override fun responseFavouriteList(success: Boolean, response: BzbsResponse?, list: ArrayList<MarketListModel>?) = g.set(success, response, list)
            }).callApiListFavourite()
        }
        // favourite is 1 after adding and 0 after removing, and the list follows: campaign 5001,
        // then empty.
        assertEquals(1, fav(true).value!!.favourite)
        assertEquals(listOf("5001"), favourites().value!!.map { it.ID })
        assertEquals(0, fav(false).value!!.favourite)
        assertEquals(emptyList<String>(), favourites().value!!.map { it.ID })
    }

    @Test
    fun aCachedDetailIsNotShownToTheNextUser() {
        freshUser()
        call<FavouriteModel> { g ->
            FavouritePresenterImpl(app, object : FavouriteView {
                override fun responseFavourite(success: Boolean, response: BzbsResponse?, model: FavouriteModel?) = g.set(success, response, model)
            }).callApiFavourite(campaignId = "5001", isFavourite = true)
        }
        // The first answer may come from the cache; it must be the signed-in user's own.
        fun firstDetail() = call<MarketDetailModel> { g ->
            MarketDetailPresenterImpl(app, object : MarketDetailView {
                override fun responseDetail(success: Boolean, response: BzbsResponse?, model: MarketDetailModel?) = g.set(success, response, model)
            }).callApiDetail(campaignId = "5001", cache = true)
        }
        // isFavourite is a string. With cache = true the first answer must still show this user's
        // favourite.
        assertEquals("true", firstDetail().value!!.isFavourite)
        freshUser()
        // After another sign-in, the same cached request must show the new user's "false", not the
        // previous user's value.
        assertEquals("false", firstDetail().value!!.isFavourite)
    }

    @Test
    fun shareEchoesThePostAndThePoints() {
        freshUser()
        val got = call<ShareModel> { g ->
            SharePresenterImpl(app, object : ShareView {
                override fun responseShare(success: Boolean, response: BzbsResponse?, model: ShareModel?) = g.set(success, response, model)
            }).callApiShare(postId = "post-42", type = "campaign")
        }
        assertTrue(got.ok!!)
        assertEquals("post-42", got.value!!.id)
        assertEquals(1000L, got.value!!.buzzebees!!.points)
    }

    @Test
    fun addToCartCountsTheCart() {
        freshUser()
        fun add() = call<CartModel> { g ->
            CartPresenterImpl(app, object : CartView {
                override fun responseAddToCart(success: Boolean, response: BzbsResponse?, model: CartModel?) = g.set(success, response, model)
            }).callApiAddToCart(campaignId = "5002", remark = "gift")
        }
        // Each add raises cartCount by one for this user: 1, then 2.
        assertEquals(1L, add().value!!.cartCount)
        assertEquals(2L, add().value!!.cartCount)
    }
}
