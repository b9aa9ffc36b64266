/*
 * Config, an optional top held as a string, and a menu-campaign flag.
 */
package com.pelleren.sdk.service.model

class MarketMenuParams : BaseParams() {
    var config: String = ""
    var top: String? = null
    var menuCampaign: Boolean = false
}
