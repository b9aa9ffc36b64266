/*
 * Shows one market campaign as a coupon detail page and drives its redeem and pay flow. The
 * campaign is loaded through detailPresenter into marketDetail; the page then fills an auto-paging
 * image slider, text, like state and a redeem button whose look depends on checkRedeemButton.
 * Tapping redeem first handles login and social-connect prompts, then reloads the detail through
 * otpPresenter and asks redeemPresenter for its redeem conditions. Those conditions come back as
 * RedeemView callbacks, which show alerts, open a deep link, run an OTP step or open a price
 * dialog that leads to a payment web view. OTP state lives in shared string fields filled by
 * several callbacks, and the isDestroyed flag stops late callbacks from touching a torn-down view.
 */
package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

import com.samsung.th.galaxyappcenter.adapter.ImageSliderAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.BaseCampaignFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.RedeemButtonListener
import com.samsung.th.galaxyappcenter.base.isRequireConnectSocial
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.ButtonType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.CampaignType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.OtpListener
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.PointType
import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.getPoint
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.redeem.OpenWebType
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenter
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenterImpl
import com.pelleren.sdk.action.presenter.redeem.RedeemView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.action.presenter.resume.ResumePresenter
import com.pelleren.sdk.action.presenter.resume.ResumePresenterImpl
import com.pelleren.sdk.action.presenter.resume.ResumeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.ClickUtils
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.format
import com.pelleren.sdk.utils.fullImage
import com.pelleren.sdk.utils.getDate
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.hideOrShow
import com.pelleren.sdk.utils.intentPackageName
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.quantity
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.util.AnalyticsEvent
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackEvent
import com.samsung.th.galaxyappcenter.databinding.FragmentCouponDetail2Binding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.PaymentSuccessDialog
import com.samsung.th.galaxyappcenter.ui.dialog.PriceDialog
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.openShippingAddressPage
import com.samsung.th.galaxyappcenter.util.openRequestHelp
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.openPointHistory
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.helper.showMobileInput
import com.samsung.th.galaxyappcenter.helper.showOtpInput
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.PaymentResultEvent
import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.samsung.th.galaxyappcenter.util.isCardUnavailable
import com.samsung.th.galaxyappcenter.util.campaignDetailParams
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.util.isWebWalletCaption
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.util.showCardUnavailable
import java.util.concurrent.TimeUnit

/**
 * Acts as the view for the detail, redeem, resume and social-connect presenters it creates, so
 * their responses come back to the overrides below.
 */
