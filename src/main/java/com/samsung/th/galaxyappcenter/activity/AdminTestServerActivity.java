/*
 * Provides an admin screen for composing and sending test HTTP requests by hand. Choosing a
 * spinner entry fills etURL with a prebuilt endpoint that embeds the stored login tokens, the user
 * id or device details. doGet and doPost read whatever is in etURL at that moment and send it
 * through HttpRequest.Builder. They log to gStrData: each request first resets it to the URL line,
 * and the response callbacks then append the status and body. showResult re-renders that HTML log
 * into tvDesc through mHandler, and doCopyText copies the rendered text to the clipboard.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.util.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class AdminTestServerActivity extends Activity {
	
	/**
	 * HTML log of the latest request, starting as a blue URL line and then getting a green
	 * (success) or red (failure) code-and-body block; a new request discards the previous log.
	 */
	private String gStrData = "";
	private TextView tvDesc;
	private EditText etURL;
	/**
	 * Created in onCreate, which runs on the main thread, so work posted to it updates views
	 * safely; showResult and showToast depend on it existing.
	 */
	private Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.admin_test_server);
		
		mHandler = new Handler();
		
		tvDesc = (TextView)findViewById(R.id.tvDesc);
		etURL = (EditText)findViewById(R.id.etURL);
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Requests that the soft keyboard for etURL be hidden when the screen opens.
		imm.hideSoftInputFromWindow(etURL.getWindowToken(), 0);
		
		// init spinner
		Spinner spinnerCommand = (Spinner)findViewById(R.id.spinnerCommand);
		
		// Each entry's text is matched by exact string in onItemSelected, so renaming an entry
		// means changing its equals branch too; "Scores" has no branch and lands in the else case,
		// which clears the URL.
		List<String> list = new ArrayList<String>();
		list.add("BuzzeBees Token");
		list.add("Resume");
		list.add("Dashboard");
		list.add("Permissions");
		list.add("News feed");
		list.add("Noti BuzzeBees(mode=new)");
		list.add("Noti BuzzeBees");
		list.add("Noti Facebook");
		list.add("Points");
		list.add("Scores");
		list.add("Market Campaign");
		list.add("Market Campaign Category");
		list.add("Friend Global");
		list.add("Friend List");
		list.add("Badges");
		list.add("Places");
		list.add("Sponsor Promotion");
		list.add("Stickers");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCommand.setAdapter(dataAdapter);					
						
		// A Spinner reports its initial selection, so etURL gets the first entry's URL without the
		// user choosing anything.
		spinnerCommand.setOnItemSelectedListener(new CustomOnItemSelectedListener());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
	}
	 
	private class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		  
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			
			// The branches compare the displayed label, not the position, so reordering the list
			// does not change which URL an entry builds.
			String mSelected = parent.getItemAtPosition(pos).toString();
			if(mSelected.equals("BuzzeBees Token")) {
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/admin/token?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&password=YOUR_ADMIN_PASSWORD");
			} else if(mSelected.equals("Resume")) {
				// Appends each query parameter in turn: token, then uuid from DeviceHelper,
				// platform as manufacturer and model joined by a space, os, and client_version;
				// values are concatenated as they are, spaces included.
				String url = AppSetting.API_URL_BUZZEBEES + "api/auth/device_resume?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext());
				List<String> listData = new ArrayList<String>();
				DeviceHelper deviceHelper = new DeviceHelper(getApplicationContext());
				String android_id = deviceHelper.getAndroidID();
				url += "&uuid=" + android_id;
				
				String platform = Build.MANUFACTURER + " " + Build.MODEL;
				url += "&platform=" + platform;
				
				String AndroidVersion = android.os.Build.VERSION.RELEASE;
				url += "&os=android " + AndroidVersion;
				// Stays empty if the package lookup fails, so client_version is then just the two
				// AppSetting prefixes.
				String versionName = "";
		        try{
		        	versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
				}catch(PackageManager.NameNotFoundException e){
					Log.i("buzzebees.resume","Can't get versionName:"+e.getMessage());	
				}
				
				// The two AppSetting prefixes and versionName are concatenated with no separator.
				url += "&client_version=" + (AppSetting.AUTH_BUZZEBEES_PREFIX + AppSetting.APP_PREFIX + versionName);
				etURL.setText(url);	
			} else if(mSelected.equals("Permissions")) {
				etURL.setText("https://graph.facebook.com/me/permissions?access_token=" + UserLogin.GetTokenFacebook(getApplicationContext()));
			} else if(mSelected.equals("Dashboard")) {
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/config/samsunggift?format=json");
			} else if(mSelected.equals("News feed")) {
				etURL.setText("https://graph.facebook.com/me/home?access_token=" + UserLogin.GetTokenFacebook(getApplicationContext()));
			} else if(mSelected.equals("Noti BuzzeBees(mode=new)")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/noti?mode=new&token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&format=json");
			} else if(mSelected.equals("Noti BuzzeBees")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/noti?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&format=json");
			} else if(mSelected.equals("Noti Facebook")){
				// The FQL query is placed in the URL as raw text, with its spaces and quotes,
				// ahead of the access_token parameter.
				etURL.setText("https://graph.facebook.com/fql?q=SELECT notification_id,sender_id,recipient_id,created_time,updated_time,title_html,title_text,body_html,body_text,href,app_id,is_unread,is_hidden,object_id,object_type,icon_url,href FROM notification WHERE recipient_id  = me() AND object_type != 'app_request'  AND is_hidden = 0 Order By updated_time desc limit 10 &access_token=" + UserLogin.GetTokenFacebook(getApplicationContext()));
			} else if(mSelected.equals("Points")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/profile/"+ UserLogin.GetUserId(getApplicationContext()) +"/point?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()));
			} else if(mSelected.equals("Market Campaign")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/campaign?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&format=json");
			} else if(mSelected.equals("Market Campaign Category")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/campaigncat/full_menu?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()));
			} else if(mSelected.equals("Friend Global")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/rank/global?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()));
			} else if(mSelected.equals("Friend List")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/rank/friends?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&format=json");	
			} else if(mSelected.equals("Badges")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/profile/" + UserLogin.GetUserId(getApplicationContext()) + "/badges?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()));
			} else if(mSelected.equals("Places")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/place?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&center=13.7549674,100.5730229");
			} else if(mSelected.equals("Sponsor Promotion")){
				// The sponsor id is joined directly onto "sponsor" in the path, with no slash
				// between them.
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/config/sponsor" + AppSetting.SPONSOR_ID(getApplicationContext()) + "?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()) + "&format=json");
			} else if(mSelected.equals("Stickers")){
				etURL.setText(AppSetting.API_URL_BUZZEBEES + "api/stickerset?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext()));
			} else {
				etURL.setText("");
			}
		}
	 
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			etURL.setText("");
		}
	 
	}
	
	/**
	 * Shows the URL line at once so there is feedback before the response, then sends a GET; the
	 * listener below appends to the same gStrData that this method has just reset.
	 */
	public void doGet(View v) {
		
		String url = etURL.getText().toString();
		gStrData = "<font color=blue>" + url + "</font><br>";
		tvDesc.setText(Html.fromHtml(gStrData), TextView.BufferType.SPANNABLE);	
		
		new HttpRequest.Builder(AdminTestServerActivity.this, url, new ResponseListener() {
			@Override
			public void successfully(String tag, int code, Headers headers, String result) {
				// The response body is inserted into the HTML as is, so any markup it contains is
				// interpreted by Html.fromHtml when shown.
				gStrData += "<font color=green>CODE:" + code + "<br>";	
				gStrData += result + "</font><br>";
				showResult();
			}
			@Override
			public void failure(String tag, int code, Headers headers, String result) {
				// Lets the base listener handle the failure first; the result then goes through
				// ValidateUtils.value before being appended, unlike the success path.
				super.failure(tag, code, headers, result);
				gStrData += "<font color=red>CODE:" + code + "<br>";	
				gStrData += ValidateUtils.value(result) + "</font><br>";
				showResult();
			}
		}).build();
	}
	
	/**
	 * Works like doGet but sends a POST; the callbacks format the log the same way.
	 */
	public void doPost(View v) {
		String url = etURL.getText().toString();
		gStrData = "<font color=blue>" + url + "</font><br>";
		tvDesc.setText(Html.fromHtml(gStrData), TextView.BufferType.SPANNABLE);		
		
		new HttpRequest.Builder(AdminTestServerActivity.this, url, HttpRequest.HttpMethod.POST,new ResponseListener() {
			@Override
			public void successfully(String tag, int code, Headers headers, String result) {
				gStrData += "<font color=green>CODE:" + code + "<br>";	
				gStrData += result + "</font><br>";
				showResult();
			}
			@Override
			public void failure(String tag, int code, Headers headers, String result) {
				super.failure(tag, code, headers, result);
				gStrData += "<font color=red>CODE:" + code + "<br>";	
				gStrData += ValidateUtils.value(result) + "</font><br>";
				showResult();
			}			
		}).params(new HttpParams()).build();
	}
	
	// Shows the collected request log on the UI thread
	private void showResult() {
		// Posting here keeps the tvDesc update on the main thread, whichever thread the response
		// callback runs on; each call renders the whole log again rather than only the new part.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				tvDesc.setText(Html.fromHtml(gStrData), TextView.BufferType.SPANNABLE);
			}
		});
	}
	
	public void doCopyText(View v) {
		// Copies the rendered text, so the clipboard gets plain text with the HTML tags already
		// turned into formatting and dropped.
		TextView tvDesc = (TextView)findViewById(R.id.tvDesc);
		final ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(tvDesc.getText().toString());
		showToast("Text copy to clipboard."); 		
 	}
	
	/***************************************************************************
	 * support => showToast *
	 * ************************************************************************/
	private void showToast(final String msg) {
        // Goes through mHandler, like showResult, so the toast is created on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AdminTestServerActivity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    } 	
}
