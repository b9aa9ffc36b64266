// Hand-written binding for res/layout/inc_coming_soon.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the image and text of the included coming-soon layout. FragmentWalletComingSoonBinding
 * creates one from its included_coming_soon view, so lookups here search only inside that included
 * subtree.
 */
public class IncComingSoonBinding extends AppViewBinding {

    public final ImageView comingSoonImage;
    public final TextView comingSoonText;

    /**
     * The root passed in is the included layout's root, not the whole screen.
     */
    public IncComingSoonBinding(DataBindingComponent component, View root) {
        super(component, root);
        comingSoonImage = root.findViewById(R.id.coming_soon_image);
        comingSoonText = root.findViewById(R.id.coming_soon_text);
    }
}
