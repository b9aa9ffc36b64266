/*
 * Pairs a matched row with its position in the list that was searched.
 */
package com.pelleren.sdk.action.model.zipcode

data class ZipcodeAddrModel(
    var index: Int = 0,
    var item: ZipcodeModel? = null
)
