/*
 * Acts as the SDK's entry point. It is a process-wide configuration object holding the app id, API
 * base path, Android context and environment flags. Its companion adds static factory functions
 * that hand out one service object per backend feature. The configuration lives on the shared
 * instance, not on the services returned. Most factories construct a fresh object on every call,
 * while a few go through that service's own instance(true) function.
 */
package com.pelleren.sdk.service

import android.content.Context

import com.pelleren.sdk.service.service.address.ShippingAddress
import com.pelleren.sdk.service.service.address.Zipcode
import com.pelleren.sdk.service.service.badge.Badge
import com.pelleren.sdk.service.service.bank.Bank
import com.pelleren.sdk.service.service.cart.Cart
import com.pelleren.sdk.service.service.config.Config
import com.pelleren.sdk.service.service.dashboard.Dashboard
import com.pelleren.sdk.service.service.district.District
import com.pelleren.sdk.service.service.favorite.Favorite
import com.pelleren.sdk.service.service.history.History
import com.pelleren.sdk.service.service.history.PointLog
import com.pelleren.sdk.service.service.history.PurchaseVerify
import com.pelleren.sdk.service.service.like.Like
import com.pelleren.sdk.service.service.location.Place
import com.pelleren.sdk.service.service.login.Login
import com.pelleren.sdk.service.service.logout.Logout
import com.pelleren.sdk.service.service.market_detail.MarketDetail
import com.pelleren.sdk.service.service.market_list.MarketList
import com.pelleren.sdk.service.service.market_menu.MarketMenu
import com.pelleren.sdk.service.service.module.Module
import com.pelleren.sdk.service.service.notification.Notification
import com.pelleren.sdk.service.service.otp.OTP
import com.pelleren.sdk.service.service.pdpa.PDPA
import com.pelleren.sdk.service.service.profile.ChangeMobile
import com.pelleren.sdk.service.service.profile.ChangePassword
import com.pelleren.sdk.service.service.profile.ForgotPassword
import com.pelleren.sdk.service.service.profile.MyCart
import com.pelleren.sdk.service.service.profile.MyPoint
import com.pelleren.sdk.service.service.profile.Profile
import com.pelleren.sdk.service.service.profile.ResetPassword
import com.pelleren.sdk.service.service.profile.VerifyAuthentication
import com.pelleren.sdk.service.service.province.Province
import com.pelleren.sdk.service.service.redeem.Redeem
import com.pelleren.sdk.service.service.redeem.RedeemInstall
import com.pelleren.sdk.service.service.redeem.RedeemMemberCard
import com.pelleren.sdk.service.service.register.Register
import com.pelleren.sdk.service.service.request_help.HelpCode
import com.pelleren.sdk.service.service.request_help.ReplyRequestHelp
import com.pelleren.sdk.service.service.request_help.RequestHelp
import com.pelleren.sdk.service.service.resume.Resume
import com.pelleren.sdk.service.service.review.ReplyReview
import com.pelleren.sdk.service.service.review.Review
import com.pelleren.sdk.service.service.share.Share
import com.pelleren.sdk.service.service.sub_district.SubDistrict
import com.pelleren.sdk.service.service.wallet.card.CardList
import com.pelleren.sdk.service.service.wallet.create.CreateCard
import com.pelleren.sdk.service.service.wallet.history.CardHistory
import com.pelleren.sdk.service.service.wallet.pay.PayGetCode
import com.pelleren.sdk.service.service.wallet.stamp.Stamp
import com.pelleren.sdk.service.service.wallet.status.CheckCodeStatus
import com.pelleren.sdk.service.service.wallet.topup.Topup
import com.pelleren.sdk.service.utils.readWriteLazy

