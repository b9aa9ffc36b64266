/*
 * Maps a dashboard item's type string, once lowercased, to at most one of the caller's handlers.
 * Campaign-like types pass the item's id, category-like types pass its cat field, and "openapp"
 * passes its and_ns field. A null handler is skipped with no fallback to another one.
 */
package com.pelleren.sdk.action.presenter.dashboard.action

import com.pelleren.sdk.action.model.dashboard.DashboardModel

import java.util.Locale

class DashboardActionPresenterImpl(): DashboardActionPresenter {
    override fun click(item: DashboardModel
                       , onIdAction: ((item: DashboardModel, id: String) -> Unit)?
                       , onCatAction: ((item: DashboardModel, id: String) -> Unit)?
                       , onNone: ((item: DashboardModel) -> Unit)?
                       , onLink: ((item: DashboardModel) -> Unit)?
                       , onOpenApp: ((item: DashboardModel, link: String) -> Unit)?
                       , onHashtag: ((item: DashboardModel) -> Unit)?
                       , onHashtagCampaign: ((item: DashboardModel) -> Unit)?
                       , onUnhandled: (() -> Unit)?) {
        // Lowercasing with the default locale makes matching case-insensitive, so "Campaign_Ads"
        // becomes "campaign_ads" and goes to onIdAction.
        val type = item.type.lowercase(Locale.getDefault())
        when (type) {
            "bzbs_campaign", "bzbs_campaign_ads", "campaign", "ads", "event", "media", "campaign_ads" -> { onIdAction?.invoke(item, item.getId()) }
            "bzbs_cat", "cat", "menu", "cat_header", "bzbs_market" -> { onCatAction?.invoke(item, item.cat) }
            "link" -> { onLink?.invoke(item) }
            "none" -> { onNone?.invoke(item) }
            "hashtag" -> { onHashtag?.invoke(item) }
            "hashtag_campaign" -> { onHashtagCampaign?.invoke(item) }
            "openapp" -> { onOpenApp?.invoke(item, item.and_ns) }
            // Known types that need no action here
            "highlight_campaign", "highlight_event", "highlight_cat", "campaign_all" -> { }
            else -> {
                // Only types outside every listed branch reach onUnhandled. The highlight types
                // and campaign_all are matched and ignored, so they never trigger it.
                onUnhandled?.invoke()
            }
        }
    }

}
