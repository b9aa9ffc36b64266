/*
 * Runs the login step of the splash flow, from the terms checkbox through permissions, a one-time
 * password sent by notification, and device login. Pressing next with the terms box ticked starts
 * two chains. One chain checks the login status, loads the profile, loads the wallet card and then
 * opens the main screen. The other chain requests permissions and checks GPS, then asks the
 * consent presenter to check login. responseCheckLogin then requests an OTP, and the OTP listener
 * calls callLoginApi once a ref code and code are present. The refCode, otpCode and isExpire
 * fields tie the OTP presenter callback, the listener and a 30-second timeout together, and
 * termsStatus carries the latest event-bus consent into the consent save after login.
 */
package com.samsung.th.galaxyappcenter.ui.splash.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.samsung.th.galaxyappcenter.util.SpanBuilder
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.pref.getTokenFCM
import com.pelleren.sdk.action.pref.isTermCondition
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.action.pref.saveTermCondition
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.login.LoginPresenter
import com.pelleren.sdk.action.presenter.login.LoginPresenterImpl
import com.pelleren.sdk.action.presenter.login.LoginView
import com.pelleren.sdk.action.presenter.otp.OTPPresenter
import com.pelleren.sdk.action.presenter.otp.OTPPresenterImpl
import com.pelleren.sdk.action.presenter.otp.OTPView
import com.pelleren.sdk.action.presenter.pdpa.PDPAPresenter
import com.pelleren.sdk.action.presenter.pdpa.PDPAPresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileViewActionType
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenter
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardView
import com.pelleren.sdk.action.utils.checkVersion
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.LoginDeviceParams
import com.pelleren.sdk.service.model.LogoutParams
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.isJSONValid
import com.pelleren.sdk.service.service.login.LoginType
import com.pelleren.sdk.utils.AppSubscription
import com.pelleren.sdk.utils.ClickUtils
import com.pelleren.sdk.utils.DelayUtils
import com.pelleren.sdk.utils.GPSTracker
import com.pelleren.sdk.utils.Logg
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.getMacAddress
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.ifNotNull
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ServerErrorDialogBuilder
import com.samsung.th.galaxyappcenter.util.AnalyticsEvents
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.clearSession
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.openTerms
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.util.LoginKeys
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.samsung.th.galaxyappcenter.databinding.FragmentLoginBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.ConsentSavedEvent
import io.reactivex.disposables.Disposable
import com.samsung.th.galaxyappcenter.model.AppConfigModel
import com.samsung.th.galaxyappcenter.model.MonitorModel
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.OtpListener
import com.pelleren.sdk.action.presenter.profile.ProfilePresenter
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.action.presenter.profile.ProfileView
import com.pelleren.sdk.action.presenter.pdpa.ConsentPresenter
import com.pelleren.sdk.action.presenter.pdpa.ConsentPresenterImpl
import com.pelleren.sdk.action.presenter.pdpa.ConsentView
import com.samsung.th.galaxyappcenter.model.ConsentData

