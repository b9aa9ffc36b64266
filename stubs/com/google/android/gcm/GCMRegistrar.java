// Stands in for the GCM client library's GCMRegistrar (gcm.jar, never on Maven Central). Push is not rebuilt: the
// register/unregister requests go to the Google services package as the library sent them (no answer where it is
// missing); the registration id that GCMBaseIntentService receives is kept in SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class GCMRegistrar {

    static final String GSF_PACKAGE = "com.google.android.gsf";
    static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    static final String ACTION_UNREGISTER = "com.google.android.c2dm.intent.UNREGISTER";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Throws IllegalStateException when the device has no Google services package to register with. */
    public static void checkDevice(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Device does not have package " + GSF_PACKAGE);
        }
    }

    /** Asks GCM for a registration id for these senders; the answer reaches GCMBaseIntentService.onRegistered. */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(ACTION_REGISTER).setPackage(GSF_PACKAGE);
        intent.putExtra("app", context.getPackageName());
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        context.startService(intent);
    }

    /** Asks GCM to drop this app's registration; the answer reaches GCMBaseIntentService.onUnregistered. */
    public static void unregister(Context context) {
        Intent intent = new Intent(ACTION_UNREGISTER).setPackage(GSF_PACKAGE);
        intent.putExtra("app", context.getPackageName());
        context.startService(intent);
    }

    /** The stored registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        preferences(context).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
