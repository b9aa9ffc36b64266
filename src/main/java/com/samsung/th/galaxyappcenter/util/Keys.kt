// The keys of the extras and arguments screens hand each other, the view id the splash screen enables, and the request-help API's list and post types.
package com.samsung.th.galaxyappcenter.util

import com.samsung.th.galaxyappcenter.R

object ExtraKeys {
    /** Int extra of SplashActivity: which screen opened the login (LoginKeys.SPLASH, else 0). */
    fun launchSourceKey(): String = "launch_source"
}

object LoginKeys {
    /** Int argument of LoginFragment holding the launch source. */
    const val LOGIN_SOURCE = "login_source"

    /** Launch source of a login opened by another screen: it ends with RESULT_OK instead of going to main. */
    const val SPLASH = 1
}

object BundleKey {
    /** String argument of CommentReplyFragment: the buzz key of the comment whose replies are shown. */
    const val buzzKey = "buzzKey"
}

object ViewIds {
    /** The login button the accept check box of the splash screen enables. */
    val ACTION_BUTTON: Int = R.id.next_button
}

object ApiConfig {
    /** Path type of the request-help reply list; null keeps the API's own path (buzz/<key>/comments). */
    val replyListType: String? = null

    /** Path type of a reply posted to a help request; null keeps the API's own path. */
    val replyPostType: String? = null
}
