/*
 * Shows the user's notifications in a swipe-to-refresh list and turns a tap into an action chosen
 * by the notification's object type: reading a message, opening a link, a comment, a category, or
 * starting a campaign redemption. A campaign tap loads its detail through the market-detail
 * presenter, and responseDetail and showRedeem then check wallet card, installed reward app,
 * redeem limits, permissions and login before asking the redeem presenter to check conditions. The
 * redeem presenter answers through this class's RedeemView overrides, and openConditionDialog
 * sends the actual redeem, whose result arrives in responseRedeem and triggers a list reload.
 * selectedItem and the four shipping fields are the state these callbacks share, so selectedItem
 * must be set before any redeem callback runs.
 */
package com.samsung.th.galaxyappcenter.ui.notification.fragment

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getPoint
import com.pelleren.sdk.action.pref.getProfile
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.pref.getTokenShuffer
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenter
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailPresenterImpl
import com.pelleren.sdk.action.presenter.market.detail.MarketDetailView
import com.pelleren.sdk.action.presenter.notification.NotificationPresenter
import com.pelleren.sdk.action.presenter.notification.NotificationPresenterImpl
import com.pelleren.sdk.action.presenter.notification.NotificationView
import com.pelleren.sdk.action.presenter.redeem.OpenWebType
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenter
import com.pelleren.sdk.action.presenter.redeem.RedeemPresenterImpl
import com.pelleren.sdk.action.presenter.redeem.RedeemView
import com.pelleren.sdk.action.presenter.redeem.ResponseRedeemType
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RedeemInstallParams
import com.pelleren.sdk.service.model.RedeemParams
import com.pelleren.sdk.service.utils.json
import com.pelleren.sdk.utils.checkAppInstall
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.getLocale
import com.pelleren.sdk.utils.ifElseR
import com.pelleren.sdk.utils.intentPackageName
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.value
import com.facebook.login.LoginManager
import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.base.isRequireConnectSocial
import com.samsung.th.galaxyappcenter.ui.notification.NotificationActivity
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.SocialConnectDialog
import com.samsung.th.galaxyappcenter.ui.dialog.RedeemResultDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ShowCodeDialog
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.PreferenceStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.openCampaignDetail
import com.samsung.th.galaxyappcenter.util.openComment
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.openShippingAddressPage
import com.samsung.th.galaxyappcenter.util.openWebView
import com.samsung.th.galaxyappcenter.util.openWallet
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.samsung.th.galaxyappcenter.util.isDateExpired
import com.samsung.th.galaxyappcenter.util.refreshUserData
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.databinding.FragmentNotificationBinding
import com.samsung.th.galaxyappcenter.util.OnSendEmailListener
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.samsung.th.galaxyappcenter.util.isDoubleRedeemCaption
import com.samsung.th.galaxyappcenter.util.isWebWalletCaption
import com.samsung.th.galaxyappcenter.util.isMaxRedeemReached
import com.samsung.th.galaxyappcenter.util.isWalletCaption
import com.samsung.th.galaxyappcenter.ui.dialog.toErrorBean
import com.samsung.th.galaxyappcenter.ui.dialog.showErrorDialog
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import com.google.gson.Gson
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.SocialConnectedEvent
import com.samsung.th.galaxyappcenter.model.ExtraGalaxyRewardsModel
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenter
import com.pelleren.sdk.action.presenter.social.SocialConnectPresenterImpl
import com.pelleren.sdk.action.presenter.social.SocialConnectView
import com.samsung.th.galaxyappcenter.adapter.NotificationAdapter

/**
 * Acts as the view for four presenters at once, so every override below can be called back by a
 * presenter rather than by the fragment itself; each one reads the shared fields instead of
 * receiving the campaign as an argument.
 */
