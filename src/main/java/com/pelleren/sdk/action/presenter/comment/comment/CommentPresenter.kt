package com.pelleren.sdk.action.presenter.comment.comment

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import java.io.File

interface CommentPresenter {
    /**
     * Paging travels as the lastRowKey cursor, not as page numbers.
     */
    fun  callApiListComment(appId:String? =BzbsInstance.instance.appId,
                            bzbsToken:String?=token,
                            campaignId:String,
                            lastRowKey:String? = null,
                            subUrl:String? = null,
                            rowKey:String? = null)

    /**
     * Replies are keyed by the rowKey of the comment they answer.
     */
    fun  callApiListReplyComment(appId:String? =BzbsInstance.instance.appId,
                            bzbsToken:String?=token,
                            campaignId:String,
                            rowKey:String? = null,
                            lastRowKey:String? = null,
                            subUrl:String? = null)

    fun  callApiPostComment(appId:String? =BzbsInstance.instance.appId,
                            bzbsToken:String?=token,
                            campaignId:String,message:String,
                            file: File? = null,
                            sticker:String? = null,
                            rating:Int? = null)

    /**
     * Omitting subUrl uses the built-in module list path.
     */
    fun  callApiModuleListComment(appId:String? =BzbsInstance.instance.appId,
                            bzbsToken:String?=token,
                            campaignId:String,
                            lastRowKey:String? = null,
                            subUrl: String = "modules/samsung/campaign/buzz_list")

    /**
     * A call that leaves subUrl out resolves to the overload above, since Kotlin prefers the
     * candidate with fewer unfilled defaults. Pass subUrl to reach this one.
     */
    fun  callApiPostComment(appId:String? =BzbsInstance.instance.appId,
                            bzbsToken:String?=token,
                            campaignId:String,message:String,
                            file: File? = null,
                            sticker:String? = null,
                            rating:Int? = null,
                            subUrl: String? = "modules/samsung/campaign/buzz",
                            locale: String? = null)
}
