// Hand-written binding for res/layout/dialog_confirm_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Exposes the title, the message and the two buttons of the confirm dialog. Each field is resolved
 * once from root, so views swapped in later are not seen.
 */
public class DialogConfirmAppBinding extends AppViewBinding {

    public final TextView txtTitle;
    public final TextView txtMessage;
    public final Button btnPositive;
    public final Button btnNegative;

    public DialogConfirmAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        txtMessage = root.findViewById(R.id.txt_message);
        // The positive button is looked up before the negative one, the reverse of
        // DialogAlertAppBinding.
        btnPositive = root.findViewById(R.id.btn_positive);
        btnNegative = root.findViewById(R.id.btn_negative);
    }
}
