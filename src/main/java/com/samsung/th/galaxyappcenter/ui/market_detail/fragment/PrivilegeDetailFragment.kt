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

import com.samsung.th.galaxyappcenter.adapter.BannerAdapter

import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.BaseCampaignFragment

import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.PaymentResultEvent
import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import io.reactivex.disposables.Disposable

import com.samsung.th.galaxyappcenter.util.alertTopupBlocked
import com.samsung.th.galaxyappcenter.util.isActionLocked
import com.samsung.th.galaxyappcenter.ui.dialog.isErrorDialog
import com.samsung.th.galaxyappcenter.util.isNoTopup
import com.samsung.th.galaxyappcenter.util.isTopupBlocked
import com.samsung.th.galaxyappcenter.util.toErrorBean

import com.samsung.th.galaxyappcenter.util.CampaignConfig
import com.samsung.th.galaxyappcenter.model.CampaignExtra

import com.samsung.th.galaxyappcenter.databinding.FragmentPrivilegeDetailBinding

import com.samsung.th.galaxyappcenter.ui.dialog.ConfirmDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ConnectSocialDialog
import com.samsung.th.galaxyappcenter.ui.dialog.DeliveryDialog
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemCodeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.SuccessDialog

import com.samsung.th.galaxyappcenter.util.campaignHeaders
import com.samsung.th.galaxyappcenter.ui.dialog.intentInputOtpDialog
import com.samsung.th.galaxyappcenter.ui.dialog.intentInputOtpRedeemDialog
import com.samsung.th.galaxyappcenter.util.intentLogin
import com.samsung.th.galaxyappcenter.util.intentLogout
import com.samsung.th.galaxyappcenter.util.intentMain
import com.samsung.th.galaxyappcenter.util.intentShippingAddress
import com.samsung.th.galaxyappcenter.util.intentWebsite
import com.samsung.th.galaxyappcenter.util.readUuid
import com.samsung.th.galaxyappcenter.util.refreshProfile
import com.samsung.th.galaxyappcenter.util.showReceivedPoint
import com.samsung.th.galaxyappcenter.util.userPrefs

import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView

import com.samsung.th.galaxyappcenter.helper.RedeemHelper
import com.samsung.th.galaxyappcenter.util.AnalyticsEvent
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackEvent

import java.util.ArrayList
import java.util.concurrent.TimeUnit


import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.ButtonType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.CampaignType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.OtpListener
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.PointType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.RedeemButtonListener

import com.samsung.th.galaxyappcenter.util.SizeSpanText

/**
 * Detail screen for one privilege campaign. It is the view for several presenters, so many methods
 * below are callbacks that can arrive after teardown; the destroyed checks guard against that.
 */
