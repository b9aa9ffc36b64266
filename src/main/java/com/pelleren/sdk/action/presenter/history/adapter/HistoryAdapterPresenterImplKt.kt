/*
 * Stateless helpers for the history presenter: blank checks, currency formatting chosen by
 * DigitCurrency, and date formatting that can shift to Thai years. Each call builds its own
 * DecimalFormat or SimpleDateFormat.
 */
package com.pelleren.sdk.action.presenter.history.adapter

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Accepts any type. Non-null values are judged by their trimmed toString() form.
 */
internal fun emptyOrNull(value: Any?) : Boolean{
    return value == null || value.toString().trim().isEmpty()
}

internal fun notEmptyOrNull(value: Any?): Boolean{
    return !emptyOrNull(value)
}

internal fun formatCurrency(price: Double, digitFormat: DigitCurrency = DigitCurrency.ZERO) : String {
    // For 1234.56, ZERO gives 1,235, ONE gives 1,234.6 and TWO gives 1,234.56; any other value
    // drops trailing zeros, so 1234.0 gives 1,234. Separators follow the default locale.
    return when(digitFormat){
        DigitCurrency.ZERO -> {
            val format = DecimalFormat("#,###,##0")
            format.format(price)
        }
        DigitCurrency.ONE ->{
            val format = DecimalFormat("#,###,##0.0")
            format.format(price)
        }
        DigitCurrency.TWO -> {
            val format = DecimalFormat("#,###,##0.00")
            format.format(price)
        }
        else -> {
            val format = DecimalFormat("#,###,##0.##")
            format.format(price)
        }
    }
}

internal fun getDate(milliSeconds: Long, timeZoneOffset: Any = 0, formatDate: String = "dd/MM/yyyy",isThai: Boolean): String {
    // A one-character format is used as a separator, so "/" builds dd/MM/yyyy. The zone is "GMT+"
    // plus the offset, so 0 gives GMT+0.
    val formatter: SimpleDateFormat = if (formatDate.length == 1)
        SimpleDateFormat("dd$formatDate" + "MM"+ formatDate+ "yyyy", Locale(if (isThai) "th" else "en"))
    else SimpleDateFormat(formatDate, Locale(if (isThai) "th" else "en"))
    val timeZoneName = "GMT+$timeZoneOffset"
    formatter.timeZone = TimeZone.getTimeZone(timeZoneName)

    val dateObj = Date(milliSeconds)
    // The year shift is applied on a Calendar in the default zone, and only then is the result
    // formatted with the formatter's zone and locale.
    val cal = Calendar.getInstance()
    cal.time = dateObj
    val year = cal[Calendar.YEAR]
    val month = cal[Calendar.MONTH]
    val day = cal[Calendar.DAY_OF_MONTH]
    val hour = cal[Calendar.HOUR_OF_DAY]
    val min = cal[Calendar.MINUTE]
    val sec = cal[Calendar.SECOND]
    // Thai Buddhist years run 543 ahead of Gregorian ones
    cal.set(if (isThai) year + 543 else year, month, day, hour, min, sec)

    return formatter.format(cal.time.time)
}
