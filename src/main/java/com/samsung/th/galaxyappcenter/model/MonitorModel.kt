// What the version monitor is told after a login or resume: whether an error dialog was shown, whether an update is offered, the server's version block, and whether the user was logged out for it.
package com.samsung.th.galaxyappcenter.model

import com.pelleren.sdk.action.model.login.LoginModel

data class MonitorModel(
        val isDialog: Boolean,
        val isUpdate: Boolean,
        val version: LoginModel.VersionBean,
        val isLoggedOut: Boolean = false)
