package com.pelleren.sdk.action.model.dashboard

/**
 * The "extra" object of a dashboard item: the app it opens (package name and deep link).
 */
class ExtraModel {
    var app: App = App()

    class App {
        var packageName: String = ""
        var deepLink: String = ""
    }
}
