// Whether the signed-in user still has to link a social account (Facebook or LINE) before redeeming.
package com.samsung.th.galaxyappcenter.base

import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.utils.emptyOrNull

/**
 * True while the stored login has neither a Facebook nor a LINE account linked; the screens then
 * offer the connect dialog instead of redeeming.
 */
fun isRequireConnectSocial(): Boolean {
    val account = getLogin()?.account
    return account?.facebookId.emptyOrNull() && account?.lineUserId.emptyOrNull()
}
