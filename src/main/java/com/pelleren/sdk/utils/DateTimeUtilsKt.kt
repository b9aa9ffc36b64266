/*
 * Formats and parses dates and times. getDate(Long) renders epoch millis in a given GMT offset,
 * and for Thai output it swaps the Gregorian year for the Buddhist-era year; getDate(String)
 * parses text and passes the millis to it. getTimeAgo turns a past instant into a relative label
 * and falls back to getDate for older times. The other helpers read the clock through
 * getCalendar(), which builds a fresh Calendar on each call, or parse strings into Date or
 * Calendar objects, or swap English month names for Thai ones when the context is not English.
 */
package com.pelleren.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Returns the text unchanged when context.isEnglish() is true. Otherwise the when picks the first
 * month found in January-to-November order and replaces every occurrence of only that month; the
 * else branch tries December and leaves the text as is if it is absent. symbolStartEnd wraps the
 * token on both sides, so with " " the text "5 Mar 24" becomes "5 มี.ค. 24".
 */
internal fun String.replaceShortMonthEngToThai(context: Context, symbolStartEnd: String = ""): String {
    return if (context.isEnglish()) this
    else {
        when {
            this.contains("${symbolStartEnd}Jan$symbolStartEnd") -> this.replace("${symbolStartEnd}Jan$symbolStartEnd", "${symbolStartEnd}ม.ค.$symbolStartEnd")
            this.contains("${symbolStartEnd}Feb$symbolStartEnd") -> this.replace("${symbolStartEnd}Feb$symbolStartEnd", "${symbolStartEnd}ก.พ.$symbolStartEnd")
            this.contains("${symbolStartEnd}Mar$symbolStartEnd") -> this.replace("${symbolStartEnd}Mar$symbolStartEnd", "${symbolStartEnd}มี.ค.$symbolStartEnd")
            this.contains("${symbolStartEnd}Apr$symbolStartEnd") -> this.replace("${symbolStartEnd}Apr$symbolStartEnd", "${symbolStartEnd}เม.ย.$symbolStartEnd")
            this.contains("${symbolStartEnd}May$symbolStartEnd") -> this.replace("${symbolStartEnd}May$symbolStartEnd", "${symbolStartEnd}พ.ค.$symbolStartEnd")
            this.contains("${symbolStartEnd}Jun$symbolStartEnd") -> this.replace("${symbolStartEnd}Jun$symbolStartEnd", "${symbolStartEnd}มิ.ย.$symbolStartEnd")
            this.contains("${symbolStartEnd}Jul$symbolStartEnd") -> this.replace("${symbolStartEnd}Jul$symbolStartEnd", "${symbolStartEnd}ก.ค.$symbolStartEnd")
            this.contains("${symbolStartEnd}Aug$symbolStartEnd") -> this.replace("${symbolStartEnd}Aug$symbolStartEnd", "${symbolStartEnd}ส.ค.$symbolStartEnd")
            this.contains("${symbolStartEnd}Sep$symbolStartEnd") -> this.replace("${symbolStartEnd}Sep$symbolStartEnd", "${symbolStartEnd}ก.ย.$symbolStartEnd")
            this.contains("${symbolStartEnd}Oct$symbolStartEnd") -> this.replace("${symbolStartEnd}Oct$symbolStartEnd", "${symbolStartEnd}ต.ค.$symbolStartEnd")
            this.contains("${symbolStartEnd}Nov$symbolStartEnd") -> this.replace("${symbolStartEnd}Nov$symbolStartEnd", "${symbolStartEnd}พ.ย.$symbolStartEnd")
            else -> this.replace("${symbolStartEnd}Dec$symbolStartEnd", "${symbolStartEnd}ธ.ค.$symbolStartEnd")
        }
    }
}

/**
 * Works like the short-name version: only the first full month name matched in when order is
 * replaced, each token is wrapped in symbolStartEnd, and an English context returns the receiver
 * unchanged.
 */
