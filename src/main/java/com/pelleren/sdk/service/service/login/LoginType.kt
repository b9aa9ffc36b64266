// The kinds of login the Login service and LoginPresenterImpl can send.
package com.pelleren.sdk.service.service.login

enum class LoginType {
    DEVICE, FACEBOOK, GOOGLE, LINE, USERNAME
}
