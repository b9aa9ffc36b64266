package com.pelleren.sdk.action.presenter.comment.comment

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import java.io.File

interface CommentPresenter {
    /**
     * Paging and sort values travel as nullable strings, not numbers.
     */
    fun  callApiListComment(appId:String =BzbsInstance.instance.getAppId(),
                            bzbsToken:String=token,
                            contentId:String,
                            page:String? = null,
                            limit:String? = null,
                            sort:String? = null)

    /**
     * Replies are keyed by commentId rather than contentId.
     */
    fun  callApiListReplyComment(appId:String =BzbsInstance.instance.getAppId(),
                            bzbsToken:String=token,
                            commentId:String,
                            page:String? = null,
                            limit:String? = null,
                            sort:String? = null)

    fun  callApiPostComment(appId:String =BzbsInstance.instance.getAppId(),
                            bzbsToken:String=token,
                            contentId:String,message:String,
                            file: File? = null,
                            tag:String? = null,
                            position:Int? = null)

    /**
     * Omitting path uses the built-in module list path.
     */
    fun  callApiModuleListComment(appId:String =BzbsInstance.instance.getAppId(),
                            bzbsToken:String=token,
                            moduleId:String,
                            page:String? = null,
                            path: String = "modules/samsung/campaign/buzz_list")

    /**
     * A call that leaves path out resolves to the overload above, since Kotlin prefers the
     * candidate with fewer unfilled defaults. Pass path to reach this one.
     */
    fun  callApiPostComment(appId:String =BzbsInstance.instance.getAppId(),
                            bzbsToken:String=token,
                            contentId:String,message:String,
                            file: File? = null,
                            tag:String? = null,
                            position:Int? = null,
                            path: String = "modules/samsung/campaign/buzz")
}
