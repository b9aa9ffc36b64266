package com.pelleren.sdk.action.presenter.history.adapter

// How many decimals formatCurrency shows: none, one, two, or AUTO (up to two, trailing zeros dropped).
enum class DigitCurrency {
    ZERO, ONE, TWO, AUTO
}
