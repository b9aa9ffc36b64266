/*
 * AES in CBC mode working on Base64 text, with the key and IV also given as Base64 strings.
 * encrypt returns Base64 ciphertext wrapped with line breaks, and decrypt strips those before
 * decoding.
 */
package com.pelleren.sdk.utils

import android.text.Html
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESHelper {
    fun decrypt(
        k: String,
        v: String,
        input: String
    ): String {
        // Base64.DEFAULT output is split into lines, so newlines are removed before the string is
        // decoded.
        var src = input.replace("\n", "")
        // The result, including the empty string returned on failure, is trimmed of every leading
        // and trailing character at or below space. This also drops trailing zero bytes that the
        // NoPadding cipher leaves in place.
        return try {
            val keyBytes: ByteArray = Base64.decode(k, Base64.NO_WRAP)
            val ivParameterSpec = IvParameterSpec(Base64.decode(v, Base64.NO_WRAP))
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKeySpec, ivParameterSpec
            )
            // The decrypted text is parsed as HTML and flattened to plain text, so HTML entities
            // become ordinary characters.
            Html.fromHtml(String(cipher.doFinal(Base64.decode(src, Base64.DEFAULT)), Charsets.UTF_8))
                .toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }.trim{ it <= ' ' }
     }

    fun encrypt(
        k: String,
        v: String,
        value: String
    ): String {
        var _value = value
        return try {
            val rawKey: ByteArray = Base64.decode(k, Base64.NO_WRAP)
            val iv: ByteArray = Base64.decode(v, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val secretKeySpec = SecretKeySpec(rawKey, "AES")
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            val encryptedBytes: ByteArray = cipher.doFinal(_value.toByteArray(charset("UTF-8")))
            _value =
                Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
            _value
        } catch (e: Exception) {
            // On any exception the unencrypted input is returned unchanged, because _value is
            // replaced only after doFinal succeeds.
            e.printStackTrace()
            _value
        }
    }
}
