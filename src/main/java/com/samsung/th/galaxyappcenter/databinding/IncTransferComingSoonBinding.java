// Hand-written binding for res/layout/inc_transfer_coming_soon.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the transfer container and its coming-soon text in the given root and keeps them as final
 * fields for the screen that shows this layout.
 */
public class IncTransferComingSoonBinding extends AppViewBinding {

    public final View layoutTransfer;
    public final TextView textComingSoon;

    public IncTransferComingSoonBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Both lookups search only below the given root, so ids must sit inside it.
        layoutTransfer = root.findViewById(R.id.layout_transfer);
        textComingSoon = root.findViewById(R.id.text_coming_soon);
    }
}
