/*
 * Shows the About Us screen: version name and code with a revision suffix, support and sales
 * mailto links, and entries for terms, open-source licenses, help requests and replaying the
 * intro. onCreate sets the language, layout and font, then initialLayout fills the texts and picks
 * which admin rows are visible from the login state. The public do methods take a View, the form
 * used for click handlers, and most just start another activity. Tapping the three number labels
 * appends digits to strClick, and once the latest taps match strAdmin every admin row is shown
 * whatever the login state.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.ResumeUtil;

public class AboutUsActivity extends FragmentActivity {

	private final String LOGCAT = "AboutUsActivity";

	/**
	 * Same object as this, passed to analytics as the activity.
	 */
	private Activity mActivity = this;

	// Click sequence that reveals the admin options
	private String strAdmin = "1212312121";
	/**
	 * Each tap appends one digit and nothing clears it while the activity lives, so only its tail
	 * is compared against strAdmin.
	 */
	private String strClick = "";

	private Typeface gFont;
	private Handler gHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only logs whether the activity is being recreated; nothing is restored from the bundle.
		if (savedInstanceState != null) {
			Log.i(LOGCAT,
					"public void onCreate(Bundle savedInstanceState != null) {");
		} else {
			Log.i(LOGCAT,
					"public void onCreate(Bundle savedInstanceState == null) {");
		}

		// Set language
		LanguageSetting.SetLanguage(getApplicationContext());

		AnalyticsApp.sendAnalyticsScreen(this, "About");

		setContentView(R.layout.about_us);
		// Enter animation for this screen; onPause sets the reverse pair when leaving.
		overridePendingTransition(R.anim.animation_enter_from_right, R.anim.zoom_out);

		gHandler = new Handler();
		// Loaded from the app assets on each creation; initialLayout applies it to the text views.
		gFont = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.category_aboutus));

		initialLayout();

		AnalyticsApp.sendAnalyticsScreen(mActivity, "About Us Screen");
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit animation each time the activity pauses, mirroring the pair set in
        // onCreate.
        overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
    }

	/**
	 * Must run after setContentView, since every view is looked up by id in the current layout.
	 */
	private void initialLayout() {
		TextView tvDetail = (TextView) findViewById(R.id.tvDetail);

		TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
		TextView tvVersionCode = (TextView) findViewById(R.id.tvVersionCode);
		TextView tvTermsApache = (TextView) findViewById(R.id.tvTermsApache);

		TextView tvProblem = (TextView) findViewById(R.id.tvProblem);
		TextView tvEmailTo = (TextView) findViewById(R.id.tvEmailTo);

		TextView tvJoin = (TextView) findViewById(R.id.tvJoin);
		TextView tvJoinContact = (TextView) findViewById(R.id.tvJoinContact);

		TextView tvAdminServer = (TextView) findViewById(R.id.tvAdminServer);
		TextView tvAdminTestServer = (TextView) findViewById(R.id.tvAdminTestServer);
		TextView tvAdminCampaign = (TextView) findViewById(R.id.tvAdminCampaign);
		TextView tvAdminLogNoti = (TextView) findViewById(R.id.tvAdminLogNoti);
		TextView tvAdminResume = (TextView) findViewById(R.id.tvAdminResume);

        TextView tvRequestHelp = (TextView) findViewById(R.id.tvRequestHelp);
        TextView tvReplay = (TextView) findViewById(R.id.tvReplay);

		// If any view is missing, setTypeface throws; the empty catch swallows it and the views
		// after that one keep the default font.
		try {
			tvDetail.setTypeface(gFont);

			tvVersion.setTypeface(gFont);
			tvVersionCode.setTypeface(gFont);
			tvTermsApache.setTypeface(gFont);

			tvProblem.setTypeface(gFont);
			tvEmailTo.setTypeface(gFont);

			tvJoin.setTypeface(gFont);
			tvJoinContact.setTypeface(gFont);

			tvAdminServer.setTypeface(gFont);
			tvAdminTestServer.setTypeface(gFont);
			tvAdminCampaign.setTypeface(gFont);
			tvAdminLogNoti.setTypeface(gFont);
			tvAdminResume.setTypeface(gFont);

            tvRequestHelp.setTypeface(gFont);
            tvReplay.setTypeface(gFont);

		} catch (Exception e) {
		}

        // The replay-intro row is shown only when the stored intro flag allows it.
        if (UserLogin.GetIsShowIntro(getApplicationContext())) {
            findViewById(R.id.contentReplay).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.contentReplay).setVisibility(View.GONE);
        }

		// Defaults used in the mail body if package info cannot be read: an empty name and code 0.
		String versionName = "";
		int versionCode = 0;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			tvVersion.setText(getString(R.string.aboutus_version) + " " + versionName);
			// Example: versionCode 42 gives "(42)" followed directly by AppSetting.Revision.
			tvVersionCode.setText("(" + versionCode + ")" + AppSetting.Revision);
		} catch (Exception e) {
			// showToast posts through gHandler, so the toast is shown on the thread that created
			// the handler.
			showToast(getString(R.string.aboutus_version_error));
		}

		tvProblem.setText(getString(R.string.aboutus_problem) + " "
				+ getString(R.string.aboutus_emailto));

		try {

			String email = "support@appcenter.example";
			String subject = getString(R.string.aboutus_emailto_subject);
			String body = "";

			// The body is percent-encoded by hand, %20 being a space and %2C a comma; name 1.0 and
			// code 42 decode to "Version Name: 1.0, Version Code: 42".
			body += "Version%20Name:%20" + versionName + "%2C%20";
			body += "Version%20Code:%20" + versionCode + "";

			// Html.fromHtml turns the anchor into a link span, and the LinkMovementMethod set next
			// is what makes a tap open the mailto link.
			tvEmailTo.setText(Html.fromHtml(" <a href=\"mailto:" + email + "?"
					+ "subject=" + subject + "&" + "body=" + body + "\">"
					+ email + "</a>"));
			tvEmailTo.setMovementMethod(LinkMovementMethod.getInstance());

		} catch (Exception e) {
		}

		try {

			String email = "sales@appcenter.example";
			String subject = getString(R.string.aboutus_join_subject);
			String body = "";

			// Same link pattern as the support address, prefixed by the join text and sent with an
			// empty body.
			tvJoinContact.setText(Html.fromHtml(getString(R.string.aboutus_join_contact)
					+ " <a href=\"mailto:"
					+ email
					+ "?"
					+ "subject="
					+ subject
					+ "&"
					+ "body="
					+ body
					+ "\">"
					+ email
					+ "</a>"));
			tvJoinContact.setMovementMethod(LinkMovementMethod.getInstance());

		} catch (Exception e) {
		}

		LinearLayout layoutAdminServer = (LinearLayout) findViewById(R.id.layoutAdminServer);
		LinearLayout layoutAdminTestServer = (LinearLayout) findViewById(R.id.layoutAdminTestServer);
		LinearLayout layoutAdminLogNoti = (LinearLayout) findViewById(R.id.layoutAdminLogNoti);
		LinearLayout layoutAdminResume = (LinearLayout) findViewById(R.id.layoutAdminResume);

		// Admins see the server tools, except for the listed accounts
		if (UserLogin.IS_ADMIN(getApplicationContext())) {
			if (UserLogin.GetFacebookUID(getApplicationContext()).equals("100000001")
					|| UserLogin.GetFacebookUID(getApplicationContext()).equals("100000002")) {
				layoutAdminServer.setVisibility(View.GONE);
				layoutAdminTestServer.setVisibility(View.GONE);
				layoutAdminLogNoti.setVisibility(View.GONE);
				layoutAdminResume.setVisibility(View.GONE);
			} else {
				layoutAdminServer.setVisibility(View.VISIBLE);
				layoutAdminTestServer.setVisibility(View.VISIBLE);
				layoutAdminLogNoti.setVisibility(View.VISIBLE);
				layoutAdminResume.setVisibility(View.VISIBLE);
			}

		} else {
			layoutAdminServer.setVisibility(View.GONE);
			layoutAdminTestServer.setVisibility(View.GONE);
			layoutAdminLogNoti.setVisibility(View.GONE);
			layoutAdminResume.setVisibility(View.GONE);
		}

		// This row is set apart from the four above and follows admin status alone, so the two
		// listed accounts still see it.
		LinearLayout layoutAdministrator = (LinearLayout) findViewById(R.id.layoutAdminCampaign);
		if(UserLogin.IS_ADMIN(getApplicationContext())){
			layoutAdministrator.setVisibility(View.VISIBLE);
		}else{
			layoutAdministrator.setVisibility(View.GONE);
		}
	}

	public void doBack(View view) {
		AnalyticsApp.sendAnalyticsEvent("About Us Category", "Click Back Arrow");
		finish();
	}

	public void doAdminServer(View view) {
		Intent intent = new Intent(getApplicationContext(),
				AdminServerConfigActivity.class);
		startActivity(intent);
	}

	public void doAdminTestServer(View view) {
		Intent intent = new Intent(getApplicationContext(),
				AdminTestServerActivity.class);
		startActivity(intent);
	}

	public void doAdminCampaign(View view) {
		Intent intent = new Intent(getApplicationContext(),
				AdminCampaignActivity.class);
		startActivity(intent);
	}

	public void doAdminLogNoti(View view) {
		Intent intent = new Intent(getApplicationContext(),
				AdminLogNotiActivity.class);
		startActivity(intent);
	}

	public void doTerms(View view) {
		Intent intent = new Intent(getApplicationContext(),
				UserTermsConditionsActivity.class);
		startActivity(intent);
	}

    /**
     * Clears the playing-intro flag, then opens the main pager and finishes this screen.
     */
    public void doTutorial(View view) {
        AnalyticsApp.sendAnalyticsEvent("About Us Category", "Click Replay Introduction Label");

        UserLogin.SetIsPlayingIntro(getApplicationContext(), false);
        Intent intent = new Intent(getApplicationContext(),MainGalaxyAppCenterPager.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setFlags replaces the CLEAR_TOP flag added just before, so on Honeycomb and later
            // only CLEAR_TASK and NEW_TASK apply; the two constants are distinct bits, so adding
            // them equals OR-ing them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        finish();
    }

    public void doRequestHelp(View view) {
        Intent intent = new Intent(getApplicationContext(),
                RequestHelpActivity.class);
        startActivity(intent);
    }

	public void doTermsApache(View view) {
		AnalyticsApp.sendAnalyticsEvent("About Us Category", "Click Open Source Licenses Label");
		Intent intent = new Intent(getApplicationContext(),
				TermsApache2Activity.class);
		startActivity(intent);
	}

	/**
	 * Example: tapping 1,2,1,2,3,1,2,1,2,1 in that order leaves strClick ending in strAdmin, and
	 * the tenth tap calls showAdmin; earlier taps do not matter because endsWith checks only the
	 * tail.
	 */
	public void doClick1(View view) {
		strClick = strClick + "1";
		if (strClick.endsWith(strAdmin)) {
			showAdmin();
		}
		Log.i("MenuSettingActivity", "strClick=" + strClick);
	}

	public void doClick2(View view) {
		strClick = strClick + "2";
		if (strClick.endsWith(strAdmin)) {
			showAdmin();
		}
		Log.i("MenuSettingActivity", "strClick=" + strClick);
	}

	public void doClick3(View view) {
		strClick = strClick + "3";
		if (strClick.endsWith(strAdmin)) {
			showAdmin();
		}
		Log.i("MenuSettingActivity", "strClick=" + strClick);
	}

	/**
	 * Shows all five admin rows with no login check, unlike initialLayout, which hides them for
	 * non-admins and for the two listed accounts.
	 */
	private void showAdmin() {
		LinearLayout layoutAdminServer = (LinearLayout) findViewById(R.id.layoutAdminServer);
		LinearLayout layoutAdminTestServer = (LinearLayout) findViewById(R.id.layoutAdminTestServer);
		LinearLayout layoutAdminLogNoti = (LinearLayout) findViewById(R.id.layoutAdminLogNoti);
		LinearLayout layoutAdminResume = (LinearLayout) findViewById(R.id.layoutAdminResume);

		layoutAdminServer.setVisibility(View.VISIBLE);
		layoutAdminTestServer.setVisibility(View.VISIBLE);
		layoutAdminLogNoti.setVisibility(View.VISIBLE);
		layoutAdminResume.setVisibility(View.VISIBLE);

		LinearLayout layoutAdministrator = (LinearLayout) findViewById(R.id.layoutAdminCampaign);
		layoutAdministrator.setVisibility(View.VISIBLE);
	}

	private void showToast(final String msg) {
		// The Runnable runs on the looper of the thread that created gHandler in onCreate.
		gHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(AboutUsActivity.this, msg, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * Calls ResumeUtil.callResume with the same arguments when login mode is "2" or the user is an
	 * admin; otherwise the tap does nothing.
	 */
	public void doResume(View view) {
		if (UserLogin.GetModeLogin(getApplicationContext()).equals("2")) {

			ResumeUtil.callResume(getApplicationContext(), this, true, false);

		} else if (UserLogin.IS_ADMIN(getApplicationContext())) {
			ResumeUtil.callResume(getApplicationContext(), this, true, false);
		}
	}

}
