// Hand-written binding for res/layout/fragment_about_us.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the about screen: two text views for the version name and code and three buttons, each
 * found by id under the given root in the constructor and stored in a public final field. A tablet
 * subclass reuses the constructor unchanged.
 */
public class FragmentAboutUsBinding extends AppViewBinding {

    public final TextView txtVersionName;
    public final TextView txtVersionCode;
    /**
     * The buttons are typed as plain View, so callers can attach click listeners without knowing
     * the layout's widget class.
     */
    public final View btnReportProblem;
    public final View btnTerms;
    public final View btnOpenSource;

    public FragmentAboutUsBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtVersionName = root.findViewById(R.id.txt_version_name);
        txtVersionCode = root.findViewById(R.id.txt_version_code);
        btnReportProblem = root.findViewById(R.id.btn_report_problem);
        btnTerms = root.findViewById(R.id.btn_terms);
        btnOpenSource = root.findViewById(R.id.btn_open_source);
    }
}
