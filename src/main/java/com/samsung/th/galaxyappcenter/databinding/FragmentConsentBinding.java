// Hand-written binding for res/layout/fragment_consent.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the consent screen's web view, its four check boxes and its confirm control; it has no
 * variables, so it only looks the views up once.
 */
public class FragmentConsentBinding extends AppViewBinding {

    public final WebView webView;
    public final CheckBox checkBoxAll;
    public final CheckBox checkBoxPersonalInfo;
    public final CheckBox checkBoxMarketing;
    public final CheckBox checkBoxThirdParty;
    /**
     * Typed as a plain View, so the layout may use any view type here; callers get click and
     * visibility access without a cast.
     */
    public final View btnConfirm;

    public FragmentConsentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup runs after the base constructor has tagged the root; an id missing from the
        // layout leaves its field null.
        webView = root.findViewById(R.id.web_view);
        checkBoxAll = root.findViewById(R.id.check_box_all);
        checkBoxPersonalInfo = root.findViewById(R.id.check_box_personal_info);
        checkBoxMarketing = root.findViewById(R.id.check_box_marketing);
        checkBoxThirdParty = root.findViewById(R.id.check_box_third_party);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
