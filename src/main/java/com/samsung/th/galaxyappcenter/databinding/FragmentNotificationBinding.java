// Hand-written binding for res/layout/fragment_notification.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

public class FragmentNotificationBinding extends AppViewBinding {

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    private final View layoutNoData;

    private Boolean hasData;

    public FragmentNotificationBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        layoutNoData = root.findViewById(R.id.layout_no_data);
    }

    // false puts the no-data view in place of the list; null (not known yet) and true show the list.
    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
        boolean empty = Boolean.FALSE.equals(hasData);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public Boolean getHasData() {
        return hasData;
    }
}
