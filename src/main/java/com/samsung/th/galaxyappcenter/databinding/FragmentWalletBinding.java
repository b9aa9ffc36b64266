// Hand-written binding for res/layout/fragment_wallet.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Looks up the text view with id txt_internet once, when the binding is built, and keeps it in a
 * final field so callers need not search the tree again.
 */
public class FragmentWalletBinding extends AppViewBinding {

    public final TextView txtInternet;

    public FragmentWalletBinding(DataBindingComponent component, View root) {
        super(component, root);
        // If the layout has no view with this id, findViewById returns null and the field stays
        // null.
        txtInternet = root.findViewById(R.id.txt_internet);
    }
}
