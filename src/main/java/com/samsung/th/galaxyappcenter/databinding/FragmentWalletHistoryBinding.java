// Hand-written binding for res/layout/fragment_wallet_history.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

public class FragmentWalletHistoryBinding extends AppViewBinding {

    public final View statusBarSpace;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final IncNoDataBinding layoutNoData;

    private Boolean hasData;

    public FragmentWalletHistoryBinding(DataBindingComponent component, View root) {
        super(component, root);
        statusBarSpace = root.findViewById(R.id.status_bar_space);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
        layoutNoData = new IncNoDataBinding(component, root.findViewById(R.id.layout_no_data));
    }

    // false puts the no-data view in place of the list; null (not known yet) and true show the list.
    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
        boolean empty = Boolean.FALSE.equals(hasData);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutNoData.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public Boolean getHasData() {
        return hasData;
    }
}
