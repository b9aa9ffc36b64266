// Property and receiver forms of the stored session values of ActionKt.kt (same Hawk keys), and the
// ActionKt object through which Kotlin callers reach the stored values as ActionKt.getX().
@file:JvmName("ActionPrefPropertiesKt")

package com.pelleren.sdk.action.pref

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.profile.ProfileModel

/**
 * Read again on each access, not cached, so it reflects the last saved token; the presenters use
 * it as their default bzbsToken.
 */
val token: String
    get() = getToken()

val wToken: String
    get() = getWToken()

val login: LoginModel?
    get() = getLogin()

val profile: ProfileModel?
    get() = getProfile()

val point: PointModel?
    get() = getPoint()

/**
 * A missing stored value reads as false.
 */
val launchIntro: Boolean
    get() = getLaunchIntro() ?: false

val tokenShuffer: String
    get() = getTokenShuffer()

val welcomePageTimeSv: Int?
    get() = getWelcomePageTimeSv()

/**
 * The receiver form: login.save() calls the top-level save(LoginModel?) with the receiver, null
 * included; Java callers see it as saveLogin.
 */
@JvmName("saveLogin")
fun LoginModel?.save() = save(this)

@JvmName("saveVersion")
fun LoginModel.VersionBean?.save() = save(this)

/**
 * The string receiver forms pass a null string straight on to the top-level save functions.
 */
@JvmName("saveTokenReceiver")
fun String?.saveToken() = saveToken(this)

@JvmName("saveWTokenReceiver")
fun String?.saveWToken() = saveWToken(this)

/**
 * Each member forwards to the top-level function of the same name. The full package name is needed
 * because an unqualified call inside the object would resolve to the member and call itself.
 */
object ActionKt {
    fun getToken(): String = com.pelleren.sdk.action.pref.getToken()

    fun getLogin(): LoginModel? = com.pelleren.sdk.action.pref.getLogin()

    fun getProfile(): ProfileModel? = com.pelleren.sdk.action.pref.getProfile()

    fun getPoint(): PointModel? = com.pelleren.sdk.action.pref.getPoint()

    fun getTokenFCM(): String? = com.pelleren.sdk.action.pref.getTokenFCM()

    fun getTokenShuffer(): String = com.pelleren.sdk.action.pref.getTokenShuffer()

    fun getTokenShuffleApp(): String = com.pelleren.sdk.action.pref.getTokenShuffleApp()

    fun saveToken(token: String?) = com.pelleren.sdk.action.pref.saveToken(token)
}
