/*
 * Holds app-wide static settings: service base URLs, font asset paths, identifiers, and Activity
 * and Context handles that stay null until some code assigns them. ANDROID_DATA_PATH picks a cache
 * directory, using the external path from getExternalCacheDir when external storage reports
 * MEDIA_MOUNTED and the internal cache otherwise, and GET_COLOR_CAT maps a category id to a fixed
 * display color.
 */
package com.samsung.th.galaxyappcenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class LibConst {	
	public static Activity M_ACTIVITY;
	public static Context APP_CONTEXT;
	public static boolean CAN_BUY_POINT = false;	
	
	/**
	 * GetProfileImage in LibUserLogin appends "api/profile/..." directly to this value, so the
	 * base must keep its trailing slash.
	 */
	public static String API_URL_BUZZEBEES = "https://api.rewards-backend.example/";
	public static String API_URL_BZBS_BLOB = "http://media.rewards-backend.example/";
	public static String DASHBOARD_KEY = "";
	public static String AUTH_BUZZEBEES_PREFIX = "android";
	
	public static String ANDROID_DATA_PATH(Context appContext) {
		String applicationTmpStoragePath;
		// Because isExternalStorageRemovable always returns true, the second operand is always
		// false, and only the MEDIA_MOUNTED state decides the branch.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) {
			applicationTmpStoragePath = getExternalCacheDir(appContext).getPath();
		} else {
			applicationTmpStoragePath = appContext.getCacheDir().getPath();
		}
		return applicationTmpStoragePath;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isExternalStorageRemovable() {
		return true;
	}

	/**
	 * The returned File is only a path; constructing it does not create the directory on disk, so
	 * code writing there may need mkdirs() first.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		// Builds the external cache path of this package by hand
		String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}
	
	// Other
	public static String UriPlayStoreBuzzebees = "ic.buzzebees";
	public static String UriPlayStoreSamsung = "ic.galaxysocialplus";
	public static final String APP_NAME = "GalaxyReward";

	public static final String FONTS_DEFAULT = "fonts/kit55p.ttf";
	public static final String FONTS_DEFAULT_HEADER = "fonts/DSNSKW_.TTF";
	public static final String FONTS_DEFAULT_LOGO = "fonts/HARLOWSI.TTF";
	public static double FONTS_DEFAULT_SCALE = 0.85;

	public static final int MAX_SIZE_FILE = 1;

	public static final boolean IS_DISPLAY_LOG = false;
	public static String SPONSOR_ID = "5248";
	
	// Facebook
	public static final String APP_ID_FACEBOOK = "YOUR_FACEBOOK_APP_ID";

	public static String PACKAGE_PARENT = "com.samsung.th.galaxyappcenter";
	
	// Google analytic
	public static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
	
	/**
	 * Six category ids get their own colors; any other id, and null, fall through to the same
	 * rgb(222, 89, 44) value.
	 */
	public static int GET_COLOR_CAT(String catId) {
		if (catId != null) {
			if (catId.equals("900329")) return Color.rgb(216, 0, 127);
			else if (catId.equals("900328")) return Color.rgb(0, 153, 220);
			else if (catId.equals("900331")) return Color.rgb(254, 174, 13);
			else if (catId.equals("900330")) return Color.rgb(107, 144, 67);
			else if (catId.equals("900332")) return Color.rgb(78, 50, 38);
			else if (catId.equals("900333")) return Color.rgb(61, 70, 77);
			else return Color.rgb(222, 89, 44);   // Undefined
		} else {
			return Color.rgb(222, 89, 44);
		}
	}
}
