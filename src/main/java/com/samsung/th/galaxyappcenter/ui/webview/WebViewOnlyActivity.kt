/*
 * Shows one web page in a WebView for the logged-in user, under a toolbar filled from the stored
 * points and login data. The launching intent supplies title, url and fromLockScreen. loadData
 * rewrites url through buildUrl, and initWebView hands the WebView to WebViewSurvey, whose scheme
 * callback decides how each redirect ends the screen. A redirect can open an external viewer,
 * publish a PaymentResultEvent, invoke AppConstants.refreshCallback, return an activity result or
 * open a store listing. The openedMarket flag carries state between redirects, so the callback
 * that follows a store link only finishes the activity.
 */
package com.samsung.th.galaxyappcenter.ui.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getPoint
import com.pelleren.sdk.utils.KeyValue
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.ifLet
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.webViewScheme
import com.pelleren.sdk.utils.widget.webview.WebViewSurvey
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.ActivityWebviewOnlyBinding
import com.samsung.th.galaxyappcenter.ui.dialog.LoadingDialog
import com.samsung.th.galaxyappcenter.model.ToolbarModel
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.PaymentResultEvent
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.pelleren.sdk.utils.getHeightStatusBar
import com.samsung.th.galaxyappcenter.ui.webview.WebViewPresenter
import java.net.URLEncoder
import java.util.Locale

/**
 * Hosts a WebView whose target URL comes from the intent extras; the fields below are filled by
 * initHelpers and the web callbacks, not by the constructor.
 */
class WebViewOnlyActivity : CustomBaseActivityBinding<ActivityWebviewOnlyBinding>() {

    private val presenter = WebViewPresenter(this)
    private val requestCode = 1
    /**
     * Updated by WebViewSurvey through setCanBackNative each time it reports whether native back
     * navigation is possible.
     */
    private var canBackNative = false
    private var title : String? = null
    /**
     * Holds the raw extra after initHelpers and the rewritten value after loadData; initWebView
     * loads whatever value it holds when it runs.
     */
    private var url : String? = null
    /**
     * When true, a matched purchase return URL also opens the main screen besides returning the
     * result.
     */
    private var fromLockScreen = false
    private var webViewSurvey: WebViewSurvey? = null
    /**
     * Set after a store link is launched; any later scheme callback then only finishes the
     * activity.
     */
    private var openedMarket = false

