/*
 * Extension helpers that test values against character classes, regexes, a 13-digit check-digit
 * rule and JSON parsing, plus Html conversion, a pluralising quantity formatter and null- or
 * equality-guarded callbacks. Most Any? checks turn the receiver into text through value(). They
 * then either call numberOnly, engOnly, thaiOnly or isSpecialChar on each single character, or run
 * one regex over the whole text. The String? checks share checkPattern, which needs a full match.
 * No state is shared, so calls can come in any order.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun String.toHtml(): Spanned {
    // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the one-argument
    // overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * Null, "" and whitespace such as "  " all count as empty, and non-strings are judged by
 * toString().
 */
fun Any?.emptyOrNull(): Boolean = this == null || this.toString().trim().isEmpty()

fun Any?.notEmptyOrNull(): Boolean = !emptyOrNull()

/**
 * check number
 */
fun Any?.isNumber(): Boolean {
    // Returns true at the first digit character, so "ab1" passes and "" fails.
    this.value().forEach {
        if (it.toString().numberOnly()) {
            return true
        }
    }
    return false
}

/**
 * Digits 1–12 are weighted 13 down to 2, and the check digit is (11 - sum % 11) % 10. Example:
 * "1234567890121" sums to 352, 352 % 11 = 0, so the check digit is 1. Text with a non-digit
 * character is rejected.
 */
fun Any?.isNationalId(): Boolean {
    if(this == null) {
        return false
    }
    val digit = this.toString()
    var sum = 0
    // Anything but exactly 13 ASCII digits, such as "123", returns false before a sum is taken.
    if (digit.length != 13 || !digit.all { it in '0'..'9' }) {
        return false
    } else {
        for (i in 0 until 12) {
            sum += (digit[i].toString().toFloat() * (13 - i)).toInt()
        }
        val mod = sum % 11
        // The outer % 10 turns a remainder of 1 (11 - 1 = 10) into check digit 0.
        var checksum = (11 - mod) % 10
        return checksum.toFloat() == digit[12].toString().toFloat()
    }

}

/* check English, number and special characters
 */
fun Any?.isEngNumberSpecialChar(): Boolean {
    // Every character must be a digit, an English letter or whitespace, or an isSpecialChar
    // symbol. The first that is none of these returns false, and empty text returns true.
    this.value().forEach {
        val isNumber = it.toString().numberOnly()
        val isEng = it.toString().engOnly()
        val isSpecial = it.toString().isSpecialChar()
        println("isNumber : $isNumber, isEng : $isEng, isSpecial : $isSpecial, $it")
        if (!isNumber && !isEng && !isSpecial) {
            return false
        }
    }
    return true
}

fun Any?.isNumberSpecialChar(): Boolean {
    // One digit or symbol anywhere is enough, so "abc!" is true and "abc" is false.
    this.value().forEach {
        val isNumber = it.toString().numberOnly()
        val isSpecial = it.toString().isSpecialChar()
        println("isNumber : $isNumber , isSpecial : $isSpecial, $it")
        if (isNumber || isSpecial) {
            return true
        }
    }
    return false
}


/*
check Thai and ENG
 */
fun Any?.isEngThaiChar(): Boolean {
    // Each character must be Thai, English or whitespace, so "ab1" returns false and empty text
    // returns true.
    this.value().forEach {
        val isThai = it.toString().thaiOnly()
        val isEng = it.toString().engOnly()
        println("isThai : $isThai, isEng : $isEng, $it")

        if (!isThai && !isEng) {
            return false
        }
    }
    return true

}

fun Any?.numberOnly(): Boolean {
    // containsMatchIn finds a match anywhere, so "ab12" and "-3.5" both return true. The
    // per-character callers use it to test single digits.
    return Regex("-?\\d+(\\.\\d+)?").containsMatchIn(this.value())
}

fun Any?.thaiOnly(): Boolean {
    // With ^, * and $, text made only of these characters or whitespace matches, and so does empty
    // text.
    val regex = "^[ก-ฮะ-์\\s]*$".toRegex()
    return regex.containsMatchIn(this.value())
}

fun Any?.engOnly(): Boolean {
    val regex = "^[a-zA-Z\\s]*$".toRegex()
    return regex.containsMatchIn(this.value())
}

