/*
 * Turns reply-comment requests into calls on the shared reply-review service and reports each
 * outcome to the optional view. The module listing runs in two steps: the initial call clears the
 * paging state and fetches the parent item, and on success it chains a load-more call that appends
 * the sorted replies and sends the accumulated list. The plain list and post calls also answer
 * from cache callbacks, while the module list calls turn caching off. With a null view, every
 * result is dropped.
 */
package com.pelleren.sdk.action.presenter.comment.reply_comment

import android.content.Context
import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ReplyReviewParams
import com.pelleren.sdk.service.service.review.ReplyReview

class ReplyCommentPresenterImpl(private val context: Context, private val view: ReplyCommentView? = null) : ReplyCommentPresenter {

    /**
     * Row key shared between module calls: the initial call clears it, load-more sends it, then
     * replaces it with the first row key of the page it received (null for an empty page).
     */
    private var lastRowKey : String? = null
    /**
     * Holds the parent item plus all loaded replies; the same list instance is handed to the view
     * on each load-more.
     */
    private val replies = arrayListOf<ReviewModel>()
    private var oldTop = true

    /**
     * The lastRowKey parameter shadows the field, so this plain paging call neither reads nor
     * changes the module paging state.
     */
    override fun callApiListReplyComment(appId: String?, tokenBzbs: String?, buzzKey: String, lastRowKey: String?) {
        BzbsInstance.replyReview()
            .params(ReplyReviewParams().apply {
                this.appId = appId
                this.bzbsToken = tokenBzbs
                this.buzzKey = buzzKey
                this.rowKey = lastRowKey
            })
            .callback(context, object : Response<ArrayList<ReviewModel>>() {
                override fun cache(string: String) {
                    super.cache(string)
                    // A cached body is parsed here and reported as a success without hasMore, and
                    // its items are not reset to isHeader false as on the network path.
                    ActionCommon.responseResult(string) {
                        view?.responseListReplyComment(success = true,response = it, list = ReviewModel.parseItems(it.getResult()))
                    }
                }
                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    view?.responseListReplyComment(success = false, response = response)
                }
                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<ReviewModel>?) {
                    // Plain list items are always marked as rows, never as the header.
                    list?.onEach { item -> item.isHeader = false }
                    view?.responseListReplyComment(success = true, response = response, list = list, hasMore = lastRowKey != null)
                }
            }, ReviewModel::class.java)
    }

    override fun callApiModuleListReplyInitial(appId: String?, tokenBzbs: String?, buzzKey: String, campaignId : String, subUrl : String?) {
        // Reset before the request so the chained load-more starts without a row key and the list
        // begins empty.
        lastRowKey = null
        replies.clear()
        BzbsInstance.replyReview()
            .params(ReplyReviewParams().apply {
                this.appId = appId
                this.bzbsToken = tokenBzbs
                this.buzzKey = buzzKey
                this.campaignId = campaignId
                this.subUrl = subUrl
                this.cache = false
            })
            .callback(context, object : Response<ReviewModel>() {
                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    view?.responseListReplyComment(success = false, response = response)
                }
                override fun onSuccessfully(response: BzbsResponse, model: ReviewModel?) {
                    if(model == null){
                        view?.responseListReplyComment(success = false, response = response)
                    }
                    else{
                        replies.add(model)
                        // Flags every item in the list as the header; after the clear above, that
                        // is the parent just added.
                        replies.onEach { item -> item.isHeader = true }
                        // Called without subUrl, so load-more uses its own default comments path
                        // rather than the subUrl given to this call.
                        callApiModuleListReplyLoadMore(appId, tokenBzbs, buzzKey, campaignId)
                    }
                }
            }, ReviewModel::class.java)
    }

    override fun callApiModuleListReplyLoadMore(appId: String?, tokenBzbs: String?, buzzKey: String, campaignId: String, subUrl : String?) {
        BzbsInstance.replyReview()
            .params(ReplyReviewParams().apply {
                this.appId = appId
                this.bzbsToken = tokenBzbs
                this.buzzKey = buzzKey
                this.campaignId = campaignId
                this.rowKey = lastRowKey
                this.subUrl = subUrl
                this.cache = false
            })
            .callback(context, object : Response<ArrayList<ReviewModel>>() {
                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    view?.responseListReplyComment(success = false, response = response)
                }
                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<ReviewModel>?) {
                    if(list == null){
                        view?.responseListReplyComment(success = false, response = response)
                    }
                    else{
                        // Taken before sorting, so the stored key follows the server's order, not
                        // the newest-first order below.
                        this@ReplyCommentPresenterImpl.lastRowKey = list.firstOrNull()?.rowKey
                        if(list.size > 1){
                            // Newest replies first
                            list.sortWith(object : Comparator<ReviewModel> {
                                // Arguments are swapped for descending order: createdTime 200
                                // sorts before 100, and compareValues places a null createdTime
                                // after any value.
                                override fun compare(o1: ReviewModel, o2: ReviewModel): Int = compareValues(o2.createdTime, o1.createdTime)
                            })
                        }
                        // Replies go after the parent, so the header stays at index 0.
                        replies.addAll(list)
                        // hasMore is always false here, even when a row key was stored above.
                        view?.responseListReplyComment(success = true, response = response, list = replies, hasMore = false)
                    }
                }
            }, ReviewModel::class.java)
    }

    override fun callApiPostReplyComment(appId: String?, tokenBzbs: String?, buzzKey: String, message: String) {
        // Delegates with no campaign id and the default comments sub-path.
        callApiModulePostReplyComment(appId, tokenBzbs, buzzKey, message = message)
    }

    override fun callApiModulePostReplyComment(appId: String?, tokenBzbs: String?, buzzKey: String, campaignId: String?, message: String, subUrl : String?) {
        BzbsInstance.replyReview()
            .params(ReplyReviewParams().apply {
                this.appId = appId
                this.bzbsToken = tokenBzbs
                this.buzzKey = buzzKey
                this.message = message
                this.subUrl = subUrl
                this.campaignId = campaignId
            })
            .callback(context, object : Response<ReviewModel>() {
                override fun cache(string: String) {
                    super.cache(string)
                    ActionCommon.responseResult(string) {
                        view?.responsePostReplyComment(success = true,response = it, model = ReviewModel.parseItem(it.getResult()))
                    }
                }
                override fun onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    // Only the response is passed, so success takes its default of false.
                    view?.responsePostReplyComment(response = response)
                }
                override fun onSuccessfully(response: BzbsResponse, model: ReviewModel?) {
                    view?.responsePostReplyComment(true, response, model)
                }
            }, ReviewModel::class.java)
    }

}
