package com.samsung.th.galaxyappcenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.bean.MessageGCM;

/**
 * Expects a serialized MessageGCM under "messageGCM" in the intent. When its type is "message",
 * its alert text is shown in a centered dialog.
 */
public class MessageDialogActivity extends Activity {

    private MessageGCM paramMessageGCM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog);
        initialParam();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Other types show no dialog and leave this activity open. Each displayed
                // "message" lowers the stored unread count by one.
                if (paramMessageGCM.type.equals("message")) {
                    UserLogin.SetNotificationUnReadCount(getApplicationContext(), UserLogin.GetNotificationUnReadCount(getApplicationContext()) - 1);
                    showDialogMessage(MessageDialogActivity.this, paramMessageGCM.alert);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initialParam() {
        paramMessageGCM = (MessageGCM) getIntent().getSerializableExtra("messageGCM");
    }

    private void showDialogMessage(Context activityContext, String message) {
        // No dialog is built once the activity is finishing, so none is attached to a closing
        // window.
        if (!isFinishing()) {
            final Dialog dialogSerial = new Dialog(activityContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialogSerial.setContentView(R.layout.dialog_message);
            TextView tvHeader = (TextView) dialogSerial.findViewById(R.id.tvHeader);
            TextView tvMessage = (TextView) dialogSerial.findViewById(R.id.tvMessage);
            ImageView imgClose = (ImageView) dialogSerial.findViewById(R.id.imgClose);
            TextView tvClose = (TextView) dialogSerial.findViewById(R.id.tvClose);
            Typeface font = Typeface.createFromAsset(activityContext.getAssets(), "fonts/kit55p.ttf");
            tvHeader.setTypeface(font);
            tvMessage.setTypeface(font);
            tvClose.setTypeface(font);
            tvMessage.setText(message);
            // Closing through imgClose ends the activity along with the dialog.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogSerial.dismiss();
                    MessageDialogActivity.this.finish();
                }
            });
            // Gravity is set through the window attributes so the translucent dialog sits in the
            // center.
            WindowManager.LayoutParams WMLP = dialogSerial.getWindow().getAttributes();
            WMLP.gravity = Gravity.CENTER;
            dialogSerial.getWindow().setAttributes(WMLP);
            dialogSerial.show();
        }
    }
}
