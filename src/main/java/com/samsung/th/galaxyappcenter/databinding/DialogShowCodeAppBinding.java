// Hand-written binding for res/layout/dialog_show_code_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the dialog that shows a code: the constructor finds a title, a name, the code text, a
 * message and a close button by id under the given root and keeps them in public final fields. A
 * tablet subclass reuses the constructor unchanged.
 */
public class DialogShowCodeAppBinding extends AppViewBinding {

    public final TextView txtTitle;
    public final TextView txtName;
    public final TextView txtCode;
    public final TextView txtMessage;
    public final Button btnClose;

    public DialogShowCodeAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        txtName = root.findViewById(R.id.txt_name);
        txtCode = root.findViewById(R.id.txt_code);
        txtMessage = root.findViewById(R.id.txt_message);
        btnClose = root.findViewById(R.id.btn_close);
    }
}