@Suppress("unused")
class BzbsInstance {
    companion object {
        /**
         * Shared configuration holder built by the readWriteLazy delegate's initializer with
         * default field values; being a var, it can be replaced by assigning a new BzbsInstance.
         */
        @JvmStatic
        var instance: BzbsInstance by readWriteLazy { BzbsInstance() }

        /**
         * Constructs a new Badge on every call, so callers should keep the reference they need
         * rather than expect the same object back.
         */
        @JvmStatic
        fun badge() = Badge()

        /**
         * Delegates to Bank's own instance function with true instead of calling the constructor;
         * what that flag selects is defined in Bank.
         */
        @JvmStatic
        fun bank() = Bank.instance(true)

        @JvmStatic
        fun cardHistory() = CardHistory()

        @JvmStatic
        fun cardList() = CardList()

        /**
         * Like bank(), goes through the service's instance(true) function rather than a
         * constructor.
         */
        @JvmStatic
        fun cart() = Cart.instance(true)

        @JvmStatic
        fun changeMobile() = ChangeMobile()

        @JvmStatic
        fun changePwd() = ChangePassword()

        @JvmStatic
        fun checkStatusWithCode() = CheckCodeStatus()

        /**
         * Config, dashboard, market menu, module and notification follow the same instance(true)
         * pattern.
         */
        @JvmStatic
        fun config() = Config.instance(true)

        @JvmStatic
        fun createCard() = CreateCard()

        @JvmStatic
        fun dashboard() = Dashboard.instance(true)

        @JvmStatic
        fun district() = District()

        @JvmStatic
        fun favorite() = Favorite()

        @JvmStatic
        fun forgotPwd() = ForgotPassword()

        @JvmStatic
        fun helpCode() = HelpCode()

        @JvmStatic
        fun history() = History()

        @JvmStatic
        fun like() = Like()

        /**
         * Login and logout are separate objects; each call builds a new one.
         */
        @JvmStatic
        fun login() = Login()

        @JvmStatic
        fun logout() = Logout()

        @JvmStatic
        fun marketDetail() = MarketDetail()

        @JvmStatic
        fun marketList() = MarketList()

        @JvmStatic
        fun marketMenu() = MarketMenu.instance(true)

        @JvmStatic
        fun module() = Module.instance(true)

        @JvmStatic
        fun myCart() = MyCart()

        @JvmStatic
        fun myPoint() = MyPoint()

        @JvmStatic
        fun notification() = Notification.instance(true)

        @JvmStatic
        fun otp() = OTP()

        @JvmStatic
        fun payGetCode() = PayGetCode()

        @JvmStatic
        fun pdpa() = PDPA()

        @JvmStatic
        fun place() = Place()

        @JvmStatic
        fun pointLog() = PointLog()

        /**
         * profile() and myPoint() return separate objects even though both come from the profile
         * package.
         */
        @JvmStatic
        fun profile() = Profile()

        @JvmStatic
        fun province() = Province()

        @JvmStatic
        fun purchaseVerify() = PurchaseVerify()

        @JvmStatic
        fun redeem() = Redeem()

        @JvmStatic
        fun redeemInstall() = RedeemInstall()

        @JvmStatic
        fun redeemMemberCard() = RedeemMemberCard()

        @JvmStatic
        fun register() = Register()

        @JvmStatic
        fun replyRequestHelp() = ReplyRequestHelp()

        @JvmStatic
        fun replyReview() = ReplyReview()

        @JvmStatic
        fun requestHelp() = RequestHelp()

        @JvmStatic
        fun resetPwd() = ResetPassword()

        @JvmStatic
        fun resume() = Resume()

        @JvmStatic
        fun review() = Review()

        @JvmStatic
        fun share() = Share()

        @JvmStatic
        fun shippingAddress() = ShippingAddress()

        @JvmStatic
        fun stamp() = Stamp()

        @JvmStatic
        fun subDistrict() = SubDistrict()

        /**
         * Topup and stamp, like the other wallet services, are constructed fresh per call rather
         * than through instance(true).
         */
        @JvmStatic
        fun topup() = Topup()

        @JvmStatic
        fun verifyAuth() = VerifyAuthentication()

        @JvmStatic
        fun zipCode() = Zipcode()
    }

    /**
     * Stays null until a caller assigns it; nothing in this class sets a default.
     */
    var appId: String? = null
    /**
     * Example: assigning "api/v1" stores "api/v1/", while "api/v1/" is kept as is. An empty string
     * throws NoSuchElementException from last().
     */
    var basePath: String? = null
        set(value) {
            // Null is ignored; a trailing slash is appended when missing
            value?.let { field = if (value.last().toString() != "/") "$value/" else value }
        }
    /**
     * Held as the base Context type; this class never reads it itself.
     */
    var context: Context? = null
    /**
     * Both flags are plain fields with defaults of true and false; this class attaches no behavior
     * to them.
     */
    var isProduction: Boolean = true
    var sslEnabled: Boolean = false
}
