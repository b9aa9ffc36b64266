/*
 * Runs a registration screen that collects first name, last name, birthday and gender, then posts
 * them to a profile endpoint using the stored token. onCreate loads the layout, reads the intent
 * extra and wires the views. A register click validates the fields in order and only then calls
 * doGoToUpdate, which builds the form parameters and sends them asynchronously. On success the
 * response handler saves the values through UserLogin and opens the main pager. On failure it
 * shows the error and may log out. Toasts and response work go through one shared Handler.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Log tag used by the response handler's messages.
     */
    private final String LOGCAT = "Register";
    /**
     * Dialog id passed to showDialog by the birthday field and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 999;

    ProgressBar pbLoadingProfile;

    private ImageView btnMen;
    private ImageView btnWomen;
    /**
     * Set only by the two gender buttons in onClick, which refuses to submit while it is still 0.
     */
    private int gender = 0; // 0 = none, 1 = male, 2 = female

    /**
     * Created in onCreate on the main thread, so every Runnable posted through it, including those
     * from showToast, runs on the UI thread.
     */
    private Handler gHandler;
    private Typeface gFontDefault;

    private EditText edtFName;
    private EditText edtLName;
    private TextView edtBD;

    private String paramsData = "";

    /**
     * Filled by doGoToUpdate from gender and read later by the success Runnable to save the gender
     * locally.
     */
    private String strGender = "";

    /**
     * Today's date from setCurrentDateOnView; onCreateDialog subtracts 20 from year for the
     * picker's starting date, and month is zero-based as DatePickerDialog expects.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        LanguageSetting.SetLanguage(getApplicationContext());

        // Created before initialLayout so that showToast has a handler by the time any click can
        // happen.
        gHandler = new Handler();
        initialParam();

        initialLayout();
    }

    /**
     * Back navigation logs the user out instead of returning to the previous screen; the View
     * argument is unused, so onBackPressed can pass null.
     */
    public void doBack(View v) {
        UserLogin.Logout(getApplicationContext(), false);
    }

    private void initialParam() {
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        paramsData = getIntent().getStringExtra("msg_newbie");
    }

    private void initialLayout() {

        // The font loaded from assets is applied to both name fields, the birthday field and the
        // register button.
        gFontDefault = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");

        btnMen = (ImageView) findViewById(R.id.btnMen);
        btnWomen = (ImageView) findViewById(R.id.btnWomen);
        edtFName = (EditText) findViewById(R.id.edtFName);
        edtLName = (EditText) findViewById(R.id.edtLName);
        edtBD = (TextView) findViewById(R.id.edtBD);
        Button btnRegister = (Button) findViewById(R.id.btnRegister);
        pbLoadingProfile = (ProgressBar) findViewById(R.id.pbLoadingProfile);

        edtFName.setTypeface(gFontDefault);
        edtLName.setTypeface(gFontDefault);
        edtBD.setTypeface(gFontDefault);
        btnRegister.setTypeface(gFontDefault);

        btnMen.setOnClickListener(this);
        btnWomen.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // The stored date must be set before the listener can open the picker, because
        // onCreateDialog reads it.
        setCurrentDateOnView();
        addListenerOnButton();
    }

    @Override
    public void onBackPressed() {
        doBack(null);
    }

    @Override
    public void onClick(View v) {
        // Only btnMen, btnWomen and btnRegister use this listener, so default handles the register
        // button. The gender buttons toggle their selected state so that only one shows as chosen.
        switch (v.getId())
        {
            case R.id.btnMen:
                btnMen.setSelected(true);
                btnWomen.setSelected(false);
                gender = 1;
                break;

            case R.id.btnWomen:
                btnMen.setSelected(false);
                btnWomen.setSelected(true);
                gender = 2;
                break;

            default:
                // The checks run in order and stop at the first failure, which gets a toast.
                // Trimming rejects names made only of spaces, though the untrimmed text is what
                // gets sent.
                if(edtFName.getText().toString().trim().isEmpty())
                {
                    showToast("Please input First Name");
                }
                else if (edtLName.getText().toString().trim().isEmpty()) {
                    showToast("Please input Last Name");
                }
                else if (edtBD.getText().toString().trim().isEmpty()) {
                    showToast("Please input Birthday");
                }
                else if(gender == 0)
                {
                    showToast("Please select gender");
                }
                else
                {
                    doGoToUpdate(v);
                }
                break;
        }
    }

    public void doGoToUpdate(View v) {

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // When offline, only a toast is shown; no request is made and the progress bar stays
        // hidden.
        if (!cd.isConnectingToInternet()) {
            showToast("No internet connection!");
        } else {

            pbLoadingProfile.setVisibility(View.VISIBLE);

            // The token goes in the query string, while the profile fields travel as form
            // parameters in the POST body.
            String url = AppSetting.API_URL_BUZZEBEES+"api/profile/me/user?token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext());
            Log.i("OAT", "url= " + AppSetting.API_URL_BUZZEBEES + "api/profile/me/user");
            RequestParams paramsRequestParams = new RequestParams();

            // onClick never gets here with gender 0. A direct call with 0 would send no gender and
            // leave strGender unchanged.
            if(gender == 2)
            {
                paramsRequestParams.put("gender", "female");
                strGender = "female";
                Log.i("Register", "gender female");
            }
            else if(gender == 1)
            {
                paramsRequestParams.put("gender", "male");
                strGender = "male";
                Log.i("Register", "gender male");
            }

            // The text comes from the picker as dd/MM/yyyy. If parsing fails, date keeps the
            // current time. Example: "05/03/1990" parses to local midnight; in UTC that is
            // 636595200000 ms, sent as 636595200 seconds.
            if(!edtBD.getText().toString().equals("")) {
                String str_date = edtBD.getText().toString();
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                try {

                  date = formatter.parse(str_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            paramsRequestParams.put("birthdate", String.valueOf(date.getTime()/1000L));
                Log.i("Register", "birthdate "+ date.getTime()/1000L);
            }
            paramsRequestParams.put("firstname", edtFName.getText().toString());
            Log.i("Register", "firstname "+ edtFName.getText().toString());
            paramsRequestParams.put("lastname", edtLName.getText().toString());
            Log.i("Register", "lastname "+ edtLName.getText().toString());

            // for address
            paramsRequestParams.put("ShippingFirstName", edtFName.getText().toString());
            Log.i("Register", "ShippingFirstName "+ edtFName.getText().toString());
            paramsRequestParams.put("ShippingLastName", edtLName.getText().toString());
            Log.i("Register", "ShippingLastName "+ edtLName.getText().toString());


            AsyncHttpClient myClient = new AsyncHttpClient();
            // 120000 ms gives the request a two-minute timeout.
            myClient.setTimeout(120000);

            myClient.post(url, paramsRequestParams, new AsyncHttpResponseListener());


        }
    }

    /**
     * An inner class, so the callbacks can reach the activity's views, handler and fields
     * directly.
     */
    public class AsyncHttpResponseListener extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response_text = null;
            // A success with no body leaves the progress bar visible and the screen unchanged.
            if (responseBody != null) {
                response_text = new String(responseBody);
            }

            if (response_text != null) {
                pbLoadingProfile.setVisibility(View.GONE);
                Log.i(LOGCAT, "(AsyncHttpResponseHandler):response" + response_text);
                // Update master data
                gHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The fields are read when the Runnable runs, not when the request was
                            // sent, so edits made while waiting are the ones saved.
                            UserLogin.SetFirstName(getApplicationContext(), edtFName.getText().toString());
                            UserLogin.SetLastName(getApplicationContext(), edtLName.getText().toString());
                            UserLogin.SetBirthday(getApplicationContext(), edtBD.getText().toString());
                            UserLogin.SetGender(getApplicationContext(), strGender);

                            showToast("save completed");
                            Intent intent = new Intent(getApplicationContext(), MainGalaxyAppCenterPager.class);
                            startActivity(intent);
                            // Finishing removes this screen, so Back from the main pager does not
                            // return to registration.
                            finish();
                        } catch (Exception e) {
                            // Exception details are shown only to admins; the admin check has its
                            // own try so that a failure there is just logged.
                            boolean blnIsAdmin = false;
                            try {
                                if (UserLogin.IS_ADMIN(getApplicationContext())) {
                                    blnIsAdmin = true;
                                }
                            } catch (Exception ex) {
                                Log.i(LOGCAT, "Exception := " + ex.toString());
                            }
                            if (blnIsAdmin) {
                                showToast("error " + e.toString());
                            }
                        }
                        Log.i(LOGCAT, "(AsyncHttpResponseHandler):gPbLoadingProfile.setVisibility(View.GONE);");
                    }
                });
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            String response = null;
            if (responseBody != null) {
                response = new String(responseBody);
            }

            // Unlike on success, an empty body still hides the progress bar and shows a message.
            if (response == null) {
                pbLoadingProfile.setVisibility(View.GONE);
                showToast("Connection failed, please try again");
            }
            if (response != null) {
                Log.i(LOGCAT, "response" + response);

                pbLoadingProfile.setVisibility(View.GONE);
                final String errorText = response;
                gHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Both branches show the raw error body. For non-admins, the body is also
                        // parsed as {"error":{"code":...}}, and a code of "404" logs the user out.
                        boolean blnIsAdmin = false;
                        try {
                            if (UserLogin.IS_ADMIN(getApplicationContext())) {
                                blnIsAdmin = true;
                            }
                        } catch (Exception ex) {
                            Log.i(LOGCAT, "Exception := " + ex.toString());
                        }
                        if (blnIsAdmin) {
                            showToast("error " + errorText);
                        } else {
                            showToast("error " + errorText);
                            try {
                                JSONObject jsonError = new JSONObject(errorText).getJSONObject("error");
                                JsonUtil.getString(jsonError, "message");

                                String nCode = JsonUtil.getString(jsonError, "code");
                                if (nCode.equals("404")) {
                                    UserLogin.Logout(RegisterActivity.this, false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    //DATE
    // store current date
    public void setCurrentDateOnView() {

        // Snapshot of today's date, taken once during initialLayout.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton() {

        // The birthday field is a TextView, so it is filled only through the date dialog, never by
        // typing.
        edtBD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showDialog builds the dialog through onCreateDialog only on first use. Later
                // opens reuse it, so they keep the last picked date.
                showDialog(DATE_DIALOG_ID);
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // date picker starts 20 years before the current date
                return new DatePickerDialog(this, datePickerListener, year-20, month,
                        day);
        }
        // Any other id gets no dialog.
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // set selected date into textview
            edtBD.setText(
                    new StringBuilder().append(String.format("%02d", selectedDay)).append("/")
                            .append(String.format("%02d",(selectedMonth + 1))).append("/").append(String.format("%04d",selectedYear)));

        }
    };

    public void showToast(final String msg) {
        // Posting through gHandler lets this be called from any thread while the Toast is still
        // created on the UI thread.
        gHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }


}
