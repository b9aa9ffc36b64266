/*
 * Keeps the signed-in user's session, profile, feature flags, tokens and device identifiers in
 * Android SharedPreferences, and tears the session down on logout. Nearly every method opens one
 * of three private preference files: the session file named by PREF_KEY_USERLOGIN, the file named
 * by PREF_KEY_NOTCLEAR, or "DeviceData". Each method then reads one key with a fixed default, or
 * writes one key through commit() and returns commit's result.
 * ClearPreferencesFromCurrentBuzzeBeesToken wipes only the session file, and the three logout
 * methods call it, so values in the other two files stay in place across these logouts. A few
 * methods add logic on top: an admin lookup in a packed string, a date-value comparison, a
 * comma-joined survey list, a delimited notification list parsed into MessageGCM objects, and a
 * token reshuffle.
 */
package com.samsung.th.galaxyappcenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.pelleren.libs.utils.DateUtils;
import com.samsung.th.galaxyappcenter.bean.MessageGCM;
import com.samsung.th.galaxyappcenter.helper.LocalFileHelper;
import com.samsung.th.galaxyappcenter.service.NotificationBarUtil;
import com.samsung.th.galaxyappcenter.util.BBUtil;

import java.util.ArrayList;

/**
 * Holds no instance state; every member is static and every call reopens its preference file
 * through Context.getSharedPreferences. Any Context of the app therefore reaches the same file. A
 * value written by one method is seen by every method that reads the same file and key.
 */
public class UserLogin {
    /**
     * Name of the session preference file, which the logout wipe empties. The field is public,
     * static and not final, so assigning it elsewhere would move every session getter and setter,
     * and the wipe, to a different file at once.
     */
    public static String PREF_KEY_USERLOGIN = "UserLogin";
    /**
     * Name of the preference file for values meant to outlive logout, such as intro and onboarding
     * flags, keyboard height, the survey list and the device identifiers. Nothing in this class
     * clears it. Like PREF_KEY_USERLOGIN, it is not final.
     */
    public static String PREF_KEY_NOTCLEAR = "KeyNotClear";

    /**
     * Packed admin list. Each entry is a label in parentheses followed by an account UID in
     * braces, and entries are separated by commas. The labels carry no braces, so the braced probe
     * that IS_ADMIN builds lines up with the UID parts and not with the labels.
     */
    public static String ID_ADMIN = "(Admin Account 01){ADMIN_UID_01},(Admin Account 02){ADMIN_UID_02},(Admin Account 03){ADMIN_UID_03},(Admin Account 04){ADMIN_UID_04},(Admin Account 05){ADMIN_UID_05},(Admin Account 06){ADMIN_UID_06},(Admin Account 07){ADMIN_UID_07},(Admin Account 08){ADMIN_UID_08},(Admin Account 09){ADMIN_UID_09},(Admin Account 10){ADMIN_UID_10},(Admin Account 11){ADMIN_UID_11},(Admin Account 12){ADMIN_UID_12},(Admin Account 13){ADMIN_UID_13},(Admin Account 14){ADMIN_UID_14},(Admin Account 15){ADMIN_UID_15},(Admin Account 16){ADMIN_UID_16},(Admin Account 17){ADMIN_UID_17},(Admin Account 18){ADMIN_UID_18},(Admin Account 19){ADMIN_UID_19},(Admin Account 20){ADMIN_UID_20},(Admin Account 21){ADMIN_UID_21},(Admin Account 22){ADMIN_UID_22},(Admin Account 23){ADMIN_UID_23},(Admin Account 24){ADMIN_UID_24},(Admin Account 25){ADMIN_UID_25},(Admin Account 26){ADMIN_UID_26},(Admin Account 27){ADMIN_UID_27}";

    // The stored Facebook UID must match one of the "{uid}" entries of ID_ADMIN
    public static boolean IS_ADMIN(Context appContext){
        // The UID comes from the session file, so once a logout has wiped that file the lookup
        // runs with the getter's empty default.
        String FacebookUID = GetFacebookUID(appContext);
           // Wrapping the UID in braces makes the probe match a whole entry rather than a
           // fragment. For example, a stored UID "1" probes for "{1}", which does not hit an entry
           // "{12}" even though "12" contains "1". The comparison is case-sensitive, like
           // String.contains.
           return ID_ADMIN.contains("{"+FacebookUID+"}");
    }



    /**
     * Reads the demo-registration flag from the KeyNotClear file. It is false until
     * SetIsDemoRegister stores a value, and it keeps its value through logout.
     */
    public static boolean GetIsDemoRegister(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsDemoRegister", false);
    }

