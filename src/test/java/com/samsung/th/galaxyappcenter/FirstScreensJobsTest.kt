// Jobs of the first screens: tutorial, marketing consent, web content, QR scanner, about us.
package com.samsung.th.galaxyappcenter

import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import com.samsung.th.galaxyappcenter.ui.about_us.AboutUsActivity
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.ui.scanner.ScannerActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewLogActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewOnlyActivity
import com.samsung.th.galaxyappcenter.ui.webview.fragment.WebViewFragment
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.openWebView
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.pelleren.sdk.action.pref.launchIntro
import com.samsung.th.galaxyappcenter.ui.consent.ConsentActivity
import com.samsung.th.galaxyappcenter.ui.consent.ConsentFragment
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.util.AppEventBus
import com.samsung.th.galaxyappcenter.util.ConsentSavedEvent
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.ui.tutorial.TutorialActivity
import com.samsung.th.galaxyappcenter.ui.tutorial.fragment.TutorialFragment
import com.samsung.th.galaxyappcenter.ui.tutorial.fragment.TutorialItem1Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstScreensJobsTest {

    /** First launch: the splash opens the tutorial; paging through it moves the dots, and its end saves the flag and reopens the splash. */
    @Test
    fun firstLaunchRunsTheTutorialThenReturnsToTheSplash() {
        // On a first launch the splash starts the tutorial from within setup and finishes itself.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toTutorial = shadowOf(splash).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, toTutorial.component?.className)
        assertTrue(splash.isFinishing)

        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, toTutorial).setup().get()
        AppStandIn.idle()
        val pager = tutorial.findViewById<ViewPager>(R.id.view_pager)!!
        // There are four pages but only three dots; the fourth page is reached only to end the
        // tutorial.
        assertEquals(4, pager.adapter!!.count)
        // The pages live in the child fragment manager of the fragment tagged TutorialFragment,
        // not in the activity's own.
        val pages = tutorial.supportFragmentManager.findFragmentByTag("TutorialFragment")!!.childFragmentManager.fragments
        assertTrue(pages.any { it is TutorialItem1Fragment })
        assertEquals(listOf(true, false, false), dots(tutorial))

        // Each page change needs an idle before the dots reflect it.
        pager.currentItem = 1
        AppStandIn.idle()
        assertEquals(listOf(false, true, false), dots(tutorial))
        pager.currentItem = 2
        AppStandIn.idle()
        assertEquals(listOf(false, false, true), dots(tutorial))
        // Still false on page 2, so the flag is set only on reaching the last page.
        assertFalse(launchIntro)

        pager.currentItem = 3
        AppStandIn.idle()
        assertTrue(launchIntro)
        assertEquals(SplashActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component?.className)
        assertTrue(tutorial.isFinishing)
    }


    /** From the profile: the consent screen loads the stored state, and the confirmed choice is saved on the stand-in (a new screen loads it back). */
    @Test
    fun marketingConsentIsSavedAndLoadedBack() {
        AppStandIn.login("consent-user")
        val first = openConsent(null)
        // The load shows the fragment's progress; once it hides, the stored state is on the boxes.
        AppStandIn.await("consent load") { !loading(first) }
        assertEquals(listOf(false, false, false, false), boxes(first))

        // The all box checks every box. Clearing marketing then clears all as well, leaving
        // personal info and third party checked.
        first.click(R.id.check_box_all)
        assertEquals(listOf(true, true, true, true), boxes(first))
        first.click(R.id.check_box_marketing)
        assertEquals(listOf(false, true, false, true), boxes(first))
        first.click(R.id.btn_confirm)
        // Confirm first asks in a dialog, and its positive button starts the save.
        confirmLatestDialog()
        AppStandIn.await("consent saved") { latestDialogText().contains("success") }

        val second = openConsent(null)
        // A fresh screen starts with all four boxes unchecked, so the reload is awaited on the
        // personal info box.
        AppStandIn.await("consent reload") { boxes(second)[1] }
        assertEquals(listOf(false, true, false, true), boxes(second))
    }

    /** Login flow ("login" type): the choice goes to the login screen on the bus and the screen closes without saving. */
    @Test
    fun loginConsentIsHandedBackOnTheBus() {
        val events = mutableListOf<ConsentSavedEvent>()
        // Subscribed before the screen opens so the event sent on confirm is caught. It is
        // disposed afterwards because the bus outlives the test.
        val sub = AppEventBus.listen(ConsentSavedEvent::class.java).subscribe { events.add(it) }
        val consent = openConsent("login")
        consent.click(R.id.check_box_third_party)
        consent.click(R.id.btn_confirm)
        confirmLatestDialog()
        sub.dispose()
        // Only third party was checked; unchecked boxes travel as -1 and checked ones as 1, all as
        // strings.
        assertEquals(listOf(Triple("-1", "-1", "1")), events.map { Triple(it.consentData.personalInfo, it.consentData.marketing, it.consentData.thirdParty) })
        assertTrue(consent.isFinishing)
    }

    /** Signed out: the server refuses the save, and an error alert is shown instead of "success". */
    @Test
    fun refusedConsentSaveShowsTheError() {
        val consent = openConsent(null)
        AppStandIn.await("consent load") { !loading(consent) }
        consent.click(R.id.check_box_all)
        consent.click(R.id.btn_confirm)
        confirmLatestDialog()
        AppStandIn.await("refusal shown") { latestDialogText() == "Missing or invalid token" }
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialogBuilder)
        // The progress is hidden again after the refusal.
        assertFalse(loading(consent))
    }


    /** A web page opened through openWebView loads its URL (the user id filled in); a link back to the app scheme reports 10100 and closes it. */
    @Test
    fun webPageLoadsItsUrlAndHandsBackThroughTheAppScheme() {
        val user = AppStandIn.login("web-user")
        val codes = mutableListOf<Int>()
        // Collects the codes the web screen reports when a page hands control back to the app.
        AppConstants.checkLoginStatus { codes.add(it) }
        val app = RuntimeEnvironment.getApplication()
        // %3CuserId%3E is the URL-encoded <userId> placeholder, which the screen replaces with the
        // signed-in user's id before loading.
        app.openWebView("Points", "https://points.example/page?user=%3CuserId%3E")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        assertEquals("https://points.example/page?user=${user.userId}", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.layout_header)!!.visibility)

        // Called directly on the client the screen installed. True means the app-scheme link is
        // consumed, not loaded.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "rewards-app://login?done=1"))
        assertEquals(listOf(10100), codes)
        assertTrue(web.isFinishing)

        // A payment page (opened for a result, as the top-up does) that reaches the purchase return hands its URL back.
        val pay = Robolectric.buildActivity(WebViewActivity::class.java, AppConstants.createIntent(app, "https://pay.example/topup")).setup().get()
        val payView = pay.findViewById<WebView>(R.id.web_view)!!
        // onPageFinished is called directly. This purchase-return URL sets RESULT_OK, puts the
        // whole URL under the bzbs_buy_return_url extra, and finishes the screen.
        shadowOf(payView).webViewClient.onPageFinished(payView, "https://pay.example/payment/bzbs_buy_return_url?result=success")
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals("https://pay.example/payment/bzbs_buy_return_url?result=success", shadowOf(pay).resultIntent.getStringExtra("bzbs_buy_return_url"))
        assertTrue(pay.isFinishing)
    }

    /** The page asks for a scan: the scanner opens for a result, hands the code back under "scanner", and the page receives it. */
    @Test
    fun scannedCodeGoesBackToThePage() {
        val app = RuntimeEnvironment.getApplication()
        // Camera and media permissions are granted up front, so no permission request stands
        // between the bridge call and the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, AppConstants.createIntent(app, "https://survey.example/")).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        // Calls the bridge's scancode method as a page script would.
        pageBridge(webView, "scancode")
        val toScanner = shadowOf(web).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, toScanner.intent.component?.className)

        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, toScanner.intent).setup().get()
        // The text holds quotes, so the escaping on its way into the page's script is exercised.
        scanResult(scanner, "SHOP-42 \"A\"")
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("SHOP-42 \"A\"", shadowOf(scanner).resultIntent.getStringExtra("scanner"))

        // Robolectric does not route the result back, so it is delivered by hand with the
        // scanner's own result code and intent.
        shadowOf(web).receiveResult(toScanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // The code reaches scanResult as a JavaScript string literal with its inner quotes
        // escaped: SHOP-42 "A" becomes "SHOP-42 \"A\"".
        assertEquals("javascript:scanResult(\"SHOP-42 \\\"A\\\"\");", shadowOf(webView).lastEvaluatedJavascript)
    }

    /** The plain web screen: it loads its URL, its page opens the scanner, and a purchase return from the lock screen goes home with the result. */
    @Test
    fun webOnlyScreenRoutesToTheScannerAndHome() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        // The fromLockScreen extra is set, so after setting the result the screen also goes home
        // to MainActivity.
        val intent = Intent(app, WebViewOnlyActivity::class.java).putExtra("url", "https://shop.example/buy").putExtra("fromLockScreen", true)
        val web = Robolectric.buildActivity(WebViewOnlyActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        assertEquals("https://shop.example/buy", shadowOf(webView).lastLoadedUrl)

        pageBridge(webView, "scancode")
        // The plain screen exposes the bridge under the same name, so the same scancode call opens
        // the scanner for a result.
        assertEquals(ScannerActivity::class.java.name, shadowOf(web).nextStartedActivityForResult.intent.component?.className)

        val back = "https://shop.example/payment/bzbs_buy_return_url"
        shadowOf(webView).webViewClient.onPageFinished(webView, back)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        assertEquals(back, shadowOf(web).resultIntent.getStringExtra("bzbs_buy_return_url"))
        assertTrue(web.isFinishing)
        // After finishing with the result, the screen starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(web).nextStartedActivity.component?.className)
    }

    /** With the web log on, the pages a web view finishes are recorded; the log screen lists them, shares them, and drops them when it closes. */
    @Test
    fun webLogRecordsListsAndSharesThePages() {
        val app = RuntimeEnvironment.getApplication()
        // Turns on recording of the pages that web views finish.
        AppConstants.setLogWebView(true)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, AppConstants.createIntent(app, "https://a.example/")).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        webView.loadUrl("https://a.example/next")
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://a.example/next")

        val log = Robolectric.buildActivity(WebViewLogActivity::class.java).setup()
        val list = log.get().findViewById<RecyclerView>(R.id.log_list)!!
        assertEquals(CardStore.getLogs(), listOf("https://a.example/next", "https://a.example/next"))
        assertEquals(2, list.adapter!!.itemCount)
        log.get().findViewById<View>(R.id.share_button)!!.performClick()
        // The share button starts a chooser whose wrapped intent carries the text, each URL
        // followed by a blank line.
        val share = shadowOf(log.get()).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://a.example/next\n\nhttps://a.example/next\n\n", share.getStringExtra(Intent.EXTRA_TEXT))
        log.destroy()
        // Destroying the log screen empties CardStore's log.
        assertEquals(emptyList<String>(), CardStore.getLogs())
    }

    /** The web fragment loads the URL it is given, drops the header for nativeheader=false, and a failed page load shows the alert. */
    @Test
    fun webFragmentLoadsItsUrlAndReportsAFailedLoad() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val url = "https://news.example/item?nativeheader=false"
        val fragment = WebViewFragment().apply { arguments = Bundle().apply { putString("url", url) } }
        // Hosted in a bare FragmentActivity and committed now, so the fragment's view exists at
        // once.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        AppStandIn.idle()
        val webView = fragment.requireView().findViewById<WebView>(R.id.web_view)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // nativeheader=false in the URL hides the header.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.header)!!.visibility)

        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url)
        AppStandIn.idle()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)

        // The page's file chooser offers the camera, which gets a content URI from the app's file provider, not a file URI.
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        // A camera activity is registered so the capture intent resolves and is offered as an
        // extra choice in the chooser.
        shadowOf(host.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.example"; name = "Camera" } })
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, {}, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        })
        AppStandIn.idle()
        val chooser = shadowOf(host).nextStartedActivityForResult.intent
        // single() requires exactly one initial intent, the camera capture.
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.single()
        val photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("content", photo.scheme)
        // Opening a stream shows the content URI resolves through the provider to something
        // writable.
        assertTrue(host.contentResolver.openOutputStream(photo) != null)
    }

    /** About us: version shown; terms, open-source licences and the report e-mail open what the user asked for. */
    @Test
    fun aboutUsShowsTheVersionAndOpensTermsLicencesAndReport() {
        val app = RuntimeEnvironment.getApplication()
        // openAboutUs starts its screen from the application, so the intent is taken from the
        // shadow application.
        FragmentFactory.openAboutUs(app)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppStandIn.idle()
        val name = about.findViewById<TextView>(R.id.txt_version_name)!!.text.toString()
        val code = about.findViewById<TextView>(R.id.txt_version_code)!!.text.toString()
        // Only the bracket form of the code is checked here; the name and code are reused below in
        // the mail body.
        assertTrue(code.startsWith("(") && code.endsWith(")"))

        about.click(R.id.btn_terms)
        val terms = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component?.className)
        // Terms open with nativeheader=false appended, while the licences URL is passed unchanged
        // together with its own title.
        assertEquals(AppConstants.getTermsUrl(about) + "?nativeheader=false", terms.getStringExtra("url"))

        about.click(R.id.btn_open_source)
        val licences = shadowOf(about).nextStartedActivity
        assertEquals(AppConstants.getOpenSourceUrl(about), licences.getStringExtra("url"))
        assertEquals(about.getString(R.string.about_us_txt_open_source), licences.getStringExtra("title"))

        about.click(R.id.btn_report_problem)
        val mail = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The report is an ACTION_SENDTO to a mailto: support address, with the version name and
        // code on two lines as its body.
        assertEquals("mailto:" + about.getString(R.string.about_us_txt_email_support), mail.dataString)
        assertEquals("Version Name: $name\nVersion Code: $code", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Offline, the open-source licences are not opened: the no-internet alert is shown instead. */
    @Test
    fun offlineLicencesShowTheAlertInstead() {
        val app = RuntimeEnvironment.getApplication()
        // Built straight from an intent. The network is cut only after setup, so the screen starts
        // normally.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, Intent(app, AboutUsActivity::class.java)).setup().get()
        AppStandIn.idle()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        about.click(R.id.btn_open_source)
        // A null next activity shows nothing was started.
        assertNull(shadowOf(about).nextStartedActivity)
        assertEquals(about.getString(R.string.dialog_error_txt_no_internet), latestDialogText())
    }

    companion object {
        /**
         * Started once for the class so the app's URL settings exist before the Application
         * starts.
         */
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }

        /** Opens the consent screen as its senders do (FragmentFactory.openMarketingConsent). */
        private fun openConsent(type: String?): ConsentActivity {
            val app = RuntimeEnvironment.getApplication()
            FragmentFactory.openMarketingConsent(app, type)
            val intent = shadowOf(app).nextStartedActivity
            // Built from the intent the app started, so the screen sees the type extra exactly as
            // sent.
            return Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()
        }

        /** The consent fragment's own progress, which its load and save show. */
        private fun loading(a: ConsentActivity) = a.supportFragmentManager.fragments.filterIsInstance<ConsentFragment>().single().progress.isShowing

        /**
         * Order is all, personal info, marketing, third party, matching the lists the tests
         * compare against.
         */
        private fun boxes(a: Activity) = listOf(R.id.check_box_all, R.id.check_box_personal_info, R.id.check_box_marketing, R.id.check_box_third_party)
            .map { a.findViewById<CheckBox>(it)!!.isChecked }

        /**
         * Each click is followed by an idle so that any dialog or callback it posts has run before
         * the next assertion.
         */
        private fun Activity.click(id: Int) {
            findViewById<View>(id)!!.performClick()
            AppStandIn.idle()
        }

        private fun confirmLatestDialog() {
            // Clicks the positive button of the newest dialog, so it must follow the click that
            // opened the confirmation.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive)!!.performClick()
            AppStandIn.idle()
        }

        /**
         * Empty when no dialog is showing, so a wait on it keeps polling instead of failing.
         */
        private fun latestDialogText(): String =
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.txt_message)?.text?.toString() ?: ""

        /** Calls the page bridge the way a page script does (window.WebViewJavaScriptInterface.<method>()). */
        private fun pageBridge(webView: WebView, method: String) {
            // Looked up under the name the page script uses; the method is then found by name and
            // invoked with no arguments.
            val bridge = shadowOf(webView).getJavascriptInterface("WebViewJavaScriptInterface")
            bridge.javaClass.getMethod(method).invoke(bridge)
            AppStandIn.idle()
        }

        /** Hands a decoded code to the result handler the scanner view holds, as the view does after decoding a frame. */
        private fun scanResult(scanner: ScannerActivity, text: String) {
            // The scanner view is the container's first child. Its private mResultHandler is read
            // by reflection because the view calls it only after decoding a camera frame.
            val view = scanner.findViewById<ViewGroup>(R.id.scanner_container)!!.getChildAt(0) as ZXingScannerView
            val field = ZXingScannerView::class.java.getDeclaredField("mResultHandler").apply { isAccessible = true }
            (field.get(view) as ZXingScannerView.ResultHandler).handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
            // Idles so the handler's result and finish have taken effect before the assertions.
            AppStandIn.idle()
        }

        /**
         * One dot for each of the first three pages; isSelected marks the current one.
         */
        private fun dots(a: Activity) = listOf(R.id.dot1, R.id.dot2, R.id.dot3).map { a.findViewById<View>(it)!!.isSelected }
    }
}
