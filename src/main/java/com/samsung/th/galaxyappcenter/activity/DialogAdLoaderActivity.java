/*
 * Shows a full-screen loading view for a campaign ad, received as the "campaign" intent extra, and
 * moves the user into the survey screen once the ad content is ready. onCreate builds the download
 * manager and then calls doWatchAdd, which branches on a device check, the ad type, a cached file
 * and connectivity. For a video ad, a local file whose length equals the advertised size is
 * reused. Otherwise startDownload asks for permissions and enqueues a DownloadRequest, whose
 * listener callbacks are relayed through mHandler to updateItemView. When the download reports
 * completion, or at once for image ads while online, startSurveyIntent hands the campaign as JSON
 * to SurveyActivity and finishes this activity; campaigns flagged as delivered first need a
 * non-blank first name, last name and address on the profile.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v3.activity.SurveyActivity;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.v2.listener.OnSurveyListener;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v2.models.survey.SubmitSurveyModel;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.LibConst;
import com.samsung.th.galaxyappcenter.LibUserLogin;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.control.download.DownloadListener;
import com.samsung.th.galaxyappcenter.control.download.DownloadManager;
import com.samsung.th.galaxyappcenter.control.download.DownloadRequest;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnimationPoint;
import com.samsung.th.galaxyappcenter.util.AsyncFileLoader;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.LogUtil;

import java.io.File;

/**
 * Implements DownloadListener so the DownloadManager built in initDownloadManager can report
 * request state back to this activity; the callbacks post messages and leave all view work to
 * mHandler.
 */
public class DialogAdLoaderActivity extends FragmentActivity implements DownloadListener
{
	private String TAG = DialogAdLoaderActivity.class.getName();
	Integer[] arrImg;
	private Handler gHandler;
	private int gScreenHeight;
	private int gScreenWidth;
	private int paramCampaignID;

	private ProgressBar pbLoadingAds;

	private static final String IMAGE_CACHE_DIR = "cache_market";

	/**
	 * Read from the "campaign" extra in initialParam and required from then on: doWatchAdd,
	 * getOutputFile and startDownload read its campaignExtra.campaignExtraAd chain directly.
	 */
	private CampaignView paramCampaign;

	/**
	 * Consulted before any download or survey start, including the retry button of dialog 1.
	 */
	private ConnectionDetector cd;

