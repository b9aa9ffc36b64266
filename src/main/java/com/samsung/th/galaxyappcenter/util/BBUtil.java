/*
 * Static helpers for the app: string-to-number parsing that falls back to zero, date parsing and
 * "time ago" text, two great-circle distance formulas, network and Samsung device checks, short
 * "k"/"m" count labels, and image setting. The logout and notification methods read the login
 * token and device IDs from UserLogin and return without sending anything when no token is stored.
 * When registerGCM finds an existing registration, and when unRegisterGCM removes one, the stored
 * GCM ID is updated through UserLogin.SetGCM_ID before callUpdateDeviceNoti runs, so the
 * device_token sent matches the new state.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.google.android.gcm.GCMRegistrar;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.api.Url;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BBUtil {
	public static final long MINUTES = 60 * 1000; // 1 minute in milliseconds
	/**
	 * DAY is 60,000 × 24 × 60 = 86,400,000 ms.
	 */
	public static final long DAY = MINUTES * 24 * 60;
	// -----------------------------------------------------------------------------------------
	// ------------------------------------ TYPE CAST SECTION -----------------------------------
	// -----------------------------------------------------------------------------------------

	public static Double CTypeDouble(String value) {
		Double ret;
		try {
			// Prefixing "0" turns an empty string into "0", so empty input gives 0.0. Null becomes
			// "0null" and a leading minus becomes "0-5"; both fail to parse and reach the catch,
			// so negatives also yield 0.0.
			final String num = "0" + value;
			ret = Double.parseDouble(num);
		} catch (Exception e) {
			ret = 0.0;
		}

		return ret;
	}

	public static Integer CTypeInteger(String value) {
		Integer ret;
		try {
			// Same "0" prefix rule as CTypeDouble: "" gives 0, and null, negative or
			// out-of-int-range text throws and yields 0.
			final String num = "0" + value;
			ret = Integer.parseInt(num);
		} catch (Exception e) {
			ret = 0;
		}

		return ret;
	}
	
	public static Long CTypeLong(String value) {
		Long ret;
		try {
			// Same "0" prefix rule as CTypeDouble, with the long range.
			final String num = "0" + value;
			ret = Long.parseLong(num);
		} catch (Exception e) {
			ret = (long) 0;
		}

		return ret;
	}

	public static float CTypeFloat(String value) {
		float ret = 0;
		try {
			// Same "0" prefix rule; any failure leaves ret at its initial 0.
			final String num = "0" + value;
			ret = Float.parseFloat(num);
		} catch (Exception e) {
		}

		return ret;
	}

	public static boolean CtypeBoolean(String value) {
		boolean ret = false;
		try {
			// Boolean.parseBoolean is true only for "true" in any letter case; null and every
			// other string give false.
			ret = Boolean.parseBoolean(value);
		} catch (Exception e) {
		}
		return ret;
	}

	public static String CtypeString(Object value) {
		String ret = "";
		try {
			// String.valueOf(Object) turns null into the text "null", not "".
			ret = String.valueOf(value);
		} catch (Exception e) {
		}
		return ret;
	}
	
	// -----------------------------------------------------------------------------------------
	// ------------------------------------ DATE TIME SECTION -----------------------------------
	// -----------------------------------------------------------------------------------------

	public static Date GetDateFromString(String dateString) {
		Date dtDate;
		try {
			String formatDate = "yyyy-MM-dd'T'HH:mm:ss";
			// A 10-character input, shaped like yyyy-MM-dd, uses the date-only pattern; any other
			// length uses the pattern with a literal T and a time.
			if (dateString.length() == 10) {
				formatDate = "yyyy-MM-dd";
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatDate);
			String strDate = dateString;
			// parse reads from the start and may leave trailing characters unread, so text after
			// the seconds is dropped, and the device's default time zone applies. A null input
			// throws at length() and ends in the catch.
			dtDate = dateFormat.parse(strDate);
		} catch (Exception e) {
			Log.e("MyLog", "ERROR=" + e.getMessage());
			dtDate = null;
		}

		return dtDate;
	}
	
	
	public static double getKMFromM(float pM) {
		double ret = 0;

		try {
			// pM / 1000 is float math, and the "0" prefix makes a negative distance unparsable, so
			// it returns 0. Example: 1234 m gives "01.234", then 1.234, then 1.23.
			ret = roundMyData(Double.parseDouble("0" + (pM / 1000)), 2);
		} catch (Exception e) {
		}

		return ret;
	}

	public static double roundMyData(double Rval, int numberOfDigitsAfterDecimal) {
		// p is 10^digits, and floor truncates rather than rounds: 1.239 with 2 digits gives
		// floor(123.9) = 123, so the result is 1.23.
		final double p = (float) Math.pow(10, numberOfDigitsAfterDecimal);
		final double tmp = Math.floor(Rval * p);

		return tmp / p;
	}
		
	
	public static double findDistFrom(double lat1, double lng1, double lat2, double lng2) {
		// Haversine formula on a sphere of radius 3958.75 miles; c is the central angle in
		// radians, so dist is in miles.
		final double earthRadius = 3958.75;
		final double dLat = Math.toRadians(lat2 - lat1);
		final double dLng = Math.toRadians(lng2 - lng1);
		final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		final double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		final double dist = earthRadius * c;

		// Multiplying by 1609 metres per mile gives metres; the result passes through float, so it
		// keeps only float precision before widening back to double.
		final int meterConversion = 1609;

		return new Float(dist * meterConversion).floatValue();
	}

	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		// Spherical law of cosines: acos gives the central angle, which is converted to degrees. ×
		// 60 gives nautical miles, × 1.1515 statute miles and × 1.609344 kilometres, whereas
		// findDistFrom returns metres.
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		dist = dist * 1.609344;

		return (dist);
	}

	private static double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private static double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
	
	
	/*
	 *  example (output)
	 *  29 minutes ago
	 *  about an hour ago
	 *  10 hours ago
	 *  yesterday
	 *  
	 */
	public static String CDateToTime(long epochTime) {
		String timeRemaining = "";
		
		// epochTime is in seconds; × 1000 gives the milliseconds Date expects.
		Date nTime = new Date(epochTime * 1000);
		Calendar calendar = Calendar.getInstance();

		// Current time
		long current = calendar.getTimeInMillis();

		// Given time
		long update = nTime.getTime();

		// Math.abs makes future times read like past ones, so a time 5 minutes ahead also gives "5
		// minutes ago".
		long timeago = Math.abs(current - update);

		// At exact boundary values the first matching branch wins: 60,000 ms gives "60 seconds
		// ago" and 3,600,000 ms gives "60 minutes ago". Integer division truncates, so 5,400,000
		// ms (90 minutes) gives 1 and "about an hour ago".
		if (timeago <= 60000) {
			int time = (int) (timeago / 1000);
			timeRemaining = (time == 1) ? "a second ago" : Integer.toString(time) + " seconds ago";
		} else if (timeago <= 3600000 && timeago >= 60000) {
			int time = (int) (timeago / 60000);
			timeRemaining = (time == 1) ? "about a minute ago" : Integer.toString(time) + " minutes ago";
		} else if (timeago <= 86400000 && timeago >= 3600000) {
			int time = (int) (timeago / 3600000);
			timeRemaining = (time == 1) ? "about an hour ago" : Integer.toString(time) + " hours ago";
		} else {
			// Anything over 86,400,000 ms counts whole days: 36 hours gives 1 and "yesterday", 50
			// hours gives "2 days ago".
			int time = (int) (timeago / 86400000);
			timeRemaining = (time == 1) ? "yesterday" : Integer.toString(time) + " days ago";
		}

		return timeRemaining;
	}

	public static int CheckNetworkType(Context appContext) {
		int ret = -1;
		ConnectivityManager mConnectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// Returns the ConnectivityManager type constant of the active network only when one exists
		// and the background-data setting is on; otherwise the result stays -1.
		if (info != null && mConnectivity.getBackgroundDataSetting()) {

			ret = info.getType();
		}
		return ret;
	}


	// -----------------------------------------------------------------------------------------
	// ------------------------------------ SAMSUNG MOBILE SECTION -----------------------------------
	// -----------------------------------------------------------------------------------------

	public static boolean IsSamsungMobile() {
		boolean isCheckSamsung = false;

		try {
			final String MANUFACTURER = Build.MANUFACTURER;
			if (MANUFACTURER != null) {
				// The value is lowercased before comparing, so "Samsung" and "SAMSUNG" both match;
				// BRAND is consulted only when MANUFACTURER is null.
				if (MANUFACTURER.toLowerCase().equals("samsung")) {
					isCheckSamsung = true;
				} else {
					isCheckSamsung = false;
				}
			} else {
				final String BRAND = Build.BRAND;
				if (BRAND != null) {
					if (BRAND.toLowerCase().equals("samsung")) {
						isCheckSamsung = true;
					} else {
						isCheckSamsung = false;
					}
				} else {
					isCheckSamsung = false;
				}
			}
		} catch (Exception e) {
		}

		return isCheckSamsung;
	}

	// -----------------------------------------------------------------------------------------
	// ------------------------------------ LOGOUT SECTION -----------------------------------
	// -----------------------------------------------------------------------------------------

	public static void callLogout(Context appContext) {


		final String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(appContext);

		// Without a stored token there is no session to end, so neither the request nor the cache
		// clear happens.
		if (strTokenBuzzeBees == null || strTokenBuzzeBees.equals("")) {
			return;
		}

		final String platform = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		final String AndroidVersion = android.os.Build.VERSION.RELEASE;

		String versionName = "";
		try {
			versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) { }

		HttpParams params = new HttpParams();
		params.addPart("uuid", UserLogin.getDeviceId(appContext));
		params.addPart("platform", platform);
		params.addPart("os", "android " + AndroidVersion);
		// client_version joins two AppSetting prefixes with versionName, which stays "" if the
		// package lookup failed.
		params.addPart("client_version", AppSetting.AUTH_BUZZEBEES_PREFIX + AppSetting.APP_PREFIX + versionName);
		params.addPart("device_token", UserLogin.GetGCM_ID(appContext));
		// Logout reports notifications as disabled for this device whatever the user's setting is.
		params.addPart("device_noti_enable", "false");
		params.addPart("mac_address", UserLogin.getAndroidId(appContext));
		params.addPart("sponsorId", AppSetting.SPONSOR_ID(appContext));

		// The token goes in a header and the fields above go in as POST params; Url.logout builds
		// the endpoint from the base API URL.
		new HttpRequest.Builder(appContext, Url.logout(AppSetting.API_URL_BUZZEBEES)).tokenHeader(UserLogin.GetTokenBuzzeBees(appContext)).method(HttpRequest.HttpMethod.POST)
				.params(params).build();

		// CacheLibs clears the local cache asynchronously, right after the request is built.
		CacheLibs.clearAsynchronous(appContext);
	}

	// -----------------------------------------------------------------------------------------
	// ------------------------------------ GCM REGISTER SECTION -----------------------------------
	// -----------------------------------------------------------------------------------------

	public static void registerGCM(Context appContext) {

		GCMRegistrar.checkDevice(appContext);
		final String regId = GCMRegistrar.getRegistrationId(appContext);

		// An empty ID means no registration yet, so one is requested with
		// AppSetting.APP_NOTIFICATION_ID. An existing ID is saved in UserLogin and pushed to the
		// server through callUpdateDeviceNoti.
		if (regId.length() == 0) {
			GCMRegistrar.register(appContext, AppSetting.APP_NOTIFICATION_ID);
		} else {
			Log.d("GCM", "Existing registration: " + regId);
			UserLogin.SetGCM_ID(appContext, regId);
			callUpdateDeviceNoti(appContext);
		}

	}

	public static void unRegisterGCM(Context appContext) {
		GCMRegistrar.checkDevice(appContext);
		final String regId = GCMRegistrar.getRegistrationId(appContext);

		if (regId.length() != 0) {
			Log.d("GCM", "UnRegister from: " + regId);
			GCMRegistrar.unregister(appContext);
			// Clearing the stored ID before callUpdateDeviceNoti makes that call send an empty
			// device_token.
			UserLogin.SetGCM_ID(appContext, "");
			callUpdateDeviceNoti(appContext);
		}

	}

	public static void callUpdateDeviceNoti(Context appContext) {
		final String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(appContext);

		// As in callLogout, nothing is sent without a login token.
		if (strTokenBuzzeBees == null || strTokenBuzzeBees.equals("")) {
			return;
		}

		HttpParams params = new HttpParams();

		final String AndroidVersion = android.os.Build.VERSION.RELEASE;
		params.addPart("os", "android " + AndroidVersion);
		params.addPart("device_token", UserLogin.GetGCM_ID(appContext));

		// device_noti_enable mirrors the notification switch stored in UserLogin, sent as the text
		// "true" or "false".
		if (UserLogin.GetIsNotificationOn(appContext)) {
			params.addPart("device_noti_enable", "true");
		} else {
			params.addPart("device_noti_enable", "false");
		}

		final String android_id = UserLogin.getAndroidId(appContext);
		params.addPart("mac_address", android_id);

		new HttpRequest.Builder(appContext, Url.deviceUpdate(AppSetting.API_URL_BUZZEBEES)).tokenHeader(strTokenBuzzeBees).method(HttpRequest.HttpMethod.POST).params(params).build();
	}

	// -----------------------------------------------------------------------------------------
	// --------------------------------------- UI SECTION --------------------------------------
	// -----------------------------------------------------------------------------------------

	public static String formatK(int number) {
		String ret = "";

		// Values below 1000, including negatives, are printed as they are.
		if (number < 1000) {
			ret = String.valueOf(number);
		} else if (number < 10000) {
			final String strNumber = String.valueOf(number);
			String left = strNumber.substring(0, 1);
			String right = strNumber.substring(1, 2);
			if (right.equals("0")) {
				ret = left + "k";
			} else {
				ret = left + "." + right + "k";
			}
		} else if (number < 100000) {
			final String strNumber = String.valueOf(number);
			String left = strNumber.substring(0, 2);

			ret = left + "k";
		} else if (number < 1000000) {
			String strNumber = String.valueOf(number);
			String left = strNumber.substring(0, 3);

			ret = left + "k";
		} else if (number < 10000000) {
			String strNumber = String.valueOf(number);
			String left = strNumber.substring(0, 1);
			String right = strNumber.substring(1, 2);
			if (right.equals("0")) {
				ret = left + "m";
			} else {
				ret = left + "." + right + "m";
			}
		} else if (number < 100000000) {
			String strNumber = String.valueOf(number);
			String left = strNumber.substring(0, 2);

			ret = left + "m";

		} else if (number < 1000000000) {
			String strNumber = String.valueOf(number);
			String left = strNumber.substring(0, 3);

			ret = left + "m";

		} else {
			NumberFormat formatterHasDigi = new DecimalFormat("###,###,###");
			final String sMemberSize = formatterHasDigi.format(number);
			ret = sMemberSize;
		}

		return ret;
	}

	@SuppressWarnings("deprecation")
	public static void setImageResource(ImageView iv, int resource_id, Context appContext) {
		// API 14 and later set the resource directly; older versions decode the raw resource
		// stream into a Bitmap and set that, clearing the previous bitmap first.
		if (Build.VERSION.SDK_INT >= 14) {
			iv.setImageResource(resource_id);
		} else {

			Bitmap nav = BitmapFactory.decodeStream(appContext.getResources().openRawResource(resource_id));

			if (iv != null) {
				iv.setImageBitmap(null);
			}

			iv.setImageBitmap(nav);

			if (nav != null && nav.isRecycled()) {
				nav.recycle();
			}
		}
	}

}
