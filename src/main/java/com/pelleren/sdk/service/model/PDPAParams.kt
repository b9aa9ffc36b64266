// Parameters of the PDPA consent: the accepted terms and privacy versions and the marketing option.
package com.pelleren.sdk.service.model

class PDPAParams : BaseParams() {
    var termandcondition: String? = null
    var dataprivacy: String? = null
    var marketingoption: Int? = null
}
