// Hand-written binding for res/layout/dialog_success_change_mobile_device_old_to_new.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds a success dialog's content text, how-to text and done button; each is looked up by id
 * under the given root in the constructor and exposed as a public final field.
 */
public class DialogSuccessChangeMobileDeviceOldToNewBinding extends AppViewBinding {

    public final TextView tvContent;
    public final TextView tvHowTo;
    /**
     * The done button is typed as plain View, so only View methods such as setOnClickListener are
     * available on it without a cast.
     */
    public final View btnDone;

    public DialogSuccessChangeMobileDeviceOldToNewBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvContent = root.findViewById(R.id.tv_content);
        tvHowTo = root.findViewById(R.id.tv_how_to);
        btnDone = root.findViewById(R.id.btn_done);
    }
}
