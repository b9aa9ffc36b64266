// Hand-written binding for res/layout/activity_container.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.model.ToolbarModel;

/**
 * Fields are final and filled once in the constructor from the inflated root. A view that is later
 * replaced in the hierarchy is not picked up, and an id missing from the layout leaves its field
 * null.
 */
public class ActivityContainerBinding extends AppViewBinding {

    public final LayoutToolbarBinding toolbarMain;
    public final View contentFrame;
    public final View container;
    public final TextView txtInternet;

    private ToolbarModel toolbarModel;

    public ActivityContainerBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Wraps the toolbar_main view in a LayoutToolbarBinding so the toolbar model can be
        // applied to the included views.
        toolbarMain = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar_main));
        contentFrame = root.findViewById(R.id.content_frame);
        container = root.findViewById(R.id.container);
        txtInternet = root.findViewById(R.id.txt_internet);
    }

    // Hands the model to the included toolbar (toolbarMain), which applies it to its views.
    public void setToolbarModel(ToolbarModel toolbarModel) {
        // The base class's setVariable returns false for every id, so this setter is the only way
        // the model reaches the toolbar.
        this.toolbarModel = toolbarModel;
        toolbarMain.setToolbarModel(toolbarModel);
    }

    public ToolbarModel getToolbarModel() {
        return toolbarModel;
    }
}
