// Hand-written binding for res/layout/dialog_order_complete_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the order-complete dialog: the constructor finds a title, a message and two buttons by id
 * under the given root and stores them in public final fields for the dialog code to fill and
 * wire.
 */
public class DialogOrderCompleteAppBinding extends AppViewBinding {

    public final TextView txtTitle;
    public final TextView txtMessage;
    public final Button btnHistory;
    public final Button btnClose;

    public DialogOrderCompleteAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null when the root holds no view with that id, so a layout that
        // lacks one of these ids leaves the matching field null.
        txtTitle = root.findViewById(R.id.txt_title);
        txtMessage = root.findViewById(R.id.txt_message);
        btnHistory = root.findViewById(R.id.btn_history);
        btnClose = root.findViewById(R.id.btn_close);
    }
}
