/*
 * Declares the session resume, cart count and point balance calls. When a call omits appId or
 * bzbsToken, the default is read from BzbsInstance or the stored token at that call, so it
 * reflects the latest saved value.
 */
package com.pelleren.sdk.action.presenter.resume

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface ResumePresenter {

     fun callApiResume (
          appId: String? = BzbsInstance.instance.appId,
          bzbsToken: String? = token, fbToken: String? = null, deviceToken: String? = null,
          prefix: String? = null, macAddress: String? = null, uuid: String? = null,
          notification : Boolean = true, subUrl: String? = null
     )

     fun callApiCart (
          appId: String? = BzbsInstance.instance.appId,
          bzbsToken: String? = token
     )

     fun callApiPoint (
          appId: String? = BzbsInstance.instance.appId,
          bzbsToken: String? = token
     )

}