fun Any?.laosOnly(): Boolean {
    val regex = "^[\u0ec0\u0eb0\u0ec1\u0eb2\u0ea1\u0e81\u0e82\u0ea2\u0eb3\u0ec2\u0ec3\u0ea3\u0eb4\u0ec4\u0e94\u0eb5\u0e84\u0e95\u0ea5\u0eb6\u0e96\u0eb7\u0ec6\u0e87\u0e97\u0eb8\u0ea7\u0eb9\u0e88\u0ec8\u0e99\u0ec9\u0e8a\u0ebb\u0e9a\u0eca\u0eaa\u0e9b\u0ebc\u0eab\u0ecb\u0ebd\u0e9c\u0ecc\u0edc\u0edd\u0ecd\u0ead\u0e9d\u0e8d\u0e9e\u0eae\u0e9f\u0eaf\\s]*$".toRegex()
    return regex.containsMatchIn(this.value())
}

fun Any?.isEngNumber(): Boolean {
    this.value().forEach {
        val isNumber = it.toString().numberOnly()
        val isEng = it.toString().engOnly()
        println("isNumber : $isNumber, isEng : $isEng, $it")

        // A symbol such as in "ab!" fails here.
        if (!isNumber && !isEng) {
            return false
        }
    }
    return true

}

fun Any?.isSpecialChar(): Boolean {
    // True when any character appears in the symbol list, e.g. "a@b".
    return this.value().any {
        "/*!@#\$%^&*()\"{}_[]|\\?/<>,$&+÷×,_:;₩\"€¥£=\\?@#|\\[/'<>.^*()%!-฿•".contains(it)
    }
}

fun Any?.isMobile(): Boolean {
    // A bracketed-class run followed by nine digits must appear somewhere. "0812345678" matches as
    // "0" plus nine digits, and text of zeros only is rejected.
    return this.value().contains(("([0\\\\+]+[0-9]{9})").toRegex())
            && !this.value().contains(("^0+$").toRegex())
}

fun Any?.isTelephone(): Boolean {
    // Same shape with eight digits and no all-zero check, e.g. "021234567".
    return this.value().contains(("([0\\\\+]+[0-9]{8})").toRegex())
}

fun Any?.isEmail(): Boolean {
    if (this == null) {
        return false
    }
    val pattern = "^\\w+([.-]\\w+)*@\\w+([.-]\\w+)*(\\.\\w{2,3})+\$"
    val regex = Pattern.compile(pattern)
    return regex.matcher(this.toString()).matches()
}

fun String.isEmoji(): Boolean {
    // True when EmojiFinder.findAll returns a non-empty result.
    return EmojiFinder.findAll(this).isNotEmpty()
}

/*
isNumber
 */
fun String?.isNumeric(): Boolean {
    if (this == null) {
        return false
    }
    val pattern = "^[0-9]+$"
    return checkPattern(this,pattern)
}

fun String?.isFloating(): Boolean {
    if (this == null) {
        return false
    }
    // Digits are needed on both sides of the dot, so "-1.5" passes but "1." and "5" fail.
    val pattern = "^[-+]?[0-9]+\\.[0-9]+$"
    return checkPattern(this,pattern)
}

/*
isLetter
 */

fun String?.isLetter_en(): Boolean {
    if (this == null) {
        return false
    }
    val pattern ="^[a-zA-Z]+$"
    return checkPattern(this,pattern)
}

fun String?.isLetter_th(): Boolean {
    if (this == null) {
        return false
    }
    // Same Thai ranges as thaiOnly but with + and no whitespace, so "" and "ก ข" fail.
    val pattern ="^[ก-ฮะ-์]+$"
    return checkPattern(this,pattern)
}

fun String?.isLetter_th_en(): Boolean {
    if (this == null) {
        return false
    }
    val pattern ="^[a-zA-Zก-ฮะ-์]+$"
    return checkPattern(this,pattern)
}
/*
isLetterNumeric
 */
fun String?.isLetterNumeric_en(): Boolean {
    if (this == null) {
        return false
    }
    val pattern ="^[0-9a-zA-Z]+$"
    return checkPattern(this,pattern)
}

fun String?.isLetterNumeric_th_en(): Boolean {
    if (this == null) {
        return false
    }
    val pattern ="^[0-9a-zA-Zก-ฮะ-์]+$"
    return checkPattern(this,pattern)
}

fun String?.isAlphaNumeric(): Boolean {
    if (this == null) {
        return false
    }
    val pattern ="^[0-9a-zA-Z]+$"
    return checkPattern(this,pattern)
}

fun checkPattern(string: String?, format: String): Boolean {
    if(string == null){
        return false
    }
    val patten = Pattern.compile(format)
    val matcher = patten.matcher(string)
    // matches() needs the whole input to fit, unlike the containsMatchIn checks.
    return matcher.matches()
}

fun Any?.isJsonObject(): Boolean {
    var valid = false
    if (this != null) {
        try {
            // The parsed object is discarded, and only whether JSONException is thrown matters.
            JSONObject(this.value())
            valid = true
        } catch (e: JSONException) {
            valid = false
        }
    }
    return valid
}