class PrivilegeDetailFragment : BaseCampaignFragment<FragmentPrivilegeDetailBinding>(), MarketDetailView
        , RedeemView, ResumeView, OnItemAdapterClickListener, SocialConnectView, SocialConnectView, CartView {

    // Read once, on first use, from the "id" argument; later changes to the arguments are not
    // seen.
    private val campaignId: String by lazy {
        arguments?.getString("id").value()
    }

    private val resumePresenter: ResumePresenter by lazy { ResumePresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    private val marketDetailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    private val loginPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    private val lineLoginPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    private val cartPresenter: CartPresenter by lazy { CartPresenterImpl(this@PrivilegeDetailFragment.mActivity, this@PrivilegeDetailFragment) }
    private var pagerAdapter: BannerAdapter? = null
    private var pagerTimer: ff.b_2? = null
    private var detailConfig: CampaignConfig? = null
    // Assigned in setupView and read in onDestroyView; reading a lateinit before it is assigned
    // throws, so setupView must run first.
    private lateinit var appDisposable: Disposable
    // Set in onDestroyView; callbacks that check it return early instead of opening dialogs on a
    // torn-down screen.
    private var destroyed: Boolean = false
    // Seconds between automatic banner page changes.
    private var autoSlideSeconds = 5

    override fun initObserver() {

    }

    override fun layoutId(): Int {
        return R.layout.fragment_privilege_detail
    }

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both redeem views start hidden and are revealed only by the type check and the
        // redeem-button callback below.
        binding.layoutRedeem.hide()
        binding.btnRedeem.hide()
        // Types "9" and "16" never show the redeem layout; onButtonType below also hides the
        // buttons for type "10".
        when (detailModel.type) {
            "9", "16" -> {
                binding.layoutRedeem.hide()
                binding.btnRedeem.hide()
            }
            else -> {
                binding.layoutRedeem.show()
                binding.btnRedeem.show()
            }
        }
        val banner = ArrayList<DashboardModel>()
        if (detailModel.pictures.sizeOf() > 1) {
            // The banner shows every picture after the first one
            for (i in 1 until detailModel.pictures.sizeOf()) {
                val data = DashboardModel()
                // With four pictures the banner gets three entries, for indices 1 to 3. An entry
                // with an empty imageUrl falls back to the first picture's full image.
                data.image_url =
                        if (detailModel.pictures?.get(i)?.imageUrl.emptyOrNull())
                            fullImage("https://api.example/", detailModel.pictures?.firstOrNull()?.fullImageUrl.value(), detailModel.pictures?.firstOrNull()?.id.value())
                        else
                            "https://api.example/${detailModel.pictures?.get(i)?.imageUrl.value()}"

                banner.add(data)
            }
        } else {
            // Zero or one picture still yields exactly one banner entry, built from the first
            // picture.
            val data = DashboardModel()
            data.image_url = fullImage("https://api.example/", detailModel.pictures?.firstOrNull()?.fullImageUrl.value(), detailModel.pictures?.firstOrNull()?.id.value())
            banner.add(data)
        }

        binding.layoutToolbar.bringToFront()
        pagerAdapter = BannerAdapter(banner, this@PrivilegeDetailFragment, true)
        binding.viewPager.adapter = pagerAdapter
        // The page indicator only appears when there is more than one page.
        binding.indicator.hideOrShow(banner.sizeOf() > 1)
        binding.indicator.setViewPager(binding.viewPager)

        // Runs after the adapter is set, because startAutoScrollBanner reads pagerAdapter's count.
        startAutoScrollBanner()
        binding.tvName.text = detailModel.name.value()
        binding.tvDetail.text = detailModel.detail.value()
        setupLike(binding.contentLike, { count, favoriteStatus ->
            if (favoriteStatus) {
                binding.tvLike.setText(R.string.market_detail_txt_unlike)
            } else {
                binding.tvLike.setText(R.string.market_detail_txt_like)
            }
        }) {
            resumePresenter.callApiPoint()
        }
        binding.tvUsePoint.text = mActivity.quantity(R.string.market_detail_txt_use_points, detailModel.pointPerUnit.value(0, true, "0"), alignEnd = true)
        // Point and price read detailConfig's pricing first, with the model's per-unit values
        // passed as the fallback. detailConfig stays null until responseDetail parses it.
        val vPoint = detailConfig?.pricing?.point.value(detailModel.pointPerUnit.value(0, true))
        val vPrice = detailConfig?.pricing?.price.value(detailModel.pricePerUnit.value(0, true))
        binding.tvPoint.text = SizeSpanText(vPoint, RelativeSizeSpan(1.5f))
        binding.tvPrice.text = SizeSpanText(vPrice, RelativeSizeSpan(1.5f))
        // Without a campaign id, no redeem button is shown and checkRedeemButton is never called.
        binding.btnRedeem.hideOrShow(detailModel.id.notEmptyOrNull())
        binding.btnRedeemDisabled.hide()
        if (detailModel.id.notEmptyOrNull()) {
            checkRedeemButton(listener = object : RedeemButtonListener {
                override fun onType(pointType: PointType, campaignType: CampaignType) {}

                override fun onButtonType(buttonType: ButtonType) {
                    // Re-enabled on every callback, so a later result can turn a previously
                    // blocked button back on.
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

                    // These two checks run after the button-type switch, so they override it: a
                    // custom caption of "n/a" (any case), or type "9", "10" or "16", hides both
                    // buttons whatever the button type.
                    if (detailModel.customCaption.value().equals("n/a", true)) {
                        binding.btnRedeem.hide()
                        binding.btnRedeemDisabled.hide()
                    }

                    when (detailModel.type) {
                        "9", "10", "16" -> {
                            binding.btnRedeem.hide()
                            binding.btnRedeemDisabled.hide()
                        }
                    }
                }

                override fun onReady() {

                }

                // Both buttons get the same text, so swapping between them never changes the
                // label.
                override fun onButtonText(text: String) {
                    binding.btnRedeem.text = text
                    binding.btnRedeemDisabled.text = text
                }
            }, price = detailConfig?.pricing)
        }

    }

    // The field is nulled after stopping, so a second call finds nothing to stop.
    private fun cancelAutoScrollBanner() {
        pagerTimer?.c()
        pagerTimer = null
    }

    private fun startAutoScrollBanner() {
        val pager = binding.viewPager
        // A single page disables swiping and schedules nothing.
        if ((pagerAdapter?.count ?: 0) > 1) {
            pager.setPagingEnabled(true)
            // Any pending schedule is cancelled before a new one is made, so only one pagerTimer
            // is held at a time.
            cancelAutoScrollBanner()
            val pAdapter = pager.adapter
            pAdapter?.let { adapter ->
                pagerTimer = cf.e_2.v(autoSlideSeconds.toLong(), TimeUnit.SECONDS)
                        .H(tf.a_2.b()).z(ef.a_2.a()).E {
                            // Advances one page and wraps from the last page to the first: with 3
                            // pages the order is 0, 1, 2, 0.
                            var currentItem = pager.currentItem
                            currentItem = if (pager.currentItem != adapter.count - 1) {
                                currentItem + 1
                            } else {
                                0
                            }
                            pager.setCurrentItem(currentItem)
                            // Each tick schedules the next one through this method, which also
                            // replaces pagerTimer.
                            startAutoScrollBanner()
                        }
            }
        } else {
            pager.setPagingEnabled(false)
        }
    }

    override fun onDestroyView() {
        // Flagged first, so presenter callbacks arriving during or after teardown are ignored.
        destroyed = true
        pagerTimer?.c()
        if (!appDisposable.isDisposed) {
            appDisposable.dispose()
        }
        super.onDestroyView()
        Runtime.getRuntime().gc()
    }

    override fun onResume() {
        super.onResume()
        // The loading dialog opened here is dismissed in responseDetail.
        loadingDialog.showDialog()
        resumePresenter.callApiPoint()
        marketDetailPresenter.callApiDetail(
                campId = campaignId,
                headers = campaignHeaders(campaignId.value())
        )
    }

    override fun responseMyPoint(isSuccess: Boolean, response: BzbsResponse?, model: PointModel?, point: Long) {
        super.responseMyPoint(isSuccess, response, model, point)
        // Only a MarketDetailActivity host has its point display refreshed.
        when (val activity = mActivity) {
            is MarketDetailActivity -> {
                activity.refreshPoint()
            }
        }
    }

    override fun responseAddToCart(isSuccess: Boolean, response: BzbsResponse?, model: CartModel?) {
        loadingDialog.dismissDialog()
        if (!isSuccess) {
            // The raw result text must contain "100000", "fraud" (any case) and "409" before it is
            // parsed. showFraudDialog then checks the parsed code and HTTP status again.
            if (response?.result.value().contains("100000") && response?.result.value().contains("fraud", true) && response?.result.value().contains("409")) {
                ErrorModel.isForceDialog(response) { _, code, httpCode, _ ->
                    if (code == 100000 && httpCode == 409) {
                        showFraudDialog(response)
                    }
                }
            } else {
                response.isErrorDialog(mActivity)
            }
        } else {
            // A successful add opens the cart page instead of redeeming here.
            openWebsite(RedeemHelper.cartUrl(mActivity), detailModel)
        }
    }

    override fun responseDetail(isSuccess: Boolean, response: BzbsResponse?, model: MarketDetailModel?) {
        loadingDialog.dismissDialog()
        model?.let {
            // A null model keeps the previous detailModel and detailConfig, yet initView still
            // redraws.
            detailModel = it
            val config = response?.result.value()
            // The same raw response text is read as CampaignConfig, whose pricing initView prefers
            // over the model's values.
            detailConfig = o9.e_2().j<CampaignConfig>(config, ConfigTypeToken().type)
        }

        initView()
    }

    // Only code 100000 with HTTP 409 shows the dialog, and its sole button logs the user out.
    private fun showFraudDialog(response: BzbsResponse?) {
        ErrorModel.isForceDialog(response) { _, code, httpCode, _ ->
            if (code == 100000 && httpCode == 409) {
                ConfirmDialog(mActivity).setup(
                        title = getString(R.string.app_name),
                        description = getString(R.string.main_alert_fruad),
                        negativeText = getString(R.string.action_close),
                        negative = {
                            mActivity.intentLogout()
                        }
                ).showDialog()
            }
        }
    }

    override fun responseRedeem(isSuccess: Boolean, response: BzbsResponse?, model: RedeemModel?, responseRedeemType: ResponseRedeemType) {
        if (destroyed)
            return
        loadingDialog.dismissDialog()
        // The fraud check runs whether or not the redeem succeeded.
        if (response?.result.value().contains("100000") && response?.result.value().contains("fraud", true) && response?.result.value().contains("409")) {
            ErrorModel.isForceDialog(response) { _, code, httpCode, _ ->
                if (code == 100000 && httpCode == 409) {
                    showFraudDialog(response)
                }
            }
        } else {
            model?.let {
                if (detailModel.caption.isNoTopup()) {
                    refreshProfile()
                }
                when (responseRedeemType) {
                    ResponseRedeemType.ShowCode -> {
                        trackEvent(AnalyticsEvent.redeemCategory,
                                AnalyticsEvent.showCode,
                                detailModel.id.value(),
                                detailModel.name.value())

                        // Type "8" with point type "get" (any case) awards points instead of
                        // showing a code. Nothing is shown unless the returned points exceed zero.
                        if (detailModel.type == "8" && detailModel.pointType.value().toLowerCase() == "get") {
                            if (it.notEmptyOrNull() && it.buzzebees.notEmptyOrNull()) {
                                if (it.buzzebees?.points.value(0).toLong() > 0L) {
                                    showReceivedPoint(mActivity, it.buzzebees?.points!!)
                                }
                            }
                        } else {
                            ShowCodeDialog(mActivity).setup(detailModel, it).showDialog()
                        }
                    }
                    ResponseRedeemType.DeliveryOrDraw -> {
                        DeliveryDialog(mActivity).setup(detailModel, it).showDialog()
                    }
                    else -> {
                    }
                }
            }
                    ?: response.isErrorDialog(mActivity, getString(R.string.app_name))

            // Detail and points are reloaded after every non-fraud redeem result, including a
            // failed one, so the button state and balance follow the server.
            marketDetailPresenter.callApiDetail(campId = detailModel.id.value(), headers = campaignHeaders(detailModel.id.value()))
            resumePresenter.callApiPoint()

        }
    }

    override fun responseConnectLine(isSuccess: Boolean, response: BzbsResponse?, model: LoginModel?) {
        loadingDialog.dismissDialog()
        if (!isSuccess) {
            val error = toErrorBean(response)
            // Code 409 with id 1904 gets a fixed message; any other error shows the server's
            // message.
            val message = if (error.code == 409 && error.id == 1904)
                "This Line account is already used by another account."
            else
                error.message.value()
            ResultDialog(mActivity).setup(getString(R.string.app_name), message, getString(R.string.action_ok)).showDialog()
        } else {
            // SocialConnectedEvent subscribers are notified before the dialog opens.
            AppEventBus.publish(SocialConnectedEvent(true))
            ResultDialog(mActivity).setup(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
            ).showDialog()
        }
    }

    override fun alertConditionPass() {
        if (destroyed)
            return
        loadingDialog.dismissDialog()
        // The connection check comes first, so offline users see neither the deeplink nor the
        // condition message.
        if (!mActivity.isConnected()) {
            ConfirmDialog(mActivity).setup(title = getString(R.string.app_name), description = getString(R.string.alert_internet_disconnect), negativeText = getString(R.string.action_close)).showDialog()
            return
        }
        // Type 6 opens another app with the campaign link
        when (detailModel.type.value(0).toInt()) {
            6 -> {
                val data = detailModel.extra
                // When the parsed extra is null, type 6 falls through to the condition dialog
                // below.
                val model = o9.e_2().j<CampaignExtra>(data, ExtraTypeToken().type)
                model?.let {
                    mActivity.intentPackageName(model.app.packageName,
                            model.app.deeplink.replace("{token}", getToken()).replace("{campaign_id}", detailModel.id).value(), true)
                    return
                }
            }
        }
        ConfirmDialog(mActivity).setup(
                title = getString(R.string.app_name),
                description = if (detailModel.conditionAlert.notEmptyOrNull()) detailModel.conditionAlert.value() else getString(R.string.market_detail_alert_error_something),
                negativeText = getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertMaxPerPerson() {
        if (destroyed)
            return
        ConfirmDialog(mActivity).setup(
                title = getString(R.string.app_name),
                description = getString(R.string.market_detail_alert_max_redeem),
                negativeText = getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertNextRedeemDate(lastDate: Long) {
        if (destroyed)
            return
        ConfirmDialog(mActivity).setup(
                title = getString(R.string.app_name),
                description = getString(R.string.market_detail_alert_next_redeem).format(getDate(lastDate, 0, "dd MMMM yyyy", mActivity.isThai())),
                negativeText = getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertPointNotEnough() {
        if (destroyed)
            return
        ConfirmDialog(mActivity).setup(
                title = getString(R.string.app_name),
                description = getString(R.string.market_detail_alert_point_not_enough),
                negativeText = getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertRemainingDate() {
        if (destroyed)
            return
        ConfirmDialog(mActivity).setup(
                title = getString(R.string.app_name),
                description = getString(R.string.market_detail_alert_campaign_expire),
                negativeText = getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertSoldOut() {
        if (destroyed)
            return
        ConfirmDialog(mActivity).setup(
                title = getString(R.string.app_name),
                description = getString(R.string.market_detail_alert_sold_out),
                negativeText = getString(R.string.action_close)
        ).showDialog()
    }

    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        mActivity.intentWebsite("OpenWebsite", url, item)
    }

    override fun openConditionDialog() {
        if (destroyed)
            return
        // OTP "1" arrives by notification, OTP "2" is requested for a mobile number the user enters
        if (detailModel.otp == "1" || detailModel.otp == "2") {
            ConfirmDialog(mActivity).setup(
                    title = getString(R.string.redeem_alert_confirm_redeem_0_8),
                    description = detailModel.name,
                    negativeText = getString(R.string.action_cancel),
                    positiveText = getString(R.string.action_confirm),
                    positive = {
                        loadingDialog.showDialog()
                        val otpPresenter: OTPPresenter by lazy {
                            OTPPresenterImpl(mActivity, object : OTPView {
                                override fun responseRequestOTP(isSuccess: Boolean, response: BzbsResponse?, model: OTPModel?) {
                                    super.responseRequestOTP(isSuccess, response, model)
                                    if (model.notEmptyOrNull()) {
                                        model?.let {
                                            // The reference code is kept for both OTP modes. Only
                                            // mode "2" then opens the input dialog; mode "1"
                                            // relies on the notification filling otpCode.
                                            refCode = model.refCode.value()
                                            if (detailModel.otp == "2") {
                                                loadingDialog.dismissDialog()
                                                O().intentInputOtpRedeemDialog(mobile, refCode.value(),
                                                        positive = { phone, otp, refcode ->
                                                            mobile = phone
                                                            otpCode = otp
                                                            refCode = refcode
                                                        })
                                            }
                                        }
                                    } else {
                                        loadingDialog.dismissDialog()
                                        response.isErrorDialog(mActivity)
                                    }
                                }
                            })
                        }
                        if (detailModel.otp == "1") {
                            // The listener is set before the request is sent, so an OTP that
                            // arrives quickly is still caught.
                            listenOtp()
                            // Warn when no OTP has arrived once the delay is over
                            DelayUtils.DeleyUtils.handler({
                                try {
                                    loadingDialog.dismissDialog()
                                    // The warning shows when either the reference code or the OTP
                                    // is still empty at that point.
                                    if (refCode.emptyOrNull() || otpCode.emptyOrNull()) {
                                        ConfirmDialog(mActivity).setup(title = getString(R.string.app_name), description = getString(R.string.market_detail_alert_noti_time_out), negativeText = getString(R.string.action_close)).showDialog()
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }, 30.toDouble())
                            // Unlike mode "2", no contact number is sent here.
                            otpPresenter.callApiRequestOTPNoti(uuid = readUuid(userPrefs()))
                        } else {
                            // The number entered here is stored in mobile and passed again to the
                            // OTP input dialog.
                            O().intentInputOtpDialog(positive = { phone ->
                                mobile = phone
                                loadingDialog.showDialog()
                                otpPresenter.callApiRequestOTP(uuid = readUuid(userPrefs()), contact = mobile)
                            })
                        }
                    }
            ).showDialog()

            return
        }

        showRedeemCodeDialog()
    }

    private fun showRedeemCodeDialog() {
        RedeemCodeDialog(mActivity)
                .setup(
                        title = detailModel.pricePerUnit.value().value(),
                        positive = {
                            openRedeemWebsite(it)
                        }
                )
                .showDialog()
    }

    private fun openRedeemWebsite(code: String?) {
        val apiUrl = RedeemHelper.redeemUrl(mActivity, detailModel.id, code, "apigac2")
        mActivity.intentWebsite(url = apiUrl)
    }

    override fun openShippingAddress() {
        if (destroyed) return
        if (!mActivity.isConnected()) {
            ConfirmDialog(mActivity)
                    .setup(
                            title = getString(R.string.app_name),
                            description = getString(R.string.alert_internet_disconnect),
                            negativeText = getString(R.string.action_close)
                    ).showDialog()
            return
        }
        intentShippingAddress()
    }

    override fun responseConnectFacebook(isSuccess: Boolean, response: BzbsResponse?, model: LoginModel?) {
        loadingDialog.dismissDialog()
        if (!isSuccess) {
            r4.v_2.c().o()
            val error = toErrorBean(response)
            val message = if (error.code == 409 && error.id == 1904)
                "This Facebook account is already used by another account."
            else
                error.message.value()
            ResultDialog(mActivity).setup(getString(R.string.app_name), message, getString(R.string.action_ok)).showDialog()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            ResultDialog(mActivity).setup(
                    getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success),
                    getString(R.string.action_ok)
            ).showDialog()
        }
    }

    private fun listenOtp() {
        RedeemHelper.setOtpListener(object : OtpListener {
            override fun onOtpReceived(otp: String) {
                otpCode = otp
            }
        })
    }

    override fun setupView() {
        binding.btnShare.setOnClickListener { v ->
            val url = "https://share.example/reward/landing.aspx?id=${detailModel.id}&locale=${
            if (mActivity.isThai()) {
                1052
            } else {
                1033
            }}"
            val sendIntent = Intent()

            with(sendIntent) {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, url)
                type = "text/plain"
            }

            val pm = mActivity.packageManager
            var isAppInstalled = false
            // Targets the first matching activity whose package contains the Facebook app package.
            // Only the package name is lowercased, so the match ignores case.
            for (info in pm.queryIntentActivities(sendIntent, 0)) {
                val packageName: String = info.activityInfo.packageName.toLowerCase()
                if (packageName.contains("com.facebook.katana")) {
                    sendIntent.setPackage(info.activityInfo.packageName)
                    isAppInstalled = true
                    break
                }
            }

            if (!isAppInstalled) {
                // Without that app, the link opens in the web sharer. Uri.encode keeps the link's
                // own "?" and "&" from splitting the sharer's query.
                val facebookShareUrl = "https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(url)}"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(facebookShareUrl)))
            } else {
                startActivity(sendIntent)
            }
        }
        binding.btnRedeem.setOnClickListener {
            // Checks run in this order: action lock, login token, social connection, button type,
            // then top-up block.
            if (isActionLocked(mActivity)) {
                return@setOnClickListener
            }
            if (getToken().notEmptyOrNull()) {
                // When no social connection is needed, only ButtonType.Pass does anything; any
                // other button type ignores the tap.
                if (isRequireConnectSocial()) {
                    ConnectSocialDialog(mActivity)
                            .setup(
                                    {
                                        r4.v_2.c().o()
                                        loginFacebook({
                                            loadingDialog.showDialog()
                                            loginPresenter.callApiConnectFacebook()
                                        }, { exception ->
                                            ConfirmDialog(mActivity)
                                                    .setup(
                                                            title = getString(R.string.app_name),
                                                            description = exception.message
                                                                    ?: getString(R.string.text_error),
                                                            positiveText = getString(R.string.action_ok)
                                                    ).showDialog()
                                        })
                                    }, {
                        loginLine({ lineLoginModel, idToken ->
                            loadingDialog.showDialog()
                            lineLoginPresenter.callApiConnectLine(token = getToken(), idToken = idToken?.f())
                        }, { e ->
                            loadingDialog.dismissDialog()
                            ConfirmDialog(mActivity)
                                    .setup(
                                            title = getString(R.string.app_name),
                                            description = e?.message ?: getString(R.string.text_error),
                                            positiveText = getString(R.string.action_ok)
                                    ).showDialog()
                        })
                    }).showDialog()
                } else if (buttonType == ButtonType.Pass) {
                    // A top-up block stops only campaigns whose caption is no-topup; others go
                    // straight to confirmation.
                    if (isTopupBlocked() && detailModel.caption.isNoTopup()) {
                        mActivity.alertTopupBlocked()
                    } else {
                        ConfirmDialog(mActivity).setup(title = detailModel.name.value(),
                                description = detailModel.detail.value(),
                                negativeText = getString(R.string.action_cancel),
                                positiveText = getString(R.string.action_confirm),
                                positive = {
                                    loadingDialog.showDialog()
                                    cartPresenter.callApiAddToCart(itemId = detailModel.id, formData = HttpParams().also {
                                        // Each confirmed tap sends clearCart=true, qty=1 and
                                        // mode=add; responseAddToCart opens the cart on success.
                                        it.addPart("clearCart", true)
                                        it.addPart("qty", 1)
                                        it.addPart("mode", "add")
                                    })
                                }).showDialog()
                    }
                }
            } else {
                ConfirmDialog(mActivity).setup(title = getString(R.string.app_name),
                        description = getString(R.string.alert_login),
                        negativeText = getString(R.string.action_cancel),
                        positiveText = getString(R.string.action_ok),
                        positive = {
                            intentLogin()
                        }).showDialog()
            }
        }

        // Stored in appDisposable, which onDestroyView checks before teardown.
        this@PrivilegeDetailFragment.appDisposable = AppEventBus.listen(PaymentResultEvent::class.java).subscribe {
            // Status events within 3000 ms of the last accepted one are dropped, so repeats cannot
            // stack success dialogs.
            if (ClickUtils.isFastDoubleClick(3000L)) {
                return@E
            }
            // Only a "success" status shows a dialog; its second action opens the main screen on
            // tab index 1.
            if (it.status == "success") {
                SuccessDialog(mActivity)
                        .setup(
                                { }
                                , {
                            mActivity.intentMain(tabIndex = 1)
                        }
                        )
                        .showDialog()
            }
        }
    }

    // OTP state written by the input dialogs, the OTP response and the notification listener; the
    // timeout check in openConditionDialog reads otpCode and refCode.
    private var mobile: String = ""
    private var otpCode: String = ""
    private var refCode: String = ""

    override fun clickItem(itemView: View?, position: Int, viewType: Int, item: Any?) {

    }
}
