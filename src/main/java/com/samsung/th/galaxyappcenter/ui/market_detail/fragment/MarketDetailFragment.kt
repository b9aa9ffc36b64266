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
import com.samsung.th.galaxyappcenter.ui.dialog.AppAlertDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ConditionDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ConnectSocialDialog
import com.samsung.th.galaxyappcenter.ui.dialog.MessageDialog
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
import com.samsung.th.galaxyappcenter.helper.detailKey
import com.samsung.th.galaxyappcenter.util.encrypt
import com.samsung.th.galaxyappcenter.helper.encryptEncode
import com.samsung.th.galaxyappcenter.helper.getCard
import com.samsung.th.galaxyappcenter.helper.getCardNumber
import com.samsung.th.galaxyappcenter.helper.logout
import com.samsung.th.galaxyappcenter.helper.navigateShippingAddress
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.helper.refreshCard
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.helper.showMobileInput
import com.samsung.th.galaxyappcenter.ui.dialog.showOtpDialog
import com.samsung.th.galaxyappcenter.model.ExtraModel
import com.samsung.th.galaxyappcenter.adapter.ImageSliderAdapter
import com.samsung.th.galaxyappcenter.util.isCardCaption
import com.samsung.th.galaxyappcenter.util.isCardUnavailable
import com.samsung.th.galaxyappcenter.helper.isClickBlocked
import com.samsung.th.galaxyappcenter.util.isDoubleRedeemCaption
import com.samsung.th.galaxyappcenter.utils.parseError
import com.samsung.th.galaxyappcenter.util.showCardUnavailable
import com.samsung.th.galaxyappcenter.helper.showError
import java.util.Locale
import java.util.concurrent.TimeUnit

