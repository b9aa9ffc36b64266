// Hand-written binding for res/layout/view_holder_profile_notification.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the title text and notification switch of one profile row, resolved once from the row's
 * root.
 */
public class ViewHolderProfileNotificationBinding extends AppViewBinding {

    public final TextView txtTitle;
    /**
     * Typed as SwitchCompat, so the layout's switch_notification must be that widget or a
     * subclass; a plain framework Switch would fail the implicit cast.
     */
    public final SwitchCompat switchNotification;

    public ViewHolderProfileNotificationBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        switchNotification = root.findViewById(R.id.switch_notification);
    }
}
