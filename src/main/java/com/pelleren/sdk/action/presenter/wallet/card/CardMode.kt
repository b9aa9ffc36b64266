package com.pelleren.sdk.action.presenter.wallet.card

/**
 * Which wallet cards to list: the user's ("user"), all ("all"), or both ("user_all").
 */
enum class CardMode {
    User, All, UserAll
}
