/*
 * Sends the help-request API calls through BzbsInstance builders and hands every outcome to the
 * optional view. With no view, the calls still run but their results are dropped. Each method
 * fills a params object, attaches a Response whose success, failure and cache hooks map onto one
 * RequestHelpView method, and passes the model class for parsing. The posted message carries an
 * appended device-information block, which the listing call can cut off again when
 * removeInformation is true.
 */
package com.pelleren.sdk.action.presenter.help.req_help

import android.content.Context
import com.pelleren.sdk.action.model.request_help.HelpCodeModel
import com.pelleren.sdk.action.model.request_help.RequestHelpInformation
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RequestHelpParams
import java.io.File

internal class RequestHelpPresenterImpl(private val context: Context,
                                        val view: RequestHelpView? = null) : RequestHelpPresenter {

    override fun callApiHelpCode(appId: String?, bzbsToken: String?) {
        BzbsInstance.helpCode()
            .params(BaseParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
            })
            .callback(context, object : Response<HelpCodeModel>() {
                override fun onSuccessfully(response: BzbsResponse, model: HelpCodeModel?) {
                    view?.responseHelpCode(true, response, model)
                }

                // super.onFailure runs before the view hears of the failure, and the view gets
                // success false and no model.
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responseHelpCode(false, response)
                }

                // Reports a cached body as a success, with the model parsed from the result of the
                // response that ActionCommon builds from the string.
                override fun cache(s: String?) {
                    super.cache(s)
                    ActionCommon.responseResult(s) {
                        view?.responseHelpCode(true, it, HelpCodeModel.parse(it.result))
                    }
                }
            }, HelpCodeModel::class.java)

    }

    override fun callApiPostRequestHelp(appId: String?, bzbsToken: String?, userId: String, message: String, file: File?, information: RequestHelpInformation?, subUrl: String?, locale: String?) {

        // The block always starts with a separator line and ends with the OS version and device
        // maker and model. Each information field adds a line only when it is non-null. For
        // example, information with only userId u1 gives "\n---...---\nUserId= u1\nosVersion=
        // <release>\nPlatform= <maker> <model>".
        var addInfo = "\n------------------------\n"
        information?.userId?.let {
            addInfo += "UserId= $it\n"
        }
        information?.firstname?.let {
            addInfo += "Name= $it\n"
        }
        information?.lastname?.let {
            addInfo += "Surname= $it\n"
        }
        information?.imei?.let {
            addInfo += "IMEI= $it\n"
        }
        addInfo += "osVersion= ${android.os.Build.VERSION.RELEASE}\n"
        addInfo += "Platform= ${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"

        BzbsInstance.requestHelp()
            .params(RequestHelpParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.userId = userId
                // The block is appended only when information is non-null, so a null information
                // sends the message unchanged.
                this.message = "$message${ if(information == null) "" else addInfo}"
                this.image = file
                this.subUrl = subUrl
                // A null locale keeps the params' default.
                locale?.let { this.locale = it }
            })
            .callback(context, object : Response<RequestHelpModel>(){
                override fun onSuccessfully(response: BzbsResponse, model: RequestHelpModel?) {
                    // A null model produces no view call. A non-null model is marked as a header
                    // before it is passed on.
                    model?.apply {
                        this.isHeader = true
                        view?.responsePostRequestHelp(true, response, this)
                    }
                }

                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responsePostRequestHelp(false, response)
                }
            }, RequestHelpModel::class.java)
    }

    override fun callApiRequestHelp(appId: String?, bzbsToken: String?, userId: String, rowKey: String?, removeInformation: Boolean) {
        // Delegates with subUrl null and locale left at its interface default of null.
        callApiRequestHelp(appId, bzbsToken, userId, rowKey, removeInformation, null)
    }

    override fun callApiRequestHelp(appId: String?, bzbsToken: String?, userId: String, rowKey: String?, removeInformation: Boolean, subUrl: String?, locale: String?) {
        BzbsInstance.requestHelp()
            .params(RequestHelpParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.userId = userId
                this.rowKey = rowKey
                this.subUrl = subUrl
                locale?.let { this.locale = it }
            })
            .callback(context, object : Response<java.util.ArrayList<RequestHelpModel>>() {
                override fun onSuccessfully(response: BzbsResponse, list: java.util.ArrayList<RequestHelpModel>?) {
                    list?.apply {
                        // Every model is marked as a header. With removeInformation, a message is
                        // cut at its first "\n-----", so "Hi\n-----..." becomes "Hi". A match at
                        // index 0, or no match, leaves the message as is.
                        this.forEach {model ->
                            model.isHeader = true
                            // strip the appended device information block from the message
                            if(removeInformation) model.message = model.message?.let { message ->
                                if (message.indexOf("\n-----") > 0) message.removeRange(message.indexOf("\n-----"), message.length) else message
                            }
                        }
                        // hasRowKey is true whenever a rowKey was passed, even if no entry matches
                        // it.
                        view?.responseRequestHelp(true, response, list, rowKey != null)
                    }
                }

                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responseRequestHelp(false, response)
                }

                override fun cache(s: String?) {
                    super.cache(s)
                    ActionCommon.responseResult(s) {
                        // Cached results skip the header marking and message stripping above, and
                        // hasRowKey stays false.
                        view?.responseRequestHelp(true, it, RequestHelpModel.parseList(it.result))
                    }
                }
            }, RequestHelpModel::class.java)


    }

}