    override fun getLayoutId(): Int {
        return R.layout.activity_webview_only
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.windowBackground)
    }

    override fun afterCreate() {

    }

    override fun initHelpers() {
        // A missing extra leaves title and url null rather than overwriting them.
        intent?.extras?.getString("title")?.let {
            title = it
        }

        intent?.extras?.getString("url")?.let {
            url = it
        }

        // getBoolean returns false for an absent key, and the elvis operator covers a missing
        // extras bundle.
        fromLockScreen = intent?.extras?.getBoolean("fromLockScreen") ?: false
    }

    override fun loadData() {
        val toolbarModel = ToolbarModel()
        toolbarModel.isPointsVisible = false
        toolbarModel.isShowBook = false

        try {
            // Reading points is wrapped in try, so a failure there keeps the toolbar's default
            // points and the rest of the screen still loads.
            toolbarModel.points = getPoint()?.points.value(0, true)
        }catch (e: Exception) {
            e.printStackTrace()
        }
        toolbarModel.userLevel = getLogin()?.userLevel.value(0, true)

        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
        binding.model = toolbarModel

        // buildUrl reads the url field, so initHelpers must already have stored the extra; the
        // result replaces the field for the WebView.
        url = buildUrl()
        url?.let {
            // The check is a case-insensitive substring match anywhere in the URL, so
            // nativeHeader=FALSE also hides the header.
            if(it.lowercase(Locale.getDefault()).contains("nativeheader=false")) {
                binding.linHeader.hide()
            }

            //Set margin top for webview
            val marginLayoutParams = binding.rlWebview.layoutParams as? LinearLayout.LayoutParams
            // The status bar height margin is applied whenever url is non-null, whether or not the
            // header is hidden, and is skipped if the layout params are not LinearLayout ones.
            if (marginLayoutParams != null) {
                marginLayoutParams.setMargins(0, baseActivity.getHeightStatusBar(), 0, 0)
                binding.rlWebview.layoutParams = marginLayoutParams
            }
        }

        progress.dismiss()
        // The current dialog is dismissed before it is replaced, so the earlier instance does not
        // stay on screen.
        progress = LoadingDialog(baseActivity)
    }

    // Encodes the return_url query value and fills in the user id placeholder.
    private fun buildUrl(): String? {
        var webUrl = url
        // Prefers userId when it is non-empty and otherwise falls back to uuid.
        val loginId = if (getLogin()?.userId.notEmptyOrNull()) getLogin()?.userId else getLogin()?.uuid
        val userId = loginId.value()
        val returnUrl = Uri.parse(webUrl).getQueryParameter("return_url")
        if (returnUrl.notEmptyOrNull()) {
            URLEncoder.encode(returnUrl, Charsets.UTF_8.name())?.let { encodedReturnUrl ->
                webUrl = webUrl?.replace(returnUrl.value(), encodedReturnUrl)
            }
        }
        // Every occurrence of the literal token %3CuserId%3E is substituted, so the URL must carry
        // the placeholder already percent-encoded.
        return webUrl?.replace("%3CuserId%3E", userId)
    }

    override fun setupView() {
        binding.webView.settings.apply {
            javaScriptCanOpenWindowsAutomatically = false
            setSupportMultipleWindows(false)
            setSupportZoom(true)
            databaseEnabled = true
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        // Pinch zoom stays available through the built-in controls while the on-screen zoom
        // buttons are hidden.
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false

        WebView.setWebContentsDebuggingEnabled(true)

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                callback.invoke(origin, true, false)
            }
        }
        //Init Webview
        initWebView()
    }

    private fun initWebView() {
        // WebViewSurvey receives the WebView, a base address, the login token, an init lambda that
        // wires up scheme handling and loads the URL, and a callback object for page events;
        // build() is called right after construction.
        webViewSurvey = WebViewSurvey(
            binding.webView,
            "https://api.example/",
            getLogin()?.token,
            { webView ->
                webView.webViewScheme(
                    this@WebViewOnlyActivity,
                    AppConstants.appScheme,
                    arrayOf(""),
                    KeyValue("tg", "new"),
                    { newUrl ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(newUrl))
                        // The new URL is opened by whichever app handles ACTION_VIEW, and this
                        // screen closes.
                        baseActivity.startActivity(intent)
                        baseActivity.finish()
                    },
                    openActivityPackage = { kioskIntent ->
                        baseActivity.startActivity(kioskIntent)
                        baseActivity.finish()
                    },
                    fallbackLoadUrl = { view, loadUrl ->
                        view.loadUrl(loadUrl)
                    },
                    callbackProgress = { isLoading ->
                        if (isLoading) presenter.showLoading() else presenter.hideLoading()
                    },
                    callbackValueScheme = schemeCallback@{ urlRedirect, matchedString, uriList ->

                        if(openedMarket) {
                            // Once a store link has been launched, any further redirect just
                            // closes the screen.
                            finish()
                            return@schemeCallback
                        }

                        // The checks run in a fixed order and each match returns: logging, then
                        // tg=new, payment success, matchedString prefix, purchase return URLs and
                        // finally store links; a URL that matches none leaves the activity open.
                        if(AppConstants.isLogWebView()){
                            urlRedirect.ifLet({
                                CardStore.log(it)
                            })

                            webView.url.ifLet({
                                CardStore.log(it)
                            })
                        }


                        uriList?.let {
                            for(model in it) {
                                // Any entry keyed tg with the value new sends urlRedirect to an
                                // external viewer before the payment checks are reached.
                                if(model.key == "tg" && model.value == "new") {

                                    startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(urlRedirect))
                                    )
                                    finish()
                                    return@schemeCallback
                                }
                            }
                        }

                        urlRedirect?.let {
                            val resultSuccess = Uri.parse(it).getQueryParameter("state")
                            val tranId = Uri.parse(it).getQueryParameter("tranId")

                            // Both conditions are needed: state must equal success exactly, case
                            // included, and tranId must be non-empty. For example
                            // ?state=success&tranId=123 publishes PaymentResultEvent("success",
                            // "123") and closes.
                            if(resultSuccess == "success" && tranId.notEmptyOrNull()) {
                                AppEventBus.publish(
                                    PaymentResultEvent(
                                        resultSuccess,
                                        tranId.value()
                                    )
                                )
                                finish()
                                return@schemeCallback
                            }

                            // matchedString comes from webViewScheme; any redirect that begins
                            // with it invokes the refresh callback, if one is set, before closing.
                            if(it.startsWith(matchedString)) {
                                AppConstants.refreshCallback?.invoke(10100)
                                finish()
                                return@schemeCallback
                            }

                            val checkBZB = listOf(
                                "bzbs_buy_return_url".lowercase(),
                                "payment/bzbs_buy_return_url".lowercase(),
                                "payment/bzbs_buy_return_url?result=success".lowercase(),
                                "bzbs_buy_return_url?result=success".lowercase()
                            )

                            var checkBZBMatch = false
                            for (str in checkBZB) {
                                if(it.lowercase().endsWith(str)) {
                                    checkBZBMatch = true
                                    break
                                }
                            }

                            if (checkBZBMatch) {
                                val intent = Intent()
                                // The full redirect URL goes back to the caller under the
                                // bzbs_buy_return_url extra, together with a fixed data Uri and
                                // RESULT_OK.
                                intent.putExtra("bzbs_buy_return_url", it)
                                val result = Uri.parse("content://someURI")
                                intent.data = result
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                                if(fromLockScreen) {
                                    // The main screen is opened only for lock-screen launches,
                                    // after finish has been requested.
                                    this@WebViewOnlyActivity.openMain()
                                }
                            } else {
                                // Store links open externally. finish is requested first, and
                                // openedMarket is set only if startActivity did not throw, so a
                                // missing handler leaves the flag false.
                                if(it.startsWith("market://details")) {
                                    try {
                                        finish()
                                        baseActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                                        openedMarket = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else if (it.startsWith("https://play.google.com")) {
                                    try {
                                        finish()
                                        baseActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                                        openedMarket = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                    },
                    callbackValueSchemeFailure = { _, _, _ ->
                        presenter.onLoadError()
                    }
                )
                // The URL is loaded only after scheme handling has been attached to the WebView.
                webView.loadUrl(url.value())
            },
            object : WebViewSurvey.CallbackInitialWebView {
                override fun setCanBackNative(canBack: Boolean) {
                    canBackNative = canBack
                }
                // The survey, video, sharing, like and upload callbacks have empty bodies here.
                override fun analyticViewRelated() {}
                override fun videoFinish() {}
                override fun submitSurveySuccess(newToken: Int, oldToken: Int) {}
                override fun startSurvey() {}
                override fun startPlayVideo(videoUrl: String, videoType: String) {}
                override fun shareFacebook() {}
                override fun like(position: Int, displaySession: Int) {}
                override fun uploadImageByCamera(questionId: String, campaignId: String) {}
                override fun uploadImageByGallery(questionId: String, campaignId: String) {}
                override fun clickItemRelate(campaignId: String) {}

                override fun scanCode() {
                    // Android 13 and above request the granular media permissions, while older
                    // versions request external storage read and write; both also request the
                    // camera.
                    if (isAndroid13OrAbove()) {

                        requestPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                            ),
                            {
                                // The QR scanner opens only when the permission callback reports
                                // true; otherwise nothing happens.
                                if (it) {
                                    FragmentFactory.startQrScanner(baseActivity)
                                }
                            },
                            true
                        )

                    } else {

                        requestPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            {
                                if (it) {
                                    FragmentFactory.startQrScanner(baseActivity)
                                }

                            },
                            true
                        )

                    }
                }
            }
        )
        webViewSurvey?.build()

        binding.webView.loadUrl(url.value())
    }

}