    /**
     * commit() writes synchronously and returns false when the write to storage fails. This
     * setter, like all the others here, hands that result to the caller and does not retry.
     */
    public static boolean SetIsDemoRegister(Context appContext, boolean is_playing_intro) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsDemoRegister", is_playing_intro);
        return editor.commit();
    }

    /**
     * Kept in the session file, so it reads as the empty default both before the first
     * SetLastCareer and after any logout.
     */
    public static String GetLastCareer(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("LastCareer", "");
    }
    public static boolean SetLastCareer(Context appContext, String LastCareer) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("LastCareer", LastCareer);
        return editor.commit();
    }



    /**
     * The intro flag lives in KeyNotClear. It reads false on a fresh install or after the app's
     * data is cleared, and a logout leaves it alone.
     */
    public static boolean GetIsPlayingIntro(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsPlayingIntro", false);
    }

    /**
     * Stored under "IsPlayingIntro" in KeyNotClear, the same key GetIsPlayingIntro reads.
     */
    public static boolean SetIsPlayingIntro(Context appContext, boolean is_playing_intro) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsPlayingIntro", is_playing_intro);
        return editor.commit();
    }

    /**
     * Returns true only when setFirstQuestion has stored a value and that value differs from the
     * int DateUtils.getCurrentDate() returns now. The -1 default marks "never stored", so a first
     * run returns false. For example, stored 5 with current 6 gives true, and stored 6 with
     * current 6 gives false.
     */
    public static boolean isShowFirstQuestion(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        int beforeShow = savedSession.getInt("isFirstQuestion", -1);

        boolean isShow = false;
        // Storing -1 through setFirstQuestion brings back the never-stored state, so the method
        // returns false until some other value is written.
        if (beforeShow != -1) {
            int current = DateUtils.getCurrentDate();
            // The test is inequality, not ordering: any stored number that differs from the
            // current one, whether smaller or larger, yields true.
            if (current != beforeShow)
                isShow = true;
        }

        return isShow;
    }

    /**
     * The stored int is what isShowFirstQuestion compares with DateUtils.getCurrentDate(). Writing
     * the current value therefore makes that check return false until getCurrentDate returns
     * something else. The value lives in KeyNotClear and survives logout.
     */
    public static boolean setFirstQuestion(Context appContext, int isShowFirst) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putInt("isFirstQuestion", isShowFirst);
        return editor.commit();
    }

    /**
     * The language-chosen flag lives in KeyNotClear and survives logout. The Locale string, by
     * contrast, sits in the session file and is wiped, so after a logout this flag can be true
     * while GetLocale returns empty.
     */
    public static boolean GetIsChooseLanguage(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getBoolean("ChooseLanguage", false);
    }

    public static boolean SetIsChooseLanguage(Context appContext, boolean ChooseLanguage) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("ChooseLanguage", ChooseLanguage);
        return editor.commit();
    }


    /**
     * The conditions flag sits in KeyNotClear under "IsCondition" and defaults to false, so it
     * keeps its value through logout and resets only with app data.
     */
    public static boolean GetIsCondition(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsCondition", false);
    }

    public static boolean SetIsCondition(Context appContext, boolean is_condition) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsCondition", is_condition);
        return editor.commit();
    }

    /**
     * Edit-card intro flag, kept in KeyNotClear under its own key and independent of the
     * "IsPlayingIntro" flag. It defaults to false.
     */
    public static boolean GetIsPlayingIntroEditCard(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsPlayingIntroEditCard", false);
    }

    public static boolean SetIsPlayingIntroEditCard(Context appContext, boolean is_playing_intro) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsPlayingIntroEditCard", is_playing_intro);
        return editor.commit();
    }


    /**
     * Install-alert flag, kept in KeyNotClear and defaulting to false. Because it lives outside
     * the session file, a logout leaves it unchanged.
     */
    public static boolean GetIsCheckAlertInstall(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsCheckAlertInstall", false);
    }

    public static boolean SetIsCheckAlertInstall(Context appContext, boolean is_checking_install) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsCheckAlertInstall", is_checking_install);
        return editor.commit();
    }

    /**
     * Reads from a third file, "DeviceData". It is neither the session file nor KeyNotClear, and
     * nothing here clears it. This UID is stored separately from the "userId" key that GetUserId
     * reads from the session file.
     */
    public static String GetDeviceUserUID(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences("DeviceData", Context.MODE_PRIVATE);
        return savedSession.getString("DeviceUserUID", "");
    }
    /**
     * Writes only the "DeviceUserUID" key of "DeviceData". Other keys in that file, if any, are
     * left as they are.
     */
    public static boolean SetDeviceUserUID(Context appContext, String uid) {
        SharedPreferences savedSession = appContext.getSharedPreferences("DeviceData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("DeviceUserUID", uid);
        return editor.commit();
    }


    /**
     * The wallet card id is kept in the session file with an empty default, so it is gone after
     * logout until setWalletCardId runs again.
     */
    public static String getWalletCardId(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("WalletCard", "");
    }
    public static boolean setWalletCardId(Context appContext, String cardId) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("WalletCard", cardId);
        return editor.commit();
    }

    /**
     * "PrefLockScreen" is a different key from "is_show_lockscreen", which isShowLockScreen reads.
     * The two flags sit in the same session file but are read and written independently.
     */
    public static boolean getPrefLockScreen(Context appContext){
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("PrefLockScreen", false);
    }
    public static boolean setPrefLockScreen(Context appContext, boolean show) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("PrefLockScreen", show);
        return editor.commit();
    }

    /**
     * Caller preference flag in the session file. It reads false until set and again after logout.
     */
    public static boolean getPrefCaller(Context appContext){
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("PrefCaller", false);
    }
    public static boolean setPrefCaller(Context appContext, boolean show) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("PrefCaller", show);
        return editor.commit();
    }

    /**
     * Stored as a long with 0 as the default. Callers get 0 both when nothing was stored and after
     * a logout has wiped the session file.
     */
    public static long getTimeCallLockScreen(Context appContext){
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getLong("TimeCallLockScreen", 0);
    }
    public static boolean setTimeCallLockScreen(Context appContext, long time) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putLong("TimeCallLockScreen", time);
        return editor.commit();
    }

    /**
     * The "defaultLoop" long in the session file follows the same pattern: 0 until set, and 0
     * again after logout.
     */
    public static long getDefaultLoop(Context appContext){
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getLong("defaultLoop", 0);
    }
    public static boolean setDefaultLoop(Context appContext, long time) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putLong("defaultLoop", time);
        return editor.commit();
    }


    /**
     * Keyboard height is kept in KeyNotClear, so a stored measurement survives logout. A return of
     * 0 means nothing has been stored yet.
     */
    public static int GetKeyboardHeight(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getInt("KeyboardHeight", 0);
    }

    public static boolean SetKeyboardHeight(Context appContext, int height) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putInt("KeyboardHeight", height);
        return editor.commit();
    }

    /**
     * Plain string read from the session file under "checkUrl". It is not validated or parsed
     * here.
     */
    public static String GetCheckURL(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("checkUrl", "");
    }

    public static boolean SetCheckURL(Context appContext, String checkUrl) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("checkUrl", checkUrl);
        return editor.commit();
    }

    /**
     * Empty until SetUserId runs, and empty again after the logout wipe, so an empty result is
     * what a signed-out state looks like to callers.
     */
    public static String GetUserId(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("userId", "");
    }

    public static boolean SetUserId(Context appContext, String pStrUserId) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("userId", pStrUserId);
        return editor.commit();
    }
    /**
     * String kept under "LastUpdateDevice" in the session file. This class neither formats nor
     * compares it.
     */
    public static String GetLastUpdateDevice(Context appContext){
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("LastUpdateDevice", "");
    }
    public static boolean SetLastUpdateDevice(Context appContext, String data) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("LastUpdateDevice", data);
        return editor.commit();
    }
    /**
     * Unlike the other string getters, this one defaults to "1" rather than empty. A device with
     * no stored mode, including right after the logout wipe, therefore reports mode "1".
     */
    public static String GetModeLogin(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("ModeLoginString", "1");
    }

    public static boolean SetModeLogin(Context appContext, String mode) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("ModeLoginString", mode);
        return editor.commit();
    }

    /**
     * User name read from the session file, with an empty default.
     */
    public static String GetUserName(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("UserName", "");
    }

    public static boolean SetUserName(Context appContext, String username) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("UserName", username);
        return editor.commit();
    }

    /**
     * Stored under "Password" in the session file and removed with everything else there by the
     * logout wipe.
     */
    public static String GetPassword(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("Password", "");
    }

    public static boolean SetPassword(Context appContext, String password) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Password", password);
        return editor.commit();
    }

    /**
     * Locale string in the session file. It is wiped at logout even though GetIsChooseLanguage, in
     * KeyNotClear, is not.
     */
    public static String GetLocale(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("Locale", "");
    }

    public static boolean SetLocale(Context appContext, String locale) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Locale", locale);
        return editor.commit();
    }

    /**
     * This is the value IS_ADMIN wraps in braces and looks up in ID_ADMIN. Changing the key or the
     * file here changes the admin check too.
     */
    public static String GetFacebookUID(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("FacebookUID", "");
    }

    public static boolean SetFacebookUID(Context appContext, String uid) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("FacebookUID", uid);
        return editor.commit();
    }

    /**
     * User level, held as a free string in the session file with an empty default.
     */
    public static String getUserLevel(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("UserLevel", "");
    }

    public static boolean setUserLevel(Context appContext, String userLevel) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("UserLevel", userLevel);
        return editor.commit();
    }

    /**
     * Facebook display name, kept in the session file alongside the Facebook UID and token.
     */
    public static String GetFacebookName(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("FacebookName", "");
    }

    public static boolean SetFacebookName(Context appContext, String name) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("FacebookName", name);
        return editor.commit();
    }

    /**
     * Advertising id string in the session file. It is cleared by logout like the other session
     * values.
     */
    public static String GetAdsId(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("AdsId", "");
    }

    public static boolean SetAdsId(Context appContext, String AdsId) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("AdsId", AdsId);
        return editor.commit();
    }

    /**
     * Any exception raised while opening or reading the file, such as the NullPointerException
     * from a null context, is caught and printed, and the method then returns the empty string.
     */
    public static String GetSurveyDone(Context appContext) {
        String result = "";
        try {
            SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
            result = savedSession.getString("SurveyDone", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Puts the new entry and a comma in front of the current list. Starting from empty, adding "A"
     * stores "A,", and adding "B" after that stores "B,A,". Newest entries come first, the stored
     * text ends with a comma, and an entry added twice appears twice.
     */
    public static boolean SetSurveyDone(Context appContext, String SurveyDone) {
        // The old list is read before the editor opens, so the one commit writes old and new
        // entries together.
        SurveyDone += "," + GetSurveyDone(appContext);
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("SurveyDone", SurveyDone);
        return editor.commit();
    }

    /**
     * The profile fields (first and last name, gender, birthday, address, zipcode) are free
     * strings in the session file. None of them is checked or formatted here, and all of them are
     * emptied by the logout wipe.
     */
    public static String GetFirstName(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("FirstName", "");
    }

    public static boolean SetFirstName(Context appContext, String firstname) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("FirstName", firstname);
        return editor.commit();
    }

    public static String GetLastName(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("LastName", "");
    }

    public static boolean SetLastName(Context appContext, String lastname) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("LastName", lastname);
        return editor.commit();
    }
    /**
     * Gender is stored as whatever string the caller passes, with an empty default.
     */
    public static String GetGender(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("Gender", "");
    }

    public static boolean SetGender(Context appContext, String gender) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Gender", gender);
        return editor.commit();
    }

    /**
     * Birthday is kept as a string, not as a date, so any format comparison is left to callers.
     */
    public static String GetBirthday(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("Birthday", "");
    }

    public static boolean SetBirthday(Context appContext, String birthday) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Birthday", birthday);
        return editor.commit();
    }

    public static String GetAddress(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("Address", "");
    }

    public static boolean SetAddress(Context appContext, String address) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Address", address);
        return editor.commit();
    }
    /**
     * The zipcode getter reads the "Zipcode" key with an empty default.
     */
    public static String GetZipcode(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("Zipcode", "");
    }

    /**
     * The value passed in is written under "Zipcode", the key GetZipcode reads.
     */
    public static boolean SetZipcode(Context appContext, String address) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Zipcode", address);
        return editor.commit();
    }
    
    /**
     * The IsShow flags from here on all live in the session file and default to false. After a
     * logout, each of them reads false until it is written again.
     */
    public static boolean GetIsShowTopUp(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowTopUp", false);
    }

    public static boolean SetIsShowTopUp(Context appContext, boolean is_show_whatshot) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowTopUp", is_show_whatshot);
        return editor.commit();
    }

    /**
     * Kept under "IsShowWhatsHot", separate from "IsShowTopUp" even though both setters take a
     * parameter of the same name.
     */
    public static boolean GetIsShowWhatsHot(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowWhatsHot", false);
    }

    public static boolean SetIsShowWhatsHot(Context appContext, boolean is_show_whatshot) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowWhatsHot", is_show_whatshot);
        return editor.commit();
    }

    /**
     * "IsShowMkpTab" and "IsShowMkp" are two distinct keys, and each has its own getter and
     * setter.
     */
    public static boolean GetIsShowMkpTab(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowMkpTab", false);
    }

    public static boolean SetIsShowMkpTab(Context appContext, boolean is_show_mkp_tab) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowMkpTab", is_show_mkp_tab);
        return editor.commit();
    }

    /**
     * Survey tab flag. It is unrelated to the survey list kept in KeyNotClear by SetSurveyDone.
     */
    public static boolean GetIsShowSurveyTab(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowSurveyTab", false);
    }

    public static boolean SetIsShowSurveyTab(Context appContext, boolean is_show_survey_tab) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowSurveyTab", is_show_survey_tab);
        return editor.commit();
    }

    public static boolean GetIsShowMkp(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowMkp", false);
    }

    public static boolean SetIsShowMkp(Context appContext, boolean is_show_mkp) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowMkp", is_show_mkp);
        return editor.commit();
    }

    /**
     * Session-file intro flag "IsShowIntro". It is separate from the KeyNotClear "IsPlayingIntro"
     * flag, so only this one is reset by logout.
     */
    public static boolean GetIsShowIntro(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowIntro", false);
    }

    public static boolean SetIsShowIntro(Context appContext, boolean is_show_intro) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowIntro", is_show_intro);
        return editor.commit();
    }

    public static boolean GetIsShowWinner(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowWinner", false);
    }
    
    /**
     * Writes "IsShowWinner", the key GetIsShowWinner reads.
     */
    public static boolean SetIsShowWinner(Context appContext, boolean is_show_whatshot) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowWinner", is_show_whatshot);
        return editor.commit();
    }

    /**
     * Defaults to true, unlike most flags here, so an account with nothing stored, including one
     * just wiped by logout, reads as a Facebook user.
     */
    public static boolean GetIsFacebookUser(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsFbUser", true);
    }

    public static boolean SetIsFacebookUser(Context appContext, boolean isFbuser) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsFbUser", isFbuser);
        return editor.commit();
    }

    /**
     * The GCM id is stored in the session file, so the logout wipe empties it. The logout methods
     * also call BBUtil.unRegisterGCM.
     */
    public static String GetGCM_ID(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("GCM_ID", "");
    }

    public static boolean SetGCM_ID(Context appContext, String gcm_id) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("GCM_ID", gcm_id);
        return editor.commit();
    }

    /**
     * Long timestamp-style value with 0 as the default. A 0 result means unset or cleared by
     * logout.
     */
    public static long GetLastResumeTime(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getLong("LastResumeTime", 0);
    }

    public static boolean SetLastResumeTime(Context appContext, long pLastResumeTime) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putLong("LastResumeTime", pLastResumeTime);
        return editor.commit();
    }

    /**
     * "IsshowDialogHasNewVersion" is a separate key from "IsHasNewVersion", which
     * GetIsHasNewVersion reads.
     */
    public static boolean GetIsshowDialogHasNewVersion(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsshowDialogHasNewVersion", false);
    }

    public static boolean SetIsshowDialogHasNewVersion(Context appContext, boolean isShow) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsshowDialogHasNewVersion", isShow);
        return editor.commit();
    }


    /**
     * Defaults to true. Because the key is in the session file, a logout puts it back to true even
     * if the user had switched it off.
     */
    public static boolean GetIsNotificationOn(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsNotificationOn", true);
    }
    public static boolean SetIsNotificationOn(Context appContext, boolean isOn) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsNotificationOn", isOn);
        return editor.commit();
    }


    /**
     * The GPS dialog flag defaults to false and is reset by the logout wipe.
     */
    public static boolean hasShowDialogGPS(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("showDialogGPS", false);
    }

    public static boolean setShowDialogGPS(Context appContext, boolean isOn) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("showDialogGPS", isOn);
        return editor.commit();
    }

    /**
     * NFC warning flag in the session file, false until written.
     */
    public static boolean GetIsNFCWarning(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsNFCWarning", false);
    }

    public static boolean SetIsNFCWarning(Context appContext, boolean isWarn) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsNFCWarning", isWarn);
        return editor.commit();
    }


    /**
     * Sticker order is kept as an opaque string with an empty default. This class never splits or
     * parses it.
     */
    public static String GetStickerOrder(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("sticker_order", "");
    }

    public static boolean SetStickerOrder(Context appContext, String sticker_order) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("sticker_order", sticker_order);
        return editor.commit();
    }

    /**
     * A negative stored value is read as 0, so callers never see a negative count. 0 is also the
     * default when nothing is stored.
     */
    public static int GetNotificationUnReadCount(Context appContext) {

        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        int result = savedSession.getInt("NotificationUnReadCount", 0);
        if (result < 0)
            result = 0;
        return result;
    }

    /**
     * The count is clamped before it is written as well. Passing -3 stores 0, so a caller that
     * decrements past zero leaves the counter at 0 instead of negative.
     */
    public static boolean SetNotificationUnReadCount(Context appContext, int count) {
        if (count < 0)
            count = 0;
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putInt("NotificationUnReadCount", count);
        return editor.commit();
    }

    /**
     * Returns the raw encoded list that GetNotificationListObject parses and
     * SetNotificationListAppend extends, all under the same "NotificationList" key.
     */
    public static String GetNotificationList(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("NotificationList", "");
    }

    // Entries are separated by "%7C", fields by "%2C", each field being key=value
    public static ArrayList<MessageGCM> GetNotificationListObject(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        String strNotificationList = savedSession.getString("NotificationList", "");
        // The whole raw list is logged at info level under the tag "PONG" on every call.
        Log.i("PONG", "strNotificationList=" + strNotificationList);
        ArrayList<MessageGCM> messages = new ArrayList<MessageGCM>();
        // A missing or empty list gives an empty ArrayList, never null.
        if (strNotificationList != null && !strNotificationList.equals("")) {

            String arrNoti1[];

            // Splitting on a separator that is absent already returns the whole string as a
            // one-element array, so both branches build the same array. split drops trailing empty
            // pieces, but an empty piece between two separators survives as its own entry.
            if (strNotificationList.contains("%7C")) {
                arrNoti1 = strNotificationList.split("%7C");
            } else {
                arrNoti1 = new String[] { strNotificationList };
            }


            // Entries come back in stored order. Because SetNotificationListAppend adds new
            // entries at the end, index 0 is the oldest message.
            for (int i = 0; i < arrNoti1.length ; i++) {
                // A MessageGCM is added for every entry, even one with no recognised fields, so
                // the list size always equals the number of split entries.
                MessageGCM messageGCM = new MessageGCM();
                String arrNoti2[] = arrNoti1[i].split("%2C");
                for (int j = 0; j < arrNoti2.length ; j++) {
                    // Only pieces that split into exactly two parts around "=" are used. "url=a=b"
                    // splits into three and is skipped. "alert=" splits into one, because split
                    // drops the trailing empty part, and is skipped too, leaving that field at its
                    // default.
                    String arrTemp[] = arrNoti2[j].split("=");
                    if (arrTemp.length == 2) {
                        // Keys are matched case-sensitively and keys not in this chain are
                        // ignored. If a key repeats within one entry, its later occurrence
                        // overwrites the earlier one.
                        if (arrTemp[0].equals("collapse_key")) {
                            messageGCM.collapse_key = arrTemp[1];
                        } else if (arrTemp[0].equals("from")) {
                            messageGCM.from = arrTemp[1];
                        } else if (arrTemp[0].equals("type")) {
                            messageGCM.type = arrTemp[1];
                        } else if (arrTemp[0].equals("alert")) {
                            messageGCM.alert = arrTemp[1];
                        } else if (arrTemp[0].equals("object_id")) {
                            messageGCM.object_id = arrTemp[1];
                        } else if (arrTemp[0].equals("subject")) {
                            messageGCM.subject = arrTemp[1];
                        } else if (arrTemp[0].equals("agency_id")) {
                            messageGCM.agency_id = arrTemp[1];
                        } else if (arrTemp[0].equals("url")) {
                            messageGCM.url = arrTemp[1];
                        }

                    }
                }
                messages.add(messageGCM);
            }
        }



        return messages;
    }
    /**
     * Adds one entry to the end of the stored list. For example, an old value "type=a" with noti
     * "type=b%2Calert=c" stores "type=a%7Ctype=b%2Calert=c". The caller must pre-encode fields
     * with "%2C" and "=" in the layout GetNotificationListObject expects.
     */
    public static boolean SetNotificationListAppend(Context appContext, String noti){
        String oldNoti = GetNotificationList(appContext);
        // When no list exists yet, the entry is stored on its own, so the stored text never starts
        // with a separator.
        if(oldNoti != null && !oldNoti.equals("")){
            noti = oldNoti + "%7C" + noti;
        }
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("NotificationList", noti);
        return editor.commit();
    }
    /**
     * Point-transfer flag in the session file, defaulting to false.
     */
    public static boolean GetIsShowPointTransfer(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowPointTransfer", false);
    }
    public static boolean SetIsShowPointTransfer(Context appContext, boolean isShow) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowPointTransfer", isShow);
        return editor.commit();
    }

    /**
     * Ask-for-profile flag, kept in the session file and reset by logout.
     */
    public static boolean GetIsAskUserEnterProfile(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsAskUserEnterProfile", false);
    }

    public static boolean SetIsAskUserEnterProfile(Context appContext, boolean isShow) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsAskUserEnterProfile", isShow);
        return editor.commit();
    }




    /**
     * Points are kept as a long in the session file, with 0 as the default. A 0 result cannot tell
     * "no points" apart from "never stored" or "cleared by logout".
     */
    public static long GetPoints(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getLong("Points", 0);
    }

    public static boolean SetPoints(Context appContext, long Points) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putLong("Points", Points);
        return editor.commit();
    }

    /**
     * Baht amount, also a long defaulting to 0 and wiped with the session file.
     */
    public static long getBaht(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getLong("Baht", 0);
    }

    public static boolean setBaht(Context appContext, long Baht) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putLong("Baht", Baht);
        return editor.commit();
    }

    /**
     * Auth flag with a false default. Since it lives in the session file, isAuth returns false
     * after any of the logout methods.
     */
    public static boolean isAuth(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("auth", false);
    }
    public static boolean setAuth(Context appContext, boolean auth) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("auth", auth);
        return editor.commit();
    }



    /**
     * Rank is stored as a string, not a number, with an empty default.
     */
    public static String GetRank(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("Rank", "");
    }

    public static boolean SetRank(Context appContext, String Rank) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Rank", Rank);
        return editor.commit();
    }

    /**
     * Menu visibility flag in the session file, false until set.
     */
    public static boolean GetMenuBuzzebeesVisible(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("MenuBuzzebeesVisible", false);
    }

    public static boolean SetMenuBuzzebeesVisible(Context appContext, boolean isVisible) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("MenuBuzzebeesVisible", isVisible);
        return editor.commit();
    }

    /**
     * Returns the stored token exactly as written. GetTokenBuzzeBeesForBuyPoint reads the same
     * value and reorders it.
     */
    public static String GetTokenBuzzeBees(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getString("TokenBuzzeBees", "");
    }

    // A token starting with "." is rebuilt as its last five characters followed by the middle part
    public static String GetTokenBuzzeBeesForBuyPoint(Context appContext) {
        String token = GetTokenBuzzeBees(appContext);
        // Tokens shorter than six characters are returned as they are. This also keeps the
        // substring bounds valid, since length-5 must be at least 1 for the middle cut.
        if (token.length() < 6) return token;
        String token_1_digit_frist =  token.substring(0,1);
        String token_5_digit_last =  token.substring(token.length()-5, token.length());
        String token_cut_1_digit_and_5_digit_last =  token.substring(1, token.length()-5);
        // Worked example: ".abcdefVWXYZ" (12 chars) gives last five "VWXYZ" and middle "abcdef",
        // so the result is "VWXYZabcdef". The leading dot is dropped, so the result is one
        // character shorter. ".VWXYZ" gives "VWXYZ", and a token not starting with "." is returned
        // unchanged.
        String token_for_buy = token_1_digit_frist.equals(".")? token_5_digit_last+token_cut_1_digit_and_5_digit_last: token;
        return token_for_buy;
     }
    /**
     * Stores the lock-screen cache string in the session file. The parameter is written as given,
     * and the logout wipe removes it.
     */
    public static boolean setCacheLockScreen(Context appContext, String token) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("cacheLockScreen", token);
        return editor.commit();
    }

    /**
     * Returns the empty string for a null context instead of throwing. Most other getters call the
     * context directly and would throw NullPointerException.
     */
    public static String getCacheLockScreen(Context appContext) {
        return appContext != null? appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE).getString("cacheLockScreen", ""):"";
    }
    /**
     * The calling cache follows the same layout as the lock-screen cache, under the "cacheCalling"
     * key.
     */
    public static boolean setCacheCalling(Context appContext, String token) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("cacheCalling", token);
        return editor.commit();
    }

    /**
     * Null-safe like getCacheLockScreen, returning the empty string for a null context.
     */
    public static String getCacheCalling(Context appContext) {
        return appContext != null? appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE).getString("cacheCalling", ""):"";
    }



    /**
     * Wallet token, kept in the session file and separate from the BuzzeBees and Facebook tokens.
     */
    public static boolean setTokenWallet(Context appContext, String token) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("tokenWallet", token);
        return editor.commit();
    }


    /**
     * Null context gives the empty string. Otherwise it reads "tokenWallet" with an empty default.
     */
    public static String getTokenWallet(Context appContext) {
        return appContext != null? appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE).getString("tokenWallet", ""):"";
    }
    
    /**
     * Writes the token that both GetTokenBuzzeBees and GetTokenBuzzeBeesForBuyPoint read.
     */
    public static boolean SetTokenBuzzeBees(Context appContext, String token) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("TokenBuzzeBees", token);
        return editor.commit();
    }

    /**
     * Null-safe getter for the Facebook token, returning the empty string for a null context.
     */
    public static String GetTokenFacebook(Context appContext) {
        return appContext != null? appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE).getString("TokenFacebook", ""):"";
    }

    public static boolean SetTokenFacebook(Context appContext, String token) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("TokenFacebook", token);
        return editor.commit();
    }

    /**
     * The logout methods write this flag after wiping the session file, so it is among the values
     * set in that file once logout completes.
     */
    public static boolean GetIsAutoLoginFB(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsAutoLoginFB", false);
    }

    public static boolean SetIsAutoLoginFB(Context appContext, boolean blnIsAutoLoginFB) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsAutoLoginFB", blnIsAutoLoginFB);
        return editor.commit();
    }

    /**
     * Allow-use flag, false by default and after logout.
     */
    public static boolean GetIsAllowUse(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsAllowUse", false);
    }
    
    public static boolean SetIsAllowUse(Context appContext, boolean is_allow_use) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsAllowUse", is_allow_use);
        return editor.commit();
    }
    
    /**
     * New-version flag, kept under a different key from the new-version dialog flag.
     */
    public static boolean GetIsHasNewVersion(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsHasNewVersion", false);
    }
    
    public static boolean SetIsHasNewVersion(Context appContext, boolean is_has_new_version) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsHasNewVersion", is_has_new_version);
        return editor.commit();
    }


    /**
     * Token-needs-logout flag in the session file. The logout wipe clears it back to false.
     */
    public static boolean GetIsTokenNeedLogout(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsTokenNeedLogout", false);
    }
    
    public static boolean SetIsTokenNeedLogout(Context appContext, boolean is_token_need_logout) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsTokenNeedLogout", is_token_need_logout);
        return editor.commit();
    }
    

    /**
     * Shopping-basket flag, false until written.
     */
    public static boolean GetIsShowShoppingBasket(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsShowShoppingBasket", false);
    }
    
    public static boolean SetIsShowShoppingBasket(Context appContext, boolean is_show_shopping_basket) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsShowShoppingBasket", is_show_shopping_basket);
        return editor.commit();
    }

    /**
     * Uses a snake_case key, "is_show_ewallet_dashboard", unlike most neighbouring flags. Any
     * other code that reads the file directly must use that exact spelling.
     */
    public static boolean isShowWalletDashboard(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("is_show_ewallet_dashboard", false);
    }

    public static boolean setShowWalletDashboard(Context appContext, boolean is_show_ewallet_dashboard) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("is_show_ewallet_dashboard", is_show_ewallet_dashboard);
        return editor.commit();
    }

    /**
     * Reads "is_show_lockscreen", which is independent of the "PrefLockScreen" flag behind
     * getPrefLockScreen.
     */
    public static boolean isShowLockScreen(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        return savedSession.getBoolean("is_show_lockscreen", false);
    }

    public static boolean setShowLockScreen(Context appContext, boolean is_show_lockscreen) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("is_show_lockscreen", is_show_lockscreen);
        return editor.commit();
    }


    /**
     * Highlight flag in KeyNotClear, so it survives logout. It defaults to false.
     */
    public static boolean GetHilight(Context appContext) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        return savedSession.getBoolean("IsHilight", false);
    }

    public static boolean SetHilight(Context appContext, boolean is_condition) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putBoolean("IsHilight", is_condition);
        return editor.commit();
    }

    /**
     * The device identifiers from here on (device_id, phone_number, wifi_address, android_id,
     * real_device_id) live in KeyNotClear and survive logout. This class only stores what callers
     * pass in and never queries the system for them.
     */
    public static String getDeviceId(Context appContext) {
        return appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE).getString("device_id","");
    }

    public static boolean setDeviceId(Context appContext, String result) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("device_id", result);
        return editor.commit();
    }
    /**
     * Phone number string, empty until setPhoneNumber has run.
     */
    public static String getPhoneNumber(Context appContext) {
        return appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE).getString("phone_number","");
    }

    public static boolean setPhoneNumber(Context appContext, String result) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("phone_number", result);
        return editor.commit();
    }
    /**
     * Wifi address string, stored and returned as is.
     */
    public static String getWifiAddress(Context appContext) {
        return appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE).getString("wifi_address","");
    }

    public static boolean setWifiAddress(Context appContext, String result) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("wifi_address", result);
        return editor.commit();
    }
    /**
     * Android id as last written by setAndroidId, with an empty default.
     */
    public static String getAndroidId(Context appContext) {
        return appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE).getString("android_id","");
    }

    public static boolean setAndroidId(Context appContext, String result) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("android_id", result);
        return editor.commit();
    }
    /**
     * "real_device_id" is a separate key from "device_id". The two can hold different values.
     */
    public static String getRealDeviceId(Context appContext) {
        return appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE).getString("real_device_id","");
    }

    public static boolean setRealDeviceId(Context appContext, String result) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("real_device_id", result);
        return editor.commit();
    }

    /**
     * App-load cache string in KeyNotClear, so it is kept across logouts.
     */
    public static String getCacheLoadApp(Context appContext) {
        return appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE).getString("Cache_load_app","");
    }

    public static boolean setCacheLoadApp(Context appContext, String result) {
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_NOTCLEAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.putString("Cache_load_app", result);
        return editor.commit();
    }


    /**
     * clear() followed by commit() removes every key in the session file in one write. The commit
     * result is ignored, and the KeyNotClear and "DeviceData" files are untouched.
     */
    public static void ClearPreferencesFromCurrentBuzzeBeesToken(Context appContext){
        SharedPreferences savedSession = appContext.getSharedPreferences(PREF_KEY_USERLOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedSession.edit();
        editor.clear();
        editor.commit();

    }
    /**
     * FLAG_ACTIVITY_CLEAR_TASK, used below, was added in API level 11, and the annotation tells
     * lint that this method targets that level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void Logout(Context objActivityContext, boolean isAutoLoginFB){
        // All three logout variants log the same text, so the log alone does not show which one
        // ran.
        Log.i("UserLogin", "public static void Logout(final Context objActivityContext) {");

        // Runs first, while the session file still holds the current tokens and ids.
        BBUtil.callLogout(objActivityContext);
        // Empties the static popup queue held by AppSetting and two local file stores, so none of
        // them carries over from the signed-out session.
        AppSetting.QUEUE_MESSAGEPOPUPS.clear();
        LocalFileHelper.clearPostAsyncFile();
        LocalFileHelper.clearCatchFile();

        // The application context is used so the wipe and the system services resolve at app level
        // rather than through a short-lived activity.
        ClearPreferencesFromCurrentBuzzeBeesToken(objActivityContext.getApplicationContext());

        // cancelAll removes every notification this app has posted. NotificationBarUtil then runs
        // its own clearing.
        NotificationManager nMgr = (NotificationManager) objActivityContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        NotificationBarUtil.ClearCurrentNotification(objActivityContext.getApplicationContext());
        BBUtil.unRegisterGCM(objActivityContext.getApplicationContext());

        // This must come after the wipe: written earlier, it would be erased by clear(). The
        // choice of auto-login is the session value that survives logout.
        UserLogin.SetIsAutoLoginFB(objActivityContext, isAutoLoginFB);
        // NEW_TASK allows the start from a non-Activity context, and together with CLEAR_TASK it
        // drops the existing activities so MainActivity becomes the only one. The isLogout extra
        // is set to true for MainActivity to read.
        Intent intent = new Intent(objActivityContext, MainActivity.class);
        intent.putExtra("isLogout", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        objActivityContext.startActivity(intent);

        // Restart with a fresh process after the login screen was launched
        try {
            // The process kills itself right after startActivity has been requested, and the
            // system starts the launched activity in a new process. Any exception from the kill is
            // swallowed, and the method then returns normally.
            int pid = Process.myPid();
            Process.killProcess(pid);
        } catch (Exception e) {

        }
    }


    /**
     * Runs the same teardown as Logout but finishes the given Activity instead of launching
     * MainActivity, and leaves the process running. Activities below it in the back stack stay in
     * place.
     */
    public static void LogoutActivity(Activity objActivityContext, boolean isAutoLoginFB){
        Log.i("UserLogin", "public static void Logout(final Context objActivityContext) {");

        BBUtil.callLogout(objActivityContext);
        AppSetting.QUEUE_MESSAGEPOPUPS.clear();
        LocalFileHelper.clearPostAsyncFile();
        LocalFileHelper.clearCatchFile();

        ClearPreferencesFromCurrentBuzzeBeesToken(objActivityContext.getApplicationContext());

        NotificationManager nMgr = (NotificationManager) objActivityContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        NotificationBarUtil.ClearCurrentNotification(objActivityContext.getApplicationContext());
        BBUtil.unRegisterGCM(objActivityContext.getApplicationContext());

        // As in Logout, the auto-login choice is written after the wipe so it survives.
        UserLogin.SetIsAutoLoginFB(objActivityContext, isAutoLoginFB);

        // Only this activity is finished. Where the user lands next depends on the remaining back
        // stack.
        objActivityContext.finish();

    }
    /**
     * Same teardown again, with no navigation, no finishing and no process kill. The caller
     * decides the next screen, and the session file has already been wiped apart from the
     * auto-login flag written last.
     */
    public static void LogoutNotClose(Context objActivityContext, boolean isAutoLoginFB){
        Log.i("UserLogin", "public static void Logout(final Context objActivityContext) {");

        BBUtil.callLogout(objActivityContext);
        AppSetting.QUEUE_MESSAGEPOPUPS.clear();
        LocalFileHelper.clearPostAsyncFile();
        LocalFileHelper.clearCatchFile();

        ClearPreferencesFromCurrentBuzzeBeesToken(objActivityContext.getApplicationContext());

        NotificationManager nMgr = (NotificationManager) objActivityContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        NotificationBarUtil.ClearCurrentNotification(objActivityContext.getApplicationContext());
        BBUtil.unRegisterGCM(objActivityContext.getApplicationContext());

        UserLogin.SetIsAutoLoginFB(objActivityContext, isAutoLoginFB);
     }

}
