// Hand-written binding for res/layout/dialog_mission_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Looks up the mission dialog's views once, in the constructor, and keeps them in public final
 * fields, so callers read them directly instead of searching the view tree again. Each field comes
 * from a single findViewById on the given root, made after the superclass constructor has run.
 */
public class DialogMissionAppBinding extends AppViewBinding {

    public final TextView txtName;
    public final TextView txtDescription;
    public final TextView txtLevel;
    /**
     * Only the ProgressBar reference is kept; nothing in this class sets its progress or its
     * maximum.
     */
    public final ProgressBar progressMission;
    public final TextView txtPoints;
    public final Button btnClose;

    public DialogMissionAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtName = root.findViewById(R.id.txt_name);
        txtDescription = root.findViewById(R.id.txt_description);
        txtLevel = root.findViewById(R.id.txt_level);
        progressMission = root.findViewById(R.id.progress_mission);
        txtPoints = root.findViewById(R.id.txt_points);
        btnClose = root.findViewById(R.id.btn_close);
    }
}
