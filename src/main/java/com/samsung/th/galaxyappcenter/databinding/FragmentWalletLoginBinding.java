// Hand-written binding for res/layout/fragment_wallet_login.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the header, subtitle, mobile label, mobile-number input and continue control once in the
 * given root and exposes them as final fields. FragmentWalletLoginTabletBinding extends this class
 * without adding fields, so both bindings rely on the same five ids.
 */
public class FragmentWalletLoginBinding extends AppViewBinding {

    public final TextView headerText;
    public final TextView subTitleText;
    public final TextView mobileLabel;
    public final EditText edtMobileNumber;
    /**
     * Typed as TextView, so any TextView subclass in the layout, such as a Button, also fits this
     * field.
     */
    public final TextView continueButton;

    public FragmentWalletLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        headerText = root.findViewById(R.id.header_text);
        subTitleText = root.findViewById(R.id.sub_title_text);
        mobileLabel = root.findViewById(R.id.mobile_label);
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        continueButton = root.findViewById(R.id.continue_button);
    }
}
