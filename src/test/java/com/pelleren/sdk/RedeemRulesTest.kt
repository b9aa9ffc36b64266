/*
 * Checks the redeem rules that run before any server call, first through
 * RedeemPresenterImpl.beforeRedeemCondition and then through the use cases
 * CheckRedeemConditionUseCase and GetRedeemDestinationUseCase. campaign builds a baseline
 * MarketDetailModel that passes every check, and each case changes one or two fields to trip a
 * single rule. alertFor records which RedeemView method the presenter calls and requires exactly
 * one. The use-case tests set points, token and user id in CorePreferenceImpl first, because the
 * use cases read from those preferences.
 */
package com.pelleren.sdk

import org.robolectric.RuntimeEnvironment
import com.orhanobut.hawk.Hawk
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.presenter.redeem.OpenWebType
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenterImpl
import com.pelleren.sdk.action.presenter.redeem.RedeemView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.domain.model.RedeemCondition
import com.pelleren.sdk.domain.model.RedeemDestination
import com.pelleren.sdk.domain.usecase.CheckRedeemConditionUseCase
import com.pelleren.sdk.domain.usecase.CreateRedeemUrlUseCase
import com.pelleren.sdk.domain.usecase.GetRedeemDestinationUseCase
import com.pelleren.sdk.pref.CorePreferenceImpl
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RedeemParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The rules that decide whether and where a campaign can be redeemed, before any server call. */
@RunWith(RobolectricTestRunner::class)
class RedeemRulesTest {
    /**
     * Campaign dates here are in seconds, so current milliseconds are divided by 1000.
     */
    private val now = System.currentTimeMillis() / 1000
    /**
     * lazy defers building the preferences until first use, which is after setUp has initialised
     * Hawk.
     */
    private val prefs by lazy { CorePreferenceImpl(RuntimeEnvironment.getApplication()) }

    @Before
    fun setUp() {
        // Hawk is initialised before every test.
        Hawk.init(RuntimeEnvironment.getApplication()).build()
    }

    /**
     * By default the campaign has id 7 and type "0". It has 10 items and costs 100 points each,
     * and it expires 3600 seconds after now.
     */
    private fun campaign(block: MarketDetailModel.() -> Unit = {}) = MarketDetailModel().apply {
        id = "7"
        type = "0"
        isConditionPass = true
        currentDate = now
        expireDate = now + 3600
        quantity = 10
        pointType = "use"
        pointPerUnit = 100.0
        // block runs last, so its assignments override any default above.
        block()
    }

    /**
     * Each RedeemView method adds a fixed label, and responseRedeem adds nothing. With 500 points
     * by default, the baseline campaign can be afforded five times.
     */
    private fun alertFor(item: MarketDetailModel, points: Int = 500): String {
        val calls = ArrayList<String>()
        val view = object : RedeemView {
            override fun alertNextRedeemDate(timeMillis: Long) { calls += "next" }
            override fun alertConditionPass() { calls += "condition" }
            override fun alertRemainingDate() { calls += "expired" }
            override fun alertPointNotEnough() { calls += "points" }
            override fun alertSoldOut() { calls += "soldOut" }
            override fun alertMaxPerPerson() { calls += "max" }
            override fun openShippingAddress() { calls += "shipping" }
            override fun openConditionDialog() { calls += "confirm" }
            override fun openWebsite(url: String, model: MarketDetailModel, type: OpenWebType) { calls += "web" }
            override fun responseRedeem(success: Boolean, response: BzbsResponse?, model: RedeemModel?, type: ResponseRedeemType) {}
        }
        RedeemPresenterImpl(RuntimeEnvironment.getApplication(), view)
            .beforeRedeemCondition(item, "app", "token", "1033", points, null)
        // Exactly one view call is allowed, so a check that alerts and then goes on to another
        // callback would fail here.
        assertEquals(1, calls.size)
        return calls[0]
    }

    @Test
    fun beforeRedeemConditionReportsTheFirstFailingCheck() {
        // Each line after the first changes only the named fields from the baseline, so the label
        // shows which check caught that single change.
        assertEquals("confirm", alertFor(campaign()))
        assertEquals("condition", alertFor(campaign { isConditionPass = false }))
        // An expiry equal to the current date already counts as expired.
        assertEquals("expired", alertFor(campaign { expireDate = currentDate }))
        // conditionAlertId "2" leads to the max-per-person alert even though isConditionPass stays
        // true.
        assertEquals("max", alertFor(campaign { conditionAlertId = "2" }))
        // A next redeem date two days ahead (2 × 86400 seconds) gives the next-date alert.
        assertEquals("next", alertFor(campaign { nextRedeemDate = now + 2 * 86400 }))
        // One redeem already made against a limit of one per person also gives "max".
        assertEquals("max", alertFor(campaign { redeemMostPerPerson = 1; redeemCount = 1 }))
        // A balance of 99 is below the cost of 100 points per unit.
        assertEquals("points", alertFor(campaign(), points = 99))
        // Selling 10 of 10 items leaves none, so the campaign is sold out.
        assertEquals("soldOut", alertFor(campaign { itemCountSold = 10 }))
    }