class MarketDetailFragment : BaseCampaignFragment<FragmentDetailBinding>(),
    MarketDetailView,
    RedeemView,
    ResumeView,
    OnItemAdapterClickListener,
    SocialConnectView,
    SocialConnectView {

    private val campaignId: String by lazy { E()?.getString("id").value() }
    private val screen: String by lazy { E()?.getString("screen").value() }
    private val category: String by lazy { E()?.getString("category").value() }
    private val isClickRewards: Boolean by lazy { E()?.getBoolean("isClickRewards") ?: false }

    private val resumePresenter: ResumePresenter by lazy { ResumePresenterImpl(mActivity, this) }
    private val facebookPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(mActivity, this) }
    private val linePresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(mActivity, this) }
    private val marketDetailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(mActivity, this) }
    private val redeemPresenter: RedeemPresenter by lazy { RedeemPresenterImpl(mActivity, this) }
    /**
     * This second detail presenter has its own callback, so the pre-redeem fetch runs the redeem
     * condition check. A plain page reload goes to this fragment's responseDetail, which only
     * redraws.
     */
    private val marketDetailCallbackPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(mActivity, object : MarketDetailView {
        override fun responseDetail(success: Boolean, response: BzbsResponse?, item: MarketDetailModel?) {
            progress.dismissDialog()
            // The progress dialog is dismissed before the isDestroyed check, so a late response
            // still clears it. Nothing else touches the view after teardown.
            if (isDestroyed) return
            if (item != null) {
                this@MarketDetailFragment.marketDetail = item
                refreshView()
                // A campaign with a card caption stops here when the card is unavailable, before
                // any condition check or redeem call.
                if (isCardUnavailable()) {
                    if (isCardCaption(item.caption)) {
                        mActivity.showCardUnavailable()
                        return
                    }
                }
                try {
                    // A missing point balance is passed as 0. Any exception is printed and
                    // swallowed, so the page shows the refreshed detail and no condition step
                    // follows.
                    redeemPresenter.beforeRedeemCondition(
                        this@MarketDetailFragment.marketDetail,
                        getProfile()?.firstName,
                        getProfile()?.lastName,
                        getProfile()?.address,
                        getPoint()?.points.value(0).toInt()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } })
    }

    private var pagerAdapter: ImageSliderAdapter? = null
    private var pagerTimer: Disposable? = null
    private var isDestroyed = false
    private var intervalSeconds = 5

    private var shippingAddress = ""
    private var shippingZipcode = ""
    private var shippingFirstName = ""
    private var shippingLastName = ""
    private var contactNumber = ""
    private var otpCode = ""
    private var refCode = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_detail
    }

    override fun clickItem(v: View?, position: Int, itemType: Int, data: Any?) {}

    override fun initBeforeInflate() {}

    override fun bindEvents() {
        progress.showDialog()
        marketDetailPresenter.callApiDetail(
            campaignId = campaignId,
            detailKey = detailKey(campaignId.value())
        )
    }

    override fun initData(_data: Bundle?) {
        binding.apply {
            layoutCondition.hide()
            armCondition.hide()
            btnAction.hide()
            // Types "9" and "16" hide the condition area and action button; every other type shows
            // them. The hides just above reset the view each time initData runs again after a
            // detail reload.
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

            val listImage = ArrayList<DashboardModel>()
            // With more than one picture, index 0 is skipped and slides start at index 1. For
            // example, 3 pictures give 2 slides. A slide with an empty imageUrl falls back to the
            // first picture's full image. With zero or one picture, a single slide is built from
            // the first picture.
            if (marketDetail.pictures.sizeOf() > 1) {
                for (i in 1 until marketDetail.pictures.sizeOf()) {
                    val dashboardModel = DashboardModel()
                    dashboardModel.image_url =
                        if (marketDetail.pictures?.get(i)?.imageUrl.emptyOrNull()) fullImage("https://api.example/", marketDetail.pictures?.firstOrNull()?.fullImageUrl.value(), marketDetail.pictures?.firstOrNull()?.id.value())
                        else "https://api.example/" + marketDetail.pictures?.get(i)?.imageUrl.value()
                    listImage.add(dashboardModel)
                }
            } else {
                val dashboardModel = DashboardModel()
                dashboardModel.image_url = fullImage(
                    "https://api.example/",
                    marketDetail.pictures?.firstOrNull()?.fullImageUrl.value(),
                    marketDetail.pictures?.firstOrNull()?.id.value()
                )
                listImage.add(dashboardModel)
            }

            layoutImage.bringToFront()
            pagerAdapter = ImageSliderAdapter(listImage, this@MarketDetailFragment, true)
            scrImage.adapter = pagerAdapter
            // The indicator is shown only when there is more than one slide.
            indicator.hideOrShow(listImage.sizeOf() > 1)
            indicator.setViewPager(scrImage)

            startAutoScroll()

            tvTitle.text = marketDetail.name.value()
            tvInfo.text = marketDetail.detail.value()
            tvDetail.text = marketDetail.condition.value()

            setupLike(contentLike, { likesCount, isLike ->
                binding.tvLike.setText(if (isLike) R.string.market_detail_txt_unlike else R.string.market_detail_txt_like)
            }, { status ->
                resumePresenter.callApiPoint()
            })

            tvPoint.text =
                mActivity.quantity(R.string.market_detail_txt_use_points, marketDetail.pointPerUnit.value(0, true, "0"), isFormat = true)
            // The point count is rendered with a RelativeSizeSpan of 1.5f, so the number appears
            // half again as large as the surrounding text.
            tvPointUnit.text = b2.a_2(marketDetail.pointPerUnit.value(0, true), RelativeSizeSpan(1.5f))
            binding.btnAction.hideOrShow(marketDetail.id.notEmptyOrNull())
            binding.tvErrorCondition.hide()

            if (marketDetail.id.notEmptyOrNull()) {
                trackScreen(screen)
                trackEvent(category, AnalyticsEvent.viewDetail, marketDetail.id.value(), marketDetail.name.value())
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
                        // These two overrides run after the Pass branch, so they win. A
                        // customCaption of "n/a" (any case), or type "9", "10" or "16", keeps the
                        // button and error text hidden even when conditions pass.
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

                    override fun onButtonText(text: String) {
                        // The same text goes to both the button and the error label. Which of the
                        // two is visible is decided by onButtonType.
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

    override fun setupView() {
        binding.apply {
            btnSocial.setOnClickListener {
                // The locale code is 1052 when the app is in Thai and 1033 otherwise.
                val shareUrl = "https://rewards.example/reward/landing.aspx?id=" + marketDetail.id +
                        "&locale=" + (if (mActivity.isThai()) 1052 else 1033)
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                sendIntent.type = "text/plain"
                var hasFacebookApp = false
                val matches = mActivity.packageManager.queryIntentActivities(sendIntent, 0)
                for (info in matches) {
                    // The first activity whose package starts with "com.facebook.katana" receives
                    // the share. If none matches, the web sharer opens in a browser instead.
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

            btnAction.setOnClickListener {
                // Repeated taps that isClickBlocked rejects are dropped before any login, social
                // or redeem check.
                if (isClickBlocked(mActivity)) return@setOnClickListener
                if (getToken().notEmptyOrNull()) {
                    // A required social connection is handled before anything else. Only a Pass
                    // button type leads to redeem; any other type does nothing on tap.
                    if (isRequireConnectSocial()) {
                        ConnectSocialDialog(mActivity).setContent({
                            // The existing Facebook session is logged out first, so the connect
                            // flow always starts from a fresh login.
                            LoginManager.getInstance().logOut()
                            loginFacebook({
                                progress.showDialog()
                                facebookPresenter.connectFacebook()
                            }, { error ->
                                AppAlertDialog(mActivity).setContent(
                                    getString(R.string.app_name),
                                    error.message ?: getString(R.string.text_error),
                                    okText = getString(R.string.action_ok)
                                ).showDialog()
                            })
                        }, {
                            loginLine({ lineLoginModel, token ->
                                progress.showDialog()
                                linePresenter.connectLine(accessToken = getToken(), idToken = token?.f())
                            }, { error ->
                                progress.dismissDialog()
                                AppAlertDialog(mActivity).setContent(
                                    getString(R.string.app_name),
                                    error?.message ?: getString(R.string.text_error),
                                    okText = getString(R.string.action_ok)
                                ).showDialog()
                            })
                        }).showDialog()
                    } else if (buttonType == ButtonType.Pass) {
                        if (isCardUnavailable()) {
                            if (isCardCaption(item.caption)) {
                                mActivity.showCardUnavailable()
                                return@setOnClickListener
                            }
                        }
                        trackEvent(category, AnalyticsEvent.clickRedeem, item.id.value(), item.name.value())
                        progress.showDialog()
                        // The detail is fetched again before redeeming, so the card and condition
                        // checks use current data. isShowLoading is false because the progress
                        // dialog was already shown here.
                        marketDetailCallbackPresenter.callApiDetail(
                            campaignId = item.id.value(),
                            isShowLoading = false,
                            detailKey = detailKey(item.id.value())
                        )
                    }
                } else {
                    AppAlertDialog(mActivity).setContent(
                        getString(R.string.app_name),
                        getString(R.string.alert_login),
                        getString(R.string.action_cancel),
                        getString(R.string.action_ok),
                        okAction = { openLogin(this@MarketDetailFragment) }
                    ).showDialog()
                }
            }
        }
    }

    /**
     * A null item keeps the previous one, but the view is rebuilt either way.
     */
    override fun responseDetail(success: Boolean, response: BzbsResponse?, item: MarketDetailModel?) {
        progress.dismissDialog()
        item?.let { this.item = it }
        initView()
    }

    /**
     * otp "1" waits for a code pushed through the AppConstants listener. otp "2" asks for a mobile
     * number and then shows an OTP entry dialog. Any other value goes straight to the condition
     * dialog.
     */
    override fun openConditionDialog() { // Send OTP
        if (isDestroyed) return
        when (item.otp) {
            "1", "2" -> {
                AppAlertDialog(mActivity).setContent(
                    getString(R.string.redeem_alert_confirm_redeem_0_8),
                    item.name,
                    getString(R.string.action_cancel),
                    getString(R.string.action_confirm),
                    okAction = {
                        progress.showDialog()
                        val otpPresenter by lazy {
                            OTPPresenterImpl(mActivity, object : OTPView {
                                override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, item: OTPModel?) {
                                    super<OTPView>.responseRequestOTP(success, response, item)
                                    if (item.notEmptyOrNull()) {
                                        if (item != null) {
                                            refCode = item.refCode.value()
                                            // For otp "1", only refCode is stored here. The
                                            // progress dialog stays up until the pushed code
                                            // arrives or the timeout alert runs.
                                            if (this@MarketDetailFragment.item.otp == "2") {
                                                progress.dismissDialog()
                                                showOtpDialog(O(), contactNumber, refCode.value()) { mobile, otp, refCode ->
                                                    this@MarketDetailFragment.contactNumber = mobile
                                                    otpCode = otp
                                                    this@MarketDetailFragment.refCode = refCode
                                                    redeem()
                                                }
                                            }
                                        }
                                    } else {
                                        progress.dismissDialog()
                                        response.showError(mActivity)
                                    }
                                }
                            })
                        }
                        if (item.otp == "1") {
                            // The listener is set before the OTP request is sent, so a code
                            // delivered right after the request already has a receiver.
                            listenForOtp()
                            // Runs once after a delay of 30.0. If refCode or otpCode is still
                            // empty at that point, a timeout alert is shown.
                            DelayUtils.DeleyUtils.handler({
                                try {
                                    progress.dismissDialog()
                                    if (refCode.emptyOrNull() || otpCode.emptyOrNull()) {
                                        AppAlertDialog(mActivity).setContent(
                                            getString(R.string.app_name),
                                            getString(R.string.market_detail_alert_noti_time_out),
                                            getString(R.string.action_close)
                                        ).showDialog()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 30.0)

                            // otp "1" requests the code with only the encrypted card number. otp
                            // "2" below also sends the entered contact number.
                            otpPresenter.callApiRequestOTPNoti(cardId = getCardNumber().encrypt())
                        } else {
                            showMobileInput(O()) { mobileNo ->
                                contactNumber = mobileNo
                                progress.showDialog()
                                otpPresenter.callApiRequestOTP(cardId = getCardNumber().encrypt(), contactNumber = contactNumber)
                            }
                        }
                    }
                ).showDialog()
            }
            else -> {
                // Open Condition
                showConditionDialog()
            }
        }
    }

    /**
     * Every received OTP stores the code and calls redeem directly, without showing the condition
     * dialog.
     */
    private fun listenForOtp() {
        AppConstants.setOtpListener(object : OtpListener {
            override fun onOtpReceived(otp: String) {
                otpCode = otp
                redeem()
            }
        })
    }

    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        if (isCardCaption(item.caption)) {
            refreshCard()
        }
        progress.dismissDialog()
        // For categoryID 9434973 no web view opens. Only the card refresh and the progress
        // dismissal happen.
        if (item.categoryID.value() != 9434973.value()) {
            mActivity.openWebView(
                "OpenWebsite",
                url,
                item
            )
        }
    }

    private fun showConditionDialog() {
        // Open Condition
        ConditionDialog(mActivity).setContent(item.name.value(),
            item.condition.value() + " " + item.conditionAlert.value(),
            getString(R.string.action_cancel),
            getString(R.string.action_confirm),
            {
                // Cancel
                trackEvent(category, AnalyticsEvent.cancelRedeem, item.id.value(), item.name.value())
            },
            {
                redeem()
            }
        ).showDialog()
    }

    private fun redeem() {
        if (!mActivity.isConnected()) {
            AppAlertDialog(mActivity).setContent(
                getString(R.string.app_name),
                getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).showDialog()
            return
        }
        progress.showDialog()
        // userId falls back to the login uuid when userId is empty or null.
        val userId = if (getLogin()?.userId.notEmptyOrNull()) {
            getLogin()?.userId
        } else {
            getLogin()?.uuid
        }.value()
        var isOrder = false
        val campaignType = item.type
        val ecommerceType = item.interfaceDisplay
        // Only these campaign types send an encrypted campaign id
        if (campaignType != "7" && campaignType != "3"
            && !(campaignType == "8" && ecommerceType == "web")
            && !(campaignType == "8" && (ecommerceType == "survey" || ecommerceType == "surveyapprove"))
            && campaignType != "5" && campaignType != "6"
        ) {
            // Every branch yields true, so isOrder matches the type test above. For example, type
            // "8" with interface "app" gets an encrypted id, while type "8" with "web" does not.
            isOrder = when {
                item.isDelivered -> true
                item.type == "0" -> true
                else -> true
            }
        }

        // extra is cleared on item itself, not only on the copy. It stays empty until the detail
        // is loaded again.
        item.extra = ""
        // The JSON round trip gives redeemModel as a separate object. Encrypting its id and
        // changing its type below leave item unchanged, so campaignId and urlType still use the
        // plain item.id.
        val redeemModel: MarketDetailModel = nb.e_2().j(item.json(), MarketDetailModelTypeToken().type)
        if (isOrder) {
            redeemModel.id = redeemModel.id.encryptEncode()
        }
        trackEvent(category, AnalyticsEvent.confirmRedeem, item.id.value(), item.name.value())

        val redeemParams = RedeemParams()
        redeemParams.rootUrl = "https://module.example/"
        redeemParams.campaignId = item.id
        redeemParams.shippingAddress = shippingAddress
        redeemParams.shippingZipcode = shippingZipcode
        redeemParams.shippingFirstName = shippingFirstName
        redeemParams.shippingLastName = shippingLastName
        redeemParams.walletcard = getCard().cardId
        // OTP parts are added only when both otpCode and refCode are set, and contact_number only
        // when it is not empty. Type "8" sends the code as "notiotp" and item.otp as "otp". Other
        // types send the code as "otp" and item.otp as "otp_type".
        if (otpCode.notEmptyOrNull() && refCode.notEmptyOrNull()) {
            redeemParams.params = HttpParams().also {
                if (item.type == "8") {
                    if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                    it.addPart("notiotp", otpCode)
                    it.addPart("notirefcode", refCode)
                    it.addPart("otp", item.otp)
                } else {
                    if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                    it.addPart("otp", otpCode)
                    it.addPart("refcode", refCode)
                    it.addPart("otp_type", item.otp)
                }
            }
        }
        // contactNumber, otp and refCode are passed as null here, so OTP data travels only in
        // redeemParams.params. lat uses the stored default location when the current location is
        // empty.
        redeemPresenter.redeem(
            apikey = BzbsInstance.instance.appId?.encrypt(),
            locale = locale,
            userId = userId,
            redeemModel = redeemModel,
            contactNumber = null,
            otp = null,
            refCode = null,
            lat = ifElseR(PreferenceStore(mActivity).getCurrentLocation().emptyOrNull(), PreferenceStore(mActivity).getDefaultLocation(), PreferenceStore(mActivity).getCurrentLocation()),
            lng = AppConstants.lng,
            langCode = AppConstants.langCode,
            urlType = "campaign/redeem?campaignId=" + item.id.encryptEncode(),
            redeemParams = redeemParams,
            channel = AppConstants.channel
        )

        // Type 8 campaigns with a double-redeem caption are redeemed a second time as type 0
        if (item.type == "8"
            && isDoubleRedeemCaption(item.caption)
        ) {
            // The second call reuses the same redeemModel with type "0". If isOrder was set, its
            // id is already encrypted. Both requests go out back to back without waiting for the
            // first response.
            redeemModel.type = "0"
            val doubleRedeemParams = RedeemParams()
            doubleRedeemParams.rootUrl = "https://module.example/"
            doubleRedeemParams.campaignId = item.id
            doubleRedeemParams.shippingAddress = shippingAddress
            doubleRedeemParams.shippingZipcode = shippingZipcode
            doubleRedeemParams.shippingFirstName = shippingFirstName
            doubleRedeemParams.shippingLastName = shippingLastName
            doubleRedeemParams.walletcard = getCard().cardId
            if (otpCode.notEmptyOrNull() && refCode.notEmptyOrNull()) {
                doubleRedeemParams.params = HttpParams().also {
                    // item.type is always "8" inside this branch, so only the noti keys are used
                    // here.
                    if (item.type == "8") {
                        if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                        it.addPart("notiotp", otpCode)
                        it.addPart("notirefcode", refCode)
                        it.addPart("otp", item.otp)
                    } else {
                        if (contactNumber.notEmptyOrNull()) it.addPart("contact_number", contactNumber)
                        it.addPart("otp", otpCode)
                        it.addPart("refcode", refCode)
                        it.addPart("otp_type", item.otp)
                    }
                }
            }
            redeemPresenter.redeem(
                apikey = BzbsInstance.instance.appId?.encrypt(),
                locale = locale,
                userId = userId,
                redeemModel = redeemModel,
                contactNumber = null,
                otp = null,
                refCode = null,
                lat = ifElseR(PreferenceStore(mActivity).getCurrentLocation().emptyOrNull(), PreferenceStore(mActivity).getDefaultLocation(), PreferenceStore(mActivity).getCurrentLocation()),
                lng = AppConstants.lng,
                langCode = AppConstants.langCode,
                urlType = "campaign/redeem?campaignId=" + item.id.encryptEncode(),
                redeemParams = doubleRedeemParams,
                channel = AppConstants.channel
            )
        }
    }

    override fun onResume() {
        super.onResume()
        resumePresenter.callApiPoint()
    }

    override fun alertConditionPass() {
        if (isDestroyed) return
        progress.dismissDialog()
        if (!mActivity.isConnected()) {
            AppAlertDialog(mActivity).setContent(
                getString(R.string.app_name),
                getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).showDialog()
            return
        }

        // A type that parses to 6 and has a parsable extra opens the external app, with {token}
        // and {campaign_id} filled into its url. If extra does not parse, the alert below is shown
        // instead.
        if (item.type.value(0).toInt() == 6) {
            val extra: ExtraModel? = nb.e_2().j(item.extra, ExtraModelTypeToken().type)
            if (extra != null) {
                mActivity.intentPackageName(
                    extra.app.packageName,
                    extra.app.url.replace("{token}", getToken()).replace("{campaign_id}", item.id).value(),
                    true
                )
                return
            }
        }
        AppAlertDialog(mActivity).setContent(
            getString(R.string.app_name),
            if (item.conditionAlert.notEmptyOrNull()) item.conditionAlert.value()
            else getString(R.string.market_detail_alert_error_something),
            getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertNextRedeemDate(nextRedeem: Long) {
        if (isDestroyed) return
        AppAlertDialog(mActivity).setContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_next_redeem)
                .format(nextRedeem.getDate(0, "dd MMMM yyyy", mActivity.isThai())),
            getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertPointNotEnough() {
        if (isDestroyed) return
        AppAlertDialog(mActivity).setContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_point_not_enough),
            getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertRemainingDate() {
        if (isDestroyed) return
        AppAlertDialog(mActivity).setContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_campaign_expire),
            getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertMaxPerPerson() {
        if (isDestroyed) return
        AppAlertDialog(mActivity).setContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_max_redeem),
            getString(R.string.action_close)
        ).showDialog()
    }

    override fun alertSoldOut() {
        if (isDestroyed) return
        AppAlertDialog(mActivity).setContent(
            getString(R.string.app_name),
            getString(R.string.market_detail_alert_sold_out),
            getString(R.string.action_close)
        ).showDialog()
    }

    override fun responseMyPoint(success: Boolean, response: BzbsResponse?, item: PointModel?, pointTotal: Long) {
        super<ResumeView>.responseMyPoint(success, response, item, pointTotal)
        (mActivity as? MarketDetailActivity)?.refreshPoint()
    }

    override fun responseRedeem(success: Boolean, response: BzbsResponse?, item: RedeemModel?, responseRedeemType: ResponseRedeemType) {
        if (isDestroyed) return
        progress.dismissDialog()
        // The fraud path needs the result to contain "100000", "fraud" (any case) and "409". The
        // dialog then appears only if the parsed code is 100000 with sub-code 409, and closing it
        // logs the user out. This path skips the detail and point reload.
        if (response?.result.value().contains("100000") &&
            response?.result.value().contains("fraud", true) &&
            response?.result.value().contains("409")
        ) {
            ErrorModel.isForceDialog(response) { isCloseDialog, errorCode, errorSubCode, errorModel ->
                if (errorCode == 100000 && errorSubCode == 409) {
                    AppAlertDialog(mActivity).setContent(
                        getString(R.string.app_name),
                        getString(R.string.main_alert_fruad),
                        getString(R.string.action_close),
                        cancelAction = {
                            logout(mActivity)
                        }
                    ).showDialog()
                }
            }
        } else {
            item?.let {
                if (isCardCaption(this.item.caption)) {
                    refreshCard()
                }
                // Double-redeem campaigns show no result dialog for either of their two responses.
                // The card refresh and reloads still run for each one.
                if (!isDoubleRedeemCaption(this.item.caption)) {
                    when (responseRedeemType) {
                        ResponseRedeemType.ShowCode -> {
                            trackEvent(AnalyticsEvent.redeemCategory, AnalyticsEvent.showCode,
                                this.item.id.value(), this.item.name.value())
                            // A type "8" campaign with pointType "get" shows earned points only
                            // when the returned points are above 0. Every other ShowCode result
                            // opens the code dialog.
                            if (this.item.type == "8" && this.item.pointType.value().lowercase(Locale.getDefault()) == "get") {
                                if (it.notEmptyOrNull() && it.buzzebees.notEmptyOrNull()) {
                                    if (it.buzzebees?.points.value(0).toLong() > 0L) {
                                        showEarnedPoints(mActivity, it.buzzebees?.points!!)
                                    }
                                }
                            } else {
                                ShowCodeDialog(mActivity).setContent(this.item, it).showDialog()
                            }
                        }
                        ResponseRedeemType.DeliveryOrDraw -> {
                            RedeemResultDialog(mActivity).setContent(this.item, it).showDialog()
                        }
                        else -> {
                        }
                    }
                }
            } ?: response.showError(mActivity, getString(R.string.app_name))
            // Detail and points reload after every non-fraud response, including one with no item
            // where only the error is shown.
            marketDetailPresenter.callApiDetail(
                campaignId = this.item.id.value(),
                detailKey = detailKey(this.item.id.value())
            )
            resumePresenter.callApiPoint()
        }
    }

    override fun responseLineConnect(success: Boolean, response: BzbsResponse?, item: LoginModel?) { // Line Connect
        progress.dismissDialog()
        if (!success) {
            val errorBean = parseError(response)
            // Code 409 with id 1904 gets a fixed English message. Every other failure shows the
            // server message.
            val message = if (errorBean.code == 409 && errorBean.id == 1904)
                "This Line account is already used by another account."
            else errorBean.message.value()
            MessageDialog(mActivity).setContent(getString(R.string.app_name),
                message, getString(R.string.action_ok)).showDialog()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            MessageDialog(mActivity).setContent(getString(R.string.profile_tab_txt_successfully),
                getString(R.string.profile_tab_txt_connected_success), getString(R.string.action_ok)).showDialog()
        }
    }

    override fun responseFacebookConnect(success: Boolean, response: BzbsResponse?, item: LoginModel?) { // FB Connect
        progress.dismissDialog()
        if (!success) {
            // The Facebook session is logged out on failure, so the next attempt starts a fresh
            // login.
            LoginManager.getInstance().logOut()
            val errorBean = parseError(response)
            val message = if (errorBean.code == 409 && errorBean.id == 1904)
                "This Facebook account is already used by another account."
            else errorBean.message.value()
            MessageDialog(mActivity).setContent(getString(R.string.app_name),
                message, getString(R.string.action_ok)).showDialog()
        } else {
            AppEventBus.publish(SocialConnectedEvent(true))
            MessageDialog(mActivity).setContent(getString(R.string.profile_tab_txt_successfully),
                getString(R.string.profile_tab_txt_connected_success), getString(R.string.action_ok)).showDialog()
        }
    }

    open class MarketDetailModelTypeToken : TypeToken<MarketDetailModel>()
    open class ExtraModelTypeToken : TypeToken<ExtraModel>()

    override fun openShippingAddress() {
        if (isDestroyed) return
        if (!mActivity.isConnected()) {
            AppAlertDialog(mActivity).setContent(
                getString(R.string.app_name),
                getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).showDialog()
            return
        }
        navigateShippingAddress(this@MarketDetailFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppConstants.requestShippingAddress -> {
                // Shipping fields change only on RESULT_OK with data, and the condition dialog
                // then reopens. A cancelled result keeps the earlier values.
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        shippingFirstName = it.getStringExtra(AppConstants.extraFirstName)
                                .value()
                        shippingLastName = it.getStringExtra(AppConstants.extraLastName)
                                .value()
                        shippingZipcode = it.getStringExtra(AppConstants.extraZipcode)
                                .value()
                        shippingAddress = it.getStringExtra(AppConstants.extraAddress)
                                .value()
                        openConditionDialog()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // isDestroyed is set first, so callbacks that arrive during teardown return early. The
        // slide timer stops before super runs.
        isDestroyed = true
        pagerTimer?.c()
        super.onDestroy()
        Runtime.getRuntime().gc()
    }

    /**
     * Each tick schedules a new one-shot timer after cancelling the old one, so only one is ever
     * pending. With a single slide, paging is turned off and no timer starts.
     */
    private fun startAutoScroll() {
        val scrImage = binding.scrImage
        if ((pagerAdapter?.count ?: 0) > 1) {
            scrImage.setPagingEnabled(true)
            pagerTimer?.c()
            pagerTimer = null
            scrImage.adapter?.let { adapter ->
                pagerTimer = bh.e_2.v(intervalSeconds.toLong(), TimeUnit.SECONDS)
                    .H(sh.a_2.b())
                    .z(dh.a_2.a())
                    .E {
                        var currentItem = scrImage.currentItem
                        // The last slide wraps to the first. For example, with 3 slides and
                        // intervalSeconds 5 the pager moves 0, 1, 2, 0 every 5 seconds.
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
