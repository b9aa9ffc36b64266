package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;

public class DpToPx {

	/**
	 * The pixels argument is in dp. Adding 0.5 rounds to nearest: 11 at density 1.5 is 16.5,
	 * giving 17.
	 */
	public static int GetPixelFromDips(Activity activity, float pixels) {
		// Get the screen's density scale
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}
}
