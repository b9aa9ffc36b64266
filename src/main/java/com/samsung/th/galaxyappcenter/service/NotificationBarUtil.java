/*
 * Stores notification settings in one private SharedPreferences file: three on/off flags and a
 * refresh interval code, each with a setter that commits synchronously and returns the commit
 * result and a getter with its own default. The same file also mirrors the static map
 * Utility.currentNotifications. getSharedPreferencesPermission copies every stored entry into the
 * map as text, SavePreferencesFromCurrentNotifications writes string entries from the map back to
 * the file, and ClearCurrentNotification empties both. Each of those three methods sets the shared
 * gPreferencesNotifications handle itself before using it, so they can be called in any order.
 */
package com.samsung.th.galaxyappcenter.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Utility;

import java.util.Iterator;
import java.util.Map;

public class NotificationBarUtil {

	private static SharedPreferences gPreferencesNotifications;
	private static String gPREF_FILE_NAME = "BuzzeBees_Notification";
	/**
	 * Codes written by SetRefreshIntervalNotification. NEVER (5) is what the getter returns when
	 * no interval has been saved.
	 */
	private final static int ENUM_REFRESH_INTERVAL_NOTIFICATION_30_MINUTES = 0;
	private final static int ENUM_REFRESH_INTERVAL_NOTIFICATION_1_HOUR = 1;
	private final static int ENUM_REFRESH_INTERVAL_NOTIFICATION_2_HOUR = 2;
	private final static int ENUM_REFRESH_INTERVAL_NOTIFICATION_3_HOUR = 3;
	private final static int ENUM_REFRESH_INTERVAL_NOTIFICATION_4_HOUR = 4;
	private final static int ENUM_REFRESH_INTERVAL_NOTIFICATION_NEVER = 5;

	public static boolean SetIsActiveServiceNotification(Context context,
			boolean pIsActive) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				gPREF_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean("IsActiveService", pIsActive);
		// commit() writes to disk before returning and yields false if the write failed, which is
		// what the caller receives.
		return editor.commit();
	}

	public static boolean GetIsActiveServiceNotification(Context context) {
		// Defaults to false, unlike the other two flags, which default to true when never set.
		return context.getSharedPreferences(gPREF_FILE_NAME,
				Context.MODE_PRIVATE).getBoolean("IsActiveService", false);
	}

	public static boolean SetIsActiveNotification(Context context,
			boolean pIsActive) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				gPREF_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean("IsActive", pIsActive);
		return editor.commit();
	}

	public static boolean GetIsActiveNotification(Context context) {
		return context.getSharedPreferences(gPREF_FILE_NAME,
				Context.MODE_PRIVATE).getBoolean("IsActive", true);
	}

	public static boolean SetIsActiveRingtoneNotification(Context context,
			boolean pIsActive) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				gPREF_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean("IsActiveRingtone", pIsActive);
		return editor.commit();
	}

	public static boolean GetIsActiveRingtoneNotification(Context context) {
		return context.getSharedPreferences(gPREF_FILE_NAME,
				Context.MODE_PRIVATE).getBoolean("IsActiveRingtone", true);
	}

	public static boolean SetRefreshIntervalNotification(Context context,
			int pIsRefreshInterval) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				gPREF_FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt("RefreshInterval", pIsRefreshInterval);
		return editor.commit();
	}

	public static int GetRefreshIntervalNotification(Context context) {
		return context.getSharedPreferences(gPREF_FILE_NAME,
				Context.MODE_PRIVATE).getInt("RefreshInterval",
				ENUM_REFRESH_INTERVAL_NOTIFICATION_NEVER);
	}

	/**
	 * Each map entry is committed on its own, so an exception partway through leaves the entries
	 * already handled saved.
	 */
	public static void SavePreferencesFromCurrentNotifications(Context context) {
		gPreferencesNotifications = context.getSharedPreferences(
				gPREF_FILE_NAME, Context.MODE_PRIVATE);
		try {
			@SuppressWarnings("rawtypes")
			Iterator iterator = Utility.currentNotifications.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry pairs = (Map.Entry) iterator.next();
				// An empty value means the stored entry should be removed
				if (String.valueOf(pairs.getValue()).equals("")) {
					boolean storedPreference = gPreferencesNotifications
							.contains(String.valueOf(pairs.getKey()));
					if (storedPreference) {
						SharedPreferences.Editor editor = gPreferencesNotifications
								.edit();
						editor.remove(String.valueOf(pairs.getKey()));
						editor.commit();
					}
				} else {
					// For example, after a load the map holds "IsActive" -> "true". The stored
					// value is a Boolean, so the save skips it and the flag stays a boolean rather
					// than becoming a string.
					Object storedValue = gPreferencesNotifications.getAll().get(
							String.valueOf(pairs.getKey()));
					// Boolean and int settings keep their stored types
					if (storedValue == null || storedValue instanceof String) {
						SharedPreferences.Editor editor = gPreferencesNotifications
								.edit();
						editor.putString(String.valueOf(pairs.getKey()),
								String.valueOf(pairs.getValue()));
						editor.commit();
					}
				}
			}
		} catch (Exception e) {
			// An exception ends the loop, and the remaining map entries are not written.
			e.printStackTrace();
		}
	}

	public static void getSharedPreferencesPermission(Context context) {
		try {
			gPreferencesNotifications = context.getSharedPreferences(
					gPREF_FILE_NAME, Context.MODE_PRIVATE);
			// The cast is unchecked: the stored values can be Boolean or Integer. The raw iterator
			// and String.valueOf turn each into text, so a stored true becomes "true" and a
			// RefreshInterval of 5 becomes "5".
			@SuppressWarnings("unchecked")
			Map<String, String> hashtablePermission = (Map<String, String>) gPreferencesNotifications
					.getAll();

			@SuppressWarnings("rawtypes")
			Iterator iterator = hashtablePermission.entrySet().iterator();
			// Clearing first makes the map match the file exactly instead of merging with earlier
			// contents.
			Utility.currentNotifications.clear();
			while (iterator.hasNext()) {
				Map.Entry pairs = (Map.Entry) iterator.next();
				Utility.currentNotifications.put(String.valueOf(pairs.getKey()),
						String.valueOf(pairs.getValue()));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Clears every key in the file, including the flags and RefreshInterval. Afterwards the
	 * getters return their defaults: IsActive true, IsActiveService false, ringtone true and
	 * interval 5.
	 */
	public static void ClearCurrentNotification(Context context) {
		gPreferencesNotifications = context.getSharedPreferences(
				gPREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = gPreferencesNotifications.edit();
		editor.clear();
		editor.commit();
		Utility.currentNotifications.clear();
	}

}
