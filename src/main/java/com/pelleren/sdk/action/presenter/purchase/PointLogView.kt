/*
 * Receives the point-log outcome; the list may be null even when isSuccess is true.
 */
package com.pelleren.sdk.action.presenter.purchase

import com.pelleren.sdk.action.model.purchase.PointLogModel
import com.pelleren.sdk.service.model.BzbsResponse
import java.util.ArrayList

interface PointLogView {
    fun responsePointLog(isSuccess: Boolean = false,
                         response: BzbsResponse? = null,
                         list: ArrayList<PointLogModel>? = null)
}
