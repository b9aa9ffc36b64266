/*
 * Binds CoinTransferFragment's four view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.view.View;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class CoinTransferFragment$$ViewBinder<T extends CoinTransferFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field if an id is not in the source, and
   * castView turns each view into the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_transfer, "field 'switchTransfer'");
    target.switchTransfer = finder.castView(view, R.id.switch_transfer, "field 'switchTransfer'");
    view = finder.findRequiredView(source, R.id.tv_transfer_coins, "field 'tvTransferCoins'");
    target.tvTransferCoins = finder.castView(view, R.id.tv_transfer_coins, "field 'tvTransferCoins'");
    view = finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'");
    target.tvCoins = finder.castView(view, R.id.tv_coins, "field 'tvCoins'");
    view = finder.findRequiredView(source, R.id.edt_mobile_number, "field 'edtMobileNumber'");
    target.edtMobileNumber = finder.castView(view, R.id.edt_mobile_number, "field 'edtMobileNumber'");
  }

  /**
   * After this runs, the fields are null, so fragment code that can run later, such as delayed
   * callbacks, must check them before use.
   */
  @Override public void unbind(T target) {
    target.switchTransfer = null;
    target.tvTransferCoins = null;
    target.tvCoins = null;
    target.edtMobileNumber = null;
  }
}
