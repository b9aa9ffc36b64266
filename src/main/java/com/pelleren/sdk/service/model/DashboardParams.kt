/*
 * Optional app name, custom flag and tag, all set through the constructor.
 */
package com.pelleren.sdk.service.model

class DashboardParams(
    val appName: String? = null,
    var custom: Boolean = false,
    var tag: String? = null
) : BaseParams()
