/*
 * Keeps two private SharedPreferences files: string admin settings with built-in defaults for
 * known keys, and long values for download logging that default to 0. Each setter commits
 * synchronously and returns whether the write reached storage. Each Clear method wipes one whole
 * file. Getters open the file on every call, so a value set or cleared elsewhere is seen on the
 * next read.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	/**
	 * Names of the two preference files; both are opened with mode 0, which is MODE_PRIVATE.
	 */
	public static String gPrefAdminConfig = "AdminConfig";
	public static String gPrefLogDownload = "LogDownload";

	public static boolean SetAdminConfig(Context context, String key, String value)
	{
		SharedPreferences savedSession = context.getSharedPreferences(gPrefAdminConfig, 0);
		SharedPreferences.Editor editor = savedSession.edit();		
		editor.putString(key, value);
		return editor.commit();
	}
	
	public static String GetAdminConfig(Context context, String key)
	 {
		SharedPreferences savedSession = context.getSharedPreferences(gPrefAdminConfig, 0);
		// A key that was never set reads as the empty string, the same as a key stored as empty.
		String grant = savedSession.getString(key, "");
		
		// Defaults apply only when the read gives empty, whether the key was never set or was set
		// to "". Keys match case-insensitively, so "wall-limit" with nothing stored returns "25".
		// Defaults are returned but never written back, and an unlisted key returns "".
		if (grant.equals("")) 
		{
			if (key.toLowerCase().equals("Wall-Query-Old".toLowerCase())) 
			{
				grant = "0";
			}
			else if (key.toLowerCase().equals("Wall-Image-Old".toLowerCase())) 
			{
				grant = "0";
			}
			else if (key.toLowerCase().equals("Wall-Limit".toLowerCase())) 
			{				
				grant = "25";
			}	
			else if (key.toLowerCase().equals("Wall-LimitMax".toLowerCase())) 
			{				
				grant = "100";
			}	
			else if (key.toLowerCase().equals("Wall-Mem-Cache-Size".toLowerCase())) 
			{				
				grant = "25"; 
			}
			else if (key.toLowerCase().equals("Wall-Disk-Cache-Size".toLowerCase())) 
			{				
				grant = "50"; 
			}
			else if (key.toLowerCase().equals("Wall-Comment".toLowerCase())) 
			{				
				grant = "1";
			}
			else if (key.toLowerCase().equals("Wall-Image-FadeIn".toLowerCase())) 
			{				
				grant = "0";
			}
			else if (key.toLowerCase().equals("Image-Cache-Memory".toLowerCase())) 
			{				
				grant = "1";
			}
			else if (key.toLowerCase().equals("Image-Retry-Number".toLowerCase())) 
			{				
				grant = "0";
			}
			else if (key.toLowerCase().equals("Image-Timeout-Connect".toLowerCase())) 
			{				
				grant = "2000";
			}
			else if (key.toLowerCase().equals("Image-Timeout-Read".toLowerCase())) 
			{				
				grant = "10000";
			}
			else if (key.toLowerCase().equals("Image-SampleSize".toLowerCase())) 
			{				
				grant = "1";
			}
			else if (key.toLowerCase().equals("Image-TempStorage".toLowerCase())) 
			{				
				grant = "512";
			}
			else if (key.toLowerCase().equals("Image-SaveQuality".toLowerCase())) 
			{				
				grant = "80";
			}
			else if (key.toLowerCase().equals("Noti-Start".toLowerCase())) 
			{				
				grant = "1";
			}
			else if (key.toLowerCase().equals("Noti-Interval".toLowerCase())) 
			{				
				grant = "14400";
			}
			else if (key.toLowerCase().equals("Noti-Sound".toLowerCase())) 
			{				
				grant = "1";
			}
			else if (key.toLowerCase().equals("GIFT_CAT_RESTAURANT".toLowerCase())) 
			{				
				grant =	"32";
			}
			else if (key.toLowerCase().equals("GIFT_CAT_DESSERTS".toLowerCase())) 
			{				
				grant =	"33";
			}
			else if (key.toLowerCase().equals("GIFT_CAT_BEAUTY".toLowerCase())) 
			{				
				grant =	"34";
			}
			else if (key.toLowerCase().equals("GIFT_CAT_MUSIC".toLowerCase())) 
			{				
				grant =	"35";
			}			
		}
		return grant;
		
	}
		
	/**
	 * After clearing, GetAdminConfig falls back to its defaults again for every listed key.
	 */
	public static void ClearAdminConfig(Context context)
	 {
		SharedPreferences savedSession = context.getSharedPreferences(gPrefAdminConfig, 0);
		SharedPreferences.Editor editor = savedSession.edit();
		editor.clear();
		editor.commit();
	 }
	
	/**
	 * Stores a long under key in the download log file, replacing any earlier value.
	 */
	public static boolean SetLogDownload(Context context, String key, long value)
	{
		SharedPreferences savedSession = context.getSharedPreferences(gPrefLogDownload, 0);
		SharedPreferences.Editor editor = savedSession.edit();		
		editor.putLong(key, value);
		return editor.commit();
	}
	
	/**
	 * A missing key reads as 0, so it cannot be told apart from a stored 0.
	 */
	public static long GetLogDownload(Context context, String key)
	 {
		SharedPreferences savedSession = context.getSharedPreferences(gPrefLogDownload, 0);
		return savedSession.getLong(key, 0);
	}
	
	/**
	 * Removes every download log entry; later reads return 0.
	 */
	public static void ClearLogDownload(Context context)
	{
		SharedPreferences savedSession = context.getSharedPreferences(gPrefLogDownload, 0);
		SharedPreferences.Editor editor = savedSession.edit();
		editor.clear();
		editor.commit();
	}

}
