/*
 * Fetches a badge's picture over the network and then lays the badge name, description, points and
 * level over the current activity for 3500 ms, without any digit images. The public showToastBadge
 * wraps its arguments in a DownloadImagesParam and runs a DownloadImagesTask. That task builds the
 * picture URL from the badge id and downloads the image off the main thread. Its onPostExecute
 * passes the result to the private showToastBadge overload, which posts the view work to the
 * caller's Handler. Nothing is shown unless AppSetting.M_ACTIVITY is set when that posted work
 * runs. showDialogBadge builds the same content as a centered dialog that stays open until its
 * close label is tapped.
 */
package com.samsung.th.galaxyappcenter.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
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

public class AnimationBadgeToast {
    /**
     * Carries the badge, handler and context through AsyncTask.execute as a single argument; the
     * task reads them again in onPostExecute.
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
     * showToastBadge overload. The Bitmap is null when the download failed. Each badge needs a new
     * task, because an AsyncTask instance runs only once.
     */
    public static class DownloadImagesTask extends AsyncTask<DownloadImagesParam, Void, Bitmap> {
        DownloadImagesParam gObjDownloadImagesParam;

        @Override
        protected Bitmap doInBackground(DownloadImagesParam... params) {
            // Kept in a field so that onPostExecute, which runs after doInBackground, can reach
            // the badge, handler and context.
            gObjDownloadImagesParam = params[0];
            // The URL is the base, then "api/badge/", then the id, then "/picture"; an id of 7
            // ends in "api/badge/7/picture". The base has to supply its own trailing slash.
            String image_url = AppSetting.API_URL_BUZZEBEES
                    + "api/badge/"
                    + gObjDownloadImagesParam.gBadge.id + "/picture";
            return download_Image(image_url);
        }

        /**
         * Returns null when an IOException occurs, and also when BitmapFactory cannot decode the
         * bytes.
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
                // After this error the overlay is still shown, with an empty badge picture.
                Log.e("Hub", "Error getting the image from server : " + e.getMessage());
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showToastBadge(gObjDownloadImagesParam.gBadge, gObjDownloadImagesParam.gHandler, gObjDownloadImagesParam.gContext, result);
        }

    }

    /**
     * Entry point. AsyncTask.execute has to be called on the main thread, and pHandler later
     * receives all view work.
     */
    public static void showToastBadge(BadgeAlert pBadge, Handler pHandler, Context pContext) {
        DownloadImagesParam objDownloadImagesParam = new DownloadImagesParam(pBadge, pHandler, pContext);
        new DownloadImagesTask().execute(objDownloadImagesParam);
    }

    /**
     * Dialog form: translucent, with no title, centered, and with no timer; only tapping tvClose
     * dismisses it.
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
        // Groups thousands with the default locale's separator: 2500 becomes "2,500" in an English
        // locale.
        NumberFormat formatter = new DecimalFormat("###,###,###");
        tvPoint.setText(formatter.format(pBadge.points));
        tvBadgeLevel.setText("x" + formatter.format(pBadge.level) + " ");
        // The level label is hidden for a level of 1 or less, so "x1" is never shown.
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
        WindowManager.LayoutParams WMLP = dialogBadge.getWindow().getAttributes();
        WMLP.gravity = Gravity.CENTER;
        dialogBadge.getWindow().setAttributes(WMLP);
        dialogBadge.show();
    }

    /**
     * The overlay counterpart of showDialogBadge. It reads AppSetting.M_ACTIVITY inside the posted
     * Runnable, so the activity that counts is the one registered when the Runnable runs. It
     * inflates the same toast_badge layout as the dialog, but it never looks up or wires tvClose.
     */
    private static void showToastBadge(final BadgeAlert pBadge, Handler pHandler, final Context pContext, final Bitmap bmp) {
        pHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppSetting.M_ACTIVITY != null) {
                    LayoutInflater inflater = AppSetting.M_ACTIVITY.getLayoutInflater();
                    // Not attached on inflating: a badge still on screen carries the rootContainer id.
                    final View layout = inflater.inflate(R.layout.toast_badge, (ViewGroup) AppSetting.M_ACTIVITY.findViewById(R.id
                            .rootContainer), false);
                    RelativeLayout layoutMarketRoot;
                    TextView tvBadgeName;
                    TextView tvBadgeLevel;
                    TextView tvMarket;
                    TextView tvPoint;
                    TextView tvYouEarned;

                    ImageView ivBadge;

                    layoutMarketRoot = (RelativeLayout) layout.findViewById(R.id.layoutMarketRoot);
                    ivBadge = (ImageView) layout.findViewById(R.id.ivBadge);

                    tvBadgeName = (TextView) layout.findViewById(R.id.tvBadgeName);
                    tvBadgeLevel = (TextView) layout.findViewById(R.id.tvBadgeLevel);
                    tvYouEarned = (TextView) layout.findViewById(R.id.tvYouEarned);
                    tvMarket = (TextView) layout.findViewById(R.id.tvMarket);
                    tvPoint = (TextView) layout.findViewById(R.id.tvPoint);

                    Typeface fontDefault = Typeface.createFromAsset(pContext.getAssets(), "fonts/kit55p.ttf");
                    tvBadgeName.setTypeface(fontDefault);
                    tvBadgeLevel.setTypeface(fontDefault);
                    tvYouEarned.setTypeface(fontDefault);
                    tvPoint.setTypeface(fontDefault);
                    tvMarket.setTypeface(fontDefault);

                    ivBadge.setImageBitmap(bmp);
                    // The name is used as given; the other class uppercases it.
                    tvBadgeName.setText(pBadge.name);
                    tvMarket.setText(pBadge.description);
                    NumberFormat formatter = new DecimalFormat("###,###,###");
                    tvPoint.setText(formatter.format(pBadge.points));
                    tvBadgeLevel.setText("x" + formatter.format(pBadge.level) + " ");
                    if (pBadge.level > 1) {
                        tvBadgeLevel.setVisibility(View.VISIBLE);
                    } else {
                        tvBadgeLevel.setVisibility(View.GONE);
                    }

                    // A tap broadcasts a request carrying "result" -1 and "content" GOTO_MARKET,
                    // then hides the layout; the layout stays attached until the delayed removal
                    // runs.
                    layoutMarketRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("ic.buzzebees.service.receiver");
                            intent.putExtra("result", -1);
                            intent.putExtra("content", "GOTO_MARKET");
                            pContext.sendBroadcast(intent);

                            layout.setVisibility(View.GONE);
                        }
                    });
                    // A toast window takes no taps, so the layout is laid over the whole activity
                    // instead, and taken away after the time a long toast shows.
                    AppSetting.M_ACTIVITY.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // Detaches the layout from the content container that addContentView put it
                    // in, whether or not a tap already hid it.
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
}
