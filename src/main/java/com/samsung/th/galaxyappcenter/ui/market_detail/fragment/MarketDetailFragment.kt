/*
 * Shows one campaign's detail screen and runs its redeem flow. bindEvents loads the campaign, and
 * responseDetail stores it in marketDetail. initData binds it to the views and uses
 * checkRedeemButton to choose between the action button and an error text. A tap on the action
 * button fetches the detail again through a second presenter, whose callback hands the fresh model
 * to redeemPresenter.beforeRedeemCondition; that presenter answers through the RedeemView
 * callbacks here (condition dialog, shipping address, alerts, website, responseRedeem). The OTP
 * and shipping-address steps leave their results in private fields that redeem() reads, and
 * isDestroyed makes callbacks that arrive after onDestroy return early.
 */
package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View
import com.samsung.th.galaxyappcenter.util.AnalyticsEvent
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackEvent
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker.trackScreen
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.BaseCampaignFragment
import com.samsung.th.galaxyappcenter.base.isRequireConnectSocial
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.*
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
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RedeemParams
import com.pelleren.sdk.service.utils.*
import com.pelleren.sdk.utils.*
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.ButtonType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.CampaignType
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.RedeemButtonListener
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.OtpListener
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.PointType
import com.samsung.th.galaxyappcenter.databinding.FragmentDetailBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.performLogout
import com.samsung.th.galaxyappcenter.util.openShippingAddressPage
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.helper.showMobileInput
import com.samsung.th.galaxyappcenter.helper.showOtpInput
import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel
import com.samsung.th.galaxyappcenter.adapter.ImageSliderAdapter
import com.samsung.th.galaxyappcenter.util.isWebWalletCaption
import com.samsung.th.galaxyappcenter.util.isCardUnavailable
import com.samsung.th.galaxyappcenter.util.campaignDetailParams
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.util.isDoubleRedeemCaption
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean
import com.samsung.th.galaxyappcenter.util.showCardUnavailable
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import java.util.Locale
import java.util.concurrent.TimeUnit

