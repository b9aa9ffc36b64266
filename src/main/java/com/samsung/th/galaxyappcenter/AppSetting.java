/*
 * Central holder for app-wide configuration and mutable global state: endpoint URLs, category and
 * sponsor IDs, image and wall cache settings, and shared queues and flags, all as public static
 * fields. APP_ID_FACEBOOK picks a region (Cambodia, Laos or Thailand) from the SIM operator code
 * and records it through UserLogin.SetLastCareer. The other region lookups compare its result with
 * the Laos and Cambodia IDs and fall back to the Thailand value. A shared-preferences pair stores
 * the auto-login flag, and a group of helpers appends to, clears and reads plain-text log files on
 * external storage.
 */
package com.samsung.th.galaxyappcenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.samsung.th.galaxyappcenter.bean.BadgeAlert;
import com.samsung.th.galaxyappcenter.bean.MarketReview;
import com.samsung.th.galaxyappcenter.bean.MessagePopup;
import com.samsung.th.galaxyappcenter.bean.PlaceReview;
import com.samsung.th.galaxyappcenter.util.PhoneManagerUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AppSetting {

	/**
	 * Name of the shared-preferences file used by SetIsAutoLogin and GetIsAutoLogin; changing it
	 * hides values saved earlier from both methods.
	 */
	public static String gPREF_FILE_NAME = "BuzzeBees_IsAutoLogin";
	public static boolean IS_AUTO_GOTO_HISTORY = false;
	public static boolean IS_SERVER_PRODUCTION = true;
	public static boolean IS_SERVER_BUZZEBEES_DOWN = false;

	/**
	 * A compile-time constant, unlike IS_SERVER_PRODUCTION above, so any branch on it is fixed at
	 * build time.
	 */
	public static final boolean STAGING = false;

	public static String SPONSOR_PAGES = "";
	public static String UriPlayStoreGift = "com.samsung.th.galaxyappcenter";
	public static String Revision = "";
	public static final String LANGUAGE_THAI = "1054";

	public static final String APP_ISSUER = "galaxyreward";
	public static final String IMEI_INVALID = "004999010640000";

	public static String SPONSOR_ID_THAI = "5248";
	public static String SPONSOR_ID_LAOS = "5686";
	public static String SPONSOR_ID_CAMBODIA = "5687";

	public static String NOTIFICATION_ID_LAOS = "YOUR_SENDER_ID_LAOS"; // LAOS
	public static String NOTIFICATION_ID_CAMBODIA = "YOUR_SENDER_ID_CAMBODIA"; // CAMBODIA
	public static final String NOTIFICATION_ID_THAI = "YOUR_SENDER_ID_THAI"; // THAI
	/**
	 * Each base URL ends with a slash and the endpoint paths below start without one, so joining a
	 * base with a path such as DASHBOARD_LOCK_SCREEN gives a single slash.
	 */
	public static String API_URL_BUZZEBEES = "https://api.rewards.example/";
	public static String API_URL_WALLET = "https://wallet.rewards.example/";
	public static String API_URL_BZBS_BLOB = "http://storage.rewards.example/";
	public static String API_URL_MISC = "https://misc.rewards.example/";

	public static String URL_FAQ_TH = "http://storage.rewards.example/files/faq_th.htm";
	public static String URL_FAQ_EN = "http://storage.rewards.example/files/faq_en.htm";
	public static String URL_TERM_EN = "https://misc.rewards.example/reward/terms_en.html";
	public static String URL_TERM_TH = "https://misc.rewards.example/reward/terms_th.html";

	/**
	 * Evaluates to 14400; read with the unit note, that is 4 hours times 60 minutes times 60
	 * seconds.
	 */
	public static int RESUME_TIME = 4 * 60 * 60; // hr,min,sec

	public static String CAT_TOPUP_ID_THAI = "135";
	public static String CAT_REWARDS_ID_THAI = "1461";
	public static String CAT_WINNER_ID_THAI = "1479";
	public static String CAT_WHATSHOT_ID_THAI = "136";
	public static String CAT_WHATSHOT_ID_LAOS = "150";
	public static String CAT_WHATSHOT_ID_CAMBODIA = "153";
	public static String CAT_RECOMMENDED_ID_THAI = "129";
	public static String CAT_RECOMMENDED_ID_LAOS = "149";
	public static String CAT_RECOMMENDED_ID_CAMBODIA = "152";

	public static final String CAT_ID_TOPUP = "1461";
	public static final String CAT_ID_WINNER = "1479";
	public static final String CAT_ID_REWARD = "135";
	public static final String CAT_ID_SURVEY = "136";
	public static final String CAT_ID_RECOMMENDED = "129";
	public static final String CAT_REWARDS_REMOVE_TEXT_OVERLAY_FOR_FREE = "1479";
	public static final String CAT_EWALLET_TOPUP = "1617";
	public static final String CAT_EWALLET_TRUE_WALLET = "1618";
	public static final String CAT_EWALLET_BANKING = "1619";
	public static final String CAT_SUPPORT_BAHT_YELLOW_LABEL_SUGGEST = "1635";
	public static final String CAT_SUPPORT_BAHT_YELLOW_LABEL_SURVEY = "1636";
	/* CAT_ID For Campaign Design */
	public static final String CAT_FOR_TYPE_8 = "1591";
	public static final String CAT_FOR_CAMPAIGN_DESIGN_DASHBOARD = "1593";
	public static final String CAT_FOR_TYPE_8_OPEN_MARKET_DETAIL = "1468";
	public static final String CAT_ID_STAMP = "1637";
	/* CAT_ID For Cash Back (FOR Feature Lazada) */
	public static final String CAT_SUPPORT_CASH_BACK_LAZADA = "1647";

	// Facebook APP ID
	public static final String APP_ID_GAC_THAILAND = "YOUR_FACEBOOK_APP_ID_THAILAND";
	public static final String APP_ID_GAC_CAMBODIA = "YOUR_FACEBOOK_APP_ID_CAMBODIA";
	public static final String APP_ID_GAC_LAOS = "YOUR_FACEBOOK_APP_ID_LAOS";

	// LINE Login channel ID
	public static final String LINE_CHANNEL_ID = "YOUR_LINE_CHANNEL_ID";

	/* Google Analytics Tracking Id */
	public static final String GA_TRACKING_ID_LAOS = "YOUR_GA_TRACKING_ID_LAOS";
	public static final String GA_TRACKING_ID_CAMBODIA = "YOUR_GA_TRACKING_ID_CAMBODIA";
	public static final String GA_TRACKING_ID_THAI = "YOUR_GA_TRACKING_ID_THAI";

	public static String APP_NOTIFICATION_ID = "";
	public static String APP_PREFIX = "";
	public static String GA_TRACKING_ID = "";

	/*
	 * ============ Url Api Facebook
	 * ==========================================
	 */
	public static final String API_URL_FACEBOOK = "https://graph.facebook.com/";
	/*
	 * ============ Api end point for buzzebees ===================
	 */
	public static final String DASHBOARD_LOCK_SCREEN = "api/dashboard/galaxy_app_center_lock_screen";
	public static final String DASHBOARD_CALLING = "api/dashboard/galaxy_app_center_calling";
	public static final String MARKETPLACE_TYPE_ALL = "hot";
	public static final String MARKETPLACE_TYPE_DEAL = "deal";
	public static final String MARKETPLACE_TYPE_FREE = "free";
	public static final String MARKETPLACE_TYPE_DRAW = "draw";

	public static Activity M_ACTIVITY;
	public static boolean isReloadSurveyListTab1 = true;
	public static boolean isReloadSurveyListTab2 = false;
	public static int gNotification_Number = 0;

	/*
	 * ============ Font Type ==============================================
	 */
	public static final String FONTS_DEFAULT = "fonts/kit55p.ttf";
	public static final String FONTS_DEFAULT_HEADER = "fonts/kit55p.ttf";
	public static final String FONTS_DEFAULT_LOGO = "fonts/kit55p.ttf";

	/**
	 * Global slots for the review currently in use; they hold null until something assigns them.
	 */
	public static MarketReview gCurrentMarketReview = null;
	public static PlaceReview gCurrentPlaceReview = null;

	public static String AUTH_BUZZEBEES_PREFIX = "galaxy_app_center";
	public static String AUTH_BUZZEBEES_PREFIX_DASHBOARD = "galaxy_app_center_galaxy_reward";

	public static String UriPlayStore = "com.samsung.th.galaxyappcenter";

	/*
	 * ============ APP SETTINGS =======================
	 */
	public static int WEB_IMAGE_CACHE_MEMORY = 0;
	public static int WEB_IMAGE_RETRY_NUMBER = 0;
	public static int WEB_IMAGE_CONNECT_TIMEOUT = 5000;
	public static int WEB_IMAGE_READ_TIMEOUT = 10000;
	public static int WEB_IMAGE_SAMPLE_SIZE = 1;
	public static int WEB_IMAGE_TEMP_STORAGE = 512;
	public static int WEB_IMAGE_SAVE_QUALITY = 60;
	public static int WALL_QUERY_OLD = 0;
	public static int WALL_IMAGE_FADEIN = 0;
	public static int WALL_MEM_CACHE_SIZE = 25;
	public static int WALL_DISK_CACHE_SIZE = 50;

	public static long wall_last_created_time = 0;
	public static boolean MODE_DEBUG_MEM = false;
	public static boolean MODE_IMAGE_ROUNDED = true;

	/*
	 * ============ WALL MODE =======================
	 */
	public static boolean WALL_DATA_CHANGED = false;

	/*
	 * ============ Number of point difference ======================
	 */
	public static int gIntDifferenceInXMoreThanInY = 30;

	public static boolean gIsAnimatingPoints = false;
	public static boolean gIsShowNotification = false;
	public static boolean gIsAnimatingBadgeAlert = false;

	public static final String campaignTrueWallet = "46029";
	/**
	 * Needs the L suffix because the value is beyond the int range.
	 */
	public static final long userLevelTrueWallet = 2305843009213693952L;

	public static String[] Permissons_BzBs_Read = { "user_birthday", "email",
			"user_relationships", "user_likes" };

	/**
	 * Arrays.asList returns a fixed-size view over the array above: add or remove on it throws
	 * UnsupportedOperationException, and setting an element in either one changes the other.
	 */
	public static List<String> Permissons_BzBs_Read_List = Arrays
			.asList(Permissons_BzBs_Read);

	public static Context APP_CONTEXT;
	
	/**
	 * These start at 0 and are plain static fields, so code that reads them must handle 0 if
	 * nothing has filled them in yet.
	 */
	public static int screenWidth  = 0;
	public static int screenHeight = 0;
	public static int dpi = 0;	

	/*
	 * ============ Queue Point ==========================
	 */
	public static Queue<Integer> QUEUE_POINTS = new LinkedList<Integer>();
	/**
	 * Together with QUEUE_POINTS, these are first-in first-out queues shared by the whole process
	 * through static fields; poll returns null when a queue is empty.
	 */
	public static Queue<BadgeAlert> QUEUE_BADGEALERTS = new LinkedList<BadgeAlert>();
	public static Queue<MessagePopup> QUEUE_MESSAGEPOPUPS = new LinkedList<MessagePopup>();

	public static String gLastUpdate = "";

	/**
	 * Picks the region from the SIM operator code. A code in the Cambodia list (for example
	 * "45601") returns the Cambodia ID, and one in the Laos list (for example "45702") returns the
	 * Laos ID. A code in the Thailand list, an unlisted code, null or an empty string all return
	 * the Thailand ID. Every path calls UserLogin.SetLastCareer with the ID it returns, so each
	 * call also writes the last carrier.
	 */
	public static String APP_ID_FACEBOOK(Context context) {
		String career = PhoneManagerUtil.GetSimOperator(context);

		// The null check comes first so equals is never called on a null operator code; a null or
		// empty code skips straight to the Thailand default.
		if (career != null && !career.equals("")) {
			if (career.equals("45608") // Cambodia
					|| career.equals("45601") || career.equals("45602")
					|| career.equals("45605") || career.equals("45606")
					|| career.equals("45609") || career.equals("45604")) {

				/* Cambodia */
				UserLogin.SetLastCareer(context, APP_ID_GAC_CAMBODIA);
				return APP_ID_GAC_CAMBODIA;

			} else if (career.equals("45701") // Lao People's Democratic Republic
					|| career.equals("45708") || career.equals("45703")
					|| career.equals("45702")) {

				/* Laos */
				UserLogin.SetLastCareer(context, APP_ID_GAC_LAOS);
				return APP_ID_GAC_LAOS;

			} else if (career.equals("52018") || // Thailand
					career.equals("52005") || career.equals("52003")
					|| career.equals("52023") || career.equals("52001")
					|| career.equals("52099") || career.equals("52004")
					|| career.equals("52000") || career.equals("52015")) {

				/* AIS DTAC TRUE */
				UserLogin.SetLastCareer(context, APP_ID_GAC_THAILAND);
				return APP_ID_GAC_THAILAND;
			}
		}

		/* Thailand (Mobile Operators not identified) */
		UserLogin.SetLastCareer(context, APP_ID_GAC_THAILAND);
		// Reached for null, empty and unlisted codes, and it returns the same value as the
		// explicit Thailand branch above.
		return APP_ID_GAC_THAILAND;
	}

	/**
	 * Like the lookups below, this calls APP_ID_FACEBOOK once and then a second time unless the
	 * first result is the Laos ID. One lookup can therefore read the SIM operator and record the
	 * last carrier twice.
	 */
	public static String NOTIFICATION_ID(Context context) {
		if (APP_ID_FACEBOOK(context).equals(AppSetting.APP_ID_GAC_LAOS)) {
			return AppSetting.NOTIFICATION_ID_LAOS;
		} else if (APP_ID_FACEBOOK(context).equals(
				AppSetting.APP_ID_GAC_CAMBODIA)) {
			return AppSetting.NOTIFICATION_ID_CAMBODIA;
		} else {
			return AppSetting.NOTIFICATION_ID_THAI;
		}
	}

	/**
	 * Returns "_laos" or "_cambodia" for those regions and an empty string for Thailand, so
	 * appending the result to a name leaves that name unchanged for Thailand.
	 */
	public static String APP_PREFIX_ID(Context context) {
		if (APP_ID_FACEBOOK(context).equals(AppSetting.APP_ID_GAC_LAOS)) {
			return "_laos";
		} else if (APP_ID_FACEBOOK(context).equals(
				AppSetting.APP_ID_GAC_CAMBODIA)) {
			return "_cambodia";
		} else {
			return "";
		}
	}

	public static String APP_GA_TRACKING_ID(Context context) {
		if (APP_ID_FACEBOOK(context).equals(AppSetting.APP_ID_GAC_LAOS)) {
			return AppSetting.GA_TRACKING_ID_LAOS;
		} else if (APP_ID_FACEBOOK(context).equals(
				AppSetting.APP_ID_GAC_CAMBODIA)) {
			return AppSetting.GA_TRACKING_ID_CAMBODIA;
		} else {
			return AppSetting.GA_TRACKING_ID_THAI;
		}
	}

	/**
	 * Maps the region to its sponsor ID: a Laos operator gives "5686" and an unidentified operator
	 * gives "5248".
	 */
	public static String SPONSOR_ID(Context context) {

		if (APP_ID_FACEBOOK(context).equals(AppSetting.APP_ID_GAC_LAOS)) {
			return AppSetting.SPONSOR_ID_LAOS;
		} else if (APP_ID_FACEBOOK(context).equals(
				AppSetting.APP_ID_GAC_CAMBODIA)) {
			return AppSetting.SPONSOR_ID_CAMBODIA;
		} else {
			return AppSetting.SPONSOR_ID_THAI;
		}
	}

	/**
	 * Falls back to "136" for Thailand and for any operator not recognised as Laos ("150") or
	 * Cambodia ("153").
	 */
	public static String CAT_WHATSHOT_ID(Context context) {
		if (APP_ID_FACEBOOK(context).equals(AppSetting.APP_ID_GAC_LAOS)) {
			return AppSetting.CAT_WHATSHOT_ID_LAOS;
		} else if (APP_ID_FACEBOOK(context).equals(
				AppSetting.APP_ID_GAC_CAMBODIA)) {
			return AppSetting.CAT_WHATSHOT_ID_CAMBODIA;
		} else {
			return AppSetting.CAT_WHATSHOT_ID_THAI;
		}
	}

	public static String CAT_RECOMMENDED_ID(Context context) {
		if (APP_ID_FACEBOOK(context).equals(AppSetting.APP_ID_GAC_LAOS)) {
			return AppSetting.CAT_RECOMMENDED_ID_LAOS;
		} else if (APP_ID_FACEBOOK(context).equals(
				AppSetting.APP_ID_GAC_CAMBODIA)) {
			return AppSetting.CAT_RECOMMENDED_ID_CAMBODIA;
		} else {
			return AppSetting.CAT_RECOMMENDED_ID_THAI;
		}
	}

	public static void InitialLibBuzzebeesConfig(Context context) {
	}

	/**
	 * Saves the flag with mode 0 (Context.MODE_PRIVATE) and returns the result of commit, which
	 * writes synchronously and returns false if the write fails.
	 */
	public static boolean SetIsAutoLogin(Context context, boolean pIsAutoLogin) {
		SharedPreferences settings = context.getSharedPreferences(
				gPREF_FILE_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsAutoLogin", pIsAutoLogin);
		return editor.commit();
	}

	public static boolean GetIsAutoLogin(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				gPREF_FILE_NAME, 0);
		// Defaults to true, so a device that has never called SetIsAutoLogin is treated as
		// auto-login.
		return settings.getBoolean("IsAutoLogin", true);
	}

	/* =========== LOG FILE ON SD CARD ================== */
	public static String PATH_ROOT_BUZZEBEES = "Galaxy Rewards";

	/**
	 * APP, POINTS and REDEEM are written, and so is every other type except WALL, so each branch
	 * ends in the same call. A null type throws NullPointerException at the first equals, before
	 * any file is touched.
	 */
	public static void LOG(String sLogType, String sBody) {
		if (sLogType.equals("APP")) {
			SaveLogOnSD(sLogType, sBody);
		} else if (sLogType.equals("POINTS")) {
			SaveLogOnSD(sLogType, sBody);
		} else if (sLogType.equals("REDEEM")) {
			SaveLogOnSD(sLogType, sBody);
		} else if (!sLogType.equals("WALL")) {
			// WALL logs are not written
			SaveLogOnSD(sLogType, sBody);
		}
	}

	/**
	 * Appends the body plus CRLF to the file named after the type, with an .htm ending, in the
	 * Logs folder under PATH_ROOT_BUZZEBEES on external storage, creating the folder first.
	 * Calling it with "a" and then "b" leaves "a\r\nb\r\n".
	 */
	public static void SaveLogOnSD(String sLogType, String sBody) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					PATH_ROOT_BUZZEBEES + "/Logs");
			// The result of mkdirs is not checked; if the folder still cannot be made, opening the
			// writer fails and the catch below logs the error.
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, sLogType + ".htm");
			FileWriter writer = new FileWriter(gpxfile, true);
			// The inner finally closes the writer even when append or flush throws. The outer
			// catches then turn any error into an info log, so callers never see an exception.
			try {
				writer.append(sBody + "\r\n");
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.i("MyLog", "(IOException|generateNoteOnSD):" + e.getMessage());
		} catch (Exception e) {
			Log.i("MyLog", "(Exception|generateNoteOnSD):" + e.getMessage());
		}
	}

	/**
	 * Same path and error handling as SaveLogOnSD but with no line ending, so calls made one after
	 * another run together on one line.
	 */
	public static void SaveLogOnSDNoNewLine(String sLogType, String sBody) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					PATH_ROOT_BUZZEBEES + "/Logs");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, sLogType + ".htm");
			FileWriter writer = new FileWriter(gpxfile, true);
			try {
				writer.append(sBody);
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.i("MyLog", "(IOException|generateNoteOnSD):" + e.getMessage());
		} catch (Exception e) {
			Log.i("MyLog", "(Exception|generateNoteOnSD):" + e.getMessage());
		}
	}

	/**
	 * Opening the file with append set to false truncates it to empty, or creates an empty file if
	 * none exists.
	 */
	public static void ClearLogOnSD(String sLogType) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					PATH_ROOT_BUZZEBEES + "/Logs");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, sLogType + ".htm");
			FileWriter writer = new FileWriter(gpxfile, false);
			try {
				writer.write("");
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.i("MyLog", "(IOException|generateNoteOnSD):" + e.getMessage());
		} catch (Exception e) {
			Log.i("MyLog", "(Exception|generateNoteOnSD):" + e.getMessage());
		}
	}

	/**
	 * Reads the file line by line and joins the lines with '\n', so CRLF endings written by
	 * SaveLogOnSD come back as LF: "a\r\nb\r\n" reads as "a\nb\n". An IOException, including
	 * FileNotFoundException, is ignored, so a missing or unreadable file gives an empty or partial
	 * string.
	 */
	public static String ReadLogOnSD(String sLogType) {
		File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard, PATH_ROOT_BUZZEBEES + "/Logs/" + sLogType
				+ ".htm");
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
			} finally {
				br.close();
			}
		} catch (IOException ignored) {
		}
		return text.toString();
	}
}
