// Parameters of the Facebook login (auth/login): LoginParams plus the Facebook access token.
package com.pelleren.sdk.service.model

class LoginFbParams : LoginParams() {
    var fbToken: String? = null
}
