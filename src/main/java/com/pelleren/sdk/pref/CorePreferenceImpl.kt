/*
 * Implements the preference store on top of the Hawk key-value library. Every getter and setter is
 * a single Hawk get or put under one of the private key constants, and each model is stored as a
 * whole object under its own key. Reads return null when a key was never written, except locale
 * and notification, which pass a default to Hawk. clearAll removes the login, token, user and
 * point entries but leaves the device token, locale and the two policy versions in place.
 */
package com.pelleren.sdk.pref

import android.content.Context

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.orhanobut.hawk.Hawk

class CorePreferenceImpl constructor(
    private val context: Context
) : CorePreference {
    /**
     * Each getter/setter pair shares one storage key here; changing a string orphans data already
     * saved under the old key.
     */
    private companion object {
        const val KEY_DATA_PRIVACY_VERSION = "data_privacy_version"
        const val KEY_DEVICE_TOKEN = "device_token"
        const val KEY_FACEBOOK_ID = "facebook_id"
        const val KEY_LOCALE = "locale"
        const val KEY_LOGIN_MODEL = "login_model"
        const val KEY_NOTIFICATION = "notification"
        const val KEY_POINT_MODEL = "point_model"
        const val KEY_PROFILE_MODEL = "profile_model"
        const val KEY_TERMS_AND_CONDITIONS_VERSION = "terms_and_conditions_version"
        const val KEY_TOKEN = "bzbs_token"
        const val KEY_USER_ID = "user_id"
        const val KEY_WALLET_TOKEN = "bzbs_w_token"
    }

    /**
     * Deletes through Hawk directly, so any key string works, including ones not declared in this
     * class.
     */
    override fun clear(key: String) {
        Hawk.delete(key)
    }

    /**
     * Clears eight keys; data privacy version, terms version, device token and locale are not in
     * this list and keep their stored values.
     */
    override fun clearAll() {
        clear(KEY_TOKEN)
        clear(KEY_WALLET_TOKEN)
        clear(KEY_POINT_MODEL)
        clear(KEY_LOGIN_MODEL)
        clear(KEY_PROFILE_MODEL)
        clear(KEY_USER_ID)
        clear(KEY_FACEBOOK_ID)
        // After this, notification() falls back to false rather than null.
        clear(KEY_NOTIFICATION)
    }

    override fun dataPrivacyVersion(): String? {
        return Hawk.get<String?>(KEY_DATA_PRIVACY_VERSION)
    }

    override fun deviceToken(): String? {
        return Hawk.get<String?>(KEY_DEVICE_TOKEN)
    }

    override fun fbId(): String? {
        return Hawk.get<String?>(KEY_FACEBOOK_ID)
    }

    /**
     * Returns "1033" when nothing has been stored under the locale key.
     */
    override fun locale(): String {
        return Hawk.get(KEY_LOCALE, "1033")
    }

    /**
     * Returns null when no login model has been saved or after clearAll.
     */
    override fun loginModel(): LoginModel? {
        return Hawk.get<LoginModel>(KEY_LOGIN_MODEL)
    }

    override fun notification(): Boolean {
        return Hawk.get(KEY_NOTIFICATION, false)
    }

    override fun pointsModel(): PointModel? {
        return Hawk.get<PointModel>(KEY_POINT_MODEL)
    }

    override fun profileModel(): ProfileModel? {
        return Hawk.get<ProfileModel>(KEY_PROFILE_MODEL)
    }

    override fun putDataPrivacyVersion(version: String) {
        Hawk.put(KEY_DATA_PRIVACY_VERSION, version)
    }

    override fun putDeviceToken(token: String) {
        Hawk.put(KEY_DEVICE_TOKEN, token)
    }

    override fun putFbId(fbId: String?) {
        Hawk.put(KEY_FACEBOOK_ID, fbId)
    }

    override fun putLocale(locale: String) {
        Hawk.put(KEY_LOCALE, locale)
    }

    override fun putLoginModel(model: LoginModel?) {
        Hawk.put(KEY_LOGIN_MODEL, model)
    }

    override fun putNotification(enabled: Boolean) {
        Hawk.put(KEY_NOTIFICATION, enabled)
    }

    override fun putPointModel(model: PointModel?) {
        Hawk.put(KEY_POINT_MODEL, model)
    }

    override fun putProfileModel(model: ProfileModel?) {
        Hawk.put(KEY_PROFILE_MODEL, model)
    }

    override fun putTermAndConditionVersion(version: String) {
        Hawk.put(KEY_TERMS_AND_CONDITIONS_VERSION, version)
    }

    override fun putToken(token: String?) {
        Hawk.put(KEY_TOKEN, token)
    }

    override fun putUserId(userId: String?) {
        Hawk.put(KEY_USER_ID, userId)
    }

    override fun putWalletToken(walletToken: String?) {
        Hawk.put(KEY_WALLET_TOKEN, walletToken)
    }

    /**
     * Unlike the token and model entries, this value is not removed by clearAll.
     */
    override fun termAndConditionVersion(): String? {
        return Hawk.get<String?>(KEY_TERMS_AND_CONDITIONS_VERSION)
    }

    override fun token(): String? {
        return Hawk.get<String?>(KEY_TOKEN)
    }

    override fun userId(): String? {
        return Hawk.get<String?>(KEY_USER_ID)
    }

    override fun walletToken(): String? {
        return Hawk.get<String?>(KEY_WALLET_TOKEN)
    }
}
