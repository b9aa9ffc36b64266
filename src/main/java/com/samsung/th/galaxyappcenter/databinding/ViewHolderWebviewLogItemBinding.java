// Hand-written binding for res/layout/view_holder_webview_log_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderWebviewLogItemBinding extends AppViewBinding {

    public ViewHolderWebviewLogItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
