// Hand-written binding for res/layout/view_holder_webview_log_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the text view of one web view log line, resolved once from the row's root.
 */
public class ViewHolderWebviewLogItemBinding extends AppViewBinding {

    public final TextView txtLog;

    public ViewHolderWebviewLogItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Null if the layout has no txt_log view.
        txtLog = root.findViewById(R.id.txt_log);
    }
}
