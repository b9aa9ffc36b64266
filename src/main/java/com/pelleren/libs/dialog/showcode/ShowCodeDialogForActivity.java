package com.pelleren.libs.dialog.showcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.v2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the code a used campaign gives: the campaign's picture and name, the serial (also drawn as a QR code
 * or a bar code when barcode asks for one), the privilege message, the time left before the code
 * expires and, from the history, when it was redeemed. eventDialog (may be null) hears show()
 * when the dialog appears and close() when it goes.
 */
public class ShowCodeDialogForActivity {

    public static void show(Activity activity, String baseUrl, int campaignId, String name, Long expireIn,
                            String serial, String privilegeMessage, long serverTime, long localTime,
                            String barcode, EventDialog eventDialog) {
        show(activity, baseUrl, campaignId, name, expireIn, serial, privilegeMessage, serverTime, localTime,
                barcode, null, eventDialog);
    }

    /**
     * expireIn is counted in seconds from serverTime, the server's clock when the code was given;
     * localTime is the device's clock at that moment, so the count down runs on the device clock.
     * redeemDate (seconds, may be null) is shown as the redeem date.
     */
    public static void show(Activity activity, String baseUrl, int campaignId, String name, Long expireIn,
                            String serial, String privilegeMessage, long serverTime, long localTime,
                            String barcode, Long redeemDate, final EventDialog eventDialog) {
        if (activity == null || activity.isFinishing()) return;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.old_http_dialog_show_code);

        Glide.with(activity).load(UrlStampWalletBzbs.bzbs.fullImage(baseUrl, "", String.valueOf(campaignId)))
                .into((ImageView) dialog.findViewById(R.id.img_show_code_campaign));
        ((TextView) dialog.findViewById(R.id.tv_show_code_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.tv_show_code_serial)).setText(serial);
        setText((TextView) dialog.findViewById(R.id.tv_show_code_message), privilegeMessage);

        Bitmap code = encode(serial, barcode);
        if (code != null) {
            ImageView imgCode = (ImageView) dialog.findViewById(R.id.img_show_code_barcode);
            imgCode.setImageBitmap(code);
            imgCode.setVisibility(View.VISIBLE);
        }

        TextView tvRedeemDate = (TextView) dialog.findViewById(R.id.tv_show_code_redeem_date);
        if (redeemDate != null && redeemDate > 0) {
            String date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(redeemDate * 1000L));
            tvRedeemDate.setText(activity.getString(R.string.old_http_code_redeem_date, date));
        } else {
            tvRedeemDate.setVisibility(View.GONE);
        }

        final TextView tvTimeLeft = (TextView) dialog.findViewById(R.id.tv_show_code_time_left);
        final Handler handler = new Handler(Looper.getMainLooper());
        if (expireIn != null && expireIn > 0) {
            // The code expires expireIn seconds after serverTime on the server's clock; the device's
            // clock read localTime at that moment, so it expires at localTime + expireIn here.
            final long expireAt = localTime + expireIn;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long left = expireAt - System.currentTimeMillis() / 1000;
                    if (left > 0) {
                        tvTimeLeft.setText(tvTimeLeft.getContext().getString(R.string.old_http_code_time_left, formatLeft(left)));
                        handler.postDelayed(this, 1000);
                    } else {
                        tvTimeLeft.setText(R.string.old_http_code_expired);
                    }
                }
            });
        } else {
            tvTimeLeft.setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.btn_show_code_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacksAndMessages(null);
                if (eventDialog != null) eventDialog.close();
            }
        });
        dialog.show();
        if (eventDialog != null) eventDialog.show();
    }

    private static void setText(TextView view, String text) {
        if (text == null || text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    // e.g. 3725 seconds gives "01:02:05"; a day or more is counted in hours.
    private static String formatLeft(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A barcode naming "qr" gives a QR code, one naming "bar" or "128" a CODE_128 bar code; any
     * other value, or no serial, gives no picture.
     */
    private static Bitmap encode(String serial, String barcode) {
        if (serial == null || serial.isEmpty() || barcode == null) return null;
        String kind = barcode.toLowerCase(Locale.US);
        BarcodeFormat format;
        int width;
        int height;
        if (kind.contains("qr")) {
            format = BarcodeFormat.QR_CODE;
            width = 400;
            height = 400;
        } else if (kind.contains("bar") || kind.contains("128")) {
            format = BarcodeFormat.CODE_128;
            width = 600;
            height = 200;
        } else {
            return null;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(serial, format, width, height);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
