/*
 * Reacts to screen and boot broadcasts for a user with a token. On SCREEN_OFF, if the lock screen
 * is enabled and the cached dashboard list has at least one item valid right now, it launches
 * LockScreenActivity. Every SCREEN_OFF also starts, once per receiver instance, a Handler loop
 * that refetches the dashboard when the stored next-call time has passed. loadDashboardLockScreen
 * writes the cache, enable flag and loop interval through UserLogin, saves images to external
 * storage and sets the next-call time via nextCallApi. handlerDataLockScreen is the date/time
 * filter that AdsFragment also uses.
 */
package com.samsung.th.galaxyappcenter.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.DateUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.NetUtil;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequestWithOutActivity;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nanotasks.BackgroundWork;
import com.nanotasks.Completion;
import com.nanotasks.Tasks;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.lockscreen.LockScreenActivity;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import okhttp3.Headers;

public class LockscreenIntentReceiver extends BroadcastReceiver {
    /**
     * Fallback loop interval in seconds: 720 * 60 = 43200 s, or 12 h. execute multiplies it by
     * 1000 to get 43,200,000 ms.
     */
    public static int DEFAULT_LOOP_EVERY = 720 * 60;
    /**
     * 43200 - 60 = 43140 s. The next-call time lands one minute before the next loop tick, so that
     * tick finds it already passed.
     */
    public static int DEFAULT_LOOP_SERVICE = DEFAULT_LOOP_EVERY - (1 * 60);
    /**
     * Stays null until the first SCREEN_OFF. runTask treats null as "loop not started", so the
     * loop starts only once per instance.
     */
    public Handler handler;
    public final int API_ALLOW_MIN_HOURS = 0;
    public final int API_ALLOW_MAX_HOURS = 23;

    /**
     * Kept for the runnable in execute, which runs after onReceive has returned.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
            // Without a stored token, no broadcast does anything.
            if (!ValidateUtils.empty(UserLogin.GetTokenBuzzeBees(context))) {
                Logg.i(UserLogin.isShowLockScreen(context));
                Logg.i(UserLogin.getPrefLockScreen(context));
                Logg.i(UserLogin.getCacheLockScreen(context));
                // Only SCREEN_OFF can reach the launch branch below; SCREEN_ON and BOOT_COMPLETED
                // pass this check but fail the inner one.
                if (UserLogin.isShowLockScreen(context) && (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_SCREEN_ON) || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))) {
                    // The pref flag is true only after a fetch returned a non-empty list. Empty or
                    // failed fetches set it false.
                    if (UserLogin.getPrefLockScreen(context) && intent.getAction().equals(Intent.ACTION_SCREEN_OFF) && ValidateUtils.notEmpty(UserLogin.getCacheLockScreen(context))) {
                        ArrayList<DashboardModel> listDashboards;
                        Gson gson = new Gson();
                        listDashboards = gson.fromJson(UserLogin.getCacheLockScreen(context), new TypeToken<ArrayList<DashboardModel>>() {
                        }.getType());
                        if (ValidateUtils.sizeOf(listDashboards) != 0) {
                            if (ValidateUtils.sizeOf(handlerDataLockScreen(UserLogin.getCacheLockScreen(context))) > 0) {
                                start_lockscreen(context);
                            }
                        }
                    }
                }
                // Runs on every SCREEN_OFF with a token, even when the lock screen is off; runTask
                // ignores the call once the loop exists.
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
                    runTask();
            }
    }

    private void start_lockscreen(Context context) {
        Intent mIntent = new Intent(context, LockScreenActivity.class);
        // NEW_TASK is required to start an activity from a receiver's non-activity context.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * Does nothing without a network. dashboard is a path appended to API_URL_BUZZEBEES. When
     * first is true, neither callback stores a next-call time.
     */
    public static void loadDashboardLockScreen(final Context mContext, String dashboard, final boolean first) {
        if (NetUtil.isNetworkAvailable(mContext)) {
            new HttpRequestWithOutActivity.Builder()
                    .with(mContext)
                    .load(AppSetting.API_URL_BUZZEBEES + dashboard)
                    .callback(new ResponseListener() {

                        @Override
                        public void successfully(String tag, int code, Headers headers, String result) {
                            ArrayList<DashboardModel> listDashboards;
                            Gson gson = new Gson();
                            listDashboards = gson.fromJson(result, new TypeToken<ArrayList<DashboardModel>>() {
                            }.getType());
                            if (mContext != null) {
                                // An empty list disables the lock screen and stores loop 0, which
                                // makes execute fall back to 43200 s.
                                if (listDashboards.size() == 0) {
                                    UserLogin.setDefaultLoop(mContext,0);
                                    UserLogin.setPrefLockScreen(mContext,false);
                                } else {
                                    // The first item's value is taken as seconds. Example: "3600"
                                    // stores 3600, and execute later waits 3,600,000 ms. A
                                    // non-numeric value makes parseLong throw.
                                    if (ValidateUtils.notEmpty(listDashboards.get(0).getUpdate_lockscreen_second())) {
                                        UserLogin.setDefaultLoop(mContext, Long.parseLong(listDashboards.get(0).getUpdate_lockscreen_second()));
                                    } else {
                                        UserLogin.setDefaultLoop(mContext, 0);
                                    }
                                    UserLogin.setPrefLockScreen(mContext,true);
                                }
                            }

                            // Images are fetched in the background; the cache below is written
                            // right away and does not wait for them.
                            downloadImage(mContext,listDashboards);
                            AnalyticsApp.callLockScreen(mContext);
                            // The raw response becomes the cache that onReceive and AdsFragment
                            // parse later.
                            UserLogin.setCacheLockScreen(mContext,result);
                            if (!first)
                                nextCallApi(mContext);
                        }

                        @Override
                        public void failure(String tag, int code, Headers headers, String result) {
                            super.failure(tag, code, headers, result);
                            if(mContext != null){
                                // Disables the lock screen on any failure. The cache is emptied to
                                // "[]" only when the network is up, so a failure while offline
                                // keeps the old cache.
                                UserLogin.setPrefLockScreen(mContext,false);
                                AnalyticsApp.callLockScreen(mContext);
                                if (NetUtil.isNetworkAvailable(mContext)){
                                    UserLogin.setCacheLockScreen(mContext,"[]");
                                }
                                UserLogin.setDefaultLoop(mContext,0);
                                if(!first)
                                    nextCallApi(mContext);
                            }
                        }
                    })
                    .build();
        }
    }

