/*
 * Sets up a WebView that hosts a survey page and wires both directions of communication between
 * the page and native code. build() applies the WebView settings and then installs the geolocation
 * policy and the JavaScript bridge. Page calls come in through the bridge and are forwarded to an
 * optional CallbackInitialWebView. Native calls go out as evaluateJavascript calls to functions
 * the page must define. build() must run before any bridge traffic, and it hands the configured
 * WebView to the optional callback at the end.
 */
package com.pelleren.sdk.utils.widget.webview

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

class WebViewSurvey(private val webView: WebView, private val urlBuzz: String, private val tokenBuzz : String? = null
                    , private val callback: ((WebView) -> Unit)? = null
                    , private val callbackWebViewAction: CallbackInitialWebView? = null, private val cachedWeb: Boolean = true) {

    companion object {
        val VideoType_Youtube = "youtube"
        val VideoType_Video = "video"
    }

    /**
     * Each method is called by the bridge method of the same or a similar name. When no
     * implementation is passed, every bridge call does nothing.
     */
    interface CallbackInitialWebView{
        fun startSurvey()
        fun videoFinish()

        fun submitSurveySuccess(campaignId: Int, surveyId: Int)

        fun like(campaignId: Int, surveyId: Int)
        fun analyticViewRelated()
        fun clickItemRelate(id: String)
        fun setCanBackNative(status: Boolean)
        fun shareFacebook()
        fun scanCode()
        fun startPlayVideo(url: String, type: String)

        fun uploadImageByCamera(questionId: String, campaignId: String)
        fun uploadImageByGallery(questionId: String, campaignId: String)
    }

    /**
     * The user agent is replaced outright with the string "Android", not appended to. When caching
     * is off, the app cache is disabled and every load also bypasses the HTTP cache.
     */
    private fun setUpWebViewDefaults(webView: WebView, cachedWeb: Boolean) {
        // Enable Javascript
        val webSettings: WebSettings = webView.getSettings()
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false)
        webSettings.setSupportMultipleWindows(false)
        webSettings.setSupportZoom(true)
        webSettings.userAgentString =  "Android"
        webSettings.setAppCacheEnabled(cachedWeb)
        if(!cachedWeb){
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE;
        }
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true;
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        // Allow force scale content for mobile readability
        // Enable responsive layout
        // Zoom out if the content width is greater than the width of the viewport

        WebView.setWebContentsDebuggingEnabled(
            (webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        );
    }

    private fun isSurveyOrigin(origin: String): Boolean {
        val base = Uri.parse(urlBuzz)
        val target = Uri.parse(origin)
        val baseHost = base.host ?: return false
        return baseHost.equals(target.host, ignoreCase = true) &&
                base.scheme.equals(target.scheme, ignoreCase = true)
    }

    private fun setWebViewLoading() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // Location is granted only to the survey's own origin, and the last argument false
                // means the decision is not remembered, so each prompt is decided again.
                callback.invoke(origin, isSurveyOrigin(origin), false)
            }
        }
        // An interface added here is visible to pages loaded after this call, so the callback
        // below runs only once the bridge exists.
        webView.addJavascriptInterface(WebViewJavaScriptInterface(this), "WebViewJavaScriptInterface");
        callback?.invoke(webView)
    }

    fun build(){
        setUpWebViewDefaults(webView, cachedWeb)
        setWebViewLoading()
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread, so
     * implementations of the callback must switch threads before touching views.
     */
    internal inner class WebViewJavaScriptInterface(private val activity: Any) {

        @JavascriptInterface
        fun startSurvey(){
            if(callbackWebViewAction != null) callbackWebViewAction.startSurvey()
        }

        @JavascriptInterface
        fun videoFinish(){
            if(callbackWebViewAction != null) callbackWebViewAction.videoFinish()
        }

        @JavascriptInterface
        fun submitSurveySuccess(campaign_id:Double, survey_id: Double) {
            // JavaScript numbers arrive as Double and are truncated by toInt, for example 12.0
            // becomes 12. The call is dropped only when both ids are 0; if just one is 0, it is
            // still forwarded.
            if(survey_id==0.0&&campaign_id==0.0) return
            if(callbackWebViewAction != null) callbackWebViewAction.submitSurveySuccess(campaign_id.toInt(), survey_id.toInt())
        }

        @JavascriptInterface
        fun likeCampaign(campaign_id:Double, survey_id: Double) {
            if(survey_id==0.0&&campaign_id==0.0) return
            if(callbackWebViewAction != null) callbackWebViewAction.like(campaign_id.toInt(), survey_id.toInt())
        }

        @JavascriptInterface
        fun clickItemRelate(item_id:Double){
            // The number is converted through Int so that 42.0 is sent as "42", not "42.0".
            if(callbackWebViewAction != null) callbackWebViewAction.clickItemRelate(item_id.toInt().toString())
        }

        @JavascriptInterface
        fun viewRelateCampaign(){
            if(callbackWebViewAction != null) callbackWebViewAction.analyticViewRelated()
        }

        @JavascriptInterface
        fun nativeBack(status: Boolean){
            if(callbackWebViewAction != null) callbackWebViewAction.setCanBackNative(status)
        }

        @JavascriptInterface
        fun shareFacebook(){
            if(callbackWebViewAction != null) callbackWebViewAction.shareFacebook()
        }

        @JavascriptInterface
        fun scancode(){
            if(callbackWebViewAction != null) callbackWebViewAction.scanCode()
        }

        @JavascriptInterface
        fun startPlayVideo(video_url: String, video_type: String){
            if(callbackWebViewAction != null) callbackWebViewAction.startPlayVideo(video_url, video_type)
        }

        @JavascriptInterface
        fun UploadImage(type: String, questionId: String, campaignId: String){
            // The type match ignores case, so "Camera" also selects the camera. Any type other
            // than camera or gallery is silently ignored.
            if(type.equals("camera", ignoreCase = true)){
                if(callbackWebViewAction != null) callbackWebViewAction.uploadImageByCamera(questionId, campaignId)
            }else if(type.equals("gallery", ignoreCase = true)){
                if(callbackWebViewAction != null) callbackWebViewAction.uploadImageByGallery(questionId, campaignId)
            }
        }
    }

    fun hideSurveyFooterStatusBar(){
        // The result callback is null, so return values and errors from the page function are
        // discarded. As with all WebView calls, this should be made on the main thread.
        webView.evaluateJavascript("javascript:hideSurveyFooterStatusBar();", null)
    }

    fun finishPlayVideo(){
        webView.evaluateJavascript("javascript:finishPlayVideo();", null)
    }

    fun cancelPlayVideo(){
        webView.evaluateJavascript("javascript:cancelPlayVideo();", null)
    }

    fun showSurveyFooterStatusBar(){
        webView.evaluateJavascript("javascript:showSurveyFooterStatusBar();", null)
    }

    fun clickExitSurvey(){
        webView.evaluateJavascript("javascript:clickExitSurvey();", null)
    }

    fun updateCaptureImage(imageResult: String? = null){
        if(imageResult == null) return
        // Escape the value so it stays inside the JavaScript string literal
        val escapedResult = imageResult.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
        webView.evaluateJavascript("javascript:uploadImageResult('"+escapedResult+"');", null)
    }
}