class LoginFragment : CustomBaseFragmentBinding<FragmentLoginBinding>(), LoginView, ProfileView,
    WalletCardView, ConsentView {

    /**
     * The presenters are lazy, so each calls requireActivity() only on first use, after the
     * fragment is attached.
     */
    private val walletCardPresenter: WalletCardPresenter by lazy { WalletCardPresenterImpl(requireActivity(), this) }
    private val pdpaPresenter: PDPAPresenter by lazy { PDPAPresenterImpl(requireActivity()) }
    private val loginPresenter: LoginPresenter by lazy { LoginPresenterImpl(requireActivity(), this) }

    private val consentPresenter: ConsentPresenter by lazy { ConsentPresenterImpl(requireActivity(), this) }
    private val profilePresenterImpl: ProfilePresenter by lazy { ProfilePresenterImpl(requireActivity(), this) }

    /**
     * Read from the arguments in initBeforeInflate and compared with LoginKeys.SPLASH in
     * finishWithResult. It stays 0 when there are no arguments or no such key.
     */
    private var loginSource: Int = 0
    /**
     * Written by the OTP presenter's responseRequestOTP. Both refCode and otpCode must be
     * non-empty or the timeout shows its alert.
     */
    private var refCode: String = ""
    private var otpCode: String = ""
    /**
     * Reset to false by each startOtpRequest and set to true by the 30-second timeout. While it is
     * true, OTPs handed to the listener are dropped.
     */
    private var isExpire: Boolean = false

    /**
     * Assigned in setupView and read in onDestroy, so setupView must have run before onDestroy.
     */
    private lateinit var appDisposable: Disposable

    /**
     * Replaced by each ConsentSavedEvent and sent with the consent save after a successful login; the
     * default instance is used if no event came.
     */
    private var termsStatus: ConsentData = ConsentData()

    override fun initBeforeInflate() {
        arguments?.let { loginSource = it.getInt(LoginKeys.LOGIN_SOURCE) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initData(savedInstanceState: Bundle?) {
        AnalyticsTracker.trackScreen(AnalyticsEvents.LOGIN_SCREEN)
        (activity as? SplashActivity)?.onPageShown()
        // Comparing with true makes a null preference show as unchecked.
        binding.termsCheckBox.isChecked = isTermCondition == true
    }

    override fun setupView() {
        val privacySpanBuilder =
            SpanBuilder()
        val termsSpanBuilder =
            SpanBuilder()

        // Privacy line: a plain prefix, then an underlined link that opens the privacy page
        // through showTerms() with its default of true.
        privacySpanBuilder.append(getString(R.string.login_txt_privacy1))
        privacySpanBuilder.append(
            getString(R.string.login_txt_privacy2),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showTerms()
                }
            },
            UnderlineSpan()
        )

        // Terms line: prefix, an underlined link that opens the terms page (isPrivacy false), then
        // a plain suffix.
        termsSpanBuilder.append(getString(R.string.login_txt_privacy3))
        termsSpanBuilder.append(
            getString(R.string.login_txt_privacy4), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showTerms(false)
                }
            }, UnderlineSpan()
        )
        termsSpanBuilder.append(getString(R.string.login_txt_privacy5))

        val marketingSpan =
            SpanBuilder()
        // The trailing space keeps the underlined marketing link from joining the prefix word.
        marketingSpan.append("${getString(R.string.login_txt_privacy1)} ")
        marketingSpan.append(
            getString(R.string.login_txt_marketing_message), UnderlineSpan(),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    FragmentFactory.openMarketingConsent(activity, "login")
                }
            })

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so all three
        // texts need it.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.marketingText.movementMethod = LinkMovementMethod.getInstance()

        binding.privacyText.text = privacySpanBuilder
        binding.termsText.text = termsSpanBuilder
        binding.marketingText.text = marketingSpan

        // Stays subscribed until onDestroy. Each event replaces termsStatus, and the marketing box
        // is checked when any of the three flags equals "1". For example, personalInfo "0",
        // thirdParty "1" and marketing "0" gives a checked box.
        this.appDisposable = AppEventBus.listen(ConsentSavedEvent::class.java)
            .subscribe { rxEvent ->
                termsStatus = rxEvent.consentData
                binding.marketingCheckBox.isChecked = termsStatus.personalInfo == "1"
                        || termsStatus.thirdParty == "1"
                        || termsStatus.marketing == "1"
            }

        // Nothing happens unless the terms box is ticked. The profile check and the permission
        // request start together, and neither waits for the other.
        binding.nextButton.setOnClickListener {
            if (binding.termsCheckBox.isChecked) {
                requestProfileOrLogout()
                requestPermissions()
            }
        }

        binding.backButton.setOnClickListener {
            finishWithResult()
        }

        // A tap opens the consent screen and clears the box; it is checked again only by the
        // ConsentSavedEvent result.
        binding.marketingCheckBox.setOnClickListener {
            FragmentFactory.openMarketingConsent(activity, "login")
            binding.marketingCheckBox.isChecked = false
        }
    }

    override fun bindEvents() {
    }

    override fun responseProfile(
        success: Boolean
        , response: BzbsResponse?
        , model: ProfileModel?
        , actionType: ProfileViewActionType
    ) {
        // Dismisses the progress dialog shown by requestProfileOrLogout.
        progress.dismiss()
        // A null model stops the chain here: no card load and no navigation.
        model?.let {
            walletCardPresenter.callApiLoadCard(AppConstants.walletUrl
                , issuer = AppConstants.WALLET_APP_NAME)
        }
    }

    override fun responseLoadCard(success: Boolean, response: BzbsResponse?, list: ArrayList<CardItem>?) {
        super.responseLoadCard(success, response, list)

        // A null or empty list stores a blank CardItem. The main screen opens in both cases,
        // whatever success is.
        if (sizeOf(list) > 0) {
            list?.firstOrNull()?.let { CardStore.saveCard(it) }
        } else {
            CardStore.saveCard(CardItem())
        }

        requireActivity().openMain()
    }

    /**
     * Skipped while ErrorDialogHelper blocks clicks. From the splash source it sets RESULT_OK with
     * an empty Intent; from any other source it opens the main screen first. The activity is
     * finished in both cases.
     */
    fun finishWithResult() {
        if (ErrorDialogHelper.isClickBlocked(activity))
            return

        AnalyticsTracker.trackEvent(AnalyticsEvents.LOGIN_CATEGORY, AnalyticsEvents.BACK)
        if (loginSource == LoginKeys.SPLASH) {
            requireActivity().setResult(Activity.RESULT_OK, Intent())
        } else {
            requireActivity().openMain()
        }
        finishActivity()
    }

    override fun responseLogin(success: Boolean
                               , response: BzbsResponse?
                               , model: LoginModel?
                               , type: LoginType?) {
        progress.dismiss()

        // All three substrings must appear in the result text. When they do, the fraud alert is
        // shown and the success branch is skipped even if success is true.
        if (response?.result.value().contains("100000")
            && response?.result.value().contains("fraud", true)
            && response?.result.value().contains("409")) {
            val dialog = AlertDialogBuilder(activity)
                .setDialogContent(getString(R.string.app_name)
                    , getString(R.string.main_alert_fruad)
                    , getString(R.string.action_close)
                    , onNegativeClick = {})
            dialog.show()
        } else if (success) {
            // Sends the latest termsStatus from AppEventBus, or the default if none arrived.
            consentPresenter.callApiSaveConsent(termsStatus)

            // Works on the stored login model in place. userId is replaced only when decrypting it
            // gives non-empty text; otherwise the stored value is kept. The resulting id is sent
            // to analytics.
            val loginModel = login?.apply {
                // the stored user id may be encrypted
                if (userId?.let { StringEncoder.decrypt(it) }.notEmptyOrNull()) {
                    userId = userId?.let { StringEncoder.decrypt(it) }
                }
                AnalyticsTracker.setUserId(userId.value())
            }

            //save login information
            save(loginModel)
            //save token
            model?.token?.let {
                // A token with no "." is decrypted before saving. One containing a dot, such as
                // "a.b.c", is saved unchanged.
                saveToken(if (!it.contains(".")) StringEncoder.decrypt(it) else it)
            }

            // The whole result string is parsed as an AppConfigModel. Only a non-null config is
            // stored.
            response?.result?.let {
                if (it.notEmptyOrNull()) {
                    with(Gson().fromJson<AppConfigModel?>(it, object : TypeToken<AppConfigModel>() {}.type)) {
                        this?.config?.let { config ->
                            CardStore.saveConfig(config)
                        }
                    }
                }
            }

            // checkVersion takes three callbacks. The first reports the version to the monitor,
            // logs out on the server and clears the session. The second and third both open the
            // survey; the second first dismisses the progress dialog.
            checkVersion(model?.version, {
                try {
                    progress.dismiss()

                    model?.version?.let {
                        AppSubscription.instance
                                .updateMonitorView(MonitorModel(true
                                        , false
                                        , it
                                        , true))
                    }

                    // The logout params read token while they are built, which happens before
                    // clearSession runs below.
                    BzbsInstance.logout()
                            .params(LogoutParams().apply {
                                macAddress = getMacAddress(activity)
                                bzbsToken = token
                            })
                            .callback(activity)

                    clearSession()
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }, {
                progress.dismiss()
                if (success) {
                    showSurvey()
                } else {
                    response?.result?.let {
                        if (isJSONValid(it) == JSON_TYPE.Object) {
                            val error = ErrorModel.parse(it).error

                            error?.let {
                                ServerErrorDialogBuilder(activity).create(getString(R.string.app_name)
                                    , it.id
                                    , it.code
                                    , it.message.value()).show()
                            }
                        }
                    }
                }
            }, {
                if (success) {
                    showSurvey()
                } else {
                    response?.result?.let {
                        if (isJSONValid(it) == JSON_TYPE.Object) {
                            val error = ErrorModel.parse(it).error

                            error?.let {
                                ServerErrorDialogBuilder(activity).create(getString(R.string.app_name)
                                    , it.id
                                    , it.code
                                    , it.message.value()).show()
                            }
                        }
                    }
                }
            })

            // Earned points are shown only when the model and its buzzebees data are non-empty and
            // the points, defaulting to 0, are above 0. For example, 5 points shows the popup and
            // 0 points does not. The earlier check is what makes the !! on the next line hold.
            if (model.notEmptyOrNull() && model?.buzzebees.notEmptyOrNull()) {
                if (model?.buzzebees?.points.value(0).toLong() > 0L) {
                    showEarnedPoints(activity,
                        model?.buzzebees?.points!!)
                }
            }
        } else {
            // On failure the error is parsed from the result. The dialog is skipped when no error
            // is parsed or when isFastDoubleClick reports a second call within 1000 ms.
            val error = ErrorModel.parse(response?.result.value()).error

            if (error != null && !ClickUtils.isFastDoubleClick(1000L)) {
                ServerErrorDialogBuilder(activity).create(getString(R.string.app_name)
                    , error.id
                    , error.code
                    , error.message.value()).show()
            }
        }

        // Runs after every login response: fraud, success or failure.
        saveTermCondition(true)
    }

    override fun responseCheckLogin(success: Boolean, response: BzbsResponse?) {
        super.responseCheckLogin(success, response)
        // The OTP request starts whatever the check-login outcome was.
        startOtpRequest()
    }

    override fun onConsentSaved(success: Boolean, response: BzbsResponse?, data: ConsentData?) {
    }

    /**
     * Chooses the device id in this order: the stored CardStore IMEI if non-empty, then the
     * primary id if non-empty, then the fallback id. An exception leaves pref and phoneNumber at
     * whatever they held, which can be "".
     */
    private fun callLoginApi(ref: String, otp: String) {
        var pref = ""
        var phoneNumber = ""

        try {
            phoneNumber = PreferenceStore(activity).primaryId().value()
            pref = if (CardStore.getImei().notEmptyOrNull()) {
                CardStore.getImei()
            } else {
                PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                    PreferenceStore(activity).fallbackId(),
                    PreferenceStore(activity).primaryId())
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        // The chosen id is stored back even when it is empty.
        CardStore.saveImei(pref)

        // With no device id the login is abandoned and only the progress dialog is dismissed.
        if (pref.notEmptyOrNull()) {
            // The OTP and ref code travel as form parts next to the channel, while the phone
            // number goes in the device params.
            loginPresenter.callApiDevice("galaxy_app_center",
                BzbsInstance.instance.appId.value(),
                pref,
                getMacAddress(activity),
                getTokenFCM().value(),
                LoginDeviceParams().apply {
                    contactNumber = phoneNumber
                    sponsorId = "YOUR_SPONSOR_ID"
                },
                HttpParams().apply {
                    addPart("otp", otp)
                    addPart("refcode", ref)
                    addPart("channel", "LOGIN_DEVICE")
                },
                true)
        } else {
            progress.dismiss()
        }
    }

    private fun requestProfileOrLogout() {
        // Code 10100 leads to the profile request with the encrypted app id and the current token.
        // Any other code logs out on the server and clears the session.
        AppConstants.checkLoginStatus { code ->
            if (code == 10100) {
                progress.show()
                profilePresenterImpl.callApiProfile(
                    StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    token,
                    AppConstants.profileSubUrl)
            } else {
                BzbsInstance.logout()
                    .params(LogoutParams().apply {
                        macAddress = getMacAddress(activity)
                        bzbsToken = token
                    })
                    .callback(activity)
                clearSession()
            }
        }
    }

    private fun showSurvey() {

        // Sends the stored PDPA terms and privacy values, or "" when they are null, with no
        // marketing option. The web page opens without waiting for this call.
        pdpaPresenter.callApiConsent(termandcondition = CardStore.getPdpa().terms.value("")
            , dataprivacy = CardStore.getPdpa().privacy.value("")
            , marketingOption = null)

        // Latitude and longitude are read once, when the URL is built.
        val tracker = GPSTracker(this.activity)
        val param1 = "Latitude=${tracker.latitude}"
        val param2 = "Longitude=${tracker.longitude}"
        // The locale parameter is one of two numeric codes, chosen by whether the activity is in
        // Thai.
        val param3 = "return_url=${AppConstants.webBaseUrl}&theme=rewards&locale=${
        if (requireActivity().isThai()) 1054 else 1033
        }&app_id=${BzbsInstance.instance.appId.value()}"
        // Same primary-then-fallback id choice as elsewhere, but the id is encrypted before it
        // goes in the URL.
        val param4 = "imei=${PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
            StringEncoder.encrypt(PreferenceStore(activity).fallbackId()),
            StringEncoder.encrypt(PreferenceStore(activity).primaryId()))}"
        // Whole seconds since the epoch; for example, 12,345 ms becomes 12.
        val param5 = "datetime=${System.currentTimeMillis() / 1000}"
        // The query order is imei, datetime, latitude, longitude, then return_url, theme, locale
        // and app_id, with nativeheader=false at the end.
        val url = String.format("${AppConstants.surveyUrl}Login.aspx?%s&%s&%s&%s&%s&nativeheader=false",param4,param5,param1,param2,param3)

        requireActivity().openWebView(getString(R.string.terms_txt_check_term)
            , url
            , showHeader = false)
    }

    private fun startOtpRequest() {

        // Clears the expired flag so a new attempt accepts OTPs again.
        isExpire = false

        // A new presenter is built for each attempt. Its only effect here is writing the returned
        // ref code into the refCode field.
        val otpPresenter: OTPPresenter by lazy {
            OTPPresenterImpl(requireActivity(), object : OTPView {
                override fun responseRequestOTP(success: Boolean, response: BzbsResponse?, model: OTPModel?) {
                    super.responseRequestOTP(success, response, model)
                    model?.refCode?.let { refCode = it }
                }
            })
        }

        // The listener is set before the OTP is requested below.
        registerOtpListener()

        // gives up waiting for the OTP after 30 seconds
        DelayUtils.DeleyUtils.handler({ _: View? ->
            try {
                progress.dismiss()

                isExpire = true

                // The timeout alert appears only if the ref code or the OTP is still missing when
                // the 30 seconds end.
                if (refCode.emptyOrNull() || otpCode.emptyOrNull()) {
                    AlertDialogBuilder(activity).setDialogContent(getString(R.string.app_name)
                        , getString(R.string.login_alert_time_out)
                        , getString(R.string.action_close)).show()
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }, 30.toDouble())

        progress.show()

        Logg.i("encrypt ==> ${StringEncoder.encrypt("357633057795178")}")

        // The uuid is the stored CardStore IMEI, encrypted and encoded, and the device token is
        // the FCM token.
        otpPresenter.callApiRequestOTPNoti(channel = "device_login"
            , uuid = StringEncoder.encryptEncode(CardStore.getImei())
            , deviceToken = getTokenFCM())
    }

    private fun registerOtpListener() {
        AppConstants.setOtpListener(object : OtpListener {
            override fun onOtpReceived(otp: String) {
                // Once the timeout has fired, later OTPs are ignored, and no login is attempted.
                if (isExpire) return
                otpCode = otp
                // The OTP is kept so the timeout can see it. The progress dialog is dismissed when
                // either value is missing.
                if (refCode.emptyOrNull() || otp.emptyOrNull()) {
                    progress.dismiss()
                }

                // ifNotNull hands refCode and the received otp to callLoginApi as ref and code.
                refCode.ifNotNull(otp) { ref, code ->
                    callLoginApi(ref, code)
                }
            }
        })
    }

    /**
     * Skipped while clicks are blocked or the terms box is unticked. On Android 13 and above, the
     * three media-read permissions take the place of external storage read and write. Only a true
     * result continues to checkGpsAndLogin; false stops the flow.
     */
    fun requestPermissions() {
        if (ErrorDialogHelper.isClickBlocked(this.activity))
            return

        if (binding.termsCheckBox.isChecked) {
            AnalyticsTracker.trackEvent(AnalyticsEvents.LOGIN_CATEGORY,
                AnalyticsEvents.REQUEST_PERMISSION_EVENT)

            if (isAndroid13OrAbove()) {
                this.requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.ACCESS_COARSE_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.READ_MEDIA_IMAGES
                    , Manifest.permission.READ_MEDIA_VIDEO
                    , Manifest.permission.READ_MEDIA_AUDIO)
                    , {
                        if (it) checkGpsAndLogin()
                    }, true)

            } else {
                this.requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.ACCESS_COARSE_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , {
                        if (it) checkGpsAndLogin()
                    }, true)
            }

        }
    }

    private fun checkGpsAndLogin() {
        // With GPS off, a dialog offers the location settings screen. Nothing here resumes login
        // after returning from settings, so next must be pressed again.
        if (!GPSTracker(this.activity).isGPSOpen(this.activity)) {
            AlertDialogBuilder(activity)
                .setDialogContent(getString(R.string.app_name),
                    getString(R.string.login_alert_allow_location),
                    getString(R.string.login_alert_allow_location_cancel),
                    getString(R.string.login_alert_allow_location_setting),
                    onPositiveClick = {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }).show()
        } else {
            if (ErrorDialogHelper.isClickBlocked(this.activity))
                return

            else {
                // Primary id if non-empty, else fallback id. It is stored as the IMEI that
                // callLoginApi and startOtpRequest later read.
                val pref = PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                    PreferenceStore(activity).fallbackId(),
                    PreferenceStore(activity).primaryId())
                val pref2 = PreferenceStore(activity).primaryId().emptyOrNull().ifElseR(
                    PreferenceStore(activity).fallbackId(),
                    PreferenceStore(activity).primaryId())
                // Any exception from value() gives an empty IMEI.
                val imei = try {
                    pref.value()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }

                CardStore.saveImei(imei)

                // The progress dialog stays up across check-login, OTP request and login, and is
                // dismissed by the OTP listener, the timeout or the login response.
                progress.show()
                consentPresenter.callApiCheckLogin()
            }
        }
    }

    /**
     * Defaults to the privacy page; false opens the terms page. Blocked clicks are ignored.
     */
    fun showTerms(isPrivacy: Boolean = true) {
        if (ErrorDialogHelper.isClickBlocked(activity))
            return

        openTerms(requireActivity(), isPrivacy)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ends the event-bus subscription from setupView, unless it is already disposed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Releases the AppEventBus subscription made in setupView.
        if (!appDisposable.isDisposed) {
            appDisposable.dispose()
        }
    }

    companion object {
        private val TAG = ""
    }
}