class NotificationFragment : CustomBaseFragmentBinding<FragmentNotificationBinding>(),
        NotificationView, MarketDetailView, RedeemView, SocialConnectView {

    /**
     * Each presenter is built lazily on first use and receives this fragment as its view, which is
     * how its responses reach the overrides in this class.
     */
    private val notificationPresenter: NotificationPresenter by lazy { NotificationPresenterImpl(mActivity, this) }
    private val redeemPresenter: RedeemPresenter by lazy { RedeemPresenterImpl(mActivity, this) }
    private val marketDetailPresenter: MarketDetailPresenter by lazy { MarketDetailPresenterImpl(mActivity, this) }
    /**
     * The two social presenters are separate instances of the same implementation, so a Facebook
     * connect and a Line connect each hold their own presenter.
     */
    private val facebookLoginPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(mActivity, this) }
    private val lineLoginPresenter: SocialConnectPresenter by lazy { SocialConnectPresenterImpl(mActivity, this) }

    /**
     * The adapter is given this same list object in initData and again on every reload, and
     * notification rows are updated in place through it.
     */
    private val notificationAdapter = NotificationAdapter()

    private val notifications = ArrayList<NotificationModel>()

    /**
     * The shipping fields start empty and change only in onActivityResult; every RedeemParams
     * built in openConditionDialog copies all four, so a redeem sent before the address page
     * returns carries empty strings.
     */
    private var shippingAddress = ""
    private var shippingZipcode = ""
    private var shippingFirstName = ""
    private var shippingLastName = ""

    /**
     * Campaign whose redemption is in progress. It is set by responseDetail and showRedeem, and
     * each redeem callback works on it and does nothing while it is null.
     */
    private var selectedItem: MarketDetailModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_notification

    override fun initBeforeInflate() {}

    override fun initData(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)
        binding.recyclerView.adapter = notificationAdapter
        // Binds the empty backing list so the adapter shares the same list object that
        // responseNotification later refills.
        notificationAdapter.setItems(notifications)
    }

    /**
     * Starts the refresh spinner and requests the list. responseRedeem calls this again after
     * every redeem result, so the list is reloaded after each redemption attempt.
     */
    override fun bindEvents() {
        binding.swipeRefreshLayout.isRefreshing = true
        notificationPresenter.callApiListNotification()
    }

    /**
     * A null list keeps the entries already shown, while an empty list clears them. Either way the
     * empty-state flag follows the count kept, so after three earlier items and a null response
     * the screen still reports data.
     */
    override fun responseNotification(isSuccessfully: Boolean, error: BzbsResponse?, notifications: ArrayList<NotificationModel>?) {
        // Any exception from stopping the spinner is only printed, so the list update below still
        // runs.
        try {
            binding.swipeRefreshLayout.isRefreshing = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        notifications?.let {
            this.notifications.clear()
            this.notifications.addAll(it)

            notificationAdapter.setItems(this.notifications)
        }
        binding.setHasData(this.notifications.sizeOf() > 0)
    }

    /**
     * Offline users get an alert and stay on the current step. Otherwise the shipping page is
     * opened, and its result comes back through onActivityResult, which re-runs
     * openConditionDialog.
     */
    override fun openShippingAddress() {
        if (!mActivity.isConnected()) {
            AlertDialogBuilder(mActivity).setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.alert_internet_disconnect),
                    getString(R.string.action_close)).show()
            return
        }
        this.openShippingAddressPage()
    }

    override fun openWebsite(url: String, item: MarketDetailModel, openWebType: OpenWebType) {
        progress.dismiss()
        // Web-wallet campaigns refresh the stored card before its id is read, so the substituted
        // card id is the refreshed one.
        if (isWebWalletCaption(item.caption)) {
            CardStore.refreshCard()
        }
        // Fills the placeholder with the current card id; for example "page?c=<walletcard>" with
        // card id "A1" becomes "page?c=A1".
        val webUrl = url.replace("<walletcard>", CardStore.getCard().cardId.value())
        // The web view is skipped for a campaign whose category id equals this fixed number; for
        // every other category it opens with the campaign name as title.
        if (item.categoryID.value() != 9434973.value()) {
            mActivity.openWebView(item.name.value(), webUrl, item)
        }
    }

    /**
     * Runs after a campaign tap loads its detail. Without an item only the progress is hidden and
     * selectedItem is left as it was. Otherwise the gates run in order: wallet card, installed
     * reward app, redeem limit for type "6", then permissions, and the first one that applies ends
     * the method.
     */
    override fun responseDetail(response: Boolean, error: BzbsResponse?, item: MarketDetailModel?) {
        progress.dismiss()
        if (item == null) return
        selectedItem = item
        // Wallet campaigns need a wallet card unless the caption marks them web-wallet. Without a
        // card, the user is offered the wallet screen and nothing is redeemed.
        if (!isWebWalletCaption(item.caption) && isWalletCaption(item.caption)
                && CardStore.getCard().cardId.emptyOrNull()
        ) {
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.alert_txt_header_require_wallet),
                    getString(R.string.alert_txt_content_require_wallet),
                    getString(R.string.action_close),
                    getString(R.string.alert_txt_positive_require_wallet), onPositiveClick = {
                val act = mActivity
                if (act is NotificationActivity) act.openWallet()
            }).show()
            return
        }
        // The campaign's extra JSON may name a reward app. If that app is installed it is opened
        // by deep link and no redeem happens; for example "open?t={token}&c={campaign_id}" for
        // campaign 42 becomes "open?t=<token>&c=42".
        val extra: ExtraGalaxyRewardsModel? = Gson().fromJson(item.extra,
                object : TypeToken<ExtraGalaxyRewardsModel>() {}.type)
        extra?.run {
            if (mActivity.checkAppInstall(this.app.packageName)) {
                mActivity.intentPackageName(this.app.packageName, this.app.deepLink.replace("{token}", getToken())
                        .replace("{campaign_id}", item.id).value())
                return
            }
        }
        // A type "6" campaign at its redeem limit only gets a warning. Continuing from it opens
        // the reward app from the campaign's extra without redeeming.
        if (isMaxRedeemReached(item) && item.type == "6") {
            AlertDialogBuilder(mActivity).setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.redeem_alert_error_suggest_max_redeem),
                    getString(R.string.action_close),
                    getString(R.string.redeem_alert_error_continue),
                    onPositiveClick = {
                        openRewardAppAfterAlert()
                    }).show()
            return
        }
        // Types "5" and "6" need the account and contacts permissions. Stock is checked before
        // expiry, so a campaign with qty 0 reports sold out even when it has also expired.
        if (item.type == "6" || item.type == "5") {
            requestPermissions(arrayOf(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS), {
                if (it) {
                    if (item.qty < 1) {
                        AlertDialogBuilder(mActivity).setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.redeem_alert_type_6_soldout),
                                getString(R.string.action_close)).show()
                    } else if (isDateExpired(item.currentDate, item.expireDate)) {
                        AlertDialogBuilder(mActivity).setDialogContent(
                                getString(R.string.app_name),
                                getString(R.string.redeem_alert_type_6_expire),
                                getString(R.string.action_close)).show()
                    } else {
                        showRedeem(item)
                    }
                }
            }, true)
        } else {
            // Every other type needs location permission. The progress is shown before showRedeem,
            // and showRedeem or the presenter's callbacks are left to dismiss it.
            requestPermissions(arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION), {
                if (it) {
                    progress.show()
                    showRedeem(item)
                }
            }, true)
        }
    }

    /**
     * The return inside the inline let leaves the whole method. A type 6 campaign whose extra
     * parses therefore opens its reward app by deep link instead of showing the condition text;
     * every other campaign shows its conditionAlert.
     */
    override fun alertConditionPass() {
        progress.dismiss()
        selectedItem?.let { item ->
            if (item.type.value(0).toInt() == 6) {
                val extra: ExtraGalaxyRewardsModel? = Gson().fromJson(item.extra,
                        object : TypeToken<ExtraGalaxyRewardsModel>() {}.type)
                extra?.let {
                    mActivity.intentPackageName(it.app.packageName, it.app.deepLink.replace("{token}", getToken())
                            .replace("{campaign_id}", item.id).value(), true)
                    return
                }
            }
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                    item.conditionAlert.value(),
                    getString(R.string.action_close)).show()
        }
    }

    /**
     * Only types 5, 6 and 8 show a dialog, each with its own message. Any other type leaves the
     * user with no message. The argument given to value differs from the one used in the other
     * callbacks.
     */
    override fun alertMaxPerPerson() {
        selectedItem?.let { item ->
            when (item.type.value(8).toInt()) {
                5 -> {
                    val dialog = AlertDialogBuilder(mActivity)
                    dialog.setDialogContent(getString(R.string.app_name),
                            getString(R.string.redeem_alert_5_max_redeem),
                            getString(R.string.action_close)
                    ).show()
                }
                6 -> {
                    val dialog = AlertDialogBuilder(mActivity)
                    dialog.setDialogContent(getString(R.string.app_name),
                            getString(R.string.redeem_alert_6_max_redeem),
                            getString(R.string.action_close)
                    ).show()
                }
                8 -> {
                    val dialog = AlertDialogBuilder(mActivity)
                    dialog.setDialogContent(getString(R.string.app_name),
                            getString(R.string.redeem_alert_campaign_has_redeem_check_history),
                            getString(R.string.action_close)
                    ).show()
                }
            }
        }
    }

    override fun alertNextRedeemDate(countdown: Long) {

    }

    /**
     * Type 5 gets its own expiry text; every other type, including an unparsed one, gets the type
     * 6 text.
     */
    override fun alertRemainingDate() {
        selectedItem?.let { item ->

            var alertMessage: Int = R.string.redeem_alert_type_6_expire
            if (item.type.value(5).toInt() == 5) {
                alertMessage = R.string.redeem_alert_type_5_expire
            }

            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                    getString(alertMessage),
                    getString(R.string.action_close)).show()
        }
    }

    /**
     * All campaign types get the same sold-out text, and nothing is shown while selectedItem is
     * null.
     */
    override fun alertSoldOut() {
        selectedItem?.let { item ->

            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                    getString(R.string.redeem_alert_type_6_soldout),
                    getString(R.string.action_close)).show()
        }
    }

    override fun alertPointNotEnough() {

    }

    /**
     * On success it publishes SocialConnectedEvent so other screens can react. On failure it also
     * logs out of the Facebook session, so the next attempt starts a fresh login. An error with
     * code 409 and id 1904 is shown with a fixed message in place of the server's.
     */
    override fun responseConnectFacebook(response: Boolean, error: BzbsResponse?, login: LoginModel?) {
        progress.dismiss()

        if (response) {
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success), getString(R.string.action_ok)).show()
        } else {
            LoginManager.getInstance().logOut()
            val errorBean = toErrorBean(error)
            var message = errorBean.message.value()
            if (errorBean.code == 409 && errorBean.id == 1904) {
                message = "This Facebook account is already used by another account."
            }
            AlertDialogBuilder(mActivity)
                    .setDialogContent(getString(R.string.app_name),
                            message,
                            getString(R.string.action_ok)).show()
        }
    }

    /**
     * Same handling as the Facebook callback, except that no SDK session is logged out on failure.
     */
    override fun responseConnectLine(response: Boolean, error: BzbsResponse?, login: LoginModel?) {
        progress.dismiss()

        if(response){
            AppEventBus.publish(SocialConnectedEvent(true))
            AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.profile_tab_txt_successfully),
                    getString(R.string.profile_tab_txt_connected_success), getString(R.string.action_ok)).show()
        } else{
            val errorBean = toErrorBean(error)
            var message = errorBean.message.value()
            if (errorBean.code == 409 && errorBean.id == 1904) {
                message = "This Line account is already used by another account."
            }
            AlertDialogBuilder(mActivity)
                    .setDialogContent(getString(R.string.app_name),
                            message,
                            getString(R.string.action_ok)).show()
        }
    }

    /**
     * Reached after the redeem presenter accepts the conditions, and again after a shipping
     * address returns. The whole body sits in a try block, so any exception is only printed. Users
     * who must connect a social account get the login choice instead, and no redeem is sent.
     */
    override fun openConditionDialog() {
        try {
            selectedItem?.let { item ->
                if (isRequireConnectSocial()) {
                    showLoginChoice()
                } else {
                    AlertDialogBuilder(mActivity).setDialogContent(item.name.value(),
                            "${item.condition.value()} ${item.conditionAlert.value()}",
                            getString(R.string.action_cancel),
                            getString(R.string.action_confirm),
                            {
                                progress.dismiss()
                            }, {
                        val login = getLogin()
                        // The login's userId is used when it is not empty, and its uuid otherwise.
                        // Both are read again through getLogin, not through the local login.
                        val userId = if (login?.userId.notEmptyOrNull()) {
                            getLogin()?.userId.value()
                        } else {
                            getLogin()?.uuid.value()
                        }
                        progress.show()
                        // Type 6 campaigns are redeemed through the install endpoint rather than
                        // the redeem presenter, so their result reaches the callback below and not
                        // responseRedeem.
                        if (item.type.value(0).toInt() == 6) {

                            val requestPermission = arrayOf(
                                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS
                            )

                            requestPermissions(requestPermission, {
                                if (it) {
                                    // Only the first account of type "com.google" is used. When
                                    // there is none, info2 is sent as an empty string.
                                    val account: Account? = AccountManager.get(mActivity)
                                            .getAccountsByType("com.google").firstOrNull()
                                    val accountName = account?.name?.let { StringEncoder.encrypt(it) } ?: ""

                                    val install = BzbsInstance.redeemInstall()
                                    install.params(RedeemInstallParams().apply {
                                                this.appId = BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) }
                                                this.rootUrl = AppConstants.MODULE_URL
                                                // The campaign id is sent encrypted and encoded,
                                                // both in the sub URL and as the campaignId field.
                                                this.subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id)
                                                this.campaignId = StringEncoder.encryptEncode(item.id)
                                                this.info1 = StringEncoder.encrypt("[${mActivity.getString(R.string.app_name)}]")
                                                this.info2 = accountName
                                                this.walletCardId = CardStore.getCard().cardId.value()
                                                this.bzbsToken = getToken()
                                                this.isPost = true
                                            })
                                            .callback(mActivity, object : Response<RedeemModel>() {

                                                // Shows the install-redeem error. If the user
                                                // chooses to send an email, an ACTION_SENDTO intent
                                                // is started with the URI string the dialog
                                                // supplies.
                                                override fun onFailure(error: BzbsResponse?) {
                                                    super.onFailure(error)
                                                    progress.dismiss()
                                                    ErrorDialogHelper.showRedeemInstallError(error, mActivity, StringEncoder.encryptEncode(item.id), object : OnSendEmailListener {
                                                        override fun onSendEmail(to: String) {
                                                            val intent = Intent(Intent.ACTION_SENDTO)
                                                            intent.data = Uri.parse(to)
                                                            startActivity(intent)
                                                        }
                                                    })
                                                }

                                                // Refreshes user data, then opens the reward app
                                                // named in the campaign's extra. This path shows no
                                                // result dialog.
                                                override fun onSuccessfully(error: BzbsResponse, redeemModel: RedeemModel?) {
                                                    progress.dismiss()
                                                    refreshUserData()
                                                    openRewardAppAfterAlert()
                                                }
                                            }, RedeemModel::class.java)
                                } else {
                                    progress.dismiss()
                                }
                            }, true)
                        } else {
                            // Decides from type and interfaceDisplay whether the campaign opens a
                            // web page. For example, type "8" with "survey" counts as web, while
                            // type "8" with any other display value does not.
                            val isTypeOpenWeb = (
                                    item.type == "7" || item.type == "3" ||
                                            (item.type == "8" && item.interfaceDisplay == "web") ||
                                            (item.type == "8" && (item.interfaceDisplay == "survey" || item.interfaceDisplay == "surveyapprove")) ||
                                            item.type == "5" || item.type == "6")
                            // Campaigns that do not open a web page are redeemed with an encoded campaign id
                            val isEncodeId = isTypeOpenWeb.not()
                            // item is the same object as selectedItem, so clearing extra here also
                            // clears it on the shared campaign. Later deep-link lookups on it no
                            // longer see the original extra.
                            item.extra = ""
                            // A JSON round trip produces a separate copy, so encrypting the copy's
                            // id leaves item.id plain for campaignId and subUrl below.
                            val campaignForRedeem: MarketDetailModel = Gson().fromJson(item.json(),
                                    object : TypeToken<MarketDetailModel>() {}.type)
                            if (isEncodeId) {
                                campaignForRedeem.id = StringEncoder.encrypt(campaignForRedeem.id)
                            }
                            // Picks between fallbackId and primaryId according to whether
                            // primaryId is empty, and sends the result as the imei argument.
                            val filedUser = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(
                                    PreferenceStore(mActivity).fallbackId(),
                                    PreferenceStore(mActivity).primaryId())
                            val device = AppConstants.redeemSource
                            val webUrl = AppConstants.webBaseUrl
                            val parameter = RedeemParams().apply {
                                this.rootUrl = AppConstants.MODULE_URL
                                this.campaignId = item.id
                                this.shippingAddress = this@NotificationFragment.shippingAddress
                                this.shippingZipcode = this@NotificationFragment.shippingZipcode
                                this.shippingFirstName = this@NotificationFragment.shippingFirstName
                                this.shippingLastName = this@NotificationFragment.shippingLastName
                                this.walletcard = CardStore.getCard().cardId
                            }

                            // The result of this call arrives in responseRedeem, which shows the
                            // outcome and reloads the list.
                            redeemPresenter.redeem(BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                                    locale = getLocale(),
                                    userId = userId,
                                    item = campaignForRedeem,
                                    typeId = null, size = null, qty = null,
                                    imei = filedUser,
                                    theme = device,
                                    scheme = webUrl,
                                    subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id),
                                    params = parameter,
                                    appName = AppConstants.channel)

                            if (item.type == "8" && isDoubleRedeemCaption(item.caption)) {
                                // Double-redeem campaigns of type 8 are redeemed a second time as type 0
                                campaignForRedeem.type = "0"
                                // The second request builds fresh params and a fresh id lookup but
                                // reuses the same copy, whose type was changed to "0" after the
                                // first call had been issued.
                                val filedUserAgain = PreferenceStore(mActivity).primaryId().emptyOrNull().ifElseR(
                                        PreferenceStore(mActivity).fallbackId(),
                                        PreferenceStore(mActivity).primaryId())
                                val parameterAgain = RedeemParams().apply {
                                    this.rootUrl = AppConstants.MODULE_URL
                                    this.campaignId = item.id
                                    this.shippingAddress = this@NotificationFragment.shippingAddress
                                    this.shippingZipcode = this@NotificationFragment.shippingZipcode
                                    this.shippingFirstName = this@NotificationFragment.shippingFirstName
                                    this.shippingLastName = this@NotificationFragment.shippingLastName
                                    this.walletcard = CardStore.getCard().cardId
                                }
                                redeemPresenter.redeem(BzbsInstance.instance.appId?.let { StringEncoder.encrypt(it) },
                                        locale = getLocale(),
                                        userId = userId,
                                        item = campaignForRedeem,
                                        typeId = null, size = null, qty = null,
                                        imei = filedUserAgain,
                                        theme = AppConstants.redeemSource,
                                        scheme = AppConstants.webBaseUrl,
                                        subUrl = "campaign/redeem?campaignId=" + StringEncoder.encryptEncode(item.id),
                                        params = parameterAgain,
                                        appName = AppConstants.channel)
                            }
                        }
                    }).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Result of a presenter redeem. A successful redeem with a known campaign shows a dialog
     * chosen by redeemType. A missing redeem or a missing campaign shows the error instead. The
     * list is reloaded in every case.
     */
    override fun responseRedeem(response: Boolean, error: BzbsResponse?, redeem: RedeemModel?, redeemType: ResponseRedeemType) {
        progress.dismiss()
        val item = selectedItem
        if (redeem != null && item != null) {
            // Double-redeem captions get no result dialog on success.
            if (!isDoubleRedeemCaption(item.caption)) {
                when (redeemType) {
                    ResponseRedeemType.DeliveryOrDraw -> {
                        RedeemResultDialog(mActivity).setContent(item,
                                redeem).show()
                    }
                    ResponseRedeemType.ShowCode -> {
                        // Type "8" campaigns whose pointType is "get" in any letter case show
                        // earned points instead of a code. Nothing appears when the points are 0
                        // or missing, or when the buzzebees part is empty.
                        if (item.type == "8" && item.pointType.value().lowercase() == "get") {
                            if (redeem.notEmptyOrNull() && redeem.buzzebees.notEmptyOrNull()) {
                                if (redeem.buzzebees?.points.value(0).toLong() > 0) {
                                    showEarnedPoints(mActivity, redeem.buzzebees?.points!!)
                                }
                            }
                        } else {
                            ShowCodeDialog(mActivity).setContent(item, redeem).show()
                        }
                    }
                    else -> {
                    }
                }
            }
        } else {
            error.showErrorDialog(mActivity, getString(R.string.app_name))
        }
        bindEvents()
    }

    override fun responseCountNotification(count: Int) {

    }

    override fun setupView() {
        // Pull-to-refresh reloads the list without going through bindEvents; responseNotification
        // stops the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener {
            notificationPresenter.callApiListNotification()
        }

        notificationAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
            override fun clickItem(view: View?, id: Int, position: Int, item: Any?) {
                // Repeated fast taps, or a tap while a dialog is open, are ignored.
                if (isFastClickOrOpenDialog(mActivity)) return
                when (id) {
                    R.id.content_root -> {
                        if (item !is NotificationModel) return
                        // A notification without a rowKey is neither marked read nor acted on.
                        item.rowKey?.let { uuid ->
                            notificationPresenter.callApiReadNotification(rowKeys = uuid)
                            // The row is marked read locally right after the read request is sent,
                            // without waiting for the server.
                            notifications[position].isIsRead = true
                            notificationAdapter.refresh()
                            when (notifications[position].objectType) {
                                "campaign", "ads", "event", "media", "campaign_ads", "campaign_bzbs" -> {
                                    // Campaign-like types load a fresh, uncached detail, and
                                    // responseDetail carries the flow on.
                                    notifications[position].`object`?.IID?.let {
                                        progress.show()
                                        marketDetailPresenter.callApiDetail(campaignId = it.value(), cache = false)
                                    }
                                }
                                "cat" -> {
                                    // Category taps close the screen with the category id, and
                                    // only when the host is a NotificationActivity.
                                    notifications[position].`object`?.IID?.let { iid ->
                                        val act = mActivity
                                        if (act is NotificationActivity) act.finishWithCategory(iid)
                                    }
                                }
                                "message" -> {
                                    val dialog = AlertDialogBuilder(mActivity)
                                    dialog.setDialogContent(getString(R.string.app_name),
                                            notifications[position].`object`?.message.value(),
                                            getString(R.string.action_close)).show()
                                }
                                "link" -> {
                                    var url = notifications[position].`object`?.url.value()
                                    // The token placeholder is filled, and the return parameters
                                    // are joined with "?" or "&" depending on whether a query
                                    // already exists; for example "page?a=1" gets
                                    // "&header=false&return_url=..." appended.
                                    url = url.replace("<token>", getTokenShuffer())
                                    url += if (url.contains("?")) {
                                        "&header=false&return_url=${AppConstants.webBaseUrl}views/index?id="
                                    } else {
                                        "?header=false&return_url=${AppConstants.webBaseUrl}views/index?id="
                                    }

                                    mActivity.openWebView(notifications[position].`object`?.message.value(), url)
                                }
                                "comment" -> {
                                    item.`object`?.let {
                                        val buzzKey = it.buzzKey
                                        // Only buzz keys starting with "f-" open comments. The
                                        // title removes every "partitionKey_" occurrence, so with
                                        // partitionKey "p1" the key "f-p1_abc" gives "f-abc".
                                        if (buzzKey != null && buzzKey.startsWith("f-")) {
                                            val title = buzzKey.replace("${item.`object`?.partitionKey.value()}" + "_", "")
                                            mActivity.openComment(title)
                                        }
                                    }
                                }
                                "badge" -> {
                                    val act = mActivity
                                    if (act is NotificationActivity) act.finishAccepted()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Offers the two social connects. The Facebook option logs out first so a fresh login is made,
     * and its token goes to the Facebook presenter. The Line option sends the raw ID token
     * together with the current token. The responses arrive in responseConnectFacebook and
     * responseConnectLine.
     */
    private fun showLoginChoice() {
        SocialConnectDialog(mActivity).setActions(
                {
                    LoginManager.getInstance().logOut()
                    loginFacebook({
                        progress.show()
                        facebookLoginPresenter.callApiConnectFacebook(it)
                    }, {
                        AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                                it.message ?: getString(R.string.text_error),
                                positiveButtonText = getString(R.string.action_ok)).show()
                    })
                },
                {
                    loginLine({ _, lineIdToken ->
                        progress.show()
                        lineLoginPresenter.callApiConnectLine(bzbsToken = getToken(), idToken = lineIdToken?.getRawString())
                    }, {
                        // Only the Line error path dismisses the progress, because its success
                        // path is the one that showed it.
                        progress.dismiss()
                        AlertDialogBuilder(mActivity).setDialogContent(getString(R.string.app_name),
                                it?.message ?: getString(R.string.text_error),
                                positiveButtonText = getString(R.string.action_ok)).show()
                    })
                }
        ).show()

    }

    /**
     * Opens the campaign's reward app by deep link without checking whether it is installed. Any
     * exception from parsing extra or launching is printed, and nothing else happens.
     */
    private fun openRewardAppAfterAlert() {
        progress.dismiss()
        selectedItem?.let { item ->
            try {
                val extra: ExtraGalaxyRewardsModel? = Gson().fromJson(item.extra,
                        object : TypeToken<ExtraGalaxyRewardsModel>() {}.type)
                extra?.apply {
                    mActivity.intentPackageName(this.app.packageName, this.app.deepLink.replace("{token}", getToken())
                            .replace("{campaign_id}", item.id).value())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets selectedItem so that the presenter's callbacks act on this campaign. An installed
     * reward app from the campaign's extra is opened directly, before any other check.
     */
    private fun showRedeem(item: MarketDetailModel) {
        selectedItem = item
        val extra: ExtraGalaxyRewardsModel? = Gson().fromJson(item.extra,
                object : TypeToken<ExtraGalaxyRewardsModel>() {}.type)
        if (extra != null && mActivity.checkAppInstall(extra.app.packageName)) {
            mActivity.intentPackageName(extra.app.packageName, extra.app.deepLink.replace("{token}", getToken())
                    .replace("{campaign_id}", item.id).value())
            return
        }
        val type = item.type.value(0).toInt()
        // Types 0, 1, 2, 3, 9, 10 and 16 skip redemption here and open the campaign detail screen,
        // so "9" opens the detail while "6" goes through the checks below.
        if (type != 0 && type != 1 && type != 2 && type != 3 && type != 9 && type != 10 && type != 16) {
            if (isMaxRedeemReached(item) && item.type == "6") {
                AlertDialogBuilder(mActivity).setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.redeem_alert_error_suggest_max_redeem),
                        getString(R.string.action_close),
                        getString(R.string.redeem_alert_error_continue),
                        onPositiveClick = {
                            openRewardAppAfterAlert()
                        }).show()
                return
            }
            // Web-wallet campaigns shown as web open the detail screen instead of redeeming here.
            if (isWebWalletCaption(item.caption) && item.interfaceDisplay.value() == "web") {
                progress.dismiss()
                mActivity.openCampaignDetail(item.id)
                return
            }
            // Without a stored token the user is asked to log in, and no condition check is sent.
            if (getToken().notEmptyOrNull()) {
                if (isRequireConnectSocial()) {
                    showLoginChoice()
                } else if (item.interfaceDisplay.value().lowercase() == "survey") {
                    // Survey campaigns need camera, media and location access. Android 13 and
                    // above ask for the per-media read permissions, and older versions ask for
                    // external storage.
                    if (isAndroid13OrAbove()) {
                        requestPermissions(arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.ACCESS_FINE_LOCATION), {
                            if (it) {
                                try {
                                    // Sends the profile name, address and point balance for the
                                    // condition check. The presenter was built with this fragment
                                    // as its view, so its answer comes back through overrides here
                                    // such as openConditionDialog, openShippingAddress or the
                                    // alert methods.
                                    redeemPresenter.beforeRedeemCondition(item, getProfile()?.firstName,
                                            getProfile()?.lastName, getProfile()?.address,
                                            getPoint()?.points.value(0).toInt())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }, true)
                    } else {
                        requestPermissions(arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION), {
                            if (it) {
                                try {
                                    redeemPresenter.beforeRedeemCondition(item, getProfile()?.firstName,
                                            getProfile()?.lastName, getProfile()?.address,
                                            getPoint()?.points.value(0).toInt())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }, true)
                    }
                } else {
                    try {
                        // Non-survey campaigns go to the condition check with no extra permission
                        // request. Any exception thrown there is only printed.
                        redeemPresenter.beforeRedeemCondition(item, getProfile()?.firstName,
                                getProfile()?.lastName, getProfile()?.address,
                                getPoint()?.points.value(0).toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                AlertDialogBuilder(mActivity).setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.alert_login),
                        getString(R.string.action_cancel),
                        getString(R.string.action_ok),
                        onPositiveClick = {
                            mActivity.openLogin()
                        }).show()
            }
        } else {
            progress.dismiss()
            mActivity.openCampaignDetail(item.id)
        }
    }

    /**
     * Only a successful shipping-address result with data is used. The four address fields are
     * stored for the RedeemParams, and the condition dialog is then shown again so the redeem can
     * go ahead with them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.requestCodeShippingAddress && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                shippingFirstName = data.getStringExtra(AppConstants.extraShippingFirstName).value()
                shippingLastName = data.getStringExtra(AppConstants.extraShippingLastName).value()
                shippingZipcode = data.getStringExtra(AppConstants.extraShippingZipcode).value()
                shippingAddress = data.getStringExtra(AppConstants.extraShippingAddress).value()

                openConditionDialog()
            }
        }
    }
}