    /**
     * Takes the last '/' segment and removes ".jpg", ".png" and ".jpeg" wherever they appear.
     * Example: "a/b/pic.png" gives "pic". A string without '/' is returned unchanged, so "pic.png"
     * stays as is. null becomes "galaxy_rewards".
     */
    private static String getImageName(String imageUrl) {
        if (ValidateUtils.notNull(imageUrl)) {
            if (imageUrl.contains("/")) {
                String[] name = imageUrl.split("/");
                String nameLastIndex = name[name.length - 1];
                if (ValidateUtils.notNull(nameLastIndex)) {
                    imageUrl = nameLastIndex.replace(".jpg", "").replace(".png", "").replace(".jpeg", "");
                }
            }
        } else {
            imageUrl = "galaxy_rewards";
        }
        return imageUrl;
    }

    /**
     * Builds the same path that downloadImage writes, keyed by getImageName, and returns null when
     * that file does not exist yet.
     */
    public static File getFileCache(final Context mContext, String imageUrl) {
        File file1;
        String path = Environment.getExternalStorageDirectory().toString();
        file1 = new File(path, "/" + mContext.getString(R.string.app_name) + "/cache/lockscreen/" + getImageName(imageUrl) + ".jpg");
        if (!file1.exists()) {
            file1 = null;
        }
        return file1;
    }

