/*
 * Receives presenter results: a success flag, the raw response when there is one, the parsed model
 * and, for profile calls, which action produced it.
 */
package com.pelleren.sdk.action.presenter.profile

import com.pelleren.sdk.action.model.profile.ChangeMobileModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.service.model.BzbsResponse

interface ProfileView {

    /**
     * The empty default body means implementers that never change mobile numbers need not override
     * this.
     */
    fun responseChangeMobile(
        success: Boolean = false,
        response: BzbsResponse? = null,
        model: ChangeMobileModel? = null
    ){}

    fun responseProfile(
        success: Boolean = false,
        response: BzbsResponse? = null,
        model: ProfileModel? = null,
        type: ProfileViewActionType = ProfileViewActionType.Get
    )

}