	SharedPreferences preferenceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because the platform rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.survey_v2_loading);
		// A zero transition removes the enter animation, so the loading layout appears in place.
		overridePendingTransition(0, 0);

		// Set Language to UI
		LanguageSetting.SetLanguage(getApplicationContext());

		// global controls
		gHandler = new Handler();
		// gHandler and cd are created here, before initialParam, because doWatchAdd runs within
		// this same onCreate and can call showToast (which posts to gHandler) and
		// cd.isConnectingToInternet.
		cd = new ConnectionDetector(getApplicationContext());

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// get device with and height
		DisplayMetrics displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		gScreenHeight = displayMetrics.heightPixels;
		gScreenWidth = displayMetrics.widthPixels;

		int i = gScreenWidth;
		i = gScreenHeight;
		preferenceManager = PreferenceManager.getDefaultSharedPreferences(DialogAdLoaderActivity.this);

		// Logs, but does not block, every strict-mode violation on this thread; doWatchAdd later
		// replaces this policy with permitAll on SDK levels above 9.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		// Must run before initialParam, because the chain initialParam, initialLayout, doWatchAdd,
		// startDownload ends in mDownloadManager.enqueue, and mDownloadManager stays null until
		// this call.
		initDownloadManager();

		initialParam();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		LogUtil.LogI("buzzebees.market", "public void onPause() {");
		// Suppresses the exit animation when the activity leaves the foreground, matching the zero
		// transition set in onCreate.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LogUtil.LogI("buzzebees.market", "public void onStop() {");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		LogUtil.LogI("buzzebees.market", "public void onRestart() {");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogUtil.LogI("buzzebees.market", "public void onDestroy() {");

		// request_ is assigned only in startDownload, so for image ads or refused permissions it
		// is still null here; any exception delete raises is printed instead of propagating out of
		// onDestroy.
		try{
			mDownloadManager.delete(request_);
		}catch(Exception error){
			error.printStackTrace();
		}

	}

	private RelativeLayout contentVideo;
	private TextView tvPercentLoader;
	private ProgressBar progress_bar_video;
	private void initialParam()
	{
		// The extra is required: initialLayout dereferences paramCampaign immediately after this
		// line.
		paramCampaign = (CampaignView)getIntent().getSerializableExtra("campaign");
		initialLayout();
	}

	/**
	 * Binds the percentage text and progress bar that updateItemView writes to, then starts the ad
	 * flow at once by calling doWatchAdd without a view.
	 */
	private void initialLayout()
	{
		// content
		contentVideo = (RelativeLayout)findViewById(R.id.contentVideo);
		tvPercentLoader = (TextView)findViewById(R.id.tvPercentLoader);
		progress_bar_video = (ProgressBar)findViewById(R.id.progress_bar_video);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
		tvPercentLoader.setTypeface(font);

		// The video container holding the download progress views is shown only for type "video";
		// image ads keep it hidden because no download progress is displayed for them here.
		if(paramCampaign.campaignExtra.campaignExtraAd.Type.equals("video")){
			contentVideo.setVisibility(View.VISIBLE);
		}else{
			contentVideo.setVisibility(View.GONE);
		}
		
		doWatchAdd(null);
		
	}

	// Event Import Source Video & Picture ---------------------------------------------------------------------
	@SuppressLint("NewApi")
	public void doWatchAdd(View v)
	{
		// Devices failing this check are sent to a store listing instead of seeing the ad: the
		// market: URI opens an installed store app, and if none handles it the
		// ActivityNotFoundException branch opens the web page for the same package id.
		if (!BBUtil.IsSamsungMobile())
		{
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ic.buzzebees")));
			}
			catch (ActivityNotFoundException anfe)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=ic.buzzebees")));
			}
		}
		else
		{
			if (paramCampaign.campaignExtra.campaignExtraAd.Type.equals("video"))
			{
				// Advertised size of the first ad item in bytes, converted by CTypeLong; only item
				// 0 is used for video. The next check reuses a local file only when its length
				// equals this value, e.g. with Size "5242880" a cached file of exactly 5242880
				// bytes goes straight to the survey, while a partial file of 4000000 bytes leads
				// to a new download.
				final long lgFileSize = BBUtil.CTypeLong(paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(0).Size);
	
				if (Build.VERSION.SDK_INT > 9)
				{
					// Replaces the logging policy from onCreate so the file checks that follow run
					// without strict-mode reports.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
	
				// ------------------------------------- Start Video Player -------------------------------------
				if (getOutputFile().exists() && getOutputFile().length() > 0 && getOutputFile().length() == lgFileSize)
				{
					// have already file save on phone
					if(BBUtil.CtypeBoolean(paramCampaign.Delivered)){
						// Delivered campaigns need a first name, last name and address that are
						// non-null and non-blank after trimming; if any is missing the address
						// dialog is shown instead of the survey.
						if(LibUserLogin.GetFirstName(getApplicationContext()) != null && !LibUserLogin.GetFirstName(getApplicationContext()).trim().equals("")  
								&& LibUserLogin.GetLastName(getApplicationContext()) != null && !LibUserLogin.GetLastName(getApplicationContext()).trim().equals("")
								&& LibUserLogin.GetAddress(getApplicationContext()) != null && !LibUserLogin.GetAddress(getApplicationContext()).trim().equals("")){
							
							// Passes the cached video path; the last boolean is whether the stored
							// locale equals "1054". startSurveyIntent finishes this activity after
							// launching the survey.
							startSurveyIntent(getApplicationContext(), UserLogin.GetTokenBuzzeBees(getApplicationContext()), AppSetting.API_URL_BUZZEBEES, paramCampaign,
									getPathOutputFile(), true, UserLogin.GetLocale(getApplicationContext()).equals("1054"), onSurveyListener);
							
						}else{
							// The dialog is not cancelable: Yes opens ProfileSettingActivity and
							// finishes this activity, No only dismisses the dialog and leaves the
							// loading screen open with no survey started.
							AlertDialog.Builder builder = new AlertDialog.Builder(DialogAdLoaderActivity.this);
		    				builder.setTitle(getString(R.string.dialog_title_address)).setMessage(getString(R.string.dialog_msg_address)).setCancelable(false)
		    						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
		    				{
		    					public void onClick(final DialogInterface dialog, final int id)
		    					{
		    						dialog.cancel();
		    						
		    						Intent intent = new Intent(getApplicationContext(), ProfileSettingActivity.class);
									startActivity(intent);	
									finish();
									
		    					}
		    				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
		    				{
		    					public void onClick(final DialogInterface dialog, final int id)
		    					{
		    						dialog.cancel();
		    					}
		    				});
		    				final AlertDialog alert = builder.create();
		    				alert.show();
						}		
					}else{
						
						// Undelivered campaigns skip the profile check and start the survey with
						// the cached file.
						startSurveyIntent(getApplicationContext(), UserLogin.GetTokenBuzzeBees(getApplicationContext()), AppSetting.API_URL_BUZZEBEES, paramCampaign,
								getPathOutputFile(), true, UserLogin.GetLocale(getApplicationContext()).equals("1054"), onSurveyListener);
										
					}
						
					
				}
				else
				{
					// No download is tried offline; the user gets a toast and stays on this
					// screen.
					if (cd.isConnectingToInternet())
					{
						final WifiManager wManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
	
						// Files above 10 MiB (10 × 1024 × 1024 = 10485760 bytes) prompt the user
						// only while Wi-Fi is off; e.g. a 12000000-byte video on mobile data asks
						// first, while a 5000000-byte one downloads at once. Both answers start
						// the download, and Yes also turns Wi-Fi on first.
						if (lgFileSize > 10 * 1024 * 1024 && !wManager.isWifiEnabled())
						{
	
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(getString(R.string.dialog_message_alert_wifi)).setCancelable(false)
									.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
									{
										public void onClick(final DialogInterface dialog, final int id)
										{
											dialog.cancel();
											wManager.setWifiEnabled(true);
											startDownload(null);
										}
									}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
									{
										public void onClick(final DialogInterface dialog, final int id)
										{
											dialog.cancel();
											startDownload(null);
										}
									});
							final AlertDialog alert = builder.create();
							alert.show();
	
						}
						else
						{
							startDownload(null);
						}
					}
					else
					{
						showToast(getString(R.string.message_error_connection));
					}
				}
				// ------------------------------------- End Video Player -------------------------------------
			}
			else
			{
				// ------------------------------------- Start Image Ad Player -------------------------------------
				if (Build.VERSION.SDK_INT > 9)
				{
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
	
				// Polls the AsyncFileLoader every 100 ms. While it runs, the dialog progress is
				// set from getLoadedBytePercent and another empty message is queued; cancellation
				// dismisses the dialog; completion hands over to the survey. _fileLoader and
				// _progressDialogDownload must exist before the first message, as the retry button
				// in onCreateDialog arranges by creating the loader and showing dialog 0 first.
				_progressHandler = new Handler()
				{
					@Override
					public void handleMessage(final Message msg)
					{
						super.handleMessage(msg);
	
						if (_fileLoader.isCancelled())
						{
							_progressDialogDownload.dismiss();
							LogUtil.LogD(LOGCAT, "load canceled | msg " + msg);
	
						}
						else if (_fileLoader.getStatus() == AsyncTask.Status.FINISHED)
						{
							// gIsShow is set before the survey starts, so later messages that
							// reach this branch do nothing more.
							if (IsAllLoadFromCache() && !gIsShow)
							{
								gIsShow = true;
	
								LogUtil.LogI(TAG, "CampaignDetailAdBuzzActivity");
								_progressDialogDownload.dismiss();
	
								// Same profile check as the cached-video path, with no video path
								// passed on.
								if(BBUtil.CtypeBoolean(paramCampaign.Delivered)){
									if(LibUserLogin.GetFirstName(getApplicationContext()) != null && !LibUserLogin.GetFirstName(getApplicationContext()).trim().equals("")  
											&& LibUserLogin.GetLastName(getApplicationContext()) != null && !LibUserLogin.GetLastName(getApplicationContext()).trim().equals("")
											&& LibUserLogin.GetAddress(getApplicationContext()) != null && !LibUserLogin.GetAddress(getApplicationContext()).trim().equals("")){
										
										startSurveyIntent(getApplicationContext(), UserLogin.GetTokenBuzzeBees(getApplicationContext()), AppSetting.API_URL_BUZZEBEES, paramCampaign,
												null, true, UserLogin.GetLocale(getApplicationContext()).equals("1054"), onSurveyListener);
										
									}else{
										AlertDialog.Builder builder = new AlertDialog.Builder(DialogAdLoaderActivity.this);
					    				builder.setTitle(getString(R.string.dialog_title_address)).setMessage(getString(R.string.dialog_msg_address)).setCancelable(false)
					    						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
					    				{
					    					public void onClick(final DialogInterface dialog, final int id)
					    					{
					    						dialog.cancel();
					    						
					    						Intent intent = new Intent(getApplicationContext(), ProfileSettingActivity.class);
												startActivity(intent);	
												finish();
												
					    					}
					    				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
					    				{
					    					public void onClick(final DialogInterface dialog, final int id)
					    					{
					    						dialog.cancel();
					    					}
					    				});
					    				final AlertDialog alert = builder.create();
					    				alert.show();
									}		
								}else{
									
									startSurveyIntent(getApplicationContext(), UserLogin.GetTokenBuzzeBees(getApplicationContext()), AppSetting.API_URL_BUZZEBEES, paramCampaign,
											null, true, UserLogin.GetLocale(getApplicationContext()).equals("1054"), onSurveyListener);
											
								}
								
									
							}
							else
							{
								for (int index = 0; index < paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.size(); index++)
								{
									String strSrc = paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(index).Src;
	
								}
							}
						}
						else
						{
							_progressDialogDownload.setProgress(_fileLoader.getLoadedBytePercent());
							// Re-queues this handler; the loop ends once the loader reports
							// cancelled or finished.
							_progressHandler.sendEmptyMessageDelayed(0, 100);
						}
					}
				};
	
				// Online image ads go straight to the survey, without the loader polled by the
				// handler above.
				if (cd.isConnectingToInternet())
				{
					if(BBUtil.CtypeBoolean(paramCampaign.Delivered)){
						if(LibUserLogin.GetFirstName(getApplicationContext()) != null && !LibUserLogin.GetFirstName(getApplicationContext()).trim().equals("")  
								&& LibUserLogin.GetLastName(getApplicationContext()) != null && !LibUserLogin.GetLastName(getApplicationContext()).trim().equals("")
								&& LibUserLogin.GetAddress(getApplicationContext()) != null && !LibUserLogin.GetAddress(getApplicationContext()).trim().equals("")){
							
							startSurveyIntent(getApplicationContext(), UserLogin.GetTokenBuzzeBees(getApplicationContext()), AppSetting.API_URL_BUZZEBEES, paramCampaign,
									null, true, UserLogin.GetLocale(getApplicationContext()).equals("1054"), onSurveyListener);
							
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(DialogAdLoaderActivity.this);
		    				builder.setTitle(getString(R.string.dialog_title_address)).setMessage(getString(R.string.dialog_msg_address)).setCancelable(false)
		    						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
		    				{
		    					public void onClick(final DialogInterface dialog, final int id)
		    					{
		    						dialog.cancel();
		    						
		    						Intent intent = new Intent(getApplicationContext(), ProfileSettingActivity.class);
									startActivity(intent);	
									finish();
									
		    					}
		    				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
		    				{
		    					public void onClick(final DialogInterface dialog, final int id)
		    					{
		    						dialog.cancel();
		    					}
		    				});
		    				final AlertDialog alert = builder.create();
		    				alert.show();
						}		
					}else{
						
						startSurveyIntent(getApplicationContext(), UserLogin.GetTokenBuzzeBees(getApplicationContext()), AppSetting.API_URL_BUZZEBEES, paramCampaign,
								null, true, UserLogin.GetLocale(getApplicationContext()).equals("1054"), onSurveyListener);
								
					}
		
				}
				else
				{
					showToast(getString(R.string.message_error_connection));
				}
				// ------------------------------------- End Image Ad Player -------------------------------------
			}
		}
	}

	// ---------------------------------------------- constant
	private static final String LOGCAT = "campaign.ad";

	// object file loader
	private AsyncFileLoader _fileLoader;

	// download handler
	private Handler _progressHandler;

	/**
	 * Created for id 0 by onCreateDialog and updated by _progressHandler; it stays null until
	 * showDialog(0) has run.
	 */
	private ProgressDialog _progressDialogDownload;
	private ProgressDialog _progressDialogRetry;

	/**
	 * Starts an AsyncFileLoader writing srcURL into getOutputFile(), which is a file only for
	 * video ads.
	 */
	private void initFileLoader(String srcURL)
	{
		File outputFile = getOutputFile();

		_fileLoader = new AsyncFileLoader(srcURL, outputFile);
		_fileLoader.execute();
	}

	/**
	 * Call only for video ads: getOutputFile returns null for any other type, and the
	 * getAbsolutePath call would then fail.
	 */
	private String getPathOutputFile()
	{
		File outputFile = getOutputFile();
		return outputFile.getAbsolutePath();
	}

	/**
	 * Builds the local video path as <data path>/AdVideo/<name>, creating the AdVideo folder if
	 * needed; any ad type other than "video" gets null.
	 */
	private File getOutputFile()
	{
		File outputFile = null;

		// single file
		if (paramCampaign.campaignExtra.campaignExtraAd.Type.equals("video"))
		{
			File sdCard = Environment.getExternalStorageDirectory();
			File directory = new File(LibConst.ANDROID_DATA_PATH(getApplicationContext()) + "/AdVideo");

			if (!directory.exists())
			{
				// mkdir creates only the last level, so the data path itself must already exist
				// for the folder to be made.
				directory.mkdir();
			}

			String strTempFileName = "";
			String[] arrTemp = null;

			// The name comes from the last path segment of Src when the split yields at least two
			// parts, else from Caption; e.g. "a/b/clip.mp4" splits into three parts and yields
			// "clip.mp4". startDownload repeats this rule, and both must stay identical or the
			// cache check in doWatchAdd will not find the downloaded file.
			arrTemp = paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(0).Src.split("/");
			strTempFileName = paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(0).Caption;
			if(arrTemp.length >= 2){
				strTempFileName = arrTemp[arrTemp.length - 1];			
			}
			
			if (!strTempFileName.contains(".mp4"))
			{
				strTempFileName = strTempFileName + strTempFileName + ".mp4";
			}

			outputFile = new File(directory, strTempFileName);
			LogUtil.LogI(LOGCAT, "vdo|outputFile.getAbsolutePath() = " + outputFile.getAbsolutePath());
		}

		return outputFile;
	}

	private int gCurrentDownloadImageIndex = 0;
	private boolean gIsShow = false;

	private boolean IsAllLoadFromCache()
	{
		boolean blnNotFind = false;
		
		if (!paramCampaign.campaignExtra.campaignExtraAd.Type.equals("video"))
		{
			for (int index = 0; index < paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.size(); index++)
			{
				String strSrc = paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(index).Src;
				blnNotFind = true;		
			}
		}

		return !blnNotFind;
	}

	private void initFileLoaderPIC(String srcURL)
	{

	}

	private File getOutputFilePIC(String strSrc)
	{
		return null;
	}

	/**
	 * Managed-dialog factory reached through showDialog(id): id 0 builds the download progress
	 * dialog, id 1 the retry dialog, and any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(final int id)
	{
		// instantiate needed class
		ProgressDialog _progressDialog = null;

		switch (id)
		{
			case 0:
			{
				_progressDialogDownload = new ProgressDialog(this);
				_progressDialogDownload.setIcon(R.drawable.launcher_app_icon);
				_progressDialogDownload.setTitle(getString(R.string.campaign_detail_ad_download_file));
				_progressDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// Back cannot close it, so the only way out is Cancel, which cancels the loader;
				// the polling handler then sees isCancelled and dismisses the dialog.
				_progressDialogDownload.setCancelable(false);
				_progressDialogDownload.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.campaign_detail_ad_btn_cancel),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								LogUtil.LogD(LOGCAT, "cancel");
								cancelLoad();
							}
						});
				_progressDialog = _progressDialogDownload;
			}
				break;
			case 1:
			{
				_progressDialogRetry = new ProgressDialog(this);
				_progressDialogRetry.setIcon(R.drawable.launcher_app_icon);
				_progressDialogRetry.setTitle(getString(R.string.campaign_detail_ad_download_file_again));
				_progressDialogRetry.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				_progressDialogRetry.setCancelable(false);
				_progressDialogRetry.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.campaign_detail_ad_btn_again),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// Retry recreates the loader (the video source for video ads),
								// shows dialog 0 with progress reset to 0, and sends the first
								// message that starts the 100 ms polling; the order matters
								// because the handler reads both the loader and the dialog.
								if (cd.isConnectingToInternet())
								{
									if (paramCampaign.campaignExtra.campaignExtraAd.Type.equals("video"))
									{
										initFileLoader(paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(0).Src);
									}
									else
									{
										initFileLoader("");
									}
									showDialog(0);
									_progressDialogDownload.setProgress(0);
									_progressHandler.sendEmptyMessage(0);
								}
								else
								{
									showToast(getString(R.string.message_error_connection));
								}
							}
						});
				_progressDialogRetry.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.campaign_detail_ad_btn_cancel),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								LogUtil.LogD(LOGCAT, "cancel");
								cancelLoad();
							}
						});
				_progressDialog = _progressDialogRetry;
			}
				break;
			default:
			{
				// the default is here because some
				// default behaviour may be needed.

			}
				break;
		}

		return _progressDialog;
	}

	/**
	 * cancel(true) also interrupts the running task; nothing happens if no loader was ever
	 * created.
	 */
	private void cancelLoad()
	{
		if (_fileLoader != null)
		{
			_fileLoader.cancel(true);
		}
	}

	private DownloadManager mDownloadManager = null;

	/**
	 * Throws IllegalStateException when called before initDownloadManager has run in onCreate.
	 */
	public DownloadManager getDownloadManager()
	{
		if (mDownloadManager == null)
		{
			throw new IllegalStateException();
		}
		return mDownloadManager;
	}

	private void initDownloadManager()
	{
		// Allows up to three download threads; registering this activity routes every request
		// event to the DownloadListener methods below.
		mDownloadManager = new DownloadManager.Builder().setContext(this).setMaxThread(3).build();
		mDownloadManager.addDownloadListener(this);
	}

	private long lastDownload = -1L;


	/**
	 * Entry point for the video download, called from doWatchAdd and both answers of its Wi-Fi
	 * prompt. It first requests camera and storage permissions; refusal finishes the activity,
	 * consent builds and enqueues the request.
	 */
	public void startDownload(View v) {
		new RxPermissionUtils.Builder()
				.with(DialogAdLoaderActivity.this)
				.denyPermission(R.string.txt_permission_deny)
				.permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.callback(new AddOnPermissions() {
					@Override
					public void isGranted(boolean granted) {
						super.isGranted(granted);
						if (granted) {

							String strTempFileName = "";
							String[] arrTemp = null;

							// Same file-name rule as getOutputFile, so the finished file lands
							// where the cache check in doWatchAdd looks for it.
							arrTemp = paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(0).Src.split("/");
							strTempFileName = paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(0).Caption;
							if(arrTemp.length >= 2){
								strTempFileName = arrTemp[arrTemp.length - 1];			
							}
							
							if (!strTempFileName.contains(".mp4"))
							{
								strTempFileName = strTempFileName + strTempFileName + ".mp4";
							}

							progress_bar_video.setProgress(0);

							String SrcDownload = paramCampaign.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.get(0).Src;
							String destUri = null;
							// Destination folder matches the AdVideo directory used by
							// getOutputFile, joined with File.separator.
							destUri = LibConst.ANDROID_DATA_PATH(getApplicationContext()) + File.separator + "AdVideo" + File.separator;
							DownloadRequest request = new DownloadRequest(SrcDownload, destUri + strTempFileName);
							// Kept in a field so onDestroy can delete the request when the
							// activity is destroyed.
							request_ = request;
							mDownloadManager.enqueue(request);
							mDownloadManager.addDownloadListener(DialogAdLoaderActivity.this);
							// A non-empty file at the destination path plus ".tmp" marks a resumed
							// download; File.length returns 0 for an absent file, so a first
							// download gets resume_ false. The flag decides whether updateItemView
							// adds the bytes already on disk.
							destFile = setupFile(request.getDestUri() + ".tmp");
							if (destFile.length() == 0) {
								resume_ = false;
								updateItemView(request, resume_);
							} else {
								resume_ = true;
								updateItemView(request, resume_);
							}

						}else {
							finish();
						}
					}

				}).build();

	}

	/**
	 * Turns a request's byte counts into the percentage text and bar, and starts the survey once
	 * the status reaches "status_complete". It runs from mHandler for listener events and once
	 * directly from startDownload.
	 */
	private void updateItemView(DownloadRequest request, boolean resume)
	{
		String text = (request.getDownloadSize() / 1000) + "k/" + (request.getTotalSize() / 1000) + "k-" + request.getDownloadStatus();

		LogUtil.LogI(TAG, "mHandler : " + text);

		int currentByte, totalByte;


		if (!resume) {			
			currentByte = (int)(request.getDownloadSize() / 1000);
			totalByte = (int)(request.getTotalSize() / 1000);
		} else {
			// When resuming, the bytes already in the .tmp file are added to both counts so the
			// percentage covers the whole file: e.g. 4000000 bytes on disk and 1000000 of 6000000
			// fetched give 5000 k of 10000 k, shown as 50%.
			currentByte = (int)((request.getDownloadSize() + destFile.length()) / 1000);
			totalByte = (int)((request.getTotalSize() + destFile.length()) / 1000);
		}
		
		
		// Zero or unknown totals show 0% and leave the bar untouched, avoiding a division by zero.
		// Otherwise the integer division already truncates, e.g. 2999 k of 10000 k gives 299900 /
		// 10000 = 29%.
		if(totalByte <= 0){
			tvPercentLoader.setText("0%");
		}else if(request.getTotalSize() <= 0){
			tvPercentLoader.setText("0%");
		}else{
			tvPercentLoader.setText((int)Math.floor((currentByte * 100) / (totalByte)) + "%");	
			progress_bar_video.setProgress((int)Math.floor((currentByte * 100) / (totalByte)));
		}
				

		// A paused request only refreshes the numbers; only "status_complete" moves on to the
		// survey.
		if (!request.getDownloadStatus().equals("status_error") && request.getDownloadStatus().equals("status_pause")) {

		}else if (request.getDownloadStatus().equals("status_complete"))
		{
			// isComplete makes sure the survey is started at most once even if several updates
			// carry the complete status.
			if(!isComplete){
				isComplete = true;
				startSurveyIntent(getApplicationContext(), UserLogin.GetTokenBuzzeBees(getApplicationContext()), AppSetting.API_URL_BUZZEBEES, paramCampaign,
						getPathOutputFile(), true, UserLogin.GetLocale(getApplicationContext()).equals("1054"), onSurveyListener);
			}
		}


	}

	final String strPref_Download_ID = "PREF_DOWNLOAD_ID";
	boolean isComplete = false;
	/**
	 * Each listener callback packs the request into a Message with a what code (1 start, 2
	 * progress, 3 error, 4 complete, 5 pause) and sends it to mHandler, so the view work runs on
	 * that handler's thread.
	 */
	@Override public void onStart(DownloadRequest request)
	{
		LogUtil.LogV(TAG, " onStart() request=" + request);
		Message msg = mHandler.obtainMessage();
		msg.what = 1;
		msg.obj = request;
		msg.sendToTarget();
	}

	@Override public void onProgress(DownloadRequest request)
	{
		LogUtil.LogV(TAG, " onProgress() request=" + request);
		Message msg = mHandler.obtainMessage();
		msg.what = 2;
		msg.obj = request;
		msg.sendToTarget();
	}

	@Override public void onPause(DownloadRequest request)
	{
		LogUtil.LogV(TAG, " onPause() request=" + request);
		Message msg = mHandler.obtainMessage();
		msg.what = 5;
		msg.obj = request;
		msg.sendToTarget();
	}

	@Override public void onError(DownloadRequest request)
	{
		LogUtil.LogV(TAG, " onError() request=" + request);
		Message msg = mHandler.obtainMessage();
		msg.what = 3;
		msg.obj = request;
		msg.sendToTarget();
	}

	/**
	 * Code 4 reaches updateItemView, whose "status_complete" check starts the survey.
	 */
	@Override public void onComplete(DownloadRequest request)
	{
		LogUtil.LogV(TAG, " onComplete() request=" + request);
		Message msg = mHandler.obtainMessage();
		msg.what = 4;
		msg.obj = request;
		msg.sendToTarget();
	}


	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {

		}
	};


	BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {

		}
	};

	/**
	 * Set in startDownload and read by mHandler for every later update of the current request.
	 */
	boolean resume_ = false;
	DownloadRequest request_;

	/**
	 * The .tmp file found in startDownload; its length is reread on each resumed update, so the
	 * count follows the file as it grows.
	 */
	File destFile;

	/**
	 * Created during field initialisation, so it binds to the looper of the thread constructing
	 * the activity, the main thread, and every view update runs there.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			DownloadRequest request = (DownloadRequest)msg.obj;

			// every message except the start one refreshes the progress view
			if (msg.what != 1)
			{
				updateItemView(request, resume_);
			}
		}
	};

	/**
	 * Returns the File without creating it, making only its missing parent directories.
	 */
	private static File setupFile(String destUri)
	{
		File outFile = new File(destUri);
		// Make sure the Download directory exists.
		if (!outFile.getParentFile().exists())
		{
			outFile.getParentFile().mkdirs();
		}
		return outFile;
	}

	/**
	 * Posting to gHandler lets a toast be requested from any thread and still be shown on the main
	 * thread, where gHandler was created in onCreate.
	 */
	private void showToast(final String msg)
	{
		gHandler.post(new Runnable()
		{
			public void run()
			{
				Toast toast = Toast.makeText(DialogAdLoaderActivity.this, msg, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * Click target that closes the loader screen.
	 */
	public void doClose(View v)
	{
		finish();
	}

	/**
	 * Converts dp to pixels with rounding to nearest: e.g. 11 dp at density 1.5 gives 16.5 + 0.5 =
	 * 17.
	 */
	public int GetPixelFromDips(float pixels)
	{
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int)(pixels * scale + 0.5f);
	}

	/**
	 * Any result other than OK is reported as an incomplete survey, and the activity finishes in
	 * every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && requestCode == 0)
		{
			data.getStringExtra("campaignId");
			UserLogin.GetSurveyDone(getApplicationContext());
		}

		if (resultCode != Activity.RESULT_OK)
		{
			long pointCredit = 0;
			// An empty PointPerUnit reports 0 points; otherwise it is parsed as a double and
			// truncated, so "12.7" becomes 12. A non-numeric value makes parseDouble throw
			// NumberFormatException.
			if (!paramCampaign.PointPerUnit.equals(""))
				pointCredit = (long)Double.parseDouble(paramCampaign.PointPerUnit);

			AnalyticsApp.sendAnalyticsEvent(paramCampaign.CategoryName, "Incomplete Survey", paramCampaign.Name, pointCredit);

		}

		finish();
	}
	
	/**
	 * Called with the submitted survey; when it carries a points result, the points string is
	 * parsed as an int, with "0" given to autoValue as the fallback, and shown as an animated
	 * toast through gHandler.
	 */
	private OnSurveyListener onSurveyListener = new OnSurveyListener() {
        @Override
        public void onEnd(SubmitSurveyModel submitModel) {
            if (ValidateUtils.notNull(submitModel) && ValidateUtils.notNull(submitModel.getBuzzebees())) {

                int point_balance = Integer.parseInt(ValidateUtils.autoValue(submitModel.getBuzzebees().getPoints(), "0"));

                AnimationPoint.showToastPoints(point_balance, gHandler, DialogAdLoaderActivity.this);
            }
        }
    };
    
    /**
     * Copies the campaign into the survey's model by a Gson round trip: CampaignView is serialised
     * to JSON and read back as MarketPlaceDetailModel, so only fields whose JSON names match carry
     * over, and jsonExtra is then set explicitly. The intent is started and this activity
     * finishes, so every path that reaches the survey ends the loader screen here.
     */
    public void startSurveyIntent(Context context, String token, String baseUrl, CampaignView paramCampaign,
								  String videoUri, boolean showCodeInSurvey, boolean languageThai, OnSurveyListener surveyListener) {

        Gson gson = new Gson();
        String jStringCampaignStart = gson.toJson(paramCampaign);
        MarketPlaceDetailModel modelStart = gson.fromJson(jStringCampaignStart, MarketPlaceDetailModel.class);
        modelStart.setExtra(paramCampaign.jsonExtra);

        Intent subjectIntent = SurveyActivity.createIntent(context,
                token,
                baseUrl,
                AppSetting.API_URL_BZBS_BLOB,
                new Gson().toJson(modelStart),
                videoUri,
                showCodeInSurvey,
                languageThai,
                surveyListener);
        
        startActivity(subjectIntent);
        finish();
    }
}
