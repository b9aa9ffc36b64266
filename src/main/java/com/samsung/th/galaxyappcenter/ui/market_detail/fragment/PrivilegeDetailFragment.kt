/*
 * Shows the detail screen for one reward campaign: a picture banner that advances on its own, the
 * name and detail text, a like control, point and price figures, and a redeem button whose state
 * comes from checkRedeemButton. onResume asks for points and campaign detail. responseDetail
 * stores the model and a CampaignConfig parsed from the same result, then redraws the screen.
 * Tapping redeem checks login and social connection, then confirms and adds the campaign to the
 * cart; a successful add opens the cart in the web view. For OTP campaigns, the condition step
 * runs a notification or mobile-number OTP exchange that ends in a price dialog and a payment web
 * view. The destroyed flag set in onDestroyView makes the redeem, alert, condition and shipping
 * callbacks return at once, and onDestroyView also drops the OTP listener, the banner timer and
 * the payment-result subscription.
 */
package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View

import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.getToken
import com.facebook.login.LoginManager
import com.pelleren.sdk.action.presenter.actions.cart.CartPresenter
import com.pelleren.sdk.action.presenter.actions.cart.CartPresenterImpl
import com.pelleren.sdk.action.presenter.actions.cart.CartView
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.redeem.OpenWebType
import com.pelleren.sdk.action.presenter.redeem.RedeemView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.action.presenter.resume.ResumePresenter
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.ClickUtils
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.fullImage
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.hideOrShow
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.quantity
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.format
import com.pelleren.sdk.utils.getDate
import com.pelleren.sdk.utils.intentPackageName
import com.pelleren.sdk.utils.isConnected
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity

import com.samsung.th.galaxyappcenter.adapter.ImageSliderAdapter

import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.BaseCampaignFragment

import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.PaymentResultEvent
import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import io.reactivex.disposables.Disposable

import com.samsung.th.galaxyappcenter.util.showCardUnavailable
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.isWebWalletCaption
import com.samsung.th.galaxyappcenter.util.isCardUnavailable
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean

import com.samsung.th.galaxyappcenter.util.CampaignConfig
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.campaignDetailParams
import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel

import com.samsung.th.galaxyappcenter.databinding.FragmentPrivilegeDetailBinding

import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.PriceDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.PaymentSuccessDialog

import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.helper.showMobileInput
import com.samsung.th.galaxyappcenter.helper.showOtpInput
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.performLogout
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.util.openShippingAddressPage
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.refreshUserData
import com.samsung.th.galaxyappcenter.util.showEarnedPoints

import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView

import com.samsung.th.galaxyappcenter.helper.RedeemHelper
import com.samsung.th.galaxyappcenter.util.AnalyticsEvent
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackEvent

import java.util.ArrayList
import com.google.gson.Gson
import com.samsung.th.galaxyappcenter.base.isRequireConnectSocial
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit


import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.ButtonType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.CampaignType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.OtpListener
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.PointType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.RedeemButtonListener

import com.samsung.th.galaxyappcenter.util.SpanBuilder

/**
 * Acts as the view for the point, detail, cart and social-connect presenters and as the banner
 * adapter's click listener, so presenter results reach it through the response and alert overrides
 * below.
 */
