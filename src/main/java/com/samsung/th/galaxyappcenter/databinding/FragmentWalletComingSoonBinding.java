// Hand-written binding for res/layout/fragment_wallet_coming_soon.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds a header text view and wraps the included coming-soon layout in its own nested binding, so
 * callers reach both the header and the included image and text through one object.
 */
public class FragmentWalletComingSoonBinding extends AppViewBinding {

    public final TextView headerText;
    public final IncComingSoonBinding includedComingSoon;

    public FragmentWalletComingSoonBinding(DataBindingComponent component, View root) {
        super(component, root);
        headerText = root.findViewById(R.id.header_text);
        // The layout must contain included_coming_soon, because the nested constructor looks up
        // its children inside that view; the same component is passed down.
        includedComingSoon = new IncComingSoonBinding(component, root.findViewById(R.id.included_coming_soon));
    }
}
