/*
 * Connects each view field of HistoryAdapter.ViewHolder to its view inside a history row and later
 * lets go of those views. bind finds each id in source through the ButterKnife Finder, treating
 * each one as required, and casts it to the field's declared type. unbind sets the same eighteen
 * fields back to null. The ViewHolder constructor calls ButterKnife.bind, so these fields are
 * filled before the holder's own bind method reads any of them.
 */
package com.samsung.th.galaxyappcenter.activity.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

/**
 * T is bounded by HistoryAdapter.ViewHolder so the binder can write that holder's package-private
 * fields directly. It keeps no state of its own, so one instance can serve any number of holders.
 */
public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public HistoryAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView is the required lookup: the quoted string names the field so a failure
        // can say which view was wanted. castView then checks that the found view has the field's
        // type, here ImageView.
        View view = (View)finder.findRequiredView(source, R.id.imgCampaign, "field \'imgCampaign\'");
        target.imgCampaign = (ImageView)finder.castView(view, R.id.imgCampaign, "field \'imgCampaign\'");
        view = (View)finder.findRequiredView(source, R.id.tvCampaignName, "field \'tvCampaignName\'");
        target.tvCampaignName = (TextView)finder.castView(view, R.id.tvCampaignName, "field \'tvCampaignName\'");
        view = (View)finder.findRequiredView(source, R.id.tvHeadType, "field \'tvHeadType\'");
        target.tvHeadType = (TextView)finder.castView(view, R.id.tvHeadType, "field \'tvHeadType\'");
        view = (View)finder.findRequiredView(source, R.id.tvType, "field \'tvType\'");
        target.tvType = (TextView)finder.castView(view, R.id.tvType, "field \'tvType\'");
        view = (View)finder.findRequiredView(source, R.id.contentType, "field \'contentType\'");
        target.contentType = (LinearLayout)finder.castView(view, R.id.contentType, "field \'contentType\'");
        view = (View)finder.findRequiredView(source, R.id.tvHeadPoint, "field \'tvHeadPoint\'");
        target.tvHeadPoint = (TextView)finder.castView(view, R.id.tvHeadPoint, "field \'tvHeadPoint\'");
        view = (View)finder.findRequiredView(source, R.id.tvPoint, "field \'tvPoint\'");
        target.tvPoint = (TextView)finder.castView(view, R.id.tvPoint, "field \'tvPoint\'");
        view = (View)finder.findRequiredView(source, R.id.contentPoint, "field \'contentPoint\'");
        target.contentPoint = (LinearLayout)finder.castView(view, R.id.contentPoint, "field \'contentPoint\'");
        view = (View)finder.findRequiredView(source, R.id.tvHeadDate, "field \'tvHeadDate\'");
        target.tvHeadDate = (TextView)finder.castView(view, R.id.tvHeadDate, "field \'tvHeadDate\'");
        view = (View)finder.findRequiredView(source, R.id.tvDate, "field \'tvDate\'");
        target.tvDate = (TextView)finder.castView(view, R.id.tvDate, "field \'tvDate\'");
        view = (View)finder.findRequiredView(source, R.id.contentDate, "field \'contentDate\'");
        target.contentDate = (LinearLayout)finder.castView(view, R.id.contentDate, "field \'contentDate\'");
        view = (View)finder.findRequiredView(source, R.id.tvHeadCode, "field \'tvHeadCode\'");
        target.tvHeadCode = (TextView)finder.castView(view, R.id.tvHeadCode, "field \'tvHeadCode\'");
        view = (View)finder.findRequiredView(source, R.id.tvCode, "field \'tvCode\'");
        target.tvCode = (TextView)finder.castView(view, R.id.tvCode, "field \'tvCode\'");
        view = (View)finder.findRequiredView(source, R.id.contentCode, "field \'contentCode\'");
        target.contentCode = (LinearLayout)finder.castView(view, R.id.contentCode, "field \'contentCode\'");
        view = (View)finder.findRequiredView(source, R.id.tvMessage, "field \'tvMessage\'");
        target.tvMessage = (TextView)finder.castView(view, R.id.tvMessage, "field \'tvMessage\'");
        view = (View)finder.findRequiredView(source, R.id.contentMessage, "field \'contentMessage\'");
        target.contentMessage = (LinearLayout)finder.castView(view, R.id.contentMessage, "field \'contentMessage\'");
        view = (View)finder.findRequiredView(source, R.id.contentMain, "field \'contentMain\'");
        target.contentMain = (LinearLayout)finder.castView(view, R.id.contentMain, "field \'contentMain\'");
        // The id content_root_purchase is stored in mRoot, so the field name differs from the id.
        // The adapter attaches its row click listener to this view.
        view = (View)finder.findRequiredView(source, R.id.content_root_purchase, "field \'mRoot\'");
        target.mRoot = (RelativeLayout)finder.castView(view, R.id.content_root_purchase, "field \'mRoot\'");
    }

    @Override
    public void unbind(T target) {
        // Clears every reference that bind set, so the holder no longer keeps the row's views
        // alive. Reading any of these fields before another bind gives null.
        target.imgCampaign = null;
        target.tvCampaignName = null;
        target.tvHeadType = null;
        target.tvType = null;
        target.contentType = null;
        target.tvHeadPoint = null;
        target.tvPoint = null;
        target.contentPoint = null;
        target.tvHeadDate = null;
        target.tvDate = null;
        target.contentDate = null;
        target.tvHeadCode = null;
        target.tvCode = null;
        target.contentCode = null;
        target.tvMessage = null;
        target.contentMessage = null;
        target.contentMain = null;
        target.mRoot = null;
    }
}
