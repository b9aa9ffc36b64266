/*
 * Fetches a badge's picture over the network and then shows the badge name, description, points
 * and level as an overlay on the current activity for 3500 ms, with the points also drawn digit by
 * digit as images. The public showToastBadge records the API level, wraps its arguments in a
 * DownloadImagesParam and runs a DownloadImagesTask. That task downloads the picture in the
 * background, and its onPostExecute passes the result to the private showToastBadge overload. That
 * overload posts all view work to the caller's Handler. The overlay appears only while
 * AppSetting.M_ACTIVITY is set; otherwise the downloaded picture is dropped. showDialogBadge
 * builds a similar view as a centered dialog instead.
 */
package com.samsung.th.galaxyappcenter.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.bean.BadgeAlert;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Shows a badge award as a full-screen overlay with per-digit point images. The badge picture is
 * downloaded first, so the badge appears only after the network round trip.
 */
public class AnimationBadge {
    /**
     * Bundles the three arguments of the public showToastBadge so they can pass through
     * AsyncTask.execute as a single element; the task keeps the object and reads all three fields
     * again in onPostExecute.
     */
    public static class DownloadImagesParam {
        public BadgeAlert gBadge;
        public Handler gHandler;
        public Context gContext;

        public DownloadImagesParam(BadgeAlert pBadge, Handler pHandler, Context pContext) {
            this.gBadge = pBadge;
            this.gHandler = pHandler;
            this.gContext = pContext;
        }
    }

    /**
     * Downloads the badge picture off the main thread and gives the Bitmap to the private
     * showToastBadge overload. The Bitmap is null when the download or the decode failed. An
     * AsyncTask instance runs only once, so the public showToastBadge creates a new task for every
     * badge.
     */
    public static class DownloadImagesTask extends AsyncTask<DownloadImagesParam, Void, Bitmap> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
         * so the field is set before it is read.
         */
        DownloadImagesParam gObjDownloadImagesParam;

        @Override
        protected Bitmap doInBackground(DownloadImagesParam... params) {
            // Only the first element is read; the public showToastBadge always passes exactly one.
            gObjDownloadImagesParam = params[0];
            // The URL is the configured base, then "api/badge/", then the badge id, then
            // "/picture"; an id of 42 ends in "api/badge/42/picture". No slash is inserted after
            // the base, so the base has to end with one.
            String image_url = AppSetting.API_URL_BUZZEBEES
                    + "api/badge/"
                    + gObjDownloadImagesParam.gBadge.id + "/picture";
            return download_Image(image_url);
        }

