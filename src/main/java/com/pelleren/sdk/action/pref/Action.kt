/*
 * Wipes the stored session by deleting the login, point, profile, version, token, welcome-page,
 * resume, review and picture keys from Hawk in one call.
 */
package com.pelleren.sdk.action.pref

import com.orhanobut.hawk.Hawk

class Action {
    companion object {
        fun clearData() {
            Hawk.delete("LoginData")
            Hawk.delete("PointData")
            Hawk.delete("ProfileData")
            Hawk.delete("VersionBean")
            Hawk.delete("BzbsToken")
            Hawk.delete("tokenFCM")
            Hawk.delete("WelcomePageTimeSv")
            Hawk.delete("WelcomePageTimeLocaleCheck")
            Hawk.delete("NextResume")
            Hawk.delete("ReviewData")
            Hawk.delete("PictureData")
        }
    }
}
