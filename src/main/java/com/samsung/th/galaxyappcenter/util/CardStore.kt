// The app's Hawk store of the signed-in user's wallet card, the app config, the device id saved at login, the consent texts, the point-transfer state and the web view debug log.
package com.samsung.th.galaxyappcenter.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.orhanobut.hawk.Hawk
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.card.WalletCardView
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.samsung.th.galaxyappcenter.model.AppPDPAModel
import com.samsung.th.galaxyappcenter.model.TransferStatusModel
import com.samsung.th.galaxyappcenter.model.WalletConfig

object CardStore {

    private const val CARD = "WalletCard"
    private const val CONFIG = "WalletConfig"
    private const val IMEI = "DeviceImei"
    private const val TRANSFER_STATUS = "TransferStatus"
    private const val LOG_WEB_VIEW = "LogWebView"
    internal const val PDPA = "PDPAData"

    /** The stored wallet card; an empty CardItem (no cardId) when the user has none. */
    fun getCard(): CardItem = Hawk.get(CARD, null) ?: CardItem()

    /** Keeps card as the user's wallet card; an empty CardItem clears it. */
    fun saveCard(card: CardItem) {
        Hawk.put(CARD, card)
    }

    /**
     * Loads the user's cards from the wallet server in the background and keeps the first one (an
     * empty card when the list is empty). A failed request keeps the stored card.
     */
    fun refreshCard() {
        val context = BzbsInstance.instance.context ?: return
        WalletCardPresenterImpl(context, object : WalletCardView {
            override fun responseLoadCard(success: Boolean, response: BzbsResponse?, list: ArrayList<CardItem>?) {
                if (success) saveCard(list?.firstOrNull() ?: CardItem())
            }
        }).callApiLoadCard(AppConstants.walletUrl, issuer = AppConstants.WALLET_APP_NAME)
    }

    /** The app config of the last login or resume; all switches off before one arrived. */
    fun getConfig(): WalletConfig = Hawk.get(CONFIG, null) ?: WalletConfig()

    /** Keeps the "config" block of a login or resume answer. */
    fun saveConfig(config: JsonObject) {
        Hawk.put(CONFIG, Gson().fromJson(config, WalletConfig::class.java))
    }

    /** The device id (IMEI, else the Android id) saved when the user signed in; "" before that. */
    fun getImei(): String = Hawk.get(IMEI, "")

    fun saveImei(imei: String) {
        Hawk.put(IMEI, imei)
    }

    /** The consent texts (terms, privacy) the user accepted; both null before any was saved. */
    fun getPdpa(): AppPDPAModel = Hawk.get(PDPA, null) ?: AppPDPAModel(null, null)

    /** Keeps the profile (and its token) as the signed-in user's; an empty profile clears it. */
    fun saveProfile(profile: ProfileModel?) {
        save(profile)
    }

    /** The point-transfer state the last device resume reported. */
    fun transferStatus(): TransferStatus = TransferStatus(Hawk.get<TransferStatusModel>(TRANSFER_STATUS, null)?.status)

    /** Keeps the point-transfer state of the "data" block a device resume answered with. */
    fun saveUserData(data: JsonObject) {
        Hawk.put(TRANSFER_STATUS, Gson().fromJson(data, TransferStatusModel::class.java))
    }

    /** Adds a line to the web view debug log (shown and shared by WebViewLogActivity). */
    fun log(message: String?) {
        Hawk.put(LOG_WEB_VIEW, getLogs() + message.orEmpty())
    }

    fun getLogs(): List<String> = Hawk.get(LOG_WEB_VIEW, emptyList())

    /** Drops the log stored under name ("LogWebView"). */
    fun clearLogs(name: String) {
        Hawk.delete(name)
    }

    /** The status of a transfer: "pending" once the OTP went out, "success" once the points moved. */
    class TransferStatus(private val status: String?) {
        fun isTransferred(): Boolean = status == "success"
        fun isTransferPending(): Boolean = status == "pending"
    }
}
