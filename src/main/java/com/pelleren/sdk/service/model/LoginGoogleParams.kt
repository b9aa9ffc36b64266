// Parameters of the Google login (auth/google_login): LoginParams plus the Google id token.
package com.pelleren.sdk.service.model

class LoginGoogleParams : LoginParams() {
    var ggToken: String? = null
}
