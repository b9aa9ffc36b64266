/*
 * Typed accessors over Hawk key-value storage: each model, token and flag lives under a fixed key,
 * read by a getter and written by a save overload that ignores null. Saving a profile or login
 * also stores their tokens under separate keys. saveToken and saveWToken write the token key and
 * then copy the token into the stored LoginModel, so both copies agree. getTokenShuffer and
 * getTokenShuffleApp undo a rotation on stored tokens that begin with a dot.
 */
@file:JvmName("ActionPrefKt")

package com.pelleren.sdk.action.pref

import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.market_place.detail.Picture
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.orhanobut.hawk.Hawk

import java.util.ArrayList

fun getVersion(): LoginModel.VersionBean? = Hawk.get("VersionBean")

fun getProfile(): ProfileModel? = Hawk.get("ProfileData")


fun getPictures(): ArrayList<Picture>? = Hawk.get("PictureData")

fun getLogin(): LoginModel? = Hawk.get("LoginData")

/**
 * Returns "" when no token has been stored, which the shuffle helpers rely on.
 */
fun getToken() = Hawk.get("BzbsToken", "")

/**
 * Written by save(LoginModel) and saveWToken.
 */
fun getWToken() = Hawk.get("EWBzbsToken", "")

// A token starting with "." is stored shuffled: its last five characters are moved back to the front.
fun getTokenShuffer(): String {
    // Example: ".hijk12345" gives first ".", last "12345" and center "hijk", so the result is
    // "12345hijk" and the dot is dropped. A non-empty token needs at least six characters for
    // these substring bounds.
    if (getToken().isNotEmpty()) {
        val token = getToken()
        val first = token.substring(0, 1)
        val last = token.substring(token.length - 5, token.length)
        val center = token.substring(1, token.length - 5)
        return if (first == ".") last + center else token
    }
    return ""
}

// Same unshuffling as getTokenShuffer.
fun getTokenShuffleApp(): String {
    if (getToken().isNotEmpty()) {
        val token = getToken()
        val first = token.substring(0, 1)
        val last = token.substring(token.length - 5, token.length)
        val center = token.substring(1, token.length - 5)
        return if (first == ".") last + center else token
    }
    return ""
}

fun save(list: ArrayList<Picture>?) {
    list?.apply {
        Hawk.put("PictureData", this)
    }
}

fun save(profile: ProfileModel?) {
    profile?.apply {
        Hawk.put("ProfileData", this)
        // saveToken also pushes the token into the stored LoginModel, not just into the token key.
        this.token?.apply { saveToken(this) }
    }
}

fun save(version: LoginModel.VersionBean?) {
    version?.apply {
        Hawk.put("VersionBean", this)
    }
}

fun save(user: LoginModel?) {
    user?.apply {
        Hawk.put("LoginData", this)
        // Writes the key directly, because saveToken would re-read and re-save this same login.
        this.token?.apply { Hawk.put("BzbsToken", this) }
        this.ewalletToken?.apply { Hawk.put("EWBzbsToken", this) }
    }
}

fun save(point: PointModel?) {
    point?.apply {
        Hawk.put("PointData", this)
    }
}

fun save(review: ReviewModel?) {
    review?.apply {
        Hawk.put("ReviewData", this)
    }
}

fun saveToken(token: String?) {
    token?.apply {
        Hawk.put("BzbsToken", this)
        // With no stored login, save(null) does nothing and only the token key is updated.
        getLogin().apply {
            this?.token = token
            save(this)
        }
    }
}

fun saveWToken(token: String?) {
    token?.apply {
        Hawk.put("EWBzbsToken", this)
        getLogin().apply {
            this?.ewalletToken = token
            save(this)
        }
    }
}

fun saveTokenFCM(token: String?) {
    token?.apply {
        Hawk.put("tokenFCM", this)
    }
}

fun getTokenFCM(): String? {
    // Gives "" rather than null when no FCM token was saved.
    var fcm = Hawk.get("tokenFCM", "")
    return fcm
}

fun saveTermCondition(statement: Boolean) {
    Hawk.put("TermCondition", statement)
}


fun saveLaunchIntro(launch: Boolean) {
    Hawk.put("LaunchIntro", launch)
}


/**
 * False until saveLaunchIntro(true) has been called.
 */
fun getLaunchIntro(): Boolean? = Hawk.get("LaunchIntro", false)

val isTermCondition: Boolean?
    get() = Hawk.get("TermCondition", false)

fun getReview(): ReviewModel? {
    return Hawk.get("ReviewData")
}


fun getPoint(): PointModel? {
    return Hawk.get("PointData")
}

/**
 * 0L when no resume time was ever saved.
 */
fun getNextResume(): Long? = Hawk.get("NextResume", 0L)


fun saveNextResume(time: Long) {
    Hawk.put("NextResume", time)
}

fun getWelcomePageTimeSv(): Int? {
    // The default is null, so a missing key returns null rather than zero.
    return Hawk.get("WelcomePageTimeSv", null)
}

fun saveWelcomePageTimeSv(time: Int?) {
    Hawk.put("WelcomePageTimeSv", time)
}

fun getWelcomePageTimeLocaleCheck(): Int? {
    return Hawk.get("WelcomePageTimeLocaleCheck", null)
}

fun saveWelcomePageTimeLocaleCheck(time: Int?) {
    Hawk.put("WelcomePageTimeLocaleCheck", time)
}
