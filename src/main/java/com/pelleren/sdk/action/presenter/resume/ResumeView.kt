/*
 * Receives resume, cart and point results. Every callback has an empty default body and default
 * arguments, so an implementer overrides only what it needs. notAllowUse and hasNewVersion arrive
 * already computed by the presenter. The cart count and points arrive as 0 whenever the server
 * gave none or the request failed.
 */
package com.pelleren.sdk.action.presenter.resume

import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.service.model.BzbsResponse

interface ResumeView {

     fun responseResumeLogin(success: Boolean = false, response: BzbsResponse? = null,
                              model: LoginModel? = null, notAllowUse: Boolean = false, hasNewVersion: Boolean = false){}

     fun responseResumeSkipLogin(success: Boolean = false, response: BzbsResponse? = null,
                                  bean: LoginModel.VersionBean? = null, notAllowUse: Boolean = false, hasNewVersion: Boolean = false){}

     fun responseCartCount(success: Boolean = false, response: BzbsResponse? = null,
                            model: CartModel? = null, count: Long = 0){}

     fun responseMyPoint(success: Boolean = false, response: BzbsResponse? = null,
                          model: PointModel? = null, points: Long = 0){}

}
