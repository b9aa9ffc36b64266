/*
 * Builds the dashboard header for a grid. build inflates the dashboard layout, and its holder
 * binds the layout's RecyclerView, fills it with rows made from the JSON string given to the
 * constructor, and adds the inflated view to the grid as a header. Rows come from
 * initDashboardData, which groups items into DashboardDataModel rows by size and sub-campaign.
 * Call build before getHeaderView, which returns null until then.
 */
package com.samsung.th.galaxyappcenter.models.views_holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.adapter.dashboard.DashboardAdapter;
import com.samsung.th.galaxyappcenter.control.list_as_grid.GridViewWithHeaderAndFooter;
import com.samsung.th.galaxyappcenter.models.dashboard.DashboardDataModel;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewDashboardModel {
    private final Activity mActivity;
    private final Fragment fragment;
    private final GridViewWithHeaderAndFooter gListAward;
    private View headerView;
    /**
     * JSON array of DashboardModel items, parsed again each time initDashboardData runs.
     */
    private final String resultDashboard;

    public ViewDashboardModel(Activity mActivity, Fragment fragment, GridViewWithHeaderAndFooter gListAward, String resultDashboard) {
        this.mActivity = mActivity;
        this.fragment = fragment;
        this.gListAward = gListAward;
        this.resultDashboard = resultDashboard;
    }

    /**
     * initScreen runs first because grouping later calls ScreenUtils.getScreenType. The layout is
     * inflated without a parent because the grid adopts it through addHeaderView.
     */
    @SuppressLint("InflateParams")
    public void build() {
        ScreenUtils.initScreen(mActivity);
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.activity_dashboard, null);
        ViewHolder holder = new ViewHolder(headerView);
        holder.onBind();
    }

    /**
     * Null until build runs; each call to build replaces it with a freshly inflated view.
     */
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Constructing it runs ButterKnife.bind, which must happen before onBind touches recyclerView.
     */
    class ViewHolder {
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;

        private final View view;
        private DashboardAdapter dashboardAdapter;
        boolean isClose = true;

        ViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        public void onBind() {

            dashboardAdapter = new DashboardAdapter(mActivity, null, fragment);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // With nested scrolling off, the list sitting inside the grid's header leaves
            // scrolling to the grid.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(dashboardAdapter);
            dashboardAdapter.setListDataNotify(initDashboardData(), recyclerView);

            // Full width, with height wrapping the content, so the header grows to show every row
            // instead of scrolling inside.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(params);

            // The whole inflated view becomes the header; calling build twice adds a second
            // header.
            gListAward.addHeaderView(view);

        }

        private void setToggle() {
        }
    }

    // Groups dashboard items into rows: sub-campaigns and big/medium items get a row of their own,
    // small items are paired two per row.
    private ArrayList<DashboardDataModel> initDashboardData() {
        // Sizes are compared case-insensitively; any size other than these two is treated as
        // small.
        String TypeBig = "big";
        String TypeMedium = "medium";

        Gson gson = new Gson();
        List<DashboardModel> listDashboard = gson.fromJson(resultDashboard, new TypeToken<List<DashboardModel>>() {
        }.getType());
        DashboardModel dashboardModel;
        DashboardDataModel dashboardDataModel = new DashboardDataModel();
        ArrayList<DashboardModel> listModel = new ArrayList<>();
        // The result is assembled as JSON text: an opening bracket, then one serialized row plus a
        // comma per row.
        ArrayList<String> listJson = new ArrayList<>();
        listJson.add("[");
        int count = 0;
        boolean isAdd;
        for (int i = 0; i < listDashboard.size(); i++) {
            isAdd = false;
            dashboardModel = listDashboard.get(i);
            // A sub-campaign item first flushes any pending small items as their own row, then
            // takes a row alone and restarts the pair count.
            if (dashboardModel.getSubcampaigndetails() != null) {
                if (listModel.size() != 0) {
                    dashboardDataModel.setListDashboard(listModel);
                    listJson.add(gson.toJson(dashboardDataModel) + ",");
                    listModel = new ArrayList<>();
                }
                listModel.add(dashboardModel);
                dashboardDataModel.setListDashboard(listModel);
                listJson.add(gson.toJson(dashboardDataModel) + ",");
                listModel = new ArrayList<>();
                count = 0;
            } else {
                if (!dashboardModel.getSize().equalsIgnoreCase(TypeBig) && !dashboardModel.getSize().equalsIgnoreCase(TypeMedium)) {
                    isAdd = true;
                    count++;
                }
                if (isAdd) {
                    listModel.add(dashboardModel);
                    // Both branches compare count with 2, so a row holds two small items whatever
                    // getScreenType returns.
                    if (ScreenUtils.getScreenType(mActivity) != 1 ? count == 2 : count == 2) {
                        dashboardDataModel.setListDashboard(listModel);
                        listJson.add(gson.toJson(dashboardDataModel) + ",");
                        count = 0;
                        listModel = new ArrayList<>();
                    }
                } else {
                    // A count of 1 means a lone small item is waiting; it is flushed first so it
                    // does not share a row with the big or medium item. Example: small, big gives
                    // rows [small], [big].
                    if (count == 1) {
                        dashboardDataModel.setListDashboard(listModel);
                        listJson.add(gson.toJson(dashboardDataModel) + ",");
                        listModel = new ArrayList<>();
                    }
                    listModel.add(dashboardModel);
                    dashboardDataModel.setListDashboard(listModel);
                    listJson.add(gson.toJson(dashboardDataModel) + ",");
                    count = 0;
                    listModel = new ArrayList<>();
                }

            }
            // Example: small, small, big, small gives [s,s], [big], then the last small is flushed
            // here as [s].
            if (i == listDashboard.size() - 1) {
                if (listModel.size() != 0) {
                    dashboardDataModel.setListDashboard(listModel);
                    listJson.add(gson.toJson(dashboardDataModel) + ",");
                    count = 0;
                    listModel = new ArrayList<>();
                }
                // Every path through the last item leaves a row string ending in a comma, so
                // cutting the final character removes exactly that comma before the closing
                // bracket.
                listJson.set(listJson.size() - 1, listJson.get(listJson.size() - 1).substring(0, listJson.get(listJson.size() - 1).length() - 1));
                listJson.add("]");
            }

        }
        // With no items the loop never closes the array, so this yields "[]" and an empty list.
        if (listDashboard.isEmpty()) {
            listJson.add("]");
        }
        StringBuilder jsonResult = new StringBuilder();
        for (int i = 0; i < listJson.size(); i++) {
            jsonResult.append(listJson.get(i));
        }

        // Parsing the text back gives separate DashboardDataModel objects, even though one
        // instance was reused for every row while serializing.
        return gson.fromJson(jsonResult.toString(), new TypeToken<List<DashboardDataModel>>() {
        }.getType());
    }
}
