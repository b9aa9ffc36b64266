/*
 * Looks up a string resource by id through the given context.
 */
package com.pelleren.libs.utils;

import android.content.Context;

/**
 * Resource lookups.
 */
public class Res {

    public static String getString(Context context, int resId) {
        // A null context throws NullPointerException; an unknown id throws
        // Resources.NotFoundException.
        return context.getString(resId);
    }
}
