// Hand-written binding for res/layout/activity_webview_log.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the toolbar under id app_bar and a RecyclerView under id log_list. It has no model setter,
 * so the toolbar is reached through appBar.
 */
public class ActivityWebviewLogBinding extends AppViewBinding {

    public final LayoutToolbarBinding appBar;
    public final RecyclerView logList;

    public ActivityWebviewLogBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The toolbar is found under id app_bar, not toolbar_main as on most other screens.
        appBar = new LayoutToolbarBinding(component, root.findViewById(R.id.app_bar));
        logList = root.findViewById(R.id.log_list);
    }
}
