// Encrypts the ids, tokens and names the app sends to the server (AES through the SDK's AESHelper, with the key and IV read from settings) and decrypts the ones it gets back.
package com.samsung.th.galaxyappcenter.util

import com.pelleren.sdk.utils.AESHelper
import com.samsung.th.galaxyappcenter.RewardsApplication
import java.net.URLEncoder

object StringEncoder {

    /** Settings (system properties) holding the Base64 AES key and IV; neither is kept in the code. */
    const val KEY_SETTING = "rewards.crypto.key"
    const val IV_SETTING = "rewards.crypto.iv"

    private val key: String get() = RewardsApplication.setting(KEY_SETTING, "")
    private val iv: String get() = RewardsApplication.setting(IV_SETTING, "")

    /**
     * The value encrypted and Base64 encoded. A null value counts as "". Without a usable key the
     * value goes out unchanged (AESHelper gives back its input when the cipher cannot start).
     */
    fun encrypt(value: String?): String = AESHelper.encrypt(key, iv, value ?: "").trim()

    /** The encrypted value made safe for a URL query ("campaign/redeem?campaignId=..."). */
    fun encryptEncode(value: String?): String = URLEncoder.encode(encrypt(value), "UTF-8")

    /**
     * The plain text of a value the server encrypted (tokens, user ids, keys). "" when it cannot be
     * decrypted, so callers keep the original then. Without a key set, values come back unchanged,
     * as encrypt sends them out (a server that does not encrypt, such as the stand-in).
     */
    fun decrypt(value: String?): String = if (key.isEmpty()) value ?: "" else AESHelper.decrypt(key, iv, value ?: "")
}