class PrivilegeDetailFragment : BaseCampaignFragment<FragmentPrivilegeDetailBinding>(), MarketDetailView
        , RedeemView, ResumeView, OnItemAdapterClickListener, SocialConnectView, CartView {

    // Read once from the "id" fragment argument on first use and sent with every detail request
    // from onResume; the reload after a redeem uses marketDetail.id instead.
    private val campaignId: String by lazy {
        arguments?.getString("id").value()
    }

    // Point refreshes go through this presenter from onResume, from the like callback and after
    // each redeem; like the other presenters it is built on first use and bound to the host
    // activity.
    private val resumePresenter: ResumePresenter by lazy { ResumePresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    // Detail requests are sent from onResume and again after every redeem response that is not a
    // fraud case.
    private val marketDetailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    // Connects a Facebook login to the account; it is used only from the social-connect dialog
    // that the redeem button opens.
    private val loginPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    // A second instance of the same presenter type, kept separate for the Line connection.
    private val lineLoginPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    // Sends the add-to-cart request that follows the redeem confirmation; its result is handled in
    // responseAddToCart.
    private val cartPresenter: CartPresenter by lazy { CartPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    // Kept so startAutoScrollBanner can read how many banner pages exist.
    private var pagerAdapter: ImageSliderAdapter? = null
    // The current auto-scroll subscription; each tick replaces it, and cancel or destroy disposes
    // it.
    private var pagerTimer: Disposable? = null
    // Pricing overrides parsed from the detail response; this stays null until responseDetail
    // receives a non-null model.
    private var detailConfig: CampaignConfig? = null
    // Payment-result subscription made in setupView. Because it is lateinit, onDestroyView relies
    // on setupView having run first.
    private lateinit var appDisposable: Disposable
    // Set first thing in onDestroyView, so callbacks that arrive during or after teardown open no
    // dialog on a view that is gone.
    private var destroyed: Boolean = false
    // Number of seconds between automatic banner slides.
    private var autoSlideSeconds = 5

    override fun initBeforeInflate() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_privilege_detail
    }

    override fun bindEvents() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both redeem views start hidden and are shown only for types other than "9" and "16";
        // type "10" still gets the layout here, but the redeem callback below hides its buttons.
        binding.layoutRedeem.hide()
        binding.btnRedeem.hide()
        when (marketDetail.type) {
            "9", "16" -> {
                binding.layoutRedeem.hide()
                binding.btnRedeem.hide()
            }
            else -> {
                binding.layoutRedeem.show()
                binding.btnRedeem.show()
            }
        }
        // With 3 pictures the banner gets 2 pages, built from indices 1 and 2. With 0 or 1
        // pictures it gets a single page, built from the first picture or from defaulted values
        // when there is no picture.
        val banner = ArrayList<DashboardModel>()
        if (marketDetail.pictures.sizeOf() > 1) {
            // The banner shows every picture after the first one
            for (i in 1 until marketDetail.pictures.sizeOf()) {
                val data = DashboardModel()
                // A picture whose imageUrl is empty borrows the first picture's full image, so
                // that page repeats the first picture.
                data.image_url =
                        if (marketDetail.pictures?.get(i)?.imageUrl.emptyOrNull())
                            fullImage("https://api.example/", marketDetail.pictures?.firstOrNull()?.fullImageUrl.value(), marketDetail.pictures?.firstOrNull()?.id.value())
                        else
                            "https://api.example/${marketDetail.pictures?.get(i)?.imageUrl.value()}"

                banner.add(data)
            }
        } else {
            val data = DashboardModel()
            data.image_url = fullImage("https://api.example/", marketDetail.pictures?.firstOrNull()?.fullImageUrl.value(), marketDetail.pictures?.firstOrNull()?.id.value())
            banner.add(data)
        }

        // Keeps the toolbar drawn above the pager.
        binding.layoutToolbar.bringToFront()
        pagerAdapter = ImageSliderAdapter(banner, this@PrivilegeDetailFragment, true)
        binding.viewPager.adapter = pagerAdapter
        // The page indicator appears only when there is more than one page to swipe.
        binding.indicator.hideOrShow(banner.sizeOf() > 1)
        binding.indicator.setViewPager(binding.viewPager)

        // Must follow the adapter assignment, because startAutoScrollBanner decides from
        // pagerAdapter's page count whether to scroll at all.
        startAutoScrollBanner()
        binding.tvName.text = marketDetail.name.value()
        binding.tvDetail.text = marketDetail.detail.value()
        // The first lambda sets the like label from the new favorite state and ignores count. The
        // trailing lambda re-requests points whenever setupLike runs it.
        setupLike(binding.contentLike, { count, favoriteStatus ->
            if (favoriteStatus) {
                binding.tvLike.setText(R.string.market_detail_txt_unlike)
            } else {
                binding.tvLike.setText(R.string.market_detail_txt_like)
            }
        }) {
            resumePresenter.callApiPoint()
        }
        binding.tvUsePoint.text = mActivity.quantity(R.string.market_detail_txt_use_points, marketDetail.pointPerUnit.value(0, true, "0"))
        // Config pricing takes priority; only when detailConfig or its field is null does value()
        // fall back to marketDetail's per-unit point or price. Both figures are drawn at 1.5 times
        // the normal text size.
        val vPoint = detailConfig?.pricing?.point.value(marketDetail.pointPerUnit.value(0, true))
        val vPrice = detailConfig?.pricing?.price.value(marketDetail.pricePerUnit.value(0, true))
        binding.tvPoint.text = SpanBuilder(vPoint, RelativeSizeSpan(1.5f))
        binding.tvPrice.text = SpanBuilder(vPrice, RelativeSizeSpan(1.5f))
        // Without a campaign id the redeem button stays hidden and checkRedeemButton is never
        // called.
        binding.btnRedeem.hideOrShow(marketDetail.id.notEmptyOrNull())
        binding.btnRedeemDisabled.hide()
        if (marketDetail.id.notEmptyOrNull()) {
            checkRedeemButton(listener = object : RedeemButtonListener {
                override fun onCampaignType(pointType: PointType, campaignType: CampaignType) {}

                // The caption and type checks run after the Pass decision. An "n/a" caption or
                // type "9", "10" or "16" therefore hides both buttons whatever the button type.
                override fun onButtonType(buttonType: ButtonType) {
                    // Pass shows the live button. Any other type shows the disabled copy instead,
                    // so only one of the two is visible until the overrides below apply.
                    binding.btnRedeem.isEnabled = true
                    when (buttonType) {
                        ButtonType.Pass -> {
                            binding.btnRedeemDisabled.hide()
                            binding.btnRedeem.show()
                            binding.btnRedeem.isEnabled = true
                        }
                        else -> {
                            binding.btnRedeemDisabled.show()
                            binding.btnRedeem.hide()
                            binding.btnRedeem.isEnabled = false
                        }
                    }

                    // The match ignores case, so "N/A" hides both buttons too.
                    if (marketDetail.customCaption.value().equals("n/a", true)) {
                        binding.btnRedeem.hide()
                        binding.btnRedeemDisabled.hide()
                    }

                    when (marketDetail.type) {
                        "9", "10", "16" -> {
                            binding.btnRedeem.hide()
                            binding.btnRedeemDisabled.hide()
                        }
                    }
                }

                override fun onComplete() {

                }

                override fun onButtonText(text: String) {
                    // Both buttons get the same label, so switching between them never changes the
                    // text.
                    binding.btnRedeem.text = text
                    binding.btnRedeemDisabled.text = text
                }
            }, price = detailConfig?.pricing)
        }

    }

    private fun cancelAutoScrollBanner() {
        // With no timer running, the null-safe call skips disposal and the field is simply
        // cleared.
        pagerTimer?.dispose()
        pagerTimer = null
    }

    // Each tick moves one page forward, wrapping from the last page to 0, and then calls this
    // method again. That call disposes the running interval and starts a new one, so the next
    // slide comes autoSlideSeconds after this one. With 3 pages, item 1 goes to 2, and item 2
    // (count - 1) goes to 0.
    private fun startAutoScrollBanner() {
        val pager = binding.viewPager
        // With one page or no adapter, swiping is switched off and no timer starts.
        if ((pagerAdapter?.count ?: 0) > 1) {
            pager.setPagingEnabled(true)
            cancelAutoScrollBanner()
            val pAdapter = pager.adapter
            pAdapter?.let { adapter ->
                pagerTimer = Observable.interval(autoSlideSeconds.toLong(), TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                            var currentItem = pager.currentItem
                            currentItem = if (pager.currentItem != adapter.count - 1) {
                                currentItem + 1
                            } else {
                                0
                            }
                            pager.setCurrentItem(currentItem)
                            startAutoScrollBanner()
                        }
            }
        } else {
            pager.setPagingEnabled(false)
        }
    }

    override fun onDestroyView() {
        // Runs before the teardown steps so that callbacks arriving meanwhile already see the
        // flag.
        destroyed = true
        // The OTP listener lives in AppConstants and would outlive this view; clearing it stops
        // OTPs from reaching a destroyed fragment.
        AppConstants.setOtpListener(null)
        pagerTimer?.dispose()
        if (!appDisposable.isDisposed) {
            appDisposable.dispose()
        }
        super.onDestroyView()
        Runtime.getRuntime().gc()
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen shows progress and reloads both points and campaign detail;
        // responseDetail dismisses the progress.
        progress.show()
        resumePresenter.callApiPoint()
        marketDetailPresenter.callApiDetail(
                campaignId = campaignId,
                params = campaignDetailParams()
        )
    }

    override fun responseMyPoint(isSuccess: Boolean, response: BzbsResponse?, model: PointModel?, point: Long) {
        // The base class handles the point result first. A MarketDetailActivity host then redraws
        // its toolbar; any other host gets nothing more.
        super.responseMyPoint(isSuccess, response, model, point)
        when (val activity = mActivity) {
            is MarketDetailActivity -> {
                activity.bindToolbarInfo()
            }
        }
    }

    override fun responseAddToCart(isSuccess: Boolean, response: BzbsResponse?, model: CartModel?) {
        // Dismisses the progress shown when the user confirmed the add-to-cart.
        progress.dismiss()
        if (!isSuccess) {
            // A failure whose result text contains "100000", "fraud" in any case and "409" takes
            // the fraud path; other failures show the generic error dialog. On success the cart
            // page opens in the web view with the current campaign.
            if (response?.result.value().contains("100000") && response?.result.value().contains("fraud", true) && response?.result.value().contains("409")) {
                // The string test only chooses the path; the fraud dialog needs isForceDialog to
                // report code 100000 with HTTP status 409 as well.
                ErrorModel.isForceDialog(response) { _, code, httpCode, _ ->
                    if (code == 100000 && httpCode == 409) {
                        showFraudDialog(response)
                    }
                }
            } else {
                response.showErrorDialog(mActivity)
            }
        } else {
            openWebsite(RedeemHelper.cartUrl(mActivity), marketDetail)
        }
    }

    override fun responseDetail(isSuccess: Boolean, response: BzbsResponse?, model: MarketDetailModel?) {
        // Progress is dismissed whatever the outcome.
        progress.dismiss()
        model?.let {
            // A null model keeps the previous marketDetail and detailConfig, yet refreshView still
            // redraws.
            marketDetail = it
            val config = response?.result.value()
            // The same result body that produced the model is parsed again as CampaignConfig, so
            // the pricing overrides come from the same response as the model.
            detailConfig = Gson().fromJson<CampaignConfig>(config, ConfigTypeToken().type)
        }

        // Redraws from whatever marketDetail holds now.
        refreshView()
    }

    // Shows a dialog with only a close button, and that button logs the user out. It runs its own
    // isForceDialog check for code 100000 with HTTP 409, so any other response shows nothing.
    private fun showFraudDialog(response: BzbsResponse?) {
        ErrorModel.isForceDialog(response) { _, code, httpCode, _ ->
            if (code == 100000 && httpCode == 409) {
                AlertDialogBuilder(mActivity).setDialogContent(
                        title = getString(R.string.app_name),
                        message = getString(R.string.main_alert_fruad),
                        negativeButtonText = getString(R.string.action_close),
                        onNegativeClick = {
                            mActivity.performLogout()
                        }
                ).show()
            }
        }
    }

    // Handles every redeem result: fraud responses log the user out through the fraud dialog.
    // Otherwise a code, earned-points or result dialog matches the redeem type, and detail and
    // points are reloaded afterwards.
    override fun responseRedeem(isSuccess: Boolean, response: BzbsResponse?, model: RedeemModel?, responseRedeemType: ResponseRedeemType) {
        if (destroyed)
            return
        progress.dismiss()
        // Fraud is detected from the result text alone, and isSuccess is not read anywhere in this
        // method.
        if (response?.result.value().contains("100000") && response?.result.value().contains("fraud", true) && response?.result.value().contains("409")) {
            ErrorModel.isForceDialog(response) { _, code, httpCode, _ ->
                if (code == 100000 && httpCode == 409) {
                    showFraudDialog(response)
                }
            }
        } else {
            // A null model makes let yield null, so the elvis shows the error dialog. A non-null
            // model makes let return Unit, so the error dialog is skipped.
            model?.let {
                // Web-wallet campaigns refresh user data whenever a redeem returns a model, before
                // any dialog opens.
                if (isWebWalletCaption(marketDetail.caption)) {
                    refreshUserData()
                }
                when (responseRedeemType) {
                    ResponseRedeemType.ShowCode -> {
                        trackEvent(AnalyticsEvent.redeemCategory,
                                AnalyticsEvent.showCode,
                                marketDetail.id.value(),
                                marketDetail.name.value())

                        // Type "8" with point type "get", compared in lower case, shows earned
                        // points instead of a code, and only when the returned points exceed 0; a
                        // result of 0 points shows nothing. Every other campaign shows the code
                        // dialog.
                        if (marketDetail.type == "8" && marketDetail.pointType.value().lowercase() == "get") {
                            if (it.notEmptyOrNull() && it.buzzebees.notEmptyOrNull()) {
                                if (it.buzzebees?.points.value(0).toLong() > 0L) {
                                    showEarnedPoints(mActivity, it.buzzebees?.points!!)
                                }
                            }
                        } else {
                            ShowCodeDialog(mActivity).setContent(marketDetail, it).show()
                        }
                    }
                    ResponseRedeemType.DeliveryOrDraw -> {
                        // Delivery and draw results get the result dialog; any other redeem type
                        // shows nothing.
                        RedeemResultDialog(mActivity).setContent(marketDetail, it).show()
                    }
                    else -> {
                    }
                }
            }
                    ?: response.showErrorDialog(mActivity, getString(R.string.app_name))

            // Runs after every non-fraud response, with or without a model, so the button state
            // and the point balance follow the redeem.
            marketDetailPresenter.callApiDetail(campaignId = marketDetail.id.value(), params = campaignDetailParams())
            resumePresenter.callApiPoint()

        }
    }

    override fun responseConnectLine(isSuccess: Boolean, response: BzbsResponse?, model: LoginModel?) {
        // Dismisses the progress shown when the Line login finished.
        progress.dismiss()
        if (!isSuccess) {
            val error = toErrorBean(response)
            // Error code 409 with id 1904 gets a fixed message saying the Line account is taken;
            // any other failure shows the server's message.
            val message = if (error.code == 409 && error.id == 1904)
                "This Line account is already used by another account."
            else
                error.message.value()
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name), message, getString(R.string.action_ok)).show()
        } else {
            // SocialConnectedEvent subscribers are notified before the dialog opens.
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(mActivity).setDialogContent(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
            ).show()
        }
    }

    override fun alertConditionPass() {
        // The destroyed check comes before the connection check, so a dead view shows no alert at
        // all.
        if (destroyed)
            return
        progress.dismiss()
        if (!mActivity.isConnected()) {
            AlertDialogBuilder(mActivity).setDialogContent(title = getString(R.string.app_name), message = getString(R.string.alert_internet_disconnect), negativeButtonText = getString(R.string.action_close)).show()
            return
        }
        // Type 6 opens another app with the campaign link
        when (marketDetail.type.value(0).toInt()) {
            6 -> {
                val data = marketDetail.extra
                // Parses the campaign's extra as ExtraGalaxyRewardsModel. When parsing yields
                // null, control falls through to the condition alert below.
                val model = Gson().fromJson<ExtraGalaxyRewardsModel>(data, ExtraTypeToken().type)
                model?.let {
                    // Opens the target app by package name. In the deep link, each "{token}"
                    // becomes the current login token and each "{campaign_id}" becomes the
                    // campaign id; the return that follows skips the alert.
                    mActivity.intentPackageName(model.app.packageName,
                            model.app.deepLink.replace("{token}", getToken()).replace("{campaign_id}", marketDetail.id).value(), true)
                    return
                }
            }
        }
        // Shows the campaign's own condition text when it has one, otherwise a generic error
        // string.
        AlertDialogBuilder(mActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = if (marketDetail.conditionAlert.notEmptyOrNull()) marketDetail.conditionAlert.value() else getString(R.string.market_detail_alert_error_something),
                negativeButtonText = getString(R.string.action_close)
        ).show()
    }

    override fun alertMaxPerPerson() {
        // Like the other alerts below, this returns once the view is destroyed and otherwise shows
        // a dialog with one fixed message and a close button.
        if (destroyed)
            return
        AlertDialogBuilder(mActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.market_detail_alert_max_redeem),
                negativeButtonText = getString(R.string.action_close)
        ).show()
    }

    override fun alertNextRedeemDate(lastDate: Long) {
        if (destroyed)
            return
        // lastDate is formatted as day, full month name and year, in Thai when the activity
        // reports Thai, and fills the placeholder of the next-redeem message.
        AlertDialogBuilder(mActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.market_detail_alert_next_redeem).format(getDate(lastDate, 0, "dd MMMM yyyy", mActivity.isThai())),
                negativeButtonText = getString(R.string.action_close)
        ).show()
    }

    override fun alertPointNotEnough() {
        // Shown when the user's points fall short of what the campaign needs.
        if (destroyed)
            return
        AlertDialogBuilder(mActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.market_detail_alert_point_not_enough),
                negativeButtonText = getString(R.string.action_close)
        ).show()
    }

    override fun alertRemainingDate() {
        if (destroyed)
            return
        AlertDialogBuilder(mActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.market_detail_alert_campaign_expire),
                negativeButtonText = getString(R.string.action_close)
        ).show()
    }

    override fun alertSoldOut() {
        // Shown when the campaign has no units left.
        if (destroyed)
            return
        AlertDialogBuilder(mActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.market_detail_alert_sold_out),
                negativeButtonText = getString(R.string.action_close)
        ).show()
    }

    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        // openWebType is not read; every request opens the in-app web view tagged "OpenWebsite"
        // with the given campaign item.
        mActivity.openWebView("OpenWebsite", url, item)
    }

    override fun openConditionDialog() {
        if (destroyed)
            return
        // OTP "1" arrives by notification, OTP "2" is requested for a mobile number the user enters
        if (marketDetail.otp == "1" || marketDetail.otp == "2") {
            // The confirm dialog shows the campaign name, and nothing is requested until the user
            // confirms.
            AlertDialogBuilder(mActivity).setDialogContent(
                    title = getString(R.string.redeem_alert_confirm_redeem_0_8),
                    message = marketDetail.name,
                    negativeButtonText = getString(R.string.action_cancel),
                    positiveButtonText = getString(R.string.action_confirm),
                    onPositiveClick = {
                        progress.show()
                        val otpPresenter: OTPPresenter by lazy {
                            // The lazy delegate is local to this click, so each confirmation
                            // builds its own presenter. Its one response handler serves both OTP
                            // modes.
                            OTPPresenterImpl(mActivity, object : OTPView {
                                override fun responseRequestOTP(isSuccess: Boolean, response: BzbsResponse?, model: OTPModel?) {
                                    super.responseRequestOTP(isSuccess, response, model)
                                    // A non-empty model stores the reference code in both modes.
                                    // Only mode "2" then dismisses progress and asks for the OTP;
                                    // mode "1" waits for the notification listener and the delay
                                    // below.
                                    if (model.notEmptyOrNull()) {
                                        model?.let {
                                            refCode = model.refCode.value()
                                            if (marketDetail.otp == "2") {
                                                progress.dismiss()
                                                // The phone, OTP and reference code from the input
                                                // dialog replace the stored ones before the price
                                                // dialog opens.
                                                showOtpInput(parentFragmentManager, mobile, refCode.value(),
                                                        onResult = { phone, otp, refcode ->
                                                            mobile = phone
                                                            otpCode = otp
                                                            refCode = refcode
                                                            showRedeemCodeDialog()
                                                        })
                                            }
                                        }
                                    } else {
                                        // An empty model ends the flow with the error dialog.
                                        progress.dismiss()
                                        response.showErrorDialog(mActivity)
                                    }
                                }
                            })
                        }
                        if (marketDetail.otp == "1") {
                            // Cleared first so the timeout check below sees only values from this
                            // attempt.
                            otpCode = ""
                            refCode = ""
                            // Registered before the request, so an OTP that arrives right after
                            // the request still reaches this fragment.
                            listenOtp()
                            // Warn when no OTP has arrived once the delay is over
                            DelayUtils.DeleyUtils.handler({
                                // When the delay ends, progress is dismissed whether or not the
                                // OTP came. The timeout alert appears only if either code is still
                                // empty, and any exception thrown here is printed and dropped.
                                try {
                                    progress.dismiss()
                                    if (refCode.emptyOrNull() || otpCode.emptyOrNull()) {
                                        AlertDialogBuilder(mActivity).setDialogContent(title = getString(R.string.app_name), message = getString(R.string.market_detail_alert_noti_time_out), negativeButtonText = getString(R.string.action_close)).show()
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }, 30.toDouble())
                            // The value from CardStore.getImei is encrypted before it is sent as
                            // uuid.
                            otpPresenter.callApiRequestOTPNoti(uuid = StringEncoder.encrypt(CardStore.getImei()))
                        } else {
                            // In mode "2" the OTP request is sent only after the user enters a
                            // mobile number, which is kept in mobile and given to the OTP input
                            // dialog later.
                            showMobileInput(parentFragmentManager, onMobile = { phone ->
                                mobile = phone
                                progress.show()
                                otpPresenter.callApiRequestOTP(uuid = StringEncoder.encrypt(CardStore.getImei()), mobileNumber = mobile)
                            })
                        }
                    }
            ).show()

            // Returning here keeps the price dialog closed until the OTP step finishes; campaigns
            // without OTP go straight to it.
            return
        }

        showRedeemCodeDialog()
    }

    private fun showRedeemCodeDialog() {
        // Offers the campaign's per-unit price, and the value the user picks goes to
        // openRedeemWebsite.
        PriceDialog(mActivity)
                .setContent(
                        price = marketDetail.pricePerUnit.value().value(),
                        onPriceSelected = {
                            openRedeemWebsite(it)
                        }
                )
                .show()
    }

    private fun openRedeemWebsite(price: String?) {
        // Builds the payment page address from the campaign id, the chosen price and a fixed tag,
        // then opens it in the web view; the subscription in setupView listens for
        // PaymentResultEvent.
        val apiUrl = AppConstants.buildPaymentUrl(mActivity, marketDetail.id, price, "apigac2")
        mActivity.openWebView(url = apiUrl)
    }

    override fun openShippingAddress() {
        if (destroyed) return
        // Offline users get an alert instead of the shipping address page.
        if (!mActivity.isConnected()) {
            AlertDialogBuilder(mActivity)
                    .setDialogContent(
                            title = getString(R.string.app_name),
                            message = getString(R.string.alert_internet_disconnect),
                            negativeButtonText = getString(R.string.action_close)
                    ).show()
            return
        }
        this.openShippingAddressPage()
    }

    override fun responseConnectFacebook(isSuccess: Boolean, response: BzbsResponse?, model: LoginModel?) {
        progress.dismiss()
        if (!isSuccess) {
            // A failed Facebook connection first logs out of the Facebook SDK session, then shows
            // the same messages as the Line case, with code 409 and id 1904 getting a fixed text.
            LoginManager.getInstance().logOut()
            val error = toErrorBean(response)
            val message = if (error.code == 409 && error.id == 1904)
                "This Facebook account is already used by another account."
            else
                error.message.value()
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name), message, getString(R.string.action_ok)).show()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(mActivity).setDialogContent(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
            ).show()
        }
    }

    private fun listenOtp() {
        // Stored in AppConstants, so it outlives this call and is cleared only in onDestroyView.
        // Each OTP received stores the code and opens the price dialog; refCode keeps the value
        // from the request response.
        AppConstants.setOtpListener(object : OtpListener {
            override fun onOtpReceived(otp: String) {
                otpCode = otp
                showRedeemCodeDialog()
            }
        })
    }

    override fun setupView() {
        binding.btnShare.setOnClickListener { v ->
            val url = "https://share.example/reward/landing.aspx?id=${marketDetail.id}&locale=${
            if (mActivity.isThai()) {
                1052
            } else {
                1033
            }}"
            // A plain-text send intent that carries the share link. The link holds the campaign id
            // and a locale code chosen by isThai.
            val sendIntent = Intent()

            with(sendIntent) {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, url)
                type = "text/plain"
            }

            val pm = mActivity.packageManager
            var isAppInstalled = false
            // Searches the send targets for a package name containing the Facebook app's package;
            // the first match is pinned with setPackage.
            for (info in pm.queryIntentActivities(sendIntent, 0)) {
                val packageName: String = info.activityInfo.packageName.lowercase()
                if (packageName.contains("com.facebook.katana")) {
                    sendIntent.setPackage(info.activityInfo.packageName)
                    isAppInstalled = true
                    break
                }
            }

            if (!isAppInstalled) {
                // Without that app, the URL-encoded link is put into the Facebook web sharer and
                // opened with ACTION_VIEW.
                val facebookShareUrl = "https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(url)}"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(facebookShareUrl)))
            } else {
                startActivity(sendIntent)
            }
        }
        binding.btnRedeem.setOnClickListener {
            // Checks run in this order: action lock, login token, social connection, button type,
            // then wallet card availability.
            if (isFastClickOrOpenDialog(mActivity)) {
                return@setOnClickListener
            }
            // A user with no login token falls to the login prompt at the bottom.
            if (getToken().notEmptyOrNull()) {
                // When a social connection is required, the dialog's first action connects
                // Facebook and its second connects Line. The redeem does not start, so the user
                // must tap again after connecting.
                if (isRequireConnectSocial()) {
                    SocialConnectDialog(mActivity)
                            .setActions(
                                    {
                                        // Logs out of any earlier Facebook session before starting
                                        // a new login. The login result goes to loginPresenter,
                                        // and a login error shows its message or a generic error.
                                        LoginManager.getInstance().logOut()
                                        loginFacebook({
                                            progress.show()
                                            loginPresenter.callApiConnectFacebook(it)
                                        }, { exception ->
                                            AlertDialogBuilder(mActivity)
                                                    .setDialogContent(
                                                            title = getString(R.string.app_name),
                                                            message = exception.message
                                                                    ?: getString(R.string.text_error),
                                                            positiveButtonText = getString(R.string.action_ok)
                                                    ).show()
                                        })
                                    }, {
                        // The Line ID token's raw string is sent together with the current login
                        // token; lineLoginModel is not used.
                        loginLine({ lineLoginModel, idToken ->
                            progress.show()
                            lineLoginPresenter.callApiConnectLine(bzbsToken = getToken(), idToken = idToken?.getRawString())
                        }, { e ->
                            progress.dismiss()
                            AlertDialogBuilder(mActivity)
                                    .setDialogContent(
                                            title = getString(R.string.app_name),
                                            message = e?.message ?: getString(R.string.text_error),
                                            positiveButtonText = getString(R.string.action_ok)
                                    ).show()
                        })
                    }).show()
                } else if (buttonType == ButtonType.Pass) {
                    // An unavailable wallet card stops only web-wallet campaigns; others go
                    // straight to confirmation.
                    if (isCardUnavailable() && isWebWalletCaption(marketDetail.caption)) {
                        // Any button type other than Pass falls through this chain, so the tap
                        // does nothing.
                        mActivity.showCardUnavailable()
                    } else {
                        // Confirming shows the campaign name and detail, then requests one unit
                        // with clearCart set and mode "add"; the result continues in
                        // responseAddToCart.
                        AlertDialogBuilder(mActivity).setDialogContent(title = marketDetail.name.value(),
                                message = marketDetail.detail.value(),
                                negativeButtonText = getString(R.string.action_cancel),
                                positiveButtonText = getString(R.string.action_confirm),
                                onPositiveClick = {
                                    progress.show()
                                    cartPresenter.callApiAddToCart(campaignId = marketDetail.id, params = HttpParams().also {
                                        it.addPart("clearCart", true)
                                        it.addPart("qty", 1)
                                        it.addPart("mode", "add")
                                    })
                                }).show()
                    }
                }
            } else {
                // Logged-out users are offered the login screen.
                AlertDialogBuilder(mActivity).setDialogContent(title = getString(R.string.app_name),
                        message = getString(R.string.alert_login),
                        negativeButtonText = getString(R.string.action_cancel),
                        positiveButtonText = getString(R.string.action_ok),
                        onPositiveClick = {
                            mActivity.openLogin()
                        }).show()
            }
        }

        // Listens for payment results for as long as the view lives.
        this@PrivilegeDetailFragment.appDisposable = AppEventBus.listen(PaymentResultEvent::class.java).subscribe {
            // An event that isFastDoubleClick reports as within 3000 ms of the last accepted one
            // is dropped.
            if (ClickUtils.isFastDoubleClick(3000L)) {
                return@subscribe
            }
            // Only status "success" opens the dialog. Its second action opens the main screen at
            // tab index 1, and its first action does nothing.
            if (it.status == "success") {
                PaymentSuccessDialog(mActivity)
                        .setActions(
                                { }
                                , {
                            mActivity.openMain(tabIndex = 1)
                        }
                        )
                        .show()
            }
        }
    }

    // Shared by the OTP flow: mobile comes from the number input, otpCode from the notification
    // listener or the OTP input, and refCode from the OTP request response.
    private var mobile: String = ""
    private var otpCode: String = ""
    private var refCode: String = ""

    // The banner adapter gets this fragment as its listener, and every click on it is ignored.
    override fun clickItem(itemView: View?, position: Int, viewType: Int, item: Any?) {

    }
}
