// Hand-written binding for res/layout/layout_popup_color_size.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.th.galaxyappcenter.R;

/**
 * Exposes the one RecyclerView of the color and size popup layout, found once in the given root.
 */
public class LayoutPopupColorSizeBinding extends AppViewBinding {

    /**
     * No adapter or layout manager is set here; the caller must attach both before items appear.
     */
    public final RecyclerView recyclerView;

    public LayoutPopupColorSizeBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
