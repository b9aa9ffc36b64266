package com.pelleren.sdk.action.presenter.help.req_help_reply

import com.pelleren.sdk.action.model.request_help.RequestHelpInformation
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import java.io.File

/**
 * Default appId and token are read at each call, not once, so a token stored later is picked up.
 * Posting and loading both report back through ReplyRequestHelpView; the load calls share one
 * reply list in the implementation.
 */
internal interface ReplyRequestHelpPresenter {
    /**
     * Posts a reply, appending the user's information to the message when given.
     */
    fun callApiPostReplyRequestHelp(appId:String?= BzbsInstance.instance.appId,
                                    bzbsToken:String?= token,
                                    message: String, buzzKey: String, file: File? = null,
                                    information: RequestHelpInformation?= null,
                                    subUrl:String?=null)

    /**
     * Loads the request help header and its replies.
     */
    fun callApiReplyInitial(appId:String?= BzbsInstance.instance.appId, bzbsToken:String?= token,
        buzzKey: String, removeInformation: Boolean = false, oldTop:Boolean=true,subUrl:String?=null)

    /**
     * Loads more replies after the current ones.
     */
    fun callApiReplyMore(appId:String?= BzbsInstance.instance.appId, bzbsToken:String?= token,
                         buzzKey: String, removeInformation: Boolean = false,
                         oldTop:Boolean=true,subUrl:String?=null)
    /**
     * Loads replies from the given row key, or the header and replies when there is none.
     */
    fun callApiReplyRequestHelp(appId:String?= BzbsInstance.instance.appId, bzbsToken:String?= token,
        buzzKey: String,rowKey:String?=null, removeInformation: Boolean = false,subUrl:String?=null)
}
