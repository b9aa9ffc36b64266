/*
 * Sends a share request through BzbsInstance.share() and passes the outcome to an optional
 * ShareView.
 */
package com.pelleren.sdk.action.presenter.actions.share

import android.content.Context
import com.pelleren.sdk.action.model.actions.ShareModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ShareParams

class SharePresenterImpl(private val context: Context, private val view: ShareView? = null):SharePresenter {

    /**
     * Overrides inherit the interface defaults, so appId and bzbsToken may be omitted; postId and
     * type go into ShareParams unchanged.
     */
    override fun callApiShare(appId: String?, bzbsToken: String?, postId: String, type: String) {
        BzbsInstance.share()
            .params(ShareParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.postId = postId
                this.type = type
            })
            .callback(context, object : Response<ShareModel>(){
                // On failure the view gets success false and no model, after the base Response
                // handling runs.
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)

                    view?.responseShare(false, response)

                }

                // model is nullable even on success, so the view must handle a null ShareModel.
                override fun onSuccessfully(response: BzbsResponse, model: ShareModel?) {

                    view?.responseShare(true, response, model)

                }
            }, ShareModel::class.java)
    }
}
