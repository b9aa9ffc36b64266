/*
 * Restores a session and fetches the cart count and point balance, saving server data to
 * preferences and reporting to an optional ResumeView. callApiResume picks one of two shared
 * callback objects by whether a token was passed. With a token, a LoginModel comes back and its
 * token and version are saved; without one, only a VersionBean comes back. Both paths derive
 * notAllowUse and hasNewVersion from the version data before calling the view.
 */
package com.pelleren.sdk.action.presenter.resume

import android.content.Context
import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.pref.save
import com.pelleren.sdk.action.pref.saveToken
import com.pelleren.sdk.action.pref.saveWelcomePageTimeLocaleCheck
import com.pelleren.sdk.action.pref.saveWelcomePageTimeSv
import com.pelleren.sdk.action.pref.welcomePageTimeSv
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.AddCartParams
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ResumeParams

internal class ResumePresenterImpl(private val context: Context, private val view: ResumeView? = null) : ResumePresenter {

    /**
     * Holds the token of the latest callApiResume call, which decides the callback and the parse
     * class for that request.
     */
    private var tokenBzbs: String? = null

    private val responseToken = object : Response<LoginModel>(){
        override fun onSuccessfully(response: BzbsResponse, model: LoginModel?) {
            if (model != null){
                saveToken(model.token)
                save(model.version)
                // Compares the server's welcome page times with the stored value before the save
                // below overwrites it; when they differ, the local check counter is reset to 0.
                val welcomePageSameTimes = (model.version?.welcomePageTimes == welcomePageTimeSv)
                if (!welcomePageSameTimes){
                    saveWelcomePageTimeLocaleCheck(0)
                }
                saveWelcomePageTimeSv(model.version?.welcomePageTimes)
                // A missing version or isAllowUse counts as not allowed. For example, isAllowUse
                // null gives notAllowUse true and forces hasNewVersion false, so a blocked app
                // never also reports an update.
                val notAllowUse = !(model.version?.isAllowUse ?: false)
                val hasNewVersion = if (!notAllowUse) (model.version?.isHasNewVersion ?: false) else false
                model.version?.isAllowUse
                view?.responseResumeLogin(true, response, model, notAllowUse, hasNewVersion)
            }else{
                // A reply without a model still reports success true, with both flags left false.
                view?.responseResumeLogin(true,response)
            }
        }
        override fun onFailure(response: BzbsResponse?) { super.onFailure(response)
            view?.responseResumeLogin(false, response)
        }
    }

    /**
     * Handles the reply when no token was sent. It saves only version data and does not touch the
     * stored token.
     */
    private val responseSkip = object : Response<LoginModel.VersionBean>(){
        override fun onSuccessfully(response: BzbsResponse, bean: LoginModel.VersionBean?) {
            if (bean != null){
                save(bean)
                saveWelcomePageTimeSv(bean.welcomePageTimes)
                // Same rule as the token path: hasNewVersion can be true only when use is allowed.
                val notAllowUse = !(bean.isAllowUse)
                val hasNewVersion = if (!notAllowUse) (bean.isHasNewVersion) else false
                view?.responseResumeSkipLogin(true, response, bean, notAllowUse, hasNewVersion)
            }else{
                view?.responseResumeSkipLogin(true,response)
            }
        }
        override fun onFailure(response: BzbsResponse?) { super.onFailure(response)
            view?.responseResumeSkipLogin(false, response)
        }
    }

    override fun callApiCart(appId: String?, bzbsToken: String?) {
        BzbsInstance.cart().params(AddCartParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.isCountCart = true
        }).callback(context,object : Response<CartModel>(){
            override fun onSuccessfully(response: BzbsResponse, model: CartModel?) {
                // The count falls back to 0 when the model or its cartCount is null.
                view?.responseCartCount(true,response,model,model?.cartCount?:0)
            }
            override fun onFailure(response: BzbsResponse?) { super.onFailure(response)
                view?.responseCartCount(false, response)
            }
        },CartModel::class.java)
    }

    override fun callApiPoint(appId: String?, bzbsToken: String?) {
        BzbsInstance.myPoint().params(BaseParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
        }).callback(context,object : Response<PointModel>(){
            override fun onSuccessfully(response: BzbsResponse, model: PointModel?) {
                // The point model is saved before the view is notified, and points default to 0
                // when absent.
                save(model)
                view?.responseMyPoint(true,response,model,model?.points?:0)
            }
            override fun onFailure(response: BzbsResponse?) { super.onFailure(response)
                view?.responseMyPoint(false, response)
            }
        },PointModel::class.java)
    }

    override fun callApiResume(appId: String?, bzbsToken: String?,
                               fbToken: String?, deviceToken: String?,
                               prefix: String?, macAddress: String?,
                               uuid: String?, notification: Boolean, subUrl: String?) {
        // The token is stored first because both callback arguments below are chosen from it. A
        // null or empty token, such as "", selects responseSkip and parses a VersionBean; any
        // other token selects responseToken and parses a LoginModel.
        tokenBzbs = bzbsToken
        BzbsInstance.resume().params(ResumeParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.fbToken = fbToken
            this.deviceToken = deviceToken
            this.prefix = prefix
            this.macAddress = macAddress
            this.uuid = uuid
            // The single notification flag fills both device_noti_enable and notification, and
            // cert is always sent as false.
            this.device_noti_enable = notification
            this.notification = notification
            this.cert = false
            this.subUrl = subUrl
        }).callback(context, if (tokenBzbs.isNullOrEmpty()) responseSkip else responseToken,
            if (tokenBzbs.isNullOrEmpty()) LoginModel.VersionBean::class.java else LoginModel::class.java)
    }
}
