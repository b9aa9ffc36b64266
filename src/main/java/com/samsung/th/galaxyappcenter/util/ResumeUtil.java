/*
 * Sends a resume request no more often than a set interval, carrying the user's token and device
 * details. It then stores the refreshed token and feature flags from the reply and can show one of
 * the logout, blocked-use or new-version dialogs. callResume decides whether a request is due from
 * a timestamp kept in UserLogin; inside the interval it only re-runs handleTableVersion on the
 * flags saved last time. The success callback writes the flags before it calls handleTableVersion,
 * so the dialog decision reads the values just stored. Each showDialog method works on a live
 * activity and does nothing if that activity is finishing.
 */
package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.api.Url;

import java.util.Date;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeUtil {
	/**
	 * Log tag for the flow's progress messages; failures to load string resources are logged under
	 * TAG instead.
	 */
	private static String LOGCAT = "gift.resume";
	private static String TAG = ResumeUtil.class.getName();

	/**
	 * forceCall skips the time check. FlagSplash holds back both dialog paths in the success
	 * callback, though the reply is still stored. The callback checks mActivity for null and,
	 * without one, only stores the reply.
	 */
	public static void callResume(final Context mContext,final Activity mActivity, boolean forceCall, final boolean FlagSplash)
	{	
		long difftime = 0;
		long lastResumeTime = UserLogin.GetLastResumeTime(mContext);
		Date date = new Date();
		// Elapsed whole seconds since the last request: a stored 1,000,000 ms and a current
		// 1,090,000 ms give 90, which is then compared with AppSetting.RESUME_TIME.
		difftime = ((date.getTime() - lastResumeTime) / 1000);
		// A stored time of 0 forces the request, as does forceCall; otherwise the request waits
		// until more than RESUME_TIME seconds have passed.
		if ((difftime > AppSetting.RESUME_TIME) || (lastResumeTime == 0) || forceCall) {			
			String strTokenBuzzeBees = UserLogin.GetTokenBuzzeBees(mContext);	
			// Without a token nothing is sent, the timestamp is left unchanged and no dialog check
			// runs, so the next call tries again.
			if (strTokenBuzzeBees != null && !strTokenBuzzeBees.equals(""))
			{	
			HttpParams param = new HttpParams();
			
			String platform = Build.MANUFACTURER + " " + Build.MODEL;
			String AndroidVersion = Build.VERSION.RELEASE;
			String versionName = "";
			// If the package lookup fails, versionName stays empty and client_version carries only
			// the two prefixes.
			try {
				// ---get the package info---
				versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e) {
				Log.i(LOGCAT, "Can't get versionName:" + e.getMessage());
			}
			String carrier = PhoneManagerUtil.GetSimOperator(mContext);
			param.addPart("access_token", UserLogin.GetTokenFacebook(mContext));
			param.addPart("uuid", UserLogin.getDeviceId(mContext));
			param.addPart("platform", platform);
			param.addPart("os", "android " + AndroidVersion);
			param.addPart("advertising_id", UserLogin.GetAdsId(mContext));
			param.addPart("client_version", AppSetting.AUTH_BUZZEBEES_PREFIX + AppSetting.APP_PREFIX + versionName);
			param.addPart("device_token", UserLogin.GetGCM_ID(mContext));
			// The notification setting is sent as the text "true" or "false".
			if(UserLogin.GetIsNotificationOn(mContext)) {
				param.addPart("device_noti_enable", "true");
			}
			else {
				param.addPart("device_noti_enable", "false");
			}
			param.addPart("mac_address", UserLogin.getAndroidId(mContext));			
			param.addPart("carrier", carrier);
			param.addPart("contact_number", UserLogin.getPhoneNumber(mContext));
			
			param.addPart("transfer_points", "manual");
			
			// POST to the resume endpoint with the current token in the header; the reply is
			// handled by the listener below.
			new HttpRequest.Builder(mActivity, Url.resume(AppSetting.API_URL_BUZZEBEES))
			.tokenHeader(strTokenBuzzeBees)
			.params(param)
			.method(HttpRequest.HttpMethod.POST)         
			.callback(new ResponseListener() {

				@Override
				public void successfully(String tag, int statusCode,
				Headers headers, String body) {        
					// The token is saved in its own try block, so a reply that parses but lacks
					// the version object still refreshes it.
					try {
						JSONObject jObj = new JSONObject(body);					  
						String token = JsonUtil.getString(jObj, "token");					   
						UserLogin.SetTokenBuzzeBees(mContext, token);					   
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// getJSONObject throws when "version" is missing, which skips every flag write
					// and lands in the catch below that shows the error dialog; flags written
					// before a later failure stay stored.
					try {
						JSONObject jObj = new JSONObject(body);
						JSONObject jObjV = jObj.getJSONObject("version");
						String token = JsonUtil.getString(jObj, "token");
								 
						UserLogin.SetTokenBuzzeBees(mContext, token);
						 
						UserLogin.SetIsAllowUse(mContext, JsonUtil.getBoolean(jObjV, "allow_use"));
						UserLogin.SetIsHasNewVersion(mContext, JsonUtil.getBoolean(jObjV, "has_new_version"));
						UserLogin.SetIsTokenNeedLogout(mContext, JsonUtil.getBoolean(jObjV, "token_need_logout"));
						UserLogin.SetIsShowShoppingBasket(mContext, JsonUtil.getBoolean(jObjV,"is_show_shopping_basket_button_on_marketplace_buzzebees"));
						
						UserLogin.SetIsShowIntro(mContext, JsonUtil.getBoolean(jObjV, "is_show_intro"));
						UserLogin.SetIsShowWhatsHot(mContext, JsonUtil.getBoolean(jObjV, "is_show_whatshot"));
						UserLogin.SetIsShowMkp(mContext, JsonUtil.getBoolean(jObjV, "is_show_marketplace"));
						UserLogin.SetIsShowMkpTab(mContext, JsonUtil.getBoolean(jObjV, "is_show_marketplace_tab"));
						UserLogin.SetIsShowSurveyTab(mContext, JsonUtil.getBoolean(jObjV, "is_show_survey_tab"));
						UserLogin.SetIsShowTopUp(mContext, JsonUtil.getBoolean(jObjV, "is_show_topup_tab"));
						UserLogin.SetIsShowWinner(mContext, JsonUtil.getBoolean(jObjV, "is_show_winner_tab"));
						UserLogin.setShowWalletDashboard(mContext, JsonUtil.getBoolean(jObjV, "is_show_ewallet_dashboard"));
						UserLogin.setShowLockScreen(mContext, JsonUtil.getBoolean(jObjV, "is_show_lockscreen"));
						// userLevel has its own try block, so a failure there does not trigger the
						// error dialog.
						try {							
							UserLogin.setUserLevel(mContext, JsonUtil.getString(jObj, "userLevel"));							
						}
						catch (Exception e) {
							Log.i(LOGCAT, "Can't get sponsor data:" + e.getMessage());
						}
						
						String resume_message = JsonUtil.getString(jObj, "resume_message");
						// With no activity the flags are stored but nothing is shown; later
						// handleTableVersion calls read them back.
						if (mActivity != null)
						{	
							// On the splash screen both the version dialogs and the resume message
							// are held back.
							if (!FlagSplash)
							{	
								handleTableVersion(mContext,mActivity);
							}	
							
							// The server's resume message is shown only when it is non-empty, and
							// in addition to any dialog from handleTableVersion.
							if (resume_message != null && !resume_message.equals("") && !FlagSplash)
							{
								DialogUtil.showDialogMessage(mActivity, resume_message);	
							}
						}
					}
					catch (Exception e) {
						if (mActivity != null)
						{
							String strApp_name = "";
							String strBuzzebees_error_message = "";
							String strBuzzebees_error_message_th = "";
							// A resource that fails to load leaves its string empty, so the dialog
							// still shows whatever did load.
							try 
							{
								strApp_name = mContext.getString(R.string.app_name);
								strBuzzebees_error_message = mContext.getString(R.string.buzzebees_error_message);
								strBuzzebees_error_message_th = mContext.getString(R.string.buzzebees_error_message_th);
							}
							catch (Exception ex) 
							{
								 Log.i(TAG,"Exception := " + ex.toString()); 
							}							
							// The two messages are joined with CRLF so both appear in one dialog
							// body.
							showDialogBuzzebeesError(strApp_name, strBuzzebees_error_message + "\r\n" + strBuzzebees_error_message_th, mActivity);
						}
					}
				}

				// On failure nothing is stored and the base listener's handling runs.
				@Override
				public void failure(String tag, int statusCode,  Headers headers, String body) {							
					super.failure(tag, statusCode, headers, body);
				}
			}).build();
			
			// The time is saved right after the request is built, not in the success callback, so
			// a failed request still starts a new interval.
			lastResumeTime = date.getTime();
			UserLogin.SetLastResumeTime(mContext, lastResumeTime);
		  }	
		}
		else
		{	
			// Inside the interval no request is made; the flags saved by an earlier reply are
			// checked again.
			handleTableVersion(mContext,mActivity);
		}
	}
	/**
	 * Checks the stored flags in priority order: a logout requirement beats a blocked-use flag,
	 * which beats a new version, so only the first match shows a dialog. mActivity goes straight
	 * to the showDialog methods, which dereference it.
	 */
	public static void handleTableVersion(Context mContext, Activity mActivity){
		if (UserLogin.GetIsTokenNeedLogout(mContext))
		{
			Log.i(LOGCAT, "this token need to logout...");
			String strApp_name = "";
			String strNeedLogout_message = "";
			try 
			{
				strApp_name = mContext.getString(R.string.app_name);
				strNeedLogout_message = mContext.getString(R.string.auth_token_need_logout);
			}
			catch (Exception ex) 
			{
				 Log.i(TAG,"Exception := " + ex.toString()); 
			}
			showDialogNeedLogout(strApp_name, strNeedLogout_message, mActivity);
		}
		else if (!UserLogin.GetIsAllowUse(mContext))
		{
			Log.i(LOGCAT, "don't allow use, close application...");
			String strApp_name = "";
			String strAllow_use_message = "";
			try 
			{
				strApp_name = mContext.getString(R.string.app_name);
				strAllow_use_message = mContext.getString(R.string.auth_allow_use_message);
			}
			catch (Exception ex) 
			{
				 Log.i(TAG,"Exception := " + ex.toString()); 
			}
			showDialogAllowUse(strApp_name, strAllow_use_message, mActivity);
		}
		else if (UserLogin.GetIsHasNewVersion(mContext))
		{
			Log.i(LOGCAT, "have new version?");
			String strApp_name = "";
			String strHas_new_version_message = "";
			try 
			{
				strApp_name = mContext.getString(R.string.app_name);
				strHas_new_version_message = mContext.getString(R.string.auth_has_new_version_message);
			}
			catch (Exception ex) 
			{
				 Log.i(TAG,"Exception := " + ex.toString()); 
			}
			showDialogHasNewVersion(strApp_name, strHas_new_version_message, mActivity);
		}
		else 
		{
			Log.i(LOGCAT, "do nothing...");
		}
	}
	
	/**
	 * The dialog cannot be cancelled and its only button closes it. The isFinishing check keeps a
	 * dialog from being attached to an activity that is closing.
	 */
	public static void showDialogBuzzebeesError(String header, String message, final Activity mActivity)
	{
		if (!mActivity.isFinishing()) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(header);  
			builder.setMessage(message)
			       .setCancelable(false)
			       .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			    	@Override
					public void onClick(DialogInterface p_dialog , int id) {
					    	p_dialog.cancel();
					}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Back cannot dismiss this dialog, so Ok, which logs the user out through
	 * UserLogin.LogoutActivity, is the only way to close it.
	 */
	public static void showDialogNeedLogout(String header, String message, final Activity mActivity)
	{
		if (!mActivity.isFinishing()) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(header);  
			builder.setMessage(message)
			    .setCancelable(false)
			    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface p_dialog , int id) {
						p_dialog.cancel();
						UserLogin.LogoutActivity(mActivity, false);
					}
			});
			AlertDialog alert = builder.create();
			alert.show();
			
		}
	}
	
	/**
	 * Yes opens the store listing for AppSetting.UriPlayStoreGift and No logs the user out; the
	 * dialog cannot be cancelled, so one of the two must be chosen.
	 */
	public static void showDialogAllowUse(String header, String message, final Activity mActivity)
	{
		if (!mActivity.isFinishing()) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(header);  
			builder.setMessage(message)
			       .setCancelable(false)
				   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface p_dialog , int id) {
							p_dialog.cancel();
							String appNameBuzzebees = AppSetting.UriPlayStoreGift;
							try {
								// The market scheme needs a store app; without one, the
								// ActivityNotFoundException branch opens the web listing instead.
								mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appNameBuzzebees))); 
							}
							catch (ActivityNotFoundException anfe) {
								mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appNameBuzzebees))); 
							}
						}
				})
				   .setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface p_dialog , int id) {
							p_dialog.cancel();
							UserLogin.LogoutActivity(mActivity, false);
						}
				});
			
			AlertDialog alert = builder.create();
			alert.show();	
			
		}
	}
	
	/**
	 * A stored flag keeps this dialog from stacking on every resume. It is set before the dialog
	 * shows; Yes clears it so the prompt can return, and No leaves it set so the prompt stays
	 * hidden.
	 */
	public static void showDialogHasNewVersion(String header, String message, final Activity mActivity)
	{
		if (!mActivity.isFinishing()) 
		{			
			if (!UserLogin.GetIsshowDialogHasNewVersion(mActivity.getApplicationContext())) 
			{
				try 
				{
					// The flag is set before building, so if show throws, the flag stays true and
					// the prompt stays suppressed afterwards.
					UserLogin.SetIsshowDialogHasNewVersion(mActivity.getApplicationContext(), true);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle(header);  
					builder.setMessage(message)
					       .setCancelable(false)
						   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface p_dialog , int id) {
									p_dialog.cancel();
									UserLogin.SetIsshowDialogHasNewVersion(mActivity.getApplicationContext(), false);
									String appNameBuzzebees = AppSetting.UriPlayStoreGift;
									try {
										mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appNameBuzzebees))); 
									}
									catch (ActivityNotFoundException anfe) {
										mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appNameBuzzebees))); 									
									}
								}
						})
						   .setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface p_dialog , int id) {
								p_dialog.cancel();
								UserLogin.SetIsshowDialogHasNewVersion(mActivity.getApplicationContext(), true);
							}
						});
					
					AlertDialog alert = builder.create();
					alert.show();
				}
				catch (Exception ex) 
				{
					 Log.e(LOGCAT,"Unable to showDialogHasNewVersion():" + ex.getMessage());
				}
			}
		}
	}	
}
