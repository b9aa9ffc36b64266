// Parameters of the social connect: the provider ("facebook" or "line"), its tokens, and whether the link is removed.
package com.pelleren.sdk.service.model

class SocialConnectParams : BaseParams() {
    var provider: String = "facebook"
    var accessToken: String? = null
    var idToken: String? = null
    var unlink: Boolean = false
}
