/*
 * Campaign id plus a favourite flag that stays null unless set.
 */
package com.pelleren.sdk.service.model

class FavoriteParams : BaseParams() {
    var campaignId: String = ""
    var favourite: Boolean? = null
}