internal fun String.replaceFullMonthEngToThai(context: Context, symbolStartEnd: String = ""): String {

    return if (context.isEnglish()) this
    else {
        when {
            this.contains("${symbolStartEnd}January$symbolStartEnd") -> this.replace("${symbolStartEnd}January$symbolStartEnd", "${symbolStartEnd}มกราคม$symbolStartEnd")
            this.contains("${symbolStartEnd}February$symbolStartEnd") -> this.replace("${symbolStartEnd}February$symbolStartEnd", "${symbolStartEnd}กุมภาพันธ์$symbolStartEnd")
            this.contains("${symbolStartEnd}March$symbolStartEnd") -> this.replace("${symbolStartEnd}March$symbolStartEnd", "${symbolStartEnd}มีนาคม$symbolStartEnd")
            this.contains("${symbolStartEnd}April$symbolStartEnd") -> this.replace("${symbolStartEnd}April$symbolStartEnd", "${symbolStartEnd}เมษายน$symbolStartEnd")
            this.contains("${symbolStartEnd}May$symbolStartEnd") -> this.replace("${symbolStartEnd}May$symbolStartEnd", "${symbolStartEnd}พฤษภาคม$symbolStartEnd")
            this.contains("${symbolStartEnd}June$symbolStartEnd") -> this.replace("${symbolStartEnd}June$symbolStartEnd", "${symbolStartEnd}มิถุนายน$symbolStartEnd")
            this.contains("${symbolStartEnd}July$symbolStartEnd") -> this.replace("${symbolStartEnd}July$symbolStartEnd", "${symbolStartEnd}กรกฎาคม$symbolStartEnd")
            this.contains("${symbolStartEnd}August$symbolStartEnd") -> this.replace("${symbolStartEnd}August$symbolStartEnd", "${symbolStartEnd}สิงหาคม$symbolStartEnd")
            this.contains("${symbolStartEnd}September$symbolStartEnd") -> this.replace("${symbolStartEnd}September$symbolStartEnd", "${symbolStartEnd}กันยายน$symbolStartEnd")
            this.contains("${symbolStartEnd}October$symbolStartEnd") -> this.replace("${symbolStartEnd}October$symbolStartEnd", "${symbolStartEnd}ตุลาคม$symbolStartEnd")
            this.contains("${symbolStartEnd}November$symbolStartEnd") -> this.replace("${symbolStartEnd}November$symbolStartEnd", "${symbolStartEnd}พฤศจิกายน$symbolStartEnd")
            else -> this.replace("${symbolStartEnd}December$symbolStartEnd", "${symbolStartEnd}ธันวาคม$symbolStartEnd")
        }
    }
}

/**
 * Pads single-digit values with a leading zero, so 7 gives "07" and 12 gives "12".
 */
internal fun format2LenStr(number: Int): String = if (number < 10) "0$number" else "$number"

internal fun getCurrentTime(): Long = getCalendar().timeInMillis

internal fun getCurrentDate(): Date = getCalendar().time

/**
 * getMonth() is zero-based, so in March it returns 2 and this returns "3", or "03" with twoDigits.
 */
internal fun getCurrentMonth(twoDigits: Boolean = false): String =
        if (twoDigits) format2LenStr(getMonth() + 1) else (getMonth() + 1).toString()

/**
 * Calendar.add carries overflow into the larger fields, so an offset of years or months can change
 * the year, and an offset of days can change the month.
 */
internal fun getYear(years: Int = 0): Int = getCalendar().apply { add(Calendar.YEAR, years) }.get(Calendar.YEAR)

/**
 * The result is zero-based (0–11); in November, months = 3 gives 1 (February of the next year).
 */
internal fun getMonth(months: Int = 0): Int = getCalendar().apply { add(Calendar.MONTH, months) }.get(Calendar.MONTH)

internal fun getMonthToDate(months: Int = 0): Date = getCalendar().apply { add(Calendar.MONTH, months) }.time

/**
 * On the 30th of a 31-day month, days = 2 gives 1.
 */
internal fun getDay(days: Int = 0): Int = getCalendar().apply { add(Calendar.DAY_OF_MONTH, days) }.get(Calendar.DAY_OF_MONTH)

internal fun getCalendar(): Calendar = Calendar.getInstance()

/**
 * Copies the symbol array into a new mutable list, so changes to the list do not touch
 * DateFormatSymbols.
 */
internal fun getMonths(isThai: Boolean): ArrayList<String> = ArrayList(getMonthArray(isThai).asList())

/**
 * Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
 */
internal fun isLeapYear(year: Int): Boolean {
    return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
}

/**
 * Both bounds are inclusive, so (2020, 2022) gives [2020, 2021, 2022]; if yearNumber > max the
 * list is empty.
 */
internal fun getYearsByRange(yearNumber: Int, max: Int): ArrayList<Int> {
    val arrayYear = arrayListOf<Int>()
    for (i in yearNumber..max) arrayYear.add(i)
    return arrayYear
}

