/*
 * Connects WithdrawTopupItemFragment's image and container fields to the views in its layout, and
 * fails if either id is missing or has the wrong type. unbind clears both fields when the views
 * are released.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class WithdrawTopupItemFragment$$ViewBinder<T extends com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawTopupItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_campaign, "field 'imgCampaign'");
    target.imgCampaign = finder.<ImageView>castView(view, R.id.img_campaign, "field 'imgCampaign'");
    view = finder.findRequiredView(source, R.id.content_main, "field 'contentMain'");
    target.contentMain = finder.<LinearLayout>castView(view, R.id.content_main, "field 'contentMain'");
  }

  @Override public void unbind(T target) {
    target.imgCampaign = null;
    target.contentMain = null;
  }
}
