/*
 * Sub-district lookup inputs; both codes are required, non-null constructor arguments.
 */
package com.pelleren.sdk.service.model

class SubDistrictParams(var provinceCode: String,var districtCode : String) : BaseParams()
