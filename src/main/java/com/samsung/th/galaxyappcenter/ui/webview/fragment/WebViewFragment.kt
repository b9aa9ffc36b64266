/*
 * Hosts a web page inside a fragment and connects it to native actions such as opening links,
 * dialing, messaging, picking images and sharing location. The page address comes from the "url"
 * argument. initData adjusts the layout and rewrites that address through resolveUrl, and
 * setupView hands the WebView and a binding lambda to WebViewSurvey. The lambda's callbacks start
 * intents, toggle the loading dialog, and either finish the activity or return a payment result.
 * FileChooserChromeClient asks for runtime permissions and then opens a chooser that offers a
 * camera capture and a gallery pick. It shares the filePathCallback and photoPath fields with
 * onActivityResult, which answers the pending callback and clears it.
 */
package com.samsung.th.galaxyappcenter.ui.webview.fragment

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.utils.KeyValue
import com.pelleren.sdk.utils.Logg
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.webViewScheme
import com.pelleren.sdk.utils.widget.webview.WebViewSurvey
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.FragmentWebviewBinding
import com.samsung.th.galaxyappcenter.ui.dialog.LoadingDialog
import com.samsung.th.galaxyappcenter.ui.webview.WebViewPresenter
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.pelleren.sdk.utils.getHeightStatusBar
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WebViewFragment : CustomBaseFragmentBinding<FragmentWebviewBinding>() {

    /**
     * Raw page address from the arguments; initData replaces it with the resolveUrl result, so
     * setupView loads the rewritten form.
     */
    private var url: String? = null
    private var webViewSurvey: WebViewSurvey? = null
    private var presenter: WebViewPresenter? = null
    /**
     * Pending WebView file chooser callback; stored by launchImageChooser, then answered and
     * cleared in onActivityResult, so at most one is held at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * file: URI string of the temp image the camera writes to; used as the result when the chooser
     * returns OK without a data string.
     */
    private var photoPath: String? = null
    /**
     * Matched in onActivityResult so results from other activity launches are ignored.
     */
    private val requestCode = 1

    override fun initBeforeInflate() {
        arguments?.let {
            // A missing argument leaves url null, which later skips the header and margin
            // adjustments.
            it.getString("url")?.let { v->url=v }
        }
    }

    override fun getLayoutId() = R.layout.fragment_webview

    override fun bindEvents() {}

    override fun initData(savedInstanceState: Bundle?) {
        // The check is case-insensitive, so NativeHeader=FALSE also hides the header. The
        // status-bar top margin below is applied for any non-null url, whether or not the header
        // was hidden.
        url?.lowercase(Locale.getDefault())?.let {
            if (it.contains("nativeheader=false")) binding.header.hide()
            // The safe cast means a container whose layout params are not LinearLayout params
            // keeps its margins unchanged.
            val lpContainer = binding.container.layoutParams as? LinearLayout.LayoutParams
            lpContainer?.let {
                it.setMargins(0, requireActivity().getHeightStatusBar(), 0, 0)
                binding.container.layoutParams = it
            }
        }
        // Runs after the check above, which inspects the unrewritten address, and before setupView
        // loads the result.
        url = resolveUrl()
        presenter = WebViewPresenter(requireActivity())
        progress = LoadingDialog(requireActivity())
        setupListeners()
    }

    // Encodes the return_url query value and fills in the user id placeholder
    private fun resolveUrl(): String? {
        var localUrl = url
        // Prefers the login userId and falls back to uuid when userId is null or empty.
        val userId = (if (login?.userId.notEmptyOrNull()) login?.userId else login?.uuid).value()

        // getQueryParameter returns the decoded value. Example: for return_url=/done?x=1 it yields
        // /done?x=1, which encodes to %2Fdone%3Fx%3D1 and replaces its raw occurrence, so the
        // inner ? and = no longer split the outer query.
        val returnUrl = Uri.parse(localUrl).getQueryParameter("return_url")
        if (returnUrl.notEmptyOrNull()) {
            val encodedUrl: String? = URLEncoder.encode(returnUrl, Charsets.UTF_8.name())
            // If the page passed return_url already encoded, the decoded text does not appear in
            // the address and replace leaves it unchanged.
            encodedUrl?.let { localUrl = localUrl?.replace(returnUrl.value(), it) }
        }

        // %3CuserId%3E is the percent-encoded form of <userId>; each occurrence becomes the chosen
        // id.
        return localUrl?.replace("%3CuserId%3E", userId)
    }

    override fun setupView() {
        Logg.d("URL:= ${url.value()}")
        val wvs = binding.webView
        val token=login?.token
        // Receives the WebView. The lambdas passed to webViewScheme are, in order: open a URL
        // externally and finish, dial, send via ACTION_SENDTO, start a given intent and finish,
        // load a URL in place, toggle loading, handle a discovered URL, and report a load error.
        val bindings: (wvs: WebView) -> Unit = {
            it.webViewScheme(requireActivity(),
                AppConstants.appScheme,
                arrayOf(""),
                KeyValue("tg","new"), { url ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                requireActivity().startActivity(intent)
                requireActivity().finish()
            }, { uri ->
                requireActivity().startActivity(Intent(Intent.ACTION_CALL, uri))
            }, { uri ->
                requireActivity().startActivity(Intent(Intent.ACTION_SENDTO, uri))
            }, { intent ->
                requireActivity().startActivity(intent)
                requireActivity().finish()
            },{ view, url->
                view.loadUrl(url)
            },{ loading ->
                if (loading) presenter?.showLoading() else presenter?.hideLoading()
            },{ discoverUrl, url, params ->
                var newTab=false
                // A tg=new pair in the params sends the discovered URL to an external viewer
                // instead of keeping it in this screen.
                params?.forEach {
                    if(it.key == "tg" && it.value == "new") {
                        newTab = true
                    }
                }
                if(newTab) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(discoverUrl)))
                    finishActivity()
                } else {
                    // Otherwise the activity closes when the discovered URL starts with url. It
                    // also closes when url ends in one of the payment return suffixes, compared
                    // lowercased, and in that case it first returns RESULT_OK with the discovered
                    // URL under that same extra key. Any other URL does nothing here.
                    discoverUrl?.let { disURL->
                        if (disURL.startsWith(url)) {
                            finishActivity()
                        } else if (url.lowercase(Locale.getDefault()).endsWith("bzbs_buy_return_url".lowercase(Locale.getDefault()))||
                            url.lowercase(Locale.getDefault()).endsWith("payment/bzbs_buy_return_url".lowercase(Locale.getDefault()))||
                            url.lowercase(Locale.getDefault()).endsWith("payment/bzbs_buy_return_url?result=success".lowercase(Locale.getDefault()))||
                            url.lowercase(Locale.getDefault()).endsWith("bzbs_buy_return_url?result=success".lowercase(Locale.getDefault()))) {
                            val uri: Uri = Uri.parse("content://someURI")
                            val intent = Intent(null, uri)
                            intent.putExtra("bzbs_buy_return_url", disURL)
                            requireActivity().setResult(Activity.RESULT_OK, intent)
                            finishActivity()
                        }
                    }
                }
            }, { _, _, _ -> presenter?.onLoadError() })
            it.loadUrl(url.value())
            reloadPage()
        }
        // The bindings lambda is passed to WebViewSurvey together with the login token, and
        // build() is called at once on the new instance.
        webViewSurvey = WebViewSurvey(wvs, "https://api.example/", token, bindings).apply { build() }
    }

    /**
     * Holds the fragment and writes its filePathCallback and photoPath fields, which
     * onActivityResult later reads.
     */
    class FileChooserChromeClient(private val fragment: WebViewFragment): WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Android 13 and above request the per-media read permissions, while older versions
            // request external storage access. A denial answers the callback with null so the
            // page's file input is released.
            if (isAndroid13OrAbove()) fragment.requestPermissions(arrayOf(CAMERA, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO), {
                if (it) launchImageChooser(filePathCallback) else filePathCallback.onReceiveValue(null)
            }, true) else fragment.requestPermissions(arrayOf(CAMERA,READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE), {
                if (it) launchImageChooser(filePathCallback) else filePathCallback.onReceiveValue(null)
            }, true)
            // Returning true tells the WebView that this client owns filePathCallback and will
            // invoke it.
            return true
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            // The origin is allowed only when the location permission is granted; retain false
            // means the grant is not remembered for later prompts.
            fragment.requestPermissions(arrayOf(ACCESS_FINE_LOCATION), {
                if(it) callback?.invoke(origin, true, false)
            }, true)
        }

        private fun launchImageChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
            // Cancels any earlier chooser still waiting before storing the new callback, so the
            // WebView is not left with an unanswered one.
            fragment.filePathCallback?.onReceiveValue(null)
            fragment.filePathCallback = filePathCallback
            var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Camera capture is offered only when some activity can handle it and a target file
            // was created; otherwise the intent becomes null and only the gallery pick remains.
            if (takePictureIntent!!.resolveActivity(fragment.requireActivity().packageManager) != null) {
                // create the file where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                    takePictureIntent.putExtra("PhotoPath", fragment.photoPath)
                } catch (ex: IOException) {
                    // error occurred while creating the file
                    Logg.e("Unable to create Image File")
                }

                // continue only if the file has been successfully created
                if (photoFile != null) {
                    // The file: prefix lets onActivityResult turn this path back into a Uri with
                    // Uri.parse.
                    fragment.photoPath = "file:" + photoFile.absolutePath
                    // The camera app writes through a content URI that the app's file provider grants.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider", photoFile))
                    // Lets the camera app write to the content URI.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                } else {
                    takePictureIntent = null
                }
            }

            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.type = "image/*"

            // EXTRA_INITIAL_INTENTS puts the camera option beside the GET_CONTENT targets; an
            // empty array leaves only content pickers.
            val intentArray: Array<Intent> = if (takePictureIntent != null) arrayOf(takePictureIntent) else arrayOf()

            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

            // The result comes back to the fragment's onActivityResult under requestCode.
            fragment.startActivityForResult(chooserIntent, fragment.requestCode)
        }
        @Throws(IOException::class)
        private fun createImageFile(): File {
            // Create an image file name
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // Names follow JPEG_yyyyMMdd_HHmmss_ with a random part added by createTempFile and a
            // .jpg ending, so two captures in the same second still get distinct files.
            val imageFileName = "JPEG_" + timeStamp + "_"
            // App-specific Pictures directory on external storage.
            val storageDir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return File.createTempFile(
                imageFileName, ".jpg", storageDir
            )
        }
    }

    private fun setupListeners() {

    }

    private fun reloadPage() {
        // Routes file inputs and geolocation prompts through FileChooserChromeClient; the bindings
        // lambda calls this right after loadUrl.
        binding.webView.webChromeClient = FileChooserChromeClient(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, and results that arrive with no pending callback, are
        // ignored.
        if (requestCode != this.requestCode) return
        val callback = filePathCallback ?: return
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            val dataString = data?.dataString
            // A gallery pick returns its URI in data. The camera writes to EXTRA_OUTPUT and
            // returns no data string, so the stored photoPath is used instead. Any non-OK result
            // leaves results null, which the page sees as a cancelled pick.
            results = if (dataString != null) arrayOf(Uri.parse(dataString))
            else photoPath?.let { arrayOf(Uri.parse(it)) }
        }
        callback.onReceiveValue(results)
        // Cleared so a later launchImageChooser does not try to cancel a callback that was already
        // answered.
        filePathCallback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
