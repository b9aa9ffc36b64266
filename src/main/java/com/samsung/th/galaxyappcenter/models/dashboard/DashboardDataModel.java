/*
 * Holds one dashboard row, the list of DashboardModel items shown together. ViewDashboardModel
 * builds these rows, turns them into JSON with Gson and reads them back.
 */
package com.samsung.th.galaxyappcenter.models.dashboard;

import com.pelleren.sdk.action.model.dashboard.DashboardModel;

import java.util.List;

public class DashboardDataModel {
    private List<DashboardModel> listDashboard;

    public void setListDashboard(List<DashboardModel> listDashboard) {
        this.listDashboard = listDashboard;
    }

    public List<DashboardModel> getListDashboard() {
        return this.listDashboard;
    }
}
