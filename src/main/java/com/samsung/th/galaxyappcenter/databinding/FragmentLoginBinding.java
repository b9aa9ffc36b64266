// Hand-written binding for res/layout/fragment_login.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the login layout's privacy text, two CheckBox and TextView pairs, and back and next views
 * under the root, once, in the constructor, and keeps them in public final fields. Nothing here
 * ties a checkbox to its text, reads checked state or enables the next view. All of that wiring is
 * done by whoever holds the binding.
 */
public class FragmentLoginBinding extends AppViewBinding {

    public final TextView privacyText;
    public final CheckBox termsCheckBox;
    public final TextView termsText;
    public final CheckBox marketingCheckBox;
    public final TextView marketingText;
    /**
     * Typed as plain View, so any widget type can carry these ids, and callers get only View
     * methods, such as click listeners, without a cast.
     */
    public final View backButton;
    public final View nextButton;

    public FragmentLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        privacyText = root.findViewById(R.id.privacy_text);
        termsCheckBox = root.findViewById(R.id.terms_check_box);
        termsText = root.findViewById(R.id.terms_text);
        marketingCheckBox = root.findViewById(R.id.marketing_check_box);
        marketingText = root.findViewById(R.id.marketing_text);
        backButton = root.findViewById(R.id.back_button);
        nextButton = root.findViewById(R.id.next_button);
    }
}
