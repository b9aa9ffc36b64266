// Hand-written binding for res/layout/view_holder_mobile_topup.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the name text view of one mobile top-up row, resolved once from the row's root into a
 * final field.
 */
public class ViewHolderMobileTopupBinding extends AppViewBinding {

    public final TextView txtName;

    public ViewHolderMobileTopupBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A missing txt_name id in the inflated layout leaves this field null.
        txtName = root.findViewById(R.id.txt_name);
    }
}
