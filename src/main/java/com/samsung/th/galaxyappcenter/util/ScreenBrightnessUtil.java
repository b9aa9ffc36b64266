package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Raises brightness while a dialog is shown and restores it afterwards.
 */
public class ScreenBrightnessUtil {
	public static int DEFAULT_MANUAL = 0;

	/**
	 * TARGET is a percentage applied to this window only: 100 gives 1.0f and 50 gives 0.5f.
	 * progress is written unchanged to the system brightness setting.
	 */
	public static void setBrightness(Activity activity, final int TARGET, final int progress) {
		// change app brightness
		Window w = activity.getWindow();  
		WindowManager.LayoutParams lp = w.getAttributes();  
		lp.screenBrightness = TARGET / (float)100;  
		w.setAttributes(lp);  
		// change system brightness
		android.provider.Settings.System.putInt(activity.getContentResolver(), 
		android.provider.Settings.System.SCREEN_BRIGHTNESS, progress);  
	}

	/**
	 * Returns -1 when the setting is missing; 0 means manual mode.
	 */
	public static int getBrightnessMode(Activity activity) {
		int brightnessMode = -1; 
	    try {
	    	brightnessMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
	    } catch (Settings.SettingNotFoundException e) {
	    	e.printStackTrace();
	    }
	    return brightnessMode;
	}
	
	public static int getBrightnessLevel(Activity activity) {
		int brightness = 0;
	    try {
	    	brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
	    } catch (Settings.SettingNotFoundException e) {}
	    return brightness;
	}
	
	public static void openDialog(Activity activity) {
		final int TARGET_BRIGHTNESS = 100;
		// The level is saved in either mode, so closeDialog can restore it.
		DEFAULT_MANUAL = getBrightnessLevel(activity); 
		if(getBrightnessMode(activity)==0) {
			setBrightness(activity, TARGET_BRIGHTNESS,255);
		}
		setBrightness(activity, TARGET_BRIGHTNESS,255);
	}
	
	public static void closeDialog(Activity activity) {
		if(getBrightnessMode(activity)==0) {
			// The saved level is on the 0-255 scale; the window takes it as a percentage.
			setBrightness(activity, DEFAULT_MANUAL * 100 / 255,DEFAULT_MANUAL);  //manual
		}else {
			// Auto mode: the level saved on open is written back, and the window follows the system
			// again (-100 percent is BRIGHTNESS_OVERRIDE_NONE, -1f).
			setBrightness(activity, (int) (WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE * 100), DEFAULT_MANUAL);  //auto
		}
	}
}
