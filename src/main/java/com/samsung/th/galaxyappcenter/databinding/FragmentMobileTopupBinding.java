// Hand-written binding for res/layout/fragment_mobile_topup.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.th.galaxyappcenter.R;

/**
 * Looks up a RecyclerView and a plain purchase View under the root by id, once, in the
 * constructor, and exposes them as public final fields. No adapter or click handling is attached
 * here.
 */
public class FragmentMobileTopupBinding extends AppViewBinding {

    public final RecyclerView recyclerView;
    public final View purchaseButton;

    public FragmentMobileTopupBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
        purchaseButton = root.findViewById(R.id.purchase_button);
    }
}
