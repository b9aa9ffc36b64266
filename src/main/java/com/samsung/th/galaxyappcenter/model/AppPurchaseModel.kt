/*
 * Adds four Gson-mapped Info fields to the SDK purchase model.
 */
package com.samsung.th.galaxyappcenter.model

import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.google.gson.annotations.SerializedName

class AppPurchaseModel: PurchaseModel() {
    @SerializedName("Info1")
    private var info1: String? = null

    @SerializedName("Info2")
    private var info2: String? = null

    @SerializedName("Info3")
    private var info3: String? = null

    /**
     * Only info4 can be read from outside. Like the other three, it is filled by Gson, which
     * writes fields by reflection.
     */
    @SerializedName("Info4")
    var info4: String? = null
        private set
}
