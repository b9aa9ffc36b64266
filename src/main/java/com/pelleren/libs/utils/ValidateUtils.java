package com.pelleren.libs.utils;

import android.content.Context;
import android.net.Uri;

import com.pelleren.libs.v2.R;
import com.pelleren.sdk.utils.ObjUtilsKtKt;
import com.pelleren.sdk.utils.StringUtilsKt;
import com.pelleren.sdk.utils.ValidateUtilsKt;

import java.util.List;

/**
 * Null-safe values and checks for the older Java screens, as static calls. The rules themselves are
 * the SDK's (StringUtils.kt value, ValidateUtils.kt checks, ObjUtilsKt sizeOf).
 */
public class ValidateUtils {

    private static final String PRICE_FORMAT = "#,###,##0.##";

    public enum JSON_TYPE {
        Object, Array, Invalid
    }

    /**
     * The trimmed text of obj, or "" when it is null or blank.
     */
    public static String value(Object obj) {
        return value(obj, "");
    }

    /**
     * The trimmed text of obj, or defaultValue when it is null or blank.
     */
    public static String value(Object obj, Object defaultValue) {
        return StringUtilsKt.value(obj, defaultValue == null ? "" : defaultValue, false, PRICE_FORMAT);
    }

    /**
     * With numberOnly, text that is not a whole number gives defaultValue, so the result can be
     * handed to Integer.parseInt.
     */
    public static String value(Object obj, Object defaultValue, boolean numberOnly) {
        return value(obj, defaultValue, numberOnly, false);
    }

    /**
     * As above; decimal also lets a number with a fractional part through ("12.5").
     */
    public static String value(Object obj, Object defaultValue, boolean numberOnly, boolean decimal) {
        String text = value(obj, defaultValue);
        if (numberOnly && !text.matches(decimal ? "-?\\d+(\\.\\d+)?" : "-?\\d+")) {
            return value(defaultValue);
        }
        return text;
    }

    public static String autoValue(Object obj) {
        return value(obj);
    }

    public static String autoValue(Object obj, Object defaultValue) {
        return value(obj, defaultValue);
    }

    /**
     * Null, or text that is blank once trimmed.
     */
    public static boolean empty(Object obj) {
        return ValidateUtilsKt.emptyOrNull(obj);
    }

    public static boolean notEmpty(Object obj) {
        return ValidateUtilsKt.notEmptyOrNull(obj);
    }

    public static boolean notNull(Object obj) {
        return obj != null;
    }

    public static boolean Null(Object obj) {
        return obj == null;
    }

    /**
     * A null list counts as 0.
     */
    public static int sizeOf(List<?> list) {
        return ObjUtilsKtKt.sizeOfList(list);
    }

    /**
     * True when the trimmed text is shorter than length (null counts as "").
     */
    public static boolean validateLessLength(String text, int length) {
        return value(text).length() < length;
    }

    /**
     * A mobile number as the SDK checks it: 0 or + followed by nine digits, e.g. "0812345678".
     */
    public static boolean validatePhone(String phone) {
        return ValidateUtilsKt.isMobile(phone);
    }

    public static JSON_TYPE isJSONValid(String json) {
        if (ValidateUtilsKt.isJsonObject(json)) {
            return JSON_TYPE.Object;
        }
        return ValidateUtilsKt.isJsonArray(json) ? JSON_TYPE.Array : JSON_TYPE.Invalid;
    }

    /**
     * Encodes the characters a URL cannot carry as they are (spaces, Thai text...) and keeps the
     * ones that give it its shape (":/?&=#%" and the like). Null gives "".
     */
    public static String encode(String url) {
        return Uri.encode(value(url), "@#&=*+-_.,:!?()/~'%;$[]");
    }

    /**
     * Grouping commas are ignored ("1,250.50" gives 1250.5); 0 when the text is not a number.
     */
    public static double convertDoubleFromString(String number) {
        try {
            return Double.parseDouble(value(number, "0").replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The coin unit for an amount: singular for 0 and 1, plural above.
     */
    public static String getTextCoin(Context context, Object points) {
        return context.getString(convertDoubleFromString(value(points, "0")) <= 1 ? R.string.txt_coin : R.string.txt_coins);
    }
}
