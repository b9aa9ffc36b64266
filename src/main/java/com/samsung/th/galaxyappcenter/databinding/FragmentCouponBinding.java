// Hand-written binding for res/layout/fragment_coupon.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the coupon list screen and switches between the list and its empty state. The constructor
 * wraps the included header in its own IncCouponHeaderBinding and looks up the other views by id;
 * setHasItem then records whether there are coupons and updates the visibility of the list and the
 * no-data view.
 */
public class FragmentCouponBinding extends AppViewBinding {

    public final IncCouponHeaderBinding layoutHeader;
    public final RecyclerView recyclerViewMenu;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    private final View layoutNoData;
    public final TextView txtInternet;

    private Boolean hasItem;

    public FragmentCouponBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The header is an included layout, so its views are reached through a nested binding
        // built on the include's root rather than through fields here.
        layoutHeader = new IncCouponHeaderBinding(component, root.findViewById(R.id.layout_header));
        recyclerViewMenu = root.findViewById(R.id.recycler_view_menu);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        layoutNoData = root.findViewById(R.id.layout_no_data);
        txtInternet = root.findViewById(R.id.txt_internet);
    }

    // false puts the no-data view in place of the coupon list; null (not known yet) and true show the
    // list.
    public void setHasItem(Boolean hasItem) {
        this.hasItem = hasItem;
        // GONE rather than INVISIBLE, so the hidden view gives up its layout space; the menu list
        // and the swipe refresh container keep their visibility either way.
        boolean empty = Boolean.FALSE.equals(hasItem);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public Boolean getHasItem() {
        return hasItem;
    }
}
