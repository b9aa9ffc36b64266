// Hand-written binding for res/layout/activity_edit_mobile_number.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.model.ToolbarModel;

/**
 * Binds the toolbar, the main layout and the txt_internet text for the edit-mobile-number screen.
 * The lookups run once, after the base constructor has set this binding as the root tag.
 */
public class ActivityEditMobileNumberBinding extends AppViewBinding {

    public final LayoutToolbarBinding toolbarMain;
    public final View layoutMain;
    public final TextView txtInternet;

    private ToolbarModel toolbarModel;

    public ActivityEditMobileNumberBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The toolbar binding is built over whatever view carries the toolbar_main id inside root.
        toolbarMain = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar_main));
        layoutMain = root.findViewById(R.id.layout_main);
        txtInternet = root.findViewById(R.id.txt_internet);
    }

    // Hands the model to the included toolbar (toolbarMain), which applies it to its views.
    public void setToolbarModel(ToolbarModel toolbarModel) {
        // The field is kept so getToolbarModel can return it, and the toolbar binding receives the
        // same reference.
        this.toolbarModel = toolbarModel;
        toolbarMain.setToolbarModel(toolbarModel);
    }

    public ToolbarModel getToolbarModel() {
        return toolbarModel;
    }
}
