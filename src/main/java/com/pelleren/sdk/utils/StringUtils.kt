package com.pelleren.sdk.utils

import android.os.Build
import android.text.Html
import com.facebook.AccessToken
import com.facebook.Profile
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.text.DecimalFormat

/** Get full url image. */
fun fullImage(baseUrl: String, image: String? = null, campaignId: String? = ""): String =
    (image?.replace("?", "-large?") ?: baseUrl + "campaign/$campaignId/picture?type=large")

/** Get avatar user image. */
fun imageUserId(baseUrl: String, userId: String, tokenFCM: String? = null): String {
    val accessToken = AccessToken.getCurrentAccessToken()
    // The current time in the path makes every returned URL different, so a cache keyed by URL
    // never reuses an earlier image.
    return if (accessToken == null || accessToken.token == null) {
        baseUrl + "profile/$userId/picture/" + System.currentTimeMillis() +
            "?type=large" +
            (if (tokenFCM.emptyOrNull()) "" else "&token=$tokenFCM")
    } else {
        Profile.getCurrentProfile()?.id?.let { idFacebook ->
            "https://graph.facebook.com/$idFacebook/picture?type=large"
        } ?: (
            baseUrl + "profile/$userId/picture/" + System.currentTimeMillis() +
                "?type=large" +
                (if (tokenFCM.emptyOrNull()) "" else "&token=$tokenFCM")
            )
    }
}

/** Get image user by id. */
fun imageByUserId(
    baseUrl: String,
    userId: String,
    tokenFCM: String? = null,
    device_app_id: String? = null
): String {
    return baseUrl + "profile/$userId/picture/" + System.currentTimeMillis() +
        "?type=large" +
        (if (tokenFCM.emptyOrNull()) "" else "&token=$tokenFCM") +
        (if (!device_app_id.emptyOrNull()) "&device_app_id=$device_app_id" else "")
}

/** Get image url badge. */
fun imageBadge(baseUrl: String, id: String, level2: Boolean): String {
    // disable is the negation of level2, so a level2 badge gets disable=false.
    return baseUrl + "badge/$id/picture?type=large&disable=${!level2}"
}

/** Get image url link tracking parcel. */
fun urlParcel(baseUrl: String, parcelNo: String) =
    baseUrl + "logistic/status.html?code=$parcelNo"

/** Add suffix class wrapper. */
fun String.active() = this + "_active"

/** Add suffix class wrapper. */
fun String.inactive() = this + "_inactive"

/** Shuffle token api before send. */
fun String.createTokenShuffle(): String {
    val firstChar: Any = try {
        substring(0, 1)
    } catch (e: Exception) {
        e.printStackTrace()
        this[0]
    }
    // Needs at least six characters, or substring throws. For example, ".abcdefg" gives "cdefg" +
    // "ab" = "cdefgab", and the leading dot is dropped.
    val lastFive = substring(length - 5, length)
    val middle = substring(1, length - 5)
    // A leading "." marks a token whose last five characters go to the front
    return if (firstChar == ".") lastFive + middle else this
}

/** Gson safe from json. */
fun <T> String?.safeFromJson(clazz: Class<T>): T? = try {
    // Malformed JSON gives null. Any other exception still propagates.
    Gson().fromJson(this, clazz)
} catch (e: JsonSyntaxException) {
    null
}

/** Html from string. */
fun String?.fromHtml(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this.value(), Html.FROM_HTML_MODE_COMPACT)
            .toString()
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this.value())
            .toString()
    }

/** Null safe string. */
fun Any?.value(default: Any = "", price: Boolean = false, priceFormat: String = "#,###,##0.##"): String {
    return if (this != null) {
        if (notEmptyOrNull()) {
            // For example, "1234.5" with the default format gives "1,234.5". Non-numeric input
            // falls back to a numeric default, else "0".
            if (price) {
                if (this.numberOnly()) {
                    DecimalFormat(priceFormat).format(this.toString().trim().toDouble()).toString()
                } else {
                    if (default.numberOnly()) {
                        DecimalFormat(priceFormat).format(default.toString().trim().toDouble()).toString()
                    } else {
                        "0"
                    }
                }
            } else {
                this.toString().trim()
            }
        } else {
            // Here default is returned untrimmed, unlike the null branch below, which trims it.
            default.toString()
        }
    } else {
        if (price) {
            if (default.numberOnly()) {
                DecimalFormat(priceFormat).format(default.toString().trim().toDouble()).toString()
            } else {
                "0"
            }
        } else {
            default.toString().trim()
        }
    }
}

/** Null if empty. */
fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

/** String.format with this text as the pattern, e.g. "%02d:%02d".format(1, 5) gives "01:05". */
fun String.format(vararg args: Any?): String = java.lang.String.format(this, *args)

/**
 * Phone number for display, split into groups by separator: the first prefixLength digits, then
 * three digits, then the rest, e.g. "0812345678" gives "081-234-5678". A null separator means "-".
 * Characters before index (a leading "+66", say) are kept as they are. mode > 0 hides that many
 * digits of the middle group with "x": mode 3 gives "081-xxx-5678". Null gives "".
 */
fun String?.formatPhone(
    separator: String? = "-",
    prefixLength: Int = 3,
    index: Int = 0,
    mode: Int = 0
): String {
    if (this == null) return ""
    val sep = separator ?: "-"
    val start = index.coerceIn(0, length)
    val head = substring(0, start)
    val number = substring(start).trim()
    if (number.length <= prefixLength) return head + number
    val prefix = number.substring(0, prefixLength)
    val middleEnd = (prefixLength + 3).coerceAtMost(number.length)
    var middle = number.substring(prefixLength, middleEnd)
    if (mode > 0) {
        val hidden = mode.coerceAtMost(middle.length)
        middle = "x".repeat(hidden) + middle.substring(hidden)
    }
    val rest = number.substring(middleEnd)
    return head + prefix + sep + middle + (if (rest.isEmpty()) "" else sep + rest)
}
