/*
 * Point-log query inputs; lastRowKey starts null, month and type start empty.
 */
package com.pelleren.sdk.service.model

class PointLogParams : BaseParams() {
    var lastRowKey: String? = null
    var month: String = ""
    var type: String = ""
}
