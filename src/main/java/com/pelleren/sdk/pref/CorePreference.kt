/*
 * Declares the persisted session and settings store: getters read a stored value and return null
 * or a default when it is absent, put methods overwrite it, and keys can be removed.
 */
package com.pelleren.sdk.pref

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.profile.ProfileModel

@Suppress("PropertyName")
interface CorePreference {

    /**
     * Removes the entry under a raw storage key, so the caller must pass the implementation's
     * exact key string.
     */
    fun clear(key: String)
    fun clearAll()

    fun dataPrivacyVersion(): String?
    fun deviceToken(): String?
    fun fbId(): String?
    fun locale(): String
    fun loginModel(): LoginModel?
    fun notification(): Boolean
    fun pointsModel(): PointModel?
    fun profileModel(): ProfileModel?
    fun termAndConditionVersion(): String?
    fun token(): String?
    fun userId(): String?
    fun walletToken(): String?

    fun putDataPrivacyVersion(version: String)
    fun putDeviceToken(token: String)
    fun putFbId(fbId: String?)
    fun putLocale(locale: String)
    fun putLoginModel(model: LoginModel?)
    fun putNotification(enabled: Boolean)
    fun putPointModel(model: PointModel?)
    fun putProfileModel(model: ProfileModel?)
    fun putTermAndConditionVersion(version: String)
    fun putToken(token: String?)
    fun putUserId(userId: String?)
    fun putWalletToken(walletToken: String?)
}
