/*
 * Drives the reply thread of one help request: it loads a header request and then its replies, and
 * it posts new replies, passing results to the optional view. Loading starts in
 * callApiRequestHelpByBuzzKey, which marks the fetched request as the header and then chains into
 * callApiReplyRequestHelpItems with the header's row key; later pages call the items method
 * directly. State is shared across calls: header, the accumulated replies list, and the
 * removeInformation and oldTop flags, which the public methods set before requesting and the
 * callbacks read when responses arrive. Posting appends an information block whose separator is
 * the one the loaders cut off again.
 */
package com.pelleren.sdk.action.presenter.help.req_help_reply

import android.content.Context
import android.os.Build
import com.pelleren.sdk.action.model.request_help.RequestHelpInformation
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ReplyRequestHelpParams
import com.pelleren.sdk.service.model.RequestHelpParams
import java.io.File

/**
 * view may be null; requests still run and header and replies still update, but nothing is
 * reported.
 */
internal class ReplyRequestHelpPresenterImpl(private val context: Context, private val view: ReplyRequestHelpView? = null):
    ReplyRequestHelpPresenter {
    // Header of Request Help comment
    private var header:RequestHelpModel? = null
    /**
     * When true, loaded messages are cut at the first "\n-----", hiding the block
     * callApiPostReplyRequestHelp appends; callbacks read it when the response arrives, so the
     * value at that moment applies.
     */
    private var removeInformation = false
    // Reply items
    private val replies = arrayListOf<RequestHelpModel>()
    // Order items by date time
    private var oldTop = true
    /**
     * Builds the final message, posts it with the optional image, and reports through
     * responsePostReplyRequestHelp; a successful call whose result is null reports nothing.
     */
    override fun callApiPostReplyRequestHelp(
        appId:String?,
        bzbsToken: String?, message: String,
        buzzKey: String,
        file: File?,
        information: RequestHelpInformation?,
        subUrl: String?
    ) {
        val informationText = "\n------------------------\n"
        // Fields that are null are left out, e.g. only userId "42" gives the separator, "UserId=
        // 42\n", then the osVersion and Platform lines, which are always present.
        val fullInformation = "$informationText${information?.userId?.let { "UserId= $it\n" } ?: ""}${information?.firstname?.let { "Name= $it\n" } ?: ""}${information?.lastname?.let { "Surname= $it\n" } ?: ""}${information?.imei?.let { "IMEI= $it\n" } ?: ""}osVersion= ${Build.VERSION.RELEASE}\nPlatform= ${Build.MANUFACTURER} ${Build.MODEL}"
        BzbsInstance.replyRequestHelp()
            .params(ReplyRequestHelpParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.keyBuzz = buzzKey
                // The information block is appended only when information is non-null, even if all
                // its fields are null.
                this.message = "$message${if(information==null) "" else fullInformation}"
                this.image = file
                this.subUrl = subUrl
            }).callback(context,object : Response<RequestHelpModel>() {
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responsePostReplyRequestHelp(false,response, null)
                }

                override fun onSuccessfully(response: BzbsResponse, result: RequestHelpModel?) {
                    result?.let {
                        view?.responsePostReplyRequestHelp(true,response,result)
                    }
                }
            }, RequestHelpModel::class.java)
    }


    /**
     * Fetches replies after rowKey, adds them to the accumulated list, re-sorts the whole list and
     * sends header plus replies to the view as one list.
     */
    private fun callApiReplyRequestHelpItems(
        appId:String?,
        bzbsToken: String?,
        keyBuzz: String,
        rowKey: String?,
        subUrl: String?=null
    ) {
        BzbsInstance
            .replyRequestHelp()
            .params(ReplyRequestHelpParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.keyBuzz = keyBuzz
                // A null rowKey goes to the server as an empty string.
                this.rowKey = rowKey?:""
                this.subUrl = subUrl
            }).callback(context,object : Response<ArrayList<RequestHelpModel>>() {
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responseReplyRequestHelp(false, response, null)
                }

                override fun onSuccessfully(response: BzbsResponse, result: ArrayList<RequestHelpModel>?) {
                    result?.let { replies->
                        // This line is for finding request help text in user column and removing 😂
                        replies.map { review ->
                            if (removeInformation) {
                                // Everything from the "\n-----" separator to the end is removed.
                                review.message = if(review.message!=null){
                                    // Only a separator after the first character counts:
                                    // "Hi\n-----x" has index 2 and becomes "Hi", while a message
                                    // starting with "\n-----" (index 0) stays unchanged.
                                    if(review.message!!.indexOf("\n-----")>0){
                                        review.message!!.removeRange(review.message!!.indexOf("\n-----"), review.message!!.length)
                                    }else{
                                        review.message!!
                                    }
                                }else{
                                    null
                                }

                            }
                        }
                        // Go to put items on list for getting sort result
                        val items = arrayListOf<RequestHelpModel>()
                        // To keeps so user can doing a sorting by date time (first-last or last-first)
                        this@ReplyRequestHelpPresenterImpl.replies.addAll(replies)
                        // The sort covers every page loaded so far, not just this response, so the
                        // order holds across pages.
                        if (oldTop) {
                            // oldest comment will be appeared first
                            if (this@ReplyRequestHelpPresenterImpl.replies.size > 1) {
                                this@ReplyRequestHelpPresenterImpl.replies.sortBy {
                                    it.createdTime
                                }
                            }
                        } else {
                            // newest comment will be appeared first
                            if (this@ReplyRequestHelpPresenterImpl.replies.size > 1)
                                this@ReplyRequestHelpPresenterImpl.replies.sortByDescending {
                                    it.createdTime
                                }
                        }

                        // Add header and items together
                        header?.let {
                            // The header always comes first, whatever the sort direction of the
                            // replies.
                            items.add(it)
                        }
                        items.addAll(this@ReplyRequestHelpPresenterImpl.replies)


                        // noRowKey is true when rowKey is null or empty, as on the first page
                        // loaded after the header when the header has no row key, or on
                        // callApiReplyMore with no replies held.
                        this@ReplyRequestHelpPresenterImpl.view?.responseReplyRequestHelp(
                            true, response, items,rowKey?.isEmpty()?:true
                        )
                    }
                }
            }, RequestHelpModel::class.java)
    }

    /**
     * Manually using for getting first request help which reply come with it.
     */
    private fun callApiRequestHelpByBuzzKey(
        appId:String?,
        bzbsToken: String?,
        buzzKey: String,
        subUrl: String?=null
    ) {
        // Cleared before loading a header so replies from an earlier thread or reload are not
        // merged into this one.
        replies.clear()

        BzbsInstance
            .requestHelp()
            .params(RequestHelpParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.buzzKey = buzzKey
                this.subUrl = subUrl
                // Check sub url, if it have add rowKey
                this.rowKey = if (subUrl.isNullOrEmpty()) null else buzzKey
            }).callback(context,object : Response<RequestHelpModel>() {
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responseReplyRequestHelp(false, response, null)
                }

                override fun onSuccessfully(response: BzbsResponse, result: RequestHelpModel?) {
                    result?.let { model ->
                        // We locked for first column = header
                        model.isHeader = true
                        if (removeInformation) {
                            // Everything from the "\n-----" separator to the end is removed.
                            model.message = if(model.message!=null){
                                if(model.message!!.indexOf("\n-----")>0){
                                    model.message!!.removeRange(model.message!!.indexOf("\n-----"), model.message!!.length)
                                }else{
                                    model.message!!
                                }
                            }else{
                                null
                            }
                        }
                        // Store it for using in items
                        header = model
                        // Going to call API for loading reply request help
                        callApiReplyRequestHelpItems(appId,bzbsToken, buzzKey, model.rowKey, subUrl)
                    }
                }
            }, RequestHelpModel::class.java)
    }

    override fun callApiReplyInitial(
        appId:String?,
        bzbsToken: String?,
        buzzKey: String,
        removeInformation: Boolean,
        oldTop: Boolean,
        subUrl: String?
    ) {
        // Both flags are set before the request because the callbacks read them later.
        this.removeInformation = removeInformation
        this.oldTop = oldTop
        callApiRequestHelpByBuzzKey(appId,bzbsToken, buzzKey,subUrl)
    }

    override fun callApiReplyMore(
        appId:String?,
        bzbsToken: String?,
        buzzKey: String,
        removeInformation: Boolean,
        oldTop: Boolean,
        subUrl: String?
    ) {
        this.removeInformation = removeInformation
        // Uses the previous oldTop, before it is overwritten, to find the oldest held reply:
        // ascending order keeps it first, descending keeps it last, so both branches pick the
        // earliest createdTime; with no replies held this is null.
        val nextPage =
            if (this.oldTop)this.replies.firstOrNull()?.rowKey
            else this.replies.lastOrNull()?.rowKey
        // The new direction takes effect when this page's response is sorted.
        this.oldTop = oldTop
        callApiReplyRequestHelpItems(appId,bzbsToken, buzzKey, nextPage,subUrl)
    }

    override fun callApiReplyRequestHelp(
        appId:String?,
        bzbsToken: String?,
        buzzKey: String,
        rowKey: String?,
        removeInformation: Boolean,
        subUrl: String?
    ) {
        // oldTop is left as last set, so the response is sorted in the previous direction.
        this.removeInformation = removeInformation
        // If it is first time, need to be manually call for getting first Request Help
        if(rowKey==null){
            callApiRequestHelpByBuzzKey(appId,bzbsToken, buzzKey,subUrl)
        }else{
            callApiReplyRequestHelpItems(appId,bzbsToken, buzzKey,rowKey,subUrl)
        }
    }
}
