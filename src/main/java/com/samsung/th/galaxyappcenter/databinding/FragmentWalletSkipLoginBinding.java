// Hand-written binding for res/layout/fragment_wallet_skip_login.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the header, sub-header and login control in the given root once, so the screen can set
 * texts and attach a click listener through these fields.
 */
public class FragmentWalletSkipLoginBinding extends AppViewBinding {

    public final TextView headerText;
    public final TextView subHeaderText;
    /**
     * A TextView field, so a Button or any other TextView subclass with this id fits.
     */
    public final TextView loginButton;

    public FragmentWalletSkipLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        headerText = root.findViewById(R.id.header_text);
        subHeaderText = root.findViewById(R.id.sub_header_text);
        loginButton = root.findViewById(R.id.login_button);
    }
}
