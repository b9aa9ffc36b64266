/*
 * Holds a province code, given at construction but reassignable afterwards.
 */
package com.pelleren.sdk.service.model

class DistrictParams(provinceCode: String) : BaseParams() {
    var provinceCode: String = provinceCode
}
