// Hand-written binding for res/layout/fragment_get_coin.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the screen that lists survey items and switches between that list and an empty state. The
 * constructor looks up the views by id and wraps the included no-data layout in its own
 * IncNoDataBinding; setHasData stores the flag and updates the visibility of recyclerViewSurvey
 * and of the no-data root.
 */
public class FragmentGetCoinBinding extends AppViewBinding {

    public final View layoutHeader;
    public final TextView txtTitle;
    public final RecyclerView recyclerViewMenu;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerViewSurvey;
    public final IncNoDataBinding layoutNoData;
    public final TextView txtInternet;

    private Boolean hasData;

    public FragmentGetCoinBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutHeader = root.findViewById(R.id.layout_header);
        txtTitle = root.findViewById(R.id.txt_title);
        recyclerViewMenu = root.findViewById(R.id.recycler_view_menu);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        recyclerViewSurvey = root.findViewById(R.id.recycler_view_survey);
        // The no-data view is an included layout, so its visibility is changed on the nested
        // binding's root rather than on a field here.
        layoutNoData = new IncNoDataBinding(component, root.findViewById(R.id.layout_no_data));
        txtInternet = root.findViewById(R.id.txt_internet);
    }

    // false puts the no-data view in place of the list; null (not known yet) and true show the list.
    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
        // Only Boolean.FALSE counts as empty, so null and true both show the list; GONE removes
        // the hidden view from the layout, and recyclerViewMenu and swipeRefresh keep their
        // visibility either way.
        boolean empty = Boolean.FALSE.equals(hasData);
        recyclerViewSurvey.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutNoData.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public Boolean getHasData() {
        return hasData;
    }
}