@SuppressLint("SimpleDateFormat")
internal fun getDateToCalendar(mDate: String, format: String = "dd/MM/yyyy"): Date {
    // Starts as the current time, so a ParseException returns "now" rather than failing.
    var date = Date()
    try {
        val formatterDate = SimpleDateFormat(format)
        date = formatterDate.parse(mDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return date
}

@SuppressLint("SimpleDateFormat")
internal fun Long.getTimeAgo(justNow: String = "just now", minAgo: String = "a min ago", minsAgo: String = "mins ago",
                             hourAgo: String = "a hour ago", yesterday: String = "yesterday", dayAgo: String = "days ago",
                             weekAgo: String = "week ago", weeksAgo: String = "weeks ago", format24hours: String = "dd/MM/yyyy h:mm aa",
                             formatDay: String = "dd/MM/yyyy", context: Context? = null, GMT: Any = 7, fixTimeServer: Boolean = false, isThai: Boolean = false): String {
    // Builds "now" by formatting the current instant as wall-clock text in the GMT offset, then
    // parsing that text back in the device's default zone. The resulting millis are shifted by the
    // gap between the two zones and lose sub-second precision.
    val currentTime = run { if (context == null) null else getDateToCalendar(getDate(getCurrentTime(), GMT, "dd/MM/yyyy HH:mm:ss", isThai = false), "dd/MM/yyyy HH:mm:ss").time }
            ?: getDateToCalendar(getDate(getCurrentTime(), GMT, "dd/MM/yyyy HH:mm:ss", isThai = false), "dd/MM/yyyy HH:mm:ss").time

    val diff = currentTime - this

    // These are Int; the largest value, WEEK_MILLIS (604,800,000), fits. Dividing the Long diff by
    // them gives whole units, truncated.
    val SECOND_MILLIS = 1000
    val MINUTE_MILLIS = SECOND_MILLIS * 60
    val HOUR_MILLIS = MINUTE_MILLIS * 60
    val DAY_MILLIS = HOUR_MILLIS * 24
    val WEEK_MILLIS = DAY_MILLIS * 7

    // Trace: 180,000 ms gives "3 mins ago"; 70 minutes gives hourAgo alone; 5 hours gives "5 a
    // hour ago"; 10 days gives "1 week ago"; 20 days gives "2 weeks ago". A receiver later than
    // now makes diff negative, which gives justNow.
    return if (diff < MINUTE_MILLIS) {
        justNow
    } else if (diff < 2 * MINUTE_MILLIS) {
        minAgo
    } else if (diff < 50 * MINUTE_MILLIS) {
        "${(diff / MINUTE_MILLIS)} $minsAgo"
    } else if (diff < 90 * MINUTE_MILLIS) {
        hourAgo
    } else if (diff < 24 * HOUR_MILLIS) {
        "${(diff / HOUR_MILLIS)} $hourAgo"
    } else if (diff < 48 * HOUR_MILLIS) {
        yesterday
    } else if (diff < WEEK_MILLIS) {
        "${(diff / DAY_MILLIS)} $dayAgo"
    } else if (diff < 2 * WEEK_MILLIS) {
        "${(diff / WEEK_MILLIS)} $weekAgo"
    } else if (diff < WEEK_MILLIS * 3.5) {
        "${(diff / WEEK_MILLIS)} $weeksAgo"
    } else {
        // At 3.5 weeks (24.5 days) or more, returns an absolute date in formatDay, using the same
        // offset and Thai setting.
        getDate(this, GMT, formatDay, isThai = isThai)
    }
}

@SuppressLint("SimpleDateFormat")
internal fun getDate(mDate: String, GMT: Any, formatDate: String,
                     returnFormat: String, isThai: Boolean = com.pelleren.sdk.utils.isThai): String {
    // Parses in the default zone and locale. A null result or a parse failure yields "", not an
    // exception.
    val formatterDate = SimpleDateFormat(formatDate)
    return try {
        val d: Date? = formatterDate.parse(mDate)
        if (d != null) getDate(d.time, GMT, returnFormat, isThai) else ""
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

@SuppressLint("SimpleDateFormat")
internal fun getDate(time: Long, GMT: Any = 0, format: String = "dd MMM yy, HH:mm", isThai: Boolean = com.pelleren.sdk.utils.isThai): String {

    // The year is wrapped in "||" so it can be swapped for the Buddhist-era year after formatting
    val formatting =
            if (isThai && format.length != 1) {
                // "yyyy" is checked first so that "yy" is not marked inside a four-digit year. A
                // format with neither pattern is left as it is.
                if (format.contains("yyyy")) {
                    format.replace("yyyy", "||yyyy||")
                } else {
                    format.replace("yy", "||yy||")
                }
            } else format

    // A single-character format is used as the separator of a day/month/year pattern
    val dateFormat =
            if (formatting.length == 1)
                // For a separator such as "-", the pattern becomes "dd-MM-yyyy". In that case the
                // Thai branch below returns the year without the Buddhist-era change.
                SimpleDateFormat("dd${format}MM${format}yyyy", if (isThai) Locale("th") else Locale("en"))
            else SimpleDateFormat(formatting, if (isThai) Locale("th") else Locale("en"))

    // GMT is interpolated as given, so 7 gives "GMT+7". The formatter and the calendar below share
    // this zone.
    dateFormat.timeZone = TimeZone.getTimeZone("GMT+$GMT")

    val dates = Date(time)
    // This calendar uses the same zone as dateFormat, so its YEAR equals the year the formatter
    // writes between the markers, which the replacement below relies on.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+$GMT"))
    calendar.time = dates
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))

    // Buddhist era = Gregorian year + 543
    return (if (isThai) (if (format.length == 1) {
        dateFormat.format(calendar.time.time)
    } else {
        if (formatting.contains("yyyy")) {
            // For 2024 the output "05/03/||2024||" has its marked year replaced by 2024 + 543 =
            // 2567, which also removes the markers.
            dateFormat.format(calendar.time.time).replace("||${calendar.get(Calendar.YEAR).value()}||", (calendar.get(Calendar.YEAR) + 543).value())
        } else if (formatting.contains("yy")) {
            // Two-digit case: the marked "||24||" is replaced by the last two digits of 2567, so
            // "67".
            dateFormat.format(calendar.time.time).replace("||${calendar.get(Calendar.YEAR).value().substring(2)}||", (calendar.get(Calendar.YEAR) + 543).value().substring(2))
        } else dateFormat.format(calendar.time.time)
    }) else dateFormat.format(calendar.time.time))
}

/**
 * DateFormatSymbols.getMonths returns 13 entries for Gregorian calendars, the last one empty.
 */
internal fun getMonthArray(isThai: Boolean): Array<String> = DateFormatSymbols(if (isThai) Locale("th") else Locale.US).months

@Throws(ParseException::class)
internal fun parseToDate(date: String, pattern: String): Date {
    // Uses the default zone and locale, and throws ParseException on text that does not match
    // pattern.
    val simpleDateFormat = SimpleDateFormat(pattern)
    return simpleDateFormat.parse(date)
}

@Throws(ParseException::class)
internal fun parseToCalendar(date: String, pattern: String, isThai: Boolean): Calendar {
    // isThai only chooses the parsing offset: GMT+7, otherwise GMT+0. The returned Calendar keeps
    // the default zone but holds the parsed instant.
    val timZone = TimeZone.getTimeZone("GMT+${if (isThai) "7" else "0"}")
    val simpleDateFormat = SimpleDateFormat(pattern)
    simpleDateFormat.timeZone = timZone
    val calendar = getCalendar()
    calendar.time = simpleDateFormat.parse(date)
    return calendar
}

@Throws(ParseException::class)
internal fun parseToCalendar(date: String, pattern: String, GMT: Any): Calendar {
    // Same as the Boolean overload, except the offset is taken from GMT as given, as in getDate.
    val timZone = TimeZone.getTimeZone("GMT+$GMT")
    val simpleDateFormat = SimpleDateFormat(pattern)
    simpleDateFormat.timeZone = timZone
    val calendar = getCalendar()
    calendar.time = simpleDateFormat.parse(date)
    return calendar
}

/**
 * Converts seconds to millis, so 1,700,000,000 becomes 1,700,000,000,000 ms. A null receiver
 * returns onNull(), "-" by default. isThai defaults to true here, unlike getDate.
 */
internal fun Number?.secToDate(timeZone: Int = 0, format: String = "dd/MM/yyyy", isThai: Boolean = true, onNull: () -> String = { "-" }): String {
    return this?.let {
        getDate(it.toLong() * 1000L, timeZone, format, isThai = isThai)
    } ?: onNull()
}

@SuppressLint("SimpleDateFormat")
internal fun getTodayCustom(
        fotmat: String = "dd/MM/yyyy",
        days: Int = 0,
        months: Int = 0,
        years: Int = 0,
        onFormatted: ((formatted: String) -> Unit)? = null,
        onCalendar: ((calendar: Calendar) -> Unit)? = null
) {

    val locale = Locale.getDefault()

    val calendar = Calendar.getInstance()
    // Days are added first, then months, then years. On 30 January in a non-leap year with days =
    // 1 and months = 1, the date moves to 31 January and then to 28 February, because add clamps
    // the day.
    calendar.add(Calendar.DAY_OF_MONTH, days)
    calendar.add(Calendar.MONTH, months)
    calendar.add(Calendar.YEAR, years)

    val simpleDateFormat = SimpleDateFormat(fotmat, locale)

    // Both callbacks run synchronously, the formatted string first; when both are null the
    // function has no effect.
    onFormatted?.invoke(simpleDateFormat.format(calendar.time))
    onCalendar?.invoke(calendar)
}

@SuppressLint("SimpleDateFormat")
internal fun getToday(fotmat: String = "dd/MM/yyyy") : String {

    val locale = Locale.getDefault()

    // Uses the current instant, the default zone and the default locale; no offset is added.
    val date = Date()

    val simpleDateFormat = SimpleDateFormat(fotmat, locale)
    return simpleDateFormat.format(date)
}
