// Parameters of the username login (auth/bzbs_login): LoginParams plus username and password.
package com.pelleren.sdk.service.model

class LoginUserParams : LoginParams() {
    var username: String? = null
    var password: String? = null
}
