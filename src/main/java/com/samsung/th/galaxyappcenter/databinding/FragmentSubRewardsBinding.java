// Hand-written binding for res/layout/fragment_sub_rewards.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

public class FragmentSubRewardsBinding extends AppViewBinding {

    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final IncNoDataBinding dataError;

    private Boolean hasData;

    public FragmentSubRewardsBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
        dataError = new IncNoDataBinding(component, root.findViewById(R.id.data_error));
    }

    // false puts the no-data view in place of the list; null (not known yet) and true show the list.
    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
        boolean empty = Boolean.FALSE.equals(hasData);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        dataError.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public Boolean getHasData() {
        return hasData;
    }
}
