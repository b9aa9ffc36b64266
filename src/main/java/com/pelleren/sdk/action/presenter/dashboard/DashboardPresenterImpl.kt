/*
 * Copies the call arguments into a DashboardParams, sends it through BzbsInstance.dashboard(), and
 * routes every outcome to the optional DashboardView's single responseDashboard callback. Failures
 * report success false with only the response. Network success and cached results both report true
 * along with a DashboardModel list.
 */
package com.pelleren.sdk.action.presenter.dashboard

import android.content.Context

import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.DashboardParams

import java.util.ArrayList

class DashboardPresenterImpl(private val context: Context, private val view: DashboardView? = null) : DashboardPresenter {
    override fun callApiDashboard(appId: String?, appName: String, isHighlight: Boolean, tag: String?, cache: Boolean, locale: String) {
        val dashboardParams = DashboardParams(appName, isHighlight)
        dashboardParams.appId = appId
        dashboardParams.cache = cache
        dashboardParams.tag = tag
        dashboardParams.locale = locale

        BzbsInstance.dashboard().params(dashboardParams).callback(context, object: Response<ArrayList<DashboardModel>>(){
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                // Leaving the other arguments at their defaults means the view sees success false
                // and a null list.
                view?.responseDashboard(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, any: ArrayList<DashboardModel>?) {
                view?.responseDashboard(true, response, any)
            }

            // A cached raw string reaches the view through the same success path as network data,
            // after DashboardModel.parseDashboards parses it. ActionCommon.responseResult drops a
            // null cache string, so the view gets no call in that case.
            override fun cache(result: String?) {
                super.cache(result)
                ActionCommon.responseResult(result) {
                    view?.responseDashboard(true, it, DashboardModel.parseDashboards(it.result))
                }
            }
        }, DashboardModel::class.java)
    }
}
