/*
 * Binds the seven views of the bank-transfer withdraw screen to the fragment's fields and clears
 * them again. bind looks up each view by resource ID in the given source and casts it to the
 * field's type. unbind nulls the same fields, so the fragment keeps no views once its view is
 * gone.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class WithdrawBankTransferFragment$$ViewBinder<T extends com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawBankTransferFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an ID is absent from the layout, and its
   * error message carries the quoted field name. The target fields must not be private, because
   * this class, in the same package, assigns them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.switch_now, "field 'switchNow'");
    target.switchNow = finder.castView(view, R.id.switch_now, "field 'switchNow'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.edt_bank_account, "field 'edtBankAccount'");
    target.edtBankAccount = finder.castView(view, R.id.edt_bank_account, "field 'edtBankAccount'");
    view = finder.findRequiredView(source, R.id.tv_price_per_unit, "field 'tvPricePerUnit'");
    target.tvPricePerUnit = finder.castView(view, R.id.tv_price_per_unit, "field 'tvPricePerUnit'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.edt_bank_account_name, "field 'edtBankAccountName'");
    target.edtBankAccountName = finder.castView(view, R.id.edt_bank_account_name, "field 'edtBankAccountName'");
  }

  /**
   * Must clear the same fields that bind sets; a field added to bind but left out here would keep
   * its view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.switchNow = null;
    target.tvBank = null;
    target.edtBankAccount = null;
    target.tvPricePerUnit = null;
    target.tvFee = null;
    target.edtBankAccountName = null;
  }
}
