// Hand-written binding for res/layout/view_holder_notification.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the container, icon, message and date views of one notification row, each resolved once
 * from the row's root so adapters read fields instead of searching on every bind.
 */
public class ViewHolderNotificationBinding extends AppViewBinding {

    /**
     * Typed as plain View, so content_root may be any container class in the layout without a cast
     * failing.
     */
    public final View contentRoot;
    public final ImageView imgIcon;
    public final TextView txtMessage;
    public final TextView txtDate;

    public ViewHolderNotificationBinding(DataBindingComponent component, View root) {
        super(component, root);
        contentRoot = root.findViewById(R.id.content_root);
        imgIcon = root.findViewById(R.id.img_icon);
        txtMessage = root.findViewById(R.id.txt_message);
        txtDate = root.findViewById(R.id.txt_date);
    }
}
