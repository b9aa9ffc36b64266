/*
 * Declares two Retrofit GET endpoints returning lists of DashboardModel: the fixed main dashboard
 * and one chosen by path segment. Both default App-Id to the BzbsInstance app id and leave locale
 * null, which Retrofit drops from the query.
 */
package com.pelleren.sdk.service.api

import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.value
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface DashboardApi {
    /**
     * app_name, like locale, stays out of the URL unless the caller gives it a value.
     */
    @GET("main/dashboard")
    suspend fun dashboard(
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @Query("app_name") appName: String? = null,
        @Query("locale") locale: String? = null
    ): java.util.ArrayList<DashboardModel>?

    @GET("dashboard/{path}")
    suspend fun custom(
        @Path("path") path: String,
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @Query("locale") locale: String? = null
    ): java.util.ArrayList<DashboardModel>?

}
