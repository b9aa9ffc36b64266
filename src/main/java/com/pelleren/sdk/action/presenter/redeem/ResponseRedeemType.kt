package com.pelleren.sdk.action.presenter.redeem

/**
 * What a finished redeem leads to: showing the code, or a delivery/draw result.
 */
enum class ResponseRedeemType {
    ShowCode, DeliveryOrDraw
}