fun Any?.isJsonArray(): Boolean {
    var valid = false
    if (this != null) {
        try {
            JSONArray(this.value())
            valid = true
        } catch (e: JSONException) {
            valid = false
        }
    }
    return valid
}

fun Context.quantity(
    value: Int, qty: Any, defaultValue: Int = 0,
    format: String = "#,###,##0.##", isCurrency: Boolean = false
): String {
    // A numeric qty picks singular or plural from its own value. Otherwise defaultValue serves as
    // both the count and the shown number.
    return if (qty.numberOnly()) {
        if (isCurrency) {
            // The value is truncated through Double to Int, so "1.9" counts as 1 and takes the
            // singular text.
            if (qty.value(defaultValue).toDouble().toInt() == 1) {
                string(value)
            } else if (isThai()) {
                string(value)
            } else {
                string(value) + "s"
            }
        } else {
            // Non-currency branches pass qty rendered by value with format into string, while
            // currency branches pass no number.
            if (qty.value(defaultValue).toDouble().toInt() == 1) {
                string(value, qty.value(defaultValue, true, format))
            } else if (isThai()) {
                string(value, qty.value(defaultValue, true, format))
            } else {
                string(value, qty.value(defaultValue, true, format)) + "s"
            }
        }
    } else {
        if (isCurrency) {
            if (defaultValue == 1) {
                string(value)
            } else if (isThai()) {
                string(value)
            } else {
                string(value) + "s"
            }
        } else {
            if (defaultValue == 1) {
                string(value, defaultValue.value(defaultValue, true, format))
            } else if (isThai()) {
                string(value, defaultValue.value(defaultValue, true, format))
            } else {
                string(value, defaultValue.value(defaultValue, true, format)) + "s"
            }
        }
    }
}

/**
 * 0.nullIf { it == 0 } gives null, and 5 stays 5.
 */
fun <T> T.nullIf(predicate: (T) -> Boolean): T? = if (predicate(this)) null else this

/**
 * A null receiver never runs the block, even when other is also null.
 */
fun <T1, T2> T1.ifEqual(other: T2, bothNotNull: (T1) -> Unit) {
    if (this != null) {
        if (this == other) {
            bothNotNull(this)
        }
    }
}
fun <T1, T2,T3> T1.ifEqual(other: T2,compare: T3, bothNotNull: (T1,T2) -> Unit) {
    if (this != null && other != null) {
        if (this == compare&&other==compare) {
            bothNotNull(this,other)
        }
    }
}

/**
 * other2 has no null check of its own and only has to equal compare.
 */
fun <T1, T2, T3, T4> T1.ifEqual(other: T2, other2: T3, compare: T4, bothNotNull: (T1, T2, T3) -> Unit) {
    if (this != null && other != null) {
        if (this == compare && other == compare && other2 == compare) {
            bothNotNull(this, other, other2)
        }
    }
}

fun <T1, T2, T3> T1.ifNotNull(other: T2, other2: T3, bothNotNull: (T1, T2, T3) -> Unit) {
    if (this != null && other != null && other2 != null) {
        bothNotNull(this, other, other2)
    }
}

fun <T1, T2, T3, T4> T1.ifNotNull(other: T2, other2: T3, other3: T4, bothNotNull: (T1, T2, T3, T4) -> Unit) {
    if (this != null && other != null && other2 != null && other3 != null) {
        bothNotNull(this, other, other2, other3)
    }
}

fun <T1, T2, T3, T4, T5> T1.ifNotNull(other: T2, other2: T3, other3: T4, other4: T5, bothNotNull: (T1, T2, T3, T4, T5) -> Unit) {
    if (this != null && other != null && other2 != null && other3 != null && other4 != null) {
        bothNotNull(this, other, other2, other3, other4)
    }
}

fun <T1, T2> T1.ifNotNull(other: T2, bothNotNull: (T1, T2) -> Unit) {
    if (this != null && other != null) {
        bothNotNull(this, other)
    }
}

/**
 * callback always runs once, with value1 when true and value2 otherwise.
 */
fun <T> Boolean.ifElse(value1: T, value2: T, callback: (input: T) -> Unit) {
    if (this) {
        callback(value1)
    } else {
        callback(value2)
    }
}

fun <T> T.ifLet(notNullBlock: ((input: T) -> Unit)? = null, nullBlock: (() -> Unit)? = null) {
    // Uses notEmptyOrNull, so a blank string such as " " goes to nullBlock.
    if (this.notEmptyOrNull()) {
        notNullBlock?.invoke(this!!)
    } else {
        nullBlock?.invoke()
    }
}

fun <T> Boolean.ifElseR(value1: T,value2: T): T {
    return if(this) value1 else value2
}