    /**
     * The directory is created on the calling thread. The loop runs through Tasks in the
     * background because Glide's get() blocks until the bitmap is loaded.
     */
    private static void downloadImage(final Context mContext, final ArrayList<DashboardModel> dashboards) {
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path, "/" + mContext.getString(R.string.app_name) + "/cache/lockscreen/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Tasks.executeInBackground(mContext, new BackgroundWork<Boolean>() {
            @Override
            public Boolean doInBackground() throws Exception {
                for (int i = 0; i < ValidateUtils.sizeOf(dashboards); i++) {
                    // Each item has its own try, so a failed load or write skips only that image
                    // and the loop goes on.
                    try {
                        DashboardModel dashboard = dashboards.get(i);
                        File file1;
                        String path = Environment.getExternalStorageDirectory().toString();
                        file1 = new File(path, "/" + mContext.getString(R.string.app_name) + "/cache/lockscreen/" + getImageName(dashboard.getImage_url()) + ".jpg");
                        Logg.e(file1);
                        // Existing files are not downloaded again, so an image changed on the
                        // server under the same name keeps the old copy.
                        if (!file1.exists()) {
                            // Loads at a 720x1280 target size and always stores it as JPEG at
                            // quality 100, whatever the source format.
                            Bitmap bitmap = Glide.with(mContext)
                                    .asBitmap()
                                    .load(dashboard.getImage_url()).submit(720, 1280).get();
                            try {
                                OutputStream fOut = new FileOutputStream(file1);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.flush();
                                } finally {
                                    fOut.close();
                                }
                                // Also registers the saved file in the MediaStore image
                                // collection.
                                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file1.getAbsolutePath(), file1.getName(), file1.getName());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                // The return value and both completion callbacks are ignored.
                return false;
            }
        }, new Completion<Boolean>() {
            @Override
            public void onSuccess(Context context, Boolean result) {
            }

            @Override
            public void onError(Context context, Exception e) {

            }
        });
    }

    private void runTask() {
        if (handler == null) {
            handler = new Handler();
            // The first fetch check runs after 1 ms.
            execute(1);
        }
    }

