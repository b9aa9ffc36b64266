/*
 * Holds a user's registration data as Gson-mapped properties, each read from the key named in its
 * SerializedName annotation. The class has no parsing or logic of its own, so a caller must give
 * it to Gson to fill it, and keys missing from the JSON keep the defaults below.
 */
package com.pelleren.sdk.action.model.register

import com.pelleren.sdk.action.model.login.LoginModel

import com.google.gson.annotations.SerializedName

open class RegisterModel {
    @SerializedName("address")
    var address: String? = null

    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("authenticated")
    var isAuthenticated = false

    /**
     * Nullable Int, so a missing birthdate stays null, while joinDate and locale fall back to 0.
     */
    @SerializedName("birthdate")
    var birthdate: Int? = null

    @SerializedName("cart_count")
    var cartCount = 0

    @SerializedName("carrier")
    var carrier: String? = null

    @SerializedName("client_version")
    var clientVersion: String? = null

    /**
     * Decoded with the DetailBean type nested in LoginModel, so both models share one shape for
     * this key.
     */
    @SerializedName("detail")
    var detail: LoginModel.DetailBean? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("ewallet_token")
    var ewalletToken: String? = null

    @SerializedName("firstname")
    var firstname: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("isFbUser")
    var isIsFbUser = false

    @SerializedName("canRedeem")
    var isCanRedeem = false

    @SerializedName("joinDate")
    var joinDate = 0

    @SerializedName("lastname")
    var lastname: String? = null

    @SerializedName("locale")
    var locale = 0

    @SerializedName("mac_address")
    var macAddress: String? = null

    /**
     * Also nullable, which lets callers tell an absent membership id from 0.
     */
    @SerializedName("membershipId")
    var membershipId: Int? = null

    @SerializedName("os")
    var os: String? = null

    @SerializedName("platform")
    var platform: String? = null

    @SerializedName("sponsorId")
    var sponsorId = 0

    @SerializedName("sponsor_pages")
    var sponsorPages: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("userId")
    var userId: String? = null

    /**
     * Decoded as Long, so a value beyond Int range still fits.
     */
    @SerializedName("userLevel")
    var userLevel: Long = 0

    @SerializedName("username")
    var username: String? = null

    @SerializedName("uuid")
    var uuid: String? = null

}
