/*
 * Application subclass that, when the process starts, sets up Crashlytics through Fabric and
 * registers RxActivityResult. It then keeps the application context, starts the lock-screen
 * service if it is not already running, and asks AnalyticsUtils for its production tracker. The
 * rest is static state and helpers shared across the app: a showcase view and its hide flag, an
 * activity list, a lazily built Google Analytics tracker, and thin wrappers that log a screen or
 * event and pass it on to AnalyticsUtils.
 */
package com.samsung.th.galaxyappcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.multidex.MultiDexApplication;
import android.util.Log;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.utils.AppUtils;
import com.crashlytics.android.Crashlytics;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.samsung.th.galaxyappcenter.lockscreen.service.LockscreenService;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import rx_activity_result.RxActivityResult;

public class AnalyticsApp extends MultiDexApplication {

	/**
	 * Starts true and is only read or written through the static getter and setter below, so one
	 * value holds for the whole process, not per screen.
	 */
	private static boolean isHideCase = true;
	public static OnFinishIntroListener onFinishIntroListener;
	public static ShowcaseView showcaseView;
	public static Tracker mTracker;
	private static final String PROPERTY_ID = "YOUR_GA_PROPERTY_ID";
	public static String strHilight = "";
	private static Context mContext;
	public static int GENERAL_TRACKER = 0;
	public static ArrayList<Activity> listActivity = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());

		RxActivityResult.register(this);

		// Stored before callLockScreen and the tracker lookup run, and both of them receive this
		// same application context.
		mContext = this;

		callLockScreen(mContext);
		AnalyticsUtils.getDefaultTracker(mContext, AnalyticsUtils.TARGET.PRODUCTION);
	}

	public static void callLockScreen(Context context) {
		// Any exception from the running-service check or from startService is printed and
		// swallowed, so a failure here never aborts onCreate.
		try {
			// Starts the service only when no running service matches this class name, so repeated
			// calls do not send a second start intent.
			if (!AppUtils.isServiceRunning(context,
					LockscreenService.class.getName())) {
				Intent serviceIntent = new Intent(context,
						LockscreenService.class);
				context.startService(serviceIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static boolean isHideCase() {
		return isHideCase;
	}

	public static void setIsHideCase(boolean isHideCase) {
		AnalyticsApp.isHideCase = isHideCase;
	}

	public static ShowcaseView getShowCaseView() {
		return showcaseView;
	}

	public static void setShowCaseView(ShowcaseView showCase) {
		showcaseView = showCase;
	}

	public interface OnFinishIntroListener {
		void onFinishIntro();
	}

	/**
	 * Builds one tracker on the first call and returns that same instance afterwards; synchronized
	 * stops two threads from both seeing null and each creating a tracker. If creation throws, a
	 * RuntimeException is thrown instead and mTracker stays null, so the next call tries again.
	 */
	public static synchronized Tracker getDefaultTracker(Context context) {
		if (mTracker == null) {
			try {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
				analytics.setLocalDispatchPeriod(0);
				// Sends any hits that are already queued locally right away.
				analytics.dispatchLocalHits();
				mTracker = analytics
						.newTracker(R.xml.app_tracker_rewards_production);
			} catch (Exception e) {
				throw new RuntimeException("init context not null");
			}
		}
		return mTracker;
	}

	public static void sendAnalyticsScreen(Activity mActivity, String screen) {
		Log.i("sendAnalyticsScreen", screen);
		AnalyticsUtils.sendAnalyticsScreen(screen);
	}

	/**
	 * Each overload writes its arguments to the debug log and then forwards them unchanged; a null
	 * point shows as "null" in the log line.
	 */
	public static void sendAnalyticsEvent(String cat, String action,
			String label, Long point) {
		Log.d("sendAnalyticsEvent", "sendAnalyticsEvent() called with: "
				+ "category = [" + cat + "], action = [" + action
				+ "], label = [" + label + "], point = [" + point + "]");
		AnalyticsUtils.sendAnalyticsEvent(cat, action, label, point);
	}

	public static void sendAnalyticsEvent(String cat, String action,
			String label) {
		Log.d("sendAnalyticsEvent", "sendAnalyticsEvent() called with: "
				+ "category = [" + cat + "], action = [" + action
				+ "], label = [" + label + "]");
		AnalyticsUtils.sendAnalyticsEvent(cat, action, label);
	}

	public static void sendAnalyticsEvent(String cat, String action) {
		Log.d("sendAnalyticsEvent", "sendAnalyticsEvent() called with: "
				+ "category = [" + cat + "], action = [" + action + "]");
		AnalyticsUtils.sendAnalyticsEvent(cat, action);
	}

}
