// Hand-written binding for res/layout/view_holder_home_survey.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the name, level and badge progress views of one survey row, resolved once from the row's
 * root so adapters read them directly while binding.
 */
public class ViewHolderHomeSurveyBinding extends AppViewBinding {

    public final TextView txtName;
    public final TextView txtLevel;
    /**
     * Typed ProgressBar, so the layout's progress_badge must be a ProgressBar or a subclass, or
     * the implicit cast in the constructor throws.
     */
    public final ProgressBar progressBadge;

    public ViewHolderHomeSurveyBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtName = root.findViewById(R.id.txt_name);
        txtLevel = root.findViewById(R.id.txt_level);
        progressBadge = root.findViewById(R.id.progress_badge);
    }
}
