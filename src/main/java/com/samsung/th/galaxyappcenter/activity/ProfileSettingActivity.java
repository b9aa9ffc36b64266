/*
 * Loads the signed-in user's profile from the API into editable fields, lets the user change the
 * profile picture and settings, and posts the changes back. onCreate binds the views in
 * initialLayout, then getProfilePicture and getProfileData start loading, and every request goes
 * through executeApi to responseListener, which picks a handler by tag. doGoToUpdate validates the
 * form and posts it with an optional image file; a 200 reply leads to GetProfileData2, whose
 * handler saves preferences and leaves the screen. gObjCameraData holds the chosen picture across
 * the gallery, camera, delete and save-state paths, and isThaiLang with currentLangThai decides
 * how the main pager is restarted.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelleren.libs.utils.AndroidUtils;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.CacheLibs;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.CameraData;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.control.RoundedImageView;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.ResumeUtil;
import com.samsung.th.galaxyappcenter.util.image.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * The activity reads the extras isFirstTime, msg_newbie and fromWhere from its starting intent,
 * and only fromWhere later changes what the code does, in handlerProfile2.
 */
public class ProfileSettingActivity extends AppCompatActivity {

    /**
     * Tag for every Log call in this class except the one in ProcessJsonProfileAndGenUI, which
     * logs under its own tag.
     */
    private final String LOGCAT = "profile.setting";

    //--------------------------------------
    private Activity mActivity = this;
    /**
     * Loaded in onCreate before initialLayout runs, because initialLayout applies it to the labels
     * and toggles; if the order were swapped, setTypeface would receive null.
     */
    private Typeface gFont;
    private ProgressBar gPbLoadingProfile;
    /**
     * Created on the main thread in onCreate, so showToast can post to it from network callbacks;
     * it must exist before the first showToast call, including the one made by a failed profile
     * load.
     */
    private Handler gHandler;
    private int gScreenWidth;
    private int gScreenHeight;
    /**
     * Written by the Glide targets in getProfilePicture, by onActivityResult, by
     * restoreInstanceState and by the delete menu action; the view opens the picture context menu
     * when clicked.
     */
    private RoundedImageView gImgProfile;
    /**
     * Picture state shared across methods: the mode flag, URI, file, decoded bitmap and gPath, the
     * file path that doGoToUpdate uploads. It is created or restored in onCreate and written to
     * the saved-state bundle in onSaveInstanceState.
     */
    private CameraData gObjCameraData;

    /**
     * These ids are used both when onCreateContextMenu adds the items and when
     * onContextItemSelected switches on the chosen one, so the two methods must keep the same
     * values.
     */
    private final int MENU_BrowseImage = 0;
    private final int MENU_TakePhoto = 1;
    private final int MENU_DeletePhoto = 2;

    private TextView tvFullName;
    private EditText gTvFirstName;
    private EditText gTvLastName;
    private TextView gTvSex;
    private TextView gTvBirthday;
    private EditText gTvMobile;
    private EditText gTvEmail;
    private EditText gTvAddress;
    private TextView gTvDisplayLanguage;
    private ImageView gImgDisplayLanguage;
    private TextView tvAdCaller;
    private ToggleButton tgAdCaller;
    private TextView tvAdLockScreen;
    private ToggleButton tgAdLockScreen;
    private ToggleButton gToggleNotificationButton;
    private LinearLayout LayoutSelectLanguage;

    private ImageView imgCrop;
    private EditText tvZipcode;

    private ImageView imgTH;
    private ImageView imgEN;

    /**
     * Holds the URI from getOutputMediaFileUri; the value that reaches the camera intent and
     * gObjCameraData comes from the static mediaFile and path instead.
     */
    private Uri fileUri;

    /**
     * Static fields set as a side effect of getOutputMediaFile and read back right after in
     * onContextItemSelected; they are shared by every instance of the activity.
     */
    private static File mediaFile;
    private static String path;
    /**
     * The only type getOutputMediaFile handles; any other value makes it return null.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int RC_BrowseImage = 1;
    private static final int RC_TakePhoto = 2;

    /**
     * Set to true before the date dialog opens; onDateSet writes the birthday only while it is
     * true.
     */
    private boolean gIsSelectStartDateTime = true;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DIALOG_ID_DATE = 10;

    /**
     * The stored locale read before LanguageSetting applies the language in onCreate.
     */
    private String gLangOld = "";
    private boolean isFirstTime = false;
    private String paramsData = "";
    /**
     * Stays empty unless the intent carries fromWhere, so the equals check in handlerProfile2
     * never runs on null.
     */
    private String fromWhere = "";

    /**
     * Follows the language the user currently has selected; the flag images, the language dialog
     * and the profile load all write it, and handlerProfile2 reads it.
     */
    private boolean isThaiLang = true;
    /**
     * Whether the loaded profile was Thai; it starts true and only ProcessJsonProfileAndGenUI sets
     * it to false, when Locale is not "1054".
     */
    private boolean currentLangThai = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs whether the activity starts fresh or is being recreated; the same null test decides
        // below whether the camera state is restored.
        if (savedInstanceState != null) {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState != null) {");
        } else {
            Log.i(LOGCAT, "public void onCreate(Bundle savedInstanceState == null) {");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Only displayMetrics supplies the stored screen height and width.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        gScreenHeight = displayMetrics.heightPixels;
        gScreenWidth = displayMetrics.widthPixels;
        int x = gScreenWidth;
        int y = gScreenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
        // Read before SetLanguage, so it holds the locale as stored when the screen opened.
        gLangOld = UserLogin.GetLocale(getApplicationContext());
        LanguageSetting.SetLanguage(getApplicationContext());

        // The layout has to be set before initialLayout and the title lookup below, since they
        // find views in it.
        setContentView(com.samsung.th.galaxyappcenter.R.layout.profile_setting);
        // Enter animation; onPause sets the matching exit animation.
        overridePendingTransition(com.samsung.th.galaxyappcenter.R.anim.animation_enter_from_right, com.samsung.th.galaxyappcenter.R.anim.zoom_out);

        gHandler = new Handler();

        gFont = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
        TextView tvTitle = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvTitle);
        tvTitle.setText(getString(com.samsung.th.galaxyappcenter.R.string.category_setting));

