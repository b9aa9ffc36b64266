// Hand-written binding for res/layout/activity_webview_only.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.model.ToolbarModel;

/**
 * Binds the toolbar, two layout views and the WebView. Here the toolbar model property is named
 * model, so the setter and getter are setModel and getModel.
 */
public class ActivityWebviewOnlyBinding extends AppViewBinding {

    public final LayoutToolbarBinding toolbarMain;
    public final View linHeader;
    public final View rlWebview;
    public final WebView webView;

    private ToolbarModel model;

    public ActivityWebviewOnlyBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Wraps the toolbar_main view so setModel can apply the model to the included toolbar.
        toolbarMain = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar_main));
        linHeader = root.findViewById(R.id.lin_header);
        rlWebview = root.findViewById(R.id.rl_webview);
        webView = root.findViewById(R.id.web_view);
    }

    // Hands the model to the included toolbar (toolbarMain), which applies it to its views.
    public void setModel(ToolbarModel model) {
        // Kept for getModel, which returns null until the first call, and then passed to the
        // toolbar binding.
        this.model = model;
        toolbarMain.setToolbarModel(model);
    }

    public ToolbarModel getModel() {
        return model;
    }
}
