package com.pelleren.sdk.action.presenter.redeem

/**
 * Which kind of campaign a redeem opens as a web page: type 3, type 7, or type 8 shown as a web
 * page or as a survey.
 */
enum class OpenWebType {
    Type3, Type7, Type8Web, Type8Survey
}
