package com.pelleren.libs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.sdk.utils.LocaleUtilsKtKt;
import com.pelleren.sdk.utils.ShareUtilsKt;

import kotlin.Unit;

/**
 * Shares a campaign's landing page (baseUrl + appId + "/landing.aspx?id=..."): to Facebook through
 * the SDK's shareViaFacebook, to Google+ and Twitter as a text share to their app (or their web
 * share page when the app is missing).
 */
public class ShareUtils {

    public enum ApplicationIntent {
        Facebook, GooglePlus, Twitter
    }

    private static final String PACKAGE_GOOGLE_PLUS = "com.google.android.apps.plus";
    private static final String PACKAGE_TWITTER = "com.twitter.android";

    private static CallbackManager callbackManager;

    /**
     * Hands the activity's result to the Facebook share dialog, so its result is reported; call from
     * onActivityResult of the screen that shared.
     */
    public static void initialFacebook(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void send(Activity activity, String baseUrl, String appId, String id, String name,
                            String description, String image, ApplicationIntent target) {
        send(activity, baseUrl, appId, id, name, description, image, target, null);
    }

    /**
     * eventDialog (may be null) is closed once the share has been handed over.
     */
    public static void send(Activity activity, String baseUrl, String appId, String id, String name,
                            String description, String image, ApplicationIntent target, EventDialog eventDialog) {
        if (target == ApplicationIntent.Facebook) {
            callbackManager = CallbackManager.Factory.create();
            ShareUtilsKt.shareViaFacebook(activity, baseUrl, appId, id, "", null, callbackManager, postId -> {
                Logg.i("Facebook share: " + postId);
                return Unit.INSTANCE;
            });
        } else {
            String link = baseUrl + appId + "/landing.aspx?id=" + id + "&locale=" + LocaleUtilsKtKt.getLocale()
                    + "&categoryId=";
            String text = ValidateUtils.value(name) + "\n"
                    + (ValidateUtils.empty(description) ? "" : description.trim() + "\n") + link;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, ValidateUtils.value(name));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setPackage(target == ApplicationIntent.Twitter ? PACKAGE_TWITTER : PACKAGE_GOOGLE_PLUS);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String web = target == ApplicationIntent.Twitter
                        ? "https://twitter.com/intent/tweet?text=" + Uri.encode(ValidateUtils.value(name)) + "&url=" + Uri.encode(link)
                        : "https://plus.google.com/share?url=" + Uri.encode(link);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
                } catch (ActivityNotFoundException noBrowser) {
                    Logg.e("No app to share with: " + noBrowser.getMessage());
                }
            }
        }
        if (eventDialog != null) {
            eventDialog.close();
        }
    }
}
