package com.pelleren.libs.utils;

import android.content.Intent;

/**
 * Intent helpers.
 */
public class AndroidUtils {

    /**
     * Makes the intent start its activity in a fresh task, closing every activity of the old one
     * (used after a language change, so no screen keeps the old texts).
     */
    public static Intent clearActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
