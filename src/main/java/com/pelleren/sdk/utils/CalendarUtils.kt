/*
 * Extension functions that compare two Calendar values by calendar day, month or year, reading
 * only the YEAR, DAY_OF_YEAR and MONTH fields, so time of day never affects the result.
 */
package com.pelleren.sdk.utils

import java.util.Calendar

/**
 * YEAR decides first, and DAY_OF_YEAR counts only when the years match: day 365 of year N against
 * day 1 of year N+1 returns false.
 */
fun Calendar.isAfter(day: Calendar): Boolean {
    when {
        this[Calendar.YEAR] < day[Calendar.YEAR] -> return false
        this[Calendar.YEAR] > day[Calendar.YEAR] -> return true
        else -> return this[Calendar.DAY_OF_YEAR] > day[Calendar.DAY_OF_YEAR]
    }
}

fun Calendar.isBefore(day: Calendar): Boolean {
    when {
        this[Calendar.YEAR] < day[Calendar.YEAR] -> return true
        this[Calendar.YEAR] > day[Calendar.YEAR] -> return false
        else -> return this[Calendar.DAY_OF_YEAR] < day[Calendar.DAY_OF_YEAR]
    }
}

/**
 * Equal day numbers in different years are not the same day.
 */
fun Calendar.isSameDay(day2: Calendar): Boolean {
    return this[Calendar.YEAR] == day2[Calendar.YEAR] && this[Calendar.DAY_OF_YEAR] == day2[Calendar.DAY_OF_YEAR]
}

fun Calendar.isSameMonth(day2: Calendar): Boolean {
    return this[Calendar.YEAR] == day2[Calendar.YEAR] && this[Calendar.MONTH] == day2[Calendar.MONTH]
}

fun Calendar.isSameYear(day2: Calendar): Boolean {
    return this[Calendar.YEAR] == day2[Calendar.YEAR]
}
