/*
 * Routes a launch shown on the splash layout. If the stored token is empty or null, it opens
 * login. Otherwise it reads the intent's data URI: a URI containing "galaxy-rewards" has its page,
 * config and id query parameters read, and the page is passed to openDeepLinkPage, while a launch
 * with no URI opens the main screen. All routing happens in afterCreate, and the other lifecycle
 * hooks are empty.
 */
package com.samsung.th.galaxyappcenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.utils.emptyOrNull
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.openDeepLinkPage
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.databinding.ActivitySplashBinding

class DeepLinkActivity : CustomBaseActivityBinding<ActivitySplashBinding>() {

    /**
     * Each field starts as an empty string and becomes null when the URI lacks that query
     * parameter.
     */
    private var deepLinkPage: String? = ""
    private var deepLinkConfig: String? = ""
    private var deepLinkId: String? = ""

    override fun getLayoutId() = R.layout.activity_splash
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setupView() {

    }

    override fun initHelpers() {

    }

    override fun loadData() {

    }

    override fun afterCreate() {

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        if (token.emptyOrNull()){
            this.openLogin()
        } else {
            val deepLinkIntent: Intent = intent
            val data: Uri?           = deepLinkIntent.data

            if (data != null) {
                val deepLinkUrl = data.toString()
                // The match ignores case, so "Galaxy-Rewards" in the URL also passes.
                if (deepLinkUrl.contains("galaxy-rewards", true)){
                    val dataUri = Uri.parse(deepLinkUrl)

                    deepLinkPage = dataUri.getQueryParameter("page")
                    deepLinkConfig = dataUri.getQueryParameter("config")
                    deepLinkId = dataUri.getQueryParameter("id")

                    this.openDeepLinkPage(deepLinkPage)
                }
            }else{
                this.openMain()
            }
        }

    }
}
