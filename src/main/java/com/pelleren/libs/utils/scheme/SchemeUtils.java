package com.pelleren.libs.utils.scheme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;

import com.pelleren.libs.utils.Logg;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.sdk.utils.KeyValue;
import com.pelleren.sdk.utils.SchemeUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * App links (a scheme opened from an intent or from a page in a WebView) read into SchemeModels,
 * through the SDK's SchemeUtils.kt.
 */
public class SchemeUtils {

    /**
     * Gets the link and the values found in it (an empty list when there are none).
     */
    public abstract static class OnSchemesListener {
        protected abstract void onValue(String urlScheme, ArrayList<SchemeModel> result);
    }

    /**
     * Gets each link of the app's scheme that a page opens.
     */
    public abstract static class OnSchemeListener {
        protected abstract void onResult(String value);
    }

    /**
     * For an ACTION_VIEW intent with a link: the link and the value of each key (every key must be
     * in the link). Other intents report nothing.
     */
    public static void schemeIntent(Intent intent, final OnSchemesListener listener, String... keys) {
        SchemeUtilsKt.schemeIntent(intent, (url, values) -> {
            listener.onValue(url, models(values));
            return Unit.INSTANCE;
        }, null, keys);
    }

    /**
     * Watches the pages of webView: every page loaded or link followed is reported with the values
     * of keys found in it; keyValue (may be null), when a link carries it, is reported before the
     * page loads. Links to the store, the dialer, mail and other apps are opened in those apps.
     */
    public static void webViewScheme(final Activity activity, WebView webView, String appScheme,
                                     final OnSchemesListener listener, String[] keys, HttpParams.PartValue keyValue) {
        KeyValue match = keyValue == null ? null : new KeyValue(keyValue.getKey(), keyValue.getValue());
        watch(activity, webView, appScheme, keys, match, (url, values) -> listener.onValue(url, models(values)));
    }

    /**
     * Reports each link of appScheme that a page of webView opens (the page does not load it).
     */
    public static void webViewScheme(final Activity activity, WebView webView, final String appScheme,
                                     final OnSchemeListener listener) {
        watch(activity, webView, appScheme, new String[0], null, (url, values) -> {
            if (url.startsWith(appScheme)) {
                listener.onResult(url);
            }
        });
    }

    /**
     * The values of keys in the link's query, as the SDK's getParams reads them (missing keys are
     * left out).
     */
    public static ArrayList<SchemeModel> getParams(String url, String... keys) {
        return models(SchemeUtilsKt.getParams(url, keys));
    }

    private interface OnLink {
        void link(String url, List<KeyValue> values);
    }

    private static void watch(final Activity activity, final WebView webView, String appScheme, String[] keys,
                              KeyValue keyValue, final OnLink onLink) {
        SchemeUtilsKt.webViewScheme(webView, activity, appScheme, keys, keyValue,
                market -> open(activity, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(market))),
                tel -> open(activity, new Intent(Intent.ACTION_DIAL, tel)),
                mail -> open(activity, new Intent(Intent.ACTION_SENDTO, mail)),
                app -> open(activity, app),
                (view, fallbackUrl) -> {
                    view.loadUrl(fallbackUrl);
                    return Unit.INSTANCE;
                },
                null,
                (url, scheme, values) -> {
                    onLink.link(url, values);
                    return Unit.INSTANCE;
                },
                null,
                null);
    }

    private static Unit open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logg.e("No app for " + intent.getData());
        }
        return Unit.INSTANCE;
    }

    private static ArrayList<SchemeModel> models(List<KeyValue> values) {
        ArrayList<SchemeModel> result = new ArrayList<>();
        if (values != null) {
            for (KeyValue value : values) {
                result.add(new SchemeModel(value.getKey(), value.getValue()));
            }
        }
        return result;
    }
}
