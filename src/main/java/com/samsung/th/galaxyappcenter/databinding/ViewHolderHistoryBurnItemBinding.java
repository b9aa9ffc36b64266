// Hand-written binding for res/layout/view_holder_history_burn_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the content container, campaign image, name, date and point text of one burn history row
 * once in the given root, so the adapter fills the row through these fields.
 */
public class ViewHolderHistoryBurnItemBinding extends AppViewBinding {

    /**
     * Held as a plain View, so only View methods such as setOnClickListener or setVisibility are
     * reachable without a cast.
     */
    public final View contentView;
    public final ImageView imgCampaign;
    public final TextView txtName;
    public final TextView txtDate;
    public final TextView txtPoint;

    public ViewHolderHistoryBurnItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        contentView = root.findViewById(R.id.content_view);
        imgCampaign = root.findViewById(R.id.img_campaign);
        txtName = root.findViewById(R.id.txt_name);
        txtDate = root.findViewById(R.id.txt_date);
        txtPoint = root.findViewById(R.id.txt_point);
    }
}
