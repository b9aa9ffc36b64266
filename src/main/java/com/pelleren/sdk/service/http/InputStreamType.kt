package com.pelleren.sdk.service.http

/** Which certificate set pins the connections (see HttpInputStream). */
enum class InputStreamType {
    Input_2015_2018,
    Input_2018_2021
}
