package com.pelleren.sdk.service.service

/** The shape of a response body, see isJSONValid. */
enum class JSON_TYPE {
    Object,
    Array,
    Invalid
}
