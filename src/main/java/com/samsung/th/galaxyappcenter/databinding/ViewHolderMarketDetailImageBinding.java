// Hand-written binding for res/layout/view_holder_market_detail_image.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the single image view of a market detail image row, resolved once from the root passed in.
 */
public class ViewHolderMarketDetailImageBinding extends AppViewBinding {

    public final ImageView imgImage;

    /**
     * If root has no img_image view, imgImage stays null and callers fail on first use.
     */
    public ViewHolderMarketDetailImageBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgImage = root.findViewById(R.id.img_image);
    }
}
