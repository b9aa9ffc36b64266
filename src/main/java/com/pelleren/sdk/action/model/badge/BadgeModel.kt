/*
 * Holds one badge record that Gson fills from JSON, binding each property to the capitalized key
 * in its annotation; missions nest as a list of Mission objects.
 */
package com.pelleren.sdk.action.model.badge

import com.google.gson.annotations.SerializedName

/**
 * Gson can build this without the constructor, so a missing key may leave a non-null property
 * null.
 */
data class BadgeModel(
    @SerializedName("Description") var description: String,
    @SerializedName("ETag") var eTag: String,
    @SerializedName("IsObtain") var isObtain : Boolean,
    @SerializedName("Level") var level : Int,
    @SerializedName("MaxLevels") var maxLevels: Int,
    @SerializedName("Missions") var missions : List<Mission>,
    @SerializedName("Name") var name : String,
    @SerializedName("PartitionKey") var partitionKey : String,
    @SerializedName("Percentage") var percentage : Double,
    @SerializedName("Points") var points : Int,
    @SerializedName("RowKey") var rowKey : String,
    @SerializedName("Timestamp") var timestamp : Int
)
