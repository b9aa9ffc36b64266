/*
 * Fetches a maintenance JSON document over HTTP and reports the outcome to an optional
 * MaintenanceView. Each method builds an HttpRequest with the shared context and the SDK
 * instance's app id. On success it parses the response result into MaintenanceModel with Gson; on
 * failure it forwards only the raw response. The methods differ only in how the URL is formed and
 * which view callback they call.
 */
package com.pelleren.sdk.action.presenter.maintenance

import android.content.Context
import com.pelleren.sdk.action.model.maintenance.MaintenanceModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.Logg
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * With a null view the request still runs, but its outcome is discarded.
 */
class MaintenancePresenterImpl(private val context: Context, private val view: MaintenanceView? = null) : MaintenancePresenter {

    override fun callMaintenance(fullBlobUrl: String) {
        HttpRequest.Builder()
                .with(context)
                .load(fullBlobUrl)
                .appId(BzbsInstance.instance.appId)
                .sslPinning(false)
                .callback(object : ResponseListener(){
                    override fun onFailure(response: BzbsResponse?) {
                        view?.responseMaintenance(false,response)
                    }
                    override fun onSuccessfully(response: BzbsResponse) {
                        // A parse error is only logged and leaves the model null, yet the view is
                        // still given success true, so callers must check the model as well as the
                        // flag.
                        var maintenanceModel: MaintenanceModel? = null
                        try {
                            val token = object : TypeToken<MaintenanceModel>() {}.type
                            maintenanceModel = Gson().fromJson<MaintenanceModel>(response.result, token)
                        }catch (e:Exception){
                            Logg.e("Exception:= $e")
                        }
                        view?.responseMaintenance(true,response,maintenanceModel)
                    }
                })
                .build()
    }

    /**
     * The appId parameter shapes only the URL; the request itself still carries
     * BzbsInstance.instance.appId.
     */
    override fun callMaintenanceWithAppId(fullBlobUrl: String?, appId: String?) {
        // No separator is added: base "cdn/" with appId "abc" gives
        // "cdn/config/maintenance/abc.json", and a null value becomes the text "null".
        val fullUrl = "${fullBlobUrl}config/maintenance/${appId}.json"
        HttpRequest.Builder()
                .with(context)
                .load(fullUrl)
                .appId(BzbsInstance.instance.appId)
                .sslPinning(false)
                .callback(object : ResponseListener() {
                    override fun onFailure(response: BzbsResponse?) {
                        view?.responseMaintenanceWithAppId(false,response)
                    }
                    override fun onSuccessfully(response: BzbsResponse) {
                        var maintenanceModel: MaintenanceModel? = null
                        try {
                            val token = object : TypeToken<MaintenanceModel>() {}.type
                            maintenanceModel = Gson().fromJson<MaintenanceModel>(response.result, token)
                        }catch (e:Exception){
                            Logg.e("Exception:= $e")
                        }
                        view?.responseMaintenanceWithAppId(true,response,maintenanceModel)
                    }
                })
                .build()
    }

}
