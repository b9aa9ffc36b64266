// Parameters of the logout (auth/logout): the device MAC address sent with it.
package com.pelleren.sdk.service.model

class LogoutParams : BaseParams() {
    var macAddress: String? = null
}
