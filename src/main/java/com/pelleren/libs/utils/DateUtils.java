package com.pelleren.libs.utils;

import com.pelleren.sdk.utils.DateTimeUtilsKtKt;

import java.util.Calendar;

/**
 * Dates as text and the parts of the current date and time (device time zone). Times in seconds
 * are epoch seconds.
 */
public class DateUtils {

    /**
     * Formats epoch milliseconds in the zone "GMT+" + gmt (7 or "7" for Thailand, 0 for GMT) with
     * the SDK's getDate: Thai month names and the Buddhist-era year when isThai.
     */
    public static String getDate(long timeMillis, Object gmt, String format, boolean isThai) {
        return DateTimeUtilsKtKt.getDate(timeMillis, gmt, format, isThai);
    }

    /** Now, in epoch seconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Epoch seconds the given number of seconds from now. */
    public static long nextSecond(long seconds) {
        return getCurrentTime() + seconds;
    }

    /** Today's day of the month, 1 to 31. */
    public static int getCurrentDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Today's day of the month as text, "07" with twoDigits, else "7". */
    public static String getCurrentDate(boolean twoDigits) {
        return digits(getCurrentDate(), twoDigits);
    }

    /**
     * This month as text. Calendar counts months from 0; fromOne gives the calendar month (March
     * is "3", or "03" with twoDigits).
     */
    public static String getCurrentMonth(boolean twoDigits, boolean fromOne) {
        return digits(Calendar.getInstance().get(Calendar.MONTH) + (fromOne ? 1 : 0), twoDigits);
    }

    /** The year, e.g. "2024". */
    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The hour of the day, 24-hour, two digits ("09"). */
    public static String getCurrentHours() {
        return digits(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), true);
    }

    public static String getCurrentMinutes(boolean twoDigits) {
        return digits(Calendar.getInstance().get(Calendar.MINUTE), twoDigits);
    }

    public static String getCurrentSecond(boolean twoDigits) {
        return digits(Calendar.getInstance().get(Calendar.SECOND), twoDigits);
    }

    private static String digits(int number, boolean twoDigits) {
        return twoDigits && number < 10 ? "0" + number : String.valueOf(number);
    }
}
