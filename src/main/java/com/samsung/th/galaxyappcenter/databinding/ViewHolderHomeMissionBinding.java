// Hand-written binding for res/layout/view_holder_home_mission.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the image, title and detail views of one mission row, each resolved once from the row's
 * root into a final field that adapters read on every bind.
 */
public class ViewHolderHomeMissionBinding extends AppViewBinding {

    public final ImageView imgMission;
    public final TextView txtTitle;
    public final TextView txtDetail;

    /**
     * Each lookup is cast implicitly to the field's type, so an id bound to another widget class
     * in the layout throws ClassCastException here.
     */
    public ViewHolderHomeMissionBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgMission = root.findViewById(R.id.img_mission);
        txtTitle = root.findViewById(R.id.txt_title);
        txtDetail = root.findViewById(R.id.txt_detail);
    }
}
