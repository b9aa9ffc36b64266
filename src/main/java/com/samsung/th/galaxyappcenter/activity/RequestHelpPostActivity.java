/*
 * Runs a screen where a signed-in user writes a help request, can attach one photo from the
 * gallery or the camera, and sends it as a multipart POST. Every onCreate first sends a profile
 * GET, and its reply can update the stored address and shipping names. The send button joins the
 * typed text with user and device details and passes the request through executeApi under a tag
 * string. Both replies come back through responseListener, which dismisses the progress dialog and
 * lets setApi choose a handler by tag. gPostData holds the chosen photo's path, URI and decoded
 * bitmap and is kept across recreation in the saved-state bundle.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.facebook.android.PostEvents;
import com.loopj.android.image.SmartImageView;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.PostData;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.JsonUtil;
import com.samsung.th.galaxyappcenter.util.LanguageSetting;
import com.samsung.th.galaxyappcenter.util.PostAsyncUtil;
import com.samsung.th.galaxyappcenter.util.image.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Headers;

import org.json.JSONObject;

public class RequestHelpPostActivity extends FragmentActivity {
    private static String LOGCAT = "campaign.post";

    private Activity mActivity;
    private Typeface gFont;
    private int gScreenHeight;
    private int gScreenWidth;
    private Handler gHandler;
    private PostData gPostData;

    private Uri gFileUri;
    private static final String IMAGE_CACHE_DIR = "campaigndetail";

    private static final int RC_BrowseImage = 10;
    private static final int RC_TakePhoto = 20;
    /**
     * Static, so every instance shares it: getOutputMediaFile sets it as a side effect, and the
     * camera branch copies it into gPostData straight after that call.
     */
    private static File mediaFile;
    private static final int MEDIA_TYPE_IMAGE = 100;
    private static final int MEDIA_TYPE_VIDEO = 200;
    /**
     * Only the image branch of getOutputMediaFile updates this. The video branch leaves the
     * previous value in place.
     */
    private static String path;
    private ProgressDialog gDialog;
    private int gCurrentStickerSet = 0;

    private final int MENU_BrowseImage = 1;
    private final int MENU_TakePhoto = 2;
    private final int MENU_DeletePhoto = 3;
    /**
     * Set when a send starts, so extra taps are ignored. It is reset when the text is empty, when
     * the device is offline, and in handlerPost after any reply.
     */
    private boolean doPosting = false;

    /**
     * Keeps a reference to this screen for executeApi, where it is passed to ConnectionDetector
     * and to the request builder.
     */
    public RequestHelpPostActivity() {
        this.mActivity = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Log.i("buzzebees.market",
                    "public void onCreate(Bundle savedInstanceState != null) {");
        } else {
            Log.i("buzzebees.market",
                    "public void onCreate(Bundle savedInstanceState == null) {");
        }

        // Must run before setContentView below, because Android rejects window features requested
        // after the content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LanguageSetting.SetLanguage(getApplicationContext());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        gScreenHeight = displaymetrics.heightPixels;
        gScreenWidth = displaymetrics.widthPixels;

        int w = gScreenWidth;
        int h = gScreenHeight;
        if (Build.VERSION.SDK_INT >= 11) {
        }

        setContentView(R.layout.requesthelp_post);
        // The entry animation; onPause plays the matching exit pair.
        overridePendingTransition(R.anim.animation_enter_from_right,
                R.anim.zoom_out);
        gHandler = new Handler();

        gFont = Typeface.createFromAsset(getAssets(), "fonts/kit55p.ttf");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.market_review_botton_post_review));

        // Force hidden keyboard
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // mkdirs also creates any missing parent directories of the queue path.
        File root = new File(PostAsyncUtil.gRootPathPostAsync_Queue);
        if (!root.exists()) {
            root.mkdirs();
        }

        // Creates a new PostData on a first start. After recreation, the saved one is used
        // instead, with its photo decoded again.
        if (savedInstanceState == null) {
            gPostData = new PostData();
        } else {
            restoreInstanceState(savedInstanceState);
        }

        // Runs on every onCreate, including recreation, so the profile is fetched again after a
        // rotation.
        this.IsHasAddress();
    }

    private void IsHasAddress() {

        // Non-null method and params make executeApi set both on the builder, and the tag sends
        // the reply to handlerGetProfile.
        serviceApi(TAG_GET_PROFILE,
                Url.profile(AppSetting.API_URL_BUZZEBEES),
                HttpRequest.HttpMethod.GET,
                new HttpParams()
        );

    }

    @Override
    protected void onPause() {
        super.onPause();

        PostEvents.clearPostListener();
        overridePendingTransition(R.anim.zoom_in, R.anim.animation_leave_right);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // restoreInstanceState looks for this marker key before it reads gPostData back as a
        // Serializable.
        savedInstanceState.putBoolean("onSaveInstanceState", true);
        savedInstanceState.putSerializable("gPostData", gPostData);
    }

    /**
     * Decodes the bitmap again from gPath instead of relying on the bundle. If decoding gives
     * null, gBitmapImage keeps whatever value came back from deserialization.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("onSaveInstanceState")) {
            gPostData = (PostData) savedInstanceState
                    .getSerializable("gPostData");

            if (gPostData != null) {
                Bitmap temp_image = BitmapFactory
                        .decodeFile(gPostData.gPath);
                if (temp_image != null) {
                    gPostData.gBitmapImage = temp_image;
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu cm, View v,
                                    ContextMenu.ContextMenuInfo cminf) {
        // The menu is built again each time it opens. Clearing it first stops items from being
        // added twice.
        cm.clear();

        cm.setHeaderTitle(getString(R.string.post_photo_menu_header));
        cm.add(0, MENU_BrowseImage, 0,
                getString(R.string.post_photo_menu_gallery));
        cm.add(0, MENU_TakePhoto, 1,
                getString(R.string.post_photo_menu_camera));

        // Delete is offered only while a decoded bitmap is attached.
        if (gPostData != null && gPostData.gBitmapImage != null) {
            cm.add(0, MENU_DeletePhoto, 2,
                    getString(R.string.post_photo_menu_delete));
        } else {
            cm.removeItem(MENU_DeletePhoto);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem mi) {
        // Browse and delete leave gModeMedia at 12. Only a successful camera launch changes it to
        // 11.
        gPostData.gModeMedia = 12;

        Intent i;
        switch (mi.getItemId()) {
            case MENU_BrowseImage:
                i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                startActivityForResult(i, RC_BrowseImage);
                gPostData.gModeMedia = 12;

                break;

            case MENU_TakePhoto:
                i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // This call also sets the static mediaFile and path. They are copied into
                // gPostData so onActivityResult can decode the photo from gPath once the camera
                // has written it to EXTRA_OUTPUT.
                gFileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                if (gFileUri != null && !gFileUri.equals("")) {
                    gPostData.gPhotoUri = gFileUri;
                    gPostData.gMediaFile = mediaFile;
                    gPostData.gPath = path;

                    i.putExtra(MediaStore.EXTRA_OUTPUT, gFileUri);
                    startActivityForResult(i, RC_TakePhoto);
                    gPostData.gModeMedia = 11;
                } else {
                    // A null URI comes from a storage directory that could not be created or from
                    // an exception. Returning false reports the item as not handled.
                    showToast("Please check your memory card.");
                    return false;
                }

                break;

            // Clears the view, recycles the bitmap and drops the URI, but gPath stays. The photo
            // is still not sent, because doPost checks only gBitmapImage.
            case MENU_DeletePhoto:
                if (gPostData != null) {
                    if (gPostData.gBitmapImage != null) {
                        ((SmartImageView) findViewById(R.id.imgSticker)).setImageBitmap(null);
                        gPostData.gBitmapImage.recycle();
                        gPostData.gBitmapImage = null;
                    }

                    if (gPostData.gPhotoUri != null) {
                        gPostData.gPhotoUri = null;
                    }
                }
                break;
        }
        return true;
    }

    private static Uri getOutputMediaFileUri(int type) {

        File mediaFile = getOutputMediaFile(type);
        if (mediaFile != null) {
            return Uri.fromFile(mediaFile);
        } else {
            return null;
        }
    }

    /**
     * Builds a timestamped file under the public Pictures/BuzzeBees directory and creates that
     * directory if needed. The stamp has one-second resolution. Any other type gives null.
     */
    private static File getOutputMediaFile(int type) {

        File file = null;
        File mediaStorageDir = null;

        try {
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "BuzzeBees"
            );

            // This location works best if you want the created images to be shared
            // between applications and persist after your app has been uninstalled.

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                // A failed mkdirs returns null, which leads the caller to show its memory card
                // toast.
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                path = mediaStorageDir.getPath() + File.separator + "BB_IMG_" + timeStamp + ".jpg";
                mediaFile = new File(
                        mediaStorageDir.getPath() + File.separator
                                + "BB_IMG_" + timeStamp + ".jpg"
                );
            } else if (type == MEDIA_TYPE_VIDEO) {
                mediaFile = new File(
                        mediaStorageDir.getPath() + File.separator
                                + "VID_" + timeStamp + ".mp4"
                );
            } else {
                return null;
            }
            file = mediaFile;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        Bitmap bmp;
        // Cancelled picks, cancelled captures and other request codes fall through, so the current
        // attachment stays.
        if (resultCode == RESULT_OK && requestCode == RC_BrowseImage) { // load from gallery
            gPostData.gPhotoUri = i.getData();

            // Looks up the DATA column to turn the gallery's content URI into a file path. Both
            // Utils.showImage and the upload File need a path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(gPostData.gPhotoUri,
                    filePathColumn, null, null, null
            );

            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
            // The path is null if the cursor is null or empty or lacks the column. In that case a
            // toast is shown and the previous image stays.
            if (path == null) {
                showToast(getString(R.string.post_photo_error));
                return;
            }
            gPostData.gPath = path;

            bmp = Utils.showImage(path);
            if (bmp == null) {
                showToast(getString(R.string.post_photo_error));
            } else {
                // Recycles the old bitmap before replacing it, so two full images are not held in
                // memory.
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    gPostData.gBitmapImage.recycle();
                    gPostData.gBitmapImage = null;
                }

                gPostData.gBitmapImage = bmp;
                SmartImageView imgSticker = (SmartImageView) findViewById(R.id.imgSticker);
                imgSticker.setImageBitmap(bmp);
            }
        } else if (resultCode == RESULT_OK && requestCode == RC_TakePhoto) { // load from camera
            // Decodes the file the camera wrote to, using the gPath stored when the capture
            // started.
            bmp = Utils.showImage(gPostData.gPath);
            if (bmp != null) {
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    gPostData.gBitmapImage.recycle();
                    gPostData.gBitmapImage = null;
                }

                gPostData.gBitmapImage = bmp;
                SmartImageView imgSticker = (SmartImageView) findViewById(R.id.imgSticker);
                imgSticker.setImageBitmap(bmp);
                imgSticker.setTag(null);
            } else {
                // If the capture cannot be decoded, any earlier attachment is cleared too, so the
                // screen ends with no photo.
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    ((SmartImageView) findViewById(R.id.imgSticker)).setImageBitmap(null);
                    gPostData.gBitmapImage.recycle();
                    gPostData.gBitmapImage = null;
                }
            }
        }
    }

    public void doBackPost(View v) {
        AnalyticsApp.sendAnalyticsEvent("Request Help Category", "Click Back Arrow");
        this.finish();
    }

    public void doAttachImage(View v) {
        // Registers the view each time, then opens the menu built in onCreateContextMenu.
        registerForContextMenu(v);
        openContextMenu(v);
    }

    public void doPost(View v) {
        if (doPosting == true) {
            Log.i(LOGCAT, "if (doPosting == true) {");
        } else {
            doPosting = true;

            // Init widget
            EditText etTextPost = (EditText) findViewById(R.id.etTextPost);

            boolean isHaveDataPost = false;
            String device_id = UserLogin.getDeviceId(this);
            String AndroidVersion = android.os.Build.VERSION.RELEASE;
            String platform = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;

            // Details appended under the user's text, one per line: user id, first name, last
            // name, device id, OS release, and manufacturer plus model.
            String stringData = "UserId= " + UserLogin.GetUserId(getApplicationContext())
                    + "\nName= " + UserLogin.GetFirstName(getApplicationContext())
                    + "\nSurname= " + UserLogin.GetLastName(getApplicationContext())
                    + "\nIMEI= " + device_id + "\nosVersion= " + AndroidVersion
                    + "\nPlatform= " + platform;

            String stringComment = etTextPost.getText().toString().trim();
            if (stringComment.length() == 0) {
                showToast(getString(R.string.post_require_text));
                doPosting = false;
            } else {
                if (stringComment.length() != 0) {
                    isHaveDataPost = true;
                }

                boolean isHavePicture = false;
                if (gPostData != null && gPostData.gBitmapImage != null) {
                    isHaveDataPost = true;
                    isHavePicture = true;
                }

                if (isHaveDataPost) {
                    HttpParams params = new HttpParams();
                    File imageFile = null;

                    // An indeterminate dialog. The listener callbacks dismiss it, and so does
                    // executeApi when it skips the send because the device is offline.
                    gDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);

                    // For text "help", the part reads "help", two blank lines, a dashed rule, then
                    // the details block.
                    params.addPart("message", stringComment + "\n\n\n------------------------\n" + stringData);

                    if (isHavePicture) {
                        // The upload reads the file at gPath, not the bitmap held in memory.
                        imageFile = new File(gPostData.gPath);
                    }

                    // The reply to this request is handled by handlerPost.
                    serviceApiPost(TAG_POST,
                            Url.postRequestHelp(AppSetting.API_URL_BUZZEBEES,
                                    UserLogin.GetUserId(this.getApplicationContext())),
                            HttpRequest.HttpMethod.POST,
                            params, imageFile
                    );

                } else {
                    showToast(getString(R.string.post_require));
                    doPosting = false;
                }
            }
        }
    }

    /**
     * Posts to the Handler created in onCreate, so the toast shows on the main thread whichever
     * thread calls this.
     */
    private void showToast(final String msg) {
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }




    private final String TAG_GET_PROFILE = "@getProfile";
    private final String TAG_POST = "@post";
    private HttpRequest httpRequest;

    /**
     * Sends without cache and with an optional image file. A null file means a text-only request.
     */
    private void serviceApiPost(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params, File imageProfile) {
        final boolean cache = false;
        executeApi(TAG, url, method, params, cache, imageProfile);
    }

    private void serviceApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        executeApi(TAG, url, method, params);
    }

    /**
     * Asks for a cached request. A cached body comes back through the listener's cache callback
     * and is handled as status 200.
     */
    private void serviceApiCache(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        final boolean cache = true;
        executeApi(TAG, url, method, params, cache, null);
    }

    private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, HttpParams params) {
        final boolean cache = false;
        executeApi(TAG, url, method, params, cache, null);
    }

    /**
     * Sends nothing when offline. For TAG_POST it then dismisses the dialog and resets doPosting
     * so the user can try again, while an offline profile GET is dropped without a message. A null
     * method or null params leaves only the URL and tag on the builder. Every request carries the
     * stored token header, and an image goes in the part named "source".
     */
    private void executeApi(String TAG, String url, HttpRequest.HttpMethod method, final HttpParams params, final boolean cache, File imageProfile) {
        ConnectionDetector cd = new ConnectionDetector(mActivity);
        if (cd.isConnectingToInternet()) {
            HttpRequest.Builder builder;

            if (method != null && params != null) {
                builder = new HttpRequest.Builder(mActivity, url)
                        .tag(TAG)
                        .method(method)
                        .params(params);
            } else {
                builder = new HttpRequest.Builder(mActivity, url).tag(TAG);
            }

            // set header
            builder.tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity));

            // set image
            if (imageProfile != null) {
                builder.postImage("source", imageProfile);
            }

            builder.callback(responseListener);
            httpRequest = builder.build();
        } else if (TAG_POST.equals(TAG)) {
            if (gDialog != null) {
                gDialog.dismiss();
            }
            doPosting = false;
        }
    }

    // Event
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int statusCode, Headers headers, String responseResult) {
            if (gDialog != null) {
                gDialog.dismiss();
            }
            setApi(tag, statusCode, responseResult);
        }

        @Override
        public void failure(String tag, int statusCode, Headers headers, String errorMessage) {
            super.failure(tag, statusCode, headers, errorMessage);
            if (gDialog != null) {
                gDialog.dismiss();
            }
            setApi(tag, statusCode, errorMessage);
        }

        @Override
        public void cache(String tag, String stringCache) {
            super.cache(tag, stringCache);
            setApi(tag, 200, stringCache);
        }
    };

    // Hander Service
    private void setApi(String tag, int code, String result) {
        if (gDialog != null) {
            gDialog.dismiss();
        }
        switch (tag) {
            case TAG_POST:
                handlerPost(code, result);
                break;
            case TAG_GET_PROFILE:
                handlerGetProfile(code, result);
                break;
        }
    }

    /**
     * Stores the address and shipping names only when the address is non-null and non-empty.
     * Malformed JSON shows an error toast, and a status other than 200 shows a different one.
     */
    private void handlerGetProfile(int newStatusCode, String news) {
        if (newStatusCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(news);
                String ShippingFirstName = JsonUtil.getString(jsonRoot, "ShippingFirstName");
                String ShippingLastName = JsonUtil.getString(jsonRoot, "ShippingLastName");
                String strAddress = JsonUtil.getString(jsonRoot, "Address");

                if ((strAddress != null) && (!strAddress.equals(""))) {
                    UserLogin.SetAddress(getApplicationContext(), strAddress);
                    UserLogin.SetFirstName(getApplicationContext(), ShippingFirstName);
                    UserLogin.SetLastName(getApplicationContext(), ShippingLastName);
                }
            } catch (Exception e) {
                showToast("Error while load profile data.");
            }
        } else {
            showToast("Can not load check address profile data.");
        }
    }

    /**
     * On status 200 it returns RESULT_OK with the status code and response body as extras, then
     * finishes. Any other status shows an error and keeps the screen open. doPosting is reset in
     * both cases.
     */
    private void handlerPost(int newStatusCode, String news) {
        if (newStatusCode == 200) {
            showToast(getString(R.string.post_success));

            Uri uri = Uri.parse("content://someURI");
            Intent out = new Intent(null, uri);
            out.putExtra("response_code", newStatusCode);
            out.putExtra("response_text", news);
            this.setResult(RESULT_OK, out);

            this.finish();
        } else {
            showToast(getString(R.string.post_error));
        }

        doPosting = false;
    }
}
