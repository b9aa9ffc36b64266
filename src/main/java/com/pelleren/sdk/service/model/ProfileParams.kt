// Parameters of the profile service (profile/me or subUrl): a get, or an update of the fields set here.
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams
import java.io.File

class ProfileParams : BaseParams() {
    var subUrl: String? = null
    var updateProfile: Boolean = false
    var notification: Boolean = true
    var contactNumber: String? = null
    var address: String? = null
    var zipcode: String? = null
    var subDistrictCode: String? = null
    var subDistrictName: String? = null
    var districtCode: String? = null
    var districtName: String? = null
    var provinceCode: String? = null
    var provinceName: String? = null
    var idcard: String? = null
    var passport: String? = null
    var gender: String? = null
    // Birth date in epoch seconds.
    var birthdate: Long? = null
    var email: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var maritalStatus: String? = null
    var extendjsonstring: String? = null
    var imageProfile: File? = null
    var params: HttpParams? = null
}
