/*
 * Declares the point-log query; the app id and token default to shared state read at each call,
 * and lastRowKey defaults to null.
 */
package com.pelleren.sdk.action.presenter.purchase

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface PointLogPresenter {
    fun callApiPointLog(appId: String? = BzbsInstance.instance.appId,
                        bzbsToken: String? = token,
                        config: String,
                        yearMonthDay: String,
                        lastRowKey: String? = null)
}
