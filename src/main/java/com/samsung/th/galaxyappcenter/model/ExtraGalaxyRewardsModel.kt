// The "extra" JSON of a campaign that rewards opening a partner app: the Android app's package and the deep link to open it with.
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ExtraGalaxyRewardsModel {

    /** The partner app on Android; an extra without it gives an empty app. */
    @SerializedName("android")
    var app: App = App()

    @Keep
    class App {
        @SerializedName("package_name")
        var packageName: String = ""

        /** The link the app is opened with; it may hold the "{token}" and "{campaign_id}" placeholders. */
        @SerializedName("deeplink")
        var deepLink: String = ""
    }
}