class MarketDetailFragment : BaseCampaignFragment<FragmentDetailBinding>(),
    MarketDetailView,
    RedeemView,
    ResumeView,
    OnItemAdapterClickListener,
    SocialConnectView {

    /**
     * Read from the fragment arguments on first access and kept after that, so the arguments must
     * be set before bindEvents first uses the id.
     */
    private val campaignId: String by lazy { arguments?.getString("id").value() }
    private val screen: String by lazy { arguments?.getString("screen").value() }
    private val category: String by lazy { arguments?.getString("category").value() }
    /**
     * False when there are no arguments; read nowhere in this class.
     */
    private val isClickRewards: Boolean by lazy { arguments?.getBoolean("isClickRewards") ?: false }

    /**
     * Each presenter is built lazily from mActivity, so its first use must come after the host
     * activity is attached.
     */
    private val resumePresenter: ResumePresenter by lazy { ResumePresenterImpl(mActivity, this) }
    /**
     * The Facebook and Line presenters are separate instances, but both report to this fragment:
     * Facebook results arrive in responseConnectFacebook and Line results in responseConnectLine.
     */
    private val facebookPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(mActivity, this) }
    private val linePresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(mActivity, this) }
    private val marketDetailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(mActivity, this) }
    private val redeemPresenter: RedeemPresenter by lazy { RedeemPresenterImpl(mActivity, this) }
    /**
     * A second detail presenter with its own view. A detail response here continues into the
     * redeem condition checks. Responses to marketDetailPresenter (first load and the refresh
     * after a redeem) only redraw the screen.
     */
    private val marketDetailCallbackPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(mActivity, object : MarketDetailView {
        override fun responseDetail(success: Boolean, response: BzbsResponse?, item: MarketDetailModel?) {
            // Progress is dismissed before the destroyed check, so the dialog shown by the redeem
            // tap never stays open after the fragment is gone.
            progress.dismiss()
            if (isDestroyed) return
            // A failed fetch (null item) keeps the old model and starts no redeem; the tap ends
            // silently.
            if (item != null) {
                this@MarketDetailFragment.marketDetail = item
                // The screen is redrawn from the fresh model before the checks, so any dialog that
                // follows matches what is shown.
                refreshView()
                // A web-wallet campaign stops here when the card is unavailable, before
                // any condition check or redeem call.
                if (isCardUnavailable()) {
                    if (isWebWalletCaption(item.caption)) {
                        mActivity.showCardUnavailable()
                        return
                    }
                }
                // The condition check gets the profile's first name, last name and address and the
                // current point balance as an Int. It answers through openConditionDialog,
                // openShippingAddress, alertConditionPass or one of the alert methods.
                try {
                    redeemPresenter.beforeRedeemCondition(
                        this@MarketDetailFragment.marketDetail,
                        getProfile()?.firstName,
                        getProfile()?.lastName,
                        getProfile()?.address,
                        getPoint()?.points.value(0).toInt()
                    )
                } catch (e: Exception) {
                    // An exception from the condition check is only printed, so the tap ends with
                    // no dialog and no redeem.
                    e.printStackTrace()
                }
            }
        } })
    }

    /**
     * Holds the image slides built in initData; startAutoScroll reads its page count.
     */
    private var pagerAdapter: ImageSliderAdapter? = null
    /**
     * The running auto-scroll subscription. It is disposed before each restart and in onDestroy,
     * so only one timer runs at a time.
     */
    private var pagerTimer: Disposable? = null
    /**
     * Set only in onDestroy; callbacks check it so they don't touch dialogs or views after the
     * fragment is destroyed.
     */
    private var isDestroyed = false
    /**
     * Seconds between automatic slide changes.
     */
    private var intervalSeconds = 5

    /**
     * The four shipping fields stay empty until onActivityResult fills them from the address page,
     * and redeem() sends them as they are.
     */
    private var shippingAddress = ""
    private var shippingZipcode = ""
    private var shippingFirstName = ""
    private var shippingLastName = ""
    /**
     * Filled only by the mobile-number and OTP inputs; redeem() adds it as contact_number only
     * when it is non-empty.
     */
    private var contactNumber = ""
    /**
     * otpCode and refCode are cleared when an OTP request is confirmed. redeem() adds the OTP
     * parts only when both are non-empty.
     */
    private var otpCode = ""
    private var refCode = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_detail
    }

    override fun clickItem(v: View?, position: Int, itemType: Int, data: Any?) {}

    override fun initBeforeInflate() {}

    /**
     * Progress shown here is dismissed in responseDetail when the first detail load returns.
     */
    override fun bindEvents() {
        progress.show()
        marketDetailPresenter.callApiDetail(
            campaignId = campaignId,
            params = campaignDetailParams()
        )
    }

    /**
     * Binds marketDetail to the screen. Every condition view and the action button are hidden
     * first, then shown again unless the type is "9" or "16".
     */
    override fun initData(_data: Bundle?) {
        binding.apply {
            layoutCondition.hide()
            armCondition.hide()
            btnAction.hide()
            when (marketDetail.type) {
                "9", "16" -> {
                    layoutCondition.hide()
                    armCondition.hide()
                    btnAction.hide()
                }
                else -> {
                    layoutCondition.show()
                    armCondition.show()
                    btnAction.show()
                }
            }

            // Builds the slides. With more than one picture the first picture is skipped: three
            // pictures give two slides, from indexes 1 and 2. A slide whose imageUrl is empty
            // falls back to the first picture's full image.
            val listImage = ArrayList<DashboardModel>()
            if (marketDetail.pictures.sizeOf() > 1) {
                for (i in 1 until marketDetail.pictures.sizeOf()) {
                    val dashboardModel = DashboardModel()
                    dashboardModel.image_url =
                        if (marketDetail.pictures?.get(i)?.imageUrl.emptyOrNull()) fullImage("https://api.example/", marketDetail.pictures?.firstOrNull()?.fullImageUrl.value(), marketDetail.pictures?.firstOrNull()?.id.value())
                        else "https://api.example/" + marketDetail.pictures?.get(i)?.imageUrl.value()
                    listImage.add(dashboardModel)
                }
            } else {
                // With zero or one picture, a single slide is built from the first picture's full
                // image.
                val dashboardModel = DashboardModel()
                dashboardModel.image_url = fullImage(
                    "https://api.example/",
                    marketDetail.pictures?.firstOrNull()?.fullImageUrl.value(),
                    marketDetail.pictures?.firstOrNull()?.id.value()
                )
                listImage.add(dashboardModel)
            }

            // Keeps the image area drawn above the views it overlaps.
            layoutImage.bringToFront()
            pagerAdapter = ImageSliderAdapter(listImage, this@MarketDetailFragment, true)
            scrImage.adapter = pagerAdapter
            // The page indicator shows only when there is more than one slide to page through.
            indicator.hideOrShow(listImage.sizeOf() > 1)
            indicator.setViewPager(scrImage)

            // Must run after the adapter is set, because startAutoScroll decides from the
            // adapter's page count whether to scroll at all.
            startAutoScroll()

            tvTitle.text = marketDetail.name.value()
            tvInfo.text = marketDetail.detail.value()
            tvDetail.text = marketDetail.condition.value()

            // The first callback sets the like label: a liked campaign shows the unlike text. The
            // second callback reloads the point balance through resumePresenter.
            setupLike(contentLike, { likesCount, isLike ->
                binding.tvLike.setText(if (isLike) R.string.market_detail_txt_unlike else R.string.market_detail_txt_like)
            }, { status ->
                resumePresenter.callApiPoint()
            })

            // The points line and the enlarged number come from pointPerUnit; RelativeSizeSpan
            // draws the number at 1.5 times the text size.
            tvPoint.text =
                mActivity.quantity(R.string.market_detail_txt_use_points, marketDetail.pointPerUnit.value(0, true, "0"))
            tvPointUnit.text = SpanBuilder(marketDetail.pointPerUnit.value(0, true), RelativeSizeSpan(1.5f))
            // Without a campaign id the action button stays hidden and the tracking and button
            // checks below are skipped.
            binding.btnAction.hideOrShow(marketDetail.id.notEmptyOrNull())
            binding.tvErrorCondition.hide()

            if (marketDetail.id.notEmptyOrNull()) {
                trackScreen(screen)
                trackEvent(category, AnalyticsEvent.viewDetail, marketDetail.id.value(), marketDetail.name.value())
                // checkRedeemButton reports the button state through this listener. Pass shows the
                // enabled button, and any other type hides it and shows the error text instead.
                checkRedeemButton(listener = object : RedeemButtonListener {
                    override fun onButtonType(buttonType: ButtonType) {
                        binding.btnAction.isEnabled = true
                        when (buttonType) {
                            ButtonType.Pass -> {
                                binding.tvErrorCondition.hide()
                                binding.btnAction.show()
                                binding.btnAction.isEnabled = true
                            }
                            else -> {
                                binding.tvErrorCondition.show()
                                binding.btnAction.hide()
                                binding.btnAction.isEnabled = false
                            }
                        }
                        // These overrides come after the Pass check so they win: a caption of
                        // "n/a" (any case), or type "9", "10" or "16", hides both the button and
                        // the error text.
                        if (marketDetail.customCaption.value().equals("n/a", true)) {
                            binding.btnAction.hide()
                            binding.tvErrorCondition.hide()
                        }
                        when (marketDetail.type) {
                            "9", "10", "16" -> {
                                binding.btnAction.hide()
                                binding.tvErrorCondition.hide()
                            }
                        }
                    }

                    // The same text goes to the button and to the error view, so whichever one is
                    // visible shows it.
                    override fun onButtonText(text: String) {
                        binding.btnAction.text = text
                        binding.tvErrorCondition.text = text
                    }

                    override fun onComplete() {

                    }

                    override fun onCampaignType(pointType: PointType, campaignType: CampaignType) {

                    }
                })
            }
        }
    }

    /**
     * Wires the share and action buttons; both read marketDetail when tapped, not when wired.
     */
    override fun setupView() {
        binding.apply {
            btnSocial.setOnClickListener {
                // The shared link carries the campaign id and a locale code chosen by isThai.
                val shareUrl = "https://rewards.example/reward/landing.aspx?id=" + marketDetail.id +
                        "&locale=" + (if (mActivity.isThai()) 1052 else 1033)
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                sendIntent.type = "text/plain"
                var hasFacebookApp = false
                // Searches the activities that accept a plain-text ACTION_SEND for one whose
                // package starts with the Facebook app's name, ignoring case. The first match is
                // pinned with setPackage, so the share opens that app directly.
                val matches = mActivity.packageManager.queryIntentActivities(sendIntent, 0)
                for (info in matches) {
                    if (info.activityInfo.packageName.lowercase(Locale.getDefault()).startsWith("com.facebook.katana")) {
                        sendIntent.setPackage(info.activityInfo.packageName)
                        hasFacebookApp = true
                        break
                    }
                }
                if (!hasFacebookApp) {
                    // No Facebook app installed: share through the web sharer
                    val sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=$shareUrl"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)))
                } else {
                    startActivity(sendIntent)
                }
            }

            // A logged-out user gets a login prompt. A logged-in user who must connect a social
            // account gets the connect dialog. Otherwise the redeem starts only when buttonType is
            // Pass, and any other button type does nothing.
            btnAction.setOnClickListener {
                // Repeated taps that isFastClickOrOpenDialog rejects are dropped before any login,
                // social or redeem check.
                if (isFastClickOrOpenDialog(mActivity)) return@setOnClickListener
                if (getToken().notEmptyOrNull()) {
                    if (isRequireConnectSocial()) {
                        SocialConnectDialog(mActivity).setActions({
                            // Logging out of the Facebook SDK first makes loginFacebook start
                            // without a cached Facebook session; the resulting token is sent by
                            // callApiConnectFacebook.
                            LoginManager.getInstance().logOut()
                            loginFacebook({
                                progress.show()
                                facebookPresenter.callApiConnectFacebook(it)
                            }, { error ->
                                AlertDialogBuilder(mActivity).setDialogContent(
                                    getString(R.string.app_name),
                                    error.message ?: getString(R.string.text_error),
                                    positiveButtonText = getString(R.string.action_ok)
                                ).show()
                            })
                        }, {
                            // Line connect sends the app's own token and the raw Line id token;
                            // the result arrives in responseConnectLine.
                            loginLine({ lineLoginModel, token ->
                                progress.show()
                                linePresenter.callApiConnectLine(bzbsToken = getToken(), idToken = token?.getRawString())
                            }, { error ->
                                progress.dismiss()
                                AlertDialogBuilder(mActivity).setDialogContent(
                                    getString(R.string.app_name),
                                    error?.message ?: getString(R.string.text_error),
                                    positiveButtonText = getString(R.string.action_ok)
                                ).show()
                            })
                        }).show()
                    } else if (buttonType == ButtonType.Pass) {
                        // Checks the same card and caption conditions as the callback presenter,
                        // but before the extra request.
                        if (isCardUnavailable()) {
                            if (isWebWalletCaption(marketDetail.caption)) {
                                mActivity.showCardUnavailable()
                                return@setOnClickListener
                            }
                        }
                        // The redeem tap is tracked before the detail is fetched again.
                        trackEvent(category, AnalyticsEvent.clickRedeem, marketDetail.id.value(), marketDetail.name.value())
                        progress.show()
                        // The detail is fetched again before redeeming, so the card and condition
                        // checks use current data. The progress dialog shown here is dismissed by
                        // the callback presenter's responseDetail.
                        marketDetailCallbackPresenter.callApiDetail(
                            campaignId = marketDetail.id.value(),
                            params = campaignDetailParams()
                        )
                    }
                } else {
                    // With no token, OK on this dialog opens the login screen, and the redeem is
                    // not resumed afterwards.
                    AlertDialogBuilder(mActivity).setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.alert_login),
                        getString(R.string.action_cancel),
                        getString(R.string.action_ok),
                        onPositiveClick = { mActivity.openLogin() }
                    ).show()
                }
            }
        }
    }

    /**
     * Handles marketDetailPresenter only: the first load and the refresh after each redeem. A null
     * item keeps the previous model, but the view is still redrawn.
     */
    override fun responseDetail(success: Boolean, response: BzbsResponse?, item: MarketDetailModel?) {
        progress.dismiss()
        item?.let { this.marketDetail = it }
        refreshView()
    }

    /**
     * Reached from the redeem presenter and again after the shipping address returns. An otp value
     * of "1" or "2" asks for confirmation and then requests an OTP; any other value goes straight
     * to the condition dialog.
     */
    override fun openConditionDialog() { // Send OTP
        if (isDestroyed) return
        when (marketDetail.otp) {
            "1", "2" -> {
                AlertDialogBuilder(mActivity).setDialogContent(
                    getString(R.string.redeem_alert_confirm_redeem_0_8),
                    marketDetail.name,
                    getString(R.string.action_cancel),
                    getString(R.string.action_confirm),
                    onPositiveClick = {
                        otpCode = ""
                        refCode = ""
                        progress.show()
                        val otpPresenter by lazy {
                            // Built only when one of the two request calls below first touches it,
                            // so nothing is created if the user cancels.
                            OTPPresenterImpl(mActivity, object : OTPView {
                                override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, item: OTPModel?) {
                                    super<OTPView>.responseRequestOTP(success, response, item)
                                    // An empty response dismisses progress and shows the server
                                    // error. Otherwise refCode is stored; for otp "1" progress
                                    // stays up until the code arrives or the timeout runs.
                                    if (item.notEmptyOrNull()) {
                                        if (item != null) {
                                            refCode = item.refCode.value()
                                            // For otp "2" the user types the code: the input
                                            // starts with the entered number and refCode, and its
                                            // callback overwrites all three values before
                                            // redeeming.
                                            if (this@MarketDetailFragment.marketDetail.otp == "2") {
                                                progress.dismiss()
                                                showOtpInput(parentFragmentManager, contactNumber, refCode.value()) { mobile, otp, refCode ->
                                                    this@MarketDetailFragment.contactNumber = mobile
                                                    otpCode = otp
                                                    this@MarketDetailFragment.refCode = refCode
                                                    redeem()
                                                }
                                            }
                                        }
                                    } else {
                                        progress.dismiss()
                                        response.showErrorDialog(mActivity)
                                    }
                                }
                            })
                        }
                        if (marketDetail.otp == "1") {
                            // The listener is registered before the request is sent, so it is in
                            // place when the code arrives; each code it receives starts redeem().
                            listenForOtp()
                            // Runs after the delay given as 30.0. It dismisses progress and shows
                            // the time-out alert when refCode or otpCode is still empty.
                            // Exceptions, such as a fragment no longer attached, are printed and
                            // ignored.
                            DelayUtils.DeleyUtils.handler({
                                try {
                                    progress.dismiss()
                                    if (refCode.emptyOrNull() || otpCode.emptyOrNull()) {
                                        AlertDialogBuilder(mActivity).setDialogContent(
                                            getString(R.string.app_name),
                                            getString(R.string.market_detail_alert_noti_time_out),
                                            getString(R.string.action_close)
                                        ).show()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 30.0)

                            // otp "1" requests the code with only the encrypted device id. otp
                            // "2" below also sends the entered contact number.
                            otpPresenter.callApiRequestOTPNoti(uuid = StringEncoder.encrypt(CardStore.getImei()))
                        } else {
                            // The number typed here is kept in contactNumber, and redeem() later
                            // sends it as contact_number.
                            showMobileInput(parentFragmentManager) { mobileNo ->
                                contactNumber = mobileNo
                                progress.show()
                                otpPresenter.callApiRequestOTP(uuid = StringEncoder.encrypt(CardStore.getImei()), mobileNumber = contactNumber)
                            }
                        }
                    }
                ).show()
            }
            else -> {
                // Open Condition
                showConditionDialog()
            }
        }
    }

    /**
     * Sets the listener held in AppConstants, replacing any earlier one, and onDestroy clears it.
     * If a code arrives before responseRequestOTP has stored refCode, redeem() sends no OTP parts.
     */
    private fun listenForOtp() {
        AppConstants.setOtpListener(object : OtpListener {
            override fun onOtpReceived(otp: String) {
                otpCode = otp
                redeem()
            }
        })
    }

    /**
     * Called by the redeem presenter with a target URL. A web-wallet caption refreshes the stored
     * card first. For the category id compared below, only progress is dismissed and no web view
     * opens.
     */
    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        if (isWebWalletCaption(item.caption)) {
            CardStore.refreshCard()
        }
        progress.dismiss()
        if (item.categoryID.value() != 9434973.value()) {
            mActivity.openWebView(
                "OpenWebsite",
                url,
                item
            )
        }
    }

    /**
     * Shows the condition text followed by the condition alert, joined by a space. Cancel records
     * a cancel event, and confirm calls redeem().
     */
    private fun showConditionDialog() {
        // Open Condition
        AlertDialogBuilder(mActivity).setDialogContent(marketDetail.name.value(),
            marketDetail.condition.value() + " " + marketDetail.conditionAlert.value(),
            getString(R.string.action_cancel),
            getString(R.string.action_confirm),
            {
                // Cancel
                trackEvent(category, AnalyticsEvent.cancelRedeem, marketDetail.id.value(), marketDetail.name.value())
            },
            {
                redeem()
            }
        ).show()
    }

    /**
     * Builds the redeem request from marketDetail, the shipping fields and the OTP state, then
     * sends it through redeemPresenter. The result comes back in responseRedeem.
     */
    private fun redeem() {
        // The SDK's redeem does nothing for an app-install reward (type 6): its app is opened instead
        // (alertConditionPass checks the connection itself).
        if (marketDetail.type == "6") {
            alertConditionPass()
            return
        }
        // A device with no connection gets an alert, and no progress is shown and no request is
        // sent.
        if (!mActivity.isConnected()) {
            AlertDialogBuilder(mActivity).setDialogContent(
                getString(R.string.app_name),
                getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).show()
            return
        }
        progress.show()
        // Uses the login's userId when it is non-empty, otherwise its uuid. Either one may be
        // missing when there is no login.
        val userId = if (getLogin()?.userId.notEmptyOrNull()) {
            getLogin()?.userId
        } else {
            getLogin()?.uuid
        }.value()
        var isOrder = false
        val campaignType = marketDetail.type
        val ecommerceType = marketDetail.interfaceDisplay
        // Only these campaign types send an encrypted campaign id
        if (campaignType != "7" && campaignType != "3"
            && !(campaignType == "8" && ecommerceType == "web")
            && !(campaignType == "8" && (ecommerceType == "survey" || ecommerceType == "surveyapprove"))
            && campaignType != "5" && campaignType != "6"
        ) {
            // isOrder ends true for any type that passes the check above. For example, type "8"
            // with interface "web" keeps false and sends the id unencrypted, while type "0" gets
            // an encrypted id.
            isOrder = when {
                marketDetail.isDelivered -> true
                marketDetail.type == "0" -> true
                else -> true
            }
        }

        // extra is cleared on marketDetail itself before the copy. The copy is made by serializing
        // and parsing back with Gson, so encrypting redeemModel.id leaves marketDetail.id plain
        // for campaignId and subUrl.
        marketDetail.extra = ""
        val redeemModel: MarketDetailModel = Gson().fromJson(marketDetail.json(), MarketDetailModelTypeToken().type)
        if (isOrder) {
            redeemModel.id = StringEncoder.encryptEncode(redeemModel.id)
        }
        trackEvent(category, AnalyticsEvent.confirmRedeem, marketDetail.id.value(), marketDetail.name.value())

        // campaignId and subUrl always use the plain marketDetail.id; only the item copy may carry
        // the encrypted id.
        val redeemParams = RedeemParams()
        redeemParams.rootUrl = AppConstants.MODULE_URL
        redeemParams.campaignId = marketDetail.id
        redeemParams.shippingAddress = shippingAddress
        redeemParams.shippingZipcode = shippingZipcode
        redeemParams.shippingFirstName = shippingFirstName
        redeemParams.shippingLastName = shippingLastName
        redeemParams.walletcard = CardStore.getCard().cardId
        // OTP parts are sent only when both the code and the reference are set. Type "8" uses the
        // noti keys and sends the otp mode as "otp". Other types send the code as "otp" and the
        // mode as "otp_type". contact_number is added only when a number was entered.
        if (otpCode.notEmptyOrNull() && refCode.notEmptyOrNull()) {
            redeemParams.params = HttpParams().also {
                if (marketDetail.type == "8") {
                    if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                    it.addPart("notiotp", otpCode)
                    it.addPart("notirefcode", refCode)
                    it.addPart("otp", marketDetail.otp)
                } else {
                    if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                    it.addPart("otp", otpCode)
                    it.addPart("refcode", refCode)
                    it.addPart("otp_type", marketDetail.otp)
                }
            }
        }
        // typeId, size and qty are passed as null here, so OTP data travels only in
        // redeemParams.params. imei carries the device id: the fallback id when the primary one is
        // empty.
        redeemPresenter.redeem(
            appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
            locale = locale,
            userId = userId,
            item = redeemModel,
            typeId = null,
            size = null,
            qty = null,
            imei = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(PreferenceStore(mActivity).fallbackId(), PreferenceStore(mActivity).primaryId()),
            theme = AppConstants.redeemSource,
            scheme = AppConstants.webBaseUrl,
            subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(marketDetail.id),
            params = redeemParams,
            appName = AppConstants.channel
        )

        // Type 8 campaigns with a double-redeem caption are redeemed a second time as type 0
        if (marketDetail.type == "8"
            && isDoubleRedeemCaption(marketDetail.caption)
        ) {
            // The second request reuses the serialized copy retyped as "0", with parameters built
            // the same way. Both responses arrive in responseRedeem, which shows no result dialog
            // for double-redeem captions.
            redeemModel.type = "0"
            val doubleRedeemParams = RedeemParams()
            doubleRedeemParams.rootUrl = AppConstants.MODULE_URL
            doubleRedeemParams.campaignId = marketDetail.id
            doubleRedeemParams.shippingAddress = shippingAddress
            doubleRedeemParams.shippingZipcode = shippingZipcode
            doubleRedeemParams.shippingFirstName = shippingFirstName
            doubleRedeemParams.shippingLastName = shippingLastName
            doubleRedeemParams.walletcard = CardStore.getCard().cardId
            if (otpCode.notEmptyOrNull() && refCode.notEmptyOrNull()) {
                doubleRedeemParams.params = HttpParams().also {
                    if (marketDetail.type == "8") {
                        if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                        it.addPart("notiotp", otpCode)
                        it.addPart("notirefcode", refCode)
                        it.addPart("otp", marketDetail.otp)
                    } else {
                        if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                        it.addPart("otp", otpCode)
                        it.addPart("refcode", refCode)
                        it.addPart("otp_type", marketDetail.otp)
                    }
                }
            }
            redeemPresenter.redeem(
                appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                locale = locale,
                userId = userId,
                item = redeemModel,
                typeId = null,
                size = null,
                qty = null,
                imei = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(PreferenceStore(mActivity).fallbackId(), PreferenceStore(mActivity).primaryId()),
                theme = AppConstants.redeemSource,
                scheme = AppConstants.webBaseUrl,
                subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(marketDetail.id),
                params = doubleRedeemParams,
                appName = AppConstants.channel
            )
        }
    }

    /**
     * Reloads the balance on every resume, so points spent elsewhere appear here; the result
     * arrives in responseMyPoint.
     */
    override fun onResume() {
        super.onResume()
        resumePresenter.callApiPoint()
    }

    /**
     * Reached from the redeem presenter and directly from redeem() for type "6". It checks the
     * connection itself, because redeem() skips that check for this type.
     */
    override fun alertConditionPass() {
        if (isDestroyed) return
        progress.dismiss()
        if (!mActivity.isConnected()) {
            AlertDialogBuilder(mActivity).setDialogContent(
                getString(R.string.app_name),
                getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).show()
            return
        }

        // Parses extra as the app-launch data. When it parses, the package is launched with the
        // deep link, where {token} becomes the user token and {campaign_id} the campaign id. When
        // it doesn't parse, the condition alert is shown instead.
        if (marketDetail.type.value(0).toInt() == 6) {
            val extra: ExtraGalaxyRewardsModel? = Gson().fromJson(marketDetail.extra, ExtraModelTypeToken().type)
            if (extra != null) {
                mActivity.intentPackageName(
                    extra.app.packageName,
                    extra.app.deepLink.replace("{token}", getToken()).replace("{campaign_id}", marketDetail.id).value(),
                    true
                )
                return
            }
        }
        // Shows the campaign's conditionAlert, or a generic message when that is empty.
        AlertDialogBuilder(mActivity).setDialogContent(
            getString(R.string.app_name),
            if (marketDetail.conditionAlert.notEmptyOrNull()) marketDetail.conditionAlert.value()
            else getString(R.string.market_detail_alert_error_something),
            getString(R.string.action_close)
        ).show()
    }

    /**
     * nextRedeem is formatted as "dd MMMM yyyy", with the Thai flag passed to getDate, and placed
     * into the message.
     */
    override fun alertNextRedeemDate(nextRedeem: Long) {
        if (isDestroyed) return
        AlertDialogBuilder(mActivity).setDialogContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_next_redeem)
                .format(getDate(nextRedeem, 0, "dd MMMM yyyy", mActivity.isThai())),
            getString(R.string.action_close)
        ).show()
    }

    /**
     * This alert and the ones below only show their message and do nothing once the fragment is
     * destroyed.
     */
    override fun alertPointNotEnough() {
        if (isDestroyed) return
        AlertDialogBuilder(mActivity).setDialogContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_point_not_enough),
            getString(R.string.action_close)
        ).show()
    }

    override fun alertRemainingDate() {
        if (isDestroyed) return
        AlertDialogBuilder(mActivity).setDialogContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_campaign_expire),
            getString(R.string.action_close)
        ).show()
    }

    override fun alertMaxPerPerson() {
        if (isDestroyed) return
        AlertDialogBuilder(mActivity).setDialogContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_max_redeem),
            getString(R.string.action_close)
        ).show()
    }

    override fun alertSoldOut() {
        if (isDestroyed) return
        AlertDialogBuilder(mActivity).setDialogContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_sold_out),
            getString(R.string.action_close)
        ).show()
    }

    /**
     * After the base handling, the toolbar is refreshed only when the host is
     * MarketDetailActivity; any other host is skipped by the safe cast.
     */
    override fun responseMyPoint(success: Boolean, response: BzbsResponse?, item: PointModel?, pointTotal: Long) {
        super<ResumeView>.responseMyPoint(success, response, item, pointTotal)
        (mActivity as? MarketDetailActivity)?.bindToolbarInfo()
    }

    /**
     * The fraud branch needs the raw result text to contain "100000", "fraud" (any case) and
     * "409". isForceDialog then parses the codes, and closing the alert logs the user out. That
     * branch skips the refresh below.
     */
    override fun responseRedeem(success: Boolean, response: BzbsResponse?, item: RedeemModel?, responseRedeemType: ResponseRedeemType) {
        if (isDestroyed) return
        progress.dismiss()
        if (response?.result.value().contains("100000") &&
            response?.result.value().contains("fraud", true) &&
            response?.result.value().contains("409")
        ) {
            ErrorModel.isForceDialog(response) { isCloseDialog, errorCode, errorSubCode, errorModel ->
                if (errorCode == 100000 && errorSubCode == 409) {
                    AlertDialogBuilder(mActivity).setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.main_alert_fruad),
                        getString(R.string.action_close),
                        onNegativeClick = {
                            mActivity.performLogout()
                        }
                    ).show()
                }
            }
        } else {
            // A double-redeem caption shows no dialog, since two responses arrive for one tap. A
            // null item shows the server error instead.
            item?.let {
                if (isWebWalletCaption(this.marketDetail.caption)) {
                    CardStore.refreshCard()
                }
                if (!isDoubleRedeemCaption(this.marketDetail.caption)) {
                    when (responseRedeemType) {
                        ResponseRedeemType.ShowCode -> {
                            trackEvent(AnalyticsEvent.redeemCategory, AnalyticsEvent.showCode,
                                this.marketDetail.id.value(), this.marketDetail.name.value())
                            // Type "8" with point type "get" (any case) shows the earned points,
                            // and only when they are above zero. Every other ShowCode result opens
                            // the code dialog.
                            if (this.marketDetail.type == "8" && this.marketDetail.pointType.value().lowercase(Locale.getDefault()) == "get") {
                                if (it.notEmptyOrNull() && it.buzzebees.notEmptyOrNull()) {
                                    if (it.buzzebees?.points.value(0).toLong() > 0L) {
                                        showEarnedPoints(mActivity, it.buzzebees?.points!!)
                                    }
                                }
                            } else {
                                ShowCodeDialog(mActivity).setContent(this.marketDetail, it).show()
                            }
                        }
                        ResponseRedeemType.DeliveryOrDraw -> {
                            RedeemResultDialog(mActivity).setContent(this.marketDetail, it).show()
                        }
                        else -> {
                        }
                    }
                }
            } ?: response.showErrorDialog(mActivity, getString(R.string.app_name))
            // After any non-fraud response, the detail and the balance are reloaded, so the button
            // state and points match the server.
            marketDetailPresenter.callApiDetail(
                campaignId = this.marketDetail.id.value(),
                params = campaignDetailParams()
            )
            resumePresenter.callApiPoint()
        }
    }

    /**
     * A 409 error with id 1904 shows a fixed message; any other failure shows the server's
     * message. On success a SocialConnectedEvent is published for other screens.
     */
    override fun responseConnectLine(success: Boolean, response: BzbsResponse?, item: LoginModel?) { // Line Connect
        progress.dismiss()
        if (!success) {
            val errorBean = toErrorBean(response)
            val message = if (errorBean.code == 409 && errorBean.id == 1904)
                "This Line account is already used by another account."
            else errorBean.message.value()
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                message, getString(R.string.action_ok)).show()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.profile_tab_txt_successfully),
                getString(R.string.profile_tab_txt_connected_success), getString(R.string.action_ok)).show()
        }
    }

    override fun responseConnectFacebook(success: Boolean, response: BzbsResponse?, item: LoginModel?) { // FB Connect
        progress.dismiss()
        if (!success) {
            // A failed Facebook connect also logs out of the Facebook SDK, so the rejected session
            // is not kept for the next try.
            LoginManager.getInstance().logOut()
            val errorBean = toErrorBean(response)
            val message = if (errorBean.code == 409 && errorBean.id == 1904)
                "This Facebook account is already used by another account."
            else errorBean.message.value()
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                message, getString(R.string.action_ok)).show()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.profile_tab_txt_successfully),
                getString(R.string.profile_tab_txt_connected_success), getString(R.string.action_ok)).show()
        }
    }

    /**
     * Gives Gson the full generic type for parsing the redeem copy and the extra data.
     */
    open class MarketDetailModelTypeToken : TypeToken<MarketDetailModel>()
    open class ExtraModelTypeToken : TypeToken<ExtraGalaxyRewardsModel>()

    /**
     * After the connection check, the shipping-address page opens; its result comes back in
     * onActivityResult.
     */
    override fun openShippingAddress() {
        if (isDestroyed) return
        if (!mActivity.isConnected()) {
            AlertDialogBuilder(mActivity).setDialogContent(
                getString(R.string.app_name),
                getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).show()
            return
        }
        this@MarketDetailFragment.openShippingAddressPage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppConstants.requestCodeShippingAddress -> {
                // Only RESULT_OK with data stores the four fields and reopens openConditionDialog,
                // so the flow goes on to the OTP or condition step. A cancel leaves the fields
                // unchanged and the redeem stopped.
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        shippingFirstName = it.getStringExtra(AppConstants.extraShippingFirstName)
                                .value()
                        shippingLastName = it.getStringExtra(AppConstants.extraShippingLastName)
                                .value()
                        shippingZipcode = it.getStringExtra(AppConstants.extraShippingZipcode)
                                .value()
                        shippingAddress = it.getStringExtra(AppConstants.extraShippingAddress)
                                .value()
                        openConditionDialog()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The flag is set first, so callbacks still in flight return early. The global OTP
        // listener is cleared so it no longer calls into this fragment, and the slide timer is
        // disposed.
        isDestroyed = true
        AppConstants.setOtpListener(null)
        pagerTimer?.dispose()
        super.onDestroy()
        Runtime.getRuntime().gc()
    }

    /**
     * Each tick moves one page and wraps from the last page to 0. It then calls this method again,
     * which disposes the current subscription and starts a new interval, so each page waits a full
     * interval. Three pages go 0, 1, 2, 0, with a 5-second step. With one page or none, paging is
     * turned off and no timer runs.
     */
    private fun startAutoScroll() {
        val scrImage = binding.scrImage
        if ((pagerAdapter?.count ?: 0) > 1) {
            scrImage.setPagingEnabled(true)
            pagerTimer?.dispose()
            pagerTimer = null
            scrImage.adapter?.let { adapter ->
                pagerTimer = Observable.interval(intervalSeconds.toLong(), TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        var currentItem = scrImage.currentItem
                        if (scrImage.currentItem != adapter.count - 1) {
                            currentItem++
                        } else {
                            currentItem = 0
                        }
                        scrImage.currentItem = currentItem
                        startAutoScroll()
                    }
            }
        } else {
            scrImage.setPagingEnabled(false)
        }
    }
}