    private void execute(long every) {
        // Each run posts the next one. When the token is gone or the lock screen is disabled,
        // nothing is reposted and the loop stops. handler stays non-null, so runTask will not
        // restart it in this instance.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!ValidateUtils.empty(UserLogin.GetTokenBuzzeBees(context)) && UserLogin.isShowLockScreen(context)) {
                    // The stored time is in milliseconds, and DateUtils.getCurrentTime() is scaled
                    // by 1000 to match. 0 means no call has been scheduled yet.
                    if (UserLogin.getTimeCallLockScreen(context) == 0 || UserLogin.getTimeCallLockScreen(context) < (DateUtils.getCurrentTime() * 1000L)) {
                        // first is false, so success and failure both schedule the next allowed
                        // call time.
                        loadDashboardLockScreen(context, "api/dashboard/galaxy_app_center_lock_screen", false);
                    }
                    // Example: loop 3600 waits 3,600,000 ms; loop 0 waits 43,200,000 ms.
                    if (UserLogin.getDefaultLoop(context) != 0) {
                        execute(UserLogin.getDefaultLoop(context) * 1000L);
                    } else {
                        execute(DEFAULT_LOOP_EVERY * 1000L);
                    }
                }
            }
        }, every);
    }

    /**
     * Stored in milliseconds. A loop of 3600 s stores (now + 3600 - 60) * 1000, now in seconds. With no loop
     * set, it stores nextSecond(43140) * 1000.
     */
    private static void nextCallApi(Context mContext) {
            if (UserLogin.getDefaultLoop(mContext) != 0) {
                // The stored time is 60 s before the next execute tick, so that tick sees it as
                // passed and calls the API again.
                UserLogin.setTimeCallLockScreen(mContext, (DateUtils.getCurrentTime() + UserLogin.getDefaultLoop(mContext) - (60)) * 1000L) ;
            } else {
                UserLogin.setTimeCallLockScreen(mContext, DateUtils.nextSecond(DEFAULT_LOOP_SERVICE) * 1000L);
            }
    }

    /**
     * Parses the JSON and removes in place every item not valid right now. Items without dates
     * need both times with now inside them. Items with both dates need today inside the inclusive
     * date range and, if both times are set, now inside the time window. Items with only one date
     * are removed.
     */
    public static ArrayList<DashboardModel> handlerDataLockScreen(String result) {
        ArrayList<DashboardModel> listDashboards;
        Gson gson = new Gson();
        listDashboards = gson.fromJson(result, new TypeToken<ArrayList<DashboardModel>>() {
        }.getType());

        // Check Start/End Date , Start/End Time
        for (int i = ValidateUtils.sizeOf(listDashboards) - 1; i >= 0; i--) {
            // The loop walks backwards so that remove(i) shifts only items already checked.
            DashboardModel item = listDashboards.get(i);
            if (ValidateUtils.empty(item.getStart_date()) && ValidateUtils.empty(item.getEnd_date())) {
                if (ValidateUtils.notEmpty(item.getStart_time()) && ValidateUtils.notEmpty(item.getEnd_time())) {
                    // Times compare as digit strings turned into numbers: "08:30:00" becomes
                    // 83000. The window cannot cross midnight, since start 220000 and end 020000
                    // never both match.
                    Long resultStartTime = Long.parseLong(splitTime(item.getStart_time()));
                    Long resultEndTime = Long.parseLong(splitTime(item.getEnd_time()));
                    Long currentTime = Long.parseLong(DateUtils.getCurrentHours() + DateUtils.getCurrentMinutes(true) + DateUtils.getCurrentSecond(true));

                    if (resultEndTime >= currentTime && resultStartTime <= currentTime) {
                        Log.d("-lockScreen", "resultStartTime = [" + resultStartTime + "], currentTime = [" + currentTime + "], resultEndTime = [" + resultEndTime + "]");
                    } else {
                        Log.e("*remove lockScreen", "resultStartTime = [" + resultStartTime + "], currentTime = [" + currentTime + "], resultEndTime = [" + resultEndTime + "]");
                        listDashboards.remove(i);
                    }
                }else {
                    listDashboards.remove(i);
                }
            } else if (ValidateUtils.notEmpty(item.getStart_date()) && ValidateUtils.notEmpty(item.getEnd_date())) {
                // The stored dates are scaled by 1000 before formatting and compare as yyyyMMdd
                // numbers, so later days give larger values.
                Long resultStartDate = Long.parseLong(DateUtils.getDate(item.getStart_date() * 1000L, 7, "yyyyMMdd", false));
                Long resultEndDate = Long.parseLong(DateUtils.getDate(item.getEnd_date() * 1000L, 7, "yyyyMMdd", false));
                Long currentDate = Long.parseLong(DateUtils.getCurrentYear() + DateUtils.getCurrentMonth(true, true) + DateUtils.getCurrentDate(true));
                if (resultEndDate >= currentDate && resultStartDate <= currentDate) {
                    Log.i("+lockScreen", "resultStartDate = [" + resultStartDate + "], currentDate = [" + currentDate + "], resultEndDate = [" + resultEndDate + "]");
                } else {
                    Log.e("***remove lockScreen", "resultStartDate = [" + resultStartDate + "], currentDate = [" + currentDate + "], resultEndDate = [" + resultEndDate + "]");
                    listDashboards.remove(i);
                    // The item is gone, so the time check is skipped.
                    continue;
                }
                if (ValidateUtils.notEmpty(item.getStart_time()) && ValidateUtils.notEmpty(item.getEnd_time())) {
                    Long resultStartTime = Long.parseLong(splitTime(item.getStart_time()));
                    Long resultEndTime = Long.parseLong(splitTime(item.getEnd_time()));
                    Long currentTime = Long.parseLong(DateUtils.getCurrentHours() + DateUtils.getCurrentMinutes(true) + DateUtils.getCurrentSecond(true));
                    if (resultEndTime >= currentTime && resultStartTime <= currentTime) {
                        Log.w("@lockScreen", "resultStartTime = [" + resultStartTime + "], currentTime = [" + currentTime + "], resultEndTime = [" + resultEndTime + "]");
                    } else {
                        Log.e("**remove lockScreen", "resultStartTime = [" + resultStartTime + "], currentTime = [" + currentTime + "], resultEndTime = [" + resultEndTime + "]");
                        listDashboards.remove(i);
                    }
                }
            } else {
                Log.e("****remove lockScreen", "end");
                listDashboards.remove(i);
            }
        }
        return listDashboards;
    }

    /**
     * Joins the colon-separated parts: "23:59:59" gives "235959". A string without ':' comes back
     * unchanged.
     */
    private static String splitTime(String time) {
        String[] splitTime = time.split(":");
        String resultTime = "";
        for (String startTime : splitTime) {
            resultTime = resultTime + startTime;
        }
        return resultTime;
    }
}
