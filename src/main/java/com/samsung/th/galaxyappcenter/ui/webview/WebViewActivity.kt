/*
 * Shows a web page inside a WebView within a native toolbar shell, and turns the page's navigation
 * and scheme URLs into native actions such as closing, returning a result, paying or opening a
 * store. initHelpers reads the url, title and fromLockScreen extras. loadData sets up the toolbar
 * and rewrites url with the user id and an encoded return_url. setupView builds a WebViewSurvey
 * whose init lambda configures scheme routing, loads url and installs the WebChromeClient. The
 * chrome client answers geolocation and file-chooser requests through runtime permissions and a
 * picker sheet, and keeps a pending file callback in a field. QR scan results come back through
 * onActivityResult into page JavaScript, and the back key follows canBackNative, which the survey
 * callback sets.
 */
package com.samsung.th.galaxyappcenter.ui.webview

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.core.net.toUri

import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.point
import com.pelleren.sdk.utils.ClickUtils
import com.pelleren.sdk.utils.KeyValue
import com.pelleren.sdk.utils.Logg
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.schemeIntent
import com.pelleren.sdk.utils.webViewScheme
import com.pelleren.sdk.utils.isGPSOpen
import com.pelleren.sdk.utils.ifLet
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.widget.webview.WebViewSurvey
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding

import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.PaymentResultEvent

import com.samsung.th.galaxyappcenter.util.AppConstants

import com.samsung.th.galaxyappcenter.databinding.ActivityWebview2Binding

import com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet
import com.samsung.th.galaxyappcenter.ui.dialog.LoadingDialog

import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper

import com.samsung.th.galaxyappcenter.model.ToolbarModel

import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.pelleren.sdk.utils.getHeightStatusBar
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openMain
import com.samsung.th.galaxyappcenter.ui.webview.WebViewPresenter

import java.io.File
import java.net.URLEncoder
import java.util.Locale

import org.json.JSONObject

class WebViewActivity : CustomBaseActivityBinding<ActivityWebview2Binding>() {
    /**
     * Starts as the raw "url" extra from initHelpers and is replaced in loadData by the result of
     * buildUrlWithUserId; the init lambda in setupView loads whatever value it holds at that
     * point.
     */
    private var url: String? = null
    private var title: String? = null
    /**
     * Written only by the survey's setCanBackNative callback; while true, the back key goes to
     * clickExitSurvey instead of WebView history.
     */
    private var canBackNative: Boolean = false
    /**
     * When true, closing at the root of history or through a buy return URL also calls openMain.
     */
    private var fromLockScreen = false
    private var webViewSurvey: WebViewSurvey? = null
    /**
     * Set after a store link is launched; once true, the next scheme callback only finishes the
     * activity.
     */
    private var returnedFromStore = false
    /**
     * Holds at most one pending WebView file-chooser callback. Every path that ends a choice
     * answers it with an array or null and then clears it, so a new chooser request never finds a
     * stale callback still waiting.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val requestCodeFileChooser = 1
    override fun getLayoutId(): Int = R.layout.activity_webview2

    /**
     * Created at construction with this activity, so the menu calls below can be made from any
     * callback.
     */
    private val presenter = WebViewPresenter(this)

    /**
     * Passes schemeIntent a handler for the "id" and "name" keys. For each entry keyed "id" the
     * handler evaluates value() and finishes, and it also finishes if that throws. The second
     * lambda only closes the presenter menu.
     */
    private fun handleIntentScheme() {
        this.intent?.let { i ->
            i.schemeIntent({ _, listKey ->
                listKey.filter { it.key == "id" }.forEach {
                    try {
                        it.value.value()
                        finish()
                    } catch (e: Exception) {
                        finish()
                    }
                }
            }, {
                presenter.closeMenu()
            }, "id", "name")
        }
    }

    private fun buildUrlWithUserId(): String? {
        var finalUrl = this.url
        val userNo =
            if (login?.userId.notEmptyOrNull()) login?.userId else login?.uuid
        val id = userNo.value()
        // getQueryParameter returns the decoded value, so the replace below finds the text only
        // when the raw URL holds it unencoded; an already encoded return_url is left as it is.
        val returnUrl = Uri.parse(url).getQueryParameter("return_url")
        if (returnUrl.notEmptyOrNull()) {
            // URLEncoder uses form encoding, so a space becomes "+" and "/" becomes "%2F".
            // String.replace swaps every occurrence of the decoded text, including any outside the
            // query parameter.
            val encodeUrl = URLEncoder.encode(returnUrl!!, Charsets.UTF_8.name())
            encodeUrl?.let {
                finalUrl = finalUrl?.replace(returnUrl.value(), it)
            }
        }
        // Replaces the URL-encoded <userId> placeholder
        return finalUrl?.replace("%3CuserId%3E", id)
    }

