package com.pelleren.sdk.domain.model

/**
 * Outcome of CheckRedeemConditionUseCase: why a campaign cannot be redeemed yet, or what the
 * redeem shows next (shipping form or confirmation).
 */
enum class RedeemCondition {
    SOLD_OUT, MAX_PER_PERSON, NEXT_REDEEM, POINT_NOT_ENOUGH, CONDITION_NOT_PASS, REMAINING_DATE,
    SHOW_SHIPPING, SHOW_CONFIRM
}
