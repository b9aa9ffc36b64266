// Hand-written binding for res/layout/dialog_alert_connect_fb_line_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the title and three buttons: two under btn_facebook and btn_line, plus a close button. The
 * lookups happen once after the base constructor has made this binding the root tag.
 */
public class DialogAlertConnectFbLineAppBinding extends AppViewBinding {

    public final TextView txtTitle;
    public final Button btnFacebook;
    public final Button btnLine;
    public final Button btnClose;

    public DialogAlertConnectFbLineAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        // All three buttons are typed Button, so each id must point to a Button or construction
        // fails with ClassCastException.
        btnFacebook = root.findViewById(R.id.btn_facebook);
        btnLine = root.findViewById(R.id.btn_line);
        btnClose = root.findViewById(R.id.btn_close);
    }
}
