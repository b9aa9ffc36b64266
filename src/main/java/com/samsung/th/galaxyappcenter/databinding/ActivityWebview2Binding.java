// Hand-written binding for res/layout/activity_webview2.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.model.ToolbarModel;

/**
 * Binds the toolbar, a header, a container, a flow layout and a WebView. Each is looked up once by
 * id after the base constructor has stored this binding as the root tag.
 */
public class ActivityWebview2Binding extends AppViewBinding {

    public final LayoutToolbarBinding toolbarMain;
    public final View layoutHeader;
    public final View layoutContainer;
    /**
     * The view under flow_layout must be a ViewGroup; otherwise the implied cast throws
     * ClassCastException at construction.
     */
    public final ViewGroup flowLayout;
    public final WebView webView;

    private ToolbarModel toolbar;

    public ActivityWebview2Binding(DataBindingComponent component, View root) {
        super(component, root);
        toolbarMain = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar_main));
        layoutHeader = root.findViewById(R.id.layout_header);
        layoutContainer = root.findViewById(R.id.layout_container);
        flowLayout = root.findViewById(R.id.flow_layout);
        // Same id as in ActivityWebviewOnlyBinding, and typed WebView, so the view under web_view
        // must be a WebView.
        webView = root.findViewById(R.id.web_view);
    }

    // Hands the model to the included toolbar (toolbarMain), which applies it to its views.
    public void setToolbar(ToolbarModel toolbar) {
        // Stores the model for getToolbar and passes the same reference to the toolbar binding.
        this.toolbar = toolbar;
        toolbarMain.setToolbarModel(toolbar);
    }

    public ToolbarModel getToolbar() {
        return toolbar;
    }
}
