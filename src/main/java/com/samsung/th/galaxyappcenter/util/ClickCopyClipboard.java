/*
 * Copies text to the system clipboard through the application's ClipboardManager. Any failure is
 * logged and swallowed, so callers never see an exception.
 */
package com.samsung.th.galaxyappcenter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class ClickCopyClipboard {
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	public static void copyToClipboard(Activity mActivity,String text) {
	    try {
	        ClipboardManager clipboard = (ClipboardManager) mActivity.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(text);
	    } catch (Exception e) {
	        Log.e("ERROR", "Error pasting to clipboard", e);
	    }
	}
}