    @Test
    fun beforeRedeemConditionAsksForShippingOnlyForDeliveredTypes() {
        // A delivery entry with id 1 asks for a shipping address, while id 4 goes straight to
        // confirmation.
        assertEquals("shipping", alertFor(campaign { isDelivered = true; deliveryJson = """[{"id":1}]""" }))
        assertEquals("confirm", alertFor(campaign { isDelivered = true; deliveryJson = """[{"id":4}]""" }))
        // A delivered campaign with no delivery JSON still asks for shipping.
        assertEquals("shipping", alertFor(campaign { isDelivered = true }))
        // Type "3" goes to confirmation even when the campaign is delivered.
        assertEquals("confirm", alertFor(campaign { isDelivered = true; type = "3" }))
        // web campaigns (type 8) cost no points up front
        assertEquals("confirm", alertFor(campaign { type = "8" }, points = 0))
    }

    @Test
    fun checkRedeemConditionUseCaseMapsAlertsAndPoints() {
        // The use case reads the point balance from prefs, so 500 points are stored before any
        // execute call.
        val useCase = CheckRedeemConditionUseCase(prefs)
        val today = Date()
        prefs.putPointModel(PointModel().apply { points = 500 })
        assertEquals(RedeemCondition.SHOW_CONFIRM, useCase.execute(campaign(), null, today))
        // For the use case, conditionAlertId "1" maps to SOLD_OUT and "1301" maps to
        // POINT_NOT_ENOUGH. A failed condition with no alert id gives CONDITION_NOT_PASS.
        assertEquals(RedeemCondition.SOLD_OUT, useCase.execute(campaign { isConditionPass = false; conditionAlertId = "1" }, null, today))
        assertEquals(RedeemCondition.POINT_NOT_ENOUGH, useCase.execute(campaign { isConditionPass = false; conditionAlertId = "1301" }, null, today))
        assertEquals(RedeemCondition.CONDITION_NOT_PASS, useCase.execute(campaign { isConditionPass = false }, null, today))
        assertEquals(RedeemCondition.REMAINING_DATE, useCase.execute(campaign { expireDate = currentDate }, null, today))
        assertEquals(RedeemCondition.NEXT_REDEEM, useCase.execute(campaign { nextRedeemDate = now + 2 * 86400 }, null, today))
        // A cost of 501 points per unit is one point more than the 500 stored.
        assertEquals(RedeemCondition.POINT_NOT_ENOUGH, useCase.execute(campaign { pointPerUnit = 501.0 }, null, today))
        // Delivery id 2 asks for shipping here, and id 4 again leads to confirmation.
        assertEquals(RedeemCondition.SHOW_SHIPPING, useCase.execute(campaign { isDelivered = true; deliveryJson = """[{"id":2}]""" }, null, today))
        assertEquals(RedeemCondition.SHOW_CONFIRM, useCase.execute(campaign { isDelivered = true; deliveryJson = """[{"id":4}]""" }, null, today))
    }

    @Test
    fun redeemDestinationFollowsTheCampaignType() {
        val useCase = GetRedeemDestinationUseCase(prefs, CreateRedeemUrlUseCase())
        // Every call uses locale "1033", the light theme, the scheme "app" and empty RedeemParams,
        // so only the campaign and the stored token and user id change the result.
        fun destination(item: MarketDetailModel) = useCase.execute(item, "1033", theme = "light", scheme = "app", params = RedeemParams())

        // With a blank token the baseline campaign leads nowhere. The same campaign shows a code
        // once a token is stored.
        prefs.putToken("")
        prefs.putUserId("u1")
        assertTrue(destination(campaign()) is RedeemDestination.NothingDestination)
        prefs.putToken("token-abc")
        prefs.putUserId("u1")
        assertTrue(destination(campaign()) is RedeemDestination.ShowCodeDestination)
        val register = destination(campaign { type = "7"; website = "shop.example/{campaign_id}/{user_id}" })
        assertEquals("http://shop.example/7/u1?token=token-abc", (register as RedeemDestination.WebSiteRegisterDestination).url)
        // Type "8" with the interface display "survey" leads to the survey website destination.
        assertTrue(destination(campaign { type = "8"; website = "s.example/?a=1"; interfaceDisplay = "survey" })
            is RedeemDestination.WebSiteInterfaceSurveyDestination)
        // Type "5" leads nowhere, even with a token and user id stored.
        assertTrue(destination(campaign { type = "5" }) is RedeemDestination.NothingDestination)
    }
}