        /**
         * Opens the connection, buffers the stream and decodes it all into a Bitmap.
         * BitmapFactory.decodeStream returns null when the bytes are not an image it can read, so
         * bm can be null without any exception.
         */
        private Bitmap download_Image(String url) {
            Bitmap bm = null;
            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                bm = BitmapFactory.decodeStream(bis);
                bis.close();
                is.close();
            } catch (IOException e) {
                // On any IOException the error is logged and bm stays null. The overlay is still
                // built, just with an empty badge picture.
                Log.e("Hub", "Error getting the image from server : " + e.getMessage());
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread once the download is finished, with the Bitmap or null.
            showToastBadge(gObjDownloadImagesParam.gBadge, gObjDownloadImagesParam.gHandler, gObjDownloadImagesParam.gContext, result);
        }

    }

    /**
     * The platform API level, written by every call to the public showToastBadge and read later
     * when the overlay is built to choose between the two digit routines.
     */
    static int gSDK_INT;

    /**
     * Entry point. AsyncTask.execute has to be called on the main thread. pHandler receives all
     * later view work, so it should run on the thread that owns the activity's views.
     */
    public static void showToastBadge(BadgeAlert pBadge, Handler pHandler, Context pContext) {
        gSDK_INT = Build.VERSION.SDK_INT;
        DownloadImagesParam objDownloadImagesParam = new DownloadImagesParam(pBadge, pHandler, pContext);
        new DownloadImagesTask().execute(objDownloadImagesParam);
    }

    /**
     * Builds the same badge content in a translucent, title-less Dialog centered in its window. It
     * uses a different layout and font than the overlay and has no timer: it stays open until
     * tvClose is tapped.
     */
    private static void showDialogBadge(Context activityContext, BadgeAlert pBadge, Bitmap bmp) {
        final Dialog dialogBadge = new Dialog(activityContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialogBadge.setContentView(R.layout.toast_badge);

        RelativeLayout layout;
        TextView tvBadgeName;
        TextView tvBadgeLevel;
        TextView tvMarket;
        TextView tvPoint;
        TextView tvYouEarned;
        TextView tvClose;
        ImageView ivBadge;

        layout = (RelativeLayout) dialogBadge.findViewById(R.id.layoutMarketRoot);
        ivBadge = (ImageView) dialogBadge.findViewById(R.id.ivBadge);
        tvBadgeName = (TextView) dialogBadge.findViewById(R.id.tvBadgeName);
        tvBadgeLevel = (TextView) dialogBadge.findViewById(R.id.tvBadgeLevel);
        tvYouEarned = (TextView) dialogBadge.findViewById(R.id.tvYouEarned);
        tvMarket = (TextView) dialogBadge.findViewById(R.id.tvMarket);
        tvPoint = (TextView) dialogBadge.findViewById(R.id.tvPoint);
        tvClose = (TextView) dialogBadge.findViewById(R.id.tvClose);
        Typeface fontDefault = Typeface.createFromAsset(activityContext.getAssets(), "fonts/kit55p.ttf");
        tvBadgeName.setTypeface(fontDefault);
        tvBadgeLevel.setTypeface(fontDefault);
        tvYouEarned.setTypeface(fontDefault);
        tvPoint.setTypeface(fontDefault);
        tvMarket.setTypeface(fontDefault);
        tvClose.setTypeface(fontDefault);
        ivBadge.setImageBitmap(bmp);
        tvBadgeName.setText(pBadge.name);
        tvMarket.setText(pBadge.description);
        // The pattern groups thousands with the default locale's separator; in an English locale
        // 1234567 becomes "1,234,567", and a level of 3 becomes "x3 ".
        NumberFormat formatter = new DecimalFormat("###,###,###");
        tvPoint.setText(formatter.format(pBadge.points));
        tvBadgeLevel.setText("x" + formatter.format(pBadge.level) + " ");
        // The multiplier label is shown only when the level is 2 or more, so "x1" never appears.
        if (pBadge.level > 1) {
            tvBadgeLevel.setVisibility(View.VISIBLE);
        } else {
            tvBadgeLevel.setVisibility(View.GONE);
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBadge.dismiss();
            }
        });
        // getAttributes returns the window's parameters, and the gravity change takes effect only
        // when it is written back through setAttributes.
        WindowManager.LayoutParams WMLP = dialogBadge.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        dialogBadge.getWindow().setAttributes(WMLP);
        dialogBadge.show();
    }

    /**
     * Builds the overlay inside a Runnable posted to pHandler, so it runs on that handler's
     * thread. It reads AppSetting.M_ACTIVITY when the Runnable runs, not when the download
     * started. If no activity is registered at that moment, nothing is shown.
     */
    private static void showToastBadge(final BadgeAlert pBadge, Handler pHandler, final Context pContext, final Bitmap bmp) {
        pHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppSetting.M_ACTIVITY != null) {
                    LayoutInflater inflater = AppSetting.M_ACTIVITY.getLayoutInflater();
                    // Not attached on inflating: a badge still on screen carries the rootContainer id.
                    final View layout = inflater.inflate(R.layout.toast_badge_gac, (ViewGroup) AppSetting.M_ACTIVITY
                            .findViewById(R.id.rootContainer), false);
                    RelativeLayout layoutMarketRoot;
                    TextView tvBadgeName;
                    TextView tvBadgeLevel;
                    TextView tvMarket;
                    TextView tvPoint;
                    TextView tvYouEarned;
                    TextView tvYouCoin;
                    ImageView ivBadge;
                    ImageView pImgCash1;
                    ImageView pImgCash2;
                    ImageView pImgCash3;
                    ImageView pImgCash4;
                    ImageView pImgComma1;

                    layoutMarketRoot = (RelativeLayout) layout.findViewById(R.id.layoutMarketRoot);
                    ivBadge = (ImageView) layout.findViewById(R.id.ivBadge);
                    tvBadgeName = (TextView) layout.findViewById(R.id.tvBadgeName);
                    tvBadgeLevel = (TextView) layout.findViewById(R.id.tvBadgeLevel);
                    tvYouEarned = (TextView) layout.findViewById(R.id.tvYouEarned);
                    tvYouCoin = (TextView) layout.findViewById(R.id.tvYouCoin);

                    tvMarket = (TextView) layout.findViewById(R.id.tvMarket);
                    tvPoint = (TextView) layout.findViewById(R.id.tvPoint);

                    pImgCash1 = (ImageView) layout.findViewById(R.id.imgCash1);
                    pImgCash2 = (ImageView) layout.findViewById(R.id.imgCash2);
                    pImgCash3 = (ImageView) layout.findViewById(R.id.imgCash3);
                    pImgCash4 = (ImageView) layout.findViewById(R.id.imgCash4);
                    pImgComma1 = (ImageView) layout.findViewById(R.id.imgComma1);
                    // API level 11 and below get fixed digit images from PlayPointAnimationLow.
                    // Later levels go through PlayPointAnimation, which also tries to start frame
                    // animations on the digit backgrounds.
                    if (gSDK_INT <= 11) {
                        AnimationBadge.PlayPointAnimationLow(new Handler(), pBadge.points, pImgCash1, pImgCash2, pImgCash3, pImgCash4,
                                pImgComma1);
                    } else {
                        AnimationBadge.PlayPointAnimation(new Handler(), pBadge.points, pImgCash1, pImgCash2, pImgCash3, pImgCash4,
                                pImgComma1);
                    }

                    Typeface fontDefault = Typeface.createFromAsset(pContext.getAssets(),
                            "fonts/SamsungImaginationModernRegular_1.otf");
                    tvBadgeName.setTypeface(fontDefault);
                    tvBadgeLevel.setTypeface(fontDefault);
                    tvYouEarned.setTypeface(fontDefault);
                    tvYouCoin.setTypeface(fontDefault);
                    tvPoint.setTypeface(fontDefault);
                    tvMarket.setTypeface(fontDefault);
                    ivBadge.setImageBitmap(bmp);
                    // Unlike the dialog form, the name is uppercased here using the default
                    // locale.
                    tvBadgeName.setText(pBadge.name.toUpperCase());
                    tvMarket.setText(pBadge.description);
                    NumberFormat formatter = new DecimalFormat("###,###,###");
                    tvPoint.setText(formatter.format(pBadge.points));
                    tvBadgeLevel.setText("x" + formatter.format(pBadge.level) + " ");
                    if (pBadge.level > 1) {
                        tvBadgeLevel.setVisibility(View.VISIBLE);
                    } else {
                        tvBadgeLevel.setVisibility(View.GONE);
                    }

                    // Tapping the badge broadcasts a GOTO_MARKET request with result -1 to
                    // receivers of this action, then hides the layout.
                    layoutMarketRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("ic.buzzebees.service.receiver");
                            intent.putExtra("result", -1);
                            intent.putExtra("content", "GOTO_MARKET");
                            pContext.sendBroadcast(intent);

                            // The tap only hides the layout; it stays attached until the delayed
                            // removal detaches it.
                            layout.setVisibility(View.GONE);
                        }
                    });
                    // A toast window takes no taps, so the layout is laid over the whole activity
                    // instead, and taken away after the time a long toast shows.
                    AppSetting.M_ACTIVITY.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // addContentView placed the layout in the activity's content container, and
                    // that parent is what removeView takes it out of. The removal runs whether or
                    // not the layout was already hidden by a tap.
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) layout.getParent()).removeView(layout);
                        }
                    }, 3500);
                }
            }
        });
    }

    /**
     * Splits pPoints into decimal digits and fills the slots from right to left: pImgCash1 gets
     * the ones digit, pImgCash2 the tens, and so on. Slots beyond the number's length are hidden
     * but still given 0. For example, 57 has length 2, so cash1 gets 7 and cash2 gets 5, while
     * cash3, cash4 and the comma are hidden.
     */
    public static void PlayPointAnimation(Handler handler, int pPoints, ImageView pImgCash1, ImageView pImgCash2, ImageView pImgCash3,
            ImageView pImgCash4, ImageView pImgComma1) {

        // Only the leading four characters are read. 0 gives "0" and shows a single slot; 12345
        // puts 1, 2, 3 and 4 into cash4 down to cash1, and the fifth digit is dropped.
        String str_points = String.valueOf(pPoints);
        if (str_points.length() == 1) {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.GONE);
            pImgCash3.setVisibility(View.GONE);
            pImgCash4.setVisibility(View.GONE);
            pImgComma1.setVisibility(View.GONE);

            setImageDigit(pImgCash1, pPoints);
            setImageDigit(pImgCash2, 0);
            setImageDigit(pImgCash3, 0);
            setImageDigit(pImgCash4, 0);

        } else if (str_points.length() == 2) {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.VISIBLE);
            pImgCash3.setVisibility(View.GONE);
            pImgCash4.setVisibility(View.GONE);
            pImgComma1.setVisibility(View.GONE);

            setImageDigit(pImgCash1, Integer.valueOf(str_points.substring(1, 2)));
            setImageDigit(pImgCash2, Integer.valueOf(str_points.substring(0, 1)));
            setImageDigit(pImgCash3, 0);
            setImageDigit(pImgCash4, 0);

        } else if (str_points.length() == 3) {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.VISIBLE);
            pImgCash3.setVisibility(View.VISIBLE);
            pImgCash4.setVisibility(View.GONE);
            pImgComma1.setVisibility(View.GONE);

            setImageDigit(pImgCash1, Integer.valueOf(str_points.substring(2, 3)));
            setImageDigit(pImgCash2, Integer.valueOf(str_points.substring(1, 2)));
            setImageDigit(pImgCash3, Integer.valueOf(str_points.substring(0, 1)));
            setImageDigit(pImgCash4, 0);
        } else {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.VISIBLE);
            pImgCash3.setVisibility(View.VISIBLE);
            pImgCash4.setVisibility(View.VISIBLE);
            pImgComma1.setVisibility(View.VISIBLE);

            setImageDigit(pImgCash1, Integer.valueOf(str_points.substring(3, 4)));
            setImageDigit(pImgCash2, Integer.valueOf(str_points.substring(2, 3)));
            setImageDigit(pImgCash3, Integer.valueOf(str_points.substring(1, 2)));
            setImageDigit(pImgCash4, Integer.valueOf(str_points.substring(0, 1)));
        }

        // Each slot's background is cast to AnimationDrawable and started, hidden slots included.
        // The first slot whose background is not an AnimationDrawable throws, and no later slot is
        // started. The exception is only printed, so the digits stay in place either way.
        try {
            AnimationDrawable frameAnimation1 = (AnimationDrawable) pImgCash1.getBackground();
            frameAnimation1.start();
            AnimationDrawable frameAnimation2 = (AnimationDrawable) pImgCash2.getBackground();
            frameAnimation2.start();
            AnimationDrawable frameAnimation3 = (AnimationDrawable) pImgCash3.getBackground();
            frameAnimation3.start();
            AnimationDrawable frameAnimation4 = (AnimationDrawable) pImgCash4.getBackground();
            frameAnimation4.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same digit placement and visibility rules as PlayPointAnimation, but each slot gets
     * a fixed digit drawable from setImageDigitLow, and no animation is started.
     */
    public static void PlayPointAnimationLow(Handler handler, int pPoints, ImageView pImgCash1, ImageView pImgCash2, ImageView pImgCash3,
            ImageView pImgCash4, ImageView pImgComma1) {

        String str_points = String.valueOf(pPoints);
        if (str_points.length() == 1) {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.GONE);
            pImgCash3.setVisibility(View.GONE);
            pImgCash4.setVisibility(View.GONE);
            pImgComma1.setVisibility(View.GONE);

            setImageDigitLow(pImgCash1, pPoints);
            setImageDigitLow(pImgCash2, 0);
            setImageDigitLow(pImgCash3, 0);
            setImageDigitLow(pImgCash4, 0);

        } else if (str_points.length() == 2) {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.VISIBLE);
            pImgCash3.setVisibility(View.GONE);
            pImgCash4.setVisibility(View.GONE);
            pImgComma1.setVisibility(View.GONE);

            setImageDigitLow(pImgCash1, Integer.valueOf(str_points.substring(1, 2)));
            setImageDigitLow(pImgCash2, Integer.valueOf(str_points.substring(0, 1)));
            setImageDigitLow(pImgCash3, 0);
            setImageDigitLow(pImgCash4, 0);

        } else if (str_points.length() == 3) {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.VISIBLE);
            pImgCash3.setVisibility(View.VISIBLE);
            pImgCash4.setVisibility(View.GONE);
            pImgComma1.setVisibility(View.GONE);

            setImageDigitLow(pImgCash1, Integer.valueOf(str_points.substring(2, 3)));
            setImageDigitLow(pImgCash2, Integer.valueOf(str_points.substring(1, 2)));
            setImageDigitLow(pImgCash3, Integer.valueOf(str_points.substring(0, 1)));
            setImageDigitLow(pImgCash4, 0);
        } else {
            pImgCash1.setVisibility(View.VISIBLE);
            pImgCash2.setVisibility(View.VISIBLE);
            pImgCash3.setVisibility(View.VISIBLE);
            pImgCash4.setVisibility(View.VISIBLE);
            pImgComma1.setVisibility(View.VISIBLE);

            setImageDigitLow(pImgCash1, Integer.valueOf(str_points.substring(3, 4)));
            setImageDigitLow(pImgCash2, Integer.valueOf(str_points.substring(2, 3)));
            setImageDigitLow(pImgCash3, Integer.valueOf(str_points.substring(1, 2)));
            setImageDigitLow(pImgCash4, Integer.valueOf(str_points.substring(0, 1)));
        }
    }

    private static void setImageDigit(ImageView pImageDigit, int pPoints) {

    }

    /**
     * Clears the foreground bitmap so that only the background drawable shows, then picks digit_0
     * to digit_9 by value. Any value outside 1 to 9, including negative ones, falls through to
     * digit_0.
     */
    private static void setImageDigitLow(ImageView pImageDigit, int pPoints) {
        pImageDigit.setImageBitmap(null);
        pImageDigit.setBackgroundResource(R.drawable.digit_0);

        if (pPoints == 1) {
            pImageDigit.setBackgroundResource(R.drawable.digit_1);
        } else if (pPoints == 2) {
            pImageDigit.setBackgroundResource(R.drawable.digit_2);
        } else if (pPoints == 3) {
            pImageDigit.setBackgroundResource(R.drawable.digit_3);
        } else if (pPoints == 4) {
            pImageDigit.setBackgroundResource(R.drawable.digit_4);
        } else if (pPoints == 5) {
            pImageDigit.setBackgroundResource(R.drawable.digit_5);
        } else if (pPoints == 6) {
            pImageDigit.setBackgroundResource(R.drawable.digit_6);
        } else if (pPoints == 7) {
            pImageDigit.setBackgroundResource(R.drawable.digit_7);
        } else if (pPoints == 8) {
            pImageDigit.setBackgroundResource(R.drawable.digit_8);
        } else if (pPoints == 9) {
            pImageDigit.setBackgroundResource(R.drawable.digit_9);
        } else {
            pImageDigit.setBackgroundResource(R.drawable.digit_0);
        }
    }
}
