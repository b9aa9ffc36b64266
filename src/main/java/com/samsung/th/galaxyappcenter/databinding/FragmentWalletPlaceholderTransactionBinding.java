// Hand-written binding for res/layout/fragment_wallet_placeholder_transaction.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds a title, an amount and a placeholder view in the given root and keeps them in final fields
 * for the screen that fills them.
 */
public class FragmentWalletPlaceholderTransactionBinding extends AppViewBinding {

    public final TextView tvTitle;
    public final TextView tvAmount;
    /**
     * Kept as a plain View, so only View methods such as setVisibility are reachable without a
     * cast.
     */
    public final View viewPlaceholder;

    public FragmentWalletPlaceholderTransactionBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvAmount = root.findViewById(R.id.tv_amount);
        viewPlaceholder = root.findViewById(R.id.view_placeholder);
    }
}
