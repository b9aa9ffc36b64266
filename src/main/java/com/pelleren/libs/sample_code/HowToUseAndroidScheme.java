package com.pelleren.libs.sample_code;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pelleren.libs.utils.scheme.SchemeModel;
import com.pelleren.libs.utils.scheme.SchemeUtils;

import java.util.ArrayList;

public class HowToUseAndroidScheme {

    /**
     * Scheme prefix passed to SchemeUtils in the WebView sample. The notes below show links
     * rewritten to this prefix.
     */
    private static final String APP_SCHEME = "rewards-app:";


    /* Answer : If need scheme can prepare link below */

    //********************************* WebView's Scheme *********************************
    // Use "android-scheme" in webview url instead.
    // <domain url : baseUrl>?name=1234&surname=1235/android-scheme --> rewards-app:/?name=1234&surname=1235
    //********************************* WebView's Scheme *********************************

    public void For_URL_RETURN_URL() {
        // android-scheme = rewards-app:/
        //
        // *WebView to Mobile App
        // ========================
        // Solution 1
        // Set Gliffy scheme :
        // {
        // “scheme”: android-scheme = rewards-app:/,
        // “x_args”: [
        // “<Your data keys>”
        // }
        //
        // ========================
    }


    /**
     * Hands the WebView and APP_SCHEME to SchemeUtils. onResult receives a string value and does
     * nothing with it here.
     */
    public void For_WebView(Activity mActivity, WebView sampleWebView) {
        SchemeUtils.webViewScheme(mActivity, sampleWebView, APP_SCHEME, new SchemeUtils.OnSchemeListener() {
            @Override
            protected void onResult(String value) {
                // TODO : Or do something

            }
        });
    }

    /**
     * The strings after the listener are the keys to look up. onValue is declared to receive one
     * key with its list of SchemeModel entries.
     */
    public void For_Activity_getIntent(Activity mActivity, Intent intent) {
        SchemeUtils.schemeIntent(
                intent,
                new SchemeUtils.OnSchemesListener() {
                    @Override
                    protected void onValue(String key, ArrayList<SchemeModel> arrSchemeModel) {
                        // TODO : Or do something
                    }
                },
                "key_for_get_id_1", "key_for_get_id_2", "...");
    }

    /**
     * Holds manifest notes only. The {appid} and {host_id} placeholders in the data tag need real
     * values in the manifest.
     */
    public void For_Manifest() {
        //========================================= For Android Manifest ===============================================

        // Note for Data: First Attribute [scheme] will concertation with first parameter[url]

        // Goto Manifest File
        //
        //[In Application  tag ]
        //  <activity android:name="com.pelleren.libs.sample_code.HowToUseAndroidScheme" >
        //  <intent-filter>
        //  <data android:scheme="{appid}" android:host="{host_id}" />
        //  <action android:name="android.intent.action.VIEW" />
        //  <category android:name="android.intent.category.DEFAULT" />
        //  <category android:name="android.intent.category.BROWSABLE" />
        //  </intent-filter>
    }
}
