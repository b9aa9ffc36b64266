/*
 * Stores a single DeviceUserUID string in the private preferences file "BuzzeBees_DeviceInfo" and
 * reads it back, returning "" when none was saved. Each method reopens the file into the shared
 * static field before use. Saving clears the whole file first, so only the new value remains, and
 * commit writes synchronously.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceInfoUtil {
	
	public static SharedPreferences gPreferencesDeviceInfo;
	public static String gPREF_FILE_NAME = "BuzzeBees_DeviceInfo";

	public static String getSharedPreferencesDeviceInfo(Context context) {
		gPreferencesDeviceInfo = context.getSharedPreferences(gPREF_FILE_NAME, Context.MODE_PRIVATE);
		String Key;
		Key = gPreferencesDeviceInfo.getString("DeviceUserUID", "");
		return Key;
	}

	public static void saveSharedPreferencesDeviceInfo(String pStrValue, Context context) {
		//Clear SharedPreferences before save NEW
		ClearPreferencesFromCurrentDeviceInfo(context);
		
		gPreferencesDeviceInfo = context.getSharedPreferences(gPREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = gPreferencesDeviceInfo.edit();
		prefsEditor.putString("DeviceUserUID", pStrValue);
		prefsEditor.commit();
	}

	public static void ClearPreferencesFromCurrentDeviceInfo(Context context) {
		gPreferencesDeviceInfo = context.getSharedPreferences(gPREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = gPreferencesDeviceInfo.edit();
		prefsEditor.clear();
		prefsEditor.commit();
	}

}
