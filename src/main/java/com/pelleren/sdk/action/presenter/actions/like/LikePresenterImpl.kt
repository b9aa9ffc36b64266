/*
 * Sends like or unlike requests through BzbsInstance.like() and passes each outcome to an optional
 * LikeView. Each method fills a new LikeParams, registers its own Response typed to the model it
 * expects, and passes that model class so the reply can be parsed into it. Campaign likes report
 * through responseLike, and buzzKey likes report through responseReviewLike.
 */
package com.pelleren.sdk.action.presenter.actions.like

import android.content.Context
import com.pelleren.sdk.action.model.actions.LikeModel
import com.pelleren.sdk.action.model.actions.ReviewLikeModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.LikeParams

/**
 * If view is null, requests are still sent but their results are dropped.
 */
class LikePresenterImpl(private val context: Context, private val view: LikeView? = null): LikePresenter {

    override fun callApiLike(appId: String?, bzbsToken: String?, campaignId: String, isLike: Boolean) {
        BzbsInstance.like()
            .params(LikeParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.campaignId = campaignId
                this.like = isLike
            })
            .callback(context, object : Response<LikeModel>(){
                // The base onFailure runs first; the view then gets success false and no model,
                // and response may be null.
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)

                    view?.responseLike(false, response)

                }

                override fun onSuccessfully(response: BzbsResponse, model: LikeModel?) {

                    view?.responseLike(true, response, model)

                }
            }, LikeModel::class.java)
    }

    override fun callApiLikeChat(appId: String?, bzbsToken: String?, buzzKey: String, isLike: Boolean) {
        BzbsInstance.like()
            .params(LikeParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.buzzKey = buzzKey
                this.like = isLike
            })
            .callback(context, object : Response<ReviewLikeModel>(){
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)

                    view?.responseReviewLike(false, response)

                }

                override fun onSuccessfully(response: BzbsResponse, model: ReviewLikeModel?) {

                    view?.responseReviewLike(true, response, model)

                }
            }, ReviewLikeModel::class.java)
    }
}
