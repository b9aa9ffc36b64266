// Hand-written binding for res/layout/fragment_transfer.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Switches between a coming-soon block and the transfer content through setDataShow, which stores
 * the flag and sets both views' visibility in one call. The coming-soon part is a nested
 * IncTransferComingSoonBinding built over the view with id coming_soon.
 */
public class FragmentTransferBinding extends AppViewBinding {

    public final IncTransferComingSoonBinding comingSoon;
    public final View layoutDataShow;

    /**
     * Stays null until setDataShow is first called. Until then, getDataShow returns null, and the
     * visibility is whatever the layout declares.
     */
    private Boolean dataShow;

    public FragmentTransferBinding(DataBindingComponent component, View root) {
        super(component, root);
        comingSoon = new IncTransferComingSoonBinding(component, root.findViewById(R.id.coming_soon));
        layoutDataShow = root.findViewById(R.id.layout_data_show);
    }

    // true shows the transfer steps (layoutDataShow) in place of the coming-soon notice.
    public void setDataShow(Boolean dataShow) {
        this.dataShow = dataShow;
        // Only Boolean.TRUE shows the content. Null and false both show coming soon, so
        // setDataShow(null) leaves layoutDataShow GONE. That is the reverse of setHasData in the
        // list bindings, where null keeps the list visible.
        boolean shown = Boolean.TRUE.equals(dataShow);
        layoutDataShow.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Both views are set on every call, so exactly one of them is VISIBLE afterwards, whatever
        // state the layout started in.
        comingSoon.getRoot().setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the last value passed in, null included. It is not read back from the views.
     */
    public Boolean getDataShow() {
        return dataShow;
    }
}