        // Order matters: initialLayout binds gPbLoadingProfile and gImgProfile, which
        // getProfileData and getProfilePicture use immediately after.
        initialParam();
        initialLayout();
        getProfilePicture();
        getProfileData();

        // restoreInstanceState runs after initialLayout because it may put a decoded bitmap into
        // gImgProfile.
        if (savedInstanceState == null) {
            gObjCameraData = new CameraData();
        } else {
            restoreInstanceState(savedInstanceState);
        }

        // Keeps the soft keyboard hidden when the screen opens, even though it has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AnalyticsApp.sendAnalyticsScreen(mActivity, "Profile Screen");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The exit animation is set on every pause, not only when the activity finishes.
        overridePendingTransition(com.samsung.th.galaxyappcenter.R.anim.zoom_in, com.samsung.th.galaxyappcenter.R.anim.animation_leave_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Gallery result: the returned content URI is looked up in MediaStore for its DATA column
        // to get a file path. If the cursor is null, the column is missing or there is no row,
        // filePath stays null, gPath becomes null, and doGoToUpdate then uploads no image.
        if (resultCode == RESULT_OK && requestCode == RC_BrowseImage) {
            gObjCameraData.gPhotoUri = i.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(gObjCameraData.gPhotoUri, filePathColumn, null, null, null);
            String filePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && (columnIndex >= 0)) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            gObjCameraData.gPath = filePath;

            // A null bitmap keeps the previous picture and bitmap and shows a toast, but gPath has
            // already been replaced with the new path.
            Bitmap bmp = Utils.showImage(filePath);
            if (bmp == null) {
                showToast("You can not select this picture, try to select another picture.");
            } else {
                gObjCameraData.gBitmapImage = bmp;
                gImgProfile.setImageBitmap(bmp);
            }

        } else if (resultCode == RESULT_OK && requestCode == RC_TakePhoto) {
            // Camera result: the camera wrote to the file whose path was stored in gPath before
            // launch, so that path is decoded here. When decoding fails the bitmap is cleared,
            // which hides Delete Photo in the menu, while gPath stays set for the upload.
            Bitmap bmp = Utils.showImage(gObjCameraData.gPath);
            if (bmp != null) {
                gObjCameraData.gBitmapImage = bmp;
                gImgProfile.setImageBitmap(bmp);
            } else {
                gObjCameraData.gBitmapImage = null;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Switches the activity theme before the dialog is built, so the date picker is created
        // under the Holo theme.
        setTheme(android.R.style.Theme_Holo);
        Date date = new Date();
        switch (id) {
            case DIALOG_ID_DATE:
                // Date.getYear counts years from 1900, so adding 1900 gives the calendar year, and
                // subtracting 20 opens the picker twenty years back on today's month and day; in
                // year Y it opens in year Y minus 20.
                dialog = new DatePickerDialog(this, mDateSetListener, date.getYear() + 1900 - 20, date.getMonth(), date.getDate());
                break;
        }
        return dialog;
    }

    /** For callback **/
    @Override
    public boolean onContextItemSelected(final MenuItem mi) {
        // Every menu choice, Delete Photo included, first asks for CAMERA and
        // WRITE_EXTERNAL_STORAGE; the chosen action runs only in the callback when granted, and
        // the method returns true at once, before the user answers.
        new RxPermissionUtils.Builder().with(mActivity)
                .denyPermission(R.string.txt_permission_deny)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new AddOnPermissions() {

                    @Override
                    public void isGranted(boolean granted) {
                        super.isGranted(granted);
                        if (granted) {
                            switch (mi.getItemId()) {

                                //
                                case MENU_BrowseImage:
                                    //
                                    gObjCameraData.gIsModeTakePhoto = false;
                                    // ACTION_PICK on the external images collection, wrapped in a
                                    // chooser; the result arrives in onActivityResult with
                                    // RC_BrowseImage.
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("image/*");
                                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), RC_BrowseImage);
                                    break;
                                //
                                case MENU_TakePhoto:
                                    //
                                    gObjCameraData.gIsModeTakePhoto = true;
                                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    // Creates the target file and, as a side effect, sets the
                                    // static mediaFile and path used just below; null means the
                                    // Pictures subfolder could not be created.
                                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                                        if (fileUri == null || fileUri.equals("")) {
                                            showToast("Please check your memory card.");
                                            return;
                                        } else {
                                            // Copied into gObjCameraData, which
                                            // onSaveInstanceState stores, so the path is still
                                            // known in onActivityResult after the activity is
                                            // recreated while the camera is open.
                                            gObjCameraData.gPhotoUri = fileUri;
                                            gObjCameraData.gMediaFile = mediaFile;
                                            gObjCameraData.gPath = path;

                                            // EXTRA_OUTPUT tells the camera app to write the
                                            // full-size image to this file; the RC_TakePhoto
                                            // branch of onActivityResult then reads the file
                                            // through gPath.
                                            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediaFile));
                                            startActivityForResult(i, RC_TakePhoto);
                                        }

                                    break;
                                //
                                case MENU_DeletePhoto:
                                    //
                                    if (gObjCameraData != null) {
                                        if (gObjCameraData.gBitmapImage != null) {
                                            gObjCameraData.gBitmapImage.recycle();
                                            gObjCameraData.gBitmapImage = null;
                                        }
                                        if (gObjCameraData.gPhotoUri != null) {
                                            gObjCameraData.gPhotoUri = null;
                                        }
                                        gObjCameraData.gPath = null;
                                        if (gImgProfile != null) {
                                            gImgProfile.setImageDrawable(null);
                                            gImgProfile.setImageResource(R.drawable.default_app_icon);

                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }).build();

        return true;
    }



    /** Create a file Uri for saving an image **/
    private Uri getOutputMediaFileUri(int type)
    {
        // This local mediaFile hides the static field of the same name; the static one is still
        // set inside getOutputMediaFile.
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile != null) {
            return Uri.fromFile(mediaFile);
        }
        return null;
    }

