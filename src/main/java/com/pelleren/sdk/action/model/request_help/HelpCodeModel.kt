/*
 * Wraps a single code value, which parse decodes from a JSON object that has a code key.
 */
package com.pelleren.sdk.action.model.request_help

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

open class HelpCodeModel {

    @SerializedName("code")
    var code : String ?= null

    companion object {
        fun parse(json : String): HelpCodeModel? {
            return Gson().fromJson(json, HelpCodeModel::class.java)
        }
    }

}
