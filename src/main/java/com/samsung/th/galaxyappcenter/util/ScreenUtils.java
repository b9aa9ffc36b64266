package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.pelleren.sdk.utils.ScreenUtilsKt;
import com.pelleren.sdk.utils.SizeUtilsKt;
import com.samsung.th.galaxyappcenter.R;

/**
 * Screen metrics and device-class helpers.
 */
public class ScreenUtils {
	
	/**
	 * Both stay 0 until initScreen runs.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;
	
	public static void initScreen(Activity mActivity) {
		DisplayMetrics	dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenHeight = dm.heightPixels;
		ScreenWidth = dm.widthPixels;
	}
	
	public static final String STR_SCREEN_MOBILE = "mobile";
	public static final String STR_SCREEN_TABLET_7 = "tablet 7";
	public static final String STR_SCREEN_TABLET_10 = "tablet 10";

	/** mobile */
	public static final int SCREEN_MOBILE = 1;
	/** tablet(7") */
	public static final int SCREEN_TABLET_7 = 2;
	/** tablet(10") */
	public static final int SCREEN_TABLET_10 = 3;

	public static final int DPI_LDPI = 1;
	public static final int DPI_MDPI = 2;
	public static final int DPI_HDPI = 3;
	public static final int DPI_XHDPI = 4;
	public static final int DPI_XXHDPI = 5;
	public static final int DPI_XXXHDPI = 6;

	/**
	 * 取得螢幕大小類型
	 * 
	 * @param mActivity
	 * @return SCREEN_MOBILE, SCREEN_TABLET_7 or SCREEN_TABLET_10
	 */
	public static int getScreenType(Activity mActivity) {
		int screenType = SCREEN_MOBILE;
		// The screen_type string comes from resources, so the result follows the resource
		// qualifiers chosen for this device. Any value other than the two tablet strings counts as
		// mobile.
		if (mActivity.getResources().getString(R.string.screen_type).equals(STR_SCREEN_TABLET_10)) {
			screenType = SCREEN_TABLET_10;
		} else if (mActivity.getResources().getString(R.string.screen_type).equals(STR_SCREEN_TABLET_7)) {
			screenType = SCREEN_TABLET_7;
		}
		return screenType;
	}

	/**
	 * 根據要取得的dimen的id，返回實際dp數值
	 * 
	 * @param mActivity
	 * @param dimenId
	 * @return dp value
	 */
	public static int getRealDp(Activity mActivity, int dimenId) {
		// getDimension returns pixels, and dividing by density gives dp, truncated: 27 px at
		// density 1.5 gives 18 dp, and 25 px gives 16.
		return (int)(mActivity.getResources().getDimension(dimenId)/ mActivity.getResources().getDisplayMetrics().density);
	}

	/**
	 * 根據要取得的dimen的id，返回實際dp數值
	 * 
	 * @param mActivity
	 * @param dimenId
	 * @return dp value
	 */
	public static int getDp(Activity mActivity, int dimenId) {
		// Same computation as getRealDp.
		return (int) (mActivity.getResources().getDimension(dimenId) / mActivity.getResources().getDisplayMetrics().density );
	}

	/**
	 * 取得螢幕密度
	 * 
	 * @param context
	 * @return one of the DPI_* constants
	 */
	public static int getDensityName(Context context) {
		// Each bucket takes its lower bound: density 2.625 maps to xhdpi and 0.75 to ldpi.
		float density = context.getResources().getDisplayMetrics().density;
		if (density >= 4.0) {
			// xxxhdpi
			return DPI_XXXHDPI;
		} else if (density >= 3.0) {
			// xxhdpi
			return DPI_XXHDPI;
		} else if (density >= 2.0) {
			// xhdpi
			return DPI_XHDPI;
		} else if (density >= 1.5) {
			// hdpi
			return DPI_HDPI;
		} else if (density >= 1.0) {
			// mdpi
			return DPI_MDPI;
		} else {
			// ldpi
			return DPI_LDPI;
		}
	}

	/**
	 * The display's width in pixels, read from the context's resources (no initScreen needed).
	 */
	public static int getScreenWidth(Context context) {
		return ScreenUtilsKt.getScreenWidth(context);
	}

	/**
	 * dp to pixels at the screen's density, rounded (the SDK's dp2px): 16 dp at density 2.625
	 * gives 42.
	 */
	public static int dp2px(Context context, float dp) {
		return SizeUtilsKt.dp2px(context, dp);
	}

	public static float convertDpToPixel(float dp, Context context) {
		return dp2px(context, dp);
	}

	public static float getDpToPixel(Context context, float dp) {
		return dp2px(context, dp);
	}
}
