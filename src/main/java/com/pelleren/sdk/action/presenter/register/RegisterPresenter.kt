/*
 * Declares the registration calls: a full sign-up request and a verification request, both keyed
 * by contact number. appId defaults to BzbsInstance.instance.appId, and every other optional field
 * defaults to null.
 */
package com.pelleren.sdk.action.presenter.register

import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams

interface RegisterPresenter {

     fun callApiRegister (
          appId: String? = BzbsInstance.instance.appId,
          contactNumber: String, username: String? = null, email: String? = null,
          password: String? = null, confirmPwd: String? = null, otp: String? = null,
          refCode: String? = null, termAndCondition: String? = null,
          dataPrivacy: String? = null, params: HttpParams? = null)

     fun callVerifyRegister (
          appId: String? = BzbsInstance.instance.appId,
          contactNumber: String, email: String, params: HttpParams? = null)

}
