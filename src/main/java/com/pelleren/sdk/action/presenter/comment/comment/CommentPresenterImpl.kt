/*
 * Sends review-list and review-post requests through BzbsInstance.review() and relays every
 * outcome to the optional CommentView. Each method fills a fresh ReviewParams, then registers a
 * Response callback whose three paths (cached body, failure, live success) each end in one view
 * call. When view is null the results are dropped. Live items are flagged isHeader before
 * delivery, but cached ones are not.
 */
package com.pelleren.sdk.action.presenter.comment.comment

import android.content.Context

import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ReviewParams

import java.io.File

class CommentPresenterImpl(private val context: Context, val view: CommentView? = null) : CommentPresenter {

    /**
     * Fetches a page of comments, and reports to the view as haveLastRow whether this request was
     * given a lastRowKey.
     */
    override fun callApiListComment(appId: String?, bzbsToken: String?, campaignId: String, lastRowKey: String?, subUrl: String?, rowKey: String?) {
        BzbsInstance.review().params(ReviewParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.campaignId = campaignId
            this.lastRowKey = lastRowKey
            this.rowKey = rowKey
            this.subUrl = subUrl
        }).callback(context, object : Response<ArrayList<ReviewModel>>() {

            override fun cache(cached: String?) {
                super.cache(cached)
                // ActionCommon.responseResult turns the cached body into a BzbsResponse, and its
                // result is parsed into items; success is reported as true even though the data
                // did not come from the live response.
                ActionCommon.responseResult(cached) {
                    view?.responseListComment(true, response = it, list = ReviewModel.parseItems(it.result))
                }
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                // Only the response reaches the view, so the defaults leave success false, list
                // null and haveLastRow false.
                view?.responseListComment(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, list: ArrayList<ReviewModel>?) {
                // Every live item is marked as a header row; items from the cache path above are
                // left unmarked.
                list?.forEach {
                    it.isHeader = true
                }
                // haveLastRow comes from the request argument, not from the response: a null
                // lastRowKey gives false, and a value such as "k1" gives true.
                view?.responseListComment(true, response, list, lastRowKey != null)
            }

        }, ReviewModel::class.java)
    }

    /**
     * Same request and callbacks as callApiListComment; only the order of rowKey and lastRowKey in
     * the signature differs, so callers must pass them in this order.
     */
    override fun callApiListReplyComment(appId: String?, bzbsToken: String?, campaignId: String, rowKey: String?, lastRowKey: String?, subUrl: String?) {
        BzbsInstance.review().params(ReviewParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.campaignId = campaignId
            this.lastRowKey = lastRowKey
            this.subUrl = subUrl
            this.rowKey = rowKey
        }).callback(context, object : Response<ArrayList<ReviewModel>>() {

            override fun cache(cached: String?) {
                super.cache(cached)
                ActionCommon.responseResult(cached) {
                    view?.responseListComment(true, response = it, list = ReviewModel.parseItems(it.result))
                }
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseListComment(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, list: ArrayList<ReviewModel>?) {
                list?.forEach {
                    it.isHeader = true
                }
                view?.responseListComment(true, response, list, lastRowKey != null)
            }

        }, ReviewModel::class.java)
    }

    /**
     * Variant without rowKey and with a required subUrl; its three callbacks behave as in
     * callApiListComment.
     */
    override fun callApiModuleListComment(appId: String?, bzbsToken: String?, campaignId: String, lastRowKey: String?, subUrl: String) {
        BzbsInstance.review().params(ReviewParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.campaignId = campaignId
            this.lastRowKey = lastRowKey
            this.subUrl = subUrl
        }).callback(context, object : Response<ArrayList<ReviewModel>>() {

            override fun cache(cached: String?) {
                super.cache(cached)
                ActionCommon.responseResult(cached) {
                    view?.responseListComment(true, response = it, list = ReviewModel.parseItems(it.result))
                }
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseListComment(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, list: ArrayList<ReviewModel>?) {
                list?.forEach {
                    it.isHeader = true
                }
                view?.responseListComment(true, response, list, lastRowKey != null)
            }

        }, ReviewModel::class.java)
    }

    /**
     * Convenience overload that forwards every argument and passes a null subUrl.
     */
    override fun callApiPostComment(appId: String?, bzbsToken: String?, campaignId: String, message: String, file: File?, sticker: String?, rating: Int?) {
        callApiPostComment(appId, bzbsToken, campaignId, message, file, sticker, rating, null)
    }

    override fun callApiPostComment(appId: String?, bzbsToken: String?, campaignId: String, message: String, file: File?, sticker: String?, rating: Int?, subUrl: String?, locale: String?) {
        BzbsInstance.review().params(ReviewParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.campaignId = campaignId
            this.message = message
            this.image = file
            this.sticker = sticker
            this.rating = rating
            this.subUrl = subUrl
            // A null locale keeps the params' default.
            locale?.let { this.locale = it }
        }).callback(context, object : Response<ReviewModel>() {

            // A cached body is parsed as a single item with parseItem rather than as a list.
            override fun cache(cached: String?) {
                super.cache(cached)
                ActionCommon.responseResult(cached) {
                    view?.responsePostComment(true, response = it, model = ReviewModel.parseItem(it.result))
                }
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responsePostComment(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, model: ReviewModel?) {
                // The posted comment is flagged as a header only when the live response carries a
                // model; a null model still reaches the view with success true.
                model?.isHeader = true
                view?.responsePostComment(true, response, model)
            }

        }, ReviewModel::class.java)
    }
}
