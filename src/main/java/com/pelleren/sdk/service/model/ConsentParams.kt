// Parameters of the consent choices: read them (save false) or store the given ones ("1" given, "-1" refused).
package com.pelleren.sdk.service.model

class ConsentParams : BaseParams() {
    var save: Boolean = false
    var personalInfo: String? = null
    var marketing: String? = null
    var thirdParty: String? = null
}
