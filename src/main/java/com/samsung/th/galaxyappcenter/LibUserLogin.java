/*
 * Persists session and setting values in SharedPreferences and reads them back through static
 * getter/setter pairs, each of which reopens a private preferences file by name on every call.
 * Almost all values share the file named by PREF_KEY_USERLOGIN; only the tutorial flag uses
 * PREF_KEY_NOTCLEAR. Getters fall back to a fixed default when a key is absent, and setters save
 * through Editor.commit(). A few methods derive values instead of storing them: IS_ADMIN tests the
 * stored UID against ID_ADMIN, GetTokenBuzzeBeesForBuyPoint reorders the stored token, and
 * GetProfileImage builds a URL from LibConst.API_URL_BUZZEBEES and the current date.
 */
package com.samsung.th.galaxyappcenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class LibUserLogin {
	
	/**
	 * Name of the private preferences file that holds almost every value in this class; changing
	 * it leaves everything saved under the old name unread.
	 */
	public static String PREF_KEY_USERLOGIN = "LibUserLogin";
	/**
	 * Second preferences file, used only by the tutorial flag methods.
	 */
	public static String PREF_KEY_NOTCLEAR	= "KeyNotClear";

	/**
	 * Each entry has the form "(label){id}" and entries are joined by commas; IS_ADMIN matches
	 * only the braced id part.
	 */
	public static String ID_ADMIN = 
		"(admin.user.01){100006407738570}," +
		"(Admin User 02){100006291181618}," +
		"(Admin User 03){1751247024}," +
		"(adminuser04){1084857009}," +
		"(Admin User 05){1495332876}," +
		"(Admin User 06){682916828}," +
		"(Admin User 07){100001080248961}," +
		"(Admin User 08){100000537824053}," +
		"(Admin User 09){100000595721795}," +
		"(Admin User 10){100003939262095}," +
		"(Admin User 11){100003763346702}," +
		"(Admin User 12){1270290084}," +
		"(Admin User 13){100000457725713}," +
		"(Admin User 14){100003907882009}," +
		"(Admin User 15){1073075453}," +
		"(Admin User 16){100000205187418}," +
		"(Admin User 17){100000458053838}," +
		"(Admin User 18){713132344}," +
		"(Admin User 19){552554091}," +
		"(Admin User 20){100004734994762}," +
		"(Admin User 21){100003809100483}," +
		"(Admin User 22){100004925317433}," +
		"(Admin User 23){534115150}"
		;

	public static boolean IS_ADMIN(Context appContext) {
		// Wrapping the stored UID in braces anchors the match to a whole id: a UID of 12 searches
		// for "{12}" and so cannot match inside a longer id such as "{123}".
		return LibUserLogin.ID_ADMIN.contains("{" + LibUserLogin.GetFacebookUID(appContext) + "}");
	}

	////////////////////////////////////////////////////////////////////////////////////////

	public static boolean GetIsPlayMarketBzBsTutorial(Context appContext) {
		// This flag alone lives in the PREF_KEY_NOTCLEAR file, so clearing the PREF_KEY_USERLOGIN
		// file leaves it in place; it reads false until set.
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
		return settings.getBoolean("IsPlayMarketBzBsTutorial", false);
	}

	public static boolean SetIsPlayMarketBzBsTutorial(Context appContext, boolean pIsPlayMarketBzBsTutorial) {
		// The setter must open the same PREF_KEY_NOTCLEAR file as the getter; writing to
		// PREF_KEY_USERLOGIN instead would leave the getter reading false.
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsPlayMarketBzBsTutorial", pIsPlayMarketBzBsTutorial);
		// commit() writes to disk synchronously and returns false if the write failed; every
		// setter in this class returns that result the same way.
		return editor.commit();
	}
	
	public static void Logout(Activity activity) {
	}

    public static String GetModeLogin(Context appContext){
        SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        // Returns the string "1" when no mode has been saved, rather than an empty string like the
        // other string getters here.
        return settings.getString("ModeLoginString", "1");
    }
    public static boolean SetModeLogin(Context appContext, String aStr){
        SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ModeLoginString", aStr);
        return editor.commit();
    }

	public static String getUserLevel(Context appContext)
	{
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Keys are the on-disk names: renaming "UserLevel" or any other key here hides earlier
		// saved values, and the getter then returns its default instead.
		return settings.getString("UserLevel", "");
	}
	public static boolean setUserLevel(Context appContext, String userLevel)
	{
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("UserLevel", userLevel);
		return editor.commit();
	}

	public static String getCampaignTrueWallet(Context appContext)
	{
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("CampaignTrueWallet", "");
	}
	public static boolean setCampaignTrueWallet(Context appContext, String userLevel)
	{
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("CampaignTrueWallet", userLevel);
		return editor.commit();
	}
	
	public static String GetAppId(Context appContext)
	{
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("AppId", "");
	}
	public static boolean SetAppId(Context appContext, String id)
	{
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("AppId", id);
		return editor.commit();
	}
	
	public static String GetUserId(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// The key is "userId" with a lowercase u while most keys here start uppercase;
		// SharedPreferences keys are case-sensitive, so the exact spelling must be kept in both
		// methods.
		return settings.getString("userId", "");
	}
	public static boolean SetUserId(Context appContext, String pStrUserId){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("userId", pStrUserId);
		return editor.commit();
	}

	public static String GetTokenBuzzeBees(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Returns the raw stored token; GetTokenBuzzeBeesForBuyPoint derives its reordered form
		// from this value.
		return settings.getString("TokenBuzzeBees", "");
	}
	public static boolean SetTokenBuzzeBees(Context appContext, String aStrTokenBuzzeBees){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("TokenBuzzeBees", aStrTokenBuzzeBees);
		return editor.commit();
	}
	
	public static boolean hasShowDialogGPS(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Unlike most boolean getters here this defaults to true, so it reads true until false is
		// explicitly stored.
		return settings.getBoolean("showDialogGPS", true);
	}
	
	public static boolean setShowDialogGPS(Context appContext, boolean val){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("showDialogGPS", val);
		return editor.commit();
	}

	/**
	 * Reorders a token that starts with a dot: the dot is dropped and the last five characters
	 * move to the front. For ".abcdefghij" the pieces are "fghij" and "abcde", giving
	 * "fghijabcde"; a token not starting with "." is returned unchanged.
	 */
	public static String GetTokenBuzzeBeesForBuyPoint(Context appContext){
		String tokenBuzzeBees = GetTokenBuzzeBees(appContext);
		
		// All three substrings are taken before the dot test, so the stored token must be at least
		// six characters long; a shorter one, including the default returned when none is stored,
		// makes one of these calls throw StringIndexOutOfBoundsException.
		String token_1_digit_frist = tokenBuzzeBees.substring(0, 1);
		String token_5_digit_last = tokenBuzzeBees.substring(tokenBuzzeBees.length()-5, tokenBuzzeBees.length());
		String token_cut_1_digit_and_5_digit_last = tokenBuzzeBees.substring(1, tokenBuzzeBees.length()-5);

		String token_for_buy = "";
		if(token_1_digit_frist.equals(".")) {
			token_for_buy = token_5_digit_last+token_cut_1_digit_and_5_digit_last;
		} else {
			token_for_buy = tokenBuzzeBees;
		}

		return token_for_buy;
	}

	public static String GetTokenFacebook(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("TokenFacebook", "");
	}
	public static boolean SetTokenFacebook(Context appContext, String aStrTokenFacebook){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("TokenFacebook", aStrTokenFacebook);
		return editor.commit();
	}
	
	public static String GetFacebookUID(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Read by IS_ADMIN, which compares it as plain text, so any whitespace stored with the UID
		// prevents a match.
		return settings.getString("FacebookUID", "");
	}
	public static boolean SetFacebookUID(Context appContext, String aStrFacebookUID){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("FacebookUID", aStrFacebookUID);
		return editor.commit();
	}
	
	public static String GetFacebookName(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("FacebookName", "");
	}
	public static boolean SetFacebookName(Context appContext, String aStrFacebookName){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("FacebookName", aStrFacebookName);
		return editor.commit();
	}
	
	public static String GetFirstName(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Like the other string getters, returns "" when unset, so callers cannot tell an unset
		// name from an explicitly stored empty one.
		return settings.getString("FirstName", "");
	}
	public static boolean SetFirstName(Context appContext, String addr){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("FirstName", addr);
		return editor.commit();
	}

	public static String GetLastName(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("LastName", "");
	}
	public static boolean SetLastName(Context appContext, String addr){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("LastName", addr);
		return editor.commit();
	}

	public static String GetAddress(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("Address", "");
	}
	public static boolean SetAddress(Context appContext, String addr){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Address", addr);
		return editor.commit();
	}
	public static boolean IsHasAddress(Context appContext){
		// GetAddress returns "" when unset, so this is false for a missing or empty address and
		// true for any other text, including whitespace only.
		String strAddress = GetAddress(appContext);
		return (strAddress != null && strAddress.equals("") == false);
	}

	public static String GetLocale(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("Locale", "");
	}
	public static boolean SetLocale(Context appContext, String addr){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Locale", addr);
		return editor.commit();
	}

	public static boolean Get_can_buy_point(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// This persisted flag is separate from the static LibConst.CAN_BUY_POINT field; nothing in
		// this class copies one into the other.
		return settings.getBoolean("can_buy_point", false);
	}
	public static boolean Set_can_buy_point(Context appContext, boolean value){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("can_buy_point", value);
		return editor.commit();
	}
	
	public static long GetPoints(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// getLong needs the value to have been written with putLong; a value of another type
		// stored under "Points" makes it throw ClassCastException.
		return settings.getLong("Points", 0);
	}
	/**
	 * Overwrites the stored total outright; no arithmetic is done here, so callers adding points
	 * must read GetPoints first.
	 */
	public static boolean SetPoints(Context appContext, long aLongPoints){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("Points", aLongPoints);
		return editor.commit();
	}
	
	public static String GetGCM_ID(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("GCM_ID", "");
	}
	public static boolean SetGCM_ID(Context appContext, String gcm_id){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("GCM_ID", gcm_id);
		return editor.commit();
	}
	
	public static boolean GetIsNotificationOn(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Defaults to true, so notifications read as on until false is stored.
		return settings.getBoolean("IsNotificationOn", true);
	}
	public static boolean SetIsNotificationOn(Context appContext, boolean isOn){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsNotificationOn", isOn);
		return editor.commit();
	}

	public static long GetLastResumeTime(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Returns 0 when nothing has been stored; the unit is whatever the caller passed to
		// SetLastResumeTime.
		return settings.getLong("LastResumeTime", 0);
	}
	public static boolean SetLastResumeTime(Context appContext, long pLastResumeTime){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("LastResumeTime", pLastResumeTime);
		return editor.commit();
	}

	public static boolean Set_july_2013_breaking_changes(Context appContext, boolean is_enable){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("july_2013_breaking_changes", is_enable);
		return editor.commit();
	}

	public static String Get_logic_facebook_photo_url(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		return settings.getString("logic_facebook_photo_url", "");
	}
	public static boolean Set_logic_facebook_photo_url(Context appContext, String logic){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("logic_facebook_photo_url", logic);
		return editor.commit();
	}
 
	/*
	 * @return True:Show; False:Hide
	 */
	public static Boolean GetIsShowConditionInMarket(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// The primitive from getBoolean is autoboxed into the Boolean return type, so the result
		// is never null; it is false when unset.
		return settings.getBoolean("IsShowConditionInMarket", false);
	}
	public static boolean SetIsShowConditionInMarket(Context appContext, boolean isShow){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsShowConditionInMarket", isShow);
		return editor.commit();
	}

	/*
	 * @return True:Show; False:Hide
	 */
	public static Boolean GetIsShowUseDialogInMarket(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Same boxing as GetIsShowConditionInMarket: never null, false when unset.
		return settings.getBoolean("IsShowUseDialogInMarket", false);
	}
	public static boolean SetIsShowUseDialogInMarket(Context appContext, boolean isShow){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsShowUseDialogInMarket", isShow);
		return editor.commit();
	}

	/*
	 * @return True:Show; False:Hide
	 */
	public static boolean GetIsShowShoppingBasket(Context appContext) {
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Returns a primitive boolean, unlike the two Boolean getters above, and is false when
		// unset.
		return settings.getBoolean("IsShowShoppingBasket", false);
	}
	public static boolean SetIsShowShoppingBasket(Context appContext, boolean isShow){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsShowShoppingBasket", isShow);
		return editor.commit();
	}
	
	public static String GetProfileImage(Context appContext)
	{
		Date date = new Date();
		// java.util.Date getDay() is the weekday (0 to 6), getMonth() is zero-based and getYear()
		// counts from 1900, so the segment is weekday-month-year rather than a calendar date. It
		// repeats for the same weekday within one month, and the URL text changes only when one of
		// those three parts changes.
		String strDate = date.getDay()+"-"+date.getMonth()+"-"+date.getYear();
		return LibConst.API_URL_BUZZEBEES + "api/profile/me/picture/"+strDate;
	}
	
	public static int GetKeyboardHeight(Context appContext) {
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		// Returns 0 until a height has been stored; the value is written with putInt, so it must
		// be read back with getInt.
		return settings.getInt("KeyboardHeight", 0);
	}
	public static boolean SetKeyboardHeight(Context appContext, int aKeyboardHeight) {
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("KeyboardHeight", aKeyboardHeight);
		return editor.commit();
	}
}
