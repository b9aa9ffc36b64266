/*
 * Wraps a Context to read device details: phone number, app version, telephony device ID, serial
 * number, Wi-Fi MAC, model, manufacturer and Android ID. Each getter catches any exception and
 * then returns its initial ""; otherwise it returns whatever the platform call gave, which may be
 * null. getDeviceId combines getRealDeviceId and getAndroidID into one identifier.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class DeviceHelper {

	private Context mContext;

	public DeviceHelper(Context context) {
		mContext = context;
	}

	public final String getPhoneNumber() {
		String s = "";
		try {
			final TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			s = telManager.getLine1Number();
		} catch (Exception exception) {
		}

		return s;
	}

	public final String getAppVersionName() {
		String s = "";
		try {
			final PackageManager packageManager = mContext.getPackageManager();
			final PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);

			s = packageInfo.versionName;
		} catch (Exception exception) {
		}

		return s;
	}

	public final String getRealDeviceId() {
		String s = "";
		try {
			final TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			s = telManager.getDeviceId();
		} catch (Exception exception) {
		}

		return s;
	}

	public final String getDeviceId() {
		String s = "";
		try {
			s = getRealDeviceId();

			// One specific reported ID is rejected outright and treated as missing.
			if ((s != null) && (s.equals("004999010640000"))) {
				s = null;
			}

			try {
				if ((s != null) && (!s.equals(""))) {
					// An ID of only zeros, such as "000000000000000", parses to 0 and is treated
					// as missing; non-numeric IDs throw here and are kept unchanged.
					final Long lngTest = Long.parseLong(s);
					if (lngTest == 0) {
						s = null;
					}
				}
			} catch (Exception exception3) {
			}

			// A missing ID falls back to the Android ID, and to "" if that is also missing, so
			// getDeviceId never returns null.
			if ((s == null) || (s.equals(""))) {
				s = getAndroidID();
				if ((s == null) || (s.equals(""))) {
					s = "";
				}
			}
		} catch (Exception exception) {
			s = "";
		}

		return s;
	}

	public final String getSerialNumber() {
		String serialnum = "";
		try {
			Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
			Method getMethod = propertiesClass.getMethod("get", String.class, String.class);
			// SystemProperties.get(key, default) is reached by reflection. Its first invoke
			// argument is ignored because get is static, and the result is null when "ro.serialno"
			// is unset.
			serialnum = (String) (String) getMethod.invoke(propertiesClass, "ro.serialno", null);

		} catch (Exception ex) {
		}

		return serialnum;
	}

	public final String getWifiAddress() {
		String s = "";

		try {
			final WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

			s = wm.getConnectionInfo().getMacAddress();
		} catch (Exception exception) {
		}

		return s;
	}

	public final String getDeviceModel() {
		String s = "";
		try {
			s = Build.MODEL;
		} catch (Exception exception) {
		}

		return s;
	}

	public final String getDeviceManufacturer() {
		String s = "";
		try {
			s = Build.MANUFACTURER;
		} catch (Exception exception) {
		}

		return s;
	}

	public final String getAndroidID() {
		String s = "";
		try {
			s = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception exception) {
		}

		return s;
	}

}
