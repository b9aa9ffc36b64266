// Parameters of the LINE login (auth/line_login): LoginParams plus the LINE access and id tokens.
package com.pelleren.sdk.service.model

class LoginLineParams : LoginParams() {
    var line_access_token: String? = null
    var id_token: String? = null
}
