/*
 * Binds the row holder's campaign image to the img_campaign view of a list row, failing if the row
 * lacks that view; unbind sets the field to null again.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class WithdrawTransferAdapter$ViewHolder$$ViewBinder<T extends WithdrawTransferAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_campaign, "field 'imgCampaign'");
        target.imgCampaign = finder.castView(view, R.id.img_campaign, "field 'imgCampaign'");
    }

    @Override
    public void unbind(T target) {
        target.imgCampaign = null;
    }
}
