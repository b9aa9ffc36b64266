/*
 * Binds the bank item page's logo image and main layout to the item fragment's fields, and nulls
 * both on unbind. findRequiredView fails, naming the quoted field, if either ID is missing from
 * the row layout.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class WithdrawBankTransferItemFragment$$ViewBinder<T extends com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawBankTransferItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_campaign, "field 'imgCampaign'");
    target.imgCampaign = finder.castView(view, R.id.img_campaign, "field 'imgCampaign'");
    view = finder.findRequiredView(source, R.id.content_main, "field 'contentMain'");
    target.contentMain = finder.castView(view, R.id.content_main, "field 'contentMain'");
  }

  @Override public void unbind(T target) {
    target.imgCampaign = null;
    target.contentMain = null;
  }
}
