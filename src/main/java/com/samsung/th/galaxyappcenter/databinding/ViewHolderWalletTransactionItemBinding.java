// Hand-written binding for res/layout/view_holder_wallet_transaction_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the name, date and amount text views of one wallet transaction row, each resolved once
 * from the row's root into final fields.
 */
public class ViewHolderWalletTransactionItemBinding extends AppViewBinding {

    public final TextView txtName;
    public final TextView txtDate;
    public final TextView txtAmount;

    /**
     * Every field is a TextView, so each id must name a TextView or a subclass in the layout, or
     * the implicit cast throws.
     */
    public ViewHolderWalletTransactionItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtName = root.findViewById(R.id.txt_name);
        txtDate = root.findViewById(R.id.txt_date);
        txtAmount = root.findViewById(R.id.txt_amount);
    }
}
