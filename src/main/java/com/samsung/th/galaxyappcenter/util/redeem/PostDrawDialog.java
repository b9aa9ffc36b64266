/*
 * Sends a redeem request for a campaign and reports the outcome in a non-cancelable dialog. call
 * posts with the user's token. An HTTP 200 leads to showDialogDraws, which shows the campaign
 * image, agency name, redemption time and voucher expiry. A failure leads to showDialogError,
 * which shows the server's message. The optional EventDialog is shown when either response arrives
 * and is closed from the result dialog's close button. showDialogDrawsHasWinner reuses the draws
 * layout for an item from purchase history and shows a caller-supplied winner line in place of the
 * fixed lines.
 */
package com.samsung.th.galaxyappcenter.util.redeem;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.bean.MainMenuItemModel;
import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Headers;

import org.json.JSONObject;

public class PostDrawDialog {

    /**
     * Returns nothing; the outcome is handled only in the listener, which keeps using the captured
     * activity, campaign and eventDialog after this method has returned.
     */
    public static void call(final Activity mActivity, final CampaignView paramCampaign,
                            final EventDialog eventDialog){

        // The endpoint is the API base followed by api/campaign/{ID}/redeem; for example, ID 123
        // ends in api/campaign/123/redeem.
        String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + paramCampaign.ID + "/redeem";

        new HttpRequest.Builder()
                .with(mActivity)
                .load(url)
                .method(HttpRequest.HttpMethod.POST)
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        // Only code 200 shows anything. Any other code delivered to this callback
                        // leaves eventDialog and the screen unchanged.
                        if (code == 200) {
                            // Null-checked because callers may pass no EventDialog. Each later use
                            // is guarded the same way.
                            if (eventDialog != null) {
                                eventDialog.show();
                            }
                            showDialogDraws(mActivity, paramCampaign, eventDialog);

                        }

                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        // The listener's base failure handling runs before the error dialog is
                        // built.
                        super.failure(tag, code, headers, result);
                        if (eventDialog != null) {
                            eventDialog.show();
                        }

                        // Starts empty so that any parse failure below falls through to the
                        // raw-response fallback.
                        String message = "";
                        try {
                            // Expects a body shaped like {"error":{"message":...}}. A non-JSON
                            // body or a missing key throws, the exception is swallowed, and
                            // message stays empty.
                            JSONObject json = new JSONObject(result);
                            JSONObject error = json.getJSONObject("error");
                            message = JsonUtil.getString(error, "message");

                        }catch (Exception e) {}

                        // Fall back to the raw response when no error message was found
                        if (message.equals("")) {
                            message = result;
                        }
                        // Passing true keeps the campaign header visible in the error dialog.
                        showDialogError(mActivity, message, true, paramCampaign, eventDialog);

                    }
                })
                .build();
    }

    /**
     * pIsShowCampaign only toggles the header layout. The campaign image and agency name are still
     * loaded into it either way.
     */
    private static void showDialogError(final Activity mActivity, String pError, boolean pIsShowCampaign, final CampaignView paramCampaign, final EventDialog eventDialog){
        // Skips all work when the activity is finishing, so no dialog is attached to an activity
        // that is going away.
        if(!mActivity.isFinishing()){
            // The font is loaded from assets on every call and then applied to each text view in
            // the dialog.
            Typeface fonts = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kit55p.ttf");

            final Dialog dialogSerial = new Dialog(mActivity);
            dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSerial.setContentView(R.layout.dialog_new_error);
            // Back presses and outside taps do nothing, so btnClose is the only way to dismiss,
            // and it also closes eventDialog.
            dialogSerial.setCancelable(false);

            // Large and extra-large screens get 90% of the display width and 70% of its height;
            // for example, 1080x1920 becomes 972x1344. Small screens get the full display, and
            // every other size falls to the same 90%/70% as large.
            if ((mActivity.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                    (mActivity.getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            } else if ((mActivity.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 1),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 1));
            } else {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            }

            RelativeLayout LayoutHeader = (RelativeLayout) dialogSerial.findViewById(R.id.LayoutHeader);
            ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
            TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
            TextView tvError = (TextView) dialogSerial.findViewById(R.id.tvError);
            Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

            tvCampaignDesc.setTypeface(fonts);
            tvError.setTypeface(fonts);
            btnClose.setTypeface(fonts);

            if (pIsShowCampaign) {
                LayoutHeader.setVisibility(View.VISIBLE);
            } else {
                LayoutHeader.setVisibility(View.GONE);
            }
            // Glide shows the placeholder drawable until the campaign's small image has loaded,
            // then cross-fades to it.
            Glide.with(mActivity)
                    .load(paramCampaign.FullImageUrlSmall())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.t1_1)
                    .into(imgCampaign);
            tvCampaignDesc.setText(paramCampaign.AgencyName);

            tvError.setText(pError);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses this dialog first and then closes eventDialog, so one tap removes
                    // both layers.
                    dialogSerial.dismiss();

                    if (eventDialog != null) {
                        eventDialog.close();
                    }
                }
            });

            dialogSerial.show();
        }
    }

    /**
     * Builds the success dialog from the draws layout, using the same activity check,
     * non-cancelable setting and screen-size rules as showDialogError. Unlike showDialogError, it
     * always shows the campaign header.
     */
    private static void showDialogDraws(Activity mActivity, CampaignView paramCampaign, final EventDialog eventDialog){
        if(!mActivity.isFinishing()){

            Typeface fonts = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kit55p.ttf");

            final Dialog dialogSerial = new Dialog(mActivity);
            dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSerial.setContentView(R.layout.dialog_new_draws);
            dialogSerial.setCancelable(false);

            if ((mActivity.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                    (mActivity.getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            } else if ((mActivity.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 1),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 1));
            } else {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            }

            TextView tvShowTimeRedeem = (TextView) dialogSerial.findViewById(R.id.tvShowTimeRedeem);
            // The redeemed-on time is the device's current time, formatted in the default locale
            // and time zone, not a time taken from the server response.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            String currentDateandTime = sdf.format(new Date());
            // The label comes from a string resource, with the formatted time appended after a
            // space.
            tvShowTimeRedeem.setText(mActivity.getString(R.string.dialog_new_serial_show_redeemed_on) + " " + currentDateandTime);

            ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
            TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
            TextView tvSerial5 = (TextView) dialogSerial.findViewById(R.id.tvDraws5);
            Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);


//Change font
            tvCampaignDesc.setTypeface(fonts);
            tvShowTimeRedeem.setTypeface(fonts);
            tvSerial5.setTypeface(fonts);
            btnClose.setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws3)).setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws4)).setTypeface(fonts);


