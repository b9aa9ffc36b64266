/*
 * Declares a click dispatcher that picks one handler for a dashboard item based on its type. Every
 * handler is optional, and the id and link arguments carry extra values taken from the item.
 */
package com.pelleren.sdk.action.presenter.dashboard.action

import com.pelleren.sdk.action.model.dashboard.DashboardModel

interface DashboardActionPresenter {
    fun click(item: DashboardModel
                , onIdAction: ((item: DashboardModel, id: String) -> Unit)? = null
                , onCatAction: ((item: DashboardModel, id: String) -> Unit)? = null
                , onNone: ((item: DashboardModel) -> Unit)? = null
                , onLink: ((item: DashboardModel) -> Unit)? = null
                , onOpenApp: ((item: DashboardModel, link: String) -> Unit)? = null
                , onHashtag: ((item: DashboardModel) -> Unit)? = null
                , onHashtagCampaign: ((item: DashboardModel) -> Unit)? = null
                , onUnhandled: (() -> Unit)? = null)
}
