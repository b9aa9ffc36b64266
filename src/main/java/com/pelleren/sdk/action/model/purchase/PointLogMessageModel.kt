/*
 * Holds one point log message as Gson fills it from the JSON keys named in its SerializedName
 * annotations, with every property nullable so a missing key simply leaves null.
 */
package com.pelleren.sdk.action.model.purchase

import com.google.gson.annotations.SerializedName

class PointLogMessageModel {

  @SerializedName("UserLevel")
  var userLevel: Int? = null

  @SerializedName("ObjectId")
  var objectId: String? = null

  @SerializedName("ValueResetReason")
  var valueResetReason: String? = null

  @SerializedName("Points")
  var points: Int? = null

  @SerializedName("Current")
  var current: Int? = null

  @SerializedName("Change")
  var change: Int? = null

  @SerializedName("Id")
  var id: String? = null

  @SerializedName("UserDescription")
  var userDescription: String? = null
}