    /**
     * Allows third-party cookies for this WebView before installing the chrome client that handles
     * location and file requests.
     */
    private fun setUpWebChromeClient() {
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Grants the origin only when the permission is given and isGPSOpen is true. If
                // GPS is off, it denies and opens the location settings screen; if permission is
                // refused, it just denies. The retain flag is always false, so WebView asks again
                // on the next request.
                requestPermissions(
                    permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    callback = {
                    if (it) {
                        if (isGPSOpen(baseActivity)) {
                            callback?.invoke(origin, true, false)
                        } else {
                            callback?.invoke(origin, false, false)
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    } else {
                        callback?.invoke(origin, false, false)
                    }
                }, showNeverAskDialog = true)
            }

            // Returning true tells WebView that this code owns filePathCallback and will answer it
            // later, which every permission outcome below does. Android 13 and above requests the
            // READ_MEDIA permissions; older versions request the external storage permissions.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                if (isAndroid13OrAbove()) {
                    requestPermissions(
                        permissions = arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        ),
                        callback = {
                        if (it) {
                            try {
                                // Any earlier callback still pending is answered with null before
                                // it is replaced, so WebView is not left waiting on it.
                                this@WebViewActivity.filePathCallback?.onReceiveValue(null)
                                this@WebViewActivity.filePathCallback = filePathCallback
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            showFileChooserSheet()
                        } else {
                            // On denial, both the stored callback and the new one get null, and
                            // the field is cleared.
                            this@WebViewActivity.filePathCallback?.onReceiveValue(null)
                            this@WebViewActivity.filePathCallback = null
                            filePathCallback.onReceiveValue(null)
                        }
                    }, showNeverAskDialog = true)
                } else {
                    requestPermissions(
                        permissions = arrayOf<String>(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        callback = {
                        if (it) {
                            // Same handoff as the Android 13 branch: the old callback is
                            // cancelled, then the new one is stored before the sheet opens.
                            try {
                                this@WebViewActivity.filePathCallback?.onReceiveValue(null)
                                this@WebViewActivity.filePathCallback = filePathCallback
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            showFileChooserSheet()
                        } else {
                            // Denial on older versions cancels both callbacks, just as in the
                            // Android 13 branch.
                            this@WebViewActivity.filePathCallback?.onReceiveValue(null)
                            this@WebViewActivity.filePathCallback = null
                            filePathCallback.onReceiveValue(null)
                        }
                    }, showNeverAskDialog = true)
                }
                return true
            }
        }
    }

    /**
     * Opens an ImagePickerBottomSheet without preview. A chosen path is delivered as a one-element
     * file Uri array; a null path, or any exception while creating or showing the sheet, answers
     * the pending callback with null. The field is cleared in every case.
     */
    private fun showFileChooserSheet() {
        try {
            val bottomSheet = ImagePickerBottomSheet()
            bottomSheet.isPreviewPicture = false
            bottomSheet.setOnImageSelected { picturePath ->
                if (picturePath != null) {
                    this.filePathCallback?.let {
                        val path: Uri = Uri.fromFile(File(picturePath))
                        it.onReceiveValue(arrayOf<Uri>(path))
                    }
                    this@WebViewActivity.filePathCallback = null
                } else {
                    try {
                        this.filePathCallback?.onReceiveValue(null)
                        this.filePathCallback = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            bottomSheet.show(supportFragmentManager, "BottomSheet Fragment")
        } catch (e: Exception) {
            this@WebViewActivity.filePathCallback?.onReceiveValue(null)
            this@WebViewActivity.filePathCallback = null
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.windowBackground)
    }

    /**
     * A missing "title" or "url" extra leaves the field unchanged, and fromLockScreen defaults to
     * false when the extra or intent is absent.
     */
    override fun initHelpers() {
        intent?.extras?.getString("title")?.let {
            this.title = it
        }
        intent?.extras?.getString("url")?.let {
            this.url = it
        }
        fromLockScreen =
            intent?.extras?.getBoolean("fromLockScreen", false) ?: false
    }

    override fun afterCreate() {

    }

    /**
     * Builds a toolbar with no back button or menu, showing points and user level. It then
     * rewrites url, adjusts the layout for the header and status bar, swaps the progress dialog
     * and handles any scheme intent.
     */
    override fun loadData() {
        binding.run {
            val toolbarModel = ToolbarModel()
            toolbarModel.isShowBackButton = false
            toolbarModel.showMenu = false
            try {
                // A failure reading points is only printed, so the toolbar keeps ToolbarModel's
                // default points.
                toolbarModel.points = point?.points.value(0, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            toolbarModel.userLevel = login?.userLevel.value(0, true)
            ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)
            this.toolbar = toolbarModel
            // The rewrite happens here, so the page gets the user id and the encoded return_url
            // only if this runs before the init lambda loads url.
            url = buildUrlWithUserId()
            Logg.d("url:= $url")
            url?.let { item ->
                if(item.lowercase(Locale.getDefault()).contains("nativeheader=false")) {
                    binding.layoutHeader.hide()
                }
                // The top margin is set to the status bar height only when the container uses
                // LinearLayout params; with any other params type the layout is left untouched.
                val layoutParams = binding.layoutContainer.layoutParams
                val params = if (layoutParams is LinearLayout.LayoutParams) layoutParams else null
                params?.let { margin ->
                    margin.setMargins(0, baseActivity.getHeightStatusBar(), 0, 0)
                    binding.layoutContainer.layoutParams = margin
                }
            }
            // Dismisses the current dialog before progress is replaced by a new LoadingDialog, so
            // the old one is not left on screen.
            progress.dismiss()
            presenter.bindFlowLayout(binding.flowLayout)
            progress = LoadingDialog(baseActivity)
            handleIntentScheme()
        }
    }

    override fun setupView() {
        binding.run {
            // Wraps the WebView with the base address string and login token. The init lambda sets
            // up webViewScheme with the app scheme and a tg=new marker, loads url and installs the
            // chrome client. build() at the end starts the survey.
            webViewSurvey = WebViewSurvey(binding.webView,
                "https://api.example/", login?.token, { webViewUrl ->
                    webViewUrl.webViewScheme(this@WebViewActivity, AppConstants.appScheme, arrayOf(""), KeyValue("tg", "new"),
                        openMarket = {
                            val intent = Intent(Intent.ACTION_VIEW, it.toUri())
                            baseActivity.startActivity(intent)
                            baseActivity.finish()
                        },
                        openActivityPackage = {
                            baseActivity.startActivity(it)
                            baseActivity.finish()
                        },
                        fallbackLoadUrl = { web, url -> web.loadUrl(url) },
                        callbackProgress = {
                            if (!ClickUtils.isFastDoubleClick(1000)) {
                                if (it) {
                                    presenter.showMenu()
                                } else {
                                    presenter.hideMenu()
                                }
                            }
                        },
                        callbackValueScheme = { url, scheme, list ->
                            if (returnedFromStore) {
                                finish()
                            } else {
                                if (AppConstants.isLogWebView()) {
                                    url.ifLet({
                                        CardStore.log(it)
                                    })
                                    webViewUrl.url.ifLet({
                                        CardStore.log(it)
                                    })
                                }
                                // Matches the KeyValue("tg", "new") given to webViewScheme; such
                                // URLs open in an external viewer and this screen closes.
                                if (list?.any { it.key == "tg" && it.value == "new" } == true) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    finish()
                                } else {
                                    url?.let { url ->
                                        val result = Uri.parse(url).getQueryParameter("state")
                                        val transactionId = Uri.parse(url).getQueryParameter("tranId")
                                        // For example, "...?state=success&tranId=T1" publishes
                                        // PaymentResultEvent("success", "T1") and finishes. A
                                        // success state without tranId falls through to the checks
                                        // below.
                                        if (result == "success" && transactionId.notEmptyOrNull()) {
                                            AppEventBus.publish(PaymentResultEvent(result, transactionId.value()))
                                            finish()
                                        } else {
                                            if (url.startsWith(scheme)) {
                                                // Passes 10100 to refreshCallback only if one is
                                                // set; the activity finishes either way.
                                                AppConstants.refreshCallback?.invoke(10100)
                                                finish()
                                            } else if (url.lowercase(Locale.getDefault()).endsWith("bzbs_buy_return_url".lowercase(Locale.getDefault())) ||
                                                url.lowercase(Locale.getDefault()).endsWith("payment/bzbs_buy_return_url".lowercase(Locale.getDefault())) ||
                                                url.lowercase(Locale.getDefault())
                                                    .endsWith("payment/bzbs_buy_return_url?result=success".lowercase(Locale.getDefault())) ||
                                                url.lowercase(Locale.getDefault())
                                                    .endsWith("bzbs_buy_return_url?result=success".lowercase(Locale.getDefault()))
                                            ) {
                                                // Reached when the lowercased url ends with
                                                // bzbs_buy_return_url or
                                                // bzbs_buy_return_url?result=success, with or
                                                // without payment/ before it. The full url goes back
                                                // to the caller under the extra
                                                // "bzbs_buy_return_url".
                                                val returnIntent =
                                                    Intent(null, Uri.parse("content://someURI"))
                                                returnIntent.putExtra(
                                                    "bzbs_buy_return_url",
                                                    url
                                                )
                                                setResult(RESULT_OK, returnIntent)
                                                finish()
                                                // openMain runs after finish so that a screen opened
                                                // from the lock screen still leads into the app.
                                                if (fromLockScreen) {
                                                    this@WebViewActivity.openMain()
                                                }
                                            } else {
                                                // finish is called before the store intent starts.
                                                // If startActivity throws, the exception is printed
                                                // and returnedFromStore stays false.
                                                if (url.startsWith("market://details")) {
                                                    try {
                                                        finish()
                                                        baseActivity.startActivity(
                                                            Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse(url)
                                                            )
                                                        )
                                                        returnedFromStore = true
                                                    } catch (e: java.lang.Exception) {
                                                        e.printStackTrace()
                                                    }
                                                } else if (url.startsWith("https://play.google.com")) {
                                                    try {
                                                        finish()
                                                        baseActivity.startActivity(
                                                            Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse(url)
                                                            )
                                                        )
                                                        returnedFromStore = true
                                                    } catch (e: java.lang.Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        callbackValueSchemeFailure = { _, _, _ ->
                            presenter.closeMenu()
                        })
                    // Loads url as it stands when the init lambda runs, so it includes the rewrite
                    // only if loadData has already run.
                    webViewUrl.loadUrl(url.value())
                    setUpWebChromeClient()
                }, object : WebViewSurvey.CallbackInitialWebView {
                    override fun videoFinish() {

                    }

                    override fun submitSurveySuccess(campaignId: Int, point: Int) {

                    }

                    override fun like(campaignId: Int, step: Int) {

                    }

                    override fun setCanBackNative(canBack: Boolean) {
                        canBackNative = canBack
                    }

                    override fun analyticViewRelated() {

                    }

                    override fun clickItemRelate(campaignId: String) {

                    }

                    override fun shareFacebook() {

                    }

                    override fun startPlayVideo(videoUrl: String, videoType: String) {

                    }

                    override fun uploadImageByGallery(questionId: String, campaignId: String) {

                    }

                    override fun uploadImageByCamera(questionId: String, campaignId: String) {

                    }

                    override fun startSurvey() {

                    }

                    // Uses the same permission split by Android version as the file chooser. The
                    // QR scanner starts only when all requested permissions are granted, and a
                    // denial does nothing.
                    override fun scanCode() {
                        if (isAndroid13OrAbove()) {
                            requestPermissions(
                                permissions = arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                ),
                                callback = {
                                if (it) {
                                    FragmentFactory.startQrScanner(this@WebViewActivity)
                                }
                            }, showNeverAskDialog = true)
                        } else {
                            requestPermissions(
                                permissions = arrayOf<String>(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                callback = {
                                if (it) {
                                    FragmentFactory.startQrScanner(this@WebViewActivity)
                                }
                            }, showNeverAskDialog = true)
                        }
                    }
                })
            // Starts the survey setup; before this call, webViewSurvey has no effect on back
            // handling beyond falling through to super.
            webViewSurvey?.build()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // Only a successful scanner result with data is forwarded. For example, a scan of a"b
            // becomes javascript:scanResult("a\"b"); and is evaluated in the current page.
            if (requestCode == FragmentFactory.REQUEST_CODE_SCANNER && resultCode == RESULT_OK) {
                // The scanned text is quoted as a JS string literal
                val value =
                    "javascript:scanResult(" + JSONObject.quote(data.getStringExtra("scanner").value()) + ");"
                binding.webView.evaluateJavascript(
                    value,
                    null
                )
            }
        }
    }

    /**
     * While canBackNative is true, back goes to the survey's exit handler, and super runs only
     * when webViewSurvey is null or the call yields null. Otherwise it walks WebView history first
     * and closes only at its root.
     */
    override fun onBackPressed() {
        if (canBackNative) {
            webViewSurvey?.clickExitSurvey() ?: run {
                super.onBackPressed()
            }
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
                // As with the buy return path, leaving a screen opened from the lock screen
                // reopens the main screen.
                if (fromLockScreen) {
                    this@WebViewActivity.openMain()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an error queued while this screen was in the background shows
        // once the user is back.
        ErrorDialogHelper.showPendingError(baseActivity)
    }
}
