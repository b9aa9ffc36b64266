/*
 * Shows three kinds of dialog on an Activity: a plain message, a message with a title and a remote
 * image, and an error with a close button. Each method casts the context to Activity and does
 * nothing while that activity is finishing, so no dialog is attached to a closing window. The two
 * message dialogs share the dialog_message layout, are centred and close from the image button.
 * The error dialog uses dialog_error with a fixed title.
 */
package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.th.galaxyappcenter.R;
import com.squareup.picasso.Picasso;

public class DialogUtil {

	public static void showDialogMessage(Context activityContext,String message) {
		if (!((Activity) activityContext).isFinishing()) {
		final	Dialog dialogSerial = new Dialog(activityContext, android.R.style.Theme_Translucent_NoTitleBar);
			dialogSerial.setContentView(R.layout.dialog_message);
			TextView tvHeader = (TextView) dialogSerial.findViewById(R.id.tvHeader);
			TextView tvMessage = (TextView) dialogSerial.findViewById(R.id.tvMessage);
			ImageView imgClose = (ImageView) dialogSerial.findViewById(R.id.imgClose);
			TextView tvClose = (TextView) dialogSerial.findViewById(R.id.tvClose);
			// The custom font is loaded from assets on every call and applied to the header,
			// message and close texts.
			Typeface font = Typeface.createFromAsset(activityContext.getAssets(), "fonts/kit55p.ttf");
			tvHeader.setTypeface(font);
			tvMessage.setTypeface(font);
			tvClose.setTypeface(font);
			tvMessage.setText(message);
			imgClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogSerial.dismiss();
				}
			});
			// Gravity is set on the window's layout params, which must be written back with
			// setAttributes to take effect.
			WindowManager.LayoutParams WMLP = dialogSerial.getWindow().getAttributes();
			WMLP.gravity = Gravity.CENTER;
			dialogSerial.getWindow().setAttributes(WMLP);
			dialogSerial.show();

		}
	}
	
	public static void showDialogMessageHistory(Context activityContext,String message , String title , String urlImage) {
		if (!((Activity) activityContext).isFinishing()) {
		// Works like showDialogMessage but uses the ThemeDialogCustom style, a header set by the
		// caller, and an image.
		final	Dialog dialogSerial = new Dialog(activityContext, R.style.ThemeDialogCustom);
			dialogSerial.setContentView(R.layout.dialog_message);
			TextView tvHeader = (TextView) dialogSerial.findViewById(R.id.tvHeader);
			TextView tvMessage = (TextView) dialogSerial.findViewById(R.id.tvMessage);
			ImageView imgClose = (ImageView) dialogSerial.findViewById(R.id.imgClose);
			TextView tvClose = (TextView) dialogSerial.findViewById(R.id.tvClose);
			ImageView imgMessage = (ImageView) dialogSerial.findViewById(R.id.imgMessage);
			Typeface font = Typeface.createFromAsset(activityContext.getAssets(), "fonts/kit55p.ttf");
			tvHeader.setTypeface(font);
			tvMessage.setTypeface(font);
			tvClose.setTypeface(font);
			tvMessage.setText(message);
			tvHeader.setText(title);
			// Picasso loads the image asynchronously, so the dialog can appear before imgMessage
			// is filled.
			Picasso.with(activityContext).load(urlImage).into(imgMessage);
			imgClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogSerial.dismiss();
				}
			});
			WindowManager.LayoutParams WMLP = dialogSerial.getWindow().getAttributes();
			WMLP.gravity = Gravity.CENTER;
			dialogSerial.getWindow().setAttributes(WMLP);
			dialogSerial.show();

		}
	}

	public static void showDialogError(Context activityContext,String message) {
		if (!((Activity) activityContext).isFinishing()) {
			
			final Dialog dialogError = new Dialog(activityContext);
			Typeface font = Typeface.createFromAsset(activityContext.getAssets(), "fonts/kit55p.ttf");

			dialogError.setContentView(R.layout.dialog_error);
			// The title is always "Information"; only the message text varies.
			dialogError.setTitle("Information");

			TextView tvMessage = (TextView) dialogError.findViewById(R.id.tvMessage);
			tvMessage.setTypeface(font);

			Button btnClose = (Button) dialogError.findViewById(R.id.btnClose);

			tvMessage.setText(message);

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogError.dismiss();
				}
			});

			dialogError.show();
		}
	}

}
