/*
 * Carries out the profile operations by building request parameters, sending them through a
 * BzbsInstance service builder and passing the outcome to an optional ProfileView. Each call
 * attaches an anonymous Response whose callbacks run on success or on failure, and for the profile
 * requests also when a cached body is delivered. On success, returned data is stored through the
 * pref helpers before the view is told: a new token through saveToken and, for the fetch and full
 * update, the profile through save. Every view call uses a safe call, so the presenter also works
 * with no view and then only refreshes stored data.
 */
package com.pelleren.sdk.action.presenter.profile

import android.content.Context
import com.pelleren.sdk.action.model.profile.ChangeMobileModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.pref.profile
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ChangeMobileParams
import com.pelleren.sdk.service.model.ProfileParams

class ProfilePresenterImpl(private val context: Context, internal val view: ProfileView? = null) : ProfilePresenter {

    private var actionType: ProfileViewActionType = ProfileViewActionType.Get

    /**
     * Copies the caller's fields into a fresh ChangeMobileParams, so the supplied appId and token
     * are the ones sent, and the caller's own params object is not modified.
     */
    override fun callApiChangeMobileNumber(appId: String?, bzbsToken: String?, params: ChangeMobileParams) {
        BzbsInstance.changeMobile().params(ChangeMobileParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.newContactNumber = params.newContactNumber
            this.otp = params.otp
            this.refcode = params.refcode
            this.idCard = params.idCard
        }).callback(context, object : Response<ChangeMobileModel>() {
            override fun onSuccessfully(response: BzbsResponse, model: ChangeMobileModel?) {
                // A success status with no parsed body is reported as a failure, but the response
                // is still passed on so the view can inspect it.
                if (model == null) {
                    view?.responseChangeMobile(false, response)
                    return
                }
                // The new token is saved before the view is notified, so storage already holds the
                // token of the model the view receives.
                saveToken(model.token)
                this@ProfilePresenterImpl.view?.responseChangeMobile(true, response, model)
            }

            override fun onFailure(response: BzbsResponse?) {
                // Calling super keeps the base Response failure handling running before the view
                // hears of the failure.
                super.onFailure(response)
                view?.responseChangeMobile(false, response)
            }
        }, ChangeMobileModel::class.java)
    }

    /**
     * Sends a profile update that changes only the locale; the notification flag is taken from the
     * stored profile, or true if no profile is stored, so the request carries the current setting
     * rather than a fixed value.
     */
    override fun callApiLanguage(appId: String?, bzbsToken: String?, locale: String) {
        BzbsInstance.profile().params(ProfileParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.locale = locale
            this.notification = profile?.isNotificationEnable ?: true
            // updateProfile marks this request as a change rather than the plain fetch that
            // callApiProfile sends without the flag.
            this.updateProfile = true
        }).callback(context, object : Response<ProfileModel>() {
            override fun onSuccessfully(response: BzbsResponse, model: ProfileModel?) {
                // The stored profile takes the token from the response and is saved again; if no
                // profile is stored, the assignment is skipped.
                profile?.token = model?.token
                save(profile)
                // The token is also saved on its own, but only when the response carries one.
                model?.token?.let { saveToken(it) }
                this@ProfilePresenterImpl.view?.responseProfile(true, response, model, ProfileViewActionType.Language)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseProfile(false, response, null, ProfileViewActionType.Language)
            }

            // A cached body is unpacked by ActionCommon.responseResult and parsed into a
            // ProfileModel, then reported as a success with the same action type as the live call;
            // nothing is saved on this path.
            override fun cache(cached: String?) {
                super.cache(cached)
                ActionCommon.responseResult(cached) {response ->
                    view?.responseProfile(true, response, ProfileModel.parseObj(response.result), ProfileViewActionType.Language)
                }
            }
        }, ProfileModel::class.java)
    }

    /**
     * Works like callApiLanguage with the roles swapped: the notification flag comes from the
     * caller, and the locale comes from the stored profile, falling back to "1033".
     */
    override fun callApiNotification(appId: String?, bzbsToken: String?, notification: Boolean) {
        BzbsInstance.profile().params(ProfileParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.notification = notification
            this.updateProfile = true
            this.locale = profile?.locale ?: "1033"
        }).callback(context, object : Response<ProfileModel>() {
            override fun onSuccessfully(response: BzbsResponse, model: ProfileModel?) {
                profile?.token = model?.token
                save(profile)
                model?.token?.let { saveToken(it) }
                // This is reported as Update, so by type alone the view cannot tell a notification
                // toggle from a full profile update.
                this@ProfilePresenterImpl.view?.responseProfile(true, response, model, ProfileViewActionType.Update)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseProfile(false, response, null, ProfileViewActionType.Update)
            }

            override fun cache(cached: String?) {
                super.cache(cached)
                ActionCommon.responseResult(cached) { response ->
                    view?.responseProfile(true, response, ProfileModel.parseObj(response.result), ProfileViewActionType.Update)
                }
            }
        }, ProfileModel::class.java)
    }

    /**
     * A plain fetch: updateProfile is left unset, and subUrl, null by default, is passed through
     * to the request.
     */
    override fun callApiProfile(appId: String?, bzbsToken: String?, subUrl: String?) {
        BzbsInstance.profile().params(ProfileParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.subUrl = subUrl
        }).callback(context, object : Response<ProfileModel>() {
            override fun onSuccessfully(response: BzbsResponse, model: ProfileModel?) {
                // A returned model is saved as the profile; a null model leaves storage untouched.
                model?.let { save(it) }
                this@ProfilePresenterImpl.view?.responseProfile(true, response, model, ProfileViewActionType.Get)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseProfile(false, response, null, ProfileViewActionType.Get)
            }

            override fun cache(cached: String?) {
                super.cache(cached)
                ActionCommon.responseResult(cached) { response ->
                    view?.responseProfile(true, response, ProfileModel.parseObj(response.result), ProfileViewActionType.Get)
                }
            }
        }, ProfileModel::class.java)
    }

    /**
     * Unlike callApiChangeMobileNumber, this writes appId, token and updateProfile straight into
     * the caller's params object, so the caller sees those fields changed after the call.
     */
    override fun callApiUpdateProfile(appId: String?, bzbsToken: String?, params: ProfileParams) {
        params.let {
            it.appId = appId
            it.bzbsToken = bzbsToken
            it.updateProfile = true
        }
        BzbsInstance.profile().params(params).callback(context, object : Response<ProfileModel>() {
            override fun onSuccessfully(response: BzbsResponse, model: ProfileModel?) {
                // The model is saved first and its token second, both before the view is told.
                model?.let { save(it) }
                model?.token?.let { saveToken(it) }
                this@ProfilePresenterImpl.view?.responseProfile(true, response, model, ProfileViewActionType.Update)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseProfile(false, response, null, ProfileViewActionType.Update)
            }

            override fun cache(cached: String?) {
                super.cache(cached)
                ActionCommon.responseResult(cached) { response ->
                    view?.responseProfile(true, response, ProfileModel.parseObj(response.result), ProfileViewActionType.Update)
                }
            }
        }, ProfileModel::class.java)
    }
}
