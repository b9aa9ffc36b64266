// Hand-written binding for res/layout/view_holder_address_sub_and_district.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the name text view of one sub-district or district row, found once in the given root.
 */
public class ViewHolderAddressSubAndDistrictBinding extends AppViewBinding {

    public final TextView txtName;

    public ViewHolderAddressSubAndDistrictBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each row view gets its own binding, so the lookup runs once per created row.
        txtName = root.findViewById(R.id.txt_name);
    }
}