//Set Data
            Glide.with(mActivity)
                    .load(paramCampaign.FullImageUrlSmall())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.t1_1)
                    .into(imgCampaign);
            tvCampaignDesc.setText(paramCampaign.AgencyName);

            // The expiry label starts from the layout's own text, and the date is appended after a
            // space. Each dialog inflates fresh views, so repeated calls never stack dates.
            String strPreText = tvSerial5.getText().toString();
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
            // VoucherExpireDate is treated as seconds. Multiplying by 1000L does the conversion to
            // milliseconds in long arithmetic, so a value such as 1500000000 becomes
            // 1500000000000, which is beyond int range.
            String dateHuman = displayFormat.format(new Date(paramCampaign.VoucherExpireDate * 1000L));
            tvSerial5.setText(strPreText + " " + dateHuman);

//Event Button

            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Dismisses, then closes eventDialog if one was passed to call.
                    dialogSerial.dismiss();

                    if (eventDialog != null) {
                        eventDialog.close();
                    }

                }
            });
            dialogSerial.show();
        }
    }

    /**
     * Overload with no privilege message, so only the winner line is shown.
     */
    public static void showDialogDrawsHasWinner(Activity mActivity, MainMenuItemModel model, int resString){
        showDialogDrawsHasWinner(mActivity, model, resString, null);

    }

    /**
     * Public entry for an item already in purchase history. It uses the same layout and sizing as
     * showDialogDraws but hides the fixed draw lines. The first line shows resString, a string
     * resource id, and the second line shows privilegeMessage when it is not null.
     */
    public static void showDialogDrawsHasWinner(Activity mActivity, MainMenuItemModel model, int resString, String privilegeMessage){
        if(!mActivity.isFinishing()){

            Typeface fonts = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kit55p.ttf");

            final Dialog dialogSerial = new Dialog(mActivity);
            dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSerial.setContentView(R.layout.dialog_new_draws);
            dialogSerial.setCancelable(false);

            if ((mActivity.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                    (mActivity.getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            } else if ((mActivity.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 1),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 1));
            } else {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                        (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.7));
            }

            TextView tvShowTimeRedeem = (TextView) dialogSerial.findViewById(R.id.tvShowTimeRedeem);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            String currentDateandTime = sdf.format(new Date());
            // Like the success dialog, this stamps the current device time rather than the
            // original purchase time.
            tvShowTimeRedeem.setText(mActivity.getString(R.string.dialog_new_serial_show_redeemed_on) + " " + currentDateandTime);

            ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
            TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
            TextView tvSerial5 = (TextView) dialogSerial.findViewById(R.id.tvDraws5);
            Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

//Change font
            tvCampaignDesc.setTypeface(fonts);
            tvShowTimeRedeem.setTypeface(fonts);
            tvSerial5.setTypeface(fonts);
            btnClose.setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws3)).setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws4)).setTypeface(fonts);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws5)).setTypeface(fonts);

            // Show only the winner message line
            ((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setVisibility(View.GONE);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws3)).setVisibility(View.GONE);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws4)).setVisibility(View.GONE);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws5)).setVisibility(View.GONE);

            ((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setVisibility(View.VISIBLE);
            ((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setText(resString);

            // A null message leaves the second line hidden by the step above.
            if (privilegeMessage != null) {
                ((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setVisibility(View.VISIBLE);
                ((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setText(privilegeMessage);
            }


//Set Data

            String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + model.history_purchasing.ID + "/picture";
            // The image URL is built from history_purchasing.ID against the campaign picture
            // endpoint rather than read from the model.
            Glide.with(mActivity)
                    .load(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.t1_1)
                    .into(imgCampaign);
            tvCampaignDesc.setText(model.history_purchasing.AgencyName);

            // tvDraws5 still receives the expiry date even though it was hidden above, so making
            // it visible again would show the full text.
            String strPreText = tvSerial5.getText().toString();
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
            String dateHuman = displayFormat.format(new Date(model.history_purchasing.VoucherExpireDate * 1000L));
            tvSerial5.setText(strPreText + " " + dateHuman);

//Event Button

            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only dismisses; this variant has no EventDialog to close.
                    dialogSerial.dismiss();
                }
            });
            dialogSerial.show();
        }
    }
}
