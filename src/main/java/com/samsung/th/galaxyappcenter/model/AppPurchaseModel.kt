package com.samsung.th.galaxyappcenter.model

import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.google.gson.annotations.SerializedName as c_2

class AppPurchaseModel: PurchaseModel() {
    @c_2("Info1")
    private var info1: String? = null

    @c_2("Info2")
    private var info2: String? = null

    @c_2("Info3")
    private var info3: String? = null

    /**
     * Only info4 is readable outside this class; info1 to info3 stay private.
     */
    @c_2("Info4")
    var info4: String? = null
        private set
}