    /** Create a File for saving an image **/
    private File getOutputMediaFile(int type)
    {
        // Stays null, and is returned as null, for any type other than MEDIA_TYPE_IMAGE.
        File file = null;
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppSetting.PATH_ROOT_BUZZEBEES);
        // Create the storage directory if it does not exist
        Log.i(LOGCAT, "begin check mediaStorageDir.exists()");
        // When the folder is missing and mkdirs fails, the method returns null, which
        // onContextItemSelected turns into the memory card toast.
        if (!mediaStorageDir.exists()) {
            Log.i(LOGCAT, "begin check mediaStorageDir.mkdirs()");
            if (!mediaStorageDir.mkdirs()) {
                Log.i(LOGCAT, "failed to create directory");
                return null;
            }
        }
        Log.i(LOGCAT, "end check mediaStorageDir.exists()");
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            // path and mediaFile are built from the same string, so gPath and the file given to
            // the camera point to the same location.
            path = mediaStorageDir.getPath() + File.separator + "BB_IMG_" + timeStamp + ".jpg";
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "BB_IMG_" + timeStamp + ".jpg");
            file = mediaFile;
        }
        return file;
    }

    @Override
    /** Create Photo in Long Press**/
    public void onCreateContextMenu(ContextMenu cm, View v, ContextMenu.ContextMenuInfo cminf) {
        // The menu is rebuilt on each open, so Delete Photo is shown only while gObjCameraData
        // holds a decoded bitmap.
        cm.clear();
        cm.setHeaderTitle("Post photo on profile");
        cm.add(0, MENU_BrowseImage, 0, "Choose From Gallery");
        cm.add(0, MENU_TakePhoto, 1, "Take Photo");
        if (gObjCameraData != null) {
            if (gObjCameraData.gBitmapImage != null) {
                cm.add(0, MENU_DeletePhoto, 2, "Delete Photo");
            } else {
                cm.removeItem(MENU_DeletePhoto);
            }
        } else {
            cm.removeItem(MENU_DeletePhoto);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Marker key; restoreInstanceState reads the camera state only when this key is present.
        savedInstanceState.putBoolean("onSaveInstanceState", true);
        // Stores the CameraData object under gObjCameraData, the key restoreInstanceState reads it
        // back from.
        savedInstanceState.putSerializable("gObjCameraData", gObjCameraData);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /** Restore state after rotate **/
    private void restoreInstanceState(Bundle savedInstanceState) {
        // Called from onCreate after initialLayout, so gImgProfile already exists when a bitmap is
        // shown.
        if (savedInstanceState.containsKey("onSaveInstanceState")) {
            CameraData retain = (CameraData) savedInstanceState.getSerializable("gObjCameraData");
            // In onCreate gObjCameraData is still null at this point, so a missing saved object
            // leads to a new empty CameraData.
            if (retain == null && gObjCameraData == null) {
                gObjCameraData = new CameraData();
            } else {
                gObjCameraData = retain;
                // The picture is decoded again from gPath, and the fresh bitmap replaces the
                // stored one only when decoding succeeds.
                Bitmap bitmap = BitmapFactory.decodeFile(gObjCameraData.gPath);
                if (bitmap != null) {
                    gImgProfile.setImageBitmap(bitmap);
                    gObjCameraData.gBitmapImage = bitmap;
                }
            }
        }
    }

    /**************************** 1.Start Logic Code **************************************************************/

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (gIsSelectStartDateTime) {
                // monthOfYear counts from zero, hence +1; day 5 of month index 2 in year Y gives
                // "05/03/Y", the dd/MM/yyyy form that doGoToUpdate parses back.
                gTvBirthday.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (monthOfYear + 1)) + "/" + String.format("%04d", year));
            }
        }
    };

    /**
     * Returns true to consume the touch; it shows the same date dialog as the birthday click
     * listener in initialLayout.
     */
    private View.OnTouchListener SelectDateStart = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            gIsSelectStartDateTime = true;
            setTheme(android.R.style.Theme_Holo);
            showDialog(DIALOG_ID_DATE);
            return true;
        }
    };

    private void initialParam() {
        Intent intent = getIntent();
        // isFirstTime defaults to false when the extra is absent, and paramsData is null when
        // msg_newbie is missing.
        isFirstTime = intent.getBooleanExtra("isFirstTime", false);
        paramsData = intent.getStringExtra("msg_newbie");
        if (intent.getStringExtra("fromWhere") != null) {
            fromWhere = intent.getStringExtra("fromWhere");
        }
    }

    /**
     * Tag that sends the response of the first profile GET to handlerProfile.
     */
    private final String TAG_GET_PROFILE = "@getProfile";

    private void getProfilePicture() {

        try {

            // First shows the URL stored by the last visit, then loads a fresh one; both Glide
            // loads target the same view, so whichever finishes last sets the picture.
            String catch_profile_source = CacheLibs.getObject(this, "profile_source");
            if (!catch_profile_source.equals("")) {
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(catch_profile_source)
                        .placeholder(com.samsung.th.galaxyappcenter.R.drawable.default_app_icon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                gImgProfile.setImageBitmap(resource);
                            }
                        });

            }

            Calendar c = Calendar.getInstance();
            Date dateNow = c.getTime();
            // The time parameter is the clock in seconds (12,345,678 ms gives time=12345), so the
            // URL changes on each call; the token travels as a query parameter.
            String profile_source = AppSetting.API_URL_BUZZEBEES + "api/profile/me/picture?time=" + String.valueOf(dateNow.getTime() / 1000) + "&type=large&token=" + UserLogin.GetTokenBuzzeBees(getApplicationContext());

            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(profile_source)
                    .placeholder(com.samsung.th.galaxyappcenter.R.drawable.default_app_icon)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            gImgProfile.setImageBitmap(resource);
                        }
                    });

            // The new URL becomes the cached one shown first on the next visit. Any exception ends
            // the method with no message, and the view keeps what it had.
            CacheLibs.putObject(mActivity, "profile_source", profile_source);
        } catch (Exception e) {

        }
    }

    private void getProfileData() {
        // Hidden again in handlerProfile, which both the success and the failure path of
        // responseListener call for this tag.
        gPbLoadingProfile.setVisibility(View.VISIBLE);

        serviceApi(TAG_GET_PROFILE, Url.profile(AppSetting.API_URL_BUZZEBEES), HttpRequest.HttpMethod.GET, new HttpParams());

    }

    private void ProcessJsonProfileAndGenUI(String response_text) {
        try {
            JSONObject jsonRoot = new JSONObject(response_text);
            // The header shows FirstName and LastName, while the editable fields show the Shipping
            // names, the same keys handlerProfile2 saves.
            tvFullName.setText(ValidateUtils.value(JsonUtil.getStringNotNull(jsonRoot, "FirstName")) + " " + ValidateUtils.value(JsonUtil.getStringNotNull(jsonRoot, "LastName")));
            gTvFirstName.setText(ValidateUtils.value(JsonUtil.getStringNotNull(jsonRoot, "ShippingFirstName")));
            gTvLastName.setText(ValidateUtils.value(JsonUtil.getStringNotNull(jsonRoot, "ShippingLastName")));
            //GENDER
            String strGender = JsonUtil.getString(jsonRoot, "Gender");
            // Accepts "F" or "M" after trimming, and "female" or "male" in any case; any other
            // value leaves the gender text unchanged.
            if (!strGender.equals("")) {
                if (strGender.trim().equals("F") || strGender.trim().toLowerCase().equals("female")) {
                    gTvSex.setText("Female");
                } else if (strGender.trim().equals("M") || strGender.trim().toLowerCase().equals("male")) {
                    gTvSex.setText("Male");
                }
            }
            //Birth Date
            String birth_date = JsonUtil.getString(jsonRoot, "BirthDate");
            if (!birth_date.equals("")) {
                // BirthDate is in seconds and is multiplied by 1000 for Date, so "86400" becomes
                // 86,400,000 ms, formatted in the default time zone. A non-numeric value throws
                // and goes to the catch, leaving the later fields unset.
                Long date = Long.valueOf(birth_date) * 1000;
                Date dateObj = new Date(date);
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String text = df.format(dateObj);
                gTvBirthday.setText(text);
            }
            //Mobile No
            String contact_Number = JsonUtil.getString(jsonRoot, "Contact_Number");
            gTvMobile.setText(ValidateUtils.value(contact_Number));
            // The mobile number is shown but cannot be edited; initialLayout disables it too.
            gTvMobile.setEnabled(false);

            gTvEmail.setText(JsonUtil.getString(jsonRoot, "Email"));

            //Address
            gTvAddress.setText(ValidateUtils.value(JsonUtil.getStringNotNull(jsonRoot, "Address")));
            //Zip code
            tvZipcode.setText(JsonUtil.getString(jsonRoot, "Zipcode"));

            //UPDATE DATA to APP preferences

            UserLogin.SetAddress(getApplicationContext(), ValidateUtils.value(JsonUtil.getStringNotNull(jsonRoot, "Address")));
            // Address and Zipcode are written to preferences as soon as the profile loads, before
            // the user saves anything.
            UserLogin.SetZipcode(getApplicationContext(), JsonUtil.getString(jsonRoot, "Zipcode"));
            //Language
            if (JsonUtil.getString(jsonRoot, "Locale").equals("1054")) {
                gTvDisplayLanguage.setText(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_th));
                imgTH.setSelected(true);
                imgEN.setSelected(false);
            } else {
                isThaiLang = false;
                currentLangThai = false;
                gTvDisplayLanguage.setText(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_en));
                imgTH.setSelected(false);
                imgEN.setSelected(true);
            }
            //NotificationEnable

            if (BBUtil.CtypeBoolean(JsonUtil.getString(jsonRoot, "NotificationEnable"))) {
                gToggleNotificationButton.setChecked(true);
            } else {
                gToggleNotificationButton.setChecked(false);
            }


        } catch (Exception e) {
            Log.e("OAT", "error-loadata" + e);
            showToast("Error while load profile data.");
        }

    }


    private void initialLayout() {
        // Called from onCreate and again from handlerUpdateProfile after setContentView, so every
        // view field is bound again to the new view tree.
        tvFullName = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvFullName);
        // These label lookups use the same ids that are bound again below as EditText fields, such
        // as tvFirstname and tvLastname.
        TextView tvFirstname = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvFirstname);

        TextView tvLastname = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvLastname);
        TextView tvSex = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvSex);
        TextView tvBirthday = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvBirthday);
        TextView tvMobile = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvMobile);
        TextView tvEmail = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvEmail);
        TextView tvAddress = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvAddress);
        TextView tvLanguage0 = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvLanguage0);
        TextView tvDisplayLanguage = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvDisplayLanguage);
        TextView tvNotification0 = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvNotification0);

        ToggleButton toggleNotificationButton = (ToggleButton) findViewById(com.samsung.th.galaxyappcenter.R.id.toggleNotificationButton);

        tvAdCaller = (TextView) ButterKnife.findById(this, com.samsung.th.galaxyappcenter.R.id.tv_ad_caller);
        tgAdCaller = (ToggleButton) ButterKnife.findById(this, com.samsung.th.galaxyappcenter.R.id.tg_ad_caller);
        tvAdLockScreen = (TextView) ButterKnife.findById(this, com.samsung.th.galaxyappcenter.R.id.tv_ad_lock_screen);
        tgAdLockScreen = (ToggleButton) ButterKnife.findById(this, com.samsung.th.galaxyappcenter.R.id.tg_ad_lock_screen);
        // The toggle starts from the stored preference; handlerProfile2 saves it back after a
        // successful update.
        tgAdLockScreen.setChecked(UserLogin.getPrefLockScreen(mActivity));

        imgCrop = (ImageView) ButterKnife.findById(this, R.id.img_crop);

        // The crop image is hidden on every layout pass.
        ViewUtils.gone(imgCrop);

        // Any exception while setting fonts stops the remaining setTypeface calls without a
        // message.
        try {
            tvFullName.setTypeface(gFont);
            tvNotification0.setTypeface(gFont);
            tvAdCaller.setTypeface(gFont);
            tvAdLockScreen.setTypeface(gFont);
            tgAdCaller.setTypeface(gFont);
            tgAdLockScreen.setTypeface(gFont);
            toggleNotificationButton.setTypeface(gFont);

            tvFirstname.setTypeface(gFont);
            tvLastname.setTypeface(gFont);
            tvSex.setTypeface(gFont);
            tvBirthday.setTypeface(gFont);
            tvMobile.setTypeface(gFont);
            tvEmail.setTypeface(gFont);
            tvAddress.setTypeface(gFont);
            tvLanguage0.setTypeface(gFont);
            tvDisplayLanguage.setTypeface(gFont);
        } catch (Exception e) {

        }

        gPbLoadingProfile = (ProgressBar) findViewById(com.samsung.th.galaxyappcenter.R.id.pbLoadingProfile);
        gImgProfile = (RoundedImageView) findViewById(com.samsung.th.galaxyappcenter.R.id.imgProfile);
        gTvFirstName = (EditText) findViewById(com.samsung.th.galaxyappcenter.R.id.tvFirstname);
        gTvLastName = (EditText) findViewById(com.samsung.th.galaxyappcenter.R.id.tvLastname);
        gTvSex = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvSex);
        gTvBirthday = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvBirthday);
        gTvMobile = (EditText) findViewById(com.samsung.th.galaxyappcenter.R.id.tvMobile);
        gTvEmail = (EditText) findViewById(com.samsung.th.galaxyappcenter.R.id.tvEmail);
        gTvAddress = (EditText) findViewById(com.samsung.th.galaxyappcenter.R.id.tvAddress);
        tvZipcode = (EditText) findViewById(com.samsung.th.galaxyappcenter.R.id.tvZipcode);

        imgTH = (ImageView) findViewById(com.samsung.th.galaxyappcenter.R.id.imgTH);
        imgEN = (ImageView) findViewById(com.samsung.th.galaxyappcenter.R.id.imgEN);

        LayoutSelectLanguage = (LinearLayout) findViewById(com.samsung.th.galaxyappcenter.R.id.LayoutSelectLanguage);
        gTvDisplayLanguage = (TextView) findViewById(com.samsung.th.galaxyappcenter.R.id.tvDisplayLanguage);
        gImgDisplayLanguage = (ImageView) findViewById(com.samsung.th.galaxyappcenter.R.id.imgDisplayLanguage);
        gToggleNotificationButton = (ToggleButton) findViewById(com.samsung.th.galaxyappcenter.R.id.toggleNotificationButton);

        tvFullName.setTextColor(Color.BLACK);
        tvLanguage0.setTextColor(Color.BLACK);
        gTvDisplayLanguage.setTextColor(Color.BLACK);

        ///////////////////////////////////////////////////////////
        // Spinner gender
        final String[] itemsGender = {"Female", "Male"};
        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, itemsGender);
        //End Spinner gender
        ///////////////////////////////////////////////////////////

        tvZipcode.setTypeface(gFont);

        // The context menu is registered on the first click and opened right away, so a click, not
        // a long press, shows the picture menu.
        gImgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerForContextMenu(v);
                openContextMenu(v);
            }
        });
        // First and last name can be edited; the mobile field cannot.
        gTvFirstName.setEnabled(true);
        gTvLastName.setEnabled(true);
        gTvMobile.setEnabled(false);

        gTvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTheme(android.R.style.Theme_Holo);
                new AlertDialog.Builder(ProfileSettingActivity.this)
                        .setTitle("Gender")
                        .setAdapter(adapterGender, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                gTvSex.setText(itemsGender[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        //Select Birthday
        gTvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gIsSelectStartDateTime = true;
                showDialog(DIALOG_ID_DATE);
            }
        });

        ///////////////////////////////////////////////////////////
        // Spinner language

        final String[] itemsLanguage = {getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_th),
                                        getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_en)};
        ArrayAdapter<String> adapterLanguage = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, itemsLanguage);
        //End Spinner language
        ///////////////////////////////////////////////////////////
        LayoutSelectLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTheme(android.R.style.Theme_Holo);
                new AlertDialog.Builder(ProfileSettingActivity.this)
                        .setTitle(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language))
                        .setAdapter(adapterLanguage, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Like the flag images, the dialog changes only the displayed
                                // text, the flags and isThaiLang; the locale sent on update comes
                                // from the displayed text.
                                if (itemsLanguage[which].equals(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_en))) {
                                    isThaiLang = false;
                                    gTvDisplayLanguage.setText(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_en));
                                    imgTH.setSelected(false);
                                    imgEN.setSelected(true);
                                } else {
                                    isThaiLang = true;
                                    gTvDisplayLanguage.setText(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_th));
                                    imgTH.setSelected(true);
                                    imgEN.setSelected(false);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        // language flag
        imgTH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag images and the language dialog update isThaiLang, which handlerProfile2
                // uses to decide whether to clear the task.
                isThaiLang = true;
                gTvDisplayLanguage.setText(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_th));
                AnalyticsApp.sendAnalyticsEvent("Profile Category", "Click Language Flag", "TH");
                imgTH.setSelected(true);
                imgEN.setSelected(false);
            }
        });
        imgEN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isThaiLang = false;
                gTvDisplayLanguage.setText(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_en));
                AnalyticsApp.sendAnalyticsEvent("Profile Category", "Click Language Flag", "EN");
                imgTH.setSelected(false);
                imgEN.setSelected(true);
            }
        });

        // Toggle Notification google analytic event:
        gToggleNotificationButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (gToggleNotificationButton.isChecked()) {
                    AnalyticsApp.sendAnalyticsEvent("Profile Category", "Click Notification Button", "ON");
                } else {
                    AnalyticsApp.sendAnalyticsEvent("Profile Category", "Click Notification Button", "OFF");
                }
            }
        });
    }

    public void doBack(View v) {
        // Finishes without saving; edits on the screen are dropped.
        AnalyticsApp.sendAnalyticsEvent("Profile Category", "Click Back Arrow");

        finish();
    }

    /**
     * Validation runs in order (network, first name, last name, address, zip code, email), and
     * each failure shows a toast and returns before the progress bar appears.
     */
    public void doGoToUpdate(View v) {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet()) {//Network not available.
            if (getApplicationContext() != null) {
                showToast(getApplicationContext().getString(com.samsung.th.galaxyappcenter.R.string.no_network_connection));
            }
            return;
        }

        //Check First name
        if(gTvFirstName.getText().toString().trim().length() <= 0){
            showToast(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_label_varidate_first_name));
            return;
        }

        //Check Last name
        if(gTvLastName.getText().toString().trim().length() <= 0){
            showToast(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_label_varidate_last_name));
            return;
        }

        //Check Address
        if (gTvAddress.getText().toString().trim().length() <= 0){
            showToast(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_label_varidate_address));
            return;
        }

        //Check Zipcode
        if (tvZipcode.getText().toString().trim().length() != 5) {
            showToast(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_label_varidate_zipcode));
            return;
        }

        // Email
        if (gTvEmail.getText().toString().trim().length() == 0) {
            showToast(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_label_varidate_email));
            return;
        } else {
            String email = gTvEmail.getText().toString();
            if (!validateEmail(email)) {
                showToast(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_label_email_format));
                return;
            }
        }

        gPbLoadingProfile.setVisibility(View.VISIBLE);

        boolean isCanUpdate = false;

        //IS can UPdate Data?
        if (gImgProfile != null ||  !gTvFirstName.getText().toString().equals("") ||  !gTvLastName.getText().toString().equals("")
                || !gTvSex.getText().toString().equals("") ||  !gTvBirthday.getText().toString().equals("")
                || !gTvMobile.getText().toString().equals("") )
        {
            isCanUpdate = true;

        } else {
            isCanUpdate = false;
            showToast(getString( com.samsung.th.galaxyappcenter.R.string.profile_setting_label_validate_data));
            gPbLoadingProfile.setVisibility(View.GONE);
        }

        if (!isCanUpdate)
            return;

        AnalyticsApp.sendAnalyticsEvent("Profile Category", "Click Update Button");

        HttpParams params = new HttpParams();

        /* Gender */

        if (gTvSex.getText().toString().toLowerCase().equals("female")) {
            params.addPart("gender", "female");
        } else if (gTvSex.getText().toString().toLowerCase().equals("male")) {
            params.addPart("gender", "male");
        }

        /* Birthdate */

        if (!gTvBirthday.getText().toString().equals("")) {
            // Parses the dd/MM/yyyy text back to a date and sends it in seconds, the unit
            // ProcessJsonProfileAndGenUI multiplies by 1000; if parsing fails, birthdate is left
            // out.
            String str_date = gTvBirthday.getText().toString();
            Date date = null;
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date = formatter.parse(str_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                params.addPart("birthdate", String.valueOf(date.getTime()/1000));
            }

        }

        /* Email */

        params.addPart("email", gTvEmail.getText().toString());

        /* First Name */

        params.addPart("firstname", gTvFirstName.getText().toString());
        // Each name is sent under both the plain and the Shipping key; the Shipping keys are what
        // the loaders read back.
        params.addPart("ShippingFirstName", gTvFirstName.getText().toString());

        /* Last Name */

        params.addPart("lastname", gTvLastName.getText().toString());
        params.addPart("ShippingLastName", gTvLastName.getText().toString());

        /* Address */

        params.addPart("address", gTvAddress.getText().toString());

        /* Zip Code */

        params.addPart("Zipcode", tvZipcode.getText().toString());

        /* Locale and Languge */

        if (gTvDisplayLanguage.getText().toString().equals(getApplicationContext().getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_select_language_en))) {
            params.addPart("locale", "1033");
        } else {
            params.addPart("locale", "1054");
        }

        /* Notification */

        if (gToggleNotificationButton.isChecked()) {
            params.addPart("notification", "true");
        } else {
            params.addPart("notification", "false");
        }

        //Check Notification Setting was changed ?
        boolean isNotiSettingChange = !(gToggleNotificationButton.isChecked() == UserLogin.GetIsNotificationOn(getApplicationContext()));

        if (isNotiSettingChange == true) {
            //Set NotificationOn
            UserLogin.SetIsNotificationOn(getApplicationContext(), gToggleNotificationButton.isChecked());

            if (UserLogin.GetIsNotificationOn(getApplicationContext())) {
                BBUtil.registerGCM(getApplicationContext());
            } else {
                BBUtil.unRegisterGCM(getApplicationContext());
            }
        }

        File imageProfile = null;
        // A file is attached only when gPath is non-empty, so clearing the photo or a failed
        // gallery lookup uploads no image.
        if (gObjCameraData.gPath != null && gObjCameraData.gPath.length() > 0) {
            imageProfile = new File(gObjCameraData.gPath);
        }
        serviceApiUpdateProfile(TAG_UPDATE_PROFILE, Url.profile(AppSetting.API_URL_BUZZEBEES), HttpRequest.HttpMethod.POST, params, imageProfile);
    }

    /**
     * Tag that sends the response of the second profile GET to handlerProfile2.
     */
    private final String TAG_GET_PROFILE_2 = "@getProfile2";

    private void GetProfileData2() {

        // Same URL and method as getProfileData, but its tag routes the reply to handlerProfile2,
        // which saves preferences and navigates away instead of filling the form.
        serviceApi(TAG_GET_PROFILE_2, Url.profile(AppSetting.API_URL_BUZZEBEES), HttpRequest.HttpMethod.GET, new HttpParams());

    }

    public boolean validateEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    // toast message
    private void showToast(String msg) {
        final String message = msg;
        // Posting to gHandler shows the toast on the main thread, whichever thread calls
        // showToast.
        gHandler.post(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(ProfileSettingActivity.this, message, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    private final String TAG_UPDATE_PROFILE = "@updateProfile";

    /**
     * Passes no file, so GET requests never attach an image.
     */
    private void serviceApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params, null);
    }

    private void serviceApiUpdateProfile(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, File imageProfile) {
        executeApi(TAG, url, method, params, imageProfile);
    }

    private HttpRequest httpRequest;

    /**
     * Builds one request per call, tagged so responseListener can route the reply. Method and
     * params are set only when both are non-null, and the token header goes on every request.
     */
    private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, File imageProfile) {
        ConnectionDetector cd = new ConnectionDetector(mActivity);
        // With no connection nothing is sent and the listener hears a failure with code 0, as for
        // a request that cannot connect, so the progress bar shown by getProfileData is hidden.
        if (cd.isConnectingToInternet()) {

            HttpRequest.Builder builder;
            if (method != null && params != null) {
                builder = new HttpRequest.Builder(mActivity, url)
                        .tag(TAG)
                        .method(method)
                        .params(params);

            } else {
                builder = new HttpRequest.Builder(mActivity, url)
                        .tag(TAG);
            }

            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));
            if (imageProfile != null) {
                // The image goes in a part named "data", added only for the update call.
                builder.postImage("data", imageProfile);
            }
            builder.callback(responseListener);
            // Keeps the built request in a field; each call replaces the previous one.
            httpRequest = builder.build();
        } else {
            // For the update tag, the empty non-null result reaches the non-200 branch of
            // handlerUpdateProfile, which hides the progress bar.
            responseListener.failure(TAG, 0, Headers.of(), "");
        }
    }

    /**
     * Success and failure go to the same handler for each tag, so each handler must check the code
     * itself; unknown tags are ignored.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int code, Headers headers, String result) {
            switch (tag) {
                case TAG_GET_PROFILE:
                    handlerProfile(code, result);
                    break;
                case TAG_GET_PROFILE_2:
                    handlerProfile2(code, result);
                    break;
                case TAG_UPDATE_PROFILE:
                    handlerUpdateProfile(code, result);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void failure(String tag, int code, Headers headers, String result) {
            // The base failure handling runs before the tag dispatch.
            super.failure(tag, code, headers, result);
            switch (tag) {
                case TAG_GET_PROFILE:
                    handlerProfile(code, result);
                    break;
                case TAG_GET_PROFILE_2:
                    handlerProfile2(code, result);
                    break;
                case TAG_UPDATE_PROFILE:
                    handlerUpdateProfile(code, result);
                    break;
                default:
                    break;
            }
        }
    };

    private void handlerUpdateProfile(int code, String result) {
        // A null result does nothing, so the progress bar keeps whatever visibility it had.
        if (result != null) {
            if (code == 200) {
                try {
                    JSONObject jsonRoot = new JSONObject(result);

                    // IF Language was change Change API token
                    if (!UserLogin.GetLocale(getApplicationContext()).equals(JsonUtil.getString(jsonRoot, "Locale"))) {
                        UserLogin.SetTokenBuzzeBees(getApplicationContext(), JsonUtil.getString(jsonRoot, "Token"));
                        //DELAY 1 second
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ex) {
                        }

                        //AUTO Set Language
                        UserLogin.SetLocale(getApplicationContext(), JsonUtil.getString(jsonRoot, "Locale"));
                        LanguageSetting.SetLanguage(getApplicationContext());

                        //Update User preferences
                        UserLogin.SetFirstName(getApplicationContext(), gTvFirstName.getText().toString());
                        UserLogin.SetLastName(getApplicationContext(), gTvLastName.getText().toString());
                        UserLogin.SetGender(getApplicationContext(), gTvSex.getText().toString());
                        UserLogin.SetAddress(getApplicationContext(), gTvAddress.getText().toString());
                        UserLogin.SetZipcode(getApplicationContext(), tvZipcode.getText().toString());

                        // Inflating the layout again picks up strings in the newly applied
                        // language; initialLayout then binds the new views, and the profile is
                        // loaded again to fill them.
                        setContentView(com.samsung.th.galaxyappcenter.R.layout.profile_setting);

                        //RE-load layout
                        initialLayout();
                        getProfilePicture();
                        getProfileData();
                    }

                    // Shown whenever the reply parses, whether or not the locale changed.
                    showToast(getString(com.samsung.th.galaxyappcenter.R.string.profile_setting_label_save_completed));
                    //Resume this Activity
                    ResumeUtil.callResume(getApplicationContext(), this, true, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // An exception while parsing skips the toast, but the progress bar is still hidden
                // and GetProfileData2 still runs.
                gPbLoadingProfile.setVisibility(View.GONE);
                //Set Data to News User
                GetProfileData2();
            } else {
                // Any code other than 200, including the 0 sent when offline, only hides the
                // progress bar; no message is shown.
                gPbLoadingProfile.setVisibility(View.GONE);
            }
        }
    }

    private void handlerProfile(int code, String result) {
        // The bar is hidden for every code, so a failed load does not leave it visible.
        if (gPbLoadingProfile != null) {
            gPbLoadingProfile.setVisibility(View.GONE);
        }
        // Only a 200 reply fills the form; on any other code the fields stay as the layout left
        // them.
        if (code == 200) {
            ProcessJsonProfileAndGenUI(result);
        }
    }

    private void handlerProfile2(int code, String result) {
        // Saves the Shipping names and gender from the reply as the user's names and gender; the
        // address is saved only when non-empty.
        if (code == 200) {
            try {
                //JSON
                //{
                // "ShippingFirstName":"-",
                // "ShippingLastName":"-",
                // "Gender":"male",
                // "Address":"-"
                //}

                JSONObject jsonRoot = new JSONObject(result);

                //Address
                String strAddress = JsonUtil.getString(jsonRoot, "Address");
                if (strAddress != null && !strAddress.equals("")) {
                    UserLogin.SetAddress(getApplicationContext(), strAddress);
                }

                //FirstName
                UserLogin.SetFirstName(getApplicationContext(), JsonUtil.getString(jsonRoot, "ShippingFirstName"));
                //LastName
                UserLogin.SetLastName(getApplicationContext(), JsonUtil.getString(jsonRoot, "ShippingLastName"));
                //Gender
                UserLogin.SetGender(getApplicationContext(), JsonUtil.getString(jsonRoot, "Gender"));
                //Address
                if (strAddress != null && !strAddress.equals("")) {
                    UserLogin.SetAddress(getApplicationContext(), strAddress);
                }

                // The lock screen toggle is saved only here, after a successful update, and
                // AnalyticsApp.callLockScreen runs right after.
                UserLogin.setPrefLockScreen(mActivity, tgAdLockScreen.isChecked());
                AnalyticsApp.callLockScreen(mActivity);

                // When the screen was opened with fromWhere "MarketPlaceDetail", it only finishes
                // and returns to the previous screen.
                if (fromWhere.equals("MarketPlaceDetail")) {
                    // Transfer from market place, back to previous activity
                    finish();
                } else {
                    // Only a switch from English to Thai made with the flag images or the
                    // language dialog clears the task. currentLangThai is false only when the
                    // loaded profile was not Thai.
                    // Any other case reuses an existing MainGalaxyAppCenterPager with CLEAR_TOP.
                    Intent intent = new Intent(getApplicationContext(), MainGalaxyAppCenterPager.class);

                    // if language change start activity in new task
                    if (isThaiLang == true && currentLangThai == false) {
                        intent = AndroidUtils.clearActivity(intent);
                    }else{
                        // A Thai-to-English switch, or no switch at all, takes this branch, so an
                        // existing pager further down the back stack is brought to the front and
                        // the activities above it are removed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                    finish();
                }

            } catch (Exception ex) {
                // A parse failure only logs, so the activity stays open with no message to the
                // user.
                Log.e(LOGCAT, "Error while load profile data.");
            }
        } else {
            // A non-200 reply, the offline code 0 included, is only logged and the activity stays
            // open.
            Log.e(LOGCAT, "Can not load check address profile data.");
        }
    }
}
