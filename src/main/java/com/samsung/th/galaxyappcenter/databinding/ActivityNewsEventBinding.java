// Hand-written binding for res/layout/activity_news_event.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.model.ToolbarModel;

/**
 * Holds the toolbar, the content layout, a fragment container and the txt_internet text. They are
 * resolved once, after the base constructor has cleared the root's tag and stored this binding as
 * the root tag.
 */
public class ActivityNewsEventBinding extends AppViewBinding {

    public final LayoutToolbarBinding toolbarMain;
    public final View contentLayout;
    public final View fragmentContainer;
    public final TextView txtInternet;

    private ToolbarModel toolbar;

    public ActivityNewsEventBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The toolbar binding wraps the toolbar_main view, and setToolbar forwards the model to
        // it.
        toolbarMain = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar_main));
        contentLayout = root.findViewById(R.id.content_layout);
        fragmentContainer = root.findViewById(R.id.fragment_container);
        txtInternet = root.findViewById(R.id.txt_internet);
    }

    // Hands the model to the included toolbar (toolbarMain), which applies it to its views.
    public void setToolbar(ToolbarModel toolbar) {
        // Stored first so getToolbar reflects the latest model, which is null until this is
        // called.
        this.toolbar = toolbar;
        toolbarMain.setToolbarModel(toolbar);
    }

    public ToolbarModel getToolbar() {
        return toolbar;
    }
}