class CouponDetailFragment : BaseCampaignFragment<FragmentCouponDetail2Binding>(), MarketDetailView, RedeemView, ResumeView
    , OnItemAdapterClickListener, SocialConnectView {

    // Holds the slider adapter so startPagerTimer can read its page count.
    private var adapter: ImageSliderAdapter? = null
    // At most one pending auto-page timer; each restart disposes the old one before making a new
    // one.
    private var timerDisposable: Disposable? = null
    // Subscription to PaymentResultEvent, assigned in setupView and disposed in onDestroyView.
    private lateinit var appDisposable: Disposable
    // Set in onDestroyView and checked by callbacks that may arrive after the view is gone.
    private var isDestroyed: Boolean = false
    // Campaign id read from the fragment arguments under the key "id" and used for the first
    // detail request in bindEvents.
    private val idValue: String by lazy { arguments?.getString("id").value() }
    private val resumePresenter: ResumePresenter by lazy { ResumePresenterImpl(baseActivity, this) }
    private val detailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(baseActivity, this) }
    private val redeemPresenter: RedeemPresenter by lazy { RedeemPresenterImpl(baseActivity, this) }
    // redeemDialog sends the Facebook connect call and socialLogin the Line one; both report back
    // to this fragment's responseConnect callbacks.
    private val redeemDialog: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(baseActivity, this) }
    private val socialLogin: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(baseActivity, this) }
    // Seconds between automatic page flips, used with TimeUnit.SECONDS in startPagerTimer.
    private var pageInterval: Int = 5

    // Reloads the detail before redeeming and then checks the redeem conditions
    private val otpPresenter: MarketDetailPresenter by lazy {
        MarketDetailPresenterImpl(baseActivity, object : MarketDetailView {
            override fun responseDetail(isSuccess: Boolean, response: BzbsResponse?, item: MarketDetailModel?) {
                progress.dismiss()
                // The network reply can arrive after onDestroyView, so the flag is checked before
                // any view or dialog work; progress is dismissed first either way.
                if (isDestroyed) return
                if (item != null) {
                    marketDetail = item
                    refreshView()
                    // A web-wallet campaign cannot be redeemed while the card is unavailable, so
                    // the condition check is skipped and only the notice is shown.
                    if (isCardUnavailable() && isWebWalletCaption(item.caption)) {
                        baseActivity.showCardUnavailable()
                        return
                    }
                    try {
                        // Passes the fresh detail, the stored profile's name and address, and the
                        // stored point balance, with 0 when no balance is stored; any exception is
                        // printed and the flow just stops.
                        redeemPresenter.beforeRedeemCondition(marketDetail,
                                getProfile()?.firstName,
                                getProfile()?.lastName,
                                getProfile()?.address,
                                (getPoint()?.points).value(0).toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    // Mobile fields filled from the OTP activity result in onActivityResult.
    private var mobileRef = ""
    private var mobileSecret = ""
    private var otpPrefix = ""
    private var mobileRefCode = ""
    // OTP working state. otpMobile comes from the mobile input, otpRefCode from responseRequestOTP
    // or the OTP input, and otpCode from the SMS listener or the OTP input.
    private var otpMobile = ""
    private var otpCode = ""
    private var otpRefCode = ""


    override fun getLayoutId() = R.layout.fragment_coupon_detail2

    override fun clickItem(view: View?, tag: Int, position: Int, obj: Any?) {

    }

    override fun viewItem(view: View?, tag: Int, position: Int, obj: Any?) {
        super<OnItemAdapterClickListener>.viewItem(view, tag, position, obj)
    }

    override fun initBeforeInflate() {

    }




    // Builds the page from marketDetail. Price and button start hidden and are shown again only
    // when the campaign type is not "9" or "16".
    override fun initData(savedInstanceState: Bundle?) {
        binding.layoutPrice.hide()
        binding.btnRedeem.hide()
        marketDetail.let {
            when (it.type) {
                "9", "16" -> {
                    binding.layoutPrice.hide()
                    binding.btnRedeem.hide()
                }
                else -> {
                    binding.layoutPrice.show()
                    binding.btnRedeem.show()
                }
            }


            // Builds slider pages. With several pictures the first picture is skipped: three
            // pictures give pages for indices 1 and 2. With one picture, a single page is built
            // from the last picture's full image.
            val images = ArrayList<DashboardModel>()
            if (it.pictures.sizeOf() > 1) {
                for (i in 1 until it.pictures.sizeOf()) {
                    val photo = DashboardModel()
                    photo.image_url = if (it.pictures?.get(i)?.imageUrl.emptyOrNull()) {
                        fullImage("https://gateway.example/",
                                it.pictures?.last()?.fullImageUrl.value(),
                                it.pictures?.last()?.id.value())
                    } else {
                        "https://gateway.example/${it.pictures?.get(i)?.imageUrl.value()}"
                    }
                    images.add(photo)
                }
            }
            else {
                val photo = DashboardModel()
                photo.image_url = fullImage("https://gateway.example/",
                        it.pictures?.last()?.fullImageUrl.value(),
                        it.pictures?.last()?.id.value())
                images.add(photo)
            }

            // Keeps the header above the pager and then starts auto-paging, which needs the
            // adapter set first so its count is known.
            binding.layoutHeader.bringToFront()
            adapter = ImageSliderAdapter(images, this, true)
            binding.viewPager.adapter = adapter
            binding.indicator.hideOrShow(images.sizeOf() > 1)
            binding.indicator.setViewPager(binding.viewPager)
            startPagerTimer()

            binding.tvName.text = it.name.value()

            binding.tvDetail.text = it.detail.value()
            binding.tvCondition.text = it.condition.value()

            val likeStats = binding.contentLike
            // The first callback switches the like label between like and unlike; the second
            // refreshes the point balance after a like change.
            setupLike(likeStats,
                    { count, liked ->
                        binding.tvLike.setText(
                                if (liked) R.string.market_detail_txt_unlike
                                else R.string.market_detail_txt_like
                        )
                    },
                    { liked -> resumePresenter.callApiPoint() }
            )

            // Point and price values are formatted as prices, with "0" as the fallback for the
            // use-points label, and are shown 1.5 times larger through SpanBuilder.
            binding.tvUsePoints.text = baseActivity.quantity(
                    R.string.market_detail_txt_use_points,
                    it.pointPerUnit.value(0, true, "0"))


            binding.tvPoint.text = SpanBuilder(it.pointPerUnit.value(0, true),
                    RelativeSizeSpan(1.5f))
            binding.tvPrice.text = SpanBuilder(it.pricePerUnit.value(0, true),
                    RelativeSizeSpan(1.5f))


            // Without a campaign id there is no redeem button and no button check at all.
            binding.btnRedeem.hideOrShow(marketDetail.id.notEmptyOrNull())
            binding.btnStatus.hide()
            if (marketDetail.id.notEmptyOrNull()) {
                checkRedeemButton(listener = object : RedeemButtonListener {
                    override fun onComplete() {

                    }

                    // Each result re-enables the button first, then Pass shows the redeem button
                    // and any other type shows the status label with the redeem button disabled.
                    override fun onButtonType(buttonType: ButtonType) {
                        binding.btnRedeem.isEnabled = true
                        when (buttonType) {
                            ButtonType.Pass -> {
                                binding.btnStatus.hide()
                                binding.btnRedeem.show()
                                binding.btnRedeem.isEnabled = true
                            }
                            else -> {
                                binding.btnStatus.show()
                                binding.btnRedeem.hide()
                                binding.btnRedeem.isEnabled = false
                            }
                        }

                        // These checks run after the Pass or other-type choice and win over it: a
                        // custom caption of "n/a", in any letter case, or a campaign type of "9",
                        // "10" or "16" hides both buttons.
                        if (marketDetail.customCaption.value()
                                        .equals("n/a", true)) {
                            binding.btnRedeem.hide()
                            binding.btnStatus.hide()
                        }

                        when (marketDetail.type) {
                            "9", "10", "16" -> {
                                binding.btnRedeem.hide()
                                binding.btnStatus.hide()
                            }
                        }
                    }

                    // The plain redeem label is replaced with the buy-coupon label on the button,
                    // while the status label always gets the text as received.
                    override fun onButtonText(text: String) {
                        if (text == getString(R.string.market_detail_txt_btn_redeem)) {
                            binding.btnRedeem.text = getString(R.string.market_detail_txt_btn_buy_coupon)
                        }
                        else {
                            binding.btnRedeem.text = text
                        }

                        binding.btnStatus.text = text
                    }

                    override fun onCampaignType(pointType: PointType, campaignType: CampaignType) {

                    }
                })
            }
        }
    }

    // Pages the image pager forward after each interval while it has more than one page
    private fun startPagerTimer() {
        with(binding) {
            // Auto-paging and swiping are turned on only when the adapter holds more than one
            // page; otherwise swiping is disabled and no timer starts.
            if ((this@CouponDetailFragment.adapter?.count ?: 0) > 1) {
                viewPager.setPagingEnabled(true)
                // Disposing first keeps a single timer alive even if this is called again while
                // one is pending.
                timerDisposable?.dispose()
                timerDisposable = null
                viewPager.adapter?.run {
                    // A one-shot timer on the computation scheduler whose result is handled on the
                    // main thread, as the pager must be changed there.
                    timerDisposable = Observable
                            .timer(pageInterval.toLong(), TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // Wraps from the last page back to the first: with 3 pages the
                                // order is 0, 1, 2, 0.
                                viewPager.currentItem = if (viewPager.currentItem != count - 1)
                                    viewPager.currentItem + 1 else 0
                                // Re-arms itself, so paging continues until timerDisposable is
                                // disposed in onDestroyView.
                                startPagerTimer()
                            }
                }
            }
            else {
                viewPager.setPagingEnabled(false)
            }
        }
    }

    // Registers a global listener that stores any received OTP in otpCode; onDestroyView clears it
    // again.
    private fun startOtpListener() {
        AppConstants.setOtpListener(object : OtpListener {
            override fun onOtpReceived(otp: String) {
                otpCode = otp
            }
        })
    }

    // On a successful OTP_REQUEST result, the mobile and prefix values are stored and the
    // condition dialog is opened again; any other result leaves the fields unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.OTP_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                otpPrefix = data.getStringExtra(AppConstants.OTP_PREFIX).value()
                mobileRefCode = data.getStringExtra(AppConstants.MOBILE_REF_CODE).value()
                mobileSecret = data.getStringExtra(AppConstants.MOBILE_SECRET).value()
                mobileRef = data.getStringExtra(AppConstants.MOBILE_REF).value()
                openConditionDialog()
            }
        }
    }

    // Starts the first detail load; the reply arrives in responseDetail.
    override fun bindEvents() {
        progress.show()
        detailPresenter.callApiDetail(campaignId = idValue, params = campaignDetailParams())
    }

    // Each of these alerts is a RedeemView callback that returns early after onDestroyView and
    // otherwise shows a single close-button message.
    override fun alertSoldOut() {
        if (isDestroyed) return
        AlertDialogBuilder(baseActivity)
                .setDialogContent(getString(R.string.app_name),
                        getString(R.string.market_detail_alert_sold_out),
                        getString(R.string.action_close))
                .show()
    }

    override fun alertRemainingDate() {
        if (isDestroyed) return
        AlertDialogBuilder(baseActivity)
                .setDialogContent(getString(R.string.app_name),
                        getString(R.string.market_detail_alert_campaign_expire),
                        getString(R.string.action_close))
                .show()
    }

    override fun alertMaxPerPerson() {
        if (isDestroyed) return
        AlertDialogBuilder(baseActivity)
                .setDialogContent(getString(R.string.app_name),
                        getString(R.string.market_detail_alert_max_redeem),
                        getString(R.string.action_close))
                .show()
    }

    override fun alertPointNotEnough() {
        if (isDestroyed) return
        AlertDialogBuilder(baseActivity)
                .setDialogContent(getString(R.string.app_name),
                        getString(R.string.market_detail_alert_point_not_enough),
                        getString(R.string.action_close))
                .show()
    }

    // The next redeem time is formatted as a day, month and year date, in Thai when the activity
    // reports Thai, and inserted into the message.
    override fun alertNextRedeemDate(nextRedeemDate: Long) {
        if (isDestroyed) return
        AlertDialogBuilder(baseActivity)
                .setDialogContent(getString(R.string.app_name),
                        getString(R.string.market_detail_alert_next_redeem)
                                .format(getDate(nextRedeemDate, 0, "dd MMMM yyyy",
                                        baseActivity.isThai())),
                        getString(R.string.action_close))
                .show()
    }

    // Called when the redeem conditions pass. It needs a connection, and then either launches a
    // deep link for type 6 campaigns or shows the campaign's conditionAlert, with a generic error
    // text when that is empty.
    override fun alertConditionPass() {
        if (isDestroyed) return
        progress.dismiss()
        if (!baseActivity.isConnected()) {
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.app_name),
                            getString(R.string.alert_internet_disconnect),
                            getString(R.string.action_close))
                    .show()
            return
        }
        // Type 6 campaigns carry a JSON extra parsed by Gson into ExtraGalaxyRewardsModel; when
        // parsing gives null, the code falls through to the alert below.
        if (marketDetail.type.value(0).toInt() == 6) {
            val extra = marketDetail.extra
            val type = object : TypeToken<ExtraGalaxyRewardsModel>() {}.type
            val extraObj = Gson().fromJson<ExtraGalaxyRewardsModel?>(extra, type)
            extraObj?.let {
                val packageName = it.app.packageName
                // Fills the {token} and {campaign_id} placeholders with the stored token and the
                // campaign id before opening the target package.
                val deeplink = it.app.deepLink
                        .replace("{token}", getToken())
                        .replace("{campaign_id}", marketDetail.id)
                        .value()
                baseActivity.intentPackageName(packageName, deeplink, true)
                return
            }
        }
        AlertDialogBuilder(baseActivity)
                .setDialogContent(getString(R.string.app_name),
                        if (marketDetail.conditionAlert.notEmptyOrNull())
                            marketDetail.conditionAlert.value()
                        else
                            getString(R.string.market_detail_alert_error_something),
                        getString(R.string.action_close))
                .show()
    }

    // OTP mode "1" or "2" first asks for confirmation and then starts the matching OTP request;
    // any other value goes straight to the price dialog.
    override fun openConditionDialog() {
        if (isDestroyed) return
        if (marketDetail.otp == "1" || marketDetail.otp == "2") {
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.redeem_alert_confirm_redeem_0_8),
                            marketDetail.name,
                            getString(R.string.action_cancel),
                            getString(R.string.action_confirm),
                            onPositiveClick = {
                                progress.show()
                                val otpPresenter by lazy { OTPPresenterImpl(baseActivity, OtpResponseView()) }
                                if (marketDetail.otp == "1") {
                                    // Clears the previous code and reference so the timeout check
                                    // below only sees values from this request.
                                    otpCode = ""
                                    otpRefCode = ""
                                    startOtpListener()
                                    //set timeout to 30 sec
                                    DelayUtils.DeleyUtils.handler({ _ ->
                                        try {
                                            progress.dismiss()
                                            // After 30 seconds, if the reference from
                                            // responseRequestOTP or the code from the listener is
                                            // still missing, a timeout alert is shown; progress is
                                            // dismissed in both cases.
                                            if (otpRefCode.emptyOrNull() || otpCode.emptyOrNull()) {
                                                AlertDialogBuilder(baseActivity)
                                                        .setDialogContent(getString(R.string.app_name),
                                                                getString(R.string.market_detail_alert_noti_time_out),
                                                                getString(R.string.action_close))
                                                        .show()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }, 30.0)

                                    // The device IMEI from CardStore is passed through
                                    // StringEncoder.encrypt and sent as the uuid of the
                                    // notification OTP request.
                                    otpPresenter.callApiRequestOTPNoti(uuid = StringEncoder.encrypt(CardStore.getImei()))
                                }
                                else {
                                    // Mode "2" asks for a mobile number first and requests an OTP
                                    // for it; the reply is handled in OtpResponseView.
                                    showMobileInput(parentFragmentManager) {
                                        otpMobile = it
                                        progress.show()
                                        otpPresenter.callApiRequestOTP(uuid = StringEncoder.encrypt(CardStore.getImei()), mobileNumber = otpMobile)
                                    }
                                }

                            })
                    .show()
            }
        else {
            showPriceDialog()
        }
    }

    // RedeemView callback that opens the shipping address page, but only while online.
    override fun openShippingAddress() {
        if (isDestroyed) return
        if (!baseActivity.isConnected()) {
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.app_name),
                            getString(R.string.alert_internet_disconnect),
                            getString(R.string.action_close))
                    .show()
            return
        }
        this.openShippingAddressPage()
    }

    // A web-wallet caption triggers a sync before anything else. The web view is skipped for that
    // one category ID.
    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        if (isWebWalletCaption(item.caption)) {
            CardStore.refreshCard()
        }
        progress.dismiss()
        // Both sides go through value() before comparing, so the category id is compared as the
        // same type as that constant.
        if (item.categoryID.value() != 9434973.value()) {
            baseActivity.openWebView("OpenWebsite", url, item)
        }
    }

    // Updates marketDetail only when an item came back, but calls refreshView either way.
    override fun responseDetail(isSuccess: Boolean, response: BzbsResponse?, item: MarketDetailModel?) {
        progress.dismiss()
        if (item != null) {
            marketDetail = item
        }
        refreshView()
    }

    // Handles the redeem result. A fraud reply shows a help dialog and stops; any other reply
    // shows the result or an error and then reloads the detail and points.
    override fun responseRedeem(isSuccess: Boolean, response: BzbsResponse?, item: RedeemModel?, type: ResponseRedeemType) {
        if (isDestroyed) return
        progress.dismiss()
        val code = response?.result.value()
        // The raw result text must contain "100000", "fraud" in any case, and "409" before the
        // parsed error is checked against id 100000 and code 409.
        if (code.contains("100000") && code.contains("fraud", true)
                && code.contains("409")) {
            ErrorModel.isForceDialog(response, { _, errorId, errorCode, _ ->
                if (errorId == 100000 && errorCode == 409) {
                    // The negative button of this dialog opens the request-help page.
                    AlertDialogBuilder(baseActivity)
                            .setDialogContent(getString(R.string.app_name),
                                    getString(R.string.main_alert_fruad),
                                    getString(R.string.action_close),
                                    onNegativeClick = {
                                        baseActivity.openRequestHelp()
                                    })
                            .show()
                }
            })
        }
        else {
            // A returned item means the redeem went through, so a web-wallet campaign's card is
            // refreshed before the result is shown.
            if (item != null) {
                if (isWebWalletCaption(marketDetail.caption)) {
                    CardStore.refreshCard()
                }
                when (type) {
                    ResponseRedeemType.DeliveryOrDraw -> {
                        RedeemResultDialog(baseActivity)
                                .setContent(marketDetail, item)
                                .show()
                    }
                    ResponseRedeemType.ShowCode -> {
                        AnalyticsEvent.run {
                            trackEvent(redeemCategory, showCode,
                                    marketDetail.id.value(), marketDetail.name.value())
                        }

                        // Type "8" campaigns with point type "get", in any case, show earned
                        // points only when the returned points are above 0; zero points show
                        // nothing, and other campaigns show the code dialog.
                        if (marketDetail.type == "8" && marketDetail.pointType.value().lowercase() == "get") {
                            if (item.notEmptyOrNull() && item.buzzebees.notEmptyOrNull()) {
                                val buzzebees = item.buzzebees
                                if ((buzzebees?.points).value(0).toLong() > 0L) {
                                    showEarnedPoints(baseActivity, item.buzzebees?.points!!)
                                }
                            }
                        }
                        else {
                            ShowCodeDialog(baseActivity)
                                    .setContent(marketDetail, item)
                                    .show()
                        }
                    }
                    else -> {
                    }
                }
            }
            else {
                // No item means failure; the error from the response is shown.
                response.showErrorDialog(baseActivity, getString(R.string.app_name))
            }
            // Runs after success and non-fraud failure alike, so the page and balance match the
            // server after every attempt.
            detailPresenter.callApiDetail(campaignId = marketDetail.id.value(), params = campaignDetailParams())
            resumePresenter.callApiPoint()
        }
    }

    // isDestroyed is set before anything else so callbacks arriving during teardown return early;
    // the OTP listener, pager timer and payment subscription are released before the base
    // teardown.
    override fun onDestroyView() {
        isDestroyed = true
        AppConstants.setOtpListener(null)
        timerDisposable?.dispose()
        // Assumes setupView has already assigned appDisposable, since a lateinit property cannot
        // be read before it is set.
        if (!appDisposable.isDisposed) {
            appDisposable.dispose()
        }
        super.onDestroyView()
        Runtime.getRuntime().gc()
    }

    // Refreshes the point balance each time the page comes back to the front; responseMyPoint then
    // updates the toolbar.
    override fun onResume() {
        super.onResume()
        resumePresenter.callApiPoint()
    }

    // Wires the redeem button and subscribes to payment results published on AppEventBus.
    override fun setupView() {
        binding.btnRedeem.setOnClickListener { onRedeemClicked() }

        appDisposable = AppEventBus.listen(PaymentResultEvent::class.java)
                .subscribe { onPointsClicked(it) }
    }

    // Decides the redeem path in order: no token asks for login, a required social connect shows
    // the connect dialog, and a Pass button type asks for payment confirmation. Other button types
    // do nothing.
    private fun onRedeemClicked() {
        // Returns when the tap is too quick or a dialog is already open, so repeated taps do not
        // stack dialogs.
        if (isFastClickOrOpenDialog(baseActivity)) return

        if (getToken().notEmptyOrNull()) {
            when {
                isRequireConnectSocial() -> {
                    SocialConnectDialog(baseActivity)
                            .setActions({
                                // Logs out of Facebook before the new login, so the user can pick
                                // the account; the access token is then sent to the connect call.
                                LoginManager.getInstance().logOut()
                                loginFacebook({ accessToken ->
                                    progress.show()
                                    redeemDialog.callApiConnectFacebook(accessToken)
                                }, { error ->
                                    AlertDialogBuilder(baseActivity)
                                            .setDialogContent(getString(R.string.app_name),
                                                    error.message ?: getString(R.string.text_error),
                                                    positiveButtonText = getString(R.string.action_ok))
                                            .show()
                                })
                            }, {
                                // The Line ID token is sent together with the stored token; errors
                                // dismiss progress and show the error message, or a generic text
                                // when it has none.
                                loginLine({ _, token ->
                                    progress.show()
                                    socialLogin.callApiConnectLine(bzbsToken = getToken(), idToken = token?.getRawString())
                                }, { error ->
                                    progress.dismiss()
                                    AlertDialogBuilder(baseActivity)
                                            .setDialogContent(getString(R.string.app_name),
                                                    error?.message ?: getString(R.string.text_error),
                                                    positiveButtonText = getString(R.string.action_ok))
                                            .show()
                                })
                            })
                            .show()
                }
                buttonType == ButtonType.Pass -> {
                    // Same card check as in otpPresenter, so an unavailable card stops a
                    // web-wallet redeem before the confirmation dialog.
                    if (isCardUnavailable() && isWebWalletCaption(marketDetail.caption)) {
                        baseActivity.showCardUnavailable()
                        return
                    }
                    // The confirmation shows point and price values; confirming reloads the detail
                    // through otpPresenter, which then starts the redeem condition check.
                    AlertDialogBuilder(baseActivity)
                            .setDialogContent(getString(R.string.dialog_confirm_pay_txt_header),
                                    getString(R.string.dialog_confirm_pay_txt_detail,
                                            marketDetail.pointPerUnit.value(price = true),
                                            marketDetail.pricePerUnit.value(price = true)),
                                    getString(R.string.action_cancel),
                                    getString(R.string.action_confirm),
                                    onPositiveClick = {
                                        progress.show()
                                        otpPresenter.callApiDetail(
                                                campaignId = marketDetail.id.value(),
                                                params = campaignDetailParams()
                                        )
                                    })
                            .show()
                }
            }
        }
        else {
            // Without a token the user can only go to the login screen.
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.app_name),
                            getString(R.string.alert_login),
                            getString(R.string.action_cancel),
                            getString(R.string.action_ok),
                            onPositiveClick = { baseActivity.openLogin() })
                    .show()
        }
    }

    // Reacts to payment results from the bus. Events within 3000 ms of the last one are dropped,
    // and only the status "success" opens the success dialog.
    private fun onPointsClicked(event: PaymentResultEvent) {
        if (ClickUtils.isFastDoubleClick(3000L)) {
            return
        }

        if (event.status == "success") {
            PaymentSuccessDialog(baseActivity)
                    .setActions({ }, {
                        // The second action of the success dialog opens point history on tab 1.
                        baseActivity.openPointHistory(tab = 1)
                    })
                    .show()
        }
    }


    // The price list comes from the campaign's pricePerUnit, and the chosen entry is passed to
    // onPriceSelected.
    private fun showPriceDialog() {
        PriceDialog(baseActivity)
                .setContent(marketDetail.pricePerUnit.value().value(), this::onPriceSelected)
                .show()
    }

    // Builds the payment URL from the campaign id, the chosen price and "gateway", then opens it
    // in a web view.
    private fun onPriceSelected(price: String) {
        var url = AppConstants.buildPaymentUrl(baseActivity, marketDetail.id, price, "gateway")
        baseActivity.openWebView(url = url)
    }


    // After the default handling, a MarketDetailActivity host refreshes its toolbar so it shows
    // the new balance.
    override fun responseMyPoint(isSuccess: Boolean, response: BzbsResponse?, item: PointModel?, timeRemainNextRedeem: Long) {
        super<ResumeView>.responseMyPoint(isSuccess, response, item, timeRemainNextRedeem)
        (baseActivity as? MarketDetailActivity)?.run {
            bindToolbarInfo()
        }
    }

    override fun responseCartCount(isSuccess: Boolean, response: BzbsResponse?, item: CartModel?, goodieCart: Long) {
        super<ResumeView>.responseCartCount(isSuccess, response, item, goodieCart)
    }

    // A failed Facebook connect logs out of Facebook again; error code 409 with id 1904 gets a
    // fixed message, and any other failure shows the server message.
    override fun responseConnectFacebook(isSuccess: Boolean, response: BzbsResponse?, item: LoginModel?) {
        progress.dismiss()
        if (!isSuccess) {
            LoginManager.getInstance().logOut()
            val res = toErrorBean(response)
            val msg = if (res.code == 409 && res.id == 1904) {
                "This Facebook account is already used by another account."
            }
            else {
                res.message.value()
            }
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.app_name),
                            msg,
                            getString(R.string.action_ok))
                    .show()
        }
        else {
            // On success other screens are told through AppEventBus before the success dialog is
            // shown.
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.profile_tab_txt_successfully),
                            getString(R.string.profile_tab_txt_connected_success),
                            getString(R.string.action_ok))
                    .show()
        }
    }

    // Same handling as the Facebook reply, but without a logout on failure.
    override fun responseConnectLine(isSuccess: Boolean, response: BzbsResponse?, item: LoginModel?) {
        progress.dismiss()
        if (!isSuccess) {
            val res = toErrorBean(response)
            val msg = if (res.code == 409 && res.id == 1904) {
                "This Line account is already used by another account."
            }
            else {
                res.message.value()
            }

            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.app_name),
                            msg,
                            getString(R.string.action_ok))
                    .show()
        }
        else {
            AppEventBus.publish(SocialConnectedEvent(true))

            AlertDialogBuilder(baseActivity)
                    .setDialogContent(getString(R.string.profile_tab_txt_successfully),
                            getString(R.string.profile_tab_txt_connected_success),
                            getString(R.string.action_ok))
                    .show()
        }
    }

    override fun responseResumeLogin(isSuccess: Boolean, response: BzbsResponse?, item: LoginModel?, hasPin: Boolean, fingerAuth: Boolean) {
        super<ResumeView>.responseResumeLogin(isSuccess, response, item, hasPin, fingerAuth)

    }

    override fun responseResumeSkipLogin(isSuccess: Boolean, response: BzbsResponse?, item: LoginModel.VersionBean?, hasPin: Boolean, fingerAuth: Boolean) {
        super<ResumeView>.responseResumeSkipLogin(isSuccess, response, item, hasPin, fingerAuth)
    }


    // Receives the OTP presenter replies for the requests made in openConditionDialog and fills
    // the shared OTP fields.
    inner class OtpResponseView : OTPView {
        override fun responseRequestOTP(isSuccess: Boolean, response: BzbsResponse?, item: OTPModel?) {
            super.responseRequestOTP(isSuccess, response, item)
            // Any reply with an item stores its reference code. Mode "2" then opens the OTP input;
            // mode "1" leaves progress up until the 30-second check in openConditionDialog.
            if (item.notEmptyOrNull()) {
                item?.run {
                    otpRefCode = refCode.value()
                    if (marketDetail.otp == "2") {
                        progress.dismiss()
                        showOtpInput(parentFragmentManager, otpMobile, otpRefCode.value(),
                                { mobileNo, otp, refcode ->
                                    otpMobile = mobileNo
                                    otpCode = otp
                                    otpRefCode = refcode
                                })
                    }
                }
            }
            else {
                // A missing item means the request failed, so progress is dismissed and the
                // response error is shown.
                progress.dismiss()
                response.showErrorDialog(baseActivity)
            }
        }

        /**
         * Only the default handling runs here; nothing is read from the confirmation reply.
         */
        override fun responseConfirmOTP(isSuccess: Boolean, response: BzbsResponse?, item: ConfirmOTPModel?) {
            super.responseConfirmOTP(isSuccess, response, item)
        }
    }

}
