// Hand-written binding for res/layout/fragment_history_container.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

public class FragmentHistoryContainerBinding extends AppViewBinding {

    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    private final View layoutNoData;
    public final SwipeRefreshLayout swipeRefreshLayout;

    private Boolean hasData;
    private Boolean showEmpty;

    public FragmentHistoryContainerBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
        layoutNoData = root.findViewById(R.id.layout_no_data);
        // The earn screen calls the same view swipeRefreshLayout.
        swipeRefreshLayout = swipeRefresh;
    }

    // false puts the no-data view in place of the list; null (not known yet) and true show the list.
    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
        showList(hasData);
    }

    public Boolean getHasData() {
        return hasData;
    }

    // Same as hasData, under the name the burn screen uses (it passes true when there are purchases).
    public void setShowEmpty(Boolean showEmpty) {
        this.showEmpty = showEmpty;
        showList(showEmpty);
    }

    public Boolean getShowEmpty() {
        return showEmpty;
    }

    private void showList(Boolean hasItems) {
        boolean empty = Boolean.FALSE.equals(hasItems);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
