// Hand-written binding for res/layout/dialog_transfer_bank_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds a dialog made of a title and a ListView; both are looked up by id under the given root in
 * the constructor.
 */
public class DialogTransferBankAppBinding extends AppViewBinding {

    public final TextView txtTitle;
    /**
     * No adapter is set here, and a ListView shows no rows until one is set.
     */
    public final ListView listBank;

    public DialogTransferBankAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        listBank = root.findViewById(R.id.list_bank);
    }
}
