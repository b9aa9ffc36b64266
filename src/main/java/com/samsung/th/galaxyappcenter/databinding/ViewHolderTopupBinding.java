// Hand-written binding for res/layout/view_holder_topup.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the title text view of one top-up row, resolved once from the root passed in.
 */
public class ViewHolderTopupBinding extends AppViewBinding {

    public final TextView txtTitle;

    public ViewHolderTopupBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
    }
}
