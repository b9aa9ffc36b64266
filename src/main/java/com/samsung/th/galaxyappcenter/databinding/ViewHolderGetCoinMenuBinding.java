// Hand-written binding for res/layout/view_holder_get_coin_menu.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the menu image and name text of one coin menu row in the given root and keeps them in
 * final fields for the adapter.
 */
public class ViewHolderGetCoinMenuBinding extends AppViewBinding {

    public final ImageView imgMenu;
    public final TextView txtName;

    public ViewHolderGetCoinMenuBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Both lookups search only this row's subtree; an absent id leaves its field null.
        imgMenu = root.findViewById(R.id.img_menu);
        txtName = root.findViewById(R.id.txt_name);
    }
}
