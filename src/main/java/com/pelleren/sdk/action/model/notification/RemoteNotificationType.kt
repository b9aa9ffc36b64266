package com.pelleren.sdk.action.model.notification

import java.io.Serializable

/**
 * What a push notification points at; travels in intents as a Serializable extra.
 */
enum class RemoteNotificationType : Serializable {
    CAMPAIGN, CONTENT, EVENT, MEDIA, ADS, BADGE, MESSAGE, LINK, COMMENT_REQUEST_HELP,
    COMMENT_REVIEW, COMMENT_REPLY, CAT, STAMP, EWALLET_PAY, CART, MARKET_PLACE, DASHBOARD, RESUME,
    ECOMMERCEORDERUPDATE, ECOMMERCEREVIEW, NONE
}
