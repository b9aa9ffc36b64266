// Hand-written binding for res/layout/view_holder_wallet_menu_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderWalletMenuItemTabletBinding extends ViewHolderWalletMenuItemBinding {

    public ViewHolderWalletMenuItemTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
