/*
 * Routes a nullable version record to at most one callback: null goes to none, disallowed use
 * forces an update, maintenance calls the optional handler, and a new version notifies.
 */
package com.pelleren.sdk.action.utils

import com.pelleren.sdk.action.model.login.LoginModel

fun checkVersion(
    bean: LoginModel.VersionBean?,
    forceUpdate: () -> Unit,
    newVersion: () -> Unit,
    none: () -> Unit,
    onMaintenance: (() -> Unit)? = null
) {
    if (bean == null) none()
    else {
        when {
            !bean.isAllowUse -> forceUpdate()
            bean.maintenance -> {
                onMaintenance?.invoke()
            }
            bean.isHasNewVersion -> newVersion()
            else -> none()
        }
    }
}
